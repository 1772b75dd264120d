/*
 * Shows a managed-team history's record and player statistics, filtered by one season and one
 * competition that the user steps through with two pairs of arrow buttons. onCreateView first
 * builds the season and competition filter lists, each starting with an empty entry that means no
 * filter. It then calls initView, which wires the buttons and starts a first ShowStatsTask, so
 * both lists must exist before initView runs. Every button press changes a filter index or the
 * sort key and starts a new ShowStatsTask. That task totals results in the background into its own
 * counters and the fragment's shared players list, then writes them to the views on the UI thread.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.HistoryPlayersAdapter;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.objects.Competition;
import pl.telderix.truefootball3.objects.HistoricalCompetition;
import pl.telderix.truefootball3.objects.History;
import pl.telderix.truefootball3.objects.PlayerStatsHistoryItem;
import pl.telderix.truefootball3.objects.PlayerStatsTableItem;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.UserData;

public class HistoryDetailsFragment extends Fragment {

	/**
	 * True when the history is the ongoing one, so the live competitions are counted alongside the
	 * historical ones.
	 */
	boolean current;
	
	History history;
	UserData ud;
	
	/**
	 * Indexes into seasons and competitions; 0 selects the leading empty entry, which is shown as
	 * all time or all competitions.
	 */
	int shownSeasonPosition = 0;
	int shownCompetitionIdPosition = 0;
	
	List<String> seasons;
	List<String> competitions;
	
	TextView seasonHeader, competitionHeader;
	
	TextView winsTV, drawsTV, lossesTV, goalsTV;
	LinearLayout playersHeader;
	Button arrowLeft1, arrowLeft2, arrowRight1, arrowRight2;
	ListView playersLV;
	/**
	 * Shared with ShowStatsTask, which replaces it at the start of each run and fills it through
	 * addApps and addGoals.
	 */
	List<PlayerStatsHistoryItem> players = new ArrayList<PlayerStatsHistoryItem>();
	/**
	 * Picks the descending sort key for the player list: appearances when true, goals when false.
	 */
	boolean sortByApps = true;
	
	View firstLayout, secondLayout, thirdLayout;
	
	/**
	 * The three sections keep their layout visibility until the first task finishes, which makes
	 * them visible once.
	 */
	boolean layoutShown = false;
	
	public HistoryDetailsFragment(History history, boolean current){
		this.current = current;
		this.history = history;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_history_details, container, false);
		
		ud = (UserData) getActivity().getApplication();
		
		initSeasons();
		initCompetitions();
		
		initView(view);
		
		return view;
	}
	
	/**
	 * Builds the competition filter from display names, deduplicated, so two competitions that map
	 * to the same name share one entry.
	 */
	private void initCompetitions(){
		competitions = new ArrayList<String>();
		competitions.add("");
		if (current)
			for (Competition competition : ud.getCompetitions().getCurrentCompetitions().values()){
				String id;
				// Only live competitions that include the chosen team are offered as filters.
				if (competition.getAllTeams().contains(ud.getChosenTeam())){
					id = StringHelper.getNameForCompetition(competition.getCompetitionInfo().getId(), getActivity());
					if (!competitions.contains(id))
						competitions.add(id);
				}
			}
		for (HistoricalCompetition competition : history.getHistoricalCompetitions()){
			String id = StringHelper.getNameForCompetition(competition.getId(), getActivity());
			if (!competitions.contains(id))
				competitions.add(id);
		}
	}

	/**
	 * Builds the season filter strings in first-seen order, skipping duplicates.
	 */
	private void initSeasons(){
		seasons = new ArrayList<String>();
		seasons.add("");
		if (current)
			for (Competition competition : ud.getCompetitions().getCurrentCompetitions().values()){
				String year;
				// A live competition without fixture weeks adds no season entry.
				if (competition.getFixtures() != null && competition.getFixtures().getWeeks() != null && competition.getFixtures().getWeeks().size() > 0){
					year = competition.getYearString(ud.getChosenTeam());
					if (!seasons.contains(year))
						seasons.add(year);
				}
			}
		for (HistoricalCompetition competition : history.getHistoricalCompetitions())
			if (!seasons.contains(competition.getSeason()))
				seasons.add(competition.getSeason());
	}
	
	void showLayout(){
		firstLayout.setVisibility(View.VISIBLE);
		secondLayout.setVisibility(View.VISIBLE);
		thirdLayout.setVisibility(View.VISIBLE);
		layoutShown = true;
	}
	
	void initView(View view){
		firstLayout = view.findViewById(R.id.firstLayout);
		secondLayout = view.findViewById(R.id.secondLayout);
		thirdLayout = view.findViewById(R.id.thirdLayout);
		
		winsTV = (TextView) view.findViewById(R.id.wins);
		drawsTV = (TextView) view.findViewById(R.id.draws);
		lossesTV = (TextView) view.findViewById(R.id.losses);
		goalsTV = (TextView) view.findViewById(R.id.goals);
		playersLV = (ListView) view.findViewById(R.id.playersLV);
		playersHeader = (LinearLayout) view.findViewById(R.id.playersHeader);
		ImageView smallApps = (ImageView) view.findViewById(R.id.smallApps);
		// The sort buttons only switch the key, then rerun the whole task so the list is rebuilt
		// and sorted again.
		smallApps.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				sortByApps = true;
				new ShowStatsTask(getActivity()).execute();
			}
		});
		ImageView smallGoals = (ImageView) view.findViewById(R.id.smallGoals);
		smallGoals.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				sortByApps  = false;
				new ShowStatsTask(getActivity()).execute();
			}
		});
		
		arrowLeft1 = (Button) view.findViewById(R.id.arrowLeft1);
		arrowLeft2 = (Button) view.findViewById(R.id.arrowLeft2);
		arrowRight1 = (Button) view.findViewById(R.id.arrowRight1);
		arrowRight2 = (Button) view.findViewById(R.id.arrowRight2);
		//season
		arrowLeft1.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {

				// Stepping wraps around: with three seasons, left from index 0 goes to 2, and
				// right from 2 goes back to 0.
				shownSeasonPosition--;
				if (shownSeasonPosition < 0)
					shownSeasonPosition = seasons.size()-1;
				new ShowStatsTask(getActivity()).execute();
			}
		});
		arrowRight1.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				shownSeasonPosition++;
				if (shownSeasonPosition > seasons.size()-1)
					shownSeasonPosition = 0;
				new ShowStatsTask(getActivity()).execute();
			}
		});
	
		//competition
		arrowLeft2.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				shownCompetitionIdPosition--;
				if (shownCompetitionIdPosition < 0)
					shownCompetitionIdPosition = competitions.size()-1;
				new ShowStatsTask(getActivity()).execute();
			}
		});
		arrowRight2.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				shownCompetitionIdPosition++;
				if (shownCompetitionIdPosition > competitions.size()-1)
					shownCompetitionIdPosition = 0;
				new ShowStatsTask(getActivity()).execute();
			}
		});
		seasonHeader = (TextView) view.findViewById(R.id.seasonHeader);
		competitionHeader = (TextView) view.findViewById(R.id.competitionHeader);
		
		new ShowStatsTask(getActivity()).execute();
		
	}
	
	/**
	 * Sums the selected history's results off the UI thread and then shows them; a new instance is
	 * created for every refresh because an AsyncTask can execute only once.
	 */
	public class ShowStatsTask extends AsyncTask<Context, Integer, String>{

		private Dialog dialog;
		/**
		 * Per-run totals that start at zero, so each refresh counts from scratch.
		 */
		int wins = 0, draws = 0, losses = 0, goalsScored = 0, goalsLost = 0;
		HistoryPlayersAdapter historyPlayersAdapter;
		
		public ShowStatsTask(Context context){
			dialog = new Dialog(context);
		}
		@Override
		protected void onPreExecute() {
			// Shows a non-cancellable, untitled loading dialog with a transparent background while
			// the background work runs.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_loading);
			dialog.setCancelable(false);
        	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        	TextView loadingTV = (TextView) dialog.findViewById(R.id.loadingTV);
        	loadingTV.setText(R.string.loading);
        	dialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				
				if (!layoutShown)
					showLayout();
				
				// An empty filter entry is shown as a localized all-time or all-competitions label
				// instead of a blank header.
				if (seasons.get(shownSeasonPosition).equals(""))
					seasonHeader.setText(R.string.allTime);
				else
					seasonHeader.setText(seasons.get(shownSeasonPosition));
				
				if (competitions.get(shownCompetitionIdPosition).equals(""))
					competitionHeader.setText(R.string.allCompetitions);
				else
					competitionHeader.setText(competitions.get(shownCompetitionIdPosition));
				
				winsTV.setText(""+wins);
				drawsTV.setText(""+draws);
				lossesTV.setText(""+losses);
				goalsTV.setText(goalsScored+":"+goalsLost);
				
				// With no player rows the header and list are hidden; otherwise the adapter built
				// in the background is attached.
				if (players.isEmpty()){
					playersHeader.setVisibility(View.GONE);
					playersLV.setVisibility(View.GONE);
				}
				else{
					
					playersHeader.setVisibility(View.VISIBLE);
					playersLV.setVisibility(View.VISIBLE);
					playersLV.setAdapter(historyPlayersAdapter);
					
				}
				
				dialog.dismiss();
                dialog = null;
		}catch(Exception e){}
		}

		@Override
		protected String doInBackground(Context... params) {
			try{
				// Replaces the shared list so that players from an earlier run are not counted
				// again.
				players = new ArrayList<PlayerStatsHistoryItem>();
				
				// The same calendar, built from this history's begin date, is passed to every
				// live-competition count below.
				Calendar calendar = Time.getCalendar(history.getBeginDate());
				
				if (current)
					for (Competition competition : ud.getCompetitions().getCurrentCompetitions().values()){
						// A live competition without fixture weeks keeps an empty year, so it
						// matches only when the all-time season entry is selected.
						String year = "";
						if (competition.getFixtures() != null && competition.getFixtures().getWeeks() != null && competition.getFixtures().getWeeks().size() > 0){
							year = competition.getYearString(ud.getChosenTeam());
						}
						String id = StringHelper.getNameForCompetition(competition.getCompetitionInfo().getId(), getActivity());
						// A competition is counted when each filter is either the empty entry or
						// equal to its year and its display name.
						if ((seasons.get(shownSeasonPosition).equals("") || seasons.get(shownSeasonPosition).equals(year))
							&& (competitions.get(shownCompetitionIdPosition).equals("") || competitions.get(shownCompetitionIdPosition).equals(id)) ){
							wins += competition.getTeamWins(ud.getChosenTeam(), calendar);
							draws += competition.getTeamDraws(ud.getChosenTeam(), calendar);
							losses += competition.getTeamLosses(ud.getChosenTeam(), calendar);
							goalsScored += competition.getTeamGoalsScored(ud.getChosenTeam(), calendar);
							goalsLost += competition.getTeamGoalsLost(ud.getChosenTeam(), calendar);
							
							addApps(competition.getUserApps());

							addGoals(competition.getUserScorers());
							
						}
					}
				
				for (HistoricalCompetition competition : history.getHistoricalCompetitions()){
					String id = StringHelper.getNameForCompetition(competition.getId(), getActivity());
					if ((seasons.get(shownSeasonPosition).equals("") || seasons.get(shownSeasonPosition).equals(competition.getSeason()))
						&& (competitions.get(shownCompetitionIdPosition).equals("") || competitions.get(shownCompetitionIdPosition).equals(id)) ){
							// The stored record array is read as wins, draws, losses, goals scored
							// and goals lost at indices 0 to 4.
							wins += competition.getPlayerRecord()[0];
							draws += competition.getPlayerRecord()[1];
							losses += competition.getPlayerRecord()[2];
							goalsScored += competition.getPlayerRecord()[3];
							goalsLost += competition.getPlayerRecord()[4];
							
							addApps(competition.getUserApps());
							
							addGoals(competition.getUserScorers());
					}
						
				}
				
				if (!players.isEmpty()){

					List<Map<String, Object>> playerList = new ArrayList<Map<String, Object>>();
					
					// Sorts in descending order by the chosen key; for apps 5, 12 and 3 the order
					// becomes 12, 5, 3. Equal values keep their merge order because
					// Collections.sort is stable.
					Collections.sort(players, new Comparator(){
						public int compare(Object o1, Object o2) {
							PlayerStatsHistoryItem p1 = (PlayerStatsHistoryItem) o1;
							PlayerStatsHistoryItem p2 = (PlayerStatsHistoryItem) o2;
							return  sortByApps ? (p1.getApps() > p2.getApps() ? -1 : (p1.getApps() < p2.getApps() ? 1 : 0)) : (p1.getGoals() > p2.getGoals() ? -1 : (p1.getGoals() < p2.getGoals() ? 1 : 0));
						}
					});
				
					Map<String, Object> map;
					int i = 1;
					for (PlayerStatsHistoryItem pshi : players){
						map = new HashMap<String, Object>();
						map.put("name", pshi.getPlayer().getName());
						map.put("edited", pshi.getPlayer().isEdited());
						map.put("apps", ""+pshi.getApps());
						map.put("goals", ""+pshi.getGoals());
						// Resolves the flag drawable from the lowercased nationality; the English
						// locale keeps the lowercasing the same whatever the device locale is.
						map.put("flag", Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(pshi.getPlayer().getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
						
						i++;
						
						playerList.add(map);
					}
					
					historyPlayersAdapter = new HistoryPlayersAdapter(getActivity(), 0, (List<Map<String, Object>>) playerList);
	
				}
				
			}catch(Exception e){
				
				// A failure is logged and the task still returns, so onPostExecute shows whatever
				// was totalled before the failure.
				Log.e("tag", "error", e);
				
			}
			return null;
		}
		
	}

	
	/**
	 * Merges one competition's appearance rows into players, matching on the same player object. A
	 * player already present gets the count added, so 10 and then 7 gives 17; otherwise a new row
	 * is added with only the appearances set.
	 */
	private void addApps(List<PlayerStatsTableItem> appList) {
		for (PlayerStatsTableItem psti : appList){
			boolean exists = false;
			for (PlayerStatsHistoryItem pshi : players){
				if (pshi.getPlayer() == psti.getPlayer()){
					exists = true;
					pshi.setApps(pshi.getApps()+psti.getResult());
				}
			}
			if (!exists){
				PlayerStatsHistoryItem pshi = new PlayerStatsHistoryItem();
				pshi.setPlayer(psti.getPlayer());
				pshi.setApps(psti.getResult());
				players.add(pshi);
			}
		}
	}
	
	/**
	 * Same merge as addApps but for goals, so a scorer with no appearance rows still gets a row
	 * with only goals set.
	 */
	private void addGoals(List<PlayerStatsTableItem> goalList) {
		for (PlayerStatsTableItem psti : goalList){
			boolean exists = false;
			for (PlayerStatsHistoryItem pshi : players){
				if (pshi.getPlayer() == psti.getPlayer()){
					exists = true;
					pshi.setGoals(pshi.getGoals()+psti.getResult());
				}
			}
			if (!exists){
				PlayerStatsHistoryItem pshi = new PlayerStatsHistoryItem();
				pshi.setPlayer(psti.getPlayer());
				pshi.setGoals(psti.getResult());
				players.add(pshi);
			}
		}
	}
	
}
