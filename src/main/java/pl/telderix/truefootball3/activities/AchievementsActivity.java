/*
 * Shows the player's achievements and trophies, totals their points, and lets them submit that
 * score to an online leaderboard and view the top entries. initViews reads unlocked achievements
 * and stored trophies from shared preferences, fills two lists in a ViewFlipper paged by arrow
 * buttons, and computes the score passed to SubmitScoreDialog. That dialog saves the chosen name
 * and country, writes the score to Firebase after anonymous login, and then opens
 * LeaderboardDialog. The user* fields and loadingDialog are shared state: the submit handler fills
 * them before LeaderboardDialog reads them.
 */
package pl.telderix.truefootball3.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.GenericTypeIndicator;
import com.firebase.client.Query;
import com.firebase.simplelogin.SimpleLogin;
import com.firebase.simplelogin.SimpleLoginAuthenticatedHandler;
import com.firebase.simplelogin.User;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.AchievementAdapter;
import pl.telderix.truefootball3.adapters.CountrySpinnerAdapter;
import pl.telderix.truefootball3.adapters.LeaderboardAdapter;
import pl.telderix.truefootball3.adapters.TrophyAchievementAdapter;
import pl.telderix.truefootball3.helpers.AchievementHelper;
import pl.telderix.truefootball3.helpers.DataBaseHelper;
import pl.telderix.truefootball3.objects.Country;

public class AchievementsActivity extends Activity {

