/*
 * Runs the computer-controlled clubs' transfers and picks lineups. While the transfer window is
 * open, nextDay() lets every club except the user's roll for a signing, and on days of the year
 * divisible by 7 it posts a summary article. Once the window closes, it clears the window's
 * transfer list. selectStartingLineup() is a separate static helper that assigns selection slots 0
 * to 17.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.helpers.MessageHelper;

public class AI implements Serializable {

	public void nextDay(Inbox inbox, World world, Time time, Team chosenTeam, Transfers transfers, Competitions competitions) {
		if(time.isTransferWindowOpened()) {
			makeTransfers(world, time, chosenTeam, transfers, competitions);
			
			if(time.getCalendar().get(Calendar.DAY_OF_YEAR) % 7 == 0)
				inbox.addMessage(MessageHelper.buildLastTransfersArticle(time.getCurrentDateString(), transfers.getTransfersMadeThisWindow()));
		}
		else if(!transfers.getTransfersMadeThisWindow().isEmpty())
			transfers.getTransfersMadeThisWindow().clear();
	}
	
	private void makeTransfers(World world, Time time, Team chosenTeam, Transfers transfers, Competitions competitions) {
		// If the user's club is in several leagues, the last one iterated wins; null means none,
		// and the halving bonus for league rivals is then skipped.
		Competition league = null;
		
		for(Competition competition : competitions.getCurrentCompetitions().values()) {
			if(competition.getTeams().contains(chosenTeam) && competition.getCompetitionType() == CompetitionType.LEAGUE)
				league = competition;
		}
		
		Random random = new Random();
		
		for(Continent continent : world.getContinents()) {
			for(Country country : continent.getCountries()) {
				List<Team> allTeams = country.getAllTeams();
				
				for(Team team : allTeams) {
					if(team != chosenTeam) {
						// nextInt(chance) returns 0 with probability 1/chance, so each club
						// attempts a signing with odds of 1 in chance per day.
						int chance = getChanceForBuyingPlayer(team, chosenTeam, league), k = random.nextInt(chance);
						
						if(k == 0) {
							makeTransfer(team, chosenTeam, transfers, time);
						}
					}
				}
			}
		}
	}
	
	private void makeTransfer(Team team, Team chosenTeam, Transfers transfers, Time time) {
		// Sellers must be on the buyer's continent, have more than 22 players and lie within 1.5
		// skill of the buyer.
		List<Team> potentialSellers = new ArrayList<Team>();
		
		for(Country country : team.getCountry().getContinent().getCountries()) {
			List<Team> allTeams = country.getAllTeams();
			
			for(Team potentialSeller : allTeams) {
				if(potentialSeller != team && potentialSeller != chosenTeam && potentialSeller.getPlayers().size() > 22) {
					if(Math.abs(team.getSkill() - potentialSeller.getSkill()) <= 1.5f) {
						potentialSellers.add(potentialSeller);
					}
				}
			}
		}
		
		Collections.shuffle(potentialSellers);
		
		Random random = new Random();
		Player player;
		boolean made = false;
		
		for(Team potentialSeller : potentialSellers) {
			if(!made) {
				// Each shuffled seller gets its own roll, 1 in n from the buyer's country and 1 in
				// 3n otherwise, where n is the candidate count, so an attempt can end with no
				// signing at all.
				int k = random.nextInt(potentialSeller.getCountry() == team.getCountry() ? potentialSellers.size() : potentialSellers.size() * 3);
				
				if(k == 0) {
					do {
						player = potentialSeller.getPlayers().get(random.nextInt(potentialSeller.getPlayers().size()));
					} while(transfers.isOnLoan(player) || transfers.changedClubThisWindow(player));
					
					player.getCurrentContract().renew(time);
					player.getCurrentContract().setTeam(team);

					player.setTeam(team);
					
					team.getPlayers().add(player);
					potentialSeller.getPlayers().remove(player);
					
					// The record stores the selling club, not the buyer, and is flagged as from
					// the last seven days.
					TransferOffer transferMade = new TransferOffer();
					transferMade.setPlayer(player);
					transferMade.setTeam(potentialSeller);
					transferMade.setFromLastSevenDays(true);
					
					transfers.getTransfersMadeThisWindow().add(transferMade);
					
					made = true;
				}
			}
		}
	}
	
	/**
	 * Stronger clubs get smaller odds and so try more often; below skill 6 the domestic table is
	 * kinder. Integer halving applies for clubs in the user's league and for squads under 22, so a
	 * league rival of skill 7.2 with 20 players gets 25/2/2 = 6. One above 8.0 in that position
	 * gets 4/2/2 = 1, an attempt every day.
	 */
	private int getChanceForBuyingPlayer(Team team, Team chosenTeam, Competition competition) {
		int result = 1;
		
		if(team == chosenTeam) {
			result = Integer.MAX_VALUE;
		}
		else {
		
			if(team.getCountry() != chosenTeam.getCountry()) {
				if(team.getSkill() > 8.0f)
					result = 4;
				else if(team.getSkill() > 7.5f)
					result = 8;
				else if(team.getSkill() > 7.0f)
					result = 25;
				else if(team.getSkill() > 6.0f)
					result = 40;
				else if(team.getSkill() > 5.0f)
					result = 70;
				else
					result = 500;
			}
			else {
				if(team.getSkill() > 8.0f)
					result = 4;
				else if(team.getSkill() > 7.5f)
					result = 8;
				else if(team.getSkill() > 7.0f)
					result = 25;
				else if(team.getSkill() > 6.0f)
					result = 40;
				else if(team.getSkill() > 5.0f)
					result = 50;
				else
					result = 300;
			}
			
			if(competition != null) {
				if(competition.getTeams().contains(team))
					result /= 2;
			}
			
			if(team.getPlayers().size() < 22)
				result /= 2;
		}
		
		return result;
	}

    public static void selectStartingLineup(Team team, CompetitionType cType)
    {
        for(Player p : team.getPlayers())
            p.setSelection((byte)-1);

        // Starters are filled greedily in formation order: each slot takes the highest skill at
        // its position among fit, unsuspended, unselected players. Ties keep the first in the
        // list, a skill of 0 never qualifies, and a slot with no candidate stays empty.
        for(int i = 0; i < 11; i++)
        {
            byte max = 0;
            Player candidate = null;

            for(Player p : team.getPlayers())
            {
                if(!p.isInjured() && !p.isSuspended(cType) && p.getSelection() == -1 && p.getSkill(team.getTactics().getFormation().getPositions()[i]) > max) {
                    max = p.getSkill(team.getTactics().getFormation().getPositions()[i]);
                    candidate = p;
                }
            }
            if(candidate != null)
                candidate.setSelection((byte)i);
        }

        // Seven substitutes then take slots 11 to 17 by overall skill, under the same rules.
        for(int i = 0; i < 7; i++)
        {
            byte max = 0;
            Player candidate = null;

            for(Player p : team.getPlayers())
            {
                if(!p.isInjured() && !p.isSuspended(cType) && p.getSelection() == -1 && p.getSkill() > max) {
                    max = p.getSkill();
                    candidate = p;
                }
            }
            if(candidate != null)
                candidate.setSelection((byte)(i + 11));
        }
    }
}
