/*
 * Builds sorted standings and player leaderboards from competition data for display. League tables
 * come from walking the weekly fixtures in a week range: each played match updates a
 * LeagueTableItem per team, and each team's row is found or created by name through
 * existsTeamInTable. The rows are then sorted by points, goal difference and goals scored. The
 * American, summed and Greek playoff variants all start from getStandardLeagueTable and then
 * filter, merge or fix the week range. Player lists copy or reuse a competition's prepared stat
 * lists, sort them by value and team name, and trim them to a requested length.
 */
package pl.telderix.truefootball3.helpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.truefootball3.enums.MatchEventType;
import pl.telderix.truefootball3.fixtures.Fixtures;
import pl.telderix.truefootball3.objects.Competition;
import pl.telderix.truefootball3.objects.Competitions;
import pl.telderix.truefootball3.objects.LeagueTableItem;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.PlayerRating;
import pl.telderix.truefootball3.objects.PlayerStatsTableItem;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.Week;

/**
 * Stateless holder of static table builders; every method works only on its arguments and the
 * lists it creates or receives.
 */
public class TableHelper {
    /**
     * Picks one of the competition's stat lists by event type and returns a new sorted, trimmed
     * copy. An event type outside the five handled values leaves the list empty.
     */
    public static List<PlayerStatsTableItem> getPlayerStatsList(final Competition c, MatchEventType met, byte startWeek, byte endWeek, final int howMany) {
        List<PlayerStatsTableItem> table = new ArrayList<PlayerStatsTableItem>();

        if (met == MatchEventType.GOAL) {
            table.addAll(c.getScorers());
        }
        if (met == MatchEventType.ASSIST) {
            table.addAll(c.getAssistants());
        }
        if (met == MatchEventType.YELLOW_CARD) {
            table.addAll(c.getYellowCards());
        }
        if (met == MatchEventType.RED_CARD) {
            table.addAll(c.getRedCards());
        }
        if (met == MatchEventType.CLEAN_SHEET) {
            table.addAll(c.getCleanSheets());
        }


        // Sorts by result, highest first. Equal results go by team name in ascending order, and
        // players whose team is null sort ahead of any player with a team. For example, two
        // players on 7 goals from teams named B and A come out A then B.
        Collections.sort(table, new Comparator() {
            public int compare(Object o1, Object o2) {
                PlayerStatsTableItem t1 = (PlayerStatsTableItem) o1;
                PlayerStatsTableItem t2 = (PlayerStatsTableItem) o2;
                if (t1.getResult() > t2.getResult()) {
                    return -1;
                } else if (t1.getResult() < t2.getResult()) {
                    return 1;
                } else {
                    if (t1.getPlayer().getTeam() == null) {
                        return t2.getPlayer().getTeam() == null ? 0 : -1;
                    } else if (t2.getPlayer().getTeam() == null) {
                        return 1;
                    } else if (t1.getPlayer().getTeam().getName().compareTo(t2.getPlayer().getTeam().getName()) > 0) {
                        return 1;
                    } else if (t1.getPlayer().getTeam().getName().compareTo(t2.getPlayer().getTeam().getName()) < 0) {
                        return -1;
                    }
                    return 0;
                }
            }
        });

        // Drops entries from the tail, which hold the lowest results, until at most howMany
        // remain. For example, 12 entries with howMany 10 lose the last two, and a howMany of zero
        // or less empties the list.
        while (table.size() > howMany) {
            table.remove(table.size() - 1);
        }
        return table;
    }

    /**
     * Sorts and trims the very list object that c.getPlayerRatings() returns, then returns that
     * same object, so whatever else holds it sees the new order and length.
     */
    public static List<PlayerRating> getPlayerRatingsList(final Competition c, byte startWeek, byte endWeek, final int howMany) {
        List<PlayerRating> returned = new ArrayList<PlayerRating>();

        List<PlayerRating> table = c.getPlayerRatings();

        // Uses the same ordering as the stats comparator but on the rating: highest first, then
        // teamless players, then team names A to Z.
        Collections.sort(table, new Comparator() {
            public int compare(Object o1, Object o2) {
                PlayerRating t1 = (PlayerRating) o1;
                PlayerRating t2 = (PlayerRating) o2;
                if (t1.getRating() > t2.getRating()) {
                    return -1;
                } else if (t1.getRating() < t2.getRating()) {
                    return 1;
                } else {
                    if (t1.getPlayer().getTeam() == null) {
                        return t2.getPlayer().getTeam() == null ? 0 : -1;
                    } else if (t2.getPlayer().getTeam() == null) {
                        return 1;
                    } else if (t1.getPlayer().getTeam().getName().compareTo(t2.getPlayer().getTeam().getName()) > 0) {
                        return 1;
                    } else if (t1.getPlayer().getTeam().getName().compareTo(t2.getPlayer().getTeam().getName()) < 0) {
                        return -1;
                    }
                    return 0;
                }
            }
        });

        // Trims the same way as the stats list, removing the lowest-rated entries from the end
        // until the size is at most howMany.
        while (table.size() > howMany) {
            table.remove(table.size() - 1);
        }
        return table;
    }

