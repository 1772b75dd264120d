/*
 * Starts an attacking move for the given team by picking, at random, the first event of the move
 * and appending it to the activity's event list. The team's gameplay setting sets how costly a
 * later ball loss will be and how crowded the penalty area is. Both values, with a normal action
 * type, are handed to the chosen event so later events in the chain can use them. The constructor
 * does all the work, and run() shows no commentary.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;

import java.util.Random;

import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.Gameplay;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.objects.Team;

public class ActionStart extends MatchEvent {
    public ActionStart(Team team, Team againstTeam, Context context) {
        this.team = team;
        this.context = context;
        Random rand = new Random();
        int i = rand.nextInt(100);

        // Only the three named gameplay values are matched. Any other setting, such as a defensive
        // one, falls to the mildest severity and the lowest density.
        SeverityOfBallLoss sobl;
        DensityInPenaltyArea dipa;
        if (team.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE) { sobl = SeverityOfBallLoss.SEVERE; dipa = DensityInPenaltyArea.HIGH; }
        else if (team.getTactics().getGameplay() == Gameplay.OFFENSIVE) { sobl = SeverityOfBallLoss.QUITE_SEVERE; dipa = DensityInPenaltyArea.QUITE_HIGH; }
        else if (team.getTactics().getGameplay() == Gameplay.NORMAL) { sobl = SeverityOfBallLoss.NOT_VERY_SEVERE; dipa = DensityInPenaltyArea.NOT_VERY_HIGH; }
        else { sobl = SeverityOfBallLoss.NOT_SEVERE; dipa = DensityInPenaltyArea.NOT_HIGH; }

        // The roll i is 0–99 and each band is 15 wide except the last. So each of the six pass and
        // possession openings gets 15% and PassFarFromPenaltyArea gets 10%; for example i = 52
        // starts PossesionLeftSide. Each opening draws its player from positions that suit the
        // move, so a pass to the left side comes from central or right-sided players.
        if (i < 15) ((MatchActivity) context).getEvents().add(new PassToLeftSide(getPlayerForAction(new Position[]{Position.SW, Position.CB, Position.RB, Position.RWB, Position.RM, Position.DM, Position.CM}, null), team, againstTeam, true, context, sobl, dipa, ActionType.NORMAL_ACTION));
        else if (i < 30) ((MatchActivity) context).getEvents().add(new PassToCenter(getPlayerForAction(new Position[]{Position.LB, Position.RB, Position.LWB, Position.RWB, Position.LM, Position.RM}, null), team, againstTeam, true, context, sobl, dipa, ActionType.NORMAL_ACTION));
        else if (i < 45) ((MatchActivity) context).getEvents().add(new PassToRightSide(getPlayerForAction(new Position[]{Position.SW, Position.CB, Position.LB, Position.LWB, Position.LM, Position.DM, Position.CM}, null), team, againstTeam, true, context, sobl, dipa, ActionType.NORMAL_ACTION));
        else if (i < 60) ((MatchActivity) context).getEvents().add(new PossesionLeftSide(getPlayerForAction(new Position[]{Position.LB, Position.LWB, Position.LM}, null), team, againstTeam, true, context, sobl, dipa, ActionType.NORMAL_ACTION));
        else if (i < 75) ((MatchActivity) context).getEvents().add(new PossesionCenter(getPlayerForAction(new Position[]{Position.SW, Position.CB, Position.DM, Position.CM}, null), team, againstTeam, true, context, sobl, dipa, ActionType.NORMAL_ACTION));
        else if (i < 90) ((MatchActivity) context).getEvents().add(new PossesionRightSide(getPlayerForAction(new Position[]{Position.RB, Position.RWB, Position.RM}, null), team, againstTeam, true, context, sobl, dipa, ActionType.NORMAL_ACTION));
        else if (i < 100) ((MatchActivity) context).getEvents().add(new PassFarFromPenaltyArea(getPlayerForAction(new Position[]{Position.SW, Position.CB, Position.LB, Position.LWB, Position.RB, Position.RWB, Position.DM, Position.CM}, null), team, againstTeam, true, context, sobl, dipa, ActionType.NORMAL_ACTION));
    }

    /**
     * Left empty because the constructor has already queued the opening event, and this event
     * shows no commentary of its own.
     */
    public void run() {
        return;
    }
}
