/*
 * Holds one country's setup for a game: its code, continent, zone, start date, rank points, skill,
 * league and competition lists and a face set, plus a map from group code to team list that the
 * team queries walk. The team queries read teamGroups, which has no initializer, so setTeamGroups
 * must be called before getAllTeams, getAllFirstDivisionTeams or hasTeam, or they throw
 * NullPointerException. Current rank points start equal to the original ones and can then change
 * on their own.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.enums.Faces;

public class Country implements Serializable {

	/**
	 * Fixes the serialized form, so changing it makes objects of this class written earlier
	 * unreadable.
	 */
	static final long serialVersionUID = -6002770250552851114L;
	String code;
	Continent continent;
	Zone zone;
	String beginDate;
	int originalContinentalRankPoints;
	int continentalRankPoints;
	float skill;
	List<String> playableLeagues = new ArrayList<String>();
	List<String> competitions = new ArrayList<String>();
	Faces faces;
	
	/**
	 * Keyed by group code; the same team can sit under several keys, which the list builders below
	 * collapse into one entry.
	 */
	Map<String,List<Team>> teamGroups;
	
	public Country(String code, Continent continent, Zone zone, String beginDate, int originalContinentalRankPoints, Faces faces) {
		this.code = code;
		this.continent = continent;
		this.zone = zone;
		this.beginDate = beginDate;
		this.originalContinentalRankPoints = originalContinentalRankPoints;
		this.continentalRankPoints = originalContinentalRankPoints;
		this.faces = faces;
	}
	
	public List<Team> getAllTeams() {
		List<Team> allTeams = new ArrayList<Team>();
		for (String groupCode : this.teamGroups.keySet()) {
			for (Team team : teamGroups.get(groupCode)){
				// Dedupes with List.contains, which uses Team.equals, so a team listed in two
				// groups is returned once; each check scans the whole list built so far.
				if (!allTeams.contains(team))
					allTeams.add(team);
			}
		}
		return allTeams;
	}
	
	public List<Team> getAllFirstDivisionTeams() {
		List<Team> allTeams = new ArrayList<Team>();
		for (String groupCode : this.teamGroups.keySet()) {
			// Picks groups by a plain substring test on the character 1, so a key A_1 passes and
			// A_2 doesn't, while the key SMR_1 is left out explicitly.
			if (groupCode.contains("1") && !groupCode.equals("SMR_1"))
				for (Team team : teamGroups.get(groupCode)){
					if (!allTeams.contains(team))
						allTeams.add(team);
				}
		}
		return allTeams;
	}
	
	public boolean hasTeam() {
		for (String groupCode : this.teamGroups.keySet()) {
			// Returns on the first non-empty group; an empty map yields false.
			if (!this.teamGroups.get(groupCode).isEmpty())
				return true;
		}
		return false;
	}
	
	public List<String> getPlayableLeagues() {
		return playableLeagues;
	}
	
	public List<String> getCompetitions() {
		return competitions;
	}

	public void setCompetitions(List<String> competitions) {
		this.competitions = competitions;
	}
	
	public Faces getFaces() {
		return faces;
	}

	public void setFaces(Faces faces) {
		this.faces = faces;
	}

	public void setPlayableLeagues(List<String> playableLeagues) {
		this.playableLeagues = playableLeagues;
	}

	public Map<String,List<Team>> getTeamGroups() {
		return teamGroups;
	}

	public void setTeamGroups(Map<String,List<Team>> teamGroups) {
		this.teamGroups = teamGroups;
	}

	public Zone getZone() {
		return zone;
	}

	public void setZone(Zone zone) {
		this.zone = zone;
	}

	public int getContinentalRankPoints() {
		return continentalRankPoints;
	}

	public void setContinentalRankPoints(int continentalRankPoints) {
		this.continentalRankPoints = continentalRankPoints;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Continent getContinent() {
		return continent;
	}

	public void setContinent(Continent continent) {
		this.continent = continent;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public float getSkill() {
		return skill;
	}

	public void setSkill(float skill) {
		this.skill = skill;
	}

	public int getOriginalContinentalRankPoints() {
		return originalContinentalRankPoints;
	}

	public void setOriginalContinentalRankPoints(int originalContinentalRankPoints) {
		this.originalContinentalRankPoints = originalContinentalRankPoints;
	}
	
	
}
