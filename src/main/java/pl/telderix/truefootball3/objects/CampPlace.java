/*
 * Represents a training-camp destination with a weather rating set at construction from the
 * country code and the current month. calculateWeather() runs only in the constructor, so later
 * date changes do not update the stored value, though setWeather() can replace it.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.Calendar;

public class CampPlace implements Serializable {

	private static final long serialVersionUID = -3465523905338895480L;

	Country country;
	float weather;
	
	public CampPlace(Country country, Time time) {
		this.country = country;
		this.weather = calculateWeather(country, time);
	}
	
	private float calculateWeather(Country country, Time time) {
		int month = time.getCalendar().get(Calendar.MONTH);

        // March, April and May match none of the three flags and fall through to the last
        // alternative of each entry, which for every listed code equals its autumn value.
        boolean summer = month == Calendar.JUNE || month == Calendar.JULY || month == Calendar.AUGUST;
        boolean winter = month == Calendar.DECEMBER || month == Calendar.JANUARY || month == Calendar.FEBRUARY;
        boolean autumn = month == Calendar.SEPTEMBER || month == Calendar.OCTOBER || month == Calendar.NOVEMBER;
		
		// Codes are compared case-sensitively in order and the first match decides. Ratings run
		// from 1.5 to 4.0, three codes get a flat 3.0 all year, and any unlisted code gets 2.5.
		// For example, "GER" gives 2.0 in January and 4.0 in July. getCode() must not return null,
		// because equals is called on it.
		return country.getCode().equals("ESP") ? (float)(summer ? 3.5 : winter ? 3.0 : autumn ? 4.0 : 4.0) :
			   country.getCode().equals("GER") ? (float)(summer ? 4.0 : winter ? 2.0 : autumn ? 2.5 : 2.5) :
			   country.getCode().equals("TUR") ? (float)(summer ? 3.5 : winter ? 4.0 : autumn ? 3.5 : 3.5) :
			   country.getCode().equals("POL") ? (float)(summer ? 4.0 : winter ? 2.0 : autumn ? 2.5 : 2.5) :
			   country.getCode().equals("POR") ? (float)(summer ? 3.5 : winter ? 3.0 : autumn ? 3.5 : 3.5) :
			   country.getCode().equals("ITA") ? (float)(summer ? 3.5 : winter ? 3.0 : autumn ? 3.5 : 3.5) :
			   country.getCode().equals("FRA") ? (float)(summer ? 4.0 : winter ? 2.5 : autumn ? 3.0 : 3.0) :
			   country.getCode().equals("NED") ? (float)(summer ? 3.0 : winter ? 1.5 : autumn ? 2.0 : 2.0) :
			   country.getCode().equals("CRO") ? (float)(summer ? 3.5 : winter ? 3.0 : autumn ? 3.0 : 3.0) :
			   country.getCode().equals("CZE") ? (float)(summer ? 4.0 : winter ? 2.0 : autumn ? 2.5 : 2.5) :
			   country.getCode().equals("SVK") ? (float)(summer ? 4.0 : winter ? 2.0 : autumn ? 2.5 : 2.5) :
			   country.getCode().equals("GRE") ? (float)(summer ? 3.0 : winter ? 3.5 : autumn ? 3.5 : 3.5) :
			   country.getCode().equals("BUL") ? (float)(summer ? 4.0 : winter ? 2.5 : autumn ? 3.0 : 3.0) :
			   country.getCode().equals("CYP") ? (float)(summer ? 3.5 : winter ? 4.0 : autumn ? 3.5 : 3.5) :
			   country.getCode().equals("AUS") ? (float)(summer ? 3.5 : winter ? 2.0 : autumn ? 2.5 : 2.5) :
			   country.getCode().equals("CHN") ? (float)(summer ? 3.0 : winter ? 2.5 : autumn ? 3.0 : 3.0) :
			   country.getCode().equals("JPN") ? (float)(summer ? 3.0 : winter ? 2.5 : autumn ? 3.0 : 3.0) :
			   country.getCode().equals("IDN") ? (float)3.0 :
			   country.getCode().equals("MAS") ? (float)3.0 :
			   country.getCode().equals("USA") ? (float)3.0 :
			   country.getCode().equals("BRA") ? (float)(summer ? 3.0 : winter ? 3.5 : autumn ? 3.0 : 3.0) :
			   country.getCode().equals("ARG") ? (float)(summer ? 3.0 : winter ? 3.5 : autumn ? 3.0 : 3.0) :
			   country.getCode().equals("MEX") ? (float)(summer ? 3.0 : winter ? 3.5 : autumn ? 3.0 : 3.0) :
			   country.getCode().equals("EGY") ? (float)(summer ? 2.5 : winter ? 4.0 : autumn ? 3.5 : 3.5) :
			   country.getCode().equals("TUN") ? (float)(summer ? 2.5 : winter ? 4.0 : autumn ? 3.5 : 3.5) :
			   country.getCode().equals("MAR") ? (float)(summer ? 2.5 : winter ? 4.0 : autumn ? 3.5 : 3.5) :
			   country.getCode().equals("ALG") ? (float)(summer ? 2.5 : winter ? 4.0 : autumn ? 3.5 : 3.5) :
			   country.getCode().equals("RSA") ? (float)(summer ? 4.0 : winter ? 2.0 : autumn ? 3.0 : 3.0) : 2.5f;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public float getWeather() {
		return weather;
	}

	public void setWeather(float weather) {
		this.weather = weather;
	}
	
}
