/*
 * Keeps every competition of a saved game in three stages: finished ones in a list, running ones
 * in a map keyed by competition id, and staged ones in a second map that moves into the running
 * map on the next daily update. nextDay drives the daily cycle in a fixed order. It simulates the
 * day's unplayed matches that do not involve the user's team, then refreshes fixtures, then moves
 * staged competitions and updates team groups on season-end days. Lookup methods scan the running
 * fixtures and the friendly list for a team's matches, or search the finished list for the latest
 * edition of an id. getRidOfMatchesCollidingThisDate clears a three-day window around a new match
 * date by moving league matches and cancelling friendlies, offers and training camps.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import pl.telderix.truefootball3.activities.NewGameActivity;
import pl.telderix.truefootball3.enums.CompetitionDetailedType;
import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.generators.CompetitionGenerator;
import pl.telderix.truefootball3.helpers.MessageHelper;
import pl.telderix.truefootball3.helpers.StringHelper;

public class Competitions implements Serializable {

    /**
     * Kept fixed so that games saved through Java serialization still deserialize; changing it
     * makes older saved instances fail to load.
     */
    private static final long serialVersionUID = 3709532249826005852L;
    
    /**
     * Can hold several editions with the same id from different years; the getPrevious* lookups
     * pick the one with the highest year.
     */
    List<Competition> pastCompetitions = new ArrayList<Competition>();
    /**
     * Keyed by competition id; getLeague reads the character at index 4 of every key, so keys
     * shorter than five characters would throw there.
     */
    HashMap<String, Competition> currentCompetitions = new HashMap<String, Competition>();
    /**
     * Emptied into currentCompetitions by updateTeamGroupsAndCompetitions, which nextDay calls
     * once per day.
     */
    HashMap<String, Competition> futureCompetitions = new HashMap<String, Competition>();
    /**
     * Neither year list is read or written in this class other than through the accessors below.
     */
    List<PlayerStatsTableItem> worldPlayersOfYear = new ArrayList<PlayerStatsTableItem>();
    List<PlayerStatsTableItem> countryPlayersOfYear = new ArrayList<PlayerStatsTableItem>();
    
    
    /**
     * Steps in order: simulate today's non-user matches, refresh all fixtures so they see those
     * results, move staged competitions and update groups, then possibly add the European cups.
     * The European cups are added after the loops over currentCompetitions so that the map is not
     * changed while it is being iterated.
     */
    public void nextDay(Team chosenTeam, Time time, UserData ud, Context context) {
        
        for (Competition competition : currentCompetitions.values()) {
            if (competition.getFixtures() != null) {
                for (Week week : competition.getFixtures().getWeeks()) {
                    for (Match match : week.getMatches()) {
                        if (match.getDate().equals(time.getCurrentDateString())) {
                            boolean playerMatch = false;
                            // Compares Team references, so a match counts as the user's only when
                            // it holds the same Team object as chosenTeam.
                            if ((match.getHomeTeam() == chosenTeam) || (match.getAwayTeam() == chosenTeam)) {
                                playerMatch = true;
                            }
                            // Home and away goals of -1 mark an unplayed match, so a match already
                            // played today is not simulated a second time; the user's own matches
                            // are left for the user to play.
                            if (!playerMatch && (match.getHomeGoals() == -1) && (match.getAwayGoals() == -1)) {
                                AI.selectStartingLineup(match.getHomeTeam(), competition.getCompetitionType());
                                AI.selectStartingLineup(match.getAwayTeam(), competition.getCompetitionType());
                                match.simulateMatch(ud, false, false);
                            }
                        }
                    }
                }
            }
        }
        
        // Passing null as the task turns off progress reporting in updateCompetitions.
        updateCompetitions(context, ud, null);
        // Takes time and team from ud rather than from this method's own parameters.
        updateTeamGroupsAndCompetitions(ud.getWorld(), ud.getTime(), ud.getChosenTeam(), ud.getGameVersion());
        
        // substring(5) drops the leading year and dot, leaving month.day; for example "2016.06.30"
        // becomes "06.30". Because && binds tighter than ||, the test reads: the date is 06.30,
        // and one of two alternatives holds. Each alternative needs no past competitions and the
        // chosen country on the "europe" continent, and the two alternatives differ only in the
        // country's begin date.
        if ((time.getCurrentDateString().substring(5).equals("06.30"))
                && ((chosenTeam.getCountry().getBeginDate().equals("2015.01.01")) && (pastCompetitions.isEmpty()) && (chosenTeam.getCountry().getContinent().getCode().equals("europe"))
                    || (chosenTeam.getCountry().getBeginDate().equals("2017.01.01")) && (pastCompetitions.isEmpty()) && (chosenTeam.getCountry().getContinent().getCode().equals("europe")))) {
            // put replaces any entry already stored under these two ids.
            addEuropeanCups(context, ud);
        }

    }
    
    /**
     * getPlayersOfMonth weights ratings by these monthly appearances and monthly ratings, so the
     * figures it reads are the ones gathered since the last call here.
     */
    public void resetMonthlyRatings() {
        for (Competition competition : currentCompetitions.values()) {
            competition.getMonthlyApps().clear();
            for (PlayerRating rating : competition.getPlayerRatings()) {
                rating.setMonthlyRating(0.0f);
            }
        }
    }
    
    /**
     * The generator's year is set to the current calendar year before any competition is
     * generated. Each id in the list is then built and stored under its own key.
     */
    private void addEuropeanCups(Context context, UserData ud) {
		List<String> competitionsToAdd = new ArrayList<String>();
		competitionsToAdd.add("EUR_CC");
		competitionsToAdd.add("EUR_EC");
		CompetitionGenerator cg = new CompetitionGenerator(context);
		cg.setYear(ud.getTime().getCalendar().get(Calendar.YEAR));
		for (String competitionId : competitionsToAdd) {
		    this.currentCompetitions.put(competitionId, cg.generateCompetition(competitionId, ud));
		}
    }
    
    /**
     * Picks country-code lists by game version. For an unknown version both lists stay empty.
     * Every team group is then treated as an autumn-spring group, updated on 06.29, and none is
     * held back as a playoff group.
     */
    private void updateTeamGroupsAndCompetitions(World world, Time time, Team chosenTeam, String gameVersion) {
        
        String[] playOffCountriesTab = new String[]{};
        String[] springAutumnCountriesTab = new String[]{};
        
        if (gameVersion.equals("1.0")) {
            //playoff countries
            playOffCountriesTab = new String[] { "PER", "AZE", "COL", "GER", "IRL", "IRN", "SVN", "KOR", "NOR", "QAT", "RSA", "RUS", "SCO", "SWE", "CRO", "SRB", "EST", "GEO", "KAZ", "LVA", "MNE", "RSA" };
            //spring autumn countries
            springAutumnCountriesTab = new String[] { "ARG", "BRA", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "IDN", "IRL", "JPN", "KOR", "MAS", "NOR", "NGA", "PAR", "SWE", "THA", "USA", "UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN" };
        } else if (gameVersion.equals("2.0")) {
            //playoff countries
            playOffCountriesTab = new String[] { "PER", "COL", "GER", "IRL", "IRN", "SVN", "KOR", "NOR", "QAT", "RSA", "RUS", "SCO", "SWE", "CRO", "SRB", "EST", "GEO", "KAZ", "LVA", "MNE", "ATG", "GIB", "LUX", "LVA", "MLT", "MNE", "NIR" };
            //spring autumn countries
            springAutumnCountriesTab = new String[] { "ARG", "BRA", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "IDN", "IRL", "JPN", "KOR", "MAS", "NOR", "NGA", "PAR", "SWE", "THA", "USA", "UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN", "BAN", "KGZ", "TJK", "VEN", "NEP" };
        } else if (gameVersion.equals("3.0")) {
            //playoff countries
            playOffCountriesTab = new String[] { "PER", "COL", "GER", "IRN", "SVN", "KOR", "NOR", "QAT", "ROM", "RSA", "RUS", "SCO", "SWE", "CRO", "EST", "GEO", "KAZ", "LTU", "LVA", "MNE", "ATG", "GIB", "LUX", "LVA", "MLT", "MNE", "NIR" };
            //spring autumn countries
            springAutumnCountriesTab = new String[] { "BRA", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "GEO", "IDN", "IND", "IRL", "JPN", "KOR", "MAS", "NOR", "NGA", "PAR", "SWE", "THA", "USA", "UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN", "BAN", "KGZ", "TJK", "VEN", "NEP", "URU" };
        } else if (gameVersion.equals("4.0")) {
            //playoff countries
            playOffCountriesTab = new String[] { "PER", "COL", "GER", "IRN", "SVN", "KOR", "NOR", "QAT", "ROM", "RSA", "RUS", "SCO", "SWE", "CRO", "EST", "GEO", "KAZ", "LTU", "LVA", "MNE", "ATG", "GIB", "KOS", "LUX", "LVA", "MLT", "MNE", "NIR", "TJK", "SVK" };
            //spring autumn countries
            springAutumnCountriesTab = new String[] { "BRA", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "GEO", "IDN", "IND", "IRL", "JPN", "KOR", "MDA", "MAS", "NOR", "NGA", "PAR", "SWE", "THA", "USA", "UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN", "BAN", "KGZ", "TJK", "VEN", "NEP", "URU" };
        }
        
        // Only contains() is used on these lists, so a code that appears twice in an array has no
        // extra effect.
        List springAutumnCountries = Arrays.asList(springAutumnCountriesTab);
        List playOffCountries = Arrays.asList(playOffCountriesTab);
        
        String date = time.getCurrentDateString();
        
        //move future competitions to current ones
        if (futureCompetitions.size() > 0) {

            for (String key : futureCompetitions.keySet()) {
                currentCompetitions.put(key, futureCompetitions.get(key));
            }
            futureCompetitions = new HashMap<String, Competition>();
        }
        
        //spring-autumn seasons end on 12.31, the others on 06.29
        if (date.substring(5).equals("06.29") || date.substring(5).equals("12.31")) {
            
            // All countries of all continents are gathered into one list, so each team group in
            // the world is visited once per season-end day.
            List<Country> countries = new ArrayList<Country>();
            
            for (Continent continent : world.getContinents()) {
                countries.addAll(continent.getCountries());
            }
            
            //looping through all countries
            for (Country country : countries) {
            
                //looping through all team groups
                for (String id : country.getTeamGroups().keySet()) {
                    
                    // The first three characters of a group id are its country code. A group whose
                    // code is in the spring-autumn list updates on 12.31, and any other group
                    // updates on 06.29. For example, a "BRA" group updates only on 12.31.
                    if ((springAutumnCountries.contains(id.substring(0, 3)) && date.substring(5).equals("12.31")) || (!springAutumnCountries.contains(id.substring(0, 3)) && date.substring(5).equals("06.29"))) {
                        // A group is skipped only when both conditions hold: it belongs to the
                        // user's country, and that country is in the playoff list. Groups of every
                        // other country are updated.
                        if (!id.substring(0, 3).equals(chosenTeam.getCountry().getCode()) || !playOffCountries.contains(id.substring(0, 3))) {
                            world.updateTeamGroup(id, this);
                        }    
                    }
                }
            }
            
        }
    }
    
    /**
     * Returns the past edition with the largest year, or null for a null id or when no edition
     * exists. Starting maxYear at -1 lets any non-negative year win. Because the comparison is
     * strict, the first edition found keeps a tie.
     */
    Competition getPreviousCompetition(String id) {
        
        if (id == null) {
            return null;
        } else {
            Competition resultCompetition = null;
            int maxYear = -1;
            for (Competition c : pastCompetitions) {
                if (c.getCompetitionInfo().getId().equals(id)) {
                    if (c.getYear() > maxYear) {
                        resultCompetition = c;
                        maxYear = c.getYear();
                    }
                }
            }
            return resultCompetition;   
        }
        
    }
    
    /**
     * Returns the running competition only when its team list has exactly the size listed for it:
     * one team for any id, or the count named for specific ids. For example, a running "POL_1A"
     * with 8 teams is returned itself; with 16 teams the newest past "POL_1A" is returned instead,
     * or null if there is none.
     */
    Competition getPreviousOrCurrentCompetition(String id) {
        
        if (id == null) {
            return null;
        } else {
            
            Competition resultCompetition = null;
            
            int maxYear = -1;
            
            if (currentCompetitions.get(id) != null && 
                    (currentCompetitions.get(id).getTeams().size() == 1 || 
                    ((id.equals("TUN_PLAYOFF2") || id.equals("MNE_PLAYOFF1") || id.equals("NED_PLAYOFF1") || id.equals("RUS_PLAYOFF1") || id.equals("KOS_PLAYOFF1")) && currentCompetitions.get(id).getTeams().size() == 2) ||
                    ((id.equals("POL_1A") || id.equals("POL_1B")) && currentCompetitions.get(id).getTeams().size() == 8) ||
                    ((id.equals("SRB_1A") || id.equals("SRB_1B")) && currentCompetitions.get(id).getTeams().size() == 8) ||
                    (id.equals("BUL_1A") && currentCompetitions.get(id).getTeams().size() == 6) ||
                    (id.equals("BUL_1B") && currentCompetitions.get(id).getTeams().size() == 8) ||
                    ((id.equals("SVK_1A") || id.equals("SVK_1B")) && currentCompetitions.get(id).getTeams().size() == 6) ||
                    (id.equals("TUN_1C") && currentCompetitions.get(id).getTeams().size() == 6) ||
                    (id.equals("TUN_1D") && currentCompetitions.get(id).getTeams().size() == 8) ||
                    (id.equals("DEN_1A") && currentCompetitions.get(id).getTeams().size() == 6) ||
                    (id.equals("DEN_1B") && currentCompetitions.get(id).getTeams().size() == 8) ||
                    ((id.equals("BIH_1A") || id.equals("BIH_1B")) && currentCompetitions.get(id).getTeams().size() == 6) ||
                    ((id.equals("UKR_1A") || id.equals("UKR_1B")) && currentCompetitions.get(id).getTeams().size() == 6) ||
                    (id.equals("ROM_1A") && currentCompetitions.get(id).getTeams().size() == 6) ||
                    (id.equals("ROM_1B") && currentCompetitions.get(id).getTeams().size() == 8) ||
                    (id.equals("ROM_2AA") && currentCompetitions.get(id).getTeams().size() == 6) ||
                    (id.equals("ROM_2AB") && currentCompetitions.get(id).getTeams().size() == 6) ||
                    (id.equals("ROM_2BA") && currentCompetitions.get(id).getTeams().size() == 6) ||
                    (id.equals("ROM_2BB") && currentCompetitions.get(id).getTeams().size() == 6) ||
                    ((id.equals("CYP_1A") || id.equals("CYP_1B")) && currentCompetitions.get(id).getTeams().size() == 6) ||
                    ((id.equals("KOR_1A") || id.equals("KOR_1B")) && currentCompetitions.get(id).getTeams().size() == 6) ||
                   ((id.equals("KAZ_1A") || id.equals("KAZ_1B")) && currentCompetitions.get(id).getTeams().size() == 6) ||
                   (id.equals("GRE_PLAYOFF2") && currentCompetitions.get(id).getTeams().size() == 6)                ||
                   (id.equals("ISR_1A") && currentCompetitions.get(id).getTeams().size() == 6) ||
                   (id.equals("ISR_1B") && currentCompetitions.get(id).getTeams().size() == 8) ||
                   ((id.equals("SCO_1A") || id.equals("SCO_1B")) && currentCompetitions.get(id).getTeams().size() == 6)                
                    )) {
                // The running edition is read again from the map here; the map is not changed
                // between the checks and this read.
                resultCompetition = currentCompetitions.get(id);
            } else {
                // This is the same newest-by-year search as getPreviousCompetition, used when the
                // running edition is absent or has another team count.
                for (Competition c : pastCompetitions) {
                    if (c.getCompetitionInfo().getId().equals(id)) {
                        if (c.getYear() > maxYear) {
                            resultCompetition = c;
                            maxYear = c.getYear();
                        }
                    }
                }
            }
            
            return resultCompetition;   
        }

        
    }
    
    /**
     * Same lookup as getPreviousOrCurrentCompetition, but only the one-team rule selects the
     * running edition.
     */
    Competition getPreviousCup(String id) {
        
        if (id == null) {
            return null;
        } else {
            
            Competition resultCompetition = null;
            
            int maxYear = -1;
            
            if (currentCompetitions.get(id) != null && 
                    (currentCompetitions.get(id).getTeams().size() == 1)) {
                resultCompetition = currentCompetitions.get(id);
            } else {
                for (Competition c : pastCompetitions) {
                    if (c.getCompetitionInfo().getId().equals(id)) {
                        if (c.getYear() > maxYear) {
                            resultCompetition = c;
                            maxYear = c.getYear();
                        }
                    }
                }
            }
            
            return resultCompetition;   
        }

        
    }

    
    /**
     * Returns the first running league that lists the team among all its teams, or null. If the
     * team is in more than one such competition, which one comes back depends on HashMap iteration
     * order.
     */
    public Competition getLeague(Team team) {
        
        Competition competition;
        
        for (String code : currentCompetitions.keySet()) {
            //league ids carry the division digit at index 4
            if (code.charAt(4) >= 49 && code.charAt(4) <= 57) {
                // Values 49 to 57 are the characters '1' to '9', so keys with '0' or a letter at
                // index 4 are skipped.
                competition = currentCompetitions.get(code);
                if (competition.getAllTeams().contains(team)) {          
                    return competition;
                }
            }
        }
        
        return null;
    }
    
    
    /**
     * Builds "date, home - away" and adds " (competition name)" only when the match has a
     * competition. Returns an empty string when there is no next match.
     */
    public String getNextMatchString(Team chosenTeam, Friendlies friendlies, Context context) {
        
        Match nextMatch = getNextMatch(chosenTeam, friendlies);
        String result = "";
        
        if (nextMatch != null) {
            result += nextMatch.getDate();
            result += ", ";
            result += nextMatch.getHomeTeam().getName();
            result += " - ";
            result += nextMatch.getAwayTeam().getName();
            if (nextMatch.getCompetition() != null) {
                result += " (" + StringHelper.getNameForCompetition(nextMatch.getCompetition().getCompetitionInfo().getId(), context) + ")";
            }
        } 
        return result;
    }
    
    /**
     * Returns the team's first match on the given date, played or not. Running competitions are
     * checked before friendlies, and null is returned when there is none.
     */
    public Match isMatchInDay(Team team, Friendlies friendlies, String dateString) {
        
        
        for (Competition c : currentCompetitions.values()) {
            if (c.getFixtures() != null) {
                if (c.getFixtures().getWeeks() != null) {
                    
                    for (Week w : c.getFixtures().getWeeks()) {
                        for (Match match : w.getMatches()) {
                            if ((match.getHomeTeam() == team || match.getAwayTeam() == team)
                                    && (match.getDate().equals(dateString))) {
                                return match;
                            }
                        }
                    }
                }
            }
        }
        
        for (Match match : friendlies.getCurrentFriendlyMatches()) {
            
            if ((match.getHomeTeam() == team || match.getAwayTeam() == team)
                    && (match.getDate().equals(dateString))) {
                return match;
            }
        }
                
        return null;
    }
    
    /**
     * Finds the earliest unplayed match, marked by home goals of -1, across running competitions
     * and then friendlies. Dates are compared as strings; this gives date order for the
     * year.month.day strings used here. Because the test is strict, a friendly on the same date as
     * a competition match does not replace it. Dates already past are not filtered out.
     */
    public Match getNextMatch(Team team, Friendlies friendlies) {
        
        Match nextMatch = null;
        
        for (Competition c : currentCompetitions.values()) {
            if (c.getFixtures() != null) {
                if (c.getFixtures().getWeeks() != null) {
                    
                    for (Week w : c.getFixtures().getWeeks()) {
                        for (Match m : w.getMatches()) {
                            if ((m.getHomeTeam() != team && m.getAwayTeam() != team) || m.getHomeGoals() != -1) {
                                continue;
                            }

                            if (nextMatch == null) {
                                nextMatch = m;
                            } else {
                                if (m.getDate().compareTo(nextMatch.getDate()) < 0) {
                                    nextMatch = m;
                                }
                            }
                        }
                    }
                }
            }
        }
        
        for (Match m : friendlies.getCurrentFriendlyMatches()) {
            if ((m.getHomeTeam() != team && m.getAwayTeam() != team) || m.getHomeGoals() != -1) {
                continue;
            }

            if (nextMatch == null) {
                nextMatch = m;
            } else {
                if (m.getDate().compareTo(nextMatch.getDate()) < 0) {
                    nextMatch = m;
                }
            }
        }
        
        return nextMatch;
    }

    /**
     * Iterates a copy of the map's values, so changes made to currentCompetitions while
     * updateFixtures runs cannot disturb this loop. When a task is given, it reports one progress
     * step per competition.
     */
    public void updateCompetitions(Context context, UserData ud, NewGameActivity.InitNewGameProgressTask task) {
        
        List<Competition> currentCompetitionsList = new ArrayList<Competition>();
        
        for (Competition competition : currentCompetitions.values()) {
            currentCompetitionsList.add(competition);
        }
        
        for (Competition competition : currentCompetitionsList) {
            if (task != null) {
                task.doProgress(1);
            }
            competition.updateFixtures(context, true, false, ud);
        }
        
    }


