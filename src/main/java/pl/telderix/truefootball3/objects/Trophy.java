/*
 * Records a won competition as its id, the season and the winning team, all set once in the
 * constructor.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

/**
 * A competition won by the user's team in a season.
 */
public class Trophy implements Serializable {

	private static final long serialVersionUID = 1L;

	String competitionId;
	String season;
	Team team;

	public Trophy(String competitionId, String season, Team team) {
		this.competitionId = competitionId;
		this.season = season;
		this.team = team;
	}
}
