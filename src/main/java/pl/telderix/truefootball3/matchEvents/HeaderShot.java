/*
 * Resolves a headed attempt entirely in the constructor and queues the outcome; run() only prints
 * one of five commentary lines with the player's name filled in. The header taker is the previous
 * player, a set-piece getter on the team's tactics, or a fallback among forward positions. A
 * chance built from heading, the goalkeeper's GK skill and counter-attack severity is compared
 * with a 0–99 roll. Success queues a Goal; failure queues one of four miss events that carry the
 * original sobl, dipa and at values.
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

public class HeaderShot extends MatchEvent {

    /**
     * Forwarded unchanged to Goal when the header scores, and not read otherwise.
     */
    Player assistant;

    public HeaderShot(Player previousPlayer, Team attackingTeam, Team defendingTeam, boolean samePlayer, Context context, SeverityOfBallLoss sobl, DensityInPenaltyArea dipa, ActionType at, Player assistant) {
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
        // Heading 50 keeps the base of 15; heading 60 gives 18, and heading 100 gives 30.
        goalChance *= ((float)player.getHeading()/50.0);
        // Index 0 of the lineup is taken as the goalkeeper.
        Player goalkeeper = (Player) defendingTeam.getLineup().get(0);
        // Keeper skill above 60 shrinks the chance, and 60 or below grows it; heading 60 (18)
        // against GK skill 75 gives 18 × 0.7 = 12.6.
        if(goalkeeper.getSkill(Position.GK) > 90) {
            goalChance *= 0.5;
        }
        else if(goalkeeper.getSkill(Position.GK) > 85) {
            goalChance *= 0.6;
        }
        else if(goalkeeper.getSkill(Position.GK) > 80) {
            goalChance *= 0.65;
        }
        else if(goalkeeper.getSkill(Position.GK) > 70) {
            goalChance *= 0.7;
        }
        else if(goalkeeper.getSkill(Position.GK) > 60) {
            goalChance *= 0.75;
        }
        else if(goalkeeper.getSkill(Position.GK) > 40) {
            goalChance *= 1.25;
        }
        else if(goalkeeper.getSkill(Position.GK) > 20) {
            goalChance *= 2;
        }
        else if(goalkeeper.getSkill(Position.GK) > 10) {
            goalChance *= 3.5;
        }
        else {
            goalChance *= 5;
        }
        // Only counter-attack types scale further; SEVERE_COUNTER_ATTACK turns 12.6 into 100.8,
        // which the cap below cuts to 90.
        if(at == ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK)
            goalChance *= 40;
        else if(at == ActionType.VERY_SEVERE_COUNTER_ATTACK)
            goalChance *= 20;
        else if(at == ActionType.SEVERE_COUNTER_ATTACK)
            goalChance *= 8;
        else if(at == ActionType.QUITE_SEVERE_COUNTER_ATTACK)
            goalChance *= 2.5;
        else if(at == ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK)
            goalChance *= 0.8;
        else if(at == ActionType.NOT_SEVERE_COUNTER_ATTACK)
            goalChance *= 0.5;
        if(goalChance > 90)
            goalChance = 90;
        // The float is truncated, so 12.6 becomes a 12% chance (rolls 0–11).
        if(roll < (int)goalChance) {
            ((MatchActivity)context).getEvents().add(new Goal(player, this.assistant, team, defendingTeam, context, false, true));
        }
        else {
            // A fresh 0–99 roll splits the miss as 5% OffTheBar, 35% KeeperSave, 30% KeeperReflect
            // and 30% ShotMissed; the last branch takes every remaining roll.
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
        String[] commentaries = {String.format(context.getResources().getString(R.string.headerShotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.headerShotAction2), player.getName()),
                String.format(context.getResources().getString(R.string.headerShotAction3), player.getName()),
                String.format(context.getResources().getString(R.string.headerShotAction4), player.getName()),
                String.format(context.getResources().getString(R.string.headerShotAction5), player.getName())};
        Random random = new Random();
        ((MatchActivity)context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
    }
}
