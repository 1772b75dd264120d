/*
 * Handles a second booking, with an ActionEnd queued at construction. Unlike RedCard, the player
 * is passed in rather than chosen. updateMatchReport is called from both run() and simulate(); it
 * lowers the rating, suspends the player and logs the dismissal. run() also shows a single
 * red-coloured line naming the player and team.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.MatchEventType;
import pl.telderix.truefootball3.helpers.ColorHelper;
import pl.telderix.truefootball3.objects.MatchReportEvent;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Suspension;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

public class SecondYellowCard extends MatchEvent {

    public SecondYellowCard(Player player, Team foulingTeam, Context context) {
        // The delay is one commentary interval, since run() posts only one line.
        this.delay = ((MatchActivity) context).getCommentarySpeed();
        this.team = foulingTeam;
        this.context = context;
        this.player = player;
        ((MatchActivity) context).getEvents().add(
                new ActionEnd(context));
    }

    @Override
    public void run() {
        updateMatchReport();
        // The array holds one entry, so the random pick always returns it.
        String[] commentaries = {
                String.format(context.getResources().getString(R.string.secondYellowCard), player.getName(), team.getName())};
        Random random = new Random();
        ((MatchActivity) context).getCommentaryTV().setTextColor(ColorHelper.getRedColor());
        ((MatchActivity) context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
    }

    @Override
    public void simulate() {
        updateMatchReport();
    }

    /**
     * The rating drops by 4, one less than for a straight red. The suspension is applied before
     * the report entry is built. The entry is recorded with the RED_CARD type, the same as a
     * straight red, both in the report and in competition stats.
     */
    void updateMatchReport() {
        ((MatchActivity) context).changePlayerRating(player, -4, true);
        suspendPlayer();
        MatchReportEvent mre = new MatchReportEvent(player, team, (byte) ((MatchActivity) context).getTime(), MatchEventType.RED_CARD);
        UserData ud = ((UserData) context.getApplicationContext());
        if (((UserData) context.getApplicationContext()).getCurrentMatch().getCompetition() != null)
            ud.getCurrentMatch().getCompetition().addToStats(player, MatchEventType.RED_CARD, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
        ((MatchActivity) context).getReport().getEvents().add(mre);
        ((MatchActivity) context).updateReport();
    }

    /**
     * Follows the same rule as RedCard: inside a competition, a Suspension with that competition's
     * type and the byte 2 is attached. In both branches the player becomes unavailable.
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
