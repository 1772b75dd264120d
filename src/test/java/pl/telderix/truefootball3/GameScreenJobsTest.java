/*
 * Robolectric tests of what the game screen does between days: job offers, game over, interviews,
 * achievements, the businessman, staff, friendlies, sponsors, scouting and a full match day with
 * autosave. Each test starts a new Spanish game, sets up a state directly on UserData, then drives
 * the real screens through Game's tap, shown and settle helpers. The test then checks UserData and
 * the dialogs that appeared. click and playMatchDay idle the main looper after taps, so that
 * posted work has run before anything is checked.
 */
package pl.telderix.truefootball3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.telderix.truefootball3.Game.settle;
import static pl.telderix.truefootball3.Game.tap;
import static pl.telderix.truefootball3.Game.shown;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pl.telderix.truefootball3.activities.LoadGameActivity;
import pl.telderix.truefootball3.activities.MainActivity;
import pl.telderix.truefootball3.dialogs.BusinessmanDialog;
import pl.telderix.truefootball3.dialogs.EmployeeInfoDialog;
import pl.telderix.truefootball3.dialogs.InterviewDialog;
import pl.telderix.truefootball3.enums.EmployeeType;
import pl.telderix.truefootball3.enums.SponsorshipType;
import pl.telderix.truefootball3.fragments.JobOfferFragment;
import pl.telderix.truefootball3.fragments.MenuFragment;
import pl.telderix.truefootball3.helpers.AchievementHelper;
import pl.telderix.truefootball3.objects.AI;
import pl.telderix.truefootball3.objects.Employee;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.FriendlyOffer;
import pl.telderix.truefootball3.objects.JobOffer;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.SponsorshipOffer;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

