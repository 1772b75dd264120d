/*
 * Holds ten independent per-player order settings, one value from each of ten enum types. The
 * class has no default constructor, so every instance is built with all ten values at once and
 * changed afterwards only through its setters.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

import pl.telderix.truefootball3.enums.Captain;
import pl.telderix.truefootball3.enums.CloseFreeKicks;
import pl.telderix.truefootball3.enums.CornerKicks;
import pl.telderix.truefootball3.enums.Diving;
import pl.telderix.truefootball3.enums.Dribbling;
import pl.telderix.truefootball3.enums.FarFreeKicks;
import pl.telderix.truefootball3.enums.Passes;
import pl.telderix.truefootball3.enums.PenaltyKicks;
import pl.telderix.truefootball3.enums.Shots;
import pl.telderix.truefootball3.enums.Tackling;

public class IndividualOrders implements Serializable {

	/**
	 * Java serialization rejects stored objects whose serialVersionUID differs from the class's,
	 * with InvalidClassException, so changing this value makes earlier saved orders unreadable.
	 */
	private static final long serialVersionUID = -7995525150967617977L;
	Shots shots;
	Dribbling dribbling;
	Tackling tackling;
	Passes passes;
	CornerKicks cornerKicks;
	FarFreeKicks farFreeKicks;
	CloseFreeKicks closeFreeKicks;
	PenaltyKicks penaltyKicks;
	Captain captain;
	Diving diving;

	/**
	 * Each parameter has its own enum type, so an argument passed in the wrong position fails to
	 * compile; null is still accepted for any of them.
	 */
	public IndividualOrders(Shots shots, Dribbling dribbling, Tackling tackling, Passes passes, CornerKicks cornerKicks, FarFreeKicks farFreeKicks,
			CloseFreeKicks closeFreeKicks, PenaltyKicks penaltyKicks, Captain captain, Diving diving) {
		super();
		this.shots = shots;
		this.dribbling = dribbling;
		this.tackling = tackling;
		this.passes = passes;
		this.cornerKicks = cornerKicks;
		this.farFreeKicks = farFreeKicks;
		this.closeFreeKicks = closeFreeKicks;
		this.penaltyKicks = penaltyKicks;
		this.captain = captain;
		this.diving = diving;
	}

	public Shots getShots() {
		return shots;
	}

	public void setShots(Shots shots) {
		this.shots = shots;
	}

	public Dribbling getDribbling() {
		return dribbling;
	}

	public void setDribbling(Dribbling dribbling) {
		this.dribbling = dribbling;
	}

	public Tackling getTackling() {
		return tackling;
	}

	public void setTackling(Tackling tackling) {
		this.tackling = tackling;
	}

	public Passes getPasses() {
		return passes;
	}

	public void setPasses(Passes passes) {
		this.passes = passes;
	}

	public CornerKicks getCornerKicks() {
		return cornerKicks;
	}

	public void setCornerKicks(CornerKicks cornerKicks) {
		this.cornerKicks = cornerKicks;
	}

	public FarFreeKicks getFarFreeKicks() {
		return farFreeKicks;
	}

	public void setFarFreeKicks(FarFreeKicks farFreeKicks) {
		this.farFreeKicks = farFreeKicks;
	}

	public CloseFreeKicks getCloseFreeKicks() {
		return closeFreeKicks;
	}

	public void setCloseFreeKicks(CloseFreeKicks closeFreeKicks) {
		this.closeFreeKicks = closeFreeKicks;
	}

	public PenaltyKicks getPenaltyKicks() {
		return penaltyKicks;
	}

	public void setPenaltyKicks(PenaltyKicks penaltyKicks) {
		this.penaltyKicks = penaltyKicks;
	}

	public Captain getCaptain() {
		return captain;
	}

	public void setCaptain(Captain captain) {
		this.captain = captain;
	}

	public Diving getDiving() {
		return diving;
	}

	public void setDiving(Diving diving) {
		this.diving = diving;
	}
}
