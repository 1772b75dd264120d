/*
 * Runs the shipped game data through whole seasons under Robolectric. Each test starts a new game
 * for a country code, then playUntil moves the game forward one day at a time and simulates the
 * user's own matches on the way. It stops at a given date string and checks that the user's
 * matches in every edition that ended meanwhile got a score. After each stop the tests look up the
 * ended editions through past and compare them with the editions now current, using division to
 * build team sets in which order does not matter. The same UserData object is read across seasons,
 * so each loop pass carries on the previous pass's game.
 */
package pl.telderix.truefootball3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.telderix.truefootball3.activities.MainActivity;
import pl.telderix.truefootball3.objects.AI;
import pl.telderix.truefootball3.objects.Competition;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.Week;

/** The shipped data run through the game: new games and seasons rolling into the next. */
@RunWith(RobolectricTestRunner.class)
public class SeasonTest {

	@Test
	public void newGameForATeamOfEachPlayableCountryGivesAWorld() throws Exception {
		for (String code : new String[] {"ESP", "USA", "CAN"}) {
			UserData ud = Game.ud(Game.newGame(code));
			Team team = ud.getChosenTeam();
			assertEquals(code, team.getCountry().getCode());
			assertNotNull(code, ud.getCompetitions().getLeague(team).getFixtures());
			assertNotNull(code, ud.getCompetitions().getNextMatch(team, ud.getFriendlies()));
			assertTrue(code, ud.getCompetitions().getCurrentCompetitions().size() >= 4);
			for (Competition c : ud.getCompetitions().getCurrentCompetitions().values()) {
				String id = c.getCompetitionInfo().getId();
				// An edition without teams may have no fixtures; any edition with teams must have
				// them.
				assertTrue(id, c.getTeams().isEmpty() || c.getFixtures() != null);
				for (Team t : c.getTeams())
					assertTrue(id + " " + t.getName(), t.getPlayers().size() >= 18);
			}
		}
	}

	/** Two Spanish seasons: at each roll-over ESP_1's last and ESP_2's winner change divisions. */
	@Test
	public void spanishSeasonsEndWithPromotionAndRelegation() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		for (int season = 0; season < 2; season++) {
			// The first pass stops on 2017.07.01 and the second on 2018.07.01; the user must have
			// played at least 10 matches in each stretch.
			assertTrue(playUntil(main, (2017 + season) + ".07.01") >= 10);
			List<Team> first = past(ud, "ESP_1").getOrder(ud.getCompetitions());
			List<Team> second = past(ud, "ESP_2").getOrder(ud.getCompetitions());
			// Set equality means the new ESP_1 holds exactly places 1 to 5 of the ended table plus
			// ESP_2's winner, so ESP_1 must have six teams and only its 6th (index 5) goes down.
			assertEquals(division(first.subList(0, 5), second.get(0)), division(ud, "ESP_1"));
			// Likewise the new ESP_2 keeps its places 2 to 6 (indices 1 to 5) and gains ESP_1's
			// 6th.
			assertEquals(division(second.subList(1, 6), first.get(5)), division(ud, "ESP_2"));
		}
	}

	/** A Canadian team plays the joint North American league; its seasons end on 12.31. */
	@Test
	public void northAmericanSeasonsEndWithThePlayoffFinal() throws Exception {
		MainActivity main = Game.newGame("CAN");
		UserData ud = Game.ud(main);
		for (int season = 0; season < 2; season++) {
			assertTrue(playUntil(main, (2017 + season) + ".01.02") >= 10);
			List<Team> league = past(ud, "USA_1").getOrder(ud.getCompetitions());
			// The playoff's teams must be exactly the ended league's top two; comparing sets makes
			// the order in either list irrelevant.
			assertEquals(new HashSet<>(league.subList(0, 2)), new HashSet<>(past(ud, "USA_PLAYOFF1").getAllTeams()));
			Competition next = ud.getCompetitions().getCurrentCompetitions().get("USA_1");
			assertEquals(2017 + season, next.getYear());
			assertEquals(6, next.getAllTeams().size());
		}
	}

	/**
	 * Days pass as MainActivity passes them; the user's own match is played through the model as
	 * MatchActivity plays it. Checks that every match of the user's team in the editions that
	 * ended has been played, and returns how many the user played.
	 */
	static int playUntil(MainActivity main, String date) {
		UserData ud = Game.ud(main);
		int played = 0;
		int pastBefore = ud.getCompetitions().getPastCompetitions().size();
		// The body runs at least once, and the loop ends only when today's date string equals date
		// exactly, so date must be written as getCurrentDateString writes it, such as 2017.07.01.
		do {
			Match match = ud.getTodayPlayerMatch();
			if (match != null) {
				AI.selectStartingLineup(match.getHomeTeam(), match.getCompetition().getCompetitionType());
				AI.selectStartingLineup(match.getAwayTeam(), match.getCompetition().getCompetitionType());
				ud.setCurrentMatch(match);
				match.simulateMatch(ud, false, false);
				played++;
			}
			ud.nextDay(main);
			assertFalse(ud.isGameOver());
		} while (!ud.getTime().getCurrentDateString().equals(date));
		List<Competition> ended = ud.getCompetitions().getPastCompetitions();
		// Only editions that ended during this call, from index pastBefore on, are checked; teams
		// are compared by identity, and -1 home goals marks a match never played.
		for (Competition c : ended.subList(pastBefore, ended.size()))
			for (Week w : c.getFixtures().getWeeks())
				for (Match m : w.getMatches())
					if (m.getHomeTeam() == ud.getChosenTeam() || m.getAwayTeam() == ud.getChosenTeam())
						assertTrue(m.getDate(), m.getHomeGoals() != -1);
		return played;
	}

	static Set<Team> division(List<Team> stay, Team moved) {
		Set<Team> teams = new HashSet<>(stay);
		teams.add(moved);
		return teams;
	}

	static Set<Team> division(UserData ud, String id) {
		return new HashSet<>(ud.getCompetitions().getCurrentCompetitions().get(id).getTeams());
	}

	/**
	 * Keeps the last edition in list order with this id, or gives null if none has ended.
	 */
	static Competition past(UserData ud, String id) {
		Competition last = null;
		for (Competition c : ud.getCompetitions().getPastCompetitions())
			if (c.getCompetitionInfo().getId().equals(id))
				last = c;
		return last;
	}
}
