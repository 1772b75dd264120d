/*
 * Android screen for browsing countries, leagues and teams through three linked spinners, and for
 * editing a team's display name, a league's name and a team's emblem image. On creation a loading
 * dialog runs a background task that builds the world in the application object if it is missing,
 * and only then builds the views. Picking a country rebuilds the league and team lists, picking a
 * league rebuilds the team list, and picking a team sets the static chosenTeam and redraws its
 * emblem. Team renames stay in the world's edited data until the back-press prompt serializes
 * them. League renames and emblem files are written to disk at once, in a folder chosen by whether
 * external storage is mounted.
 */
package pl.telderix.truefootball3.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.CountrySpinnerAdapter;
import pl.telderix.truefootball3.dialogs.FileDialog;
import pl.telderix.truefootball3.generators.WorldGenerator;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.objects.Continent;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

public class EditTeamsActivity extends Activity {

	/**
	 * Application object cast to UserData; it holds the world that every list, lookup and edit
	 * here reads from and writes into.
	 */
	UserData ud;

	/**
	 * Set only by a successful team rename. League renames and emblem changes go straight to disk
	 * and leave it false; onBackPressed checks it to decide whether to prompt.
	 */
	boolean unsavedChanges = false;

	/**
	 * The three spinners are chained: a country's position picks the leagues, and the league's
	 * position picks the teams.
	 */
	Spinner countrySpinner;
	Spinner leagueSpinner;
	Spinner teamSpinner;

	/**
	 * Each left/right pair steps one spinner (1 country, 2 league, 3 team) and wraps around at
	 * both ends.
	 */
	Button arrowLeft1;
	Button arrowLeft2;
	Button arrowLeft3;
	Button arrowRight1;
	Button arrowRight2;
	Button arrowRight3;

	// Country codes
	List<String> countries;
	// League codes
	List<String> leagues;
	// Team names
	List<String> teams;

	/**
	 * Static, so it is shared across instances. The team spinner listener and initViews set it;
	 * the emblem, name-edit and file-chooser code read it.
	 */
	public static Team chosenTeam;

	/**
	 * Kept as a field so the league rename handler can call notifyDataSetChanged after changing
	 * leagueNames.
	 */
	ArrayAdapter<String> leagueAdapter;

	/**
	 * Display names parallel to leagues: index i in both refers to the same competition and to
	 * spinner position i.
	 */
	List<String> leagueNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the display awake while this screen is shown.
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// requestWindowFeature must come before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_teams);

		ud = (UserData) this.getApplication();

