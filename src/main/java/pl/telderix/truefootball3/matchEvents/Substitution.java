/*
 * Takes a player off and brings on a bench player of the same team. The constructor chooses who
 * leaves: the given player, or one from getRandomPlayer when null is given. It then picks a bench
 * replacement by the leaving player's first position and queues an ActionEnd. run() performs the
 * swap and the commentary. The delay set in the constructor also decides whether run() shows two
 * lines or one.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.PlayerRating;
import pl.telderix.truefootball3.objects.Team;

public class Substitution extends MatchEvent {

    /**
     * The player leaving the pitch, set once in the constructor.
     */
    Player out;
    /**
     * The bench player replacing out, looked up by out's first position.
     */
    Player in;

    public Substitution(Team subbingTeam, Player playerOut, boolean injury, Context context) {
        // A normal substitution gets two commentary intervals, one for an off line and one for an
        // on line. An injury substitution gets one interval, and run() checks this value to show
        // only the on line.
        this.delay = ((MatchActivity) context).getCommentarySpeed() * 2;
        this.team = subbingTeam;
        this.context = context;

        if (injury) {
            this.delay = ((MatchActivity) context).getCommentarySpeed();
        }

        if (playerOut != null) out = playerOut;
        else {
            Player random = getRandomPlayer(subbingTeam);
            out = random;
        }
        in = getBenchedPlayer(subbingTeam, out.getFirstPosition());
        ((MatchActivity) context).getEvents().add(
                new ActionEnd(context));
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // Exchanging the selection bytes puts the bench player into the outgoing player's slot and
        // moves the outgoing player to the bench player's slot. Both values must be read before
        // either is written.
        byte sel1 = out.getSelection();
        byte sel2 = in.getSelection();

        out.setSelection(sel2);
        in.setSelection(sel1);

        ((MatchActivity) context).addPlayerRating(new PlayerRating(in, 5));
        // The leaving player is marked unavailable, and the substitute enters with a rating of 5.
        // The rival's substitution counter goes up by one each time this runs.
        out.setUnavailable(true);
        ((MatchActivity) context).setSubsMadeByRival((byte) (((MatchActivity) context).getSubsMadeByRival() + 1));

        //show info on panel
        final String[] outCommentaries = {
                context.getResources().getString(R.string.subOutText1),
                context.getResources().getString(R.string.subOutText2),
                context.getResources().getString(R.string.subOutText3),
                context.getResources().getString(R.string.subOutText4),
                context.getResources().getString(R.string.subOutText5),
                context.getResources().getString(R.string.subOutText6),
                context.getResources().getString(R.string.subOutText7),
                context.getResources().getString(R.string.subOutText8)
        };
        final String[] inCommentaries = {
                context.getResources().getString(R.string.subInText1),
                context.getResources().getString(R.string.subInText2),
                context.getResources().getString(R.string.subInText3),
                context.getResources().getString(R.string.subInText4),
                context.getResources().getString(R.string.subInText5),
                context.getResources().getString(R.string.subInText6),
                context.getResources().getString(R.string.subInText7),
                context.getResources().getString(R.string.subInText8)
        };

        // Comparing against twice the current commentary speed separates the normal case from the
        // injury case set in the constructor. In the normal case the on line is posted one
        // interval after the off line.
        if (this.delay == ((MatchActivity) context).getCommentarySpeed() * 2) {
            Random random = new Random();
            ((MatchActivity) context).setCommentary(
                    String.format(outCommentaries[random.nextInt(outCommentaries.length)], out.getName()));

            ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Random random = new Random();
                    ((MatchActivity) context).setCommentary(
                            String.format(inCommentaries[random.nextInt(inCommentaries.length)], in.getName()));
                }
            }, ((MatchActivity) context).getCommentarySpeed());
        } else {
            // In the injury case only the on line is shown, and it appears straight away.
            Random random = new Random();
            ((MatchActivity) context).setCommentary(
                    String.format(inCommentaries[random.nextInt(outCommentaries.length)], in.getName()));
        }
    }
}
