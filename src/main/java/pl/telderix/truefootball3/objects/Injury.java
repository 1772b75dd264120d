/*
 * Models a player injury with a total recovery length and a remaining-days counter, both set to a
 * random value when built from a medical services level.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.Random;

public class Injury implements Serializable {

	private static final long serialVersionUID = -8477510845529284036L;
	private String description;
	private int daysToRecover, daysLeft;

	public Injury() {

	}

	/**
	 * Higher levels shrink the random range. At level 10, range is 290, so nextInt gives 0–289 and
	 * dividing by 3 gives 0–96, raised to at least 8. Above level 106 the range would be negative,
	 * so it becomes 2, nextInt(2)/3 is 0, and the result is 8. 320 is not a multiple of 3, so
	 * range is never 0.
	 */
	public Injury(byte medicalServicesLevel) {
		Random random = new Random();
		int range = 320 - medicalServicesLevel * 3;
		if (range < 0) {
			range = 2;
		}
		this.daysToRecover = random.nextInt(range) / 3;
		if (daysToRecover < 8) {
			daysToRecover = 8;
		}
		this.daysLeft = daysToRecover;
	}

	public int getDaysToRecover() {
		return daysToRecover;
	}

	public void setDaysToRecover(int daysToRecover) {
		this.daysToRecover = daysToRecover;
	}

	public int getDaysLeft() {
		return daysLeft;
	}

	public void setDaysLeft(int daysLeft) {
		this.daysLeft = daysLeft;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