		// Views are not wired here; the task calls initViews from onPostExecute on the UI thread,
		// once the world exists.
		new InitActivityProgressTask(this).execute();
	}

	void initViews() {
		// The main view stays hidden until loading has finished.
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

		// Collects only countries whose hasTeam() is true, in continent order, before sorting.
		countries = new ArrayList<String>();

		for (Continent con : ud.getWorld().getContinents()) {
			for (Country c : con.getCountries()) {
				if (c.hasTeam()) {
					countries.add(c.getCode());
				}
			}
		}

		// CAN and USA are forced in because initLeagueSpinner gives them fixed league codes
		// instead of reading team groups from the country.
		if (!countries.contains("CAN")) {
			countries.add("CAN");
		}

		if (!countries.contains("USA")) {
			countries.add("USA");
		}

		// sort countries alphabetically
		Collections.sort(countries, new Comparator() {
			public int compare(Object lhs, Object rhs) {
				String s1 = (String) lhs;
				String s2 = (String) rhs;

				String name1 = getString(getResources().getIdentifier(s1,
						"string", getPackageName()));
				String name2 = getString(getResources().getIdentifier(s2,
						"string", getPackageName()));

				return name1.compareTo(name2);
			}
		});

		String[] countriesTab = countries
				.toArray(new String[countries.size()]);

		countrySpinner.setAdapter(new CountrySpinnerAdapter(this,
				R.layout.spinner_country_row, countriesTab, false));

		// Selected before any listener is attached, so the league and team spinners are filled by
		// the explicit calls below.
		countrySpinner.setSelection(0, true);

		// The order matters: initTeamSpinner reads leagues and leagueSpinner, which
		// initLeagueSpinner must fill first.
		initLeagueSpinner();
		initTeamSpinner();

		countrySpinner.setEnabled(true);
		// The league spinner cannot be opened directly; leagues change only through
		// arrowLeft2/arrowRight2, whose setSelection calls still fire its listener.
		leagueSpinner.setEnabled(false);
		teamSpinner.setEnabled(true);

		countrySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {

				initLeagueSpinner();
				initTeamSpinner();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		leagueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {

				initTeamSpinner();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Uses position directly as an index into the league's team group, so it relies on that
		// group keeping the order initTeamSpinner sorted it into.
		teamSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {

				chosenTeam = ud.getWorld()
						.getTeamGroupByCode(
								leagues.get(leagueSpinner
										.getSelectedItemPosition())).get(
								position);
				showEmblem();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Sets an initial team at index 0, matching the selection initTeamSpinner makes, so
		// showEmblem has a team before any listener fires.
		chosenTeam = ud
				.getWorld()
				.getTeamGroupByCode(
						leagues.get(leagueSpinner.getSelectedItemPosition()))
				.get(0);
		showEmblem();

		// Wraps around: with 5 countries, left from position 0 selects position 4.
		arrowLeft1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (countrySpinner.getSelectedItemPosition() - 1 >= 0) {
					countrySpinner.setSelection(countrySpinner
							.getSelectedItemPosition() - 1, true);
				} else {
					countrySpinner.setSelection(
							countrySpinner.getCount() - 1, true);
				}
			}
		});

		arrowLeft2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (leagueSpinner.getSelectedItemPosition() - 1 >= 0) {
					leagueSpinner.setSelection(leagueSpinner
							.getSelectedItemPosition() - 1, true);
				} else {
					leagueSpinner.setSelection(leagueSpinner.getCount() - 1,
							true);
				}
			}
		});

		// Steps backwards and keeps stepping while the landed team's original name ends in " II".
		// For example, from position 3 with "Y II" at 2 and "Z" at 1, it stops at 1. The check
		// uses getOriginalName, not the edited name shown in the list.
		arrowLeft3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// skip reserve teams
				while (true) {
					if (teamSpinner.getSelectedItemPosition() - 1 >= 0) {
						teamSpinner.setSelection(teamSpinner
								.getSelectedItemPosition() - 1, true);
						if (ud.getWorld()
								.getTeamGroupByCode(
										leagues.get(leagueSpinner
												.getSelectedItemPosition()))
								.get(teamSpinner.getSelectedItemPosition())
								.getOriginalName().endsWith(" II"))
							continue;
					} else {
						teamSpinner
								.setSelection(teamSpinner.getCount() - 1, true);
						if (ud.getWorld()
								.getTeamGroupByCode(
										leagues.get(leagueSpinner
												.getSelectedItemPosition()))
								.get(teamSpinner.getSelectedItemPosition())
								.getOriginalName().endsWith(" II"))
							continue;
					}
					// Reached only when the newly selected team is not a reserve side.
					return;
				}
			}
		});

		arrowRight1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (countrySpinner.getSelectedItemPosition() + 1 < countrySpinner
						.getCount()) {
					countrySpinner.setSelection(countrySpinner
							.getSelectedItemPosition() + 1, true);
				} else {
					countrySpinner.setSelection(0, true);
				}
			}
		});

		arrowRight2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (leagueSpinner.getSelectedItemPosition() + 1 < leagueSpinner
						.getCount()) {
					leagueSpinner.setSelection(leagueSpinner
							.getSelectedItemPosition() + 1, true);
				} else {
					leagueSpinner.setSelection(0, true);
				}
			}
		});

		// Mirror of arrowLeft3: steps forward, wraps to 0 past the end, and skips original names
		// ending in " II".
		arrowRight3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// skip reserve teams
				while (true) {
					if (teamSpinner.getSelectedItemPosition() + 1 < teamSpinner
							.getCount()) {
						teamSpinner.setSelection(teamSpinner
								.getSelectedItemPosition() + 1, true);
						if (ud.getWorld()
								.getTeamGroupByCode(
										leagues.get(leagueSpinner
												.getSelectedItemPosition()))
								.get(teamSpinner.getSelectedItemPosition())
								.getOriginalName().endsWith(" II"))
							continue;
					} else {
						teamSpinner.setSelection(0, true);
						if (ud.getWorld()
								.getTeamGroupByCode(
										leagues.get(leagueSpinner
												.getSelectedItemPosition()))
								.get(teamSpinner.getSelectedItemPosition())
								.getOriginalName().endsWith(" II"))
							continue;
					}
					return;
				}
			}
		});

		// EDIT EMBLEM
		Button editTeamEmblem = (Button) findViewById(R.id.editEmblem);
		// Opens the file chooser; the chosen image is copied into the app folder under
		// chosenTeam's original name.
		editTeamEmblem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showFileChooser();
			}
		});

		// EDIT TEAM NAME
		Button editTeamName = (Button) findViewById(R.id.editTeamName);
		editTeamName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(EditTeamsActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_edit_team_name);

				final EditText input = (EditText) dialog
						.findViewById(R.id.teamName);
				input.setText(chosenTeam.getName());

				Button ok = (Button) dialog.findViewById(R.id.ok);
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The duplicate check compares exactly, case-sensitively, against
						// getName() of every known team except chosenTeam itself, which is matched
						// by reference.
						boolean doubled = false;
						String newName = input.getText().toString();
						List<Team> allTeams = ud.getWorld().getKnownTeams(true);
						for (Team t : allTeams) {
							if (t == chosenTeam) {
								continue;
							}
							if (newName.equals(t.getName())) {
								doubled = true;
								break;
							}
						}

						if (!doubled) {
							// Keyed by original name, so renaming the same team again overwrites
							// its single entry instead of adding a new one.
							ud.getWorld().getEditedData().getEditedTeamNames()
									.put(chosenTeam.getOriginalName(), newName);
							chosenTeam.setEditedName(input.getText()
									.toString());

							// The only edit that marks unsaved changes; the list is rebuilt
							// because names and therefore sort order may change.
							unsavedChanges = true;
							int pos = teamSpinner.getSelectedItemPosition();
							initTeamSpinner();
							// Restores the old index as a number; after re-sorting by name, that
							// index may hold a different team, and the spinner listener then
							// updates chosenTeam.
							teamSpinner.setSelection(pos);

							dialog.dismiss();
						} else {
							// A new alert dialog that shadows the outer one; the rename dialog
							// stays open so the user can try another name.
							final Dialog dialog = new Dialog(
									EditTeamsActivity.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_alert);

							TextView content = (TextView) dialog
									.findViewById(R.id.content);
							content.setText(R.string.teamAlreadyExists);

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

				dialog.show();
			}
		});

		Button editLeagueNameButton = (Button) findViewById(R.id.editLeagueName);
		editLeagueNameButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(EditTeamsActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_edit_league_name);

				// Captured when the dialog opens, so the rename applies to the league shown at
				// that moment.
				final int selectedLeaguePosition = leagueSpinner
						.getSelectedItemPosition();
				final EditText input = (EditText) dialog
						.findViewById(R.id.leagueName);
				input.setText(leagueNames.get(selectedLeaguePosition));

				Button ok = (Button) dialog.findViewById(R.id.ok);
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String newName = input.getText().toString();

						Boolean isSDPresent = android.os.Environment
								.getExternalStorageState().equals(
										android.os.Environment.MEDIA_MOUNTED);
						File file, folder;
						if (isSDPresent) {
							file = new File(getExternalFilesDir(null),
									"True Football 3/league_names.txt");
							folder = new File(getExternalFilesDir(null),
									"True Football 3");
						} else {
							file = new File(getFilesDir(), "league_names.txt");
							folder = getFilesDir();
						}

						try {
							// mkdir creates only the last folder level, which is enough here
							// because getExternalFilesDir/getFilesDir is the parent.
							if (!folder.exists()) {
								folder.mkdir();
							}
							if (!file.exists()) {
								file.createNewFile();
							}

							try {
								// Opened in append mode, so every rename adds one "code|name" line
								// (code "X" renamed to "Y" writes "X|Y") and the file keeps
								// growing.
								FileWriter fw = new FileWriter(file, true);
								BufferedWriter bw = new BufferedWriter(fw);
								PrintWriter out = new PrintWriter(bw);

								out.println(leagues.get(selectedLeaguePosition)
										+ "|" + newName);
								// Updates the in-memory list that the adapter wraps, so the
								// spinner shows the new name at once without reloading.
								leagueNames.set(selectedLeaguePosition, newName);
								leagueAdapter.notifyDataSetChanged();

								out.close();
								bw.close();
								fw.close();

							} catch (IOException e) {
								e.printStackTrace();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});
	}

	void initLeagueSpinner() {
		leagues = new ArrayList<String>();

		String selectedCountry = countries.get(countrySpinner
				.getSelectedItemPosition());

		// USA and CAN get three fixed league codes; every other country uses the keys of its team
		// groups.
		if (selectedCountry.equals("USA")) {
			leagues.add("USA_1E");
			leagues.add("USA_1W");
			leagues.add("USA_OTHER");
		} else if (selectedCountry.equals("CAN")) {
			leagues.add("CAN_1E");
			leagues.add("CAN_1W");
			leagues.add("CAN_OTHER");
		} else {
			for (String str : ud.getWorld().getCountryByCode(selectedCountry)
					.getTeamGroups().keySet()) {
				leagues.add(str);
			}
		}

		// sort leagues alphabetically
		Collections.sort(leagues, new Comparator() {
			// Same result as natural String ordering, so codes sort by character value, not by
			// display name.
			public int compare(Object o1, Object o2) {
				String x1 = (String) o1;
				String x2 = (String) o2;
				return (x1.compareTo(x2) < 0 ? -1 : (x1.compareTo(x2) > 0 ? 1
						: 0));
			}
		});

		// Built after sorting so that leagueNames[i] matches leagues[i].
		leagueNames = new ArrayList<String>();

		for (String league : leagues) {
			// Debug output to standard out for each code and its resolved name.
			System.out.println("LEAGUE " + league);
			leagueNames.add(StringHelper.getNameForCompetition(league, this));
		}

		for (String leagueName : leagueNames) {
			System.out.println("LEAGUE NAME " + leagueName);
		}

		// ArrayAdapter keeps this list reference, which is why the rename handler can change
		// leagueNames and then notify.
		leagueAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
				leagueNames);

		leagueAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		leagueSpinner.setAdapter(leagueAdapter);
		leagueSpinner.setSelection(0, false);

		// With a single league the arrow icons are removed; the buttons stay clickable and just
		// reselect position 0.
		if (leagues.size() == 1) {
			arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
		} else {
			arrowLeft2
					.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.arrow_left),
							null, null, null);
			arrowRight2
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							getResources().getDrawable(R.drawable.arrow_right),
							null);
		}
	}

	void initTeamSpinner() {
		teams = new ArrayList<String>();
		int selectedLeaguePosition = leagueSpinner.getSelectedItemPosition();
		// getSelectedItemPosition returns -1 when nothing is selected, so the first league is used
		// as a fallback.
		if (selectedLeaguePosition < 0) {
			selectedLeaguePosition = 0;
		}
		String selectedLeague = leagues.get(selectedLeaguePosition);

		List<Team> teamGroup = ud.getWorld().getTeamGroupByCode(selectedLeague);

		// sort teams alphabetically
		Collections.sort(teamGroup, new Comparator() {
			public int compare(Object lhs, Object rhs) {
				Team t1 = (Team) lhs;
				Team t2 = (Team) rhs;

				return t1.getName().compareTo(t2.getName());
			}
		});

		for (Team t : teamGroup) {
			teams.add(t.getName());
		}

		ArrayAdapter<String> teamAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, teams);

		teamAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		teamSpinner.setAdapter(teamAdapter);
		teamSpinner.setSelection(0, true);
	}

	private String getExtension(File file) {
		// Returns the text after the last dot, and the whole name if there is none. It is
		// case-sensitive: "logo.PNG" gives "PNG", which the png/jpg check rejects.
		return file.getName().substring(file.getName().lastIndexOf('.') + 1);

	}

	private void showFileChooser() {
		// Starting folder for the chooser: the external storage root plus a fixed subpath.
		File mPath = new File(Environment.getExternalStorageDirectory() + "//DIR//");
		FileDialog fileDialog = new FileDialog(this, mPath, null);
		fileDialog.addFileListener(new FileDialog.FileSelectedListener() {
			public void fileSelected(File file) {
				Log.d(getClass().getName(), "selected file " + file.toString());

				if (!getExtension(file).equals("png")
						&& !getExtension(file).equals("jpg")) {
					showConfirmationDialog(getString(R.string.incorrect_emblem_file));
				} else {
					Boolean isSDPresent = android.os.Environment
							.getExternalStorageState().equals(
									android.os.Environment.MEDIA_MOUNTED);
					File folder;
					if (isSDPresent) {
						folder = new File(getExternalFilesDir(null),
								"True Football 3");
					} else {
						folder = getFilesDir();
					}

					File emblemFilePng = new File(folder, chosenTeam.getOriginalName()
							+ ".png");
					File emblemFileJpg = new File(folder, chosenTeam.getOriginalName()
							+ ".jpg");

					// Both old variants are removed so that at most one emblem file exists.
					// showEmblem prefers png, so a leftover png would otherwise hide a new jpg.
					if (emblemFilePng.exists()) {
						emblemFilePng.delete();
					}
					if (emblemFileJpg.exists()) {
						emblemFileJpg.delete();
					}

					if (getExtension(file).equals("png")) {
						try {
							emblemFilePng.createNewFile();
							copyFile(file, emblemFilePng);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else if (getExtension(file).equals("jpg")) {
						try {
							emblemFileJpg.createNewFile();
							copyFile(file, emblemFileJpg);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// Runs after either copy branch, whether or not it threw; the emblem is then
					// reloaded from disk.
					showConfirmationDialog(getString(R.string.emblem_successfully_changed));
					showEmblem();
				}
			}
		});
		fileDialog.showDialog();
	}

	void copyFile(File src, File dst) throws IOException {
		// Copies the whole file with a single transferTo from position 0 over the source's full
		// size; both channels are closed in finally.
		FileChannel inChannel = new FileInputStream(src).getChannel();
		FileChannel outChannel = new FileOutputStream(dst).getChannel();
		try {
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} finally {
			if (inChannel != null) {
				inChannel.close();
			}
			if (outChannel != null) {
				outChannel.close();
			}
		}
	}

	/**
	 * One-button alert that shows the message and cancels itself when OK is pressed.
	 */
	void showConfirmationDialog(String message) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_alert);

		TextView content = (TextView) dialog.findViewById(R.id.content);
		content.setText(message);

		Button ok = (Button) dialog.findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.cancel();
			}
		});

		dialog.show();
	}

	void disable(Button b) {
		b.setEnabled(false);
	}

	void enable(Button b) {
		b.setEnabled(true);
	}

	/**
	 * Starts EditPlayerActivity, passing the player index as the "id" extra.
	 */
	public void editCustomPlayer(int i) {
		Intent intent = new Intent(this, EditPlayerActivity.class);
		intent.putExtra("id", i);
		this.startActivity(intent);
	}

	/**
	 * Serializes the world's edited data to edited_data.bin, replacing any earlier file; the
	 * object must be Serializable for ObjectOutputStream.
	 */
	void saveChanges() {
		boolean success = true;

		File folder;
		Boolean isSDPresent = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		if (isSDPresent) {
			folder = new File(getExternalFilesDir(null), "True Football 3");
		} else {
			folder = getFilesDir();
		}

		if (!folder.exists()) {
			// mkdirs creates any missing parents. If it fails, nothing is written and no error is
			// shown.
			success = folder.mkdirs();
		}

		if (success) {
			try {
				File file = new File(folder, "edited_data.bin");

				FileOutputStream fos = new FileOutputStream(file);
				ObjectOutputStream os = new ObjectOutputStream(fos);
				os.writeObject(ud.getWorld().getEditedData());

				os.close();
			} catch (Exception e2) {
				// Write errors are only logged; the caller still finishes the activity.
				Log.e("True Football 3", "I has a error", e2);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (unsavedChanges) {
			// There are unsaved changes. Ask if the user wants to
			// save them before going back
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_are_you_sure);

			TextView content = (TextView) dialog.findViewById(R.id.content);
			content.setText(R.string.doYouWantToSaveChanges);

			Button yes = (Button) dialog.findViewById(R.id.yes);
			yes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Saves, then closes the dialog and the activity.
					saveChanges();

					dialog.dismiss();
					EditTeamsActivity.this.finish();
				}
			});

			Button no = (Button) dialog.findViewById(R.id.no);
			no.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Skips only the file write; the edits remain in the world object held by the
					// application in memory.
					dialog.dismiss();
					EditTeamsActivity.this.finish();
				}
			});

			dialog.show();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Looks first for a custom png, then a custom jpg, in the app folder named after chosenTeam's
	 * original name, and otherwise falls back to the drawable resource named by getEmblemFileName.
	 */
	private void showEmblem() {
		ImageView emblem = (ImageView) findViewById(R.id.emblem);
		Boolean isSDPresent = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		File folder;
		if (isSDPresent) {
			folder = new File(getExternalFilesDir(null), "True Football 3");
		} else {
			folder = getFilesDir();
		}

		File emblemFilePng = new File(folder,
				chosenTeam.getOriginalName() + ".png");
		File emblemFileJpg = new File(folder,
				chosenTeam.getOriginalName() + ".jpg");
		if (emblemFilePng.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(emblemFilePng
					.getAbsolutePath());
			emblem.setImageBitmap(myBitmap);
		} else if (emblemFileJpg.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(emblemFileJpg
					.getAbsolutePath());
			emblem.setImageBitmap(myBitmap);
		} else {

			int resId = getResources().getIdentifier(chosenTeam.getEmblemFileName(), "drawable", getPackageName());
			emblem.setImageResource(resId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The window background is set again each time the activity resumes.
		getWindow().setBackgroundDrawableResource(R.drawable.main_background);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public class InitActivityProgressTask extends
			AsyncTask<Context, Integer, String> implements ProgressTask {

		private EditTeamsActivity activity;
		private Dialog dialog;
		/**
		 * Running total of published increments, shown as a percentage and capped at 100.
		 */
		private int progress = 0;

		public InitActivityProgressTask(EditTeamsActivity activity) {
			this.activity = activity;
			// The dialog is created in the constructor, on the UI thread that calls execute.
			dialog = new Dialog(activity);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Values are increments, not absolute percentages. For example, 1 + 1 + 100 gives 102,
			// which is capped to 100.
			progress += values[0];
			if (progress > 100) {
				progress = 100;
			}
			((TextView) dialog.findViewById(R.id.loadingTV)).setText(progress
					+ "%");
			super.onProgressUpdate(values);
		}

		@Override
		public void doProgress(int value) {
			// Called from the background thread, including by generateWorld through this task;
			// publishProgress routes the value to onProgressUpdate on the UI thread.
			publishProgress(value);
		}

		@Override
		protected void onPreExecute() {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_loading);
			// Not cancelable, so the user cannot dismiss it before the world is ready.
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			((TextView) dialog.findViewById(R.id.loadingTV))
					.setText(R.string.loading_new_game);
			dialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismiss is wrapped because the activity's window may already be gone; failures are
			// ignored.
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {
			}

			// Views are built only after the background work finishes, including when that work
			// threw and only logged the error.
			initViews();
		}

		@Override
		protected String doInBackground(Context... params) {
			try {
				// Generates a new world only when none exists or it lacks edited data; otherwise
				// progress jumps straight to 100.
				if (ud.getWorld() == null
						|| ud.getWorld().getEditedData() == null) {
					doProgress(1);
					WorldGenerator wg = new WorldGenerator(activity);
					doProgress(1);
					wg.generateWorld(this);

					// Stores the generated world on the application object, where initViews and
					// all the handlers read it.
					ud.setWorld(wg.getWorld());
				}
				doProgress(100);
			} catch (Exception e) {
				Log.e("tag", "error", e);
			}

			return null;
		}
	}
}
