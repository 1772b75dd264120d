/*
 * Simulates a dribble through the middle and chains the next event from inside the constructor.
 * The constructor picks the dribbler and computes a ball-loss chance from the defenders' tackling,
 * their pressing setting and the dribbler's technique and agility. It then rolls against that
 * chance and queues either a BallLoss or a shot event on the activity's event list. On success the
 * same player takes the shot, and the dribbler's rating is raised. run() later shows a random
 * dribbling commentary line.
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

public class DribblingCenter extends MatchEvent {
    public DribblingCenter(Player previousPlayer, Team attTeam, Team defTeam, boolean samePlayer, Context context, SeverityOfBallLoss severityOfBallLoss,
                           DensityInPenaltyArea densityInPenaltyArea, ActionType actionType) {
        delay = ((MatchActivity) context).getCommentarySpeed();
        team = attTeam;
        // When samePlayer is set, the player who had the ball keeps it; otherwise
        // getPlayerForAction supplies a new carrier.
        if (samePlayer) player = previousPlayer;
        else
            player = getPlayerForAction(previousPlayer, false);
        this.context = context;
        Random r = new Random();
        // The ball-loss chance starts at 25%. Example: a tackling average of 50 with normal
        // pressing, technique 70 and agility 60 gives 25 * 1 * 1 * 0.6 * 0.8 = 12, so rolls 0 to
        // 11 lose the ball.
        float ballLossBase = 25;
        ballLossBase *= (getTacklingAverage(defTeam)/50.0);
        // High pressing doubles the chance and low pressing halves it. Any other pressing value
        // leaves it as it is.
        if(defTeam.getTactics().getPressing() == Pressing.HIGH) ballLossBase *= 2;
        else if(defTeam.getTactics().getPressing() == Pressing.NORMAL) ballLossBase *= 1;
        else if(defTeam.getTactics().getPressing() == Pressing.LOW) ballLossBase *= 0.5;
        // Each of technique and agility scales the chance by (100 - value) / 50. A rating of 100
        // in either makes the chance zero, while ratings below 50 raise it.
        ballLossBase *= (float)(100-player.getTechnique())/50.0;
        ballLossBase *= (float)(100-player.getAgility())/50.0;
        int randomInt = r.nextInt(100);
        if (randomInt < (int) ballLossBase) {
            ((MatchActivity) context).getEvents().add(new BallLoss(player, team, defTeam, true, context, severityOfBallLoss, actionType));
        } else {
            ((MatchActivity) context).changePlayerRating(player, 0.3F, false);
            // A successful dribble leads to a low shot (40%), a high shot (40%), a one-on-one
            // (10%) or a distance shot (10%). All pass samePlayer as true and no assistant.
            randomInt = r.nextInt(100);
            if (randomInt < 40) {
                ((MatchActivity) context).getEvents().add(new LowShot(player, team, defTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
            } else if (randomInt < 80) {
                ((MatchActivity) context).getEvents().add(new HighShot(player, team, defTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
            } else if (randomInt < 90) {
                ((MatchActivity) context).getEvents().add(new OneOnOne(player, team, defTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            } else if (randomInt < 100) {
                ((MatchActivity) context).getEvents().add(new DistanceShot(player, team, defTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));

            }
        }
        
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // The dribbling texts are shared by all three dribbling events, and each is formatted with
        // the dribbler's name.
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
