/*
 * Drives the main game screen through Robolectric as a player would: it taps menu tiles, the inbox
 * and the calendar, saves a game, and presses Continue through days up to and through a match.
 * Shared helpers do the checking: opens tells a fragment, an activity and a dialog apart by the
 * class it is given, closeDialogs and dialogShown handle whatever a day leaves open, and unread
 * counts messages not yet read. Every interaction is followed by settle or waitFor, so queued
 * main-looper work finishes before the next assertion. The game state is the UserData taken from
 * the activity, which the tests read directly to compare with what the screen shows.
 */
package pl.telderix.truefootball3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.telderix.truefootball3.Game.settle;
import static pl.telderix.truefootball3.Game.tap;
import static pl.telderix.truefootball3.Game.shown;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.telderix.truefootball3.activities.AchievementsActivity;
import pl.telderix.truefootball3.activities.LoadGameActivity;
import pl.telderix.truefootball3.activities.MainActivity;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.activities.MotivationalSpeechActivity;
import pl.telderix.truefootball3.activities.SaveGameActivity;
import pl.telderix.truefootball3.dialogs.BusinessmanDialog;
import pl.telderix.truefootball3.dialogs.MessageDialog;
import pl.telderix.truefootball3.fragments.*;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.Message;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.TileButton;

