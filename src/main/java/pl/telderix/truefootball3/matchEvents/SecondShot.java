/*
 * Resolves a follow-up shot after an earlier attempt. The constructor picks the shooter via
 * getPlayerForAction with true, rolls one outcome, and queues an OffTheBar, KeeperSave,
 * KeeperReflect, Goal or ShotMissed event on the activity's list. run() only displays one of five
 * commentary lines naming the shooter.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;

public class SecondShot extends MatchEvent {

    public SecondShot(Player previousPlayer, Team attackingTeam, Team defendingTeam,
                      boolean samePlayer, Context context, SeverityOfBallLoss sobl,
                      DensityInPenaltyArea dipa, ActionType at) {
        this.delay = ((MatchActivity) context).getCommentarySpeed();
        this.team = attackingTeam;
        // The samePlayer argument is not consulted here; the shooter always comes from
        // getPlayerForAction.
        this.player = getPlayerForAction(previousPlayer, true);
        this.context = context;

        Random random = new Random();
        // A 0..99 roll decides the outcome: 0..4 off the bar (5 percent), 5..39 keeper save (35),
        // 40..59 rebound (20), 60..69 goal (10) and 70..99 miss (30). The two keeper events take
        // the defending team first, the reverse of the order used by the other events.
        int roll = random.nextInt(100);
        if (roll < 5) { // shot off the bar
            ((MatchActivity) context).getEvents().add(
                    new OffTheBar(team, defendingTeam, context, sobl, dipa, at));
        } else if (roll < 40) { // keeper's save
            ((MatchActivity) context).getEvents().add(
                    new KeeperSave(defendingTeam, team, context, sobl, dipa, at));
        } else if (roll < 60) { // rebound
            ((MatchActivity) context).getEvents().add(
                    new KeeperReflect(defendingTeam, team, context, sobl, dipa, at));
        } else if (roll < 70) { // goal
            ((MatchActivity) context).getEvents().add(
                    new Goal(player, null, team, defendingTeam, context, false, true));
        } else if (roll < 100) {
            ((MatchActivity) context).getEvents().add(
                    new ShotMissed(context));
        }
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // The set holds five lines, each formatted with the shooter's name, and one is picked
        // uniformly.
        String[] commentaries = {
                String.format(context.getResources().getString(R.string.secondShotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.secondShotAction2), player.getName()),
                String.format(context.getResources().getString(R.string.secondShotAction3), player.getName()),
                String.format(context.getResources().getString(R.string.secondShotAction4), player.getName()),
                String.format(context.getResources().getString(R.string.secondShotAction5), player.getName())
        };
        Random random = new Random();
        ((MatchActivity) context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
    }
}
