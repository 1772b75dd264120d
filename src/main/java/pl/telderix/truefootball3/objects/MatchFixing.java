/*
 * Tracks the match fixes the user arranges and settles them after each match. fixMatch stores a
 * MatchFix with a fee from calculateFee. afterFix compares the final score with the agreed
 * outcome, books the fee or posts a failure message, and then drops the fix. nextDay runs a daily
 * check that may end the game once numberOfMatchesFixed reaches 3.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.helpers.MessageHelper;

public class MatchFixing implements Serializable {
	private static final long serialVersionUID = 2296329800032704385L;
	List<MatchFix> currentFixes = new ArrayList<MatchFix>();
	int numberOfMatchesFixed = 0;
	
	public void nextDay(UserData ud) {
		checkIfGameOver(ud);
	}
	
	private void checkIfGameOver(UserData ud) {
		if (numberOfMatchesFixed >= 3) {
			Random random = new Random();
			// Daily odds of being found out are 1 in 1000 for 3 to 5 fixes, 1 in 500 for 6 to 10
			// and 1 in 200 above 10; fewer than 3 fixes never ends the game.
			int x = numberOfMatchesFixed > 10 ? 200 : numberOfMatchesFixed > 5 ? 500 : 1000;
			if (random.nextInt(x) == 0) {
				ud.setGameOver(true);
				ud.getInbox().addMessage(MessageHelper.buildCorruptionMessage(ud.getTime().getCurrentDateString()));
			}
		}
	}
	
	public void fixMatch(Match match, boolean userToWin) {
		currentFixes.add(new MatchFix(match, userToWin, calculateFee(match)));
	}
	
	public long calculateFee(Match match) {
		// A match with no competition costs 5, a domestic cup 25, a league 50, a continental cup
		// 75, a league playoff 100, a champions cup 150 and any other type 0.
		return match.getCompetition() == null ? 5 :
			(match.getCompetition().getCompetitionType() == CompetitionType.DOMESTIC_CUP ? 25 :
				(match.getCompetition().getCompetitionType() == CompetitionType.LEAGUE ? 50 :
					(match.getCompetition().getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF ? 100 : 
						(match.getCompetition().getCompetitionType() == CompetitionType.CONTINENTAL_CUP ? 75 :
							(match.getCompetition().getCompetitionType() == CompetitionType.CHAMPIONS_CUP ? 150 :
								0)
							)
						)
					)
				);
	}
	
	public void afterFix(MatchFix matchFix, Team chosenTeam, Inbox inbox, Time time, Finances finances) {
		boolean paid;
		Team rival;
		// A draw meets neither outcome, so in every branch it counts as unpaid.
		if (matchFix.isUserToWin()) {
			if (matchFix.getMatch().getHomeTeam() == chosenTeam) {
				rival = matchFix.getMatch().getAwayTeam();
				paid = matchFix.getMatch().getHomeGoals() > matchFix.getMatch().getAwayGoals();
			}
			else {
				rival = matchFix.getMatch().getHomeTeam();
				paid = matchFix.getMatch().getHomeGoals() < matchFix.getMatch().getAwayGoals();
			}
		}
		else {
			if (matchFix.getMatch().getHomeTeam() == chosenTeam) {
				rival = matchFix.getMatch().getAwayTeam();
				paid = matchFix.getMatch().getHomeGoals() < matchFix.getMatch().getAwayGoals();
			}
			else {
				rival = matchFix.getMatch().getHomeTeam();
				paid = matchFix.getMatch().getHomeGoals() > matchFix.getMatch().getAwayGoals();
			}
		}
		
		if (paid)
			finances.add(new FinanceItem(time.getCurrentDateString(), matchFix.isUserToWin() ? -matchFix.getFee() : matchFix.getFee(), "matchFixing"));
		else
			inbox.addMessage(MessageHelper.buildMatchFixingFailedMessage(time.getCurrentDateString(), matchFix.getFee(), rival, matchFix.isUserToWin() ? false : true));
		
		// The fix is removed whether or not it paid out.
		currentFixes.remove(matchFix);
	}
	
	public List<MatchFix> getCurrentFixes() {
		return currentFixes;
	}
	public void setCurrentFixes(List<MatchFix> currentFixes) {
		this.currentFixes = currentFixes;
	}
	public int getNumberOfMatchesFixed() {
		return numberOfMatchesFixed;
	}
	public void setNumberOfMatchesFixed(int numberOfMatchesFixed) {
		this.numberOfMatchesFixed = numberOfMatchesFixed;
	}
}
