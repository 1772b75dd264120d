/*
 * Reports an offside call, optionally as the reason a goal was ruled out. The constructor queues
 * an ActionEnd straight away, and run writes the commentary in white. After a disallowed goal it
 * shows a no-goal line and then an offside explanation one commentary interval later.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;

public class Offside extends MatchEvent {

    /**
     * True when the offside cancels a goal; it doubles the delay and switches run to the two-step
     * commentary.
     */
    boolean afterGoal;

    public Offside(boolean afterGoal, Context context) {
        // Doubled after a goal, the case in which run shows two lines one commentary interval
        // apart.
        delay = afterGoal ? (((MatchActivity) context).getCommentarySpeed() * 2) : ((MatchActivity) context).getCommentarySpeed();
        this.context = context;
        this.afterGoal = afterGoal;

        ((MatchActivity) context).getEvents().add(new ActionEnd(context));
    }

    @Override
    public void run() {

        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);

        if (afterGoal) {

            String[] strings = new String[] {
                    context.getResources().getString(R.string.noGoalAction1),
                    context.getResources().getString(R.string.noGoalAction2),
                    context.getResources().getString(R.string.noGoalAction3),
                    context.getResources().getString(R.string.noGoalAction4),
                    context.getResources().getString(R.string.noGoalAction5)
            };

            Random losuj = new Random();
            ((MatchActivity) context).setCommentary(strings[losuj.nextInt(strings.length)]);

            ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                // Runs on the activity's handler after getCommentarySpeed() milliseconds and
                // replaces the no-goal line with an explanation drawn from seven strings.
                public void run() {
                    String[] strings = new String[] {
                            context.getResources().getString(R.string.noGoalOffsideAction1),
                            context.getResources().getString(R.string.noGoalOffsideAction2),
                            context.getResources().getString(R.string.noGoalOffsideAction3),
                            context.getResources().getString(R.string.noGoalOffsideAction4),
                            context.getResources().getString(R.string.noGoalOffsideAction5),
                            context.getResources().getString(R.string.noGoalOffsideAction6),
                            context.getResources().getString(R.string.offsideAction1)
                    };

                    Random losuj = new Random();
                    ((MatchActivity) context).setCommentary(strings[losuj.nextInt(strings.length)]);
                }
            }, ((MatchActivity) context).getCommentarySpeed());

        } else {
            // Plain offside without a goal: one of five lines chosen uniformly.
            String[] strings = new String[]{
                    context.getResources().getString(R.string.offsideAction1),
                    context.getResources().getString(R.string.offsideAction2),
                    context.getResources().getString(R.string.offsideAction3),
                    context.getResources().getString(R.string.offsideAction4),
                    context.getResources().getString(R.string.offsideAction5)
            };

            Random losuj = new Random();
            ((MatchActivity) context).setCommentary(strings[losuj.nextInt(strings.length)]);
        }
    }

}
