/*
 * Plays one football match on screen by advancing a clock one minute per handler tick and firing
 * match events, cards, injuries and substitutions as delayed runnables. The total delay of each
 * minute's events pushes back the next tick. onCreate takes the current match from the shared
 * UserData, pre-simulates the day's other fixtures for a live-results ticker and builds the views.
 * The action button starts and pauses the runOneMinute chain; half time, full time and the end of
 * extra time stop it, and a shootout is computed in one pass with only its commentary delayed.
 * finish writes ratings, stats, suspensions and squad selections back to the players and then
 * advances the game day.
 */
package pl.telderix.truefootball3.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.CommentaryRecordAdapter;
import pl.telderix.truefootball3.adapters.LiveMatchAdapter;
import pl.telderix.truefootball3.adapters.MatchReportAdapter;
import pl.telderix.truefootball3.adapters.MatchSquadAdapter;
import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.Faces;
import pl.telderix.truefootball3.enums.Gameplay;
import pl.telderix.truefootball3.enums.MatchEventType;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.Pressing;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.helpers.AchievementHelper;
import pl.telderix.truefootball3.helpers.ColorHelper;
import pl.telderix.truefootball3.helpers.MessageHelper;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.matchEvents.ActionStart;
import pl.telderix.truefootball3.matchEvents.ChaosInPenaltyArea;
import pl.telderix.truefootball3.matchEvents.CloseFreeKick;
import pl.telderix.truefootball3.matchEvents.CornerKick;
import pl.telderix.truefootball3.matchEvents.DistanceShot;
import pl.telderix.truefootball3.matchEvents.FarFreeKick;
import pl.telderix.truefootball3.matchEvents.Goal;
import pl.telderix.truefootball3.matchEvents.GoalAfterChaos;
import pl.telderix.truefootball3.matchEvents.HeaderShot;
import pl.telderix.truefootball3.matchEvents.HeelShot;
import pl.telderix.truefootball3.matchEvents.HighShot;
import pl.telderix.truefootball3.matchEvents.Injury;
import pl.telderix.truefootball3.matchEvents.LowShot;
import pl.telderix.truefootball3.matchEvents.MatchEvent;
import pl.telderix.truefootball3.matchEvents.OneOnOne;
import pl.telderix.truefootball3.matchEvents.OwnGoal;
import pl.telderix.truefootball3.matchEvents.PenaltyKick;
import pl.telderix.truefootball3.matchEvents.RedCard;
import pl.telderix.truefootball3.matchEvents.SecondYellowCard;
import pl.telderix.truefootball3.matchEvents.Substitution;
import pl.telderix.truefootball3.matchEvents.TechnicalShot;
import pl.telderix.truefootball3.matchEvents.YellowCard;
import pl.telderix.truefootball3.objects.AI;
import pl.telderix.truefootball3.objects.CommentaryRecord;
import pl.telderix.truefootball3.objects.Competition;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.LiveMatch;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.MatchReport;
import pl.telderix.truefootball3.objects.MatchReportEvent;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.PlayerRating;
import pl.telderix.truefootball3.objects.Tactics;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.Week;
import pl.telderix.truefootball3.views.PossessionBar;

/**
 * Match events are built with this activity as an argument, and the public accessors near the end
 * of the class expose its handler, report, commentary view, event list and substitution counters.
 */
public class MatchActivity extends FragmentActivity
{
	
	/**
	 * Total crowd, set once in initViews; playHomeGoalSound compares it against 15000, 25000 and
	 * 40000 to pick the size of the celebration sound.
	 */
	int attendance;
	
	/**
	 * Shared game state taken from the Application object in onCreate; the match, the chosen team,
	 * finances and the calendar are all read from it.
	 */
	UserData ud;

	TextView timeTV, commentaryTV, resultTV, penaltiesResult;
	ListView commentaryRecordsListView, liveMatchesListView;
	ViewFlipper viewFlipper;
	ImageView subsButton, tacticsButton, actionButton, matchStatsButton,
			commentaryButton, liveResultsButton;
	PossessionBar possessionBar;
	private AdView mAdView;

	/**
	 * Match minute shown on the clock; it does not advance during stoppage time, so minute 45 can
	 * last several ticks.
	 */
	int time = 0;
	/**
	 * Home share of possession in percent; the bar draws the away share as what remains of 100.
	 */
	int homePossession = 50;

	List<PlayerRating> playerRatings = new ArrayList<PlayerRating>();

	/**
	 * True whenever the clock is stopped; runOneMinute ignores ticks while it is set and the
	 * action button toggles it.
	 */
	boolean pause = true;
	Handler handler = new Handler();
	/**
	 * Stoppage minutes still to be played in each half, counted down in runOneMinute; addedTime
	 * counts the ones already shown so the clock can read 45'+2'.
	 */
	int firstHalfAddedTime = 0, secondHalfAddedTime = 0,
			firstHalfExtraTimeAddedTime = 0, secondHalfExtraTimeAddedTime = 0,
			addedTime = 0;

	// Game objects
	int commentarySpeed = 1250, delay = 0, matchSpeed;
	/**
	 * Scratch list that every event method replaces with a new list before adding one event;
	 * getEvents exposes whichever list is current.
	 */
	List<MatchEvent> events = new ArrayList<MatchEvent>();

	/**
	 * Collects goals, cards and shootout results; it feeds the on-screen report, the yellow-card
	 * flags in the squad lists and the goal count in finish.
	 */
	MatchReport report = new MatchReport();

	/**
	 * lineupBeforeSubs holds the user's lineup as read when the substitution screen opens, and
	 * onResume compares it with the lineup afterwards. The four starting lists are copies made in
	 * initMatch; finish reads them to credit clean sheets and restore selections.
	 */
	List<Player> lineupBeforeSubs, homeStartingLineup, awayStartingLineup,
			homeStartingBench, awayStartingBench;
	Tactics homeTactics, awayTactics;

	/**
	 * Substitutions allowed per side; initMatch raises it to 6 when the match has no competition.
	 */
	int subLimit = 3;
	/**
	 * subsMade counts the user's substitutions and is raised in onResume; subsMadeByRival gates
	 * the rival's random substitutions and injuries.
	 */
	byte subsMade = 0, subsMadeByRival = 0;

	Random random = new Random();

	/**
	 * home is true when the user's team is the home side; it decides whose counters and
	 * suspensions each branch touches.
	 */
	boolean home, sound, goalSounds;
	/**
	 * Each entry holds two player names, index 0 leaving and index 1 coming on; onResume queues
	 * them and playerSubs reads them out.
	 */
	List<String[]> subsToAnnounce = new ArrayList<String[]>();

	// Sounds
	MediaPlayer mediaPlayer, mediaPlayer2, mediaPlayer3, mediaPlayer4;

	/**
	 * Sent-off counts per side; once a side reaches 4, runOneMinute stops giving that side further
	 * yellow or red card events.
	 */
	public int homeRedCards = 0, awayRedCards = 0;

	Match match;

	int userShots = 0, rivalShots = 0;

	/**
	 * Set when the half-time button opens the team talk, so that onResume restarts the clock and
	 * puts back the normal play/pause listener.
	 */
	private boolean afterMotivationalSpeech = false;

	/**
	 * matchOver is set when the final-whistle action is installed. clockHeld records that onPause
	 * removed the pending tick, so onResume posts it again.
	 */
	private boolean matchOver = false, clockHeld = false;
	
	/**
	 * Commentary history, newest first, because setCommentary inserts each new line at index 0.
	 */
	List<CommentaryRecord> commentaryRecords = new ArrayList<CommentaryRecord>();
	
	/**
	 * The other fixtures played today, already decided, whose goals are revealed minute by minute
	 * as the clock advances.
	 */
	List<LiveMatch> todayMatches = new ArrayList<LiveMatch>();

	/**
	 * The one runnable used for every clock tick; callers remove it before posting it again, so
	 * two tick chains never overlap.
	 */
	public Runnable runOneMinuteThread = new Runnable() {
		@Override
		public void run() {
			runOneMinute();
		}
	};

	// Penalties
	byte homePenGoals = 0, awayPenGoals = 0, homePenGoalsDelayed = 0,
			awayPenGoalsDelayed = 0;
	/**
	 * The plain penalty goal counts are updated at once as penalties() decides each kick and drive
	 * the win test. The Delayed counts grow only when the matching commentary runnable fires and
	 * feed the visible score. When penaltiesMode is set, the next tick runs the shootout instead
	 * of a minute.
	 */
	boolean penaltiesMode = false;
	
	// Random rival subs for AI (if user is playing)
	List<Integer> rivalSubbedInPlayerIds = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the display awake while the match runs, since the user may watch without touching
		// the screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_match);
		
		// ud has to be in place before initMatch, which reads the current match and the chosen
		// team from it.
		ud = (UserData) getApplication();
		
		// The match data and today's fixtures are prepared before initViews because initButtons
		// enables or disables the live-results button depending on whether todayMatches is empty.
		initMatch();
		initTodayMatches();
		// initSounds also reads matchSpeed and commentarySpeed from the settings, and every later
		// handler delay depends on them.
		initSounds();

		initViews();

