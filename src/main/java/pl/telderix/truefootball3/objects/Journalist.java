/*
 * Stores a journalist's name and face and their relations with the user, a value from 0 to 100
 * that improveRelations and worsenRelations move by 20, clamped at the ends.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

import pl.telderix.truefootball3.enums.Faces;

public class Journalist implements Serializable {	
	private static final long serialVersionUID = -7048246449899412640L;
	String name;
	Faces face;
	/**
	 * The default of 50 is always replaced by the constructor's argument.
	 */
	int relationsWithUser = 50;
	boolean known = false;
	
	public Journalist(String name, Faces face, int relationsWithUser) {
		super();
		this.name = name;
		this.face = face;
		this.relationsWithUser = relationsWithUser;
	}
	
	/**
	 * For example 90 becomes 100, not 110; setRelationsWithUser applies no such clamp.
	 */
	public void improveRelations() {
		relationsWithUser += 20;
		if (relationsWithUser > 100)
			relationsWithUser = 100;
	}
	
	public void worsenRelations() {
		relationsWithUser -= 20;
		if (relationsWithUser < 0)
			relationsWithUser = 0;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Faces getFace() {
		return face;
	}
	public void setFace(Faces face) {
		this.face = face;
	}
	public int getRelationsWithUser() {
		return relationsWithUser;
	}
	public void setRelationsWithUser(int relationsWithUser) {
		this.relationsWithUser = relationsWithUser;
	}
	public boolean isKnown() {
		return known;
	}
	public void setKnown(boolean known) {
		this.known = known;
	}
}
