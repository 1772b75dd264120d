/*
 * Starts a counter-attack by choosing, with equal odds, one of four build-up moves and queuing it
 * on MatchActivity's event list; run() then shows one of three commentary lines. Each move gets a
 * player drawn from its own position list, passed with samePlayer true so that player carries the
 * next action. The severity, density and action type are handed on unchanged.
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
import pl.telderix.truefootball3.objects.Team;

public class CounterAttack extends MatchEvent {

    public CounterAttack(Team attackingTeam, Team opponent, Context context, SeverityOfBallLoss sobl, DensityInPenaltyArea dipa, ActionType at) {
        this.delay = ((MatchActivity) context).getCommentarySpeed();
        this.team = attackingTeam;
        this.context = context;
        Random random = new Random();
        // k runs from 0 to 3, one value per branch, so each move has 25%; the last test always
        // holds once reached.
        int k = random.nextInt(4);
        if (k < 1) {
            // A pass to the left side is made by central or right-sided positions, and the list
            // for the pass to the right mirrors it with left-sided ones.
            Position[] positions = new Position[]{Position.SW, Position.CB, Position.RB, Position.RWB, Position.RM, Position.DM, Position.CM};
            ((MatchActivity) context).getEvents().add(new PassToLeftSide(getPlayerForAction(positions, null), team, opponent, true, context, sobl, dipa, at));
        } else if (k < 2) {
            Position[] positions = new Position[]{Position.SW, Position.CB, Position.LB, Position.LWB, Position.LM, Position.DM, Position.CM};
            ((MatchActivity) context).getEvents().add(new PassToRightSide(getPlayerForAction(positions, null), team, opponent, true, context, sobl, dipa, at));
        } else if (k < 3) {
            // Central possession uses only the four central positions; the far pass below adds LB,
            // LWB, RB and RWB but no wide midfielders.
            Position[] positions = new Position[]{Position.SW, Position.CB, Position.DM, Position.CM};
            ((MatchActivity) context).getEvents().add(new PossesionCenter(getPlayerForAction(positions, null), team, opponent, true, context, sobl, dipa, at));
        } else if (k < 4) {
            Position[] positions = new Position[]{Position.SW, Position.CB, Position.LB, Position.LWB, Position.RB, Position.RWB, Position.DM, Position.CM};
            ((MatchActivity) context).getEvents().add(new PassFarFromPenaltyArea(getPlayerForAction(positions, null), team, opponent, true, context, sobl, dipa, at));
        }
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // The first and third lines are formatted with the team name; the second takes no
        // argument.
        final String[] commentaries = {String.format(context.getResources().getString(R.string.counterAttackAction1), team.getName()), context.getResources().getString(R.string.counterAttackAction2), String.format(context.getResources().getString(R.string.counterAttackAction3), team.getName())};
        Random random = new Random();
        ((MatchActivity) context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
    }
}
