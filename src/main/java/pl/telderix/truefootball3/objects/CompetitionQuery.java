/*
 * Builds competition entry lists and match-week schedules from stored settings and from
 * continental rankings. A query carries a type, positional string parameters and a done flag.
 * addTeamsToCompetition, addTeamsFromOtherCompetition and addWeek read those parameters to copy
 * ranked ranges of teams from a team group or another competition's final order, and to append
 * Week entries. Each continental addTeamsFor... method opens the bundled database, asks World for
 * every ranked country's sorted clubs with two counts, closes the database, then appends chosen
 * clubs in a fixed order, shuffling some blocks. Berth tables indexed by ranking position and a
 * per-year cache of fair-play positions are shared statics.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import pl.telderix.truefootball3.enums.CompetitionQueryType;
import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.enums.CupWeekType;
import pl.telderix.truefootball3.enums.TableType;
import pl.telderix.truefootball3.generators.PlayerGenerator;
import pl.telderix.truefootball3.helpers.DataBaseHelper;
import pl.telderix.truefootball3.helpers.TableHelper;

/**
 * Instances are Serializable, so type, params and done travel with saved data; the static tables
 * and the fair-play cache are class state and are never part of a serialized query.
 */
public class CompetitionQuery implements Serializable {
    /**
     * Fixed stream identifier; if it changes, previously serialized queries fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -2405984001639060303L;
    /**
     * Stays null after construction until setType is called.
     */
    CompetitionQueryType type;
    /**
     * Positional arguments whose layout depends on the method that reads them; numbers are stored
     * as strings and parsed on every use.
     */
    ArrayList<String> params;
    /**
     * Starts false; only the setter and getter touch it in this class.
     */
    boolean done;
    /**
     * Berths per African ranking position: 2 for positions 0-11, 1 for 12-19, 0 after. This
     * matches what addTeamsForAfricanChampionsCup takes: clubs 0 and 1 from each of the top twelve
     * and club 0 from positions 12-19.
     */
    public static int[] AFRICA_CHAMPIONS_CUP_BERTHS = {
            2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
            2, 2, 1, 1, 1, 1, 1, 1, 1, 1,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Same shape as the champions table; addTeamsForAfricanContinentalCup takes the clubs right
     * after those: indices 2 and 3 from the top twelve and index 1 from positions 12-19.
     */
    public static int[] AFRICA_CONTINENTAL_CUP_BERTHS = {
            2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
            2, 2, 1, 1, 1, 1, 1, 1, 1, 1,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Twenty North American ranking positions; the nonzero entries are the first twelve and sum to
     * 24, the same total that addTeamsForNorthAmericanChampionsCup collects.
     */
    public static int[] NORTH_AMERICA_CHAMPIONS_CUP_BERTHS = {
            4, 4, 3, 2, 2, 2, 2, 1, 1, 1,
            1, 1, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Twenty North American positions, every entry 0.
     */
    public static int[] NORTH_AMERICA_CONTINENTAL_CUP_BERTHS = {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Champions-cup clubs per European ranking position, with Liechtenstein removed or moved to
     * the end by the European methods. Both European methods pass this value as the second count
     * and add it to the list length. In addTeamsForEuropeanChampionsCup each position i
     * contributes exactly its first value-at-i clubs, so the default branch yields 5+4+4+3+3+3 +
     * 9×2 + 38×1 = 78 teams.
     */
    public static int[] EUROPEAN_CHAMPIONS_CUP_BERTHS = {
            5, 4, 4, 3, 3, 3, 2, 2, 2, 2,
            2, 2, 2, 2, 2, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 0};
    /**
     * Continental-cup clubs per European ranking position; added to the champions value to size
     * each country's list. The federation cup takes these clubs right after each country's
     * champions-cup clubs. The default total is 2 + 49×3 + 2+2+1+1 = 155.
     */
    public static int[] EUROPEAN_CONTINENTAL_CUP_BERTHS = {
            2, 3, 3, 3, 3, 3, 3, 3, 3, 3,
            3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
            3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
            3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
            3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
            2, 2, 1, 1};
    /**
     * Cache from year to three European ranking positions that each get one extra club, filled
     * lazily by getFairPlayPlaces and shared by every instance.
     */
    public static Map<Integer, List<Integer>> fairPlayPlaces = new HashMap<Integer, List<Integer>>();
    /**
     * East Asian champions-cup clubs per ranking position; the entries equal the second count that
     * addTeamsForAsianChampionsCup passes for each of the first twelve east Asian countries. They
     * also equal how many leading clubs it takes from each: 4+4+3+4+3+2+6×1 = 26.
     */
    public static int[] EAST_ASIA_CHAMPIONS_CUP_BERTHS = {
            4, 4, 3, 4, 3, 2, 1, 1, 1, 1,
            1, 1, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * East Asian positions with only indices 12 and 13 set to 1.
     */
    public static int[] EAST_ASIA_CONTINENTAL_CUP_BERTHS = {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 1, 1, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * West Asian champions-cup clubs per ranking position; addTeamsForAsianChampionsCup takes
     * exactly this many leading clubs from each of the first nine west Asian countries, 4×4+3+4×1
     * = 23 in all.
     */
    public static int[] WEST_ASIA_CHAMPIONS_CUP_BERTHS = {
            4, 4, 4, 4, 3, 1, 1, 1, 1, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * West Asian positions with indices 9 to 14 set to 1 and every other entry 0.
     */
    public static int[] WEST_ASIA_CONTINENTAL_CUP_BERTHS = {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 1,
            1, 1, 1, 1, 1, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * The parameter list starts empty and mutable so callers can append to it; setParams replaces
     * it outright.
     */
    public CompetitionQuery() {
        params = new ArrayList<>();
        done = false;
    }

    /**
     * Fills the competition from one of three sources chosen by firstTime and params[4]. If no
     * branch applies, nothing is added. On the first run, a group is used only when there is no
     * previous edition. On later runs, params[1] and params[2] bound a 1-based inclusive range of
     * a sorted team list. The history check is short-circuited: currentHistory is read only when
     * competitions has no past competitions.
     */
    void addTeamsToCompetition(Competition competition, boolean firstTime, Competitions competitions, World world, History currentHistory) {
        System.out.println("adding teams to competition " + competition.getCompetitionInfo().getId());
        // The first-time branch adds nothing when a previous edition of this competition id
        // already exists.
        if (firstTime == true) {
            if (competitions == null || competitions.getPreviousCompetition(competition.getCompetitionInfo().getId()) == null) {
                // Takes the first params[1] teams of the group named by params[2]; for example "4"
                // adds group indices 0 to 3. The group must hold at least that many teams.
                for (int i = 0; i < Integer.parseInt(params.get(1)); i++) {
                    competition.getTeams().add(world.getTeamGroupByCode(params.get(2)).get(i));
                }
            }
        } else if (competitions != null && params.get(4).equals("previous_season") && (competitions.getPastCompetitions().isEmpty() == false || currentHistory.getHistoricalCompetitions().isEmpty() == false)) {
            List<Team> sortedTeams = new ArrayList<>();
            // params[3] names either a world team group or a competition; the group lookup is
            // tried first.
            if (world.getTeamGroupByCode(params.get(3)) != null) {
                System.out.println("sortedTeams z teamgroups");
                // The sort below reorders the list object returned by getTeamGroupByCode itself,
                // not a copy.
                sortedTeams = world.getTeamGroupByCode(params.get(3));
                // Ascending by last place, ties broken by ascending skill: teams with lastPlace 1
                // and 2 come out in that order, and two teams both on 3 with skills 70 and 65
                // place the 65 first.
                Collections.sort(sortedTeams, new Comparator() {
                    public int compare(Object arg0, Object arg1) {
                        Team team1 = (Team) arg0;
                        Team team2 = (Team) arg1;
                        if (team1.getLastPlace() < team2.getLastPlace()) {
                            return -1;
                        } else if (team1.getLastPlace() > team2.getLastPlace()) {
                            return 1;
                        } else {
                            if (team1.getSkill() < team2.getSkill()) {
                                return -1;
                            } else if (team1.getSkill() > team2.getSkill()) {
                                return 1;
                            }
                            return 0;
                        }
                    }
                });
            } else {
                // Tries the previous-or-current edition, then the current competition under the
                // same code.
                Competition previousOrCurrentCompetition = competitions.getPreviousOrCurrentCompetition(params.get(3));
                if (previousOrCurrentCompetition == null) {
                    previousOrCurrentCompetition = competitions.getCurrentCompetitions().get(params.get(3));
                }
                System.out.println("sortedTeams z previous competition");
                sortedTeams = previousOrCurrentCompetition.getOrder(competitions);
            }

            // 1-based, inclusive on both ends: params[1]="3" and params[2]="5" add sortedTeams
            // indices 2, 3 and 4.
            for (int i = Integer.parseInt(params.get(1)); i <= Integer.parseInt(params.get(2)); i++) {
                competition.getTeams().add(sortedTeams.get(i - 1));
                System.out.println("adding " + sortedTeams.get(i - 1).getName());
            }
        } else if (competitions != null && params.get(4).equals("current_season") && (competitions.getPastCompetitions().isEmpty() == false || currentHistory.getHistoricalCompetitions().isEmpty() == false)) {
            // In this branch the source code comes from the second-to-last parameter, not from
            // params[3].
            Competition otherCompetition = competitions.getCurrentCompetitions().get(params.get(params.size() - 2));
            List<Team> sortedTeams = new ArrayList<>();
            if (otherCompetition != null) {
                System.out.println("sortedTeams z other competition");
                sortedTeams = otherCompetition.getOrder(competitions);
            } else {
                System.out.println("sortedTeams z team groups 2");
                // The group is used in its existing order, with no sort.
                sortedTeams = world.getTeamGroupByCode(params.get(params.size() - 2));
            }

            for (int i = Integer.parseInt(params.get(1)); i <= Integer.parseInt(params.get(2)); i++) {
                competition.getTeams().add(sortedTeams.get(i - 1));
                System.out.println("adding " + sortedTeams.get(i - 1).getName());
            }
        }
    }

    public CompetitionQueryType getType() {
        return this.type;
    }

    public void setType(CompetitionQueryType type) {
        this.type = type;
    }

    public ArrayList<String> getParams() {
        return this.params;
    }

    public void setParams(ArrayList<String> params) {
        this.params = params;
    }

    public boolean isDone() {
        return this.done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * Uses a layout different from addTeamsToCompetition's. When the last parameter is
     * "current_season", it copies the 1-based inclusive range params[0]..params[1] from the order
     * of the current competition named by the second-to-last parameter, falling back to group
     * params[2]. Otherwise it adds the first params[0] teams of group params[1]. There are no
     * first-run or history checks here.
     */
    public void addTeamsFromOtherCompetition(Competition competition, Competitions competitions, World world) {
        if (params.get(params.size() - 1).equals("current_season")) {
            Competition otherCompetition = competitions.getCurrentCompetitions().get(params.get(params.size() - 2));
            List<Team> sortedTeams = new ArrayList<>();
            if (otherCompetition != null) {
                sortedTeams = otherCompetition.getOrder(competitions);
            } else {
                sortedTeams = world.getTeamGroupByCode(params.get(2));
            }
            for (int i = Integer.parseInt(params.get(0)); i <= Integer.parseInt(params.get(1)); i++) {
                competition.getTeams().add(sortedTeams.get(i - 1));
            }
        } else {
            for (int i = 0; i < Integer.parseInt(params.get(0)); i++) {
                competition.getTeams().add(world.getTeamGroupByCode(params.get(1)).get(i));
            }
        }
    }

    /**
     * Has an empty body here, so a call on a plain CompetitionQuery changes none of its arguments.
     */
    public void execute(UserData ud, Competition competition, Competitions competitions, World world, History currentHistory, Context context, Time time, Team chosenTeam, List<Week> weeks, boolean canFinish, boolean start) {
    }

    /**
     * Copies the bundled database, opens it, generates players for every team already in the
     * competition, then closes it. A failed copy is only printed and the method still opens and
     * generates. Teams must be added before this runs, since it works on competition.getTeams().
     */
    public void generatePlayers(Competition competition, Context context, Time time, Team chosenTeam, EditedData editedData, boolean useEditedData) {
        DataBaseHelper dbh = new DataBaseHelper(context);
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();
        PlayerGenerator pg = new PlayerGenerator(context);
        pg.generatePlayers(competition.getTeams(), time, chosenTeam, null, editedData, useEditedData);
        dbh.close();
    }

    /**
     * Parses one schedule entry. The layout is params[0] and params[1] as integers, params[1]
     * being the week of year; params[2] is a table type name and params[3] a week type name. An
     * optional integer follows; a cup week type name comes next for non-league competitions; an
     * optional trailing "neutral" ends the list. k counts the entries expected without the
     * optional integer, so params.size() == k selects the one-argument WeekType.valueOf.
     */
    public void addWeek(Competition competition, List<Week> weeks, Team chosenTeam, Time time) {
        // Upper-casing with an English locale keeps enum names matching on devices whose default
        // locale maps letters differently, such as Turkish dotted and dotless i.
        TableType tableType = TableType.valueOf(params.get(2).toUpperCase(new Locale("en")));
        int k = 4;
        boolean neutral = false;
        CupWeekType cwType = null;
        // Non-league competitions carry one more parameter, the cup week type.
        if (competition.getCompetitionType() != CompetitionType.LEAGUE) {
            k += 1;
            // The cup week type is the last parameter, or the one before it when the list ends
            // with "neutral".
            if (params.get(params.size() - 1).equals("neutral"))
                cwType = (CupWeekType.valueOf(params.get(params.size() - 2).toUpperCase(new Locale("en"))));
            else
                cwType = (CupWeekType.valueOf(params.get(params.size() - 1).toUpperCase(new Locale("en"))));
        }
        // For example, a cup week ending in "neutral" has k = 4+1+1 = 6: six parameters means no
        // optional integer, seven means params[4] is parsed as one.
        if (params.get(params.size() - 1).equals("neutral")) {
            k += 1;
            neutral = true;
        }
        WeekType type = null;
        if (params.size() == k)
            type = WeekType.valueOf(params.get(3));
        else
            type = WeekType.valueOf(params.get(3), Integer.parseInt(params.get(4)));
        // Weeks must be appended in calendar order: when the last stored week falls later in the
        // year than this one, the season has wrapped. For example, a last week of 50 and a new
        // week of 2 advance the competition year. The year change sticks on the competition, so
        // later weeks keep it.
        if (weeks.isEmpty() == false && weeks.get(weeks.size() - 1).getWeekOfYear() > Integer.parseInt(params.get(1)))
            competition.setYear(competition.getYear() + 1);
        // chosenTeam and its country must be non-null, because the condition below reads them.
        Country userCountry = chosenTeam.getCountry();
        // Move the first week of some continental cups to the next year, depending on the user's country
        if (((time.getCalendar().get(Calendar.YEAR) == 2015) || time.isBeginningOfNewJob()) && weeks.isEmpty() && userCountry.getBeginDate().startsWith("2015.07") && (userCountry.getContinent().getCode().equals("asia") || userCountry.getContinent().getCode().equals("africa") || userCountry.getContinent().getCode().equals("south_america")) && (competition.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) && !competition.getCompetitionInfo().getId().equals("WORLD_CUP") ||
                (((time.getCalendar().get(Calendar.YEAR) == 2016) || time.isBeginningOfNewJob()) && weeks.isEmpty() && userCountry.getBeginDate().startsWith("2016.07") && (userCountry.getContinent().getCode().equals("asia") || userCountry.getContinent().getCode().equals("africa") || userCountry.getContinent().getCode().equals("south_america")) && (competition.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) && !competition.getCompetitionInfo().getId().equals("WORLD_CUP"))
                ||
                (((time.getCalendar().get(Calendar.YEAR) == 2017) || time.isBeginningOfNewJob()) && weeks.isEmpty() && userCountry.getBeginDate().startsWith("2017.07") && (userCountry.getContinent().getCode().equals("asia") || userCountry.getContinent().getCode().equals("africa") || userCountry.getContinent().getCode().equals("south_america")) && (competition.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) && !competition.getCompetitionInfo().getId().equals("WORLD_CUP"))
                ||
                (competition.getYear() == 2017 && weeks.isEmpty() && competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP && userCountry.getCode().equals("ARG"))
                ||
                (competition.getYear() == 2017 && weeks.isEmpty() && competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP && userCountry.getCode().equals("BOL"))
                ) {
            // This bump applies only to the first week of a competition, since weeks must be
            // empty, and it comes on top of any rollover above.
            competition.setYear(competition.getYear() + 1);
        }
        // The Week takes the competition's year after both possible increments.
        weeks.add(new Week(type, cwType, tableType, Integer.parseInt(params.get(0)), Integer.parseInt(params.get(1)), competition.getYear(), competition, neutral));
    }

    /**
     * The winners of the current PER_1_1 and PER_1_2 competitions meet. If one team topped both,
     * the runner-up of PER_1_2 takes the second place. The final shuffle makes the pair's order
     * random rather than tied to which stage was won.
     */
    public void addTeamsForPeruvianFinal(Competition competition, Competitions competitions, Context context) {
        List<Team> perTeams1 = competitions.getCurrentCompetitions().get("PER_1_1").getOrder(competitions);
        List<Team> perTeams2 = competitions.getCurrentCompetitions().get("PER_1_2").getOrder(competitions);

        competition.getTeams().add(perTeams1.get(0));
        if (perTeams2.get(0) == perTeams1.get(0))
            competition.getTeams().add(perTeams2.get(1));
        else
            competition.getTeams().add(perTeams2.get(0));

        Collections.shuffle(competition.getTeams());
    }

    /**
     * Asks for four clubs from each of the top twelve African countries, with a second count of 2,
     * and two from positions 12-19, with a second count of 1. It then takes the clubs after those
     * used by addTeamsForAfricanChampionsCup: index 1 from positions 19 down to 12 and indices 2
     * and 3 from positions 11 down to 0. That gives 8 + 24 = 32 teams, shuffled at the end.
     */
    public void addTeamsForAfricanContinentalCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper dbh = new DataBaseHelper(context);
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();
        // The edits reader and the helper are both passed into every lookup, so all lookups must
        // happen before dbh.close().
        EditedData ed = new EditedData(dbh, "edited_data", context);
        List<List<Team>> teamLists = new ArrayList<>();
        List<Country> africanRanking = world.getContinentByCode("africa").getRanking(null);
        for (int i = 0; i < 12; i++) {
            teamLists.add(world.getSortedTeamsForCountry(africanRanking.get(i).getCode(), competitions, context, 4, 2, ed, dbh));
        }
        for (int i = 12; i < 20; i++) {
            teamLists.add(world.getSortedTeamsForCountry(africanRanking.get(i).getCode(), competitions, context, 2, 1, ed, dbh));
        }
        // Closed once all country lists are built; the code after this point only reads the lists.
        dbh.close();
        for (int i = 19; i >= 12; i--) {
            competition.getTeams().add(teamLists.get(i).get(1));
        }
        for (int i = 11; i >= 0; i--) {
            competition.getTeams().add(teamLists.get(i).get(2));
            competition.getTeams().add(teamLists.get(i).get(3));
        }
        Collections.shuffle(competition.getTeams());
    }

    /**
     * Uses the same lookups as the continental cup but takes each country's leading clubs. That is
     * index 0 from positions 19 down to 12, then indices 0 and 1 from positions 11 down to 0,
     * giving 32 teams. Unlike the other continental methods this one does not shuffle, so entries
     * stay ordered from lowest to highest ranking.
     */
    public void addTeamsForAfricanChampionsCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper dbh = new DataBaseHelper(context);
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();
        EditedData ed = new EditedData(dbh, "edited_data", context);
        List<List<Team>> teamLists = new ArrayList<>();
        List<Country> africanRanking = world.getContinentByCode("africa").getRanking(null);
        for (int i = 0; i < 12; i++) {
            teamLists.add(world.getSortedTeamsForCountry(africanRanking.get(i).getCode(), competitions, context, 4, 2, ed, dbh));
        }
        for (int i = 12; i < 20; i++) {
            teamLists.add(world.getSortedTeamsForCountry(africanRanking.get(i).getCode(), competitions, context, 2, 1, ed, dbh));
        }
        dbh.close();
        for (int i = 19; i > 11; i--) {
            competition.getTeams().add(teamLists.get(i).get(0));
        }
        for (int i = 11; i >= 0; i--) {
            competition.getTeams().add(teamLists.get(i).get(0));
            competition.getTeams().add(teamLists.get(i).get(1));
        }
    }

    /**
     * Takes clubs from the first thirteen North American countries: four each from positions 0-1,
     * one from position 2, two each from 3-7 and one each from 8-12. That is 8+1+10+5 = 24 teams,
     * shuffled. The second count passed is 0 for every country.
     */
    public void addTeamsForNorthAmericanChampionsCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper dbh = new DataBaseHelper(context);
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();
        EditedData ed = new EditedData(dbh, "edited_data", context);
        List<List<Team>> teamLists = new ArrayList<>();
        List<Country> northAmericanRanking = world.getContinentByCode("north_america").getRanking(null);
        for (int i = 0; i < 2; i++) {
            teamLists.add(world.getSortedTeamsForCountry(northAmericanRanking.get(i).getCode(), competitions, context, 4, 0, ed, dbh));
        }
        for (int i = 2; i < 3; i++) {
            teamLists.add(world.getSortedTeamsForCountry(northAmericanRanking.get(i).getCode(), competitions, context, 1, 0, ed, dbh));
        }
        for (int i = 3; i < 8; i++) {
            teamLists.add(world.getSortedTeamsForCountry(northAmericanRanking.get(i).getCode(), competitions, context, 2, 0, ed, dbh));
        }
        for (int i = 8; i < 13; i++) {
            teamLists.add(world.getSortedTeamsForCountry(northAmericanRanking.get(i).getCode(), competitions, context, 1, 0, ed, dbh));
        }
        dbh.close();
        for (int i = 0; i < 2; i++) {
            competition.getTeams().add(teamLists.get(i).get(0));
            competition.getTeams().add(teamLists.get(i).get(1));
            competition.getTeams().add(teamLists.get(i).get(2));
            competition.getTeams().add(teamLists.get(i).get(3));
        }
        for (int i = 2; i < 3; i++) {
            competition.getTeams().add(teamLists.get(i).get(0));
        }
        for (int i = 3; i < 8; i++) {
            competition.getTeams().add(teamLists.get(i).get(0));
            competition.getTeams().add(teamLists.get(i).get(1));
        }
        for (int i = 8; i < 13; i++) {
            competition.getTeams().add(teamLists.get(i).get(0));
        }
        Collections.shuffle(competition.getTeams());
    }

    /**
     * Creates a year's entry once and then returns the same list object on every call for that
     * year. This way both European methods in one season test the same three positions. Year 2015
     * always gets positions 1, 7 and 42.
     */
    public static List<Integer> getFairPlayPlaces(int year) {
        if (fairPlayPlaces.get(year) == null) {
            List<Integer> list = new ArrayList<>();
            if (year != 2015) {
                // three distinct random ranking positions
                Random random = new Random();
                // nextInt(53) yields 0 to 52, the ranking indices read by the default European
                // champions-cup loop.
                list.add(random.nextInt(53));
                int second = random.nextInt(53);
                // Redraws until the second value differs from the first, and the third from both,
                // so the list always holds three distinct positions.
                while (second == list.get(0)) {
                    second = random.nextInt(53);
                }
                list.add(second);
                int third = random.nextInt(53);
                while (third == second || third == list.get(0)) {
                    third = random.nextInt(53);
                }
                list.add(third);
            } else {
                list.add(1);
                list.add(7);
                list.add(42);
            }
            // The cached list is the one callers receive, so a caller that changes it changes the
            // cache.
            fairPlayPlaces.put(year, list);
        }
        return fairPlayPlaces.get(year);
    }

    /**
     * Sizes each ranked country's list as champions berths plus continental berths plus one for a
     * fair-play position. For example, position 0 in the default branch asks for 5+2 = 7 clubs, or
     * 8 if 0 is a fair-play position. The appends take, for each position i, exactly its first
     * EUROPEAN_CHAMPIONS_CUP_BERTHS[i] clubs, lowest-ranked countries first. The result is 78
     * teams by default or 79 for game version 4.0.
     */
    public void addTeamsForEuropeanChampionsCup(Competition competition, World world, Competitions competitions, int year, Context context) {
        DataBaseHelper dbh = new DataBaseHelper(context);
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();
        EditedData ed = new EditedData(dbh, "edited_data", context);
        List<List<Team>> teamLists = new ArrayList<>();
        List<Country> europeanRanking = world.getContinentByCode("europe").getRanking(null);
        Country liechtenstein = world.getCountryByCode("LIE");
        // Removing Liechtenstein shifts every later country down one ranking index, and the berth
        // tables are indexed on that shifted list.
        europeanRanking.remove(liechtenstein);
        // This local list hides the static map of the same name.
        List<Integer> fairPlayPlaces = getFairPlayPlaces(year);
        // The application object must be a UserData for this cast to succeed.
        String gameVersion = ((UserData) context.getApplicationContext()).getGameVersion();
        if (gameVersion.equals("4.0")) {
            // These locals hide the shared static arrays of the same names, so the 55-entry
            // tables are used only in this branch and the default branches keep the static ones.
            int[] EUROPEAN_CONTINENTAL_CUP_BERTHS = new int[]{
                    2, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    2, 2, 2, 1, 1};
            int[] EUROPEAN_CHAMPIONS_CUP_BERTHS = new int[]{
                    5, 4, 4, 3, 3, 3, 2, 2, 2, 2,
                    2, 2, 2, 2, 2, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 0};
            for (int i = 0; i < 54; i++) {
                int k = EUROPEAN_CONTINENTAL_CUP_BERTHS[i];
                if (fairPlayPlaces.contains(i)) {
                    k += 1;
                }
                teamLists.add(world.getSortedTeamsForCountry(europeanRanking.get(i).getCode(), competitions, context, EUROPEAN_CHAMPIONS_CUP_BERTHS[i] + k, EUROPEAN_CHAMPIONS_CUP_BERTHS[i], ed, dbh));
            }
        } else {
            // The default branch reads ranking indices 0 to 52, the same range getFairPlayPlaces
            // draws from.
            for (int i = 0; i < 53; i++) {
                int k = EUROPEAN_CONTINENTAL_CUP_BERTHS[i];
                if (fairPlayPlaces.contains(i)) {
                    k += 1;
                }
                teamLists.add(world.getSortedTeamsForCountry(europeanRanking.get(i).getCode(), competitions, context, EUROPEAN_CHAMPIONS_CUP_BERTHS[i] + k, EUROPEAN_CHAMPIONS_CUP_BERTHS[i], ed, dbh));
            }
        }
        dbh.close();
        // Single-club positions: 4.0 covers positions 53 down to 15 (39 teams), the default 52
        // down to 15 (38 teams).
        if (gameVersion.equals("4.0")) {
            for (int i = 53; i >= 44; i--) {
                competition.getTeams().add(teamLists.get(i).get(0));
            }
            for (int i = 43; i >= 15; i--) {
                competition.getTeams().add(teamLists.get(i).get(0));
            }
        } else {
            for (int i = 52; i > 44; i--) {
                competition.getTeams().add(teamLists.get(i).get(0));
            }
            for (int i = 44; i > 14; i--) {
                competition.getTeams().add(teamLists.get(i).get(0));
            }
        }
        // From here both versions share the same order for the multi-club countries, taking club
        // indices below each country's champions count.
        for (int i = 14; i > 11; i--) {
            competition.getTeams().add(teamLists.get(i).get(0));
        }
        for (int i = 5; i > 4; i--) {
            competition.getTeams().add(teamLists.get(i).get(2));
        }
        for (int i = 14; i > 5; i--) {
            competition.getTeams().add(teamLists.get(i).get(1));
        }
        for (int i = 4; i > 2; i--) {
            competition.getTeams().add(teamLists.get(i).get(2));
        }
        for (int i = 2; i >= 1; i--) {
            competition.getTeams().add(teamLists.get(i).get(3));
        }
        // A one-pass loop that adds the fifth club of the top-ranked country.
        for (int i = 0; i >= 0; i--) {
            competition.getTeams().add(teamLists.get(i).get(4));
        }
        // The top three countries' first three clubs, in reverse ranking order.
        for (int i = 2; i >= 0; i--) {
            competition.getTeams().add(teamLists.get(i).get(0));
            competition.getTeams().add(teamLists.get(i).get(1));
            competition.getTeams().add(teamLists.get(i).get(2));
        }
        for (int i = 5; i > 2; i--) {
            competition.getTeams().add(teamLists.get(i).get(0));
            competition.getTeams().add(teamLists.get(i).get(1));
        }
        for (int i = 11; i > 5; i--) {
            competition.getTeams().add(teamLists.get(i).get(0));
        }
        // The top country's fourth club is appended last, completing its five entries.
        competition.getTeams().add(teamLists.get(0).get(3));
    }

    /**
     * Builds lists the same way as addTeamsForEuropeanChampionsCup but moves Liechtenstein to the
     * end of the ranking instead of dropping it. Each position i then contributes the clubs that
     * follow its champions-cup clubs, indices EUROPEAN_CHAMPIONS_CUP_BERTHS[i] up to the list end
     * minus any fair-play extra. For example, position 13 has 2 champions and 3 continental berths
     * and gives clubs 2, 3 and 4. The default branch totals 155 + 3 fair-play teams = 158.
     */
    public void addTeamsForEuropeanFederationCup(Competition competition, World world, Competitions competitions, int year, Context context) {
        DataBaseHelper dbh = new DataBaseHelper(context);
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();
        EditedData ed = new EditedData(dbh, "edited_data", context);
        List<List<Team>> teamLists = new ArrayList<>();
        List<Country> europeanRanking = world.getContinentByCode("europe").getRanking(null);
        Country liechtenstein = world.getCountryByCode("LIE");
        europeanRanking.remove(liechtenstein);
        // Re-adding after the removal places Liechtenstein last, so it reads the final table
        // entry.
        europeanRanking.add(liechtenstein);
        List<Integer> fairPlayPlaces = getFairPlayPlaces(year);
        String gameVersion = ((UserData) context.getApplicationContext()).getGameVersion();
        if (gameVersion.equals("4.0")) {
            int[] EUROPEAN_CONTINENTAL_CUP_BERTHS = new int[]{
                    2, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    2, 2, 2, 1, 1};
            int[] EUROPEAN_CHAMPIONS_CUP_BERTHS = new int[]{
                    5, 4, 4, 3, 3, 3, 2, 2, 2, 2,
                    2, 2, 2, 2, 2, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 0};
            // 4.0 reads 55 positions against its local 55-entry tables; the default reads 54.
            for (int i = 0; i < 55; i++) {
                int k = EUROPEAN_CONTINENTAL_CUP_BERTHS[i];
                if (fairPlayPlaces.contains(i)) {
                    k += 1;
                }
                teamLists.add(world.getSortedTeamsForCountry(europeanRanking.get(i).getCode(), competitions, context, EUROPEAN_CHAMPIONS_CUP_BERTHS[i] + k, EUROPEAN_CHAMPIONS_CUP_BERTHS[i], ed, dbh));
            }
        } else {
            for (int i = 0; i < 54; i++) {
                int k = EUROPEAN_CONTINENTAL_CUP_BERTHS[i];
                if (fairPlayPlaces.contains(i)) {
                    k += 1;
                }
                teamLists.add(world.getSortedTeamsForCountry(europeanRanking.get(i).getCode(), competitions, context, EUROPEAN_CHAMPIONS_CUP_BERTHS[i] + k, EUROPEAN_CHAMPIONS_CUP_BERTHS[i], ed, dbh));
            }
        }
        dbh.close();
        if (gameVersion.equals("4.0")) {
            // Positions 54 and 53 have champions counts of 0 and 1, so their continental clubs
            // start at index 0 and 1.
            competition.getTeams().add(teamLists.get(54).get(0));
            competition.getTeams().add(teamLists.get(53).get(1));
            for (int i = 52; i >= 50; i--) {
                competition.getTeams().add(teamLists.get(i).get(1));
                competition.getTeams().add(teamLists.get(i).get(2));
            }
            for (int i = 49; i >= 26; i--) {
                competition.getTeams().add(teamLists.get(i).get(1));
                competition.getTeams().add(teamLists.get(i).get(2));
                competition.getTeams().add(teamLists.get(i).get(3));
            }
            for (int i = 25; i >= 17; i--) {
                competition.getTeams().add(teamLists.get(i).get(1));
                competition.getTeams().add(teamLists.get(i).get(2));
            }
            for (int i = 16; i >= 15; i--) {
                competition.getTeams().add(teamLists.get(i).get(2));
            }
        } else {
            // Each fair-play country's extra club is the last element of its list, because the +1
            // made the list one longer than its two berth counts.
            competition.getTeams().add(teamLists.get(fairPlayPlaces.get(0)).get(teamLists.get(fairPlayPlaces.get(0)).size() - 1));
            competition.getTeams().add(teamLists.get(fairPlayPlaces.get(1)).get(teamLists.get(fairPlayPlaces.get(1)).size() - 1));
            competition.getTeams().add(teamLists.get(fairPlayPlaces.get(2)).get(teamLists.get(fairPlayPlaces.get(2)).size() - 1));
            // In the default tables position 53 has 0 champions and 1 continental berth, and it
            // never receives a fair-play extra because draws stop at 52.
            competition.getTeams().add(teamLists.get(53).get(0));
            competition.getTeams().add(teamLists.get(52).get(1));
            for (int i = 51; i > 49; i--) {
                competition.getTeams().add(teamLists.get(i).get(1));
                competition.getTeams().add(teamLists.get(i).get(2));
            }
            // Positions 49 down to 25 have one champions berth and three continental berths, so
            // they give clubs 1, 2 and 3.
            for (int i = 49; i > 24; i--) {
                competition.getTeams().add(teamLists.get(i).get(1));
                competition.getTeams().add(teamLists.get(i).get(2));
                competition.getTeams().add(teamLists.get(i).get(3));
            }
            for (int i = 24; i > 16; i--) {
                competition.getTeams().add(teamLists.get(i).get(1));
                competition.getTeams().add(teamLists.get(i).get(2));
            }
            for (int i = 16; i > 14; i--) {
                competition.getTeams().add(teamLists.get(i).get(2));
            }
        }
        // These loops complete the continental clubs of positions 9 to 25 in 4.0 or 9 to 24 by
        // default; the index ranges shift by one between versions.
        if (gameVersion.equals("4.0")) {
            for (int i = 25; i >= 18; i--) {
                competition.getTeams().add(teamLists.get(i).get(3));
            }
            for (int i = 16; i >= 15; i--) {
                competition.getTeams().add(teamLists.get(i).get(1));
            }
            for (int i = 14; i >= 9; i--) {
                competition.getTeams().add(teamLists.get(i).get(3));
            }
        } else {
            for (int i = 24; i > 17; i--) {
                competition.getTeams().add(teamLists.get(i).get(3));
            }
            for (int i = 16; i > 14; i--) {
                competition.getTeams().add(teamLists.get(i).get(1));
            }
            for (int i = 14; i > 8; i--) {
                competition.getTeams().add(teamLists.get(i).get(3));
            }
        }
        // Here both versions share the order again, filling in the higher-index clubs of the top
        // seventeen positions.
        for (int i = 17; i > 14; i--) {
            competition.getTeams().add(teamLists.get(i).get(3));
        }
        for (int i = 14; i > 12; i--) {
            competition.getTeams().add(teamLists.get(i).get(4));
        }
        for (int i = 14; i > 5; i--) {
            competition.getTeams().add(teamLists.get(i).get(2));
        }
        for (int i = 8; i > 3; i--) {
            competition.getTeams().add(teamLists.get(i).get(3));
        }
        for (int i = 5; i > 2; i--) {
            competition.getTeams().add(teamLists.get(i).get(4));
        }
        // Club 5 of the top three: for positions 1 and 2 it is their second continental club, for
        // position 0 its first.
        for (int i = 2; i >= 0; i--) {
            competition.getTeams().add(teamLists.get(i).get(5));
        }
        for (int i = 12; i > 5; i--) {
            competition.getTeams().add(teamLists.get(i).get(4));
        }
        for (int i = 5; i > 2; i--) {
            competition.getTeams().add(teamLists.get(i).get(5));
        }
        for (int i = 2; i >= 0; i--) {
            competition.getTeams().add(teamLists.get(i).get(6));
        }
        // A one-pass loop giving position 3 its first continental club, index 3.
        for (int i = 3; i >= 3; i--) {
            competition.getTeams().add(teamLists.get(i).get(3));
        }
        for (int i = 2; i >= 1; i--) {
            competition.getTeams().add(teamLists.get(i).get(4));
        }
    }

    /**
     * The top country supplies 13 clubs with a second count of 6, the second 13 with 5, and
     * positions 2-9 supply 7 each with 3. Taken indices start at those second counts, right after
     * the clubs addTeamsForSouthAmericanChampionsCup uses. The result is 16 + 16 + 7 + 7 + 1 = 47
     * teams.
     */
    public void addTeamsForSouthAmericanContinentalCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper dbh = new DataBaseHelper(context);
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();
        EditedData ed = new EditedData(dbh, "edited_data", context);
        List<List<Team>> teamLists = new ArrayList<>();
        List<Country> southAmericanRanking = world.getContinentByCode("south_america").getRanking(null);
        for (int i = 0; i < 1; i++) {
            teamLists.add(world.getSortedTeamsForCountry(southAmericanRanking.get(i).getCode(), competitions, context, 13, 6, ed, dbh));
        }
        for (int i = 1; i < 2; i++) {
            teamLists.add(world.getSortedTeamsForCountry(southAmericanRanking.get(i).getCode(), competitions, context, 13, 5, ed, dbh));
        }
        for (int i = 2; i < 10; i++) {
            teamLists.add(world.getSortedTeamsForCountry(southAmericanRanking.get(i).getCode(), competitions, context, 7, 3, ed, dbh));
        }
        dbh.close();
        // Clubs 3-6 of positions 9, 8, 3 and 2 form the first 16 entries.
        for (int i = 9; i > 7; i--) {
            competition.getTeams().add(teamLists.get(i).get(3));
            competition.getTeams().add(teamLists.get(i).get(4));
            competition.getTeams().add(teamLists.get(i).get(5));
            competition.getTeams().add(teamLists.get(i).get(6));
        }
        for (int i = 3; i > 1; i--) {
            competition.getTeams().add(teamLists.get(i).get(3));
            competition.getTeams().add(teamLists.get(i).get(4));
            competition.getTeams().add(teamLists.get(i).get(5));
            competition.getTeams().add(teamLists.get(i).get(6));
        }
        // Only the 16 teams added so far are shuffled; everything appended after keeps its fixed
        // order.
        Collections.shuffle(competition.getTeams());
        for (int i = 7; i > 3; i--) {
            competition.getTeams().add(teamLists.get(i).get(3));
            competition.getTeams().add(teamLists.get(i).get(4));
            competition.getTeams().add(teamLists.get(i).get(5));
            competition.getTeams().add(teamLists.get(i).get(6));
        }
        // Clubs 6 to 12 of the second country, then the same of the top country.
        for (int i = 6; i < 13; i++) {
            competition.getTeams().add(teamLists.get(1).get(i));
        }
        for (int i = 6; i < 13; i++) {
            competition.getTeams().add(teamLists.get(0).get(i));
        }
        // Club 5 of the second-ranked country comes last, because that country's continental clubs
        // start at index 5.
        competition.getTeams().add(teamLists.get(1).get(5));
    }

    /**
     * Builds 38 teams from the top ten countries plus three Mexican clubs. First comes a shuffled
     * block of 12: clubs 4 and 5 of the top country, club 4 of the second, club 2 of positions 9
     * down to 2, and Mexico's third club. The leading clubs follow unshuffled.
     */
    public void addTeamsForSouthAmericanChampionsCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper dbh = new DataBaseHelper(context);
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();
        EditedData ed = new EditedData(dbh, "edited_data", context);
        List<List<Team>> teamLists = new ArrayList<>();
        List<Country> southAmericanRanking = world.getContinentByCode("south_america").getRanking(null);
        List<Team> mexico = world.getSortedTeamsForCountry("MEX", competitions, context, 3, 3, ed, dbh);
        for (int i = 0; i < 1; i++) {
            teamLists.add(world.getSortedTeamsForCountry(southAmericanRanking.get(i).getCode(), competitions, context, 13, 6, ed, dbh));
        }
        for (int i = 1; i < 2; i++) {
            teamLists.add(world.getSortedTeamsForCountry(southAmericanRanking.get(i).getCode(), competitions, context, 13, 5, ed, dbh));
        }
        for (int i = 2; i < 10; i++) {
            teamLists.add(world.getSortedTeamsForCountry(southAmericanRanking.get(i).getCode(), competitions, context, 7, 3, ed, dbh));
        }
        dbh.close();
        competition.getTeams().add(teamLists.get(0).get(4));
        competition.getTeams().add(teamLists.get(0).get(5));
        competition.getTeams().add(teamLists.get(1).get(4));
        for (int i = 9; i >= 2; i--) {
            competition.getTeams().add(teamLists.get(i).get(2));
        }
        competition.getTeams().add(mexico.get(2));
        // Shuffles only the 12 teams present at this point, before the seeded block is appended.
        Collections.shuffle(competition.getTeams());
        // Clubs 0-3 of the top two countries, then clubs 0-1 of positions 2-9, then Mexico's first
        // two, for 26 more teams.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 4; j++) {
                competition.getTeams().add(teamLists.get(i).get(j));
            }
        }
        for (int i = 2; i < 10; i++) {
            competition.getTeams().add(teamLists.get(i).get(0));
            competition.getTeams().add(teamLists.get(i).get(1));
        }
        competition.getTeams().add(mexico.get(0));
        competition.getTeams().add(mexico.get(1));
    }

    /**
     * Draws one team per continent, then one extra from Africa or Asia inserted at the front, for
     * seven entries. Candidate pools are each continent's best teams with players. A continent's
     * own cup winner, order index 0, replaces the random pick when that cup exists. North America
     * and Europe look up the previous edition; Africa, Asia and South America look up the current
     * one.
     */
    public void addTeamsForWorldCup(Competition competition, World world, Competitions competitions, Context context) {
        List<Team> eurTeams = world.getContinentByCode("europe").getBestTeamsWithPlayers(10);
        List<Team> afrTeams = world.getContinentByCode("africa").getBestTeamsWithPlayers(10);
        List<Team> asiTeams = world.getContinentByCode("asia").getBestTeamsWithPlayers(10);
        List<Team> samTeams = world.getContinentByCode("south_america").getBestTeamsWithPlayers(5);
        List<Team> namTeams = world.getContinentByCode("north_america").getBestTeamsWithPlayers(5);
        List<Team> oceTeams = world.getContinentByCode("oceania").getBestTeamsWithPlayers(2);
        Random rand = new Random();
        // Oceania is always a random pick from its two best teams, with no cup lookup.
        competition.getTeams().add(oceTeams.get(rand.nextInt(oceTeams.size())));
        if (competitions.getPreviousCompetition("NAM_CC") == null) {
            int k = rand.nextInt(namTeams.size());
            competition.getTeams().add(namTeams.get(k));
            // remove(k) with an int removes by index, so the drawn team cannot also take the extra
            // slot.
            namTeams.remove(k);
        } else
            competition.getTeams().add(competitions.getPreviousCompetition("NAM_CC").getOrder(competitions).get(0));

        if (competitions.getCurrentCompetitions().get("AFR_CC") == null) {
            int k = rand.nextInt(afrTeams.size());
            competition.getTeams().add(afrTeams.get(k));
            afrTeams.remove(k);
        } else {
            competition.getTeams().add(competitions.getCurrentCompetitions().get("AFR_CC").getOrder(competitions).get(0));
            // remove with a Team removes that object if present, so the African winner is kept out
            // of the extra-slot draw.
            afrTeams.remove(competitions.getCurrentCompetitions().get("AFR_CC").getOrder(competitions).get(0));
        }

        if (competitions.getCurrentCompetitions().get("ASI_CC") == null) {
            int k = rand.nextInt(asiTeams.size());
            competition.getTeams().add(asiTeams.get(k));
            asiTeams.remove(k);
        } else {
            competition.getTeams().add(competitions.getCurrentCompetitions().get("ASI_CC").getOrder(competitions).get(0));
            asiTeams.remove(competitions.getCurrentCompetitions().get("ASI_CC").getOrder(competitions).get(0));
        }

        if (competitions.getCurrentCompetitions().get("SAM_CC") == null) {
            int k = rand.nextInt(samTeams.size());
            competition.getTeams().add(samTeams.get(k));
            samTeams.remove(k);
        } else
            competition.getTeams().add(competitions.getCurrentCompetitions().get("SAM_CC").getOrder(competitions).get(0));

        if (competitions.getPreviousCompetition("EUR_CC") == null) {
            int k = rand.nextInt(eurTeams.size());
            competition.getTeams().add(eurTeams.get(k));
            eurTeams.remove(k);
        } else
            competition.getTeams().add(competitions.getPreviousCompetition("EUR_CC").getOrder(competitions).get(0));

        // Drawn on every call, but used only when both the African and Asian pools still hold
        // teams.
        boolean preferAfrican = rand.nextBoolean();
        // An empty pool forces the extra slot to the other continent; each choice inserts at index
        // 0.
        if (asiTeams.isEmpty()) {
            int k = rand.nextInt(afrTeams.size());
            competition.getTeams().add(0, afrTeams.get(k));
            afrTeams.remove(k);
        } else if (afrTeams.isEmpty()) {
            int k = rand.nextInt(asiTeams.size());
            competition.getTeams().add(0, asiTeams.get(k));
            asiTeams.remove(k);
        } else if (preferAfrican == true) {
            int k = rand.nextInt(afrTeams.size());
            competition.getTeams().add(0, afrTeams.get(k));
            afrTeams.remove(k);
        } else {
            int k = rand.nextInt(asiTeams.size());
            competition.getTeams().add(0, asiTeams.get(k));
            asiTeams.remove(k);
        }
    }

    /**
     * Reads the USA_1 league over all its weeks as two conference tables, 0 and 1. It adds ten
     * teams in pairs, one per conference, by table positions 3, 4, 2, 0 and 1. Each table row is
     * matched back to the league's Team objects by name.
     */
    public void addTeamsForAmericanPlayoff(Competition competition, World world, Competitions competitions, Context context) {
        Competition c = competitions.getCurrentCompetitions().get("USA_1");
        List<LeagueTableItem> westTable = TableHelper.getAmericanLeagueTable(c, (byte) 0, (byte) c.getFixtures().getWeeks().size(), 0);
        List<LeagueTableItem> eastTable = TableHelper.getAmericanLeagueTable(c, (byte) 0, (byte) c.getFixtures().getWeeks().size(), 1);
        competition.getTeams().add(getTeamFromTable(westTable, c.getTeams(), 3));
        competition.getTeams().add(getTeamFromTable(eastTable, c.getTeams(), 3));
        competition.getTeams().add(getTeamFromTable(westTable, c.getTeams(), 4));
        competition.getTeams().add(getTeamFromTable(eastTable, c.getTeams(), 4));
        competition.getTeams().add(getTeamFromTable(westTable, c.getTeams(), 2));
        competition.getTeams().add(getTeamFromTable(eastTable, c.getTeams(), 2));
        competition.getTeams().add(getTeamFromTable(westTable, c.getTeams(), 0));
        competition.getTeams().add(getTeamFromTable(eastTable, c.getTeams(), 0));
        competition.getTeams().add(getTeamFromTable(westTable, c.getTeams(), 1));
        competition.getTeams().add(getTeamFromTable(eastTable, c.getTeams(), 1));
    }

    /**
     * Appends 19 US clubs, then 3 Canadian clubs, in their sorted order with no shuffle, for 22
     * teams.
     */
    public void addTeamsForAmericanLeague(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper dbh = new DataBaseHelper(context);
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();
        EditedData ed = new EditedData(dbh, "edited_data", context);
        List<Team> usa = world.getSortedTeamsForCountry("USA", competitions, context, 19, 0, ed, dbh);
        List<Team> can = world.getSortedTeamsForCountry("CAN", competitions, context, 3, 0, ed, dbh);
        dbh.close();
        for (Team team : usa) {
            competition.getTeams().add(team);
        }
        for (Team team : can) {
            competition.getTeams().add(team);
        }
    }

    /**
     * Fetches the first nine west Asian and the first twelve east Asian countries. Each country
     * gives exactly its first WEST_ASIA or EAST_ASIA_CHAMPIONS_CUP_BERTHS clubs, 23 + 26 = 49
     * teams. Five blocks of lower seeds are each shuffled internally and appended in a fixed block
     * order. The leading clubs of the stronger countries follow unshuffled.
     */
    public void addTeamsForAsianChampionsCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper dbh = new DataBaseHelper(context);
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();
        EditedData ed = new EditedData(dbh, "edited_data", context);
        List<Country> westAsianRanking = world.getContinentByCode("asia").getRanking("west_asia");
        List<Country> eastAsianRanking = world.getContinentByCode("asia").getRanking("east_asia");
        List<List<Team>> westTeamLists = new ArrayList<>();
        List<List<Team>> eastTeamLists = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            westTeamLists.add(world.getSortedTeamsForCountry(westAsianRanking.get(i).getCode(), competitions, context, 4, 4, ed, dbh));
        }
        for (int i = 4; i < 5; i++) {
            westTeamLists.add(world.getSortedTeamsForCountry(westAsianRanking.get(i).getCode(), competitions, context, 3, 3, ed, dbh));
        }
        for (int i = 5; i < 9; i++) {
            westTeamLists.add(world.getSortedTeamsForCountry(westAsianRanking.get(i).getCode(), competitions, context, 3, 1, ed, dbh));
        }
        for (int i = 0; i < 2; i++) {
            eastTeamLists.add(world.getSortedTeamsForCountry(eastAsianRanking.get(i).getCode(), competitions, context, 4, 4, ed, dbh));
        }
        // East Asian positions 2 and 3 break the pattern around them, with 3 and 4 clubs.
        eastTeamLists.add(world.getSortedTeamsForCountry(eastAsianRanking.get(2).getCode(), competitions, context, 3, 3, ed, dbh));
        eastTeamLists.add(world.getSortedTeamsForCountry(eastAsianRanking.get(3).getCode(), competitions, context, 4, 4, ed, dbh));
        for (int i = 4; i < 5; i++) {
            eastTeamLists.add(world.getSortedTeamsForCountry(eastAsianRanking.get(i).getCode(), competitions, context, 3, 3, ed, dbh));
        }
        for (int i = 5; i < 6; i++) {
            eastTeamLists.add(world.getSortedTeamsForCountry(eastAsianRanking.get(i).getCode(), competitions, context, 2, 2, ed, dbh));
        }
        for (int i = 6; i < 12; i++) {
            eastTeamLists.add(world.getSortedTeamsForCountry(eastAsianRanking.get(i).getCode(), competitions, context, 2, 1, ed, dbh));
        }
        dbh.close();

        // The top club of west positions 5-8 plus clubs 1 and 2 of position 4, six teams.
        List<Team> tmpList = new ArrayList<>();
        for (int i = 5; i < 9; i++) {
            tmpList.add(westTeamLists.get(i).get(0));
        }
        tmpList.add(westTeamLists.get(4).get(1));
        tmpList.add(westTeamLists.get(4).get(2));
        Collections.shuffle(tmpList);
        competition.getTeams().addAll(tmpList);
        List<Team> tmpList1 = new ArrayList<>();
        tmpList1.add(westTeamLists.get(0).get(3));
        tmpList1.add(westTeamLists.get(1).get(3));
        tmpList1.add(westTeamLists.get(2).get(3));
        tmpList1.add(westTeamLists.get(3).get(2));
        tmpList1.add(westTeamLists.get(3).get(3));
        Collections.shuffle(tmpList1);
        competition.getTeams().addAll(tmpList1);
        List<Team> tmpList2 = new ArrayList<>();
        // The top club of east positions 8 to 11.
        for (int i = 8; i < 12; i++) {
            tmpList2.add(eastTeamLists.get(i).get(0));
        }
        Collections.shuffle(tmpList2);
        competition.getTeams().addAll(tmpList2);
        List<Team> tmpList3 = new ArrayList<>();
        tmpList3.add(eastTeamLists.get(3).get(3));
        tmpList3.add(eastTeamLists.get(4).get(1));
        tmpList3.add(eastTeamLists.get(4).get(2));
        tmpList3.add(eastTeamLists.get(5).get(1));
        tmpList3.add(eastTeamLists.get(6).get(0));
        tmpList3.add(eastTeamLists.get(7).get(0));
        Collections.shuffle(tmpList3);
        competition.getTeams().addAll(tmpList3);
        List<Team> tmpList4 = new ArrayList<>();
        tmpList4.add(eastTeamLists.get(0).get(3));
        tmpList4.add(eastTeamLists.get(1).get(3));
        tmpList4.add(eastTeamLists.get(2).get(2));
        tmpList4.add(eastTeamLists.get(3).get(2));
        Collections.shuffle(tmpList4);
        competition.getTeams().addAll(tmpList4);
        // Unshuffled direct entries: west clubs 0, 1 and 2 by descending ranking depth, then the
        // same for the east.
        for (int i = 0; i < 5; i++) {
            competition.getTeams().add(westTeamLists.get(i).get(0));
        }
        for (int i = 0; i < 4; i++) {
            competition.getTeams().add(westTeamLists.get(i).get(1));
        }
        for (int i = 0; i < 3; i++) {
            competition.getTeams().add(westTeamLists.get(i).get(2));
        }
        for (int i = 0; i < 6; i++) {
            competition.getTeams().add(eastTeamLists.get(i).get(0));
        }
        for (int i = 0; i < 4; i++) {
            competition.getTeams().add(eastTeamLists.get(i).get(1));
        }
        for (int i = 0; i < 2; i++) {
            competition.getTeams().add(eastTeamLists.get(i).get(2));
        }
    }

