/*
 * Simulates a long-range shot and decides its outcome as soon as it is built. The constructor
 * picks the shooter, works out a goal chance from the shooter's shooting, the opposing goalkeeper
 * and the action type, then rolls against it. It appends the next event (Goal, OffTheBar,
 * KeeperSave, KeeperReflect or ShotMissed) to the activity's event list, so the rest of the chain
 * is already decided before run() is called. run() only shows one of nine commentary lines naming
 * the shooter.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;

public class DistanceShot extends MatchEvent {
    
    /**
     * Passed on to Goal when the shot scores; the dribbling events shown here create the shot with
     * null, meaning no assistant.
     */
    Player assistant;
    
    public DistanceShot(Player previousPlayer, Team attTeam, Team defTeam, boolean samePlayer, Context context, SeverityOfBallLoss severityOfBallLoss,
                        DensityInPenaltyArea densityInPenaltyArea, ActionType actionType, Player assistant){
        // The context must be a MatchActivity, because this cast and later ones would fail
        // otherwise.
        delay = ((MatchActivity)context).getCommentarySpeed();
        team = attTeam;
        this.assistant = assistant;
        // A set-piece action uses the tactics' designated penalty-area player. If none is found,
        // or it is the previous player, a player is drawn from the central and wide midfield
        // positions instead.
        if(samePlayer) player = previousPlayer;
        else {
            if (actionType == ActionType.CLOSE_FREE_KICK) {
                player = attTeam.getTactics().getCloseFreeKickPenaltyAreaPlayer(attTeam.getLineup());
            } else if (actionType == ActionType.FAR_FREE_KICK) {
                player = attTeam.getTactics().getFarFreeKickPenaltyAreaPlayer(attTeam.getLineup());
            } else if (actionType == ActionType.CORNER_KICK) {
                player = attTeam.getTactics().getCornerKickPenaltyAreaPlayer(attTeam.getLineup());
            }
            if (player == null || player == previousPlayer) {
                Position[] positions = new Position[]{Position.CM, Position.AM, Position.LM, Position.RM};
                player = getPlayerForAction(positions, previousPlayer);
            }
        }
        this.context = context;
        Random r = new Random();
        int randomInt = r.nextInt(100);
        // Base chance is 10%, scaled by shooting/50. Shooting 75 gives 10 * 1.5 = 15.
        float goalPossibility = 10;
        goalPossibility *= (float)player.getShooting()/50.0;
        Player goalkeeper = defTeam.getLineup().get(0);
        // Higher goalkeeping lowers the chance. A keeper above 60 cuts it to between half and
        // three quarters, and a weaker keeper multiplies it by 1.75 up to 5. With goalkeeping 82
        // the value 15 becomes 15 * 0.65 = 9.75.
        if(goalkeeper.getGoalkeeping() > 90) goalPossibility *= 0.5;
        else if(goalkeeper.getGoalkeeping() > 85) goalPossibility *= 0.6;
        else if(goalkeeper.getGoalkeeping() > 80) goalPossibility *= 0.65;
        else if(goalkeeper.getGoalkeeping() > 70) goalPossibility *= 0.7;
        else if(goalkeeper.getGoalkeeping() > 60) goalPossibility *= 0.75;
        else if(goalkeeper.getGoalkeeping() > 40) goalPossibility *= 1.75;
        else if(goalkeeper.getGoalkeeping() > 20) goalPossibility *= 2.25;
        else if(goalkeeper.getGoalkeeping() > 10) goalPossibility *= 3.5;
        else goalPossibility *= 5;
        // Counter-attack severity scales the chance from 40 times down to half; other action types
        // leave it unchanged.
        if(actionType == ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK) goalPossibility *= 40;
        else if(actionType == ActionType.VERY_SEVERE_COUNTER_ATTACK) goalPossibility *= 20;
        else if(actionType == ActionType.SEVERE_COUNTER_ATTACK) goalPossibility *= 8;
        else if(actionType == ActionType.QUITE_SEVERE_COUNTER_ATTACK) goalPossibility *= 2.5;
        else if(actionType == ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK) goalPossibility *= 0.8;
        else if(actionType == ActionType.NOT_SEVERE_COUNTER_ATTACK) goalPossibility *= 0.5;
        // The cap keeps at least a 10% chance that the shot does not score.
        if(goalPossibility > 90) goalPossibility = 90;
        // The fractional part is truncated, so 9.75 scores only on rolls 0 to 8, a 9% chance.
        if(randomInt < (int)goalPossibility)
            ((MatchActivity)context).getEvents().add(new Goal(player, assistant, team, defTeam, context, false, false));
        else {
            // A fresh roll splits the misses: 5% off the bar, 45% keeper save, 20% keeper reflex
            // save and 30% wide. The defending team is passed first to the keeper events.
            randomInt = r.nextInt(100);
            if (randomInt < 5) {
                ((MatchActivity) context).getEvents().add(new OffTheBar(team, defTeam, context, severityOfBallLoss, densityInPenaltyArea,  actionType));
            } else if (randomInt < 50) {
                ((MatchActivity) context).getEvents().add(new KeeperSave(defTeam, team, context, severityOfBallLoss, densityInPenaltyArea,  actionType));
            } else if (randomInt < 70) {
                ((MatchActivity) context).getEvents().add(new KeeperReflect(defTeam, team, context, severityOfBallLoss, densityInPenaltyArea,  actionType));
            } else if (randomInt < 100) {
                ((MatchActivity) context).getEvents().add(new ShotMissed(context));
            }
        }
    } 

    @Override
    public void run() {
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
        // Each string resource is formatted with the shooter's name as its argument.
        String[] commentaries = new String[] {
                String.format(context.getResources().getString(R.string.distanceShotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.distanceShotAction2), player.getName()),
                String.format(context.getResources().getString(R.string.distanceShotAction3), player.getName()),
                String.format(context.getResources().getString(R.string.distanceShotAction4), player.getName()),
                String.format(context.getResources().getString(R.string.distanceShotAction5), player.getName()),
                String.format(context.getResources().getString(R.string.distanceShotAction6), player.getName()),
                String.format(context.getResources().getString(R.string.distanceShotAction7), player.getName()),
                String.format(context.getResources().getString(R.string.distanceShotAction8), player.getName()),
                String.format(context.getResources().getString(R.string.distanceShotAction9), player.getName())
        };
        Random r = new Random();
        ((MatchActivity)context).setCommentary(commentaries[r.nextInt(commentaries.length)]);
    }
}
