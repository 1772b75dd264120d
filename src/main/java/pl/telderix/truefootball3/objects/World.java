/*
 * Holds the game world (continents, edited data and the free-agent pool) and runs both the
 * time-driven simulation and the league-table bookkeeping. nextDay is the daily entry point. It
 * runs player recovery, injuries and reminders every day. When the date string from its sixth
 * character on reads "06.30" or "12.31" it also runs the half-year pass over contracts, ageing and
 * youth teams, and on "12.31" it ages club staff. The team-group methods keep each country's
 * league lists, keyed by codes whose first three characters name the country, reordered from
 * current competitions. They also move teams between a league and the unsimulated league below it,
 * and choose a country's qualifiers for cups. The rest are lookups over the continent tree, a
 * filtered player search, and per-country tables for group-phase sizes and weeks.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.generators.PeopleGenerator;
import pl.telderix.truefootball3.generators.PlayerGenerator;
import pl.telderix.truefootball3.helpers.DataBaseHelper;
import pl.telderix.truefootball3.helpers.MessageHelper;

/**
 * Serializable so the whole world, with everything reachable from its fields, can be written out
 * and read back as part of a saved game.
 */
public class World implements Serializable{

	/**
	 * Fixed serial version, so streams written with this value can be read back as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = -7678592848911793230L;
	/**
	 * Root of the world tree (continent, then country, then team). Every lookup and team scan
	 * below walks this list, so it must be set before any of them is called.
	 */
	List<Continent> continents;
	/**
	 * Edited-data object kept with the world. It is only read and written through the accessors at
	 * the end of the class.
	 */
	EditedData editedData;
	/**
	 * Players without a club. They age and retire in updateAllPlayers and appear in
	 * getAllKnownPlayers only when no club filter is given.
	 */
	List<Player> freeAgents = new ArrayList<Player>();
	
	/**
	 * The order matters. Daily player updates run first, then on the half-year dates the contract
	 * and ageing pass, with newYear true only on "12.31". After that, on "12.31", staff ageing
	 * runs, and last the daily staff drift, which runs on every call.
	 */
	public void nextDay(Time time, Youth youth, Inbox inbox, Team chosenTeam, ClubStaff clubStaff, Transfers transfers, Context context){
		updatePlayers(time, inbox, chosenTeam, clubStaff, context);
		// substring(5) drops the first five characters of the current date string, so only the
		// tail is compared with "06.30" and "12.31".
		if(time.getCurrentDateString().substring(5).equals("06.30") || time.getCurrentDateString().substring(5).equals("12.31")){
			//half-year events
			updateAllPlayers(time.getCurrentDateString().substring(5).equals("12.31"), youth, chosenTeam, inbox, time, transfers, context);
		}
		
		if(time.getCurrentDateString().substring(5).equals("12.31")){
			updatePeople(clubStaff, time, inbox, context);
		}
		
		updateDailyPeople(clubStaff, context);
	}
	
	/**
	 * Every call gives each employed staff member a 1-in-20 chance of an experience change and
	 * each hiring candidate a 1-in-15 chance. A further 1-in-15 chance replaces a candidate with a
	 * freshly generated person of the same nationality and type, which keeps the size of the
	 * hiring pool unchanged.
	 */
	public void updateDailyPeople(ClubStaff clubStaff, Context context){
		Random random = new Random();
		List<Employee> allEmployees = clubStaff.getAllEmployees();
		for(Employee employee : allEmployees){
			// nextInt(20) is 0 with probability 1/20, so on average one employee in twenty is
			// touched per day.
			int k = random.nextInt(20);
			if(k == 0){
				// nextInt(3) - 1 yields -1, 0 or +1 with equal odds, so a selected employee still
				// keeps the same experience one time in three.
				k = random.nextInt(3) - 1;
				employee.setExperience((byte) (employee.getExperience() + k));
				// Experience is clamped to 1..99 after the change. For example, 99 + 1 becomes 99
				// again and 1 - 1 becomes 1 again.
				if(employee.getExperience() > 99){
					employee.setExperience((byte) 99);
				}
				if(employee.getExperience() < 1){
					employee.setExperience((byte) 1);
				}
			}
		}
		// Candidates to replace are gathered first and swapped only after the loop, because
		// removing from the list being iterated would throw ConcurrentModificationException.
		List<Employee> toRemove = new ArrayList<Employee>();
		for(Employee employee : clubStaff.getPeopleToHire()){
			// One roll chooses both outcomes: 0 means experience drift and 1 means replacement,
			// each with probability 1/15, and the two cannot happen together.
			int k = random.nextInt(15);
			if(k == 0){
				k = random.nextInt(3) - 1;
				employee.setExperience((byte) (employee.getExperience() + k));
				if(employee.getExperience() > 99){
					employee.setExperience((byte) 99);
				}
				if(employee.getExperience() < 1){
					employee.setExperience((byte) 1);
				}
			}
			else if(k == 1){
				toRemove.add(employee);
			}
		}
		
		for(Employee employee : toRemove){
			clubStaff.getPeopleToHire().remove(employee);
			// The replacement takes its nationality and type from the departing candidate, so the
			// mix of roles on offer stays the same.
			PeopleGenerator peopleGenerator = new PeopleGenerator(context);
			Employee newEmployee = peopleGenerator.generateOnePerson(employee.getNationality(), 0, (byte) 0, employee.getType());
			clubStaff.getPeopleToHire().add(newEmployee);
		}
	}
	
	/**
	 * Yearly staff ageing, run by nextDay on "12.31". Everyone gets one year older, and anyone now
	 * over 65 retires with a 1-in-10 chance each year. Retiring employees get an inbox message and
	 * lose their contract. Retiring candidates are replaced like in updateDailyPeople.
	 */
	public void updatePeople(ClubStaff clubStaff, Time time, Inbox inbox, Context context){
		Random random = new Random();
		List<Employee> toRemove = new ArrayList<Employee>();
		List<Employee> allEmployees = clubStaff.getAllEmployees();
		
		for(Employee employee : allEmployees){
			// Age is raised before the check, so someone who was 65 turns 66 and can already
			// retire in this same pass.
			employee.setAge((byte) (employee.getAge() + 1));
			if(employee.getAge() > 65){
				int k = random.nextInt(10);
				if(k == 0){
					toRemove.add(employee);
					// Only employed staff produce a career-end message. Candidates in the hiring
					// pool leave silently below.
					inbox.addMessage(MessageHelper.buildEmployeeEndOfCareerMessage(employee, time.getCurrentDateString()));
				}
			}
		}
		
		// Contracts are ended only after the scan has finished, so the list being walked above is
		// not changed while it is iterated.
		for(Employee employee : toRemove){
			clubStaff.terminateContractWithEmployee(employee);
		}
		
		// A fresh list is used for the hiring pool, so employees terminated above are not
		// processed again.
		toRemove = new ArrayList<Employee>();
		for(Employee employee : clubStaff.getPeopleToHire()){
			employee.setAge((byte) (employee.getAge() + 1));
			if(employee.getAge() > 65){
				int k = random.nextInt(10);
				if(k == 0){
					toRemove.add(employee);
				}
			}
		}
		
		for(Employee employee : toRemove){
			clubStaff.getPeopleToHire().remove(employee);
			// The replacement copies nationality and type from the retiree, so the pool keeps its
			// size and role mix.
			PeopleGenerator peopleGenerator = new PeopleGenerator(context);
			Employee newEmployee = peopleGenerator.generateOnePerson(employee.getNationality(), 0, (byte) 0, employee.getType());
			clubStaff.getPeopleToHire().add(newEmployee);
		}
	}
	
