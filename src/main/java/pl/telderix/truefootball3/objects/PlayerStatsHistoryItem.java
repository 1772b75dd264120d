/*
 * A mutable accumulator: the player starts as null and both counts start at zero until the setters
 * fill them in.
 */
package pl.telderix.truefootball3.objects;

/**
 * A player's appearances and goals summed over the user's history.
 */
public class PlayerStatsHistoryItem {

	Player player;
	int apps;
	int goals;

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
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
}
