/*
 * A mutable holder for a player's basic fields. Nationality is kept as a plain string here,
 * whereas Employee holds a Country object.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

import pl.telderix.truefootball3.enums.Position;

/**
 * The basic data of a player as read from the database or entered in the editor, before a full
 * Player is generated from it.
 */
public class PlayerStub implements Serializable {

	/**
	 * This number is part of the serialized form, so changing it makes stored stubs unreadable.
	 */
	private static final long serialVersionUID = 1L;

	String name;
	/**
	 * Age and skill are bytes, so an int above 127 that is cast to fit wraps to a negative value.
	 */
	byte age;
	String nationality;
	Position position;
	/**
	 * The constructor stores whatever it receives, including null, and makes no checks.
	 */
	Position secondPosition;
	byte skill;

	public PlayerStub(String name, byte age, String nationality, Position position, Position secondPosition, byte skill) {
		this.name = name;
		this.age = age;
		this.nationality = nationality;
		this.position = position;
		this.secondPosition = secondPosition;
		this.skill = skill;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte getAge() {
		return age;
	}

	public void setAge(byte age) {
		this.age = age;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public Position getSecondPosition() {
		return secondPosition;
	}

	public void setSecondPosition(Position secondPosition) {
		this.secondPosition = secondPosition;
	}

	public byte getSkill() {
		return skill;
	}

	public void setSkill(byte skill) {
		this.skill = skill;
	}
}
