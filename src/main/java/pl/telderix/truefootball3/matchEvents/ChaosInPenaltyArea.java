/*
 * Resolves a scramble in the penalty area. The constructor either lets the defence win the ball,
 * queuing a BallLoss, or picks what the attackers do next, and run() shows one of four commentary
 * lines. The chance of losing the ball grows with how crowded the area is and with the defending
 * team's tackling. The severity, density and action type carried in are passed on to the next
 * event.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.objects.Team;

public class ChaosInPenaltyArea extends MatchEvent {
    public ChaosInPenaltyArea(Team team, Team againstTeam, Context context, SeverityOfBallLoss sobl, DensityInPenaltyArea dipa, ActionType at) {
        delay = ((MatchActivity)context).getCommentarySpeed();
        this.team = team;
        this.context = context;
        Random rand = new Random();
        // pos is the percent chance the defence wins the ball. The default of 45 also covers any
        // density not listed.
        float pos = 45;
        if (dipa == DensityInPenaltyArea.INCREDIBLY_HIGH) pos = 5;
        else if (dipa == DensityInPenaltyArea.VERY_HIGH) pos = 7.5f;
        else if (dipa == DensityInPenaltyArea.HIGH) pos = 12.5f;
        else if (dipa == DensityInPenaltyArea.QUITE_HIGH) pos = 25;
        else if (dipa == DensityInPenaltyArea.NOT_VERY_HIGH) pos = 35;
        else if (dipa == DensityInPenaltyArea.NOT_HIGH) pos = 45;
        else if (dipa == DensityInPenaltyArea.NONE) pos = 250;
        // Scales pos by the defenders' tackling against a baseline of 50. For example, QUITE_HIGH
        // (25) with an average of 60 gives 30, so rolls 0–29 lose the ball.
        pos = (float) (pos * (getTacklingAverage(againstTeam) / 50.0));

        int chosenPosition = rand.nextInt(100);
        // No previous player is passed, so BallLoss picks the player to blame itself.
        if (chosenPosition < (int) pos) ((MatchActivity)context).getEvents().add(new BallLoss(null, team, againstTeam, false, context, sobl, at));
        else {
            // Out of 200 this gives a high shot 15%, a low shot 35%, a pass 30%, an own goal 0.5%
            // and a goal after the chaos 19.5%.
            int chosenAction = rand.nextInt(200);
            if (chosenAction < 30) { ((MatchActivity)context).getEvents().add(new HighShot(null, team, againstTeam, false, context, sobl, dipa, at, null)); }
            else if (chosenAction < 100) { ((MatchActivity)context).getEvents().add(new LowShot(null, team, againstTeam, false, context, sobl, dipa, at, null)); }
            else if (chosenAction < 160) { ((MatchActivity)context).getEvents().add(new PassInPenaltyArea(null, team, againstTeam, false, context, sobl, dipa, at)); }
            else if (chosenAction < 161) { ((MatchActivity)context).getEvents().add(new OwnGoal(team, againstTeam, context)); }
            else if (chosenAction < 200) { ((MatchActivity)context).getEvents().add(new GoalAfterChaos(team, againstTeam, context)); }
        }
    }

    public void run() {
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
        String[] text = {
                context.getResources().getString(R.string.chaosInPenaltyAreaAction1),
                context.getResources().getString(R.string.chaosInPenaltyAreaAction2),
                context.getResources().getString(R.string.chaosInPenaltyAreaAction3),
                context.getResources().getString(R.string.chaosInPenaltyAreaAction4)
        };
        Random rand = new Random();
        ((MatchActivity)context).setCommentary(text[rand.nextInt(text.length)]);
    }
}