	/**
	 * Daily pass over every team that has players. It fills empty roster slots, restores condition
	 * and counts down injuries. For the chosen team only, it also updates form, rolls new
	 * injuries, runs a psychic event and collects contracts ending in exactly 30 days. All of
	 * those are sent in a single reminder message after the loop.
	 */
	public void updatePlayers(Time time, Inbox inbox, Team chosenTeam, ClubStaff clubStaff, Context context){
		Random random = new Random();
		// true limits the scan to teams with a non-empty player list, which skips teams whose
		// squads were never loaded.
		List<Team> teams = getKnownTeams(true);
		List<Player> playersWithExpiringContracts = new ArrayList<Player>();
		for(Team team : teams){
			for(Player player : team.getPlayers()){
				
				// A null slot is filled with a newly generated CM. set keeps the list size, so the
				// loop can carry on. indexOf(null) finds the first null, and the loop reaches null
				// slots in that same order.
				if(player == null){
					PlayerGenerator pg = new PlayerGenerator(context);
					team.getPlayers().set(team.getPlayers().indexOf(null), pg.generateOnePlayer(time, team, Position.CM, false));
				}
				else{
					// Condition below 100 is restored through recover(30) each day.
					if(player.getCondition() < 100){
						player.recover(30);
					}
					
					if(player.isInjured()){
						// A negative countdown is reset to 2 before heal(), so the injury still
						// ends after a short number of days instead of working from a negative
						// count.
						if(player.getInjury().getDaysLeft() < 0){
							player.getInjury().setDaysLeft(2);
						}
						player.heal();
						// isInjured is read again after heal(), so the return message is added
						// only on the day the injury clears.
						if(!player.isInjured()){
							//inform about return from injury
							inbox.addMessage(MessageHelper.buildReturnFromInjuryMessage(time.getCurrentDateString(), player.getName()));
						}
					}
					
					if(team == chosenTeam){
						
						// The cast requires every player of the chosen team to be a
						// PlayerExtended. Any other Player subtype there throws
						// ClassCastException.
						PlayerExtended pExtended = (PlayerExtended)player;
						pExtended.updateShape();
						// New injuries are rolled only for fit players. The odds depend on the
						// club's physiotherapist and medical levels and use the shared Random.
						if(!pExtended.isInjured()){
							pExtended.possiblyInjure(time, inbox, true, clubStaff.getPhysiotherapistLevel(), clubStaff.getMedicalLevel(), random);
						}
						
						//Selects and runs a psychic event
						pExtended.getPsychic().nextDay(inbox, time, player, random);
						
						//30 days to take action / renew a contract
						if(player.getCurrentContract() != null){
							// The contract end date is turned into a calendar and moved back 30
							// days. Only an exact match with today adds the player, so the
							// reminder falls on one single day.
							GregorianCalendar calendar = time.getContractEndCalendar(player.getCurrentContract().getEndDate());
							calendar.add(Calendar.DATE, -30);
							if(time.areDatesEqual(time.getDateString(calendar), time.getCalendar())){
								playersWithExpiringContracts.add(player);
							}
						}
					}
				}
			}
			
		}
		
		// One combined message lists all expiring players, and no message is sent when none
		// qualify.
		if(!playersWithExpiringContracts.isEmpty()){
			inbox.addMessage(MessageHelper.buildContractExpirationReminderMessage(playersWithExpiringContracts, time.getCurrentDateString(), context));
		}
		
	}
	
	/**
	 * Half-year pass. For each team with players it handles ageing and retirement (when newYear is
	 * set), loan ends, contract ends and, for teams other than the chosen one, skill drift. It
	 * then ages free agents and promotes youth players. Changes to rosters are queued in lists and
	 * applied after each loop so that no list is changed while it is being iterated.
	 */
	public void updateAllPlayers(boolean newYear, Youth youth, Team chosenTeam, Inbox inbox, Time time, Transfers transfers, Context context){
		Random random = new Random();
		
		PlayerGenerator pg = new PlayerGenerator(context);
		List<Player> playersWithExpiredContracts = new ArrayList<Player>();
		List<Team> teams = getKnownTeams(true);
		for(Team team : teams){
			// Per-team queues. Generated replacements, retirees and expired players, and loanees
			// of the chosen team are applied after this team's loop.
			List<Player> toAdd = new ArrayList<Player>();
			List<Player> toRemove = new ArrayList<Player>();
			List<Player> toReturnFromLoan = new ArrayList<Player>();
			for(Player player : team.getPlayers()){
				
				if(newYear){
					player.setAge((byte) (player.getAge()+1));
					
					// From age 37, a player loses skill through worsen(2) each new year and
					// retires with a 1-in-3 chance. Reaching exactly 44 forces retirement, so, for
					// example, a player turning 40 retires only on a roll of 0.
					if(player.getAge() > 36){
						player.worsen(2);
						int k = random.nextInt(3);
						
						if(k == 0 || player.getAge() == 44){
							//End of career
							if(team == chosenTeam){
								inbox.addMessage(MessageHelper.buildEndOfCareerMessage(player.getName(), player.getAge(), 
										time.getCurrentDateString()));
								
								if(transfers.getTransferList().contains(player)){
									transfers.getTransferList().remove(player);
								}
								transfers.removeOffers(player);
								
							}
							else{
								Player newPlayer = pg.generateOnePlayer(time, player.getTeam(), player.getFirstPosition(), false);
								toAdd.add(newPlayer);
							}
							toRemove.add(player);
							
						}
					}
				}
				
				//Examine loan contracts
				if(player.getCurrentContract() != null){
					// Loan handling. On the day the loan contract ends, offers and transfer-list
					// entries for the player are cleared. The chosen team's loanees are queued for
					// returnPlayerFromLoan, which runs after this team's loop, and the current
					// contract is renewed.
					if(transfers.isOnLoan(player)){
						if(time.areDatesEqual(time.getContractEndDate(transfers.getLoanContract(player).getEndDate()), time.getCalendar())){
							//end of loan contract						
							if(team == chosenTeam){
								inbox.addMessage(MessageHelper.buildContractExpiredMessage(player.getName(), 
										time.getCurrentDateString()));							
							}
							transfers.removeOffers(player);
							if(transfers.getTransferList().contains(player)){
								transfers.getTransferList().remove(player);
							}
							if(team == chosenTeam){
								toReturnFromLoan.add(player);
							}
							player.getCurrentContract().renew(time);
							
						}
					}
				}
				
					
				// Contract end for the chosen team. The player is removed from the squad and
				// offered to a random other known team whose skill times 10 is within 9 of the
				// player's skill. For example, team skill 7.5 gives 75, and a player at 70 differs
				// by 5, so that team qualifies. With no such team, the player is only removed
				// here.
				if(player.getCurrentContract() != null){										
					if(time.areDatesEqual(time.getContractEndDate(player.getCurrentContract().getEndDate()), time.getCalendar())){
						//end of contract
						//remove player temporarily
						
						if(team == chosenTeam){
							inbox.addMessage(MessageHelper.buildContractExpiredMessage(player.getName(), 
									time.getCurrentDateString()));
							transfers.removeOffers(player);
							
							toRemove.add(player);
							
							List<Team> potentialNewTeams = new ArrayList<Team>();
							for(Team potentialNewTeam : teams){
								if(potentialNewTeam != chosenTeam){
									// Team skill is multiplied by 10 before it is compared with
									// player skill, and the gap must be strictly under 9.
									if(Math.abs(potentialNewTeam.getSkill()*10.0f - player.getSkill()) < 9){
										potentialNewTeams.add(potentialNewTeam);
									}
								}
							}
							if(!potentialNewTeams.isEmpty()){
								//potential club asked 
								player.getCurrentContract().renew(time);
								Team newTeam = potentialNewTeams.get(random.nextInt(potentialNewTeams.size()));
								player.getCurrentContract().setTeam(newTeam);
								player.setTeam(newTeam);
								// The player is added to the new team only at the end of the
								// method. That team's roster may be under iteration here or later
								// in the outer loop, and adding to it now could break that
								// iteration.
								playersWithExpiredContracts.add(player);								
							}
							
							if(transfers.getTransferList().contains(player)){
								transfers.getTransferList().remove(player);
							}
						}
						else{
							//other teams renew players contracts automatically
							player.getCurrentContract().renew(time);
						}						
					}
				}
				
				// Only teams other than the chosen one get automatic skill drift. The user's
				// players change through other paths.
				if(team != chosenTeam){
					player.improveOrWorsen();
				}
			}
			
			for(Player player : toAdd){
				team.getPlayers().add(player);
			}
			
			// Removal runs after additions, so retirees of other teams are replaced before they
			// leave and the squad size stays the same.
			for(Player player : toRemove){
				team.getPlayers().remove(player);
			}
			
			for(Player player : toReturnFromLoan){
				transfers.returnPlayerFromLoan(player);
			}
		}
		
		// Free agents age like club players but retire at 45 at the latest instead of 44, and no
		// replacement is generated.
		ArrayList<Player> toRemove = new ArrayList<Player>();
		for(Player player : getFreeAgents()){
			if(newYear){
				player.setAge((byte) (player.getAge()+1));
				
				if(player.getAge() > 36){
					player.worsen(2);
					int k = random.nextInt(3);
					
					if(k == 0 || player.getAge() == 45){
						//End of career
						toRemove.add(player);
					}
				}
			}
		}
		
		for(Player player : toRemove){
			getFreeAgents().remove(player);
		}
		
		//handle youth teams
		List<YouthPlayer> movedYouthPlayers = new ArrayList<YouthPlayer>();
		// Youth pass. Contracts that end today remove the player. On the new year, anyone older
		// than the team's age limit moves up to the next youth team or, above 15 and from the top
		// team, joins the chosen team. Each promoted player leaves behind a newly generated player
		// one year younger in the same position.
		for(YouthTeam youthTeam : youth.getYouthTeams()){
			List<YouthPlayer> toAddYouth = new ArrayList<YouthPlayer>();
			List<YouthPlayer> toRemoveYouth = new ArrayList<YouthPlayer>();
			for(YouthPlayer youthPlayer : youthTeam.getYouthPlayers()){
				
				// Players moved into a later youth team during this same pass are skipped there,
				// so they are not aged or promoted twice in one year.
				if(!movedYouthPlayers.contains(youthPlayer)){
					
					if(youthPlayer.getCurrentContract() != null){
						if(time.areDatesEqual(time.getContractEndDate(youthPlayer.getCurrentContract().getEndDate()), time.getCalendar())){											
							toRemoveYouth.add(youthPlayer);
						}
					}
					
				
					if(newYear){
						youthPlayer.setAge((byte) (youthPlayer.getAge() + 1));
						
						// For example, with an age limit of 16 a player who turns 17 is promoted,
						// and the replacement generated below is 16.
						if(youthTeam.getAgeLimit() < youthPlayer.getAge()){
							//Promote younger player to a better youth team or a first team
							toRemoveYouth.add(youthPlayer);
							YouthTeam nextYouthTeam = youth.getNextYouthTeam(youthTeam);
							// A null next team means this is the top youth team. Players aged 15
							// or less who age out of it are only removed.
							if(nextYouthTeam == null){
								//Assumption: player that is 16 or older can be moved to the player pool
								if(youthPlayer.getAge() > 15){
									PlayerExtended player = youth.getPlayerExtended(youthPlayer, chosenTeam, time);
									// The new first-team player gets a fresh contract from the
									// time helper, sized by skill and by whether the player has a
									// second position.
									player.setCurrentContract(time.generateContract(player.getSkill(), player.getSecondPosition() != null ? 2 : 1));
									chosenTeam.getPlayers().add(player);
									
									//notify the user
									inbox.addMessage(MessageHelper.buildYouthPlayerMovedMessage(youthPlayer.getName(), 
											time.getCurrentDateString()));
								}
							}
							else{
								movedYouthPlayers.add(youthPlayer);
								// The player is added straight into the next team's list. That
								// list is a different one from the list being iterated, and
								// movedYouthPlayers stops the player from being handled there
								// again.
								nextYouthTeam.getYouthPlayers().add(youthPlayer);
								youthPlayer.setYouthTeam(nextYouthTeam);
							}
							
						
							// A replacement one year younger than the promoted player's new age,
							// in the same position, is queued for this team to keep it filled.
							YouthPlayer newYouthPlayer = youth.generateYouthPlayer(youthPlayer.getAge() - 1,
								youthPlayer.getPosition(), time, chosenTeam);
	
							newYouthPlayer.setYouthTeam(youthTeam);
							toAddYouth.add(newYouthPlayer);
						}
					}
				}
			}
			
			// Removal runs before addition, so a promoted player is cleared before the replacement
			// arrives.
			for(YouthPlayer player : toRemoveYouth){
				youthTeam.getYouthPlayers().remove(player);
			}
			
			for(YouthPlayer player : toAddYouth){
				youthTeam.getYouthPlayers().add(player);
			}
		}
		
		// Players who left the chosen team on contract expiry and found a club join that club
		// here, after every roster iteration is over.
		for(Player player : playersWithExpiredContracts){
			player.getTeam().getPlayers().add(player);
		}
	}
	