    /**
     * Builds one group's table from a shared fixture list in which each week stores all groups'
     * matches one after another. The upper week bound is capped at the last available week.
     */
    public static List<LeagueTableItem> getChampionsCupTable(Fixtures f, int startWeek, int endWeek, int groupNr, int numberOfTeamsInGroup) {
        List<LeagueTableItem> table = new ArrayList<LeagueTableItem>();

        for (int i = startWeek; i <= Math.min(endWeek, f.getWeeks().size() - 1); i++) {
            Week w = f.getWeeks().get(i);

            // Each group owns numberOfTeamsInGroup / 2 consecutive match slots per week. For
            // example, 4 teams per group and groupNr 2 give slots 4 and 5. This relies on every
            // week listing the groups' matches in the same order.
            for (int j = groupNr * (numberOfTeamsInGroup / 2); j < groupNr * (numberOfTeamsInGroup / 2) + numberOfTeamsInGroup / 2; j++) {
                Match m = w.getMatches().get(j);

                String homeTeamName = m.getHomeTeam().getName();
                String awayTeamName = m.getAwayTeam().getName();

                // Rows are keyed by team name, so a team appearing in several matches keeps
                // updating a single row. A team is added at its first appearance even if that
                // match is unplayed, which gives every scheduled team a row with zeros.
                LeagueTableItem homeLti = existsTeamInTable(homeTeamName, table);
                if (homeLti == null) {
                    homeLti = new LeagueTableItem(homeTeamName, m.getHomeTeam().getCountry().getCode());
                    table.add(homeLti);
                }

                LeagueTableItem awayLti = existsTeamInTable(awayTeamName, table);
                if (awayLti == null) {
                    awayLti = new LeagueTableItem(awayTeamName, m.getAwayTeam().getCountry().getCode());
                    table.add(awayLti);
                }

                // A goal value of -1 on either side marks a match without a result; such matches
                // add the team rows but change no counts.
                if (m.getHomeGoals() > -1 && m.getAwayGoals() > -1) {
                    homeLti.setGoalsScored(homeLti.getGoalsScored() + m.getHomeGoals());
                    homeLti.setGoalsLost(homeLti.getGoalsLost() + m.getAwayGoals());
                    awayLti.setGoalsScored(awayLti.getGoalsScored() + m.getAwayGoals());
                    awayLti.setGoalsLost(awayLti.getGoalsLost() + m.getHomeGoals());

                    if (m.getHomeGoals() > m.getAwayGoals()) {
                        homeLti.setWins(homeLti.getWins() + 1);
                        awayLti.setLosses(awayLti.getLosses() + 1);
                    }
                    if (m.getHomeGoals() == m.getAwayGoals()) {
                        homeLti.setDraws(homeLti.getDraws() + 1);
                        awayLti.setDraws(awayLti.getDraws() + 1);
                    }
                    if (m.getHomeGoals() < m.getAwayGoals()) {
                        homeLti.setLosses(homeLti.getLosses() + 1);
                        awayLti.setWins(awayLti.getWins() + 1);
                    }
                }
            }
        }

        // Ranks by points (3 per win, 1 per draw), then goal difference, then goals scored, each
        // from highest to lowest. Full ties return 0, and because Collections.sort is stable those
        // teams keep the order in which they first appeared.
        Collections.sort(table, new Comparator() {
            public int compare(Object o1, Object o2) {
                LeagueTableItem t1 = (LeagueTableItem) o1;
                LeagueTableItem t2 = (LeagueTableItem) o2;
                if (t1.getWins() * 3 + t1.getDraws() > t2.getWins() * 3 + t2.getDraws()) {
                    return -1;
                } else if (t1.getWins() * 3 + t1.getDraws() < t2.getWins() * 3 + t2.getDraws()) {
                    return 1;
                } else {
                    if (t1.getGoalsScored() - t1.getGoalsLost() > t2.getGoalsScored() - t2.getGoalsLost()) {
                        return -1;
                    } else if (t1.getGoalsScored() - t1.getGoalsLost() < t2.getGoalsScored() - t2.getGoalsLost()) {
                        return 1;
                    } else {
                        if (t1.getGoalsScored() > t2.getGoalsScored()) {
                            return -1;
                        } else if (t1.getGoalsScored() < t2.getGoalsScored()) {
                            return 1;
                        }
                        return 0;
                    }
                }
            }
        });

        return table;
    }

