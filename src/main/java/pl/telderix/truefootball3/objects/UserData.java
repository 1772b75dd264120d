/*
 * Holds the whole state of a running football-management game as one Android application object
 * and moves it forward one day at a time. copyData fills every subsystem from a loaded save.
 * nextDay checks season-end achievements, lets competitions play the day, advances the clock, and
 * then passes the new date to each subsystem in a fixed order, followed by media questions, the
 * bankruptcy check and yearly clean-up. acceptJobOffer switches the managed club: it rebuilds the
 * club-specific subsystems and archives the finished spell in the history list. The match-day
 * helpers compute attendance, ticket and gastronomy income, fees, trip costs, donations and crowd
 * penalties, each recorded as a finance item dated today, while updateAchievements turns match
 * results and career player statistics into achievement values.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.ProgressTask;
import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.generators.CompetitionGenerator;
import pl.telderix.truefootball3.generators.PeopleGenerator;
import pl.telderix.truefootball3.generators.PlayerGenerator;
import pl.telderix.truefootball3.generators.YouthGenerator;
import pl.telderix.truefootball3.helpers.AchievementHelper;
import pl.telderix.truefootball3.helpers.DataBaseHelper;
import pl.telderix.truefootball3.helpers.MessageHelper;

/**
 * Application class holding the current game state. The state can be filled from a
 * {@link UserDataSerializable} object with {@link #copyData(UserDataSerializable)}.
 */
public class UserData extends MultiDexApplication {
    AI ai;
    Chairman chairman;
    Team chosenTeam;
    ClubStaff clubStaff;
    Competitions competitions;
    History currentHistory;
    Match currentMatch;
    /**
     * Untyped list; wasDonatedThisMonth reads its first element as a Boolean flag.
     */
    List extras;
    Finances finances;
    Friendlies friendlies;
    /**
     * Set by nextDay whenever the account balance is negative; in this class only setGameOver
     * changes it otherwise.
     */
    boolean gameOver;
    /**
     * Filled from the save in copyData, where a missing value becomes "1.0".
     */
    String gameVersion;
    Inbox inbox;
    Jobs jobs;
    MatchFixing matchFixing;
    Media media;
    Sponsorships sponsorships;
    Stadium stadium;
    Supporters supporters;
    Time time;
    Training training;
    Transfers transfers;
    /**
     * Passed with the world's edited data to the player generator when a new job is accepted.
     */
    boolean useEditedData;
    World world;
    Youth youth;
    /**
     * One History per finished spell at a club; acceptJobOffer appends the current history here,
     * and updateAchievements reads all of them for career statistics.
     */
    List<History> pastHistories = new ArrayList<>();
    List<Trophy> trophies = new ArrayList<>();
    /**
     * copyData never assigns this map, so it keeps whatever this object held before a save is
     * loaded.
     */
    HashMap<String, String> leagueNames = new HashMap<>();
    /**
     * Like leagueNames, this list is not touched by copyData and survives loading a save.
     */
    List<TeamAnalysis> analyzedTeams = new ArrayList<>();

    /**
     * Assigns each subsystem reference straight from the save's getters and does no copying
     * itself, so this object and uds then point to the same subsystem objects. Fields with no
     * getter call here (leagueNames, analyzedTeams) keep their previous values.
     */
    public void copyData(UserDataSerializable uds) {
        chosenTeam = uds.getChosenTeam();
        currentMatch = uds.getCurrentMatch();
        gameOver = uds.isGameOver();
        time = uds.getTime();
        world = uds.getWorld();
        youth = uds.getYouth();
        sponsorships = uds.getSponsorships();
        transfers = uds.getTransfers();
        jobs = uds.getJobs();
        friendlies = uds.getFriendlies();
        inbox = uds.getInbox();
        training = uds.getTraining();
        finances = uds.getFinances();
        stadium = uds.getStadium();
        currentHistory = uds.getCurrentHistory();
        pastHistories = uds.getPastHistories();
        trophies = uds.getTrophies();
        competitions = uds.getCompetitions();
        matchFixing = uds.getMatchFixing();
        supporters = uds.getSupporters();
        media = uds.getMedia();
        chairman = uds.getChairman();
        clubStaff = uds.getClubStaff();
        ai = uds.getAi();
        gameVersion = uds.getGameVersion();
        extras = uds.getExtras();
        useEditedData = uds.isUseEditedData();
        gameVersion = uds.getGameVersion();
        // saves without a version are treated as the first version
        if (gameVersion == null) {
            gameVersion = "1.0";
        }
    }

