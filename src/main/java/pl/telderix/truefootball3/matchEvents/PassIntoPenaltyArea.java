/*
 * Resolves a pass played into the opponents' penalty area and queues at most one follow-up event,
 * with every dice roll made in the constructor in a fixed order. Offside is checked first. Then
 * comes an interception check, driven by how crowded the area is, the defenders' tackling, the
 * passer's skill, both teams' training and pressing. A clean pass then faces an own goal or chaos
 * roll, then a one-on-one roll. Failing those, an attacker's individual orders choose between a
 * shot, a dribble and another pass, while run() only shows a random commentary line for the
 * passer.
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
import pl.telderix.truefootball3.enums.OffsideTraps;
import pl.telderix.truefootball3.enums.Passes;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.Pressing;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.enums.Shots;
import pl.telderix.truefootball3.objects.IndividualOrders;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;

public class PassIntoPenaltyArea extends MatchEvent
{
	/**
	 * The context is cast to MatchActivity throughout, for the commentary speed that becomes
	 * delay, the event list and player ratings, so any other Context type throws a
	 * ClassCastException.
	 */
	public PassIntoPenaltyArea(Player previousPlayer, Team attackingTeam, Team defendingTeam, boolean samePlayer, Context context, SeverityOfBallLoss sobl, DensityInPenaltyArea dipa, ActionType at)
	{
		delay = ((MatchActivity)context).getCommentarySpeed();
		team = attackingTeam;
		// With samePlayer the current holder keeps the ball. Otherwise getPlayerForAction picks
		// the passer from the defensive and midfield positions listed, with previousPlayer also
		// handed in.
		if(samePlayer)player = previousPlayer;
		else player = getPlayerForAction(new Position[]{Position.SW, Position.CB, Position.LB, Position.RB, Position.LWB, Position.RWB, Position.DM, Position.CM, Position.LM, Position.RM}, previousPlayer);
		this.context = context;
		Random random = new Random();
		// Base interception chance in percent, set by penalty-area density. The value 45 remains
		// only when dipa matches none of the listed values, and an empty area (NONE) gives the
		// highest figure, 50.
		float ballLossPossibility = 45;
		if(dipa == DensityInPenaltyArea.INCREDIBLY_HIGH) ballLossPossibility = 1;
		else if(dipa == DensityInPenaltyArea.VERY_HIGH) ballLossPossibility = 1.5F;
		else if(dipa == DensityInPenaltyArea.HIGH) ballLossPossibility = 2.5F;
		else if(dipa == DensityInPenaltyArea.QUITE_HIGH) ballLossPossibility = 5;
		else if(dipa == DensityInPenaltyArea.NOT_VERY_HIGH) ballLossPossibility = 7;
		else if(dipa == DensityInPenaltyArea.NOT_HIGH) ballLossPossibility = 9;
		else if(dipa == DensityInPenaltyArea.NONE) ballLossPossibility = 50;
		// Each factor equals 1.0 at a value of 50. For example, a tackling average of 75
		// multiplies the chance by 1.5, and a passer with passing 70 gives (100 - 70) / 50 = 0.6.
		ballLossPossibility *= (getTacklingAverage(defendingTeam) / 50.0);
		ballLossPossibility *= ((float)(100 - player.getPassing()) / 50.0);
		// Training settings are centred on 5: an attacking setting of 5 gives 1.0, 10 gives 0.5
		// and 0 gives 1.5. The defending factor runs the other way, from 0.5 at 0 up to 1.5 at 10.
		ballLossPossibility *= (-0.1 * (double)attackingTeam.getTraining().getTrainingSettings().getAttacking() + 1.5);
		ballLossPossibility *= (0.1 * (double)defendingTeam.getTraining().getTrainingSettings().getDefending() + 0.5);
		// High pressing doubles the chance and low pressing halves it. Worked example: HIGH
		// density 2.5, tackling 50, passing 70, both trainings at 5 and HIGH pressing give 2.5 x 1
		// x 0.6 x 1 x 1 x 2 = 3, which is a 3% interception.
		if(defendingTeam.getTactics().getPressing() == Pressing.HIGH) ballLossPossibility *= 2;
		else if(defendingTeam.getTactics().getPressing() == Pressing.NORMAL) ballLossPossibility *= 1;
		else if(defendingTeam.getTactics().getPressing() == Pressing.LOW) ballLossPossibility *= 0.5;
		// Offside is decided before any interception. The chance is 5% normally, or 8.75 with an
		// ALWAYS offside trap, which the int cast in the comparison truncates to 8%.
		float offsideChance = 5;
		if(defendingTeam.getTactics().getOffsideTraps() == OffsideTraps.ALWAYS) offsideChance *= 1.75;
		int offsideRoll = random.nextInt(100);
		if(offsideRoll < (int)offsideChance)
		{
			((MatchActivity)context).getEvents().add(new Offside(false, context));
		}
		else
		{
			// The int cast truncates, so any chance below 1 never produces an interception, and
			// 100 or more makes it certain. An intercepted pass costs the passer 0.3 rating and
			// hands over to InterceptionOfPass.
			int roll = random.nextInt(100);
			if(roll < (int)ballLossPossibility)
			{
				((MatchActivity)context).changePlayerRating(player, -0.3F, false);
				((MatchActivity)context).getEvents().add(new InterceptionOfPass(null, team, defendingTeam, false, context, sobl));
			}
			else
			{
				((MatchActivity)context).changePlayerRating(player, 0.1F, false);
				// The one-on-one chance starts at 2%, is scaled by passing / 50, and is then
				// multiplied by the counter-attack severity. For example, passing 75 gives 3, and
				// 8.5 for a SEVERE counter makes 25.5, read as 25%. Action types not listed leave
				// it unchanged.
				float oneOnOnePossibility = 2; oneOnOnePossibility *= ((float)player.getPassing() / 50.0);
				if(at == ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK) oneOnOnePossibility *= 40;
				else if(at == ActionType.VERY_SEVERE_COUNTER_ATTACK) oneOnOnePossibility *= 20;
				else if(at == ActionType.SEVERE_COUNTER_ATTACK) oneOnOnePossibility *= 8.5;
				else if(at == ActionType.QUITE_SEVERE_COUNTER_ATTACK) oneOnOnePossibility *= 2.5;
				else if(at == ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK) oneOnOnePossibility *= 0.8;
				else if(at == ActionType.NOT_SEVERE_COUNTER_ATTACK) oneOnOnePossibility *= 0.5;
				// This threshold applies to the 0-199 roll below and includes the own-goal slot. A
				// value of 8 therefore means rolls 1 to 7 (3.5% chaos), and NONE (1) leaves no
				// chaos at all.
				int chaosChance = 2;
				if(dipa == DensityInPenaltyArea.INCREDIBLY_HIGH) chaosChance = 18;
				else if(dipa == DensityInPenaltyArea.VERY_HIGH) chaosChance = 12;
				else if(dipa == DensityInPenaltyArea.HIGH) chaosChance = 8;
				else if(dipa == DensityInPenaltyArea.QUITE_HIGH) chaosChance = 5;
				else if(dipa == DensityInPenaltyArea.NOT_VERY_HIGH) chaosChance = 3;
				else if(dipa == DensityInPenaltyArea.NOT_HIGH) chaosChance = 2;
				else if(dipa == DensityInPenaltyArea.NONE) chaosChance = 1;
				// Roll 0 of 200 is always an own goal, a 0.5% chance checked before chaos or a
				// one-on-one.
				roll = random.nextInt(200);
				if(roll < 1) //samobójczy gol
				{
					((MatchActivity)context).getEvents().add(new OwnGoal(team, defendingTeam, context));
				}
				else if(roll < chaosChance)
				{
					((MatchActivity)context).getEvents().add(new ChaosInPenaltyArea(team, defendingTeam, context, sobl, dipa, at));
				}
				else
				{
					// On a one-on-one, previousPlayer rather than the passer gains 0.3, and the
					// passer becomes the player who goes through on goal.
					roll = random.nextInt(100);
					if(roll < (int)oneOnOnePossibility)
					{
						((MatchActivity)context).changePlayerRating(previousPlayer, 0.3F, false);
						((MatchActivity)context).getEvents().add(new OneOnOne(player, team, defendingTeam, false, context, sobl, dipa, at));
					}
					else
					{
						// Otherwise an attacker (LW, RW, AM or CF) receives the ball, and that
						// player's individual orders decide every outcome below.
						Player nextPlayer = getPlayerForAction(new Position[]{Position.LW, Position.RW, Position.AM, Position.CF}, player);
						IndividualOrders io = getIndividualOrders(attackingTeam, nextPlayer);
						int shotProbability = 0;
						// Shot chance from orders: ALWAYS 100, OFTEN 66, SOMETIMES 33, anything
						// else 0.
						if(io.getShots() == Shots.ALWAYS) shotProbability = 100;
						else if(io.getShots() == Shots.OFTEN) shotProbability = 66;
						else if(io.getShots() == Shots.SOMETIMES) shotProbability = 33;
						roll = random.nextInt(100);
						if(roll < shotProbability)
						{
							// Shot type split: 50% low (rolls 0-49), 49% high (rolls 50-98) and 1%
							// heel (roll 99). The receiver shoots, and the passer is passed along
							// as the player who supplied the ball.
							roll = random.nextInt(100);
							if(roll < 50)
							{
								((MatchActivity)context).getEvents().add(new LowShot(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at, player));
							}
							else if(roll < 99)
							{
								((MatchActivity)context).getEvents().add(new HighShot(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at, player));
							}
							else if(roll < 100)
							{
								((MatchActivity)context).getEvents().add(new HeelShot(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at, player));
							}
						}
						else
						{
							// Dribble chance: OFTEN 66, SOMETIMES 33, otherwise 0. Without a
							// dribble, the pass preference picks the next event, and a preference
							// outside the three listed queues nothing.
							int dribblingProbability = 0;
							if(io.getDribbling() == Dribbling.OFTEN) dribblingProbability = 66;
							else if(io.getDribbling() == Dribbling.SOMETIMES) dribblingProbability = 33;
							else if(io.getDribbling() == Dribbling.NEVER) dribblingProbability = 0;
							roll = random.nextInt(100);
							if(roll < dribblingProbability)
							{
								((MatchActivity)context).getEvents().add(new DribblingCenter(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
							}
							else if(io.getPasses() == Passes.LONG_PASSES)
							{
								// Long passes, out of 200: 90 each to the left and right wings
								// (45% each) and 20 for a pass within the area (10%).
								roll = random.nextInt(200);
								if(roll < 90)
								{
									((MatchActivity)context).getEvents().add(new PassToLeftSide(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
								}
								else if(roll < 180)
								{
									((MatchActivity)context).getEvents().add(new PassToRightSide(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
								}
								else if(roll < 200)
								{
									((MatchActivity)context).getEvents().add(new PassInPenaltyArea(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
								}
							}
							else if(io.getPasses() == Passes.MIXED)
							{
								// Mixed passes: 40 to the left (20%), 80 to the right (40%) and 80
								// within the area (40%).
								roll = random.nextInt(200);
								if(roll < 40)
								{
									((MatchActivity)context).getEvents().add(new PassToLeftSide(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
								}
								else if(roll < 120)
								{
									((MatchActivity)context).getEvents().add(new PassToRightSide(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
								}
								else if(roll < 200)
								{
									((MatchActivity)context).getEvents().add(new PassInPenaltyArea(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
								}
							}
							else if(io.getPasses() == Passes.SHORT_PASSES)
							{
								// Short passes: roll 0 goes left and roll 1 goes right, while the
								// other 198 stay inside the area (99%).
								roll = random.nextInt(200);
								if(roll < 1)
								{
									((MatchActivity)context).getEvents().add(new PassToLeftSide(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
								}
								else if(roll < 2)
								{
									((MatchActivity)context).getEvents().add(new PassToRightSide(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
								}
								else if(roll < 200)
								{
									((MatchActivity)context).getEvents().add(new PassInPenaltyArea(nextPlayer, team, defendingTeam, true, context, sobl, dipa, at));
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Relies on the constructor having set player and context. Shows one of five localized lines
	 * in white, each formatted with the passer's name.
	 */
	@Override
	public void run()
	{
		((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
		String[] commentaries = {
				String.format(context.getResources().getString(R.string.passIntoPenaltyAreaAction1), player.getName()),
				String.format(context.getResources().getString(R.string.passIntoPenaltyAreaAction2), player.getName()),
				String.format(context.getResources().getString(R.string.passIntoPenaltyAreaAction3), player.getName()),
				String.format(context.getResources().getString(R.string.passIntoPenaltyAreaAction4), player.getName()),
				String.format(context.getResources().getString(R.string.passIntoPenaltyAreaAction5), player.getName()) };
		Random random = new Random();
		((MatchActivity)context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
	}
}
