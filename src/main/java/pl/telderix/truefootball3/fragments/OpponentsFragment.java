/*
 * Lets the user pick an opponent through three linked spinners (country, league, team), view that
 * team's squad, order an analysis of it, and remove or read existing analyses. Countries come from
 * the world held in UserData, keeping only those with teams, sorted by their localized names. The
 * league spinner lists the selected country's team-group keys, and the team spinner lists that
 * group's teams minus analysed ones and the user's own team. Selected indices live in fields, and
 * each init method reads the spinner above it, so they must run country, league, team. Clicking an
 * analysed row sets selectedAnalysis, which the remove and results buttons act on.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import android.support.v4.app.Fragment;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.CountrySpinnerAdapter;
import pl.telderix.truefootball3.adapters.TeamAnalysisAdapter;
import pl.telderix.truefootball3.adapters.TeamSpinnerAdapter;
import pl.telderix.truefootball3.dialogs.AnalysisResultDialog;
import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.generators.PlayerGenerator;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.objects.AI;
import pl.telderix.truefootball3.objects.Continent;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.TeamAnalysis;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.CustomFontTextView;

public class OpponentsFragment extends Fragment{
	Spinner countrySpinner, leagueSpinner, teamSpinner;
	Button arrowLeft1, arrowLeft2, arrowLeft3, arrowRight1, arrowRight2, arrowRight3, analyzeButton, showSquadButton, resultsButton, removeButton;
	/**
	 * Same order as the country spinner items, so a spinner position indexes this list directly.
	 */
	List<Country> countries;
	/**
	 * leagues holds raw group keys in league-spinner order; teams holds display names kept
	 * parallel to teamsList.
	 */
	List<String> leagues, teams;
	/**
	 * Parallel to the team spinner rows; turns a spinner position back into a Team. It is cleared
	 * and refilled on every team-spinner rebuild.
	 */
	List<Team> teamsList = new ArrayList<>();
	/**
	 * -1 means no country chosen yet, which makes initCountrySpinner preselect the country
	 * containing the user's chosen team.
	 */
	int selectedCountryPosition = -1;
	int selectedLeaguePosition = 0;
	int selectedTeamPosition = 0;
	/**
	 * Set only by clicking a row in the analysed list; the remove and results buttons start
	 * disabled until then.
	 */
	TeamAnalysis selectedAnalysis;
	UserData ud; 
	
	MenuFragment.OnMenuButtonClickedListener mListener;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_opponents, container, false);
		// The application object is the shared UserData holding the world, the chosen team and the
		// analysed teams.
		ud = (UserData) getActivity().getApplication();
		initView(view);
		return view;
    }
	
	void initView(View view)
	{
		initSpinners(view);
	}
	
	private void initSpinners(View view)
	{
		// Order matters: the league spinner reads the country spinner's selection, and the team
		// spinner reads both.
		initCountrySpinner(view);
		initLeagueSpinner(view);
		initTeamSpinner(view);
		showAnalysedOpponents(view);
		initButtons(view);
	}
	
	private void initCountrySpinner(final View view)
	{
		countrySpinner = (Spinner) view.findViewById(R.id.countrySpinner);

		countries = new ArrayList<>();
		for (Continent continent : ud.getWorld().getContinents()){			
			for (Country country : continent.getCountries()){
				if (country.hasTeam()){
					countries.add(country);
				}
			}
		}	
		
		final Collator collator = Collator.getInstance(getResources().getConfiguration().locale);
		// PRIMARY strength ignores case and accent differences when comparing names.
		collator.setStrength(Collator.PRIMARY);
		Collections.sort(countries, new Comparator<Country>() {
		    @Override
		    public int compare(Country country1, Country country2) {
		    	// Sorts by the displayed name, found by using the country code as a string
		    	// resource name, not by the code itself.
		    	return collator.compare(getString(getResources().getIdentifier(country1.getCode(), "string", getActivity().getPackageName())), 
		    			getString(getResources().getIdentifier(country2.getCode(), "string", getActivity().getPackageName())));
		    }
		});
		
		List<String> countryCodes = new ArrayList<>();
		for (Country country : countries){
			countryCodes.add(country.getCode());
		}
		
		// Runs only on first setup. The chosen team is matched by identity, and the field keeps
		// the index of the country that contains it.
		if (selectedCountryPosition == -1){
			for (Country country : countries){
				for (Team team : country.getAllTeams()){
					if (team == ud.getChosenTeam()){
						countrySpinner.setSelection(countryCodes.indexOf(country.getCode()));
						selectedCountryPosition = countryCodes.indexOf(country.getCode());
					}
				}
			}
		}
		
		String[] items = countryCodes.toArray(new String[countryCodes.size()]);
		CountrySpinnerAdapter spinnerArrayAdapter = new CountrySpinnerAdapter(getActivity(), R.layout.spinner_country_row, items, false);
		countrySpinner.setAdapter(spinnerArrayAdapter);
		countrySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedItemView,
					int position, long id) {
				// The spinner also reports its initial selection; comparing with the stored
				// position stops that callback from resetting the league and team positions.
				if (position != selectedCountryPosition) {
					selectedCountryPosition = position;
					selectedLeaguePosition = 0;
					selectedTeamPosition = 0;
					initLeagueSpinner(view);
					initTeamSpinner(view);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		// Reapplied after the adapter is set, so the stored position takes effect.
		countrySpinner.setSelection(selectedCountryPosition, false);
		countrySpinner.setEnabled(true);
		
		arrowLeft1 = (Button) view.findViewById(R.id.arrowLeft1);
		arrowRight1 = (Button) view.findViewById(R.id.arrowRight1);
		arrowLeft1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Wraps around: with 10 countries, left at position 0 goes to 9, and right at 9
				// goes to 0. The selection callback then rebuilds the league and team spinners.
				if (countrySpinner.getSelectedItemPosition() - 1 >= 0){
					countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() - 1, true);
				}else{
					countrySpinner.setSelection(countrySpinner.getCount() - 1, true);
				}
			}
		});
		arrowRight1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (countrySpinner.getSelectedItemPosition() + 1 < countrySpinner.getCount()){
					countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() + 1, true);
				}else{
					countrySpinner.setSelection(0, true);
				}
			}
		});
	}
	
	void initLeagueSpinner(final View view)
	{
		leagueSpinner = (Spinner) view.findViewById(R.id.leagueSpinner);
		// Reads the current country-spinner selection, so the country spinner must already hold
		// its adapter and selection.
		leagues = new ArrayList<> (countries.get(countrySpinner.getSelectedItemPosition()).getTeamGroups().keySet());
		// Plain lexical order of the raw keys, the same as String's natural order, not an order by
		// displayed competition name.
		Collections.sort(leagues, new Comparator<String>() {
			
			@Override
			public int compare(String o1, String o2) {
				if(o1.compareTo(o2) < 0)
			    {
			      return -1;
			    }else if(o1.compareTo(o2) > 0)
			    {
			      return 1;
			    }else {
			      return 0;
			    }
			}
		});
		// Display names built in the same order as leagues, so positions match.
		List<String> competitions = new ArrayList<>();
		for (String leagueName : leagues){
			competitions.add(StringHelper.getNameForCompetition(leagueName, getActivity()));
		}
		
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, competitions);
		leagueSpinner.setAdapter(spinnerArrayAdapter);
		// Disabled, so the league changes only through the arrow buttons.
		leagueSpinner.setEnabled(false);
		// selectedLeaguePosition is 0 right after a country change, so the first league is shown.
		leagueSpinner.setSelection(selectedLeaguePosition, false);
		
		arrowLeft2 = (Button) view.findViewById(R.id.arrowLeft2);
		arrowRight2 = (Button) view.findViewById(R.id.arrowRight2);
		// With a single league the arrow icons are removed. The listeners stay attached, but
		// wrapping lands on the same position, which the selection callback ignores.
		if (leagues.size() == 1){
			arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}else{
			arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
			arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null,  getResources().getDrawable(R.drawable.arrow_right), null);
		}
		arrowLeft2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (leagueSpinner.getSelectedItemPosition() - 1 >= 0){
	        		leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition() - 1, true);
	        	}else{
	        		leagueSpinner.setSelection(leagueSpinner.getCount() - 1, true);
	        	}
			}
		});
		arrowRight2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (leagueSpinner.getSelectedItemPosition() + 1 < leagueSpinner.getCount()){
	        		leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition() + 1, true);
	        	}else{
	        		leagueSpinner.setSelection(0, true);
	        	}
			}
		});
		leagueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedItemView,
					int position, long id) {
				// Ignores repeat callbacks for the current league, so the team position is kept
				// unless the league really changes.
				if (selectedLeaguePosition != position){
					selectedLeaguePosition = position;	
					selectedTeamPosition = 0;
					initTeamSpinner(view);	
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	}
	
	private void initTeamSpinner(final View view)
	{
		teamSpinner = (Spinner) view.findViewById(R.id.teamSpinner);
		this.teams = new ArrayList<>();
		teamsList.clear();
		// Indexes leagues by the league spinner's position; this works because leagues and the
		// spinner items share one order.
		List<Team> otherTeams = countries.get(countrySpinner.getSelectedItemPosition()).getTeamGroups().get(leagues.get(leagueSpinner.getSelectedItemPosition()));
		
		// A copy, so removing analysed teams does not touch the country's own group list.
		List<Team> teamsWithoutAnalysed = new ArrayList<>();
		for (Team team : otherTeams){
			teamsWithoutAnalysed.add(team);
		}
		// remove relies on Team equality and drops one occurrence per analysis.
		for (TeamAnalysis teamAnalysis : ud.getAnalyzedTeams()){
			teamsWithoutAnalysed.remove(teamAnalysis.getAnalyzedTeam());
		}
		
		Collections.sort(teamsWithoutAnalysed, new Comparator<Team>() {

			@Override
			public int compare(Team team1, Team team2) {
				return team1.getName().compareTo(team2.getName());
			}
		});
		// The user's own team is excluded by identity. teams and teamsList grow together, so row i
		// maps to teamsList.get(i).
		for (Team t : teamsWithoutAnalysed){
			if (t != ud.getChosenTeam()){
				teams.add(t.getName());
				teamsList.add(t);
			}
		}
		String[] items = teams.toArray(new String[teams.size()]);
		TeamSpinnerAdapter teamArrayAdapter = new TeamSpinnerAdapter(getActivity(), R.layout.spinner_team_row, items, teamsList);
		teamSpinner.setAdapter(teamArrayAdapter);
		// The list can shrink after an analysis: with 5 teams and position 4 selected, analysing
		// one leaves 4, so index 4 is out of range and the spinner keeps its default.
		if (selectedTeamPosition < teamsList.size()){
			teamSpinner.setSelection(selectedTeamPosition, true);
		}
		teamSpinner.setEnabled(true);
		teamSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Stored so that rebuilding after an analysis or removal tries to keep the same
				// index.
				selectedTeamPosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		// The arrows are looked up again and their listeners replaced on every rebuild.
		arrowLeft3 = (Button) view.findViewById(R.id.arrowLeft3);
		arrowRight3 = (Button) view.findViewById(R.id.arrowRight3);
		arrowLeft3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (teamSpinner.getSelectedItemPosition() - 1 >= 0){
					teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() - 1, true);
				}else{
					teamSpinner.setSelection(teamSpinner.getCount() - 1, true);
				}
			}
		});
		arrowRight3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (teamSpinner.getSelectedItemPosition() + 1 < teamSpinner.getCount()){
					teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() + 1, true);
				}else{
					teamSpinner.setSelection(0, true);
				}
			}
		});
	}
	
	private void initButtons(final View view)
	{
		showSquadButton = (Button) view.findViewById(R.id.show_squad);
		analyzeButton = (Button) view.findViewById(R.id.analyze);
		removeButton = (Button) view.findViewById(R.id.remove);
		resultsButton = (Button) view.findViewById(R.id.results);
		
		showSquadButton.setEnabled(true);
		analyzeButton.setEnabled(true);
		// Remove and results depend on selectedAnalysis, so they stay disabled until a row is
		// clicked.
		removeButton.setEnabled(false);
		resultsButton.setEnabled(false);
		
		showSquadButton.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
            public void onClick(View v) {
				int position = teamSpinner.getSelectedItemPosition();
				// The position is negative when the spinner is empty, for example when every other
				// team in the league has already been analysed.
				if (position < 0){
					return;
				}
				Team team = teamsList.get(position);
				// Players are generated lazily for this one team only, using the game time, the
				// chosen team and the edited-data settings from UserData.
				if (team.getPlayers() == null || team.getPlayers().isEmpty()){
					PlayerGenerator playerGenerator = new PlayerGenerator(getActivity());
					List<Team> teamsWithoutPlayers = new ArrayList<>();
					teamsWithoutPlayers.add(team);
					playerGenerator.generatePlayers(teamsWithoutPlayers, ud.getTime(), ud.getChosenTeam(), null, ud.getWorld().getEditedData(), ud.isUseEditedData());
				}
				// A league lineup is picked before the team goes to the host activity.
				AI.selectStartingLineup(team, CompetitionType.LEAGUE);
				showTeam(team);
            }
        });
		
		
        
        analyzeButton.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
            public void onClick(View v) {
        		if (teamSpinner.getSelectedItemPosition() < 0){
        			return;
        		}
        		// At most five analyses; at five or more, an alert is shown instead of the
        		// confirmation.
        		if (ud.getAnalyzedTeams().size() < 5){
        			// Captured when the button is clicked, so the dialog's yes handler acts on
        			// this team even if the spinner changes later.
        			final Team selectedTeam = teamsList.get(teamSpinner.getSelectedItemPosition());
        			
        			final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	            dialog.setContentView(R.layout.dialog_are_you_sure);
    	            CustomFontTextView content = (CustomFontTextView) dialog.findViewById(R.id.content);
    	            content.setText(String.format(getString(R.string.analysis_confirmation_dialog), selectedTeam.getName()));
    	            Button yes = (Button) dialog.findViewById(R.id.yes);
    	            yes.setOnClickListener(new OnClickListener() {
    					
    					@Override
    					public void onClick(View arg0) {
    						ud.addAnalyzedTeam(selectedTeam);
    						// Rebuilding removes the newly analysed team from the spinner; the
    						// analysed list is then refreshed to include it.
    						initTeamSpinner(view);
    						showAnalysedOpponents(view);
    						dialog.dismiss();
    					}
    				});
    	            Button no = (Button) dialog.findViewById(R.id.no);
    	            no.setOnClickListener(new OnClickListener() {
    					
    					@Override
    					public void onClick(View arg0) {
    						dialog.cancel();
    					}
    				});
    	            dialog.show();
        		}else{
        			final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	            dialog.setContentView(R.layout.dialog_alert);
    	            CustomFontTextView content = (CustomFontTextView) dialog.findViewById(R.id.content);
    	            content.setText(R.string.youCanAnalyzeUpToFiveTeams);
    	            Button ok = (Button) dialog.findViewById(R.id.ok);
    	            ok.setOnClickListener(new OnClickListener() {
    					
    					@Override
    					public void onClick(View arg0) {
    						dialog.cancel();
    					}
    				});
    	            dialog.show();
        		}
            }
        });
        
        removeButton.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
            public void onClick(View v) {
        		final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	            dialog.setContentView(R.layout.dialog_are_you_sure);
	            CustomFontTextView content = (CustomFontTextView) dialog.findViewById(R.id.content);
	            // The message depends on whether results are still pending (days left above 0) or
	            // already available.
	            content.setText(String.format(selectedAnalysis.getDaysLeftToResults() > 0 ? getString(R.string.remove_analysis_confirmation_dialog) : getString(R.string.remove_results_confirmation_dialog), selectedAnalysis.getAnalyzedTeam().getName()));
	            Button yes = (Button) dialog.findViewById(R.id.yes);
	            yes.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// After removal the team reappears in the spinner if it belongs to the
						// shown league. Both buttons are disabled because the removed analysis is
						// no longer listed.
						ud.removeAnalyzedTeam(selectedAnalysis.getAnalyzedTeam());
						initTeamSpinner(view);
						showAnalysedOpponents(view);
						removeButton.setEnabled(false);
						resultsButton.setEnabled(false);
						dialog.dismiss();
					}
				});
	            Button no = (Button) dialog.findViewById(R.id.no);
	            no.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.cancel();
					}
				});
	            dialog.show();
            }
        });
		
        resultsButton.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
            public void onClick(View v) {
        		// Enabled only when the clicked analysis has 0 days left to results.
        		new AnalysisResultDialog(getActivity(), ud, selectedAnalysis).show();
            }
        });
	}
	
	void showAnalysedOpponents(final View view)
	{
		CustomFontTextView noTeamsAnalysedTV = (CustomFontTextView) view.findViewById(R.id.noTeamsAnalysedTV);
		// Shows the placeholder text only when there are no analyses.
		if (ud.getAnalyzedTeams().isEmpty()){
			noTeamsAnalysedTV.setVisibility(View.VISIBLE);
		}else{
			noTeamsAnalysedTV.setVisibility(View.GONE);
		}
		
		ListView teamsAnalysedLV = (ListView) view.findViewById(R.id.teamsAnalysedLV);
		List<Map<String, Object>> analysedTeamsList = new ArrayList<>();
		final List<TeamAnalysis> analyzedTeams = ud.getAnalyzedTeams();
		// Sorts the list returned by getAnalyzedTeams in place, by days left to results,
		// descending: days 3, 0, 7 become 7, 3, 0, so ready results come last.
		Collections.sort(analyzedTeams, new Comparator<TeamAnalysis>() {

			@Override
			public int compare(TeamAnalysis ta1, TeamAnalysis ta2) {
				if (ta1.getDaysLeftToResults() > ta2.getDaysLeftToResults()){
					return -1;
				}else if (ta1.getDaysLeftToResults() < ta2.getDaysLeftToResults()){
					return 1;
				}else{
					return 0;
				}
			}
		});
		// The map keys are the ones TeamAnalysisAdapter reads. Rows follow analyzedTeams' order,
		// so a clicked position indexes it.
		for (int i = 0; i < analyzedTeams.size(); i++){
			Map<String, Object> map = new HashMap<>();
			map.put("teamEmblem", analyzedTeams.get(i).getAnalyzedTeam().getEmblemFileName());
			map.put("teamName", analyzedTeams.get(i).getAnalyzedTeam().getName());
			map.put("daysLeftToResults", analyzedTeams.get(i).getDaysLeftToResults());
			map.put("daysLeftToExpire", analyzedTeams.get(i).getDaysLeftToExpire());
			analysedTeamsList.add(map);
		}
		TeamAnalysisAdapter teamsAnalysedAdapter = new TeamAnalysisAdapter(getActivity(), 0, analysedTeamsList);
		teamsAnalysedAdapter.setNotifyOnChange(true);

		teamsAnalysedLV.setAdapter(teamsAnalysedAdapter);
		final TeamAnalysisAdapter adapter = teamsAnalysedAdapter;
		teamsAnalysedLV.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Highlights the clicked row in the adapter.
				adapter.setSelectedPosition(arg2);
				if (arg2 > -1){
					selectedAnalysis = analyzedTeams.get(arg2);
					// Results can be opened only once the days left to results reach 0.
					if (selectedAnalysis.getDaysLeftToResults() == 0){
						resultsButton.setEnabled(true);
					}else{
						resultsButton.setEnabled(false);
					}
					removeButton.setEnabled(true);
				}
			}
		});
	}
	
	public void showTeam(Team t)
	{
		 // mListener is set in onAttach, so the host activity must have attached.
		 mListener.onOpponentSelected(t);
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails fast, with a message naming the required interface, if the hosting
            // activity does not implement it.
            mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnMenuButtonClickedListener");
        }
    }

}
