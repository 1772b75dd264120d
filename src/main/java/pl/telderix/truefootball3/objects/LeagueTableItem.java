/*
 * Mutable counters for one table row. The two-argument constructor starts a team at zero so
 * results can be added later through the setters, while the full constructor fills a whole row at
 * once. No points or goal difference field is kept here.
 */
package pl.telderix.truefootball3.objects;

/**
 * One row of a league or group table. The no-argument form is the header row of the table
 * screens.
 */
public class LeagueTableItem {

	String teamName;
	String flag;
	int wins;
	int draws;
	int losses;
	int goalsScored;
	int goalsLost;

	/**
	 * In the header row every field is null or zero.
	 */
	public LeagueTableItem() {
	}

	/**
	 * Wins, draws, losses and goals start at zero, the int default.
	 */
	public LeagueTableItem(String teamName, String flag) {
		this.teamName = teamName;
		this.flag = flag;
	}

	/**
	 * The flag comes last here but second in the two-argument constructor, so take care with the
	 * argument order.
	 */
	public LeagueTableItem(String teamName, int wins, int draws, int losses, int goalsScored, int goalsLost, String flag) {
		this.teamName = teamName;
		this.wins = wins;
		this.draws = draws;
		this.losses = losses;
		this.goalsScored = goalsScored;
		this.goalsLost = goalsLost;
		this.flag = flag;
	}

	public String getTeamName() {
		return teamName;
	}

	public String getFlag() {
		return flag;
	}

	public int getWins() {
		return wins;
	}

	public void setWins(int wins) {
		this.wins = wins;
	}

	public int getDraws() {
		return draws;
	}

	public void setDraws(int draws) {
		this.draws = draws;
	}

	public int getLosses() {
		return losses;
	}

	public void setLosses(int losses) {
		this.losses = losses;
	}

	public int getGoalsScored() {
		return goalsScored;
	}

	public void setGoalsScored(int goalsScored) {
		this.goalsScored = goalsScored;
	}

	public int getGoalsLost() {
		return goalsLost;
	}

	public void setGoalsLost(int goalsLost) {
		this.goalsLost = goalsLost;
	}
}
