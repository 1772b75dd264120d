/*
 * Lists every team the user has managed, with the ongoing history first and past ones newest
 * first. It passes a selected history, or a press of the trophies button, to the host activity.
 * onAttach stores the host as the listener, and initTeamsManaged builds one map per history for
 * the adapter. The click handler maps each row position back to the same history, so the host
 * activity must implement OnMenuButtonClickedListener.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.TeamManagedAdapter;
import pl.telderix.truefootball3.fragments.MenuFragment.OnMenuButtonClickedListener;
import pl.telderix.truefootball3.objects.History;
import pl.telderix.truefootball3.objects.UserData;

public class HistoryFragment extends Fragment {

	UserData ud;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_history, container, false);
		
		ud = (UserData) getActivity().getApplication();
		
		initView(view);
		
		return view;
	}
	
	void initView(View view){
		initTeamsManaged(view);
		initButton(view);
	}

	private void initButton(View view) {
		Button trophiesWon = (Button) view.findViewById(R.id.trophiesWon);
		trophiesWon.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				mListener.onHallOfTrophiesClicked();
			}
		});
	}

	private void initTeamsManaged(View view){
		
		List<Map<String, Object>> teamsManagedList = new ArrayList<Map<String, Object>>();
		List<History> userHistories = new ArrayList<History>();
		userHistories.add(ud.getCurrentHistory());

		// Sorts the stored past histories in place, newest begin date first, by comparing the date
		// strings. Because the click handler indexes this same list, row n maps to past history
		// n-1.
		Collections.sort(ud.getPastHistories(), new Comparator(){
			
			public int compare(Object o1, Object o2) {
				History p1 = (History) o1;
				History p2 = (History) o2;
				return p2.getBeginDate().compareTo(p1.getBeginDate());
			}
			
		});
		
		for (History pastHistory : ud.getPastHistories())
			userHistories.add(pastHistory);
		
		Map<String, Object> map;
		for (History userHistory : userHistories){
			map = new HashMap<String, Object>();
			map.put("teamName", userHistory.getManagedTeam().getName());
			map.put("teamOriginalName", userHistory.getManagedTeam().getOriginalName());
			map.put("teamEmblem", userHistory.getManagedTeam().getEmblemFileName());
			// Builds the year label from the first four characters of each date. It shows a single
			// year when begin and end share it, "begin - end" when they differ, and "begin - ?"
			// when there is no end date yet.
			String years = "";
			years += userHistory.getBeginDate().substring(0, 4);
			if (userHistory.getEndDate() != null){
				if (!userHistory.getEndDate().substring(0, 4).equals(userHistory.getBeginDate().substring(0, 4)))
					years += " - " + userHistory.getEndDate().substring(0, 4);
			}
			else years += " - ?";
				
			map.put("years", years);
			teamsManagedList.add(map);
		}
		
		ListView teamsManagedLV = (ListView) view.findViewById(R.id.teamsManaged);
		
        TeamManagedAdapter teamsManagedAdapter = new TeamManagedAdapter(getActivity(), 0, (List<Map<String, Object>>) teamsManagedList);
        
        // Lets the adapter refresh the list by itself whenever its contents are changed.
        teamsManagedAdapter.setNotifyOnChange(true);
        
        teamsManagedLV.setAdapter(teamsManagedAdapter);
        
        teamsManagedLV.setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Row 0 is always the current history and is flagged so the details view also
				// counts the live competitions.
				showHistory(position == 0 ? ud.getCurrentHistory() : ud.getPastHistories().get(position-1), position == 0);
			}
		});

	}
	
	OnMenuButtonClickedListener mListener;
	
	protected void showHistory(History history, boolean current){
		mListener.onHistorySelected(history, current);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails at attach time with a clearer message when the host activity does not
			// implement the listener interface.
			mListener = (OnMenuButtonClickedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnMenuButtonClickedListener");
		}
	}

}
