/*
 * Serializable settings record for one competition. It holds fan interest and behaviour figures,
 * prize money and TV rights, an id, competition and ordering types, several byte arrays of table
 * places, and four winner-competition flags. It also holds a list of CompetitionQuery entries and
 * a list of NationChance entries for player nationalities. Every method is a plain getter or
 * setter, so any rules about these values live in the code that fills and reads the record.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;

import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.enums.OrderType;

public class CompetitionInfo implements Serializable {
    /**
     * The fixed value lets saved instances deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = -1425350070747136754L;
    double fansInterest;
    double fansBehaviour;
    /**
     * Prize money and TV rights stay 0 until a setter assigns them.
     */
    int moneyPrize = 0;
    int tvRights = 0;
    String id;
    CompetitionType competitionType;
    OrderType orderType;
    /**
     * Each place array is null until its setter runs. After that, its getter returns the stored
     * array itself, so writing into that array changes this record.
     */
    byte[] promotionPlaces;
    byte[] relegationPlaces;
    byte[] promotionOrStayingPlaces;
    byte[] relegationOrStayingPlaces;
    byte gameOverPlaces[];
    byte highlightedPlaces[];
    /**
     * All four winner flags default to false.
     */
    boolean championCompetition = false;
    boolean cupWinnerCompetition = false;
    boolean championsCupWinnerCompetition = false;
    boolean federationCupWinnerCompetition = false;
    /**
     * The capacities only size the backing arrays; both lists start empty.
     */
    ArrayList<CompetitionQuery> queries = new ArrayList<>(50);
    ArrayList<NationChance> playerNationalities = new ArrayList<>(20);

    /**
     * Returns the live list, not a copy, so edits made by callers persist in this record.
     */
    public ArrayList<CompetitionQuery> getQueries() {
        return queries;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public void setQueries(ArrayList<CompetitionQuery> queries) {
        this.queries = queries;
    }

    public ArrayList<NationChance> getPlayerNationalities() {
        return playerNationalities;
    }

    public void setPlayerNationalities(ArrayList<NationChance> playerNationalities) {
        this.playerNationalities = playerNationalities;
    }

    public double getFansBehaviour() {
        return fansBehaviour;
    }

    public void setFansBehaviour(double fansBehaviour) {
        this.fansBehaviour = fansBehaviour;
    }

    public CompetitionType getCompetitionType() {
        return competitionType;
    }

    public void setCompetitionType(CompetitionType competitionType) {
        this.competitionType = competitionType;
    }

    public byte[] getHighlightedPlaces() {
        return highlightedPlaces;
    }

    public void setHighlightedPlaces(byte[] highlightedPlaces) {
        this.highlightedPlaces = highlightedPlaces;
    }

    public double getFansInterest() {
        return fansInterest;
    }

    public void setFansInterest(double fansInterest) {
        this.fansInterest = fansInterest;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMoneyPrize() {
        return moneyPrize;
    }

    public void setMoneyPrize(int moneyPrize) {
        this.moneyPrize = moneyPrize;
    }

    public boolean isChampionCompetition() {
        return championCompetition;
    }

    public void setChampionCompetition(boolean championCompetition) {
        this.championCompetition = championCompetition;
    }

    public byte[] getGameOverPlaces() {
        return gameOverPlaces;
    }

    public void setGameOverPlaces(byte[] gameOverPlaces) {
        this.gameOverPlaces = gameOverPlaces;
    }

    public byte[] getPromotionPlaces() {
        return promotionPlaces;
    }

    /**
     * Keeps the caller's array reference without copying, so the caller's later edits show through
     * here.
     */
    public void setPromotionPlaces(byte[] promotionPlaces) {
        this.promotionPlaces = promotionPlaces;
    }

    public byte[] getRelegationPlaces() {
        return relegationPlaces;
    }

    public void setRelegationPlaces(byte[] relegationPlaces) {
        this.relegationPlaces = relegationPlaces;
    }

    public byte[] getPromotionOrStayingPlaces() {
        return promotionOrStayingPlaces;
    }

    public void setPromotionOrStayingPlaces(byte[] promotionOrStayingPlaces) {
        this.promotionOrStayingPlaces = promotionOrStayingPlaces;
    }

    public byte[] getRelegationOrStayingPlaces() {
        return relegationOrStayingPlaces;
    }

    public void setRelegationOrStayingPlaces(byte[] relegationOrStayingPlaces) {
        this.relegationOrStayingPlaces = relegationOrStayingPlaces;
    }

    public boolean isCupWinnerCompetition() {
        return cupWinnerCompetition;
    }

    public void setCupWinnerCompetition(boolean cupWinnerCompetition) {
        this.cupWinnerCompetition = cupWinnerCompetition;
    }

    public boolean isChampionsCupWinnerCompetition() {
        return championsCupWinnerCompetition;
    }

    public void setChampionsCupWinnerCompetition(boolean championsCupWinnerCompetition) {
        this.championsCupWinnerCompetition = championsCupWinnerCompetition;
    }

    public boolean isFederationCupWinnerCompetition() {
        return federationCupWinnerCompetition;
    }

    public void setFederationCupWinnerCompetition(boolean federationCupWinnerCompetition) {
        this.federationCupWinnerCompetition = federationCupWinnerCompetition;
    }

    public int getTvRights() {
        return tvRights;
    }

    public void setTvRights(int tvRights) {
        this.tvRights = tvRights;
    }
}
