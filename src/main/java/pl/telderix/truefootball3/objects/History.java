/*
 * Gathers everything kept about one managing spell: begin and end date strings, the managed team,
 * the records, six player stat tables and a list of competition snapshots. Every list starts empty
 * rather than null, so getters can be iterated straight away. Getters return the held lists
 * themselves, so callers that append to them change this history. Setters replace whole objects.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class History implements Serializable {

	private static final long serialVersionUID = 5510100499377989340L;
	/**
	 * beginDate is parsed with Time.getCalendar by HistoricalCompetition, so it must be in the
	 * format that method reads.
	 */
	String beginDate, endDate;
	Team managedTeam;
	Records records = new Records();
	/**
	 * Each stat table holds PlayerStatsTableItem rows; the six tables are independent and are not
	 * kept in sync by this class.
	 */
	List<PlayerStatsTableItem> historicalScorers = new ArrayList<PlayerStatsTableItem>();
	List<PlayerStatsTableItem> historicalAssistants = new ArrayList<PlayerStatsTableItem>();
	List<PlayerStatsTableItem> historicalApps = new ArrayList<PlayerStatsTableItem>();
	List<PlayerStatsTableItem> historicalYellowCards = new ArrayList<PlayerStatsTableItem>();
	List<PlayerStatsTableItem> historicalRedCards = new ArrayList<PlayerStatsTableItem>();
	List<PlayerStatsTableItem> historicalCleanSheets = new ArrayList<PlayerStatsTableItem>();
	/**
	 * Receives one HistoricalCompetition per competition and season, built from live competition
	 * state.
	 */
	List<HistoricalCompetition> historicalCompetitions = new ArrayList<HistoricalCompetition>();

	public Records getRecords() {
		return records;
	}

	public Team getManagedTeam() {
		return managedTeam;
	}

	public void setManagedTeam(Team managedTeam) {
		this.managedTeam = managedTeam;
	}

	public void setRecords(Records records) {
		this.records = records;
	}

	public List<PlayerStatsTableItem> getHistoricalScorers() {
		return historicalScorers;
	}

	public void setHistoricalScorers(List<PlayerStatsTableItem> historicalScorers) {
		this.historicalScorers = historicalScorers;
	}

	public List<PlayerStatsTableItem> getHistoricalAssistants() {
		return historicalAssistants;
	}

	public void setHistoricalAssistants(List<PlayerStatsTableItem> historicalAssistants) {
		this.historicalAssistants = historicalAssistants;
	}

	public List<PlayerStatsTableItem> getHistoricalApps() {
		return historicalApps;
	}

	public void setHistoricalApps(List<PlayerStatsTableItem> historicalApps) {
		this.historicalApps = historicalApps;
	}

	public List<PlayerStatsTableItem> getHistoricalYellowCards() {
		return historicalYellowCards;
	}

	public void setHistoricalYellowCards(List<PlayerStatsTableItem> historicalYellowCards) {
		this.historicalYellowCards = historicalYellowCards;
	}

	public List<PlayerStatsTableItem> getHistoricalRedCards() {
		return historicalRedCards;
	}

	public void setHistoricalRedCards(List<PlayerStatsTableItem> historicalRedCards) {
		this.historicalRedCards = historicalRedCards;
	}

	public List<HistoricalCompetition> getHistoricalCompetitions() {
		return historicalCompetitions;
	}

	public void setHistoricalCompetitions(List<HistoricalCompetition> historicalCompetitions) {
		this.historicalCompetitions = historicalCompetitions;
	}

	public List<PlayerStatsTableItem> getHistoricalCleanSheets() {
		return historicalCleanSheets;
	}

	public void setHistoricalCleanSheets(List<PlayerStatsTableItem> historicalCleanSheets) {
		this.historicalCleanSheets = historicalCleanSheets;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