    /**
     * Advances the game by a single day.
     *
     * @param context The Context needed to open a database connection and access resources.
     */
    public void nextDay(Context context) {
        // check if the season passed and it's a new year
        String previousDate = time.getCurrentDateString();
        // The date string is year first, so substring(5) leaves month and day. A season ends on
        // 06.30 for countries whose season begins on 07.01, and on 12.31 for those beginning on
        // 01.01. The check runs before time.nextDay, on the last day of the old season.
        if (time.getCurrentDateString().substring(5).equals("06.30") && chosenTeam.getCountry().getBeginDate().contains("07.01")
                || time.getCurrentDateString().substring(5).equals("12.31") && chosenTeam.getCountry().getBeginDate().contains("01.01")) {

            // add achievements
            boolean isLoss = false;
            // Both achievements are granted only when a league or league playoff competition in
            // which the team played was checked.
            boolean allWon = true;
            boolean leagueChecked = false;
            // Only league and league playoff competitions are checked. For example, 20 league
            // matches with 20 wins keep allWon true, while 18 wins and 2 draws clear allWon but
            // leave isLoss false, so only the unbeaten achievement is set.
            for (Competition cmp : competitions.getCurrentCompetitions().values()) {
                if (cmp.getCompetitionInfo().getCompetitionType() == CompetitionType.LEAGUE
                        || cmp.getCompetitionInfo().getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF) {
                    // leagueChecked stops a season with no league matches from passing the checks,
                    // where 0 wins would equal 0 matches.
                    if (cmp.getTeamMatches(chosenTeam, null) > 0)
                        leagueChecked = true;
                    if (cmp.getTeamLosses(chosenTeam, null) > 0)
                        isLoss = true;
                    if (cmp.getTeamWins(chosenTeam, null) != cmp.getTeamMatches(chosenTeam, null))
                        allWon = false;
                }
            }
            if (leagueChecked && allWon)
                AchievementHelper.setAchievementResult(32, 1, context);
            if (leagueChecked && !isLoss)
                AchievementHelper.setAchievementResult(22, 1, context);

            // Scheduled friendlies are dropped when the season ends.
            friendlies.getCurrentFriendlyMatches().clear();

            // achievements that require some time
            String seasonCode = time.getCurrentDateString() + getCode();
            // Season codes live in private preferences as an indexed list: seasonCodes_size holds
            // the count and seasonCodes_0 to seasonCodes_(n-1) hold the entries. The code joins
            // today's date with getCode, so a season end reached again with the same date and
            // finance history matches an existing entry and grants nothing a second time.
            SharedPreferences spSeasonCodes = context.getSharedPreferences("tf3SeasonCodes", Context.MODE_PRIVATE);
            boolean exists = false;
            int size = spSeasonCodes.getInt("seasonCodes_size", 0);
            for (int i = 0; i < size; i++) {
                String sc = spSeasonCodes.getString("seasonCodes_" + i, null);
                if (seasonCode.equals(sc)) {
                    exists = true;
                }
            }
            // A new code is written at index size and the count is raised by one. commit writes
            // synchronously, so the entry is stored before the day goes on.
            if (!exists) {
                AchievementHelper.setAchievementResult(4, 1, context);
                AchievementHelper.addToAchievementResult(8, 1, context);
                AchievementHelper.addToAchievementResult(14, 1, context);
                AchievementHelper.addToAchievementResult(19, 1, context);
                AchievementHelper.addToAchievementResult(24, 1, context);
                AchievementHelper.addToAchievementResult(29, 1, context);
                AchievementHelper.addToAchievementResult(34, 1, context);
                AchievementHelper.addToAchievementResult(38, 1, context);
                AchievementHelper.addToAchievementResult(40, 1, context);
                AchievementHelper.addToAchievementResult(43, 1, context);
                SharedPreferences.Editor editor = spSeasonCodes.edit();
                editor.putString("seasonCodes_" + size, seasonCode);
                editor.putInt("seasonCodes_size", size + 1);
                editor.commit();
            }
        }
        // Competitions play today's matches before the clock moves, so every step below sees the
        // new date.
        competitions.nextDay(chosenTeam, time, this, context);
        time.nextDay();

        // counting statistics for "players of month/year"
        if (time.getCurrentDateString().endsWith(".01")) {
            // The list from the true call feeds the world year table and the list from the false
            // call feeds the country year table; each is used only when it holds exactly three
            // players. Points are 5 minus the position (first 5, second 4, third 3). They are
            // added to the year-table entry holding the same player object, or they start a new
            // entry.
            List<Player> worldPlayersOfMonth = competitions.getPlayersOfMonth(true);
            if (worldPlayersOfMonth.size() == 3) {
                for (Player p : worldPlayersOfMonth) {
                    boolean exists = false;
                    for (PlayerStatsTableItem psti : competitions.getWorldPlayersOfYear()) {
                        if (psti.getPlayer() == p) {
                            psti.setResult(psti.getResult() + 5 - worldPlayersOfMonth.indexOf(p));
                            exists = true;
                        }
                    }
                    if (!exists)
                        competitions.getWorldPlayersOfYear().add(new PlayerStatsTableItem(p, 5 - worldPlayersOfMonth.indexOf(p)));
                }
                // The message receives both the date taken before today's advance and the new
                // date.
                inbox.addMessage(MessageHelper.buildPlayersOfMonthMessage(chosenTeam.getCountry(), true, worldPlayersOfMonth, previousDate, time.getCurrentDateString(), context));
            }
            List<Player> countryPlayersOfMonth = competitions.getPlayersOfMonth(false);
            if (countryPlayersOfMonth.size() == 3) {
                for (Player p : countryPlayersOfMonth) {
                    boolean exists = false;
                    for (PlayerStatsTableItem psti : competitions.getCountryPlayersOfYear()) {
                        if (psti.getPlayer() == p) {
                            psti.setResult(psti.getResult() + 5 - countryPlayersOfMonth.indexOf(p));
                            exists = true;
                        }
                    }
                    if (!exists)
                        competitions.getCountryPlayersOfYear().add(new PlayerStatsTableItem(p, 5 - countryPlayersOfMonth.indexOf(p)));
                }
                inbox.addMessage(MessageHelper.buildPlayersOfMonthMessage(chosenTeam.getCountry(), false, countryPlayersOfMonth, previousDate, time.getCurrentDateString(), context));
            }
            // Monthly ratings are reset only after both tables have been updated from them.
            competitions.resetMonthlyRatings();
        }

        // Each subsystem now advances with the new date. The order decides which of today's
        // changes a later subsystem already sees; for example, finances run after transfers and
        // sponsorships have acted.
        world.nextDay(time, youth, inbox, chosenTeam, clubStaff, transfers, context);
        youth.nextDay(time);
        sponsorships.nextDay(time, inbox, finances, clubStaff, supporters, media, chosenTeam, context);
        transfers.nextDay(world, media, time, inbox, finances, youth, clubStaff.getScouting(), chosenTeam, context);
        jobs.nextDay(inbox, time, chairman, chosenTeam, world, competitions);
        friendlies.nextDay(world, competitions, inbox, time, chosenTeam, finances, context);
        training.nextDay(chosenTeam, clubStaff, time);
        finances.nextDay(time, supporters, youth, clubStaff, stadium, sponsorships, transfers, chosenTeam);
        stadium.nextDay(time, inbox, context);
        matchFixing.nextDay(this);
        media.nextDay(time, context, chosenTeam, world, inbox);
        clubStaff.nextDay(time, chosenTeam, inbox);
        ai.nextDay(inbox, world, time, chosenTeam, transfers, competitions);

        // Exactly three days before the next match, if the rivalry value with either side is at
        // least 1.4, the media asks about the opponent, which is whichever side is not the chosen
        // team. With no upcoming match nothing is asked.
        Match match = competitions.getNextMatch(chosenTeam, friendlies);
        if (match != null) {
            GregorianCalendar nextMatchCalendar = Time.getCalendar(match.getDate());
            // The match date is moved back three days so it can be compared with today's date.
            nextMatchCalendar.add(Calendar.DAY_OF_MONTH, -3);

            if (time.areDatesEqual(time.getCurrentDateString(), nextMatchCalendar)) {
                if (supporters.isRivalryWith(match.getHomeTeam()) >= 1.4 || supporters.isRivalryWith(match.getAwayTeam()) >= 1.4) {
                    // ask about important match for fans
                    media.buildQuestion(R.string.importantMatchForFansQuestion, match.getHomeTeam() == chosenTeam ? match.getAwayTeam() : match.getHomeTeam());
                }
            }
        }

        // random chance each day for the good form and few matches questions
        Random random = new Random();
        // From day 16 of the month there is a one in eight chance each day of a good-form
        // question. From day 26 there is also a one in two chance of a few-matches question.
        if (time.getCalendar().get(Calendar.DAY_OF_MONTH) > 15) {
            if (random.nextInt(8) == 0)
                buildGoodFormQuestion();
        }
        if (time.getCalendar().get(Calendar.DAY_OF_MONTH) > 25) {
            if (random.nextInt(2) == 0)
                buildFewMatchesQuestion();
        }
        // On the first of each month the supporters pick favourites from the current squad.
        if (time.getCalendar().get(Calendar.DAY_OF_MONTH) == 1) {
            getSupporters().selectFavouritePlayers(getChosenTeam().getPlayers());
        }
        // A negative balance ends the game; the flag is set and a bankruptcy message is added on
        // every day this check finds the balance below zero.
        if (finances.getAccountBalance(1.0) < 0) {
            gameOver = true;
            inbox.addMessage(MessageHelper.buildBankrupcyMessage(time.getCurrentDateString()));
        }

        // forgetting 3 year old data
        if (time.getCalendar().get(Calendar.DAY_OF_YEAR) == 1) {
            // Old entries are collected first and removed afterwards, because removing from a list
            // while a for-each loop walks it throws ConcurrentModificationException. A competition
            // is dropped when its year plus 2 is below the current year: on the first day of year
            // Y, entries from Y-3 go and entries from Y-2 stay. Fixtures are set to null before an
            // entry is removed.
            ArrayList<Competition> toRemove = new ArrayList<>();
            for (Competition past : competitions.getPastCompetitions()) {
                if (past.getYear() + 2 < time.getCalendar().get(Calendar.YEAR)) {
                    past.setFixtures(null);
                    toRemove.add(past);
                }
            }
            for (Competition past : toRemove) {
                competitions.getPastCompetitions().remove(past);
            }

            List<FinanceItem> financesToRemove = new ArrayList<>();
            for (FinanceItem f : finances.getFinanceItems()) {
                // The same two-year rule applies to finance items, taking the year from the first
                // four characters of the item's date.
                if (Integer.parseInt(f.getDate().substring(0, 4)) + 2 < time.getCalendar().get(Calendar.YEAR)) {
                    financesToRemove.add(f);
                }
            }
            for (FinanceItem f : financesToRemove) {
                finances.getFinanceItems().remove(f);
            }

            // Both year tables are sorted by descending result, so the highest totals come first
            // in the yearly messages.
            Collections.sort(competitions.getWorldPlayersOfYear(),
                    new Comparator<PlayerStatsTableItem>() {
                        @Override
                        public int compare(PlayerStatsTableItem psti1,
                                           PlayerStatsTableItem psti2) {
                            return psti1.getResult() > psti2.getResult()
                                    ? -1
                                    : psti1.getResult() < psti2.getResult()
                                    ? 1
                                    : 0;
                        }
                    });

            Collections.sort(competitions.getCountryPlayersOfYear(),
                    new Comparator<PlayerStatsTableItem>() {
                        @Override
                        public int compare(PlayerStatsTableItem psti1,
                                           PlayerStatsTableItem psti2) {
                            return psti1.getResult() > psti2.getResult()
                                    ? -1
                                    : psti1.getResult() < psti2.getResult()
                                    ? 1
                                    : 0;
                        }
                    });

            // A yearly message is sent only for a table that has entries.
            if (!competitions.getWorldPlayersOfYear().isEmpty())
                inbox.addMessage(MessageHelper.buildPlayersOfYearMessage(chosenTeam.getCountry(), true, competitions.getWorldPlayersOfYear(), time.getCurrentDateString(), context));
            if (!competitions.getCountryPlayersOfYear().isEmpty())
                inbox.addMessage(MessageHelper.buildPlayersOfYearMessage(chosenTeam.getCountry(), false, competitions.getCountryPlayersOfYear(), time.getCurrentDateString(), context));
        }
    }

