/*
 * Lists saved games found in app-internal storage and, when external storage is mounted, in an
 * external folder, and loads or deletes the one the user selects. onCreate starts
 * InitActivityProgressTask, which generates a world into the shared application UserData if none
 * exists. Its onPostExecute then records whether external storage is mounted and calls initViews,
 * which calls listSaves; that order matters because listSaves reads isSDPresent and looks teams up
 * in the world. Selecting a row enables the delete and load buttons, and loading runs loadRunnable
 * on a separate thread that reads the .bin file through load and reports back to the UI thread via
 * handler.
 */
package pl.telderix.truefootball3.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.WindowManager.LayoutParams;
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
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.SavedGameAdapter;
import pl.telderix.truefootball3.generators.WorldGenerator;
import pl.telderix.truefootball3.objects.SavedGame;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.UserDataSerializable;

public class LoadGameActivity extends Activity {
	
	/**
	 * Set in InitActivityProgressTask.onPostExecute; until then it is false, so listSaves skips
	 * the external folder.
	 */
	boolean isSDPresent;
	List<String> files;
	/**
	 * Rows in the list view follow this list's order, so an adapter position indexes it directly
	 * in deleteGame and load.
	 */
	List<SavedGame> savedGames = new ArrayList<SavedGame>();
	
	Button deleteButton, loadButton;
	
	/**
	 * The Application object, shared with other activities; it holds the world used for emblem
	 * lookup in listSaves.
	 */
	UserData ud;
	