	/**
	 * Linear search over all known teams, including teams with no loaded players. It returns the
	 * first team whose name equals teamName exactly, or null when none does.
	 */
	public Team getTeamByName(String teamName){
		List<Team> knownTeams = getKnownTeams(false);

		for(Team team : knownTeams){
			if(team.getName().equals(teamName)){
				return team;
			}
		}
		return null;
	}



	/**
	 * Flattens continents, countries and teams into one list. contains() removes repeats when a
	 * team is listed by more than one country, at quadratic cost. With playersHaveToExist set,
	 * teams with an empty player list are left out.
	 */
	public List<Team> getKnownTeams(boolean playersHaveToExist){

		List<Team> result = new ArrayList<Team>();
		for(Continent continent : continents){
			for(Country country: continent.getCountries()){
				List<Team> teams = country.getAllTeams();
				for(Team team : teams){
					if(!result.contains(team)){
						if(playersHaveToExist){
							if(!team.getPlayers().isEmpty()){
								result.add(team);
							}
						}
						if(!playersHaveToExist){
							result.add(team);
						}
					}
				}
			}
		}
		return result;	
	}
	
	/**
	 * Collects every country, in tree order, whose zone code equals zoneCode.
	 */
	List<Country> getCountriesByZone(String zoneCode){
		List<Country> result = new ArrayList<Country>();
		for(Continent continent : continents){
			for(Country country: continent.getCountries()){
				if(country.getZone().getCode().equals(zoneCode)){
					result.add(country);
				}				
			}
		}
		return result;
	}
	
	/**
	 * Countries with at least one playable league, each listed once even if it appears under
	 * several continents.
	 */
	public List<Country> getPlayableCountries(){
		List<Country> countries = new ArrayList<Country>();
		for(Continent continent : continents){
			for(Country country: continent.getCountries()){
				if(!country.getPlayableLeagues().isEmpty() && !countries.contains(country)){
					countries.add(country);
				}				
			}
		}
		return countries;
	}
	
	/**
	 * First continent whose code equals the argument, or null.
	 */
	public Continent getContinentByCode(String code){
		for(Continent continent : continents){
			if(continent.getCode().equals(code)){
				return continent;
			}
		}
		return null;
	}
	
	/**
	 * First continent with a matching numeric id, or null.
	 */
	public Continent getContinentById(int id){
		for(Continent continent : continents){
			if(continent.getId() == id){
				return continent;
			}
		}
		return null;
	}
	
	/**
	 * Searches only the zones list passed in, not the world tree.
	 */
	public Zone getZoneById(int id, List<Zone> zones){
		for(Zone zone : zones){
			if(zone.getId() == id){
				return zone;
			}
		}
		return null;
	}
	
	/**
	 * Asks each continent in turn and returns the first country found, or null when no continent
	 * knows the code.
	 */
	public Country getCountryByCode(String code){
		for(Continent continent : continents){
			Country result = continent.getCountryByCode(code);
			if(result != null){
				return result;
			}
		}
		return null;
	}
	
	/**
	 * The first three characters of a group code pick the country. For example, "POL_1A" is looked
	 * up in the country "POL". The result is null when either the country or the group is missing.
	 */
	public List<Team> getTeamGroupByCode(String code){
		Country country = getCountryByCode(code.substring(0, 3));
		return (country != null ? country.getTeamGroups().get(code) : null); 
		
	}
	
	/**
	 * The country must exist: an unknown prefix makes getCountryByCode return null and the put
	 * throws NullPointerException.
	 */
	void putTeamGroup(String code, List<Team> newOrder){
		Country country = getCountryByCode(code.substring(0, 3));
		country.getTeamGroups().put(code, newOrder);
	}

	/**
	 * Reorders every team group the country holds, one updateTeamGroup call per key.
	 */
	public void updateTeamGroupsForCountry(Country country, Competitions competitions){
		for(String code : country.getTeamGroups().keySet()){
			updateTeamGroup(code, competitions);
		}			
	}
	
	/**
	 * Loads missing league data for a given country
	 */
	void initTeamGroup(String countryCode, String league, Context context){
		if(getTeamGroupByCode(league) == null){
			DataBaseHelper dbh = new DataBaseHelper(context);
			
			try {
				dbh.copyDataBase();
			} catch (IOException e) {				
				e.printStackTrace();
			}
			dbh.open();
			
			EditedData ed = new EditedData(dbh, "edited_data", context);
			
			putTeamGroup(league, dbh.fetchTeamGroupsForCountry(getCountryByCode(countryCode), ed).get(league));
			dbh.close();
		}
	}
	
