/*
 * Runs the in-game hub by swapping each screen's fragment into one container, while the header
 * above it shows the date, the next match and the unread count, all read from the shared UserData.
 * Menu clicks arrive in onMenuButtonClicked and open a fragment, a dialog or another activity.
 * continueGame advances days through UserData and stops on a match day, on new mail or on any
 * event reported by afterDay. A match day runs through SquadFragment and MatchActivity, and
 * matchStarted tells onResume to finish that day when the player comes back. A job change runs in
 * AcceptJobOfferTask, and when it completes the screens are reset to the new club's menu.
 */
package pl.telderix.truefootball3.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.dialogs.BusinessmanDialog;
import pl.telderix.truefootball3.dialogs.EmployeeInfoDialog;
import pl.telderix.truefootball3.dialogs.InterviewDialog;
import pl.telderix.truefootball3.enums.CompetitionDetailedType;
import pl.telderix.truefootball3.fragments.ArrangeFriendlyFragment;
import pl.telderix.truefootball3.fragments.BalanceFragment;
import pl.telderix.truefootball3.fragments.BankFragment;
import pl.telderix.truefootball3.fragments.CalendarFragment;
import pl.telderix.truefootball3.fragments.CompetitionsFragment;
import pl.telderix.truefootball3.fragments.HistoryDetailsFragment;
import pl.telderix.truefootball3.fragments.HistoryFragment;
import pl.telderix.truefootball3.fragments.InboxFragment;
import pl.telderix.truefootball3.fragments.JobOfferFragment;
import pl.telderix.truefootball3.fragments.JobsFragment;
import pl.telderix.truefootball3.fragments.MenuCompetitionsFragment;
import pl.telderix.truefootball3.fragments.MenuFragment;
import pl.telderix.truefootball3.fragments.MenuOfficeFragment;
import pl.telderix.truefootball3.fragments.MenuTeamFragment;
import pl.telderix.truefootball3.fragments.MotivationalSpeechFragment;
import pl.telderix.truefootball3.fragments.RankingsFragment;
import pl.telderix.truefootball3.fragments.ScoutDetailsFragment;
import pl.telderix.truefootball3.fragments.ScoutingFragment;
import pl.telderix.truefootball3.fragments.SponsorshipsFragment;
import pl.telderix.truefootball3.fragments.SquadFragment;
import pl.telderix.truefootball3.fragments.StadiumFragment;
import pl.telderix.truefootball3.fragments.SupportersFragment;
import pl.telderix.truefootball3.fragments.TacticsFragment;
import pl.telderix.truefootball3.fragments.TrainingFragment;
import pl.telderix.truefootball3.fragments.TransfersFragment;
import pl.telderix.truefootball3.fragments.YouthFragment;
import pl.telderix.truefootball3.fragments.YouthTeamFragment;
import pl.telderix.truefootball3.helpers.AchievementHelper;
import pl.telderix.truefootball3.helpers.SaveGameHelper;
import pl.telderix.truefootball3.objects.AI;
import pl.telderix.truefootball3.objects.Employee;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.FriendlyOffer;
import pl.telderix.truefootball3.objects.History;
import pl.telderix.truefootball3.objects.InterviewQuestion;
import pl.telderix.truefootball3.objects.JobOffer;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.Message;
import pl.telderix.truefootball3.objects.Scout;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

/**
 * The game screen: a header with the date, the next match, the inbox and the calendar, and the
 * menus below it. Every screen is pushed on the back stack, so Back returns to the one before.
 */
public class MainActivity extends FragmentActivity implements MenuFragment.OnMenuButtonClickedListener, MotivationalSpeechFragment.OnButtonClickedListener {

	/**
	 * The Application object itself holds the game state, so every activity that calls
	 * getApplication sees this same instance.
	 */
	UserData ud;
	/**
	 * Rewarded video behind the businessman's offer; whether it is loaded is passed to
	 * MenuOfficeFragment when the office menu opens.
	 */
	RewardedVideoAd rewardedVideoAd;
	/**
	 * Amount the businessman offers, stored when his dialog closes and credited in onRewarded; it
	 * has to be set before the video is shown, because the reward callback reads it.
	 */
	long businessmanReward;
	// Set when a match is started, so onResume knows the match day is over (MatchActivity
	// advances the day itself).
	boolean matchStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fragments with constructor arguments can't be rebuilt by the system, so no state is
		// restored into them.
		super.onCreate(null);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// The cast only succeeds if the app's Application class is UserData.
		ud = (UserData) getApplication();

