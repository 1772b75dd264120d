/*
 * Generates random football staff and journalists for a game world, taking first and last names
 * from a database by country code. Each public entry point copies and opens the database through
 * DataBaseHelper before generating, and generatePerson relies on that because it may query names
 * for a country it has not cached yet. Name lists are cached in firstNames and lastNames, keyed by
 * country code and shared by all calls. Generated people accumulate in clubStaff, scouts and
 * journalists. Only generateOnePerson and generateOneJournalist close the database afterwards.
 */
package pl.telderix.truefootball3.generators;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.activities.ProgressTask;
import pl.telderix.truefootball3.enums.EmployeeType;
import pl.telderix.truefootball3.helpers.DataBaseHelper;
import pl.telderix.truefootball3.helpers.NameHelper;
import pl.telderix.truefootball3.objects.ClubStaff;
import pl.telderix.truefootball3.objects.Continent;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.Employee;
import pl.telderix.truefootball3.objects.Journalist;
import pl.telderix.truefootball3.objects.Name;
import pl.telderix.truefootball3.objects.Scout;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.World;
import pl.telderix.truefootball3.objects.YouthTrainer;

public class PeopleGenerator {
	/**
	 * Drives staff counts, ages and the hiring-pool draws in generateClubStaff. generatePerson
	 * declares its own local Random, which shadows this field inside that method.
	 */
	Random random;

	ClubStaff clubStaff;
	/**
	 * Cache from country code to name list. It is filled for a whole continent, filled lazily in
	 * generatePerson, or overwritten by the journalist methods.
	 */
	HashMap<String, List<Name>> firstNames = new HashMap<String, List<Name>>();
	HashMap<String, List<Name>> lastNames = new HashMap<String, List<Name>>();
	/**
	 * Each generateJournalists call appends to this list, and nothing here clears it.
	 */
	List<Journalist> journalists = new ArrayList<Journalist>();
	/**
	 * Scouts are kept here instead of in clubStaff. Each generateClubStaff call appends two more.
	 */
	List<Scout> scouts = new ArrayList<Scout>();
	DataBaseHelper dbh;
	Context context;

	public PeopleGenerator(Context context) {
		this.context = context;
		dbh = new DataBaseHelper(context);
		random = new Random();
	}

