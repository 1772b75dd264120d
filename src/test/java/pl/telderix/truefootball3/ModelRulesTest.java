/*
 * Robolectric tests of rules kept by model classes, seen through the screens and dialogs that show
 * them. Covered are inbox titles and unread counts, sums scaled by the currency setting, league
 * points, North American groups, the custom formation picker and psychic values near their limits.
 * The screen tests start a game and read list rows through row, which takes each adapter item as a
 * map of strings. cost finds a finance row by its shown label, and picker, minus, plus and value
 * reach a ValuePicker's parts in the formation dialog.
 */
package pl.telderix.truefootball3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.telderix.truefootball3.Game.settle;
import static pl.telderix.truefootball3.Game.tap;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;

import pl.telderix.truefootball3.activities.MainActivity;
import pl.telderix.truefootball3.dialogs.NewFormationDialog;
import pl.telderix.truefootball3.enums.PlayerPsychicEventType;
import pl.telderix.truefootball3.objects.Competition;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.Formation;
import pl.telderix.truefootball3.objects.Inbox;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.Message;
import pl.telderix.truefootball3.objects.PlayerExtended;
import pl.telderix.truefootball3.objects.PlayerPsychicEvent;
import pl.telderix.truefootball3.objects.Psychic;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.ValuePicker;

