/*
 * Simulates a one-on-one chance against the goalkeeper, and the constructor does all of the
 * deciding. It picks the shooter and derives a goal percentage from the opposing goalkeeper and
 * three of the shooter's skills. It scales that percentage down for counter-attack action types,
 * then rolls once and queues exactly one follow-up, a Goal or one of four miss outcomes, on the
 * activity's event list. run() only shows a random commentary line naming the shooter chosen in
 * the constructor, so it relies on the constructor having set player.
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

public class OneOnOne extends MatchEvent {

    public OneOnOne(Player previousPlayer, Team attackingTeam, Team defendingTeam, boolean samePlayer, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType) {
        // The delay, the event list and the rating calls all reach the activity by casting the
        // context, so the context must be a MatchActivity or the cast fails.
        this.delay = ((MatchActivity) context).getCommentarySpeed();
        this.team = attackingTeam;
        // When samePlayer is true the previous ball carrier keeps the ball and no selection
        // happens.
        if(samePlayer) {
            this.player = previousPlayer;
        } else {
            // Set-piece action types first ask the attacking tactics for their designated
            // penalty-area player from the lineup.
            if(actionType == ActionType.CLOSE_FREE_KICK) {
                this.player = attackingTeam.getTactics().getCloseFreeKickPenaltyAreaPlayer(attackingTeam.getLineup());
            } else if(actionType == ActionType.FAR_FREE_KICK) {
                this.player = attackingTeam.getTactics().getFarFreeKickPenaltyAreaPlayer(attackingTeam.getLineup());
            } else if(actionType == ActionType.CORNER_KICK) {
                this.player = attackingTeam.getTactics().getCornerKickPenaltyAreaPlayer(attackingTeam.getLineup());
            }
            // Falls back to attacking positions when the set-piece lookup yields nobody or returns
            // the player who just delivered the ball; for other action types no lookup runs, so
            // only the field's current value decides.
            if(this.player == null || this.player == previousPlayer) {
                Position[] positions = new Position[] {Position.CF, Position.AM, Position.LW, Position.RW};
                this.player = getPlayerForAction(positions, previousPlayer);
            }
        }

        this.context = context;

        float bonusDueToGoalkeeper = 20;
        // Lineup index 0 is taken as the defending goalkeeper.
        Player enemyGoalkeeper = defendingTeam.getLineup().get(0);
        // Scales the base 20 linearly by goalkeeping over 50: a goalkeeping of 50 keeps it at 20,
        // and 75 gives 30.
        bonusDueToGoalkeeper *= ((float)enemyGoalkeeper.getGoalkeeping() / 50.0);

        // Each skill factor is (100 - skill) / 50, so 50 gives 1.0, 0 gives 2.0 and 100 gives 0,
        // which alone makes a goal impossible; with keeper 50 and technique, agility and shooting
        // all 50 the result is 20 × 1 × 1 × 1 = 20.
        double malusDueToPlayerSkills1 = (float)(100 - this.player.getTechnique()) / 50.0;
        double malusDueToPlayerSkills2 = (float)(100 - this.player.getAgility()) / 50.0;
        double malusDueToPlayerSkills3 = (float)(100 - this.player.getShooting()) / 50.0;
        float goalPossibility = (float) ((float) ((float) (bonusDueToGoalkeeper * malusDueToPlayerSkills1) * malusDueToPlayerSkills2) * malusDueToPlayerSkills3);

        // Counter-attack severities cut the chance: the 20 from the example becomes 1, 2, 4 or 10
        // from most to least severe, and any other action type keeps 20.
        if(actionType == ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK) {
            goalPossibility *= 0.05;
        } else if(actionType == ActionType.VERY_SEVERE_COUNTER_ATTACK) {
            goalPossibility *= 0.1;
        } else if(actionType == ActionType.SEVERE_COUNTER_ATTACK) {
            goalPossibility *= 0.2;
        } else if(actionType == ActionType.QUITE_SEVERE_COUNTER_ATTACK) {
            goalPossibility *= 0.5;
        }

        Random rand = new Random();
        int k = rand.nextInt(100);
        // goalPossibility is a percentage against a roll of 0-99, and the cast truncates, so 19.9
        // gives a 19% chance and anything below 1 gives none.
        if(k < (int)goalPossibility) {
            ((MatchActivity) context).getEvents().add(new Goal(this.player, null, this.team, defendingTeam, this.context, false, false));
        } else {
            ((MatchActivity) context).changePlayerRating(this.player, -0.4f, false);
            // A second, independent roll splits the miss: 0-2 off the bar (3%), 3-54 KeeperSave
            // (52%), 55-59 KeeperReflect (5%), 60-99 ShotMissed (40%); the save and reflect events
            // take the defending team as their first team.
            k = rand.nextInt(100);
            if(k < 3) {
                ((MatchActivity) context).getEvents().add(new OffTheBar(this.team, defendingTeam, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            } else if(k < 55) {
                ((MatchActivity) context).getEvents().add(new KeeperSave(defendingTeam, this.team, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            } else if(k < 60) {
                ((MatchActivity) context).getEvents().add(new KeeperReflect(defendingTeam, this.team, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            } else if(k < 100) {
                ((MatchActivity) context).getEvents().add(new ShotMissed(context));
            }
        }
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);

        // Two lines are generic and nine insert the shooter's name, and each of the eleven is
        // equally likely.
        String[] actions = new String[]{
                context.getResources().getString(R.string.oneOnOneAction1),
                context.getResources().getString(R.string.oneOnOneAction2),
                String.format(context.getResources().getString(R.string.oneOnOneAction3), player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction4), player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction5), player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction6), player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction7), player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction8), player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction9), player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction10), player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction11), player.getName()),
        };

        Random rand = new Random();
        ((MatchActivity) context).setCommentary(actions[rand.nextInt(actions.length)]);
    }
}
