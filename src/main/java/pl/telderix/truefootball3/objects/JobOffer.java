/*
 * Pairs a team with the number of days its offer stays open; Jobs lowers daysToExpire by one each
 * day and withdraws the offer when it reaches zero.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

public class JobOffer implements Serializable {	
	private static final long serialVersionUID = -6442643775533426982L;
	Team team;
	byte daysToExpire;
	
	public JobOffer(Team team, byte daysToExpire) {
		super();
		this.team = team;
		this.daysToExpire = daysToExpire;
	}
	
	public Team getTeam() {
		return team;
	}
	public void setTeam(Team team) {
		this.team = team;
	}
	public byte getDaysToExpire() {
		return daysToExpire;
	}
	public void setDaysToExpire(byte daysToExpire) {
		this.daysToExpire = daysToExpire;
	}
}