	/**
	 * Result of load, passed to MainActivity as the "loaded" extra.
	 */
	boolean loaded = false;
	LoadGameActivity act = this;
	/**
	 * Shown while loadRunnable runs; handler dismisses it on a message whose arg1 is not 1.
	 */
	Dialog loadingDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_load);
		
		ud = (UserData)getApplication();
		
	    new InitActivityProgressTask(LoadGameActivity.this).execute();
	}
	
	/**
	 * Runs world generation off the UI thread while a non-cancelable loading dialog shows a
	 * percentage.
	 */
	public class InitActivityProgressTask extends AsyncTask<Context, Integer, String> implements ProgressTask
	{
		private Dialog dialog;
		private LoadGameActivity activity;
		private int progress = 0;
	    public InitActivityProgressTask (LoadGameActivity activity ) 
	    {
	        this.activity = activity;
	        dialog = new Dialog(activity);
	    }
	    
		@Override
		protected void onProgressUpdate(Integer... values) 
		{
			// Values are increments, not totals, and the sum is capped at 100, e.g. 1 + 1 + 100 =
			// 102 shows 100%.
			this.progress += values[0];
			if(progress > 100){
				progress = 100;
			}
			((TextView)dialog.findViewById(R.id.loadingTV)).setText(progress+"%");
		  super.onProgressUpdate(values);
		}
		
		@Override
		public void doProgress(int p){
			publishProgress(p);
		}
		
	    @Override
	    protected void onPreExecute() 
	    {
			dialog.requestWindowFeature((Window.FEATURE_NO_TITLE));
			dialog.setContentView(R.layout.dialog_loading);
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			((TextView)dialog.findViewById(R.id.loadingTV)).setText(R.string.loading);
			dialog.show();
	    }
	 
	    @Override
	    protected void onPostExecute(final String success) 
	    {
	            try{
	            	dialog.dismiss();
					dialog = null;
	    	        } catch(Exception e){}
	    	        
		    // Must be set before initViews, since listSaves reads it to decide whether to scan
		    // external storage.
		    isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		    initViews();
	    }
	 
	    @Override
	    protected String doInBackground(Context... params) 
	    {
	    	try{
		    	
		    	// A new world is generated only when none is present or it has no edited data;
		    	// otherwise the existing world is kept and progress jumps straight to 100.
		    	if(ud.getWorld() == null || ud.getWorld().getEditedData() == null){
		    		doProgress(1);
		    		WorldGenerator wg = new WorldGenerator(activity);
		    		doProgress(1);
		    		wg.generateWorld(this);
		    		ud.setWorld(wg.getWorld());
		    	}
		    	doProgress(100);
	    	}catch(Exception e){
	    		Log.e("tag", "error", e);
	    	}
		    return null;
	    }
	}	
	
	/**
	 * Deletes the save's .bin and .info files where they exist, then drops it from savedGames;
	 * callers re-list afterwards so the adapter matches the list again.
	 */
	void deleteGame(int position){
		File file = savedGames.get(position).getBinFile();
		if(file != null && file.exists()){
			file.delete();
		}
		file = savedGames.get(position).getInfoFile();
		if(file != null && file.exists()){
			file.delete();
		}
		savedGames.remove(position);
	}
	
	void listSaves()
	{
		// bin and info collect base names per extension, and both holds the names that have both
		// files.
		ArrayList<String> bin = new ArrayList<String>();		
		ArrayList<String> info = new ArrayList<String>();		
		ArrayList<String> both = new ArrayList<String>();		
		savedGames = new ArrayList<SavedGame>();
		
		getFilesDir();
		
		// First pass: internal storage, second pass: external storage (if mounted)
		for(int i = 0; i < 2; i++)
		{
			// create stays true when the folder already exists or mkdir succeeded; on the second
			// pass without mounted storage file stays null and the pass does nothing.
			boolean create = true;
			File file = null;
			if(i == 0){
				file = getFilesDir();
				if (!file.exists()) {
					create = file.mkdir(); 
				} 
			}
			else if(i == 1 && isSDPresent){
				file = new File(getExternalFilesDir(null), "True Football 3");
				if (!file.exists()) {
					create = file.mkdir(); 
				} 
			}
			
			if(file != null && create){
				for (File f : file.listFiles()) {
					String onlyExt = "";
					String pureFileName = "";
					
			        // Splits at the last dot, e.g. "a.b.bin" gives name "a.b" and extension "bin";
			        // a name with no dot, or only a leading dot, keeps an empty extension and
			        // matches no branch.
			        int dot = f.getName().lastIndexOf('.');
			        if (dot > 0) {
			        	onlyExt = f.getName().substring(dot + 1);
			        	pureFileName = f.getName().substring(0, dot); 
					}
			        Log.d("ext",onlyExt);
			        Log.d("name",pureFileName);
					if(onlyExt.equals("bin")){
						bin.add(pureFileName);
					}
					if(onlyExt.equals("info")){
						info.add(pureFileName);
					}
					if(onlyExt.equals("sav")){
						// A .sav file's team name is the text before its first underscore, e.g.
						// "Team_2.sav" gives "Team"; it has no .info file and is flagged as not
						// external.
						StringTokenizer st = new StringTokenizer(pureFileName, "_");
						SavedGame saveGame = new SavedGame(f, null, (String)st.nextToken(), f.lastModified(), false);
						savedGames.add(saveGame);
					}
				}
				// A save is valid only when both its .bin and .info files exist
				for(String a : bin){
					if(info.contains(a)){
						both.add(a);
					}
				}
				for(String a : both){
					FileInputStream fstream = null;
					DataInputStream in = null;
					try {
						// Open the file
						fstream = new FileInputStream(new File(file, a+".info"));
						in = new DataInputStream(fstream);
						BufferedReader br = new BufferedReader(new InputStreamReader(in));
						// The first line of the .info file holds the team name
						SavedGame savedGame = new SavedGame(new File(file, a+".bin"), new File(file, a+".info"), (String)br.readLine(), new File(file, a+".bin").lastModified(), i == 1);
						in.close();
						savedGames.add(savedGame);
					} catch (Exception e) {
						System.err.println("Error: " + e.getMessage());
					} finally {
						try {
							in.close();
							fstream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}				
				}
			}
		}
		final ListView saves = (ListView) findViewById(R.id.savedGames);
		ArrayList<Map<String,String>> ss = new ArrayList<Map<String,String>>(); 
		for(SavedGame game : savedGames){
			Map<String,String> map = new HashMap<String,String>();
			map.put("team", game.getTeamName());
			
			// Needs ud's world to be non-null, which the init task ensures; a team name not found
			// in the world gets "-" as its emblem.
			Team t = ud.getWorld().getTeamByName(game.getTeamName());
			if(t != null){
				map.put("emblem", t.getEmblemFileName());				
			}
			else{
				map.put("emblem", "-");				
			}
			
			SimpleDateFormat dt =  new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			// Formats the stored millisecond timestamp in the device's default time zone.
			map.put("date", ""+dt.format(new Date(game.getDateTime())));
			ss.add(map);
		}
		final SavedGameAdapter savedGameAdapter = new SavedGameAdapter(this, 0, ss);
		saves.setAdapter(savedGameAdapter);
		 
		saves.setOnItemClickListener(new OnItemClickListener() 
		    {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Marks the row as selected and captures its position for both button
					// listeners; each click replaces the earlier listeners, so the buttons always
					// act on the last selected row.
					savedGameAdapter.setSelectedPosition(arg2);
					final int i = arg2;
					
					if ( i > -1 )
				    {
		        		deleteButton.setEnabled(true);
						deleteButton.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								final Dialog dialog0=new Dialog(act);
								dialog0.requestWindowFeature((Window.FEATURE_NO_TITLE));
								dialog0.setContentView(R.layout.dialog_are_you_sure);
								((TextView)dialog0.findViewById(R.id.content)).setText(R.string.areYouSureToDelete);
								
								Button yes=(Button) dialog0.findViewById(R.id.yes);
								yes.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// Re-listing right after removal rebuilds the adapter from
										// disk and disables both buttons until another row is
										// chosen.
										deleteGame(i);
										listSaves();
										dialog0.dismiss();
									}
								});
								Button no=(Button) dialog0.findViewById(R.id.no);
								no.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {								
										dialog0.cancel();
									}
								});
								dialog0.show();
								
							}
						});
				
		        		loadButton.setEnabled(true);
				    	loadButton.setOnClickListener(new OnClickListener(){

				    				
							public void onClick(View arg0) {
								// Set before the thread starts because loadRunnable reads this
								// field rather than taking an argument.
								loadPosition = i;
						    	loadingDialog = new Dialog(LoadGameActivity.this);
						    	loadingDialog.requestWindowFeature((Window.FEATURE_NO_TITLE));
						    	loadingDialog.setContentView(R.layout.dialog_loading);
						    	loadingDialog.setCancelable(false);
						    	loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								((TextView)loadingDialog.findViewById(R.id.loadingTV)).setText(R.string.loading);
						    	loadingDialog.show();
							   
							   // Loading runs on a separate thread with an enlarged stack for deserialization
							   Thread thread = new Thread(getMainLooper().getThread().getThreadGroup(), loadRunnable, "Load Thread", 16 * 1024 * 1024);
							   thread.start();
					    		
							}}
				    	);
				    }
					
				}
		    });
		// Both buttons start disabled after every listing, since a previously captured position
		// may no longer match a row.
		deleteButton.setEnabled(false);
		loadButton.setEnabled(false);
		
	}

	void initViews() { 
		
		deleteButton = (Button) findViewById(R.id.delete);
		loadButton = (Button) findViewById(R.id.load);
		
		deleteButton.setEnabled(false);
		loadButton.setEnabled(false);
		
		listSaves();
	}
	
	/**
	 * Index into savedGames of the save to load, written by the load button before the load thread
	 * starts.
	 */
	int loadPosition;
	
	Runnable loadRunnable = new Runnable(){
		public void run(){
			try{
				System.gc();
				
				// Runs on the load thread; the empty message makes handler dismiss the loading
				// dialog on the UI thread.
				loaded = load(loadPosition);
			    handler.sendEmptyMessage(0);
			    
				// MainActivity is started whether or not load succeeded; its "loaded" extra
				// carries the outcome.
				finish();
				Intent i = new Intent(LoadGameActivity.this, MainActivity.class);
				i.putExtra("loaded", loaded);
				startActivity(i);
			}
			catch(Exception e){
				Log.e("tag", "error", e);
			}
			catch(StackOverflowError e){
				Log.e("tag", "error", e);
				handler.sendEmptyMessage(0);
			}
			
		}
	};
	
	/**
	 * Created while the activity is constructed on the UI thread, so messages from the load thread
	 * are handled there: arg1 of 1 shows msg.obj as a long toast, anything else dismisses
	 * loadingDialog.
	 */
	private final Handler handler = new Handler(){
		  @Override
		  public void handleMessage(Message msg){
			  if(msg.arg1 == 1){
				   Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();				  
			  }
			  else{
			    	loadingDialog.dismiss();			  
			  }
		  }
	};
	
	/**
	 * Runs load in an AsyncTask behind its own loading dialog, then opens MainActivity with the
	 * "loaded" extra.
	 */
	public class LoadProgressTask extends AsyncTask<String, Void, Boolean> {
		private Dialog dialog;
		int position;
		Activity activity;
		
	    public LoadProgressTask(LoadGameActivity activity, int position) 
	    {
	    	this.position = position;
	        this.activity = activity;
	        dialog = new Dialog(activity);
	    }
	 
	    @Override
	    protected void onPreExecute() 
	    {
	        	
			dialog.requestWindowFeature((Window.FEATURE_NO_TITLE));
			dialog.setContentView(R.layout.dialog_loading);
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			((TextView)dialog.findViewById(R.id.loadingTV)).setText(R.string.loading);
			dialog.show();
	    }
	 
	    @Override
	    protected void onPostExecute(final Boolean success) 
	    {
	            try{
	            	dialog.dismiss();
					dialog = null;
	    	        } catch(Exception e){}
	    	        
			finish();
			Intent i = new Intent(LoadGameActivity.this, MainActivity.class);
			i.putExtra("loaded", loaded);
			startActivity(i);
	    	finish();
	    }
	 
	    @Override
	    protected Boolean doInBackground(final String... args) 
	    {
	    	try{
				System.gc();
				
				loaded = load(position);
			    return true;
			}
			catch(Exception e){
				Log.e("tag", "error", e);
			}

			return false;			
	    }
	}	
	
    /**
     * Deserializes a single UserDataSerializable from the selected save's .bin file and copies it
     * into the application UserData; returns false when reading or closing fails, after sending
     * handler a toast with the error text.
     */
    boolean load(int position)
    {
    	boolean b = true;
    	FileInputStream fileInputStream = null;
		// Streams opened so far, closed in finally even when reading throws.
		List<FileInputStream> fisToClose = new ArrayList<FileInputStream>(); 
		File saveFile = savedGames.get(position).getBinFile();
        UserDataSerializable serializableUD = null;
        try 
        {
			fileInputStream = new FileInputStream(saveFile);
			fisToClose.add(fileInputStream);
          ObjectInputStream ois = new ObjectInputStream(fileInputStream);
          serializableUD = ((UserDataSerializable)ois.readObject());
          ois.close();
        } 
        catch (Exception _e) 
        {
          Message msg = handler.obtainMessage();
          msg.arg1 = 1;
        
          // Show the exception and its top three stack frames to the user
          String exc = _e.toString() + "\n" + _e.getStackTrace()[0] + "\n"
        		  + _e.getStackTrace()[1] + "\n" + _e.getStackTrace()[2];
          
          msg.obj = (Object)exc;
          handler.sendMessage(msg);
          b = false;
        } finally {
    		for(FileInputStream is : fisToClose){
    			if(is != null){
    				try {
						is.close();
					} catch (Exception e) {
						b = false;
						e.printStackTrace();
					}
    			}
    		}
        }
		UserData ud = (UserData)getApplication();
		ud.copyData(serializableUD);
        return b;
    }	
		
    @Override
    protected void onResume() {
        // Sets the background each time the screen is shown; onPause releases it.
        View drawable = (LinearLayout) findViewById(R.id.mainLayout);
        drawable.setBackgroundResource(R.drawable.main_background);
        super.onResume();
    }
    
    @Override
    protected void onPause() {
    	 
        View drawable = (LinearLayout) findViewById(R.id.mainLayout);
        // Clearing the drawable's callback drops its reference back to the view while paused.
        if (drawable.getBackground() != null)
            drawable.getBackground().setCallback(null);
        super.onPause();
    }	
		
}