    /**
     * Builds a 'few matches' question.
     */
    private void buildFewMatchesQuestion() {
        // Counts each squad player's appearances this month in champions cup, continental cup,
        // league and league playoff competitions only; other competition types add nothing.
        List<PlayerStatsTableItem> matchesThisMonth = new ArrayList<>();
        for (Player player : chosenTeam.getPlayers()) {
            int matches = 0;
            for (Competition competition : competitions.getCurrentCompetitions().values()) {
                CompetitionType ct = competition.getCompetitionType();
                if (ct == CompetitionType.CHAMPIONS_CUP
                        || ct == CompetitionType.CONTINENTAL_CUP
                        || ct == CompetitionType.LEAGUE
                        || ct == CompetitionType.LEAGUE_PLAYOFF)
                    matches += competition.getPlayerMonthlyApps(player, chosenTeam);
            }
            matchesThisMonth.add(new PlayerStatsTableItem(player, matches));
        }

        // Unlike the other comparators in this class, this one sorts ascending, so the last
        // element holds the most appearances. The lookup of that element needs a squad with at
        // least one player.
        Collections.sort(matchesThisMonth, new Comparator<PlayerStatsTableItem>() {
            @Override
            public int compare(PlayerStatsTableItem psti1, PlayerStatsTableItem psti2) {
                return psti1.getResult() > psti2.getResult()
                        ? 1
                        : psti1.getResult() < psti2.getResult()
                        ? -1
                        : 0;
            }
        });

        // players with fewer than half of the highest number of matches this month
        int maxMatches = matchesThisMonth.get(matchesThisMonth.size() - 1).getResult();
        List<Player> fewMatchesPlayers = new ArrayList<>();
        float chosenTeamSkill = chosenTeam.calculateSkill();
        for (PlayerStatsTableItem psti : matchesThisMonth) {
            // A candidate must have fewer appearances than half the maximum, using integer
            // division: with a maximum of 5 the limit is 2, so 0 or 1 appearances qualify, and
            // with a maximum of 0 or 1 nobody qualifies. The player also needs a selection value
            // below 0 or above 10, must be neither injured nor suspended, and must have skill
            // above ten times the team skill.
            if (psti.getResult() < maxMatches / 2 && (psti.getPlayer().getSelection() < 0 || psti.getPlayer().getSelection() > 10) && !psti.getPlayer().isInjured() && !psti.getPlayer().isSuspended(null) && psti.getPlayer().getSkill() > 10 * chosenTeamSkill) {
                fewMatchesPlayers.add(psti.getPlayer());
            }
        }
        if (!fewMatchesPlayers.isEmpty()) {
            Random random = new Random();
            // One candidate is picked uniformly at random for the question.
            media.buildQuestion(R.string.playerDoesntPlayQuestion, fewMatchesPlayers.get(random.nextInt(fewMatchesPlayers.size())));
        }
    }

    /**
     * Builds a "player in good form" question
     */
    private void buildGoodFormQuestion() {
        // A player's form is the mean of the monthly ratings weighted by monthly appearances, over
        // the same four competition types. For example, 2 league appearances rated 7.0 and 1 cup
        // appearance rated 8.5 give (14 + 8.5) / 3 = 7.5.
        List<PlayerRating> ratings = new ArrayList<>();
        for (Player player : chosenTeam.getPlayers()) {
            int apps = 0;
            float rating = 0;
            for (Competition competition : competitions.getCurrentCompetitions().values()) {
                CompetitionType ct = competition.getCompetitionType();
                if (ct == CompetitionType.CHAMPIONS_CUP
                        || ct == CompetitionType.CONTINENTAL_CUP
                        || ct == CompetitionType.LEAGUE
                        || ct == CompetitionType.LEAGUE_PLAYOFF) {
                    PlayerRating pr = competitions.getPlayerRating(competition.getPlayerRatings(), player);
                    // A competition with no rating entry for the player adds neither appearances
                    // nor rating.
                    if (pr != null) {
                        apps += competition.getPlayerMonthlyApps(player, chosenTeam);
                        rating += competition.getPlayerMonthlyApps(player, chosenTeam) * pr.getMonthlyRating();
                    }
                }
            }
            // Players with no counted appearances are left out, which also avoids dividing by
            // zero.
            if (apps > 0) {
                ratings.add(new PlayerRating(player, rating / apps));
            }
        }

        // Sorted by descending rating, so the first entry is the best-rated player;
        // Collections.sort is stable, so tied players keep squad order.
        Collections.sort(ratings, new Comparator<PlayerRating>() {
            @Override
            public int compare(PlayerRating pr1, PlayerRating pr2) {
                return pr1.getRating() > pr2.getRating()
                        ? -1
                        : pr1.getRating() < pr2.getRating()
                        ? 1
                        :
                        0;
            }
        });

        // No question is built when no player had a counted appearance.
        if (!ratings.isEmpty())
            media.buildQuestion(R.string.playerGoodFormQuestion, ratings.get(0).getPlayer());
    }

