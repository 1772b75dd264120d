/*
 * Models one fixture between two teams in a competition and turns team data into a result and its
 * effects. simulateMatch draws a score from weighted tables chosen by the skill gap from
 * getMatchSkill, then passes goals, assists, cards, ratings and clean sheets to the competition's
 * statistics, and for the two continental cup types adjusts ranking points. The knockout helpers
 * find this match's week by scanning the competition's fixture weeks, and for a second leg pair it
 * with the match at the same index in the week before, so weekly match lists must keep that
 * alignment. The getPossibilityFor methods build per-event chances that getPossibilities gathers
 * into one array, and changeTrustAfterMatch turns a finished score into confidence changes for the
 * chosen team's chairman and fans.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.enums.Diving;
import pl.telderix.truefootball3.enums.Dribbling;
import pl.telderix.truefootball3.enums.Gameplay;
import pl.telderix.truefootball3.enums.MatchEventType;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.Shape;
import pl.telderix.truefootball3.enums.TableType;
import pl.telderix.truefootball3.enums.Tackling;
import pl.telderix.truefootball3.enums.TimeWasting;
import pl.telderix.truefootball3.helpers.TableHelper;
import pl.telderix.truefootball3.matchEvents.MatchEvent;

/**
 * Serializable, so its non-transient fields, including the competition and both teams, are written
 * out along with it.
 */
public class Match implements Serializable{
    /**
     * Fixed version id; changing it makes previously serialized matches fail to deserialize.
     */
    private static final long serialVersionUID = -28107924856789093L;
    /**
     * -1 for both sides marks an unplayed match: the advancement checks return false while
     * homeGoals is -1, and simulateMatch resets both to 0 before drawing a score. A byte is enough
     * because no simulated score exceeds 9.
     */
    byte homeGoals = -1, awayGoals = -1;
    /**
     * Set by simulateMatch's coin flip when arePenalties holds, and that flip sets only one of the
     * pair.
     */
    boolean homeTeamWonByPenalties, awayTeamWonByPenalties;
    /**
     * simulateMatch does not set the extra-time flags; in this class they change only through
     * their setters.
     */
    boolean homeTeamWonInExtraTime, awayTeamWonInExtraTime;
    Competition competition;
    Team homeTeam, awayTeam;
    /**
     * Kept as text exactly as supplied; nothing here parses it.
     */
    String date;

    /**
     * Leaves the references null and both goal counts at -1, so the match counts as unplayed until
     * a score is set.
     */
    public Match(){
    }

    /**
     * Goals stay at -1 until simulateMatch or the setters record a score; the competition passed
     * here is what every fixture lookup below searches.
     */
    public Match(Team home, Team away, String date, Competition competition){
        this.competition = competition;
        this.homeTeam = home;
        this.awayTeam = away;
        this.date = date;
    }

    /** METHODS REGARDING RESULT OF MATCH AND ITS INFLUENCE ON OTHER THINGS **/

    public boolean homeTeamAdvanced(){
        // Decides whether the home side goes through a knockout tie; weeks of any other table type
        // give false. With no competition, or before a result (-1), there is nothing to decide.
        if(getCompetition() == null) return false;
        if(homeGoals == -1) return false;

        // Scans the weeks in order and acts on the first one whose match list contains this match.
        for(int i = 0; i< getCompetition().getFixtures().getWeeks().size(); i++){
            Week w = getCompetition().getFixtures().getWeeks().get(i);
            if(w.getMatches().contains(this)){

                /** KO one match over for home Team **/
                if(w.getTableType() == TableType.KO_ONE_MATCH){
                    // Single-match knockout: only a strict home win returns true; a draw returns
                    // false here even though penalties may settle it later.
                    if(getHomeGoals() > getAwayGoals()) return true;
                }

                /** KO two legs match over for home Team **/
                else if(w.getTableType() == TableType.KO_SECOND_LEG){
                    // Second leg: the first leg is the match at the same list index in the
                    // preceding week, where this home side played away, so its aggregate is goals
                    // now plus away goals then. A second-leg week cannot be the first week, since
                    // get(i - 1) needs one before it. On a level aggregate, away goals decide: the
                    // home side goes through only if it scored more away in the first leg than its
                    // opponent scores away here. Example: first leg 2-1 to the other side, here
                    // 2-1: aggregate 3-3 and 1 away goal each, so false.
                    if(getHomeGoals() + getCompetition().getFixtures().getWeeks().get(i-1).getMatches().get(w.getMatches().indexOf(this)).getAwayGoals() > getAwayGoals() + getCompetition().getFixtures().getWeeks().get(i-1).getMatches().get(w.getMatches().indexOf(this)).getHomeGoals())
                        return true;

                    else if(getHomeGoals() + getCompetition().getFixtures().getWeeks().get(i-1).getMatches().get(w.getMatches().indexOf(this)).getAwayGoals() == getAwayGoals() + getCompetition().getFixtures().getWeeks().get(i-1).getMatches().get(w.getMatches().indexOf(this)).getHomeGoals() &&
                            getCompetition().getFixtures().getWeeks().get(i-1).getMatches().get(w.getMatches().indexOf(this)).getAwayGoals() > getAwayGoals())
                        return true;
                }

                else if(w.getTableType() == TableType.KO_ONE_MATCH_REPLAY){
                    // Replay week: a plain strict win, as in the single-match case.
                    if(getHomeGoals() > getAwayGoals()) return true;
                }
                // Once the match's week is found, any other week type, or a losing or level
                // branch, ends the check with false.
                return false;
            }
        }
        // Reached when no week holds this match.
        return false;
    }

