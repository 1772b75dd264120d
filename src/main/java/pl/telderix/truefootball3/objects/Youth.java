/*
 * Generates and keeps the club's youth squads. The constructor stores the name pools and
 * nationality weights, creates U21, U19 and U17 teams with the first three youth trainers from
 * ClubStaff, and fills each with fifteen generated players; addYouthTeam later does the same for
 * one more age group. Each generated player gets a nationality drawn by weight, a name for that
 * nationality, a random potential and a skill capped by age and the chosen team's skill. nextDay
 * forwards daily training to every team, and the other methods look up, remove or convert players
 * and total the monthly cost.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.YouthTeamType;
import pl.telderix.truefootball3.helpers.NameHelper;

public class Youth implements Serializable {

	private static final long serialVersionUID = -664737749907133595L;

	HashMap<String, List<Name>> firstNames = new HashMap<String, List<Name>>();
	
	HashMap<String, List<Name>> lastNames = new HashMap<String, List<Name>>();
	
	List<YouthTeam> youthTeams = new ArrayList<YouthTeam>();
	
	List<NationChance> nationalities;
	
	public Youth(Team chosenTeam, ClubStaff clubStaff, HashMap<String, List<Name>> firstNames, HashMap<String, List<Name>> lastNames,
			List<NationChance> nationalities, Time time) {
		
		this.firstNames = firstNames;
		this.lastNames = lastNames;
		this.nationalities = nationalities;
		
		// Requires clubStaff.getYouthTrainers() to hold at least three entries: index 0, 1 and 2
		// go to U21, U19 and U17, in that order.
		youthTeams.add(new YouthTeam(YouthTeamType.U21, (YouthTrainer) clubStaff.getYouthTrainers().get(0)));
		youthTeams.add(new YouthTeam(YouthTeamType.U19, (YouthTrainer) clubStaff.getYouthTrainers().get(1)));
		youthTeams.add(new YouthTeam(YouthTeamType.U17, (YouthTrainer) clubStaff.getYouthTrainers().get(2)));
		
		for (YouthTeam youthTeam : youthTeams) {
			generatePlayers(youthTeam, chosenTeam, time);
		}
	}

	public void nextDay(Time time) {
		for (YouthTeam youthTeam : youthTeams) {
			youthTeam.trainPlayers(time);
		}
	}
	
	private void generatePlayers(YouthTeam youthTeam, Team chosenTeam, Time time) {
		// Takes the age from the enum name after its first character, e.g. U17 gives 17, so it
		// relies on each YouthTeamType name having that form.
		int age = Integer.parseInt(youthTeam.getType().name().substring(1));
		
		// Every squad gets the same fifteen slots: two GK, LB, two CB, RB, DM, CM, AM, LM, RM, LW,
		// RW and two CF.
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.GK, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.GK, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.LB, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.CB, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.CB, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.RB, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.DM, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.CM, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.AM, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.LM, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.RM, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.LW, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.RW, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.CF, time, chosenTeam));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.CF, time, chosenTeam));
		
		// Set only after all fifteen players are added, so each player points at the team that
		// holds it.
		for (YouthPlayer yp : youthTeam.getYouthPlayers()) {
			yp.setYouthTeam(youthTeam);
		}
	}
	
	/**
	 * Picks the team with the smallest age limit strictly above the given team's. For example,
	 * from U17 with U19 and U21 present it returns U19; it returns null when no older team exists.
	 */
	public YouthTeam getNextYouthTeam(YouthTeam youthTeam) {
		YouthTeam result = null;
		
		for (YouthTeam yt : youthTeams) {
			if (yt.getAgeLimit() > youthTeam.getAgeLimit()) {
				if (result == null) {
					result = yt;
				} else {
					if (yt.getAgeLimit() < result.getAgeLimit()) {
						result = yt;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Potential is uniform in 0 to 99. Only players older than 18, so those in U19 and U21 squads,
	 * who also have skill above 40, get a contract here from Time; the others stay without one
	 * until getPlayerExtended.
	 */
	public YouthPlayer generateYouthPlayer(int age, Position position, Time time, Team chosenTeam) {
		Random random = new Random();
		
		YouthPlayer youthPlayer = new YouthPlayer();
		
		youthPlayer.setAge((byte)age);
		youthPlayer.setCurrentContract(null);
		youthPlayer.setNationality(getRandomNationality());
		youthPlayer.setName(NameHelper.getRandomFirstName(firstNames, youthPlayer.getNationality()) + " " + NameHelper.getRandomLastName(lastNames, youthPlayer.getNationality()));
		youthPlayer.setPosition(position);
		youthPlayer.setPotential((byte) random.nextInt(100));
		youthPlayer.setSkill(calculateSkill(age, chosenTeam));
		
		if (youthPlayer.getAge() > 18 && youthPlayer.getSkill() > 40) {
			youthPlayer.setCurrentContract(time.generateContract(youthPlayer.getSkill(), 1));
		}
		
		return youthPlayer;
	}
	
	/**
	 * The cap starts at team skill × 10 − 20. It rises by 20 on a 1-in-20 draw, or by 10 on a
	 * 1-in-5 draw when the first misses, and is then scaled and capped by age. The final skill is
	 * drawn from cap − 10 to cap − 1 and raised to at least 1. Example: team skill 7.5 gives 55;
	 * with no bonus, age 17 gives min(75, 33) = 33, so the skill falls between 23 and 32.
	 */
	private byte calculateSkill(int age, Team chosenTeam) {
		Random random = new Random();
		
		int maxSkill = (int) (chosenTeam.getSkill() * 10.0f - 20.0f);
		
		if (random.nextInt(20) == 0) { //5%
			maxSkill += 20;
		} else if (random.nextInt(5) == 0) { // 20%
			maxSkill += 10;
		}
		
		// Ages 19 and 21, the U19 and U21 squads, keep the full cap.
		if (age > 18) {
			// no age cap for players older than 18
		} else if (age > 17) {
			maxSkill = (int) Math.min(85, maxSkill * 0.8);
		} else if (age > 16) {
			maxSkill = (int) Math.min(75, maxSkill * 0.6);
		} else if (age > 15) {
			maxSkill = (int) Math.min(60, maxSkill * 0.5);
		} else if (age > 14) {
			maxSkill = (int) Math.min(40, maxSkill * 0.45);
		} else if (age > 13) {
			maxSkill = (int) Math.min(20, maxSkill * 0.4);
		} else if (age > 12) {
			maxSkill = (int) Math.min(15, maxSkill * 0.35);
		} else if (age > 11) {
			maxSkill = (int) Math.min(10, maxSkill * 0.3);
		} else if (age > 10) {
			maxSkill = (int) Math.min(7, maxSkill * 0.25);
		} else {
			maxSkill = (int) Math.min(5, maxSkill * 0.2);
		}
		
		byte skill = (byte) (maxSkill - 10 + random.nextInt(10));
		if (skill < 1) { skill = 1; }
		
		return skill;
	}
	
	/**
	 * Draws r below the sum of all chances and returns the first entry whose running total exceeds
	 * r. For example, chances 70 and 30 with r = 75 give the second entry. An empty list or a zero
	 * total makes nextInt throw IllegalArgumentException.
	 */
	private String getRandomNationality() {
		Random random = new Random();
		
		int sum = 0;
		
		for (NationChance nc : nationalities) {
			sum += nc.getChance();
		}
		int r = random.nextInt(sum);
		
		String countryCode = null;
		sum = 0;
		
		for (NationChance nc : nationalities) {
			sum += nc.getChance();
			if (r < sum) {
				countryCode = nc.getCountryCode();
				break;
			}
		}
		
		return countryCode;
	}
	
	/**
	 * Only teams that have a trainer add to the total, each contributing YouthTeam.getFinancing.
	 */
	public long getMonthlyCost() {
		long result = 0;
		
		for (YouthTeam youthTeam : youthTeams) {
			if (youthTeam.getTrainer() != null) {
				result += youthTeam.getFinancing();
			}
		}
		
		return result;
	}

	/**
	 * Compares each youth player to the given Player with YouthPlayer.equals and stops at the
	 * first match.
	 */
	public boolean containsPlayer(Player player) {
		for (YouthTeam youthTeam : youthTeams) {
			for (YouthPlayer youthPlayer : youthTeam.getYouthPlayers()) {
				if (youthPlayer.equals(player)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Goes through every team and calls remove on each team's list with the last match found so
	 * far; remove leaves a list unchanged when it does not hold that object.
	 */
	public void removePlayer(Player player) {
		YouthPlayer playerToRemove = null;
		
		for (YouthTeam youthTeam : youthTeams) {
			for (YouthPlayer youthPlayer : youthTeam.getYouthPlayers()) {
				if (youthPlayer.equals(player)) {
					playerToRemove = youthPlayer;
				}
			}
			youthTeam.getYouthPlayers().remove(playerToRemove);
		}
	}

	/**
	 * Wraps the youth player as a PlayerExtended for the given team and gives it a contract from
	 * Time when it has none, which covers players that generateYouthPlayer left without one.
	 */
	public PlayerExtended getPlayerExtended(YouthPlayer youthPlayer, Team team, Time time) {
		
		PlayerExtended player = new PlayerExtended(youthPlayer, team);
		
		if (player.getCurrentContract() == null) {
			player.setCurrentContract(time.generateContract(youthPlayer.getSkill(), 1));
		}
		
		return player;
	}

	/**
	 * Returns false once there are 11 teams, the number of types the YouthTeam constructor maps to
	 * an age limit.
	 */
	public boolean canAddTeam() {
		return youthTeams.size() != 11;
	}

	/**
	 * A type that already exists is ignored. Players are generated before the team joins the list.
	 */
	public void addYouthTeam(YouthTeamType ytt, YouthTrainer youthTrainer, Team chosenTeam, Time time) {
		if (!existsTeam(ytt)) {
			YouthTeam youthTeam = new YouthTeam(ytt, youthTrainer);
			generatePlayers(youthTeam, chosenTeam, time);
			youthTeams.add(youthTeam);
		}
	}

	public boolean existsTeam(YouthTeamType type) {
		for (YouthTeam youthTeam : youthTeams) {
			if (type == youthTeam.getType()) {
				return true;
			}
		}
		return false;
	}

	public List<YouthTeam> getYouthTeams() {
		return youthTeams;
	}

	public void setYouthTeams(List<YouthTeam> youthTeams) {
		this.youthTeams = youthTeams;
	}
}