		rewardedVideoAd = new RewardedVideoAd(this);
		rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
			}

			@Override
			public void onRewarded() {
				// Credits the stored amount as a finance item dated today, under the
				// "businessmanDonation" label.
				ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), businessmanReward, "businessmanDonation"));
				List<Object> extras = new ArrayList<Object>();
				// afterDay resets this first element to false on the first day of a month, so
				// storing true here lasts until then.
				extras.add(true);
				ud.setExtras(extras);
				refresh();
			}
		});
		// Loaded at start so a video can be ready by the time the office menu asks isLoaded().
		rewardedVideoAd.loadAd("businessman", new AdRequest.Builder().build());

		findViewById(R.id.inboxButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(new InboxFragment());
			}
		});
		findViewById(R.id.calendarButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(new CalendarFragment());
			}
		});
		// The menu is the root screen; without this call the container stays empty.
		showMenu();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the return from MatchActivity sets this flag; coming back from save, achievements
		// or any other activity just refreshes the header.
		if (matchStarted) {
			matchStarted = false;
			// Pops every stacked screen, including the squad and speech screens used before the
			// match, and leaves the MenuFragment that showMenu added without a back-stack entry.
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// The return value is ignored here, because after a match there is no day loop to
			// stop.
			afterDay();
			// Autosave runs only when the "autosaveMode" setting is 1 and the game is not over;
			// with the default 0 nothing is saved here.
			if (!ud.isGameOver() && getSharedPreferences("tf3Settings", Context.MODE_PRIVATE).getInt("autosaveMode", 0) == 1)
				SaveGameHelper.autosave(ud, this);
		}
		refresh();
	}

	void showMenu() {
		// Popping first and then replacing without addToBackStack makes the menu the bottom
		// screen, so Back from the menu leaves the activity.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new MenuFragment()).commit();
	}

	void showFragment(Fragment fragment) {
		// Each screen gets its own back-stack entry; showMenu and onResume later pop all of them
		// in one call.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).addToBackStack(null).commit();
	}

	/**
	 * Called after anything that can change the date, the fixtures or the inbox: resume, each
	 * continue, the donation, accepting an offer and a job change.
	 */
	void refresh() {
		((TextView) findViewById(R.id.dateTV)).setText(ud.getTime().getCurrentDateString());
		((TextView) findViewById(R.id.nextMatchTV)).setText(ud.getCompetitions().getNextMatchString(ud.getChosenTeam(), ud.getFriendlies(), this));
		updateNumberOfUnreadMessages();
	}

	/**
	 * Counts unread messages afresh on every call; continueGame compares two of these counts to
	 * tell whether a day brought new mail.
	 */
	int getNumberOfUnreadMessages() {
		int unread = 0;
		for (Message m : ud.getInbox().getMessages())
			if (!m.isRead())
				unread++;
		return unread;
	}

	public void updateNumberOfUnreadMessages() {
		((Button) findViewById(R.id.inboxButton)).setText(getString(R.string.inbox) + " (" + getNumberOfUnreadMessages() + ")");
	}

	/**
	 * Opens the screen a message's action button names.
	 */
	public void goToFragment(String buttonId) {
		// An id not listed here opens nothing. Message buttons open transfers and sponsorships
		// with 1 and jobs with true, where the menu passes -1 and false.
		if (buttonId.equals("transfers"))
			showFragment(new TransfersFragment(1));
		else if (buttonId.equals("sponsorshipOffers"))
			showFragment(new SponsorshipsFragment(1));
		else if (buttonId.equals("jobOffers"))
			showFragment(new JobsFragment(true));
		else if (buttonId.equals("friendlyOffers"))
			showFriendlies();
		else if (buttonId.equals("scouting"))
			showFragment(new ScoutingFragment());
	}

	/**
	 * Plays on. On a match day the match comes first; otherwise one day passes, or with the
	 * default simulation mode days pass until a match day or a new unread message.
	 */
	void continueGame() {
		// A match today takes priority: the squad screen opens and no day passes here.
		Match match = ud.getTodayPlayerMatch();
		if (match != null) {
			startMatchDay(match);
			return;
		}
		// With the default mode 1, days keep passing; any other value stops after exactly one day.
		int simulationMode = getSharedPreferences("tf3Settings", Context.MODE_PRIVATE).getInt("simulationMode", 1);
		int unread;
		do {
			// Taken before the day passes, so the loop condition can see whether that day added
			// mail. For example, with 2 unread before the day and one message delivered, 3 > 2
			// ends the loop; a quiet day keeps it going until a match day.
			unread = getNumberOfUnreadMessages();
			ud.nextDay(this);
			// An afterDay event (game over, an achievement, a trophy or an interview) ends the run
			// even in mode 1, so the player sees its dialog.
			if (afterDay())
				break;
		} while (simulationMode == 1 && ud.getTodayPlayerMatch() == null && getNumberOfUnreadMessages() <= unread);
		refresh();
	}

	void startMatchDay(Match match) {
		ud.setCurrentMatch(match);
		// The opponent is whichever side is not the chosen team, compared by reference.
		Team opponent = match.getHomeTeam() == ud.getChosenTeam() ? match.getAwayTeam() : match.getHomeTeam();
		// A match with no competition passes null as the competition type.
		AI.selectStartingLineup(opponent, match.getCompetition() == null ? null : match.getCompetition().getCompetitionType());
		// The match-day squad screen is opened with true, where the menu's squad button passes
		// false.
		showFragment(new SquadFragment(true));
	}

	/**
	 * What follows each day and match: the game-over check, the monthly reset of the businessman's
	 * donation, achievements, a new trophy and a due interview. Returns true when the player was
	 * stopped by one of them.
	 */
	boolean afterDay() {
		// Game over stops everything: the dialog can't be cancelled, and its OK closes the
		// activity.
		if (ud.isGameOver()) {
			new AlertDialog.Builder(this).setMessage(R.string.gameOver).setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
			return true;
		}
		// On the first day of each month, the first extras element, which onRewarded sets to true,
		// goes back to false.
		if (ud.wasDonatedThisMonth() && ud.getTime().getCalendar().get(Calendar.DAY_OF_MONTH) == 1)
			ud.getExtras().set(0, false);

		String news = "";
		// Each achievement comes as its index in text form, and that index is used to look up its
		// points for the message.
		for (String achievement : AchievementHelper.getAchievementsToShow(this))
			news += getString(R.string.achievementUnlocked, AchievementHelper.getAchievementPts()[Integer.parseInt(achievement)]) + "\n";
		SharedPreferences spTrophies = getSharedPreferences("tf3Trophies", Context.MODE_PRIVATE);
		// The flag is cleared with a synchronous commit when the news is built, so each trophy is
		// announced once.
		if (spTrophies.getBoolean("new_trophy", false)) {
			spTrophies.edit().putBoolean("new_trophy", false).commit();
			news += getString(R.string.newTrophyWon);
		}
		// All news goes into one dialog; trim drops the newline after the last achievement line.
		if (!news.isEmpty())
			new AlertDialog.Builder(this).setTitle(R.string.achievements).setMessage(news.trim()).setPositiveButton(R.string.ok, null).show();

		InterviewQuestion question = ud.getMedia().getCurrentInterviewQuestion();
		// The question is asked once daysToAsk reaches zero or below. It is moved to the past list
		// and cleared before the dialog opens, so it is never asked twice.
		if (question != null && question.getDaysToAsk() <= 0) {
			ud.getMedia().getPastQuestions().add(question);
			ud.getMedia().setCurrentInterviewQuestion(null);
			// The interviewer is a journalist picked at random from the media's list.
			new InterviewDialog(this, ud, question, ud.getMedia().getJournalists().get(new Random().nextInt(ud.getMedia().getJournalists().size()))).show();
			// An interview stops the day loop even when no news dialog was shown.
			return true;
		}
		// True exactly when a news dialog was shown, so continueGame pauses under it.
		return !news.isEmpty();
	}

	@Override
	public void onMenuButtonClicked(int buttonId) {
		// Each case is one button id from the menu fragments; an id with no case does nothing.
		switch (buttonId) {
		case R.id.button_menu_team: showFragment(new MenuTeamFragment()); break;
		case R.id.button_menu_office: showFragment(new MenuOfficeFragment(rewardedVideoAd.isLoaded())); break;
		case R.id.button_menu_competitions: showFragment(new MenuCompetitionsFragment()); break;
		// Save and achievements open as separate activities. Returning from them runs onResume,
		// which only refreshes the header while matchStarted is false.
		case R.id.button_menu_save_game: startActivity(new Intent(this, SaveGameActivity.class)); break;
		case R.id.button_menu_continue: continueGame(); break;
		case R.id.button_squad: showFragment(new SquadFragment(false)); break;
		case R.id.button_tactics: showFragment(new TacticsFragment()); break;
		case R.id.button_training: showFragment(new TrainingFragment()); break;
		case R.id.button_youth: showFragment(new YouthFragment()); break;
		case R.id.button_scouting: showFragment(new ScoutingFragment()); break;
		case R.id.button_transfers: showFragment(new TransfersFragment(-1)); break;
		case R.id.button_friendlies: showFriendlies(); break;
		case R.id.button_sponsorships: showFragment(new SponsorshipsFragment(-1)); break;
		case R.id.button_jobs: showFragment(new JobsFragment(false)); break;
		case R.id.button_club_staff: showClubStaff(); break;
		case R.id.button_supporters: showFragment(new SupportersFragment()); break;
		case R.id.button_stadium: showFragment(new StadiumFragment()); break;
		case R.id.button_balance: showFragment(new BalanceFragment()); break;
		case R.id.button_bank: showFragment(new BankFragment()); break;
		case R.id.button_businessman: showBusinessman(); break;
		case R.id.button_champions_cup: showCompetitions(CompetitionDetailedType.CHAMPIONS_CUP, false); break;
		case R.id.button_federation_cup: showCompetitions(CompetitionDetailedType.FEDERATION_CUP, false); break;
		case R.id.button_world_cup: showCompetitions(CompetitionDetailedType.WORLD_CUP, false); break;
		case R.id.button_national_cup: showCompetitions(CompetitionDetailedType.NATIONAL_CUP, false); break;
		case R.id.button_playoffs: showCompetitions(CompetitionDetailedType.PLAYOFF, false); break;
		// Divisions open with league tables (true); cups and playoffs open with false.
		case R.id.button_first_division: showCompetitions(CompetitionDetailedType.FIRST_DIVISION, true); break;
		case R.id.button_second_division: showCompetitions(CompetitionDetailedType.SECOND_DIVISION, true); break;
		case R.id.button_third_division: showCompetitions(CompetitionDetailedType.THIRD_DIVISION, true); break;
		case R.id.button_fourth_division: showCompetitions(CompetitionDetailedType.FOURTH_DIVISION, true); break;
		case R.id.button_fifth_division: showCompetitions(CompetitionDetailedType.FIFTH_DIVISION, true); break;
		case R.id.button_history: showFragment(new HistoryFragment()); break;
		case R.id.button_rankings: showFragment(new RankingsFragment()); break;
		case R.id.button_achievements: startActivity(new Intent(this, AchievementsActivity.class)); break;
		case R.id.button_proceed_to_motivational_speech: showFragment(new MotivationalSpeechFragment(false, false)); break;
		case R.id.button_sofascore: startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sofascore.com"))); break;
		default: break; // the unfilled competition tiles open nothing
		}
	}

	void showCompetitions(CompetitionDetailedType type, boolean leagueTables) {
		// The competition is looked up in UserData by its detailed type.
		showFragment(new CompetitionsFragment(ud.getCompetitions().getCompetitionByDetailedType(type), leagueTables));
	}

	void showBusinessman() {
		final BusinessmanDialog businessmanDialog = new BusinessmanDialog(this);
		// The player's choice is read when the dialog closes, whichever way it was closed.
		businessmanDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Only when the player chose to watch the video is the offered amount stored and
				// the video started; onRewarded then credits that amount.
				if (businessmanDialog.showAd()) {
					businessmanReward = businessmanDialog.getReward();
					rewardedVideoAd.show();
					// A shown video is used up: next month's offer needs a new one.
					rewardedVideoAd.loadAd("businessman", new AdRequest.Builder().build());
				}
			}
		});
		businessmanDialog.show();
	}

	/**
	 * The club's staff, who can be fired, followed by the people who can be hired.
	 */
	void showClubStaff() {
		// Both lists are captured as finals, so the click handler maps positions against exactly
		// what was shown.
		final List<Employee> staff = ud.getClubStaff().getAllEmployees();
		final List<Employee> toHire = ud.getClubStaff().getPeopleToHire();
		List<String> names = new ArrayList<String>();
		for (Employee e : staff)
			names.add(e.getName());
		for (Employee e : toHire)
			names.add(getString(R.string.hire) + ": " + e.getName());
		new AlertDialog.Builder(this).setTitle(R.string.clubStaff).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Positions follow the joined list, with staff first and then the people to hire.
				// For example, 3 staff and 2 candidates give items 0–2 for firing and 3–4 for
				// hiring, so item 4 is toHire.get(1).
				if (which < staff.size())
					onEmployeeSelected(staff.get(which), true);
				else
					onEmployeeSelected(toHire.get(which - staff.size()), false);
			}
		}).show();
	}

	/**
	 * The friendly matches, the offers received (a tap accepts one) and a way to arrange one.
	 */
	void showFriendlies() {
		List<String> items = new ArrayList<String>();
		for (Match m : ud.getFriendlies().getCurrentFriendlyMatches())
			items.add(m.getDate() + "  " + m.getHomeTeam().getName() + " - " + m.getAwayTeam().getName());
		// Number of match rows; offer rows begin at this index.
		final int matches = items.size();
		final List<FriendlyOffer> offers = new ArrayList<FriendlyOffer>();
		for (FriendlyOffer offer : ud.getFriendlies().getFriendlyOffers()) {
			// Only offers addressed to the chosen team, compared by reference, are listed, and
			// they are indexed in offers in the same order.
			if (offer.getTo() == ud.getChosenTeam()) {
				offers.add(offer);
				items.add(getString(R.string.acceptOffer) + ": " + offer.getDate() + "  " + offer.getFrom().getName());
			}
		}
		// The arrange entry always comes last, so even with no matches and no offers the dialog
		// has one item.
		items.add(getString(R.string.arrangeFriendly));
		new AlertDialog.Builder(this).setTitle(R.string.friendlies).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// For example, 2 matches and 1 offer give items 0–1 for the matches (tapping them
				// does nothing), item 2, which accepts offers.get(0), and item 3, which arranges a
				// friendly.
				if (which >= matches + offers.size())
					onArrangeFriendlyClicked();
				else if (which >= matches) {
					ud.getFriendlies().acceptOffer(offers.get(which - matches));
					// Accepting can add a fixture, so the header's next match is redrawn.
					refresh();
				}
			}
		}).show();
	}

	@Override
	public void onHistorySelected(History history, boolean current) {
		showFragment(new HistoryDetailsFragment(history, current));
	}

	@Override
	public void onJobOfferSelected(JobOffer jobOffer, boolean fromMessage) {
		showFragment(new JobOfferFragment(jobOffer, fromMessage));
	}

	@Override
	public void onEmployeeSelected(Employee employee, boolean fire) {
		// The dialog takes the opposite flag: true when the employee can be hired, false for
		// someone already on the staff.
		new EmployeeInfoDialog(this, employee, !fire).show();
	}

	@Override
	public void onYouthTeamSelected(String youthTeam) {
		showFragment(new YouthTeamFragment(youthTeam));
	}

	@Override
	public void onScoutSelected(Scout scout) {
		showFragment(new ScoutDetailsFragment(scout));
	}

	@Override
	public void agreeJobOffer(JobOffer jobOffer, boolean fromMessage) {
		// acceptJobOffer runs on a worker thread behind a loading dialog, and it receives the task
		// so it can report progress.
		new AcceptJobOfferTask(jobOffer).execute();
	}

	@Override
	public void onArrangeFriendlyClicked() {
		showFragment(new ArrangeFriendlyFragment());
	}

	/**
	 * The trophies won are listed on the second page of the achievements screen.
	 */
	@Override
	public void onHallOfTrophiesClicked() {
		startActivity(new Intent(this, AchievementsActivity.class));
	}

	/**
	 * OpponentsFragment, which calls this, comes from a later version and no screen of this one
	 * opens it or shows another team.
	 */
	@Override
	public void onOpponentSelected(Team team) {
	}

	@Override
	public void onProceedToMatchButtonClicked() {
		// Set before leaving, so onResume finishes the match day when MatchActivity returns here.
		matchStarted = true;
		startActivity(new Intent(this, MatchActivity.class));
	}

	@Override
	public void onContinueMatchButtonClicked() {
		// Back pops the top fragment and returns to the screen below it.
		onBackPressed();
	}

	@Override
	public void onContinueGameButtonClicked() {
		onBackPressed();
	}

	/**
	 * Moves the player to the new club away from the UI thread, then shows the new club's menus.
	 */
	class AcceptJobOfferTask extends AsyncTask<Void, Integer, Void> implements ProgressTask {
		JobOffer jobOffer;
		/**
		 * Loading dialog created in onPreExecute and dismissed in onPostExecute, both on the UI
		 * thread.
		 */
		Dialog dialog;

		AcceptJobOfferTask(JobOffer jobOffer) {
			this.jobOffer = jobOffer;
		}

		@Override
		protected void onPreExecute() {
			dialog = new Dialog(MainActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_loading);
			// Not cancelable, so the player can't act on the screens while UserData is being
			// changed in the background.
			dialog.setCancelable(false);
			// The transparent window background means only the loading layout shows.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			((TextView) dialog.findViewById(R.id.loadingTV)).setText(R.string.loading);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread.
			ud.acceptJobOffer(jobOffer, MainActivity.this, this);
			return null;
		}

		public void doProgress(int value) {
			// Bridges ProgressTask to AsyncTask's protected publishProgress, which code outside
			// the task's subclass in another package cannot call.
			publishProgress(value);
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// The back stack still holds the old club's screens, so it is cleared back to the menu
			// before the header is redrawn.
			showMenu();
			refresh();
		}
	}
}