    /**
     * Accepts a new job offer.
     *
     * @param jobOffer The new job offer to accept.
     * @param context  The context needed to access resources and open the database connection.
     * @param task     ProgressTask passed to the club staff generator.
     */
    public void acceptJobOffer(JobOffer jobOffer, Context context, ProgressTask task) {
        // The new-job flag on time stays set during the whole switch and is cleared only as the
        // last step of this method.
        time.setBeginningOfNewJob(true);

        // The old team is kept to close its history, to compare countries and continents, and to
        // decide what can be reused.
        Team oldTeam = chosenTeam;
        setChosenTeam(jobOffer.getTeam());
        // Club-specific subsystems are created fresh for the new team. Some constructors take
        // objects built just before them (stadium and sponsorships take the new finances), so this
        // order matters.
        setFinances(new Finances(chosenTeam));
        setFriendlies(new Friendlies());
        setStadium(new Stadium(chosenTeam, finances));
        setSponsorships(new Sponsorships(finances, time, context));
        setTraining(new Training());
        // The team is linked to the same Training object the field now holds.
        chosenTeam.setTraining(training);
        setTransfers(new Transfers());
        setJobs(new Jobs());
        setInbox(new Inbox());
        setMatchFixing(new MatchFixing());
        setSupporters(new Supporters());
        setChairman(new Chairman(chosenTeam.getCountry().getFaces()));
        setAi(new AI());
        // Closes the spell at the old club. Each current competition that included the old team
        // and has fixtures with at least one week is stored as a historical competition before the
        // history is archived.
        currentHistory.setEndDate(time.getCurrentDateString());
        for (Competition competition : competitions.getCurrentCompetitions().values()) {
            if (competition.getAllTeams().contains(oldTeam) || competition.getTeams().contains(oldTeam) || competition.getOrderedTeams().contains(oldTeam))
                if (competition.getFixtures() != null && competition.getFixtures().getWeeks() != null && competition.getFixtures().getWeeks().size() > 0)
                    currentHistory.getHistoricalCompetitions().add(new HistoricalCompetition(competition, oldTeam, competitions, currentHistory));
        }
        pastHistories.add(currentHistory);
        // A new history for the new team starts today.
        currentHistory = new History();
        currentHistory.setManagedTeam(chosenTeam);
        currentHistory.setBeginDate(time.getCurrentDateString());
        // The new club always starts with the 4-5-1 user tactics constant.
        getChosenTeam().setTactics(Tactics.USER_TACTICS_451);
        PeopleGenerator peg = new PeopleGenerator(context);
        // The staff generator is told whether the country changed. Within the same country, the
        // old staff's list of people to hire is carried over to the new staff.
        peg.generateClubStaff(chosenTeam, world, oldTeam.getCountry() != chosenTeam.getCountry(), task);
        if (oldTeam.getCountry() == chosenTeam.getCountry()) {
            peg.getClubStaff().setPeopleToHire(clubStaff.getPeopleToHire());
        }
        // Scouting is built from the scouts made by the same generator, and six journalists form
        // the new media.
        clubStaff = peg.getClubStaff();
        Scouting scouting = new Scouting(peg.getScouts());
        clubStaff.setScouting(scouting);
        peg.generateJournalists(chosenTeam, world, 6);
        media = new Media(peg.getJournalists());
        // Youth is built from name lists generated for the new team and uses the new staff, so it
        // must come after the staff step.
        YouthGenerator yg = new YouthGenerator(context);
        yg.generateNameLists(getChosenTeam());
        setYouth(new Youth(chosenTeam, clubStaff, yg.getFirstNames(), yg.getLastNames(), yg.getNationalities(), time));
        // Collects the new country's competitions other than the team's own league, without
        // duplicates, as the leagues to generate.
        List<String> observedLeagues = new ArrayList<>();
        for (String str : chosenTeam.getCountry().getCompetitions()) {
            if (!str.equals(chosenTeam.getLeagueId()) && !observedLeagues.contains(str)) {
                observedLeagues.add(str);
            }
        }
        HashMap<String, Competition> competitionsToMove = new HashMap<>();
        // For continental cups, when the old and new clubs share a continent, the current
        // competitions under those keys are set aside to be put back after generation; otherwise
        // their keys join the list to generate. Continents not matched by any case add nothing.
        switch (chosenTeam.getCountry().getContinent().getCode()) {
            case "europe":
                // Calendar.MONTH is zero-based, so 5 and 6 are June and July. European cups are
                // handled only in those months and only for countries starting on 07.01; the other
                // continents have no month check.
                if (time.getCalendar().get(Calendar.MONTH) == 5 || time.getCalendar().get(Calendar.MONTH) == 6) {
                    // European competitions are only handled in June and July for leagues starting on 07.01
                    if (chosenTeam.getCountry().getBeginDate().contains("07.01")) {
                        if (oldTeam.getCountry().getContinent() == chosenTeam.getCountry().getContinent()) {
                            competitionsToMove.put("EUR_CC", competitions.getCurrentCompetitions().get("EUR_CC"));
                            competitionsToMove.put("EUR_EC", competitions.getCurrentCompetitions().get("EUR_EC"));
                        } else {
                            observedLeagues.add("EUR_CC");
                            observedLeagues.add("EUR_EC");
                        }
                    }
                }
                break;
            case "south_america":
                if (oldTeam.getCountry().getContinent() == chosenTeam.getCountry().getContinent()) {
                    competitionsToMove.put("SAM_CC", competitions.getCurrentCompetitions().get("SAM_CC"));
                    competitionsToMove.put("SAM_EC", competitions.getCurrentCompetitions().get("SAM_EC"));
                } else {
                    observedLeagues.add("SAM_CC");
                    observedLeagues.add("SAM_EC");
                }
                break;
            case "north_america":
                if (oldTeam.getCountry().getContinent() == chosenTeam.getCountry().getContinent()) {
                    competitionsToMove.put("NAM_CC", competitions.getCurrentCompetitions().get("NAM_CC"));
                } else {
                    observedLeagues.add("NAM_CC");
                }
                break;
            case "asia":
                if (oldTeam.getCountry().getContinent() == chosenTeam.getCountry().getContinent()) {
                    competitionsToMove.put("ASI_CC", competitions.getCurrentCompetitions().get("ASI_CC"));
                    competitionsToMove.put("ASI_EC", competitions.getCurrentCompetitions().get("ASI_EC"));
                } else {
                    observedLeagues.add("ASI_CC");
                    observedLeagues.add("ASI_EC");
                }
                break;
            case "africa":
                if (oldTeam.getCountry().getContinent() == chosenTeam.getCountry().getContinent()) {
                    competitionsToMove.put("AFR_CC", competitions.getCurrentCompetitions().get("AFR_CC"));
                    competitionsToMove.put("AFR_EC", competitions.getCurrentCompetitions().get("AFR_EC"));
                } else {
                    observedLeagues.add("AFR_CC");
                    observedLeagues.add("AFR_EC");
                }
                break;
        }

        // The world cup is always among the competitions generated for a new country.
        observedLeagues.add("WORLD_CUP");

        // Each squad player is replaced by a PlayerExtended wrapping it. The same list object is
        // cleared and refilled rather than replaced.
        List<Player> toAdd = new ArrayList<>();
        for (Player player : chosenTeam.getPlayers()) {
            toAdd.add(new PlayerExtended(player));
        }
        chosenTeam.getPlayers().clear();
        chosenTeam.getPlayers().addAll(toAdd);

        // New competitions are generated only when the country changes; within one country the
        // existing competitions stay, and observedLeagues and competitionsToMove go unused.
        // Competitions set aside are put back with put, which replaces any generated entry under
        // the same key.
        if (chosenTeam.getCountry() != oldTeam.getCountry()) {
            CompetitionGenerator cg = new CompetitionGenerator(context);
            cg.generateCompetitions(chosenTeam.getLeagueId(), observedLeagues, this, null);
            if (!competitionsToMove.values().isEmpty()) {
                for (String str : competitionsToMove.keySet()) {
                    competitions.getCurrentCompetitions().put(str, competitionsToMove.get(str));
                }
            }
        }
        // Rivalries for the new team are read from the database.
        supporters.setRivalries(getRivalries(chosenTeam, context));

        // Players are generated for the teams the generator selects from the competitions and the
        // world.
        PlayerGenerator pg = new PlayerGenerator(context);
        List<Team> teamsToGeneratePlayers = pg.getTeamsToGeneratePlayers(competitions, world);
        pg.generatePlayers(teamsToGeneratePlayers, time, chosenTeam, null, world.getEditedData(), useEditedData);
        competitions.updateCompetitions(context, this, null);
        // The next match sets the competition type used for lineup selection; a friendly has no
        // competition and gives null. A next match must exist here, because it is dereferenced
        // without a check.
        Match nextMatch = competitions.getNextMatch(chosenTeam, friendlies);
        CompetitionType cType = null;
        if (nextMatch.getCompetition() != null)
            cType = nextMatch.getCompetition().getCompetitionType();
        getSupporters().selectFavouritePlayers(getChosenTeam().getPlayers());

        AI.selectStartingLineup(chosenTeam, cType);
        // Monthly finances are built at once from the new subsystems.
        finances.makeMonthlyFinances(time, supporters, youth, clubStaff, stadium, sponsorships, transfers, chosenTeam);
        inbox.addMessage(MessageHelper.buildChairmanStartingMessage(time.getCurrentDateString(), chosenTeam));
        inbox.addMessage(MessageHelper.buildAssistantStartingMessage(time.getCurrentDateString()));
        time.setBeginningOfNewJob(false);
    }

