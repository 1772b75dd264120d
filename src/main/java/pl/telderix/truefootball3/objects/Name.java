/*
 * Holds a name with an integer chance value; the one-argument constructor leaves chance at 0 and
 * the no-argument one leaves the name null.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

public class Name implements Serializable  {
	private static final long serialVersionUID = -6919395474242864312L;
	String name;
	int chance;
	
	public Name() {}
	
	public Name(String name, int chance) {
		this.name = name;
		this.chance = chance;
	}
	
	public Name(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public int getChance() {
		return chance;
	}
}