	/**
	 * Returns the first howMany teams that qualify from a country's top division, loading missing
	 * groups from dbh. The order is by last season's place and then by skill. If the previous
	 * domestic cup winner is not among them, it takes the last slot. If the winner qualified
	 * outside the first championsCupTeams places, it is moved to the end.
	 */
	public List<Team> getSortedTeamsForCountry(String code, Competitions competitions, Context context, int howMany, int championsCupTeams, 
			EditedData ed, DataBaseHelper dbh){
		List<Team> sortedTeams = new ArrayList<Team>();
		//Combined leagues are handled here
		
		String gameVersion = ((UserData)context.getApplicationContext()).getGameVersion();
		
		// "CAN" and "USA" split the top division into "_1E" and "_1W" groups. Both are loaded when
		// either is missing, and the east group comes first before sorting.
		if(code.equals("CAN") || code.equals("USA")){
			if(getTeamGroupByCode(code+"_1W") != null && getTeamGroupByCode(code+"_1E") != null){
				sortedTeams.addAll(getTeamGroupByCode(code+"_1E"));
				sortedTeams.addAll(getTeamGroupByCode(code+"_1W"));
			}
			else{
				putTeamGroup(code+"_1E", dbh.fetchTeamGroupsForCountry(getCountryByCode(code), ed).get(code+"_1E"));
				putTeamGroup(code+"_1W", dbh.fetchTeamGroupsForCountry(getCountryByCode(code), ed).get(code+"_1W"));
				sortedTeams.addAll(getTeamGroupByCode(code+"_1E"));
				sortedTeams.addAll(getTeamGroupByCode(code+"_1W"));
			}	
			// For "CAN" with more than three places, the extra "CAN_OTHER" group is loaded and
			// added to the candidates.
			if(code.equals("CAN") && howMany > 3){
				initTeamGroup("CAN", "CAN_OTHER", context);
				sortedTeams.addAll(getTeamGroupByCode("CAN_OTHER"));
			}
		}
		else if(code.equals("SMR")){
			// For "SMR" the stored "_1" group is built by joining "_1A" and "_1B", and the two
			// halves are also stored on their own. Each fetch is a separate database query.
			if(getTeamGroupByCode(code + "_1") == null){
				//1st division is not loaded yet, so do it
				List<Team> smrTeams = new ArrayList<Team>();
				smrTeams.addAll(dbh.fetchTeamGroupsForCountry(getCountryByCode(code), ed).get(code+"_1A"));
				smrTeams.addAll(dbh.fetchTeamGroupsForCountry(getCountryByCode(code), ed).get(code+"_1B"));
				putTeamGroup(code + "_1", smrTeams);
				putTeamGroup(code+"_1A", dbh.fetchTeamGroupsForCountry(getCountryByCode(code), ed).get(code+"_1A") );
				putTeamGroup(code+"_1B", dbh.fetchTeamGroupsForCountry(getCountryByCode(code), ed).get(code+"_1B") );
				sortedTeams.addAll(getTeamGroupByCode(code + "_1"));
				}
			else{
				//just pick the 1st division
				sortedTeams.addAll(getTeamGroupByCode(code + "_1"));
			}
		}
		else if(code.equals("TUN") && gameVersion.equals("3.0")){
			if(getTeamGroupByCode(code + "_1A") == null || getTeamGroupByCode(code + "_1B") == null){
				//1st division is not loaded yet, so do it
				List<Team> smrTeams = new ArrayList<Team>();
				smrTeams.addAll(dbh.fetchTeamGroupsForCountry(getCountryByCode(code), ed).get(code+"_1A"));
				smrTeams.addAll(dbh.fetchTeamGroupsForCountry(getCountryByCode(code), ed).get(code+"_1B"));
				putTeamGroup(code+"_1A", dbh.fetchTeamGroupsForCountry(getCountryByCode(code), ed).get(code+"_1A") );
				putTeamGroup(code+"_1B", dbh.fetchTeamGroupsForCountry(getCountryByCode(code), ed).get(code+"_1B") );
				sortedTeams.addAll(getTeamGroupByCode(code + "_1A"));
				sortedTeams.addAll(getTeamGroupByCode(code + "_1B"));
				}
			else{
				//just pick the 1st division
				sortedTeams.addAll(getTeamGroupByCode(code + "_1A"));
				sortedTeams.addAll(getTeamGroupByCode(code + "_1B"));
			}
		}
		else{
			// Default case: the country's "_1" group, loaded on first use.
			if(getTeamGroupByCode(code + "_1") == null){
				//1st division is not loaded yet, so do it
				putTeamGroup(code + "_1", dbh.fetchTeamGroupsForCountry(getCountryByCode(code), ed).get(code + "_1") );
				sortedTeams.addAll(getTeamGroupByCode(code + "_1"));
			}
			else{
				//just pick the 1st division
				sortedTeams.addAll(getTeamGroupByCode(code + "_1"));
			}
	
			//If the game just started, some leagues aren't loaded so we need to add some teams
			if(competitions.getPastCompetitions().isEmpty()){
				
				if(code.equals("NOR")){
					initTeamGroup("NOR", "NOR_2", context);
					
					for(Team t : getTeamGroupByCode("NOR_2")){
						if(t.getOriginalName().equals("Tromsø")){
							sortedTeams.add(t);
						}
					}
				}
				if(code.equals("AUT")){
					initTeamGroup("AUT", "AUT_2", context);
					for(Team t : getTeamGroupByCode("AUT_2")){
						if(t.getOriginalName().equals("St. Pölten")){
							sortedTeams.add(t);
						}
					}
				}
				
				if(code.equals("MNE")){
					initTeamGroup("MNE", "MNE_2", context);
					for(Team t : getTeamGroupByCode("MNE_2")){
						if(t.getOriginalName().equals("Č. Nikšić")){
							sortedTeams.add(t);
						}
					}
				}
				
				if(code.equals("EST")){
					initTeamGroup("EST", "EST_2", context);
					for(Team t : getTeamGroupByCode("EST_2")){
						if(t.getOriginalName().equals("Tartu S.")){
							sortedTeams.add(t);
						}
					}
				}
			}
		}
		
		// Sorts by last place ascending, so first place comes first. Ties, such as two group
		// winners that both have place 1, are broken by skill ascending, so the weaker team comes
		// first.
		Collections.sort(sortedTeams, new Comparator(){
			@Override
			public int compare(Object lhs, Object rhs) {
				Team t1 = (Team) lhs;
				Team t2 = (Team) rhs;
				
				if(t1.getLastPlace() < t2.getLastPlace()){
					return -1;
				}
				else if(t1.getLastPlace() > t2.getLastPlace()){
					return 1;
				}
				else{
					if(t1.getSkill() < t2.getSkill()){
						return -1;
					}					
					else if(t1.getSkill() > t2.getSkill()){
						return 1;
					}
					else{
						return 0;
					}					
				}
			}});
		
		ArrayList<Team> resultList = new ArrayList<Team>();
		// sortedTeams must hold at least howMany teams, or get(i) throws
		// IndexOutOfBoundsException.
		for(int i = 0; i < howMany; i++){
			resultList.add(sortedTeams.get(i));
		}
		
		//Check if we have a case where the winner of the cup is excluded
		if(championsCupTeams != 0){
			Competition previousDomesticCup = competitions.getPreviousCup(code + "_CUP");
			
			if(previousDomesticCup != null){
				// The first team in the previous cup's order is taken as its winner.
				Team cupWinner = previousDomesticCup.getOrder(competitions).get(0);
				boolean cupWinnerQualifiedToChampionsCup = false;
				boolean cupWinnerQualifiedToFederationCup = false;
				for(int i = 0; i < howMany; i++){
					if(sortedTeams.get(i) == cupWinner && i < championsCupTeams){
						cupWinnerQualifiedToChampionsCup = true;
					}
					if(sortedTeams.get(i) == cupWinner && i >= championsCupTeams){
						cupWinnerQualifiedToFederationCup = true;
					}
				}
				if(!cupWinnerQualifiedToChampionsCup && !cupWinnerQualifiedToFederationCup){
					resultList.set(howMany-1, cupWinner);
				}
				else if(cupWinnerQualifiedToFederationCup){					
					// remove followed by add moves the winner to the last slot, so it takes the
					// final place in the list instead of a higher league place.
					resultList.remove(cupWinner); //should be only league-qualified 
					resultList.add(cupWinner); //add cup winner to the last place (as a Fed Cup team)
				}
			}
		}
		
		return resultList;
	}
	
