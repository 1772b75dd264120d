/*
 * Stores the context and takes the activity's commentary speed as its delay, and it queues no
 * follow-up event.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;

import pl.telderix.truefootball3.activities.MatchActivity;

public class ActionEnd extends MatchEvent {
    public ActionEnd(Context context) {
        this.context = context;
        this.delay = ((MatchActivity)context).getCommentarySpeed();
    }
}
