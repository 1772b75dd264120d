/*
 * Ends an attacking move with a missed shot. The constructor only sets the delay and queues an
 * ActionEnd. run() shows one of sixteen miss lines in white. No player or team is set, so the
 * strings are shown without formatting.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;

public class ShotMissed extends MatchEvent {

    /**
     * Only the context is taken, so this event carries no player or team. The ActionEnd queued
     * here closes the move after the miss.
     */
    public ShotMissed(Context context) {
        this.delay = ((MatchActivity) context).getCommentarySpeed();
        this.context = context;
        ((MatchActivity) context).getEvents().add(
                new ActionEnd(context));
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // Sixteen fixed strings are listed, and nextInt over the array length gives each an equal
        // chance.
        String[] commentaries = {
                context.getResources().getString(R.string.shotMissedAction1),
                context.getResources().getString(R.string.shotMissedAction2),
                context.getResources().getString(R.string.shotMissedAction3),
                context.getResources().getString(R.string.shotMissedAction4),
                context.getResources().getString(R.string.shotMissedAction5),
                context.getResources().getString(R.string.shotMissedAction6),
                context.getResources().getString(R.string.shotMissedAction7),
                context.getResources().getString(R.string.shotMissedAction8),
                context.getResources().getString(R.string.shotMissedAction9),
                context.getResources().getString(R.string.shotMissedAction10),
                context.getResources().getString(R.string.shotMissedAction11),
                context.getResources().getString(R.string.shotMissedAction12),
                context.getResources().getString(R.string.shotMissedAction13),
                context.getResources().getString(R.string.shotMissedAction14),
                context.getResources().getString(R.string.shotMissedAction15),
                context.getResources().getString(R.string.shotMissedAction16)
        };
        Random random = new Random();
        ((MatchActivity) context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
    }
}
