/*
 * Pairs a country code with a byte chance value; the no-argument constructor leaves the code null
 * and the chance at 0.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

public class NationChance implements Serializable {
	private static final long serialVersionUID = -6713405988880311891L;
	String countryCode;
	byte chance;
	
	public NationChance() {}
	
	public NationChance(String countryCode, byte chance) {
		super();
		this.countryCode = countryCode;
		this.chance = chance;
	}
	
	public String getCountryCode() {
		return countryCode;
	}
	
	public byte getChance() {
		return chance;
	}
}
