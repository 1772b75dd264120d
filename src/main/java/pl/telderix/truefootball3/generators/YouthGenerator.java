/*
 * Loads the name pools for a team's youth players. generateNameLists opens the database, reads the
 * nationality chances for the team's country, and caches first and last names for each listed
 * country code in two maps keyed by that code. Once it returns, callers read the chance list and
 * the maps through the getters, and the setters can replace them.
 */
package pl.telderix.truefootball3.generators;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.helpers.DataBaseHelper;
import pl.telderix.truefootball3.objects.Name;
import pl.telderix.truefootball3.objects.NationChance;
import pl.telderix.truefootball3.objects.Team;

public class YouthGenerator {

	Context context;
	DataBaseHelper dbh;
	HashMap<String, List<Name>> firstNames = new HashMap<String, List<Name>>();
	HashMap<String, List<Name>> lastNames = new HashMap<String, List<Name>>();
	Random random;
	List<NationChance> nationalities;

	public YouthGenerator(Context context) {
		this.context = context;
		dbh = new DataBaseHelper(context);
	}

	public void generateNameLists(Team team){

		//Load database 
		try {
			dbh.copyDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dbh.open();

		// The chance list is replaced on every call, while the name maps keep the entries from
		// earlier calls.
		nationalities = dbh.getNationalityChancesForYouth(team.getCountry().getCode());

		for(NationChance nc : nationalities){
			String countryCode = nc.getCountryCode();

			// Only firstNames is checked because both maps are filled together; a code that
			// repeats in the list, or that an earlier call already loaded, is not queried again.
			if(firstNames.get(countryCode) == null){

				firstNames.put(countryCode, dbh.getFirstNames(countryCode));
				lastNames.put(countryCode, dbh.getLastNames(countryCode));
			}
		}

		//Close db
		dbh.close();
	}

	public HashMap<String, List<Name>> getFirstNames() {
		return firstNames;
	}

	public void setFirstNames(HashMap<String, List<Name>> firstNames) {
		this.firstNames = firstNames;
	}

	public HashMap<String, List<Name>> getLastNames() {
		return lastNames;
	}

	public void setLastNames(HashMap<String, List<Name>> lastNames) {
		this.lastNames = lastNames;
	}

	public List<NationChance> getNationalities() {
		return nationalities;
	}

	public void setNationalities(List<NationChance> nationalities) {
		this.nationalities = nationalities;
	}



}
