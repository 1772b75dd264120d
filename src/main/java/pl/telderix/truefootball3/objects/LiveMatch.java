/*
 * Holds the state of a match being shown as it plays: the two teams, a list of Integer values for
 * each side's goals, and running counts of goals for both sides.
 */
package pl.telderix.truefootball3.objects;

import java.util.List;

public class LiveMatch {

	/**
	 * Both counters start at 0 and change only through their setters.
	 */
	int currentHomeGoals = 0, currentAwayGoals = 0;
	Team homeTeam, awayTeam;
	/**
	 * The lists are kept as passed in, not copied, so the caller's later changes show here too;
	 * this class does not implement Serializable, unlike the classes beside it.
	 */
	List<Integer> homeGoals, awayGoals;
	
	public LiveMatch(Team homeTeam, Team awayTeam, List<Integer> homeGoals,
			List<Integer> awayGoals) {
		super();
		this.homeTeam = homeTeam;
		this.awayTeam = awayTeam;
		this.homeGoals = homeGoals;
		this.awayGoals = awayGoals;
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
	public List<Integer> getHomeGoals() {
		return homeGoals;
	}
	public void setHomeGoals(List<Integer> homeGoals) {
		this.homeGoals = homeGoals;
	}
	public List<Integer> getAwayGoals() {
		return awayGoals;
	}
	public void setAwayGoals(List<Integer> awayGoals) {
		this.awayGoals = awayGoals;
	}
	public int getCurrentHomeGoals() {
		return currentHomeGoals;
	}
	public void setCurrentHomeGoals(int currentHomeGoals) {
		this.currentHomeGoals = currentHomeGoals;
	}
	public int getCurrentAwayGoals() {
		return currentAwayGoals;
	}
	public void setCurrentAwayGoals(int currentAwayGoals) {
		this.currentAwayGoals = currentAwayGoals;
	}
}
