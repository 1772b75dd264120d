/*
 * Plays out a free kick near the penalty area. The constructor picks the taker and works out a
 * goal chance from the taker's shooting and technique, the team's set-piece training and the
 * opposing goalkeeper's skill. It then queues either a goal or one of four other outcomes. run()
 * shows three commentary lines, one commentary step apart: the free kick award, its distance and
 * the taker's name.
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
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;

public class CloseFreeKick extends MatchEvent {
    public CloseFreeKick(Team team, Team againstTeam, Context c) {
        // Three commentary steps, matching run(), which posts its second and third lines after one
        // and two steps.
        delay = ((MatchActivity) c).getCommentarySpeed() * 3;
        this.team = team;
        this.player = team.getTactics().getCloseFreeKickTaker(team.getLineup());
        // Falls back to a random player when no taker is set, when the taker is injured or
        // unavailable, when the taker's selection index is above 10, or when the taker is not in
        // the team's players.
        if (player == null || player.isInjured() || player.isUnavailable() || player.getSelection() > 10 || !team.getPlayers().contains(player)) this.player = getRandomPlayer(team);
        context = c;
        Random rand = new Random();
        // Worked example: shooting 80 and technique 70 give 30. A set-piece setting of 5 gives a
        // factor of 1.0, since each step adds 0.1 on top of 0.5. A keeper rated 75 then multiplies
        // by 0.7, leaving 21.
        float goalPossibility = (player.getShooting() + player.getTechnique()) / 5.0F;
        goalPossibility *= (0.1 * (double) team.getTraining().getTrainingSettings().getSetPieces() + 0.5);
        // Index 0 of the opposing lineup is taken as the goalkeeper.
        Player gk = (Player) againstTeam.getLineup().get(0);
        if (gk.getSkill(Position.GK) > 90) goalPossibility *= 0.5;
        else if (gk.getSkill(Position.GK) > 85) goalPossibility *= 0.6;
        else if (gk.getSkill(Position.GK) > 80) goalPossibility *= 0.65;
        else if (gk.getSkill(Position.GK) > 70) goalPossibility *= 0.7;
        else if (gk.getSkill(Position.GK) > 60) goalPossibility *= 0.75;
        else if (gk.getSkill(Position.GK) > 40) goalPossibility *= 1.25;
        else if (gk.getSkill(Position.GK) > 20) goalPossibility *= 2.0;
        else if (gk.getSkill(Position.GK) > 10) goalPossibility *= 2.5;
        else goalPossibility *= 3;
        // Capped so that, with the roll drawn from 120, the goal chance never exceeds 90 in 120
        // (75%).
        if (goalPossibility > 90) goalPossibility = 90;

        // The tactics return the severity first and the density second, and the casts below depend
        // on that order.
        List<Object> o = team.getTactics().getParametersAfterCloseFreeKick(team.getLineup(), player);
        SeverityOfBallLoss sobl = (SeverityOfBallLoss) o.get(0);
        DensityInPenaltyArea dipa = (DensityInPenaltyArea) o.get(1);

        // A roll of 0–119 against the example's 21 gives a 17.5% goal chance.
        int goalChance = rand.nextInt(120);
        if (goalChance < (int) goalPossibility) ((MatchActivity) context).getEvents().add(new Goal(this.player, null, team, againstTeam, context, false, false));
        else {
            // The non-goal outcomes are 5% off the bar, 20% KeeperSave, 35% KeeperReflect and 40%
            // missed. The keeper events take the defending team first.
            int i = rand.nextInt(100);
            if (i < 5) ((MatchActivity) context).getEvents().add(new OffTheBar(team, againstTeam, context, sobl, dipa, ActionType.CLOSE_FREE_KICK));
            else if (i < 25) ((MatchActivity) context).getEvents().add(new KeeperSave(againstTeam, team, context, sobl, dipa, ActionType.CLOSE_FREE_KICK));
            else if (i < 60) ((MatchActivity) context).getEvents().add(new KeeperReflect(againstTeam, team, context, sobl, dipa, ActionType.CLOSE_FREE_KICK));
            else if (i < 100) ((MatchActivity) context).getEvents().add(new ShotMissed(context));
        }
    }

    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        ((MatchActivity) context).setCommentary(String.format(context.getResources().getString(R.string.freeKick), team.getName()));
        Random rand = new Random();
        // The distance is 18 to 24 inclusive. It is fixed here, and declared final, so the delayed
        // runnable can capture it.
        final int x = rand.nextInt(7) + 18;

        ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A single-entry array, so the random pick always returns that one line.
                String[] text = {
                        String.format(context.getResources().getString(R.string.freeKickLength), "" + x)
                };
                Random rand = new Random();
                ((MatchActivity) context).setCommentary(text[rand.nextInt(text.length)]);
            }
        }, ((MatchActivity) context).getCommentarySpeed()
        );

        ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Also a single entry, so the taker's name line is shown after two commentary
                // steps without variation.
                String[] text = {
                        String.format(context.getResources().getString(R.string.freeKickAction1), player.getName())
                };
                Random rand = new Random();
                ((MatchActivity) context).setCommentary(text[rand.nextInt(text.length)]);
            }
        }, ((MatchActivity) context).getCommentarySpeed() * 2
        );
    }
}
