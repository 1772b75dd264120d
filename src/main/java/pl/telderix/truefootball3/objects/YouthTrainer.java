/*
 * A serializable Employee that keeps a reference to one YouthTeam and returns the inherited name
 * as its string form.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

public class YouthTrainer extends Employee implements Serializable {

	private static final long serialVersionUID = -2285050688130779375L;

	YouthTeam youthTeam;

	public String toString(){
		return name;
	}

	public YouthTeam getYouthTeam() {
		return youthTeam;
	}

	public void setYouthTeam(YouthTeam youthTeam) {
		this.youthTeam = youthTeam;
	}
	
}
