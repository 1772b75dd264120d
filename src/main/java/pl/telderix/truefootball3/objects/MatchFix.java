/*
 * Records one fixed match: the match, whether the user's team is meant to win, and the fee that
 * MatchFixing settles after the game.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

public class MatchFix implements Serializable {
	private static final long serialVersionUID = -4208063915130469625L;
	Match match;
	boolean userToWin;
	/**
	 * Set once by calculateFee when the fix is made, between 0 and 150.
	 */
	long fee;
	
	public MatchFix(Match match, boolean userToWin, long fee) {
		super();
		this.match = match;
		this.userToWin = userToWin;
		this.fee = fee;
	}
	public Match getMatch() {
		return match;
	}
	public void setMatch(Match match) {
		this.match = match;
	}
	public boolean isUserToWin() {
		return userToWin;
	}
	public void setUserToWin(boolean userToWin) {
		this.userToWin = userToWin;
	}
	public long getFee() {
		return fee;
	}
	public void setFee(long fee) {
		this.fee = fee;
	}
}