		initAds();
	}

	/**
	 * For each fixture of the current competition dated today, except the user's own match, picks
	 * both lineups, simulates the result at once and converts it into a LiveMatch with goal
	 * minutes. Without a competition or fixtures the list stays empty, which disables the
	 * live-results button.
	 */
	void initTodayMatches() {
		if(ud.getCurrentMatch().getCompetition() != null && ud.getCurrentMatch().getCompetition().getFixtures() != null) {
			for(Week week : ud.getCurrentMatch().getCompetition().getFixtures().getWeeks()) {
				for(Match match : week.getMatches()) {
					if(match.getDate().equals(ud.getTime().getCurrentDateString())) {
						// Teams are compared by identity, so only the exact chosen-team object
						// excludes a fixture.
						if(match.getHomeTeam() != ud.getChosenTeam() && match.getAwayTeam() != ud.getChosenTeam()) {
							AI.selectStartingLineup(match.getHomeTeam(), ud.getCurrentMatch().getCompetition().getCompetitionType());
							AI.selectStartingLineup(match.getAwayTeam(), ud.getCurrentMatch().getCompetition().getCompetitionType());
							match.simulateMatch(ud, false, false);
							todayMatches.add(generateLiveMatch(match));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Spreads an already simulated score over the 90 regular minutes. Each goal gets a random
	 * minute from 1 to 90 that no goal of either side has taken, and both lists are sorted so
	 * changeLiveResults can take goals from the front. For example, 2:1 might become home [12, 67]
	 * and away [40]. No goal is ever placed in extra time.
	 */
	LiveMatch generateLiveMatch(Match match) {
		List<Integer> homeGoalsMinutes = new ArrayList<Integer>(),
				awayGoalsMinutes = new ArrayList<Integer>();
		
		Random random = new Random();
		int minute;
		
		for(int i=0; i<match.getHomeGoals(); i++) {
			minute = random.nextInt(90) + 1;
			// Drawing again until the minute is unused by both sides keeps at most one goal per
			// minute in this fixture, which matches the single head check per team in
			// changeLiveResults.
			while(exists(homeGoalsMinutes, minute) || exists(awayGoalsMinutes, minute)) {
				minute = random.nextInt(90) + 1;
			}
			
			homeGoalsMinutes.add(minute);
		}
		
		for(int i=0; i<match.getAwayGoals(); i++) {
			minute = random.nextInt(90) + 1;
			while(exists(homeGoalsMinutes, minute) || exists(awayGoalsMinutes, minute)) {
				minute = random.nextInt(90) + 1;
			}
			
			awayGoalsMinutes.add(minute);
		}
		
		Collections.sort(homeGoalsMinutes);
		Collections.sort(awayGoalsMinutes);
		
		LiveMatch liveMatch = new LiveMatch(match.getHomeTeam(), match.getAwayTeam(), homeGoalsMinutes, awayGoalsMinutes);
		
		return liveMatch;
	}
	
	/**
	 * Linear membership test; num is unboxed before the comparison, so values are compared rather
	 * than Integer identities.
	 */
	boolean exists(List<Integer> numbers, int number) {
		for(Integer num : numbers) {
			if(num == number) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Creates three looping crowd tracks at half volume. An IllegalStateException from this setup
	 * is only printed.
	 */
	void initSounds() {
		try
		{
			mediaPlayer = MediaPlayer.create(this, R.raw.crowd);
			mediaPlayer.setLooping(true);
			mediaPlayer.setVolume(0.5f, 0.5f);
			mediaPlayer2 = MediaPlayer.create(this, R.raw.crowd2);
			mediaPlayer2.setLooping(true);
			mediaPlayer2.setVolume(0.5f, 0.5f);
			mediaPlayer3 = MediaPlayer.create(this, R.raw.crowd3);
			mediaPlayer3.setLooping(true);
			mediaPlayer3.setVolume(0.5f, 0.5f);
		}
		catch(IllegalStateException e)
		{
			e.printStackTrace();
		}

		SharedPreferences sp = getSharedPreferences("tf3Settings", MODE_PRIVATE);

		// The default matchSpeed of 325 ms per minute gives commentarySpeed 4 × 325 = 1300 ms. Any
		// result below 200 is raised to 200.
		matchSpeed = sp.getInt("matchSpeed", 325);
		commentarySpeed = matchSpeed * 4;
		if(commentarySpeed < 200)
			commentarySpeed = 200;

		sound = sp.getBoolean("sound", true);
		// Goal sounds are on only when commentarySpeed is at least 1300. For example, matchSpeed
		// 300 gives 1200 and turns them off.
		goalSounds = (commentarySpeed < 1300) ? false : true;
	}

	/**
	 * Resets the score, rolls stoppage time and copies both lineups and benches into new lists.
	 * Because they are separate lists, later substitutions made in the team objects leave these
	 * starting copies unchanged for finish.
	 */
	void initMatch()
	{
		// When no UserData is available, starts the app's own launch intent with CLEAR_TOP so the
		// app restarts from its entry activity.
		if(ud==null)
		{
			System.out.println("Oops. Restarting app...");
			Intent i = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		match = ud.getCurrentMatch();

		// Identity comparison; home then decides which side's counters, injuries, forfeit score
		// and suspension handling belong to the user.
		home = match.getHomeTeam() == ud.getChosenTeam();
		
		// A match without a competition allows 6 substitutions per side instead of 3.
		if(match.getCompetition() == null) {
			subLimit = 6;
		}

		// First-half stoppage is 0 to 2 minutes. The two extra-time stoppage fields are not rolled
		// here and stay 0.
		firstHalfAddedTime = random.nextInt(3);
		secondHalfAddedTime = random.nextInt(4) + 2; // 2 - 5'
		addedTime = 0;

		match.setHomeGoals((byte) 0);
		match.setAwayGoals((byte) 0);

		homeTactics = match.getHomeTeam().getTactics();
		awayTactics = match.getAwayTeam().getTactics();

		homeStartingLineup = new ArrayList<Player>();
		awayStartingLineup = new ArrayList<Player>();
		homeStartingBench = new ArrayList<Player>();
		awayStartingBench = new ArrayList<Player>();

		for(Player player : match.getHomeTeam().getLineup())
		{
			homeStartingLineup.add(player);
		}

		for(Player player : match.getHomeTeam().getBench())
		{
			homeStartingBench.add(player);
		}

		for(Player player : match.getAwayTeam().getLineup())
		{
			awayStartingLineup.add(player);
		}

		for(Player player : match.getAwayTeam().getBench())
		{
			awayStartingBench.add(player);
		}
		// The match starts paused; the first tick is posted only when the action button is
		// pressed.
		pause = true;
	}

	public void updateResult()
	{
		resultTV.setText((int) match.getHomeGoals() + ":"
				+ (int) match.getAwayGoals());
	}

	public void updateTime()
	{
		timeTV.setText((time) + "'");
	}

	/**
	 * Builds the screen once per match. Attendance is worked out and the match finances are booked
	 * here, so repeating this method would book them again. Squads, report, listeners, buttons and
	 * the two extra lists follow in that order.
	 */
	private void initViews()
	{
		viewFlipper = (ViewFlipper) findViewById(R.id.matchVF);

		ImageView homeTeamEmblem = (ImageView) findViewById(R.id.homeTeamEmblem);
		ImageView awayTeamEmblem = (ImageView) findViewById(R.id.awayTeamEmblem);
		TextView homeTeamName = (TextView) findViewById(R.id.homeTeamName);
		TextView awayTeamName = (TextView) findViewById(R.id.awayTeamName);

		resultTV = (TextView) findViewById(R.id.result);
		timeTV = (TextView) findViewById(R.id.time);
		commentaryTV = (TextView) findViewById(R.id.commentary);

		TextView dateTV = (TextView) findViewById(R.id.date);
		TextView competitionTV = (TextView) findViewById(R.id.competition);
		TextView attendanceTV = (TextView) findViewById(R.id.attendance);
		
		dateTV.setText(match.getDate());
		if(match.getCompetition() != null) {
			competitionTV.setText(StringHelper.getNameForCompetition(match
					.getCompetition().getCompetitionInfo().getId(), this));
		}
		
		// Only when the user's team hosts on its own ground does the attendance come from
		// calculateAttendance. Its three parts are raised to at least 0 before they are summed;
		// for example {12000, -300, 500} gives 12500. Home-match finances are then booked with the
		// clamped parts.
		if(ud.getCurrentMatch().getHomeTeam() == ud.getChosenTeam() && !ud.getCurrentMatch().isNeutralGround()) {
			int[] attendanceArray = ud.calculateAttendance(match);
			if(attendanceArray[0] < 0) {
				attendanceArray[0] = 0;
			}
			if(attendanceArray[1] < 0) {
				attendanceArray[1] = 0;
			}
			if(attendanceArray[2] < 0) {
				attendanceArray[2] = 0;
			}
			
			attendance = attendanceArray[0] + attendanceArray[1] + attendanceArray[2];
			
			ud.addHomeMatchFinances(this, attendanceArray);
		} else {
			// In every other case (away, or at home on neutral ground) the crowd is 50% to just
			// under 100% of the home capacity. For example, capacity 30000 gives 15000 to 29999.
			// Away-match finances are booked.
			attendance = (int) (match.getHomeTeam().getCapacity() * (0.5 + random.nextDouble() / 2));
			
			ud.addAwayMatchFinances();
		}
		attendanceTV.setText(getString(R.string.attendance) + ": " + attendance);

		homeTeamName.setText(match.getHomeTeam().getName());
		awayTeamName.setText(match.getAwayTeam().getName());

		updateResult();
		updateTime();

		showEmblem(homeTeamEmblem, match.getHomeTeam());
		showEmblem(awayTeamEmblem, match.getAwayTeam());

		drawPossessionBar();

		initSquads();
		showSquads();

		updateReport();

		initListeners();
		initButtons();
		
		initCommentaryRecordList();
		initLiveResultsList();
		
		showCommentaryRecords();
	}

	/**
	 * Looks for a team emblem file named after the team's original name. A PNG wins over a JPG,
	 * and if neither exists a drawable is looked up by the emblem file name.
	 */
	private void showEmblem(ImageView imageView, Team team)
	{
		Boolean isSDPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		File folder;
		// The folder is a subfolder of the app's external files directory when external storage is
		// mounted, and the internal files directory otherwise.
		if(isSDPresent)
		{
			folder = new File(getExternalFilesDir(null), "True Football 3");
		}
		else
		{
			folder = getFilesDir();
		}
		File emblemFilePng = new File(folder, team.getOriginalName() + ".png");
		File emblemFileJpg = new File(folder, team.getOriginalName() + ".jpg");

		if(emblemFilePng.exists())
		{
			Bitmap myBitmap = BitmapFactory.decodeFile(emblemFilePng
					.getAbsolutePath());
			imageView.setImageBitmap(myBitmap);
		}
		else if(emblemFileJpg.exists())
		{
			Bitmap myBitmap = BitmapFactory.decodeFile(emblemFileJpg
					.getAbsolutePath());
			imageView.setImageBitmap(myBitmap);
		}
		else
		{
			int resId = getResources().getIdentifier(
					team.getEmblemFileName(), "drawable", getPackageName());
			imageView.setImageResource(resId);
		}
	}
	
	void initCommentaryRecordList() {
		commentaryRecordsListView = (ListView) findViewById(R.id.commentaryRecords);
	}
	
	void initLiveResultsList() {
		liveMatchesListView = (ListView) findViewById(R.id.liveMatches);
	}
	
	/**
	 * Rebuilds the commentary list from the full history on every call, newest first, and attaches
	 * a fresh adapter.
	 */
	void showCommentaryRecords() {
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		
		for(CommentaryRecord cr : commentaryRecords) {
			map = new HashMap<String, String>();
			map.put("time", cr.getMinute());
			map.put("commentary", cr.getCommentary());
			records.add(map);
		}
		
		CommentaryRecordAdapter crAdapter = new CommentaryRecordAdapter(this, 0, records);
		crAdapter.setNotifyOnChange(true);
		commentaryRecordsListView.setAdapter(crAdapter);
	}
	
	/**
	 * Rebuilds the live-results list from the current running scores of todayMatches.
	 */
	void showLiveResults() {
		List<Map<String, String>> results = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		
		for(LiveMatch tm : todayMatches) {
			map = new HashMap<String, String>();
			map.put("homeTeam", tm.getHomeTeam().getName());
			map.put("result", tm.getCurrentHomeGoals() + ":" + tm.getCurrentAwayGoals());
			
			// The end flag is true only while the full-time text is on the commentary view. It is
			// not true during the shootout or after another line replaces it.
			if(commentaryTV.getText().toString().equals(getString(R.string.fullTime))) {
				map.put("end", "true");
			} else {
				map.put("end", "false");
			}
			
			map.put("awayTeam", tm.getAwayTeam().getName());
			
			results.add(map);
		}
		
		LiveMatchAdapter lmAdapter = new LiveMatchAdapter(this, 0, results);
		lmAdapter.setNotifyOnChange(true);
		liveMatchesListView.setAdapter(lmAdapter);
	}

	/**
	 * Installs the play/pause toggle. It is called again from onResume after the half-time team
	 * talk to replace the listener that opened that screen.
	 */
	void initActionButton()
	{
		actionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starting play disables substitutions and tactics, since those changes are only
				// allowed while paused.
				if(pause) {
					if(sound) {
						try {
							mediaPlayer.start();
							mediaPlayer2.start();
							mediaPlayer3.start();
						} catch (IllegalStateException e) {}
					}
					
					pause = false;

					// Removing any queued tick before posting keeps a single tick chain even if
					// one was still pending.
					handler.removeCallbacks(runOneMinuteThread);
					handler.postDelayed(runOneMinuteThread, matchSpeed);
					actionButton.setImageResource(R.drawable.match_pause);

					subsButton.setEnabled(false);
					subsButton.setImageResource(R.drawable.match_subs_disabled);
					tacticsButton.setEnabled(false);
					tacticsButton
							.setImageResource(R.drawable.match_tactics_disabled);
				} else {
					pauseSounds();

					pause = true;
					actionButton.setImageResource(R.drawable.match_play);

					// On pausing, the substitution button is enabled only while subsMade <
					// subLimit. For example, 3 of 3 used keeps it disabled.
					if(subsMade >= subLimit)
					{
						subsButton.setEnabled(false);
						subsButton
								.setImageResource(R.drawable.match_subs_disabled);
					}
					else
					{
						subsButton.setEnabled(true);
						subsButton.setImageResource(R.drawable.match_subs);
					}
					tacticsButton.setEnabled(true);
					tacticsButton.setImageResource(R.drawable.match_tactics);
				}
			}
		});
	}

	/**
	 * Wires the screen buttons. The flipper shows child 0 for match stats, children 0 and 1 for
	 * the report and squad lists, child 2 for commentary and child 3 for live results. Each button
	 * disables itself while its page is shown.
	 */
	private void initButtons()
	{
		tacticsButton = (ImageView) findViewById(R.id.tactics_button);
		subsButton = (ImageView) findViewById(R.id.subs_button);
		actionButton = (ImageView) findViewById(R.id.action_button);
		commentaryButton = (ImageView) findViewById(R.id.commentary_button);
		matchStatsButton = (ImageView) findViewById(R.id.match_stats_button);
		liveResultsButton = (ImageView) findViewById(R.id.live_results_button);

		subsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MatchActivity.this,
						SubsActivity.class);
				intent.putExtra("injuryMode", false);
				// Passes the number of substitutions still left, for example 3 − 1 = 2, as a byte
				// extra.
				intent.putExtra("subLimit",
						(byte) (subLimit - subsMade));
				// This lineup is compared with the team's lineup in onResume to find who went off
				// and who came on.
				lineupBeforeSubs = ud.getChosenTeam().getLineup();
				startActivity(intent);
			}
		});

		tacticsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MatchActivity.this,
						TacticsActivity.class);
				startActivity(intent);
			}
		});
		
		commentaryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				viewFlipper.setDisplayedChild(2);
				showCommentaryRecords();
				
				commentaryButton.setEnabled(false);
				commentaryButton
						.setImageResource(R.drawable.bubble_mic_disabled);
				
				matchStatsButton.setEnabled(true);
				matchStatsButton.setImageResource(R.drawable.match_stats);
				
				// Live results are re-enabled only when there are other fixtures today to show.
				if (!todayMatches.isEmpty()) {
					liveResultsButton.setEnabled(true);
					liveResultsButton.setImageResource(R.drawable.live_results);
				}
			}
		});
		
		matchStatsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				viewFlipper.setDisplayedChild(0);
				
				matchStatsButton.setEnabled(false);
				matchStatsButton.setImageResource(R.drawable.match_stats_disabled);
				
				if (!todayMatches.isEmpty()) {
					liveResultsButton.setEnabled(true);
					liveResultsButton.setImageResource(R.drawable.live_results);
				}
				
				if (!commentaryRecords.isEmpty()) {
					commentaryButton.setEnabled(true);
					commentaryButton.setImageResource(R.drawable.bubble_mic);
				}
			}
		});
		
		liveResultsButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				viewFlipper.setDisplayedChild(3);
				showLiveResults();
				
				liveResultsButton.setEnabled(false);
				liveResultsButton.setImageResource(R.drawable.live_results_disabled);
				
				matchStatsButton.setEnabled(true);
				matchStatsButton.setImageResource(R.drawable.match_stats);
				
				if (!commentaryRecords.isEmpty()) {
					commentaryButton.setEnabled(true);
					commentaryButton.setImageResource(R.drawable.bubble_mic);
				}
			}
		});
		
		initActionButton();
		
		// Initial states: live results stay off when no other fixture is played today, commentary
		// stays off until the first line is recorded, and stats start off because child 0 is
		// already shown.
		if(todayMatches.isEmpty()) {
			liveResultsButton.setEnabled(false);
			liveResultsButton.setImageResource(R.drawable.live_results_disabled);
		}
		
		if(commentaryRecords.isEmpty()) {
			commentaryButton.setEnabled(false);
			commentaryButton
					.setImageResource(R.drawable.bubble_mic_disabled);
		}
		
		matchStatsButton.setEnabled(false);
		matchStatsButton.setImageResource(R.drawable.match_stats_disabled);
	}

	/**
	 * Lets a tap on the report area or report list switch the flipper to child 0, and a tap on
	 * either squad list switch it to child 1.
	 */
	void initListeners()
	{
		OnClickListener reportClickListener = new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				viewFlipper.setDisplayedChild(0);
			}
		};

		findViewById(R.id.reportLL).setOnClickListener(reportClickListener);

		OnItemClickListener reportItemClickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				viewFlipper.setDisplayedChild(0);
			}
		};

		OnItemClickListener squadItemClickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				viewFlipper.setDisplayedChild(1);
			}
		};

		((ListView) findViewById(R.id.report)).setOnItemClickListener(reportItemClickListener);
		((ListView) findViewById(R.id.leftSquad)).setOnItemClickListener(squadItemClickListener);
		((ListView) findViewById(R.id.rightSquad)).setOnItemClickListener(squadItemClickListener);
	}

	/**
	 * Gives every starting player of both sides a rating of 5.0. Substitutes get their entry later
	 * in onResume; finish sends every entry in this list to the competition stats, so the list
	 * doubles as the list of players who took part.
	 */
	public void initSquads()
	{
		for(Player p : match.getHomeTeam().getLineup())
		{
			playerRatings.add(new PlayerRating(p, 5.0f));
		}

		for(Player p : match.getAwayTeam().getLineup())
		{
			playerRatings.add(new PlayerRating(p, 5.0f));
		}
	}

	public void addPlayerRating(PlayerRating playerRating)
	{
		playerRatings.add(playerRating);
	}

	/**
	 * Adds howMuch to a player's rating, then clamps the result to 1..10. With addRandom, the
	 * change is howMuch − 0.2 + 0.1 × (0..4); for example 0.5 becomes 0.3 to 0.7. A player without
	 * a rating entry is ignored.
	 */
	public void changePlayerRating(Player player, float howMuch,
			boolean addRandom)
	{
		PlayerRating playerRating = getPlayerRating(player);

		if(playerRating != null)
		{
			float f = (addRandom) ? (float) (howMuch - 0.2 + random
					.nextInt(5) * 0.1) : howMuch;
			
			playerRating.setRating(playerRating.getRating() + f);

			if(playerRating.getRating() > 10)
			{
				playerRating.setRating(10);
			}

			if(playerRating.getRating() < 1)
			{
				playerRating.setRating(1);
			}
		}
	}
	
	/**
	 * After a goal, every still-available player of the scoring side gains about 0.5 and every
	 * still-available player of the other side loses about 0.5, each with its own ±0.2 spread.
	 */
	public void changePlayerRatingsAfterGoal(Team team)
	{
		List<Player> homeLineup = match.getHomeTeam().getLineup();
		List<Player> awayLineup = match.getAwayTeam().getLineup();

		for(Player player : homeLineup)
		{
			if(!player.isUnavailable()) {
				if(match.getHomeTeam() == team) {
					changePlayerRating(player, 0.5f, true);
				} else {
					changePlayerRating(player, -0.5f, true);
				}
			}
		}

		for(Player player : awayLineup)
		{
			if(!player.isUnavailable()) {
				if(match.getAwayTeam() == team) {
					changePlayerRating(player, 0.5f, true);
				} else {
					changePlayerRating(player, -0.5f, true);
				}
			}
		}
	}

	/**
	 * Applies a small random drift each played minute. Outfield players go up or down 0.1 with
	 * chance 1/6 each, and players whose first position is GK with chance 1/15 each.
	 */
	private void changeRatingsAfterMinute()
	{
		List<Player> homeLineup = match.getHomeTeam().getLineup();
		List<Player> awayLineup = match.getAwayTeam().getLineup();

		for(Player player : homeLineup)
		{
			if(!player.isUnavailable()) {
				int roll = random.nextInt(player.getFirstPosition() == Position.GK ? 15 : 6);
				if(roll == 0)
				{
					changePlayerRating(player, 0.1f, false);
				}
				if(roll == 1)
				{
					changePlayerRating(player, -0.1f, false);
				}
			}
		}

		for(Player player : awayLineup)
		{
			if(!player.isUnavailable()) {
				int roll = random.nextInt(player.getFirstPosition() == Position.GK ? 15 : 6);
				if(roll == 0)
				{
					changePlayerRating(player, 0.1f, false);
				}
				if(roll == 1)
				{
					changePlayerRating(player, -0.1f, false);
				}
			}
		}
	}

	/**
	 * Finds a rating by player identity and returns null when the player never received one.
	 */
	private PlayerRating getPlayerRating(Player player)
	{
		for(PlayerRating rating : playerRatings)
		{
			if(rating.getPlayer() == player)
			{
				return rating;
			}
		}

		return null;
	}

	/**
	 * Formats with pattern "#.0", so 7.0 shows as "7.0". A player without a rating shows "0.0".
	 */
	private String getRating(Player player)
	{
		DecimalFormat df = new DecimalFormat("#.0");
		for(PlayerRating rating : playerRatings)
		{
			if(player == rating.getPlayer())
			{
				return df.format(rating.getRating());
			}
		}
		
		return "0.0";
	}

	/**
	 * Builds one row per current lineup player for each side, with short name, condition as a
	 * whole number, rating, and yellow and red flags. The red flag follows isUnavailable, which
	 * onResume also sets for substituted players, so they show as red too.
	 */
	public void showSquads()
	{
		List<Map<String, String>> homeSquad = new ArrayList<Map<String, String>>();
		List<Map<String, String>> awaySquad = new ArrayList<Map<String, String>>();
		Map<String, String> map;

		Player p;

		List<Player> homeCurrentSquad = match.getHomeTeam().getLineup();
		List<Player> awayCurrentSquad = match.getAwayTeam().getLineup();

		for(int i = 0; i < homeCurrentSquad.size(); i++)
		{
			p = homeCurrentSquad.get(i);
			map = new HashMap<String, String>();
			map.put("name", p.getShortName());
			map.put("fatigue", "" + (int) (p.getCondition()));
			map.put("rating", getRating(p));
			if(hasYellowCard(p))
			{
				map.put("yellow", "true");
			}
			else
			{
				map.put("yellow", "false");
			}

			if(p.isUnavailable())
			{
				map.put("red", "true");
			}
			else
			{
				map.put("red", "false");
			}

			homeSquad.add(map);
		}

		for(int i = 0; i < awayCurrentSquad.size(); i++)
		{
			p = awayCurrentSquad.get(i);
			map = new HashMap<String, String>();
			map.put("name", p.getShortName());
			map.put("fatigue", "" + (int) (p.getCondition()));
			map.put("rating", getRating(p));

			if(hasYellowCard(p))
			{
				map.put("yellow", "true");
			}
			else
			{
				map.put("yellow", "false");
			}

			if(p.isUnavailable())
			{
				map.put("red", "true");
			}
			else
			{
				map.put("red", "false");
			}

			awaySquad.add(map);
		}

		MatchSquadAdapter ls = new MatchSquadAdapter(this, 0, homeSquad, true);
		((ListView) findViewById(R.id.leftSquad)).setAdapter(ls);

		MatchSquadAdapter rs = new MatchSquadAdapter(this, 0, awaySquad, false);
		((ListView) findViewById(R.id.rightSquad)).setAdapter(rs);
	}

	/**
	 * Looks up the bar, colours it from each team's emblem name and redraws it with the current
	 * homePossession. updatePossession calls it after every change.
	 */
	public void drawPossessionBar()
	{
		possessionBar = (PossessionBar) findViewById(R.id.possessionBar);
		possessionBar.setFirstColor(ColorHelper.getTeamColor(match.getHomeTeam().getEmblemFileName()));
		possessionBar.setSecondColor(ColorHelper.getTeamColor(match.getAwayTeam().getEmblemFileName()));
		possessionBar.setValue(homePossession);
		possessionBar.invalidate();
	}

	/**
	 * Sorts the report, then builds rows with the event text on the scoring or acting side's
	 * column. Events with no player (such as the shootout win) and assists are skipped.
	 */
	public void updateReport()
	{
		ListView reportListView = (ListView) findViewById(R.id.report);

		report.sortEvents();

		Map<String, String> map;
		int h = 0, a = 0;
		List<Map<String, String>> events = new ArrayList<Map<String, String>>();

		for(MatchReportEvent mre : report.getEvents())
		{
			if(mre.getPlayer() == null || mre.getType() == MatchEventType.ASSIST) {
				continue;
			}

			map = new HashMap<String, String>();
			if(mre.getTeam() == match.getHomeTeam())
			{
				map.put("left", mre.toString(this));
				map.put("right", "");
			}
			else
			{
				map.put("right", mre.toString(this));
				map.put("left", "");
			}

			if(mre.getType() == MatchEventType.YELLOW_CARD)
			{
				map.put("center", "yellow");
			}
			else if(mre.getType() == MatchEventType.RED_CARD)
			{
				map.put("center", "red");
			}
			else if(mre.getType() ==MatchEventType.GOAL || mre.getType() == MatchEventType.OWN_GOAL || mre.getType() == MatchEventType.PENALTY_GOAL)
			{
				if(mre.getTeam() == match.getHomeTeam()) {
					map.put("center", ++h + ":" + a);
				} else {
					map.put("center", h + ":" + ++a);
				}					
			}
			else
			{
				map.put("center", "");
			}

			events.add(map);
		}

		MatchReportAdapter mrAdapter = new MatchReportAdapter(this, 0, events);
		mrAdapter.setNotifyOnChange(true);

		reportListView.setAdapter(mrAdapter);
	}

	/**
	 * Only when sound is on, releases any earlier goal sound before creating the away-goal one, so
	 * at most one goal player is held in mediaPlayer4.
	 */
	public void playAwayGoalSound()
	{
		if(sound)
		{
			try
			{
				if(mediaPlayer4 != null)
				{
					mediaPlayer4.release();
				}

				mediaPlayer4 = MediaPlayer.create(this, R.raw.away_goal);
				mediaPlayer4.setVolume(1.0f, 1.0f);
				mediaPlayer4.start();
			}
			catch(IllegalStateException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Picks a home-goal sound by the country's Faces group and the crowd size, after releasing any
	 * previous goal player. For example, a EUROPEAN_BRITISH crowd of 45000 gets one of two big
	 * chants at random, a crowd of 30000 gets the medium one, and a crowd of 10000 the small one.
	 */
	public void playHomeGoalSound(Country country)
	{
		if(sound)
		{
			try
			{
				if(mediaPlayer4 != null)
				{
					mediaPlayer4.release();
				}
			}
			catch(IllegalStateException e)
			{
				e.printStackTrace();
			}

			if(country.getFaces() == Faces.CAUCASIAN
					|| country.getFaces() == Faces.EUROPEAN_SOUTHERN
					|| country.getFaces() == Faces.LATIN)
			{
				if(attendance > 25000)
				{
					mediaPlayer4 = MediaPlayer.create(this,
							R.raw.home_goal_big_latin);
				}
				else
				{
					mediaPlayer4 = MediaPlayer.create(this,
							R.raw.home_goal_medium_latin);
				}
			}
			else if(country.getFaces() == Faces.EUROPEAN_BRITISH
					|| country.getFaces() == Faces.EUROPEAN
					|| country.getFaces() == Faces.EUROPEAN_NORTHERN
					|| country.getFaces() == Faces.AMERICAN)
			{
				if(attendance > 40000)
				{
					Random rand = new Random();
					boolean firstChant = rand.nextBoolean();
					// After minute 85 the second big chant is always chosen.
					if(time > 85)
					{
						firstChant = false;
					}

					if(firstChant)
					{
						mediaPlayer4 = MediaPlayer.create(this,
								R.raw.home_goal_big_europe);
					}
					else
					{
						mediaPlayer4 = MediaPlayer.create(this,
								R.raw.home_goal_big_europe_2);
					}
				}
				else if(attendance > 15000)
				{
					mediaPlayer4 = MediaPlayer.create(this,
							R.raw.home_goal_medium_europe);
				}
				else
				{
					mediaPlayer4 = MediaPlayer.create(this,
							R.raw.home_goal_small_europe);
				}
			}
			else
			{
				if(attendance > 25000)
				{
					mediaPlayer4 = MediaPlayer.create(this,
							R.raw.home_goal_medium_other);
				}
				else
				{
					mediaPlayer4 = MediaPlayer.create(this,
							R.raw.home_goal_small_other);
				}
			}

			try
			{
				mediaPlayer4.setVolume(1.0f, 1.0f);
				mediaPlayer4.start();
			}
			catch(IllegalStateException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * True when the report holds any yellow card for this player, matched by identity.
	 */
	public boolean hasYellowCard(Player player)
	{
		for(MatchReportEvent mre : report.getEvents())
		{
			if(mre.getPlayer() == player)
			{
				if(mre.getType() == MatchEventType.YELLOW_CARD)
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Shows the delayed shootout score, the one that moves in step with the commentary.
	 */
	void updatePenaltiesResult()
	{
		penaltiesResult.setText((int) homePenGoalsDelayed + ":"
				+ (int) awayPenGoalsDelayed);
	}

	/**
	 * Decides the whole shootout at once in a loop and schedules its commentary on the handler.
	 * Kicks alternate, home on even i and away on odd i, until one side cannot be caught. Only the
	 * handler posts make the kicks appear one by one.
	 */
	protected void penalties()
	{
		homePenGoals = 0;
		awayPenGoals = 0;

		actionButton.setEnabled(false);

		penaltiesResult = (TextView) findViewById(R.id.penaltiesResult);

		ArrayList<Player> homePenTakers = new ArrayList<Player>();
		ArrayList<Player> awayPenTakers = new ArrayList<Player>();

		List<Player> homeLineup = match.getHomeTeam().getLineup();
		List<Player> awayLineup = match.getAwayTeam().getLineup();

		// Takers are players in the lineup that are neither unavailable nor injured.
		for(Player player : homeLineup)
		{
			if(!player.isUnavailable() && !player.isInjured()) {
				homePenTakers.add(player);
			}
		}

		for(Player player : awayLineup)
		{
			if(!player.isUnavailable() && !player.isInjured()) {
				awayPenTakers.add(player);
			}
		}

		// Sorting players by skill (shooting * technique)
		Collections.sort(homePenTakers, new Comparator<Object>() {
			@Override
			public int compare(Object o1, Object o2)
			{
				Player p1 = (Player) o1;
				Player p2 = (Player) o2;

				// Returns 1 when p1's product is smaller, so higher shooting × technique comes
				// first. For example, 80×70 = 5600 goes before 75×70 = 5250.
				return (p1.getShooting() * p1.getTechnique() < p2.getShooting()
						* p2.getTechnique() ? 1 : (p1.getShooting()
						* p1.getTechnique() > p2.getShooting()
						* p2.getTechnique() ? -1 : 0));
			}
		});

		Collections.sort(awayPenTakers, new Comparator<Object>() {
			@Override
			public int compare(Object o1, Object o2) {
				Player p1 = (Player) o1;
				Player p2 = (Player) o2;

				return (p1.getShooting() * p1.getTechnique() < p2.getShooting()
						* p2.getTechnique() ? 1 : (p1.getShooting()
						* p1.getTechnique() > p2.getShooting()
						* p2.getTechnique() ? -1 : 0));
			}
		});

		int i = 0;
		// The player at lineup index 0 of each side keeps goal for every kick against that side.
		Player homeGoalkeeper = homeLineup.get(0);
		Player awayGoalkeeper = awayLineup.get(0);

		ArrayList<Byte> homePenalties, awayPenalties;
		homePenalties = new ArrayList<Byte>();
		awayPenalties = new ArrayList<Byte>();

		updatePenaltiesResult();

		while(true)
		{
			Player keeper;
			Player taker;
			ArrayList<Byte> results;

			if(i % 2 == 0)
			{
				// Takers cycle through the sorted list. With 10 home takers, home kick number 11
				// (i = 20) uses index 10 % 10 = 0, the best taker again.
				taker = homePenTakers.get(i / 2 % homePenTakers.size());
				keeper = awayGoalkeeper;
				results = homePenalties;
			}
			else
			{
				taker = awayPenTakers.get(i / 2 % awayPenTakers.size());
				keeper = homeGoalkeeper;
				results = awayPenalties;
			}
			final Player penTaker = taker;
			// Kick i shows its run-up line at (2i+1) × commentarySpeed and its result at (2i+2) ×
			// commentarySpeed. For example, with 1300 ms, kick i = 2 shows at 6500 ms and is
			// resolved at 7800 ms.
			handler.postDelayed(new Runnable() {
				@Override
				public void run()
				{
					String[] commentaries = {
							String.format(getResources().getString(
											R.string.penaltyKickExecution1),
									penTaker.getName()),
							String.format(getResources().getString(
											R.string.penaltyKickExecution2),
									penTaker.getName()),
							String.format(getResources().getString(
											R.string.penaltyKickExecution3),
									penTaker.getName()),
							String.format(getResources().getString(
											R.string.penaltyKickExecution4),
									penTaker.getName()),
							String.format(getResources().getString(
											R.string.penaltyKickExecution5),
									penTaker.getName()),
							String.format(getResources().getString(
											R.string.penaltyKickExecution6),
									penTaker.getName()) };

					setCommentary(commentaries[random
							.nextInt(commentaries.length)]);
				}
			}, (i + 1) * 2 * commentarySpeed - commentarySpeed);

			// A kick scores when roll falls in 0..p−1 and roll2 is at least 5, giving p% × 95%.
			// For example, p = 80 gives 76%.
			int p = match.getPossibilityForPenaltyGoal(taker, keeper);
			int roll = random.nextInt(100);
			int roll2 = random.nextInt(100);

			if(p != roll && p >= roll && roll2 >= 5)
			{
				results.add((byte) 1);

				// j copies i because the runnable needs a fixed value to credit the right side's
				// delayed count.
				final int j = i;
				handler.postDelayed(new Runnable() {
					@Override
					public void run()
					{
						setCommentary(getString(R.string.goal));

						if(j % 2 == 0)
							homePenGoalsDelayed++;
						else
							awayPenGoalsDelayed++;

						updatePenaltiesResult();
					}
				}, (i + 1) * 2 * commentarySpeed);

				// The immediate counts are the ones the win test below reads.
				if(i % 2 == 0)
					homePenGoals++;
				else
					awayPenGoals++;
			}
			else
			{
				results.add((byte) 0);

				handler.postDelayed(new Runnable() {
					@Override
					public void run()
					{
						String[] commentaries = {
								getResources().getString(
										R.string.penaltyFailText1),
								getResources().getString(
										R.string.penaltyFailText2),
								getResources().getString(
										R.string.penaltyFailText3) };

						setCommentary(commentaries[random
								.nextInt(commentaries.length)]);
					}
				}, (i + 1) * 2 * commentarySpeed);
			}

			// Home wins in the first five rounds once its lead exceeds the kicks away still has;
			// after that, when both have taken the same number and home leads. For example, after
			// home 3 of 3 and away 0 of 3, the lead of 3 exceeds the 2 kicks left and home wins.
			if((homePenalties.size() <= 5 && homePenGoals - awayPenGoals > Math
					.max(0, 5 - awayPenalties.size()))
					|| (homePenalties.size() > 5
							&& awayPenalties.size() == homePenalties.size() && homePenGoals > awayPenGoals))
			{
				// The win is reported at minute 120 with no player, so updateReport leaves it out
				// of the list.
				report.getEvents().add(
						new MatchReportEvent(null, match.getHomeTeam(),
								(byte) 120, MatchEventType.PENALTIES_WON));

				match.setHomeTeamWonByPenalties(true);

				break;
			}
			else if((awayPenalties.size() <= 5 && awayPenGoals - homePenGoals > Math
					.max(0, 5 - homePenalties.size()))
					|| (awayPenalties.size() > 5
							&& awayPenalties.size() == homePenalties.size() && awayPenGoals > homePenGoals))
			{
				report.getEvents().add(
						new MatchReportEvent(null, match.getAwayTeam(),
								(byte) 120, MatchEventType.PENALTIES_WON));

				match.setAwayTeamWonByPenalties(true);

				break;
			}

			i++;
		}

		// The closing runnable fires at (2i+3) × commentarySpeed, one step after the last result,
		// then restores the button, announces full time, applies the final recovery and installs
		// the post-match action.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				actionButton.setEnabled(true);
				actionButton.setImageResource(R.drawable.match_play);

				setCommentary(getResources().getString(R.string.fullTime));
				recoverPlayers(-1);
				showSquads();

				updateActionButtonAfterMatch();
				
				showLiveResults();
			}
		}, ((i + 2) * 2 - 1) * commentarySpeed);
	}

	/**
	 * Marks the match over, so onPause no longer holds the clock, and makes the next action press
	 * start ProgressTask.
	 */
	public void updateActionButtonAfterMatch()
	{
		matchOver = true;
		actionButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v)
			{
				actionButton.setEnabled(false);

				new ProgressTask(MatchActivity.this).execute();
			}
		});
	}

	/**
	 * Moves possession by a small random step toward the skill share 100 × home / (home + away).
	 * Below the target the step is −1..3, above it −3..1, and level −2..2. For example, skills 60
	 * and 40 give a target of 60, so a bar at 50 drifts upward.
	 */
	private void updatePossession()
	{
		float homeSkill = match.getMatchSkill(match.getHomeTeam());
		float awaySkill = match.getMatchSkill(match.getAwayTeam());

		int percent = (int) (100 * homeSkill / (homeSkill + awaySkill));

		int progressChange;

		if(homePossession < percent)
		{
			progressChange = random.nextInt(5) - 1;
		}
		else if(homePossession > percent)
		{
			progressChange = random.nextInt(5) - 3;
		}
		else
		{
			progressChange = random.nextInt(5) - 2;
		}

		homePossession += progressChange;

		drawPossessionBar();
	}

	/**
	 * Calls recover with the same amount on every lineup and bench player of both sides. Half time
	 * uses 10, the break before extra time 5, and full time −1.
	 */
	void recoverPlayers(int howMuch)
	{
		Random random = new Random();

		for(Player player : match.getHomeTeam().getLineup())
		{
			player.recover(howMuch);
		}
		for(Player player : match.getHomeTeam().getBench())
		{
			player.recover(howMuch);
		}
		for(Player player : match.getAwayTeam().getLineup())
		{
			player.recover(howMuch);
		}
		for(Player player : match.getAwayTeam().getBench())
		{
			player.recover(howMuch);
		}
	}
	
	/**
	 * Computes one minute's condition loss for a player from base 0.8. It is halved for lineup
	 * index 0, then scaled by the team's fitness setting, gameplay, skill band and pressing, and
	 * finally rounded with noise.
	 */
	private byte calculateFatigue(int i, Player player, Tactics tactics) {
		double baseFatigue = 0.8;
		
		if(i == 0) {
			baseFatigue *= 0.5;
		}
		
		// A player without a team is attached to whichever side's player list contains him, so the
		// fitness factor below can be read.
		if(player.getTeam() == null) {
			if(match.getHomeTeam().getPlayers().contains(player)) {
				player.setTeam(match.getHomeTeam());
			} else if(match.getAwayTeam().getPlayers().contains(player)) {
				player.setTeam(match.getAwayTeam());
			}
		}
		
		try {
			// The fitness factor is −0.05 × fitness + 1.25; fitness 5 gives 1.0 and fitness 10
			// gives 0.75. If any link in the chain is null, the exception is caught and the factor
			// is skipped.
			baseFatigue *= -0.05 * player.getTeam().getTraining().getTrainingSettings().getFitness() + 1.25;
		} catch(NullPointerException e) {
			System.out.println(player == null);
		}
		
		if(tactics.getGameplay() == Gameplay.OFFENSIVE) {
			baseFatigue *= 0.97;
		} else if(tactics.getGameplay() == Gameplay.DEFENSIVE) {
			baseFatigue *= 1.03;
		}
		
		if(player.getSkill() >75) {
			baseFatigue *= 0.92;
		} else if(player.getSkill() > 50) {
			baseFatigue *= 0.96;
		} else if(player.getSkill() > 25) {
			baseFatigue *= 1.04;
		} else {
			baseFatigue *= 1.08;
		}
		
		if(tactics.getPressing() == Pressing.HIGH) {
			baseFatigue *= 1.1;
		}
		if(tactics.getPressing() == Pressing.LOW) {
			baseFatigue *= 0.9;
		}
		
		Random random = new Random();
		// Noise of −0.5 to 0.5 before rounding turns fractions into whole points. For example,
		// 0.768 (skill 60, fitness 5, normal settings) costs 1 point about 77% of the time and 0
		// otherwise.
		return (byte) Math.round(baseFatigue + (random.nextDouble() - 0.5));
	}

	/**
	 * Subtracts each available player's fatigue from his condition, never letting it fall below
	 * 10. Both sides use their own tactics.
	 */
	void exhaustPlayers() {
		for (int i=0; i<match.getHomeTeam().getLineup().size(); i++) {
			Player player = match.getHomeTeam().getLineup().get(i);
			
			if (!player.isUnavailable()) {
				player.setCondition((byte) Math.max(10,
						player.getCondition() - calculateFatigue(i, player, homeTactics)));
			}
		}
		
		for (int i=0; i<match.getAwayTeam().getLineup().size(); i++) {
			Player player = match.getAwayTeam().getLineup().get(i);
			
			if (!player.isUnavailable()) {
				player.setCondition((byte) Math.max(10,
						player.getCondition() - calculateFatigue(i, player, awayTactics)));
			}
		}
	}

	/**
	 * Pauses the three crowd loops only if the first one is playing; state errors are ignored.
	 */
	public void pauseSounds()
	{
		try
		{
			if(mediaPlayer.isPlaying())
			{
				mediaPlayer.pause();
				mediaPlayer2.pause();
				mediaPlayer3.pause();
			}
		}
		catch(IllegalStateException e)
		{

		}
	}

	/**
	 * One clock tick. It either runs the shootout or plays a minute (or a stoppage minute), then
	 * handles the whistle points at 45, 90, 105 and 120. Otherwise it announces queued
	 * substitutions or draws one random event. Except at the whistle points, it posts the next
	 * tick after matchSpeed plus the delay of whatever was scheduled.
	 */
	public void runOneMinute()
	{
		if(penaltiesMode)
		{
			penalties();
		}
		else
		{
			if(!pause)
			{
				// Refreshing the squads each tick keeps condition, ratings and card flags current.
				showSquads();

				int delay = 0;

				boolean stoppageTime = false;
				// A stoppage minute is taken only while the clock sits exactly on a whistle minute
				// and that half still has stoppage left.
				if(time == 45 && firstHalfAddedTime > 0)
				{
					firstHalfAddedTime--;
					stoppageTime = true;
				}
				if(time == 90 && secondHalfAddedTime > 0)
				{
					secondHalfAddedTime--;
					stoppageTime = true;
				}
				if(time == 105 && firstHalfExtraTimeAddedTime > 0)
				{
					firstHalfExtraTimeAddedTime--;
					stoppageTime = true;
				}
				if(time == 120 && secondHalfExtraTimeAddedTime > 0)
				{
					secondHalfExtraTimeAddedTime--;
					stoppageTime = true;
				}

				// A stoppage tick still changes possession and condition, but the minute, the live
				// results and the rating drift stay put.
				if(stoppageTime)
				{
					updatePossession();
					exhaustPlayers();
					addedTime++;

					timeTV.setText((time) + "'+" + addedTime + "'");
					commentaryTV.setText("");
				}
				else
				{
					exhaustPlayers();
					time++;
					changeLiveResults();

					changeRatingsAfterMinute();
					updatePossession();

					timeTV.setText((time) + "'");
					commentaryTV.setText("");
				}

				// The half-time branch fires on the tick in which the stoppage counter reaches 0.
				// With 2 added minutes the clock shows 45', 45'+1', 45'+2', and half time is
				// called on that last tick.
				if(time == 45 && firstHalfAddedTime == 0)
				{
					try
					{
						if(mediaPlayer.isPlaying())
						{
							mediaPlayer.pause();
							mediaPlayer2.pause();
							mediaPlayer3.pause();
						}
					}
					catch(IllegalStateException e)
					{

					}

					// No further tick is posted here, so the chain stops; onResume restarts it
					// after the team talk.
					pause = true;
					subsButton.setEnabled(true);
					subsButton.setImageResource(R.drawable.match_subs);
					tacticsButton.setEnabled(true);
					tacticsButton.setImageResource(R.drawable.match_tactics);

					actionButton.setImageResource(R.drawable.match_play);
					recoverPlayers(10);
					actionButton.setEnabled(true);

					commentaryTV.setTextColor(Color.WHITE);
					setCommentary(getResources().getString(R.string.halfTime));

					addedTime = 0;
					// The action button now opens the team talk instead of resuming. The flag
					// tells onResume to restart the clock and put the normal toggle back.
					actionButton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(MatchActivity.this, MotivationalSpeechActivity.class);
							intent.putExtra("halfTime", true);
							intent.putExtra("fullTime", false);
							startActivity(intent);

							afterMotivationalSpeech = true;
						}
					});
				}
				else if(time == 90 && secondHalfAddedTime == 0)
				{
					pauseSounds();

					actionButton.setImageResource(R.drawable.match_play);
					actionButton.setEnabled(true);

					// Before extra time the clock stops with substitutions and tactics enabled.
					// The existing play/pause listener resumes play, since no team talk is
					// inserted here.
					if(match.isExtraTime())
					{
						pause = true;
						subsButton.setEnabled(true);
						subsButton.setImageResource(R.drawable.match_subs);
						tacticsButton.setEnabled(true);
						tacticsButton
								.setImageResource(R.drawable.match_tactics);

						actionButton.setImageResource(R.drawable.match_play);

						recoverPlayers(5);

						commentaryTV.setTextColor(Color.WHITE);
						setCommentary(getResources().getString(
								R.string.fullTimeExtraTime));
					}
					else
					{
						// Without extra time the match ends: the final recovery is applied, full
						// time is announced and the post-match action is installed.
						recoverPlayers(-1);

						commentaryTV.setTextColor(Color.WHITE);
						setCommentary(getResources().getString(
								R.string.fullTime));

						showLiveResults();
						updateActionButtonAfterMatch();
					}
					showSquads();
				}
				else if(time == 105 && firstHalfExtraTimeAddedTime == 0)
				{
					try
					{
						if(mediaPlayer.isPlaying())
						{
							mediaPlayer.pause();
							mediaPlayer2.pause();
							mediaPlayer3.pause();
						}
					}
					catch(IllegalStateException e)
					{

					}

					pause = true;
					subsButton.setEnabled(true);
					subsButton.setImageResource(R.drawable.match_subs);
					tacticsButton.setEnabled(true);
					tacticsButton.setImageResource(R.drawable.match_tactics);

					actionButton.setImageResource(R.drawable.match_play);
					actionButton.setEnabled(true);

					commentaryTV.setTextColor(Color.WHITE);
					setCommentary(getResources().getString(R.string.halfTime));

					addedTime = 0;
				}
				else if(time == 120 && secondHalfExtraTimeAddedTime == 0)
				{
					pauseSounds();

					actionButton.setImageResource(R.drawable.match_play);
					
					// With penalties, the next press of play posts a tick, and because
					// penaltiesMode is set that tick runs penalties().
					if(match.arePenalties())
					{
						pause = true;

						commentaryTV.setTextColor(Color.WHITE);
						setCommentary(getResources().getString(
								R.string.fullExtraTimePenalties));

						actionButton.setImageResource(R.drawable.match_play);

						penaltiesMode = true;
						actionButton.setEnabled(true);
					}
					else
					{
						recoverPlayers(-1);

						commentaryTV.setTextColor(Color.WHITE);
						setCommentary(getResources().getString(
								R.string.fullTime));

						showSquads();

						updateActionButtonAfterMatch();
					}
				}
				else if(subsToAnnounce.size() > 0)
				{
					delay += playerSubs();

					handler.postDelayed(runOneMinuteThread, matchSpeed + delay);
				}
				else
				{
					boolean rivalSub = false;
					// Between minutes 61 and 89 the rival gets a 1 in 4 chance per minute to
					// substitute, provided it is under the limit and its bench is larger than
					// subLimit.
					if(time > 60 && time < 90 && subsMadeByRival < subLimit)
					{
						int subProbability = 4;

						if(random.nextInt(subProbability) == 0)
						{
							if(home
									&& match.getAwayTeam().getBench().size() > subLimit)
							{
								delay += substitution(match.getAwayTeam());
								rivalSub = true;
							}
							else if(!home
									&& match.getHomeTeam().getBench().size() > subLimit)
							{
								delay += substitution(match.getHomeTeam());
								rivalSub = true;
							}
						}
					}

					if(!rivalSub)
					{
						// Minutes 85 to 90 and 115 to 120 are passed to getPossibilities as the
						// closing phase of a period.
						boolean ending = false;
						if(time >= 85 && time <= 90)
						{
							ending = true;
						}
						if(time >= 115 && time <= 120)
						{
							ending = true;
						}
						float[] p = match.getPossibilities(
								match.getHomeTeam(), match.getAwayTeam(),
								false, ending);

						// Even event numbers act for the home side and odd numbers for the away
						// side. A result of −1 matches no case and the minute passes quietly.
						byte event = getRandomEvent(p);

						switch(event)
						{
							case 0:
							{
								delay += action(match.getHomeTeam(),
										match.getAwayTeam(), false);

								break;
							}
							case 1:
							{
								delay += action(match.getAwayTeam(),
										match.getHomeTeam(), false);

								break;
							}
							case 2:
							{
								// Cards stop for a side that already has 4 red cards.
								if(homeRedCards < 4)
								{
									delay += yellowCard(match.getHomeTeam(),
											match.getAwayTeam(), false);
								}

								break;
							}
							case 3:
							{
								if(awayRedCards < 4)
								{
									delay += yellowCard(match.getAwayTeam(),
											match.getHomeTeam(), false);
								}

								break;
							}
							case 4:
							{
								if(homeRedCards < 4)
								{
									delay += redCard(match.getHomeTeam(),
											match.getAwayTeam(), false);
								}

								break;
							}
							case 5:
							{
								if(awayRedCards < 4)
								{
									delay += redCard(match.getAwayTeam(),
											match.getHomeTeam(), false);
								}

								break;
							}
							case 6:
							{
								delay += penaltyKick(match.getHomeTeam(),
										match.getAwayTeam(), false);

								break;
							}
							case 7:
							{
								delay += penaltyKick(match.getAwayTeam(),
										match.getHomeTeam(), false);

								break;
							}
							case 8:
							{
								delay += closeFreeKick(match.getHomeTeam(),
										match.getAwayTeam(), false);

								break;
							}
							case 9:
							{
								delay += closeFreeKick(match.getAwayTeam(),
										match.getHomeTeam(), false);

								break;
							}
							case 10:
							{
								delay += farFreeKick(match.getHomeTeam(),
										match.getAwayTeam(), false);

								break;
							}
							case 11:
							{
								delay += farFreeKick(match.getAwayTeam(),
										match.getHomeTeam(), false);

								break;
							}
							case 12:
							{
								delay += cornerKick(match.getHomeTeam(),
										match.getAwayTeam(), false);

								break;
							}
							case 13:
							{
								delay += cornerKick(match.getAwayTeam(),
										match.getHomeTeam(), false);

								break;
							}
							case 14:
							{
								// Injuries happen only between minutes 61 and 88 and need the
								// injured side to have substitutions left and a bench larger than
								// subLimit. The last argument is true when the injured home side
								// is the user's team.
								if(time > 60 && time < 89)
								{
									if(home)
									{
										if(subsMade < subLimit && match.getHomeTeam().getBench().size() > subLimit)
										{
											delay += injury(
													match.getAwayTeam(),
													match.getHomeTeam(), true);
										}
									}
									else
									{
										if(subsMadeByRival < subLimit && match.getHomeTeam().getBench().size() > subLimit)
										{
											delay += injury(
													match.getAwayTeam(),
													match.getHomeTeam(), false);
										}
									}
								}

								break;
							}
							case 15:
							{
								if(time > 60 && time < 89)
								{
									// Mirror case for an injured away side; the flag is true when
									// the user is the away team.
									if(home)
									{
										if(subsMadeByRival < subLimit && match.getAwayTeam().getBench().size() > subLimit)
										{
											delay += injury(
													match.getHomeTeam(),
													match.getAwayTeam(), false);
										}
									}
									else
									{
										if(subsMade < subLimit && match.getAwayTeam().getBench().size() > subLimit)
										{
											delay += injury(
													match.getHomeTeam(),
													match.getAwayTeam(), true);
										}
									}
								}

								break;
							}
						}
					}

					// The next minute waits for this minute's events. For example, matchSpeed 325
					// plus 3900 ms of events posts the tick after 4225 ms.
					handler.postDelayed(runOneMinuteThread, matchSpeed + delay);
				}
			}
		}
	}

	/**
	 * Schedules the substitution lines in pairs. For N queued pairs, pair i shows the outgoing
	 * line at 2i × commentarySpeed and the incoming one a step later. It returns N × 2 ×
	 * commentarySpeed; for example, 2 pairs at 1300 ms give 5200 ms.
	 */
	public int playerSubs()
	{
		 // This assigns the delay field, which getDelay exposes, not a local variable.
		 delay = subsToAnnounce.size() * 2 * commentarySpeed;

		final String outCommentaries [] = {
				getResources().getString(
						R.string.subOutText1),
				getResources().getString(
						R.string.subOutText2),
				getResources().getString(
						R.string.subOutText3),
				getResources().getString(
						R.string.subOutText4),
				getResources().getString(
						R.string.subOutText5),
				getResources().getString(
						R.string.subOutText6),
				getResources().getString(
						R.string.subOutText7),
				getResources().getString(
						R.string.subOutText8)
		};
		
		final String inCommentaries [] = {
				getResources().getString(
						R.string.subInText1),
				getResources().getString(
						R.string.subInText2),
				getResources().getString(
						R.string.subInText3),
				getResources().getString(
						R.string.subInText4),
				getResources().getString(
						R.string.subInText5),
				getResources().getString(
						R.string.subInText6),
				getResources().getString(
						R.string.subInText7),
				getResources().getString(
						R.string.subInText8)
		};

		for (int i=0; i<subsToAnnounce.size(); i++) {
			final int j = i;

			handler.postDelayed(new Runnable() {
				@Override
				public void run()
				{
					Random random = new Random();

					// The guard skips the line if the queue was emptied before this runnable ran.
					if (!subsToAnnounce.isEmpty()) {
						setCommentary(String.format(outCommentaries[random
								.nextInt(outCommentaries.length)], subsToAnnounce
								.get(j)[0]));
					}
				}
			}, i * 2 * commentarySpeed);
					
			handler.postDelayed(new Runnable() {
				@Override
				public void run()
				{
					Random random = new Random();

					if (!subsToAnnounce.isEmpty()) {
						setCommentary(String.format(inCommentaries[random
								.nextInt(inCommentaries.length)], subsToAnnounce
								.get(j)[1]));
					}

					// The runnable for the last incoming line empties the queue, so the next tick
					// goes back to normal events.
					if (j == subsToAnnounce.size() - 1) {
						subsToAnnounce.clear();
					}
				}
			}, i * 2 * commentarySpeed + commentarySpeed);
		}

		return delay;
	}

	/**
	 * Picks a random rival player at lineup index 1 to 10, skipping unavailable ones and indexes
	 * found in rivalSubbedInPlayerIds, and adds a Substitution event for him. Index 0 is never
	 * chosen.
	 */
	public int substitution(Team subbingTeam)
	{
		int delay = 0;

		events = new ArrayList<MatchEvent>();

		List<Player> lineup = subbingTeam.getLineup();
		
		int sel = random.nextInt(10) + 1;
		while(rivalSubbedInPlayerIds.contains(sel) || lineup.get(sel).isUnavailable()) {
			sel = random.nextInt(10) + 1;
		}
		
		Player playerOut = lineup.get(sel);

		events.add(new Substitution(subbingTeam, playerOut, false, this));

		MatchEvent me;
		// Entries are posted from the last one back to index 1 with growing delay, so the last
		// entry runs first at delay 0. Index 0 is never posted by this loop, which runs only when
		// the list holds more than one entry at that point; the summed delays are returned.
		for(int i = events.size() - 1; i >= 1; i--)
		{
			me = events.get(i);
			handler.postDelayed(me, delay);
			delay += me.getDelay();
		}

		return delay;
	}

	/**
	 * Adds an Injury event for the fouled side; the flag passed in marks whether that side is the
	 * user's. It is then scheduled with the same backward loop as substitution.
	 */
	public int injury(Team foulingTeam, Team fouledTeam, boolean player)
	{
		int delay = 0;

		events = new ArrayList<MatchEvent>();

		events.add(new Injury(fouledTeam, this, player));

		MatchEvent me;
		for(int i = events.size() - 1; i >= 1; i--)
		{
			me = events.get(i);
			handler.postDelayed(me, delay);
			delay += me.getDelay();
		}

		return delay;
	}

	/**
	 * Adds an ActionStart and schedules the list only if it holds more than 4 entries. Posting
	 * runs from the second-to-last entry back to index 1, so neither the last entry nor index 0 is
	 * posted here.
	 */
	public int action(Team attackingTeam, Team defendingTeam, boolean simulate)
	{
		int delay = 0;

		events = new ArrayList<MatchEvent>();

		events.add(new ActionStart(attackingTeam, defendingTeam, this));

		if(events.size() > 4)
		{
			MatchEvent me;
			for(int i = events.size() - 2; i >= 1; i--)
			{
				me = events.get(i);
				if(!simulate)
				{
					handler.postDelayed(me, delay);
				}
				else
				{
					// In simulate mode the events run at once instead of being posted. Shot-type
					// events count toward userShots when their team is the chosen team, and toward
					// rivalShots otherwise.
					me.simulate();

					if(me instanceof ChaosInPenaltyArea
							|| me instanceof DistanceShot
							|| me instanceof HeaderShot
							|| me instanceof HeelShot || me instanceof HighShot
							|| me instanceof LowShot || me instanceof OneOnOne
							|| me instanceof TechnicalShot)
					{
						if(me.getTeam() == ud.getChosenTeam())
						{
							userShots++;
						}
						else
						{
							rivalShots++;
						}
					}
				}
				delay += me.getDelay();
			}
		}

		return delay;
	}

	/**
	 * Adds a YellowCard for the fouling side and schedules the list with the backward loop.
	 */
	public int yellowCard(Team foulingTeam, Team fouledTeam, boolean simulate)
	{
		int delay = 0;

		events = new ArrayList<MatchEvent>();

		events.add(new YellowCard(foulingTeam, this));

		MatchEvent me;
		for(int i = events.size() - 1; i >= 1; i--)
		{
			me = events.get(i);
			if(!simulate)
			{
				handler.postDelayed(me, delay);
			}
			else
			{
				me.simulate();
				if(me instanceof SecondYellowCard)
				{
				}
			}

			// A SecondYellowCard entry raises the fouling side's red-card count whether it is
			// posted or simulated.
			if(me instanceof SecondYellowCard)
			{
				if(foulingTeam == match.getHomeTeam())
				{
					homeRedCards++;
				}
				else if(foulingTeam == match.getAwayTeam())
				{
					awayRedCards++;
				}
			}
			delay += me.getDelay();
		}

		return delay;
	}

	/**
	 * Adds a RedCard for the fouling side and schedules the list like yellowCard.
	 */
	public int redCard(Team foulingTeam, Team fouledTeam, boolean simulate)
	{
		int delay = 0;

		events = new ArrayList<MatchEvent>();

		events.add(new RedCard(foulingTeam, this));

		MatchEvent me;
		for(int i = events.size() - 1; i >= 1; i--)
		{
			me = events.get(i);
			if(!simulate)
			{
				handler.postDelayed(me, delay);
			}
			else
			{
				me.simulate();

			}

			// Only RedCard entries at index 1 or above reach this check and raise the side's
			// red-card count.
			if(me instanceof RedCard)
			{
				if(foulingTeam == match.getHomeTeam())
				{
					homeRedCards++;
				}
				else if(foulingTeam == match.getAwayTeam())
				{
					awayRedCards++;
				}
			}

			delay += me.getDelay();
		}

		return delay;
	}

	/**
	 * Derives how costly a lost ball is and how crowded the box is from the attacking side's
	 * gameplay, then adds a PenaltyKick with those values.
	 */
	public int penaltyKick(Team attackingTeam, Team defendingTeam,
			boolean simulate)
	{
		int delay = 0;

		events = new ArrayList<MatchEvent>();

		SeverityOfBallLoss sobl;
		DensityInPenaltyArea dipa;
		if(attackingTeam.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE)
		{
			sobl = SeverityOfBallLoss.SEVERE;
			dipa = DensityInPenaltyArea.HIGH;
		}
		else if(attackingTeam.getTactics().getGameplay() == Gameplay.OFFENSIVE)
		{
			sobl = SeverityOfBallLoss.QUITE_SEVERE;
			dipa = DensityInPenaltyArea.QUITE_HIGH;
		}
		else if(attackingTeam.getTactics().getGameplay() == Gameplay.NORMAL)
		{
			sobl = SeverityOfBallLoss.NOT_VERY_SEVERE;
			dipa = DensityInPenaltyArea.NOT_VERY_HIGH;
		}
		else
		{
			// Every gameplay other than ULTRA_OFFENSIVE, OFFENSIVE and NORMAL falls here, giving
			// the lightest values.
			sobl = SeverityOfBallLoss.NOT_SEVERE;
			dipa = DensityInPenaltyArea.NOT_HIGH;
		}

		events.add(new PenaltyKick(attackingTeam, defendingTeam, this, sobl,
				dipa, ActionType.NORMAL_ACTION));

		MatchEvent me;
		for(int i = events.size() - 1; i >= 1; i--)
		{
			me = events.get(i);
			if(!simulate)
			{
				handler.postDelayed(me, delay);
			}
			else
			{
				me.simulate();

				if(me instanceof Goal)
				{
				}
				if(me instanceof OwnGoal)
				{
				}
				if(me instanceof GoalAfterChaos)
				{
				}
			}
			delay += me.getDelay();
		}

		return delay;
	}

	/**
	 * Adds a CloseFreeKick and schedules the list with the backward loop, or runs it at once when
	 * simulating.
	 */
	public int closeFreeKick(Team attackingTeam, Team defendingTeam,
			boolean simulate)
	{
		int delay = 0;

		events = new ArrayList<MatchEvent>();

		events.add(new CloseFreeKick(attackingTeam, defendingTeam, this));

		MatchEvent me;
		for(int i = events.size() - 1; i >= 1; i--)
		{
			me = events.get(i);
			if(!simulate)
			{
				handler.postDelayed(me, delay);
			}
			else
			{
				me.simulate();

				if(me instanceof Goal)
				{
				}
				if(me instanceof OwnGoal)
				{
				}
				if(me instanceof GoalAfterChaos)
				{
				}
			}
			delay += me.getDelay();
		}

		return delay;
	}

	/**
	 * Adds a FarFreeKick and schedules the list the same way as closeFreeKick.
	 */
	public int farFreeKick(Team attackingTeam, Team defendingTeam,
			boolean simulate)
	{
		int delay = 0;

		events = new ArrayList<MatchEvent>();

		events.add(new FarFreeKick(attackingTeam, defendingTeam, this));

		MatchEvent me;
		for(int i = events.size() - 1; i >= 1; i--)
		{
			me = events.get(i);
			if(!simulate)
			{
				handler.postDelayed(me, delay);
			}
			else
			{
				me.simulate();

				if(me instanceof Goal)
				{
				}
				if(me instanceof OwnGoal)
				{
				}
				if(me instanceof GoalAfterChaos)
				{
				}
			}
			delay += me.getDelay();
		}

		return delay;
	}

	/**
	 * Adds a CornerKick and schedules the list the same way as closeFreeKick.
	 */
	public int cornerKick(Team attackingTeam, Team defendingTeam,
			boolean simulate)
	{
		int delay = 0;

		events = new ArrayList<MatchEvent>();

		events.add(new CornerKick(attackingTeam, defendingTeam, this));

		MatchEvent me;
		for(int i = events.size() - 1; i >= 1; i--)
		{
			me = events.get(i);
			if(!simulate)
			{
				handler.postDelayed(me, delay);
			}
			else
			{
				me.simulate();
			}

			delay += me.getDelay();
		}

		return delay;
	}

	/**
	 * Treats p as weights in event order and returns the first index whose running sum exceeds a
	 * uniform value k. For example, p = {0.3, 0.3, …} and k = 0.45 give 1. It returns −1 when the
	 * weights never pass k.
	 */
	byte getRandomEvent(float[] p)
	{
		float k = random.nextFloat();
		float sum = 0;
		for(byte i = 0; i < p.length; i++)
		{
			sum += p[i];
			if(sum > k)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Pauses any playing crowd or goal player and releases all four. A state error stops the
	 * remaining releases.
	 */
	void stopSounds()
	{
		try
		{
			if(mediaPlayer != null)
			{
				if(mediaPlayer.isPlaying())
					mediaPlayer.pause();
				mediaPlayer.release();
			}
			if(mediaPlayer2 != null)
			{
				if(mediaPlayer2.isPlaying())
					mediaPlayer2.pause();
				mediaPlayer2.release();
			}
			if(mediaPlayer3 != null)
			{
				if(mediaPlayer3.isPlaying())
					mediaPlayer3.pause();
				mediaPlayer3.release();
			}
			if(mediaPlayer4 != null)
			{
				if(mediaPlayer4.isPlaying())
					mediaPlayer4.pause();
				mediaPlayer4.release();
			}
		}
		catch(IllegalStateException e)
		{

		}
	}

	/**
	 * Ends the match and writes its results into the game before the activity closes. The forfeit
	 * path in onBackPressed also runs all of this.
	 */
	@Override
	public void finish()
	{
		// Clearing every queued tick and event first stops anything from firing into the screen
		// during or after the bookkeeping.
		handler.removeCallbacksAndMessages(null);
		stopSounds();

		// diff[0] changes the chairman's confidence and diff[1] the supporters' confidence.
		int[] diff = match.changeTrustAfterMatch(ud);

		ud.getChairman().changeConfidence(diff[0]);
		ud.getSupporters().changeConfidence(diff[1]);

		// The game is over when the chairman's confidence drops below 5.
		if(ud.getChairman().getConfidence() < 5)
		{
			ud.getInbox().addMessage(
					MessageHelper.buildGameOverMessage(ud.getTime()
							.getCurrentDateString(), false));
			ud.setGameOver(true);
		}

		if(match.getCompetition() != null)
		{
			// Every player who received a rating is credited with that rating and one appearance
			// in the competition.
			for(PlayerRating pr : playerRatings)
			{
				match.getCompetition().addRating(pr.getPlayer(),
						pr.getRating());
				match.getCompetition().addToStats(pr.getPlayer(), null, 1,
						ud.getCurrentHistory(), ud.getChosenTeam(),
						ud.getTransfers());
			}
			
			// A clean sheet is credited to the player who started at lineup index 0 for the side
			// that conceded nothing. For example, 0:0 credits both sides.
			if(match.getHomeGoals() == 0) {
				match.getCompetition().addToStats(awayStartingLineup.get(0),
						MatchEventType.CLEAN_SHEET, 1, ud.getCurrentHistory(),
						ud.getChosenTeam(), ud.getTransfers());
			}
			
			if(match.getAwayGoals() == 0) {
				match.getCompetition().addToStats(homeStartingLineup.get(0),
						MatchEventType.CLEAN_SHEET, 1, ud.getCurrentHistory(),
						ud.getChosenTeam(), ud.getTransfers());
			}

			if(match.getCompetition().getCompetitionType() == CompetitionType.CHAMPIONS_CUP
					|| match.getCompetition().getCompetitionType() == CompetitionType.CONTINENTAL_CUP)
			{
				match.changeRankingPoints();
			}
		}

		// Finds the most goals (open play plus penalties) scored by one player of the user's team.
		// For example, a hat-trick gives 3, which achievements 10, 17 and 27 all receive.
		int maxGoals = 0;

		for(Player player : ud.getChosenTeam().getPlayers())
		{
			int goals = 0;

			for(MatchReportEvent mre : report.getEvents())
			{
				if(mre.getPlayer() == player && (mre.getType() == MatchEventType.GOAL
						|| mre.getType() == MatchEventType.PENALTY_GOAL))
				{
					goals++;
				}
			}

			if(goals > maxGoals)
			{
				maxGoals = goals;
			}
		}

		AchievementHelper.setAchievementResult(10, maxGoals, this);
		AchievementHelper.setAchievementResult(17, maxGoals, this);
		AchievementHelper.setAchievementResult(27, maxGoals, this);
		
		CompetitionType cType = null;
		if(match.getCompetition() != null) {
			cType = match.getCompetition().getCompetitionType();
		}
		
		// Each player is restored to full condition and made available again. Any unavailable
		// flags set for substituted or sent-off players are cleared.
		for(Player player : match.getHomeTeam().getPlayers())
		{
			player.setCondition((byte) 100);
			
			// Suspensions in this competition are reduced for the user's side but cleared outright
			// for the opponent.
			if(player.isSuspended(cType) && match.getCompetition() != null) {
				if(home) {
					player.lowerSuspension(cType);
				} else {
					player.setSuspension(null);
				}
			}

			player.setUnavailable(false);
			
			// The starting selection is restored: lineup index 0..10 as is, bench index plus 11
			// (bench index 2 becomes 13), everyone else −1.
			player.setSelection((byte) -1);
			if(homeStartingLineup.indexOf(player) > -1) {
				player.setSelection((byte) homeStartingLineup.indexOf(player));
			}
			if(homeStartingBench.indexOf(player) > -1) {
				player.setSelection((byte) (homeStartingBench.indexOf(player) + 11));
			}
		}
		
		for(Player player : match.getAwayTeam().getPlayers())
		{
			player.setCondition((byte) 100);
			
			if(player.isSuspended(cType) && match.getCompetition() != null) {
				if(home) {
					player.setSuspension(null);
				} else {
					player.lowerSuspension(cType);
				}
			}

			player.setUnavailable(false);
			
			player.setSelection((byte) -1);
			if(awayStartingLineup.indexOf(player) > -1) {
				player.setSelection((byte) awayStartingLineup.indexOf(player));
			}
			if(awayStartingBench.indexOf(player) > -1) {
				player.setSelection((byte) (awayStartingBench.indexOf(player) + 11));
			}
		}

		ud.updateAchievements(this);
		
		// Clear memory
		homeStartingBench = null;
		// The starting lists are released only after the restore loops above, which read them.
		homeStartingLineup = null;
		awayStartingBench = null;
		awayStartingLineup = null;
		
		// The day advances before the activity itself finishes.
		ud.nextDay(this);
		
		super.finish();
	}

	/**
	 * Weights each current competition's rating by the player's appearances there and divides by
	 * matches. For example, 7.0 over 10 games and 6.0 over 5, divided by 15, gives 6.67. It uses
	 * the same totals that getNumberOfMatches sums.
	 */
	private float getOverallRating(Player player, int matches)
	{
		float rating = 0;

		for(Competition competition : ud.getCompetitions().getCurrentCompetitions().values())
		{
			rating += competition.getRatingForPlayer(player)
					* competition.getStatsForPlayer(player, ud.getChosenTeam(), null);
		}

		return rating / matches;
	}

	/**
	 * Sums the player's appearances for the chosen team across all current competitions.
	 */
	private int getNumberOfMatches(Player player)
	{
		int matches = 0;

		for(Competition competition : ud.getCompetitions().getCurrentCompetitions().values())
		{
			matches += competition.getStatsForPlayer(player, ud.getChosenTeam(),
					null);
		}

		return matches;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if(mAdView != null)
		{
			mAdView.resume();
		}
		
		((LinearLayout) findViewById(R.id.mainLayout)).setBackgroundResource(R.drawable.main_background);

		// Returning from the substitution screen: players missing from the new lineup are queued
		// as going off and marked unavailable.
		if(lineupBeforeSubs != null)
		{
			List<Player> currentLineup = ud.getChosenTeam().getLineup();
			for(Player p : lineupBeforeSubs)
			{
				if(!currentLineup.contains(p))
				{
					subsToAnnounce.add(new String[] { p.getName(), "" });
					p.setUnavailable(true);
				}
			}

			int i = 0;
			for(Player p : currentLineup)
			{
				if(!lineupBeforeSubs.contains(p))
				{
					addPlayerRating(new PlayerRating(p, 5.0f));
					// Newcomers fill the queued pairs in lineup order and start with a 5.0 rating.
					// For example, with two players swapped, the first newcomer found is paired
					// with the first player removed.
					subsToAnnounce.get(i)[1] = p.getName();

					i++;
				}
			}

			// subsMade grows by the number of newcomers, and the button stays off until the next
			// pause re-checks the limit.
			subsMade += i;
			if(subsMade >= subLimit)
			{
				subsButton.setEnabled(false);
				subsButton.setImageResource(R.drawable.match_subs_disabled);
			}

			lineupBeforeSubs = null;

			subsButton.setEnabled(false);
			subsButton.setImageResource(R.drawable.match_subs_disabled);
		}

		// Restarts the clock and crowd loops, held by onPause during live play or stopped at half
		// time before the team talk.
		if(clockHeld || afterMotivationalSpeech)
		{
			clockHeld = false;

			try
			{
				if(sound)
				{
					mediaPlayer.start();
					mediaPlayer2.start();
					mediaPlayer3.start();
				}
			}
			catch(IllegalStateException e)
			{
			}

			handler.removeCallbacks(runOneMinuteThread);
			handler.postDelayed(runOneMinuteThread, matchSpeed);
		}

		// After the team talk, play resumes at once with the pause icon, and the normal play/pause
		// toggle replaces the half-time listener.
		if(afterMotivationalSpeech)
		{
			afterMotivationalSpeech = false;

			pause = false;

			actionButton.setImageResource(R.drawable.match_pause);
			subsButton.setEnabled(false);
			subsButton.setImageResource(R.drawable.match_subs_disabled);
			tacticsButton.setEnabled(false);
			tacticsButton.setImageResource(R.drawable.match_tactics_disabled);

			initActionButton();
		}
	}

	public int getMatchSpeed()
	{
		return matchSpeed;
	}

	public int getTime()
	{
		return time;
	}

	public void setTime(int time)
	{
		this.time = time;
	}

	public boolean isGoalSounds()
	{
		return goalSounds;
	}

	public void setGoalSounds(boolean goalSounds)
	{
		this.goalSounds = goalSounds;
	}

	public TextView getTimeTV()
	{
		return timeTV;
	}

	public void setTimeTV(TextView timeTV)
	{
		this.timeTV = timeTV;
	}

	public void setMatchSpeed(int matchSpeed)
	{
		this.matchSpeed = matchSpeed;
	}

	public int getCommentarySpeed()
	{
		return commentarySpeed;
	}

	public void setCommentarySpeed(int commentarySpeed)
	{
		this.commentarySpeed = commentarySpeed;
	}

	/**
	 * Returns the delay field last written by playerSubs.
	 */
	public int getDelay()
	{
		return delay;
	}

	public void setDelay(int delay)
	{
		this.delay = delay;
	}

	public List<MatchEvent> getEvents()
	{
		return events;
	}

	public void setEvents(List<MatchEvent> events)
	{
		this.events = events;
	}

	public TextView getCommentaryTV()
	{
		return commentaryTV;
	}

	public void setCommentaryTV(TextView commentaryTV)
	{
		this.commentaryTV = commentaryTV;
	}

	public Handler getHandler()
	{
		return handler;
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public MatchReport getReport()
	{
		return report;
	}

	public void setReport(MatchReport report)
	{
		this.report = report;
	}

	public ImageView getSubs()
	{
		return subsButton;
	}

	public void setSubs(ImageView subs)
	{
		this.subsButton = subs;
	}

	public ImageView getTactics()
	{
		return tacticsButton;
	}

	public void setTactics(ImageView tactics)
	{
		this.tacticsButton = tactics;
	}

	public ImageView getActionButton()
	{
		return actionButton;
	}

	public void setActionButton(ImageView actionButton)
	{
		this.actionButton = actionButton;
	}

	public boolean isSound()
	{
		return sound;
	}

	public void setSound(boolean sound)
	{
		this.sound = sound;
	}

	public boolean isPause()
	{
		return pause;
	}

	public void setPause(boolean pause)
	{
		this.pause = pause;
	}

	public List<Player> getLineupBeforeSubs()
	{
		return lineupBeforeSubs;
	}

	public void setLineupBeforeSubs(List<Player> lineupBeforeSubs)
	{
		this.lineupBeforeSubs = lineupBeforeSubs;
	}

	public int getSubLimit()
	{
		return subLimit;
	}

	public void setSubLimit(int subLimit)
	{
		this.subLimit = subLimit;
	}

	public byte getSubsMade()
	{
		return subsMade;
	}

	public void setSubsMade(byte subsMade)
	{
		this.subsMade = subsMade;
	}

	public byte getSubsMadeByRival()
	{
		return subsMadeByRival;
	}

	public void setSubsMadeByRival(byte subsMadeByRival)
	{
		this.subsMadeByRival = subsMadeByRival;
	}

	public List<String[]> getSubsToAnnounce()
	{
		return subsToAnnounce;
	}

	public void setSubsToAnnounce(List<String[]> subsToAnnounce)
	{
		this.subsToAnnounce = subsToAnnounce;
	}

	/**
	 * Asks for confirmation before quitting. Quitting records a 3:0 defeat for the user's side and
	 * runs finish with that score.
	 */
	@Override
	public void onBackPressed()
	{
		final Dialog dialog = new Dialog(this);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_are_you_sure);
		((TextView) dialog.findViewById(R.id.content))
				.setText(R.string.quitMatch);

		Button yes = (Button) dialog.findViewById(R.id.yes);
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				if(home)
				{
					match.setHomeGoals((byte) 0);
					match.setAwayGoals((byte) 3);
				}
				else
				{
					match.setHomeGoals((byte) 3);
					match.setAwayGoals((byte) 0);
				}

				pause = true;
				finish();
			}
		});

		Button no = (Button) dialog.findViewById(R.id.no);
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Loads a banner once; any load failure, whatever its code, hides the view.
	 */
	void initAds()
	{
		if(mAdView == null)
		{
			mAdView = (AdView) findViewById(R.id.adView);
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode)
				{
					switch(errorCode)
					{
						default:
						{
							mAdView.setVisibility(View.GONE);
							return;
						}
					}
				}
			});

			mAdView.loadAd(new AdRequest.Builder()
					.addTestDevice("YOUR_TEST_DEVICE_ID").build());
		}
	}

	@Override
	protected void onDestroy()
	{
		if(mAdView != null)
		{
			mAdView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Detaches the background drawable's callback. If play is live (not in the shootout and not
	 * over), it removes the pending tick and pauses the crowd loops, marking clockHeld for
	 * onResume.
	 */
	@Override
	protected void onPause()
	{
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		if (mainLayout.getBackground() != null) {
			mainLayout.getBackground().setCallback(null);
		}

		// Holds the match clock and crowd loops while play is live; onResume starts them again.
		if(!pause && !penaltiesMode && !matchOver)
		{
			handler.removeCallbacks(runOneMinuteThread);
			pauseSounds();
			clockHeld = true;
		}

		if(mAdView != null)
		{
			mAdView.pause();
		}
		super.onPause();
	}
	
	/**
	 * Shows a non-cancelable loading dialog, hands the start of the full-time team talk and this
	 * activity's finish to the UI thread, and closes the dialog afterwards.
	 */
	public class ProgressTask extends AsyncTask<String, Void, Boolean>
	{

		private Dialog dialog;
		private MatchActivity activity;

		public ProgressTask(MatchActivity activity)
		{
			this.activity = activity;
			dialog = new Dialog(this.activity);
		}

		@Override
		protected void onPreExecute()
		{
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_loading);
			dialog.setCancelable(false);
			dialog.getWindow()
					.setBackgroundDrawable(new ColorDrawable(0));

			TextView loadingTV = (TextView) dialog
					.findViewById(R.id.loadingTV);
			loadingTV.setText(R.string.loading);

			dialog.show();
		}

		@Override
		protected void onPostExecute(final Boolean success)
		{
			try
			{
				dialog.dismiss();
				dialog = null;
			}
			catch(Exception e)
			{

			}
		}

		@Override
		protected Boolean doInBackground(final String... args)
		{
			try
			{
				// doInBackground runs off the main thread, so the activity start and finish are
				// posted to the UI thread. It returns true as soon as they are posted.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						Intent intent = new Intent(activity, MotivationalSpeechActivity.class);
						intent.putExtra("halfTime", false);
						intent.putExtra("fullTime", true);
						activity.startActivity(intent);
						
						activity.finish();
					}
				});

				return true;
			}
			catch(Exception e)
			{
				Log.e("tag", "error", e);
				return false;
			}
		}

	}

	/**
	 * Shows a line and records it with the current minute, unless it is empty or the same as the
	 * newest record. For example, repeating the half-time text adds only one entry. The list
	 * refreshes if the commentary page is shown; otherwise its button is enabled.
	 */
	public void setCommentary(String commentary) {
		commentaryTV.setText(commentary);
		
		if(!commentary.equals("") && (commentaryRecords.isEmpty() || !commentary.equals(commentaryRecords.get(0).getCommentary()))) {
			commentaryRecords.add(0, new CommentaryRecord(time, commentary));
			
			if(viewFlipper.getDisplayedChild() == 2) {
				showCommentaryRecords();
			} else {
				commentaryButton.setEnabled(true);
				commentaryButton.setImageResource(R.drawable.bubble_mic);
			}
		}
	}
	
	/**
	 * Called once per played minute after the clock advances: a fixture whose next goal minute
	 * equals the new minute gains that goal, and the minute is removed from the front of its
	 * sorted list. The list is redrawn only while it is on screen.
	 */
	void changeLiveResults() {
		for(LiveMatch liveMatch : todayMatches) {
			if(!liveMatch.getHomeGoals().isEmpty() && liveMatch.getHomeGoals().get(0) == time) {
				liveMatch.setCurrentHomeGoals(liveMatch.getCurrentHomeGoals() + 1);
				liveMatch.getHomeGoals().remove(0);
			}
			
			if(!liveMatch.getAwayGoals().isEmpty() && liveMatch.getAwayGoals().get(0) == time) {
				liveMatch.setCurrentAwayGoals(liveMatch.getCurrentAwayGoals() + 1);
				liveMatch.getAwayGoals().remove(0);
			}
		}
		
		if(viewFlipper.getDisplayedChild() == 3) {
			showLiveResults();
		}
	}
}
