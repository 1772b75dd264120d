/*
 * Lets the user browse countries, leagues and teams with three linked spinners and arrow buttons,
 * list a team's custom players from the world's edited data, delete them, or open an editor to add
 * or change one. onCreate starts InitActivityProgressTask, which builds the world if it is missing
 * and then calls initViews on the UI thread. Choosing a country rebuilds the league and team
 * spinners, and choosing a team sets the static chosenTeam and customPlayers and rebuilds the
 * player list. onResume writes customPlayers back into the edited-players map and redraws the
 * list. On back, pending changes can be serialized to a file.
 */
package pl.telderix.truefootball3.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.CountrySpinnerAdapter;
import pl.telderix.truefootball3.adapters.CustomPlayerAdapter;
import pl.telderix.truefootball3.generators.WorldGenerator;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.objects.Continent;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.PlayerStub;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

public class EditPlayersActivity extends Activity {
		
	Spinner countrySpinner, leagueSpinner, teamSpinner;
	/**
	 * countries and leagues hold codes in the same order as the spinner rows, so a spinner
	 * position indexes straight into them.
	 */
	List<String> countries, leagues, teams;
	UserData ud;
	Button arrowLeft1, arrowLeft2, arrowLeft3, arrowRight1, arrowRight2, arrowRight3;
	
	/**
	 * Public and static so other screens can reach the selected team and its custom players;
	 * customPlayers is null when the team has no entry in the edited-players map.
	 */
	public static Team chosenTeam;
	public static List<PlayerStub> customPlayers;
	
