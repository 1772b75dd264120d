/*
 * Checks season-end and match rules on a fresh Spanish game under Robolectric. The season test
 * moves the game calendar straight to a season's last day and fills in results with playAll, so
 * the final tables are known. It then lets UserData.nextDay run the season's end and reads the
 * achievements, the finance items and the inbox titles that countTitles counts. The match test
 * simulates a side against itself until someone scores.
 */
package pl.telderix.truefootball3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pl.telderix.truefootball3.activities.MainActivity;
import pl.telderix.truefootball3.helpers.AchievementHelper;
import pl.telderix.truefootball3.objects.AI;
import pl.telderix.truefootball3.objects.Competition;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.Message;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.Week;

/** Rules of the season's end and of a simulated match, through UserData.nextDay and Match. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

	@Test
	public void seasonEndRewardsOnlyWhatTheUserEarned() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		// The year is the first four characters of the date string, e.g. 2017 from 2017.06.30.
		String year = ud.getTime().getCurrentDateString().substring(0, 4);

		// A season's last day with no league match played grants neither "all won" nor "unbeaten".
		ud.getTime().setCalendar(Time.getCalendar(year + ".06.30"));
		ud.nextDay(main);
		assertEquals(0, AchievementHelper.getAchievementUserResult(32, main));
		assertEquals(0, AchievementHelper.getAchievementUserResult(22, main));

		// The user ends 4th of 6, the middle place, of a league whose 4th place is told
		// either promotion or relegation; ESP_2 is only followed.
		Competition league = ud.getCompetitions().getLeague(ud.getChosenTeam());
		Competition followed = ud.getCompetitions().getCurrentCompetitions().get("ESP_2");
		assertEquals("ESP_1", league.getCompetitionInfo().getId());
		assertFalse(followed.getTeams().contains(ud.getChosenTeam()));
		List<Team> ranking = new ArrayList<Team>(league.getTeams());
		ranking.remove(ud.getChosenTeam());
		// With six teams, size / 2 is 3, so the user goes to index 3: 4th place, with three teams
		// above and two below.
		ranking.add(league.getTeams().size() / 2, ud.getChosenTeam());
		playAll(league, ranking);
		playAll(followed, followed.getTeams());
		league.getCompetitionInfo().setPromotionOrStayingPlaces(new byte[]{4, 4});
		league.getCompetitionInfo().setRelegationOrStayingPlaces(new byte[]{4, 4});
		league.getCompetitionInfo().setGameOverPlaces(new byte[]{4, 4});

		String end = (Integer.parseInt(year) + 1) + ".06.30";
		ud.getTime().setCalendar(Time.getCalendar(end));
		ud.nextDay(main);
		assertTrue(league.isFinished() && followed.isFinished());
		long prizes = 0;
		for (FinanceItem fi : ud.getFinances().getFinanceItems())
			if (fi.getDescriptionId().equals("domesticFederationPrizes") && fi.getDate().equals(end))
				prizes += fi.getSum();
		// For 4th place the prize is scaled by (10 - 3) / 10 and then by 1000: a money prize of 50
		// gives 50 * 7 / 10 = 35, so 35000.
		assertEquals(1000 * (league.getCompetitionInfo().getMoneyPrize() * (10 - 3) / 10), prizes); // ESP_1's prize for 4th, none for ESP_2
		// With 4th place in both the promotion and the relegation lists, exactly one relegation
		// message and no promotion message may arrive.
		assertEquals(1, countTitles(ud, "relegationTitle"));
		assertEquals(0, countTitles(ud, "promotionTitle"));
		assertTrue(ud.isGameOver()); // a game-over place ends the game
	}

	@Test
	public void equalSidesCanScore() throws Exception {
		UserData ud = Game.ud(Game.newGame("ESP"));
		Competition cup = ud.getCompetitions().getCurrentCompetitions().get("ESP_CUP");
		// The cup's last neutral-ground week is kept; if the cup had none, neutral stays null and
		// the add below throws.
		Week neutral = null;
		for (Week w : cup.getFixtures().getWeeks())
			if (w.isNeutralGround())
				neutral = w;
		Team team = ud.getChosenTeam();
		AI.selectStartingLineup(team, cup.getCompetitionType());
		// A side against itself on neutral ground: the two match skills are equal.
		Match match = new Match(team, team, ud.getTime().getCurrentDateString(), cup);
		neutral.getMatches().add(match);
		int goals = 0;
		// The score is read afresh after each run; the loop stops at the first run with a goal or
		// after 40 runs, so the test fails only if all 40 end 0-0.
		for (int i = 0; i < 40 && goals == 0; i++) {
			match.simulateMatch(ud, false, false);
			goals = match.getHomeGoals() + match.getAwayGoals();
		}
		assertTrue(goals > 0);
	}

	/** Every match won 1-0 by the side ranked higher. */
	static void playAll(Competition c, List<Team> ranking) {
		for (Week w : c.getFixtures().getWeeks())
			for (Match m : w.getMatches()) {
				// A lower index ranks higher: with ranking [A, B, C], B at home to C wins 1-0,
				// while a team absent from ranking has index -1 and beats every listed team.
				boolean home = ranking.indexOf(m.getHomeTeam()) < ranking.indexOf(m.getAwayTeam());
				m.setHomeGoals((byte) (home ? 1 : 0));
				m.setAwayGoals((byte) (home ? 0 : 1));
			}
	}

	/**
	 * Counts messages, not occurrences, so a message listing titleId twice still counts once.
	 */
	static int countTitles(UserData ud, String titleId) {
		int n = 0;
		for (Message m : ud.getInbox().getMessages())
			if (m.getTitleIds().contains(titleId))
				n++;
		return n;
	}
}
