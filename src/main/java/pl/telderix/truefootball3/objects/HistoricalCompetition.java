/*
 * Captures the managed team's season in one competition: the competition id, a season label, wins,
 * draws, losses and goals, whether the competition was won, and the user scorer and appearance
 * tables taken from the competition. The data is built once in the constructor from live
 * competition state, or given directly through the three-argument constructor.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.Calendar;

public class HistoricalCompetition extends UserCompetition implements Serializable {

	private static final long serialVersionUID = 5446408211643833799L;
	String id;
	String season;
	Team managedTeam;
	boolean won;
	/**
	 * Order as built: wins, draws, losses, goals scored, goals conceded.
	 */
	int[] playerRecord;

	public HistoricalCompetition() {
	}

	public HistoricalCompetition(Competition competition, Team chosenTeam, Competitions competitions, History history) {
		this.id = competition.getCompetitionInfo().getId();
		String year = competition.getYearString(chosenTeam);		
		// Every count is taken with the calendar of the history's begin date.
		Calendar cal = Time.getCalendar(history.getBeginDate());
		managedTeam = chosenTeam;
		season = year;
		playerRecord = new int[] {competition.getTeamWins(chosenTeam, cal), competition.getTeamDraws(chosenTeam, cal), competition.getTeamLosses(
				chosenTeam, cal), competition.getTeamGoalsScored(chosenTeam, cal), competition.getTeamGoalsLost(chosenTeam, cal)};
		// won is set only for these four competition kinds and only when the chosen team heads
		// getOrder; in every other case it stays false.
		if (competition.getCompetitionInfo().isChampionCompetition() || competition.getCompetitionInfo().isChampionsCupWinnerCompetition()
				|| competition.getCompetitionInfo().isCupWinnerCompetition() || competition.getCompetitionInfo().isFederationCupWinnerCompetition()) {
			if (competition.getOrder(competitions).get(0) == chosenTeam) {
				won = true;
			}
		}
		userScorers = competition.getUserScorers();
		userApps = competition.getUserApps();
	}

	/**
	 * Leaves managedTeam null and won false; userScorers and userApps are not set.
	 */
	public HistoricalCompetition(String id, String season, int[] playerRecord) {
		this.id = id;
		this.season = season;
		this.playerRecord = playerRecord;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSeason() {
		return season;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public int[] getPlayerRecord() {
		return playerRecord;
	}

	public void setPlayerRecord(int[] playerRecord) {
		this.playerRecord = playerRecord;
	}

	public boolean isWon() {
		return won;
	}

	public void setWon(boolean won) {
		this.won = won;
	}
}