/** Rules the model classes carry, through the screens that show them. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

	@Test
	public void inboxShowsTitlesAndCountsUnreadMessages() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		// An already read article whose title parameter names a string resource (a country code).
		Message article = new Message(ud.getTime().getCurrentDateString(), true);
		article.getTitleIds().add("playerOfTheMonthTitle");
		article.getTitleParams().add(Arrays.asList("ITA"));
		article.setRead(true);
		ud.getInbox().addMessage(article);
		Button inbox = (Button) main.findViewById(R.id.inboxButton);
		assertEquals(main.getString(R.string.inbox) + " (2)", inbox.getText().toString());

		inbox.performClick();
		settle();
		ListView mails = (ListView) main.findViewById(R.id.mailList);
		// Rows list the added article first, then the assistant's and the chairman's starting
		// messages.
		assertEquals(main.getString(R.string.playerOfTheMonthTitle, main.getString(R.string.ITA)), row(mails, 0).get("title"));
		assertEquals(main.getString(R.string.assistantStartingMessageTitle), row(mails, 1).get("title"));
		assertEquals(main.getString(R.string.chairmanStartingMessageTitle, ud.getChosenTeam().getName()), row(mails, 2).get("title"));
		assertEquals("false", row(mails, 2).get("read"));

		// Opening the chairman's message sets its row's "read" to "true", and the button drops to
		// one.
		mails.performItemClick(null, 2, 2);
		settle();
		assertEquals("true", row(mails, 2).get("read"));
		assertEquals(main.getString(R.string.inbox) + " (1)", inbox.getText().toString());
	}

	@Test
	public void balanceShowsEachSumUnderTheCurrencyModifier() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		main.getSharedPreferences("tf3Settings", Context.MODE_PRIVATE).edit()
				.putFloat("currencyModifier", 0.5f).putString("currencyName", "USD").commit();
		String today = ud.getTime().getCurrentDateString();
		ud.getFinances().add(new FinanceItem(today, 3001, "businessmanDonation"));
		ud.getFinances().add(new FinanceItem(today, -2001, "bonusesForPlayers"));

		tap(main, R.id.button_menu_office);
		tap(main, R.id.button_balance);
		assertEquals("+1 500 000 USD", cost(main, R.id.revenueList, R.string.businessmanDonation));
		assertEquals("-1 000 000 USD", cost(main, R.id.expenditureList, R.string.bonusesForPlayers));
	}

	@Test
	public void leagueTableShowsThreePointsPerWinAndOnePerDraw() throws Exception {
		MainActivity main = Game.newGame("ESP");
		Competition league = Game.ud(main).getCompetitions().getLeague(Game.ud(main).getChosenTeam());
		for (Match m : league.getFixtures().getWeeks().get(0).getMatches()) {
			m.setHomeGoals((byte) 2);
			m.setAwayGoals((byte) 0);
		}
		for (Match m : league.getFixtures().getWeeks().get(1).getMatches()) {
			m.setHomeGoals((byte) 1);
			m.setAwayGoals((byte) 1);
		}

		tap(main, R.id.button_menu_competitions);
		tap(main, R.id.button_first_division);
		ListView table = (ListView) main.findViewById(R.id.tableList);
		int teams = league.getTeams().size();
		// The table has one more row than there are teams, and the team rows start at index 1.
		assertEquals(teams + 1, table.getCount());
		for (int i = 1; i <= teams; i++)
			assertEquals(i <= teams / 2 ? "4" : "1", row(table, i).get("points"));
	}

	/** The North American table shows one group; its arrow shows the other, once. */
	@Test
	public void northAmericanTableArrowShowsTheOtherGroup() throws Exception {
		MainActivity main = Game.newGame("USA");
		Competition league = Game.ud(main).getCompetitions().getLeague(Game.ud(main).getChosenTeam());
		tap(main, R.id.button_menu_competitions);
		tap(main, R.id.button_first_division);
		HashSet<String> first = groups(main, league);
		assertEquals(1, first.size());
		main.findViewById(R.id.arrowRight4).performClick();
		settle();
		HashSet<String> other = groups(main, league);
		assertEquals(1, other.size());
		assertFalse(other.equals(first));
	}

	/** The last letters of the league ids of the teams the table shows. */
	static HashSet<String> groups(MainActivity main, Competition league) {
		ListView table = (ListView) main.findViewById(R.id.tableList);
		HashSet<String> groups = new HashSet<String>();
		for (int i = 1; i < table.getCount(); i++)
			for (Team t : league.getTeams())
				if (t.getName().equals(row(table, i).get("team")))
					groups.add(t.getLeagueId().substring(t.getLeagueId().length() - 1));
		return groups;
	}

	@Test
	public void formationPickerMovesAPlayerOnlyWhereTheDialogAllows() {
		Context context = Game.start();
		NewFormationDialog dialog = new NewFormationDialog(context, Formation.REGULAR_442);
		dialog.show();
		ValuePicker cb = picker(dialog, R.id.cbAmount), lm = picker(dialog, R.id.lmAmount), am = picker(dialog, R.id.amAmount);
		Button ok = (Button) dialog.findViewById(R.id.ok);
		assertFalse(plus(am).isEnabled()); // 11 players: nobody can be added

		minus(cb).performClick();
		assertEquals("1", value(cb));
		// Removing one centre back leaves ten players: the attacking midfielder can now be added,
		// but the formation cannot be saved.
		assertTrue(plus(am).isEnabled() && !ok.isEnabled());
		minus(cb).performClick(); // at least one centre back
		plus(lm).performClick(); // at most one left midfielder
		assertEquals("1", value(cb));
		assertEquals("1", value(lm));

		plus(am).performClick();
		assertEquals("1", value(am));
		// Back to eleven, so adding is disabled again and OK is enabled.
		assertTrue(!plus(cb).isEnabled() && ok.isEnabled());
		ok.performClick();
		assertEquals(new HashSet<String>(Arrays.asList("10_GK", "11_LB", "12_CB", "13_RB", "14_LM", "15_CM", "16_CM", "17_AM", "18_RM", "19_CF", "20_CF")),
				context.getSharedPreferences("tf3Settings", 0).getStringSet("formation_CUSTOM", null));
	}

	/** Temperament and morale near their top take a rise without wrapping round a byte. */
	@Test
	public void psychicValuesNearTheirTopTakeARise() {
		// A temperament of 125 lies near the byte maximum of 127. After a day with a hard-training
		// event it must not drop below 125. A morale of 100 raised by 30 stays at 100.
		PlayerExtended player = new PlayerExtended();
		Psychic psychic = player.getPsychic();
		psychic.setTemperament((byte) 125);
		psychic.setCurrentEvent(new PlayerPsychicEvent((byte) 1, PlayerPsychicEventType.HARD_TRAINING));
		psychic.nextDay(new Inbox(), new Time(), player, new Random());
		assertTrue(psychic.getTemperament() >= 125);
		psychic.nextDay(new Inbox(), new Time(), player, new Random()); // draws the next event from it

		player.setMorale((byte) 100);
		player.changeMorale((byte) 30);
		assertEquals(100, player.getMorale());
	}

	/** A hot-headed player misbehaves within weeks, and the assistant reports it. */
	@Test
	public void aHotHeadedPlayerMisbehaves() {
		// A temperament of 99 and a random seeded with 1 are run for up to 100 days until an event
		// starts. The event must be one of four bad behaviours, and the inbox must hold exactly
		// one message.
		PlayerExtended player = new PlayerExtended();
		Psychic psychic = player.getPsychic();
		psychic.setTemperament((byte) 99);
		Inbox inbox = new Inbox();
		Random random = new Random(1);
		for (int day = 0; day < 100 && psychic.getCurrentEvent() == null; day++)
			psychic.nextDay(inbox, new Time(), player, random);
		assertTrue(Arrays.asList(PlayerPsychicEventType.BAD_TWEETS, PlayerPsychicEventType.CLUBBING, PlayerPsychicEventType.BAD_INTERVIEW,
				PlayerPsychicEventType.TRAINING_MISSED).contains(psychic.getCurrentEvent().getType()));
		assertEquals(1, inbox.getMessages().size());
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> row(ListView list, int position) {
		// Unchecked cast: these screens' adapters hold maps of string keys.
		return (Map<String, Object>) list.getAdapter().getItem(position);
	}

	/** The amount shown beside the finance row named by the string resource. */
	static String cost(MainActivity main, int listId, int thingId) {
		// Returns the "cost" text of the first row whose "thing" equals the resource's string, or
		// null when no row matches.
		ListAdapter rows = ((ListView) main.findViewById(listId)).getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) rows.getItem(i);
			if (main.getString(thingId).equals(row.get("thing")))
				return (String) row.get("cost");
		}
		return null;
	}

	static ValuePicker picker(NewFormationDialog dialog, int id) {
		return (ValuePicker) dialog.findViewById(id);
	}

	static View minus(ValuePicker picker) {
		// leftButton lowers the picker's value and rightButton raises it.
		return picker.findViewById(R.id.leftButton);
	}

	static View plus(ValuePicker picker) {
		return picker.findViewById(R.id.rightButton);
	}

	static String value(ValuePicker picker) {
		return ((TextView) picker.findViewById(R.id.value)).getText().toString();
	}
}