	/**
	 * Rebuilds the stored order of group id from the current competitions. It uses a
	 * country-specific merge where one applies, the competition's own order otherwise, and
	 * order(id) when no competition exists. While the league below is not simulated, it also swaps
	 * teams between this league and that lower group. It then sets each team's lastPlace and
	 * leagueId and stores the new order.
	 */
	public void updateTeamGroup(String id, Competitions competitions){

		//All teams are already ordered so we can quickly order them based on previous scores in competitions.

		//there are some leagues in game data for which no competition is defined in the database (because of some quirks)
		//these leagues should be "updated" to prevent game from crashing

		if(!id.equals("OTHER")){
			List<Team> order = new ArrayList<Team>();
			
				// Conference groups are cut out of the overall "USA_1" or "CAN_CUP" order by the
				// helpers below.
				if((id.equals("USA_1E") || id.equals("USA_1W")) && competitions.getCurrentCompetitions().get("USA_1") != null){
					order = updateAmericanTeamGroup(id, competitions);				
				}
				else if ((id.equals("CAN_1E") || id.equals("CAN_1W")) && competitions.getCurrentCompetitions().get("CAN_CUP") != null){
					order = updateCanadianTeamGroup(id, competitions);
				}
				else if(id.equals("ROM_2A") && competitions.getCurrentCompetitions().get("ROM_2A") != null) {
					order = updateRomanianSecondTeamGroup(competitions,"A");
				}
				else if(id.equals("ROM_2B") && competitions.getCurrentCompetitions().get("ROM_2B") != null){
					order = updateRomanianSecondTeamGroup(competitions,"B");
				}
				else if(id.equals("ROM_1") && competitions.getCurrentCompetitions().get("ROM_1") != null){
					order = updateRomanianTeamGroup(competitions);
				}				
				else if(id.equals("POL_1") && competitions.getCurrentCompetitions().get("POL_1") != null){
					// Split leagues such as "POL_1" are ordered as group A's order followed by
					// group B's order.
					order = ((Competition)competitions.getCurrentCompetitions().get("POL_1A")).getOrder(competitions);
					for(Team t : ((Competition)competitions.getCurrentCompetitions().get("POL_1B")).getOrder(competitions)){
						order.add(t);
					}
				}
				else if(id.equals("SCO_1") && competitions.getCurrentCompetitions().get("SCO_1") != null){
					order = ((Competition)competitions.getCurrentCompetitions().get("SCO_1A")).getOrder(competitions);
					for(Team t : ((Competition)competitions.getCurrentCompetitions().get("SCO_1B")).getOrder(competitions)){
						order.add(t);
					}
				}
				else if(id.equals("WAL_1") && competitions.getCurrentCompetitions().get("WAL_1") != null && 
						competitions.getCurrentCompetitions().get("WAL_1A") != null){
					order = ((Competition)competitions.getCurrentCompetitions().get("WAL_1A")).getOrder(competitions);
					for(Team t : ((Competition)competitions.getCurrentCompetitions().get("WAL_1B")).getOrder(competitions)){
						order.add(t);
					}
				}
				else if(id.equals("SVK_1") && competitions.getCurrentCompetitions().get("SVK_1") != null && 
						competitions.getCurrentCompetitions().get("SVK_1A") != null){
					order = ((Competition)competitions.getCurrentCompetitions().get("SVK_1A")).getOrder(competitions);
					for(Team t : ((Competition)competitions.getCurrentCompetitions().get("SVK_1B")).getOrder(competitions)){
						order.add(t);
					}
				}
				
				
				else if(id.equals("UKR_1") && competitions.getCurrentCompetitions().get("UKR_1") != null &&competitions.getCurrentCompetitions().get("UKR_1A") != null){
					order = ((Competition)competitions.getCurrentCompetitions().get("UKR_1A")).getOrder(competitions);
					for(Team t : ((Competition)competitions.getCurrentCompetitions().get("UKR_1B")).getOrder(competitions)){
						order.add(t);
					}
				}
				
				else if(id.equals("SRB_1") && competitions.getCurrentCompetitions().get("SRB_1") != null && competitions.getCurrentCompetitions().get("SRB_1A") != null){
					order = ((Competition)competitions.getCurrentCompetitions().get("SRB_1A")).getOrder(competitions);
					for(Team t : ((Competition)competitions.getCurrentCompetitions().get("SRB_1B")).getOrder(competitions)){
						order.add(t);
					}
				}
				
				else if(id.equals("LTU_1") && competitions.getCurrentCompetitions().get("LTU_1") != null && ((Competition)competitions.getCurrentCompetitions().get("LTU_1A")) != null){
					// For "LTU_1", the group A order is followed by the teams in 7th and 8th place
					// (indices 6 and 7) of the main "LTU_1" order.
					order = ((Competition)competitions.getCurrentCompetitions().get("LTU_1A")).getOrder(competitions);
					List<Team> order2 = ((Competition)competitions.getCurrentCompetitions().get("LTU_1")).getOrder(competitions);
					order.add(order2.get(6));
					order.add(order2.get(7));
				}
				
				else if(id.equals("DEN_1") && competitions.getCurrentCompetitions().get("DEN_1") != null && competitions.getCurrentCompetitions().get("DEN_1A") != null){
					order = ((Competition)competitions.getCurrentCompetitions().get("DEN_1A")).getOrder(competitions);
					for(Team t : ((Competition)competitions.getCurrentCompetitions().get("DEN_1B")).getOrder(competitions)){
						order.add(t);
					}
				}
				
				else if(id.equals("BUL_1") && competitions.getCurrentCompetitions().get("BUL_1") != null && competitions.getCurrentCompetitions().get("BUL_1A") != null){
					order = ((Competition)competitions.getCurrentCompetitions().get("BUL_1A")).getOrder(competitions);
					for(Team t : ((Competition)competitions.getCurrentCompetitions().get("BUL_1B")).getOrder(competitions)){
						order.add(t);
					}
				}
				
				else if(id.equals("BIH_1") && competitions.getCurrentCompetitions().get("BIH_1") != null && competitions.getCurrentCompetitions().get("BIH_1A") != null){
					order = ((Competition)competitions.getCurrentCompetitions().get("BIH_1A")).getOrder(competitions);
					for(Team t : ((Competition)competitions.getCurrentCompetitions().get("BIH_1B")).getOrder(competitions)){
						order.add(t);
					}
				}
				
				else if(id.equals("KOR_1") && competitions.getCurrentCompetitions().get("KOR_1") != null){
					order = updateKoreanTeamGroup(competitions);
				}

				else if(id.equals("GRE_1") && competitions.getCurrentCompetitions().get("GRE_1") != null){
					order = updateGreekTeamGroup(competitions);
				}
				
				else if(id.equals("SMR_1") && competitions.getCurrentCompetitions().get("SMR_PLAYOFF1") != null){
					//playoff order first, then the remaining teams of groups A and B
					order = ((Competition)competitions.getCurrentCompetitions().get("SMR_PLAYOFF1")).getOrder(competitions);
					List<Team> order1 = ((Competition)competitions.getCurrentCompetitions().get("SMR_1A")).getOrder(competitions);
					List<Team> order2 = ((Competition)competitions.getCurrentCompetitions().get("SMR_1B")).getOrder(competitions);
					for(Team team : order1){
						if(!order.contains(team)){
							order.add(team);
						}
					}
					for(Team team : order2){
						if(!order.contains(team)){
							order.add(team);
						}
					}
				}
				else if(id.equals("TUN_1") && competitions.getCurrentCompetitions().get("TUN_1C") != null){
					// For "TUN_1", the "TUN_1C" order is followed by the "TUN_1D" order, without
					// repeats.
					order = new ArrayList<Team>();					
					List<Team> order1 = ((Competition)competitions.getCurrentCompetitions().get("TUN_1C")).getOrder(competitions);
					List<Team> order2 = ((Competition)competitions.getCurrentCompetitions().get("TUN_1D")).getOrder(competitions);
					for(Team team : order1){
						if(!order.contains(team)){
							order.add(team);
						}
					}
					for(Team team : order2){
						if(!order.contains(team)){
							order.add(team);
						}
					}					
				}
				
				else if(competitions.getCurrentCompetitions().get(id) != null){
					// Generic case: the competition's own order. Some countries then move playoff
					// or stage winners to the top by removing each team and inserting it at index
					// 0.
					order = ((Competition)competitions.getCurrentCompetitions().get(id)).getOrder(competitions);
					if(id.equals("MEX_1")){
						//move playoff winners and runners-up to the top
						Team winner1 = ((Competition)competitions.getCurrentCompetitions().get("MEX_PLAYOFF1")).getOrder(competitions).get(0);		
						Team runnerUp1 = ((Competition)competitions.getCurrentCompetitions().get("MEX_PLAYOFF1")).getOrder(competitions).get(1);
						Team winner2 = ((Competition)competitions.getCurrentCompetitions().get("MEX_PLAYOFF2")).getOrder(competitions).get(0);		
						Team runnerUp2 = ((Competition)competitions.getCurrentCompetitions().get("MEX_PLAYOFF2")).getOrder(competitions).get(1);
						// Each team is inserted at index 0 in turn, so the final top four read
						// winner2, winner1, runnerUp2, runnerUp1.
						order.remove(runnerUp1);
						order.add(0, runnerUp1);
						order.remove(runnerUp2);
						order.add(0, runnerUp2);
						order.remove(winner1);
						order.add(0, winner1);
						order.remove(winner2);
						order.add(0, winner2);
					}
					else if(id.equals("CHI_1")){
						// The second stage winner ends up first and the first stage winner second.
						// If the same team won both, it appears once, at the top.
						Team winner1 = ((Competition)competitions.getCurrentCompetitions().get("CHI_1_1")).getOrder(competitions).get(0);	
						Team winner2 = ((Competition)competitions.getCurrentCompetitions().get("CHI_1_2")).getOrder(competitions).get(0);	
						order.remove(winner1);
						order.add(0, winner1);
						order.remove(winner2);
						order.add(0, winner2);
					}
					else if(id.equals("PAR_1")){
						Team winner1 = ((Competition)competitions.getCurrentCompetitions().get("PAR_1_1")).getOrder(competitions).get(0);	
						Team winner2 = ((Competition)competitions.getCurrentCompetitions().get("PAR_1_2")).getOrder(competitions).get(0);	
						order.remove(winner1);
						order.add(0, winner1);
						order.remove(winner2);
						order.add(0, winner2);
					}
					else if(id.equals("URU_1")){
						Team winner1 = ((Competition)competitions.getCurrentCompetitions().get("URU_1_1")).getOrder(competitions).get(0);	
						Team winner2 = ((Competition)competitions.getCurrentCompetitions().get("URU_1_2")).getOrder(competitions).get(0);	
						order.remove(winner1);
						order.add(0, winner1);
						order.remove(winner2);
						order.add(0, winner2);
					}
					else if(id.equals("ECU_1")){
						Team winner1 = ((Competition)competitions.getCurrentCompetitions().get("ECU_1_1")).getOrder(competitions).get(0);	
						Team winner2 = ((Competition)competitions.getCurrentCompetitions().get("ECU_1_2")).getOrder(competitions).get(0);	
						order.remove(winner1);
						order.add(0, winner1);
						order.remove(winner2);
						order.add(0, winner2);
					}
					else if(id.equals("CRC_1")){
						Team winner1 = ((Competition)competitions.getCurrentCompetitions().get("CRC_PLAYOFF1")).getOrder(competitions).get(0);	
						Team winner2 = ((Competition)competitions.getCurrentCompetitions().get("CRC_PLAYOFF2")).getOrder(competitions).get(0);	
						order.remove(winner1);
						order.add(0, winner1);
						order.remove(winner2);
						order.add(0, winner2);
					}
					else if(id.equals("GUA_1")){
						Team winner1 = ((Competition)competitions.getCurrentCompetitions().get("GUA_PLAYOFF1")).getOrder(competitions).get(0);	
						Team winner2 = ((Competition)competitions.getCurrentCompetitions().get("GUA_PLAYOFF2")).getOrder(competitions).get(0);	
						order.remove(winner1);
						order.add(0, winner1);
						order.remove(winner2);
						order.add(0, winner2);
					}
					else if(id.equals("HON_1")){
						Team winner1 = ((Competition)competitions.getCurrentCompetitions().get("HON_PLAYOFF1")).getOrder(competitions).get(0);	
						Team winner2 = ((Competition)competitions.getCurrentCompetitions().get("HON_PLAYOFF2")).getOrder(competitions).get(0);	
						order.remove(winner1);
						order.add(0, winner1);
						order.remove(winner2);
						order.add(0, winner2);
					}
					else if(id.equals("PAN_1")){
						Team winner1 = ((Competition)competitions.getCurrentCompetitions().get("PAN_PLAYOFF1")).getOrder(competitions).get(0);	
						Team winner2 = ((Competition)competitions.getCurrentCompetitions().get("PAN_PLAYOFF2")).getOrder(competitions).get(0);	
						order.remove(winner1);
						order.add(0, winner1);
						order.remove(winner2);
						order.add(0, winner2);
					}
					else if(id.equals("VEN_1")){
						Team winner1 = ((Competition)competitions.getCurrentCompetitions().get("VEN_PLAYOFF1")).getOrder(competitions).get(0);	
						Team winner2 = ((Competition)competitions.getCurrentCompetitions().get("VEN_PLAYOFF2")).getOrder(competitions).get(0);	
						order.remove(winner1);
						order.add(0, winner1);
						order.remove(winner2);
						order.add(0, winner2);
					}
					else if(id.equals("SLV_1")){
						Team winner1 = ((Competition)competitions.getCurrentCompetitions().get("SLV_PLAYOFF1")).getOrder(competitions).get(0);	
						Team winner2 = ((Competition)competitions.getCurrentCompetitions().get("SLV_PLAYOFF2")).getOrder(competitions).get(0);	
						order.remove(winner1);
						order.add(0, winner1);
						order.remove(winner2);
						order.add(0, winner2);
					}
					else if(id.equals("COL_1")){
						Team winner1 = ((Competition)competitions.getCurrentCompetitions().get("COL_PLAYOFF1")).getOrder(competitions).get(0);	
						Team winner2 = ((Competition)competitions.getCurrentCompetitions().get("COL_PLAYOFF2")).getOrder(competitions).get(0);	
						order.remove(winner1);
						order.add(0, winner1);
						order.remove(winner2);
						order.add(0, winner2);
					}
				}				
				else{
					// With no competition, the order comes from order(id), a skill-weighted random
					// ranking.
					order = order(id);
				}
					
			// Promotion and relegation against the lower league is done only when this league's
			// competition is running.
			if(competitions.getCurrentCompetitions().get(id) != null){
				//extract other league codes from id
				String secondId = new String(id.substring(0,4));
				String thirdId = new String(id.substring(0,4));
				
				int lowerLeague = Integer.parseInt(id.substring(4,5)) + 1;
				int higherLeague = Integer.parseInt(id.substring(4,5)) - 1;
				secondId += lowerLeague;
				thirdId += higherLeague;


				// Teams are moved by hand only when the lower league has no running competition
				// but its group is loaded.
				if(competitions.getCurrentCompetitions().get(secondId) == null){
					if(getTeamGroupByCode(secondId) != null){
						
						ArrayList<Team> newTeams = new ArrayList<Team>();
						ArrayList<Team> missingTeams = new ArrayList<Team>();
						
						for(Team t : order){
							//teams that joined this league
							if(!getTeamGroupByCode(id).contains(t)){
								newTeams.add(t);
							}					
						}
						
						for(Team t : getTeamGroupByCode(id)){
							//teams that left this league, unless they moved to the higher league or a parallel group
							if(!order.contains(t)){
								boolean add = true;
								if(competitions.getCurrentCompetitions().get(thirdId) != null){								
									if(((Competition)competitions.getCurrentCompetitions().get(thirdId)).getTeams().contains(t)){
										add = false;
									}
								}
								if(id.equals("GRE_2A") && ((Competition)competitions.getCurrentCompetitions().get("GRE_2B")).getTeams().contains(t)){
									add = false;
								}
								if(id.equals("GRE_2B") && ((Competition)competitions.getCurrentCompetitions().get("GRE_2A")).getTeams().contains(t)){
									add = false;
								}
								if(id.equals("ROM_2A") && ((Competition)competitions.getCurrentCompetitions().get("ROM_2B")).getTeams().contains(t)){
									add = false;
								}
								if(id.equals("ROM_2B") && ((Competition)competitions.getCurrentCompetitions().get("ROM_2A")).getTeams().contains(t)){
									add = false;
								}
								if(id.equals("SVK_2A") && ((Competition)competitions.getCurrentCompetitions().get("SVK_2B")).getTeams().contains(t)){
									add = false;
								}
								if(id.equals("SVK_2B") && ((Competition)competitions.getCurrentCompetitions().get("SVK_2A")).getTeams().contains(t)){
									add = false;
								}

								if(id.equals("MKD_2A") && ((Competition)competitions.getCurrentCompetitions().get("MKD_2B")).getTeams().contains(t)){
									add = false;
								}
								if(id.equals("MKD_2B") && ((Competition)competitions.getCurrentCompetitions().get("MKD_2A")).getTeams().contains(t)){
									add = false;
								}
								
								if(id.equals("BRA_3A") && ((Competition)competitions.getCurrentCompetitions().get("BRA_3B")).getTeams().contains(t)){
									add = false;
								}
								if(id.equals("BRA_3B") && ((Competition)competitions.getCurrentCompetitions().get("BRA_3A")).getTeams().contains(t)){
									add = false;
								}
								
								if(id.equals("BIH_2B") && ((Competition)competitions.getCurrentCompetitions().get("BIH_2A")).getTeams().contains(t)){
									add = false;
								}
								if(id.equals("BIH_2A") && ((Competition)competitions.getCurrentCompetitions().get("BIH_2B")).getTeams().contains(t)){
									add = false;
								}
								
								if(id.equals("ITA_3A") && (((Competition)competitions.getCurrentCompetitions().get("ITA_3B")).getTeams().contains(t) || 
										((Competition)competitions.getCurrentCompetitions().get("ITA_3C")).getTeams().contains(t))){
									add = false;
								}
								if(id.equals("ITA_3B") && (((Competition)competitions.getCurrentCompetitions().get("ITA_3A")).getTeams().contains(t) ||
										((Competition)competitions.getCurrentCompetitions().get("ITA_3C")).getTeams().contains(t))){
									add = false;
								}
								if(id.equals("ITA_3C") && (((Competition)competitions.getCurrentCompetitions().get("ITA_3A")).getTeams().contains(t) ||
										((Competition)competitions.getCurrentCompetitions().get("ITA_3B")).getTeams().contains(t))){
									add = false;
								}
								if(id.equals("TUN_1B") && ((Competition)competitions.getCurrentCompetitions().get("TUN_1A")).getTeams().contains(t)){
									add = false;
								}
								if(id.equals("TUN_1A") && ((Competition)competitions.getCurrentCompetitions().get("TUN_1B")).getTeams().contains(t)){
									add = false;
								}
								if(add){
									missingTeams.add(t);
								}
							}
						}
						
						
						// Newcomers are taken out of the lower group, because they came up from
						// it. Relegated teams are put into it.
						for(Team t : newTeams){
							getTeamGroupByCode(secondId).remove(t);
						}
						
						for(Team t : missingTeams){
							getTeamGroupByCode(secondId).add(t);
						}
						
						// The lower group is reordered at random by skill, and its places are
						// numbered from 1.
						List<Team> newOrder = order(secondId);
						for(Team t : newOrder){
							t.setLastPlace((byte) (newOrder.indexOf(t) + 1));
						}
						
						putTeamGroup(secondId, newOrder);
					}
				}
			}
			
			// The conference groups keep the places their helpers set from the combined ranking,
			// so they are not renumbered here.
			if( !(id.equals("CAN_1E") || id.equals("CAN_1W") || id.equals("USA_1E") || id.equals("USA_1W")) ){
				for(Team t : order){
					t.setLastPlace((byte) (order.indexOf(t) + 1));
				}
			}
			for(Team t : order){
				// leagueId tags every team with the group it is now in. The conference helpers
				// filter on this tag in later calls.
				t.setLeagueId(id);
			}
			putTeamGroup(id, order);
		}
	}

