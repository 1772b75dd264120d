/*
 * Builds the competitions for a new game. generateCompetitions resets the user's Competitions,
 * takes the current calendar year, and generates the player's own league first and then each other
 * league of interest, mapping the North American conference IDs to one USA_1 competition. Each
 * competition gets a type from its ID, the shared year field, rules read from a text asset, and
 * fixtures from Competition.updateFixtures. Because generateCompetition stamps whatever the year
 * field holds, that field must be set before calling it directly.
 */
package pl.telderix.truefootball3.generators;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import pl.telderix.truefootball3.activities.NewGameActivity;
import pl.telderix.truefootball3.enums.CompetitionQueryType;
import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.enums.OrderType;
import pl.telderix.truefootball3.objects.Competition;
import pl.telderix.truefootball3.objects.CompetitionInfo;
import pl.telderix.truefootball3.objects.CompetitionQuery;
import pl.telderix.truefootball3.objects.Competitions;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

public class CompetitionGenerator {

	Context context;

	/**
	 * Only set and read through the accessors below; generation never touches it.
	 */
	HashMap<String, ArrayList<Team>> teamGroups;
	int year;
	boolean firstSeason;
	
	public CompetitionGenerator(Context context) {
		this.context = context;
	}
	
	public void generateCompetitions(String teamLeagueID, List<String> interestedLeagues, UserData ud, NewGameActivity.InitNewGameProgressTask initNewGameProgressTask){
		ud.setCompetitions(new Competitions());
		// generateCompetition reads this field rather than the UserData clock, so it must be set
		// before the first call.
		year = ud.getTime().getCalendar().get(Calendar.YEAR);
		String ncl = teamLeagueID;
		
		// the North American conference leagues are all generated as the single USA_1 competition
		if(teamLeagueID.equals("USA_1E") || teamLeagueID.equals("USA_1W") || teamLeagueID.equals("CAN_1E") || teamLeagueID.equals("CAN_1W"))
			ncl = teamLeagueID = "USA_1";
		ud.getCompetitions().getCurrentCompetitions().put(ncl, generateCompetition(ncl,ud));
		for(String s : interestedLeagues){
			// Progress ticks once per listed league, including the entry skipped because it is the
			// player's own league.
			if(initNewGameProgressTask != null)
				initNewGameProgressTask.doProgress(1);
			// teamLeagueID may already be rewritten to USA_1, so another conference ID in the list
			// still passes this test, maps to USA_1, and its put replaces the competition already
			// stored under that key.
			if(!s.equals(teamLeagueID)){
				year = ud.getTime().getCalendar().get(Calendar.YEAR);
				ncl = s;
				if(ncl.equals("USA_1E") || ncl.equals("USA_1W") ||

				ncl.equals("CAN_1E") || ncl.equals("CAN_1W"))
					ncl = "USA_1";
				ud.getCompetitions().getCurrentCompetitions().put(ncl, generateCompetition(ncl,ud));
			}
		}
	}
	