/** The game screen: its menus, the header's inbox and calendar, and playing on through free days and match days. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The tile opens the fragment named, and Back returns to the menu; or the activity; or the dialog. */
	static void opens(MainActivity main, int tileId, Class<?> screen) throws Exception {
		// The current menu is remembered so the test can check that Back returns to exactly that
		// fragment class.
		Fragment menu = shown(main);
		tap(main, tileId);
		// The tile's resource name labels every failure message, so the report names the tile that
		// failed.
		String name = main.getResources().getResourceEntryName(tileId);
		// The expected class picks the branch: fragments replace the shown one, activities are
		// only requested through an intent, and anything else is treated as a dialog.
		if (Fragment.class.isAssignableFrom(screen)) {
			assertTrue(name + " shows " + shown(main), screen.isInstance(shown(main)));
			assertNotNull(name, shown(main).getView());
			// a loading dialog keeps Back from the screen until its task is done
			Game.waitFor(() -> !dialogShown());
			// Back must pop the fragment back stack to the menu that opened the screen.
			main.onBackPressed();
			settle();
			assertEquals(name, menu.getClass(), shown(main).getClass());
		} else if (Activity.class.isAssignableFrom(screen)) {
			// Under Robolectric the tap does not start the activity; it only records the intent,
			// which is then used to build the activity by hand.
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(name, screen.getName(), intent.getComponent().getClassName());
			Activity a = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
			settle();
			// If isFinishing were true right after setup, the screen would have closed itself on
			// opening.
			assertFalse(name, a.isFinishing());
		} else {
			// The dialog must be of the expected class and must still be on screen.
			assertTrue(name, screen.isInstance(ShadowDialog.getLatestDialog()) && dialogShown());
			closeDialogs();
		}
	}

	@Test
	public void everyTileOpensItsScreenAndBackReturns() throws Exception {
		MainActivity main = Game.newGame("ESP");
		assertTrue(shown(main) instanceof MenuFragment);
		opens(main, R.id.button_menu_save_game, SaveGameActivity.class);
		tap(main, R.id.button_sofascore); // the live-scores site in the browser
		assertTrue(shown(main) instanceof MenuFragment);
		// The browser intent is the next started activity, and the tap leaves the menu in place.
		Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("https://www.sofascore.com", site.getDataString());

		tap(main, R.id.button_menu_team);
		assertTrue(shown(main) instanceof MenuTeamFragment);
		opens(main, R.id.button_squad, SquadFragment.class);
		opens(main, R.id.button_tactics, TacticsFragment.class);
		opens(main, R.id.button_training, TrainingFragment.class);
		opens(main, R.id.button_youth, YouthFragment.class);
		opens(main, R.id.button_scouting, ScoutingFragment.class);
		opens(main, R.id.button_transfers, TransfersFragment.class);
		// Friendlies opens a plain Dialog, so only the dialog branch of opens checks it.
		opens(main, R.id.button_friendlies, Dialog.class);
		// Back from a submenu returns to the main menu, ready for the next tile.
		main.onBackPressed();
		settle();

		tap(main, R.id.button_menu_office);
		assertTrue(shown(main) instanceof MenuOfficeFragment);
		opens(main, R.id.button_sponsorships, SponsorshipsFragment.class);
		opens(main, R.id.button_jobs, JobsFragment.class);
		opens(main, R.id.button_club_staff, Dialog.class);
		opens(main, R.id.button_supporters, SupportersFragment.class);
		opens(main, R.id.button_stadium, StadiumFragment.class);
		opens(main, R.id.button_balance, BalanceFragment.class);
		opens(main, R.id.button_bank, BankFragment.class);
		opens(main, R.id.button_businessman, BusinessmanDialog.class);
		main.onBackPressed();
		settle();

		tap(main, R.id.button_menu_competitions);
		assertTrue(shown(main) instanceof MenuCompetitionsFragment);
		// Only some of these competition tiles are present for a given country, so the test
		// collects the ones the shown menu actually holds.
		List<Integer> competitions = Arrays.asList(R.id.button_champions_cup, R.id.button_federation_cup, R.id.button_world_cup, R.id.button_national_cup, R.id.button_playoffs,
				R.id.button_first_division, R.id.button_second_division, R.id.button_third_division, R.id.button_fourth_division, R.id.button_fifth_division);
		List<Integer> competitionTiles = new ArrayList<Integer>();
		for (View tile : Game.views(shown(main).getView(), TileButton.class, new ArrayList<View>()))
			if (competitions.contains(tile.getId()))
				competitionTiles.add(tile.getId());
		// At least two must be present, so that the loop below covers more than one competition
		// screen.
		assertTrue(competitionTiles.toString(), competitionTiles.size() >= 2);
		for (int id : competitionTiles)
			opens(main, id, CompetitionsFragment.class);
		opens(main, R.id.button_history, HistoryFragment.class);
		opens(main, R.id.button_rankings, RankingsFragment.class);
		opens(main, R.id.button_achievements, AchievementsActivity.class);
		main.onBackPressed();
		settle();
		assertTrue(shown(main) instanceof MenuFragment);
	}

	/**
	 * Counts unread messages across the whole inbox; tests compare the count before and after a
	 * step to see whether that step delivered mail.
	 */
	static int unread(UserData ud) {
		int n = 0;
		for (Message m : ud.getInbox().getMessages())
			if (!m.isRead())
				n++;
		return n;
	}

	/** Closes what a day left on screen (an achievement, an interview). */
	static void closeDialogs() {
		// Only the newest dialog is closed; settle then lets any work from the dismissal run.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing())
			d.dismiss();
		settle();
	}

	@Test
	public void saveGameWritesASaveTheLoadScreenLists() throws Exception {
		MainActivity main = Game.newGame("ESP");
		tap(main, R.id.button_menu_save_game);
		SaveGameActivity save = Robolectric.buildActivity(SaveGameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView slots = (ListView) save.findViewById(R.id.savedGames);
		// The last row of the list is the slot for a new save, after any existing saves.
		int newSave = slots.getCount() - 1;
		// performItemClick with the row's own view selects the slot the way a tap would.
		slots.performItemClick(slots.getAdapter().getView(newSave, null, slots), newSave, newSave);
		save.findViewById(R.id.save).performClick();
		// The save screen finishes itself when done, so the test waits for that and not for a
		// fixed time.
		Game.waitFor(save::isFinishing);
		assertEquals(2, shadowOf(save).getResultCode());

		ListView saves = (ListView) Robolectric.buildActivity(LoadGameActivity.class).setup().get().findViewById(R.id.savedGames);
		assertEquals(1, saves.getCount());
		// The single listed save must carry the name of the team being managed.
		assertEquals(Game.ud(main).getChosenTeam().getName(), ((Map<?, ?>) saves.getAdapter().getItem(0)).get("team"));
	}

	@Test
	public void continuePassesOneDayOrPlaysOnToTheNextMatchDayOrMessage() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		assertNull(ud.getTodayPlayerMatch());
		SharedPreferences settings = main.getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
		// Mode 0 makes each Continue tap pass exactly one day, which the loop checks day by day.
		settings.edit().putInt("simulationMode", 0).commit();
		// A clone, so adding days to it leaves the game's own calendar alone.
		Calendar day = (Calendar) ud.getTime().getCalendar().clone();
		boolean quietDay = false; // one on which the default mode would have gone on
		for (int i = 0; i < 7; i++) {
			int before = unread(ud);
			tap(main, R.id.button_menu_continue);
			day.add(Calendar.DAY_OF_MONTH, 1);
			assertEquals(day.getTime(), ud.getTime().getCalendar().getTime());
			assertEquals(ud.getTime().getCurrentDateString(), ((TextView) main.findViewById(R.id.dateTV)).getText().toString());
			// Over seven days at least one should pass with no new mail, no match and no dialog,
			// which shows that this mode stops even when nothing happens.
			quietDay |= unread(ud) == before && ud.getTodayPlayerMatch() == null && !dialogShown();
			closeDialogs();
		}
		assertTrue(quietDay);

		// the default mode stops at each new message and at the match day, never past it
		settings.edit().remove("simulationMode").commit();
		Match next = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
		// Dates are compared as strings, so this loop relies on the date string sorting in time
		// order.
		while (ud.getTime().getCurrentDateString().compareTo(next.getDate()) < 0) {
			int before = unread(ud);
			String date = ud.getTime().getCurrentDateString();
			tap(main, R.id.button_menu_continue);
			assertTrue(date, ud.getTime().getCurrentDateString().compareTo(date) > 0);
			// Each tap must end on something worth stopping for: a new unread message, a match
			// today, or a dialog.
			assertTrue(date, unread(ud) > before || ud.getTodayPlayerMatch() != null || dialogShown());
			closeDialogs();
		}
		// After the loop the game stands exactly on the match day, with that same match as
		// today's.
		assertEquals(next.getDate(), ud.getTime().getCurrentDateString());
		assertSame(next, ud.getTodayPlayerMatch());
		assertTrue(shown(main) instanceof MenuFragment);
	}

	@Test
	public void matchDayLeadsThroughSquadAndTalkIntoTheMatchAndTheNextDay() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		// These settings are written before the match screen is built, so it starts with them.
		main.getSharedPreferences("tf3Settings", Context.MODE_PRIVATE).edit().putInt("matchSpeed", 25).putBoolean("sound", false).commit();
		// Continues until a match day, closing whatever each day shows.
		while (ud.getTodayPlayerMatch() == null) {
			tap(main, R.id.button_menu_continue);
			closeDialogs();
		}
		Match match = ud.getTodayPlayerMatch();
		// The match should move the calendar on by exactly one day, which is checked after it.
		Calendar nextDay = (Calendar) ud.getTime().getCalendar().clone();
		nextDay.add(Calendar.DAY_OF_MONTH, 1);

		// On a match day, Continue opens squad selection for that match instead of passing a day.
		tap(main, R.id.button_menu_continue);
		assertTrue(shown(main) instanceof SquadFragment);
		assertSame(match, ud.getCurrentMatch());
		// Fills the squad with fit players before going on to the team talk.
		pickFitSquad(main, ud, match);
		shown(main).getView().findViewById(R.id.button_proceed_to_motivational_speech).performClick();
		settle();
		assertTrue("" + shown(main), shown(main) instanceof MotivationalSpeechFragment);
		// text1 is tapped as the talk's choice before the match button.
		shown(main).getView().findViewById(R.id.text1).performClick();
		shown(main).getView().findViewById(R.id.button_proceed_to_match).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());

		// the match: play, the half-time talk, play on to the end and the full-time talk
		Intent talk = Game.playMatch(intent);
		assertFalse(Robolectric.buildActivity(MotivationalSpeechActivity.class, talk).setup().get().isFinishing());
		assertTrue(match.getHomeGoals() >= 0);
		// The played match is no longer the next one, so its result was recorded.
		assertNotSame(match, ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies()));
		assertEquals(nextDay.getTime(), ud.getTime().getCalendar().getTime());

		// Resuming main, as when returning from the match, must bring back the menu and show the
		// new date.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		settle();
		assertTrue(shown(main) instanceof MenuFragment);
		assertEquals(ud.getTime().getCurrentDateString(), ((TextView) main.findViewById(R.id.dateTV)).getText().toString());
	}

	@Test
	public void messageButtonOpensTheScreenItNames() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		Map<String, Class<?>> screens = new HashMap<String, Class<?>>();
		screens.put("transfers", TransfersFragment.class);
		screens.put("sponsorshipOffers", SponsorshipsFragment.class);
		screens.put("jobOffers", JobsFragment.class);
		screens.put("friendlyOffers", Dialog.class);
		screens.put("scouting", ScoutingFragment.class);
		Set<String> seen = new HashSet<String>();
		// Stops after two different action buttons have been tried, or at the first match day,
		// whichever comes first.
		while (seen.size() < 2 && ud.getTodayPlayerMatch() == null) {
			tap(main, R.id.button_menu_continue);
			closeDialogs();
			// Iterates over a copy so that the inbox can change during the loop without upsetting
			// the walk.
			for (Message m : new ArrayList<Message>(ud.getInbox().getMessages())) {
				// Skips messages without a button and buttons already tried; add returns false for
				// a repeat.
				if (m.getButtonId() == null || !seen.add(m.getButtonId()))
					continue;
				main.findViewById(R.id.inboxButton).performClick();
				settle();
				assertTrue(shown(main) instanceof InboxFragment);
				ListView list = (ListView) shown(main).getView().findViewById(R.id.mailList);
				int position = ud.getInbox().getMessages().indexOf(m);
				// Opening an unread message lowers the count by one, and opening a read one leaves
				// it as it is.
				int unread = m.isRead() ? unread(ud) : unread(ud) - 1;
				list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
				settle();
				assertEquals(unread, unread(ud));
				// The inbox button's label carries the unread count in parentheses and must follow
				// the change.
				assertEquals(main.getString(R.string.inbox) + " (" + unread(ud) + ")", ((TextView) main.findViewById(R.id.inboxButton)).getText().toString());
				Dialog dialog = ShadowDialog.getLatestDialog();
				assertTrue(dialog instanceof MessageDialog);
				dialog.findViewById(R.id.actionButton).performClick();
				settle();
				Class<?> screen = screens.get(m.getButtonId());
				// Friendly offers open another dialog and not a fragment, so the check is for a
				// new dialog that is showing.
				if (screen == Dialog.class) {
					assertTrue(m.getButtonId(), ShadowDialog.getLatestDialog() != dialog && dialogShown());
					closeDialogs();
				} else {
					assertTrue(m.getButtonId() + " shows " + shown(main), screen.isInstance(shown(main)));
					Game.waitFor(() -> !dialogShown());
					main.onBackPressed();
					settle();
				}
				assertTrue(shown(main) instanceof InboxFragment);
				main.onBackPressed();
				settle();
				assertTrue(shown(main) instanceof MenuFragment);
			}
		}
		// At least one message with a button must have arrived before the loop ended.
		assertFalse(seen.isEmpty());
	}

	/** As a player would: taps injured, unavailable or suspended players out of the squad, then fit ones into the free places. */
	static void pickFitSquad(MainActivity main, UserData ud, Match match) {
		ListView list = (ListView) shown(main).getView().findViewById(R.id.squadLV);
		List<Player> players = ud.getChosenTeam().getPlayers();
		// Two passes: the first drops selected players who cannot play and the second adds fit
		// ones, so freed places are open before they are filled.
		for (boolean out : new boolean[] {true, false})
			for (int i = 0; i < players.size(); i++) {
				Player p = players.get(i);
				// A match with no competition skips the suspension check, since suspensions are
				// looked up by competition type.
				boolean fit = !p.isInjured() && !p.isUnavailable() && (match.getCompetition() == null || !p.isSuspended(match.getCompetition().getCompetitionType()));
				// A selection of -1 means the player is not in the squad; clicking a row toggles
				// that player.
				if (out ? p.getSelection() > -1 && !fit : p.getSelection() == -1 && fit)
					list.getAdapter().getView(i, null, list).performClick();
			}
	}

	/**
	 * Only the newest dialog counts; an older dialog that is still showing is not seen.
	 */
	static boolean dialogShown() {
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
	}
}
