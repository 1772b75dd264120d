/*
 * Builds the training screen from the shared UserData application object: six intensity pickers
 * for the training settings, a training-camp panel, and two lists of training results, each group
 * in a ViewFlipper paged by arrow buttons. onCreateView reads the currency name and modifier from
 * preferences, then initView wires everything up. The camp panel shows one of four states taken
 * from the training object: camp planned, on camp, free to plan, or unable to plan. While
 * planning, the departure spinner rebuilds the return spinner, every selection change reruns
 * addNotes to recompute weather and cost, and confirming stores the camp, may arrange friendlies,
 * books the cost and redraws the panel.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.CountrySpinnerAdapter;
import pl.telderix.truefootball3.adapters.OverviewResultsAdapter;
import pl.telderix.truefootball3.adapters.TrainingResultAdapter;
import pl.telderix.truefootball3.generators.PlayerGenerator;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.helpers.ResourceHelper;
import pl.telderix.truefootball3.objects.CampPlace;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.TrainingResult;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.ValuePicker;

/**
 * View references and selection lists are fields because listeners created in one init method read
 * them later; the OK listener, for example, reads all four planning spinners and the lists behind
 * them.
 */
public class TrainingFragment extends Fragment{
	/*
	 * Strona z wybranymi treningami, ustawieniami obozów treningowych i wynikami treningów
	 */
	
	UserData ud;
	/**
	 * Pickers for the six training categories, which initView numbers 0 to 5 in this order.
	 */
	ValuePicker fitnessTraining, setPiecesTraining, ballPossessionTraining,
	attackingTraining, defendingTraining, mentalTraining;
	Spinner departureDateSpinner, returnDateSpinner, campPlaceSpinner, playFriendliesSpinner;
	TextView campCost, campWeatherConditions;
	/**
	 * Filled by initCampPlacesSpinner in the same order as the place spinner's items, so a spinner
	 * position indexes straight into this list.
	 */
	List<CampPlace> campPlaces = new ArrayList<CampPlace>();
	/**
	 * Backing lists of the date and friendlies spinners; selected positions are used directly as
	 * indexes into them.
	 */
	List<String> departureDateList, returnDateList, friendliesList;
	Button leftButton, rightButton, okButton, arrowLeft2, arrowRight2,
	arrowLeft3, arrowRight3,  arrowLeft4, arrowRight4, arrowLeft5, 
	arrowRight5, trainingResultsLeftButton, trainingResultsRightButton;
	ViewFlipper trainingVF, resultsVF;
	/**
	 * Display currency and the factor applied to camp costs before formatting; they default to EUR
	 * and 1 when the preference keys are missing.
	 */
	String currency;
	float modifier;
	TextView parameterTV;
	/**
	 * String ids of the eleven attributes in the order showParameter indexes them, so valid
	 * indexes run from 0 to 10.
	 */
	int[] parameters = {R.string.skill, R.string.agility, R.string.charisma,
			R.string.crossing, R.string.goalkeeping, R.string.heading, R.string.passing,
			R.string.shooting, R.string.strength, R.string.tackling, R.string.technique};
	OverviewResultsAdapter overviewResultsAdapter;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    { 	
    	// attachToRoot is false because the fragment machinery adds the returned view to the
    	// container itself.
    	View view =  inflater.inflate(R.layout.fragment_training, container, false);	
    	ud = (UserData) getActivity().getApplication();
    	SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
	    modifier = sp.getFloat("currencyModifier", 1);
	    currency = sp.getString("currencyName", "EUR");
    	// The currency fields must be set before initView, because the camp spinners' listeners
    	// call addNotes, which formats the cost with them.
    	initView(view);
    	return view;
    }
	