	/**
	 * Builds one US conference from the combined "USA_1" order. The playoff winner and then the
	 * runner-up are moved to the top, teams whose leagueId contains "CAN" are dropped, and
	 * lastPlace is set from the combined ranking. Only teams tagged with id remain, so, for
	 * example, the third team overall keeps place 3 even if it leads its own conference.
	 */
	private List<Team> updateAmericanTeamGroup(String id, Competitions competitions) {
		List<Team> order = ((Competition)competitions.getCurrentCompetitions().get("USA_1")).getOrder(competitions);
		//Shift playoff team to 1st
		Team winner = ((Competition)competitions.getCurrentCompetitions().get("USA_PLAYOFF1")).getOrder(competitions).get(0);
		Team runnerUp = ((Competition)competitions.getCurrentCompetitions().get("USA_PLAYOFF1")).getOrder(competitions).get(1);
		order.remove(runnerUp);
		order.add(0, runnerUp);
		order.remove(winner);
		order.add(0, winner);
		
		//remove CAN teams
		List<Team> toRemove = new ArrayList<Team>();
		for(Team t : order){
			if(t.getLeagueId().contains("CAN")){
				toRemove.add(t);
			}
		}
		for(Team t : toRemove){
			order.remove(t);
		}
			
		for(Team t : order){
			t.setLastPlace((byte) (order.indexOf(t) + 1));
		}
			
		List<Team> toRemove1 = new ArrayList<Team>(); //not Eastern or Western
		for(Team t : order){
			if(!t.getLeagueId().equals(id)){
				toRemove1.add(t);
			}
		}						
		for(Team t : toRemove1){
			order.remove(t);
		}
		return order;
	}

