/*
 * Plays out possession on the left flank while the object is constructed. It picks a carrier and
 * rolls a ball loss from the same tackling, training and pressing factors used for the centre.
 * Otherwise the carrier's individual orders pick a shot, a DribblingLeftSide or a pass, and the
 * chosen event is queued in the MatchActivity's event list. Passes from here can switch to the
 * right side, cross from the left, go to the centre or go into the penalty area. A passes order
 * outside the three handled values queues no follow-up event. run() shows one commentary line
 * naming the carrier.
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
import pl.telderix.truefootball3.enums.Pressing;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.enums.Shots;
import pl.telderix.truefootball3.objects.IndividualOrders;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;

public class PossesionLeftSide extends MatchEvent{

	public PossesionLeftSide(Player previousPlayer, Team attackingTeam, Team defendingTeam, boolean samePlayer, Context context, SeverityOfBallLoss sobl, DensityInPenaltyArea dipa, ActionType at) {
		// One commentary-speed unit for the single line run() shows.
		delay = ((MatchActivity)context).getCommentarySpeed();
		this.team = attackingTeam;
		// With samePlayer the carrier keeps the ball; otherwise getPlayerForAction picks the next
		// carrier starting from the previous one.
		if (samePlayer) {
			player = previousPlayer;
		} else {
			player = getPlayerForAction(previousPlayer, false);
		}
		this.context = context;		
		Random random = new Random();
		float ballLossPossibility = 5;
		/* współczynniki tackling, pressing oraz attacking/defending training zmniejszają/zwiększają prawdopodobieństwo straty piłki */
		ballLossPossibility = (float) (ballLossPossibility*(getTacklingAverage(defendingTeam)/50.0)); // scaled by the defending team's tackling average
		// Example: attacking training 8 makes this factor 0.7 and defending training 3 makes the
		// next one 0.8. With a tackling average of 50 that gives 5*1.0*0.7*0.8 = 2.8, and LOW
		// pressing halves it to 1.4.
		ballLossPossibility = (float) (ballLossPossibility*(-0.1*attackingTeam.getTraining().getTrainingSettings().getAttacking()+1.5));
		ballLossPossibility = (float) (ballLossPossibility*(0.1*defendingTeam.getTraining().getTrainingSettings().getDefending()+0.5));
		// Any pressing value other than these three leaves the chance unchanged.
		if (defendingTeam.getTactics().getPressing()==Pressing.HIGH) {
			ballLossPossibility = (float) (ballLossPossibility*2.0);
		} else if (defendingTeam.getTactics().getPressing()==Pressing.NORMAL) {
			ballLossPossibility = (float) (ballLossPossibility*1.0);
		} else if (defendingTeam.getTactics().getPressing()==Pressing.LOW) {
			ballLossPossibility = (float) (ballLossPossibility*0.5);
		}
		int k = random.nextInt(100);		
		// The float is truncated, so the 1.4 from the example above becomes a 1% loss chance and
		// any value below 1 gives none.
		if (k<(int) ballLossPossibility) {
			((MatchActivity)context).getEvents().add(new BallLoss(player, team, defendingTeam, true, context, sobl, at));
		} else {
			IndividualOrders io = getIndividualOrders(attackingTeam, player);
			/* shots */
			int shotProbability;
			// ALWAYS makes the shot certain, so that carrier never dribbles or passes from the
			// flank. Any other unlisted value gives 0.
			if (io.getShots() == Shots.ALWAYS) {
				shotProbability = 100;
			} else if (io.getShots() == Shots.OFTEN) {
				shotProbability = 66;
			} else if (io.getShots() == Shots.SOMETIMES) {
				shotProbability = 33;
			} else {
				shotProbability = 0;
			}			
			k = random.nextInt(100);
			if (k<shotProbability) {
				k = random.nextInt(100);
				 // From the flank, shots lean to distance: 10% low, 10% high, 80% distance.
				 if (k<10) {
					 ((MatchActivity)context).getEvents().add(new LowShot(player, team, defendingTeam, true, context, sobl, dipa, at, null));
				 } else if (k<20) {
					 ((MatchActivity)context).getEvents().add(new HighShot(player, team, defendingTeam, true, context, sobl, dipa, at, null));
				 } else if (k<100) {
					 ((MatchActivity)context).getEvents().add(new DistanceShot(player, team, defendingTeam, true, context, sobl, dipa, at, null));
				 }
			} else {
			/* dribbling */
			int dribblingProbability;
			// Only OFTEN and SOMETIMES can lead to DribblingLeftSide; NEVER and any other value
			// both give 0.
			if (io.getDribbling() == Dribbling.OFTEN) {
				dribblingProbability = 66;
			} else if (io.getDribbling() == Dribbling.SOMETIMES) {
				dribblingProbability = 33;
			} else if (io.getDribbling() == Dribbling.NEVER) {
				dribblingProbability = 0;
			} else {
				dribblingProbability = 0;
			}
			k = random.nextInt(100);
			if (k<dribblingProbability) {
				/* dribbling */
				((MatchActivity)context).getEvents().add(new DribblingLeftSide(player, team, defendingTeam, true, context, sobl, dipa, at));
			} else {
				/* passes */
				if (io.getPasses() == Passes.LONG_PASSES) {
					// Long passes split 30% switch to the right side, 30% cross from the left, 2%
					// to the centre and 38% into the area.
					k = random.nextInt(100);
					/* long pass */
					if (k<30) {
						/* here only pass on another side of playing field */
						((MatchActivity)context).getEvents().add(new PassToRightSide(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<60) {
						((MatchActivity)context).getEvents().add(new CrossFromLeft(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<62) {
						((MatchActivity)context).getEvents().add(new PassToCenter(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<100) {
						((MatchActivity)context).getEvents().add(new PassIntoPenaltyArea(player, team, defendingTeam, true, context, sobl, dipa, at));
					}
				} else if (io.getPasses() == Passes.MIXED) {
					// Mixed passes split 10% right side, 25% cross, 29% centre and 36% into the
					// area.
					k = random.nextInt(100);
					/* medium pass over the frontier of the defense */
					if (k<10) {
						((MatchActivity)context).getEvents().add(new PassToRightSide(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<35) {
						((MatchActivity)context).getEvents().add(new CrossFromLeft(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<64) {
						((MatchActivity)context).getEvents().add(new PassToCenter(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<100) {
						((MatchActivity)context).getEvents().add(new PassIntoPenaltyArea(player, team, defendingTeam, true, context, sobl, dipa, at));
					}
				} else if (io.getPasses() == Passes.SHORT_PASSES) {
					// Short passes split 40% right side, 2% cross, 33% centre and 25% into the
					// area.
					k = random.nextInt(100);
					/* short pass over the frontier of the defense */
					if (k<40) {
						((MatchActivity)context).getEvents().add(new PassToRightSide(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<42) {
						((MatchActivity)context).getEvents().add(new CrossFromLeft(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<75) {
						((MatchActivity)context).getEvents().add(new PassToCenter(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<100) {
						((MatchActivity)context).getEvents().add(new PassIntoPenaltyArea(player, team, defendingTeam, true, context, sobl, dipa, at));
					}
				}
			}
		}
		}
	}

	@Override
	public void run() {	
		((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
		String[] commentaries = {String.format(context.getResources().getString(R.string.possesionLeftSideAction1), player.getName()), String.format(context.getResources().getString(R.string.possesionLeftSideAction2), player.getName()), String.format(context.getResources().getString(R.string.possesionLeftSideAction3), player.getName()), String.format(context.getResources().getString(R.string.possesionLeftSideAction4), player.getName()), String.format(context.getResources().getString(R.string.possesionCenterAction3), player.getName()), String.format(context.getResources().getString(R.string.possesionCenterAction4), player.getName()), String.format(context.getResources().getString(R.string.possesionCenterAction5), player.getName()), String.format(context.getResources().getString(R.string.possesionCenterAction6), player.getName()), String.format(context.getResources().getString(R.string.possesionCenterAction7), player.getName()), String.format(context.getResources().getString(R.string.possesionCenterAction8), player.getName())};
		Random random = new Random();
		((MatchActivity)context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
	}	
}
