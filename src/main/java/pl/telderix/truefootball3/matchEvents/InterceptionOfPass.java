/*
 * Models a pass being cut out and decides at construction time what follows. The intercepting
 * player is the one passed in on a replay, otherwise one chosen by the inherited tackle helper.
 * The constructor works out the parameters a counter attack would carry, then rolls once to queue
 * either a CounterAttack by the intercepting team or an ActionEnd. run() later adjusts the
 * interceptor's rating and shows one of ten commentary lines.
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
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;

public class InterceptionOfPass extends MatchEvent {

    /**
     * t is the intercepting team and at the team that lost the ball; severity only decides which
     * counter-attack action type a CounterAttack would carry.
     */
    public InterceptionOfPass(Player p, Team at, Team t, boolean rePlay, Context c, SeverityOfBallLoss severity){
        delay = ((MatchActivity)c).getCommentarySpeed();
        team = t;
        if(rePlay){
            player = p;
        }else {
            player = getPlayerForTackle();
        }
        context = c;
        Random r = new Random();
        int s = r.nextInt(100);
        float probabilityOfCounterATtack = 10f;
        ActionType actionType = null;
        SeverityOfBallLoss severityOfBallLoss = null;
        DensityInPenaltyArea density = null;
        // Maps each ball-loss severity to the counter-attack action type of the same grade; a
        // severity that matches none of these, such as null, leaves actionType null and it is
        // passed on as null.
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
        // The intercepting team's own gameplay sets the severity and density of the counter attack
        // it would launch, from SEVERE and HIGH for ULTRA_OFFENSIVE down to NOT_SEVERE and
        // NOT_HIGH, which DEFENSIVE, ULTRA_DEFENSIVE and any other value all get.
        if(t.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE){
            severityOfBallLoss = SeverityOfBallLoss.SEVERE;
            density = DensityInPenaltyArea.HIGH;
        }else if(t.getTactics().getGameplay() == Gameplay.OFFENSIVE){
            severityOfBallLoss = SeverityOfBallLoss.QUITE_SEVERE;
            density = DensityInPenaltyArea.QUITE_HIGH;
        }else if(t.getTactics().getGameplay() == Gameplay.NORMAL){
            severityOfBallLoss = SeverityOfBallLoss.NOT_VERY_SEVERE;
            density = DensityInPenaltyArea.NOT_VERY_HIGH;
        }else{
            severityOfBallLoss = SeverityOfBallLoss.NOT_SEVERE;
            density = DensityInPenaltyArea.NOT_HIGH;
        }
        // The ball-losing team's gameplay scales the 10 base. The four ifs are separate, but at
        // most one can match: ULTRA_OFFENSIVE gives 20, OFFENSIVE 15, DEFENSIVE 7.5 and
        // ULTRA_DEFENSIVE 2.5, while NORMAL keeps 10.
        if(at.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE){
            probabilityOfCounterATtack*=2;
        }
        if(at.getTactics().getGameplay() == Gameplay.OFFENSIVE){
            probabilityOfCounterATtack*=1.5;
        }
        if(at.getTactics().getGameplay() == Gameplay.DEFENSIVE){
            probabilityOfCounterATtack*=0.75;
        }
        if(at.getTactics().getGameplay() == Gameplay.ULTRA_DEFENSIVE){
            probabilityOfCounterATtack*=0.25;
        }
        // s runs 0 to 99, so the counter-attack chance in percent is the value truncated to an
        // int: 7.5 becomes 7 and 2.5 becomes 2. Every other roll passes s<100 and ends the action.
        if(s<(int)probabilityOfCounterATtack){
            ((MatchActivity)c).getEvents().add(new CounterAttack(t, at, c, severityOfBallLoss, density, actionType));
        }else if(s<100){
            ((MatchActivity) c).getEvents().add(new ActionEnd(c));
        }
    }

    /**
     * Adjusts the interceptor's rating by 0.5 through the match activity, then shows a randomly
     * picked interception line.
     */
    @Override
    public void run() {
        ((MatchActivity)context).changePlayerRating(player, 0.5f, true);
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
        // Ten entries; the trailing comma after the last one is allowed in a Java array
        // initialiser and adds no element.
        String[] possibilities = new String[]{
                String.format(context.getResources().getString(R.string.interceptionOfPassAction1), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction2), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction3), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction4), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction5), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction6), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction7), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction8), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction9), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction10), player.getName()),
        };
        Random r = new Random();
        ((MatchActivity)context).setCommentary(possibilities[r.nextInt(possibilities.length)]);
    }
}
