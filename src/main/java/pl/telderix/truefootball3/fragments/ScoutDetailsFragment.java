/*
 * Shows one scout's profile, their current scouting assignment or a form to create one, and every
 * player that scout has recommended. onCreateView reads the currency modifier and name from
 * settings and takes the UserData application object before initView runs, because every money
 * label and the assignment dialog use those fields. initCurrentAssignment shows either the
 * assignment panel or the no-assignment panel with its dialog. Confirming the dialog assigns the
 * scout, books the cost as a negative finance entry and calls initCurrentAssignment again on the
 * same view, which switches panels and reloads the recommendations. showPlayerInfo turns a list
 * row index back into a player through the recommendations field.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.DefaultSpinnerAdapter;
import pl.telderix.truefootball3.adapters.RecommendationsAdapter;
import pl.telderix.truefootball3.dialogs.PlayerInfoDialog;
import pl.telderix.truefootball3.helpers.ColorHelper;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.Continent;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.Scout;
import pl.telderix.truefootball3.objects.ScoutAssignment;
import pl.telderix.truefootball3.objects.ScoutRecommendation;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.Zone;

public class ScoutDetailsFragment extends Fragment implements IPreviewFragment {

	/**
	 * Scout whose details are shown; passed in through the constructor rather than through
	 * fragment arguments.
	 */
	Scout scout;
	/**
	 * Rebuilt by initRecommendations in the same order as the list rows, so a row index given to
	 * showPlayerInfo selects the matching player.
	 */
	List<ScoutRecommendation> recommendations;
	UserData ud;
	/**
	 * Multiplier applied to each game money amount before formatting; default 1 when the setting
	 * is absent.
	 */
	float modifier;
	/**
	 * Currency name passed to MoneyHelper.format; default EUR when the setting is absent.
	 */
	String currency;
	/**
	 * Last player dialog opened; kept so that a tap while it is still showing does not open a
	 * second one.
	 */
	PlayerInfoDialog pid;
	
	RecommendationsAdapter recommendationsAdapter;
	
	public ScoutDetailsFragment(Scout scout) {
		this.scout = scout;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scout_details, container, false);
        // The settings must be read before initView, because the salary, the recommendation values
        // and the dialog's cost label all use modifier and currency.
        SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", Activity.MODE_PRIVATE);
        modifier = sp.getFloat("currencyModifier", 1);
        currency = sp.getString("currencyName", "EUR");
        ud = (UserData)getActivity().getApplication();
        initView(view);
		return view;
		
	}
	
	void initView(final View view) {
		
		// Details first, then the assignment panel; initCurrentAssignment ends by calling
		// initRecommendations, so the list is filled in both of its branches.
		initScoutDetails(view);
		initCurrentAssignment(view);
		
	}
	
	private void initScoutDetails(View view) {
		
		TextView scoutNameTV = (TextView) view.findViewById(R.id.scoutNameTV);
		ImageView scoutNationalityIV = (ImageView) view.findViewById(R.id.scoutNationalityIV);
		TextView scoutAgeTV = (TextView) view.findViewById(R.id.scoutAgeTV);
		TextView scoutExperienceTV = (TextView) view.findViewById(R.id.scoutExperienceTV);
		TextView scoutSalaryTV = (TextView) view.findViewById(R.id.scoutSalaryTV);
		
		
		// The flag drawable is found by name from the nationality code, lowercased with an English
		// locale so the result does not change with the device locale; code POL looks up
		// pl.telderix.truefootball3:drawable/pol.
		scoutNationalityIV.setImageResource(getResources().getIdentifier("pl.telderix.truefootball3:drawable/"
			+ scout.getNationality().getCode().toLowerCase(new Locale("en")), null, null));
		
		scoutNameTV.setText(scout.getName());
		// The int casts drop any fraction, so a value of 34.8 is shown as 34.
		scoutAgeTV.setText(""+(int)scout.getAge());
		scoutExperienceTV.setText(""+(int)scout.getExperience());
		scoutExperienceTV.setTextColor(ColorHelper.getColor(scout.getExperience()));
		// Salary times modifier, truncated to long; 2000 with modifier 4.3 is shown as 8600.
		scoutSalaryTV.setText(MoneyHelper.format((long)(scout.getMonthlySalary()*modifier), currency));
	
	}
	
	/**
	 * Picks which of the two panels is visible; it is called again from the dialog's OK button
	 * after an assignment is made.
	 */
	private void initCurrentAssignment(final View view) {
		
		if(scout.getCurrentAssignment()!=null) {

			LinearLayout currentAssignment = (LinearLayout) view.findViewById(R.id.currentAssignmentLL);
			LinearLayout noAssignment = (LinearLayout) view.findViewById(R.id.noAssignmentLL);
			currentAssignment.setVisibility(View.VISIBLE);
			noAssignment.setVisibility(View.GONE);
			
			TextView daysLeftTV = (TextView) view.findViewById(R.id.assignmentDaysLeftTV);
			TextView countriesExploredTV = (TextView) view.findViewById(R.id.assignmentCountriesExploredTV);
			TextView financingTV = (TextView) view.findViewById(R.id.assignmentFinancingTV);
			
			daysLeftTV.setText(""+scout.getCurrentAssignment().getDaysLeft());
			try {
			// The region holds a string resource id (set from getIdentifier in the dialog), so
			// setText looks up the zone name; an exception here is swallowed and leaves the label
			// unchanged.
			countriesExploredTV.setText(scout.getCurrentAssignment().getRegion());
			} catch(Exception e){}
			financingTV.setText((int)scout.getCurrentAssignment().getFinancing()+"%");
		
		} else {
			
			LinearLayout currentAssignment = (LinearLayout) view.findViewById(R.id.currentAssignmentLL);
			LinearLayout noAssignment = (LinearLayout) view.findViewById(R.id.noAssignmentLL);
			currentAssignment.setVisibility(View.GONE);
			noAssignment.setVisibility(View.VISIBLE);
			Button assignButton = (Button) view.findViewById(R.id.assign);
			
			assignButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					final Dialog dialog	= new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_new_assignment);
					
					//region selection
					//scroll keys
					final Button arrowLeft = (Button) dialog.findViewById(R.id.arrowLeft);
					final Button arrowRight = (Button) dialog.findViewById(R.id.arrowRight);

					final TextView durationDaysTV = (TextView) dialog.findViewById(R.id.durationDaysTV);
					final TextView totalCostTV = (TextView) dialog.findViewById(R.id.totalCostTV);
					// New assignment starts at 40 days and financing 50; its countries stay null
					// until a region is picked in the spinner.
					final ScoutAssignment scoutAssignment = new ScoutAssignment(null, 40, (byte)50, -1);
					

					final Spinner regionSpinner = (Spinner) dialog.findViewById(R.id.regionToExplore);
					
					// Zones are gathered from the countries of every continent, adding each zone
					// once; contains compares with equals, so repeat zones are skipped.
					final List<Zone> regions = new ArrayList<Zone>();
					List<Continent> continents = ud.getWorld().getContinents();
					
					// collect each zone once
					for(Continent continent : continents) {
						for(Country country : continent.getCountries()) {
							if(!regions.contains(country.getZone())) {
								regions.add(country.getZone());
							}
						}
					}
					
					List<String> regionStrings = new ArrayList<String>();
					for (Zone zone : regions) {
						// Each label is the string resource named by the zone code, added in the
						// same order as regions, so a spinner position is also an index into
						// regions.
						regionStrings.add(getActivity().getString(getActivity().getResources().getIdentifier(zone.getCode(), "string", getActivity().getPackageName())));
					}
					
					String[] regionStringsTab = regionStrings.toArray(new String[regionStrings.size()]);
					
					regionSpinner.setAdapter(new DefaultSpinnerAdapter(getActivity(), R.layout.spinner_default_item, regionStringsTab));
					regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				        @Override
				        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

				        	// A fresh list replaces the countries on each selection, so countries
				        	// from a previously chosen region do not accumulate.
				        	scoutAssignment.setCountries(new ArrayList<Country>());
				        	scoutAssignment.setRegion(getActivity().getResources().getIdentifier(regions.get(position).getCode(), "string", getActivity().getPackageName()));
				        	
				        	for(Country c : regions.get(position).getCountries()) {
				        		
				        		// Countries with the code ZAN are left out of the assignment.
				        		if(!c.getCode().equals("ZAN")) {
				        			scoutAssignment.getCountries().add(c);	
				        		}
				        		
				        	}
				        	
				        	// Cost is computed for the chosen team's country, multiplied by
				        	// modifier and truncated; the same formula runs in both slider
				        	// callbacks.
				        	totalCostTV.setText(MoneyHelper.format((long)(scoutAssignment.calculateTotalCost(ud.getChosenTeam().getCountry())*modifier), currency));
				        	
				        }

				        @Override
				        public void onNothingSelected(AdapterView<?> parentView) {}
				        
				    });
					
					arrowLeft.setOnClickListener(new View.OnClickListener() {
					
						@Override
						public void onClick(View v) {
							
							// Left wraps around: with 5 regions, moving left from position 0
							// selects position 4.
							if(regionSpinner.getSelectedItemPosition()-1 >= 0) {
								regionSpinner.setSelection(regionSpinner.getSelectedItemPosition()-1, true);
							} else {
								regionSpinner.setSelection(regionSpinner.getCount()-1, true);
							}
							
						}
					});
					
					arrowRight.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// Right wraps around: with 5 regions, moving right from position 4
							// selects position 0.
							if(regionSpinner.getSelectedItemPosition()+1 < regionSpinner.getCount()) {
								regionSpinner.setSelection(regionSpinner.getSelectedItemPosition()+1, true);
							} else {
								regionSpinner.setSelection(0, true);
							}
							
						}
					});
					
					// Disabling the spinner leaves the arrow buttons, which call setSelection, as
					// the way to change region.
					regionSpinner.setEnabled(false);
					
					final SeekBar durationSB = (SeekBar) dialog.findViewById(R.id.duration);
					durationSB.setMax(60);
					durationSB.setProgress(scoutAssignment.getDaysLeft()-10);
					durationSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							//do nothing
						}
						
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							//do nothing
						}
						
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

							scoutAssignment.setDaysLeft(progress+10);
							durationDaysTV.setText(""+scoutAssignment.getDaysLeft());
							totalCostTV.setText(MoneyHelper.format((long)(scoutAssignment.calculateTotalCost(ud.getChosenTeam().getCountry())*modifier), currency));
							
						}
					});

					final SeekBar financingSB = (SeekBar) dialog.findViewById(R.id.financing);
					financingSB.setMax(100);
					// Progress 0..100 is used directly as financing; 100 still fits in the byte
					// cast in the callback, since a byte holds up to 127.
					financingSB.setProgress(scoutAssignment.getFinancing());
					financingSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							//do nothing
						}
						
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							//do nothing
						}
						
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

							scoutAssignment.setFinancing((byte)progress);
							totalCostTV.setText(MoneyHelper.format((long)(scoutAssignment.calculateTotalCost(ud.getChosenTeam().getCountry())*modifier), currency));
							
						}
					});
					
					durationDaysTV.setText(""+scoutAssignment.getDaysLeft());
					
					Button ok = (Button) dialog.findViewById(R.id.ok);
					ok.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The scout gets the assignment, the cost is computed again and stored
							// as a negative amount dated with the current game date, then the
							// panel is rebuilt on the fragment's view before the dialog closes.
							scout.assign(scoutAssignment);
							ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), -scoutAssignment.calculateTotalCost(ud.getChosenTeam().getCountry()), "scouting"));
							initCurrentAssignment(view);
							dialog.dismiss();
							
						}
					});
					
					Button cancel = (Button) dialog.findViewById(R.id.cancel);
					cancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Cancelling drops the unsaved assignment; nothing was assigned or
							// charged before OK.
							dialog.cancel();
						}
					});
					
					dialog.show();
					
				}
			});
					
		}
		
		initRecommendations(view);
		
	}
	
	/**
	 * Collects the current assignment's recommendations first, then those of each past assignment
	 * in order, and builds one row map per recommendation for the adapter.
	 */
	private void initRecommendations(final View view) {
		
		List<Map<String, Object>> recommendationsList = new ArrayList<Map<String, Object>>();
		//players from current and past assignments
		recommendations = new ArrayList<ScoutRecommendation>();
		
		if(scout.getCurrentAssignment() != null) {
			for(ScoutRecommendation sr : scout.getCurrentAssignment().getRecommendations()) {
				recommendations.add(sr);
			}
		}
		
		for(ScoutAssignment sa : scout.getPastAssignments()) {
			for(ScoutRecommendation sr : sa.getRecommendations()) {
				recommendations.add(sr);
			}
		}

		int i = 0;
		
		for(ScoutRecommendation sr : recommendations) {
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", sr.getPlayer().getName());
			// nr is the row's index in recommendations, the index showPlayerInfo receives.
			map.put("nr", i);
			map.put("position", sr.getPlayer().getFirstPosition().name());
			map.put("skill", sr.getPlayer().getSkill());
			// The player's value is computed with the currency modifier before formatting.
			map.put("value", MoneyHelper.format(sr.getPlayer().getValue(modifier), currency));
			
			map.put("nation", Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(sr.getPlayer().getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
			
			map.put("edited", sr.getPlayer().isEdited());
			
			// Levels 1 to 5 map to the star drawables; any other level leaves the name empty, and
			// the row gets an empty string instead of an icon.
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
		
		// With no recommendations, a placeholder text replaces the list.
		if(recommendations.isEmpty()) {
			noRecommendations.setVisibility(View.VISIBLE);
			recommendationsListView.setVisibility(View.GONE);
		} else {
			recommendationsListView.setVisibility(View.VISIBLE);
			noRecommendations.setVisibility(View.GONE);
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
