/*
 * Simulates a dribble down the left wing and settles what follows it while the constructor runs.
 * The loss chance comes from the defenders' tackling average, their pressing and the dribbler's
 * technique and agility. A failed roll queues a BallLoss, and a successful one raises the
 * dribbler's rating and queues mostly a cross from the left, sometimes a shot by the same player.
 * run() only displays a random dribbling line using the dribbler's name.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.Pressing;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;

public class DribblingLeftSide extends MatchEvent {

    public DribblingLeftSide(Player previousPlayer, Team attTeam, Team defTeam, boolean samePlayer, Context context, SeverityOfBallLoss severityOfBallLoss,
                             DensityInPenaltyArea densityInPenaltyArea, ActionType actionType) {
        delay = ((MatchActivity) context).getCommentarySpeed();
        team = attTeam;
        // The ball carrier stays the same when samePlayer is true; otherwise getPlayerForAction
        // chooses another player.
        if (samePlayer) player = previousPlayer;
        else
            player = getPlayerForAction(previousPlayer, false);
        this.context = context;
        Random r = new Random();
        // The wing base of 20% is lower than the central dribble's 25%. Example: a tackling
        // average of 60 with high pressing, technique 50 and agility 50 gives 20 * 1.2 * 2 * 1 * 1
        // = 48, a 48% loss chance.
        float ballLossBase = 20;
        ballLossBase *= (getTacklingAverage(defTeam)/50.0);
        // Pressing doubles, keeps or halves the chance; a value outside these three cases applies
        // no factor.
        if(defTeam.getTactics().getPressing() == Pressing.HIGH) ballLossBase *= 2;
        else if(defTeam.getTactics().getPressing() == Pressing.NORMAL) ballLossBase *= 1;
        else if(defTeam.getTactics().getPressing() == Pressing.LOW) ballLossBase *= 0.5;
        // Technique and agility each multiply by (100 - value) / 50, so a perfect rating in either
        // removes any chance of losing the ball.
        ballLossBase *= (float)(100-player.getTechnique())/50.0;
        ballLossBase *= (float)(100-player.getAgility())/50.0;
        int randomInt = r.nextInt(100);
        // The float is truncated before comparing, and a result above 100 makes the loss certain.
        if (randomInt < (int) ballLossBase) {
            ((MatchActivity) context).getEvents().add(new BallLoss(player, team, defTeam, true, context, severityOfBallLoss, actionType));
        } else {
            ((MatchActivity) context).changePlayerRating(player, 0.3F, false);
            // After a successful dribble, 85% of rolls lead to a cross from the left and 5% each
            // to a low, high or distance shot by the same player.
            randomInt = r.nextInt(100);
            if (randomInt < 85) {
                ((MatchActivity) context).getEvents().add(new CrossFromLeft(player, team, defTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            } else if (randomInt < 90) {
                ((MatchActivity) context).getEvents().add(new LowShot(player, team, defTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
            } else if (randomInt < 95) {
                ((MatchActivity) context).getEvents().add(new HighShot(player, team, defTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
            } else if (randomInt < 100) {
                ((MatchActivity) context).getEvents().add(new DistanceShot(player, team, defTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));

            }
        }
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // The commentary lines are the same set as the other dribbling events, each formatted with
        // the player's name.
        String[] commentaries = new String[]{
                String.format(context.getResources().getString(R.string.dribblingAction1), player.getName()),
                String.format(context.getResources().getString(R.string.dribblingAction2), player.getName()),
                String.format(context.getResources().getString(R.string.dribblingAction3), player.getName()),
                String.format(context.getResources().getString(R.string.dribblingAction4), player.getName()),
                String.format(context.getResources().getString(R.string.dribblingAction5), player.getName()),
                String.format(context.getResources().getString(R.string.dribblingAction6), player.getName()),
                String.format(context.getResources().getString(R.string.dribblingAction7), player.getName()),
                String.format(context.getResources().getString(R.string.dribblingAction8), player.getName()),
                String.format(context.getResources().getString(R.string.dribblingAction9), player.getName()),
                String.format(context.getResources().getString(R.string.dribblingAction10), player.getName()),
                String.format(context.getResources().getString(R.string.dribblingAction11), player.getName())
        };
        Random r = new Random();
        ((MatchActivity) context).setCommentary(commentaries[r.nextInt(commentaries.length)]);
    }
}
