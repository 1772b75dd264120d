/*
 * Shows the club's youth teams and lets the user create a team or assign a trainer to one, with
 * both actions gated on data read from the UserData application object. onCreateView stores that
 * object and calls initView, which fills the list through showTeamList and wires the create
 * button. The create and assign dialogs both rebuild the list when they are dismissed, provided
 * the fragment still has a view. Team selection is forwarded to the host activity through the
 * listener stored in onAttach, so onAttach must run before showTeam.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import pl.telderix.truefootball3.adapters.YouthTeamAdapter;
import pl.telderix.truefootball3.dialogs.AssignYouthTrainerDialog;
import pl.telderix.truefootball3.dialogs.NewYouthTeamDialog;
import pl.telderix.truefootball3.fragments.MenuFragment.OnMenuButtonClickedListener;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.YouthTeam;

public class YouthFragment extends Fragment{

	/**
	 * Host activity cast in onAttach; showTeam would fail with a NullPointerException if called
	 * before attachment.
	 */
	MenuFragment.OnMenuButtonClickedListener mListener;
	UserData ud;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_youth, container, false);		
		
		// Must be set before initView, because showTeamList reads the youth data through this
		// field.
		ud = (UserData) getActivity().getApplication();
		
		initView(view);

		return view;
	}
	
	/**
	 * The list is shown first, then the create button gets a click handler with three outcomes.
	 */
	void initView (final View view) {
		showTeamList(view);
		
		Button createNewTeam = (Button) view.findViewById(R.id.createNewTeam);
		createNewTeam.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The team limit is checked before trainer availability, so a club at its limit
				// with no free trainer sees only the limit message.
				if (!ud.getYouth().canAddTeam()) {
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_alert);

					TextView content = (TextView) dialog
							.findViewById(R.id.content);
					content.setText(R.string.youCantHaveMoreTeams);

					Button ok = (Button) dialog.findViewById(R.id.ok);
					ok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.cancel();
						}
					});
					dialog.show();
				} else if (!ud.getClubStaff().isFreeYouthTrainer()) {
					
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_alert);

					TextView content = (TextView) dialog
							.findViewById(R.id.content);
					content.setText(R.string.hireMoreTrainers);

					Button ok = (Button) dialog.findViewById(R.id.ok);
					ok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.cancel();
						}
					});
					dialog.show();
				} else {
					// Only reached when a team can be added and a free youth trainer exists.
					NewYouthTeamDialog nytd = new NewYouthTeamDialog(getActivity());
					nytd.setOnDismissListener(new OnDismissListener() {					
						@Override
						public void onDismiss(DialogInterface dialog) {
							// getView() may be null once the view is destroyed; the refresh is
							// then skipped.
							View currentView = getView();
							if (currentView != null)
								showTeamList(currentView);
						}
					});
					nytd.show();			
				}
			}
		});
	}
	
	/**
	 * Rebuilds the list from scratch on every call, which is why both dialogs call it on dismiss.
	 */
	private void showTeamList (View view) {
			
		final ListView youthTeamsListView = (ListView) view
				.findViewById(R.id.youthTeams);
		TextView noYouthTeamsTV = (TextView) view
				.findViewById(R.id.noYouthTeams);

		// An empty team list hides the list container and shows the empty-state text instead;
		// otherwise the reverse.
		if (ud.getYouth().getYouthTeams().isEmpty()) {
			view.findViewById(R.id.youthTeamsLL).setVisibility(View.GONE);
			noYouthTeamsTV.setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.youthTeamsLL).setVisibility(View.VISIBLE);
			noYouthTeamsTV.setVisibility(View.GONE);
		}

		List youthTeamsList = new ArrayList();
		
		// order teams by ascending age limit
		Collections.sort(ud.getYouth().getYouthTeams(), new Comparator() {
		    // Ascending by age limit, e.g. limits 19 and 17 give 1, so the 17 team comes first;
		    // equal limits return 0. The sort runs in place on the list returned by
		    // getYouthTeams().
		    public int compare(Object o1, Object o2) {
		    	YouthTeam yt1 = (YouthTeam) o1;
		    	YouthTeam yt2 = (YouthTeam) o2;
		        return yt1.getAgeLimit() > yt2.getAgeLimit() ? 1 : yt1.getAgeLimit() < yt2.getAgeLimit() ? -1 : 0;
		    }});

		for (YouthTeam youthTeam : ud.getYouth().getYouthTeams()) {
			Map newYouthTeam = new HashMap();

			// Each row is a map keyed "name", "trainer" and, only when a trainer exists, "nation";
			// teams without a trainer show "-".
			newYouthTeam.put("name", youthTeam.getType());

			if (youthTeam.getTrainer() != null) {
				newYouthTeam.put("trainer", youthTeam.getTrainer().getName());
				// The resource name is the lowercased nationality code, looked up as a drawable;
				// the English locale keeps lowercasing independent of the device locale.
				newYouthTeam.put("nation", Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(
						youthTeam.getTrainer().getNationality().getCode().toLowerCase(new Locale("en")),
						"drawable", getActivity().getPackageName())));
			} else
				newYouthTeam.put("trainer", "-");		

			youthTeamsList.add(newYouthTeam);
		}

		// The adapter receives this fragment, giving it access to the public showTeam and
		// assignTrainerTo methods.
		final YouthTeamAdapter youthTeamAdapter = new YouthTeamAdapter(
				getActivity(), 0, youthTeamsList, this);
		youthTeamAdapter.setNotifyOnChange(true);
		youthTeamsListView.setAdapter(youthTeamAdapter);

	}
	
	public void showTeam(String youthTeamName) {
		mListener.onYouthTeamSelected(youthTeamName);
	}
	
	/**
	 * Without a free youth trainer only the alert is shown; otherwise the assign dialog opens for
	 * the named team.
	 */
	public void assignTrainerTo (String youthTeamName) {
		if (!ud.getClubStaff().isFreeYouthTrainer()) {
			
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_alert);

			TextView content = (TextView) dialog
					.findViewById(R.id.content);
			content.setText(R.string.hireMoreTrainers);

			Button ok = (Button) dialog.findViewById(R.id.ok);
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.cancel();
				}
			});
			dialog.show();
		} else {
			AssignYouthTrainerDialog aytd = new AssignYouthTrainerDialog(getActivity(), youthTeamName, null);
			aytd.setOnDismissListener(new OnDismissListener() {				
				@Override
				public void onDismiss(DialogInterface dialog) {					
					// The dialog can be dismissed after this fragment's view is gone, so getView()
					// may be null here. In that case the refresh is skipped. The create-team path
					// does the same.
					View view = getView();
					if (view != null)
						showTeamList(view);	
				}
			});
			aytd.show();
		}
	}
	
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails at attach time with a message
			// naming the activity, instead of later in showTeam.
			mListener = (OnMenuButtonClickedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnMenuButtonClickedListener");
		}
	}

}
