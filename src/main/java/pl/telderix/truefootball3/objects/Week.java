/*
 * Represents one scheduled week of a competition and builds its list of matches one at a time.
 * Each add call takes the next entry from the week type's day list, turns it into a date through
 * Time, and moves weekOfYear forward when that day comes earlier in the week than the previous
 * match's day. The cup variant then passes the new date and teams to Competitions. Calls must come
 * in fixture order, since the number of matches already added selects the day.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.telderix.truefootball3.enums.CupWeekType;
import pl.telderix.truefootball3.enums.TableType;

public class Week implements Serializable {

	private static final long serialVersionUID = -5425994183122757171L;

	WeekType type;
	
	CupWeekType cwType;
	
	TableType tableType;
	
	/**
	 * The size of this list is the index into getType().getDays() for the next match added, so
	 * matches must be added in the order of that day list.
	 */
	ArrayList<Match> matches = new ArrayList<Match>();
	
	int weekNumber;
	
	int weekOfYear;
	
	int year;
	
	Competition competition;
	
	boolean neutralGround;
	
	public Week() { }
	
	public Week(WeekType type, CupWeekType cwType,
			TableType tableType, int weekNumber,
			int weekOfYear, int year, Competition competition, boolean neutral) {
		this.competition = competition;
		this.type = type;
		this.cwType = cwType;
		this.tableType = tableType;
		this.weekNumber = weekNumber;
		this.weekOfYear = weekOfYear;
		this.year = year;
		neutralGround = neutral;
	}
	
	/**
	 * Team numbers are 1-based: team1 = 3 picks teams.get(2), and 0 or less leaves that side null.
	 * The day list must have more entries than there are matches already, or get throws
	 * IndexOutOfBoundsException.
	 */
	public void addCupMatch(List<Team> teams, int team1, int team2, Competitions competitions, Time time, Friendlies friendlies, Team chosenTeam, Training training, Inbox inbox) {
		if (!matches.isEmpty()) {
			// Each stored day is lowered by one and 0 becomes 7, so a stored 1 becomes 7 and a
			// stored 2 becomes 1. If the previous match's day is greater, e.g. 7 then 1, the new
			// match falls in the following week and weekOfYear is incremented; that change stays
			// on this Week for every later call.
			int day1 = ((Integer) getType().getDays().get(matches.size() - 1)).intValue() - 1;
			if (day1 == 0) { day1 = 7; }
			int day2 = ((Integer) getType().getDays().get(matches.size())).intValue() - 1;
			if (day2 == 0) { day2 = 7; }
			if (day1 > day2) { weekOfYear++; }
		}
		Team t1 = null;
		Team t2 = null;
		
		if (team1 - 1 >= 0) {
			t1 = teams.get(team1 - 1);
		}
		if (team2 - 1 >= 0) {
			t2 = teams.get(team2 - 1);
		}
		
		String date = time.getDate((Integer) getType().getDays().get(matches.size()), weekOfYear, getYear());
		
		matches.add(new Match(t1, t2, date, competition));
		// Runs only after the match is in the list, passing its date, both teams and this
		// competition's id so Competitions can deal with other matches on that date.
		competitions.getRidOfMatchesCollidingThisDate(date, t1, t2, competition.getCompetitionInfo().getId(), time, competitions, friendlies, chosenTeam, training, inbox);
	}
	
	/**
	 * Uses the same day lookup, week rollover and 1-based team lookup as addCupMatch, but does not
	 * pass the date to Competitions.
	 */
	public void addMatch(List<Team> teams, int team1, int team2, Time time){
		if (!matches.isEmpty()) {
			int day1 = ((Integer) getType().getDays().get(matches.size() - 1)).intValue() - 1;
			int day2 = ((Integer) getType().getDays().get(matches.size())).intValue() - 1;
			if (day1 == 0) { day1 = 7; }
			if (day2 == 0) { day2 = 7; }
			if (day1 > day2) { weekOfYear++; }
		}
		Team t1 = null;
		Team t2 = null;
		
		if (team1 - 1 >= 0) {
			t1 = teams.get(team1 - 1);
		}
		if (team2 - 1 >= 0) {
			t2 = teams.get(team2 - 1);
		}
		
		matches.add(new Match(t1, t2, time.getDate((Integer) getType().getDays().get(matches.size()), weekOfYear, getYear()), competition));
	}

	public WeekType getType() {
		return type;
	}

	public void setType(WeekType type) {
		this.type = type;
	}

	public ArrayList<Match> getMatches() {
		return matches;
	}

	public void setMatches(ArrayList<Match> matches) {
		this.matches = matches;
	}

	public int getWeekNumber() {
		return weekNumber;
	}

	public void setWeekNumber(int weekNumber) {
		this.weekNumber = weekNumber;
	}

	public int getWeekOfYear() {
		return weekOfYear;
	}

	public void setWeekOfYear(int weekOfYear) {
		this.weekOfYear = weekOfYear;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public TableType getTableType() {
		return tableType;
	}

	public void setTableType(TableType tableType) {
		this.tableType = tableType;
	}

	public boolean isNeutralGround() {
		return neutralGround;
	}

	public void setNeutralGround(boolean neutralGround) {
		this.neutralGround = neutralGround;
	}

	public CupWeekType getCwType() {
		return cwType;
	}

	public void setCwType(CupWeekType cwType) {
		this.cwType = cwType;
	}
}
