/*
 * Zone for a continent that owns its list of countries and answers lookups and rankings over them.
 * Lookups scan the countries linearly. getRanking keeps countries that have a team, optionally
 * narrows them by zone code for two Asian keys, and orders them by continental rank points.
 * getBestTeamsWithPlayers gathers teams from every country and keeps the strongest.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Continent extends Zone implements Serializable {

    private static final long serialVersionUID = 1602265558786096029L;

    /**
     * Starts empty; setCountries replaces the list reference rather than copying it.
     */
    List<Country> countries = new ArrayList<>();

    public Continent(String code, int number) {
        super(code, number);
    }

    /**
     * Returns the first country whose code equals the argument, or null when none matches.
     */
    public Country getCountryByCode(String code) {
        for (Country c : countries) {
            if (c.getCode().equals(code)) {
                return c;
            }
        }
        return null;
    }

    /**
     * "east_asia" keeps countries in the east_asia, south_east_asia or australia zones, and
     * "west_asia" keeps central_asia, south_asia or middle_east. Any other value, including null,
     * keeps every country. In all cases a country must have hasTeam() true to be listed.
     */
    public List<Country> getRanking(String zone) {
        List<Country> list = new ArrayList<>();
        if(zone != null && zone.equals("east_asia")) {
            for(Country c : countries) {
                if (c.hasTeam() && (c.getZone().getCode().equals("east_asia") || c.getZone().getCode().equals("south_east_asia") || c.getZone().getCode().equals("australia"))) {
                    list.add(c);
                }
            }
        }
        else if(zone != null && zone.equals("west_asia")) {
            for(Country c : countries) {
                if (c.hasTeam() && (c.getZone().getCode().equals("central_asia") || c.getZone().getCode().equals("south_asia") || c.getZone().getCode().equals("middle_east"))) {
                    list.add(c);
                }
            }
        } else {
            for(Country c : countries) {
                if (c.hasTeam()) {
                    list.add(c);
                }
            }
        }
        // Highest continental rank points come first; Collections.sort is stable, so ties keep the
        // order they had in countries.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object item1, Object item2)
            {
                Country c1 = (Country)item1;
                Country c2 = (Country)item2;

                return c1.getContinentalRankPoints() > c2.getContinentalRankPoints() ? -1
                        : (c1.getContinentalRankPoints() < c2.getContinentalRankPoints() ? 1
                        : 0);
            }
        });
        return list;
    }

    /**
     * Collects each team that has at least one player, skipping duplicates through contains, and
     * sorts them by skill, highest first. It then removes from the tail until at most number
     * remain. Example: 30 qualifying teams and a number of 8 leave the 8 teams with the highest
     * skill.
     */
    public List<Team> getBestTeamsWithPlayers(int number) {

        List<Team> teams = new ArrayList<>();

        for(Country c : countries) {
            for(Team t : c.getAllTeams()) {
                if(!t.getPlayers().isEmpty() && !teams.contains(t)) {
                    teams.add(t);
                }
            }
        }

        Collections.sort(teams, new Comparator() {
            @Override
            public int compare(Object item1, Object item2)
            {
                Team t1 = (Team)item1;
                Team t2 = (Team)item2;

                return t1.getSkill() > t2.getSkill() ? -1
                        : (t1.getSkill() < t2.getSkill() ? 1
                        : 0);
            }
        });

        while(teams.size() > number) {
            teams.remove(teams.size()-1);
        }

        return teams;
    }

    @Override
    public List<Country> getCountries() {
        return countries;
    }

    @Override
    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }
}
