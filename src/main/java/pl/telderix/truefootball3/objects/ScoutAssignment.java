/*
 * Describes a scouting task over a list of countries for a number of days, with a financing level
 * and a region number. It collects the recommendations that a Scout adds and sorts in place.
 * calculateTotalCost prices the task from the days, the financing and a distance modifier.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.telderix.truefootball3.helpers.WorldHelper;

public class ScoutAssignment implements Serializable {

    private static final long serialVersionUID = 2292956516872792437L;

    /**
     * The given list is stored by reference, not copied.
     */
    List<Country> countries;
    int daysLeft;
    byte financing;
    int region;

    List<ScoutRecommendation> recommendations;

    public ScoutAssignment(List<Country> countries, int daysLeft,
                           byte financing, int region) {
        super();
        this.countries = countries;
        this.daysLeft = daysLeft;
        this.financing = financing;
        this.region = region;
        recommendations = new ArrayList<ScoutRecommendation>();
    }

    /**
     * Cost is daysLeft * (0.5 + financing / 100) * the distance modifier, truncated to int. With
     * 30 days, financing 50 and a modifier of 2.0, that is 30 * 1.0 * 2.0 = 60.
     */
    public int calculateTotalCost(Country country) {
        float financingModifier = (float) (0.5 + this.financing / 100.0F);
        float placeModifier = WorldHelper.calculateDistanceModifier(countries,
                country);

        return (int) (daysLeft * financingModifier * placeModifier);
    }

    public List<Country> getCountries() {
        return countries;
    }

    public byte getFinancing() {
        return financing;
    }

    public void setFinancing(byte financing) {
        this.financing = financing;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public List<ScoutRecommendation> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(List<ScoutRecommendation> recommendations) {
        this.recommendations = recommendations;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

}