    /**
     * @param chosenTeam The {@link Team} for which to get rivals.
     * @param context    The {@link Context} needed to open the database connection.
     * @return A list of {@link Rivalry} objects containing all rivalries for the given team.
     */
    public List<Rivalry> getRivalries(Team chosenTeam, Context context) {
        // The database file is copied before it is opened. An IOException is only printed, and the
        // method still opens and queries the database.
        DataBaseHelper dbh = new DataBaseHelper(context);
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();
        List<Rivalry> rivalries = dbh.getRivalries(chosenTeam);
        // The connection is closed before returning, so each call opens its own.
        dbh.close();
        return rivalries;
    }

    /**
     * Calculates the ticket prices multipliers used to calculate attendance.
     *
     * @param competition The competition of the match, or null for a friendly.
     * @return An array of 3 double values, one per stadium section.
     */
    double[] calculateTicketsExpensiveness(Competition competition) {
        return stadium.getTicketPrices().areExpensive(competition);
    }

    /**
     * A method to check how interested the fans are in going to a match. The value is also used to calculate
     * attendance. It depends on competition's interest and supporters' confidence.
     *
     * @param competition The competition the match belongs to or null in case the match is a friendly one.
     * @return The interest value in a double (1.0 = maximum interest).
     */
    double calculateFansInterest(Competition competition) {
        // Friendlies use a flat 0.2. For other matches, interest is the competition's fans
        // interest plus confidence divided by 100, capped at 1.0; for example, 0.6 with confidence
        // 50 gives 1.1, which is capped to 1.0.
        if (competition == null)
            return 0.2;
        return Math.min(1.0, competition.getCompetitionInfo().getFansInterest() + supporters.getConfidence() / 100.0);
    }

    /**
     * Subtracts the trip and accommodations cost for the away match from accountBalance.
     * The cost depends on whether the match is abroad and on another continent.
     */
    void addTripCost() {
        int cost;
        // The trip is classed by the two teams' countries (same country, abroad on the same
        // continent, or another continent) and mapped to calculateTripCost's two flags. The cost
        // is recorded as a negative amount.
        if (currentMatch.getHomeTeam().getCountry() == currentMatch.getAwayTeam().getCountry()) // the away team is in the same country
            cost = friendlies.calculateTripCost(false, false);
        else if (currentMatch.getHomeTeam().getCountry().getContinent() == currentMatch.getAwayTeam().getCountry().getContinent()) // the away team is on the same continent
            cost = friendlies.calculateTripCost(true, false);
        else
            cost = friendlies.calculateTripCost(true, true);
        finances.add(new FinanceItem(time.getCurrentDateString(), -cost, "tripsAcommodations"));
    }

    /**
     * Subtracts the fee for the match from accountBalance.
     * The fee depends on the rival, on who plays at home and on whether the match is abroad
     * or on another continent.
     */
    void payFee() {
        Team rival;
        // The rival is whichever side is not the chosen team.
        if (currentMatch.getHomeTeam() == chosenTeam) {
            rival = currentMatch.getAwayTeam();
        } else {
            rival = currentMatch.getHomeTeam();
        }
        boolean abroad;
        boolean otherContinent;
        // Same three-way country and continent classification as addTripCost.
        if (currentMatch.getHomeTeam().getCountry() == currentMatch.getAwayTeam().getCountry()) {
            abroad = false;
            otherContinent = false;
        } else if (currentMatch.getHomeTeam().getCountry().getContinent() == currentMatch.getAwayTeam().getCountry().getContinent()) {
            abroad = true;
            otherContinent = false;
        } else {
            abroad = true;
            otherContinent = true;
        }
        // The fee is negated so it lowers the balance; whether the chosen team plays at home is
        // also passed to the fee calculation.
        finances.add(new FinanceItem(time.getCurrentDateString(), friendlies.calculateFee(chosenTeam, rival, chosenTeam == currentMatch.getHomeTeam(), abroad, otherContinent) * -1, "friendlyFees"));
    }

    /**
     * Records the cost of donations for fans.
     *
     * @param home A boolean indicating if the match was a home match for the club managed by the user.
     */
    void addDonations(boolean home) {
        // Integer division by a negative divisor makes every amount negative or zero. With a
        // stadium capacity of 20000, an away match with donations gives -40, an away match without
        // them gives -20, and a home match with donations gives -20. A home match without
        // donations, or an away match with a negative donations setting, gives 0, and the item is
        // recorded even then.
        int donations = 0;
        if (!home && supporters.getDonationsForFans() > 0) {
            donations = stadium.getCapacity() / -500;
        } else if (!home && supporters.getDonationsForFans() == 0) {
            donations = stadium.getCapacity() / -1000;
        }
        if (home && supporters.getDonationsForFans() > 0) {
            donations = stadium.getCapacity() / -1000;
        }
        finances.add(new FinanceItem(time.getCurrentDateString(), donations, "donationsForFans2"));
    }

