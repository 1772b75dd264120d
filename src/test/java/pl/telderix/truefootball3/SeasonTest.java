package pl.telderix.truefootball3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import pl.telderix.truefootball3.activities.MainActivity;
import pl.telderix.truefootball3.objects.AI;
import pl.telderix.truefootball3.objects.Competition;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

@RunWith(RobolectricTestRunner.class)
public class SeasonTest {

	@Test
	public void newGameForATeamOfEachPlayableCountryGivesAWorld() throws Exception {
		for (String code : new String[] {"ESP", "USA", "CAN"}) {
			UserData ud = Game.ud(Game.newGame(code));
			Team team = ud.getChosenTeam();
			assertEquals(code, team.getCountry().getCode());
			assertTrue(code, team.getPlayers().size() >= 18);
			Competition league = ud.getCompetitions().getLeague(team);
			assertNotNull(code, league);
			assertNotNull(code, league.getFixtures());
			assertNotNull(code, ud.getCompetitions().getNextMatch(team, ud.getFriendlies()));
			for (Competition c : ud.getCompetitions().getCurrentCompetitions().values())
				for (Team t : c.getTeams())
					assertTrue(c.getCompetitionInfo().getId() + " " + t.getName(), t.getPlayers().size() >= 11);
		}
	}

	/** Two Spanish seasons: ESP_1's last and ESP_2's winner swap divisions at each roll-over. */
	@Test
	public void spanishSeasonsRollOverWithPromotionAndRelegation() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		for (int season = 0; season < 2; season++) {
			int played = playUntil(main, "06.30");
			assertTrue(played >= 10);
			Competition first = past(ud, "ESP_1"), second = past(ud, "ESP_2");
			List<Team> order1 = first.getOrder(ud.getCompetitions()), order2 = second.getOrder(ud.getCompetitions());
			playUntil(main, "07.02");
			List<Team> next1 = ud.getCompetitions().getCurrentCompetitions().get("ESP_1").getTeams();
			List<Team> next2 = ud.getCompetitions().getCurrentCompetitions().get("ESP_2").getTeams();
			assertTrue(next1.contains(order2.get(0)));
			assertFalse(next1.contains(order1.get(5)));
			assertTrue(next2.contains(order1.get(5)));
			assertEquals(6, next1.size());
			assertEquals(6, next2.size());
		}
	}

	@Test
	public void northAmericanSeasonsRollOverAtTheYearsEnd() throws Exception {
		MainActivity main = Game.newGame("USA");
		UserData ud = Game.ud(main);
		for (int season = 0; season < 2; season++) {
			assertTrue(playUntil(main, "12.31") >= 10);
			assertNotNull(past(ud, "USA_PLAYOFF1"));
			playUntil(main, "01.02");
			assertNotNull(ud.getCompetitions().getCurrentCompetitions().get("USA_1").getFixtures());
		}
	}

	/**
	 * Days pass as MainActivity passes them; the user's own match is played through the model
	 * as MatchActivity would play it. Returns the number of the user's matches played.
	 */
	static int playUntil(MainActivity main, String monthDay) {
		UserData ud = Game.ud(main);
		int played = 0;
		do {
			Match match = ud.getTodayPlayerMatch();
			if (match != null) {
				AI.selectStartingLineup(match.getHomeTeam(), match.getCompetition() == null ? null : match.getCompetition().getCompetitionType());
				AI.selectStartingLineup(match.getAwayTeam(), match.getCompetition() == null ? null : match.getCompetition().getCompetitionType());
				ud.setCurrentMatch(match);
				match.simulateMatch(ud, false, false);
				played++;
			}
			ud.nextDay(main);
			assertFalse(ud.isGameOver());
		} while (!ud.getTime().getCurrentDateString().endsWith(monthDay));
		return played;
	}

	static Competition past(UserData ud, String id) {
		Competition last = null;
		for (Competition c : ud.getCompetitions().getPastCompetitions())
			if (c.getCompetitionInfo().getId().equals(id))
				last = c;
		return last;
	}
}
