/*
 * Handles a straight red card. The constructor picks the carded player from the fouling team via
 * getPlayerForCard and queues an ActionEnd to close the move. Both simulate() and run() lower the
 * player's rating, log the card in the match report and competition stats, and suspend the player.
 * run() also shows a red card headline and, one commentary interval later, a line naming the
 * player and team.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.MatchEventType;
import pl.telderix.truefootball3.helpers.ColorHelper;
import pl.telderix.truefootball3.objects.MatchReportEvent;
import pl.telderix.truefootball3.objects.Suspension;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

public class RedCard extends MatchEvent {

    public RedCard(Team foulingTeam, Context context) {
        // The delay is twice the commentary speed because run() shows two lines, and the second is
        // posted one interval after the first.
        this.delay = ((MatchActivity) context).getCommentarySpeed() * 2;
        this.team = foulingTeam;
        this.context = context;
        player = getPlayerForCard(foulingTeam);
        ((MatchActivity) context).getEvents().add(
                new ActionEnd(context));

    }

    @Override
    public void simulate() {
        updateMatchReport();
        suspendPlayer();
    }

    @Override
    public void run() {
        updateMatchReport();
        suspendPlayer();
        ((MatchActivity) context).getCommentaryTV().setTextColor(ColorHelper.getRedColor());
        ((MatchActivity) context).setCommentary(
                context.getResources().getString(R.string.redCard));

        ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String[] commentaries = {
                        String.format(context.getResources().getString(R.string.xBookedRed), player.getName(), team.getName())};
                Random random = new Random();
                ((MatchActivity) context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
            }
        }, ((MatchActivity) context).getCommentarySpeed());
    }

    /**
     * Lowers the player's match rating by 5 and records a RED_CARD report event stamped with the
     * match time cast to a byte. It adds to competition stats only when the current match belongs
     * to a competition. updateReport runs after the event is appended, so the refresh includes it.
     */
    void updateMatchReport() {
        ((MatchActivity) context).changePlayerRating(player, -5, true);
        MatchReportEvent mre = new MatchReportEvent(player, team, (byte) ((MatchActivity) context).getTime(), MatchEventType.RED_CARD);
        UserData ud = ((UserData) context.getApplicationContext());
        if (((UserData) context.getApplicationContext()).getCurrentMatch().getCompetition() != null)
            ud.getCurrentMatch().getCompetition().addToStats(player, MatchEventType.RED_CARD, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
        ((MatchActivity) context).getReport().getEvents().add(mre);
        ((MatchActivity) context).updateReport();
    }

    /**
     * Inside a competition, the player gets a Suspension built from that competition's type and
     * the byte 2. In either branch the player is marked unavailable.
     */
    void suspendPlayer() {
        if (((UserData) context.getApplicationContext()).getCurrentMatch().getCompetition() != null) {
            Suspension suspension = new Suspension(
                    ((UserData) context.getApplicationContext()).getCurrentMatch().getCompetition().getCompetitionType(),
                    (byte) 2);
            player.setSuspension(suspension);
            player.setUnavailable(true);
        } else player.setUnavailable(true);
    }

}