    /**
     * Adds some finance items related with the away match: donations, trip and accommodations.
     */
    public void addAwayMatchFinances() {
        // Trip cost applies to every away match; donations apply only when the match belongs to a
        // competition.
        addTripCost();
        if (currentMatch.getCompetition() != null)
            addDonations(false);
    }

    /**
     * Adds some finance items related with the home match: tickets, match organisation, donations.
     * If fans behave badly during the match, the club gets a penalty.
     *
     * @param context    The {@link Context} needed to build messages.
     * @param attendance An array of 3 integers with fans attendance numbers per stadium section.
     */
    public void addHomeMatchFinances(Context context, int[] attendance) {
        // Income, organisation cost and, for competition matches, donations are recorded before
        // crowd behaviour is checked.
        addTicketIncome(currentMatch, attendance);
        addMatchOrganisationCost(currentMatch);
        if (currentMatch.getCompetition() != null)
            addDonations(true);
        // fans behaviour
        if (attendance[2] > 500) {
            // check behaviour
            int k = new Random().nextInt(120);
            // Only matches with more than 500 fans in the third section are checked. The roll k
            // starts in 0..119; a rivalry of at least 1.2 triples it, and fewer than two security
            // employees double it. For competition matches it is then scaled by the competition's
            // fans behaviour factor and reduced by the number of security employees. A result of
            // 95 or more brings a penalty: for example, 40 tripled is 120, doubled is 240, times
            // 0.5 is 120, and minus 1 employee is 119. In a friendly with no rivalry and two or
            // more security employees, 25 of the 120 rolls (95 to 119) lead to a penalty.
            boolean hate = supporters.isRivalryWith(currentMatch.getAwayTeam()) >= 1.2;
            if (hate)
                k *= 3;
            if (stadium.getSecurityEmployees() < 2)
                k *= 2;
            if (currentMatch.getCompetition() != null)
                k = (int) (k * currentMatch.getCompetition().getCompetitionInfo().getFansBehaviour()) - stadium.getSecurityEmployees();
            if (k >= 95) {
                addPenaltyForFansBehaviour(currentMatch, context, hate);
            }
        }
    }

    /**
     * Adds a penalty to accountBalance for fans bad behaviour and sends an {@link Inbox} message
     * with information about this penalty.
     *
     * @param match   The match during which the fans behaved badly.
     * @param context The {@link Context} needed to build messages.
     * @param hate    If true, the bad behaviour took place because of the supporters rivalry with the away team.
     */
    public void addPenaltyForFansBehaviour(Match match, Context context, boolean hate) {
        long penalty = 0;
        String behaviourType = "";
        Random random = new Random();
        // k in 0..9 picks the incident. With hate, 0-5 is a fight for 250, 6-7 a fight with police
        // for 150, 8 pyrotechnics for 75 and 9 racism for 50. Without hate, 0-1 is a fight with
        // police for 150, 2-6 pyrotechnics for 75 and 7-9 racism for 50. Every value of k is
        // covered, so the penalty is never left at 0.
        int k = random.nextInt(10);
        if (hate) { // they hate them, it can be more vicious
            if (k < 6) {
                penalty = 250L;
                behaviourType = "hooligansFight";
            } else if (k < 8) {
                penalty = 150L;
                behaviourType = "hooligansPoliceFight";
            } else if (k < 9) {
                penalty = 75L;
                behaviourType = "pyrotechnics";
            } else if (k < 10) {
                penalty = 50L;
                behaviourType = "racism";
            }
        } else {
            if (k < 2) {
                penalty = 150L;
                behaviourType = "hooligansPoliceFight";
            } else if (k < 7) {
                penalty = 75L;
                behaviourType = "pyrotechnics";
            } else if (k < 10) {
                penalty = 50L;
                behaviourType = "racism";
            }
        }

        // The penalty is recorded negated, and the message names the away team.
        finances.add(new FinanceItem(time.getCurrentDateString(), -penalty, "contractTerminatePenalty"));
        inbox.addMessage(MessageHelper.buildFansBehaviourPenaltyMessage(match.getAwayTeam().getName(), penalty, behaviourType, time.getCurrentDateString(), context));
    }

    /**
     * Adds ticket revenue to finances.
     *
     * @param match      The match that is being played.
     * @param attendance An array of 3 integers with attendance per stadium section.
     */
    void addTicketIncome(Match match, int[] attendance) {
        long income = 0;
        // Each of the three sections is priced from the table matching the match: friendly prices
        // without a competition, league prices for league and league playoff, domestic cup prices
        // only for a domestic cup flagged as a cup-winner competition, and continental prices for
        // everything else. Each section's product is truncated to long before it is summed.
        for (int i = 0; i < 3; i++) {
            if (match.getCompetition() == null)
                income += (long) (attendance[i] * stadium.getTicketPrices().getFriendlies()[i]);
            else if (match.getCompetition().getCompetitionType() == CompetitionType.LEAGUE || match.getCompetition().getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF)
                income += (long) (attendance[i] * stadium.getTicketPrices().getLeague()[i]);
            else if (match.getCompetition().getCompetitionType() == CompetitionType.DOMESTIC_CUP && match.getCompetition().getCompetitionInfo().isCupWinnerCompetition())
                income += (long) (attendance[i] * stadium.getTicketPrices().getDomesticCups()[i]);
            else
                income += (long) (attendance[i] * stadium.getTicketPrices().getContinentalCups()[i]);
        }
        // Gastronomy income is 0.3 per spectator times gastronomy employees divided by 1000; for
        // example, 10000 spectators and 5 employees give 0.3 * 10000 * 5 / 1000 = 15. It is
        // recorded only when positive.
        long gastronomyIncome = (long) (0.3 * (attendance[0] + attendance[1] + attendance[2]) * stadium.getGastronomyEmployees() / 1000.0);
        if (gastronomyIncome > 0)
            finances.add(new FinanceItem(time.getCurrentDateString(), gastronomyIncome, "gastronomy"));
        // Ticket income is recorded after integer division by 1000: 10000 fans at a price of 20
        // give 200000, stored as 200.
        finances.add(new FinanceItem(time.getCurrentDateString(), income / 1000, "ticketIncome"));
    }

    /**
     * Adds match organization cost to finances.
     *
     * @param match The match, to which organisation costs were added. The calculations are done
     *              by the {@link Stadium#calculateMatchOrganizationCost(boolean)} method.
     */
    public void addMatchOrganisationCost(Match match) {
        // true marks a friendly. The cost is recorded exactly as the stadium returns it, without
        // being negated here.
        int organisationCost = stadium.calculateMatchOrganizationCost(match.getCompetition() == null);
        finances.add(new FinanceItem(time.getCurrentDateString(), organisationCost, "matchOrganisation"));
    }

