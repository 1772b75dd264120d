/*
 * Fills the team list of a competition for several setups: a second-tier league and its two-team
 * final built from a group and from playoff results, national and continental super cups, and a
 * Europe-wide cup built from a country ranking. Each public method appends to
 * competition.getTeams() and reads earlier results through Competitions, usually via
 * getPreviousOrCurrentCompetition and then getCurrentCompetitions() as a fallback. When no earlier
 * result exists, the super cup uses fixed pairs of teams, found by exact original name through
 * getTeamByOriginalName and per-version tables. The game version string read from the
 * application's UserData selects counts, code lists and tables throughout, and in several branches
 * an unmatched version string adds nothing.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.truefootball3.helpers.DataBaseHelper;

/**
 * Holds only static methods and no fields, so calls share no state beyond the Competition,
 * Competitions, World and UserData objects passed in or reached through the Context.
 */
public class CompetitionQueryHelper {
	
	/**
	 * Fills a league with the first teamQ teams of the MEX_2 group after sorting, then removes the
	 * team that heads MEX_PLAYOFF5's order. Nothing happens unless competitions is non-null and
	 * some earlier season is known, either in getPastCompetitions() or in the user's historical
	 * competitions.
	 */
	public static void addTeamsForMexican2League(Competition competition, Competitions competitions, List<String> teams, History usersHistory, World world, Context context) {
		// Because || stops at the first true operand, usersHistory is only consulted when
		// getPastCompetitions() is empty.
		if (competitions != null && (!competitions.getPastCompetitions().isEmpty() || !usersHistory.getHistoricalCompetitions().isEmpty())) {
		
			// Starts empty and is replaced by the group list below; the loop further down indexes
			// it from 0 to teamQ - 1, so the group needs at least teamQ teams.
			List<Team> orderedTeams = new ArrayList<Team>();
			
			// getTeamGroupByCode("MEX_2") is called here, again for the sort, and up to three more
			// times in the size checks, so each call is expected to return the same group.
			if (world.getTeamGroupByCode("MEX_2") != null) {
				orderedTeams = world.getTeamGroupByCode("MEX_2");
				// Sorts the returned list in place, ascending by getLastPlace(), so a team placed
				// 1st comes before one placed 2nd; ties are broken by ascending getSkill().
				// Example: two teams both last placed 5th with skills 70 and 80 come out as the 70
				// team first, then the 80 team.
				Collections.sort(orderedTeams, new Comparator() {
				    
				    @Override
				    public int compare(Object o1, Object o2) {
				    	// The raw Comparator receives Object arguments, so both are cast to Team
				    	// before their places and skills are compared.
				    	Team t1 = (Team) o1;
				    	Team t2 = (Team) o2;
				    	
				        if(t1.getLastPlace() < t2.getLastPlace())
				            return -1;
				    	else if(t1.getLastPlace() > t2.getLastPlace())
				            return 1;
				    	else if(t1.getSkill() < t2.getSkill())
				            return -1;
				    	else if(t1.getSkill() > t2.getSkill())
				            return 1;
				    	else                                       
				        	return 0; // Both are equal
				    }
				});
			}
			
			// Default count of group teams to take; it stays 14 for any version string not handled
			// below, including 10.0 and 11.0 unless their size check changes it.
			int teamQ = 14;
			
			// Reads the version from the application object, so the Context must belong to an app
			// whose application class is UserData; otherwise the cast throws ClassCastException.
			String gameVersion = ((UserData) context.getApplicationContext()).getGameVersion();
			
			// Base counts by version: 7.0 takes 13 teams, 8.0 and 9.0 take 15.
			if (gameVersion.equals("7.0")) {
				teamQ = 13;
			}
			else if (gameVersion.equals("8.0") || gameVersion.equals("9.0")) {
				teamQ = 15;
			}
			
			// These size-dependent overrides run after the base choice, so they take precedence:
			// 9.0 with a 17-team group takes 16, 10.0 with 18 teams takes 17, and 11.0 with 15
			// teams takes 14. Each override equals the group size minus one. Example: version 10.0
			// and an 18-team group give teamQ 17, so sorted positions 0 to 16 are added.
			if (gameVersion.equals("9.0") && world.getTeamGroupByCode("MEX_2") != null && world.getTeamGroupByCode("MEX_2").size() == 17) {
	    		teamQ = 16;
	    	}
	    	if (gameVersion.equals("10.0") && world.getTeamGroupByCode("MEX_2") != null && world.getTeamGroupByCode("MEX_2").size() == 18) {
	    		teamQ = 17;
	    	}
	    	if (gameVersion.equals("11.0") && world.getTeamGroupByCode("MEX_2") != null && world.getTeamGroupByCode("MEX_2").size() == 15) {
	    		teamQ = 14;
	    	}
			
			// i runs from 1 to teamQ and reads index i - 1, so exactly the first teamQ teams of
			// the sorted order are appended after whatever the competition already holds.
			for (int i = 1; i <= teamQ; i++) {
				competition.getTeams().add(orderedTeams.get((i-1)));
			}
			
			// Prefers the previous or current MEX_PLAYOFF5 and falls back to the
			// current-competitions map; the fallback result is dereferenced without a null check,
			// so one of the two lookups is expected to find it.
			Competition currentPlayOff = competitions.getPreviousOrCurrentCompetition("MEX_PLAYOFF5");
			
			if (currentPlayOff == null) {
				currentPlayOff = competitions.getCurrentCompetitions().get("MEX_PLAYOFF5");
			}
			
			// getOrder(competitions) gives the playoff's teams in result order, and only index 0
			// is read here, so the order must hold at least one team.
			List<Team> playOffOrder = currentPlayOff.getOrder(competitions);
			
			Team teamToRemove = playOffOrder.get(0);
			
			// List.remove(Object) takes out only the first occurrence and leaves the list
			// unchanged when that team was not among those added. Example: with teamQ 17 and the
			// playoff leader among them, the league ends with 16 teams; otherwise it keeps 17.
			competition.getTeams().remove(teamToRemove);
		
		}
	}
	
	/**
	 * Builds a two-team final from the leaders of the current MEX_PLAYOFF3 and MEX_PLAYOFF4 and
	 * then shuffles the pair. Both are read only from getCurrentCompetitions(), with no
	 * previous-season lookup, and both are dereferenced without null checks.
	 */
	public static void addTeamsForMexican2Final(Competition competition, Competitions competitions, Context context) {
		Competition currentPlayOff = competitions.getCurrentCompetitions().get("MEX_PLAYOFF3");
		Competition currentPlayOff2 = competitions.getCurrentCompetitions().get("MEX_PLAYOFF4");
		
		List<Team> playOffOrder = currentPlayOff.getOrder(competitions);
		List<Team> playOffOrder2 = currentPlayOff2.getOrder(competitions);
		
		// The first playoff's leader always takes a place; the second playoff supplies the other
		// team.
		competition.getTeams().add(playOffOrder.get(0));
		
		// Compared by reference: if the same Team object heads both orders, the second playoff's
		// next team is used so the final never holds one team twice. Example: orders [A, B] and
		// [A, C] give A and C; orders [A, B] and [D, C] give A and D.
		if (playOffOrder2.get(0) == playOffOrder.get(0)) {
			competition.getTeams().add(playOffOrder2.get(1));
		}
		else {
			competition.getTeams().add(playOffOrder2.get(0));
		}
		
		// Collections.shuffle randomises the whole team list, so any teams already present before
		// the call are mixed in too, and the final order does not show which playoff each team
		// came from.
		Collections.shuffle(competition.getTeams());
	}
	
	/**
	 * Linear search returning the first team whose getOriginalName() equals the given name
	 * exactly, with case and accented characters compared as they are, or null when nothing
	 * matches or the list is empty. Every fixed-team lookup in this class goes through it.
	 */
	public static Team getTeamByOriginalName(List<Team> allTeams, String originalName) {
		Team team = null;
		
		// break stops at the first match, so when two teams share an original name the one earlier
		// in allTeams is returned.
		for (Team t : allTeams) {
			if (t.getOriginalName().equals(originalName)) {
				team = t;
				break;
			}
		}
		
		return team;
	}
	
