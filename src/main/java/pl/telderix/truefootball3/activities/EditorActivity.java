/*
 * Shows how much user-edited data exists (players, team names, emblem images and league names) and
 * when it was last edited, and lets the user import an edited_data.bin file, reset the edits, or
 * open the player and team editors. onCreate starts InitActivityProgressTask, which builds the
 * world on a background thread, stores it in the shared UserData application object and loads
 * league names, then calls initViews. onResume also calls initViews. initViews re-reads the
 * database and files each time, so both import and reset call it again to refresh the counts.
 */
package pl.telderix.truefootball3.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.dialogs.FileDialog;
import pl.telderix.truefootball3.generators.WorldGenerator;
import pl.telderix.truefootball3.helpers.DataBaseHelper;
import pl.telderix.truefootball3.objects.EditedData;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.TileButton;

public class EditorActivity extends Activity {

	private static final int FILE_SELECT_CODE = 0;

	EditedData currentEditedData;
	TextView teamNamesEditedTV, teamEmblemsEditedTV, playersEditedTV,
			leagueNamesEditedTV, lastEditDateTV;
	UserData userData;
	/**
	 * Set by initViews and initLeagueNames, and read by the reset and import handlers, so those
	 * handlers depend on initViews having run first.
	 */
	File editedDataFile, leagueNamesFile, folder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_editor);

		userData = (UserData) getApplication();

		new InitActivityProgressTask(this).execute();
	}

	/**
	 * Fills the shared league-name map in place from lines of the form "key|value", so a repeated
	 * key keeps its last value. A line with no '|' throws inside the loop, the catch ends reading,
	 * and entries already added stay in the map.
	 */
	private void initLeagueNames() {		
		Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		leagueNamesFile = null;
		if (isSDPresent)
			leagueNamesFile = new File(getExternalFilesDir(null),
					"True Football 3/league_names.txt");
		else
			leagueNamesFile = new File(getFilesDir(), "league_names.txt");

		try {
			if (leagueNamesFile.exists()) {
				BufferedReader br = new BufferedReader(new FileReader(leagueNamesFile));
				HashMap<String, String> leagueNames = ((UserData)getApplication()).getLeagueNames();
			    String line = br.readLine();

			    while (line != null) {
			      // split takes a regex, so the pipe is escaped; "L1|Premier|x" gives key "L1" and
			      // value "Premier", and any extra fields are ignored.
			      String[] splitLeagueName = line.split("\\|");
			      leagueNames.put(splitLeagueName[0], splitLeagueName[1]);
			      line = br.readLine();
			    }
			    br.close();
			    
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sets every label to "-" first, so a value that is never found, such as the date when no edit
	 * file exists, still shows a dash. The database is copied and opened only long enough to build
	 * EditedData, then closed.
	 */
	void initViews() {
		lastEditDateTV = (TextView) findViewById(R.id.last_edit_date_text_view);
		teamNamesEditedTV = (TextView) findViewById(R.id.team_names_edited_text_view);
		teamEmblemsEditedTV = (TextView) findViewById(R.id.team_emblems_edited_text_view);
		playersEditedTV = (TextView) findViewById(R.id.players_edited_text_view);
		leagueNamesEditedTV = (TextView) findViewById(R.id.league_names_edited_text_view);
		lastEditDateTV.setText("-");
		teamNamesEditedTV.setText("-");
		teamEmblemsEditedTV.setText("-");
		playersEditedTV.setText("-");
		leagueNamesEditedTV.setText("-");
		DataBaseHelper dbh = new DataBaseHelper(this);
		try {
			dbh.copyDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dbh.open();
		currentEditedData = new EditedData(dbh, "edited_data", this);
		dbh.close();
		int playersEdited = 0;
		// Adds up the list size for each team; entries that are not lists are skipped by the empty
		// catch. For example, teams with 3 and 2 edited players give 5.
		for (String team : currentEditedData.getEditedPlayers().keySet()) {
			try {
				playersEdited += ((List) currentEditedData.getEditedPlayers().get(team))
						.size();
			} catch (Exception ex) {
			}
		}
		playersEditedTV.setText("" + playersEdited);
		teamNamesEditedTV.setText(""
				+ currentEditedData.getEditedTeamNames().keySet().size());
		Boolean isSDPresent = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		editedDataFile = null;
		folder = null;
		// Uses the same storage choice as initLeagueNames, so reset deletes the same file this
		// screen reports on.
		if (isSDPresent) {
			editedDataFile = new File(getExternalFilesDir(null),
					"True Football 3/edited_data.bin");
			folder = new File(getExternalFilesDir(null),
					"True Football 3");
		} else {
			editedDataFile = new File(getFilesDir(), "edited_data.bin");
			folder = getFilesDir();
		}

		if (editedDataFile.exists()) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			lastEditDateTV.setText(sdf.format(editedDataFile.lastModified()));
		}
		
		int emblemsEdited = 0;
		// Counts plain files whose extension is exactly "jpg" or "png". The check is
		// case-sensitive, so "LOGO.PNG" is not counted.
		if (folder.exists()) {

			File[] listOfFiles = folder.listFiles();

			for (int i = 0; i < listOfFiles.length; i++) {
				if (listOfFiles[i].isFile()) {
					if (getExtension(listOfFiles[i]).equals("jpg") || getExtension(listOfFiles[i]).equals("png"))
						emblemsEdited++;
				}
			}
		}
		teamEmblemsEditedTV.setText("" + emblemsEdited);
		leagueNamesEditedTV.setText(""
				+ ((UserData)getApplication()).getLeagueNames().keySet().size());
		TileButton chooseEditFileButton = (TileButton) findViewById(R.id.button_choose_edit_file);
		TileButton resetEditFileButton = (TileButton) findViewById(R.id.button_reset_edit_file);
		TileButton editPlayersButton = (TileButton) findViewById(R.id.button_edit_players);
		TileButton editTeamsButton = (TileButton) findViewById(R.id.button_edit_teams);

		chooseEditFileButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showFileChooser();
			}
		});
		resetEditFileButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(EditorActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_are_you_sure);
				((TextView) dialog.findViewById(R.id.content)).setText(R.string.areYouSure);
				Button yes = (Button) dialog.findViewById(R.id.yes);
				yes.setOnClickListener(new Button.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Reset deletes the edit file and shows a dialog; only the success dialog
						// reruns the init task when OK is pressed. The league-name file is deleted
						// and the in-memory map is replaced with an empty one, so initViews then
						// shows 0.
						if (editedDataFile != null && editedDataFile.exists()) {
							editedDataFile.delete();
							showConfirmationDialog(
									getString(R.string.edit_file_set_to_default_successfully), true);
						}
						else
							showConfirmationDialog(
									getString(R.string.edit_file_already_set_to_default), false);
						if ( leagueNamesFile != null && leagueNamesFile.exists()) {
							leagueNamesFile.delete();
							((UserData)getApplication()).setLeagueNames(new HashMap<String, String>());							
						}
						initViews();

						dialog.cancel();
					}
				});
				
				Button no = (Button) dialog.findViewById(R.id.no);
				no.setOnClickListener(new Button.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.cancel();					
					}
				});
				dialog.show();
			}
		});
		editPlayersButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditorActivity.this,
						EditPlayersActivity.class);
				startActivity(intent);
			}
		});
		editTeamsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditorActivity.this,
						EditTeamsActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Returns the text after the last dot, so "logo.png" gives "png". A name with no dot gives the
	 * whole name, because lastIndexOf returns -1 and substring(0) is used.
	 */
	private String getExtension(File file) {
		return file.getName()
				.substring(file.getName().lastIndexOf('.') + 1);
	}
	
	/**
	 * Copies the whole source, from offset 0 up to its size. Opening the FileOutputStream empties
	 * any existing destination first, and the finally block closes both channels even if the
	 * transfer fails.
	 */
	void copyFile(File src, File dst) throws IOException {
		FileChannel inChannel = new FileInputStream(src).getChannel();
		FileChannel outChannel = new FileOutputStream(dst).getChannel();
		try {
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} finally {
			if (inChannel != null)
				inChannel.close();
			if (outChannel != null)
				outChannel.close();
		}
	}

	/**
	 * Only .bin files are offered, and only one named exactly edited_data.bin is accepted. Any
	 * other name gets the invalid-file dialog and nothing is copied.
	 */
	private void showFileChooser() {
		File mPath = new File(Environment.getExternalStorageDirectory() + "//DIR//");
		FileDialog fileDialog = new FileDialog(this, mPath, ".bin");
		fileDialog.addFileListener(new FileDialog.FileSelectedListener() {
			public void fileSelected(File file) {
				Log.d(getClass().getName(), "selected file " + file.toString());
				if (file.getName().equals("edited_data.bin")) {
					// If creating the file fails, the error dialog is shown but the copy is still
					// attempted.
					if (!editedDataFile.exists()) {
						try {
							editedDataFile.createNewFile();
						} catch (IOException e) {							
							e.printStackTrace();
							showConfirmationDialog(
									getString(R.string.error_while_upload_edit_file),
									false);
						}
					}
					try {						
						copyFile(file, editedDataFile);
						showConfirmationDialog(
								getString(R.string.edit_file_uploaded_successfully),
								true);		
					} catch (IOException e) {
						e.printStackTrace();
						showConfirmationDialog(
								getString(R.string.error_while_upload_edit_file),
								false);
					}
					


					initViews();
				} else {
					showConfirmationDialog(
							getString(R.string.edit_file_not_valid), false);
				}
			}
		});

		fileDialog.showDialog();

	}

	/**
	 * When refresh is true, pressing OK runs InitActivityProgressTask again, which regenerates the
	 * world and reloads league names before refreshing the views.
	 */
	void showConfirmationDialog(String message, final boolean refresh) {
		final Dialog dialog = new Dialog(EditorActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_alert);
		TextView content = (TextView) dialog.findViewById(R.id.content);
		content.setText(message);

		Button ok = (Button) dialog.findViewById(R.id.ok);
		ok.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
				if (refresh)
					new InitActivityProgressTask(EditorActivity.this).execute();
			}
		});
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();

		initViews();
		this.getWindow().setBackgroundDrawableResource(
				R.drawable.main_background);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * WorldGenerator.generateWorld receives this task as its ProgressTask and reports through
	 * doProgress. publishProgress passes each value to onProgressUpdate on the UI thread, where
	 * the values are added up into a percentage shown in the loading dialog.
	 */
	public class InitActivityProgressTask extends AsyncTask<Context, Integer, String>
			implements ProgressTask {

		private int progress = 0;
		private EditorActivity activity;
		private Dialog dialog;

		public InitActivityProgressTask(EditorActivity activity) {
			this.activity = activity;
			dialog = new Dialog(activity);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Keeps the total at most 100; for example, 98 plus 5 shows 100%.
			if (progress + values[0] > 100)
				progress = 100;
			else
				progress += values[0];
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
			// Exceptions from dismiss are ignored, so initViews still runs afterwards.
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception ex) {
			}
			
			initViews();
		}

		@Override
		protected String doInBackground(Context... params) {
			// Any failure is only logged and null is always returned, so onPostExecute still
			// closes the dialog and refreshes the views. initLeagueNames runs here on the
			// background thread.
			try {
				doProgress(1);
				WorldGenerator wg = new WorldGenerator(activity);
				doProgress(1);
				wg.generateWorld(this);
				userData.setWorld(wg.getWorld());
				initLeagueNames();
				doProgress(100);
			} catch (Exception e) {
				Log.e("tag", "error", e);
			}
			return null;
		}

	}

}
