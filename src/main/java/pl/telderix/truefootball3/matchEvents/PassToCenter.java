/*
 * Resolves a pass into the central area and queues at most one follow-up event, with all rolls
 * made in the constructor. An interception check comes first, using the same scaling as other
 * passes (tackling, passer skill, training) but a small base that pressing multiplies. If the pass
 * is completed, a defender or midfielder receives the ball. That player's individual orders then
 * choose between a shot, a central dribble, keeping possession, a pass to either wing or a pass
 * into the penalty area. run() only shows a random commentary line for the passer.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.Dribbling;
import pl.telderix.truefootball3.enums.Passes;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.Pressing;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.enums.Shots;
import pl.telderix.truefootball3.objects.IndividualOrders;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;

public class PassToCenter extends MatchEvent
{
	/**
	 * The context must be a MatchActivity, because it is cast for the commentary speed stored in
	 * delay, for rating changes and for the event queue.
	 */
	public PassToCenter(Player previousPlayer, Team attackingTeam, Team defendingTeam, boolean samePlayer, Context context, SeverityOfBallLoss sobl, DensityInPenaltyArea dipa, ActionType at)
	{
		delay = ((MatchActivity)context).getCommentarySpeed();
		team = attackingTeam;
		// With samePlayer the current holder keeps the ball. Otherwise the passer comes from
		// getPlayerForAction called with previousPlayer and false.
		if(samePlayer) player = previousPlayer;
		else player = getPlayerForAction(previousPlayer, false);
		this.context = context;
		Random random = new Random();
		// The base interception chance is 3%. HIGH pressing triples it to 9, LOW halves it to 1.5,
		// and any other pressing value leaves it unchanged.
		float ballLossPossibility = 3;
		if(defendingTeam.getTactics().getPressing() == Pressing.HIGH) ballLossPossibility *= 3;
			else if(defendingTeam.getTactics().getPressing() == Pressing.NORMAL) ballLossPossibility *= 1;
			else if(defendingTeam.getTactics().getPressing() == Pressing.LOW) ballLossPossibility *= 0.5;
		// Each multiplier below equals 1.0 at tackling 50, passing 50 and training settings of 5,
		// so an average matchup keeps the pressing-adjusted figure.
		ballLossPossibility *= (getTacklingAverage(defendingTeam) / 50.0);
		ballLossPossibility *= ((float)(100 - player.getPassing()) / 50.0);
		ballLossPossibility *= (-0.1 * (double)attackingTeam.getTraining().getTrainingSettings().getAttacking() + 1.5);
		ballLossPossibility *= (0.1 * (double)defendingTeam.getTraining().getTrainingSettings().getDefending() + 0.5);
		// The comparison uses the float directly, which in effect rounds up: 2.25 lets rolls 0, 1
		// and 2 through, a 3% chance. Example: NORMAL pressing, tackling 50, passing 70 and
		// training at 5 give 3 x 0.6 = 1.8, so only rolls 0 and 1 intercept.
		int ballLossRoll = random.nextInt(100);
		if(ballLossRoll < ballLossPossibility)
		{
			((MatchActivity)context).changePlayerRating(player, -0.3F, false);
			((MatchActivity)context).getEvents().add(new InterceptionOfPass(player, team, defendingTeam, false, context, sobl));
		}
		else
		{
			((MatchActivity)context).changePlayerRating(player, 0.1F, false);
			// The ball is received by a SW, CB, DM or CM, and that player's individual orders
			// drive every branch below.
			Player nextPlayer = getPlayerForAction(new Position[]{Position.SW, Position.CB, Position.DM, Position.CM}, player);
			IndividualOrders io = getIndividualOrders(attackingTeam, nextPlayer);
			int shotProbability = 0;
			// Shot chance from orders: ALWAYS 100, OFTEN 66, SOMETIMES 33, anything else 0.
			if(io.getShots() == Shots.ALWAYS) shotProbability = 100;
			else if(io.getShots() == Shots.OFTEN) shotProbability = 66;
			else if(io.getShots() == Shots.SOMETIMES) shotProbability = 33;
			int roll = random.nextInt(100);
			if(roll < shotProbability)
			{
				// From the centre, half of all shots are from distance (rolls 50-99) and a quarter
				// each are low or high. The passer is passed along as the provider.
				roll = random.nextInt(100);
				if(roll < 25)
				{
					((MatchActivity)context).getEvents().add(new LowShot(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at, player));
				}
				else if(roll < 50)
				{
					((MatchActivity)context).getEvents().add(new HighShot(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at, player));
				}
				else if(roll < 100)
				{
					((MatchActivity)context).getEvents().add(new DistanceShot(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at, player));
				}
			}
			else
			{
				int dribblingProbability = 0;
				// Dribble chance: OFTEN 66, SOMETIMES 33, otherwise 0. Without a dribble, the pass
				// preference decides, and a preference outside the three listed queues nothing.
				if(io.getDribbling() == Dribbling.OFTEN) dribblingProbability = 66;
				else if(io.getDribbling() == Dribbling.SOMETIMES) dribblingProbability = 33;
				else if(io.getDribbling() == Dribbling.NEVER) dribblingProbability = 0;
				if(random.nextInt(100) < dribblingProbability)
				{
					((MatchActivity)context).getEvents().add(new DribblingCenter(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
				}
				else if(io.getPasses() == Passes.LONG_PASSES)
				{
					// Long passes: 20% keep possession, 15% each go to the left and right wings,
					// and 50% go into the penalty area.
					roll = random.nextInt(100);
					if(roll < 20)
					{
						((MatchActivity)context).getEvents().add(new PossesionCenter(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
					}
					else if(roll < 35)
					{
						((MatchActivity)context).getEvents().add(new PassToLeftSide(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
					}
					else if(roll < 50)
					{
						((MatchActivity)context).getEvents().add(new PassToRightSide(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
					}
					else if(roll < 100)
					{
						((MatchActivity)context).getEvents().add(new PassIntoPenaltyArea(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
					}
				}
				else if(io.getPasses() == Passes.MIXED)
				{
					// Mixed passes: 20% keep possession, 25% go to each wing and 30% go into the
					// penalty area.
					roll = random.nextInt(100);
					if(roll < 20)
					{
						((MatchActivity)context).getEvents().add(new PossesionCenter(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
					}
					else if(roll < 45)
					{
						((MatchActivity)context).getEvents().add(new PassToLeftSide(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
					}
					else if(roll < 70)
					{
						((MatchActivity)context).getEvents().add(new PassToRightSide(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
					}
					else if(roll < 100)
					{
						((MatchActivity)context).getEvents().add(new PassIntoPenaltyArea(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
					}
				}
				else if(io.getPasses() == Passes.SHORT_PASSES)
				{
					// Short passes use the same split as mixed: 20% possession, 25% to each wing
					// and 30% into the area.
					roll = random.nextInt(100);
					if(roll < 20)
					{
						((MatchActivity)context).getEvents().add(new PossesionCenter(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
					}
					else if(roll < 45)
					{
						((MatchActivity)context).getEvents().add(new PassToLeftSide(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
					}
					else if(roll < 70)
					{
						((MatchActivity)context).getEvents().add(new PassToRightSide(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
					}
					else if(roll < 100)
					{
						((MatchActivity)context).getEvents().add(new PassIntoPenaltyArea(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
					}
				}
			}
		}
	}
	
	/**
	 * Shows one of three localized lines in white, formatted with the passer's name. It needs
	 * player and context already set by the constructor.
	 */
	@Override
	public void run()
	{
		((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
		String[] commentaries = {
				String.format(context.getResources().getString(R.string.passToCenterAction1), player.getName()),
				String.format(context.getResources().getString(R.string.passToCenterAction2), player.getName()),
				String.format(context.getResources().getString(R.string.passToCenterAction3), player.getName()) };
		Random random = new Random();
		((MatchActivity)context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
	}
}
