/*
 * Loads the game's static data from a prebuilt SQLite file shipped in the app's assets.
 * copyDataBase copies that asset into the app's databases directory when dataBaseExists cannot
 * open the file there. open then attaches the db field read-write, and every query method reads
 * through that field, so open must succeed before any of them is called. fetchZones supplies the
 * zone list that fetchCountries needs, and fetchCountries builds each country's competitions and
 * league-grouped teams through fetchTeamGroupsForCountry. Results come back as plain lists and
 * maps of game objects, and close releases the handle.
 */
package pl.telderix.truefootball3.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import pl.telderix.truefootball3.activities.ProgressTask;
import pl.telderix.truefootball3.enums.Faces;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.EditedData;
import pl.telderix.truefootball3.objects.Name;
import pl.telderix.truefootball3.objects.NationChance;
import pl.telderix.truefootball3.objects.PlayerStub;
import pl.telderix.truefootball3.objects.Rivalry;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.World;
import pl.telderix.truefootball3.objects.Zone;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * The same name is used for the asset to copy, for the file in the databases directory and for
	 * the SQLiteOpenHelper superclass.
	 */
	private static String DATABASE_NAME = "data109.png";
	/**
	 * Set only by open; the query methods use it directly without checking it.
	 */
	private SQLiteDatabase db;
	private Context context;

	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		this.context = context;
	}
	
	/**
	 * When SDK_INT compares as at least 4.2, the path comes from the application's data directory;
	 * otherwise it is built from the package name. Both forms end with a slash so that the file
	 * name can be appended.
	 */
	private String getDatabaseDir(){
		return Build.VERSION.SDK_INT >= 4.2 ? this.context.getApplicationInfo().dataDir + "/databases/" : "/data/data/" + this.context.getPackageName() + "/databases/";			
	}

	/**
	 * The file counts as present only if SQLite can actually open it read-only, so a missing file
	 * and an unreadable one both give false. The directory is created first so that a later copy
	 * has somewhere to write.
	 */
	public boolean dataBaseExists() {
		
		File f = new File(getDatabaseDir());
		if(!f.exists()) f.mkdir();
		
		SQLiteDatabase db_test = null;
		boolean result = true;

		try {
			db_test = SQLiteDatabase.openDatabase(getDatabaseDir() + DATABASE_NAME,
					null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			result = false;
		}

		if (db_test != null)
			db_test.close();
		return result;
	}

	/**
	 * Does nothing when the file already opens. Otherwise it streams the bundled asset into the
	 * databases directory in 1024-byte chunks until read reports no more data.
	 */
	public void copyDataBase() throws IOException {
		if (!dataBaseExists()) {
			InputStream myInput = context.getAssets().open(DATABASE_NAME);
			// Path to the database file
			String outFileName = getDatabaseDir() + DATABASE_NAME;

			// Open the db file as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		}
	}

	/**
	 * Prints the exception and returns false instead of throwing, so callers must check the result
	 * before querying.
	 */
	public boolean open() {
		boolean res = false;
		try {
			db = SQLiteDatabase.openDatabase(getDatabaseDir() + DATABASE_NAME,
					null, SQLiteDatabase.OPEN_READWRITE);
			res = true;
		} catch (Exception ex) {
			System.err.println(ex);
		}
		return res;
	}

	@Override
	public synchronized void close() {
		if (db != null)
			db.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Joins the first column of every row with no separator; a query with no rows gives an empty
	 * string.
	 */
	public String executeQuery(String query) {
		String t = "";
		Cursor c = db.rawQuery(query, null);
		if (c.moveToFirst()) {
			do {
				t += c.getString(0);
			} while (c.moveToNext());
		}
		c.close();
		return t;
	}

	// ===========================================================================================
	// funkcje do wczytywania
	// ===========================================================================================
	public List<Country> fetchAllCountries(Context context){
		// Only the code is filled in and the other fields are null or -1, so these countries carry
		// nothing but their codes.
		Cursor c = db.rawQuery("SELECT code FROM countries",	null);
		List<Country> countries = new ArrayList<Country>();
		if (c.moveToFirst()) {
			do {
				String code = c.getString(0);
				Country country = new Country(code, null, null, null, -1, null);
				countries.add(country);				
			} while (c.moveToNext());
		}
		c.close();
		
		// Sorts ascending by code. A compareTo result below 1, which includes equal codes, maps to
		// -1 and anything positive maps to 1, so DE against PL gives -1 and DE comes first.
		Collections.sort(countries, new Comparator() {
	        public int compare(Object o1, Object o2) {
	            Country pc1 = (Country) o1;
	            Country pc2 = (Country) o2;
	            return 1 > pc1.getCode().compareTo(pc2.getCode()) ? -1 : 1;
	        }
		});
		
		return countries;
	}

	public List<Name> getFirstNames(String countryCode) {
		Cursor c = db.rawQuery(	
				"SELECT name, chance FROM first_names WHERE nationality = ?;", new String[] { countryCode });
		List<Name> firstNames = new ArrayList<Name>();
		if (c.moveToFirst()) 
		{
			do {
				firstNames.add(new Name(c.getString(0), c.getInt(1)));
			} 
			while (c.moveToNext());
		}
		c.close();
		return firstNames;
	}

	public List<Name> getLastNames(String countryCode) {
		Cursor c = db.rawQuery(	
				"SELECT name FROM last_names WHERE nationality = ?;", new String[] { countryCode });
		List<Name> lastNames = new ArrayList<Name>();
		
		if (c.moveToFirst()) 
		{
			do {
				lastNames.add(new Name(c.getString(0)));
			} 
			while (c.moveToNext());
		}
		c.close();
		return lastNames;
	}

	public List<Zone> fetchZones(ProgressTask _progressTask) {
		Cursor c = db.rawQuery("SELECT zone_name, id FROM zones;", null);
		
		List<Zone> zones = new ArrayList<Zone>();
		if (c.moveToFirst()) {
			do {
				// Progress is reported before each add at sizes 0, 7, 14 and so on, so 15 zones
				// produce three calls.
				if(zones.size() % 7 == 0){
					_progressTask.doProgress(1);
				}
				zones.add(new Zone(c.getString(0), c.getInt(1)));
			} while (c.moveToNext());
		}
		c.close();
		
		return zones;
	}
	
	/**
	 * Needs the zones already loaded by fetchZones and a world that can resolve continent ids. As
	 * a side effect, each country is also appended to its zone's own country list.
	 */
	public List<Country> fetchCountries(World world, List<Zone> allZones, ProgressTask _progressTask){
		Cursor c = db.rawQuery(
				"SELECT code, continent_id, begin_date, faces, zone_id, continental_points FROM countries",	null);
		List<Country> countries = new ArrayList<Country>();
		if (c.moveToFirst()) {
			do {
				String code = c.getString(0);				
				String beginDate = c.getString(2);
				int continentId = c.getInt(1);
				String faces = c.getString(3);
				int zoneId = c.getInt(4);
				int continentPoints = c.getInt(5);
				
				// The faces text is upper-cased with an English locale so the enum lookup does not
				// depend on the device locale's case rules. Text with no matching Faces constant
				// makes valueOf throw.
				Country country = new Country(
						code, world.getContinentById(continentId), world.getZoneById(zoneId, allZones), 
						beginDate, continentPoints, Faces.valueOf(faces.toUpperCase(new Locale("en"))));
				
				world.getZoneById(zoneId, allZones).getCountries().add(country);
				
				// Runs one extra query per country, and every league id it returns becomes a
				// competition.
				Cursor c2 = db.rawQuery("SELECT league_id FROM leagues WHERE country_id = ?;", new String[] { code });
				if (c2.moveToFirst()) {
					do {
						String comp = c2.getString(0);
						country.getCompetitions().add(comp);
						// leagues with a digit at index 4 are playable
						if(comp.charAt(4) >= '1' && comp.charAt(4) <= '9'){
							country.getPlayableLeagues().add(comp);
						}
					} while (c2.moveToNext());
				}
				c2.close();
				
				country.setTeamGroups(fetchTeamGroupsForCountry(country, world.getEditedData()));
	
				List<Team> teams = country.getAllTeams();
				// The country's skill is the best team's skill, or 0 when the country has no
				// teams.
				float maxSkill = 0;
				for(Team t : teams){
					if(t.getSkill() > maxSkill) maxSkill = t.getSkill();
				}
				country.setSkill(maxSkill);
				
				countries.add(country);
				
				// Progress advances after every second country.
				if(countries.size() % 2 == 0){
					_progressTask.doProgress(1);
				}
				
			} while (c.moveToNext());
		}
		c.close();
		
		// Uses the same ascending-by-code ordering as fetchAllCountries.
		Collections.sort(countries, new Comparator() {
	        public int compare(Object o1, Object o2) {
	            Country pc1 = (Country) o1;
	            Country pc2 = (Country) o2;
	            return 1 > pc1.getCode().compareTo(pc2.getCode()) ? -1 : 1;
	        }
		});
		
		return countries;
	}
	
	public List<NationChance> getNationalityChancesForYouth(String _nationality) {
		List<NationChance> nationalities = new ArrayList<NationChance>();
				
		Cursor c = db.rawQuery(	"SELECT nationality, chance FROM nationality_chances_for_youth WHERE id = ?;", new String[] { _nationality });		
		if (c.moveToFirst()) 
		{
			do {				
				nationalities.add(new NationChance(c.getString(0), (byte)c.getInt(1)));
			} 
			while (c.moveToNext());
		}
		c.close();
		
		// Falls back to a single entry for the requested nationality at chance 100, so the result
		// is never empty.
		if(nationalities.isEmpty()){
			nationalities.add(new NationChance(_nationality, (byte)100));			
		}
		
		return nationalities;
	}

	/**
	 * Unlike the youth variant, an id with no rows gives an empty list.
	 */
	public List<NationChance> getNationalityChances(String _team) {
		List<NationChance> nationalities = new ArrayList<NationChance>();
		
		Cursor c = db.rawQuery(	"SELECT nationality, chance FROM nationality_chances WHERE id = ?;", new String[] { _team });		
		if (c.moveToFirst()) 
		{
			do {
				nationalities.add(new NationChance(c.getString(0), (byte)c.getInt(1)));
			} 
			while (c.moveToNext());
		}
		c.close();
		return nationalities;
	}

	public List<Rivalry> getRivalries(Team _team) {
		List<Rivalry> rivalries = new ArrayList<Rivalry>();
		// A team whose original name contains an apostrophe is not queried and gets no rivalries.
		if(!_team.getOriginalName().contains("'")){
			Cursor c = db.rawQuery(	"SELECT rival1, rival2, importance1, importance2 " +
					"FROM rivalries WHERE rival1 = ? OR rival2 = ?;",
					new String[] { _team.getOriginalName(), _team.getOriginalName() });
			
			if (c.moveToFirst()) 
			{
				do {
					String team1 = c.getString(0);
					String team2 = c.getString(1);
					byte importance1 = (byte)c.getInt(2);
					byte importance2 = (byte)c.getInt(3);
					
					// The stored importance follows the side the team sits on: importance1 when it
					// is rival1, importance2 when it is rival2. The other club must be found by
					// original name among the same country's teams, otherwise the row is dropped.
					if(team1.equals(_team.getOriginalName())){
						for(Team t : _team.getCountry().getAllTeams()){
							if(team2.equals(t.getOriginalName())){
								rivalries.add(new Rivalry(t, importance1));
								break;
							}
						}
					}
					else if(team2.equals(_team.getOriginalName()))
					{
						for(Team t : _team.getCountry().getAllTeams()){
							if(team1.equals(t.getOriginalName())){
								rivalries.add(new Rivalry(t, importance2));
								break;
							}
						}					
					}
				} 
				while (c.moveToNext());
			}
			c.close();
		}
		return rivalries;
	}

	/**
	 * Loads every player in one query and returns them keyed by the team column.
	 */
	public Map<String, List<PlayerStub>> fetchPlayers(){
		Cursor c = db.rawQuery("SELECT name, team, age, country, position, second_position, skill " +
				"FROM players;", null);
		
		// przypisać zespołom ich graczy
		Random rand = new Random();
		Map<String, List<PlayerStub>> players = new HashMap<String, List<PlayerStub>>();
		if (c.moveToFirst()) {
			do {			
				// The stored skill is shifted by a random -2 to +2, because nextInt(5) yields 0 to
				// 4, and is then clamped to 1..99. For example, 98 + 2 gives 100, which is cut to
				// 99.
				byte skill = (byte)c.getInt(6);
				skill += -2 + rand.nextInt(5);
				if(skill > 99) skill = 99;
				if(skill < 1) skill = 1;
				
				Position position = null;
				Position secondPosition = null;
				
				// Null or empty position text leaves the position null. Any other text must match
				// a Position constant exactly or valueOf throws.
				if(c.getString(4) != null && !c.getString(4).equals("")){
					position = Position.valueOf(c.getString(4));
				}
				
				if(c.getString(5) != null && !c.getString(5).equals("")){
					secondPosition = Position.valueOf(c.getString(5));
				}
				
				PlayerStub player = new PlayerStub(c.getString(0), (byte)c.getInt(2), c.getString(3), position, secondPosition,
						skill);
				
				// Creates the team's list the first time that team appears.
				if(players.get(c.getString(1)) == null){
					players.put(c.getString(1), new ArrayList<PlayerStub>());
				}
				
				players.get(c.getString(1)).add(player);
			} while (c.moveToNext());
		}
		c.close();
		
		return players;		
	}
	
	/**
	 * LIKE with the country code plus % selects every team whose league id starts with that code.
	 * The budget is multiplied by 1000, and a positive generate_players value sets the last
	 * constructor flag.
	 */
	public Map<String, List<Team>> fetchTeamGroupsForCountry(Country c, EditedData ed) {
		Cursor c2 = db.rawQuery(
				"SELECT name, emblem, skill, stadium_capacity, budget, last_place, league_id, generate_players " +
				"FROM teams WHERE league_id LIKE ?;", new String[] { c.getCode() + "%" });
				
		Map<String, List<Team>> teams = new HashMap<String, List<Team>>();
		
		if (c2.moveToFirst()) {
			do {			
				int k = c2.getInt(7);				
				Team team = new Team(
						c2.getString(0), c2.getString(1),	c2.getDouble(2), c2.getInt(3),
						c2.getInt(4) * 1000, (byte) (int) c2.getInt(5),	c2.getString(6),
						c, k > 0);
				
						if(teams.get(team.getLeagueId()) == null)
							teams.put(team.getLeagueId(), new ArrayList<Team>());
						
						// A name stored in the edited data under the team's original name is
						// applied through setEditedName.
						if(ed.getEditedTeamNames().get(team.getOriginalName()) != null)
						{
							team.setEditedName(ed.getEditedTeamNames().get(team.getOriginalName()));
						}
						
						List<Team> teamsList = teams.get(team.getLeagueId());
						teamsList.add(team);
						
						teams.put(team.getLeagueId(), teamsList);
			} while (c2.moveToNext());
		}
		c2.close();
		
		// Each league's list is sorted by getName after edited names have been applied.
		for(List<Team> l : teams.values()){
			Collections.sort(l, new Comparator() {
		        public int compare(Object o1, Object o2) {
		            Team t1 = (Team) o1;
		            Team t2 = (Team) o2;
		            return t1.getName().compareTo(t2.getName());
		        }
			});
		}
		
		return teams;
	}

	
}