	/**
	 * Set by a delete or an edit/add click; onBackPressed reads it to decide whether to offer
	 * saving.
	 */
	boolean unsavedChanges = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_players);
        
		// The Application object doubles as the holder of the game world used throughout this
		// screen.
		ud = (UserData) getApplication();
		
		// Views are built only in the task's onPostExecute, so the world exists before any spinner
		// reads it.
		new InitActivityProgressTask(this).execute();
	}
	
	void initViews() {
		
		findViewById(R.id.mainView).setVisibility(View.VISIBLE);
		countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
		leagueSpinner = (Spinner) findViewById(R.id.leagueSpinner);
		teamSpinner = (Spinner) findViewById(R.id.teamSpinner);
		arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
		arrowLeft2 = (Button) findViewById(R.id.arrowLeft2);
		arrowLeft3 = (Button) findViewById(R.id.arrowLeft3);
		
		arrowRight1 = (Button) findViewById(R.id.arrowRight1);
		arrowRight2 = (Button) findViewById(R.id.arrowRight2);
		arrowRight3 = (Button) findViewById(R.id.arrowRight3);
		
		// Only countries that have a team are offered, stored by code.
		countries = new ArrayList<String>();
		
		for (Continent continent : ud.getWorld().getContinents()) {
			for (Country country : continent.getCountries()) {
				if (country.hasTeam()) {
					countries.add(country.getCode());
				}	
			}
		}
		
		//Sort countries by name, not code
		Collections.sort(countries, new Comparator() {

			@Override
			public int compare(Object lhs, Object rhs) {
				String s1 = (String) lhs;
				String s2 = (String) rhs;
				return getString(getResources().getIdentifier(s1, "string", getPackageName())).compareTo(getString(getResources().getIdentifier(s2, "string", getPackageName())));
			}
		});
		
		String[] countriesTab = countries.toArray(new String[countries.size()]);
		
		countrySpinner.setAdapter(new CountrySpinnerAdapter(this, R.layout.spinner_country_row, countriesTab, false));
		countrySpinner.setSelection(0, true);
		
		// Order matters: initTeamSpinner reads leagues, which initLeagueSpinner fills for the
		// current country.
		initLeagueSpinner();
		
		initTeamSpinner();
		
		countrySpinner.setEnabled(true);
		// The league spinner cannot be opened directly; leagues change only through arrowLeft2 and
		// arrowRight2.
		leagueSpinner.setEnabled(false);
		teamSpinner.setEnabled(true);
		
		countrySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				initLeagueSpinner();
				initTeamSpinner();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
				
			}
			
		});
		
		leagueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				initTeamSpinner();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
				
			}
			
		});
		
		teamSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
							
				// Relies on the team group list being in the same name-sorted order that
				// initTeamSpinner gave the spinner, so position picks the matching Team.
				chosenTeam = ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(position);
				initCustomPlayersList();	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
				
			}
			
		});
		
		// Picks the first team up front so the player list is filled before any selection callback
		// arrives.
		chosenTeam = ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(0);
		initCustomPlayersList();
		
		arrowLeft1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Wraps around: stepping left from position 0 jumps to the last country.
				if (countrySpinner.getSelectedItemPosition()-1 >= 0) {
					countrySpinner.setSelection(countrySpinner.getSelectedItemPosition()-1, true);
				} else {
					countrySpinner.setSelection(countrySpinner.getCount()-1, true);
				}
			}
		});
		arrowLeft2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (leagueSpinner.getSelectedItemPosition()-1 >= 0) {
					leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition()-1, true);
				} else {
					leagueSpinner.setSelection(leagueSpinner.getCount()-1, true);
				}
				
				
			}
		});
		
		arrowLeft3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Steps at least once and keeps stepping while the landed team's original name
				// ends with " II". For example, from position 3, if position 2 is such a team, the
				// loop moves on to 1.
				do {
					if (teamSpinner.getSelectedItemPosition()-1 >= 0) {
						teamSpinner.setSelection(teamSpinner.getSelectedItemPosition()-1, true);
					} else {
						teamSpinner.setSelection(teamSpinner.getCount()-1, true);
					}
				} while(ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II"));
			}
		});
		
		arrowRight1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (countrySpinner.getSelectedItemPosition()+1 < countrySpinner.getCount()) {
					countrySpinner.setSelection(countrySpinner.getSelectedItemPosition()+1, true);
				} else {
					countrySpinner.setSelection(0, true);
				}
			}
		});
		
		arrowRight2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (leagueSpinner.getSelectedItemPosition()+1 < leagueSpinner.getCount()) {
					leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition()+1, true);
				} else {
					leagueSpinner.setSelection(0, true);
				}
			}
		});
		
		arrowRight3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Same skipping rule as arrowLeft3, stepping right and wrapping from the last
				// position to 0.
				do {
					if (teamSpinner.getSelectedItemPosition()+1 < teamSpinner.getCount()) {
						teamSpinner.setSelection(teamSpinner.getSelectedItemPosition()+1, true);
					} else {
						teamSpinner.setSelection(0, true);
					}
				} while(ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II"));
			}
		});
	}
	
	void initLeagueSpinner() {
		leagues = new ArrayList<String>();
		
		String selectedCountry = countries.get(countrySpinner.getSelectedItemPosition());
		
		// USA and CAN use fixed pairs of league codes instead of the country's team group keys.
		if (selectedCountry.equals("USA")) {
			leagues.add("USA_1E");
			leagues.add("USA_1W");
		} else if (selectedCountry.equals("CAN")) {
			leagues.add("CAN_1E");
			leagues.add("CAN_1W");
		} else {
			for (String league : ud.getWorld().getCountryByCode(selectedCountry).getTeamGroups().keySet()) {
				leagues.add(league);
			}
		}
		
		// Plain string order on the codes; leagueNames is built afterwards in this order so
		// display rows line up with leagues.
		Collections.sort(leagues, new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {
				String s1 = (String) o1;
				String s2 = (String) o2;
				
				return s1.compareTo(s2) < 0 ? -1 : (s1.compareTo(s2) > 0 ? 1 : 0);
			}
		});
		
		List<String> leagueNames = new ArrayList<String>();
		
		for (String league : leagues) {
			leagueNames.add(StringHelper.getNameForCompetition(league, this));
		}
		
		ArrayAdapter<String> leagueAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, leagueNames);
		leagueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		leagueSpinner.setAdapter(leagueAdapter);
		leagueSpinner.setSelection(0, false);
		
		// With a single league the arrows lose their icons; clicking them still wraps back to
		// position 0.
		if (leagues.size() == 1) {
			arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left) , null, null, null);
			arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right) , null);
		}
	}
	
	void initTeamSpinner() {
		teams = new ArrayList<String>();
		
		int selectedLeaguePosition = leagueSpinner.getSelectedItemPosition();
		
		// getSelectedItemPosition returns -1 when nothing is selected; clamping avoids an index
		// error on leagues.
		if (selectedLeaguePosition < 0) selectedLeaguePosition = 0;
		
		String selectedLeague = leagues.get(selectedLeaguePosition);
		
		List<Team> teamGroup = ud.getWorld().getTeamGroupByCode(selectedLeague);
		// Sorts the group in place by display name so team names and later position lookups share
		// one order.
		Collections.sort(teamGroup, new Comparator() {

			@Override
			public int compare(Object lhs, Object rhs) {
				Team t1 = (Team) lhs;
				Team t2 = (Team) rhs;
				
				return t1.getName().compareTo(t2.getName());
			}
		});
		
		for (Team t : teamGroup) {
			teams.add(t.getName());
		}
		
		ArrayAdapter<String> teamAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, teams);
		teamAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		teamSpinner.setAdapter(teamAdapter);
		teamSpinner.setSelection(0, true);
	}
	
	void initCustomPlayersList() {
		
		// Edited players are keyed by the team's original name, not its display name.
		customPlayers = ud.getWorld().getEditedData().getEditedPlayers().get(chosenTeam.getOriginalName());
		
		if (customPlayers != null) {
			Collections.sort(customPlayers, new Comparator<PlayerStub>() {

				@Override
				public int compare(PlayerStub lhs, PlayerStub rhs) {
					// Orders the team's custom players by their position value.
					return lhs.getPosition().compareTo(rhs.getPosition());
				}
			});
		}
		
		final Button deleteButton = (Button) findViewById(R.id.delete);
		final Button editButton = (Button) findViewById(R.id.edit);
		
		// Both buttons stay off until a row is tapped.
		deleteButton.setEnabled(false);
		editButton.setEnabled(false);
		
		final ListView customPlayersLV = (ListView) findViewById(R.id.customPlayers);
		final List<Map<String, Object>> players = new ArrayList<Map<String, Object>>();
		
		if (customPlayers != null) {
			for (PlayerStub ps : customPlayers) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", ps.getName());
				map.put("age", ps.getAge());
				map.put("skill", ps.getSkill());
				map.put("position", ps.getPosition());
				// The flag image is found by using the lower-cased nationality as a drawable name;
				// an English locale keeps lower-casing independent of the device language.
				map.put("nation", Uri.parse("android.resource://" + "pl.telderix.truefootball3" + "/" + getResources().getIdentifier(ps.getNationality().toLowerCase(new Locale("en")), "drawable", getPackageName())));
				players.add(map);
			}
		}
		
		// An extra "new player" row is always appended last, so its index is players.size()-1 and
		// customPlayers indices match all earlier rows.
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", ""+getResources().getString(R.string.newPlayer));
		map.put("position", "");
		map.put("age", "");
		map.put("skill", "");
		map.put("nation", "");
		
		
		players.add(map);
		
		final CustomPlayerAdapter customPlayerAdapter = new CustomPlayerAdapter(this, 0, players);
		
		customPlayersLV.setAdapter(customPlayerAdapter);
		customPlayersLV.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View view,
					final int position, long id) {
				
				customPlayerAdapter.setSelectedPosition(position);
				
				if (position > -1) {
					// Any row but the last is an existing player: enable delete and label the
					// second button edit. The last row turns it into add.
					if (position != players.size()-1) {
						enable(deleteButton);
						editButton.setText(R.string.edit);
						deleteButton.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								unsavedChanges = true;
								// Removing the same index from both lists keeps the rows and
								// customPlayers aligned.
								players.remove(position);
								customPlayers.remove(position);
								// The list is stored again under the team's original name so the
								// edited data reflects the deletion.
								ud.getWorld().getEditedData().getEditedPlayers().put(chosenTeam.getOriginalName(), customPlayers);
								customPlayerAdapter.notifyDataSetChanged();
								customPlayerAdapter.setSelectedPosition(-1);
								disable(deleteButton);
								disable(editButton);
							}
						});
						} else {
							disable(deleteButton);
							editButton.setText(R.string.add);
						}
					enable(editButton);
					
					editButton.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							unsavedChanges = true;
							// For the add row the index passed equals the number of existing
							// players, which is one past the last one.
							editCustomPlayer(position);
						}
					});
				}
				
			}
			
		});
		
		// Resets the label left from a previous list; the button itself stays disabled until a row
		// is tapped.
		editButton.setText(R.string.edit);
		
		
		
		
	}
	
	void disable(Button b) {
		b.setEnabled(false);
	}
	
	void enable(Button b) {
		b.setEnabled(true);
	}

	public void editCustomPlayer(int i) {
		Intent intent = new Intent(this, EditPlayerActivity.class);
		// The chosen index travels as the "id" extra; the team comes from the static chosenTeam.
		intent.putExtra("id", i);
		startActivity(intent);
	}
	
	void saveChanges() {
		File dir;
		
		// Uses a folder in the app's external files directory when external storage is mounted,
		// otherwise internal storage.
		Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

		if (isSDPresent)
		{
			dir = new File(getExternalFilesDir(null), "True Football 3");
		} else {
			dir = getFilesDir();
		}

		boolean success = true;
		// The directory is created only if absent; if that fails nothing is written.
		if (!dir.exists()) {
		    success = dir.mkdirs();
		}
		if (success) {
			try {
				File file = new File(dir, "edited_data.bin");
				FileOutputStream fos = new FileOutputStream(file);
				ObjectOutputStream os = new ObjectOutputStream(fos);
				// Writes the whole edited-data object with Java serialization; any failure is
				// logged and the screen still closes.
				os.writeObject(ud.getWorld().getEditedData());
				os.close();
			} catch (Exception e) {
				Log.e("True Football 3", "I has a error", e);
			}
		}
		
	}
	
	/**
	 * Shows an uncancellable loading dialog, builds the world in the background if needed, then
	 * closes the dialog and calls initViews.
	 */
	public class InitActivityProgressTask extends
			AsyncTask<Context, Integer, String> implements ProgressTask {

		private EditPlayersActivity activity;
		private Dialog dialog;
		private int progress = 0;

		public InitActivityProgressTask(EditPlayersActivity activity) {

			this.activity = activity;
			dialog = new Dialog(activity);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Values are increments added to a running total and capped at 100; for example 1 + 1
			// + 100 gives 102, shown as 100%.
			progress += values[0];
			if (progress > 100)
				progress = 100;
			((TextView) dialog.findViewById(R.id.loadingTV)).setText(progress
					+ "%");
			super.onProgressUpdate(values);
		}

		@Override
		public void doProgress(int value) {
			publishProgress(value);
		}

		@Override
		protected void onPreExecute() {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_loading);
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			((TextView) dialog.findViewById(R.id.loadingTV))
					.setText(R.string.loading_new_game);
			dialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Dismissal can fail, for example if the window is already gone; the error is
				// ignored so initViews still runs.
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {

			}
			initViews();
		}

		@Override
		protected String doInBackground(Context... params) {

			try {
				// A new world is generated only when there is none or it lacks edited data;
				// otherwise the existing one is kept.
				if (ud.getWorld() == null || ud.getWorld().getEditedData() == null) {
					this.doProgress(1);
					WorldGenerator wg = new WorldGenerator(activity);
					this.doProgress(1);
					// The task is passed in so the generator can report progress through
					// doProgress.
					wg.generateWorld(this);
					ud.setWorld(wg.getWorld());
				}
				// Pushes the displayed progress to 100% before onPostExecute runs.
				this.doProgress(100);
			} catch (Exception e) {

				Log.e("tag", "error", e);
			}
			return null;
		}
	}
	
	@Override
	public void onBackPressed() {
		// With pending changes a yes/no dialog appears: yes saves then finishes, no finishes
		// without saving.
		if (unsavedChanges) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_are_you_sure);

			((TextView) dialog.findViewById(R.id.content)).setText(R.string.doYouWantToSaveChanges);
			Button yes = (Button) dialog.findViewById(R.id.yes);

			yes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					saveChanges();
					dialog.dismiss();
					EditPlayersActivity.this.finish();	
				}
			});

			Button no = (Button) dialog.findViewById(R.id.no);
			no.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					dialog.dismiss();
					EditPlayersActivity.this.finish();
				}
			});

			dialog.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every return to this screen, including after the player editor. The current
		// customPlayers is stored under the team's key and the list is rebuilt so edits show up;
		// it is skipped while no team is chosen.
		if (ud.getWorld() != null && ud.getWorld().getEditedData() != null && chosenTeam != null) {
			ud.getWorld().getEditedData().getEditedPlayers().put(chosenTeam.getOriginalName(), customPlayers);
			initCustomPlayersList();
		}
		
		getWindow().setBackgroundDrawableResource(R.drawable.main_background);
	}
	
	@Override
	protected void onPause() {
	     super.onPause();
	     
	}
}
