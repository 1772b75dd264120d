/*
 * Models a goalkeeper holding a shot and decides at construction time what follows. The keeper
 * comes from the inherited goalkeeper helper. The constructor prepares the counter-attack
 * parameters as the other ball-loss events do, then a single roll on ten values queues either a
 * CounterAttack by the keeper's team or an ActionEnd. run() adjusts the keeper's rating and shows
 * one of nine lines.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.Gameplay;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.objects.Team;

public class KeeperSave extends MatchEvent {

    /**
     * t is the keeper's team and at the attacking team; severity selects the counter-attack action
     * type passed on to a CounterAttack.
     */
    public KeeperSave(Team t, Team at, Context c, SeverityOfBallLoss severity, DensityInPenaltyArea density,
                      ActionType previousActionType){
        delay = ((MatchActivity)c).getCommentarySpeed();
        player = getGoalkeeper(t);
        context = c;
        ActionType actionType = null;
        SeverityOfBallLoss severityOfBallLoss = null;
        DensityInPenaltyArea densityCA = null;
        // Each ball-loss severity maps to the counter-attack type of the same grade; an unmatched
        // severity leaves actionType null.
        if(severity == SeverityOfBallLoss.INCREDIBLY_SEVERE){
            actionType = ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK;
        }else if(severity == SeverityOfBallLoss.VERY_SEVERE){
            actionType = ActionType.VERY_SEVERE_COUNTER_ATTACK;
        }else if(severity == SeverityOfBallLoss.SEVERE){
            actionType = ActionType.SEVERE_COUNTER_ATTACK;
        }else if(severity == SeverityOfBallLoss.QUITE_SEVERE){
            actionType = ActionType.QUITE_SEVERE_COUNTER_ATTACK;
        }else if(severity == SeverityOfBallLoss.NOT_VERY_SEVERE){
            actionType = ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK;
        }else if(severity == SeverityOfBallLoss.NOT_SEVERE){
            actionType = ActionType.NOT_SEVERE_COUNTER_ATTACK;
        }
        // The keeper's team's gameplay sets the counter attack's severity and density, from SEVERE
        // and HIGH for ULTRA_OFFENSIVE down to NOT_SEVERE and NOT_HIGH for every other value after
        // NORMAL.
        if(t.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE){
            severityOfBallLoss = SeverityOfBallLoss.SEVERE;
            densityCA = DensityInPenaltyArea.HIGH;
        }else if(t.getTactics().getGameplay() == Gameplay.OFFENSIVE){
            severityOfBallLoss = SeverityOfBallLoss.QUITE_SEVERE;
            densityCA = DensityInPenaltyArea.QUITE_HIGH;
        }else if(t.getTactics().getGameplay() == Gameplay.NORMAL){
            severityOfBallLoss = SeverityOfBallLoss.NOT_VERY_SEVERE;
            densityCA = DensityInPenaltyArea.NOT_VERY_HIGH;
        }else{
            severityOfBallLoss = SeverityOfBallLoss.NOT_SEVERE;
            densityCA = DensityInPenaltyArea.NOT_HIGH;
        }
        Random r = new Random();
        // Only a roll of 0 starts a counter attack, a flat one-in-ten chance that no density or
        // tactics change; rolls 1 to 9 all end the action.
        int s = r.nextInt(10);
        if(s<(int)1){
            ((MatchActivity)c).getEvents().add(new CounterAttack(t, at, c, severityOfBallLoss, densityCA, actionType));
        }else if(s<10) ((MatchActivity)c).getEvents().add(new ActionEnd(c));
    }

    /**
     * Adjusts the keeper's rating by 0.4, more than the 0.3 a reflex save gets.
     */
    @Override
    public void run() {
        ((MatchActivity)context).changePlayerRating(player, 0.4f, true);
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
        // Entries 2 and 8 take no player name and skip String.format.
        String[] possibilities = new String[]{
                String.format(context.getResources().getString(R.string.keeperSaveAction1), player.getName()),
                context.getResources().getString(R.string.keeperSaveAction2),
                String.format(context.getResources().getString(R.string.keeperSaveAction3), player.getName()),
                String.format(context.getResources().getString(R.string.keeperSaveAction4), player.getName()),
                String.format(context.getResources().getString(R.string.keeperSaveAction5), player.getName()),
                String.format(context.getResources().getString(R.string.keeperSaveAction6), player.getName()),
                String.format(context.getResources().getString(R.string.keeperSaveAction7), player.getName()),
                context.getResources().getString(R.string.keeperSaveAction8),
                String.format(context.getResources().getString(R.string.keeperSaveAction9), player.getName())
        };
        Random r = new Random();
        ((MatchActivity)context).setCommentary(possibilities[r.nextInt(possibilities.length)]);
    }
}
