/*
 * Holds one proposed friendly from a sending team to a receiving team: fee, venue flag, date
 * string and two day countdowns driven by Friendlies. check makes the receiver's random accept or
 * decline decision.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.Random;

public class FriendlyOffer implements Serializable {

	private static final long serialVersionUID = -5507869368413877495L;
	/**
	 * daysToExpire counts down every day for all offers; daysToResponse counts down only for
	 * offers sent by the managed team.
	 */
	byte daysToExpire, daysToResponse;
	Team from;
	Team to;
	int fee;
	boolean home;
	String date;

	public FriendlyOffer(byte daysToExpire, byte daysToResponse, Team from, Team to, int fee, boolean home, String date) {
		super();
		this.daysToExpire = daysToExpire;
		this.daysToResponse = daysToResponse;
		this.from = from;
		this.to = to;
		this.fee = fee;
		this.home = home;
		this.date = date;
	}

	/**
	 * Rolls 0–9. If 'to' is more than 2 points stronger by calculateSkill, it accepts only on a
	 * roll of 9 when 'from' hosts (10%) and on 7–9 otherwise (30%). If 'to' is more than 2 weaker
	 * by getSkill, it always accepts. Otherwise it accepts on 6–9 when 'from' hosts (40%) and on
	 * 4–9 otherwise (60%).
	 */
	public boolean check() {
		boolean accepted = true;
		int roll = new Random().nextInt(10);
		if (to.calculateSkill() > from.calculateSkill() + 2.0) {
			if (home) {
				if (roll <= 8) {
					accepted = false;
				}
			} else {
				if (roll <= 6) {
					accepted = false;
				}
			} 
		} else if (to.getSkill() + 2.0 < from.getSkill()) {
			// a clearly weaker team always accepts
		} else {
			if (home) {
				if (roll <= 5) {
					accepted = false;
				}
			} else {
				if (roll <= 3) {
					accepted = false;
				}
			} 
		}
		return accepted;
	}

	public byte getDaysToExpire() {
		return daysToExpire;
	}

	public void setDaysToExpire(byte daysToExpire) {
		this.daysToExpire = daysToExpire;
	}

	public Team getFrom() {
		return from;
	}

	public void setFrom(Team from) {
		this.from = from;
	}

	public Team getTo() {
		return to;
	}

	public void setTo(Team to) {
		this.to = to;
	}

	public int getFee() {
		return fee;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public boolean isHome() {
		return home;
	}

	public void setHome(boolean home) {
		this.home = home;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public byte getDaysToResponse() {
		return daysToResponse;
	}

	public void setDaysToResponse(byte daysToResponse) {
		this.daysToResponse = daysToResponse;
	}
}
