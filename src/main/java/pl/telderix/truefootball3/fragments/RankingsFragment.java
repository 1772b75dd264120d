/*
 * Shows two rankings for the chosen team's continent, one of countries and one of first-division
 * clubs, as pages of a ViewFlipper moved by left and right arrow buttons. onCreateView takes the
 * UserData application object and then calls initView, which wires the arrows, shows the header
 * for page 0 and fills both ListViews. Each list row is a map with the keys player, points, rank,
 * name and flag, passed to RankingAdapter; player is "true" only for the user's own country or
 * club. After each flip, the arrow state and the header are recomputed from the index of the
 * displayed child.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.RankingAdapter;
import pl.telderix.truefootball3.helpers.ResourceHelper;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

public class RankingsFragment extends Fragment {
	
	/**
	 * The application object, cast in onCreateView; every ranking is built from its chosen team.
	 */
	UserData ud;
	
	ViewFlipper rankingsVF;
	Button leftButton;
	Button rightButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_rankings, container, false);
		
		ud = (UserData) getActivity().getApplication();
		
		initView(v);

		return v;
	}
	
	void initView(final View v) {
		rankingsVF = (ViewFlipper) v.findViewById(R.id.rankingsVF);
		leftButton = (Button) v.findViewById(R.id.arrowLeft);
		rightButton = (Button) v.findViewById(R.id.arrowRight);		
		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View button) {
				rankingsVF.showPrevious();
				// Arrow state follows the new index: on child 0 only the right arrow is active,
				// and on any other child only the left arrow is active.
				if (rankingsVF.getDisplayedChild() == 0) {
					disableLeftButton();
					enableRightButton();
				} else {
					enableLeftButton();
					disableRightButton();
				}
				showHeader(v, rankingsVF.getDisplayedChild());
			}
		});
		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View button) {
				rankingsVF.showNext();
				// On the last child only the left arrow is active, and otherwise only the right;
				// with two children, moving from child 0 lands on child 1, which equals
				// getChildCount() - 1.
				if (rankingsVF.getDisplayedChild() == rankingsVF.getChildCount() -1) {
					disableRightButton();
					enableLeftButton();
				} else {
					disableLeftButton();
					enableRightButton();
				} 
				showHeader(v, rankingsVF.getDisplayedChild());
			}
		});
		
		// The starting state matches child 0: country header and help button shown, left arrow
		// blank and disabled.
		showHeader(v, 0);
		disableLeftButton();
		enableRightButton();
		initCountryRanking(v);
		initClubRanking(v);
	}

	private void initClubRanking(View v) {
		List<Map<String, ?>> rowList = new ArrayList<Map<String, ?>>();
		List<Team> clubList = new ArrayList<Team>();
		
		// Collects the first-division teams of every country on the chosen team's continent, the
		// chosen team's own country included.
		for (Country c : ud.getChosenTeam().getCountry().getContinent().getCountries()) {
			clubList.addAll(c.getAllFirstDivisionTeams());
		}
		
		// Sorts by getRank in descending order, so ranks 95 and 80 list as 95 first; ties compare
		// as 0, and Collections.sort is stable, so tied teams keep the order in which they were
		// collected.
		Collections.sort(clubList, new Comparator<Object>() {
			
			@Override
			public int compare(Object lhs, Object rhs) {
				Team t1 = (Team)lhs;
				Team t2 = (Team)rhs;
				return t1.getRank() > t2.getRank() ? -1 : (t1.getRank() < t2.getRank() ) ? 1 : 0;
			}
		});
		
		int i = 1;
		
		for (Team t : clubList) {
			Map<String, Object> row = new HashMap<String, Object>();
			// Reference comparison, so only the exact chosen Team instance is flagged.
			if (ud.getChosenTeam() == t) {
				row.put("player", "true");
			} else {
				row.put("player", "false");
			}
			row.put("points", t.getRank());
			// Positions start at 1 and are assigned after sorting ("1.", "2.", ...), so tied teams
			// still get distinct numbers.
			row.put("rank", new String(i++ + "."));
			row.put("name", t.getName());
			// The flag URI holds the numeric drawable id found from the lower-cased country code;
			// getIdentifier returns 0 when no drawable has that name. The English locale keeps the
			// case mapping from depending on the device language.
			row.put("flag", Uri.parse("android.resource://" + "pl.telderix.truefootball3" + "/" + 
					getResources().getIdentifier(t.getCountry().getCode().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
			rowList.add(row);
		}
		
		ListView listView = (ListView) v.findViewById(R.id.clubRanking);
		
		RankingAdapter rankingAdapter = new RankingAdapter(getActivity(), 0, rowList);
		listView.setAdapter(rankingAdapter);
	}

	private void initCountryRanking(View v) {
		List<Map<String, ?>> rowList = new ArrayList<Map<String, ?>>();
		List<Country> countryList = ud.getChosenTeam().getCountry().getContinent().getCountries();
		
		// Descending by continental rank points; ties keep their existing order because the sort
		// is stable.
		Collections.sort(countryList, new Comparator<Object>() {

			@Override
			public int compare(Object lhs, Object rhs) {
				Country c1 = (Country)lhs;
				Country c2 = (Country)rhs;
				return c1.getContinentalRankPoints() > c2.getContinentalRankPoints() ? -1 : (c1.getContinentalRankPoints() < c2.getContinentalRankPoints() ) ? 1 : 0;
			}
		});
		
		int i = 1;
		
		for (Country c : ud.getChosenTeam().getCountry().getContinent().getCountries()) {
			// Countries whose original continental rank points are exactly 100 are left out and do
			// not use up a position number.
			if(c.getOriginalContinentalRankPoints() == 100) {
				continue;
			}
				Map<String, Object> row = new HashMap<String, Object>();
				
				// Reference equality marks only the chosen team's own Country object.
				if (ud.getChosenTeam().getCountry() == c) {
					row.put("player", "true");
				} else {
					row.put("player", "false");
				}
								
				row.put("points", c.getContinentalRankPoints());
				row.put("rank", new String(i++ + "."));
				// The display name comes from a string resource named by the upper-cased country
				// code.
				row.put("name", getString(getResources().getIdentifier(c.getCode().toUpperCase(new Locale("en")), "string", getActivity().getPackageName())));
				row.put("flag", Uri.parse("android.resource://" + "pl.telderix.truefootball3" + "/" + 
										getResources().getIdentifier(c.getCode().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
				rowList.add(row);
		}
		
		ListView listView = (ListView) v.findViewById(R.id.countryRanking);
		
		RankingAdapter rankingAdapter = new RankingAdapter(getActivity(), 0, rowList);
		listView.setAdapter(rankingAdapter);
	}

	void disableLeftButton() {

		// Disabling also removes the arrow drawable, so the button shows blank instead of greyed
		// out.
		leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null
				, null);
		leftButton.setEnabled(false);
	}

	void enableLeftButton() {
		// Enabling puts the arrow back in the left compound-drawable slot; the right button uses
		// the right slot.
		leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null
				, null);
		leftButton.setEnabled(true);
	}

	void disableRightButton() {
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
				null, null);
		rightButton.setEnabled(false);
	}

	void enableRightButton() {
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.arrow_right), null);
		rightButton.setEnabled(true);
	}
	
	/**
	 * Handles only pages 0 (countries) and 1 (clubs); any other index leaves the header as it was.
	 * Each visit to page 0 sets a new help listener that replaces the previous one.
	 */
	void showHeader(View v, int whichView) {
		final TextView trainingHeader = (TextView) v.findViewById(R.id.rankingsHeader);

		final Button helpHeader = (Button) v.findViewById(R.id.helpHeader);
		
		switch(whichView) {
			
			case 0:
				trainingHeader.setText(R.string.countryRanking);
				helpHeader.setVisibility(View.VISIBLE);
				helpHeader.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each click builds a new untitled dialog; requestWindowFeature has to be
						// called before setContentView for the title to be removed.
						final Dialog dialog = new Dialog(getActivity());
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog_help);
						ImageView face = (ImageView) dialog.findViewById(R.id.face);
						// The assistant face shown in the dialog is chosen from the chosen team's
						// country.
						face.setBackgroundResource(ResourceHelper.getAssistantFaceResource(ud.getChosenTeam()
								.getCountry()));
						TextView helpText = (TextView) dialog.findViewById(R.id.help);
						helpText.setText(R.string.countryRankingDescription);
						dialog.show();
					}				
				});
				break;
			case 1:
				trainingHeader.setText(R.string.clubRanking);
				// GONE also frees the help button's space in the layout, unlike INVISIBLE.
				helpHeader.setVisibility(View.GONE);
				break;
		}
	}
}