	/**
	 * Same as the US helper but based on the "CAN_CUP" order: places come from the whole order
	 * before the filter on id.
	 */
	private List<Team> updateCanadianTeamGroup(String id, Competitions competitions) {
		List<Team> order = ((Competition)competitions.getCurrentCompetitions().get("CAN_CUP")).getOrder(competitions);
		
		for(Team t : order){
			t.setLastPlace((byte) (order.indexOf(t) + 1));
		}
		List<Team> toRemove = new ArrayList<Team>(); //not Eastern or Western
		for(Team t : order){
			if(!t.getLeagueId().equals(id)){
				toRemove.add(t);
			}
		}
		
		for(Team t : toRemove){
			order.remove(t);
		}
		return order;
	}
	
	/**
	 * The 2A or 2B order is the order of its first subgroup, then of its second subgroup, then the
	 * teams at indices 12 and 13 of the main group's order. The main order must hold at least 14
	 * teams.
	 */
	private List<Team> updateRomanianSecondTeamGroup(Competitions competitions, String ab) {
		List<Team> order1 = ((Competition)competitions.getCurrentCompetitions().get("ROM_2" + ab)).getOrder(competitions);
		List<Team> order2 = ((Competition)competitions.getCurrentCompetitions().get("ROM_2" + ab + "A")).getOrder(competitions);
		List<Team> order3 = ((Competition)competitions.getCurrentCompetitions().get("ROM_2" + ab + "B")).getOrder(competitions);
		//Shift assets to proper places
		List<Team> properOrder = new ArrayList<Team>();			
		for(Team t : order2){
			properOrder.add(t);
		}
		for(Team t : order3){
			properOrder.add(t);
		}
		for(int i = 12; i < 14; i++){
			properOrder.add(order1.get(i));
		}
		return properOrder;
	}

	/**
	 * Group A's order followed by group B's order.
	 */
	private List<Team> updateKoreanTeamGroup(Competitions competitions) {
		List<Team> order1 = ((Competition)competitions.getCurrentCompetitions().get("KOR_1A")).getOrder(competitions);
		List<Team> order2 = ((Competition)competitions.getCurrentCompetitions().get("KOR_1B")).getOrder(competitions);
		for(Team t : order2){
			order1.add(t);
		}
		return order1;
	}

	/**
	 * Group A's order followed by group B's order.
	 */
	private List<Team> updateRomanianTeamGroup(Competitions competitions) {
		List<Team> order1 = ((Competition)competitions.getCurrentCompetitions().get("ROM_1A")).getOrder(competitions);
		List<Team> order2 = ((Competition)competitions.getCurrentCompetitions().get("ROM_1B")).getOrder(competitions);
		for(Team t : order2){
			order1.add(t);
		}
		return order1;
	}

	/**
	 * The "GRE_1" leader first, then the whole playoff order, then "GRE_1" indices 5 to 15. The
	 * league order must hold at least 16 teams.
	 */
	private List<Team> updateGreekTeamGroup(Competitions competitions) {
		List<Team> order1 = ((Competition)competitions.getCurrentCompetitions().get("GRE_1")).getOrder(competitions);
		List<Team> order2 = ((Competition)competitions.getCurrentCompetitions().get("GRE_PLAYOFF1")).getOrder(competitions);
		List<Team> order = new ArrayList<Team>();
		order.add(order1.get(0));
		order.addAll(order2);
		for(int i=5; i<16;i++){
			order.add(order1.get(i));
		}
		
		return order;
	}
	
	/**
	 * Take leagues and sort teams by random*skill parameter
	 */
	public List<Team> order(String id){
		List<Team> order = getTeamGroupByCode(id);
		Random random = new Random();
		
		double[] randomOrder = new double[order.size()];
		
		for(int i=0; i<order.size(); i++){
			double d = (2.5f + random.nextDouble());
			randomOrder[i] = d * order.get(i).getSkill();
		}
		
		final double[] finalRandomOrder = randomOrder;
		
		// Scores are looked up by each team's index in this copy taken before sorting, because the
		// sort moves teams within order.
		List<Team> orderCopy = new ArrayList<Team>();
		orderCopy.addAll(order);
		
	Collections.sort(order, new Comparator(){
				@Override
				public int compare(Object lhs, Object rhs) {
					Team t1 = (Team) lhs;
					Team t2 = (Team) rhs;
					
					// indexOf makes each comparison linear in the group size.
					int i = orderCopy.indexOf(t1);
					int j = orderCopy.indexOf(t2);
					
					if(finalRandomOrder[i] > finalRandomOrder[j]){
						return -1;
					}
					else if(finalRandomOrder[i] < finalRandomOrder[j]){
						return 1;
					}
					else{
						return 0;
					}					
				}});
		return order;
	}


	/**
	 * Finds random free agent team that has skill close to player (or team level)
	 */
	public Team getFreeAgentTeam(Team chosenTeam){
		List<Team> potentialTeams = new ArrayList<Team>();
		float chosenTeamSkill = chosenTeam.calculateSkill();
		for(Country country : chosenTeam.getCountry().getContinent().getCountries()){
			//all teams on the continent
			for(Team team : country.getAllTeams()){
				if(chosenTeam != team &&
				   team.getSkill() < chosenTeamSkill + 1.0 &&
					chosenTeamSkill <= team.getSkill() + 1.0){
					potentialTeams.add(team);
				}
			}
		}
		
		Random random = new Random();
		return potentialTeams.size() > 0 ? potentialTeams.get(random.nextInt(potentialTeams.size())) : null;
	}

