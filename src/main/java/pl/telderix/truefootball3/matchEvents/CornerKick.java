/*
 * Simulates a corner kick. The constructor picks a taker and rolls whether the delivery reaches
 * the box. It then queues the chosen follow-up event on MatchActivity's event list, so the outcome
 * is decided before this event's own commentary runs; run() only shows text. The success chance
 * starts from the taker's crossing and is scaled by both teams' set-piece training, the
 * penalty-area density from the tactics and the average strength in the box, then capped at 90.
 * Every step casts the context to MatchActivity, so it must be one.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.objects.Team;

public class CornerKick extends MatchEvent {

    public CornerKick(Team attackingTeam, Team opponent, Context context) {
        // Twice the commentary speed, matching the two lines run() shows one commentarySpeed
        // apart.
        this.delay = ((MatchActivity) context).getCommentarySpeed() * 2;
        team = attackingTeam;
        player = team.getTactics().getCornerKickTaker(attackingTeam.getLineup());
        // Falls back to a random player when the tactics name no taker, or one who is injured,
        // unavailable, has a selection above 10 or is not among the team's players.
        if (player == null || player.isInjured() || player.isUnavailable() || player.getSelection() > 10 || !attackingTeam.getPlayers().contains(player)) {
            player = getRandomPlayer(attackingTeam);
        }
        this.context = context;
        Random random = new Random();
        int k = random.nextInt(100);
        int p;
        p = player.getCrossing();
        // Attacker's set-piece training gives 0.75 plus 5% per point; the opponent's gives 1.25
        // minus 5% per point. With crossing 60, attacker 0 and opponent 5, p becomes 45 and then
        // stays 45.
        p = (int) (p * (0.75 + 0.05 * attackingTeam.getTraining().getTrainingSettings().getSetPieces()));
        p = (int) (p * (1.25 - 0.05 * opponent.getTraining().getTrainingSettings().getSetPieces()));
        // The tactics return the ball-loss severity at index 0 and the density at index 1, and
        // both are handed to whichever event follows.
        List<Object> objs = attackingTeam.getTactics().getParametersAfterCornerKick(attackingTeam.getLineup(), player);
        SeverityOfBallLoss sobl = (SeverityOfBallLoss) objs.get(0);
        DensityInPenaltyArea dipa = (DensityInPenaltyArea) objs.get(1);
        // Density scales p from 2.0 down to 0.0. NONE zeroes p, so k < p never holds and the
        // corner always fails; any other value leaves p unchanged.
        if (dipa == DensityInPenaltyArea.INCREDIBLY_HIGH)
            p = (int) (p * 2.0);
        else if (dipa == DensityInPenaltyArea.VERY_HIGH)
            p = (int) (p * 1.75);
        else if (dipa == DensityInPenaltyArea.HIGH)
            p = (int) (p * 1.5);
        else if (dipa == DensityInPenaltyArea.QUITE_HIGH)
            p = (int) (p * 1.25);
        else if (dipa == DensityInPenaltyArea.NOT_VERY_HIGH)
            p = (int) (p * 0.75);
        else if (dipa == DensityInPenaltyArea.NOT_HIGH)
            p = (int) (p * 0.4);
        else if (dipa == DensityInPenaltyArea.NONE)
            p = (int) (p * 0.0);
        float strength = getStrengthAverageOfPlayersInPenaltyArea(attackingTeam,ActionType.CORNER_KICK);
        // Strength 50 is neutral, while 75 turns p 40 into 60; the cap below always leaves at
        // least a 10% chance of failure.
        p = (int)(p*(strength/50.0));
        if (p > 90) p = 90;
        if (k < p) {
            k = random.nextInt(200);
            // The second roll over 200 splits success into header 45%, low and high shots 7.5%
            // each, technical and heel shots 3% each, pass in the box 14%, chaos 19.5%, and own
            // goal 0.5% (k = 199 only).
            if (k < 90)
                ((MatchActivity) context).getEvents().add(new HeaderShot(player, team, opponent, false, context, sobl, dipa, ActionType.CORNER_KICK, player));
            else if (k < 105)
                ((MatchActivity) context).getEvents().add(new LowShot(player, team, opponent, false, context, sobl, dipa, ActionType.CORNER_KICK, player));
            else if (k < 120)
                ((MatchActivity) context).getEvents().add(new HighShot(player, team, opponent, false, context, sobl, dipa, ActionType.CORNER_KICK, player));
            else if (k < 126)
                ((MatchActivity) context).getEvents().add(new TechnicalShot(player, team, opponent, false, context, sobl, dipa, ActionType.CORNER_KICK, player));
            else if (k < 132)
                ((MatchActivity) context).getEvents().add(new HeelShot(player, team, opponent, false, context, sobl, dipa, ActionType.CORNER_KICK, player));
            else if (k < 160)
                ((MatchActivity) context).getEvents().add(new PassInPenaltyArea(player, team, opponent, false, context, sobl, dipa, ActionType.CORNER_KICK));
            else if (k < 199)
                ((MatchActivity) context).getEvents().add(new ChaosInPenaltyArea(team, opponent, context, sobl, dipa, ActionType.CORNER_KICK));
            else if (k < 200)
                ((MatchActivity) context).getEvents().add(new OwnGoal(team, opponent, context));


        } else {
            k = random.nextInt(100);
            // A failed delivery gives interception 80%, pass in the box 5% and chaos 15%.
            if (k < 80)
                ((MatchActivity) context).getEvents().add(new InterceptionOfPass(player, team, opponent, false, context, sobl));
            else if (k < 85)
                ((MatchActivity) context).getEvents().add(new PassInPenaltyArea(player, team, opponent, false, context, sobl, dipa, ActionType.CORNER_KICK));
            else if (k < 100)
                ((MatchActivity) context).getEvents().add(new ChaosInPenaltyArea(team, opponent, context, sobl, dipa, ActionType.CORNER_KICK));
        }
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        ((MatchActivity) context).setCommentary(String.format(context.getResources().getString(R.string.cornerKick), team.getName()));
        ((MatchActivity) context).getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The array has a single entry, so the random pick always returns the one line
                // naming the taker.
                final String[] commentariesLong = {String.format(context.getResources().getString(R.string.longCornerKickAction1), player.getName())};
                Random random = new Random();
                ((MatchActivity) context).setCommentary(commentariesLong[random.nextInt(commentariesLong.length)]);

            }
        }, ((MatchActivity) context).getCommentarySpeed());

    }
}
