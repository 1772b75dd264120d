/*
 * Holds record holders: four Match references, five Player references and five int tallies that
 * start at 0. Every member is a plain getter and setter with no comparison. The caller therefore
 * decides when a new value beats the stored one, and must update any tally together with its
 * holder, since nothing here links them.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

public class Records implements Serializable {

    private static final long serialVersionUID = -3082579701365818775L;

    /**
     * These stay null until set, and the setters store the given Match reference as is.
     */
    Match highestWin;
    Match highestLoss;
    Match mostGoals;
    Match biggestAttendance;

    /**
     * Like the Match fields, these stay null until set.
     */
    Player mostApps;
    Player mostAssists;
    Player topScorer;
    Player mostYellowCards;
    Player mostRedCards;

    int apps = 0;
    int goals = 0;
    int yellowCards = 0;
    int redCards = 0;
    int assists = 0;

    /**
     * The constructor is package-private, so only classes in this package can create a Records.
     */
    Records() {
        super();
    }

    public Match getHighestWin() {
        return highestWin;
    }

    public void setHighestWin(Match highestWin) {
        this.highestWin = highestWin;
    }

    public Match getHighestLoss() {
        return highestLoss;
    }

    public void setHighestLoss(Match highestLoss) {
        this.highestLoss = highestLoss;
    }

    public Match getMostGoals() {
        return mostGoals;
    }

    public void setMostGoals(Match mostGoals) {
        this.mostGoals = mostGoals;
    }

    public Match getBiggestAttendance() {
        return biggestAttendance;
    }

    public void setBiggestAttendance(Match biggestAttendance) {
        this.biggestAttendance = biggestAttendance;
    }

    public Player getMostApps() {
        return mostApps;
    }

    public void setMostApps(Player mostApps) {
        this.mostApps = mostApps;
    }

    public Player getTopScorer() {
        return topScorer;
    }

    public void setTopScorer(Player topScorer) {
        this.topScorer = topScorer;
    }

    public Player getMostYellowCards() {
        return mostYellowCards;
    }

    public void setMostYellowCards(Player mostYellowCards) {
        this.mostYellowCards = mostYellowCards;
    }

    public Player getMostRedCards() {
        return mostRedCards;
    }

    public void setMostRedCards(Player mostRedCards) {
        this.mostRedCards = mostRedCards;
    }

    public Player getMostAssists() {
        return mostAssists;
    }

    public void setMostAssists(Player mostAssists) {
        this.mostAssists = mostAssists;
    }

    public int getApps() {
        return apps;
    }

    public void setApps(int apps) {
        this.apps = apps;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public int getYellowCards() {
        return yellowCards;
    }

    public void setYellowCards(int yellowCards) {
        this.yellowCards = yellowCards;
    }

    public int getRedCards() {
        return redCards;
    }

    public void setRedCards(int redCards) {
        this.redCards = redCards;
    }

    public int getAssists() {
        return assists;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }
}
