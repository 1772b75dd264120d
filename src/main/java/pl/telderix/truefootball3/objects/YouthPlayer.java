/*
 * Holds the editable state of a youth-team player: identity, age, position, contract, the youth
 * team he belongs to, and two byte scores, skill and potential. Everything is set through plain
 * setters after the empty constructor. Only changeSkill applies a rule, keeping skill between 1
 * and 99.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

import pl.telderix.truefootball3.enums.Position;

/**
 * A player of one of the club's youth teams.
 */
public class YouthPlayer implements Serializable {

	private static final long serialVersionUID = 1L;

	String name;
	String nationality;
	byte age;
	Position position;
	byte skill;
	byte potential;
	Contract currentContract;
	YouthTeam youthTeam;

	/**
	 * Leaves every field at its default, null for objects and 0 for the bytes, so callers must
	 * fill the player through the setters.
	 */
	public YouthPlayer() {
	}

	/**
	 * Skill stays within 1 to 99, as for first-team players.
	 */
	public void changeSkill(int change) {
		// The change is added first and clamped afterwards: skill 97 with +5 gives 102 and ends at
		// 99, and skill 3 with -4 gives -1 and ends at 1.
		this.skill += change;
		if (this.skill > 99) {
			this.skill = 99;
		}
		if (this.skill < 1) {
			this.skill = 1;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public byte getAge() {
		return age;
	}

	public void setAge(byte age) {
		this.age = age;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public byte getSkill() {
		return skill;
	}

	/**
	 * Unlike changeSkill, this stores the value as given, without clamping.
	 */
	public void setSkill(byte skill) {
		this.skill = skill;
	}

	public byte getPotential() {
		return potential;
	}

	public void setPotential(byte potential) {
		this.potential = potential;
	}

	public Contract getCurrentContract() {
		return currentContract;
	}

	public void setCurrentContract(Contract currentContract) {
		this.currentContract = currentContract;
	}

	public YouthTeam getYouthTeam() {
		return youthTeam;
	}

	public void setYouthTeam(YouthTeam youthTeam) {
		this.youthTeam = youthTeam;
	}
}
