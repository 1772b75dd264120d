/*
 * Holds a reference to the analysed team, not a copy, so the result dialog reads the team's
 * current players and tactics. The two day counters are set once at construction, and no setter
 * changes them.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

/**
 * An analysis of an opponent: the days until its results are ready and the days they stay
 * available afterwards.
 */
public class TeamAnalysis implements Serializable {

	private static final long serialVersionUID = 1L;

	Team analyzedTeam;
	int daysLeftToResults;
	int daysLeftToExpire;

	public TeamAnalysis(Team analyzedTeam, int daysLeftToResults, int daysLeftToExpire) {
		this.analyzedTeam = analyzedTeam;
		this.daysLeftToResults = daysLeftToResults;
		this.daysLeftToExpire = daysLeftToExpire;
	}

	public Team getAnalyzedTeam() {
		return analyzedTeam;
	}

	public int getDaysLeftToResults() {
		return daysLeftToResults;
	}

	public int getDaysLeftToExpire() {
		return daysLeftToExpire;
	}
}
