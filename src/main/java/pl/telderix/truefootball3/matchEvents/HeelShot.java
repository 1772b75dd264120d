/*
 * Resolves a back-heel attempt in the constructor. It picks the taker the same way the header and
 * high shot do, builds a small integer chance from the taker's technique and the goalkeeper's GK
 * skill, rolls 0–99, and queues a Goal or a miss event. run() shows one of two commentary lines
 * with the taker's name. The chance ignores the action type, and no miss leads to OffTheBar.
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

public class HeelShot extends MatchEvent {

    Player assistant;

    public HeelShot(Player previousPlayer, Team attackingTeam, Team defendingTeam, boolean samePlayer, Context context, SeverityOfBallLoss sobl, DensityInPenaltyArea dipa, ActionType at, Player assistant) {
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
        // goalChance is an int, so each compound multiply truncates: technique above 85 gives 3 ×
        // 2.5 = 7, above 70 gives 3 × 1.75 = 5, and anything else stays at 3.
        int goalChance = 3;
        if(player.getTechnique() > 85) {
            goalChance *= 2.5;
        }
        else if(player.getTechnique() > 70) {
            goalChance *= 1.75;
        }
        Player goalkeeper = (Player) defendingTeam.getLineup().get(0);
        // Truncation applies again: a chance of 7 against a keeper above 80 becomes 3, and against
        // a keeper of 10 or less it becomes 35.
        if(goalkeeper.getSkill(Position.GK) > 80) {
            goalChance *= 0.5;
        }
        else if(goalkeeper.getSkill(Position.GK) > 60) {
            goalChance *= 0.75;
        }
        else if(goalkeeper.getSkill(Position.GK) > 40) {
            goalChance *= 1.25;
        }
        else if(goalkeeper.getSkill(Position.GK) > 20) {
            goalChance *= 1.5;
        }
        else if(goalkeeper.getSkill(Position.GK) > 10) {
            goalChance *= 2.5;
        }
        else {
            goalChance *= 5;
        }
        if(goalChance > 90)
            goalChance = 90;
        // The taker gains +0.3 rating before the Goal event is queued.
        if(roll < goalChance) {
            ((MatchActivity)context).changePlayerRating(player, 0.3f, true);
            ((MatchActivity)context).getEvents().add(new Goal(player, this.assistant, team, defendingTeam, context, false, true));
        }
        else {
            // The miss splits as 70% KeeperSave, 5% KeeperReflect and 25% ShotMissed; the last
            // branch takes every remaining roll.
            int secondRoll = random.nextInt(100);
            if(secondRoll < 70) {
                ((MatchActivity)context).getEvents().add(new KeeperSave(defendingTeam, team, context, sobl, dipa, at));
            }
            else if(secondRoll < 75) {
                ((MatchActivity)context).getEvents().add(new KeeperReflect(defendingTeam, team, context, sobl, dipa, at));
            }
            else if(secondRoll < 100) {
                ((MatchActivity)context).getEvents().add(new ShotMissed(context));
            }
        }
    }

    public void run() {
        ((MatchActivity)context).getCommentaryTV().setTextColor(-1);
        String[] commentaries = {String.format(context.getResources().getString(R.string.heelShotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.heelShotAction2), player.getName())};
        Random random = new Random();
        ((MatchActivity)context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
    }
}
