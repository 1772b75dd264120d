/*
 * Simulates a build-up pass by a defender or defensive midfielder. The constructor rolls whether
 * the defending team intercepts. That roll is scaled up by the defenders' pressing, tackling and
 * defending training, and down by the passer's passing and the attackers' attacking training. On a
 * successful pass it picks a receiver, whose individual orders decide between a DistanceShot and a
 * weighted choice of the next pass type. At most one follow-up is queued on the activity's event
 * list. run() only shows a random commentary line naming the passer.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.Passes;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.Pressing;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.enums.Shots;
import pl.telderix.truefootball3.objects.IndividualOrders;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;

public class PassFarFromPenaltyArea extends MatchEvent {

    public PassFarFromPenaltyArea(Player previousPlayer, Team attackingTeam, Team defendingTeam, boolean samePlayer, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType) {
        this.delay = ((MatchActivity) context).getCommentarySpeed();
        this.team = attackingTeam;
        if(samePlayer) {
            this.player = previousPlayer;
        } else {
            // Without samePlayer, the passer comes from the back line or defensive midfield.
            Position[] positions = new Position[] {Position.SW, Position.CB, Position.LB, Position.RB, Position.LWB, Position.RWB, Position.DM};
            this.player = getPlayerForAction(positions, previousPlayer);
        }

        this.context = context;

        Random rand = new Random();

        // Base interception chance of 3 percent before any scaling.
        float loseBallPossibility = (float)3;

        // High pressing triples it to 9, normal keeps 3 and low halves it to 1.5; any other
        // pressing value leaves 3.
        if(defendingTeam.getTactics().getPressing() == Pressing.HIGH) {
            loseBallPossibility *= 3;
        } else if(defendingTeam.getTactics().getPressing() == Pressing.NORMAL) {
            loseBallPossibility *= 1;
        } else if(defendingTeam.getTactics().getPressing() == Pressing.LOW) {
            loseBallPossibility *= 0.5;
        }

        // Each factor is 1.0 at its neutral point: tackling average 50, passing 50 ((100 - 50) /
        // 50), attacking training 5 (-0.5 + 1.5) and defending training 5 (0.5 + 0.5). Better
        // tackling and defending training raise the chance, while better passing and attacking
        // training lower it.
        double bonusDueToDefendingDefenders1 = getTacklingAverage(defendingTeam) / 50.0;
        double bonusDueToPlayers2 = (float)(100 - this.player.getPassing()) / 50.0;
        double bonusDueToTraining1 = -0.1 * attackingTeam.getTraining().getTrainingSettings().getAttacking() + 1.5;
        double bonusDueToTraining2 = 0.1 * defendingTeam.getTraining().getTrainingSettings().getDefending() + 0.5;
        // Example: high pressing with every factor neutral gives 9, a 9% interception against the
        // 0-99 roll; with low pressing 1.5 truncates to 1%. A passing of 100 makes its factor 0,
        // so that passer is never intercepted.
        loseBallPossibility = (float) ((float) ((float) ((float) (loseBallPossibility * bonusDueToDefendingDefenders1) * bonusDueToPlayers2) * bonusDueToTraining1) * bonusDueToTraining2);
        int k = rand.nextInt(100);

        // An interception costs the passer 0.3 rating and hands play to InterceptionOfPass with
        // samePlayer false; a completed pass earns 0.1.
        if(k < (int)loseBallPossibility) {
            ((MatchActivity) context).changePlayerRating(this.player, -0.3f, false);
            ((MatchActivity) context).getEvents().add(new InterceptionOfPass(this.player, this.team, defendingTeam, false, this.context, severityOfBallLoss));
        } else {
            ((MatchActivity) context).changePlayerRating(this.player, 0.1f, false);
            // The receiver pool covers defenders plus wide and central midfielders, and the passer
            // is given to getPlayerForAction as the previous player.
            Position[] positions = new Position[] {Position.SW, Position.CB, Position.RB, Position.RWB, Position.RM, Position.LB, Position.LWB, Position.LM, Position.DM, Position.CM};
            Player nextPlayer = getPlayerForAction(positions, this.player);

            // The receiver's individual orders drive both the shot decision and the pass mix
            // below.
            IndividualOrders io = getIndividualOrders(attackingTeam, nextPlayer);
            int shotPossibility = 0;
            // The shot chance is a percentage: ALWAYS always shoots because the roll never reaches
            // 100, NEVER never does, and any other value keeps 0.
            if(io.getShots() == Shots.ALWAYS) {
                shotPossibility = 100;
            } else if(io.getShots() == Shots.OFTEN) {
                shotPossibility = 66;
            } else if(io.getShots() == Shots.SOMETIMES) {
                shotPossibility = 33;
            } else if(io.getShots() == Shots.NEVER) {
                shotPossibility = 0;
            }

            k = rand.nextInt(100);

            if(k < (int)shotPossibility) {
                ((MatchActivity) context).getEvents().add(new DistanceShot(this.player, this.team, defendingTeam, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, this.player));
            } else {
                // Long-pass orders roll 0-199: 0-9 switch flank (5%), 10-179 into the box (85%),
                // 180-189 another deep pass (5%), 190-199 central possession (5%).
                if(io.getPasses() == Passes.LONG_PASSES) {
                    k = rand.nextInt(200);

                    // Flank switches and box passes keep nextPlayer by passing samePlayer true,
                    // while the deep and central follow-ups draw a fresh player from the same
                    // pool.
                    if(k < 10) {
                        // The receiver's position is the formation slot at his lineup index, so he
                        // must be in the lineup; indexOf returns -1 otherwise and the array access
                        // would throw.
                        Position nextPlayerPosition = this.team.getTactics().getFormation().getPositions()[this.team.getLineup().indexOf(nextPlayer)];
                        // Left-sided receivers switch play to the right side, and every other
                        // position switches it to the left.
                        if(nextPlayerPosition == Position.LM || nextPlayerPosition == Position.LB || nextPlayerPosition == Position.LWB || nextPlayerPosition == Position.LM) {
                            ((MatchActivity) context).getEvents().add(new PassToRightSide(nextPlayer, this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else {
                            ((MatchActivity) context).getEvents().add(new PassToLeftSide(nextPlayer, this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        }
                    } else if(k < 180) {
                        ((MatchActivity) context).getEvents().add(new PassIntoPenaltyArea(nextPlayer, this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if(k < 190) {
                        ((MatchActivity) context).getEvents().add(new PassFarFromPenaltyArea(getPlayerForAction(positions, this.player), this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if(k < 200) {
                        ((MatchActivity) context).getEvents().add(new PossesionCenter(getPlayerForAction(positions, this.player), this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                } else if(io.getPasses() == Passes.MIXED) {
                    // Mixed orders roll 0-199: 0-69 switch flank (35%), 70-109 into the box (20%),
                    // 110-159 another deep pass (25%), 160-199 central possession (20%).
                    k = rand.nextInt(200);

                    if(k < 70) {
                        // Same position lookup as the long-pass branch, with the same requirement
                        // that the receiver is in the lineup.
                        Position nextPlayerPosition = this.team.getTactics().getFormation().getPositions()[this.team.getLineup().indexOf(nextPlayer)];
                        if(nextPlayerPosition == Position.LM || nextPlayerPosition == Position.LB || nextPlayerPosition == Position.LWB || nextPlayerPosition == Position.LM) {
                            ((MatchActivity) context).getEvents().add(new PassToRightSide(nextPlayer, this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else {
                            ((MatchActivity) context).getEvents().add(new PassToLeftSide(nextPlayer, this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        }
                    } else if(k < 110) {
                        ((MatchActivity) context).getEvents().add(new PassIntoPenaltyArea(nextPlayer, this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if(k < 160) {
                        ((MatchActivity) context).getEvents().add(new PassFarFromPenaltyArea(getPlayerForAction(positions, this.player), this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if(k < 200) {
                        ((MatchActivity) context).getEvents().add(new PossesionCenter(getPlayerForAction(positions, this.player), this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                } else if(io.getPasses() == Passes.SHORT_PASSES) {
                    // Short orders favour recycling the ball: 0-59 switch flank (30%), 60-69 into
                    // the box (5%), 70-169 another deep pass (50%), 170-199 central possession
                    // (15%).
                    k = rand.nextInt(200);

                    if(k < 60) {
                        // Same position lookup and the same left-versus-other split as in the
                        // other two branches.
                        Position nextPlayerPosition = this.team.getTactics().getFormation().getPositions()[this.team.getLineup().indexOf(nextPlayer)];
                        if(nextPlayerPosition == Position.LM || nextPlayerPosition == Position.LB || nextPlayerPosition == Position.LWB || nextPlayerPosition == Position.LM) {
                            ((MatchActivity) context).getEvents().add(new PassToRightSide(nextPlayer, this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else {
                            ((MatchActivity) context).getEvents().add(new PassToLeftSide(nextPlayer, this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        }
                    } else if(k < 70) {
                        ((MatchActivity) context).getEvents().add(new PassIntoPenaltyArea(nextPlayer, this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if(k < 170) {
                        ((MatchActivity) context).getEvents().add(new PassFarFromPenaltyArea(getPlayerForAction(positions, this.player), this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if(k < 200) {
                        ((MatchActivity) context).getEvents().add(new PossesionCenter(getPlayerForAction(positions, this.player), this.team, defendingTeam, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);

        // Six lines, each naming the passer chosen in the constructor, and each equally likely.
        String[] actions = new String[]{
                String.format(context.getResources().getString(R.string.passFarFromPenaltyAreaAction1), player.getName()),
                String.format(context.getResources().getString(R.string.passFarFromPenaltyAreaAction2), player.getName()),
                String.format(context.getResources().getString(R.string.passFarFromPenaltyAreaAction3), player.getName()),
                String.format(context.getResources().getString(R.string.passFarFromPenaltyAreaAction4), player.getName()),
                String.format(context.getResources().getString(R.string.passFarFromPenaltyAreaAction5), player.getName()),
                String.format(context.getResources().getString(R.string.passFarFromPenaltyAreaAction6), player.getName())
        };

        Random rand = new Random();
        ((MatchActivity) context).setCommentary(actions[rand.nextInt(actions.length)]);
    }
}
