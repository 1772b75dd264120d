/*
 * Books a player of the fouling team. The constructor picks the player and queues a second-yellow
 * event if the activity already records a yellow for them, otherwise an action end. Both
 * simulate() and run() write the booking into the match report and competition stats; run() also
 * lowers the player's rating by 0.6 and shows two commentary lines, one commentary-speed apart.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.MatchEventType;
import pl.telderix.truefootball3.objects.MatchReportEvent;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

public class YellowCard extends MatchEvent {

	public YellowCard(Team foulingTeam, Context context) {
		// Twice the usual delay, matching the two lines that run() shows one commentary-speed
		// apart.
		delay = ((MatchActivity) context).getCommentarySpeed() * 2;
		
		this.team = foulingTeam;
		this.context = context;
		this.player = getPlayerForCard(foulingTeam);

        // This check runs at construction, before simulate() or run() add this card to the report.
        if(((MatchActivity) context).hasYellowCard(player))
            ((MatchActivity) context).getEvents().add(new SecondYellowCard(player, foulingTeam, context));
        else
            ((MatchActivity) context).getEvents().add(new ActionEnd(context));
	}
	
	@Override
	public void simulate() {
        updateMatchReport();
	}

	@Override
	public void run() {
		((MatchActivity) context).changePlayerRating(player, -0.6f, true);

        updateMatchReport();

        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.YELLOW);

		((MatchActivity) context).setCommentary(context.getResources().getString(R.string.yellowCard));
		
		((MatchActivity) context).getHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Holds a single template, so the random pick always takes it.
				String[] commentaries = new String[] {
						String.format(context.getResources().getString(R.string.xBookedYellow), player.getName(), team.getName()),
				};
				
				Random random = new Random();
				
				((MatchActivity) context).setCommentary(commentaries[random.nextInt(commentaries.length)]);		
				}
		}, ((MatchActivity) context).getCommentarySpeed());	
	}

    void updateMatchReport()
    {
        // The match minute is narrowed to a byte, which holds values up to 127.
        MatchReportEvent mre = new MatchReportEvent(player, team, (byte)((MatchActivity) context).getTime(), MatchEventType.YELLOW_CARD);

        UserData ud = (UserData) context.getApplicationContext();

        // Stats are counted only when the current match has a competition; otherwise the booking
        // goes only into the report.
        if(ud.getCurrentMatch().getCompetition() != null)
            ud.getCurrentMatch().getCompetition().addToStats(player, MatchEventType.YELLOW_CARD, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());

        ((MatchActivity) context).getReport().getEvents().add(mre);
        ((MatchActivity) context).updateReport();
    }
}