	public Competition generateCompetition(String id, UserData ud){
		Competition competition = new Competition();
		// Requires an ID of at least five characters. A digit at index 4 means a league, as in
		// "ENG_1". "_CC" and "WORLD_CUP" are tested before "_C" because both contain "_C". An ID
		// matching no pattern keeps Competition's default type.
		if(id.charAt(4) >= '1' && id.charAt(4) <= '9')
			competition.setCompetitionType(CompetitionType.LEAGUE);
		else if(id.contains("_CC"))
			competition.setCompetitionType(CompetitionType.CHAMPIONS_CUP);
		else if(id.contains("WORLD_CUP"))
			competition.setCompetitionType(CompetitionType.CHAMPIONS_CUP);
		else if(id.contains("_EC"))
			competition.setCompetitionType(CompetitionType.CONTINENTAL_CUP);
		else if(id.contains("_C"))
			competition.setCompetitionType(CompetitionType.DOMESTIC_CUP);
		else if(id.contains("_PLAYOFF"))
			competition.setCompetitionType(CompetitionType.LEAGUE_PLAYOFF);
		competition.setYear(year);
		competition.setCompetitionInfo(getCompetitionInfoFromFile(context, id));
		
		try{
			// A failure while building fixtures is only printed, so the competition is still
			// returned and stored, possibly without fixtures.
			competition.updateFixtures(context, false, true, ud);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return competition;
	}
	
	private CompetitionInfo getCompetitionInfoFromFile(Context context, String id){
		 DataInputStream in = null;
		 CompetitionInfo ci = new CompetitionInfo();
		  try {
			    ci.setId(id);
			    InputStream fis;
			    try{
			    	// Tries the v4 asset folder, then v3, then v2, then the unversioned folder. If
			    	// the last open fails, the IOException reaches the outer handler and the
			    	// returned info carries only its id.
			    	fis = context.getAssets().open("competition_data_v4/"+id+".txt");
			    	System.out.println("version 4");
			    }
			    catch(IOException ioe){
			    	try{
			    		fis  = fis = context.getAssets().open("competition_data_v3/"+id+".txt");
			    		System.out.println("version 3");
			    	}
			    	catch(IOException ioe3){
			    		try{
			    			fis  = fis = context.getAssets().open("competition_data_v2/"+id+".txt");
			    			System.out.println("version 2");
			    		}
			    		catch(IOException ioe2){
			    			fis  = fis = context.getAssets().open("competition_data/"+id+".txt");
			    			System.out.println("version 1");
			    		}
			    	}
			    }
			    in = new DataInputStream(fis);
			    BufferedReader br = new BufferedReader(new InputStreamReader(in));
			    String strLine;
			    // The first line must spell a CompetitionType constant exactly, or valueOf throws
			    // IllegalArgumentException, which the IOException handler does not catch.
			    ci.setCompetitionType(CompetitionType.valueOf(br.readLine()));
				while ((strLine = br.readLine()) != null){
					CompetitionQuery cq = new CompetitionQuery();
					StringTokenizer st = new StringTokenizer(strLine);
					// Each later line is a keyword followed by whitespace-separated parameters. A
					// blank line makes nextToken throw NoSuchElementException.
					String s = st.nextToken();
					while(st.hasMoreTokens()){
						cq.getParams().add(st.nextToken());
					}
					// Flag keywords such as "champion" take no parameters. Range keywords take two
					// values parsed with Byte.parseByte, so "promotion 1 2" gives {1, 2}, and a
					// value above 127 throws NumberFormatException.
					if(s.equals("fans_behaviour"))
						ci.setFansBehaviour(Double.parseDouble(cq.getParams().get(0)));
					else if(s.equals("champion"))
						ci.setChampionCompetition(true);
					else if(s.equals("cup_winner"))
						ci.setCupWinnerCompetition(true);
					else if(s.equals("champions_cup_winner"))
						ci.setChampionsCupWinnerCompetition(true);
					else if(s.equals("continental_cup_winner"))
						ci.setFederationCupWinnerCompetition(true);
					else if(s.equals("game_over"))
						ci.setGameOverPlaces(new byte[]{Byte.parseByte(cq.getParams().get(0)), Byte.parseByte(cq.getParams().get(1))});
					else if(s.equals("promotion"))
						ci.setPromotionPlaces(new byte[]{Byte.parseByte(cq.getParams().get(0)), Byte.parseByte(cq.getParams().get(1))});
					else if(s.equals("relegation"))
						ci.setRelegationPlaces(new byte[]{Byte.parseByte(cq.getParams().get(0)), Byte.parseByte(cq.getParams().get(1))});
					else if(s.equals("promotion_or_staying"))
						ci.setPromotionOrStayingPlaces(new byte[]{Byte.parseByte(cq.getParams().get(0)), Byte.parseByte(cq.getParams().get(1))});
					else if(s.equals("relegation_or_staying"))
						ci.setRelegationOrStayingPlaces(new byte[]{Byte.parseByte(cq.getParams().get(0)), Byte.parseByte(cq.getParams().get(1))});
					else if(s.equals("prize"))
						ci.setMoneyPrize(Integer.parseInt(cq.getParams().get(0)));
					else if(s.equals("tv_rights"))
						ci.setTvRights(Integer.parseInt(cq.getParams().get(0)));
					else if(s.equals("fans_attendance"))
						ci.setFansInterest(Double.parseDouble(cq.getParams().get(0)));
					else if(s.equals("table"))
						ci.setHighlightedPlaces(new byte[]{(byte)Integer.parseInt(cq.getParams().get(0)), (byte)Integer.parseInt(cq.getParams().get(1)), (byte)Integer.parseInt(cq.getParams().get(2)),
								(byte)Integer.parseInt(cq.getParams().get(3)), (byte)Integer.parseInt(cq.getParams().get(4)), (byte)Integer.parseInt(cq.getParams().get(5)),
								(byte)Integer.parseInt(cq.getParams().get(6)), (byte)Integer.parseInt(cq.getParams().get(7))});
					else if(s.equals("order"))
						ci.setOrderType(OrderType.valueOf(cq.getParams().get(0).toUpperCase(new Locale("en"))));
					else{
						// Any other keyword becomes a query. The English locale keeps upper-casing
						// independent of the device language, for example a Turkish locale would
						// turn "i" into a dotted capital, so the result matches the enum constant
						// names.
						cq.setType(CompetitionQueryType.valueOf(s.toUpperCase(new Locale("en"))));
						ci.getQueries().add(cq);
					}
				}
			    in.close();
		    }catch (IOException e){
			      Log.e("Error", e.getMessage());
		    }
		    finally{
				   try {
				    	// If no asset could be opened, in is still null here, and the resulting
				    	// NullPointerException is caught and printed.
				    	in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
		    }
		  return ci;
	}
	
	
	public HashMap<String, ArrayList<Team>> getTeamGroups() {
		return teamGroups;
	}
	


	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setTeamGroups(HashMap<String, ArrayList<Team>> teamGroups) {
		this.teamGroups = teamGroups;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public boolean isFirstSeason() {
		return firstSeason;
	}

	public void setFirstSeason(boolean firstSeason) {
		this.firstSeason = firstSeason;
	}
}
