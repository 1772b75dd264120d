/*
 * Handles a team losing possession. The constructor picks who lost the ball and queues what
 * follows, and run() later lowers that player's rating and shows one of twelve commentary lines.
 * What follows is either a counter-attack by the opposing team or the end of the action. The
 * counter-attack's type comes from the loss severity the losing team carried in. Its own severity
 * and penalty-area density come from the opposing team's gameplay, since that team now attacks.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.Gameplay;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;

public class BallLoss extends MatchEvent {
    public BallLoss(Player previousPlayer, Team team, Team againstTeam, boolean samePlayer, Context context, SeverityOfBallLoss sobl, ActionType at) {
        delay = ((MatchActivity) context).getCommentarySpeed();
        this.team = team;

        // When samePlayer is set, the player who just acted keeps the blame. Otherwise the
        // set-piece action types first ask the tactics for their designated penalty-area player.
        if (samePlayer) player = previousPlayer;
        else {
            if (at == ActionType.CLOSE_FREE_KICK) this.player = team.getTactics().getCloseFreeKickPenaltyAreaPlayer(team.getLineup());
            else if (at == ActionType.FAR_FREE_KICK) this.player = team.getTactics().getFarFreeKickPenaltyAreaPlayer(team.getLineup());
            else if (at == ActionType.CORNER_KICK) this.player = team.getTactics().getCornerKickPenaltyAreaPlayer(team.getLineup());
            // If the tactics give no player, or give the same player who just acted, another one
            // is drawn with previousPlayer passed in.
            if (player == null || player == previousPlayer) this.player = getPlayerForAction(previousPlayer, false);
        }

        this.context = context;
        Random rand = new Random();
        int i = rand.nextInt(100); int j = 10;
        ActionType newAT = null;
        SeverityOfBallLoss newSOBL;
        DensityInPenaltyArea newDIPA;
        // Maps the carried-in severity onto the matching counter-attack type. A severity outside
        // these six leaves newAT null.
        if (sobl == SeverityOfBallLoss.INCREDIBLY_SEVERE) newAT = ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK;
        else if (sobl == SeverityOfBallLoss.VERY_SEVERE) newAT = ActionType.VERY_SEVERE_COUNTER_ATTACK;
        else if (sobl == SeverityOfBallLoss.SEVERE) newAT = ActionType.SEVERE_COUNTER_ATTACK;
        else if (sobl == SeverityOfBallLoss.QUITE_SEVERE) newAT = ActionType.QUITE_SEVERE_COUNTER_ATTACK;
        else if (sobl == SeverityOfBallLoss.NOT_VERY_SEVERE) newAT = ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK;
        else if (sobl == SeverityOfBallLoss.NOT_SEVERE) newAT = ActionType.NOT_SEVERE_COUNTER_ATTACK;

        // Uses againstTeam's gameplay because the opponents become the attacking side in any
        // counter-attack queued below.
        if (againstTeam.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE) { newSOBL = SeverityOfBallLoss.SEVERE; newDIPA = DensityInPenaltyArea.HIGH; }
        else if (againstTeam.getTactics().getGameplay() == Gameplay.OFFENSIVE) { newSOBL = SeverityOfBallLoss.QUITE_SEVERE; newDIPA = DensityInPenaltyArea.QUITE_HIGH; }
        else if (againstTeam.getTactics().getGameplay() == Gameplay.NORMAL) { newSOBL = SeverityOfBallLoss.NOT_VERY_SEVERE; newDIPA = DensityInPenaltyArea.NOT_VERY_HIGH; }
        else { newSOBL = SeverityOfBallLoss.NOT_SEVERE; newDIPA = DensityInPenaltyArea.NOT_HIGH; }

        // j is the percent chance of a counter-attack. It starts at 10 and is scaled by the losing
        // team's gameplay. Compound assignment truncates back to int, so the results are 20, 15,
        // 10 (normal, unchanged), 7 (from 7.5) and 2 (from 2.5).
        if (team.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE) j*=2;
        if (team.getTactics().getGameplay() == Gameplay.OFFENSIVE) j*=1.5;
        if (team.getTactics().getGameplay() == Gameplay.DEFENSIVE) j*=0.75;
        if (team.getTactics().getGameplay() == Gameplay.ULTRA_DEFENSIVE) j*=0.25;

        // The team arguments are swapped so the opponents attack, and every other roll ends the
        // action.
        if (i < j) ((MatchActivity) context).getEvents().add(new CounterAttack(againstTeam, team, context, newSOBL, newDIPA, newAT));
        else if (i < 100) ((MatchActivity) context).getEvents().add(new ActionEnd(context));
    }

    public void run() {
        ((MatchActivity) context).changePlayerRating(player, -0.4f, true);

        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // The third and ninth lines don't name the player; all the others insert the player's
        // name.
        String[] text = {
                String.format(context.getResources().getString(R.string.ballLossAction1), player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction2), player.getName()),
                context.getResources().getString(R.string.ballLossAction3),
                String.format(context.getResources().getString(R.string.ballLossAction4), player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction5), player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction6), player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction7), player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction8), player.getName()),
                context.getResources().getString(R.string.ballLossAction9),
                String.format(context.getResources().getString(R.string.ballLossAction10), player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction11), player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction12), player.getName())
        };
        Random rand = new Random();
        ((MatchActivity) context).setCommentary(text[rand.nextInt(text.length)]);
    }
}