    /**
     * Calculates the fans attendance on a match, depending on fans interest, ticket prices, stadium capacity,
     * rivalry, quality of the rival team, marketing level and a random factor.
     *
     * @param match The match, for which the attendance has to be calculated.
     * @return A new array of 3 integers representing attendance per stadium section.
     */
    public int[] calculateAttendance(Match match) {
        // Each -1 starting value is overwritten in the loop below.
        int[] attendance = new int[]{-1, -1, -1};
        double[] ticketsExpensiveness = calculateTicketsExpensiveness(match.getCompetition());
        double fansInterest = calculateFansInterest(match.getCompetition());
        // A donations setting of 1 raises interest by 10 percent and -1 lowers it by 10 percent;
        // any other value leaves it unchanged.
        if (supporters.getDonationsForFans() == 1) {
            fansInterest *= 1.1;
        } else if (supporters.getDonationsForFans() == -1) {
            fansInterest *= 0.9;
        }
        // The rivalry value with the away team multiplies attendance directly.
        double rivalryModifier = supporters.isRivalryWith(match.getAwayTeam());
        double skillModifier;
        // A stronger visitor draws more fans: the modifier is the skill gap plus 1.0, and exactly
        // 1.0 when the home side is at least as strong.
        if (match.getHomeTeam().calculateSkill() < match.getAwayTeam().calculateSkill())
            skillModifier = match.getAwayTeam().calculateSkill() - match.getHomeTeam().calculateSkill() + 1.0;
        else
            skillModifier = 1.0;
        Random random = new Random();
        // Marketing level 20 gives 0.5 + 0.1 * 2 = 0.7. randomModifier lies in [0.95, 1.05).
        double marketingModifier = 0.5 + 0.1 * (clubStaff.getMarketingLevel() / 10);
        double randomModifier = (random.nextDouble() / 10) + 0.95;
        for (int i = 0; i < 3; i++) {
            // Each section's attendance is the product of all modifiers and that section's
            // capacity, truncated to int.
            attendance[i] = (int) (ticketsExpensiveness[i] * fansInterest * rivalryModifier * skillModifier * marketingModifier * randomModifier * stadium.getCapacity(i));
            // Overflow is clipped to capacity minus up to 5 percent: for a capacity of 10000 the
            // result ranges from 9501 to 10000.
            if (attendance[i] > stadium.getCapacity(i))
                attendance[i] = stadium.getCapacity(i) - (int) (random.nextDouble() * (0.05 * stadium.getCapacity(i)));
        }
        return attendance;
    }

    /**
     * Computes a code from the sums of the finance items, leaving out the four most recent months.
     *
     * @return The game code as an integer.
     */
    public int getCode() {
        // Collects the distinct year.month prefixes of the finance dates and sorts them; the
        // year-first, zero-padded format sorts them chronologically. It then drops the four latest
        // months and sums every item from the remaining ones. With six months of history, the two
        // oldest are summed.
        int code = 0;
        List<String> months = new ArrayList<>();
        for (FinanceItem fi : finances.getFinanceItems()) {
            String month = fi.getDate().substring(0, 7);
            if (!months.contains(month))
                months.add(month);
        }

        Collections.sort(months);
        // With exactly four months every month is removed and the code is 0. With fewer, the
        // removal after the list is empty calls get(-1), which throws; the exception is caught and
        // printed, and the code is still 0.
        try {
            months.remove(months.get(months.size() - 1));
            months.remove(months.get(months.size() - 1));
            months.remove(months.get(months.size() - 1));
            months.remove(months.get(months.size() - 1));
        } catch (Exception e) {
            // no months left
            System.out.println("Error: no months left");
        }
        for (String month : months) {
            for (FinanceItem fi : finances.getFinanceItems()) {
                if (fi.getDate().substring(0, 7).equals(month)) {
                    code += fi.getSum(1.0);
                }
            }
        }

        return code;
    }

    /**
     * Gets today's player match.
     *
     * @return The {@link Match} object for the day the method is called or null if there is no such match scheduled.
     */
    public Match getTodayPlayerMatch() {
        // Only the next scheduled match is looked at, and it counts only when its date string
        // equals today's exactly.
        Match playerMatch = competitions.getNextMatch(chosenTeam, friendlies);
        if (playerMatch == null) {
            return null;
        } else {
            if (!playerMatch.getDate().equals(time.getCurrentDateString())) {
                return null;
            }
        }
        return playerMatch;
    }

    /**
     * Updates achievements progress after the current match: wins, goal difference, and the highest
     * appearance and goal counts of a single player.
     *
     * @param context The {@link Context} passed to {@link AchievementHelper}.
     */
    public void updateAchievements(Context context) {
        int[] result;
        // result holds the chosen team's goals first and the opponent's second, whichever side it
        // played on.
        if (currentMatch.getHomeTeam() == chosenTeam) {
            result = new int[]{currentMatch.getHomeGoals(), currentMatch.getAwayGoals()};
        } else {
            result = new int[]{currentMatch.getAwayGoals(), currentMatch.getHomeGoals()};
        }
        // Only a win updates these. The winning margin is passed to the last four calls; for
        // example, 3-1 passes 2.
        if (result[0] > result[1]) {
            AchievementHelper.setAchievementResult(0, 1, context);
            AchievementHelper.addToAchievementResult(2, 1, context);
            AchievementHelper.addToAchievementResult(5, 1, context);
            AchievementHelper.addToAchievementResult(9, 1, context);

            AchievementHelper.addToAchievementResult(15, 1, context);
            AchievementHelper.addToAchievementResult(20, 1, context);
            AchievementHelper.addToAchievementResult(25, 1, context);
            AchievementHelper.addToAchievementResult(30, 1, context);
            AchievementHelper.addToAchievementResult(35, 1, context);
            AchievementHelper.addToAchievementResult(39, 1, context);
            AchievementHelper.addToAchievementResult(41, 1, context);
            AchievementHelper.addToAchievementResult(44, 1, context);

            AchievementHelper.setAchievementResult(1, result[0] - result[1], context);
            AchievementHelper.setAchievementResult(11, result[0] - result[1], context);
            AchievementHelper.setAchievementResult(21, result[0] - result[1], context);
            AchievementHelper.setAchievementResult(26, result[0] - result[1], context);
        }

        // results based on PlayerStatsHistoryItem
        List<PlayerStatsHistoryItem> players = new ArrayList<>();
        // Competitions come from the current season, the current history and every past history.
        // Any competition that contains (by equals) already finds in the list is skipped, so it is
        // not counted twice.
        List<UserCompetition> userCompetitions = new ArrayList<>();
        userCompetitions.addAll(competitions.getCurrentCompetitions().values());
        for (HistoricalCompetition hc : currentHistory.getHistoricalCompetitions()) {
            if (!userCompetitions.contains(hc))
                userCompetitions.add(hc);
        }
        for (History history : pastHistories) {
            for (HistoricalCompetition hc : history.getHistoricalCompetitions()) {
                if (!userCompetitions.contains(hc))
                    userCompetitions.add(hc);
            }
        }

        // Appearances and goals are summed for each player object, matched by reference, across
        // every collected competition.
        for (UserCompetition competition : userCompetitions) {
            for (PlayerStatsTableItem psti : competition.getUserApps()) {
                boolean exists = false;
                for (PlayerStatsHistoryItem pshi : players) {
                    if (pshi.getPlayer() == psti.getPlayer()) {
                        exists = true;
                        pshi.setApps(pshi.getApps() + psti.getResult());
                    }
                }
                if (!exists) {
                    PlayerStatsHistoryItem pshi = new PlayerStatsHistoryItem();
                    pshi.setPlayer(psti.getPlayer());
                    pshi.setApps(psti.getResult());
                    players.add(pshi);
                }
            }
            for (PlayerStatsTableItem psti : competition.getUserScorers()) {
                boolean exists = false;
                for (PlayerStatsHistoryItem pshi : players) {
                    if (pshi.getPlayer() == psti.getPlayer()) {
                        exists = true;
                        pshi.setGoals(pshi.getGoals() + psti.getResult());
                    }
                }
                if (!exists) {
                    PlayerStatsHistoryItem pshi = new PlayerStatsHistoryItem();
                    pshi.setPlayer(psti.getPlayer());
                    pshi.setGoals(psti.getResult());
                    players.add(pshi);
                }
            }
        }

        // The largest appearance total and the largest goal total may belong to different players;
        // with no statistics both stay 0.
        int maxApps = 0, maxGoals = 0;
        for (PlayerStatsHistoryItem pshi : players) {
            if (maxGoals < pshi.getGoals())
                maxGoals = pshi.getGoals();
            if (maxApps < pshi.getApps())
                maxApps = pshi.getApps();
        }

        AchievementHelper.setAchievementResult(7, maxGoals, context);
        AchievementHelper.setAchievementResult(13, maxGoals, context);
        AchievementHelper.setAchievementResult(16, maxGoals, context);
        AchievementHelper.setAchievementResult(23, maxGoals, context);
        AchievementHelper.setAchievementResult(31, maxGoals, context);
        AchievementHelper.setAchievementResult(37, maxGoals, context);
        AchievementHelper.setAchievementResult(42, maxGoals, context);

        AchievementHelper.setAchievementResult(3, maxApps, context);
        AchievementHelper.setAchievementResult(6, maxApps, context);
        AchievementHelper.setAchievementResult(12, maxApps, context);
        AchievementHelper.setAchievementResult(18, maxApps, context);
        AchievementHelper.setAchievementResult(28, maxApps, context);
        AchievementHelper.setAchievementResult(33, maxApps, context);
        AchievementHelper.setAchievementResult(36, maxApps, context);
    }

