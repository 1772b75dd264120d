/*
 * Builds the game World from the bundled database. It copies and opens the database, reads every
 * zone, turns zones below id 7 into Continent objects, attaches the edited data, loads the
 * countries, and then places each country into the list of the continent it refers to. The task is
 * ticked between stages and is also handed to the fetch calls. The built world stays in the field
 * until getWorld reads it.
 */
package pl.telderix.truefootball3.generators;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.telderix.truefootball3.activities.ProgressTask;
import pl.telderix.truefootball3.helpers.DataBaseHelper;
import pl.telderix.truefootball3.objects.Continent;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.EditedData;
import pl.telderix.truefootball3.objects.World;
import pl.telderix.truefootball3.objects.Zone;

public class WorldGenerator {

	World world = new World();
	DataBaseHelper dbh;
	Context context;
	
	public WorldGenerator(Context context) {
		this.context = context;
		dbh = new DataBaseHelper(context);
	}

	public void generateWorld(ProgressTask task) {
		//Load database 
		try {
			// A failed copy is only printed, and the method still goes on to open the database.
			dbh.copyDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dbh.open();
		
		task.doProgress(1);
		
		List<Zone> zones = dbh.fetchZones(task);
		
		//Zones with id below 7 are continents
		List<Continent> continents = new ArrayList<Continent>();
		for (Zone zone : zones) {
			// Each continent keeps the zone's code and id, while the full zone list, continents
			// included, is still passed to fetchCountries.
			if (zone.getId()<7) 
				continents.add(new Continent(zone.getCode(), zone.getId()));
			}
		
		world.setContinents(continents);
		
		//Load edited data
		EditedData ed = new EditedData(dbh, "edited_data", context);
		world.setEditedData(ed);
		
		task.doProgress(1);

		List<Country> countries = dbh.fetchCountries(world, zones, task);

		//Close db
		dbh.close();
		
		// Matching uses ==, so a country joins a continent only if it refers to the very Continent
		// object built above; the nested loops cost continents times countries checks.
		for (Continent continent : continents) {
			for (Country country : countries) {
				if (country.getContinent() == continent) {
					continent.getCountries().add(country);
				}
			}
		}
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

}
