/*
 * Models an injury stoppage in a simulated match. The constructor picks a player through the
 * inherited getPlayerForCard helper and queues the next event on the match activity's event list
 * at once: an ActionEnd when the player is really injured, otherwise a Substitution for that
 * player. For a real injury, run() marks the player injured, pauses the match, enables the tactics
 * and subs controls and, after a delay, opens the substitutions screen. For both kinds it shows
 * the injury commentary and a follow-up line. simulate() applies the injury with none of the
 * screen work.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.activities.SubsActivity;
import pl.telderix.truefootball3.objects.Team;

public class Injury extends MatchEvent{
    /**
     * Set by the caller: true takes run() down the full injury path, false means the constructor
     * has already queued a Substitution for the player.
     */
    boolean playerInjured;

    public Injury(Team t, Context c, boolean injure){
        // Twice the delay that the other events here take from the commentary speed.
        delay = ((MatchActivity)c).getCommentarySpeed()*2;
        team = t;
        player = getPlayerForCard(t);
        context = c;
        playerInjured = injure;
        if(playerInjured) {
            ((MatchActivity) c).getEvents().add(new ActionEnd(c));
        }else {
            ((MatchActivity) c).getEvents().add(new Substitution(t, player, true, c));
        }
    }

    @Override
    public void simulate() {
        // Applies the injury whatever playerInjured holds, with no commentary or UI changes.
        injurePlayer();
    }

    @Override
    public void run() {
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
        if(playerInjured) {
            injurePlayer();
            ((MatchActivity)context).getTactics().setEnabled(true);
            ((MatchActivity)context).getSubs().setEnabled(true);
            ((MatchActivity)context).setPause(true);
        }
        ((MatchActivity)context).setCommentary(String.format(context.getResources().getString(R.string.playerInjured), player.getName(),
                team.getName()));
        ((MatchActivity)context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted one commentary interval after the injury line, so this follow-up shows
                // after it.
                String[] possibilities = new String[]{
                        String.format(context.getResources().getString(R.string.playerInjuredAction1), player.getName()),
                        String.format(context.getResources().getString(R.string.playerInjuredAction2), player.getName())
                };
                Random random = new Random();
                ((MatchActivity)context).setCommentary(possibilities[random.nextInt(possibilities.length)]);
            }
        }, ((MatchActivity)context).getCommentarySpeed());
        // Scheduled at twice the commentary speed, so it runs after the follow-up line posted
        // above.
        if(playerInjured) {
            ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(context, SubsActivity.class);
                    i.putExtra("injuryMode", false);
                    // Remaining substitutions, the limit minus those made, narrowed to a byte: a
                    // limit of 5 with 2 made passes 3.
                    i.putExtra("subLimit", (byte)(((MatchActivity)context).getSubLimit()-((MatchActivity)context).getSubsMade()));
                    ((MatchActivity) context).pauseSounds();
                    ((MatchActivity) context).setLineupBeforeSubs(team.getLineup());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((MatchActivity) context).startActivity(i);
                }
            }, ((MatchActivity) context).getCommentarySpeed() * 2);
        }
    }

    void injurePlayer(){
        // The fully qualified name is needed because this event class is also called Injury; the
        // injury is built with the fixed byte 50 and attached to the chosen player.
        pl.telderix.truefootball3.objects.Injury injury = new pl.telderix.truefootball3.objects.Injury((byte)50);
        player.setInjury(injury);

    }
}
