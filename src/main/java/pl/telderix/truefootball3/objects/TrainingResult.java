/*
 * Holds one training outcome for a player as a fixed record of name, skill, date string and a
 * signed change, all set by the constructor and read through getters.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

/**
 * A change of one trained skill of a player on a given date, e.g. +1 "overall".
 */
public class TrainingResult implements Serializable {

	private static final long serialVersionUID = 1L;

	String playerName;
	String skill;
	String date;
	byte result;

	public TrainingResult(String playerName, String skill, String date, byte result) {
		this.playerName = playerName;
		this.skill = skill;
		this.date = date;
		this.result = result;
	}

	public String getPlayerName() {
		return playerName;
	}

	public String getSkill() {
		return skill;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Widens the stored byte to int, so a loss such as -2 comes back as -2.
	 */
	public int getResult() {
		return result;
	}
}