	/**
	 * A null position matches every player. Otherwise either the first or the second position must
	 * be equal to it.
	 */
	boolean positionMatches(Position position, Player player){
		return position == null || player.getFirstPosition() == position || player.getSecondPosition() == position;
	}
	
	/**
	 * Case-insensitive substring match under an English locale. An empty name matches every player
	 * through either check, since every string contains the empty string.
	 */
	boolean nameMatches(String name, Player player){
		return name == "" || player.getName().toLowerCase(new Locale("en")).contains(name.toLowerCase(new Locale("en")));
	}
	
	/**
	 * Player search over teams with loaded players, leaving out the chosen team and players on
	 * loan. The club filter is a case-insensitive substring of the team name. Free agents are
	 * included only when no club filter is given, and the result is sorted by getValue(1.0),
	 * highest first.
	 */
	public List<Player> getAllKnownPlayers(final Transfers transfers, Position position, String playerName, String playerClub, Team chosenTeam){
		List<Player> players = new ArrayList<Player>();
		List<Team> teams = getKnownTeams(true); //get only teams that have players in database
				
		for(Team t : teams){
			if(t != chosenTeam){
				if(playerClub.equals("") || t.getName().toLowerCase(new Locale("en")).contains(playerClub.toLowerCase(new Locale("en")))){
					for(Player p : t.getPlayers()){
						if(positionMatches(position, p) && nameMatches(playerName, p) && !transfers.isOnLoan(p)){
							players.add(p);
						}
					}
				}
			}
		}
		
		if(playerClub.equals("")){
			for(Player player : freeAgents){
				if(positionMatches(position, player) && nameMatches(playerName, player) && !transfers.isOnLoan(player)){
					players.add(player);
				}
			}
		}
		
		/* Sort by player value, highest first */
		Collections.sort(players, new Comparator<Object>(){
			@Override
			public int compare(Object lhs, Object rhs) {
				Player p1 = (Player)lhs;
				Player p2 = (Player)rhs;
				
				if(p1.getValue(1.0) > p2.getValue(1.0)){
					return -1;
				}
				else if(p1.getValue(1.0) < p2.getValue(1.0)){
					return 1;
				}
				else{
					return 0;
				}
			}});
		
		return players;
	}

	
	
	public List<Continent> getContinents() {
		return continents;
	}

	public void setContinents(List<Continent> continents) {
		this.continents = continents;
	}

	public List<Player> getFreeAgents() {
		return freeAgents;
	}

	public void setFreeAgents(List<Player> freeAgents) {
		this.freeAgents = freeAgents;
	}

	public List<Country> getWestAsianTeams(List<Country> asianRanking){
		
		return null;
		
	}
	
	public List<Country> getEastAsianTeams(List<Country> asianRanking){
		
		return null;
		
	}
	
	
	
	
	
	/**
	 * Number of groups in a competition's group phase. Africa's champions and continental cups use
	 * 2, and Europe's continental cup uses 12. A few country and competition-type pairs use 2 or
	 * 4, and everything else uses 8. For example, a "MAS" domestic cup gives 4 and a European
	 * champions cup gives 8.
	 */
	public int getGroupAmountForCompetition(Country userCountry, Competition c){
		int groupCompetition = 2;
		
			// Continent checks come first, so an African country's champions cup gets 2 even if a
			// later country branch would also match.
			if(userCountry.getContinent().getCode().equals("africa") && (c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP 
					|| c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP )){
				groupCompetition = 2;
			}
			
			//One group stage for basic EL for now
			else if(userCountry.getContinent().getCode().equals("europe") && c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP){
				groupCompetition = 12;
			}			
			else if(userCountry.getCode().equals("TUR") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP){
				groupCompetition = 2;
			}			
			else if(userCountry.getCode().equals("COL") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF){
				groupCompetition = 2;
			}			
			else if(userCountry.getCode().equals("IDN") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF){
				groupCompetition = 2;
			}
			
			else if(userCountry.getCode().equals("PER") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP){
				groupCompetition = 2;
			}
			else if(userCountry.getCode().equals("MAS") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP){
				groupCompetition = 4;
			}
			else if(userCountry.getCode().equals("IND") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP){
				groupCompetition = 4;
			}
			else if(userCountry.getCode().equals("CRC") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP){
				groupCompetition = 4;
			}
			else {
				groupCompetition = 8;
			}
		
		return groupCompetition;
	}

	/**
	 * First week of the group phase. The country-specific league-playoff rows come first, then
	 * domestic cups for any continent, then continent defaults. For example, a European user's
	 * domestic cup starts in week 1, because the domestic-cup branch wins over the "europe"
	 * branch, which gives 8.
	 */
	public int getGroupPhaseStartWeekForCompetition(Country userCountry, Competition c){
		int startWeek = 0;

		if(userCountry.getCode().equals("COL") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF){
			startWeek = 0;
		}			
		else if(userCountry.getCode().equals("IDN") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF){
			startWeek = 0;
		}
		else if(c.getCompetitionType() == CompetitionType.DOMESTIC_CUP){
			if(userCountry.getCode().equals("TUR")){
				startWeek = 3;
			}
			else if(userCountry.getCode().equals("SWE") 
					|| userCountry.getCode().equals("PER")
					|| userCountry.getCode().equals("MAS")
					|| userCountry.getCode().equals("IND")
					|| userCountry.getCode().equals("CRC")
					|| userCountry.getCode().equals("CHI")
					){
				startWeek = 0;
			}
			else{
				startWeek = 1;
			}
		}	
		else if(userCountry.getContinent().getCode().equals("africa")){
			if(c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP) startWeek = 4;
			else if(c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) startWeek = 6;				
			else startWeek = 1;

		}
		else if (userCountry.getContinent().getCode().equals("asia")){
			if(c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP) startWeek = 3;
			else if(c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) startWeek = 2;
			else startWeek = 1;
		}
		else if (userCountry.getContinent().getCode().equals("north_america")){
			startWeek = 0;
		}
		else if (userCountry.getContinent().getCode().equals("south_america")){
			startWeek = 2;
		}
		else if (userCountry.getContinent().getCode().equals("europe")){
			startWeek = 8;
		}
		else{
			startWeek = 1;
		}
		
		return startWeek;
	}
	
	/**
	 * Last week of the group phase, branching in the same order as the start week. For example, a
	 * "PER" domestic cup runs from week 0 to week 13, and a European continental match up runs
	 * from week 8 to week 13.
	 */
	public int getGroupPhaseEndWeekForCompetition(Country userCountry, Competition c){
		int endWeek = 5;

		if(userCountry.getCode().equals("COL") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF){
			endWeek = 5;
		}			
		else if(userCountry.getCode().equals("IDN") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF){
			endWeek = 5;
		}
		else if(c.getCompetitionType() == CompetitionType.DOMESTIC_CUP){
			if(userCountry.getCode().equals("TUR")){
				endWeek = 8;
			}
			else if(userCountry.getCode().equals("SWE") 
					){
				endWeek = 2;
			}
			else if(userCountry.getCode().equals("PER") 
					){
				endWeek = 13;
			}
			else if(userCountry.getCode().equals("MAS") 
					){
				endWeek = 5;
			}
			else if(userCountry.getCode().equals("IND") 
					){
				endWeek = 2;
			}
			else if(userCountry.getCode().equals("CRC") 
					){
				endWeek = 2;
			}
			else if(userCountry.getCode().equals("CHI") 
					){
				endWeek = 5;
			}
			else{
				endWeek = 6;
			}
		}
		else if(userCountry.getContinent().getCode().equals("africa")){
			if(c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP) endWeek = 9;
			else if(c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) endWeek = 11;				
			else endWeek = 6;
		}
		else if (userCountry.getContinent().getCode().equals("asia")){
			if(c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP) endWeek = 8;
			else if(c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) endWeek = 7;
			else endWeek = 6;
		}
		else if (userCountry.getContinent().getCode().equals("north_america")){
			endWeek = 5;
		}
		else if (userCountry.getContinent().getCode().equals("south_america")){
			endWeek = 7;
		}
		else if (userCountry.getContinent().getCode().equals("europe")){
			endWeek = 13;
		}
		else{
			endWeek = 6;
		}

		return endWeek;
	}

	/**
	 * Teams per group: domestic cups use 4 (8 for "PER"), North American competitions use 3, and
	 * all others use 4.
	 */
	public int getNumberOfTeamsInGroupPhaseForCompetition(Country userCountry, Competition c){
		if(c.getCompetitionType() == CompetitionType.DOMESTIC_CUP){
			if(userCountry.getCode().equals("PER")){
				return 8;
			}
			else return 4;
		}
		else if (userCountry.getContinent().getCode().equals("north_america")){
			return 3;
		}
		else return 4;
	}
	
	
	public EditedData getEditedData() {
		return editedData;
	}

	public void setEditedData(EditedData editedData) {
		this.editedData = editedData;
	}

	
}