	/**
	 * Fills a super cup, usually with two teams and with four for ESP, using the first three
	 * characters of the competition id as the code. National codes draw on last season's league
	 * and cup results; the codes EUR, AFR and SAM use the winners of the previous _CC and _EC
	 * competitions. When the needed results cannot be found, fixed teams are picked from
	 * per-version tables or per-version lists written out below.
	 */
	public static void addTeamsForSuperCup(Competition competition, Competitions competitions, ArrayList<String> teamCodes, History usersHistory, World world, Context context) {
		// Example: an id beginning with POL yields code POL, which then forms keys such as POL_1,
		// POL_1A and POL_CUP below. The id must be at least three characters long, or substring(0,
		// 3) throws.
		String code = competition.getCompetitionInfo().getId().substring(0, 3);
		String[] clubCodes = {"EUR", "AFR", "SAM"};
		String _1C = "";
		String _1A = "";
		// Default league suffix; it becomes _1C or _1A for codes in the current version's lists,
		// and the league key is always code + suffix.
		String suffix = "_1";
		
		// Codes whose second place goes to the cup's second team when a single team won both
		// league and cup.
		String [] previousCupWinnerCodes = {
			"TUR", "TKM", "POR", "POL", "KSA", "JOR", "ITA", "ISL", "GEO", "EST", "EGY", "CYP", "BUL", "BLR", "BEL", "ARM", "ANG"
		};
		
		// Codes whose second place goes to the league runner-up in that same double-winner case.
		String [] leagueCodesWithTwoTeamsFromLeague = {
			"TJK", "SIN", "RUS", "ROM", "NOR", "NED", "MLT", "LTU", "KUW", "JPN", "ISR", "IRQ", "HUN", "GIB", "GER", "FRA", "ENG", "CHN", "ARG"
		};
		
		String [] leagueCodesWithTwoTeamsFromLeagueLast11 = {
			"VIE", "UZB", "URU", "UKR", "UAE", "TUN", "TRI", "THA", "SYR", "QAT", "NGA", "MYA", "MKD", "MDA", "KOS", "KGZ", "KEN", "KAZ", "IRN", "IRL", "HKG", "GHA", "FRO", "CRO", "CHI", "ANG", "ALG", "AND", "ALB"
		};
		
		// Both start empty so that a version string matching none of the cases leaves every
		// national code on the plain _1 suffix.
		String[] leagueCodesWithLose = {};
		String[] leagueCodesWithFCWon = {};
		
		// Each version replaces these lists, and only 7.0 fills the _1C list, with a single code.
		// Example: POL is in the 7.0 list but not in the 8.0 list, so under 7.0 the league key is
		// POL_1A and under 8.0 it is POL_1.
		if (((UserData) context.getApplicationContext()).getGameVersion().equals("7.0")) {
			//PRE CL WINNERS
			leagueCodesWithLose = new String[]{"POL", "CYP", "BUL", "ARM", "ROM", "LTU", "ISR", "GIB", "UKR", "AND"};
			
			//WINNER US CUP
			leagueCodesWithFCWon = new String[]{"NGA"};
		}
		else if (((UserData) context.getApplicationContext()).getGameVersion().equals("8.0")) {
			//PRE CL WINNERS
			leagueCodesWithLose = new String[]{"CYP", "BUL", "ARM", "ROM", "ISR", "GIB", "AND"};
		}
		else if (((UserData) context.getApplicationContext()).getGameVersion().equals("9.0")) {
			//PRE CL WINNERS
			leagueCodesWithLose = new String[]{"CYP", "BUL", "ARM", "ROM", "ISR", "GIB", "AND", "TUN"};
		}
		else if (((UserData) context.getApplicationContext()).getGameVersion().equals("10.0")) {
			//PRE CL WINNERS
			leagueCodesWithLose = new String[]{"CYP", "BUL", "ARM", "ROM", "ISR", "GIB", "TUN"};
		}
		else if (((UserData) context.getApplicationContext()).getGameVersion().equals("11.0")) {
			//PRE CL WINNERS
			leagueCodesWithLose = new String[]{"CYP", "BUL", "ARM", "ROM", "GIB", "TUN"};
		}
		
		// The arrays are wrapped as fixed-size lists so that contains() can be used for the
		// membership checks below.
		List<String> listClubCodes = Arrays.asList(clubCodes);
		List<String> listLeagueWithTwoTeamsFromLeague = Arrays.asList(leagueCodesWithTwoTeamsFromLeague);
		List<String> listLeagueWithTwoTeamsFromCup = Arrays.asList(previousCupWinnerCodes);
		List<String> listLeagueWithTwoTeamsFromLeagueLast11 = Arrays.asList(leagueCodesWithTwoTeamsFromLeagueLast11);
		List<String> listLeagueWithPreCLWinners = Arrays.asList(leagueCodesWithLose);
		List<String> listLeagueFCWinner = Arrays.asList(leagueCodesWithFCWon);
		
		
		// Codes other than EUR, AFR and SAM take the national path; those three take the
		// continental path in the else branch.
		if (!listClubCodes.contains(code)) {
			
			// The _1C list is checked first, so a code appearing in both lists would use _1C.
			if (listLeagueFCWinner.contains(code)) {
				_1C = "_1C";
				suffix = _1C;
			}
			else if (listLeagueWithPreCLWinners.contains(code)) {
				_1A = "_1A";
				suffix = _1A;
			}
			
			// Looks for the previous or current league under code + suffix. If none is found, the
			// entry in the current-competitions map is used only when its getCurrentWeek() is
			// above 0; a league still at week 0 leaves lastLeagueQuery null and sends the code to
			// the fixed-team fallback. That map entry is dereferenced without a null check, so the
			// key is expected to exist.
			Competition lastLeagueQuery = competitions.getPreviousOrCurrentCompetition(code + suffix);
			
			if (lastLeagueQuery == null) {
				Competition leagueQuery = competitions.getCurrentCompetitions().get(code + suffix);
				if (leagueQuery.getCurrentWeek() > 0) {
					lastLeagueQuery = leagueQuery;
				}
			}
			
			// Same two-step lookup for the national cup under code + _CUP; both the league and the
			// cup must be found for the results-based branches below to run.
			Competition lastCupQuery = competitions.getPreviousOrCurrentCompetition(code + "_CUP");
			
			if (lastCupQuery == null) {
				Competition cupQuery = competitions.getCurrentCompetitions().get(code + "_CUP");
				if (cupQuery.getCurrentWeek() > 0) {
					lastCupQuery = cupQuery;
				}
			}
			
			// ESP is handled on its own and receives four teams instead of two.
			if (code.equals("ESP")) {
				if (lastLeagueQuery != null && lastCupQuery != null) {
					// The cup winner goes in first; then the league's top four are walked in order
					// and each one that is not the cup winner, compared by reference, is added
					// while the list holds fewer than four. Example: if the cup winner finished
					// 2nd, league places 1, 3 and 4 join; if it finished outside the top four,
					// places 1 to 3 join and 4th is stopped by the size check.
					Team cupWinner = lastCupQuery.getOrder(competitions).get(0);
					
					competition.getTeams().add(cupWinner);
					
					for (int i = 0; i < 4; i++) {
						// getOrder(competitions) is called again on every pass and indexes 0 to 3
						// are read, so the league order needs at least four teams; the size check
						// counts every team in the competition, so the list is expected to be
						// empty on entry.
						Team leagueTeam = lastLeagueQuery.getOrder(competitions).get(i);
						
						if (cupWinner != leagueTeam) {
							if (competition.getTeams().size() < 4) {
								competition.getTeams().add(leagueTeam);
							}
						}
					}
				}
				else {
					// Without both ESP results, four fixed teams are looked up by original name in
					// the ESP country's team list, in the order written.
					List<Team> allTeams = world.getCountryByCode("ESP").getAllTeams();
					competition.getTeams().add(getTeamByOriginalName(allTeams, "Barcelona"));
					competition.getTeams().add(getTeamByOriginalName(allTeams, "A. Madrid"));
					competition.getTeams().add(getTeamByOriginalName(allTeams, "R. Madrid"));
					competition.getTeams().add(getTeamByOriginalName(allTeams, "A. Bilbao"));
				}
			}
			else if (lastLeagueQuery != null && lastCupQuery != null) {
				// Both winners are read from index 0 of the respective result orders.
				Team leagueWinner = lastLeagueQuery.getOrder(competitions).get(0);
				Team cupWinner = lastCupQuery.getOrder(competitions).get(0);
				
				// Winners are matched by getOriginalName() here, not by reference. If one team won
				// both, the second place goes to the league runner-up for codes in the league
				// list, to the cup's second team for codes in the cup list, and to the league
				// runner-up for every other code. Example: TUR is in the cup list, so a TUR double
				// winner is joined by the cup's second team.
				if (leagueWinner.getOriginalName().equals(cupWinner.getOriginalName())) {
					if (listLeagueWithTwoTeamsFromLeague.contains(code)) {
						competition.getTeams().add(leagueWinner);
						competition.getTeams().add(lastLeagueQuery.getOrder(competitions).get(1));
					}
					else if (listLeagueWithTwoTeamsFromCup.contains(code)) {
						competition.getTeams().add(leagueWinner);
						competition.getTeams().add(lastCupQuery.getOrder(competitions).get(1));
					}
					else {
						competition.getTeams().add(leagueWinner);
						competition.getTeams().add(lastLeagueQuery.getOrder(competitions).get(1));
					}
				}
				else {
					// Different winners: the league winner is added first, then the cup winner.
					competition.getTeams().add(leagueWinner);
					competition.getTeams().add(cupWinner);
				}
			}
			else {
				// No usable league or cup result: the same code is looked up twice in the
				// version's table, with teamNumber 0 and then 1, to get the two fixed teams. 7.0
				// uses getTeamForSuperCup and 8.0, 9.0, 10.0 and 11.0 use the 2020, 2021, 2022 and
				// 2023 tables in that order; any other version string adds nothing.
				if (((UserData) context.getApplicationContext()).getGameVersion().equals("7.0")) {
					competition.getTeams().add(getTeamForSuperCup(world, code, 0));
					competition.getTeams().add(getTeamForSuperCup(world, code, 1));
				}
				else if (((UserData) context.getApplicationContext()).getGameVersion().equals("8.0")) {
					competition.getTeams().add(getTeamForSuperCup2020(world, code, 0));
					competition.getTeams().add(getTeamForSuperCup2020(world, code, 1));
				}
				else if (((UserData) context.getApplicationContext()).getGameVersion().equals("9.0")) {
					competition.getTeams().add(getTeamForSuperCup2021(world, code, 0));
					competition.getTeams().add(getTeamForSuperCup2021(world, code, 1));
				}
				else if (((UserData) context.getApplicationContext()).getGameVersion().equals("10.0")) {
					competition.getTeams().add(getTeamForSuperCup2022(world, code, 0));
					competition.getTeams().add(getTeamForSuperCup2022(world, code, 1));
				}
				else if (((UserData) context.getApplicationContext()).getGameVersion().equals("11.0")) {
					competition.getTeams().add(getTeamForSuperCup2023(world, code, 0));
					competition.getTeams().add(getTeamForSuperCup2023(world, code, 1));
				}
			}
		}
		else {
			// Continental path: the previous or current _CC and _EC competitions for the code, for
			// example EUR_CC and EUR_EC. Unlike the national path, there is no fallback to
			// getCurrentCompetitions() here.
			Competition lastCompetitionEuropeCL = competitions.getPreviousOrCurrentCompetition(code + "_CC");
			Competition lastCompetitionEuropeEC = competitions.getPreviousOrCurrentCompetition(code + "_EC");
			
			// Both must be found; the winner at index 0 of each is added, the _CC winner first.
			if (lastCompetitionEuropeCL != null && lastCompetitionEuropeEC != null) {
				competition.getTeams().add(lastCompetitionEuropeCL.getOrder(competitions).get(0));
				competition.getTeams().add(lastCompetitionEuropeEC.getOrder(competitions).get(0));
			}
			else {
				// Fallback when either continental result is missing: each version fixes the two
				// teams for each continent code, finding each by original name in a named
				// country's team list. A version string or a code with no case here adds nothing.
				if (((UserData) context.getApplicationContext()).getGameVersion().equals("7.0")) {
					// In 7.0, EUR takes both teams from a single country list, while SAM and AFR
					// take one team from each of two lists.
					if (code.equals("EUR")) {
						List<Team> allTeams = world.getCountryByCode("ENG").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "Liverpool"));
						competition.getTeams().add(getTeamByOriginalName(allTeams, "C. London"));
					}
					else if (code.equals("SAM")) {
						List<Team> allTeams = world.getCountryByCode("ARG").getAllTeams();
						List<Team> allTeams2 = world.getCountryByCode("BRA").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "R. P. Buenos Aires"));
						competition.getTeams().add(getTeamByOriginalName(allTeams2, "A. P. Curitiba"));
					}
					else if (code.equals("AFR")) {
						List<Team> allTeams = world.getCountryByCode("TUN").getAllTeams();
						List<Team> allTeams2 = world.getCountryByCode("EGY").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "E. Tunis"));
						competition.getTeams().add(getTeamByOriginalName(allTeams2, "Z. Giza"));
					}
				}
				else if (((UserData) context.getApplicationContext()).getGameVersion().equals("8.0")) {
					// In 8.0, SAM adds its first team from the second list (allTeams2) and its
					// second from the first list, so the add order does not follow the order in
					// which the lists were fetched.
					if (code.equals("EUR")) {
						List<Team> allTeams = world.getCountryByCode("GER").getAllTeams();
						List<Team> allTeams2 = world.getCountryByCode("ESP").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "Blue-Reds 1900"));
						competition.getTeams().add(getTeamByOriginalName(allTeams2, "Sevilla"));
					}
					else if (code.equals("SAM")) {
						List<Team> allTeams = world.getCountryByCode("ECU").getAllTeams();
						List<Team> allTeams2 = world.getCountryByCode("BRA").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams2, "C. R. F. Rio de Janeiro"));
						competition.getTeams().add(getTeamByOriginalName(allTeams, "I. Sangolqu\u00ed"));
					}
					else if (code.equals("AFR")) {
						List<Team> allTeams = world.getCountryByCode("TUN").getAllTeams();
						List<Team> allTeams2 = world.getCountryByCode("EGY").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "E. Tunis"));
						competition.getTeams().add(getTeamByOriginalName(allTeams2, "Z. Giza"));
					}
				}
				else if (((UserData) context.getApplicationContext()).getGameVersion().equals("9.0")) {
					// In 9.0, each continent code takes one team from each of two country lists,
					// in the order the lists were fetched.
					if (code.equals("EUR")) {
						List<Team> allTeams = world.getCountryByCode("ENG").getAllTeams();
						List<Team> allTeams2 = world.getCountryByCode("ESP").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "C. London"));
						competition.getTeams().add(getTeamByOriginalName(allTeams2, "Villarreal"));
					}
					else if (code.equals("SAM")) {
						List<Team> allTeams = world.getCountryByCode("BRA").getAllTeams();
						List<Team> allTeams2 = world.getCountryByCode("ARG").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "S. E. P. S\u00e3o Paulo"));
						competition.getTeams().add(getTeamByOriginalName(allTeams2, "D. J. Florencio Varela"));
					}
					else if (code.equals("AFR")) {
						List<Team> allTeams = world.getCountryByCode("EGY").getAllTeams();
						List<Team> allTeams2 = world.getCountryByCode("MAR").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "A. Cairo"));
						competition.getTeams().add(getTeamByOriginalName(allTeams2, "R. Berkane"));
					}
				}
				else if (((UserData) context.getApplicationContext()).getGameVersion().equals("10.0")) {
					// In 10.0, SAM and AFR draw both teams from a single country list, so only one
					// list is fetched for each of them.
					if (code.equals("EUR")) {
						List<Team> allTeams = world.getCountryByCode("ESP").getAllTeams();
						List<Team> allTeams2 = world.getCountryByCode("GER").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "R. Madrid"));
						competition.getTeams().add(getTeamByOriginalName(allTeams2, "White-Reds 1899"));
					}
					else if (code.equals("SAM")) {
						List<Team> allTeams = world.getCountryByCode("BRA").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "S. E. P. S\u00e3o Paulo"));
						competition.getTeams().add(getTeamByOriginalName(allTeams, "A. P. Curitiba"));
					}
					else if (code.equals("AFR")) {
						List<Team> allTeams = world.getCountryByCode("MAR").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "W. Casablanca"));
						competition.getTeams().add(getTeamByOriginalName(allTeams, "R. Berkane"));
					}
				}
				else if (((UserData) context.getApplicationContext()).getGameVersion().equals("11.0")) {
					// In 11.0, each of the three continent codes uses two country lists, adding
					// the first list's team first.
					if (code.equals("EUR")) {
						List<Team> allTeams = world.getCountryByCode("ENG").getAllTeams();
						List<Team> allTeams2 = world.getCountryByCode("ESP").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "Manchester C."));
						competition.getTeams().add(getTeamByOriginalName(allTeams2, "Sevilla"));
					}
					else if (code.equals("SAM")) {
						List<Team> allTeams = world.getCountryByCode("BRA").getAllTeams();
						List<Team> allTeams2 = world.getCountryByCode("ECU").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "C. R. F. Rio de Janeiro"));
						competition.getTeams().add(getTeamByOriginalName(allTeams2, "I. Sangolqu\u00ed"));
					}
					else if (code.equals("AFR")) {
						List<Team> allTeams = world.getCountryByCode("EGY").getAllTeams();
						List<Team> allTeams2 = world.getCountryByCode("ALG").getAllTeams();
						competition.getTeams().add(getTeamByOriginalName(allTeams, "A. Cairo"));
						competition.getTeams().add(getTeamByOriginalName(allTeams2, "U. S. M. Alger"));
					}
				}
			}
		}
	}
	
	/**
	 * Fixed-team table used by version 7.0: maps a national code to two original names and returns
	 * the team chosen by teamNumber, found in that country's team list. teamNumber 0 selects the
	 * first name and every other value selects the second. Codes without an entry, such as MGL or
	 * BRA, return null.
	 */
	private static Team getTeamForSuperCup(World world, String countryCode, int teamNumber) {
		// The country's team list is fetched before the code is checked, so getCountryByCode must
		// find the code even when the table has no entry for it.
		List<Team> listTeams = world.getCountryByCode(countryCode).getAllTeams();
		// Stays null and is returned only when no branch below matches.
		Team tmpTeam = null;
		
		//CODE LEAGUE => NUMBER OF TEAM (0 OR 1)
		
		if (countryCode.equals("VIE")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H\u00e0 N\u1ed9i" : "B. B\u00ecnh D\u01b0\u01a1ng");
		}
		else if (countryCode.equals("UZB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. Toshkent" : "A. G. M. K. Almalyk");
		}
		else if (countryCode.equals("UKR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Donetsk" : "D. Kyiv");
		}
		else if (countryCode.equals("UAE")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Al Sharjah" : "S. A. Dubai");
		}
		else if (countryCode.equals("TUR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "G. İstanbul" : "Akhisar B.");
		}
		else if (countryCode.equals("TUN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "E. Tunis" : "Bizerte");
		}
		else if (countryCode.equals("TRI")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "N. E. S. Arima" : "W C. Marabella");
		}
		else if (countryCode.equals("TKM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. A. Aşgabat" : "K. Aşgabat");
		}
		else if (countryCode.equals("TJK")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "I. Dushanbe" : "Khujand");
		}
		else if (countryCode.equals("THA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Buriram U." : "Chiang Rai U.");
		}
		else if (countryCode.equals("SYR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "J. Damascus 1947" : "W. Homs");
		}
		else if (countryCode.equals("SIN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H. U. Bishan" : "A. N. Singapore");
		}
		else if (countryCode.equals("RUS")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Z. Saint Petersburg" : "L. Moscow");
		}
		else if (countryCode.equals("ROM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Cluj" : "V. Constan\u021ba");
		}
		else if (countryCode.equals("QAT")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Doha 1969" : "D. Doha");
		}
		else if (countryCode.equals("POR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "B. Lisboa" : "S. Lisboa");
		}
		else if (countryCode.equals("POL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. Gliwice" : "L. Gdańsk");
		}
		else if (countryCode.equals("NOR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "R. Trondheim" : "Molde");
		}
		else if (countryCode.equals("NGA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Enugu R." : "L. S. Makurdi");
		}
		else if (countryCode.equals("NED")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. Amsterdam" : "Eindhoven");
		}
		else if (countryCode.equals("MYA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Yangon U." : "S. U. Taunggyi");
		}
		else if (countryCode.equals("MLT")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Valletta" : "Balzan");
		}
		else if (countryCode.equals("MKD")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. P. Strumica" : "S. Tetovo");
		}
		else if (countryCode.equals("MDA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "M. Orhei" : "S. Tiraspol");
		}
		else if (countryCode.equals("LTU")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Marijampolė" : "Ž. Vilnius");
		}
		else if (countryCode.equals("KUW")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Q. Kuwait" : "Kuwait S. C.");
		}
		else if (countryCode.equals("KSA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "N. Riyadh" : "T. Buraydah");
		}
		else if (countryCode.equals("KOS")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Priština" : "F. Glogovac");
		}
		else if (countryCode.equals("KGZ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Bishkek" : "A. Osh 1960");
		}
		else if (countryCode.equals("KEN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "G. M. Nairobi" : "K. S. Nairobi");
		}
		else if (countryCode.equals("KAZ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "K. Almaty" : "Astana");
		}
		else if (countryCode.equals("JPN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Kawasaki F." : "Saitama R. D.");
		}
		else if (countryCode.equals("JOR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Ramtha" : "F. Amman");
		}
		else if (countryCode.equals("ITA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "J. Torino" : "L. Roma");
		}
		else if (countryCode.equals("ISR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "B. Y. Tel Aviv" : "M. Tel Aviv");
		}
		else if (countryCode.equals("ISL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "V. Reykjavík 1911" : "S. Garðabær");
		}
		else if (countryCode.equals("IRQ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Baghdad 1932" : "Z. Baghdad");
		}
		else if (countryCode.equals("IRN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Isfahan" : "P. Tehran");
		}
		else if (countryCode.equals("IRL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Cork C." : "Dundalk");
		}
		else if (countryCode.equals("HUN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "F. Budapest" : "F. Székesfehérvár");
		}
		else if (countryCode.equals("HKG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "K. Mong Kok" : "W. Tai Po");
		}
		else if (countryCode.equals("GHA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. K. Kumasi" : "A. S. Wa");
		}
		else if (countryCode.equals("GIB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. R. I. Gibraltar" : "E. Gibraltar");
		}
		else if (countryCode.equals("GER")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Blue-Reds 1900" : "Black-Yellows 1909");
		}
		else if (countryCode.equals("GEO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "T. Kutaisi" : "S. Tbilisi");
		}
		else if (countryCode.equals("FRO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H. B. Tórshavn" : "Tórshavn 36");
		}
		else if (countryCode.equals("FRA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Paris S. G." : "Rennes");
		}
		else if (countryCode.equals("EST")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "N. K. Tallinn" : "I. L. Tallinn");
		}
		else if (countryCode.equals("ENG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Manchester C." : "Liverpool");
		}
		else if (countryCode.equals("EGY")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. Cairo" : "Z. Giza");
		}
		else if (countryCode.equals("CYP")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Lefkosia" : "Lemesou");
		}
		else if (countryCode.equals("CRO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Zagreb" : "Rijeka");
		}
		else if (countryCode.equals("CHN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Shanghai S. I. P. G." : "Beijing S. G.");
		}
		else if (countryCode.equals("CHI")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "C. D. U. C. Santiago" : "P. Santiago");
		}
		else if (countryCode.equals("BUL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. Razgrad" : "L. Plovdiv");
		}
		else if (countryCode.equals("BLR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Brest" : "Borisov");
		}
		else if (countryCode.equals("BEL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "R. Genk" : "K. V. Mechelen");
		}
		else if (countryCode.equals("ARM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. A. Yerevan" : "A. Martuni");
		}
		else if (countryCode.equals("ARG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Rosario C." : "B. J. Buenos Aires");
		}
		else if (countryCode.equals("ANG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. A. Luanda" : "H. Lubango");
		}
		else if (countryCode.equals("AND")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Santa Coloma" : "Engordany");
		}
		else if (countryCode.equals("ALG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "U. S. M. Alger" : "B. Alger");
		}
		else if (countryCode.equals("ALB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. Tirana" : "Kukësi");
		}
		
		// Reached only for codes that have no entry above.
		return tmpTeam;
	}
	
	/**
	 * Table used by version 8.0, with the same shape and null fallthrough as the 7.0 table but
	 * different pairs for many codes.
	 */
	private static Team getTeamForSuperCup2020(World world, String countryCode, int teamNumber) {
		// As in every table, the team list is looked up first, so an unknown country code fails
		// here before any branch is tried.
		List<Team> listTeams = world.getCountryByCode(countryCode).getAllTeams();
		Team tmpTeam = null;
		
		//CODE LEAGUE => NUMBER OF TEAM (0 OR 1)
		
		if (countryCode.equals("VIE")) {
			// The ternary picks the first name only for teamNumber 0; the caller passes 0 and then
			// 1.
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H\u00e0 N\u1ed9i" : "Ho Chi Minh City");
		}
		else if (countryCode.equals("UZB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. Toshkent" : "A. G. M. K. Almalyk");
		}
		else if (countryCode.equals("UKR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Donetsk" : "D. Kyiv");
		}
		else if (countryCode.equals("UAE")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Al Ain" : "S. A. Dubai");
		}
		else if (countryCode.equals("TUR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "İstanbul B." : "Trabzon");
		}
		else if (countryCode.equals("TUN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "E. Tunis" : "Sfax");
		}
		else if (countryCode.equals("TRI")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. F. Chaguaramas" : "La Horquetta R.");
		}
		else if (countryCode.equals("TKM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. A. Aşgabat" : "A. \u00c4new");
		}
		else if (countryCode.equals("TJK")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "I. Dushanbe" : "Khujand");
		}
		else if (countryCode.equals("THA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. U. Thanyaburi" : "Chiang Rai U.");
		}
		else if (countryCode.equals("SYR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "T. Latakia" : "W. Damascus");
		}
		else if (countryCode.equals("SIN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H. U. Bishan" : "A. N. Singapore");
		}
		else if (countryCode.equals("RUS")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Z. Saint Petersburg" : "L. Moscow");
		}
		else if (countryCode.equals("ROM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Cluj" : "S. Bucure\u0219ti");
		}
		else if (countryCode.equals("QAT")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Doha 1969" : "D. Doha");
		}
		else if (countryCode.equals("POR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "B. Lisboa" : "Porto");
		}
		else if (countryCode.equals("POL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. Warszawa" : "C. Kraków");
		}
		else if (countryCode.equals("NOR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "V. Stavanger" : "Molde");
		}
		else if (countryCode.equals("NGA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "E. Aba" : "Kano P.");
		}
		else if (countryCode.equals("NED")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. Amsterdam" : "Eindhoven");
		}
		else if (countryCode.equals("MYA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Yangon U." : "S. U. Taunggyi");
		}
		else if (countryCode.equals("MLT")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H. Paola" : "Floriana");
		}
		else if (countryCode.equals("MKD")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. P. Strumica" : "V. Skopje");
		}
		else if (countryCode.equals("MDA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. H. Sărata-Galbenă" : "S. Tiraspol");
		}
		else if (countryCode.equals("LTU")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Marijampolė" : "Ž. Vilnius");
		}
		else if (countryCode.equals("KUW")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. Kuwait" : "Kuwait S. C.");
		}
		else if (countryCode.equals("KSA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "N. Riyadh" : "T. Buraydah");
		}
		else if (countryCode.equals("KOS")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Priština" : "D. Gnjilane");
		}
		else if (countryCode.equals("KGZ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Bishkek" : "A. Osh 1960");
		}
		else if (countryCode.equals("KEN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "G. M. Nairobi" : "K. S. Nairobi");
		}
		else if (countryCode.equals("KAZ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "K. Qızılorda" : "Astana");
		}
		else if (countryCode.equals("JPN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Yokohama" : "V. Kobe");
		}
		else if (countryCode.equals("JOR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "J. Amman" : "F. Amman");
		}
		else if (countryCode.equals("ITA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "J. Torino" : "Napoli");
		}
		else if (countryCode.equals("ISR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H. Be'er Sheva" : "M. Tel Aviv");
		}
		else if (countryCode.equals("ISL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "V. Reykjavík 1908" : "Reykjavík");
		}
		else if (countryCode.equals("IRQ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Baghdad 1932" : "Z. Baghdad");
		}
		else if (countryCode.equals("IRN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "T. S. Tabriz" : "P. Tehran");
		}
		else if (countryCode.equals("IRL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. R. Dublin" : "Dundalk");
		}
		else if (countryCode.equals("HUN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "F. Budapest" : "Budapest H.");
		}
		else if (countryCode.equals("HKG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "K. Mong Kok" : "W. Tai Po");
		}
		else if (countryCode.equals("GHA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. K. Kumasi" : "A. S. Wa");
		}
		else if (countryCode.equals("GIB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. R. I. Gibraltar" : "E. Gibraltar");
		}
		else if (countryCode.equals("GER")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Blue-Reds 1900" : "Black-Yellows 1909");
		}
		else if (countryCode.equals("GEO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Tbilisi" : "S. Tbilisi");
		}
		else if (countryCode.equals("FRO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H. B. Tórshavn" : "Klaksvík");
		}
		else if (countryCode.equals("FRA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Paris S. G." : "O. Marseille");
		}
		else if (countryCode.equals("EST")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "F. Tallinn" : "Narva T.");
		}
		else if (countryCode.equals("ENG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. London" : "Liverpool");
		}
		else if (countryCode.equals("EGY")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. Cairo" : "Z. Giza");
		}
		else if (countryCode.equals("CYP")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Paphos" : "Lefkosia");
		}
		else if (countryCode.equals("CRO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Zagreb" : "Rijeka");
		}
		else if (countryCode.equals("CHN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Guangzhou E." : "Shanghai G. S.");
		}
		else if (countryCode.equals("CHI")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "C. D. U. C. Santiago" : "C. C. Macul");
		}
		else if (countryCode.equals("BUL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. Razgrad" : "L. Plovdiv");
		}
		else if (countryCode.equals("BLR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Brest" : "S. Salihorsk");
		}
		else if (countryCode.equals("BEL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "R. Genk" : "K. V. Mechelen");
		}
		else if (countryCode.equals("ARM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. A. Yerevan" : "N. Yerevan");
		}
		else if (countryCode.equals("ARG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Rosario C." : "B. J. Buenos Aires");
		}
		else if (countryCode.equals("ANG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. A. Luanda" : "A. P. Luanda");
		}
		else if (countryCode.equals("AND")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "I. C. Escaldes" : "Santa Coloma");
		}
		else if (countryCode.equals("ALG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "U. S. M. Alger" : "B. Alger");
		}
		else if (countryCode.equals("ALB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Tirana" : "T. Durrës");
		}
		
		// Returned only when the code matches none of the branches.
		return tmpTeam;
	}
	
	/**
	 * Table used by version 9.0; it keeps the 8.0 table's set of codes, and a code outside that
	 * set returns null.
	 */
	private static Team getTeamForSuperCup2021(World world, String countryCode, int teamNumber) {
		List<Team> listTeams = world.getCountryByCode(countryCode).getAllTeams();
		Team tmpTeam = null;
		
		//CODE LEAGUE => NUMBER OF TEAM (0 OR 1)
		
		if (countryCode.equals("VIE")) {
			// A lookup that finds no team with the given original name returns null, and that null
			// is what the caller adds.
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H\u00e0 N\u1ed9i" : "V. H\u00e0 N\u1ed9i");
		}
		else if (countryCode.equals("UZB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. Toshkent" : "N. Qarshi");
		}
		else if (countryCode.equals("UKR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Donetsk" : "D. Kyiv");
		}
		else if (countryCode.equals("UAE")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "J. Abu Dhabi" : "S. A. Dubai");
		}
		else if (countryCode.equals("TUR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "B. İstanbul" : "Antalya");
		}
		else if (countryCode.equals("TUN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "E. Tunis" : "Sfax");
		}
		else if (countryCode.equals("TRI")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. F. Chaguaramas" : "La Horquetta R.");
		}
		else if (countryCode.equals("TKM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. A. Aşgabat" : "K. Aşgabat");
		}
		else if (countryCode.equals("TJK")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "I. Dushanbe" : "R. Kulob");
		}
		else if (countryCode.equals("THA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. U. Thanyaburi" : "Chiang Rai U.");
		}
		else if (countryCode.equals("SYR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "T. Latakia" : "W. Damascus");
		}
		else if (countryCode.equals("SIN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H. U. Bishan" : "A. N. Singapore");
		}
		else if (countryCode.equals("RUS")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Z. Saint Petersburg" : "L. Moscow");
		}
		else if (countryCode.equals("ROM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Cluj" : "C. S. U. Craiova");
		}
		else if (countryCode.equals("QAT")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Doha 1969" : "D. Doha");
		}
		else if (countryCode.equals("POR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Lisboa" : "S. Braga");
		}
		else if (countryCode.equals("POL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. Warszawa" : "R. Częstochowa");
		}
		else if (countryCode.equals("NOR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "V. Stavanger" : "Molde");
		}
		else if (countryCode.equals("NGA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "E. Aba" : "Kano P.");
		}
		else if (countryCode.equals("NED")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Eindhoven" : "A. Amsterdam");
		}
		else if (countryCode.equals("MYA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Yangon U." : "S. U. Taunggyi");
		}
		else if (countryCode.equals("MLT")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H. Paola" : "Floriana");
		}
		else if (countryCode.equals("MKD")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Tetovo" : "S. Kratovo");
		}
		else if (countryCode.equals("MDA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. G. Suruceni" : "S. Tiraspol");
		}
		else if (countryCode.equals("LTU")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Panevėžys" : "Ž. Vilnius");
		}
		else if (countryCode.equals("KUW")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. Kuwait" : "Kuwait S. C.");
		}
		else if (countryCode.equals("KSA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H. Riyadh" : "N. Riyadh");
		}
		else if (countryCode.equals("KOS")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Priština" : "L. Podujevo");
		}
		else if (countryCode.equals("KGZ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Bishkek" : "N. Kochkor-Ata");
		}
		else if (countryCode.equals("KEN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "G. M. Nairobi" : "B. Mombasa");
		}
		else if (countryCode.equals("KAZ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "T. Qostanay" : "Astana");
		}
		else if (countryCode.equals("JPN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Kawasaki F." : "G. Osaka");
		}
		else if (countryCode.equals("JOR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "J. Amman" : "W. Amman");
		}
		else if (countryCode.equals("ITA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "I. Milano" : "J. Torino");
		}
		else if (countryCode.equals("ISR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "M. Haifa" : "M. Tel Aviv");
		}
		else if (countryCode.equals("ISL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "V. Reykjavík 1911" : "Hafnarfjörður");
		}
		else if (countryCode.equals("IRQ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Q. J. Baghdad" : "Z. Baghdad");
		}
		else if (countryCode.equals("IRN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "F. Ahvaz" : "P. Tehran");
		}
		else if (countryCode.equals("IRL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. R. Dublin" : "Dundalk");
		}
		else if (countryCode.equals("HUN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "F. Budapest" : "Ú. Budapest");
		}
		else if (countryCode.equals("HKG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "K. Mong Kok" : "W. Tai Po");
		}
		else if (countryCode.equals("GHA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. K. Kumasi" : "A. S. Wa");
		}
		else if (countryCode.equals("GIB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. R. I. Gibraltar" : "E. Gibraltar");
		}
		else if (countryCode.equals("GER")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Blue-Reds 1900" : "Black-Yellows 1909");
		}
		else if (countryCode.equals("GEO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Tbilisi" : "Gagra");
		}
		else if (countryCode.equals("FRO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H. B. Tórshavn" : "Runavík");
		}
		else if (countryCode.equals("FRA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Lille" : "Paris S. G.");
		}
		else if (countryCode.equals("EST")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "F. Tallinn" : "Paide L.");
		}
		else if (countryCode.equals("ENG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Leicester C." : "Manchester C.");
		}
		else if (countryCode.equals("EGY")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. Cairo" : "T. G. Cairo");
		}
		else if (countryCode.equals("CYP")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "O. Lefkosia" : "A. Ammochostou");
		}
		else if (countryCode.equals("CRO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Zagreb" : "I. Pula");
		}
		else if (countryCode.equals("CHN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Guangzhou" : "Shanghai G. S.");
		}
		else if (countryCode.equals("CHI")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "C. D. U. C. Santiago" : "Ñ. Chillán");
		}
		else if (countryCode.equals("BUL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. Razgrad" : "Sofia");
		}
		else if (countryCode.equals("BLR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Salihorsk" : "Borisov");
		}
		else if (countryCode.equals("BEL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Brugge" : "R. Genk");
		}
		else if (countryCode.equals("ARM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. Yerevan 1935" : "A. Martuni");
		}
		else if (countryCode.equals("ARG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "R. P. Buenos Aires" : "R. Avellaneda");
		}
		else if (countryCode.equals("ANG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. E. Dundo" : "A. P. Luanda");
		}
		else if (countryCode.equals("AND")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "I. C. Escaldes" : "Sant Julià");
		}
		else if (countryCode.equals("ALG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "K. Tizi Ouzou" : "B. Alger");
		}
		else if (countryCode.equals("ALB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "V. Shkodër" : "T. Durrës");
		}
		
		// Reached only for codes with no branch in this table.
		return tmpTeam;
	}
	
	/**
	 * Table used by version 10.0; it covers the same codes as the earlier tables plus MGL and BRA.
	 */
	private static Team getTeamForSuperCup2022(World world, String countryCode, int teamNumber) {
		List<Team> listTeams = world.getCountryByCode(countryCode).getAllTeams();
		Team tmpTeam = null;
		
		//CODE LEAGUE => NUMBER OF TEAM (0 OR 1)
		
		if (countryCode.equals("VIE")) {
			// The order of the two names decides which team is added first to the super cup,
			// because the caller adds teamNumber 0 before 1.
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H\u00e0 N\u1ed9i" : "V. H\u00e0 N\u1ed9i");
		}
		else if (countryCode.equals("UZB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. Toshkent" : "N. Qarshi");
		}
		else if (countryCode.equals("UKR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Donetsk" : "D. Kyiv");
		}
		else if (countryCode.equals("UAE")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Al Ain" : "Al Sharjah");
		}
		else if (countryCode.equals("TUR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Trabzon" : "Sivas");
		}
		else if (countryCode.equals("TUN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "E. Tunis" : "Sfax");
		}
		else if (countryCode.equals("TRI")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. F. Chaguaramas" : "La Horquetta R.");
		}
		else if (countryCode.equals("TKM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. A. Aşgabat" : "K. Aşgabat");
		}
		else if (countryCode.equals("TJK")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "I. Dushanbe" : "Khujand");
		}
		else if (countryCode.equals("THA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Buriram U." : "P. U. Thanyaburi");
		}
		else if (countryCode.equals("SYR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "T. Latakia" : "W. Damascus");
		}
		else if (countryCode.equals("SIN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. C. S. Kallang" : "A. N. Singapore");
		}
		else if (countryCode.equals("RUS")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Z. Saint Petersburg" : "S. Moscow");
		}
		else if (countryCode.equals("ROM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Cluj" : "S. Sfântu Gheorghe");
		}
		else if (countryCode.equals("QAT")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Doha 1969" : "D. Doha");
		}
		else if (countryCode.equals("POR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Porto" : "Tondela");
		}
		else if (countryCode.equals("POL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. Poznań" : "R. Częstochowa");
		}
		else if (countryCode.equals("NOR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "V. Stavanger" : "Molde");
		}
		else if (countryCode.equals("NGA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "E. Aba" : "Kano P.");
		}
		else if (countryCode.equals("NED")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "T. Enschede" : "A. Amsterdam");
		}
		else if (countryCode.equals("MYA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Yangon U." : "S. U. Taunggyi");
		}
		else if (countryCode.equals("MLT")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H. Paola" : "Floriana");
		}
		else if (countryCode.equals("MKD")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "M. Gjorče Petrov" : "S. Skopje");
		}
		else if (countryCode.equals("MDA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Tiraspol" : "S. G. Suruceni");
		}
		else if (countryCode.equals("LTU")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Marijampolė" : "Ž. Vilnius");
		}
		else if (countryCode.equals("KUW")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Kuwait S. C." : "K. Adiliya");
		}
		else if (countryCode.equals("KSA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H. Riyadh" : "F. Harmah");
		}
		else if (countryCode.equals("KOS")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "B. Suva Reka" : "L. Podujevo");
		}
		else if (countryCode.equals("KGZ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Bishkek" : "A. Osh 1960");
		}
		else if (countryCode.equals("KEN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "T. Nairobi 1969" : "G. M. Nairobi");
		}
		else if (countryCode.equals("KAZ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "T. Qostanay" : "K. Almaty");
		}
		else if (countryCode.equals("JPN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Kawasaki F." : "Saitama R. D.");
		}
		else if (countryCode.equals("JOR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Ramtha" : "F. Amman");
		}
		else if (countryCode.equals("ITA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Milano" : "I. Milano");
		}
		else if (countryCode.equals("ISR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "M. Haifa" : "H. Be'er Sheva");
		}
		else if (countryCode.equals("ISL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "V. Reykjavík 1908" : "B. Kópavogur");
		}
		else if (countryCode.equals("IRQ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Baghdad 1932" : "K. Baghdad 1963");
		}
		else if (countryCode.equals("IRN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "E. Tehran" : "N. Mazandaran");
		}
		else if (countryCode.equals("IRL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. R. Dublin" : "St. P. Dublin");
		}
		else if (countryCode.equals("HUN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "F. Budapest" : "Paks");
		}
		else if (countryCode.equals("HKG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "K. Mong Kok" : "W. Tai Po");
		}
		else if (countryCode.equals("GHA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. K. Kumasi" : "H. O. Accra");
		}
		else if (countryCode.equals("GIB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. R. I. Gibraltar" : "E. Gibraltar");
		}
		else if (countryCode.equals("GER")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Blue-Reds 1900" : "Red-Whites 2009");
		}
		else if (countryCode.equals("GEO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Batumi" : "S. Tbilisi");
		}
		else if (countryCode.equals("FRO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Klaksvík" : "Tórshavn 36");
		}
		else if (countryCode.equals("FRA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Paris S. G." : "Nantes");
		}
		else if (countryCode.equals("EST")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. Tallinn" : "F. Tallinn");
		}
		else if (countryCode.equals("ENG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Liverpool" : "Manchester C.");
		}
		else if (countryCode.equals("EGY")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. Cairo" : "Z. Giza");
		}
		else if (countryCode.equals("CYP")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. Lemesou" : "O. Lefkosia");
		}
		else if (countryCode.equals("CRO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Zagreb" : "H. Split");
		}
		else if (countryCode.equals("CHN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Guangzhou" : "Shanghai S.");
		}
		else if (countryCode.equals("CHI")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "C. D. U. C. Santiago" : "C. C. Macul");
		}
		else if (countryCode.equals("BUL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. Razgrad" : "L. Sofia 1914");
		}
		else if (countryCode.equals("BLR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Salihorsk" : "Borisov");
		}
		else if (countryCode.equals("BEL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Brugge" : "Gent");
		}
		else if (countryCode.equals("ARM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "U. Yerevan 1992" : "P. Yerevan");
		}
		else if (countryCode.equals("ARG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. Paraná" : "B. J. Buenos Aires");
		}
		else if (countryCode.equals("ANG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. E. Dundo" : "A. P. Luanda");
		}
		else if (countryCode.equals("AND")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "I. C. Escaldes" : "A. Escaldes");
		}
		else if (countryCode.equals("ALG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "K. Tizi Ouzou" : "B. Alger");
		}
		else if (countryCode.equals("ALB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "V. Shkodër" : "Tirana");
		}
		else if (countryCode.equals("MGL")) {
			// MGL and BRA have entries only here and in the 2023 table, so under versions 7.0 to
			// 9.0 these codes get null from the fallback.
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "K. K. E. Ulaanbaatar" : "Ulaanbaatar");
		}
		else if (countryCode.equals("BRA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. M. Belo Horizonte" : "C. R. F. Rio de Janeiro");
		}
		
		// Reached only for codes with no branch in this table.
		return tmpTeam;
	}
	
	/**
	 * Table used by version 11.0, covering the same codes as the 10.0 table, MGL and BRA included.
	 */
	private static Team getTeamForSuperCup2023(World world, String countryCode, int teamNumber) {
		List<Team> listTeams = world.getCountryByCode(countryCode).getAllTeams();
		Team tmpTeam = null;
		
		//CODE LEAGUE => NUMBER OF TEAM (0 OR 1)
		
		if (countryCode.equals("VIE")) {
			// As in the other tables, teamNumber 0 selects the first name and any other value the
			// second.
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "H\u00e0 N\u1ed9i" : "H\u1ea3i Ph\u00f2ng");
		}
		else if (countryCode.equals("UZB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "N. Qarshi" : "P. Toshkent");
		}
		else if (countryCode.equals("UKR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Donetsk" : "D. Kyiv");
		}
		else if (countryCode.equals("UAE")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. A. Dubai" : "Al Sharjah");
		}
		else if (countryCode.equals("TUR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "G. İstanbul" : "F. İstanbul");
		}
		else if (countryCode.equals("TUN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "É. S. Sousse" : "O. Béja");
		}
		else if (countryCode.equals("TRI")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. F. Chaguaramas" : "La Horquetta R.");
		}
		else if (countryCode.equals("TKM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. A. Aşgabat" : "Ş. Türkmenbaşy");
		}
		else if (countryCode.equals("TJK")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "I. Dushanbe" : "R. Kulob");
		}
		else if (countryCode.equals("THA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Buriram U." : "Bangkok U.");
		}
		else if (countryCode.equals("SYR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "T. Latakia" : "W. Damascus");
		}
		else if (countryCode.equals("SIN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Tampines R." : "Hougang U.");
		}
		else if (countryCode.equals("RUS")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Z. Saint Petersburg" : "Moscow");
		}
		else if (countryCode.equals("ROM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "F. Constan\u021ba" : "S. Sfântu Gheorghe");
		}
		else if (countryCode.equals("QAT")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Doha 1969" : "D. Doha");
		}
		else if (countryCode.equals("POR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "B. Lisboa" : "Porto");
		}
		else if (countryCode.equals("POL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "R. Częstochowa" : "L. Warszawa");
		}
		else if (countryCode.equals("NOR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Molde" : "B. Bergen");
		}
		else if (countryCode.equals("NGA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "E. Aba" : "Kano P.");
		}
		else if (countryCode.equals("NED")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Eindhoven" : "F. Rotterdam");
		}
		else if (countryCode.equals("MYA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Yangon U." : "S. U. Taunggyi");
		}
		else if (countryCode.equals("MLT")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Ħamrun S." : "Birkirkara");
		}
		else if (countryCode.equals("MKD")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Struga" : "M. Gjorče Petrov");
		}
		else if (countryCode.equals("MDA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Tiraspol" : "B\u0103l\u021bi");
		}
		else if (countryCode.equals("LTU")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Ž. Vilnius" : "Ž. Kaunas");
		}
		else if (countryCode.equals("KUW")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Kuwait S. C." : "K. Adiliya");
		}
		else if (countryCode.equals("KSA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "I. Jeddah" : "W. Makkah");
		}
		else if (countryCode.equals("KOS")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "B. Suva Reka" : "L. Podujevo");
		}
		else if (countryCode.equals("KGZ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Bishkek" : "A. Osh 1960");
		}
		else if (countryCode.equals("KEN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "T. Nairobi 1969" : "G. M. Nairobi");
		}
		else if (countryCode.equals("KAZ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Astana" : "O. Şımkent");
		}
		else if (countryCode.equals("JPN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Yokohama F. M." : "V. Kofu");
		}
		else if (countryCode.equals("JOR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "W. Amman" : "F. Amman");
		}
		else if (countryCode.equals("ITA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Napoli" : "I. Milano");
		}
		else if (countryCode.equals("ISR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "M. Haifa" : "B. Jerusalem");
		}
		else if (countryCode.equals("ISL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "B. Kópavogur" : "V. Reykjavík 1908");
		}
		else if (countryCode.equals("IRQ")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Baghdad 1932" : "K. Baghdad 1963");
		}
		else if (countryCode.equals("IRN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. Tehran" : "E. Tehran");
		}
		else if (countryCode.equals("IRL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Derry C." : "S. R. Dublin");
		}
		else if (countryCode.equals("HUN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "F. Budapest" : "Zalaegerszeg");
		}
		else if (countryCode.equals("HKG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "K. Mong Kok" : "W. Tai Po");
		}
		else if (countryCode.equals("GHA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "M. Tarkwa" : "D. Dawu");
		}
		else if (countryCode.equals("GIB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "B. M. Gibraltar" : "L. R. I. Gibraltar");
		}
		else if (countryCode.equals("GER")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Blue-Reds 1900" : "Red-Whites 2009");
		}
		else if (countryCode.equals("GEO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Tbilisi" : "T. Kutaisi");
		}
		else if (countryCode.equals("FRO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Klaksvík" : "V. Gøta");
		}
		else if (countryCode.equals("FRA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Paris S. G." : "Toulouse");
		}
		else if (countryCode.equals("EST")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Paide L." : "F. Tallinn");
		}
		else if (countryCode.equals("ENG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. London" : "Manchester C.");
		}
		else if (countryCode.equals("EGY")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. Cairo" : "P. Cairo");
		}
		else if (countryCode.equals("CYP")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "A. Lemesou 1930" : "O. Lefkosia");
		}
		else if (countryCode.equals("CRO")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. Zagreb" : "H. Split");
		}
		else if (countryCode.equals("CHN")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Wuhan T. T." : "Shandong T.");
		}
		else if (countryCode.equals("CHI")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "D. M. San Bernardo" : "C. C. Macul");
		}
		else if (countryCode.equals("BUL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "L. Razgrad" : "Sofia");
		}
		else if (countryCode.equals("BLR")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Salihorsk" : "Gomel");
		}
		else if (countryCode.equals("BEL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "R. Antwerpen" : "K. V. Mechelen");
		}
		else if (countryCode.equals("ARM")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. Gyumri" : "U. Yerevan 1992");
		}
		else if (countryCode.equals("ARG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. Paraná" : "B. J. Buenos Aires");
		}
		else if (countryCode.equals("ANG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. E. Dundo" : "A. P. Luanda");
		}
		else if (countryCode.equals("AND")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "I. C. Escaldes" : "A. Escaldes");
		}
		else if (countryCode.equals("ALG")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "B. Alger" : "Chlef");
		}
		else if (countryCode.equals("ALB")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "P. Tirana" : "E. Rrogozhinë");
		}
		else if (countryCode.equals("MGL")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "Ulaanbaatar" : "Deren");
		}
		else if (countryCode.equals("BRA")) {
			return getTeamByOriginalName(listTeams, teamNumber == 0 ? "S. E. P. S\u00e3o Paulo" : "C. R. F. Rio de Janeiro");
		}
		
		// Reached only for codes with no branch in this table.
		return tmpTeam;
	}

	
	/**
	 * Builds a Europe-wide cup entry list from the continent's country ranking: for each ranked
	 * country it requests a sorted list of teams from the World, appends chosen positions of those
	 * lists in a fixed order, and finally removes the previous winners of three continental cups.
	 * Only versions 9.0, 10.0 and 11.0 add teams; any other version string opens and closes the
	 * database and adds nothing.
	 */
	public static void addTeamsForEuropeanCommunityCup(Competition competition, World world, Competitions competitions, Context context) {
		// A new DataBaseHelper is created on each call; copyDataBase is attempted first, and an
		// IOException is only printed, so open() still runs afterwards.
		DataBaseHelper myDbHelper = new DataBaseHelper(context);
		try {
			myDbHelper.copyDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		myDbHelper.open();
		
		EditedData editedData = null;
		
		// Uses the World's edited data when present; otherwise it builds one from the edited_data
		// table through the helper, which is why open() has to come first.
		if (world.getEditedData() == null) {
			editedData = new EditedData(myDbHelper, "edited_data", context);
		}
		else {
			editedData = world.getEditedData();
		}
		
		List<Team> teamsToAdd = null;
		List<List<Team>> listWithTeamsToAdd = new ArrayList<List<Team>>();
		
		// getRanking(null) gives the European countries in ranking order, and index i in the
		// arrays and loops below refers to the place in this list.
		List<Country> ranking = world.getContinentByCode("europe").getRanking(null);
		
		//remove LIE and put on last place
		Country countryToRemove = world.getCountryByCode("LIE");
		// remove(Object) drops the first occurrence and add appends it, so LIE always ends at the
		// last index whatever its rank.
		ranking.remove(countryToRemove);
		ranking.add(countryToRemove);
		
		// Read once here and tested twice: first to build the per-country lists and then to choose
		// the pick order.
		String gameVersion = ((UserData) context.getApplicationContext()).getGameVersion();
		
		if (gameVersion.equals("9.0")) {
			// Per ranking place, sizesOfTeams is passed as the second count and the first count is
			// sizesOfTeams + eliminatedTeams + instantTeams. Example: place 0 requests 4 + 2 + 1 =
			// 7 teams with 4 as the second count; place 54 requests 0 + 0 + 1 = 1 with 0.
			int[] sizesOfTeams =     {4, 4, 4, 4, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0};
			int[] eliminatedTeams =  {2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
			int[] instantTeams =     {1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 1};
			
			// Covers 55 places, so the ranking must hold at least 55 countries; listWithTeamsToAdd
			// receives one list per place at the same index as the ranking.
			for (int i = 0; i < 55; i++) {
				int numberOfRepechageTeams = (eliminatedTeams[i] + instantTeams[i]);
				
				// Every call gets the open myDbHelper and the shared editedData, so the helper
				// must stay open until this loop has finished.
				List<Team> teamsToAddx = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, (sizesOfTeams[i] + numberOfRepechageTeams), sizesOfTeams[i], editedData, myDbHelper);
				listWithTeamsToAdd.add(teamsToAddx);
			}
		}
		else if (gameVersion.equals("10.0") || gameVersion.equals("11.0")) {
			//remove RUS
			Country countryRUSToRemove = world.getCountryByCode("RUS");
			// Removing RUS shifts every later country up one place, which is why these arrays and
			// the loop below cover 54 places.
			ranking.remove(countryRUSToRemove);
			
			// Same three arrays for the shortened ranking; only the first 54 entries of each are
			// read, so index 54 is never used.
			int[] sizesOfTeams =     {4, 4, 4, 4, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0};
			int[] eliminatedTeams =  {2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
			int[] instantTeams =     {1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 1, 0};
			
			for (int i = 0; i < 54; i++) {
				int numberOfRepechageTeams = (eliminatedTeams[i] + instantTeams[i]);
				
				List<Team> teamsToAddx = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, (sizesOfTeams[i] + numberOfRepechageTeams), sizesOfTeams[i], editedData, myDbHelper);
				listWithTeamsToAdd.add(teamsToAddx);
			}
		}
		
		// Closed once all per-country lists are built; none of the code after this point is given
		// the helper.
		myDbHelper.close();
		
		// In this branch the positions taken from place i run from sizesOfTeams[i] +
		// eliminatedTeams[i] up to the last requested position, so the first sizesOfTeams[i] slots
		// and the eliminatedTeams[i] slots are requested but not added here. Example: place 15
		// requests 1 + 1 + 2 = 4, and only positions 2 and 3 are added, by the loops over 28..15
		// and 27..15.
		if (gameVersion.equals("9.0")) {
			// Place 54 requests a single team, so its position 0 becomes the first team in the
			// list.
			teamsToAdd = listWithTeamsToAdd.get(54);
			competition.getTeams().add(teamsToAdd.get(0));
			
			// Position 1 from places 53 down to 35, 19 teams. Each loop that follows takes one
			// position from a descending range of places, and the order of these loops sets the
			// order of teams in the competition list.
			for (int i = 53; i > 34; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(1));
			}
			
			// Position 2 from places 53 down to 29, 25 teams.
			for (int i = 53; i > 28; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(2));
			}
			
			// Position 3 from places 48 down to 28, 21 teams; places 49 to 53 request only three
			// teams and have no position 3.
			for (int i = 48; i > 27; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(3));
			}
			
			// Position 1 for places 34 down to 18, continuing below the range of the loop over
			// 53..35.
			for (int i = 34; i > 17; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(1));
			}
			
			// Position 2 for places 28 down to 15, continuing below the loop over 53..29; for
			// place 15 this is its first added team, because position 1 is its eliminated slot.
			for (int i = 28; i > 14; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(2));
			}
			
			// Places 14 to 12 request 2 + 1 + 2 = 5 teams; position 2 is their eliminated slot, so
			// position 3 is added here and position 4 in the loop over 14..6.
			for (int i = 14; i > 11; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(3));
			}
			
			// Position 3 for places 27 down to 15, completing their added teams.
			for (int i = 27; i > 14; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(3));
			}
			
			// Position 4 for places 14 down to 6, each of which requests five teams.
			for (int i = 14; i > 5; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(4));
			}
			
			// Place 5 requests 3 + 1 + 2 = 6, so positions 4 and 5 are its two added teams;
			// position 5 goes in here and position 4 further down.
			teamsToAdd = listWithTeamsToAdd.get(5);
			competition.getTeams().add(teamsToAdd.get(5));
			
			// Places 17 and 16 request 1 + 0 + 3 = 4 with no eliminated slot, so their position 1
			// is added too.
			for (int i = 17; i > 15; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(1));
			}
			
			// Position 3 for places 11 down to 6, pairing with the position 4 added earlier.
			for (int i = 11; i > 5; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(3));
			}
			
			teamsToAdd = listWithTeamsToAdd.get(5);
			competition.getTeams().add(teamsToAdd.get(4));
			
			// Place 4 requests 3 + 2 + 1 = 6 and adds only position 5.
			teamsToAdd = listWithTeamsToAdd.get(4);
			competition.getTeams().add(teamsToAdd.get(5));
			
			// Places 3 to 0 each request 4 + 2 + 1 = 7 and add only position 6, with the
			// top-ranked country added last.
			for (int i = 3; i >= 0; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(6));
			}
			
			// Before the removals the list holds 137 teams, the sum of instantTeams over the 55
			// places.
			UserData userData = (UserData) context.getApplicationContext();
			
			// The continent is taken from the first added team's country, and each previous winner
			// found in the user's competitions is removed, so up to three teams drop out of the
			// 137.
			Team previousChampionsCupWinner = CompetitionHelper.getPreviousChampionsCupWinners(
					userData.getCompetitions(),
					competition.getTeams().get(0).getCountry().getContinent());
			Team previousFederationCupWinner = CompetitionHelper.getPreviousFederationCupWinners(
					userData.getCompetitions(),
					competition.getTeams().get(0).getCountry().getContinent());
			Team previousCommunityCupWinner = CompetitionHelper.getPreviousCommunityCupWinners(
					userData.getCompetitions(),
					competition.getTeams().get(0).getCountry().getContinent());
			
			// Each removal is guarded by a null check and contains(); remove(Object) then takes
			// out only the first occurrence.
			if (previousChampionsCupWinner != null
					&& competition.getTeams().contains(previousChampionsCupWinner)) {
				competition.getTeams().remove(previousChampionsCupWinner);
			}
			
			if (previousFederationCupWinner != null
					&& competition.getTeams().contains(previousFederationCupWinner)) {
				competition.getTeams().remove(previousFederationCupWinner);
			}
			
			if (previousCommunityCupWinner != null
					&& competition.getTeams().contains(previousCommunityCupWinner)) {
				competition.getTeams().remove(previousCommunityCupWinner);
			}
		}
		else if (gameVersion.equals("10.0") || gameVersion.equals("11.0")) {
			// Same scheme over 54 places, again adding positions from sizesOfTeams[i] +
			// eliminatedTeams[i] onward; place 53 requests 0 + 0 + 1 = 1 and its position 0 is
			// added first.
			teamsToAdd = listWithTeamsToAdd.get(53);
			competition.getTeams().add(teamsToAdd.get(0));
			
			// Position 1 from places 52 down to 40, 13 teams.
			for (int i = 52; i >= 40; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(1));
			}
			
			// Position 2 from places 52 down to 28, 25 teams.
			for (int i = 52; i >= 28; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(2));
			}
			
			// Position 3 from places 47 down to 27; places 48 to 52 request only three teams.
			for (int i = 47; i >= 27; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(3));
			}
			
			// Position 1 for places 39 down to 19, continuing below the loop over 52..40.
			for (int i = 39; i >= 19; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(1));
			}
			
			// Position 2 for places 27 down to 14; places 14 and 15 have an eliminated slot at
			// position 1, so for them this is the first added team.
			for (int i = 27; i >= 14; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(2));
			}
			
			// Position 3 for places 26 down to 11; for places 11 to 13, which request 2 + 1 + 2 =
			// 5, this is the first of two added positions.
			for (int i = 26; i >= 11; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(3));
			}
			
			// Position 4 for places 13 down to 6.
			for (int i = 13; i >= 6; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(4));
			}
			
			// Place 5 requests 3 + 1 + 2 = 6; position 5 is added here and position 4 below.
			teamsToAdd = listWithTeamsToAdd.get(5);
			competition.getTeams().add(teamsToAdd.get(5));
			
			// Places 18 to 16 have no eliminated slot, so their position 1 is added here, outside
			// the loop over 39..19.
			for (int i = 18; i >= 16; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(1));
			}
			
			// Position 3 for places 10 down to 6, pairing with their position 4.
			for (int i = 10; i >= 6; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(3));
			}
			
			teamsToAdd = listWithTeamsToAdd.get(5);
			competition.getTeams().add(teamsToAdd.get(4));
			
			// Place 4 requests 3 + 2 + 1 = 6 and adds only position 5.
			teamsToAdd = listWithTeamsToAdd.get(4);
			competition.getTeams().add(teamsToAdd.get(5));
			
			// Places 3 to 0 add only position 6 of their seven requested teams.
			for (int i = 3; i >= 0; i--) {
				teamsToAdd = listWithTeamsToAdd.get(i);
				competition.getTeams().add(teamsToAdd.get(6));
			}
			
			// Before the removals the list holds 134 teams, the sum of instantTeams over places 0
			// to 53.
			UserData userData = (UserData) context.getApplicationContext();
			
			// Same three winner lookups as the 9.0 branch, keyed on the continent of the first
			// added team's country.
			Team previousChampionsCupWinner = CompetitionHelper.getPreviousChampionsCupWinners(
					userData.getCompetitions(),
					competition.getTeams().get(0).getCountry().getContinent());
			Team previousFederationCupWinner = CompetitionHelper.getPreviousFederationCupWinners(
					userData.getCompetitions(),
					competition.getTeams().get(0).getCountry().getContinent());
			Team previousCommunityCupWinner = CompetitionHelper.getPreviousCommunityCupWinners(
					userData.getCompetitions(),
					competition.getTeams().get(0).getCountry().getContinent());
			
			// Same guarded removals, taking out at most one occurrence per winner found.
			if (previousChampionsCupWinner != null
					&& competition.getTeams().contains(previousChampionsCupWinner)) {
				competition.getTeams().remove(previousChampionsCupWinner);
			}
			
			if (previousFederationCupWinner != null
					&& competition.getTeams().contains(previousFederationCupWinner)) {
				competition.getTeams().remove(previousFederationCupWinner);
			}
			
			if (previousCommunityCupWinner != null
					&& competition.getTeams().contains(previousCommunityCupWinner)) {
				competition.getTeams().remove(previousCommunityCupWinner);
			}
		}
	}
}
