/*
 * Lists the club's scouts together with the recommendations from their current assignments,
 * ordered from highest recommendation level down. onCreateView takes the UserData application
 * object, then initView builds the scout list and the recommendation list and wires a help button
 * that opens a dialog. Tapping a scout passes that scout to the host activity through the listener
 * captured in onAttach, so the activity must implement MenuFragment.OnMenuButtonClickedListener.
 * showPlayerInfo maps a row index back to the sorted recommendations field.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.RecommendationsAdapter;
import pl.telderix.truefootball3.adapters.ScoutsAdapter;
import pl.telderix.truefootball3.dialogs.PlayerInfoDialog;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.helpers.ResourceHelper;
import pl.telderix.truefootball3.objects.Scout;
import pl.telderix.truefootball3.objects.ScoutRecommendation;
import pl.telderix.truefootball3.objects.UserData;

public class ScoutingFragment extends Fragment implements IPreviewFragment {


	/**
	 * Host activity, set in onAttach; it receives the scout chosen from the list.
	 */
	MenuFragment.OnMenuButtonClickedListener mListener;
	
	UserData ud;
	ScoutsAdapter scoutsAdapter;
	RecommendationsAdapter recommendationsAdapter;
	
	/**
	 * Sorted recommendations in row order, read by showPlayerInfo with a row index.
	 */
	List<ScoutRecommendation> recommendations;
	PlayerInfoDialog pid;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scouting, container, false);
        ud = (UserData)getActivity().getApplication();
        initView(view);
		return view;
	}
	
	void initView(final View view) {
		
		initScoutList(view);
		initRecommendations(view);
		
		final Button helpHeader = (Button) view.findViewById(R.id.helpHeader);
		helpHeader.setVisibility(View.VISIBLE);
		
		helpHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				final Dialog dialog	= new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_help);

				ImageView face = (ImageView) dialog.findViewById(R.id.face);
				// The help dialog's face image is chosen by the chosen team's country.
				face.setBackgroundResource(ResourceHelper.getAssistantFaceResource(ud.getChosenTeam().getCountry()));
				TextView help = (TextView) dialog.findViewById(R.id.help);
				help.setText(R.string.scoutingDescription);
				
				dialog.show();
				
			}
		});
		
	}
	
	private void initRecommendations(final View view) {
		
		List<Map<String, Object>> recommendationsList = new ArrayList<Map<String, Object>>();
		//players from current assignments
		recommendations = new ArrayList<ScoutRecommendation>();
		
		// Only current assignments are used here, so recommendations from finished assignments do
		// not appear in this list.
		for(Scout scout : ud.getClubStaff().getScouting().getScouts()) {
			
			if(scout.getCurrentAssignment() != null) {
				for(ScoutRecommendation sr : scout.getCurrentAssignment().getRecommendations()) {
					recommendations.add(sr);
				}
			}
			
		}
		
		// highest recommendation level first
		Collections.sort(recommendations, new Comparator() {
			
			@Override
			public int compare(Object o1, Object o2) {
				// Higher levels sort before lower ones; equal levels return 0, and because
				// Collections.sort is stable, those keep the scout order they were collected in.
				ScoutRecommendation sr1 = (ScoutRecommendation)o1;
				ScoutRecommendation sr2 = (ScoutRecommendation)o2;
				if(sr1.getRecommendationLevel() > sr2.getRecommendationLevel()) {
					return -1;
				} else if(sr1.getRecommendationLevel() < sr2.getRecommendationLevel()) {
					return 1;
				} else {
					return 0;
				}
			}
		});

		int i = 0;
		
		// Currency settings are read here for the value column, defaulting to a modifier of 1 and
		// EUR.
		SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", Activity.MODE_PRIVATE);
		float modifier = sp.getFloat("currencyModifier", 1);
		String currency = sp.getString("currencyName", "EUR");
		
		for(ScoutRecommendation sr : recommendations) {
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", sr.getPlayer().getName());
			// nr is the index after sorting, which is the index showPlayerInfo uses.
			map.put("nr", i);
			map.put("position", sr.getPlayer().getFirstPosition().name());
			map.put("skill", sr.getPlayer().getSkill());
			map.put("value", MoneyHelper.format(sr.getPlayer().getValue(modifier), currency));
			
			map.put("nation", Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(sr.getPlayer().getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
			map.put("edited", sr.getPlayer().isEdited());
			
			// Levels 1 to 5 map to the star drawables; any other level gives an empty string
			// instead of an icon.
			String recommendationLevel = "";
			if(sr.getRecommendationLevel() == 1) {
				recommendationLevel = "one_star";
			} else if(sr.getRecommendationLevel() == 2) {
				recommendationLevel = "two_stars";
			} else if(sr.getRecommendationLevel() == 3) {
				recommendationLevel = "three_stars";
			} else if(sr.getRecommendationLevel() == 4) {
				recommendationLevel = "four_stars";
			} else if(sr.getRecommendationLevel() == 5) {
				recommendationLevel = "five_stars";
			}
			
			if(recommendationLevel.equals("")) {
				map.put("recommendationLevel", "");
			} else {
				map.put("recommendationLevel", Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(recommendationLevel, "drawable", getActivity().getPackageName())));
			}	
						
			recommendationsList.add(map);
			
			i++;
			
		}
		
		ListView recommendationsListView = (ListView) view.findViewById(R.id.recommendationsLV);
		
		recommendationsAdapter = new RecommendationsAdapter(getActivity(), 0, recommendationsList, this);
		recommendationsAdapter.setNotifyOnChange(true);
		
		recommendationsListView.setAdapter(recommendationsAdapter);
		
		TextView noRecommendations = (TextView) view.findViewById(R.id.noRecommendations);
		
		if(recommendations.isEmpty()) {
			noRecommendations.setVisibility(View.VISIBLE);
			recommendationsListView.setVisibility(View.GONE);
		} else {
			recommendationsListView.setVisibility(View.VISIBLE);
			noRecommendations.setVisibility(View.GONE);
		}
	}
	
	private void initScoutList(final View view) {
		
		List<Map<String, Object>> scoutList = new ArrayList<Map<String, Object>>();
		
		final List<Scout> scouts = ud.getClubStaff().getScouting().getScouts();
		
		for(Scout scout : scouts) {
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", scout.getName());
			map.put("experience", scout.getExperience());
			map.put("nation", Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(scout.getNationality().getCode().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
			
			String currentAssignment = "";
			
			// The label reads as the localized current-assignment prefix, a space, then the region
			// name or a dash.
			currentAssignment += getString(R.string.currentAssignment);
			currentAssignment += " ";
			
			String s = "";
			
			try {
				s = getString(scout.getCurrentAssignment().getRegion()); 
			} catch(Exception e) {}
			
			currentAssignment += scout.getCurrentAssignment() == null ? "-" : (s);
			
			map.put("assignment", currentAssignment);
			
			String days = "";
			
			// The days-left text is only filled for scouts with an assignment; the others get an
			// empty string.
			if(scout.getCurrentAssignment() != null) {
				days += getString(R.string.daysLeft);
				days += " ";
				days += scout.getCurrentAssignment().getDaysLeft();
			}
			
			map.put("days", days);
			
			scoutList.add(map);
			
		}
		
		ListView scoutsListView = (ListView) view.findViewById(R.id.scoutsLV);
		
		scoutsAdapter = new ScoutsAdapter(getActivity(), 0, scoutList);
		scoutsAdapter.setNotifyOnChange(true);
		
		scoutsListView.setAdapter(scoutsAdapter);
		
		// The row maps were built in scout order, so a clicked position is also the index into
		// scouts.
		scoutsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView,
					int position, long id) {

				mListener.onScoutSelected(scouts.get(position));				
				
			}
		});
		
		// The no-scouts placeholder is only made visible here, never hidden again.
		if(scouts.isEmpty()) {
			
			view.findViewById(R.id.noScoutsInClub).setVisibility(View.VISIBLE);
			
		}
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails here, with a ClassCastException
			// naming the activity.
			mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnMenuButtonClickedListener");
		}
	}

	@Override
	public void showPlayerInfo(int i) {
		// A new dialog opens only when none has been created yet or the last one is no longer
		// showing.
		if (pid == null || !pid.isShowing()) {
			pid = new PlayerInfoDialog(getActivity(), null, -1, recommendations.get(i).getPlayer());
			pid.show();
		}
	}
	
}
