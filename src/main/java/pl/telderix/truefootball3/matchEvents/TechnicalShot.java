/*
 * Plays out a skilful shot in a match. The constructor picks the shooter, rolls the outcome at
 * once and appends the follow-up event to the activity's event list, while run() only shows the
 * commentary. The goal chance starts at 3 percent and is scaled first by the shooter's technique,
 * then by the defending goalkeeper's skill. It is then compared with a roll from 0 to 99. The
 * context must be a MatchActivity, because every step casts it.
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

public class TechnicalShot extends MatchEvent {

	Player assistant;
	
	public TechnicalShot(Player previousPlayer, Team attackingTeam, Team defendingTeam, boolean samePlayer, Context context,
			SeverityOfBallLoss sobl, DensityInPenaltyArea dipa, ActionType at, Player assistant) {
		delay = ((MatchActivity) context).getCommentarySpeed();
		this.team = attackingTeam;
		this.context = context;
		this.assistant = assistant;
		
		// With samePlayer the previous ball carrier shoots; otherwise a set-piece taker is looked
		// up from the tactics, but only for the three set-piece action types.
		if(samePlayer) {
			this.player = previousPlayer;
		}
		else {
            if(at == ActionType.CLOSE_FREE_KICK)
                this.player = attackingTeam.getTactics().getCloseFreeKickPenaltyAreaPlayer(attackingTeam.getLineup());
            else if(at == ActionType.FAR_FREE_KICK)
                this.player = attackingTeam.getTactics().getFarFreeKickPenaltyAreaPlayer(attackingTeam.getLineup());
            else if(at == ActionType.CORNER_KICK)
                this.player = attackingTeam.getTactics().getCornerKickPenaltyAreaPlayer(attackingTeam.getLineup());

            // Falls back to an attacker from CF, AM, LW or RW when the tactics gave no taker or
            // named the player who just had the ball; the previous player is passed in so that
            // getPlayerForAction can look for someone else.
            if(this.player == null || this.player == previousPlayer) {
                Position[] positions = new Position[] {Position.CF, Position.AM, Position.LW, Position.RW};
                this.player = getPlayerForAction(positions, previousPlayer);
            }
		}

        int k = new Random().nextInt(100), p = 3;

        // Each scaling step truncates to int, which matters: technique 85 gives 3 * 2.0 = 6, but
        // technique 15 gives (int)0.6 = 0 and technique 5 gives (int)0.15 = 0, so those shooters
        // cannot score whatever the keeper's rating.
        if(player.getTechnique() > 95)
            p = (int)(p * 2.75);
        else if(player.getTechnique() > 90)
            p = (int)(p * 2.4);
        else if(player.getTechnique() > 80)
            p = (int)(p * 2.0);
        else if(player.getTechnique() > 70)
            p = (int)(p * 1.7);
        else if(player.getTechnique() > 60)
            p = (int)(p * 1.4);
        else if(player.getTechnique() > 45)
            p = (int)(p * 1.0);
        else if(player.getTechnique() > 30)
            p = (int)(p * 0.75);
        else if(player.getTechnique() > 20)
            p = (int)(p * 0.5);
        else if(player.getTechnique() > 10)
            p = (int)(p * 0.2);
        else
            p = (int)(p * 0.05);

        // The keeper is taken as the first player of the defending lineup. Continuing the example,
        // p = 6 against a keeper rated 70 becomes (int)4.5 = 4, a 4 percent goal chance, while a
        // keeper rated 5 raises it to 36.
        Player goalkeeper = defendingTeam.getLineup().get(0);
        if(goalkeeper.getSkill(Position.GK) > 80)
            p = (int)(p * 0.5);
        else if(goalkeeper.getSkill(Position.GK) > 60)
            p = (int)(p * 0.75);
        else if(goalkeeper.getSkill(Position.GK) > 40)
            p = (int)(p * 1.25);
        else if(goalkeeper.getSkill(Position.GK) > 20)
            p = (int)(p * 1.5);
        else if(goalkeeper.getSkill(Position.GK) > 10)
            p = (int)(p * 2.5);
        else
            p = (int)(p * 6.0);

        if(p > 90)
            p = 90;

        if(k < p)
        {
            ((MatchActivity) context).getEvents().add(new Goal(player, assistant, this.team, defendingTeam, context, false, true));
        }
        else
        {
            // On a miss the second roll splits as 0-2 off the bar (3%), 3-19 keeper save (17%),
            // 20-29 keeper reflex (10%) and 30-99 shot missed (70%). Both keeper events take the
            // defending team as their first team argument.
            int k1 = new Random().nextInt(100);
            if (k1 < 3) {
                ((MatchActivity) context).getEvents().add(new OffTheBar(this.team, defendingTeam, context, sobl, dipa, at));
            } else if (k1 < 20) {
                ((MatchActivity) context).getEvents().add(new KeeperSave(defendingTeam, this.team, context, sobl, dipa, at));
            } else if (k1 < 30) {
                ((MatchActivity) context).getEvents().add(new KeeperReflect(defendingTeam, this.team, context, sobl, dipa, at));
            } else if (k1 < 100) {
                ((MatchActivity) context).getEvents().add(new ShotMissed(context));
            }
        }
	}

	@Override
	public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);

		// Each of the seven templates is formatted with the shooter's name and one is shown at
		// random; the text colour is reset to white first so that an earlier event's colour is not
		// carried over.
		String[] commentaries = new String[] {
				String.format(context.getResources().getString(R.string.technicalShotAction1), player.getName()),
				String.format(context.getResources().getString(R.string.technicalShotAction2), player.getName()),
				String.format(context.getResources().getString(R.string.technicalShotAction3), player.getName()),
				String.format(context.getResources().getString(R.string.technicalShotAction4), player.getName()),
				String.format(context.getResources().getString(R.string.technicalShotAction5), player.getName()),
				String.format(context.getResources().getString(R.string.technicalShotAction6), player.getName()),
				String.format(context.getResources().getString(R.string.technicalShotAction7), player.getName()),
		};
		
		Random random = new Random();
		
		((MatchActivity) context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
	}
	
}