	/**
	 * Page 0 holds the achievements list and the last page holds the trophies list; showView and
	 * the arrow buttons follow its displayed child.
	 */
	ViewFlipper achievementsTrophiesVF;
	Button leftButton;
	Button rightButton;
	/**
	 * Set by the submit handler and read by LeaderboardDialog to mark and show the player's own
	 * entry.
	 */
	String userName;
	String userDisplayedName;
	String userNationality;
	int userScore;
	/**
	 * Created on the UI thread when a score is submitted and dismissed once the leaderboard or the
	 * error alert is shown.
	 */
	Dialog loadingDialog;
	/**
	 * Leaderboard entries per page: entry index divided by this picks the adapter, so 5 pages of
	 * 10 cover the 50 fetched entries.
	 */
	int x = 10;
	/**
	 * Scores must be above this to be uploaded, so a score of 0 skips Firebase and opens the
	 * leaderboard directly.
	 */
	int pointsThreshold = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_achievements);

		initViews();
	}

	/**
	 * Sets the header text for the flipper page: 0 is achievements, 1 is trophies, and any other
	 * index leaves the text unchanged.
	 */
	void showView(int view) {
		TextView achievementsTrophies = (TextView) findViewById(R.id.achievementsTrophies);

		switch (view) {
		case 0:
			achievementsTrophies.setText(R.string.achievements);
			break;
		case 1:
			achievementsTrophies.setText(R.string.trophies);
			break;
		default:
			break;
		}

	}

	void initViews() {
		TextView pointsForAchievements = (TextView) findViewById(R.id.pointsForAchievements);
		TextView pointsForTrophies = (TextView) findViewById(R.id.pointsForTrophies);

		// Achievements are keyed by their index as a string, e.g. "3", holding true once unlocked.
		SharedPreferences spUnlocked = getSharedPreferences("tf3AchievementUnlocked", Context.MODE_PRIVATE);
		SharedPreferences spTrophies = getSharedPreferences("tf3Trophies", Context.MODE_PRIVATE);

		int i, pointsAchievements=0, pointsTrophies=0;
		// Sums the point value of every unlocked achievement: if only indexes 0 and 2 are unlocked
		// with 10 and 25 points, the total is 35.
		for(i=0; i<AchievementHelper.getAchievementPts().length; i++)
			if(spUnlocked.getBoolean(""+i, false)) pointsAchievements+=AchievementHelper.getAchievementPts()[i];

		pointsForAchievements.setText(pointsAchievements+"");

		List<Map<String,String>> trophyList = new ArrayList<Map<String,String>>();
		String tc;
		// Trophies are stored as "trophies_0" up to "trophies_(size-1)"; with no trophies_size key
		// nothing is read and the trophy total stays 0.
		int size = spTrophies.getInt("trophies_size", 0);
		for(i=0; i<size; i++)
		{
			Map<String,String> map = new HashMap<String,String>();
			tc = spTrophies.getString("trophies_"+i, null);
			// Each stored trophy must hold at least five ';'-separated fields, the first of which
			// is skipped; "a;7;d;30;n" gives id 7, date d, points 30 and name n, and its points
			// field must parse as an integer.
			StringTokenizer st = new StringTokenizer(tc, ";");
			st.nextToken();
			String id = st.nextToken();
			String date = st.nextToken();
			String points = st.nextToken();
			String name = st.nextToken();

			map.put("id", id);
			map.put("date", date);
			map.put("points", points);
			map.put("name", name);
			pointsTrophies+=Integer.parseInt(points);

			trophyList.add(map);
		}

		pointsForTrophies.setText(pointsTrophies+"");

		TextView yourScore = (TextView) findViewById(R.id.yourScore);

		// Final so the submit click handler can capture it; it is the score passed to
		// SubmitScoreDialog.
		final int points = pointsAchievements+pointsTrophies;

		yourScore.setText(points+"");

		ListView achievementsLV = (ListView) findViewById(R.id.achievements);
		List<Map<String,Integer>> achievementList = new ArrayList<Map<String,Integer>>();
		// Every achievement gets a row keyed only by its index, locked or not, so the adapter
		// decides how each one looks.
		for(i=0; i<AchievementHelper.getAchievementPts().length; i++)
		{
			Map<String,Integer> map = new HashMap<String,Integer>();
			map.put("nr", i);

			achievementList.add(map);
		}

		AchievementAdapter achievementAdapter = new AchievementAdapter(this, 0, achievementList);
		achievementsLV.setAdapter(achievementAdapter);

		ListView trophiesLV = (ListView) findViewById(R.id.trophies);
		TrophyAchievementAdapter trophyAdapter = new TrophyAchievementAdapter(this, 0, trophyList);
		trophyAdapter.setNotifyOnChange(true);
		trophiesLV.setAdapter(trophyAdapter);

		showView(0);

		achievementsTrophiesVF = (ViewFlipper) findViewById(R.id.achievementsTrophiesVF);
		leftButton = (Button) findViewById(R.id.arrowLeft);
		rightButton = (Button) findViewById(R.id.arrowRight);


		// Steps back one page; on page 0 there is nowhere further left, so the left arrow is
		// hidden and disabled.
		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {


				achievementsTrophiesVF.showPrevious();
				if(achievementsTrophiesVF.getDisplayedChild()==0)
				{
					disableLeftButton();
					enableRightButton();
				}
				else
				{
					enableLeftButton();
					enableRightButton();
				}

				showView(achievementsTrophiesVF.getDisplayedChild());
			}
		});

		// Steps forward one page and hides the right arrow once the last child of the flipper is
		// shown.
		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				achievementsTrophiesVF.showNext();
				if(achievementsTrophiesVF.getDisplayedChild() == achievementsTrophiesVF.getChildCount()-1)
				{
					disableRightButton();
					enableLeftButton();
				}
				else
				{
					enableLeftButton();
					enableRightButton();
				}

				showView(achievementsTrophiesVF.getDisplayedChild());

			}
		});

		// Starts on the first page, matching the header set by showView(0) above.
		disableLeftButton();
		enableRightButton();
		achievementsTrophiesVF.setDisplayedChild(0);

		Button submitScore = (Button) findViewById(R.id.submitScore);
		final Activity activity = this;
		submitScore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SubmitScoreDialog ssd = new SubmitScoreDialog(activity, points);
				ssd.show();
			}
		});
	}

	/**
	 * Removing the drawable hides the arrow image while setEnabled(false) stops clicks; the enable
	 * methods restore both.
	 */
	void disableLeftButton()
	{
		leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		leftButton.setEnabled(false);
	}

	void enableLeftButton()
	{
		leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
		leftButton.setEnabled(true);
	}

	void disableRightButton()
	{
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		rightButton.setEnabled(false);
	}

	void enableRightButton()
	{
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
		rightButton.setEnabled(true);
	}

	@Override
	protected void onResume() {
		// The window background is set before super.onResume runs.
		getWindow().setBackgroundDrawableResource(R.drawable.main_background);
		super.onResume();
	}



	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Lets the player pick a display name and country, then on OK saves them, uploads the score
	 * and opens LeaderboardDialog.
	 */
	public class SubmitScoreDialog extends Dialog {
		public SubmitScoreDialog(final Context context, final int points) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_submit_score);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			
			DataBaseHelper dbh = new DataBaseHelper(context);
			try {
				// The database is copied before open() so the country table exists; a copy failure
				// is only printed and opening still proceeds.
				dbh.copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}

			dbh.open();

			List<Country> allCountries = dbh.fetchAllCountries(context);

			dbh.close();


			final Spinner countrySpinner = (Spinner) findViewById(R.id.yourCountry);

			ArrayList<String> countries = new ArrayList<String>();
			for (Country c : allCountries) {
				// Every country code except "ZAN" is offered, and countriesTab keeps the same
				// order as the spinner so positions map back to codes.
				if (!c.getCode().equals("ZAN"))
					countries.add(c.getCode());
			}
			final String [] countriesTab = countries.toArray(new String[countries.size()]);

			countrySpinner.setAdapter(new CountrySpinnerAdapter(AchievementsActivity.this, R.layout.spinner_country_row, countriesTab, false));

			Button arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
			arrowLeft1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Moves the selection back one country, wrapping from the first entry to the
					// last.
					if(countrySpinner.getSelectedItemPosition()-1 >= 0)
						countrySpinner.setSelection(countrySpinner.getSelectedItemPosition()-1, true);
					else
						countrySpinner.setSelection(countrySpinner.getCount()-1, true);
				}
			});
			Button arrowRight1 = (Button) findViewById(R.id.arrowRight1);
			arrowRight1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Moves the selection forward one country, wrapping from the last entry to the
					// first.
					if(countrySpinner.getSelectedItemPosition()+1 < countrySpinner.getCount())
						countrySpinner.setSelection(countrySpinner.getSelectedItemPosition()+1, true);
					else
						countrySpinner.setSelection(0, true);
				}
			});
			
			final Context act = this.getContext();
			final EditText yourName = (EditText) findViewById(R.id.yourName);

			SharedPreferences spUserPass = act.getSharedPreferences("tf3UserPass", Context.MODE_PRIVATE);
			// Prefills the form from the last saved submit; with no saved country "POL" is looked
			// up in the list.
			yourName.setText(spUserPass.getString("displayedname", ""));
			String country = spUserPass.getString("country", "POL");
			countrySpinner.setSelection(Arrays.asList(countriesTab).indexOf(country));

			Button okButton = (Button) findViewById(R.id.submitScore);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					// The form closes at once and the loading dialog is shown on the UI thread
					// while the upload runs.
					dismiss();
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							loadingDialog = new Dialog(context);
							loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							loadingDialog.setContentView(R.layout.dialog_loading);
							
							loadingDialog.setCancelable(false);

							loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

							((TextView)loadingDialog.findViewById(R.id.loadingTV)).setText(R.string.loading);
							loadingDialog.show();
						}
					});

					SharedPreferences spUserPass = act.getSharedPreferences("tf3UserPass", Context.MODE_PRIVATE);

					Editor editor = spUserPass.edit();
					editor.putString("displayedname", yourName.getText().toString());
					// Saves the name and country before the upload so the next dialog starts with
					// the same values, whether or not the upload succeeds.
					editor.putString("country", countriesTab[countrySpinner.getSelectedItemPosition()]);
					editor.commit();

					// The stored "user" value, or "user" if none, becomes the Firebase child key,
					// so each login overwrites its own single leaderboard entry.
					final String name = spUserPass.getString("user", "user");
					spUserPass.getString("pass", "pass");
					
					// Fills the activity fields that LeaderboardDialog reads; they must be set
					// before that dialog is built.
					userName = name;
					userDisplayedName = yourName.getText().toString();
					userNationality = countriesTab[countrySpinner.getSelectedItemPosition()];
					userScore = points;
					
					if(userScore > pointsThreshold){
					
						final Firebase ref = new Firebase("https://leaderboard.example");
						final SimpleLogin authClient = new SimpleLogin(ref);
						// Anonymous login must succeed before writing; an error of any kind is
						// shown as a no-connection alert.
						authClient.loginAnonymously(new SimpleLoginAuthenticatedHandler() {
							@Override
							public void authenticated(com.firebase.simplelogin.enums.Error error, User user) {
								if (error == null) {
									Map<String, String> data = new HashMap<String, String>();
									data.put("displayedname", yourName.getText().toString());
									data.put("score", ""+userScore);

									SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									// Timestamps are formatted in GMT so entries from different
									// devices compare directly.
									dt.setTimeZone(TimeZone.getTimeZone("GMT"));
									data.put("timestamp", ""+dt.format(new Date(System.currentTimeMillis())));

									data.put("nationality", countriesTab[countrySpinner.getSelectedItemPosition()]);

									// The priority is 1000000 minus the score, so higher scores
									// get lower priorities and come first when the leaderboard
									// query reads children in ascending priority: 250 points gives
									// 999750, 400 gives 999600.
									ref.child("users").child(name).setValue(data, 1000000 - points, new Firebase.CompletionListener() {
										@Override
										public void onComplete(FirebaseError firebaseError, Firebase firebase) {
											// Logs out once the write completes, with or without
											// an error, then shows the leaderboard and drops the
											// loading dialog.
											authClient.logout();
											runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
													LeaderboardDialog ld = new LeaderboardDialog(act);
													ld.show();
													
													if(loadingDialog!=null) loadingDialog.dismiss();
												}
											});
										}
									});
								} else {
									System.out.println("No internet connection!");
									
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											// The loading dialog is dismissed before the alert so
											// it cannot stay on screen behind it.
											if(loadingDialog!=null) loadingDialog.dismiss();
											
											final Dialog dialog = new Dialog(AchievementsActivity.this);
											dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
											dialog.setContentView(R.layout.dialog_alert);

											((TextView)dialog.findViewById(R.id.content)).setText(R.string.noInternetConnection);

											Button ok = (Button)dialog.findViewById(R.id.ok);
											ok.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													dialog.cancel();
												}
											});
											dialog.show();
										}
									});
								}
							}
						});
					}
					else{
						
						// Scores at or below the threshold are not uploaded, but the leaderboard
						// is still shown.
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								LeaderboardDialog ld = new LeaderboardDialog(act);
								ld.show();
								if(loadingDialog!=null) loadingDialog.dismiss();
							}
						});
					}
				}
			});
		}
		
		
	}
	
	/**
	 * Shows up to 50 leaderboard entries split over 5 pages of 10, plus the player's own row
	 * unless they appear among the fetched entries.
	 */
	public class LeaderboardDialog extends Dialog {
		
		Spinner rangeSpinner;
		/**
		 * Count of entries received so far; it gives each entry its place number and its page.
		 */
		int entryCount = 0;
		List<List<Map<String,String>>> ranges = new ArrayList<List<Map<String,String>>>();
		/**
		 * Index j is the adapter for page j, filled in order by showLeaderboards.
		 */
		List<LeaderboardAdapter> adapters = new ArrayList<LeaderboardAdapter>();
		
		public LeaderboardDialog(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_leaderboard);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			for(int j=0; j<5; j++) // liczba zakresów do obsłużenia
				ranges.add(new ArrayList<Map<String,String>>());
			
			// Must run before the Firebase listener is attached, since entries are only added to
			// pages whose adapter already exists.
			showLeaderboards();

			rangeSpinner = (Spinner) findViewById(R.id.range);
			// The spinner cannot be opened directly; pages change only through the arrow buttons,
			// which call setSelection.
			rangeSpinner.setEnabled(false);
			ArrayAdapter<CharSequence> rangeAdapter = ArrayAdapter.createFromResource(
					context, R.array.ranges, R.layout.spinner_item_small);

			rangeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			try {
				rangeSpinner.setAdapter(rangeAdapter);
			} catch (Exception e) {
				Log.e("True Football 3", "I has a error", e);
			}
			
			final LinearLayout userPlace = (LinearLayout) findViewById(R.id.userPlace);

			final ViewFlipper leaderboards = (ViewFlipper) findViewById(R.id.leaderboards);
			rangeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parentView,
						View selectedItemView, int position, long id) {


					// The spinner position is used as the flipper child index, so the range
					// entries must be in the same order as the leaderboard pages.
					leaderboards.setDisplayedChild(position);				

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}

			});
			final Button arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
			final Button arrowRight1 = (Button) findViewById(R.id.arrowRight1);
			
			TextView nameTV = (TextView) findViewById(R.id.name);
			ImageView nationIV = (ImageView) findViewById(R.id.nation);
			TextView pointsTV = (TextView) findViewById(R.id.points);

			// Needs the activity fields set by the submit handler; userNationality must be
			// non-null here.
			nameTV.setText(userDisplayedName);				
			nationIV.setImageURI(Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources()
					.getIdentifier(userNationality.toLowerCase(new Locale("en")), "drawable", getPackageName())));	
			pointsTV.setText(""+userScore);
			
			rangeSpinner.setSelection(0);

			arrowLeft1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Pages back one range; reaching range 0 hides the left arrow, and any step
					// back re-enables the right one.
					if(rangeSpinner.getSelectedItemPosition()-1 >= 0){
						rangeSpinner.setSelection(rangeSpinner.getSelectedItemPosition()-1, true);
						if(rangeSpinner.getSelectedItemPosition() == 0){
							arrowLeft1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
							arrowLeft1.setEnabled(false);
						}
						arrowRight1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
						arrowRight1.setEnabled(true);	
					}
				}
			});
			
			arrowRight1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Pages forward one range; reaching the last range hides the right arrow, and
					// any step forward re-enables the left one.
					if(rangeSpinner.getSelectedItemPosition()+1 < rangeSpinner.getCount()){
						rangeSpinner.setSelection(rangeSpinner.getSelectedItemPosition()+1, true);
						if(rangeSpinner.getSelectedItemPosition()+1 == rangeSpinner.getCount()){
							arrowRight1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
							arrowRight1.setEnabled(false);
						}
						arrowLeft1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
						arrowLeft1.setEnabled(true);
					}
				}
			});
			
			// get top 50 users from firebase
			Firebase ref =new Firebase("https://leaderboard.example");
			ref = ref.child("users");
			// Children whose priority is below 1.0 are skipped; with priority 1000000 minus the
			// score, this drops any score of 1000000 or more.
			Query messageListQuery = ref.startAt(1.0).limit(50);
			
			messageListQuery.addChildEventListener(new ChildEventListener() {
				@Override
				public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
					GenericTypeIndicator<Map<String,String>> t = new GenericTypeIndicator<Map<String,String>>() {};
					Map<String,String> userData = snapshot.getValue(t);
					
					Map<String,Object> map = new HashMap<String,Object>();
					map.put("place", ""+(entryCount+1));
					map.put("name", userData.get("displayedname"));
					map.put("points", userData.get("score"));
					map.put("imageUri", Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources()
							.getIdentifier(userData.get("nationality").toLowerCase(new Locale("en")), "drawable", getPackageName())));
					// An entry counts as the player only when name, score text and nationality all
					// match; it is then flagged for the adapter and the separate player row is
					// hidden.
					if(userData.get("displayedname").equals(userDisplayedName) && userData.get("score").equals(""+userScore) && userData.get("nationality").equals(userNationality)){
						map.put("user", "true");
						userPlace.setVisibility(View.GONE);
					}
					else map.put("user", "false");

					// Entries whose page index has no adapter are counted but not shown, so only
					// the first 5 pages of x entries appear.
					if(adapters.size()>entryCount/x)
					{
						adapters.get(entryCount / x).add(map);	
							
					}
					
					entryCount++;
				}
				
				// Only additions are handled, so later removals or changes on the server do not
				// update the open leaderboard.
				@Override public void onChildRemoved(DataSnapshot snapshot) {}
				@Override public void onChildChanged(DataSnapshot snapshot, String previousChildName) {}
				@Override public void onChildMoved(DataSnapshot snapshot, String previousChildName) {}
				@Override public void onCancelled( FirebaseError error ) {}
			});

			Button okButton = (Button) findViewById(R.id.submitScore);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		}
		
		/**
		 * Resolves list views named leaderboard1 to leaderboard5 by identifier and gives each an
		 * empty adapter that onChildAdded fills later.
		 */
		void showLeaderboards()
		{
			for(int j=0; j<5; j++) // liczba zakresów do obsłużenia
			{
				List<Map<String,Object>> userList = new ArrayList<Map<String,Object>>();
				int res = getResources().getIdentifier("leaderboard"+(j+1), "id", getPackageName());
				ListView leaderboard = (ListView) findViewById(res);
				// The adapter is added to adapters in loop order, keeping page j at index j for
				// the entryCount / x lookup.
				LeaderboardAdapter leaderboardAdapter = new LeaderboardAdapter(getContext(), 0, userList, -1);
				leaderboard.setAdapter(leaderboardAdapter);
				adapters.add(leaderboardAdapter);
			}
		}
	}
}
