/*
 * Models a goalkeeper pushing a shot away and decides at construction time what follows. The
 * defending team's keeper comes from the inherited goalkeeper helper. The constructor works out
 * the counter-attack parameters as the other ball-loss events do, then makes a single roll. That
 * roll queues a CounterAttack by the keeper's team, a renewed attack by the shooting team (a pass,
 * a second shot or chaos in the area), or an ActionEnd. run() adjusts the keeper's rating and
 * shows one of seven lines.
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

public class KeeperReflect extends MatchEvent {

    /**
     * t is the keeper's team and at the attacking team; severity, density and previousActionType
     * describe the attack and are passed unchanged to any renewed attack.
     */
    public KeeperReflect(Team t, Team at, Context c, SeverityOfBallLoss severity, DensityInPenaltyArea density,
                         ActionType previousActionType){
        delay = ((MatchActivity)c).getCommentarySpeed();
        player = getGoalkeeper(t);
        context = c;
        Random r = new Random();
        ActionType actionType = null;
        SeverityOfBallLoss severityOfBallLoss = null;
        DensityInPenaltyArea densityCA = null;
        // Same grade-for-grade mapping from ball-loss severity to counter-attack type; an
        // unmatched severity leaves actionType null.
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
        // The keeper's team's gameplay sets the severity and density its counter attack would
        // carry, from SEVERE and HIGH for ULTRA_OFFENSIVE down to NOT_SEVERE and NOT_HIGH for
        // every value other than the first three.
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
        float probabilityOfCounterAttack = 10f;
        // A crowded penalty area lowers the counter-attack chance from the 10 base:
        // INCREDIBLY_HIGH gives 2, VERY_HIGH 4.5, HIGH 6.5, QUITE_HIGH 8, NOT_VERY_HIGH 11 and
        // anything else 12.5.
        if(density == DensityInPenaltyArea.INCREDIBLY_HIGH){
            probabilityOfCounterAttack*=0.2;
        }else if(density == DensityInPenaltyArea.VERY_HIGH){
            probabilityOfCounterAttack*=0.45;
        }else if(density == DensityInPenaltyArea.HIGH){
            probabilityOfCounterAttack*=0.65;
        }else if(density == DensityInPenaltyArea.QUITE_HIGH){
            probabilityOfCounterAttack*=0.8;
        }else if(density == DensityInPenaltyArea.NOT_VERY_HIGH){
            probabilityOfCounterAttack*=1.1;
        }else{
            probabilityOfCounterAttack*=1.25;
        }
        int s = r.nextInt(100);
        // Bands on 0 to 99 after truncation. With HIGH density the cut-off is 6, so rolls 0-5
        // start a counter attack, 6-29 a renewed pass, 30-44 a second shot, 45-59 chaos and 60-99
        // end the action. The counter band takes its rolls from the pass band, and since it peaks
        // at 12 it never reaches 30.
        if(s<(int)probabilityOfCounterAttack){
            ((MatchActivity)c).getEvents().add(new CounterAttack(t, at, c, severityOfBallLoss, densityCA, actionType));
        }else if(s<30){
            ((MatchActivity)c).getEvents().add(new PassInPenaltyArea(null, at, t, false, c, severity, density,
                    previousActionType));
        }else if(s<45){
            ((MatchActivity)c).getEvents().add(new SecondShot(null, at, t, false, c, severity, density,
                    previousActionType));
        }else if(s<60){
            ((MatchActivity)c).getEvents().add(new ChaosInPenaltyArea(at, t, c, severity, density,
                    previousActionType));
        }else if(s<100) ((MatchActivity)c).getEvents().add(new ActionEnd(c));
    }

    /**
     * Adjusts the keeper's rating by 0.3 before picking a line.
     */
    @Override
    public void run() {
        ((MatchActivity)context).changePlayerRating(player, 0.3f, true);
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
        // The first line takes no player name, so it is used without String.format.
        String[] possibilities = new String[]{
                context.getResources().getString(R.string.keeperReflectAction1),
                String.format(context.getResources().getString(R.string.keeperReflectAction2), player.getName()),
                String.format(context.getResources().getString(R.string.keeperReflectAction3), player.getName()),
                String.format(context.getResources().getString(R.string.keeperReflectAction4), player.getName()),
                String.format(context.getResources().getString(R.string.keeperReflectAction5), player.getName()),
                String.format(context.getResources().getString(R.string.keeperReflectAction6), player.getName()),
                String.format(context.getResources().getString(R.string.keeperReflectAction7), player.getName())

        };
        Random r = new Random();
        ((MatchActivity)context).setCommentary(possibilities[r.nextInt(possibilities.length)]);
    }
}
