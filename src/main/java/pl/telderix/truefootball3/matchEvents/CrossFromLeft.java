/*
 * Simulates a cross from the left flank. The constructor picks the crosser, rolls whether the
 * cross finds a teammate and queues the follow-up event on MatchActivity's event list. run() then
 * shows one of six commentary lines naming the crosser. The success chance is crossing scaled by
 * penalty-area density and average box strength, capped at 90, with no training adjustment.
 * Success leads to one of five shot types, offside, a pass or chaos in the box, or an own goal;
 * failure leads to offside, interception, a pass or chaos.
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

public class CrossFromLeft extends MatchEvent {

    public CrossFromLeft(Player previousPlayer, Team attackingTeam, Team opponent, boolean samePlayer, Context context, SeverityOfBallLoss sobl, DensityInPenaltyArea dipa, ActionType at) {
        this.delay = ((MatchActivity) context).getCommentarySpeed();
        team = attackingTeam;
        // With samePlayer set, the player from the previous action crosses. Otherwise, close free
        // kicks, far free kicks and corners ask the tactics for their designated penalty-area
        // player.
        if (samePlayer)
            player = previousPlayer;
        else {
            if (at == ActionType.CLOSE_FREE_KICK)
                player = team.getTactics().getCloseFreeKickPenaltyAreaPlayer(attackingTeam.getLineup());
            else if (at == ActionType.FAR_FREE_KICK)
                player = team.getTactics().getFarFreeKickPenaltyAreaPlayer(attackingTeam.getLineup());
            else if (at == ActionType.CORNER_KICK)
                player = team.getTactics().getCornerKickPenaltyAreaPlayer(attackingTeam.getLineup());

            // When no designated player comes back, or it is the previous player, one is drawn by
            // getPlayerForAction from left-flank positions, with previousPlayer given as its
            // second argument.
            if (player == null || player == previousPlayer) {
                Position[] positions = new Position[]{Position.LM, Position.LW, Position.LWB, Position.LB};
                player = getPlayerForAction(positions, previousPlayer);
            }
        }

        this.context = context;
        Random random = new Random();
        int k = random.nextInt(100);
        int p;
        p = player.getCrossing();
        // With crossing 60 and HIGH density, p is 90 before the strength factor; NONE zeroes p, so
        // every cross fails.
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
            p = (int) (p * 0);

        float strength = getStrengthAverageOfPlayersInPenaltyArea(attackingTeam, at);
        // Average strength 50 is neutral, while 40 turns p 90 into 72 before the cap.
        p = (int) (p * (strength / 50.0));

        if (p > 90) p = 90;
        if (k < p) {
            k = random.nextInt(200);
            // Over 200: header, low and high shots 18% each, technical and heel shots 4% each,
            // offside 13%, pass in the box 13%, chaos 11.5%. The last 0.5% passes the crosser to
            // changePlayerRating with 0.6 before the own goal is queued.
            if (k < 36)
                ((MatchActivity) context).getEvents().add(new HeaderShot(player, team, opponent, false, context, sobl, dipa, at, player));
            else if (k < 72)
                ((MatchActivity) context).getEvents().add(new LowShot(player, team, opponent, false, context, sobl, dipa, at, player));
            else if (k < 108)
                ((MatchActivity) context).getEvents().add(new HighShot(player, team, opponent, false, context, sobl, dipa, at, player));
            else if (k < 116)
                ((MatchActivity) context).getEvents().add(new TechnicalShot(player, team, opponent, false, context, sobl, dipa, at, player));
            else if (k < 124)
                ((MatchActivity) context).getEvents().add(new HeelShot(player, team, opponent, false, context, sobl, dipa, at, player));
            else if (k < 150)
                ((MatchActivity) context).getEvents().add(new Offside(false, context));
            else if (k < 176)
                ((MatchActivity) context).getEvents().add(new PassInPenaltyArea(player, team, opponent, false, context, sobl, dipa, at));
            else if (k < 199)
                ((MatchActivity) context).getEvents().add(new ChaosInPenaltyArea(team, opponent, context, sobl, dipa, at));
            else if (k < 200) {
                ((MatchActivity) context).changePlayerRating(this.player, 0.6f, true);
                ((MatchActivity) context).getEvents().add(new OwnGoal(team, opponent, context));
            }

        } else {
            k = random.nextInt(100);
            // A failed cross gives offside 10%, interception 70%, pass in the box 5% and chaos
            // 15%.
            if (k < 10)
                ((MatchActivity) context).getEvents().add(new Offside(false, context));
            else if (k < 80)
                ((MatchActivity) context).getEvents().add(new InterceptionOfPass(player, team, opponent, false, context, sobl));
            else if (k < 85)
                ((MatchActivity) context).getEvents().add(new PassInPenaltyArea(player, team, opponent, false, context, sobl, dipa, at));
            else if (k < 100)
                ((MatchActivity) context).getEvents().add(new ChaosInPenaltyArea(team, opponent, context, sobl, dipa, at));

        }

    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // Every variant is formatted with the crosser's name, so the constructor must have set
        // player before run() is called.
        final String[] commentaries = {String.format(context.getResources().getString(R.string.crossAction1), player.getName()), String.format(context.getResources().getString(R.string.crossAction2), player.getName()), String.format(context.getResources().getString(R.string.crossAction3), player.getName()), String.format(context.getResources().getString(R.string.crossAction4), player.getName()), String.format(context.getResources().getString(R.string.crossAction5), player.getName()), String.format(context.getResources().getString(R.string.crossAction6), player.getName())};
        Random random = new Random();
        ((MatchActivity) context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
    }


}
