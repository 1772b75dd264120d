/*
 * Pairs a zone code and numeric id with the list of countries in that zone.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A region of the world (database table zones); continents are the zones with the lowest ids.
 */
public class Zone implements Serializable {

	private static final long serialVersionUID = 1L;

	String code;
	int id;
	/**
	 * Starts empty, so getCountries returns a list even before setCountries; the getter hands out
	 * this same list, so adding to it changes the zone.
	 */
	List<Country> countries = new ArrayList<Country>();

	public Zone(String code, int id) {
		this.code = code;
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public int getId() {
		return id;
	}

	public List<Country> getCountries() {
		return countries;
	}

	public void setCountries(List<Country> countries) {
		this.countries = countries;
	}
}