/**
 * Clears the day before, the day itself and the day after for both teams. League matches in that
 * window, outside competition id, are moved forward. Friendlies in the window are cancelled with
 * an inbox message, and matching friendly offers are dropped. A training camp of the user's team
 * is cancelled when it overlaps the window.
 */
public void getRidOfMatchesCollidingThisDate(String date, Team home, Team away, String id, Time time, Competitions competitions, Friendlies friendlies, Team chosenTeam, Training training, Inbox inbox) {
    
    //the given date and one day on each side of it
    GregorianCalendar cal = Time.getCalendar(date);
    // Stepping back two days and then forward three times yields date-1, date and date+1; for
    // example "2016.03.10" gives 03.09, 03.10 and 03.11.
    cal.add(Calendar.DATE, -2);
    List<String> dates = new ArrayList<String>();
    
    for (int i=0; i<3; i++) {
        cal.add(Calendar.DATE, 1);
        dates.add(time.getDateString(cal));
    }
    
    
    for (Competition competition : currentCompetitions.values()) {
        
        if ((competition.getFixtures() != null) && competition.getCompetitionInfo().getId() != id) {
            if (competition.getFixtures().getWeeks() != null) {
                for (Week week : competition.getFixtures().getWeeks()) {
                    for (Match match : week.getMatches()) {
                        if ((match.getHomeTeam() == home || match.getAwayTeam() == home) || (match.getHomeTeam() == away || match.getAwayTeam() == away)) {

                            if (dates.contains(match.getDate())) {
                                GregorianCalendar gc2 = Time.getCalendar(match.getDate());
                                
                                // The do-while always moves at least one day past the match's
                                // current date. It stops at the first date that
                                // checkIfDateIsAvailable accepts for both teams.
                                do {
                                    gc2.add(Calendar.DATE, 1);
                                } while (!time.checkIfDateIsAvailable(time.getDateString(gc2), match.getHomeTeam(),
                                        match.getAwayTeam(), competitions, friendlies));

                                match.setDate(time.getDateString(gc2));
                            }
                        }
                    }
                }
            }
        }
    }
    
    // Matches are collected first and removed afterwards, because removing from the list inside
    // the for-each would throw ConcurrentModificationException.
    List<Match> toRemove = new ArrayList<Match>();
    
    for (Match match : friendlies.getCurrentFriendlyMatches()) {
        if ((match.getHomeTeam() == home || match.getAwayTeam() == home) || (match.getHomeTeam() == away || match.getAwayTeam() == away)) {

            if (dates.contains(match.getDate())) {
                // The message is built while the match is still in the list, using today's date as
                // its send date.
                Message message = MessageHelper.buildFriendlyMatchCancelledMessage(false, time.getCurrentDateString(), chosenTeam, match);
                inbox.addMessage(message);
                toRemove.add(match);
            }
        }
    }
    
    for (Match match : toRemove) {
        friendlies.getCurrentFriendlyMatches().remove(match);
    }
    
    List<FriendlyOffer> toRemove2 = new ArrayList<FriendlyOffer>();
    
    for (FriendlyOffer friendlyOffer : friendlies.getFriendlyOffers()) {
        // An offer is dropped when its date is in the window and one more condition holds: it
        // comes from home, it goes to away, or either team of the new match is the user's team.
        if ((friendlyOffer.getFrom() == home || friendlyOffer.getTo() == away || home == chosenTeam || away == chosenTeam)) {

            if (dates.contains(friendlyOffer.getDate())) {
                toRemove2.add(friendlyOffer);
            }
        }
    }
    
    for (FriendlyOffer o : toRemove2) {
        friendlies.getFriendlyOffers().remove(o);
    }
    
    // Training camps belong only to the user's team, so they are checked only when that team plays
    // the new match.
    if (home == chosenTeam || away == chosenTeam) {
    
        if (training.getCampBeginDate() != null) {
            
            boolean cancel = false;
            
            // Walks day by day from the camp's begin date to its end date and marks the camp for
            // cancellation if any day falls in the window. The walk relies on the end date being
            // reachable from the begin date.
            GregorianCalendar cal2 = Time.getCalendar(training.getCampBeginDate());
            String campDate = training.getCampBeginDate();
            
            if (dates.contains(campDate)) {
                cancel = true;
            } else {
                while (!campDate.equals(training.getCampEndDate())) {

                    cal2.add(Calendar.DAY_OF_YEAR, 1);
                    campDate = time.getDateString(cal2);

                    if (dates.contains(campDate)) {
                        cancel = true;
                    }

                }
            }
            
            if (cancel) {
                
                Message message = MessageHelper.buildTrainingCampCancelledMessage(time.getCurrentDateString());
                inbox.addMessage(message);

                // All four camp fields are cleared together, so no partly planned camp is left
                // behind.
                training.setCurrentCamp(null);
                training.setCampPlanned(null);
                training.setCampBeginDate(null);
                training.setCampEndDate(null);
                    
            }
        }
            
    }

}

  
  /**
   * Only running competitions that have fixtures are considered. Division types match the digit at
   * index 4 of the id; for example "POL_2" has '2' there and counts as SECOND_DIVISION. Cup and
   * playoff types match on the id's text.
   */
  public List<Competition> getCompetitionByDetailedType(CompetitionDetailedType cdt) {
      
      List<Competition> result = new ArrayList<Competition>();
      
      for (Competition c : currentCompetitions.values()) {
          
          if (c.getFixtures() != null) {
              String str = c.getCompetitionInfo().getId();
              switch(cdt) {
              case FIRST_DIVISION: if (str.charAt(4) == '1') result.add(c); break;
              case SECOND_DIVISION: if (str.charAt(4) == '2') result.add(c); break;
              case THIRD_DIVISION: if (str.charAt(4) == '3') result.add(c); break;
              case FOURTH_DIVISION: if (str.charAt(4) == '4') result.add(c); break;
              case FIFTH_DIVISION: if (str.charAt(4) == '5') result.add(c); break;
              // "WORLD_CUP" also ends with "CUP", so it is excluded here to keep it out of the
              // national cups.
              case NATIONAL_CUP: if (str.endsWith("CUP") && !str.equals("WORLD_CUP")) result.add(c); break;
              case CHAMPIONS_CUP: if (str.endsWith("CC")) result.add(c); break;
              case FEDERATION_CUP: if (str.endsWith("EC")) result.add(c); break;
              case WORLD_CUP: if (str.equals("WORLD_CUP")) result.add(c); break;
              case PLAYOFF: if (str.contains("PLAYOFF")) result.add(c); break;    
              default: break;
              }
          }
      }
      
      return result;
      
  }
  
  
  /**
   * Matches by object identity and returns the first rating for that player, or null.
   */
  public PlayerRating getPlayerRating(List<PlayerRating> ratings, Player player) {
        
        for (PlayerRating rating : ratings) {
            if (player == rating.getPlayer()) {
                return rating;
            }
        }
        return null;
    }
  
  
    /**
     * World mode uses champions and continental cups, leaving out "WORLD_CUP". Country mode uses
     * league playoffs and leagues whose id contains "1". Each player's monthly rating is averaged
     * and weighted by monthly appearances. For example, 2 apps at 7.0 and 1 app at 8.0 give (14 +
     * 8) / 3 ≈ 7.33. The top three players are returned.
     */
    public List<Player> getPlayersOfMonth(boolean world) {

        List<Player> result = new ArrayList<Player>();
        List<PlayerRating> ratings = new ArrayList<PlayerRating>();
        
        List<Competition> competitions = new ArrayList<Competition>();

        for (Competition competition : currentCompetitions.values()) {
            
            if (world && !competition.getCompetitionInfo().getId().equals("WORLD_CUP")) {
                if (competition.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
                    competitions.add(competition);
                }
            }
            
            if (!world) {
                // Since && binds tighter than ||, this reads (LEAGUE and id contains "1") or
                // LEAGUE_PLAYOFF. The "1" may appear anywhere in the id.
                if ((competition.getCompetitionType() == CompetitionType.LEAGUE) && (competition.getCompetitionInfo().getId().contains("1"))
                        || (competition.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF)) {
                    competitions.add(competition);
                }    
            }
            

        }

        
        if (!competitions.isEmpty()) {
            
            List<Team> allTeams = new ArrayList<Team>();
            
            for (Competition c : competitions) {
                List<Team> cat = c.getAllTeams();
                for (Team t : cat) {
                    // Teams are de-duplicated so that a team playing in several chosen
                    // competitions does not have its players rated twice.
                    if (!allTeams.contains(t)) {
                        allTeams.add(t);
                    }
                }
            }
                        
            for (Team t : allTeams) {
                for (Player p : t.getPlayers()) {
                    int apps = 0;
                    float rating = 0f;

                    for (Competition c : competitions) {
                        PlayerRating pr = getPlayerRating(c.getPlayerRatings(), p);
                        if (pr != null) {
                            // The monthly appearances weight the rating, so a competition where
                            // the player has a rating entry but zero appearances adds nothing.
                            apps += c.getPlayerMonthlyApps(p, t);
                            rating += c.getPlayerMonthlyApps(p, t) * pr.getMonthlyRating();
                        }
                    }
                    
                    // Requiring at least one appearance avoids dividing by zero and leaves unused
                    // players out of the ranking.
                    if (apps > 0) {
                        ratings.add(new PlayerRating(p, rating / (float) apps));
                    }
                }
            }

            // Sorts by getRating in descending order, with equal ratings comparing as 0.
            // Collections.sort is stable, so tied players keep their team and squad order.
            Collections.sort(ratings, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {

                    PlayerRating pr1 = (PlayerRating) lhs;
                    PlayerRating pr2 = (PlayerRating) rhs;

                    return pr1.getRating() > pr2.getRating() ? -1 : (pr1.getRating() < pr2.getRating()) ? 1 : 0;  

                }
            });

            // Returns fewer than three players when fewer have appearances, and an empty list when
            // no competition qualifies.
            for (int i = 0; i < Math.min(3, ratings.size()); i++) {
                result.add(ratings.get(i).getPlayer());
            }
        }
        
        return result;
    }

	/**
	 * These accessors return and store the fields themselves, so callers read and change this
	 * object's live lists and maps.
	 */
	public List<Competition> getPastCompetitions() {
		return pastCompetitions;
	}

	public void setPastCompetitions(List<Competition> pastCompetitions) {
		this.pastCompetitions = pastCompetitions;
	}

	public HashMap<String, Competition> getCurrentCompetitions() {
		return currentCompetitions;
	}

	public void setCurrentCompetitions(HashMap<String, Competition> currentCompetitions) {
		this.currentCompetitions = currentCompetitions;
	}

	public HashMap<String, Competition> getFutureCompetitions() {
		return futureCompetitions;
	}

	public void setFutureCompetitions(HashMap<String, Competition> futureCompetitions) {
		this.futureCompetitions = futureCompetitions;
	}

	public List<PlayerStatsTableItem> getWorldPlayersOfYear() {
		return worldPlayersOfYear;
	}

	public void setWorldPlayersOfYear(List<PlayerStatsTableItem> worldPlayersOfYear) {
		this.worldPlayersOfYear = worldPlayersOfYear;
	}

	public List<PlayerStatsTableItem> getCountryPlayersOfYear() {
		return countryPlayersOfYear;
	}

	public void setCountryPlayersOfYear(List<PlayerStatsTableItem> countryPlayersOfYear) {
		this.countryPlayersOfYear = countryPlayersOfYear;
	}  
    
}