    /**
     * Builds the whole standard table and then drops one conference by the suffix of each team's
     * league id. Conference 0 removes ids ending in E, conference 1 removes ids ending in W, and
     * any other value removes nothing.
     */
    public static List<LeagueTableItem> getAmericanLeagueTable(final Competition c, byte startWeek, byte endWeek, int conference) {
        List<LeagueTableItem> table = getStandardLeagueTable(c, startWeek, endWeek);
        List<LeagueTableItem> toRemove = new ArrayList<LeagueTableItem>();

        // Matches table rows to Team objects by name to read the league id. Rows are only
        // collected here and removed afterwards, because removing from table during the for-each
        // would throw ConcurrentModificationException.
        for (LeagueTableItem lti : table) {
            for (Team t : c.getTeams()) {
                if (t.getName().equals(lti.getTeamName())) {
                    if ((conference == 0 && t.getLeagueId().endsWith("E")) || (conference == 1 && t.getLeagueId().endsWith("W"))) {
                        toRemove.add(lti);
                    }
                }
            }
        }

        for (LeagueTableItem lti : toRemove) {
            table.remove(lti);
        }

        return table;
    }

    /**
     * Merges two competitions' tables over the same week range into c1's table. Only teams present
     * in c1 appear in the result; rows that exist only in c2 are ignored.
     */
    public static List<LeagueTableItem> getSumOfTables(final Competition c1, final Competition c2, byte startWeek, byte endWeek) {
        List<LeagueTableItem> table1 = getStandardLeagueTable(c1, startWeek, endWeek);
        List<LeagueTableItem> table2 = getStandardLeagueTable(c2, startWeek, endWeek);

        for (LeagueTableItem lti1 : table1) {
            for (LeagueTableItem lti2 : table2) {
                // Adds the c2 row's counts into the c1 row with the same name. The break stops
                // after the first match, so a duplicate name in c2 is counted once.
                if (lti1.getTeamName().equals(lti2.getTeamName())) {
                    lti1.setDraws(lti1.getDraws() + lti2.getDraws());
                    lti1.setGoalsLost(lti1.getGoalsLost() + lti2.getGoalsLost());
                    lti1.setGoalsScored(lti1.getGoalsScored() + lti2.getGoalsScored());
                    lti1.setLosses(lti1.getLosses() + lti2.getLosses());
                    lti1.setWins(lti1.getWins() + lti2.getWins());
                    break;
                }
            }
        }

        // Re-sorts because the merged totals invalidate the order getStandardLeagueTable produced.
        // The criteria are the same points, goal difference and goals scored.
        Collections.sort(table1, new Comparator() {
            public int compare(Object o1, Object o2) {
                LeagueTableItem t1 = (LeagueTableItem) o1;
                LeagueTableItem t2 = (LeagueTableItem) o2;
                if (t1.getWins() * 3 + t1.getDraws() > t2.getWins() * 3 + t2.getDraws()) {
                    return -1;
                } else if (t1.getWins() * 3 + t1.getDraws() < t2.getWins() * 3 + t2.getDraws()) {
                    return 1;
                } else {
                    if (t1.getGoalsScored() - t1.getGoalsLost() > t2.getGoalsScored() - t2.getGoalsLost()) {
                        return -1;
                    } else if (t1.getGoalsScored() - t1.getGoalsLost() < t2.getGoalsScored() - t2.getGoalsLost()) {
                        return 1;
                    } else {
                        if (t1.getGoalsScored() > t2.getGoalsScored()) {
                            return -1;
                        } else if (t1.getGoalsScored() < t2.getGoalsScored()) {
                            return 1;
                        }
                        return 0;
                    }
                }
            }
        });
        return table1;
    }

    /**
     * Returns the standard table for the competition stored under the GRE_PLAYOFF1 key, covering
     * all of its weeks.
     */
    public static List<LeagueTableItem> getGreekPlayoffTable(Competitions competitions) {
        // Passes the week count as endWeek. getStandardLeagueTable caps it at size minus one, so
        // this spans from week 0 through the last week.
        List<LeagueTableItem> playoffTable = getStandardLeagueTable(competitions.getCurrentCompetitions().get("GRE_PLAYOFF1"), (byte) 0, (byte) (competitions.getCurrentCompetitions().get("GRE_PLAYOFF1").getFixtures().getWeeks().size()));

        return playoffTable;
    }

