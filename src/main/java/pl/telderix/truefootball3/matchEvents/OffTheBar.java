/*
 * Handles a shot that comes off the bar: the constructor decides what follows and queues it on the
 * MatchActivity's event list, and run shows one of four commentary lines in white. The follow-up
 * is either a counter-attack by the defending side, shaped by that side's gameplay setting, or the
 * end of the action.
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

public class OffTheBar extends MatchEvent {

    /**
     * Context must be a MatchActivity, since the delay and the event queue are read through casts.
     */
    public OffTheBar(Team attackingTeam, Team defendingTeam, Context context, SeverityOfBallLoss sobl, DensityInPenaltyArea dipa, ActionType at) {
        delay = ((MatchActivity) context).getCommentarySpeed();

        team = attackingTeam;
        this.context = context;

        ActionType type = null;

        // Turns the severity of the original ball loss into a counter-attack action type handed to
        // the counter; an unmatched severity leaves it null.
        if (sobl == SeverityOfBallLoss.INCREDIBLY_SEVERE) {
            type = ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK;
        } else if (sobl == SeverityOfBallLoss.VERY_SEVERE) {
            type = ActionType.VERY_SEVERE_COUNTER_ATTACK;
        } else if (sobl == SeverityOfBallLoss.SEVERE) {
            type = ActionType.SEVERE_COUNTER_ATTACK;
        } else if (sobl == SeverityOfBallLoss.QUITE_SEVERE) {
            type = ActionType.QUITE_SEVERE_COUNTER_ATTACK;
        } else if (sobl == SeverityOfBallLoss.NOT_VERY_SEVERE) {
            type = ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK;
        } else if (sobl == SeverityOfBallLoss.NOT_SEVERE) {
            type = ActionType.NOT_SEVERE_COUNTER_ATTACK;
        }

        SeverityOfBallLoss nsobl;
        DensityInPenaltyArea ndipa;

        // The defending side's gameplay sets the severity and box density of its counter:
        // ULTRA_OFFENSIVE gives SEVERE and HIGH, OFFENSIVE gives QUITE_SEVERE and QUITE_HIGH,
        // NORMAL gives NOT_VERY_SEVERE and NOT_VERY_HIGH, and any other setting gives NOT_SEVERE
        // and NOT_HIGH.
        if (defendingTeam.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE) {
            nsobl = SeverityOfBallLoss.SEVERE;
            ndipa = DensityInPenaltyArea.HIGH;
        } else if (defendingTeam.getTactics().getGameplay() == Gameplay.OFFENSIVE) {
            nsobl = SeverityOfBallLoss.QUITE_SEVERE;
            ndipa = DensityInPenaltyArea.QUITE_HIGH;
        } else if (defendingTeam.getTactics().getGameplay() == Gameplay.NORMAL) {
            nsobl = SeverityOfBallLoss.NOT_VERY_SEVERE;
            ndipa = DensityInPenaltyArea.NOT_VERY_HIGH;
        } else {
            nsobl = SeverityOfBallLoss.NOT_SEVERE;
            ndipa = DensityInPenaltyArea.NOT_HIGH;
        }

        Random losuj = new Random();
        // A draw of 0, one in ten, starts a counter with the teams swapped so the defending side
        // now attacks; draws 1 to 9 queue ActionEnd.
        int p = losuj.nextInt(10);
        if (p < 1) {
            ((MatchActivity) context).getEvents().add(new CounterAttack(defendingTeam, team, context, nsobl, ndipa, type));
        } else if (p < 10) {
            ((MatchActivity) context).getEvents().add(new ActionEnd(context));
        }
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        String[] strings = new String[] {
                context.getResources().getString(R.string.offTheBarAction1),
                context.getResources().getString(R.string.offTheBarAction2),
                context.getResources().getString(R.string.offTheBarAction3),
                context.getResources().getString(R.string.offTheBarAction4)

        };
        // One of the four off-the-bar lines, chosen uniformly.
        Random losuj = new Random();
        ((MatchActivity) context).setCommentary(strings[losuj.nextInt(strings.length)]);
    }

}