    /**
     * Mirror of homeTeamAdvanced with every comparison reversed; rules on -1, missing competition
     * and week types are the same.
     */
    public boolean awayTeamAdvanced(){
        if(getCompetition() == null) return false;
        if(homeGoals == -1) return false;

        for(int i = 0; i< getCompetition().getFixtures().getWeeks().size(); i++){
            Week w = getCompetition().getFixtures().getWeeks().get(i);
            if(w.getMatches().contains(this)){

                /** KO one match over for away Team **/
                if(w.getTableType() == TableType.KO_ONE_MATCH){
                    if(getHomeGoals() < getAwayGoals()) return true;
                }

                /** KO two legs match over for away Team **/
                else if(w.getTableType() == TableType.KO_SECOND_LEG){
                    // The away side's aggregate is its goals here plus the home goals of the first
                    // leg, where it was at home. On a level aggregate it goes through when its
                    // away goals here exceed the home side's away goals in the first leg.
                    if(getHomeGoals() + getCompetition().getFixtures().getWeeks().get(i-1).getMatches().get(w.getMatches().indexOf(this)).getAwayGoals() < getAwayGoals() + getCompetition().getFixtures().getWeeks().get(i-1).getMatches().get(w.getMatches().indexOf(this)).getHomeGoals())
                        return true;

                    else if(getHomeGoals() + getCompetition().getFixtures().getWeeks().get(i-1).getMatches().get(w.getMatches().indexOf(this)).getAwayGoals() == getAwayGoals() + getCompetition().getFixtures().getWeeks().get(i-1).getMatches().get(w.getMatches().indexOf(this)).getHomeGoals() &&
                            getCompetition().getFixtures().getWeeks().get(i-1).getMatches().get(w.getMatches().indexOf(this)).getAwayGoals() < getAwayGoals())
                        return true;
                }

                else if(w.getTableType() == TableType.KO_ONE_MATCH_REPLAY){
                    // Replay: a strict away win, written with the operands swapped compared with
                    // the single-match case.
                    if(getAwayGoals() > getHomeGoals()) return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Reports whether a knockout tie is still undecided after normal time: a single-match draw, or
     * a level second-leg aggregate with equal away goals. Replay weeks and other week types give
     * false.
     */
    public boolean isExtraTime(){
        if(getCompetition() == null) return false;
        // Requires the match to be listed in one of its competition's weeks, since getWeek gives
        // null otherwise.
        Week w = getWeek();
        if(w.getTableType() == TableType.KO_ONE_MATCH){
            if(getHomeGoals() == getAwayGoals())
                return true;
        }
        else if(w.getTableType() == TableType.KO_SECOND_LEG){
            Match previousMatch = getPreviousMatch();
            // Example: first leg 1-0 to the other side, here 1-0 to this home side: aggregate 1 to
            // 1 and 0 away goals each, so extra time.
            if(getHomeGoals() + previousMatch.getAwayGoals() == getAwayGoals() + previousMatch.getHomeGoals()
                    && previousMatch.getAwayGoals() == getAwayGoals())
                return true;
        }
        return false;
    }

    /**
     * Penalties use the same condition as extra time, so simulateMatch settles any tie flagged
     * here by a coin flip and leaves the score level.
     */
    public boolean arePenalties(){
        if(isExtraTime()) return true;
        return false;
    }

    /**
     * Linear scan of the fixture weeks for the one holding this match; null when there is no
     * competition or no week contains it.
     */
    public Week getWeek(){
        if(getCompetition() != null){
            for(int i=0; i< getCompetition().getFixtures().getWeeks().size(); i++){
                Week week = getCompetition().getFixtures().getWeeks().get(i);
                if(week.getMatches().contains(this))
                    return week;
            }
            return null;
        }
        else
            return null;
    }

    /**
     * Returns the first leg of a second-leg match: the entry at the same index in the previous
     * week. For any other week type, or when the match is not found, the result is null, so
     * callers should use it only for second legs.
     */
    public Match getPreviousMatch(){
        if(getCompetition() != null){
            for(int i=0; i< getCompetition().getFixtures().getWeeks().size(); i++){
                Week w = getCompetition().getFixtures().getWeeks().get(i);
                // Only a week that both holds the match and is a second-leg week returns here; a
                // matching week of another type is passed over and the scan ends in null.
                if(w.getMatches().contains(this))
                    if(w.getTableType() == TableType.KO_SECOND_LEG){
                        return getCompetition().getFixtures().getWeeks().get(i - 1).getMatches().get(w.getMatches().indexOf(this));
                    }
            }
            return null;
        }
        else return null;
    }

    /**
     * Goal difference from the given team's side; any team that is not the home team by reference
     * is treated as the away team. Example: home 3-1 gives +2 for home and -2 for away; before a
     * result both goals are -1, giving 0.
     */
    public int getDiffInSingleMatch(Team team){
        return team == homeTeam?(homeGoals - awayGoals) : (awayGoals - homeGoals);
    }

    /**
     * Goal difference that ranks a tie from one team's side: the plain score difference, except in
     * a second leg, where it is the aggregate difference plus or minus 0.5 for the away-goal
     * tie-break, so a tie won on away goals reads +0.5 rather than 0.
     */
    public double getDiff(Team team){
        if(getCompetition() == null)
            return getDiffInSingleMatch(team);

        // Needs the match to be listed in a week of the competition, because getWeek's result is
        // used directly.
        Week w = getWeek();
        if(w.getTableType() == TableType.KO_ONE_MATCH)
            return getDiffInSingleMatch(team);
        else if(w.getTableType() == TableType.KO_SECOND_LEG){
            Match previousMatch = getPreviousMatch();
            double diff = 0;
            if(team == homeTeam){
                // Home side's aggregate minus the opponent's, then the opponent's away goals here
                // are compared with the home side's away goals in the first leg. Example: first
                // leg 1-2 with this home side scoring 2 away, here 0-1: aggregate 2-2 gives 0, and
                // 1 < 2 adds 0.5.
                diff = homeGoals + previousMatch.getAwayGoals() - (awayGoals + previousMatch.getHomeGoals());
                if(awayGoals > previousMatch.getAwayGoals())
                    diff -= 0.5;
                else if(awayGoals < previousMatch.getAwayGoals())
                    diff += 0.5;
            }
            else{
                // The same quantity from the away side, with the half-goal sign flipped, so the
                // two views sum to zero; in the example above the away side gets -0.5.
                diff = awayGoals + previousMatch.getHomeGoals() - (homeGoals + previousMatch.getAwayGoals());
                if(awayGoals < previousMatch.getAwayGoals())
                    diff -= 0.5;
                else if(awayGoals > previousMatch.getAwayGoals())
                    diff += 0.5;
            }
            return diff;
        }
        // Replay weeks and other week types also fall back to the plain difference.
        return getDiffInSingleMatch(team);
    }

    /**
     * Neutral ground is read from the week, so all matches in that week share it; with no
     * competition or no containing week the match counts as a home game.
     */
    public boolean isNeutralGround(){
        if(getCompetition() != null){
            for(int i=0; i< getCompetition().getFixtures().getWeeks().size(); i++){
                Week w = getCompetition().getFixtures().getWeeks().get(i);
                if(w.getMatches().contains(this)){
                    return w.isNeutralGround();
                }
            }
            return false;
        }
        else
            return false;
    }

    /** METHODS REGARDING MATCH SIMULATION **/

    public void simulateMatch(UserData ud, boolean homeTeamToWin, boolean awayTeamToWin){
        /** Update stats of all players taking part **/
        List<Player> homeLineup = homeTeam.getLineup();
        // Appearances: each starter and the three named substitutes get one stat entry with a null
        // event type. homeLineup, extended with the substitutes, is reused below for ratings and
        // clean sheets, so the substitutes are rated as well, and its first entry is still the
        // first lineup player. The competition and ud must be non-null here.
        homeLineup.addAll(homeTeam.getThreeSubs());
        for(Player p : homeLineup)
            getCompetition().addToStats(p, null, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());

        List<Player> awayLineup = awayTeam.getLineup();
        awayLineup.addAll(awayTeam.getThreeSubs());
        for(Player p : awayLineup)
            getCompetition().addToStats(p, null, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());

        // Reset from the -1 unplayed marker before any score is drawn.
        homeGoals = 0;
        awayGoals = 0;

        /** Home advantage unless match on neutral ground **/
        float homeMatchSkill = getMatchSkill(homeTeam);
        float awayMatchSkill = getMatchSkill(awayTeam);
        // Home advantage moves both skills 5 percent apart: 150 and 150 become 157.5 and 142.5.
        if(!isNeutralGround()){
            homeMatchSkill *= 1.05;
            awayMatchSkill *= 0.95;
        }

        /** Logic variables **/

        //match
        Random r = new Random();
        // Skill-gap thresholds: a gap above 50 uses row c1, above 40 row c2, and so on down to
        // gaps of 0 to 10, which use c6.
        int[] stages = {50, 40, 30, 20, 10, 0};
        // Each row gives, out of 50, how often each of seven outcomes is drawn, from index 0, a
        // clear win of the stronger side, upward. Every row sums to 50 to match nextInt(50), and
        // index 6 is zero in every row, so it is never chosen.
        int[] c1 = {12, 29, 7, 1, 1, 0, 0}, c2 = {6, 29, 12, 2, 1, 0, 0}, c3 = {4, 18, 21, 5, 2, 0, 0}, c4 = {2, 10, 25, 9, 4, 0, 0}, c5 = {0, 4, 26, 12, 8, 0, 0}, c6 = {0, 4, 13, 16, 13, 4, 0};
        int[][] summary = {c1, c2, c3, c4, c5, c6};

        //creating weights
        //for 7 outcomes, from a clear win of the stronger team to a clear win of the weaker one
        int[] w = {59, 20, 7, 6, 2, 3, 1, 2};
        int[] wl = {5, 6, 6, 7, 7, 8, 8, 9};
        int[] ll = {0, 0, 1, 0, 1, 0, 1, 0};
        int[] x = {47, 30, 14, 5, 3, 1};
        int[] xl = {3, 4, 4, 5, 5, 6};
        int[] xc = {0, 0, 1, 1, 2, 2};
        int[] y = {32, 27, 21, 8, 6, 4, 1, 1};
        int[] yl = {1, 2, 2, 3, 3, 4, 4, 5};
        int[] yc = {0, 0, 1, 1, 2, 2, 3, 3};
        // z has identical goal arrays for both sides, so the middle outcome is always a draw, from
        // 0-0 to 4-4.
        int[] z = {41, 35, 17, 6, 1};
        int[] zl = {1, 0, 2, 3, 4};
        int[] zc = {1, 0, 2, 3, 4};
        // Outcome j selects weights[j] and the matching rows of strongerScores and weakerScores;
        // the second half mirrors the first with the sides swapped, so outcomes 4 and 5 are wins
        // for the weaker side built from the same tables as outcomes 2 and 1.
        int[][] weights = {w, x, y, z, y, x, w};
        int[][] strongerScores = {wl, xl, yl, zl, yc, xc, ll};
        int[][] weakerScores = {ll, xc, yc, zc, yl, xl, wl};


        //calculating game
        int diff = Math.abs((int) homeMatchSkill - (int) awayMatchSkill);
        // Only the first stage the gap exceeds is used, because of the outer break. The last
        // stage also takes a gap equal to its bound, so equal truncated skills use row c6.
        for(int i=0 ; i< stages.length; i++){
            // Skills are truncated before subtracting. Example: home 130 and away 100 become 136.5
            // and 95 with home advantage, a gap of 41, which exceeds 40, so row c2 is used. If k
            // is 20, the running sum first exceeds it at j = 1 (6 + 29 = 35); if the second draw
            // is 50, the running weight reaches 77 at t = 1 of x, so the stronger home side wins
            // 4-0.
            if(diff > stages[i] || (i == stages.length - 1 && diff >= stages[i])){
                int k = r.nextInt(50);
                int s=0;
                // Cumulative sampling: s passes k at the first outcome whose running total exceeds
                // the draw, which always happens within the row because it totals 50.
                for(int j=0; j<summary[0].length; j++){
                    s += summary[i][j];
                    if(s > k){

                        //in "s" loop the outcome is drawn, now the exact score

                        k = r.nextInt(100);
                        int m = 0;

                        for(int t=0; t<weights[j].length; t++){
                            m += weights[j][t];
                            if(m > k){

                                //decide who won

                                if(homeMatchSkill > awayMatchSkill){
                                    // Equal skills count as the away side being stronger, since
                                    // only a strictly higher home skill gives the home side the
                                    // stronger scores.
                                    homeGoals = (byte) strongerScores[j][t];
                                    awayGoals = (byte) weakerScores[j][t];
                                }
                                else{
                                    homeGoals = (byte) weakerScores[j][t];
                                    awayGoals = (byte) strongerScores[j][t];
                                }
                                // The three breaks stop the score, outcome and stage loops once a
                                // score is assigned.
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }

        //match won for away or home Team by force
        if(homeTeamToWin){
            // A forced result overrides the drawn score: 2 to 4 goals for the favoured side and 0
            // or 1 for the other; when both flags are set only the home side is forced.
            int possibleGoals = r.nextInt(3) + 2;
            homeGoals = (byte) possibleGoals;
            awayGoals = (byte) r.nextInt(2);
        }
        else if(awayTeamToWin){
            int possibleGoals = r.nextInt(3) + 2;
            awayGoals = (byte) possibleGoals;
            homeGoals = (byte) r.nextInt(2);
        }

        /** Other match events **/

        List<Player> goalScorers = new ArrayList<Player>();
        List<Player> assistants = new ArrayList<Player>();
        List<Player> players1 = new ArrayList<Player>();
        List<Player> players2 = new ArrayList<Player>();

        // One MatchEvent instance supplies the random scorer, assistant and player picks for both
        // teams.
        MatchEvent message = new MatchEvent();

        //pick goalscorers for hometeam
        for(int i=0; i< homeGoals; i++){
            // One scorer per goal, each recorded as a GOAL stat; a player who scores twice appears
            // twice in goalScorers, and calculateRating counts each entry.
            Player p = message.getGoalScorer(homeTeam);
            getCompetition().addToStats(p, MatchEventType.GOAL, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
            // Two coin flips joined by or give an assist to three goals in four; the loop keeps
            // drawing until it gets a non-null player other than the scorer.
            if(r.nextBoolean() || r.nextBoolean()){
                Player a = null;
                while(a == null || a == p)
                    a = message.getAssistant(homeTeam);
                getCompetition().addToStats(a, MatchEventType.ASSIST, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
                assistants.add(a);
            }
            goalScorers.add(p);
        }

        //pick goalscorers for awayteam
        for(int i=0; i< awayGoals; i++){
            Player p = message.getGoalScorer(awayTeam);
            getCompetition().addToStats(p, MatchEventType.GOAL, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
            if(r.nextBoolean() || r.nextBoolean()){
                Player a = null;
                while(a == null || a == p)
                    a = message.getAssistant(awayTeam);
                getCompetition().addToStats(a, MatchEventType.ASSIST, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
                assistants.add(a);
            }
            goalScorers.add(p);
        }

        //calculating possible cards
        List<Player> winners = new ArrayList<Player>();
        // Six card chances per team: nextInt(400) + 1 lies in 1..400, so each chance hits with 89
        // in 400, about 22 percent. A player already picked is not added twice, so each team
        // contributes at most six candidates.
        for(int i=0; i<6; i++){
            int possibility = r.nextInt(400) + 1;
            if(possibility < 90){
                Player p = message.getRandomPlayer(homeTeam);
                if(!winners.contains(p))
                    winners.add(p);
            }
        }
        for(int i=0; i<6; i++){
            int possibility = r.nextInt(400) + 1;
            if(possibility < 90){
                Player p = message.getRandomPlayer(awayTeam);
                if(!winners.contains(p))
                    winners.add(p);
            }
        }

        //giving cards
        for(Player p : winners){
            // Per candidate a draw of 0..99 decides: exactly 3 is a straight red (1 in 100); the
            // other values below 10 (9 in 100) are a second yellow, logged as one red plus two
            // yellows; the remaining 90 in 100 are a single yellow.
            int possibility = r.nextInt(100);
            if(possibility == 3){
                competition.addToStats(p, MatchEventType.RED_CARD, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
                // Each players2 entry costs 5 rating points in calculateRating.
                players2.add(p);
                continue;
            }
            if(possibility < 10){
                competition.addToStats(p, MatchEventType.RED_CARD, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
                competition.addToStats(p, MatchEventType.YELLOW_CARD, 2, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
                // Four entries in players1 make a player sent off for two yellows lose 4 rating
                // points, against 1 for a single yellow.
                for(int i=0; i<4; i++)
                    players1.add(p);
            }
            else {
                competition.addToStats(p, MatchEventType.YELLOW_CARD, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
                players1.add(p);
            }
        }

        //player ratings
        for(Player p : homeLineup)
            competition.addRating(p, calculateRating(p, homeGoals, awayGoals, goalScorers, assistants, players1, players2));
        // Each side is rated with its own goals first and the opponent's second, so the win bonus
        // and goal-difference term come out from that side's view.
        for(Player p : awayLineup)
            competition.addRating(p, calculateRating(p, awayGoals, homeGoals, goalScorers, assistants, players1, players2));

        // Ranking points change only in the two continental cup competition types.
        if(competition.getCompetitionType() == CompetitionType.CHAMPIONS_CUP
                || competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP)
            changeRankingPoints();

        //clean sheets
        if(homeGoals == 0)
            competition.addToStats(awayLineup.get(0), MatchEventType.CLEAN_SHEET, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
        // Each clean sheet goes to the first lineup player of the side that conceded nothing, here
        // the home side when the away team fails to score; get(0) needs a non-empty lineup.
        if(awayGoals == 0)
            competition.addToStats(homeLineup.get(0), MatchEventType.CLEAN_SHEET, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());

        //match decided by penalties
        if(arePenalties()){
            // Ties flagged by arePenalties are settled by a fair coin; the score itself stays
            // level.
            boolean k = r.nextBoolean();
            if(k)
                homeTeamWonByPenalties = true;
            else
                awayTeamWonByPenalties = true;
        }
    }

    /**
     * Starts at 5 and adds 1.1 per goal and 0.7 per assist, takes 1 per players1 entry and 5 per
     * players2 entry, then adds half the goal difference, subtracts 0.5, adds noise of 0.0 to 1.0,
     * adds or takes 1 for a win or loss, and clamps to 1..10. number is the player's side's goals
     * and number2 the opponent's.
     */
    private float calculateRating(Player player, byte number, byte number2, List<Player> goalScorers, List<Player> assistants,
                                  List<Player> players1, List<Player> players2){
        Random r = new Random();
        float rating = 5.0f;

        for(Player p : goalScorers)
            if(p == player)
                rating += 1.1;
        for(Player p : assistants)
            if(p == player)
                rating += 0.7;
        for(Player p : players1)
            if(p == player)
                rating -= 1f;
        for(Player p : players2)
            if(p == player)
                rating -= 5f;

        // Example: a scorer in a 2-1 win: 5 + 1.1 = 6.1, then + 0.5 - 0.5 + noise 0.3 = 6.4, and
        // the win bonus makes 7.4. The noise is nextInt(11) tenths.
        rating = (float) (rating + (number - number2) / 2.0f - 0.5 + (r.nextInt(11) * 0.1));

        if(number > number2)
            rating += 1;
        else if(number < number2)
            rating -= 1;

        // The clamp stops heavy penalties going below 1: a straight red in a 0-3 loss with no
        // noise gives 5 - 5 - 1.5 - 0.5 - 1 = -3.0 before it.
        if(rating < 1) rating = 1;
        if(rating > 10) rating = 10;

        return rating;
    }

    /**
     * With no players the skill comes from the team rating as 100 + skill * 10. Otherwise each
     * available, uninjured lineup player adds his skill at the formation slot given by
     * getSelection, loses a third of his missing condition, and gains or loses 3 or 6 for shape;
     * the sum divided by 11 is added to 100.
     */
    public float getMatchSkill(Team team){
        if(team.getPlayers().isEmpty()){
            return 100 + team.getSkill() * 10;
        }
        else{
            int iter = 0;
            List<Player> lineup = team.getLineup();
            for(Player p : lineup){
                if(!p.isUnavailable() && !p.isInjured()){
                    iter += p.getSkill(team.getTactics().getFormation().getPositions()[p.getSelection()]);
                    // Integer division: condition 85 costs (100 - 85) / 3 = 5 points, and
                    // condition 99 costs nothing.
                    iter -= (100 - p.getCondition()) / 3;
                    if(p.getShape() == Shape.VERY_BAD) iter -= 6;
                    else if(p.getShape() == Shape.BAD) iter -= 3;
                    else if(p.getShape() == Shape.GOOD) iter += 3;
                    else if(p.getShape() == Shape.VERY_GOOD) iter += 6;
                }
            }
            // The divisor is 11 however many players counted, so an unavailable or injured player
            // lowers the average rather than dropping out of it. Example: eleven fit players at 70
            // with full condition and a shape outside the four listed give 100 + 770 / 11 = 170.
            return 100 + iter/11;
        }
    }

    /**
     * Builds 16 per-event chances: indices 0 to 13 alternate home (even) and away (odd), while 14
     * holds the injury chance from the away side's tackling orders and 15 the home side's. Skills
     * are adjusted first for unavailable players, home ground, a floor of 1 and morale, then each
     * event method gets the adjusted values.
     */
    public float[] getPossibilities(Team homeTeam, Team awayTeam, boolean print, boolean limit){
        float homeSkill = getMatchSkill(homeTeam);
        float awaySkill = getMatchSkill(awayTeam);

        List<Player> home = homeTeam.getLineup();
        List<Player> away = awayTeam.getLineup();

        // Each unavailable lineup player moves 30 points from his side to the opponent, a 60-point
        // swing in the gap.
        for(Player p : home)
            if(p.isUnavailable()){
                homeSkill -= 30;
                awaySkill += 30;
            }
        for(Player p : away)
            if(p.isUnavailable()){
                awaySkill -= 30;
                homeSkill += 30;
            }
        // A smaller home advantage than in simulateMatch: 3.5 percent each way.
        if(!isNeutralGround()){
            homeSkill *= 1.035;
            awaySkill *= 0.965;
        }

        // The floors keep both skills positive; the event methods also use a skill sum of at least
        // 6.
        if(homeSkill < 1) homeSkill = 1;
        if(awaySkill < 1) awaySkill = 1;

        /** Classes used to correct possibilities using training and lineup rating **/

        Training ht = homeTeam.getTraining();
        Training at = awayTeam.getTraining();
        // Teams without training fall back to a default Training, whose settings feed morale and
        // possession below.
        if(ht == null) ht = new Training();
        if(at == null) at = new Training();

        int morale = 0;
        for(Player p : home){
            morale += p.getMorale() - 5 + ht.getTrainingSettings().getMental();
        }
        // Morale is summed over the lineup and divided by 11 with integer division, then mapped to
        // 0.875 + 0.0025 * morale: an average of 50 leaves skill unchanged and 10 scales it by
        // 0.9.
        morale /= 11;
        float possibilityChange = (float) (1 + 0.0025 * (float) morale - 0.125);
        homeSkill *= possibilityChange;

        morale = 0;
        for(Player p : away){
            morale += p.getMorale() - 5 + at.getTrainingSettings().getMental();
        }
        morale /= 11;
        possibilityChange = (float) (1 + 0.0025 * (float) morale - 0.125);
        awaySkill *= possibilityChange;

        /** Code related to possibilities **/

        boolean leading, leading2;

        // The leading flags come from the score currently stored; before a result both goals are
        // -1, so neither side counts as leading.
        if(homeGoals > awayGoals) leading = true;
        else leading = false;

        if(awayGoals > homeGoals) leading2 = true;
        else leading2 = false;

        float[] poss = new float[16];

            // Action and corner chances are capped at 0.08 and the others at 90, and all are
            // floored at 0.0001, so no event chance is ever zero.
            poss[0] = Math.min(0.08f, Math.max(0.0001f, getPossibilityForAction(leading, leading2, homeSkill, awaySkill, homeTeam, awayTeam, ht.getTrainingSettings().getBallPossession())));
            poss[1] = Math.min(0.08f, Math.max(0.0001f,getPossibilityForAction(leading2, leading, awaySkill, homeSkill, awayTeam, homeTeam, at.getTrainingSettings().getBallPossession())));

            poss[2] = Math.min(90f, Math.max(0.0001f,getPossibilityForYellowCard(leading, homeSkill, awaySkill, homeTeam)));
            poss[3] = Math.min(90f, Math.max(0.0001f,getPossibilityForYellowCard(leading2, awaySkill, homeSkill, awayTeam)));

            poss[4] = Math.min(90f, Math.max(0.0001f,getPossibilityForRedCard(homeSkill, awaySkill, homeTeam)));
            poss[5] = Math.min(90f, Math.max(0.0001f,getPossibilityForRedCard(awaySkill, homeSkill, awayTeam)));

            poss[6] = Math.min(90f, Math.max(0.0001f,getPossibilityForPenalty(homeSkill, awaySkill, homeTeam, awayTeam)));
            poss[7] = Math.min(90f, Math.max(0.0001f,getPossibilityForPenalty(awaySkill, homeSkill, awayTeam, homeTeam)));

            poss[8] = Math.min(90f, Math.max(0.0001f,getPossibilityForCloseFreeKick(homeSkill, awaySkill, homeTeam, awayTeam, limit)));
            poss[9] = Math.min(90f, Math.max(0.0001f,getPossibilityForCloseFreeKick(awaySkill, homeSkill, awayTeam, homeTeam, limit)));

            poss[10] = Math.min(90f, Math.max(0.0001f,getPossibilityForFarFreeKick(homeSkill, awaySkill, homeTeam, awayTeam, limit)));
            poss[11] = Math.min(90f, Math.max(0.0001f,getPossibilityForFarFreeKick(awaySkill, homeSkill, awayTeam, homeTeam, limit)));

            // Corners are computed from the already clamped action chances, so poss[0] and poss[1]
            // must be filled first.
            poss[12] = Math.min(0.08f, Math.max(0.0001f,getPossibilityForCornerKick(poss[0], homeTeam, limit)));
            poss[13] = Math.min(0.08f, Math.max(0.0001f,getPossibilityForCornerKick(poss[1], awayTeam, limit)));

            poss[14] = Math.min(90f, Math.max(0.0001f,getPossibilityForInjury(awayTeam)));
            poss[15] = Math.min(90f, Math.max(0.0001f,getPossibilityForInjury(homeTeam)));

        return poss;
    }

    /**
     * Starts at 1, adds 0.15 for each aggressive and takes 0.08 for each light tackling order
     * among the first 11 available, uninjured lineup players; the order at index i is read as
     * lineup player i's. Three aggressive orders and one light give 1.37.
     */
    float calculateAggression(Team team){
        float aggression = 1;
        List<Player> lineup = team.getLineup();
        for(int i=0; i < Math.min(11, lineup.size()); i++){
            if(!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()){
                if(team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE)
                    aggression += 0.15;
                else if(team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT)
                    aggression -= 0.08;
            }
        }
        return aggression;
    }

    /**
     * Half of 0.0015 scaled by calculateAggression: the default 1.0 gives 0.00075, and 1.37 gives
     * about 0.00103.
     */
    public float getPossibilityForInjury(Team team){
        float injuryModifier = 0.0015f;
        float aggressionModifier = calculateAggression(team);
        injuryModifier /= 2;
        injuryModifier *= aggressionModifier;
        return injuryModifier;
    }

    /**
     * Scales an action chance by 0.45, by 3 when limit is set, and by a wing modifier: each
     * available full-back, wing-back, wide midfielder or winger told to dribble often adds 0.1,
     * and each told never takes 0.05. Example: action 0.04 with two frequent dribblers gives 0.04
     * * 0.45 * 1.2 = 0.0216.
     */
    public float getPossibilityForCornerKick(float possibilityForAction, Team team, boolean limit){

        /** Players modifiers **/
        float aOnWingsModifier = 1;
        List<Player> lineup = team.getLineup();
        for(int i=0; i<Math.min(11, lineup.size()); i++){

            if(!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()){

                if(team.getTactics().getFormation().getPositions()[i] == Position.LB || team.getTactics().getFormation().getPositions()[i] == Position.LWB
                        || team.getTactics().getFormation().getPositions()[i] == Position.LM || team.getTactics().getFormation().getPositions()[i] == Position.LW
                        || team.getTactics().getFormation().getPositions()[i] == Position.RB || team.getTactics().getFormation().getPositions()[i] == Position.RWB
                        || team.getTactics().getFormation().getPositions()[i] == Position.RM || team.getTactics().getFormation().getPositions()[i] == Position.RW){

                    if(team.getTactics().getIndividualOrders()[i].getDribbling() == Dribbling.OFTEN)
                        aOnWingsModifier += 0.1;
                    if(team.getTactics().getIndividualOrders()[i].getDribbling() == Dribbling.NEVER)
                        aOnWingsModifier -= 0.05;
                }
            }
        }

        /** Code related to possibilities **/
        float limitModifier = 1;
        if(limit) limitModifier = 3;
        float corner = (float) (possibilityForAction * 0.45 * limitModifier * aOnWingsModifier);
        return corner;
    }

    /**
     * In the attacking side's midfield and wing-back slots, orders to dive often add 0.2 and never
     * take 0.05; in the same slots of the defending side, aggressive tackling adds 0.15 and light
     * takes 0.05. The chance is skill1's share of the total times 0.015, both modifiers, and 3
     * when limit is set; equal skills and default orders give 0.0075.
     */
    public float getPossibilityForFarFreeKick(float skill1, float skill2, Team team1, Team team2, boolean limit){

        /** Players modifiers **/
        float pentaltyTakerModifier = 1;
        float goalKeeperModifier = 1;
        List<Player> lineup1 = team1.getLineup();
        List<Player> lineup2 = team2.getLineup();
        // This loop covers the whole lineup and indexes the formation and orders arrays by the
        // same i, so those arrays must be at least as long as the lineup.
        for(int i=0; i<lineup1.size(); i++){

            if(!lineup1.get(i).isUnavailable() && !lineup1.get(i).isInjured()){

                if(team1.getTactics().getFormation().getPositions()[i] == Position.CM || team1.getTactics().getFormation().getPositions()[i] == Position.DM
                        || team1.getTactics().getFormation().getPositions()[i] == Position.LM || team1.getTactics().getFormation().getPositions()[i] == Position.RM
                        || team1.getTactics().getFormation().getPositions()[i] == Position.LWB || team1.getTactics().getFormation().getPositions()[i] == Position.RWB) {
                    if (team1.getTactics().getIndividualOrders()[i].getDiving() == Diving.OFTEN)
                        pentaltyTakerModifier += 0.2;
                    if (team1.getTactics().getIndividualOrders()[i].getDiving() == Diving.NEVER)
                        pentaltyTakerModifier -= 0.05;
                }
            }
        }
        for(int i=0; i<lineup2.size(); i++){

            if(!lineup2.get(i).isUnavailable() && !lineup2.get(i).isInjured()){

                if(team2.getTactics().getFormation().getPositions()[i] == Position.CM || team2.getTactics().getFormation().getPositions()[i] == Position.DM
                        || team2.getTactics().getFormation().getPositions()[i] == Position.LM || team2.getTactics().getFormation().getPositions()[i] == Position.RM
                        || team2.getTactics().getFormation().getPositions()[i] == Position.LWB || team2.getTactics().getFormation().getPositions()[i] == Position.RWB) {
                    if (team2.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE)
                        goalKeeperModifier += 0.15;
                    if (team2.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT)
                        goalKeeperModifier -= 0.05;
                }
            }
        }

        /** Code related to possibilities **/
        float sum = Math.max(6, skill1 + skill2);
        float limitModifier = 1;
        if(limit) limitModifier = 3;
        // A sum of at least 6 keeps the share from dividing by zero or growing large for tiny
        // skills.
        float penalty = (float) (skill1/sum * 0.003 * 5 * goalKeeperModifier * pentaltyTakerModifier * limitModifier);
        return penalty;
    }

    /**
     * Same shape as the far free kick, but forward slots (attacking midfield, wingers,
     * centre-forward) draw the foul and back-line slots (sweeper, centre-backs, full-backs) commit
     * it, on a base of 0.003 * 3.5 = 0.0105; equal skills give 0.00525 before modifiers.
     */
    public float getPossibilityForCloseFreeKick(float skill1, float skill2, Team team1, Team team2, boolean limit){

        /** Players modifiers **/
        float pentaltyTakerModifier = 1;
        float goalKeeperModifier = 1;
        List<Player> lineup1 = team1.getLineup();
        List<Player> lineup2 = team2.getLineup();
        for(int i=0; i<lineup1.size(); i++){

            if(!lineup1.get(i).isUnavailable() && !lineup1.get(i).isInjured()){

                if(team1.getTactics().getFormation().getPositions()[i] == Position.AM || team1.getTactics().getFormation().getPositions()[i] == Position.LW
                        || team1.getTactics().getFormation().getPositions()[i] == Position.RW || team1.getTactics().getFormation().getPositions()[i] == Position.CF){
                    if(team1.getTactics().getIndividualOrders()[i].getDiving() == Diving.OFTEN)
                        pentaltyTakerModifier += 0.2;
                    if(team1.getTactics().getIndividualOrders()[i].getDiving() == Diving.NEVER)
                        pentaltyTakerModifier -= 0.05;
                }
            }
        }
        for(int i=0; i<lineup2.size(); i++){

            if(!lineup2.get(i).isUnavailable() && !lineup2.get(i).isInjured()){

                if(team2.getTactics().getFormation().getPositions()[i] == Position.SW || team2.getTactics().getFormation().getPositions()[i] == Position.CB
                        || team2.getTactics().getFormation().getPositions()[i] == Position.LB || team2.getTactics().getFormation().getPositions()[i] == Position.RB){
                    if(team2.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE)
                        goalKeeperModifier += 0.15;
                    if(team2.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT)
                        goalKeeperModifier -= 0.05;
                }
            }
        }

        /** Code related to possibilities **/
        float sum = Math.max(6, skill1 + skill2);
        float limitModifier = 1;
        if(limit) limitModifier = 3;
        float penalty = (float) (skill1/sum * 0.003 * 3.5 * goalKeeperModifier * pentaltyTakerModifier * limitModifier);
        return penalty;
    }

    /**
     * Forward slots told to dive often add 0.15 and never take 0.05; the defending back line and
     * goalkeeper add 0.15 for aggressive and take 0.05 for light tackling, and the defending
     * team's aggression adds up to 1.5 more. The base is skill1's share times 0.003, with no limit
     * factor. Example: equal skills and aggression 2 give 0.5 * 0.003 * 2.5 = 0.00375.
     */
    public float getPossibilityForPenalty(float skill1, float skill2, Team team1, Team team2){

        /** Players modifiers **/
        float pentaltyTakerModifier = 1;
        float goalKeeperModifier = 1;
        List<Player> lineup1 = team1.getLineup();
        List<Player> lineup2 = team2.getLineup();
        for(int i=0; i<lineup1.size(); i++){

            if(!lineup1.get(i).isUnavailable() && !lineup1.get(i).isInjured()){

                if(team1.getTactics().getFormation().getPositions()[i] == Position.AM || team1.getTactics().getFormation().getPositions()[i] == Position.LW
                        || team1.getTactics().getFormation().getPositions()[i] == Position.RW || team1.getTactics().getFormation().getPositions()[i] == Position.CF){
                    if(team1.getTactics().getIndividualOrders()[i].getDiving() == Diving.OFTEN)
                        pentaltyTakerModifier += 0.15;
                    if(team1.getTactics().getIndividualOrders()[i].getDiving() == Diving.NEVER)
                        pentaltyTakerModifier -= 0.05;
                }
            }
        }
        for(int i=0; i<lineup2.size(); i++){

            if(!lineup2.get(i).isUnavailable() && !lineup2.get(i).isInjured()){

                if(team2.getTactics().getFormation().getPositions()[i] == Position.SW || team2.getTactics().getFormation().getPositions()[i] == Position.CB
                        || team2.getTactics().getFormation().getPositions()[i] == Position.LB || team2.getTactics().getFormation().getPositions()[i] == Position.RB
                        || team2.getTactics().getFormation().getPositions()[i] == Position.GK){
                    if(team2.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE)
                        goalKeeperModifier += 0.15;
                    if(team2.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT)
                        goalKeeperModifier -= 0.05;
                }
            }
        }
        float aggressionModifier = getAggressionModifier(team2.getTactics().getAggression());
        goalKeeperModifier += aggressionModifier;

        /** Code related to possibilities **/
        float sum = Math.max(6, skill1 + skill2);
        float penalty = (float) (skill1/sum * 0.003 * goalKeeperModifier * pentaltyTakerModifier);
        return penalty;
    }

    /**
     * Maps aggression levels -2..2 to -0.4, -0.2, 0, 0.5 and 1.5; any other value adds nothing.
     */
    private float getAggressionModifier(int aggression){
        float aggressionModifier = 0;
        if(aggression == 2){
            aggressionModifier = 1.5f;
        }
        else if(aggression == 1){
            aggressionModifier = 0.5f;
        }
        else if(aggression == 0){
        }
        else if(aggression == -1){
            aggressionModifier = - 0.2f;
        }
        else if(aggression == -2){
            aggressionModifier = - 0.4f;
        }
        return aggressionModifier;
    }

    /**
     * Red-card chance for the given team: tacklingModifier follows diving orders and
     * dribblingsModifier follows tackling orders plus the team's aggression. It uses skill2, the
     * opponent's share of the total, times 0.0015, so a side facing stronger opposition is sent
     * off more often. Example: 100 against 200 gives 200 / 300 * 0.0015 = 0.001 before modifiers.
     */
    public float getPossibilityForRedCard(float skill1, float skill2, Team team){

        /** Players modifiers **/
        float tacklingModifier = 1;
        float dribblingsModifier = 1;
        List<Player> lineup = team.getLineup();
        for(int i=0; i<Math.min(11, lineup.size()); i++){

            if(!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()){
                if(team.getTactics().getIndividualOrders()[i].getDiving() == Diving.OFTEN)
                    tacklingModifier += 0.15;
                if(team.getTactics().getIndividualOrders()[i].getDiving() == Diving.NEVER)
                    tacklingModifier -= 0.05;
            }
        }
        for(int i=0; i<Math.min(11, lineup.size()); i++){

            if(!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()){
                if(team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE)
                    dribblingsModifier += 0.15;
                if(team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT)
                    dribblingsModifier -= 0.05;
            }
        }
        float aggressionModifier = getAggressionModifier(team.getTactics().getAggression());
        dribblingsModifier += aggressionModifier;

        /** Code related to possibilities **/
        float sum = Math.max(6, skill1 + skill2);
        float redCard = (float) (skill2/sum * 0.0015 * dribblingsModifier * tacklingModifier);
        return redCard;
    }

    /**
     * Built like the red-card chance on a base of 0.03, with a time-wasting factor: for each
     * available lineup player, 0.05 is added if the team setting is ALWAYS, or WHILE_LEADING while
     * leading, so eleven such players give 1.55.
     */
    public float getPossibilityForYellowCard(boolean leading, float skill1, float skill2, Team team){

        /** Players modifiers **/
        float tacklingModifier = 1;
        float dribblingsModifier = 1;
        float timeWastingModifier = 1;
        List<Player> lineup = team.getLineup();
        for(int i=0; i<Math.min(11, lineup.size()); i++){

            if(!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()){
                if(team.getTactics().getIndividualOrders()[i].getDiving() == Diving.OFTEN)
                    tacklingModifier += 0.15;
                if(team.getTactics().getIndividualOrders()[i].getDiving() == Diving.NEVER)
                    tacklingModifier -= 0.05;
            }
        }
        for(int i=0; i<Math.min(11, lineup.size()); i++){

            if(!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()){
                if(team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE)
                    dribblingsModifier += 0.15;
                if(team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT)
                    dribblingsModifier -= 0.05;
            }
        }
        float aggressionModifier = getAggressionModifier(team.getTactics().getAggression());
        dribblingsModifier += aggressionModifier;
        // The setting tested is team-wide, so this loop only counts the available, uninjured
        // players.
        for(int i=0; i<Math.min(11, lineup.size()); i++){

            if(!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()){
                if(team.getTactics().getTimeWasting() == TimeWasting.ALWAYS)
                    timeWastingModifier += 0.05;
                if(team.getTactics().getTimeWasting() == TimeWasting.WHILE_LEADING && leading)
                    timeWastingModifier += 0.05;
            }
        }

        /** Code related to possibilities **/
        float sum = Math.max(6, skill1 + skill2);
        float yellowCard = (float) (skill2/sum * 0.03 * dribblingsModifier * tacklingModifier * timeWastingModifier);
        return yellowCard;
    }

    /**
     * Chance that team1 creates an action in one step: base 0.1 times time-wasting, both sides'
     * gameplay and a possession factor, times team1's share of the combined skill. When team1 is
     * weaker, its skill is first cut by a quarter of the gap, or a third once the gap is 25 or
     * more.
     */
    public float getPossibilityForAction(boolean leading1, boolean leading2, float skill1, float skill2, Team team1,
                                         Team team2, int ballPossession1){

        /** Players modifiers **/
        float actionRate = 0.1f;
        // Time wasting by both sides halves the rate and by either side alone cuts it to three
        // quarters; WHILE_LEADING counts only when that side's leading flag is set.
        float timeWastingModifier = 1f;
        float gameplay1Modifier = 1f;
        float gameplay2Modifier = 1f;

        /** Code related to 3 modifiers above **/
        if((team1.getTactics().getTimeWasting() == TimeWasting.ALWAYS || (team1.getTactics().getTimeWasting() == TimeWasting.WHILE_LEADING && leading1)) &&
                (team2.getTactics().getTimeWasting() == TimeWasting.ALWAYS || (team2.getTactics().getTimeWasting() == TimeWasting.WHILE_LEADING && leading2)))
            timeWastingModifier = 0.5f;
        else if(team1.getTactics().getTimeWasting() == TimeWasting.ALWAYS || (team1.getTactics().getTimeWasting() == TimeWasting.WHILE_LEADING && leading1))
            timeWastingModifier = 0.75f;
        else if(team2.getTactics().getTimeWasting() == TimeWasting.ALWAYS || (team2.getTactics().getTimeWasting() == TimeWasting.WHILE_LEADING && leading2))
            timeWastingModifier = 0.75f;

        // The opponent's gameplay scales this side's rate too, so two ultra-offensive sides give
        // 1.3 * 1.3 = 1.69.
        if(team1.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE)
            gameplay1Modifier = 1.3f;
        if(team1.getTactics().getGameplay() == Gameplay.OFFENSIVE)
            gameplay1Modifier = 1.15f;
        if(team1.getTactics().getGameplay() == Gameplay.DEFENSIVE)
            gameplay1Modifier = 0.75f;
        if(team1.getTactics().getGameplay() == Gameplay.ULTRA_DEFENSIVE)
            gameplay1Modifier = 0.5f;
        if(team2.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE)
            gameplay2Modifier = 1.3f;
        if(team2.getTactics().getGameplay() == Gameplay.OFFENSIVE)
            gameplay2Modifier = 1.15f;
        if(team2.getTactics().getGameplay() == Gameplay.DEFENSIVE)
            gameplay2Modifier = 0.75f;
        if(team2.getTactics().getGameplay() == Gameplay.ULTRA_DEFENSIVE)
            gameplay2Modifier = 0.5f;

        /** Modifiers code **/

        float modifierDiff = skill1 - skill2;
        float sum = Math.max(6, skill1 + skill2);
        float modifier = timeWastingModifier * gameplay1Modifier * gameplay2Modifier;
        // Each possession step moves the rate by 5 percent around 5: 5 gives 1.0, 7 gives 1.1, 0
        // gives 0.75.
        modifier *= (0.75 + (0.05 * ballPossession1));


        /** Code related to possibilities **/

        float goalPossibility;
        // Example: 100 against 120 with all factors 1 gives a gap of -20, so (100 - 5) / 220 *
        // 0.1, about 0.043; at equal strength it would be 100 / 200 * 0.1 = 0.05.
        if(modifierDiff >= 0)
            goalPossibility = (float) (skill1/sum * actionRate * modifier);
        else if(modifierDiff > -25)
            goalPossibility = (float) ((modifierDiff/4 + skill1) / sum * actionRate * modifier);
        else
            goalPossibility = (float) ((modifierDiff/3 + skill1) / sum * actionRate * modifier);

        return goalPossibility;
    }

    /**
     * Penalty success in percent from the taker's average of shooting and technique and the
     * keeper's goalkeeping; each compound multiplication truncates back to int, and the result is
     * capped at 95, so it ranges from 56 to 95.
     */
    public int getPossibilityForPenaltyGoal(Player taker, Player gk){

        int possibility;
        possibility = 90;

        // Example: an average of 80 gives 90 * 1.12 = 100 after truncation, and a keeper at 70
        // then gives 100 * 0.95 = 95, within the cap.
        if((taker.getShooting() + taker.getTechnique()) / 2 > 90)
            possibility *= 1.2;
        else if((taker.getShooting() + taker.getTechnique()) / 2 > 75)
            possibility *= 1.12;
        else if((taker.getShooting() + taker.getTechnique()) / 2 > 60)
            possibility *= 1.07;
        else if((taker.getShooting() + taker.getTechnique()) / 2 > 40)
            possibility *= 1;
        else if((taker.getShooting() + taker.getTechnique()) / 2 > 25)
            possibility *= 0.93;
        else if((taker.getShooting() + taker.getTechnique()) / 2 > 10)
            possibility *= 0.82;
        else
            possibility *= 0.75;

        // Only a keeper above 60 lowers the chance; at 60 or below it rises by 10 percent or more.
        if(gk.getGoalkeeping() > 80)
            possibility *= 0.85;
        else if(gk.getGoalkeeping() > 60)
            possibility *= 0.95;
        else if(gk.getGoalkeeping() > 40)
            possibility *= 1.1;
        else if(gk.getGoalkeeping() > 20)
            possibility *= 1.2;
        else
            possibility *= 1.3;

        if(possibility > 95)
            possibility = 95;

        return possibility;
    }

    /**
     * Adjusts both countries' continental rank points and both team ranks: a home win gives +5/-3
     * points and +4/-2 rank, an away win -4/+7 and -3/+6, and a draw +1 to the away side only.
     * Only the loser's values fall, so only those are floored at 400.
     */
    public void changeRankingPoints(){
        if(homeGoals > awayGoals){
            homeTeam.getCountry().setContinentalRankPoints(homeTeam.getCountry().getContinentalRankPoints() + 5);
            awayTeam.getCountry().setContinentalRankPoints(awayTeam.getCountry().getContinentalRankPoints() - 3);
            homeTeam.setRank(homeTeam.getRank() + 4);
            awayTeam.setRank(awayTeam.getRank() - 2);
            if(awayTeam.getRank() < 400) awayTeam.setRank(400);
            if(awayTeam.getCountry().getContinentalRankPoints() < 400) awayTeam.getCountry().setContinentalRankPoints(400);
        }
        else if(homeGoals < awayGoals){
            homeTeam.getCountry().setContinentalRankPoints(homeTeam.getCountry().getContinentalRankPoints() - 4);
            awayTeam.getCountry().setContinentalRankPoints(awayTeam.getCountry().getContinentalRankPoints() + 7);
            homeTeam.setRank(homeTeam.getRank() - 3);
            awayTeam.setRank(awayTeam.getRank() + 6);
            if(homeTeam.getRank() < 400) homeTeam.setRank(400);
            if(homeTeam.getCountry().getContinentalRankPoints() < 400) homeTeam.getCountry().setContinentalRankPoints(400);
        }
        else{
            homeTeam.getCountry().setContinentalRankPoints(homeTeam.getCountry().getContinentalRankPoints() + 0);
            awayTeam.getCountry().setContinentalRankPoints(awayTeam.getCountry().getContinentalRankPoints() + 1);
            homeTeam.setRank(homeTeam.getRank() + 0);
            awayTeam.setRank(awayTeam.getRank() + 1);
        }
    }

    /**
     * Returns {chairmanDiff, fansDiff}, the confidence changes for the chosen team's chairman and
     * supporters. A result band is chosen from the chosen side's score and a difficulty column
     * from the skill gap, then the base points are shifted for home or away, rivalry, league
     * position and current confidence.
     */
    public int[] changeTrustAfterMatch(UserData ud){
        int chairmanDiff = 0, fansDiff = 0;
        Random r = new Random();
        float difference;
        double[] difficulties = {-4, -2.5, -1, 1, 2.5, 10};
        byte[] score;
        int[] point1, point2, diffs;

        // trust1 is the supporters' confidence and trust2 the chairman's; point1 feeds the fans
        // and point2 the chairman.
        int trust1 = ud.getSupporters().getConfidence();
        int trust2 = ud.getChairman().getConfidence();

        // Skill gap from the chosen team's side; when the chosen team is not the home side by
        // reference, it is treated as the away side.
        if(getHomeTeam() == ud.getChosenTeam())
            difference = (float) (getHomeTeam().getSkill() - getAwayTeam().getSkill());
        else
            difference = (float) (getAwayTeam().getSkill() - getHomeTeam().getSkill());

        if(getHomeTeam() == ud.getChosenTeam())
            score = new byte[]{getHomeGoals(), getAwayGoals()};
        else
            score = new byte[]{getAwayGoals(), getHomeGoals()};

        // Result bands from the chosen side's view: a win by 3 or more, any other win, a draw, a
        // loss by 1 or 2, and a loss by 3 or more. Example: 4-1 passes 4 - 2 > 1.
        if(score[0] - 2 > score[1]){
            point1 = new int[]{18, 13, 10, 8, 5, 3};
            point2 = new int[]{12, 10, 8, 7, 5, 3};
            // diffs[i] bounds the random extra k, drawn in 0..diffs[i] - 1 and shared by fans and
            // chairman.
            diffs = new int[]{4, 4, 3, 3, 2, 2};
        }
        else if(score[0] > score[1]){
            point1 = new int[]{13, 10, 8, 6, 5, 3};
            point2 = new int[]{10, 7, 6, 5, 4, 3};
            diffs = new int[]{3, 3, 2, 2, 2, 2};
        }
        else if(score[0] == score[1]){
            point1 = new int[]{5, 3, 2, -2, -3, -5};
            point2 = new int[]{4, 2, 1, -1, -2, -4};
            diffs = new int[]{3, 2, 2, 2, 2, 3};
        }
        else if(score[0] + 3 > score[1]){
            point1 = new int[]{-2, -3, -4, -6, -10, -14};
            point2 = new int[]{-1, -2, -3, -5, -6, -9};
            diffs = new int[]{2, 2, 3, 3, 4, 4};
        }
        else{
            point1 = new int[]{-4, -6, -8, -10, -17, -22};
            point2 = new int[]{-3, -5, -7, -9, -12, -16};
            diffs = new int[]{2, 2, 3, 3, 4, 4};
        }

        // Confidence far from 50 damps further moves in the same direction: outside 35..65 the
        // factor is 0.6, outside 25..75 it is 0.45, outside 15..85 it is 0.3. The checks run from
        // narrow to wide, so the widest band that applies sets the factor.
        double koef1 = 1;
        double koef2 = 1;
        if(trust1 > 65 || trust1 < 35) koef1 = 0.6;
        if(trust1 > 75 || trust1 < 25) koef1 = 0.45;
        if(trust1 > 85 || trust1 < 15) koef1 = 0.3;
        if(trust2 > 65 || trust2 < 35) koef2 = 0.6;
        if(trust2 > 75 || trust2 < 25) koef2 = 0.45;
        if(trust2 > 85 || trust2 < 15) koef2 = 0.3;

        boolean homeTeam = getHomeTeam() == ud.getChosenTeam();

        if(homeTeam){
            double level = ud.getSupporters().isRivalryWith(getAwayTeam());
            // The rivalry level scales only the fans' points; at home any level other than 1 is
            // raised by a further 40 percent.
            if(level != 1) level *= 1.4;
            for(int i = 0; i < 6; i++){
                // At home each point loses 30 percent of its size using integer division: 18
                // becomes 18 - 54/10 = 13 and -4 becomes -4 - 12/10 = -5, so home wins earn less
                // and home defeats cost more. Each int *= double then truncates toward zero.
                point1[i] -= Math.abs(point1[i]) * 3 / 10;
                point2[i] -= Math.abs(point2[i]) * 3 / 10;
                point1[i] *= level;
                point1[i] *= 0.8;
                point2[i] *= 0.8;
            }
        }
        else{
            double level = ud.getSupporters().isRivalryWith(getHomeTeam());
            for(int i = 0; i < 6; i++){
                // Away from home each point gains 30 percent of its size instead, so away wins
                // count more and away defeats cost less: 18 becomes 23 and -4 becomes -3.
                point1[i] += Math.abs(point1[i]) * 3 / 10;
                point2[i] += Math.abs(point2[i]) * 3 / 10;
                point1[i] *= level;
                point1[i] *= 0.8;
                point2[i] *= 0.8;
            }
        }

        Competition c = ud.getCompetitions().getLeague(ud.getChosenTeam());
        // Standings of the chosen team's league; when the chosen team, matched by name, tops it
        // after week 5, every zero or negative change below costs just 1 instead.
        List<LeagueTableItem> standardLeagueTable = TableHelper.getStandardLeagueTable(c, (byte) 0, c.getCurrentWeek());
        boolean firstTeam = false;
        if(standardLeagueTable.get(0).getTeamName() != null && standardLeagueTable.get(0).getTeamName().equals(ud.getChosenTeam().getName()))
            if(c.getCurrentWeek() > 5)
                firstTeam = true;


        // Uses the first difficulty column whose bound is at least the skill gap; a gap above 10
        // matches none and leaves both changes at 0. Example: a home 1-0 win at gap 0 uses column
        // 3: fans 6 becomes 5 then 4, chairman 5 becomes 4 then 3, plus k of 0 or 1, with
        // confidence at 50.
        for(int i=0; i<6; i++){
            if(difference <= difficulties[i]){
                int k = r.nextInt(diffs[i]);
                if(point1[i] > 0){
                    // Positive changes are damped only when confidence is already above 50 and
                    // negative ones only when it is below 50, so damping slows moves away from the
                    // middle but not recovery toward it.
                    if(trust1 > 50) point1[i] *= koef1;
                    fansDiff += point1[i] + k;
                }
                else{
                    if(trust1 < 50) point1[i] *= koef1;
                    if(firstTeam) fansDiff -= 1;
                    else fansDiff += point1[i] - k;
                }

                if(point2[i] > 0){
                    if(trust2 > 50) point2[i] *= koef2;
                    chairmanDiff += point2[i] + k;
                }
                else{
                    if(trust2 < 50) point2[i] *= koef2;
                    if(firstTeam) chairmanDiff -= 1;
                    else chairmanDiff += point2[i] - k;
                }
                break;
            }
        }

        // A donations setting of 1 boosts fan gains by 30 percent and softens losses to 70
        // percent, and -1 does the reverse; truncation turns 5 into 6 and -5 into -3.
        if(ud.getSupporters().getDonationsForFans() == 1){
            if(fansDiff > 0) fansDiff *= 1.3;
            else if(fansDiff < 0) fansDiff *= 0.7;
        }
        else if(ud.getSupporters().getDonationsForFans() == -1){
            if(fansDiff > 0) fansDiff *= 0.7;
            else if(fansDiff < 0) fansDiff *= 1.3;
        }

        return new int[]{chairmanDiff, fansDiff};
    }

    public Team getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(Team homeTeam) {
        this.homeTeam = homeTeam;
    }

    public Team getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(Team awayTeam) {
        this.awayTeam = awayTeam;
    }

    public Competition getCompetition() {
        return competition;
    }

    public void setCompetition(Competition competition) {
        this.competition = competition;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public byte getHomeGoals() {
        return homeGoals;
    }

    /**
     * Setting goals directly also replaces the -1 unplayed marker that the advancement checks
     * test.
     */
    public void setHomeGoals(byte homeGoals) {
        this.homeGoals = homeGoals;
    }

    public byte getAwayGoals() {
        return awayGoals;
    }

    public void setAwayGoals(byte awayGoals) {
        this.awayGoals = awayGoals;
    }

    public boolean isHomeTeamWonByPenalties() {
        return homeTeamWonByPenalties;
    }

    public void setHomeTeamWonByPenalties(boolean homeTeamWonByPenalties) {
        this.homeTeamWonByPenalties = homeTeamWonByPenalties;
    }

    public boolean isAwayTeamWonByPenalties() {
        return awayTeamWonByPenalties;
    }

    public void setAwayTeamWonByPenalties(boolean awayTeamWonByPenalties) {
        this.awayTeamWonByPenalties = awayTeamWonByPenalties;
    }

    public boolean isHomeTeamWonInExtraTime() {
        return homeTeamWonInExtraTime;
    }

    public void setHomeTeamWonInExtraTime(boolean homeTeamWonInExtraTime) {
        this.homeTeamWonInExtraTime = homeTeamWonInExtraTime;
    }

    public boolean isAwayTeamWonInExtraTime() {
        return awayTeamWonInExtraTime;
    }

    public void setAwayTeamWonInExtraTime(boolean awayTeamWonInExtraTime) {
        this.awayTeamWonInExtraTime = awayTeamWonInExtraTime;
    }

}