/** What the game screen does between days, each job driven through its real screens. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenJobsTest {

	/**
	 * The last dialog that Robolectric recorded as shown. It is not cleared between taps here.
	 */
	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Taps a dialog's button and lets the screen settle. */
	static void click(Dialog dialog, int buttonId) {
		dialog.findViewById(buttonId).performClick();
		// Idling the main looper runs whatever the button posted before the caller checks any
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void acceptedJobOfferMovesThePlayerToTheOfferedClub() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		Team oldTeam = ud.getChosenTeam();
		// Offers come in the first days of July to a manager the chairman trusts.
		ud.getChairman().setConfidence(100);
		tap(main, R.id.button_menu_continue);
		assertEquals(1, ud.getJobs().getJobOffers().size());
		JobOffer offer = ud.getJobs().getJobOffers().get(0);

		tap(main, R.id.button_menu_office);
		tap(main, R.id.button_jobs);
		ListView offers = (ListView) shown(main).getView().findViewById(R.id.jobOffers);
		// Row 0 is the only offer, and the tap opens JobOfferFragment.
		offers.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(main) instanceof JobOfferFragment);
		shown(main).getView().findViewById(R.id.accept).performClick();
		click(latestDialog(), R.id.yes);
		// The club change finishes after the yes tap, so the test waits until the team has
		// changed, the new-job flag is off and the menu is back.
		Game.waitFor(() -> ud.getChosenTeam() == offer.getTeam() && !ud.getTime().isBeginningOfNewJob() && shown(main) instanceof MenuFragment);
		assertFalse(ud.getClubStaff().getAllEmployees().isEmpty());
		assertSame(offer.getTeam(), ud.getCurrentHistory().getManagedTeam());
		// The previous club's history is kept as the first past history.
		assertTrue(ud.getPastHistories().get(0).getManagedTeam() == oldTeam);
	}

	@Test
	public void gameOverIsToldAndEndsTheGame() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		// Adds an expense of minus the balance minus one. For example, a balance of 5,000,000
		// gives an item of -5,000,001, leaving -1.
		ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), -ud.getFinances().getAccountBalance(1.0) - 1, "transfers"));
		tap(main, R.id.button_menu_continue);
		assertTrue(ud.isGameOver());
		AlertDialog told = (AlertDialog) latestDialog();
		assertEquals(main.getString(R.string.gameOver), shadowOf(told).getMessage().toString());
		assertFalse(main.isFinishing());
		told.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void dueInterviewQuestionOpensTheInterviewAndIsCleared() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		Team rival = ud.getChosenTeam().getCountry().getAllTeams().get(1);
		// Queues an interview question about a rival from the user's own country.
		ud.getMedia().buildQuestion(R.string.importantMatchForFansQuestion, rival);
		// Continues for up to five days, stopping as soon as the interview dialog appears.
		for (int i = 0; i < 5 && !(latestDialog() instanceof InterviewDialog); i++)
			tap(main, R.id.button_menu_continue);
		assertTrue(latestDialog() instanceof InterviewDialog);
		assertFalse(ud.getMedia().isInterviewQuestion());
		assertEquals(1, ud.getMedia().getPastQuestions().size());
		// The interview is expected on this date, two days after the start.
		assertEquals("2016.07.03", ud.getTime().getCurrentDateString());
	}

	@Test
	public void earnedAchievementAndNewTrophyAreShownOnce() throws Exception {
		MainActivity main = Game.newGame("ESP");
		AchievementHelper.setAchievementResult(0, 1, main);
		SharedPreferences trophies = main.getSharedPreferences("tf3Trophies", Context.MODE_PRIVATE);
		trophies.edit().putBoolean("new_trophy", true).commit();
		tap(main, R.id.button_menu_continue);
		AlertDialog shownDialog = (AlertDialog) latestDialog();
		assertEquals(main.getString(R.string.achievementUnlocked, AchievementHelper.getAchievementPts()[0]) + "\n" + main.getString(R.string.newTrophyWon),
				shadowOf(shownDialog).getMessage().toString());
		// The achievement is stored as unlocked under its index "0", so it is not announced again.
		assertTrue(main.getSharedPreferences("tf3AchievementUnlocked", Context.MODE_PRIVATE).getBoolean("0", false));
		assertFalse(trophies.getBoolean("new_trophy", true));

		shownDialog.dismiss();
		tap(main, R.id.button_menu_continue);
		assertFalse(latestDialog() != null && latestDialog().isShowing());
	}

	/** Opens the businessman from the office tile and says yes; returns the reward he offered. */
	static long acceptBusinessman(MainActivity main) {
		tap(main, R.id.button_menu_office);
		tap(main, R.id.button_businessman);
		BusinessmanDialog businessman = (BusinessmanDialog) latestDialog();
		click(businessman, R.id.yesButton);
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		return businessman.getReward();
	}

	@Test
	public void businessmanRewardReachesTheBalanceOnceAMonth() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		double balance = ud.getFinances().getAccountBalance(1.0);
		long reward = acceptBusinessman(main);
		assertEquals(balance + reward, ud.getFinances().getAccountBalance(1.0), 0.001);
		assertTrue(ud.wasDonatedThisMonth());

		tap(main, R.id.button_menu_office);
		tap(main, R.id.button_businessman);
		assertTrue(latestDialog() instanceof BusinessmanDialog && latestDialog().isShowing());
		assertEquals(View.GONE, latestDialog().findViewById(R.id.yesButton).getVisibility());
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();

		// Continues day by day until the date leaves July 2016, which resets the monthly flag.
		while (ud.getTime().getCurrentDateString().startsWith("2016.07"))
			tap(main, R.id.button_menu_continue);
		assertFalse(ud.wasDonatedThisMonth());
		balance = ud.getFinances().getAccountBalance(1.0);
		reward = acceptBusinessman(main);
		assertEquals(balance + reward, ud.getFinances().getAccountBalance(1.0), 0.001);
	}

	/** Opens the club staff list from the office tile and taps the row given. */
	static EmployeeInfoDialog openEmployee(MainActivity main, int row) {
		tap(main, R.id.button_menu_office);
		tap(main, R.id.button_club_staff);
		shadowOf((AlertDialog) latestDialog()).clickOnItem(row);
		shadowOf(Looper.getMainLooper()).idle();
		main.onBackPressed();
		return (EmployeeInfoDialog) latestDialog();
	}

	@Test
	public void hiredAndFiredEmployeesChangeTheStaff() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		List<Employee> staff = ud.getClubStaff().getAllEmployees();
		List<Employee> toHire = ud.getClubStaff().getPeopleToHire();
		int doctor = 0;
		while (toHire.get(doctor).getType() != EmployeeType.DOCTOR)
			doctor++;
		Employee hired = toHire.get(doctor);
		// The doctor's row comes after all current staff, at staff.size() plus his index among the
		// people to hire.
		EmployeeInfoDialog info = openEmployee(main, staff.size() + doctor);
		click(info, R.id.action);
		click(latestDialog(), R.id.yes);
		assertTrue(ud.getClubStaff().getAllEmployees().contains(hired));
		assertFalse(toHire.contains(hired));

		Employee fired = staff.get(0);
		info = openEmployee(main, 0);
		click(info, R.id.action);
		click(latestDialog(), R.id.yes);
		assertFalse(ud.getClubStaff().getAllEmployees().contains(fired));
		// One hire and one firing leave the staff count equal to staff.size() as read at this
		// point.
		assertEquals(staff.size(), ud.getClubStaff().getAllEmployees().size());
	}

	@Test
	public void acceptedFriendlyOfferBecomesAFixture() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		List<FriendlyOffer> offers = ud.getFriendlies().getFriendlyOffers();
		// An offer as Friendlies receives them (they come at random while the transfer window is open).
		Team from = ud.getCompetitions().getCurrentCompetitions().get("ESP_2").getTeams().get(0);
		FriendlyOffer offer = new FriendlyOffer((byte) 3, (byte) 0, from, ud.getChosenTeam(), 100, true, "2016.07.20");
		offers.add(offer);
		List<Match> fixtures = ud.getFriendlies().getCurrentFriendlyMatches();
		// The offer's row comes right after the existing fixtures, so its index is the fixture
		// count, and the new fixture lands at the same index.
		int row = fixtures.size();
		tap(main, R.id.button_menu_team);
		tap(main, R.id.button_friendlies);
		shadowOf((AlertDialog) latestDialog()).clickOnItem(row);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(offers.contains(offer));
		Match friendly = fixtures.get(row);
		assertEquals(offer.getDate(), friendly.getDate());
		assertTrue(friendly.getHomeTeam() == offer.getFrom() || friendly.getAwayTeam() == offer.getFrom());

		tap(main, R.id.button_friendlies);
		assertEquals(friendly.getDate() + "  " + friendly.getHomeTeam().getName() + " - " + friendly.getAwayTeam().getName(),
				shadowOf((AlertDialog) latestDialog()).getItems()[row].toString());
	}

	/** An offer taken days after it came runs its whole term from the day it is taken. */
	@Test
	public void acceptedSponsorshipOfferRunsItsTermFromTheDayItIsTaken() throws Exception {
		// A pending offer accepted five days after it arrived must end its contract on the date
		// computed from the day of acceptance.
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		// An offer as Sponsorships receives them; technical sponsors have no slot limit.
		SponsorshipOffer offer = new SponsorshipOffer(ud.getSponsorships().getSponsorships(), ud.getSponsorships().getPendingSponsorshipOffers(),
				ud.getTime(), 1000000, SponsorshipType.TECHNICAL, main);
		ud.getSponsorships().getPendingSponsorshipOffers().add(offer);
		for (int day = 0; day < 5; day++)
			ud.getTime().nextDay();
		tap(main, R.id.button_menu_office);
		tap(main, R.id.button_sponsorships);
		ListView list = (ListView) shown(main).getView().findViewById(R.id.sponsorshipOffersList);
		int row = ud.getSponsorships().getPendingSponsorshipOffers().indexOf(offer);
		// Selects the offer's row by its index in the pending list, then presses the accept
		// button.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		shown(main).getView().findViewById(R.id.acceptOffer).performClick();
		settle();
		assertTrue(ud.getSponsorships().getSponsorships().contains(offer));
		assertEquals(offer.getContractEnd(ud.getTime()), offer.getContractEnd());
	}

	/** In the scout dialog every other zone costs more than the club's own, and OK books the cost. */
	@Test
	public void scoutingOutsideTheClubsZoneCostsMore() throws Exception {
		// Assigning the first scout steps the region spinner once through all its entries with the
		// right arrow. Each zone's cost is recorded, every zone other than south-west Europe must
		// cost more, and OK lowers the balance.
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		main.onScoutSelected(ud.getClubStaff().getScouting().getScouts().get(0));
		settle();
		shown(main).getView().findViewById(R.id.assign).performClick();
		settle();
		Dialog dialog = latestDialog();
		Spinner region = (Spinner) dialog.findViewById(R.id.regionToExplore);
		TextView cost = (TextView) dialog.findViewById(R.id.totalCostTV);
		Map<Object, Long> costs = new HashMap<Object, Long>();
		// The arrow is clicked after each reading, getCount times in all, so every zone is read
		// once.
		for (int i = 0; i < region.getCount(); i++, click(dialog, R.id.arrowRight))
			costs.put(region.getSelectedItem(), Long.parseLong(cost.getText().toString().replaceAll("\\D", "")));
		long home = costs.remove(main.getString(R.string.south_west_europe));
		assertTrue(home > 0);
		for (Map.Entry<Object, Long> abroad : costs.entrySet())
			assertTrue(abroad + " against " + home, abroad.getValue() > home);
		long balance = ud.getFinances().getAccountBalance();
		click(dialog, R.id.ok);
		assertTrue(ud.getFinances().getAccountBalance() < balance);
	}

	/**
	 * Plays today's match the way a player does: squad, team talk, the match screen (the action
	 * button whenever the clock stops, the half-time talk) until it closes; then the game screen
	 * comes back to the front.
	 */
	static void playMatchDay(MainActivity main) throws Exception {
		// A match speed of 25 and sound off for the match screen. The lineup is then picked by the
		// AI so that only fit players start.
		main.getSharedPreferences("tf3Settings", Context.MODE_PRIVATE).edit().putInt("matchSpeed", 25).putBoolean("sound", false).commit();
		// a fit eleven, as the player picks it when some are injured
		UserData ud = Game.ud(main);
		AI.selectStartingLineup(ud.getChosenTeam(), ud.getTodayPlayerMatch().getCompetition().getCompetitionType());
		tap(main, R.id.button_menu_continue);
		// Goes from the squad screen to the team talk, picks the first answer, and moves on to the
		// match.
		shown(main).getView().findViewById(R.id.button_proceed_to_motivational_speech).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shown(main).getView().findViewById(R.id.text1).performClick();
		shown(main).getView().findViewById(R.id.button_proceed_to_match).performClick();
		// The game activity is paused while Game.playMatch plays the started match activity to its
		// end, then resumed.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		Game.playMatch(shadowOf(main).getNextStartedActivity());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		settle();
	}

	@Test
	public void autosaveAfterAMatchDayWritesASaveThatLoads() throws Exception {
		MainActivity main = Game.newGame("ESP");
		main.getSharedPreferences("tf3Settings", Context.MODE_PRIVATE).edit().putInt("autosaveMode", 1).commit();
		UserData ud = Game.ud(main);
		// Continues until a day with one of the user's matches.
		while (ud.getTodayPlayerMatch() == null)
			tap(main, R.id.button_menu_continue);
		playMatchDay(main);
		// The date right after the match, before the continue that moves to the next day.
		String date = ud.getTime().getCurrentDateString();
		tap(main, R.id.button_menu_continue);
		assertFalse(date.equals(ud.getTime().getCurrentDateString()));

		LoadGameActivity load = Robolectric.buildActivity(LoadGameActivity.class).setup().get();
		ListView saves = (ListView) load.findViewById(R.id.savedGames);
		assertEquals(1, saves.getCount());
		// Picks the only save, then presses load.
		saves.performItemClick(null, 0, 0);
		load.findViewById(R.id.load).performClick();
		// the game is read on a worker thread, which then finishes the screen and starts the game's
		Game.waitFor(() -> shadowOf(load).peekNextStartedActivity() != null);
		assertTrue(load.isFinishing());
		assertTrue(shadowOf(load).getNextStartedActivity().getBooleanExtra("loaded", false));
		assertEquals(date, ud.getTime().getCurrentDateString());
	}
}
