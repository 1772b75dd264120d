/*
 * Lists saved games from the app's internal files folder and, when external storage is mounted, a
 * subfolder of the external files folder, and shows them with a final "new save" row. The user
 * picks a row, then can delete that save after a confirmation dialog or save the current game.
 * Saving runs on a worker thread, which writes a new .sav file, deletes the picked entry after a
 * successful save, and finishes the activity. The worker reports back through the main-thread
 * handler, which shows an error toast or dismisses the loading dialog. SaveProgressTask holds the
 * same save-then-delete steps as an AsyncTask with its own dialog.
 */
package pl.telderix.truefootball3.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.SaveGameHelper;
import pl.telderix.truefootball3.adapters.SavedGameAdapter;
import pl.telderix.truefootball3.objects.SavedGame;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

public class SaveGameActivity extends Activity
{
	/**
	 * Cast from the application object; supplies the world, for emblem lookup, and the chosen team
	 * that is saved.
	 */
	UserData ud;
	boolean saved;
	/**
	 * Rebuilt by each listSaves call; its indexes match the list rows one to one, so row positions
	 * are used directly as indexes into it.
	 */
	List<SavedGame> savedGames = new ArrayList<SavedGame>();
	/**
	 * Read once in onCreate; when false, the external folder is never scanned.
	 */
	boolean isSDPresent;
	Button deleteButton;
	Button saveButton;
	/**
	 * Index of the entry to delete after a successful save, or -1 when the "new save" row was
	 * picked; set on the UI thread before the worker starts.
	 */
	int savePosition;
	Dialog loadingDialog;
	/**
	 * Runs on the worker thread. finish is reached whether or not the save or delete threw.
	 */
	Runnable saveRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{

				// Result code 2 is set before saving, so the caller gets it even when the save
				// fails.
				setResult(2);
				saved = save();
				if (saved)
					if (savePosition > -1)
						deleteGame(savePosition);
				// arg1 stays 0, so the handler takes its dismiss branch; an exception skips this
				// message.
				handler.sendEmptyMessage(0);
			}
			catch (Exception e)
			{
				Log.e("tag", "error", e);
			}
			finish();
		}
	};
	private final Handler handler = new Handler()
	{

		public void handleMessage(Message msg)
		{
			// arg1 1 comes only from the catch in save(), whose obj carries the exception text and
			// its first three stack frames.
			if (msg.arg1 == 1)
			{
				// An exception has occurred, so show a toast
				Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
			}
			else
			{

				loadingDialog.dismiss();
			}
		}
	};
	SaveGameActivity act = this;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_save);
		ud = (UserData) getApplication();
		isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

		initViews();
	}

	void disable(Button b)
	{
		b.setEnabled(false);
	}

	void enable(Button b)
	{
		b.setEnabled(true);
	}

	/**
	 * Rebuilds savedGames and the list adapter and rebinds the click listener; called at start and
	 * after each delete.
	 */
	void listSaves()
	{
		ArrayList<String> binFiles = new ArrayList<String>();
		ArrayList<String> infoFiles = new ArrayList<String>();
		ArrayList<String> files = new ArrayList<String>();
		savedGames = new ArrayList<SavedGame>();
		boolean ok = true;

		File folder = getFilesDir();
		// Pass 0 scans the internal folder; pass 1 scans the external subfolder only when storage
		// is mounted, and is skipped otherwise.
		for (int q = 0; q < 2; q++)
		{
			ok = true;
			if (q == 0)
			{
				folder = getFilesDir();
				if (!folder.exists())
					ok = folder.mkdir();

			}
			else
			{
				if (q == 1 && isSDPresent)
				{
					folder = new File(getExternalFilesDir(null), "True Football 3");
					if (!folder.exists())
						ok = folder.mkdir();
				}
				else
					continue;

			}
			if (folder != null && ok)
			{
				File[] listOfFiles = folder.listFiles();
				for (File file : listOfFiles)
				{
					String ext = "";
					String name = "";
					// A dot at index 0 or no dot leaves ext empty, so the file is ignored. For
					// "Lions_1234.sav", ext is "sav", name is "Lions_1234", and the team is the
					// first token, "Lions".
					int i = file.getName().lastIndexOf('.');
					if (i > 0)
					{
						ext = file.getName().substring(i + 1);
						name = file.getName().substring(0, i);
					}

					Log.d("ext", ext);
					Log.d("name", name);
					if (ext.equals("bin"))
					{
						binFiles.add(name);
					}
					else if (ext.equals("info"))
					{
						infoFiles.add(name);
					}
					else if (ext.equals("sav"))
					{
						StringTokenizer st = new StringTokenizer(name, "_");
						// The last argument is false here, while paired .bin/.info entries pass q
						// == 1.
						SavedGame savedGame = new SavedGame(file, null, st.nextToken(), file.lastModified(), false);
						savedGames.add(savedGame);
					}
				}

				// keep only names that have both a .bin and an .info file
				for (String n : binFiles)
				{
					if (infoFiles.contains(n))
					{
						files.add(n);
					}
				}

				for (String fileName : files)
				{
					SavedGame savedGame = null;
					DataInputStream in = null;
					FileInputStream fstream = null;
					try
					{
						fstream = new FileInputStream(new File(folder, fileName + ".info"));
						in = new DataInputStream(fstream);
						BufferedReader br = new BufferedReader(new InputStreamReader(in));
						// The first line of the .info file holds the team name.
						String team = br.readLine();

						// The entry's time comes from the .bin file's last-modified time, not the
						// .info file's.
						savedGame = new SavedGame(new File(folder, fileName + ".bin"), new File(folder, fileName + ".info"), team, new File(folder, fileName + ".bin").lastModified(), q == 1);
						in.close();
						savedGames.add(savedGame);
					}
					catch (Exception e)
					{
						System.err.println("Error: " + e.getMessage());
					}
					finally
					{
						try
						{
							in.close();
							fstream.close();
						}
						catch (Exception e1)
						{
							e1.printStackTrace();
						}
					}
				}
			}
		}

		ListView savedGamesLV = (ListView) findViewById(R.id.savedGames);
		final ArrayList<Map<String, Object>> saveMaps = new ArrayList<Map<String, Object>>();

		for (SavedGame sg : savedGames)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("team", sg.getTeamName());
			// Teams not found in the current world get "-" as their emblem.
			Team t = ud.getWorld().getTeamByName(sg.getTeamName());
			if (t != null)
				map.put("emblem", t.getEmblemFileName());
			else
				map.put("emblem", "-");
			DateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Formats the millisecond timestamp in the device's default time zone, such as
			// "2000-01-01 12:00:00".
			map.put("date", "" + dt.format(new Date(sg.getDateTime())));
			saveMaps.add(map);
		}
		// Appended last, so its position equals savedGames.size(), which is the check the save
		// button uses.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("team", getResources().getString(R.string.newSave));
		map.put("date", "");
		map.put("emblem", "-");
		saveMaps.add(map);

		final SavedGameAdapter savedGameAdapter = new SavedGameAdapter(this, 0, saveMaps);
		savedGamesLV.setAdapter(savedGameAdapter);
		savedGamesLV.setOnItemClickListener(new OnItemClickListener()
		{

			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Listeners are replaced on every click, so each one captures the currently picked
				// position.
				savedGameAdapter.setSelectedPosition(position);
				if (position > -1)
				{
					// Delete is offered only for existing saves, not for the trailing "new save"
					// row.
					if (position != saveMaps.size() - 1)
					{
						enable(deleteButton);
						final int selected = position;
						deleteButton.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								final Dialog dialog = new Dialog(act);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.setContentView(R.layout.dialog_are_you_sure);
								TextView content = (TextView) dialog.findViewById(R.id.content);
								content.setText(R.string.areYouSureToDelete);
								Button yes = (Button) dialog.findViewById(R.id.yes);
								yes.setOnClickListener(new View.OnClickListener()
								{

									@Override
									public void onClick(View view)
									{
										deleteGame(selected);
										// Refreshes the rows after removal; listSaves also
										// disables both buttons until another row is picked.
										listSaves();
										dialog.cancel();
									}
								});

								Button no = (Button) dialog.findViewById(R.id.no);
								no.setOnClickListener(new View.OnClickListener()
								{

									@Override
									public void onClick(View view)
									{
										dialog.cancel();
									}
								});
								dialog.show();
							}
						});
					}
					else
					{
						disable(deleteButton);
					}
					enable(saveButton);

					final int selected = position;
					saveButton.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							int saveIndex = selected;
							// Picking "new save" maps to -1, so nothing is deleted after the save.
							// Picking row 2 deletes entry 2 once the new file is written.
							if (selected == savedGames.size())
								saveIndex = -1;
							savePosition = saveIndex;

							loadingDialog = new Dialog(SaveGameActivity.this);
							loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							loadingDialog.setContentView(R.layout.dialog_loading);
							loadingDialog.setCancelable(false);
							Window window = loadingDialog.getWindow();
							window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							loadingDialog.show();

							((TextView) loadingDialog.findViewById(R.id.loadingTV)).setText(R.string.saving);

							// Creates the thread in the main thread's group with a requested 64 KB
							// stack.
							Thread thread = new Thread(getMainLooper().getThread().getThreadGroup(), saveRunnable, "Save Thread", 1024 * 64);
							thread.start();

						}
					});

				}
			}
		});

		// Both buttons stay disabled after each rebuild until a row is clicked.
		disable(deleteButton);
		disable(saveButton);
	}

	void initViews()
	{
		deleteButton = (Button) findViewById(R.id.delete);
		saveButton = (Button) findViewById(R.id.save);

		// Buttons must be found before listSaves, which enables, disables and binds them.
		disable(deleteButton);
		disable(saveButton);

		listSaves();

	}

	/**
	 * Saves the current game state to a new file
	 * 
	 * @return saved - true if saved successfully
	 */
	public boolean save()
	{
		// Returns false if the folder can't be created or the helper throws; in the throw case the
		// error is also posted to the handler.
		boolean saved = false;
		boolean ok = true;
		File folder = getFilesDir();

		if (!folder.exists())
		{
			ok = folder.mkdir();
		}
		if (ok)
		{
			UserData ud = ((UserData) getApplication());

			try
			{
				// Name is the team name, an underscore and the current millis, which listSaves
				// splits on "_" to recover the team.
				String filename = ud.getChosenTeam().getName() + "_" + System.currentTimeMillis();
				SaveGameHelper.save(ud, new File(folder, filename + ".sav"));

				saved = true;
			}
			catch (Exception e)
			{
				Message msg;
				if (handler != null)
				{
					msg = handler.obtainMessage();
					msg.arg1 = 1;
					msg.obj = e.toString() + "\n" + e.getStackTrace()[0] + "\n" + e.getStackTrace()[1] + "\n" + e.getStackTrace()[2];
					handler.sendMessage(msg);
				}
			}
		}
		else
		{
			Log.d("failure", "kurwa");
		}

		return saved;
	}

	/**
	 * Deletes the entry's bin and info files when present and removes it from the list, so later
	 * entries shift down one index.
	 */
	public void deleteGame(int position)
	{
		File file = savedGames.get(position).getBinFile();
		if (file != null && file.exists())
			file.delete();
		file = savedGames.get(position).getInfoFile();
		if (file != null && file.exists())
			file.delete();
		savedGames.remove(position);
	}

	/**
	 * Same steps as saveRunnable: onPreExecute shows the dialog on the UI thread, doInBackground
	 * saves and deletes, and onPostExecute dismisses and finishes.
	 */
	public class SaveProgressTask extends AsyncTask<String, Void, Boolean>
	{
		private Dialog dialog;
		private boolean saved;
		int position;
		Context activity;

		public SaveProgressTask(Context activity, int position)
		{
			this.position = position;
			this.activity = activity;
			dialog = new Dialog(activity);
		}

		@Override
		protected void onPreExecute()
		{
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_loading);
			dialog.setCancelable(false);
			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			TextView desc = (TextView) dialog.findViewById(R.id.loadingTV);
			desc.setText(R.string.saving);
			dialog.show();
		}

		@Override
		protected void onPostExecute(final Boolean success)
		{
			try
			{
				dialog.dismiss();
				// Any error while dismissing is swallowed, so finish still runs.
				dialog = null;
			}
			catch (Exception e)
			{
				// dialog may already be gone
			}
			finish();
		}

		@Override
		protected Boolean doInBackground(final String... args)
		{
			try
			{
				setResult(2);
				saved = save();
				// Only a successful save of an existing row removes the old entry.
				if (saved && position > -1)
					deleteGame(position);
				return true;
			}
			catch (Exception e)
			{
				Log.e("tag", "error", e);
				return false;
			}
		}
	}

	@Override
	protected void onResume()
	{
		LinearLayout ll = (LinearLayout) findViewById(R.id.mainLayout);
		// Sets the background on each resume, because onPause detaches it.
		ll.setBackgroundResource(R.drawable.main_background);
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		LinearLayout v = (LinearLayout) findViewById(R.id.mainLayout);
		// Clears the drawable's callback so it no longer points at the view while paused.
		if (v.getBackground() != null)
			v.getBackground().setCallback(null);

		super.onPause();
	}

}