    /**
     * Returns the first element of extras as the flag; a null or empty list counts as no donation.
     */
    public boolean wasDonatedThisMonth() {
        if (extras == null)
            return false;
        if (extras.isEmpty())
            return false;
        return (Boolean) extras.get(0);
    }

    public Team getChosenTeam() {
        return chosenTeam;
    }

    public List getExtras() {
        return extras;
    }

    public void setExtras(List extras) {
        this.extras = extras;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    /**
     * Only swaps the reference; acceptJobOffer rebuilds the dependent subsystems after calling
     * this.
     */
    public void setChosenTeam(Team chosenTeam) {
        this.chosenTeam = chosenTeam;
    }

    public Time getTime() {
        return time;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public Youth getYouth() {
        return youth;
    }

    public void setYouth(Youth youth) {
        this.youth = youth;
    }

    public Sponsorships getSponsorships() {
        return sponsorships;
    }

    public void setSponsorships(Sponsorships sponsorships) {
        this.sponsorships = sponsorships;
    }

    public Transfers getTransfers() {
        return transfers;
    }

    public void setTransfers(Transfers transfers) {
        this.transfers = transfers;
    }

    public Jobs getJobs() {
        return jobs;
    }

    public void setJobs(Jobs jobs) {
        this.jobs = jobs;
    }

    public Friendlies getFriendlies() {
        return friendlies;
    }

    public void setFriendlies(Friendlies friendlies) {
        this.friendlies = friendlies;
    }

    public Inbox getInbox() {
        return inbox;
    }

    public void setInbox(Inbox inbox) {
        this.inbox = inbox;
    }

    public Training getTraining() {
        return training;
    }

    public void setTraining(Training training) {
        this.training = training;
    }

    public Finances getFinances() {
        return finances;
    }

    public void setFinances(Finances finances) {
        this.finances = finances;
    }

    public Stadium getStadium() {
        return stadium;
    }

    public void setStadium(Stadium stadium) {
        this.stadium = stadium;
    }

    public History getCurrentHistory() {
        return currentHistory;
    }

    public void setCurrentHistory(History history) {
        currentHistory = history;
    }

    public Competitions getCompetitions() {
        return competitions;
    }

    /**
     * Returns the field's own list, so a caller's changes alter this state.
     */
    public List<History> getPastHistories() {
        return pastHistories;
    }

    public void setPastHistories(List<History> pastHistories) {
        this.pastHistories = pastHistories;
    }

    public void setCompetitions(Competitions competitions) {
        this.competitions = competitions;
    }

    public MatchFixing getMatchFixing() {
        return matchFixing;
    }

    public void setMatchFixing(MatchFixing matchFixing) {
        this.matchFixing = matchFixing;
    }

    public Supporters getSupporters() {
        return supporters;
    }

    public void setSupporters(Supporters supporters) {
        this.supporters = supporters;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Chairman getChairman() {
        return chairman;
    }

    public void setChairman(Chairman chairman) {
        this.chairman = chairman;
    }

    public ClubStaff getClubStaff() {
        return clubStaff;
    }

    public void setClubStaff(ClubStaff clubStaff) {
        this.clubStaff = clubStaff;
    }

    public AI getAi() {
        return ai;
    }

    public void setAi(AI ai) {
        this.ai = ai;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    /**
     * Within this class, the only way to clear the flag set by nextDay.
     */
    public void setGameOver(boolean gameOver) {
        this.gameOver = gameOver;
    }

    public Match getCurrentMatch() {
        return currentMatch;
    }

    public void setCurrentMatch(Match currentMatch) {
        this.currentMatch = currentMatch;
    }

    public List<Trophy> getTrophies() {
        return trophies;
    }

    public void setTrophies(List<Trophy> trophies) {
        this.trophies = trophies;
    }

    public boolean isUseEditedData() {
        return useEditedData;
    }

    public void setUseEditedData(boolean useEditedData) {
        this.useEditedData = useEditedData;
    }

    public void setLeagueNames(HashMap<String, String> leagueNames) {
        this.leagueNames = leagueNames;
    }

    public HashMap<String, String> getLeagueNames() {
        return leagueNames;
    }

    public List<TeamAnalysis> getAnalyzedTeams() {
        return analyzedTeams;
    }

    /**
     * Nothing counts analysis days down, so the results are ready at once.
     */
    public void addAnalyzedTeam(Team team) {
        // Adding a team that is already in the list creates a second entry.
        analyzedTeams.add(new TeamAnalysis(team, 0, 0));
    }

    /**
     * Removes only the first entry whose analysed team is the same object, then returns; later
     * duplicates stay, and nothing happens when no entry matches.
     */
    public void removeAnalyzedTeam(Team team) {
        for (int i = 0; i < analyzedTeams.size(); i++) {
            if (analyzedTeams.get(i).getAnalyzedTeam() == team) {
                analyzedTeams.remove(i);
                return;
            }
        }
    }

}
