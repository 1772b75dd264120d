/*
 * Models one season of a competition: its teams, fixtures, current week, final order, and
 * per-player statistics and ratings. `updateFixtures` drives the season by walking the
 * competition's query list in order. Each pending query either acts and is marked done, or stops
 * the walk until a later call. Queries add teams, build weeks and fixtures, wait for week results,
 * dates or unblocking, and at the end pay prizes, record history and generate the next season.
 * `getOrder` ranks the teams, sometimes by summing tables of related competitions, and feeds prize
 * payment, trophy awarding and end-of-season inbox messages. Match code feeds goals, cards, clean
 * sheets, appearances and ratings into the competition-wide lists through `addToStats` and
 * `addRating`; the chosen team's players are also copied into user and history lists.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import pl.telderix.truefootball3.enums.CompetitionQueryType;
import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.enums.MatchEventType;
import pl.telderix.truefootball3.enums.OrderType;
import pl.telderix.truefootball3.enums.TableType;
import pl.telderix.truefootball3.fixtures.Fixtures;
import pl.telderix.truefootball3.generators.CompetitionGenerator;
import pl.telderix.truefootball3.helpers.MessageHelper;
import pl.telderix.truefootball3.helpers.TableHelper;

public class Competition extends UserCompetition implements Serializable {
    /**
     * Fixed so serialized instances stay readable; changing it makes previously serialized
     * competitions fail to deserialize.
     */
    private static final long serialVersionUID = -1830408452052614353L;
    protected CompetitionInfo competitionInfo;
    protected CompetitionType competitionType;
    /**
     * Season year of this instance; `getSumOfTables` uses it to pick the most recent past season
     * with the same competition id.
     */
    int year;
    /**
     * Set to true only by the DONE query in `updateFixtures`, at the moment the competition moves
     * to the past competitions.
     */
    boolean finished = false;
    /**
     * Teams registered for the competition; `getOrder` matches table rows against these by name,
     * and the list can differ from the teams actually found in fixtures (see `getAllTeams`).
     */
    List<Team> teams = new ArrayList<>();
    Fixtures fixtures;
    /**
     * Zero-based index into the fixture weeks; PLAY_WEEK sets it to its one-based parameter minus
     * one. Being a byte, it can index at most 127 weeks.
     */
    byte currentWeek = 0;
    /**
     * For league-like competitions this is rebuilt by every `getOrder` call. For other types it is
     * appended after `teams` in the returned order, so it then acts as a second group of teams.
     */
    List<Team> orderedTeams = new ArrayList<>();
    /**
     * Each statistics list below holds at most one item per player when filled only through
     * `addToStats`. Each item accumulates a count; players are compared by reference.
     */
    List<PlayerStatsTableItem> scorers = new ArrayList<>();
    List<PlayerStatsTableItem> apps = new ArrayList<>();
    /**
     * Counted alongside `apps` on every appearance; it is a separate running count that
     * `addRating` uses for the monthly average.
     */
    List<PlayerStatsTableItem> monthlyApps = new ArrayList<>();
    List<PlayerStatsTableItem> yellowCards = new ArrayList<>();
    List<PlayerStatsTableItem> redCards = new ArrayList<>();
    List<PlayerStatsTableItem> assistants = new ArrayList<>();
    List<PlayerStatsTableItem> cleanSheets = new ArrayList<>();
    /**
     * One running-average rating per player, updated by `addRating` from the appearance counts.
     */
    List<PlayerRating> playerRatings = new ArrayList<>();

    /**
     * Replaces the per-player lists with fresh empty ones instead of clearing them in place, so a
     * list obtained earlier through a getter keeps its contents. Teams, fixtures, order and the
     * inherited user lists are untouched. `updateFixtures` calls this only after prizes are paid
     * and the historical record is built.
     */
    public void clearUnnecessaryData() {
        scorers = new ArrayList<>();
        apps = new ArrayList<>();
        monthlyApps = new ArrayList<>();
        yellowCards = new ArrayList<>();
        redCards = new ArrayList<>();
        assistants = new ArrayList<>();
        cleanSheets = new ArrayList<>();
        playerRatings = new ArrayList<>();
    }

    /**
     * Collects every team that appears as home or away side in any fixture week, in order of first
     * appearance. Duplicates are filtered with `List.contains` (`equals`). The result is empty
     * when no fixtures exist yet, and it may hold teams that were never put in `teams`.
     */
    public ArrayList<Team> getAllTeams() {
        ArrayList<Team> resultTeams = new ArrayList<>();
        if (fixtures != null) {
            for (Week week: fixtures.getWeeks()) {
                for (Match match: week.getMatches()) {
                    if (!resultTeams.contains(match.getHomeTeam())) {
                        resultTeams.add(match.getHomeTeam());
                    }
                    if (!resultTeams.contains(match.getAwayTeam())) {
                        resultTeams.add(match.getAwayTeam());
                    }
                }
            }
        }
        return resultTeams;
    }

    /**
     * Returns the rating of the first `PlayerRating` whose player is the same object as `player`,
     * or -1 when the player has none yet. Callers can thus tell "no rating" apart from a real
     * rating.
     */
    public float getRatingForPlayer(Player player) {
        float rating;
        for (PlayerRating pr: playerRatings) {
            if (pr.getPlayer() == player) {
                rating = pr.getRating();
                return rating;
            }
        }
        rating = -1;
        return rating;
    }

    /**
     * Picks the statistics list for the event type and returns the count of the first item for the
     * player, or 0 when the player has no item. Event types other than the five handled ones,
     * including null, also give 0. Only this competition's lists are searched.
     */
    public int getStatsForPlayer(Player p, Team t, MatchEventType et) {
        int i = 0;
        if (et == MatchEventType.GOAL) {
            for (PlayerStatsTableItem psti : scorers) {
                if (psti.getPlayer() == p) {
                    return psti.getResult();
                }
            }
        } else if (et == MatchEventType.ASSIST) {
            for (PlayerStatsTableItem psti : assistants) {
                if (psti.getPlayer() == p) {
                    return psti.getResult();
                }
            }
        } else if (et == MatchEventType.YELLOW_CARD) {
            for (PlayerStatsTableItem psti : yellowCards) {
                if (psti.getPlayer() == p) {
                    return psti.getResult();
                }
            }
        } else if (et == MatchEventType.RED_CARD) {
            for (PlayerStatsTableItem psti : redCards) {
                if (psti.getPlayer() == p) {
                    return psti.getResult();
                }
            }
        } else if (et == MatchEventType.CLEAN_SHEET) {
            // The clean-sheet branch stores the value and breaks instead of returning, which leads
            // to the same result as the branches above.
            for (PlayerStatsTableItem psti: cleanSheets) {
                if (psti.getPlayer() == p) {
                    i = psti.getResult();
                    break;
                }
            }
        }
        return i;
    }

    /**
     * Season appearance count for the player, found by reference in `apps`; 0 when the player has
     * not appeared.
     */
    public int getPlayerApps(Player p, Team t) {
        int result;
        for (PlayerStatsTableItem psti : apps) {
            if (psti.getPlayer() == p) {
                result = psti.getResult();
                return result;
            }
        }
        result = 0;
        return result;
    }

    /**
     * Same lookup as `getPlayerApps` but in `monthlyApps`; 0 when absent.
     */
    public int getPlayerMonthlyApps(Player p, Team t) {
        int result;
        for (PlayerStatsTableItem psti : monthlyApps) {
            if (psti.getPlayer() == p) {
                result = psti.getResult();
                return result;
            }
        }
        result = 0;
        return result;
    }

    /**
     * Processes the competition's queries in list order, skipping those already done. Each pending
     * query either performs its step and is marked done, so the loop moves on, or hits `break`,
     * which leaves it and every later query pending until the next call. `canFinish` must be true
     * for the DONE query to act; `start` true makes every BLOCK query wait. `ud` supplies the
     * world, time, chosen team, inbox, finances and all competitions that the steps read and
     * change.
     */
    public void updateFixtures(Context context, boolean canFinish, boolean start, UserData ud) {
        boolean unblocked;
        // Rebuilt empty on every call. WEEK_INFO queries fill it and the FIXTURES_INFO query
        // consumes it, so those queries must all run in the same call with no waiting query
        // between them.
        List<Week> weeks = new ArrayList<Week>();
        for (CompetitionQuery cq: getCompetitionInfo().getQueries()) {
            if (!cq.isDone()) {
                if (cq.getType() == CompetitionQueryType.ADD_TEAMS) {
                    // The first parameter selects how teams are drawn. "first_time" and
                    // "next_time" use the general routine with a first-season flag; the named
                    // cases use dedicated routines, and any other value takes teams from another
                    // competition.
                    if (cq.getParams().get(0).equals("first_time")) {
                        cq.addTeamsToCompetition(this, true, ud.getCompetitions(), ud.getWorld(), ud.getCurrentHistory());
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("next_time")) {
                        cq.addTeamsToCompetition(this, false, ud.getCompetitions(), ud.getWorld(), ud.getCurrentHistory());
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("asian_continental_cup")) {
                        cq.addTeamsForAsianContinentalCup(this, ud.getWorld(), ud.getCompetitions(), context);
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("african_continental_cup")) {
                        cq.addTeamsForAfricanContinentalCup(this, ud.getWorld(), ud.getCompetitions(), context);
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("south_american_continental_cup")) {
                        cq.addTeamsForSouthAmericanContinentalCup(this, ud.getWorld(), ud.getCompetitions(), context);
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("asian_champions_cup")) {
                        cq.addTeamsForAsianChampionsCup(this, ud.getWorld(), ud.getCompetitions(), context);
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("african_champions_cup")) {
                        cq.addTeamsForAfricanChampionsCup(this, ud.getWorld(), ud.getCompetitions(), context);
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("american_league")) {
                        cq.addTeamsForAmericanLeague(this, ud.getWorld(), ud.getCompetitions(), context);
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("american_playoff")) {
                        cq.addTeamsForAmericanPlayoff(this, ud.getWorld(), ud.getCompetitions(), context);
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("north_american_champions_cup")) {
                        cq.addTeamsForNorthAmericanChampionsCup(this, ud.getWorld(), ud.getCompetitions(), context);
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("south_american_champions_cup")) {
                        cq.addTeamsForSouthAmericanChampionsCup(this, ud.getWorld(), ud.getCompetitions(), context);
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("european_champions_cup")) {
                        cq.addTeamsForEuropeanChampionsCup(this, ud.getWorld(), ud.getCompetitions(), ud.getTime().getCalendar().get(Calendar.YEAR), context);
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("european_federation_cup")) {
                        cq.addTeamsForEuropeanFederationCup(this, ud.getWorld(), ud.getCompetitions(), ud.getTime().getCalendar().get(Calendar.YEAR), context);
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("world_cup")) {
                        cq.addTeamsForWorldCup(this, ud.getWorld(), ud.getCompetitions(), context);
                        cq.setDone(true);
                    } else if (cq.getParams().get(0).equals("peruvian_final")) {
                        cq.addTeamsForPeruvianFinal(this, ud.getCompetitions(), context);
                        cq.setDone(true);
                    } else {
                        cq.addTeamsFromOtherCompetition(this, ud.getCompetitions(), ud.getWorld());
                        cq.setDone(true);
                    }
                    // Runs after whichever add-teams routine was chosen, so players are generated
                    // for the teams just added.
                    cq.generatePlayers(this, context, ud.getTime(), ud.getChosenTeam(), ud.getWorld().getEditedData(), ud.isUseEditedData());
                } else if (cq.getType() == CompetitionQueryType.WEEK_INFO) {
                    cq.addWeek(this, weeks, ud.getChosenTeam(), ud.getTime());
                    cq.setDone(true);
                } else if (cq.getType() == CompetitionQueryType.FIXTURES_INFO) {
                    // Builds the whole fixture list from the first parameter, the registered teams
                    // and the weeks collected above. The loop then stops, so queries after it wait
                    // for the next call.
                    setFixtures(Fixtures.getFixtures(cq.getParams().get(0), getTeams(), weeks, this, ud.getTime()));
                    cq.setDone(true);
                    break;
                } else if (cq.getType() == CompetitionQueryType.PLAY_WEEK) {
                    // The parameter is a one-based week number, so week 1 maps to index 0 in both
                    // `currentWeek` and the fixture weeks.
                    int week = Integer.parseInt(cq.getParams().get(0));
                    setCurrentWeek((byte) (week - 1));
                    boolean allPlayed = true;
                    for (Match match: getFixtures().getWeeks().get(week - 1).getMatches()) {
                        // A match with both goal counts at -1 has not been played. One such match
                        // keeps the query pending, and the `break` below stops later queries as
                        // well.
                        if (match.getHomeGoals() == -1 && match.getAwayGoals() == -1) {
                            allPlayed = false;
                        }
                    }
                    if (allPlayed) {
                        cq.setDone(true);
                        // Weeks whose table type is ONE_TABLE skip the fixtures update.
                        if (getFixtures().getWeeks().get(getCurrentWeek()).getTableType() != TableType.ONE_TABLE) {
                            getFixtures().update(getCurrentWeek(), getTeams(), ud.getCompetitions(), ud.getTime(), ud.getFriendlies(), ud.getChosenTeam(), ud.getInbox(), ud.getTraining(), ud.getFinances());
                        }
                        // Only after the last fixture week are trophies and end-of-season messages
                        // handled. A game-over result from `getEndingMessages` is passed to the
                        // user data.
                        if (week == getFixtures().getWeeks().size()) {
                            addPossibleTrophies(ud.getCompetitions(), ud.getWorld(), ud.getTime(), ud.getChosenTeam(), context, ud.getCode());
                            if (getEndingMessages(ud.getCompetitions(), ud.getTime(), ud.getChosenTeam(), ud.getInbox()))
                                ud.setGameOver(true);
                        }
                    } else {
                        break;
                    }
                } else if (cq.getType() == CompetitionQueryType.DATE) {
                    // Compares the current date string with its first five characters dropped
                    // against the parameter. This query and everything after it wait until those
                    // parts are equal.
                    if (ud.getTime().getCurrentDateString().substring(5).equals(cq.getParams().get(0))) {
                        cq.setDone(true);
                    } else {
                        break;
                    }
                } else if (cq.getType() == CompetitionQueryType.BLOCK) {
                    unblocked = false;
                    // A BLOCK is released only when some current competition has a done UNBLOCK
                    // query naming this competition's id. At start, or when there are no current
                    // competitions, the walk always stops here.
                    if (!start && ud.getCompetitions().getCurrentCompetitions() != null) {
                        for (Competition currentCompetition: ud.getCompetitions().getCurrentCompetitions().values()) {
                            if (currentCompetition != null) {
                                for (CompetitionQuery cq2: currentCompetition.getCompetitionInfo().getQueries()) {
                                    if (cq2.isDone() && cq2.getType() == CompetitionQueryType.UNBLOCK && cq2.getParams().get(0).equals(getCompetitionInfo().getId())) {
                                        unblocked = true;
                                    }
                                }
                            }
                        }
                        if (unblocked) {
                            cq.setDone(true);
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                } else if (cq.getType() == CompetitionQueryType.UNBLOCK) {
                    // Marking UNBLOCK done is what later lets a BLOCK query of the competition it
                    // names pass.
                    cq.setDone(true);
                } else if (cq.getType() == CompetitionQueryType.UPDATE_TEAM_GROUP) {
                    ud.getWorld().updateTeamGroupsForCountry(ud.getChosenTeam().getCountry(), ud.getCompetitions());
                    cq.setDone(true);
                } else if (cq.getType() == CompetitionQueryType.DONE && canFinish) {
                    if (ud.getTime().getCurrentDateString().substring(5).equals(cq.getParams().get(0))) {
                        // competition finished
                        payPrizesAndBonuses(ud.getCompetitions(), ud.getTime(), ud.getFinances(), ud.getChosenTeam());
                        setFinished(true);
                        cq.setDone(true);
                        // The finished season is kept among the past competitions;
                        // `getSumOfTables` later searches there by id and year.
                        ud.getCompetitions().getPastCompetitions().add(this);
                        // A historical entry is recorded only when the chosen team appears in the
                        // fixtures, the registered teams or the order, and the fixtures hold at
                        // least one week.
                        if ((getAllTeams().contains(ud.getChosenTeam()) || getTeams().contains(ud.getChosenTeam()) || getOrderedTeams().contains(ud.getChosenTeam())) && getFixtures() != null && getFixtures().getWeeks() != null && getFixtures().getWeeks().size() > 0) {
                            ud.getCurrentHistory().getHistoricalCompetitions().add(new HistoricalCompetition(this, ud.getChosenTeam(), ud.getCompetitions(), ud.getCurrentHistory()));
                        }
                        // Clearing the per-player lists comes after the historical record has been
                        // created from this competition.
                        clearUnnecessaryData();
                        // The next season is generated for the current calendar year as a
                        // non-first season and stored in the future competitions under the same
                        // id. It replaces any entry already stored there.
                        CompetitionGenerator cg = new CompetitionGenerator(context);
                        cg.setFirstSeason(false);
                        cg.setYear(ud.getTime().getCalendar().get(Calendar.YEAR));
                        Competition generatedCompetition = cg.generateCompetition(getCompetitionInfo().getId(), ud);
                        ud.getCompetitions().getFutureCompetitions().put(generatedCompetition.getCompetitionInfo().getId(), generatedCompetition);
                    } else {
                        break;
                    }
                }
            }
        }
        // When the query list is empty and finishing was not allowed, the method reruns once with
        // `canFinish` true and `start` false. With `canFinish` true the condition cannot fire
        // again, so the recursion is one level deep.
        if (competitionInfo.getQueries().isEmpty() && !canFinish) {
            updateFixtures(context, true, false, ud);
        }
    }

    /**
     * Combines this competition's table with that of the competition stored under `code` in the
     * current competitions, which must be present. When that competition has no fixtures, the most
     * recent past season with that id (highest year) is used instead. The summed range runs from
     * week 0 over the week counts of both fixture lists added together.
     */
    List<LeagueTableItem> getSumOfTables(Competitions competitions, String code) {
        Competition competition = competitions.getCurrentCompetitions().get(code);
        if (competition.getFixtures() == null) {
            int maxYear = -1;
            for (Competition c : competitions.getPastCompetitions()) {
                if (c.getCompetitionInfo().getId().equals(code)) {
                    if (c.getYear() > maxYear) {
                        competition = c;
                        maxYear = c.getYear();
                    }
                }
            }
        }
        // The week count is cast to byte, so the two fixture lists together must have at most 127
        // weeks for the range to stay positive.
        return TableHelper.getSumOfTables(this, competition, (byte) 0, (byte) (fixtures.getWeeks().size() + competition.getFixtures().getWeeks().size()));
    }

    /**
     * Returns the teams ranked for this competition. Leagues, GREEK order types and the id
     * "GRE_PLAYOFF2" are ranked from a league table, chosen by order type, and the result is
     * stored in `orderedTeams`. All other competitions return a new list of `teams` followed by
     * `orderedTeams`, in that order. `payPrizesAndBonuses`, `addPossibleTrophies` and
     * `getEndingMessages` all read the rank from here.
     */
    public List<Team> getOrder(Competitions competitions) {
        if (competitionType == CompetitionType.LEAGUE || competitionInfo.getOrderType() == OrderType.GREEK || competitionInfo.getId().equals("GRE_PLAYOFF2")) {
            orderedTeams = new ArrayList<>();
            List<LeagueTableItem> table = null;
            if (competitionInfo.getOrderType() == OrderType.SOUTH_AMERICAN) {
                // The first three characters of the id name the two half-season competitions
                // "<code>_1_1" and "<code>_1_2", whose tables are summed.
                String code = competitionInfo.getId().substring(0, 3);
                try {
                    Competition competition = competitions.getCurrentCompetitions().get(code + "_1_1");
                    Competition competition1 = competitions.getCurrentCompetitions().get(code + "_1_2");
                    int size = competitions.getCurrentCompetitions().get(code + "_1_1").getFixtures().getWeeks().size();
                    table = TableHelper.getSumOfTables(competition, competition1, (byte) 0, (byte) (size + competitions.getCurrentCompetitions().get(code + "_1_2").getFixtures().getWeeks().size()));
                } catch (NullPointerException e) {
                    return teams;
                }
            } else if (competitionInfo.getOrderType() == OrderType.SCOTTISH) {
                // The id is tested by substring, and the checks are not exclusive, so a later
                // matching check overwrites the table chosen by an earlier one.
                if (competitionInfo.getId().contains("SCO")) {
                    table = getSumOfTables(competitions, "SCO_1");
                }
                if (competitionInfo.getId().contains("WAL")) {
                    table = getSumOfTables(competitions, "WAL_1");
                }
                if (competitionInfo.getId().contains("UKR")) {
                    table = getSumOfTables(competitions, "UKR_1");
                }
            } else if (competitionInfo.getOrderType() == OrderType.KOREAN) {
                table = getSumOfTables(competitions, "KOR_1");
            } else if (competitionInfo.getOrderType() == OrderType.SLOVAK) {
                table = getSumOfTables(competitions, "SVK_1");
            } else if (competitionInfo.getOrderType() == OrderType.POLISH) {
                if (competitionInfo.getId().contains("POL")) {
                    table = getSumOfTables(competitions, "POL_1");
                }
                if (competitionInfo.getId().contains("SRB")) {
                    table = getSumOfTables(competitions, "SRB_1");
                }
                if (competitionInfo.getId().contains("LTU")) {
                    table = getSumOfTables(competitions, "LTU_1");
                }
                if (competitionInfo.getId().contains("BIH")) {
                    table = getSumOfTables(competitions, "BIH_1");
                }
                if (competitionInfo.getId().contains("BUL")) {
                    table = getSumOfTables(competitions, "BUL_1");
                }
                if (competitionInfo.getId().contains("DEN")) {
                    table = getSumOfTables(competitions, "DEN_1");
                }
            } else if (competitionInfo.getOrderType() == OrderType.ROMANIAN) {
                table = getSumOfTables(competitions, "ROM_1");
            } else if (competitionInfo.getOrderType() == OrderType.ROMANIAN_2A) {
                table = getSumOfTables(competitions, "ROM_2A");
            } else if (competitionInfo.getOrderType() == OrderType.ROMANIAN_2B) {
                table = getSumOfTables(competitions, "ROM_2B");
            } else if (competitionInfo.getOrderType() == OrderType.CYPRIOT) {
                table = getSumOfTables(competitions, "CYP_1");
            } else if (competitionInfo.getOrderType() == OrderType.ISRAELI) {
                table = getSumOfTables(competitions, "ISR_1");
            } else if (competitionInfo.getOrderType() == OrderType.KAZAKH) {
                table = getSumOfTables(competitions, "KAZ_1");
            } else if (competitionInfo.getOrderType() == OrderType.GREEK) {
                table = TableHelper.getGreekPlayoffTable(competitions);
            } else {
                // The default ranking is this competition's own standard table over all its
                // fixture weeks.
                table = TableHelper.getStandardLeagueTable(this, (byte) 0, (byte) fixtures.getWeeks().size());
            }
            // Table rows are turned back into teams by comparing names. A row whose name matches
            // no registered team is skipped, and a team is added once for each row carrying its
            // name.
            for (LeagueTableItem lti: table) {
                for (Team team : teams) {
                    if (team.getName().equals(lti.getTeamName())) {
                        orderedTeams.add(team);
                    }
                }
            }
            // Teams whose original name ends in " II" and that sit in the top eight (indexes 0 to
            // 7) are moved to index 8. They are handled in their order in the list. For example,
            // reserves at indexes 2 and 5 end at 7 and 8, since moving the second one shifts the
            // first back by one. Each insert at index 8 needs at least eight teams left after the
            // removal.
            ArrayList<Team> toMove = new ArrayList<Team>();
            for (int i=0;i<orderedTeams.size();i++) {
                if (orderedTeams.get(i).getOriginalName().endsWith(" II") && i < 8) {
                    toMove.add(orderedTeams.get(i));
                }
            }
            for (Team t: toMove) {
                orderedTeams.remove(t);
                orderedTeams.add(8, t);
            }
            return orderedTeams;
        } else {
            // Non-league competitions are not ranked here; the combined list is a fresh copy, so
            // changing it does not change either field.
            ArrayList<Team> list = new ArrayList<>();
            list.addAll(teams);
            list.addAll(orderedTeams);
            return list;
        }
    }

    /**
     * Counts matches the team took part in, by reference, that have a result (home goals not -1).
     * With a non-null `calendar`, only matches for which `Time.isDateAfter(calendar, date)` holds
     * are counted; null counts every played match. Returns 0 without fixtures. The wins, draws,
     * losses and goal methods below share this filter.
     */
    public int getTeamMatches(Team team, Calendar calendar) {
        int result = 0;

        if (fixtures != null) {
            for (Week w: fixtures.getWeeks()) {
                for (Match m: w.getMatches()) {
                    if ((calendar == null || Time.isDateAfter(calendar, m.getDate())) && m.getHomeGoals() != -1) {
                        if (m.getHomeTeam() == team || m.getAwayTeam() == team) {
                            result++;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * A match counts as a win when the team's side scored more. For example, a 2-1 home result is
     * a win for the home team and a loss for the away team.
     */
    public int getTeamWins(Team team, Calendar calendar) {
        int result = 0;

        if (fixtures != null) {
            for (Week w: fixtures.getWeeks()) {
                for (Match m: w.getMatches()) {
                    if ((calendar == null || Time.isDateAfter(calendar, m.getDate())) && m.getHomeGoals() != -1) {
                        if ((m.getHomeTeam() == team && m.getHomeGoals() > m.getAwayGoals()) || (m.getAwayTeam() == team && m.getAwayGoals() > m.getHomeGoals())) {
                            result++;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Draws need equal scores with the team on either side; a played 0-0 counts as a draw.
     */
    public int getTeamDraws(Team team, Calendar calendar) {
        int result = 0;

        if (fixtures != null) {
            for (Week w: fixtures.getWeeks()) {
                for (Match m: w.getMatches()) {
                    if ((calendar == null || Time.isDateAfter(calendar, m.getDate())) && m.getHomeGoals() != -1) {
                        if ((m.getHomeTeam() == team || m.getAwayTeam() == team) && m.getHomeGoals() == m.getAwayGoals()) {
                            result++;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Mirror of `getTeamWins`: the team's side scored fewer goals.
     */
    public int getTeamLosses(Team team, Calendar calendar) {
        int result = 0;

        if (fixtures != null) {
            for (Week w: fixtures.getWeeks()) {
                for (Match m: w.getMatches()) {
                    if ((calendar == null || Time.isDateAfter(calendar, m.getDate())) && m.getHomeGoals() != -1) {
                        if ((m.getHomeTeam() == team && m.getHomeGoals() < m.getAwayGoals()) || (m.getAwayTeam() == team && m.getAwayGoals() < m.getHomeGoals())) {
                            result++;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Adds the team's own goals: home goals when it played at home, else away goals. The home
     * check comes first, so a match with the same team on both sides counts only its home goals.
     */
    public int getTeamGoalsScored(Team team, Calendar calendar) {
        int result = 0;

        if (fixtures != null) {
            for (Week w: fixtures.getWeeks()) {
                for (Match m: w.getMatches()) {
                    if ((calendar == null || Time.isDateAfter(calendar, m.getDate())) && m.getHomeGoals() != -1) {
                        if (m.getHomeTeam() == team) {
                            result += m.getHomeGoals();
                        } else if (m.getAwayTeam() == team) {
                            result += m.getAwayGoals();
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Adds goals conceded, i.e. the opponent side's goals, with the same home-first rule as
     * `getTeamGoalsScored`.
     */
    public int getTeamGoalsLost(Team team, Calendar calendar) {
        int result = 0;

        if (fixtures != null) {
            for (Week w: fixtures.getWeeks()) {
                for (Match m: w.getMatches()) {
                    if ((calendar == null || Time.isDateAfter(calendar, m.getDate())) && m.getHomeGoals() != -1) {
                        if (m.getHomeTeam() == team) {
                            result += m.getAwayGoals();
                        } else if (m.getAwayTeam() == team) {
                            result += m.getHomeGoals();
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Books the chosen team's share of the competition prize and, separately, TV-rights income.
     * Both depend on the order from `getOrder`, and amounts are stored multiplied by 1000.
     */
    void payPrizesAndBonuses(Competitions competitions, Time time, Finances finances, Team chosenTeam) {
        if (competitionInfo.getMoneyPrize() > 0) {
            int place = getOrder(competitions).indexOf(chosenTeam);
            // The prize scales with the 0-based place: place 0 gets the full amount and place 9 a
            // tenth. From place 10 on the prize is zero or negative, so nothing is paid, and a
            // team not in the competition (place -1) gets nothing either. For example,
            // moneyPrize 500 at place 2 gives 400, booked as +400000 income and -200000 player
            // bonuses.
            long prize = (long) ((double) competitionInfo.getMoneyPrize() * (10 - place) / 10);
            if (place >= 0 && prize > 0) {
                // Prize income is filed as domestic federation prizes for LEAGUE, DOMESTIC_CUP and
                // LEAGUE_PLAYOFF, and as continental federation prizes for every other type.
                finances.add(new FinanceItem(time.getCurrentDateString(), 1000 * prize, competitionType == CompetitionType.LEAGUE || competitionType == CompetitionType.DOMESTIC_CUP || competitionType == CompetitionType.LEAGUE_PLAYOFF ? "domesticFederationPrizes" : "continentalFederationPrizes"));
                finances.add(new FinanceItem(time.getCurrentDateString(), -prize * 500, "bonusesForPlayers"));
            }
        }
        // TV rights do not depend on place: any chosen team present in the order receives the full
        // amount. For example, tvRights 300 is booked as +300000.
        if (competitionInfo.getTvRights() > 0 && getOrder(competitions).contains(chosenTeam)) {
            finances.add(new FinanceItem(time.getCurrentDateString(), competitionInfo.getTvRights() * 1000, "tvRights"));
        }
    }

    /**
     * Returns the highest skill among all teams of the chosen team's country, but never less than
     * 0.5. USA and CAN teams are measured against the teams of both countries together.
     */
    float getMaxSkill(World world, Team chosenTeam) {
        float maxSkill = 0.5f;
        List<Team> teams;
        if (chosenTeam.getCountry().getCode().equals("USA") || chosenTeam.getCountry().getCode().equals("CAN")) {
            teams = world.getCountryByCode("USA").getAllTeams();
            teams.addAll(world.getCountryByCode("CAN").getAllTeams());
        } else {
            teams = chosenTeam.getCountry().getAllTeams();
        }
        for (Team team : teams) {
            if (maxSkill < team.getSkill()) {
                maxSkill = team.getSkill();
            }
        }
        return maxSkill;
    }

    /**
     * Stores a trophy record in the "tf3Trophies" shared preferences, with unit-style keys
     * "trophies_0", "trophies_1" and so on, plus a "trophies_size" counter. Each value is
     * "seasonCode;competitionId;realDate;points;teamName;false". A record is written only when no
     * stored one has the same season code and competition id. The Trophy object is added to the
     * in-memory list in every case.
     */
    void saveTrophy(Context context, String seasonCode, String currentRealDate, int points, Team chosenTeam) {
        SharedPreferences spTrophies = context.getSharedPreferences("tf3Trophies", 0);
        boolean exists = false;
        // The stored count gives both how many records to scan and the index of the next key to
        // write.
        int size = spTrophies.getInt("trophies_size", 0);
        for (int i=0;i<size;i++) {
            String tc = spTrophies.getString("trophies_" + i, null);
            StringTokenizer st = new StringTokenizer(tc, ";");
            // Only the first two fields of each record are compared; date, points and team are not
            // part of the duplicate check.
            if (seasonCode.equals(st.nextElement()) && competitionInfo.getId().equals(st.nextElement())) {
                exists = true;
            }
        }
        if (!exists) {
            SharedPreferences.Editor editor = spTrophies.edit();
            editor.putString("trophies_" + size, seasonCode + ";" + competitionInfo.getId() + ";" + currentRealDate + ";" + points + ";" + chosenTeam.getName() + ";" + "false");
            editor.putInt("trophies_size", size+1);
            editor.putBoolean("new_trophy", true);
            // `commit` writes synchronously, so the new record and size are saved before the
            // method goes on.
            editor.commit();
        }

        // The application context must be the `UserData` instance, otherwise this cast fails.
        UserData ud = (UserData) context.getApplicationContext();
        ud.getTrophies().add(new Trophy(competitionInfo.getId(), getYearString(chosenTeam), chosenTeam));
    }

    /**
     * Awards a trophy only when the chosen team is first in `getOrder`. Points equal a base times
     * k, where k = 1 + maxSkill - userSkill, so a weaker winner earns more. The base is 25 for a
     * championship, 35 for the WORLD_CUP, 50 for other champions cups, 40 for federation cups and
     * 15 for domestic cups. The float product is truncated to an int, so 25 * 1.3 = 32.5 becomes
     * 32.
     */
    void addPossibleTrophies(Competitions competitions, World world, Time time, Team chosenTeam, Context context, int code) {
        if (getOrder(competitions).get(0) == chosenTeam) {
            SimpleDateFormat dt = new SimpleDateFormat("yyyy.MM.dd");
            String currentRealDate = dt.format(new Date(System.currentTimeMillis()));
            // The season code is the current game date string with the numeric `code` appended.
            // Together with the competition id it identifies a trophy in `saveTrophy`.
            String seasonCode = time.getCurrentDateString() + code;
            float userSkill = chosenTeam.getSkill();
            if (competitionInfo.isChampionCompetition()) {
                float maxSkill = getMaxSkill(world, chosenTeam);
                // Example: a domestic best of 8.0 and a chosen team of 6.0 give k = 3.0 and 25 *
                // 3.0 = 75 points.
                float k = 1+maxSkill-userSkill;
                float j = 1f;
                // For ids with these prefixes j halves the points, so the same example gives (int)
                // (25 * 3.0 * 0.5) = 37.
                if (competitionInfo.getId().startsWith("CHI") || competitionInfo.getId().startsWith("PAR") || competitionInfo.getId().startsWith("URU") || competitionInfo.getId().startsWith("BOL") || competitionInfo.getId().startsWith("VEN") || competitionInfo.getId().startsWith("ECU")) {
                    j = 0.5f;
                }
                int points = (int) (25*k*j);
                saveTrophy(context, seasonCode, currentRealDate, points, chosenTeam);
            } else if (competitionInfo.isChampionsCupWinnerCompetition()) {
                if (competitionInfo.getId().equals("WORLD_CUP")) {
                    // The World Cup uses a fixed reference skill of 10. For example, userSkill 7
                    // gives k = 4 and 35 * 4 = 140 points.
                    float maxSkill = 10f;
                    float k = 1+maxSkill-userSkill;
                    int points = (int) (35*k);
                    saveTrophy(context, seasonCode, currentRealDate, points, chosenTeam);
                } else {
                    // The reference is a per-continent floor, but never below the team's own
                    // skill, so k is at least 1. For example, a European winner at 8 gives k = 1 +
                    // 10 - 8 = 3 and 150 points; one at 11 gives k = 1 and 50 points. For any
                    // other continent code the reference stays 0.5.
                    float maxSkill = 0.5f;
                    if (chosenTeam.getCountry().getContinent().getCode().equals("europe")) {
                        maxSkill = Math.max(10f, userSkill);
                    } else if (chosenTeam.getCountry().getContinent().getCode().equals("africa")) {
                        maxSkill = Math.max(7f, userSkill);
                    } else if (chosenTeam.getCountry().getContinent().getCode().equals("asia")) {
                        maxSkill = Math.max(7f, userSkill);
                    } else if (chosenTeam.getCountry().getContinent().getCode().equals("north_america")) {
                        maxSkill = Math.max(7f, userSkill);
                    } else if (chosenTeam.getCountry().getContinent().getCode().equals("south_america")) {
                        maxSkill = Math.max(8.5f, userSkill);
                    }
                    float k = 1+maxSkill-userSkill;
                    int points = (int) (50*k);
                    saveTrophy(context, seasonCode, currentRealDate, points, chosenTeam);
                }
            } else if (competitionInfo.isFederationCupWinnerCompetition()) {
                // Same scheme as the champions cups, with floors one lower. For example, a
                // European winner at 7 gives k = 1 + 9 - 7 = 3 and 120 points.
                float maxSkill = 0.5f;
                if (chosenTeam.getCountry().getContinent().getCode().equals("europe")) {
                    maxSkill = Math.max(9f, userSkill);
                } else if (chosenTeam.getCountry().getContinent().getCode().equals("africa")) {
                    maxSkill = Math.max(6f, userSkill);
                } else if (chosenTeam.getCountry().getContinent().getCode().equals("asia")) {
                    maxSkill = Math.max(6f, userSkill);
                } else if (chosenTeam.getCountry().getContinent().getCode().equals("north_america")) {
                    maxSkill = Math.max(6f, userSkill);
                } else if (chosenTeam.getCountry().getContinent().getCode().equals("south_america")) {
                    maxSkill = Math.max(7.5f, userSkill);
                }
                float k = 1+maxSkill-userSkill;
                int points = (int) (40*k);
                saveTrophy(context, seasonCode, currentRealDate, points, chosenTeam);
            } else if (competitionInfo.isCupWinnerCompetition()) {
                // Domestic cups measure against the strongest team of the country, like
                // championships, with base 15.
                float maxSkill = getMaxSkill(world, chosenTeam);
                float k = 1+maxSkill-userSkill;
                int points = (int) (15*k);
                saveTrophy(context, seasonCode, currentRealDate, points, chosenTeam);
            }
        }
    }

    /**
     * Adds end-of-season inbox messages for the chosen team and returns true when its place falls
     * in the game-over range. The title message depends on the competition kind, and only the
     * first matching kind is used. The range checks that follow are independent, so one call can
     * add several messages.
     */
    boolean getEndingMessages(Competitions competitions, Time time, Team chosenTeam, Inbox inbox) {
        boolean gameOver = false;
        // The title messages are sent only to the team first in the order.
        if (getOrder(competitions).get(0) == chosenTeam) {
            if (competitionInfo.isChampionCompetition()) {
                inbox.addMessage(MessageHelper.buildChampionMessage(time.getCurrentDateString(), getTeams(), chosenTeam));
            } else if (competitionInfo.isChampionsCupWinnerCompetition()) {
                if (competitionInfo.getId().equals("WORLD_CUP")) {
                    inbox.addMessage(MessageHelper.buildChampionsCupMessage(time.getCurrentDateString(), chosenTeam));
                } else {
                    inbox.addMessage(MessageHelper.buildChampionsCupMessage(time.getCurrentDateString(), chosenTeam));
                }
            } else if (competitionInfo.isFederationCupWinnerCompetition()) {
                inbox.addMessage(MessageHelper.buildFederationCupMessage(time.getCurrentDateString()));
            } else if (competitionInfo.isCupWinnerCompetition()) {
                inbox.addMessage(MessageHelper.buildDomesticCupMessage(time.getCurrentDateString()));
            }
        }
        // The place is one-based; a team missing from the order gets place 0, which matches no
        // range starting at 1.
        int place = getOrder(competitions).indexOf(chosenTeam) + 1;
        // Each place range is a two-element array [first, last] with both ends included. For
        // example, {17, 18} matches places 17 and 18 only; a null array disables the check.
        if (getCompetitionInfo().getGameOverPlaces() != null && getCompetitionInfo().getGameOverPlaces()[0] <= place && place <= getCompetitionInfo().getGameOverPlaces()[1]) {
            inbox.addMessage(MessageHelper.buildGameOverMessage(time.getCurrentDateString(), true));
            gameOver = true;
        }
        if (getCompetitionInfo().getRelegationPlaces() != null && getCompetitionInfo().getRelegationPlaces()[0] <= place && place <= getCompetitionInfo().getRelegationPlaces()[1]) {
            inbox.addMessage(MessageHelper.buildRelegationMessage(time.getCurrentDateString(), chosenTeam));
        }
        if (getCompetitionInfo().getPromotionPlaces() != null && getCompetitionInfo().getPromotionPlaces()[0] <= place && place <= getCompetitionInfo().getPromotionPlaces()[1]) {
            inbox.addMessage(MessageHelper.buildPromotionMessage(time.getCurrentDateString()));
        }
        if (getCompetitionInfo().getPromotionOrStayingPlaces() != null && getCompetitionInfo().getPromotionOrStayingPlaces()[0] <= place && place <= getCompetitionInfo().getPromotionOrStayingPlaces()[1]) {
            // A promotion message is sent only when the chosen team is in the upper half of its
            // own league's order. For example, with 16 teams that means indexes 0 to 7.
            if (competitions.getLeague(chosenTeam).getOrder(competitions).indexOf(chosenTeam) < competitions.getLeague(chosenTeam).getOrder(competitions).size() / 2) {
                inbox.addMessage(MessageHelper.buildPromotionMessage(time.getCurrentDateString()));
            }
        }
        if (getCompetitionInfo().getRelegationOrStayingPlaces() != null && getCompetitionInfo().getRelegationOrStayingPlaces()[0] <= place && place <= getCompetitionInfo().getRelegationOrStayingPlaces()[1]) {
            // Relegation is announced in the lower half, the rest of the order after the promotion
            // half. With 16 teams that means indexes 8 to 15.
            if (competitions.getLeague(chosenTeam).getOrder(competitions).indexOf(chosenTeam) >= competitions.getLeague(chosenTeam).getOrder(competitions).size() / 2) {
                inbox.addMessage(MessageHelper.buildRelegationMessage(time.getCurrentDateString(), chosenTeam));
            }
        }
        return gameOver;
    }

    /**
     * Records howMany events of one type for the player in this competition's list, adding to the
     * existing item or creating a new one. When the player belongs to the chosen team, the same
     * count also goes to a user or history list. Goals go to `userScorers`, assists, clean sheets
     * and cards to the `History` lists, and a null event type means an appearance. All matching
     * items are incremented, so each list should hold one item per player.
     */
    public void addToStats(Player player, MatchEventType matchEventType, int howMany, History history, Team chosenTeam, Transfers transfers) {
        PlayerStatsTableItem psti;
        boolean exists;

        boolean isPlayerFromChosenTeam = false;
        // For a player on loan, the loan contract's team decides whether he counts as the chosen
        // team's; his own team is not checked then.
        if (transfers.isOnLoan(player)) {
            if (transfers.getLoanContract(player).getTeam() == chosenTeam) {
                isPlayerFromChosenTeam = true;
            }
        } else if (player.getTeam() == chosenTeam) {
            isPlayerFromChosenTeam = true;
        }
        // Example: two calls with GOAL and howMany 1 leave one scorer item with 2. The first call
        // creates it with 1, the second finds it and adds 1.
        if (matchEventType == MatchEventType.GOAL) {
            exists = false;
            for (PlayerStatsTableItem psti2: scorers) {
                if (psti2.getPlayer() == player) {
                    psti2.setResult(psti2.getResult() + howMany);
                    exists = true;
                }
            }
            if (!exists) {
                psti = new PlayerStatsTableItem(player, howMany);
                scorers.add(psti);
            }
            // Only goals are kept in `userScorers`; the other event types use history lists from
            // the `History` object instead.
            if (isPlayerFromChosenTeam) {
                exists = false;
                for (PlayerStatsTableItem psti2: userScorers) {
                    if (psti2.getPlayer() == player) {
                        psti2.setResult(psti2.getResult() + howMany);
                        exists = true;
                    }
                }
                if (!exists) {
                    psti = new PlayerStatsTableItem(player, howMany);
                    userScorers.add(psti);
                }
            }
        } else if (matchEventType == MatchEventType.ASSIST) {
            exists = false;
            for (PlayerStatsTableItem psti2: assistants) {
                if (psti2.getPlayer() == player) {
                    psti2.setResult(psti2.getResult() + howMany);
                    exists = true;
                }
            }
            if (!exists) {
                psti = new PlayerStatsTableItem(player, howMany);
                assistants.add(psti);
            }
            // Assists by the chosen team's players also accumulate in the history list, which is
            // owned by `history`, not by this competition.
            if (isPlayerFromChosenTeam) {
                exists = false;
                for (PlayerStatsTableItem psti2: history.getHistoricalAssistants()) {
                    if (psti2.getPlayer() == player) {
                        psti2.setResult(psti2.getResult() + howMany);
                        exists = true;
                    }
                }
                if (!exists) {
                    psti = new PlayerStatsTableItem(player, howMany);
                    history.getHistoricalAssistants().add(psti);
                }
            }
        } else if (matchEventType == MatchEventType.CLEAN_SHEET) {
            exists = false;
            for (PlayerStatsTableItem psti2: cleanSheets) {
                if (psti2.getPlayer() == player) {
                    psti2.setResult(psti2.getResult() + howMany);
                    exists = true;
                }
            }
            if (!exists) {
                psti = new PlayerStatsTableItem(player, howMany);
                cleanSheets.add(psti);
            }
            if (isPlayerFromChosenTeam) {
                exists = false;
                for (PlayerStatsTableItem psti2: history.getHistoricalCleanSheets()) {
                    if (psti2.getPlayer() == player) {
                        psti2.setResult(psti2.getResult() + howMany);
                        exists = true;
                    }
                }
                if (!exists) {
                    psti = new PlayerStatsTableItem(player, howMany);
                    history.getHistoricalCleanSheets().add(psti);
                }
            }
        } else if (matchEventType == MatchEventType.YELLOW_CARD) {
            exists = false;
            for (PlayerStatsTableItem psti2: yellowCards) {
                if (psti2.getPlayer() == player) {
                    psti2.setResult(psti2.getResult() + howMany);
                    exists = true;
                }
            }
            if (!exists) {
                psti = new PlayerStatsTableItem(player, howMany);
                yellowCards.add(psti);
            }
            if (isPlayerFromChosenTeam) {
                exists = false;
                for (PlayerStatsTableItem psti2: history.getHistoricalYellowCards()) {
                    if (psti2.getPlayer() == player) {
                        psti2.setResult(psti2.getResult() + howMany);
                        exists = true;
                    }
                }
                if (!exists) {
                    psti = new PlayerStatsTableItem(player, howMany);
                    history.getHistoricalYellowCards().add(psti);
                }
            }
        } else if (matchEventType == MatchEventType.RED_CARD) {
            exists = false;
            for (PlayerStatsTableItem psti2: redCards) {
                if (psti2.getPlayer() == player) {
                    psti2.setResult(psti2.getResult() + howMany);
                    exists = true;
                }
            }
            if (!exists) {
                psti = new PlayerStatsTableItem(player, howMany);
                redCards.add(psti);
            }
            if (isPlayerFromChosenTeam) {
                exists = false;
                for (PlayerStatsTableItem psti2: history.getHistoricalRedCards()) {
                    if (psti2.getPlayer() == player) {
                        psti2.setResult(psti2.getResult() + howMany);
                        exists = true;
                    }
                }
                if (!exists) {
                    psti = new PlayerStatsTableItem(player, howMany);
                    history.getHistoricalRedCards().add(psti);
                }
            }
        } else if (matchEventType == null) {
            exists = false;
            for (PlayerStatsTableItem psti2: apps) {
                if (psti2.getPlayer() == player) {
                    psti2.setResult(psti2.getResult() + howMany);
                    exists = true;
                }
            }
            if (!exists) {
                psti = new PlayerStatsTableItem(player, howMany);
                apps.add(psti);
            }
            // The monthly count is kept independently of `apps`. It is changed only by
            // `addToStats` and by `setMonthlyApps`.
            exists = false;
            for (PlayerStatsTableItem psti2: monthlyApps) {
                if (psti2.getPlayer() == player) {
                    psti2.setResult(psti2.getResult() + howMany);
                    exists = true;
                }
            }
            if (!exists) {
                psti = new PlayerStatsTableItem(player, howMany);
                monthlyApps.add(psti);
            }
            // `userApps` is the inherited per-user appearance list, filled only for the chosen
            // team's players.
            if (isPlayerFromChosenTeam) {
                exists = false;
                for (PlayerStatsTableItem psti2: userApps) {
                    if (psti2.getPlayer() == player) {
                        psti2.setResult(psti2.getResult() + howMany);
                        exists = true;
                    }
                }
                if (!exists) {
                    psti = new PlayerStatsTableItem(player, howMany);
                    userApps.add(psti);
                }
            }
        }
    }

    /**
     * Folds a match rating into the player's running averages, using the appearance counts as the
     * number of rated matches. The appearance must already be recorded through `addToStats` with a
     * null event type before this is called. A new `PlayerRating` is created only when no update
     * took place.
     */
    public void addRating(Player player, float rating) {
        boolean existsRating = false;
        for (PlayerRating pr: playerRatings) {
            if (pr.getPlayer() == player) {
                for (PlayerStatsTableItem psti: apps) {
                    if (psti.getPlayer() == player) {
                        // Running mean: new = (old * (n - 1) + rating) / n, where n is the season
                        // appearances including this match. For example, old 7.0, n = 3 and rating
                        // 8.0 give (14.0 + 8.0) / 3 = 7.33.
                        pr.setRating((pr.getRating() * (psti.getResult() - 1) + rating) / psti.getResult());
                        existsRating = true;
                    }
                }
                for (PlayerStatsTableItem psti: monthlyApps) {
                    if (psti.getPlayer() == player) {
                        pr.setMonthlyRating((pr.getMonthlyRating() * (psti.getResult() - 1) + rating) / psti.getResult());
                    }
                }
            }
        }
        // `existsRating` is set only when the player also has an `apps` item. A player with a
        // rating but no appearance item gets a further `PlayerRating` appended.
        if (!existsRating) {
            PlayerRating newPlayerRating = new PlayerRating(player, rating);
            playerRatings.add(newPlayerRating);
        }
    }

    /**
     * Builds the season label from the years of the first and last fixture weeks. One calendar
     * year gives that year alone; otherwise it gives "year1/year2". The fixtures must hold at
     * least one week.
     */
    public String getYearString(Team chosenTeam) {
        String s;
        int year1 = fixtures.getWeeks().get(0).getYear();
        int year2 = fixtures.getWeeks().get(fixtures.getWeeks().size() - 1).getYear();
        if (year1 == year2) {
            s = "" + year1;
        } else {
            s = year1 + "/" + year2;
        }
        // A LEAGUE_PLAYOFF in a country whose season does not begin on the first of January is
        // labelled year1/(year2 + 1). For example, playoff weeks all in year N give "N/N+1".
        if (getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF && !chosenTeam.getCountry().getBeginDate().contains(".01.01")) {
            s = year1 + "/" + (year2 + 1);
        }
        // These ids always get year1/(year2 + 1), overriding both labels chosen above.
        if (       getCompetitionInfo().getId().equals("MEX_1_1")
                || getCompetitionInfo().getId().equals("MEX_1_2")
                || getCompetitionInfo().getId().equals("CRC_1_1")
                || getCompetitionInfo().getId().equals("CRC_1_2")
                || getCompetitionInfo().getId().equals("CRC_PLAYOFF1")
                || getCompetitionInfo().getId().equals("CRC_PLAYOFF2")
                || getCompetitionInfo().getId().equals("GUA_1_1")
                || getCompetitionInfo().getId().equals("GUA_1_2")
                || getCompetitionInfo().getId().equals("GUA_PLAYOFF1")
                || getCompetitionInfo().getId().equals("GUA_PLAYOFF2")
                || getCompetitionInfo().getId().equals("PAN_1_1")
                || getCompetitionInfo().getId().equals("PAN_1_2")
                || getCompetitionInfo().getId().equals("PAN_PLAYOFF1")
                || getCompetitionInfo().getId().equals("PAN_PLAYOFF2")
                || getCompetitionInfo().getId().equals("HON_1_1")
                || getCompetitionInfo().getId().equals("HON_1_2")
                || getCompetitionInfo().getId().equals("HON_PLAYOFF1")
                || getCompetitionInfo().getId().equals("HON_PLAYOFF2")
                || getCompetitionInfo().getId().equals("SLV_1_1")
                || getCompetitionInfo().getId().equals("SLV_1_2")
                || getCompetitionInfo().getId().equals("SLV_PLAYOFF1")
                || getCompetitionInfo().getId().equals("SLV_PLAYOFF2")
                || getCompetitionInfo().getId().equals("CHI_1_1")
                || getCompetitionInfo().getId().equals("CHI_1_2")
                || getCompetitionInfo().getId().equals("URU_1_1")
                || getCompetitionInfo().getId().equals("URU_1_2")
                || getCompetitionInfo().getId().equals("BOL_1_1")
                || getCompetitionInfo().getId().equals("BOL_1_2")
                || getCompetitionInfo().getId().equals("MEX_PLAYOFF1")
                || getCompetitionInfo().getId().equals("MEX_PLAYOFF2")
                || getCompetitionInfo().getId().equals("SCO_1A")
                || getCompetitionInfo().getId().equals("SCO_1B")
                || getCompetitionInfo().getId().equals("WAL_1A")
                || getCompetitionInfo().getId().equals("WAL_1B")
                || getCompetitionInfo().getId().equals("POL_1A")
                || getCompetitionInfo().getId().equals("POL_1B")
                || getCompetitionInfo().getId().equals("SRB_1A")
                || getCompetitionInfo().getId().equals("SRB_1B")
                || getCompetitionInfo().getId().equals("BUL_1A")
                || getCompetitionInfo().getId().equals("BUL_1B")
                || getCompetitionInfo().getId().equals("BIH_1A")
                || getCompetitionInfo().getId().equals("BIH_1B")
                || getCompetitionInfo().getId().equals("DEN_1A")
                || getCompetitionInfo().getId().equals("DEN_1B")
                || getCompetitionInfo().getId().equals("CYP_1A")
                || getCompetitionInfo().getId().equals("CYP_1B")
                || getCompetitionInfo().getId().equals("ISR_1A")
                || getCompetitionInfo().getId().equals("ISR_1B")
        ) {
            s = year1 + "/" + (year2 + 1);
        }
        return s;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTeams(ArrayList<Team> teams) {
        this.teams = teams;
    }

    public void setCompetitionInfo(CompetitionInfo competitionInfo) {
        this.competitionInfo = competitionInfo;
    }

    public void setCompetitionType(CompetitionType competitionType) {
        this.competitionType = competitionType;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Stored as given; `updateFixtures` passes the one-based week minus one.
     */
    public void setCurrentWeek(byte currentWeek) {
        this.currentWeek = currentWeek;
    }

    /**
     * For league-like competitions `getOrder` overwrites the value set here with a fresh list on
     * its next call.
     */
    public void setOrderedTeams(List<Team> orderedTeams) {
        this.orderedTeams = orderedTeams;
    }

    public void setScorers(List<PlayerStatsTableItem> scorers) {
        this.scorers = scorers;
    }

    public void setApps(List<PlayerStatsTableItem> apps) {
        this.apps = apps;
    }

    public void setYellowCards(List<PlayerStatsTableItem> yellowCards) {
        this.yellowCards = yellowCards;
    }

    public void setRedCards(List<PlayerStatsTableItem> redCards) {
        this.redCards = redCards;
    }

    public void setAssistants(List<PlayerStatsTableItem> assistants) {
        this.assistants = assistants;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public Fixtures getFixtures() {
        return fixtures;
    }

    public void setFixtures(Fixtures fixtures) {
        this.fixtures = fixtures;
    }

    public CompetitionInfo getCompetitionInfo() {
        return competitionInfo;
    }

    public CompetitionType getCompetitionType() {
        return competitionType;
    }

    public int getYear() {
        return year;
    }

    /**
     * Zero-based index of the week last set by a PLAY_WEEK query.
     */
    public byte getCurrentWeek() {
        return currentWeek;
    }

    public List<Team> getOrderedTeams() {
        return orderedTeams;
    }

    public List<PlayerStatsTableItem> getScorers() {
        return scorers;
    }

    public List<PlayerStatsTableItem> getApps() {
        return apps;
    }

    public List<PlayerStatsTableItem> getYellowCards() {
        return yellowCards;
    }

    public List<PlayerStatsTableItem> getRedCards() {
        return redCards;
    }

    public List<PlayerStatsTableItem> getAssistants() {
        return assistants;
    }

    public List<PlayerStatsTableItem> getCleanSheets() {
        return cleanSheets;
    }

    public List<PlayerRating> getPlayerRatings() {
        return playerRatings;
    }

    public void setPlayerRatings(List<PlayerRating> playerRatings) {
        this.playerRatings = playerRatings;
    }

    public void setCleanSheets(List<PlayerStatsTableItem> cleanSheets) {
        this.cleanSheets = cleanSheets;
    }

    public List<PlayerStatsTableItem> getMonthlyApps() {
        return monthlyApps;
    }

    public void setMonthlyApps(List<PlayerStatsTableItem> monthlyApps) {
        this.monthlyApps = monthlyApps;
    }
}
