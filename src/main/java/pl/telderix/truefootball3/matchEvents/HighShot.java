/*
 * Resolves a high shot in the constructor and queues the outcome; run() only posts one of thirteen
 * commentary lines. The taker is chosen as in the header shot. The chance starts at 15, is scaled
 * by shooting, by a goalkeeper tier read from getGoalkeeping() and by counter-attack severity, is
 * capped at 90 and then compared with a 0–99 roll. A goal queues Goal with the stored assistant; a
 * miss queues OffTheBar, KeeperSave, KeeperReflect or ShotMissed, and the three non-trivial ones
 * receive the original sobl, dipa and at values.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;

public class HighShot extends MatchEvent {

    /**
     * Forwarded unchanged to Goal when the shot scores, and not read otherwise.
     */
    Player assistant;

    public HighShot(Player previousPlayer, Team attackingTeam, Team defendingTeam, boolean samePlayer, Context context, SeverityOfBallLoss sobl, DensityInPenaltyArea dipa, ActionType at, Player assistant) {
        delay = ((MatchActivity)context).getCommentarySpeed();
        team = attackingTeam;
        this.assistant = assistant;
        if (samePlayer == true) {
            player = previousPlayer;
        } else {
            if (at == ActionType.CLOSE_FREE_KICK)
                player = attackingTeam.getTactics().getCloseFreeKickPenaltyAreaPlayer(attackingTeam.getLineup());
            else if (at == ActionType.FAR_FREE_KICK)
                player = attackingTeam.getTactics().getFarFreeKickPenaltyAreaPlayer(attackingTeam.getLineup());
            else if (at == ActionType.CORNER_KICK)
                player = attackingTeam.getTactics().getCornerKickPenaltyAreaPlayer(attackingTeam.getLineup());
            // Covers a set-piece getter that returns null or the previous player, and any other
            // action type where player is still null at this point.
            if (player == null || player == previousPlayer) {
                Position[] positions = {Position.CF, Position.AM, Position.LW, Position.RW};
                player = getPlayerForAction(positions, previousPlayer);
            }
        }
        this.context = context;
        Random random = new Random();
        int roll = random.nextInt(100);
        float goalChance = 15;
        // Shooting 50 keeps the base of 15; shooting 80 gives 15 × 1.6 = 24.
        goalChance *= ((float)player.getShooting()/50.0);
        // Index 0 of the lineup is taken as the goalkeeper.
        Player goalkeeper = (Player) defendingTeam.getLineup().get(0);
        // The tier reads getGoalkeeping() where the header shot reads getSkill(Position.GK);
        // shooting 80 (24) against goalkeeping 88 gives 24 × 0.6 = 14.4.
        if(goalkeeper.getGoalkeeping() > 90) {
            goalChance *= 0.5;
        }
        else if(goalkeeper.getGoalkeeping() > 85) {
            goalChance *= 0.6;
        }
        else if(goalkeeper.getGoalkeeping() > 80) {
            goalChance *= 0.65;
        }
        else if(goalkeeper.getGoalkeeping() > 70) {
            goalChance *= 0.7;
        }
        else if(goalkeeper.getGoalkeeping() > 60) {
            goalChance *= 0.75;
        }
        else if(goalkeeper.getGoalkeeping() > 40) {
            goalChance *= 1.25;
        }
        else if(goalkeeper.getGoalkeeping() > 20) {
            goalChance *= 2;
        }
        else if(goalkeeper.getGoalkeeping() > 10) {
            goalChance *= 3.5;
        }
        else {
            goalChance *= 5;
        }
        // Only counter-attack types scale further, and the SEVERE step is 9 here rather than 8.
        // From 14.4, QUITE_SEVERE gives 36 and NOT_SEVERE halves it to 7.2.
        if(at == ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK)
            goalChance *= 40;
        else if(at == ActionType.VERY_SEVERE_COUNTER_ATTACK)
            goalChance *= 20;
        else if(at == ActionType.SEVERE_COUNTER_ATTACK)
            goalChance *= 9;
        else if(at == ActionType.QUITE_SEVERE_COUNTER_ATTACK)
            goalChance *= 2.5;
        else if(at == ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK)
            goalChance *= 0.8;
        else if(at == ActionType.NOT_SEVERE_COUNTER_ATTACK)
            goalChance *= 0.5;
        // The cap always leaves at least 10 of the 100 rolls for a miss.
        if(goalChance > 90)
            goalChance = 90;
        // The float is truncated, so 36.0 means rolls 0–35 score and 7.2 gives a 7% chance.
        if(roll < (int)goalChance) {
            ((MatchActivity)context).getEvents().add(new Goal(player, this.assistant, team, defendingTeam, context, false, true));
        }
        else {
            // A fresh 0–99 roll splits the miss as 5% OffTheBar, 35% KeeperSave, 30% KeeperReflect
            // and 30% ShotMissed.
            int secondRoll = random.nextInt(100);
            if(secondRoll < 5) {
                ((MatchActivity)context).getEvents().add(new OffTheBar(team, defendingTeam, context, sobl, dipa, at));
            }
            else if(secondRoll < 40) {
                ((MatchActivity)context).getEvents().add(new KeeperSave(defendingTeam, team, context, sobl, dipa, at));
            }
            else if(secondRoll < 70) {
                ((MatchActivity)context).getEvents().add(new KeeperReflect(defendingTeam, team, context, sobl, dipa, at));
            }
            else if(secondRoll < 100) {
                ((MatchActivity)context).getEvents().add(new ShotMissed(context));
            }
        }
    }

    public void run() {
        ((MatchActivity)context).getCommentaryTV().setTextColor(-1);
        // Four lines specific to high shots are mixed with nine general shot lines, and each is
        // picked with a 1-in-13 chance; every line is formatted with the taker's name.
        String[] commentaries = {String.format(context.getResources().getString(R.string.highShotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.highShotAction2), player.getName()),
                String.format(context.getResources().getString(R.string.highShotAction3), player.getName()),
                String.format(context.getResources().getString(R.string.highShotAction4), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction2), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction3), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction4), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction5), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction6), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction7), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction8), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction9), player.getName())};
        Random random = new Random();
        ((MatchActivity)context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
    }
}