    /**
     * Fetches west Asian positions 5-18 and east Asian positions 6-14. List index equals ranking
     * position minus 5 in the west and minus 6 in the east, which is why the loops subtract. The
     * clubs taken start after those used by the champions cup, for 20 west and 11 east teams, 31
     * in all.
     */
    public void addTeamsForAsianContinentalCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper dbh = new DataBaseHelper(context);
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();
        EditedData ed = new EditedData(dbh, "edited_data", context);
        List<Country> westAsianRanking = world.getContinentByCode("asia").getRanking("west_asia");
        List<Country> eastAsianRanking = world.getContinentByCode("asia").getRanking("east_asia");
        List<List<Team>> westTeamLists = new ArrayList<>();
        List<List<Team>> eastTeamLists = new ArrayList<>();
        // Positions 5-8 use a second count of 1 and give only club 1, since club 0 plays in the
        // champions cup.
        for (int i = 5; i < 9; i++) {
            westTeamLists.add(world.getSortedTeamsForCountry(westAsianRanking.get(i).getCode(), competitions, context, 2, 1, ed, dbh));
        }
        for (int i = 9; i < 15; i++) {
            westTeamLists.add(world.getSortedTeamsForCountry(westAsianRanking.get(i).getCode(), competitions, context, 2, 0, ed, dbh));
        }
        for (int i = 15; i < 19; i++) {
            westTeamLists.add(world.getSortedTeamsForCountry(westAsianRanking.get(i).getCode(), competitions, context, 1, 0, ed, dbh));
        }
        for (int i = 6; i < 12; i++) {
            eastTeamLists.add(world.getSortedTeamsForCountry(eastAsianRanking.get(i).getCode(), competitions, context, 2, 1, ed, dbh));
        }
        for (int i = 12; i < 14; i++) {
            eastTeamLists.add(world.getSortedTeamsForCountry(eastAsianRanking.get(i).getCode(), competitions, context, 2, 0, ed, dbh));
        }
        for (int i = 14; i < 15; i++) {
            eastTeamLists.add(world.getSortedTeamsForCountry(eastAsianRanking.get(i).getCode(), competitions, context, 1, 0, ed, dbh));
        }
        dbh.close();

