/*
 * Simulates a long free kick. The constructor picks a taker and turns his crossing, both teams'
 * set-piece training, how crowded the penalty area is and the average strength of the players
 * there into a success percentage. It then adds exactly one follow-up event to the MatchActivity's
 * event list: a shot, pass, chaos or own goal on success, or an interception, pass or chaos on
 * failure. run() shows the commentary, and every cast requires the context to be a MatchActivity.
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

public class FarFreeKick extends MatchEvent {

    public FarFreeKick(Team attackingTeam, Team defendingTeam, Context context) {

        // Three commentary intervals, while run() posts its last line two intervals in.
        delay = ((MatchActivity) context).getCommentarySpeed() * 3;
        team = attackingTeam;
        player = attackingTeam.getTactics().getFarFreeKickTaker(attackingTeam.getLineup());
        // Falls back to a random player when the tactics' taker is null, injured, unavailable, has
        // a selection index above 10, or no longer belongs to the team.
        if (player == null || player.isInjured() || player.isUnavailable() || player.getSelection() > 10 || !attackingTeam.getPlayers().contains(player)) {
            player = getRandomPlayer(attackingTeam);
        }
        this.context = context;

        Random random = new Random();
        List<Object> objs = attackingTeam.getTactics().getParametersAfterFarFreeKick(attackingTeam.getLineup(), player);
        SeverityOfBallLoss sobl = (SeverityOfBallLoss) objs.get(0);
        DensityInPenaltyArea dipa = (DensityInPenaltyArea) objs.get(1);

        // Roll from 0 to 99, compared below against p as a percentage chance of success.
        int k = random.nextInt(100);
        int p = player.getCrossing();
        // Each compound assignment multiplies as a double and truncates back to int; e.g. crossing
        // 60 with set-piece settings of 5 on both sides gives 60 × 1.0 × 1.0 = 60, while an
        // attacking setting of 0 would give 45.
        p *= (0.75 + 0.05 * attackingTeam.getTraining().getTrainingSettings().getSetPieces());
        p *= (1.25 - 0.05 * defendingTeam.getTraining().getTrainingSettings().getSetPieces());

        // NONE zeroes p, so the kick always fails; any value not listed leaves p unchanged.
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

        float strength = getStrengthAverageOfPlayersInPenaltyArea(attackingTeam, ActionType.FAR_FREE_KICK);
        // Strength 50 is neutral: p 60 with strength 40 becomes 48.
        p = (int) (p * (strength / 50.0));

        // The cap keeps at least a 10% chance of failure, since k < 90 succeeds for 90 of the 100
        // rolls.
        if (p > 90)
            p = 90;

        if (k < p) {
            // Out of 200: header 50, low shot 40, high shot 40, technical shot 6, heel shot 6,
            // pass 28, chaos 29, and own goal 1 (0.5%), which also raises the taker's rating.
            k = random.nextInt(200);
            if (k < 50) {
                ((MatchActivity) context).getEvents().add(new HeaderShot(player, team, defendingTeam, false, context, sobl, dipa, ActionType.FAR_FREE_KICK, player));
            } else if (k < 90) {
                ((MatchActivity) context).getEvents().add(new LowShot(player, team, defendingTeam, false, context, sobl, dipa, ActionType.FAR_FREE_KICK, player));
            } else if (k < 130) {
                ((MatchActivity) context).getEvents().add(new HighShot(player, team, defendingTeam, false, context, sobl, dipa, ActionType.FAR_FREE_KICK, player));
            } else if (k < 136) {
                ((MatchActivity) context).getEvents().add(new TechnicalShot(player, team, defendingTeam, false, context, sobl, dipa, ActionType.FAR_FREE_KICK, player));
            } else if (k < 142) {
                ((MatchActivity) context).getEvents().add(new HeelShot(player, team, defendingTeam, false, context, sobl, dipa, ActionType.FAR_FREE_KICK, player));
            } else if (k < 170) {
                ((MatchActivity) context).getEvents().add(new PassInPenaltyArea(player, team, defendingTeam, false, context, sobl, dipa, ActionType.FAR_FREE_KICK));
            } else if (k < 199) {
                ((MatchActivity) context).getEvents().add(new ChaosInPenaltyArea(team, defendingTeam, context, sobl, dipa, ActionType.FAR_FREE_KICK));
            } else if (k < 200) {
                ((MatchActivity) context).changePlayerRating(player, 0.6f, true);
                ((MatchActivity) context).getEvents().add(new OwnGoal(team, defendingTeam, context));
            }
        } else {
            // Failure splits as 70% interception, 15% pass in the penalty area and 15% chaos.
            k = random.nextInt(100);
            if (k < 70) {
                ((MatchActivity) context).getEvents().add(new InterceptionOfPass(player, team, defendingTeam, false, context, sobl));
            } else if (k < 85) {
                ((MatchActivity) context).getEvents().add(new PassInPenaltyArea(player, team, defendingTeam, false, context, sobl, dipa, ActionType.FAR_FREE_KICK));
            } else if (k < 100) {
                ((MatchActivity) context).getEvents().add(new ChaosInPenaltyArea(team, defendingTeam, context, sobl, dipa, ActionType.FAR_FREE_KICK));
            }
        }
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        ((MatchActivity) context).setCommentary(String.format(context.getResources().getString(R.string.freeKick), team.getName()));
        // Reported distance is 26 to 32 inclusive, fixed before both delayed lines so they share
        // it.
        final int distance = new Random().nextInt(7) + 26;
        ((MatchActivity) context).getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // With a single entry, the random pick always returns index 0.
                String[] commentaries = {String.format(context.getResources().getString(R.string.freeKickLength), distance + "")};
                Random random = new Random();
                ((MatchActivity) context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
            }
        }, ((MatchActivity) context).getCommentarySpeed());
        ((MatchActivity) context).getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Final line names the taker, posted two commentary intervals after the opening
                // text.
                String[] commentaries = {String.format(context.getResources().getString(R.string.crossAction3), player.getName())};
                Random random = new Random();
                ((MatchActivity) context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
            }
        }, ((MatchActivity) context).getCommentarySpeed() * 2);
    }

}