	void initView(final View view){	
		fitnessTraining = (ValuePicker) view.findViewById(R.id.fitness);
		setPiecesTraining = (ValuePicker) view.findViewById(R.id.setPieces);
		ballPossessionTraining = (ValuePicker) view.findViewById(R.id.ballPossession);
		attackingTraining = (ValuePicker) view.findViewById(R.id.attacking);
		defendingTraining = (ValuePicker) view.findViewById(R.id.defending);
		mentalTraining = (ValuePicker) view.findViewById(R.id.mental);
		
		// Each picker receives this list of all six pickers, along with the training object and
		// its own index.
		List<ValuePicker> valuePickers = new ArrayList<ValuePicker>();
		valuePickers.add(fitnessTraining);
		valuePickers.add(setPiecesTraining);
		valuePickers.add(ballPossessionTraining);
		valuePickers.add(attackingTraining);
		valuePickers.add(defendingTraining);
		valuePickers.add(mentalTraining);
		
		// Stays 0 unless the team is on camp; then it is the current camp's weather value cast to
		// int, which truncates any fraction.
		int campModifier = 0;
		
		if(ud.getTraining().isOnCamp())
			campModifier = (int) ud.getTraining().getCurrentCamp().getWeather();

		// The byte argument is the picker's category index, matching its position in valuePickers.
		fitnessTraining.initIntensityPicker(ud.getTraining().getTrainingSettings()
				.getFitness(), ud.getTraining(), (byte) 0, valuePickers, campModifier);
		setPiecesTraining.initIntensityPicker(ud.getTraining().getTrainingSettings()
				.getSetPieces(), ud.getTraining(), (byte) 1, valuePickers, campModifier);
		ballPossessionTraining.initIntensityPicker(ud.getTraining()
				.getTrainingSettings().getBallPossession(), ud.getTraining(), (byte) 2,
				valuePickers, campModifier);
		attackingTraining.initIntensityPicker(ud.getTraining().getTrainingSettings()
				.getAttacking(), ud.getTraining(), (byte) 3, valuePickers, campModifier);
		defendingTraining.initIntensityPicker(ud.getTraining().getTrainingSettings()
				.getDefending(), ud.getTraining(), (byte) 4, valuePickers, campModifier);
		mentalTraining.initIntensityPicker(ud.getTraining().getTrainingSettings()
				.getMental(), ud.getTraining(), (byte) 5, valuePickers, campModifier);
		
		// When getSum(0) of the settings equals 30, all six pickers are disabled together.
		if(ud.getTraining().getTrainingSettings().getSum(0) == 30){
			for(ValuePicker vf : valuePickers){
				vf.disable();
			}
		}
		
		// The result lists and camp panel are filled before the headers are set and before the
		// flipper buttons are wired.
		showTrainingResults(view);
		showOverviewTrainingResults(view);
		initTrainingCampView(view);
		
		// Both flippers start on their first page, so their headers start at index 0.
		showHeader(view, 0);
		showResultsHeader(view, 0);
				
		trainingVF = (ViewFlipper) view.findViewById(R.id.trainingVF);
		leftButton = (Button) view.findViewById(R.id.arrowLeft);
		rightButton = (Button) view.findViewById(R.id.arrowRight);
		
		// ViewFlipper wraps around at either end, so the arrows are disabled at the ends to stop
		// wrapping; the left one is off on page 0, and after any move the header is refreshed for
		// the new page.
		leftButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				trainingVF.showPrevious();	
				if(trainingVF.getDisplayedChild() == 0){
					disableLeftButton(leftButton);
					enableRightButton(rightButton);
				}else{
					enableLeftButton(leftButton);
					enableRightButton(rightButton);
				}
				showHeader(view, trainingVF.getDisplayedChild());
			}			
		});
		
		// Moving right disables the right arrow on the last page and otherwise leaves both arrows
		// active.
		rightButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				trainingVF.showNext();
				if(trainingVF.getDisplayedChild() == trainingVF.getChildCount()-1){
					disableRightButton(rightButton);
					enableLeftButton(leftButton);
				}else{
					enableLeftButton(leftButton);
					enableRightButton(rightButton);
				}
				showHeader(view, trainingVF.getDisplayedChild());
			}			
		});
		// Matches the flipper's first page: nothing to the left, at least one page to the right.
		disableLeftButton(leftButton);
		enableRightButton(rightButton);
		resultsVF = (ViewFlipper) view.findViewById(R.id.trainingResultsVF);
		trainingResultsLeftButton = (Button) view.findViewById(R.id.trainingResultsArrowLeft);
		trainingResultsRightButton = (Button) view.findViewById(R.id.trainingResultsArrowRight);
		// Unlike the settings flipper, the results arrows test both ends after every move.
		trainingResultsLeftButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				resultsVF.showPrevious();	
				if(resultsVF.getDisplayedChild() == 0){
					disableLeftButton(trainingResultsLeftButton);
					enableRightButton(trainingResultsRightButton);
				}else if(resultsVF.getDisplayedChild() == resultsVF.getChildCount()-1){
					disableRightButton(trainingResultsRightButton);
					enableLeftButton(trainingResultsLeftButton);
				}else{
					enableLeftButton(trainingResultsLeftButton);
					enableRightButton(trainingResultsRightButton);
				}
				showResultsHeader(view, resultsVF.getDisplayedChild());
			}			
		});
		
		// Same checks after moving forward; the header switches between overview and detail.
		trainingResultsRightButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				resultsVF.showNext();
				if(resultsVF.getDisplayedChild() == resultsVF.getChildCount()-1){
					disableRightButton(trainingResultsRightButton);
					enableLeftButton(trainingResultsLeftButton);
				}else if(resultsVF.getDisplayedChild() == 0){
					disableLeftButton(trainingResultsLeftButton);
					enableRightButton(trainingResultsRightButton);
					
				}else{
					enableLeftButton(trainingResultsLeftButton);
					enableRightButton(trainingResultsRightButton);
				}
				showResultsHeader(view, resultsVF.getDisplayedChild());
			}			
		});
		disableLeftButton(trainingResultsLeftButton);
		enableRightButton(trainingResultsRightButton);
		
		// showParameter writes into this view, so it only works once initView has run.
		parameterTV = (TextView) view.findViewById(R.id.parameter);
		
	}
	
	/**
	 * Only indexes 0 and 1 set a header; any other value leaves the text unchanged.
	 */
	void showResultsHeader(View view, int whichView){
		TextView trainingHeader = (TextView) view.findViewById(R.id.trainingResultsHeader);
		switch(whichView){
		case 0:
			trainingHeader.setText(R.string.overview);
			break;
		case 1:
			trainingHeader.setText(R.string.detail);
			break;			
		}
	}
	
	/**
	 * Exactly one of four panels is shown, chosen in priority order: a planned camp, then being on
	 * camp, then being allowed to plan, otherwise the cannot-go message. The bottom view appears
	 * only in the planning state.
	 */
	private void initTrainingCampView(final View view){
		LinearLayout cannotGoToTrainingCamp = (LinearLayout) view.findViewById(R.id.cannotGoToTrainingCampLL);
		LinearLayout onTrainingCamp = (LinearLayout) view.findViewById(R.id.onTrainingCampLL);
		LinearLayout trainingCampPlanned = (LinearLayout) view.findViewById(R.id.trainingCampPlannedLL);
		ScrollView trainingCampPlanning = (ScrollView) view.findViewById(R.id.trainingCampPlanning);
		RelativeLayout bottomView = (RelativeLayout) view.findViewById(R.id.bottomView);
		
		if(ud.getTraining().isCampPlanned()){
			cannotGoToTrainingCamp.setVisibility(View.GONE);
			onTrainingCamp.setVisibility(View.GONE);
			trainingCampPlanned.setVisibility(View.VISIBLE);
			trainingCampPlanning.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
			
			TextView trainingCampPlannedTV = (TextView) view.findViewById(R.id.trainingCampPlannedTV);
			// The country's name comes from a string resource named after the country code,
			// followed by the planned begin and end dates in parentheses.
			trainingCampPlannedTV.setText(getString(R.string.trainingCampPlanned)+"\n("+
					getString(getResources().getIdentifier(ud.getTraining().getCampPlanned().
							getCountry().getCode(), "string", getActivity().getPackageName()))
							+", "+ud.getTraining().getCampBeginDate()+"-"+
							 ud.getTraining().getCampEndDate()+")");
		}else{			
			if(ud.getTraining().isOnCamp()){			
				cannotGoToTrainingCamp.setVisibility(View.GONE);
				onTrainingCamp.setVisibility(View.VISIBLE);
				trainingCampPlanned.setVisibility(View.GONE);
				trainingCampPlanning.setVisibility(View.GONE);
				bottomView.setVisibility(View.GONE);
				
				TextView onTrainingCampTV = (TextView) view.findViewById(R.id.onTrainingCamp);
				// The format string receives the raw country code and the camp end date.
				onTrainingCampTV.setText(String.format(getActivity()
						.getString(R.string.onTrainingCamp), ud.getTraining()
								.getCurrentCamp().getCountry().getCode(), 
									ud.getTraining().getCampEndDate()));
			}else{
				// Eligibility depends on friendlies, competitions, the chosen team and the current
				// time.
				if(ud.getTraining().canGoOnCamp(ud.getFriendlies(), 
						ud.getCompetitions(), ud.getChosenTeam(), ud.getTime())){		
					cannotGoToTrainingCamp.setVisibility(View.GONE);
					onTrainingCamp.setVisibility(View.GONE);
					trainingCampPlanned.setVisibility(View.GONE);
					trainingCampPlanning.setVisibility(View.VISIBLE);
					bottomView.setVisibility(View.VISIBLE);
					
					// These two views are looked up before the spinners are built, because spinner
					// selection listeners call addNotes, which writes into them.
					campCost = (TextView) view.findViewById(R.id.costOfCamp);
					campWeatherConditions = (TextView) view.findViewById(R.id.weatherConditions);
					
					// The departure spinner must come first: the return spinner is built from the
					// first departure date, so the departure list must hold at least one entry.
					initDepartureDateSpinner(view);
					initReturnDateSpinner(view, departureDateList.get(0));
					initCampPlacesSpinner(view);		
					initFriendliesSpinner(view);
					
					okButton = (Button) view.findViewById(R.id.ok);
					// Confirming copies the three selected values into the training object, then
					// optionally arranges friendlies, books the cost and redraws the panel.
					okButton.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							ud.getTraining().setCampPlanned(campPlaces.get(campPlaceSpinner.
									getSelectedItemPosition()));
							ud.getTraining().setCampBeginDate(departureDateList.get(departureDateSpinner.getSelectedItemPosition()));
							ud.getTraining().setCampEndDate(returnDateList.get(returnDateSpinner.getSelectedItemPosition()));
							
							// Position 0 of the friendlies spinner is "yes".
							if(playFriendliesSpinner.getSelectedItemPosition() == 0){
								// Teams from the camp country are sorted out first; the chosen
								// team is skipped by reference, and a team counts as similar when
								// its skill differs by less than 2, so skills 5 and 6.5 qualify
								// but 5 and 7 do not.
								List<Team> campPlaceTeams = ud.getTraining().getCampPlanned().getCountry().getAllTeams();
								List<Team> similarSkillTeams = new ArrayList<Team>();
								for(Team team : campPlaceTeams){
									if(team != ud.getChosenTeam()){
										if(2 > Math.abs(team.getSkill()-ud.getChosenTeam().getSkill()))
											similarSkillTeams.add(team);
									}
								}
								List<Team> arrangedTeams = new ArrayList<Team>();
								// The calendar walks backward from the end date one day per step,
								// for as many steps as the camp lasts in days.
								int diff = calculateNumberOfDays();
								GregorianCalendar gc = Time.getCalendar(ud.getTraining().getCampEndDate());
								for(int k=0;k!=diff;k++){
										// The day is subtracted before the date is read, so step 0
										// is the day before the end date.
										gc.add(GregorianCalendar.DAY_OF_YEAR, -1);
										String date = ud.getTime().getDateString(gc);
										// Only steps 1, 4, 7 and so on can hold a match; with an
										// end on the 10th and 7 days, matches may fall on the 8th
										// and the 5th.
										if(k%3==1){
											// A team qualifies if it has no friendly yet from this
											// booking and the date is among its available friendly
											// dates.
											List<Team> potentialFriendlyRivals = new ArrayList<Team>();

											for(Team team : similarSkillTeams){
												if(!arrangedTeams.contains(team)){
													if(ud.getFriendlies().getAvailableDatesForFriendlyMatches(ud.getCompetitions(), 
															ud.getChosenTeam(), team, ud.getTime(), 30).contains(date)){
														potentialFriendlyRivals.add(team);
													}
												}
											}
											// When no similar-skill team is free that day, any
											// free team of the camp country may be chosen, which
											// can include the chosen team itself.
											if(potentialFriendlyRivals.isEmpty()){
												for(Team team : campPlaceTeams){
													if(!arrangedTeams.contains(team)){
														if(ud.getFriendlies().getAvailableDatesForFriendlyMatches(ud.getCompetitions(), 
																ud.getChosenTeam(), team, ud.getTime(), 30).contains(date)){
															potentialFriendlyRivals.add(team);
														}
													}
												}
											}
											// The rival is drawn at random and recorded in
											// arrangedTeams, so no team is picked twice in one
											// booking.
											if(!potentialFriendlyRivals.isEmpty()){						
												Random random = new Random();
												
												Team rival = potentialFriendlyRivals.
														get(random.nextInt(potentialFriendlyRivals.size()));
												arrangedTeams.add(rival);
												
												//generowanie drużyny, jeśli postanowiłeś spojrzeć do bazy danych a nie wygenerowałeś drużyny
												if(rival.getPlayers().size()<15){
													// Players are generated for that one team only,
													// using the current time and the world's edited-data
													// settings.
													PlayerGenerator pg = new PlayerGenerator(getActivity());
													List<Team> teamsToGeneratePlayers = new ArrayList<Team>();
													teamsToGeneratePlayers.add(rival);
													pg.generatePlayers(teamsToGeneratePlayers, ud.getTime(), ud.getChosenTeam(), null, 
															ud.getWorld().getEditedData(), ud.isUseEditedData());
												}
												
												// The camp-country rival is the home side and the
												// user's team plays away, on the date from this
												// step.
												Match friendlyMatch = new Match();
												friendlyMatch.setHomeTeam(rival);
												friendlyMatch.setAwayTeam(ud.getChosenTeam());
												friendlyMatch.setDate(date);
												ud.getFriendlies().getCurrentFriendlyMatches().add(friendlyMatch);
											}
										}
									}
							}			
							// The cost is booked negative and unscaled; the currency modifier only
							// affects the figure shown by addNotes.
							ud.getFinances().add(new FinanceItem(ud.getTime().
									getCurrentDateString(), calculateCampCost()*-1, 
									"trainingCamp"));			
							
							// Rebuilds the panel from the updated training object so the view
							// shows the new camp state.
							initTrainingCampView(view);
						}						
					});
				}else{
					cannotGoToTrainingCamp.setVisibility(View.VISIBLE);
					onTrainingCamp.setVisibility(View.GONE);
					trainingCampPlanned.setVisibility(View.GONE);
					trainingCampPlanning.setVisibility(View.GONE);
					bottomView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Two fixed items, yes at 0 and no at 1; both arrows cycle through them and wrap around.
	 */
	private void initFriendliesSpinner(View view){
		playFriendliesSpinner = (Spinner) view.findViewById(R.id.playFriendlyMatchesSpinner);
		friendliesList = Arrays.asList(new String[] {getString(R.string.yes), getString(R.string.no)});		 
		final ArrayAdapter<String> friendliesAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_small, friendliesList);
		friendliesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		playFriendliesSpinner.setAdapter(friendliesAdapter);
		
		arrowLeft5 = (Button) view.findViewById(R.id.arrowLeft5);
		arrowRight5 = (Button) view.findViewById(R.id.arrowRight5);
		arrowLeft5.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Stepping left from the first item wraps to the last.
				if(playFriendliesSpinner.getSelectedItemPosition()-1 >= 0){
					playFriendliesSpinner.setSelection(playFriendliesSpinner.getSelectedItemPosition()-1, true);
				}else{
					playFriendliesSpinner.setSelection(playFriendliesSpinner.getCount()-1, true);
				}	
			}
			
		});
		
		arrowRight5.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Stepping right past the last item wraps to the first.
				if(playFriendliesSpinner.getSelectedItemPosition()+1 < playFriendliesSpinner.getCount()){
					playFriendliesSpinner.setSelection(playFriendliesSpinner.getSelectedItemPosition()+1, true);
				}else{
					playFriendliesSpinner.setSelection(0, true);
				}
				
			}
			
		});
	}
	
	/**
	 * The camp offer is a fixed list of 28 country codes, added in this order, which is also the
	 * spinner order.
	 */
	private void initCampPlacesSpinner(final View view){
		List<Country> countries = new ArrayList<Country>();
		countries.add(ud.getWorld().getCountryByCode("ESP"));
		countries.add(ud.getWorld().getCountryByCode("GER"));
		countries.add(ud.getWorld().getCountryByCode("TUR"));
		countries.add(ud.getWorld().getCountryByCode("POL"));
		countries.add(ud.getWorld().getCountryByCode("POR"));
		countries.add(ud.getWorld().getCountryByCode("ITA"));
		countries.add(ud.getWorld().getCountryByCode("FRA"));
		countries.add(ud.getWorld().getCountryByCode("NED"));
		countries.add(ud.getWorld().getCountryByCode("CRO"));
		countries.add(ud.getWorld().getCountryByCode("CZE"));
		countries.add(ud.getWorld().getCountryByCode("SVK"));
		countries.add(ud.getWorld().getCountryByCode("GRE"));
		countries.add(ud.getWorld().getCountryByCode("BUL"));
		countries.add(ud.getWorld().getCountryByCode("CYP"));
		countries.add(ud.getWorld().getCountryByCode("AUS"));
		countries.add(ud.getWorld().getCountryByCode("CHN"));
		countries.add(ud.getWorld().getCountryByCode("JPN"));
		countries.add(ud.getWorld().getCountryByCode("IDN"));
		countries.add(ud.getWorld().getCountryByCode("MAS"));
		countries.add(ud.getWorld().getCountryByCode("USA"));
		countries.add(ud.getWorld().getCountryByCode("BRA"));
		countries.add(ud.getWorld().getCountryByCode("ARG"));
		countries.add(ud.getWorld().getCountryByCode("MEX"));
		countries.add(ud.getWorld().getCountryByCode("EGY"));
		countries.add(ud.getWorld().getCountryByCode("TUN"));
		countries.add(ud.getWorld().getCountryByCode("MAR"));
		countries.add(ud.getWorld().getCountryByCode("ALG"));
		countries.add(ud.getWorld().getCountryByCode("RSA"));
		
		// Each country becomes a CampPlace built with the current game time; places are appended
		// to campPlaces.
		for(Country country : countries){
			campPlaces.add(new CampPlace(country, ud.getTime()));
		}
		
		campPlaceSpinner = (Spinner) view.findViewById(R.id.placeOfCampSpinner);
		List<String> countriesStr = new ArrayList<String>();
		
		for(CampPlace cp : campPlaces){
			countriesStr.add(cp.getCountry().getCode());
		}
		
		// The adapter receives only the country codes, in the same order as campPlaces.
		String[] countriesTab = countriesStr.toArray(new String[countriesStr.size()]);
		CountrySpinnerAdapter countrySpinnerAdapter = new 
				CountrySpinnerAdapter(getActivity(), R.layout.spinner_country_row, countriesTab, false);
		
		campPlaceSpinner.setAdapter(countrySpinnerAdapter);
		// Any change of place recomputes the weather and cost shown below.
		campPlaceSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				addNotes(view);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}			
		});
		// The spinner starts on the first place and is disabled, so the place is changed only with
		// the arrows, which wrap at both ends.
		campPlaceSpinner.setSelection(0);
		campPlaceSpinner.setEnabled(false);
		
		arrowLeft4 = (Button) view.findViewById(R.id.arrowLeft4);
		arrowRight4 = (Button) view.findViewById(R.id.arrowRight4);
		arrowLeft4.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Stepping left from the first place wraps to the last one.
				if(campPlaceSpinner.getSelectedItemPosition()-1 >= 0){
					campPlaceSpinner.setSelection(campPlaceSpinner.getSelectedItemPosition()-1, true);
				}else{
					campPlaceSpinner.setSelection(campPlaceSpinner.getCount()-1, true);
				}	
			}
			
		});
		
		arrowRight4.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Stepping right from the last place wraps back to the first.
				if(campPlaceSpinner.getSelectedItemPosition()+1 < campPlaceSpinner.getCount()){
					campPlaceSpinner.setSelection(campPlaceSpinner.getSelectedItemPosition()+1, true);
				}else{
					campPlaceSpinner.setSelection(0, true);
				}
				
			}
			
		});	
	}
	
	/**
	 * Candidate start dates come from the training object for the current friendlies,
	 * competitions, team and time; the first one is preselected.
	 */
	private void initDepartureDateSpinner(final View view){
		departureDateList = ud.getTraining().getPossibleCampStartDates(ud.getFriendlies(),
				ud.getCompetitions(), ud.getChosenTeam(), ud.getTime());

		ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_small, departureDateList);
		dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		departureDateSpinner = (Spinner) view.findViewById(R.id.departureDateSpinner);		
		departureDateSpinner.setAdapter(dateAdapter);
		departureDateSpinner.setSelection(0, true);
		
		arrowLeft2 = (Button) view.findViewById(R.id.arrowLeft2);
		arrowRight2 = (Button) view.findViewById(R.id.arrowRight2);
		
		// With a single date both arrows are disabled; otherwise both stay active, because
		// stepping wraps around.
		if(departureDateSpinner.getCount() == 1){
			disableRightButton(arrowRight2);
			disableLeftButton(arrowLeft2);
		}else{
			enableLeftButton(arrowLeft2);
			enableRightButton(arrowRight2);
		}
		// Disabled so the user changes the date only through the arrows.
		departureDateSpinner.setEnabled(false);		
		
		// A new departure date rebuilds the whole return-date spinner for that date, then
		// refreshes the notes.
		departureDateSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				initReturnDateSpinner(view, departureDateList.get(position));
				addNotes(view);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
			
		});
		
		arrowLeft2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Stepping left from the first date wraps to the last.
				if(departureDateSpinner.getSelectedItemPosition()-1 >= 0){
					departureDateSpinner.setSelection(departureDateSpinner.getSelectedItemPosition()-1, true);
				}else{
					departureDateSpinner.setSelection(departureDateSpinner.getCount()-1, true);
				}	
			}
			
		});
		
		arrowRight2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Stepping right from the last date wraps back to the first.
				if(departureDateSpinner.getSelectedItemPosition()+1 < departureDateSpinner.getCount()){
					departureDateSpinner.setSelection(departureDateSpinner.getSelectedItemPosition()+1, true);
				}else{
					departureDateSpinner.setSelection(0, true);
				}
				
			}
			
		});		
	}
	
	/**
	 * Weather is shown as the raw value of the selected place; the cost is scaled by the modifier
	 * and cast to long, which truncates, so a cost of 30 with a modifier of 4.3 shows 129.
	 */
	protected void addNotes(View view){
		campWeatherConditions.setText(campPlaces.get(campPlaceSpinner.getSelectedItemPosition()).getWeather()+"");
		campCost.setText(MoneyHelper.format((long) (calculateCampCost()*modifier), currency));
	}
	
	/**
	 * The day count depends on both date spinners, so both must be built before this is called.
	 */
	private int calculateNumberOfDays(){
		String departureDate = departureDateList.get(departureDateSpinner.getSelectedItemPosition());
		String returnDate = returnDateList.get(returnDateSpinner.getSelectedItemPosition());
		return ud.getTime().getDifferenceBetweenDates(departureDate, returnDate);
	}
	
	/**
	 * Uses the selected place's country as the destination and the chosen team's country as the
	 * origin.
	 */
	private int calculateCampCost(){
		int diff = calculateNumberOfDays();
		return calculateCost(diff, campPlaces.get(campPlaceSpinner.getSelectedItemPosition()).getCountry(),
				ud.getChosenTeam().getCountry());
	}
	
	/**
	 * The price is a per-day stay rate for the destination plus a travel charge chosen by the
	 * origin's continent. For example, a European team going from Poland to Spain for 10 days pays
	 * 10 × 4 = 40 plus 20, a total of 60.
	 */
	private int calculateCost(int diff, Country country, Country playerCountry){
		String[] tab1 = {"AUS", "CHN", "USA", "RSA"};
		String[] tab2 = {"ESP", "GER", "POR", "ITA", "FRA", "NED", "CRO", "GRE", "JPN", "BRA", "ARG", "MEX"};
		String[] tab3 = {"TUR", "POL", "CZE", "SVK", "BUL", "CYP", "IDN", "MAS", "EGY", "TUN", "MAR", "ALG"};
		// Stay rate per day: 6 for the first group, 4 for the second, and 2 for everything else,
		// including the third group.
		int price;
		
		//obliczanie ceny za samo przebywanie na wybranym obozie treningowym   
		if(Arrays.asList(tab1).contains(country.getCode())){			
			price = diff*6;
		}else if(Arrays.asList(tab2).contains(country.getCode())){			
			price = diff*4;
		}else{			
			price = diff*2;
		}			
		
		//obliczanie ceny zalezne od dystansu pokonanego przez zawodnika
		String[] tab11 = {"AUS"};	
		// Destination groups for the travel charge: Australia, South Africa, East and Southeast
		// Asia, Europe with the Mediterranean, South America, and North America.
		String[] tab22 = {"RSA"};
		String[] tab33 = {"CHN", "JPN", "IDN", "MAS"};
		String[] tab44 = {"ESP", "GER","POR", "ITA", "FRA", "NED", "CRO", "GRE", "TUR", "POL", 
				"CZE", "SVK", "BUL", "CYP", "EGY", "TUN", "MAR", "ALG"};
		String[] tab55 = {"BRA", "ARG"};
		String[] tab66 = {"USA", "MEX"};
		
		// Any team camping in its own country pays 5. A European team pays 20 for a destination in
		// the large European and Mediterranean group, and 50 for anywhere else.
		if(playerCountry.getContinent().getCode().equals("europe")){
			if(playerCountry.equals(country)){
				price += 5;
			}else if(Arrays.asList(tab44).contains(country.getCode())){
				price += 20;
			}else{
				price += 50;
			}
		}else if(playerCountry.getContinent().getCode().equals("africa")){
			// For an African team the European and Mediterranean group is checked before South
			// Africa, so a camp in Tunisia adds 20 and one in South Africa adds 30.
			if(playerCountry.equals(country)){
				price += 5;
			}else if(Arrays.asList(tab44).contains(country.getCode())){
				price += 20;
			}else if(Arrays.asList(tab22).contains(country.getCode())){
				price += 30;
			}else{
				price += 50;
			}
		}else if(playerCountry.getContinent().getCode().equals("south_america")){
			// A South American team pays 15 for Brazil or Argentina, 25 for the USA or Mexico, and
			// 50 otherwise.
			if(playerCountry.equals(country)){
				price += 5;
			}else if(Arrays.asList(tab55).contains(country.getCode())){
				price += 15;
			}else if(Arrays.asList(tab66).contains(country.getCode())){
				price += 25;
			}else{
				price += 50;
			}
		}else if(playerCountry.getContinent().getCode().equals("north_america")){
			// A North American team gets the same steps mirrored: 15 for the USA or Mexico, 25 for
			// Brazil or Argentina.
			if(playerCountry.equals(country)){
				price += 5;
			}else if(Arrays.asList(tab66).contains(country.getCode())){
				price += 15;
			}else if(Arrays.asList(tab55).contains(country.getCode())){
				price += 25;
			}else{
				price += 50;
			}
		}else if(playerCountry.getContinent().getCode().equals("asia")){
			// An Asian team pays 15 for the Asian group, 25 for Australia and 50 otherwise; a
			// Japanese team camping in China adds 15.
			if(playerCountry.equals(country)){
				price += 5;
			}else if(Arrays.asList(tab33).contains(country.getCode())){
				price += 15;
			}else if(Arrays.asList(tab11).contains(country.getCode())){
				price += 25;
			}else{
				price += 50;
			}
		}else if(playerCountry.getContinent().getCode().equals("oceania")){
			// An Oceanian team pays 15 for Australia and 25 for the Asian group. An origin
			// continent matching none of the six codes adds no travel charge.
			if(playerCountry.equals(country)){
				price += 5;
			}else if(Arrays.asList(tab11).contains(country.getCode())){
				price += 15;
			}else if(Arrays.asList(tab33).contains(country.getCode())){
				price += 25;
			}else{
				price += 50;
			}
		}
		return price;
	}
	
	/**
	 * Candidate end dates are computed from the current time, the departure date and the team's
	 * friendly-match dates, passing null for the opponent.
	 */
	private void initReturnDateSpinner(final View view, String departureDate){			
		returnDateList = ud.getTraining().getPossibleCampEndDates(ud.getTime(), departureDate, ud.getFriendlies().
				getAvailableDatesForFriendlyMatches(ud.getCompetitions(), ud.getChosenTeam(), null,
						ud.getTime(), 30));
		
		// The first four candidates are dropped, so the earliest return offered is the fifth
		// candidate.
		for(int i=0;i<4;i++){
			returnDateList.remove(0);
		}
		
		// A new adapter, listener and arrow handlers are attached every time the departure date
		// changes; the first return date is preselected.
		ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_small, returnDateList);
		dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		returnDateSpinner = (Spinner) view.findViewById(R.id.returnDateSpinner);		
		returnDateSpinner.setAdapter(dateAdapter);
		returnDateSpinner.setSelection(0, true);	
		
		arrowLeft3 = (Button) view.findViewById(R.id.arrowLeft3);
		arrowRight3 = (Button) view.findViewById(R.id.arrowRight3);
		
		// A single return date disables both arrows; otherwise both stay active, because stepping
		// wraps.
		if(returnDateSpinner.getCount() == 1){
			disableRightButton(arrowRight3);
			disableLeftButton(arrowLeft3);
		}else{
			enableLeftButton(arrowLeft3);
			enableRightButton(arrowRight3);
		}		
		returnDateSpinner.setEnabled(false);
		
		// A change of return date alters the day count, so the cost is recomputed.
		returnDateSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				addNotes(view);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
			
		});
		
		arrowLeft3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Stepping left from the first return date wraps to the last.
				if(returnDateSpinner.getSelectedItemPosition()-1 >= 0){
					returnDateSpinner.setSelection(returnDateSpinner.getSelectedItemPosition()-1, true);
				}else{
					returnDateSpinner.setSelection(returnDateSpinner.getCount()-1, true);
				}	
			}
			
		});
		
		arrowRight3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Stepping right from the last return date wraps back to the first.
				if(returnDateSpinner.getSelectedItemPosition()+1 < returnDateSpinner.getCount()){
					returnDateSpinner.setSelection(returnDateSpinner.getSelectedItemPosition()+1, true);
				}else{
					returnDateSpinner.setSelection(0, true);
				}
				
			}
			
		});		
	}
	
	/**
	 * Each training result becomes a row map; skills are shown with the string resource named
	 * after them, except "overall", which is shown as stored.
	 */
	private void showTrainingResults(View view){
		List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
		for(TrainingResult tr: ud.getTraining().getTrainingResults()){
			Map<String,Object> map=new HashMap<String,Object>();
			map.put("name", tr.getPlayerName());
            map.put("date", tr.getDate());
            if(!tr.getSkill().equals("overall")){
            	map.put("what", getActivity().getString(getActivity().getResources()
            			.getIdentifier(tr.getSkill(), "string", getActivity().getPackageName())));
            }else{
            	map.put("what", tr.getSkill());
            }
            map.put("result", tr.getResult());  
            resultList.add(map);
		}
		
		// Dates are compared as strings and the sign is flipped, so rows run from the greatest
		// date string down.
		Collections.sort(resultList, new Comparator(){

			public int compare(Object object1, Object object2) {
				Map<String, Object> p1 = (Map<String, Object>) object1;
				Map<String, Object> p2 = (Map<String, Object>) object2;
				return p1.get("date").toString().compareTo(p2.get("date").toString())*-1;
			}			
		});
		
		ListView trainingResultsListView = (ListView) view.findViewById(R.id.trainingResults);
		TextView noResultsTV = (TextView) view.findViewById(R.id.noResults);
		
		// Only one of the two views is made visible here: the no-results text when there are no
		// results, otherwise the list.
		if(ud.getTraining().getTrainingResults().isEmpty()){
			noResultsTV.setVisibility(View.VISIBLE);
		}else{
			trainingResultsListView.setVisibility(View.VISIBLE);
		}
		
		// The adapter gets the sorted maps, not the TrainingResult objects.
		TrainingResultAdapter trainingResultAdapter = new TrainingResultAdapter(getActivity(), 0, resultList);
		trainingResultAdapter.setNotifyOnChange(true);
		trainingResultsListView.setAdapter(trainingResultAdapter);     
	}
	
	/**
	 * Pages 0 to 2 of the settings flipper have headers; the help button appears only on the camp
	 * page.
	 */
	void showHeader(View view, int whichView){
		TextView trainingHeader = (TextView) view.findViewById(R.id.trainingHeader);
		Button helpHeader = (Button) view.findViewById(R.id.helpHeader);
		switch(whichView){
		case 0:
			trainingHeader.setText(R.string.trainingSettings);
			helpHeader.setVisibility(View.GONE);
			break;
		case 1:
			trainingHeader.setText(R.string.trainingCamps);
			helpHeader.setVisibility(View.VISIBLE);
			// A fresh listener is set each time the camp page is shown, replacing the previous
			// one.
			helpHeader.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// The help dialog has no title bar and shows the assistant face chosen for the
					// chosen team's country, above the camp info text.
					Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_help);
					ImageView face = (ImageView) dialog.findViewById(R.id.face);
					face.setBackgroundResource(ResourceHelper.
							getAssistantFaceResource(ud.getChosenTeam().getCountry()));
					TextView tv = (TextView) dialog.findViewById(R.id.help);
					tv.setText(R.string.trainingCampInfo);
					dialog.show();					
				}				
			});
			break;
		case 2:
			trainingHeader.setText(R.string.trainingResults);
			helpHeader.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Sorts the chosen team's player list in place, then builds one row per player with current
	 * attributes and the summed training gains for each.
	 */
	public void showOverviewTrainingResults(final View view){
		List<Map<String, Object>> squadList = new ArrayList<Map<String, Object>>();
    	
    	int i=0;
    	
    	// The sort changes the team's own list, so every other reader of getPlayers sees this
    	// order too.
    	Collections.sort(ud.getChosenTeam().getPlayers(), new Comparator(){ 
			public int compare(Object object1, Object object2) {
				Player p1 = (Player) object1;
				Player p2 = (Player) object2;
				// Orders by the ordinal of the first position; ties return 0, and Collections.sort
				// is stable, so equal positions keep their previous order.
				return p1.getFirstPosition().ordinal() > p2.getFirstPosition().ordinal() ? 1 : 
					(p1.getFirstPosition().ordinal() < p2.getFirstPosition().ordinal() ) ? -1 : 0;
			}	
		});
    	
    	for(Player player:ud.getChosenTeam().getPlayers()){ 
    		int diffSkill = 0, diffAgility = 0, diffCharisma = 0, diffCrossing = 0, 
    				diffGoalkeeping = 0, diffHeading = 0, diffPassing = 0, diffShooting = 0,
    				diffStrength = 0, diffTackling = 0, diffTechnique = 0;
    		
    		// Results are matched to a player by name; the "overall" skill is added into
    		// diffSkill, and each other known skill into its own sum.
    		for(TrainingResult tr:ud.getTraining().getTrainingResults()){
    			if(tr.getPlayerName().equals(player.getName())){
        			if(tr.getSkill().equals("overall")){
    					diffSkill += tr.getResult();
    				}        		
    				if(tr.getSkill().equals("agility")){
        				diffAgility += tr.getResult();
        			}
        			if(tr.getSkill().equals("charisma")){
        				diffCharisma += tr.getResult();
        			}
        			if(tr.getSkill().equals("crossing")){
        				diffCrossing += tr.getResult();
        			}
        			if(tr.getSkill().equals("goalkeeping")){
        				diffGoalkeeping += tr.getResult();
        			}
        			if(tr.getSkill().equals("heading")){
        				diffHeading += tr.getResult();
        			}
        			if(tr.getSkill().equals("passing")){
        				diffPassing += tr.getResult();
        			}
        			if(tr.getSkill().equals("shooting")){
        				diffShooting += tr.getResult();
        			}
        			if(tr.getSkill().equals("strength")){
        				diffStrength += tr.getResult();
        			}
        			if(tr.getSkill().equals("tackling")){
        				diffTackling += tr.getResult();
        			}
        			if(tr.getSkill().equals("technique")){
        				diffTechnique += tr.getResult();
        			}
        		}
    		}    		
    		
    		Map<String,Object> map=new HashMap<String,Object>();
    		player.getName();
    		// nr is the player's index after sorting, starting at 0.
    		map.put("nr", i);
    		map.put("position", player.getFirstPosition().name());
            map.put("name", player.getName());
            map.put("skill", player.getSkill());
            map.put("agility", player.getAgility());
            map.put("charisma", player.getCharisma());
            map.put("crossing", player.getCrossing());
            map.put("goalkeeping", player.getGoalkeeping());
            map.put("heading", player.getHeading());
            map.put("passing", player.getPassing());
            map.put("shooting", player.getShooting());
            map.put("strength", player.getStrength());
            map.put("tackling", player.getTackling());
            map.put("technique", player.getTechnique());
            
            map.put("diffSkill", diffSkill);
            map.put("diffAgility", diffAgility);
            map.put("diffCharisma", diffCharisma);
            map.put("diffCrossing", diffCrossing);
            map.put("diffGoalkeeping", diffGoalkeeping);
            map.put("diffHeading", diffHeading);
            map.put("diffPassing", diffPassing);
            map.put("diffShooting", diffShooting);
            map.put("diffStrength", diffStrength);
            map.put("diffTackling", diffTackling);
            map.put("diffTechnique", diffTechnique);            
            
            // The flag resource is looked up by the nationality lowercased with English rules, so
            // "POL" becomes "pol", and wrapped in an android.resource URI.
            map.put("nation", Uri.parse("android.resource://pl.telderix.truefootball3/" +
            		getResources().getIdentifier(player.getNationality().toLowerCase
                			(new Locale("en")), "drawable", getActivity().getPackageName())));
            map.put("age", player.getAge());
            // The edited flag is stored as the string "true" or "false".
            map.put("edited", player.isEdited()+"");
            i++;
            squadList.add(map);
    	}
    	ListView squad = (ListView) view.findViewById(R.id.overviewResultsLV);
    	// The adapter is given this fragment along with the rows and a true flag.
    	overviewResultsAdapter = new OverviewResultsAdapter
    			(getActivity(), 0, squadList, this, true);
    	squad.setAdapter(overviewResultsAdapter);  
	}
	
	/**
	 * The index must lie between 0 and 10; for example, 1 shows the agility label.
	 */
	public void showParameter(int showedParameter){
		parameterTV.setText(getActivity().getString(parameters[showedParameter]));
	}
	
	/**
	 * A disabled arrow loses its drawable as well as its click handling; the left and right
	 * versions do the same.
	 */
	void disableLeftButton(Button button){
		button.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null );
		button.setEnabled(false);
	}
	
	/**
	 * Enabling restores the arrow image on the side the button points to.
	 */
	void enableLeftButton(Button button){
		button.setCompoundDrawablesWithIntrinsicBounds( getResources().
				getDrawable(R.drawable.arrow_left), null, null, null);
		button.setEnabled(true);
	}
	
	void disableRightButton(Button button){
		button.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
		button.setEnabled(false);
	}
	
	void enableRightButton(Button button){
		button.setCompoundDrawablesWithIntrinsicBounds( null, null, 
				getResources().getDrawable(R.drawable.arrow_right), null);
		button.setEnabled(true);
	}
	
}