        // Club 1 of positions 12-13, club 0 of positions 14-18 and club 1 of position 14, eight
        // teams shuffled together.
        List<Team> tmpList = new ArrayList<>();
        for (int i = 12; i < 14; i++) {
            tmpList.add(westTeamLists.get(i - 5).get(1));
        }
        for (int i = 14; i < 19; i++) {
            tmpList.add(westTeamLists.get(i - 5).get(0));
        }
        tmpList.add(westTeamLists.get(9).get(1));
        Collections.shuffle(tmpList);
        competition.getTeams().addAll(tmpList);
        List<Team> tmpList1 = new ArrayList<>();
        for (int i = 7; i < 9; i++) {
            tmpList1.add(westTeamLists.get(i - 5).get(1));
        }
        for (int i = 10; i < 12; i++) {
            tmpList1.add(westTeamLists.get(i - 5).get(1));
        }
        Collections.shuffle(tmpList1);
        competition.getTeams().addAll(tmpList1);
        // Club 1 of positions 5-6, club 0 of positions 10-13, then both clubs of position 9,
        // unshuffled.
        for (int i = 5; i < 7; i++) {
            competition.getTeams().add(westTeamLists.get(i - 5).get(1));
        }
        for (int i = 10; i < 14; i++) {
            competition.getTeams().add(westTeamLists.get(i - 5).get(0));
        }
        competition.getTeams().add(westTeamLists.get(4).get(0));
        competition.getTeams().add(westTeamLists.get(4).get(1));
        List<Team> tmpList2 = new ArrayList<>();
        tmpList2.add(eastTeamLists.get(6).get(1));
        tmpList2.add(eastTeamLists.get(7).get(1));
        Collections.shuffle(tmpList2);
        competition.getTeams().addAll(tmpList2);
        // Club 1 of east positions 6-11, then club 0 of positions 12-14.
        for (int i = 6; i < 12; i++) {
            competition.getTeams().add(eastTeamLists.get(i - 6).get(1));
        }
        for (int i = 12; i < 15; i++) {
            competition.getTeams().add(eastTeamLists.get(i - 6).get(0));
        }
    }

    /**
     * Linear search of teams for the first one whose name equals the team name in the table row at
     * position. It returns null when no name matches. Names must be unique within teams for the
     * result to be the intended club, and position must lie inside the table.
     */
    Team getTeamFromTable(List<LeagueTableItem> table, List<Team> teams, int position) {
        Team team;
        for (Iterator<Team> iterator = teams.iterator(); iterator.hasNext(); ) {
            team = iterator.next();
            if (team.getName().equals(table.get(position).getTeamName()))
                return team;
        }
        return null;
    }
}
