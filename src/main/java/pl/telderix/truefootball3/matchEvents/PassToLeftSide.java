/*
 * Simulates a pass out to the left flank and, inside its constructor, decides and queues whatever
 * follows it. A percentage threshold is built from the defenders' pressing and tackling, the
 * passer's passing and both teams' training, then compared with a roll from 0 to 99. Below the
 * threshold the pass is intercepted. Otherwise a left-sided player receives the ball, and his
 * individual orders weight a shot, a dribble or another pass. Follow-up events go into the
 * MatchActivity event list reached through the context, and run later shows a random commentary
 * line naming the passer.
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

public class PassToLeftSide extends MatchEvent {

    /**
     * The context must be a MatchActivity, because every step casts it. Each follow-up event is
     * constructed here, so its own constructor runs and queues its follow-ups before add is called
     * with it. A whole chain of events is therefore built during this one call.
     */
    public PassToLeftSide(Player playerWithBall, Team team, Team defendingTeam, boolean gainingBall, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType) {
        this.delay = ((MatchActivity)context).getCommentarySpeed();
        this.team = team;
        // With gainingBall true the given player already has the ball and becomes the passer;
        // otherwise getPlayerForAction picks the passer starting from playerWithBall.
        if(gainingBall) {
            player = playerWithBall;
        } else {
            player = getPlayerForAction(playerWithBall, false);
        }
        this.context = context;

        Random random = new Random();

        // ballLossPossibility works as a percentage because it is compared with nextInt(100): at
        // 3.0 the rolls 0, 1 and 2 lose the ball. A pressing value other than the three checked
        // leaves it at 3.0.
        float ballLossPossibility = 3.0f;
        if(defendingTeam.getTactics().getPressing() == Pressing.HIGH) {
            ballLossPossibility *= 3.0;
        } else if(defendingTeam.getTactics().getPressing() == Pressing.NORMAL) {
            ballLossPossibility *= 1.0;
        } else if(defendingTeam.getTactics().getPressing() == Pressing.LOW) {
            ballLossPossibility *= 0.5;
        }

        // Tackling average and passing are both centred on 50, where they leave the threshold
        // unchanged. Stronger tacklers raise it, and a better passer lowers it, down to zero at
        // passing 100.
        ballLossPossibility *= (getTacklingAverage(defendingTeam) / 50.0);
        ballLossPossibility *= ((100 - player.getPassing()) / 50.0);

        // Attacking training of 5 and defending training of 5 each give a factor of 1.0. Each step
        // of attacking training above 5 removes 0.1, and each step of defending training adds 0.1.
        ballLossPossibility *= (-0.1 * team.getTraining().getTrainingSettings().getAttacking() + 1.5);
        ballLossPossibility *= (0.1 * defendingTeam.getTraining().getTrainingSettings().getDefending() + 0.5);

        int result = random.nextInt(100);

        // Example: HIGH pressing gives 9.0, a tackling average of 60 makes it 10.8, and passing 70
        // multiplies by 0.6 to give 6.48. Training of 5 on both sides keeps that value, so rolls 0
        // to 6 pass the check, a 7% chance. On interception the passer loses 0.3 rating, and the
        // interception is queued with gainingBall false.
        if(result < ballLossPossibility) {
            ((MatchActivity)context).changePlayerRating(player, -0.3f, false);

            ((MatchActivity)context).getEvents().add(new InterceptionOfPass(player, this.team, defendingTeam, false, context, severityOfBallLoss));
        } else {
            ((MatchActivity)context).changePlayerRating(player, 0.1f, false);

            // The receiver is chosen from these left-flank positions by getPlayerForAction, which
            // is also given the passer. From here on, the receiver's orders, not the passer's,
            // drive the choice.
            Position[] positions = {Position.LB, Position.LWB, Position.LM, Position.LW};
            Player playerWithTheBall = getPlayerForAction(positions, player);

            IndividualOrders orders = getIndividualOrders(team, playerWithTheBall);
            // Shot orders map to 100, 66 or 33 percent; any other value keeps 0, so no shot is
            // tried.
            int shotChance = 0;
            if(orders.getShots() == Shots.ALWAYS) {
                shotChance = 100;
            } else if(orders.getShots() == Shots.OFTEN) {
                shotChance = 66;
            } else if(orders.getShots() == Shots.SOMETIMES) {
                shotChance = 33;
            }
            result = random.nextInt(100);

            if(result < shotChance) {
                // Rolls 0 to 9 give a low shot, 10 to 19 a high shot and 20 to 99 a distance shot.
                // The passer goes to each shot as its last argument.
                result = random.nextInt(100);
                if(result < 10) {
                    ((MatchActivity)context).getEvents().add(new LowShot(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
                } else if(result < 20) {
                    ((MatchActivity)context).getEvents().add(new HighShot(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
                } else if(result < 100) {
                    ((MatchActivity)context).getEvents().add(new DistanceShot(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
                }
            } else {
                // Dribbling is only rolled when no shot was taken. With shots SOMETIMES and
                // dribbling OFTEN, the overall dribble chance is 66% of the remaining 67%.
                int dribbleChance = 0;
                if(orders.getDribbling() == Dribbling.OFTEN)
                    dribbleChance = 66;
                else if(orders.getDribbling() == Dribbling.SOMETIMES)
                    dribbleChance = 33;
                else if(orders.getDribbling() == Dribbling.NEVER)
                    dribbleChance = 0;

                result = random.nextInt(100);

                if(result < dribbleChance) {
                    ((MatchActivity)context).getEvents().add(new DribblingLeftSide(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                } else {
                    // Long passes: rolls 0-19 keep possession on the left, 20-54 switch to the
                    // right (35%), 55-79 cross, 80-81 go to the centre (2%) and 82-99 go into the
                    // penalty area (18%). Every follow-up gets gainingBall true, so it keeps
                    // playerWithTheBall as its player.
                    if(orders.getPasses() == Passes.LONG_PASSES) {
                        result = random.nextInt(100);
                        if (result < 20) {
                            ((MatchActivity)context).getEvents().add(new PossesionLeftSide(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (result < 55) {
                            ((MatchActivity)context).getEvents().add(new PassToRightSide(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (result < 80) {
                            ((MatchActivity)context).getEvents().add(new CrossFromLeft(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (result < 82) {
                            ((MatchActivity)context).getEvents().add(new PassToCenter(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (result < 100) {
                            ((MatchActivity)context).getEvents().add(new PassIntoPenaltyArea(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        }
                    } else if(orders.getPasses() == Passes.MIXED) {
                        // Mixed passing spreads the five outcomes evenly at 20% each.
                        result = random.nextInt(100);
                        if (result < 20) {
                            ((MatchActivity)context).getEvents().add(new PossesionLeftSide(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (result < 40) {
                            ((MatchActivity)context).getEvents().add(new PassToRightSide(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (result < 60) {
                            ((MatchActivity)context).getEvents().add(new CrossFromLeft(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (result < 80) {
                            ((MatchActivity)context).getEvents().add(new PassToCenter(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (result < 100) {
                            ((MatchActivity)context).getEvents().add(new PassIntoPenaltyArea(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        }
                    } else if(orders.getPasses() == Passes.SHORT_PASSES) {
                        // Short passing makes the switch to the right rare (rolls 20 and 21).
                        // Crosses take 22-41, the centre 42-70 (29%) and the penalty area 71-99
                        // (29%).
                        result = random.nextInt(100);
                        if (result < 20) {
                            ((MatchActivity)context).getEvents().add(new PossesionLeftSide(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (result < 22) {
                            ((MatchActivity)context).getEvents().add(new PassToRightSide(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (result < 42) {
                            ((MatchActivity)context).getEvents().add(new CrossFromLeft(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (result < 71) {
                            ((MatchActivity)context).getEvents().add(new PassToCenter(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (result < 100) {
                            ((MatchActivity)context).getEvents().add(new PassIntoPenaltyArea(playerWithTheBall, this.team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        ((MatchActivity)this.context).getCommentaryTV().setTextColor(Color.WHITE);

        // Every line is formatted with the passer chosen in the constructor, not the player who
        // received the ball.
        String[] commentaries = {
                String.format(context.getResources().getString(R.string.passToLeftSideAction1), player.getName()),
                String.format(context.getResources().getString(R.string.passToLeftSideAction2), player.getName()),
                String.format(context.getResources().getString(R.string.passToLeftSideAction3), player.getName()),
                String.format(context.getResources().getString(R.string.passToLeftSideAction4), player.getName()),
                String.format(context.getResources().getString(R.string.passToLeftSideAction5), player.getName())
        };

        // One of the five lines is picked uniformly at random; the text colour was set to white
        // just before.
        Random rand = new Random();
        ((MatchActivity)this.context).setCommentary(commentaries[rand.nextInt(commentaries.length)]);
    }
}
