/*
 * Decides what follows when the attacking team holds the ball in the centre, and queues that event
 * in the MatchActivity's event list during construction. A carrier is chosen, then a ball-loss
 * chance is built from the defenders' tackling, both teams' training settings and the defending
 * pressing; a loss queues BallLoss. Otherwise the carrier's individual orders choose in turn
 * between a shot, a DribblingCenter and a pass, and a further draw picks the kind of shot or pass.
 * A fallback draw covers a passes order that matches no handled case. run() only shows one
 * commentary line.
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

public class PossesionCenter extends MatchEvent{

	public PossesionCenter(Player previousPlayer, Team attackingTeam, Team defendingTeam, boolean samePlayer, Context context, SeverityOfBallLoss sobl, DensityInPenaltyArea dipa, ActionType at) {
		// One commentary-speed unit, matching the single line run() shows.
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
		// The base loss chance is 5 percent before scaling.
		float ballLossPossibility = 5;
		/* współczynniki tackling, pressing oraz attacking/defending training zmniejszają/zwiększają prawdopodobieństwo straty piłki */
		ballLossPossibility = (float) (ballLossPossibility*(getTacklingAverage(defendingTeam)/50.0)); // scaled by the defending team's tackling average
		// Each attacking training point lowers this factor by 0.1 from 1.5, and each defending
		// point raises the next one by 0.1 from 0.5, so a setting of 5 gives 1.0 for both. For
		// example, a tackling average of 60 gives 5*1.2 = 6, training at 5 leaves it at 6, and
		// HIGH pressing doubles it to 12.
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
		// The float is truncated before the comparison, so 4.9 gives a 4% loss chance and any
		// value below 1 gives none.
		if (k<(int) ballLossPossibility) {
			((MatchActivity)context).getEvents().add(new BallLoss(player, team, defendingTeam, true, context, sobl, at));
		} else {
			IndividualOrders io = getIndividualOrders(attackingTeam, player);
			// Stays true on every path except a passes order outside the three handled values,
			// which clears it and triggers the fallback draw below.
			boolean ordersQueued = true;
			/* shots */
			int shotProbability;
			// ALWAYS makes k < 100 certain, so that carrier never reaches the dribbling or pass
			// branches. Any shots value other than the three listed gives 0.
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
				 // Shot kind from the centre: 25% low, 25% high, 50% distance.
				 if (k<25) {
					 ((MatchActivity)context).getEvents().add(new LowShot(player, team, defendingTeam, true, context, sobl, dipa, at, null));
				 } else if (k<50) {
					 ((MatchActivity)context).getEvents().add(new HighShot(player, team, defendingTeam, true, context, sobl, dipa, at, null));
				 } else if (k<100) {
					 ((MatchActivity)context).getEvents().add(new DistanceShot(player, team, defendingTeam, true, context, sobl, dipa, at, null));
				 }
			} else {
			/* dribbling */
			int dribblingProbability;
			// Only OFTEN and SOMETIMES can lead to DribblingCenter; NEVER and any other value both
			// give 0.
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
				((MatchActivity)context).getEvents().add(new DribblingCenter(player, team, defendingTeam, true, context, sobl, dipa, at));
			} else {
				/* passes */
				if (io.getPasses() == Passes.LONG_PASSES) {
					// Long passes mostly go forward: 5% to the right side, 5% to the left side,
					// 90% into the penalty area.
					k = random.nextInt(100);
					/* long pass */
					if (k<5) {
						((MatchActivity)context).getEvents().add(new PassToRightSide(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<10) {
						((MatchActivity)context).getEvents().add(new PassToLeftSide(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<100) {
						((MatchActivity)context).getEvents().add(new PassIntoPenaltyArea(player, team, defendingTeam, true, context, sobl, dipa, at));
					}
				} else if (io.getPasses() == Passes.MIXED) {
					// Mixed passes split 30% right side, 30% left side and 40% into the area.
					k = random.nextInt(100);
					/* medium pass over the frontier of the defense */
					if (k<30) {
						((MatchActivity)context).getEvents().add(new PassToRightSide(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<60) {
						((MatchActivity)context).getEvents().add(new PassToLeftSide(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<100) {
						((MatchActivity)context).getEvents().add(new PassIntoPenaltyArea(player, team, defendingTeam, true, context, sobl, dipa, at));
					}
				} else if (io.getPasses() == Passes.SHORT_PASSES) {
					// Short passes favour the flanks: 40% right side, 40% left side, 20% into the
					// area.
					k = random.nextInt(100);
					/* short pass over the frontier of the defense */
					if (k<40) {
						((MatchActivity)context).getEvents().add(new PassToRightSide(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<80) {
						((MatchActivity)context).getEvents().add(new PassToLeftSide(player, team, defendingTeam, true, context, sobl, dipa, at));
					} else if (k<100) {
						((MatchActivity)context).getEvents().add(new PassIntoPenaltyArea(player, team, defendingTeam, true, context, sobl, dipa, at));
					}
				} else {
					ordersQueued = false;
				}
			}
		}
		// This draw runs only when the individual orders queued no event. The split is 25/25/20 for
		// left, right and area passes, then 5/9/16 for low, high and distance shots.
		if (!ordersQueued) {
			k = random.nextInt(100);
			/* a further action is drawn independently of the individual orders */
			if (k<25) {
				((MatchActivity)context).getEvents().add(new PassToLeftSide(player, team, defendingTeam, true, context, sobl, dipa, at));
			} else if (k<50) {
				((MatchActivity)context).getEvents().add(new PassToRightSide(player, team, defendingTeam, true, context, sobl, dipa, at));
			} else if (k<70) {
				((MatchActivity)context).getEvents().add(new PassIntoPenaltyArea(player, team, defendingTeam, true, context, sobl, dipa, at));
			} else if (k<75) {
				((MatchActivity)context).getEvents().add(new LowShot(player, team, defendingTeam, true, context, sobl, dipa, at, null));
			} else if (k<84) {
				((MatchActivity)context).getEvents().add(new HighShot(player, team, defendingTeam, true, context, sobl, dipa, at, null));
			} else if (k<100) {
				((MatchActivity)context).getEvents().add(new DistanceShot(player, team, defendingTeam, true, context, sobl, dipa, at, null));
			}
		}
		}
	}

	@Override
	public void run() {	
		((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
		// Picks one of eight centre-possession lines uniformly, each formatted with the carrier's
		// name.
		String[] commentaries = {String.format(context.getResources().getString(R.string.possesionCenterAction1), player.getName()), String.format(context.getResources().getString(R.string.possesionCenterAction2), player.getName()), String.format(context.getResources().getString(R.string.possesionCenterAction3), player.getName()), String.format(context.getResources().getString(R.string.possesionCenterAction4), player.getName()), String.format(context.getResources().getString(R.string.possesionCenterAction5), player.getName()), String.format(context.getResources().getString(R.string.possesionCenterAction6), player.getName()), String.format(context.getResources().getString(R.string.possesionCenterAction7), player.getName()), String.format(context.getResources().getString(R.string.possesionCenterAction8), player.getName())};
		Random random = new Random();
		((MatchActivity)context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
	}	
}