	public void generateClubStaff(Team chosenTeam, World world, boolean generatePeopleToHire, ProgressTask task) {
		try {
			dbh.copyDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		dbh.open();
		// Preloads names for every country on the chosen team's continent and reports one progress
		// step per country, so generatePerson will not need a database lookup for these countries.
		for (Country country : world.getContinentByCode(chosenTeam.getCountry().getContinent().getCode()).getCountries()) {
			task.doProgress(1);
			firstNames.put(country.getCode(), dbh.getFirstNames(country.getCode()));
			lastNames.put(country.getCode(), dbh.getLastNames(country.getCode()));
		}

		// Builds a fixed roster at the team's skill: 1 goalkeeper trainer aged 30–44, 3
		// physiotherapists aged 30–59, 2 doctors aged 40–69, 3 youth trainers aged 30–44, 2 scouts
		// aged 30–54 and 2 marketers aged 25–39.
		clubStaff = new ClubStaff();
		Employee goalkeeperTrainer = generatePerson(chosenTeam.getCountry(), chosenTeam.getSkill(), (byte) (30 + random.nextInt(15)), EmployeeType.GOALKEEPER_TRAINER);
		clubStaff.setGoalkeeperTrainer(goalkeeperTrainer);
		for (int i = 0; i < 3; i++) {
			clubStaff.getPhysiotherapists().add(generatePerson(chosenTeam.getCountry(), chosenTeam.getSkill(), (byte) (30 + random.nextInt(30)), EmployeeType.PHYSIOTHERAPIST));
		}
		for (int i = 0; i < 2; i++) {
			clubStaff.getDoctors().add(generatePerson(chosenTeam.getCountry(), chosenTeam.getSkill(), (byte) (40 + random.nextInt(30)), EmployeeType.DOCTOR));
		}
		for (int i = 0; i < 3; i++) {
			// The cast holds because generatePerson constructs a YouthTrainer for this type.
			clubStaff.getYouthTrainers().add((YouthTrainer) generatePerson(chosenTeam.getCountry(), chosenTeam.getSkill(), (byte) (30 + random.nextInt(15)), EmployeeType.YOUTH_TRAINER));
		}
		for (int i = 0; i < 2; i++) {
			// The cast holds because generatePerson constructs a Scout for this type.
			scouts.add((Scout) generatePerson(chosenTeam.getCountry(), chosenTeam.getSkill(), (byte) (30 + random.nextInt(25)), EmployeeType.SCOUT));
		}
		for (int i = 0; i < 2; i++) {
			clubStaff.getMarketers().add(generatePerson(chosenTeam.getCountry(), chosenTeam.getSkill(), (byte) (25 + random.nextInt(15)), EmployeeType.MARKETER));
		}

		if (generatePeopleToHire) {

			int countriesDone = 0;
			List<Country> allCountries = new ArrayList<Country>();
			for (Continent continent : world.getContinents()) {
				for (Country country : continent.getCountries()) {
					allCountries.add(country);
				}
			}
			for (Country country : allCountries) {

				// Countries with code "ZAN" produce no candidates and do not count toward
				// progress.
				if (country.getCode().equals("ZAN")) {
					continue;
				}
				countriesDone++;
				// Progress ticks once per tenth of the list. With 100 countries the divisor is 10,
				// so ticks fall on countries 10, 20 and so on. The list must hold at least 10
				// countries for the integer divisor to be nonzero.
				if (countriesDone % (allCountries.size() / 10) == 0) {
					task.doProgress(1);
				}
				// Sets the upper bound for candidates of one role. nextInt(p) yields 0–24 in the
				// team's own country, 0–3 on the same continent and 0–1 elsewhere. This same
				// choice is repeated for each of the six roles.
				int p;
				if (country == chosenTeam.getCountry()) {
					p = 25;
				} else if (country.getContinent() == chosenTeam.getCountry().getContinent()) {
					p = 4;
				} else {
					p = 2;
				}
				int k = random.nextInt(p);
				for (int i = 0; i < k; i++) {
					// Each candidate is kept only when a draw below 100 + skill*10 exceeds 80. For
					// country skill 5 the bound is 150, so 69 of 150 values pass (46%). For skill
					// 0 only 19 of 100 pass. A hired person's own skill is a random 1–10,
					// independent of the country's skill.
					if (random.nextInt((int) (100 + country.getSkill() * 10)) > 80) {
						clubStaff.getPeopleToHire().add(generatePerson(country, (int) (random.nextInt(10) + 1), (byte) (30 + random.nextInt(15)), EmployeeType.GOALKEEPER_TRAINER));
					}
				}
				if (country == chosenTeam.getCountry()) {
					p = 25;
				} else if (country.getContinent() == chosenTeam.getCountry().getContinent()) {
					p = 4;
				} else {
					p = 2;
				}
				k = random.nextInt(p);
				for (int i = 0; i < k; i++) {
					if (random.nextInt((int) (100 + country.getSkill() * 10)) > 80) {
						clubStaff.getPeopleToHire().add(generatePerson(country, (int) (random.nextInt(10) + 1), (byte) (30 + random.nextInt(30)), EmployeeType.PHYSIOTHERAPIST));
					}
				}
				if (country == chosenTeam.getCountry()) {
					p = 25;
				} else if (country.getContinent() == chosenTeam.getCountry().getContinent()) {
					p = 4;
				} else {
					p = 2;
				}
				k = random.nextInt(p);
				for (int i = 0; i < k; i++) {
					if (random.nextInt((int) (100 + country.getSkill() * 10)) > 80) {
						clubStaff.getPeopleToHire().add(generatePerson(country, (int) (random.nextInt(10) + 1), (byte) (40 + random.nextInt(30)), EmployeeType.DOCTOR));
					}
				}
				if (country == chosenTeam.getCountry()) {
					p = 25;
				} else if (country.getContinent() == chosenTeam.getCountry().getContinent()) {
					p = 4;
				} else {
					p = 2;
				}
				k = random.nextInt(p);
				for (int i = 0; i < k; i++) {
					if (random.nextInt((int) (100 + country.getSkill() * 10)) > 80) {
						clubStaff.getPeopleToHire().add(generatePerson(country, (int) (random.nextInt(10) + 1), (byte) (30 + random.nextInt(15)), EmployeeType.YOUTH_TRAINER));
					}
				}
				if (country == chosenTeam.getCountry()) {
					p = 25;
				} else if (country.getContinent() == chosenTeam.getCountry().getContinent()) {
					p = 4;
				} else {
					p = 2;
				}
				k = random.nextInt(p);
				for (int i = 0; i < k; i++) {
					if (random.nextInt((int) (100 + country.getSkill() * 10)) > 80) {
						clubStaff.getPeopleToHire().add(generatePerson(country, (int) (random.nextInt(10) + 1), (byte) (30 + random.nextInt(25)), EmployeeType.SCOUT));
					}
				}
				if (country == chosenTeam.getCountry()) {
					p = 25;
				} else if (country.getContinent() == chosenTeam.getCountry().getContinent()) {
					p = 4;
				} else {
					p = 2;
				}
				k = random.nextInt(p);
				for (int i = 0; i < k; i++) {
					if (random.nextInt((int) (100 + country.getSkill() * 10)) > 80) {
						clubStaff.getPeopleToHire().add(generatePerson(country, (int) (random.nextInt(10) + 1), (byte) (25 + random.nextInt(15)), EmployeeType.MARKETER));
					}
				}
			}
		}
	}

	/**
	 * Reloads names only for the chosen team's country, replacing any cached lists. It then
	 * creates howMany journalists with that country's faces and the fixed value 50.
	 */
	public void generateJournalists(Team chosenTeam, World world, int howMany) {
		try {
			dbh.copyDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		dbh.open();
		firstNames.put(chosenTeam.getCountry().getCode(), dbh.getFirstNames(chosenTeam.getCountry().getCode()));
		lastNames.put(chosenTeam.getCountry().getCode(), dbh.getLastNames(chosenTeam.getCountry().getCode()));
		for (int i = 0; i < howMany; i++) {
			Journalist journalist = new Journalist(NameHelper.getRandomFirstName(firstNames, chosenTeam.getCountry().getCode()) + " "
					+ NameHelper.getRandomLastName(lastNames, chosenTeam.getCountry().getCode()), chosenTeam.getCountry().getFaces(), 50);
			journalists.add(journalist);
		}
	}

	/**
	 * Integer division sets the base: experience ≥ 50 is divided by 6, otherwise by 8. A random
	 * per-type multiplier follows, and the result is truncated. For example, experience 60 as a
	 * doctor gives a base of 10, multiplied by 1.2–1.5, for 12–14. Experience 40 as a
	 * physiotherapist gives a base of 5, multiplied by 0.4–0.6, for 2. Types without a branch keep
	 * the base. The final floor makes every salary at least 1.
	 */
	private long calculateSalary(byte experience, EmployeeType type) {
		long salary = experience / 6;
		if (experience < 50) {
			salary = experience / 8;
		}

		if (type == EmployeeType.ASSISTANT) {
			salary = (long) (salary * (1 + 0.2 * random.nextDouble()));
		}
		if (type == EmployeeType.GOALKEEPER_TRAINER) {
			salary = (long) (salary * (1.2d + 0.1 * random.nextDouble()));
		}
		if (type == EmployeeType.PHYSIOTHERAPIST) {
			salary = (long) (salary * (0.4d + 0.2 * random.nextDouble()));
		}
		if (type == EmployeeType.DOCTOR) {
			salary = (long) (salary * (1.2d + 0.3 * random.nextDouble()));
		}
		if (type == EmployeeType.YOUTH_TRAINER) {
			salary = (long) (salary * (1.3d + 0.2 * random.nextDouble()));
		}
		if (type == EmployeeType.SCOUT) {
			salary = (long) (salary * (1.4d + 0.3 * random.nextDouble()));
		}
		if (type == EmployeeType.MARKETER) {
			salary = (long) (salary * (0.8d + 0.4 * random.nextDouble()));
		}

		if (salary < 1) {
			salary = 1;
		}
		return salary;
	}

	/**
	 * Multiplies 40–59 by 0.5 + skill/10. Skill 10 gives a factor of 1.5 and 60–88, while skill 1
	 * gives 24–35. Products above 127 wrap when cast to byte.
	 */
	private byte calculateExperience(float skill) {
		return (byte) ((40 + random.nextInt(20)) * (0.5 + skill / 10f));
	}

	/**
	 * Chooses the Scout or YouthTrainer subclass by type, and a plain Employee otherwise. An age
	 * of 0 is replaced by a random 30–59, and a skill of 0 by a random float in [0, 10).
	 */
	public Employee generatePerson(Country country, float skill, byte age, EmployeeType type) {
		Random random = new Random();
		Employee employee = new Employee();
		if (type == EmployeeType.SCOUT) {
			employee = new Scout();
		}
		if (type == EmployeeType.YOUTH_TRAINER) {
			employee = new YouthTrainer();
		}
		// Loads names lazily for countries not cached yet. This needs the database to be open
		// already.
		if (firstNames.get(country.getCode()) == null) {
			firstNames.put(country.getCode(), dbh.getFirstNames(country.getCode()));
			lastNames.put(country.getCode(), dbh.getLastNames(country.getCode()));
		}

		employee.setType(type);
		employee.setAge(age == 0 ? (byte) (30 + random.nextInt(30)) : age);
		employee.setNationality(country);
		employee.setName(NameHelper.getRandomFirstName(firstNames, country.getCode()) + " " + NameHelper.getRandomLastName(lastNames, country.getCode()));
		employee.setExperience(calculateExperience(skill == 0 ? random.nextFloat() * 10 : skill));
		// Salary derives from the experience just stored, so experience must be set first.
		employee.setMonthlySalary(calculateSalary(employee.getExperience(), type));
		return employee;
	}

	/**
	 * Wraps a single generatePerson call with copying, opening and closing the database.
	 */
	public Employee generateOnePerson(Country country, float skill, byte age, EmployeeType type) {
		try {
			dbh.copyDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		dbh.open();
		Employee employee = generatePerson(country, skill, age, type);
		dbh.close();
		return employee;
	}

	public Journalist generateOneJournalist(Country country) {
		try {
			dbh.copyDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		dbh.open();
		// Always reloads this country's name lists, even when they are already cached.
		firstNames.put(country.getCode(), dbh.getFirstNames(country.getCode()));
		lastNames.put(country.getCode(), dbh.getLastNames(country.getCode()));
		Journalist journalist = new Journalist(
				NameHelper.getRandomFirstName(firstNames, country.getCode()) + " " + NameHelper.getRandomLastName(lastNames, country.getCode()), country.getFaces(), 50);
		dbh.close();
		return journalist;
	}

	/**
	 * Stays null until generateClubStaff or setClubStaff runs.
	 */
	public ClubStaff getClubStaff() {
		return clubStaff;
	}

	public void setClubStaff(ClubStaff clubStaff) {
		this.clubStaff = clubStaff;
	}

	public List<Journalist> getJournalists() {
		return journalists;
	}

	public void setJournalists(List<Journalist> journalists) {
		this.journalists = journalists;
	}

	public List<Scout> getScouts() {
		return scouts;
	}

	public void setScouts(List<Scout> scouts) {
		this.scouts = scouts;
	}

	/**
	 * Returns the live cache map. Replacing it through the setter changes which names
	 * generatePerson draws from.
	 */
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
}
