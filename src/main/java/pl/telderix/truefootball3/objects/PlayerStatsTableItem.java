/*
 * Pairs a player with the one number the table shows; the player is fixed at construction, and
 * only the result can change afterwards.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

/**
 * One row of a player statistics table (goals, assists, appearances, cards, clean sheets).
 */
public class PlayerStatsTableItem implements Serializable {

	private static final long serialVersionUID = 1L;

	Player player;
	int result;

	public PlayerStatsTableItem(Player player, int result) {
		this.player = player;
		this.result = result;
	}

	public Player getPlayer() {
		return player;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