    /**
     * Core builder: each match of each week from startWeek up to the capped endWeek updates both
     * teams' rows. For example, a 2-1 home result gives the home row a win, 2 scored and 1
     * conceded, and the away row a loss, 1 scored and 2 conceded.
     */
    public static List<LeagueTableItem> getStandardLeagueTable(Competition c, byte startWeek, byte endWeek) {
        List<LeagueTableItem> table = new ArrayList<LeagueTableItem>();

        // Capping endWeek at the last index lets callers pass an end past the fixture list without
        // going out of bounds. A startWeek beyond the list produces an empty table.
        for (int i = startWeek; i <= Math.min(endWeek, c.getFixtures().getWeeks().size() - 1); i++) {
            Week w = c.getFixtures().getWeeks().get(i);
            for (Match m : w.getMatches()) {

                String homeTeamName = m.getHomeTeam().getName();
                String awayTeamName = m.getAwayTeam().getName();

                LeagueTableItem homeLti = existsTeamInTable(homeTeamName, table);
                if (homeLti == null) {
                    homeLti = new LeagueTableItem(homeTeamName, m.getHomeTeam().getCountry().getCode());
                    table.add(homeLti);
                }

                LeagueTableItem awayLti = existsTeamInTable(awayTeamName, table);
                if (awayLti == null) {
                    awayLti = new LeagueTableItem(awayTeamName, m.getAwayTeam().getCountry().getCode());
                    table.add(awayLti);
                }

                // Unplayed matches carry -1 goals, so they are skipped here, but their teams still
                // got rows above.
                if (m.getHomeGoals() > -1 && m.getAwayGoals() > -1) {
                    homeLti.setGoalsScored(homeLti.getGoalsScored() + m.getHomeGoals());
                    homeLti.setGoalsLost(homeLti.getGoalsLost() + m.getAwayGoals());
                    awayLti.setGoalsScored(awayLti.getGoalsScored() + m.getAwayGoals());
                    awayLti.setGoalsLost(awayLti.getGoalsLost() + m.getHomeGoals());

                    // The three branches are mutually exclusive, so each played match adds exactly
                    // one outcome to each side.
                    if (m.getHomeGoals() > m.getAwayGoals()) {
                        homeLti.setWins(homeLti.getWins() + 1);
                        awayLti.setLosses(awayLti.getLosses() + 1);
                    }
                    if (m.getHomeGoals() == m.getAwayGoals()) {
                        homeLti.setDraws(homeLti.getDraws() + 1);
                        awayLti.setDraws(awayLti.getDraws() + 1);
                    }
                    if (m.getHomeGoals() < m.getAwayGoals()) {
                        homeLti.setLosses(homeLti.getLosses() + 1);
                        awayLti.setWins(awayLti.getWins() + 1);
                    }
                }
            }
        }

        // Ranks by points (3 per win, 1 per draw), then goal difference, then goals scored, each
        // from highest to lowest. For example, 5 wins and 2 draws give 17 points, which beats 4
        // wins and 4 draws with 16.
        Collections.sort(table, new Comparator() {
            public int compare(Object o1, Object o2) {
                LeagueTableItem t1 = (LeagueTableItem) o1;
                LeagueTableItem t2 = (LeagueTableItem) o2;
                if (t1.getWins() * 3 + t1.getDraws() > t2.getWins() * 3 + t2.getDraws()) {
                    return -1;
                } else if (t1.getWins() * 3 + t1.getDraws() < t2.getWins() * 3 + t2.getDraws()) {
                    return 1;
                } else {
                    if (t1.getGoalsScored() - t1.getGoalsLost() > t2.getGoalsScored() - t2.getGoalsLost()) {
                        return -1;
                    } else if (t1.getGoalsScored() - t1.getGoalsLost() < t2.getGoalsScored() - t2.getGoalsLost()) {
                        return 1;
                    } else {
                        if (t1.getGoalsScored() > t2.getGoalsScored()) {
                            return -1;
                        } else if (t1.getGoalsScored() < t2.getGoalsScored()) {
                            return 1;
                        }
                        return 0;
                    }
                }
            }
        });

        return table;
    }

    /**
     * Finds a player's row by reference identity (==), not equals, and returns null when no row
     * holds that exact Player object.
     */
    static PlayerStatsTableItem existsPlayerInTable(Player player, List<PlayerStatsTableItem> table) {
        for (PlayerStatsTableItem item : table) {
            if (item.getPlayer() == player) {
                return item;
            }
        }
        return null;
    }

    /**
     * Linear search by exact, case-sensitive team name using equals. It returns the first matching
     * row, or null so that callers can create one.
     */
    static LeagueTableItem existsTeamInTable(String teamName, List<LeagueTableItem> table) {
        for (LeagueTableItem item : table) {
            if (item.getTeamName().equals(teamName)) {
                return item;
            }
        }
        return null;
    }

}
