/*
 * Simulates a spell of possession on the right flank. The constructor picks the player on the ball
 * and rolls whether the defenders win it back. Otherwise it uses the player's individual orders to
 * roll for a shot, a dribble or one of four passes, and queues the chosen follow-up event on the
 * MatchActivity's event list. The follow-up's own constructor runs inside that add call, so it
 * makes its own rolls and queues its successors before this constructor returns. Later, run()
 * shows one randomly picked commentary line naming the player. The sobl, dipa and at values are
 * passed unchanged to whichever event comes next.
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

public class PossesionRightSide extends MatchEvent {

    /**
     * Every decision is made here at construction time, so building this event also builds the
     * chain of events after it. When samePlayer is true the previous player keeps the ball;
     * otherwise getPlayerForAction is asked with false.
     */
    public PossesionRightSide(Player previousPlayer, Team attackingTeam, Team defendingTeam,
                              boolean samePlayer, Context context, SeverityOfBallLoss sobl,
                              DensityInPenaltyArea dipa, ActionType at) {
        // The delay for this event is the activity's current commentary speed. The context must be
        // a MatchActivity, or this cast throws ClassCastException.
        delay = ((MatchActivity) context).getCommentarySpeed();
        team = attackingTeam;
        if (samePlayer) player = previousPlayer;
        else player = getPlayerForAction(previousPlayer, false);
        this.context = context;

        Random random = new Random();
        float ballLossPossibility = 5;
        // The base chance of 5 percent is scaled by the defenders' tackling average divided by 50,
        // then by (1.5 - 0.1 x attacking training setting), then by (0.5 + 0.1 x defending
        // training setting). For example, tackling 60 with attacking 5 and defending 5 gives 5 x
        // 1.2 x 1.0 x 1.0 = 6.
        ballLossPossibility = (float) ((float) ((float) (ballLossPossibility * (getTacklingAverage(defendingTeam) / 50.0)) * (-0.1 * attackingTeam.getTraining().getTrainingSettings().getAttacking() + 1.5)) * (0.1 * defendingTeam.getTraining().getTrainingSettings().getDefending() + 0.5));
        // High pressing doubles the chance and low pressing halves it, so the example's 6 becomes
        // 12 or 3. Normal pressing or any other value leaves it unchanged.
        if (defendingTeam.getTactics().getPressing() == Pressing.HIGH) // apply pressing
            ballLossPossibility *= 2;
        else if (defendingTeam.getTactics().getPressing() == Pressing.NORMAL)
            ballLossPossibility *= 1;
        else if (defendingTeam.getTactics().getPressing() == Pressing.LOW)
            ballLossPossibility *= 0.5;

        // The chance is truncated to an int before it is compared with a roll of 0..99. So 12.9
        // gives a 12 percent loss, and any chance below 1 never causes a loss.
        int roll = random.nextInt(100);
        if (roll < (int) ballLossPossibility) { // ball loss
            ((MatchActivity) context).getEvents().add(new BallLoss(
                    player, team, defendingTeam, true, context, sobl, at));
        } else { // no ball loss
            //read orders
            IndividualOrders io = getIndividualOrders(attackingTeam, player);
            // The shot chance comes from the player's individual orders: ALWAYS 100, OFTEN 66,
            // SOMETIMES 33. Any other value keeps 0, and the move goes straight to the dribble or
            // pass branch.
            int shotProbability = 0;
            if (io.getShots() == Shots.ALWAYS) shotProbability = 100;
            else if (io.getShots() == Shots.OFTEN) shotProbability = 66;
            else if (io.getShots() == Shots.SOMETIMES) shotProbability = 33;

            roll = random.nextInt(100);
            if (roll < shotProbability) { // shot
                // The shot type uses a fresh roll: 0..9 gives a low shot, 10..19 a high shot and
                // 20..99 a distance shot, which is 10, 10 and 80 percent.
                roll = random.nextInt(100);
                if (roll < 10) { // low shot
                    ((MatchActivity) context).getEvents().add(new LowShot(
                            player, team, defendingTeam, true, context, sobl, dipa, at, null));
                } else if (roll < 20) { // high shot
                    ((MatchActivity) context).getEvents().add(new HighShot(
                            player, team, defendingTeam, true, context, sobl, dipa, at, null));
                } else if (roll < 100) { // long shot
                    ((MatchActivity) context).getEvents().add(new DistanceShot(
                            player, team, defendingTeam, true, context, sobl, dipa, at, null));
                }
            } else { // no shot
                // Dribbling follows the same pattern: OFTEN 66, SOMETIMES 33, and NEVER or any
                // other value 0.
                int dribblingProbability = 0;
                if (io.getDribbling() == Dribbling.OFTEN) dribblingProbability = 66;
                else if (io.getDribbling() == Dribbling.SOMETIMES) dribblingProbability = 33;
                else if (io.getDribbling() == Dribbling.NEVER) dribblingProbability = 0;

                roll = random.nextInt(100);
                // A successful roll keeps the ball on this flank through DribblingRightSide.
                // Otherwise the player passes according to the pass orders below.
                if (roll < dribblingProbability) { // dribbling

                    ((MatchActivity) context).getEvents().add(new DribblingRightSide(
                            player, team, defendingTeam, true, context, sobl, dipa, at));
                } else { // pass
                    // read orders
                    if (io.getPasses() == Passes.LONG_PASSES) {
                        // With long passes, 30 percent switch to the left side, 30 cross from the
                        // right, 2 go to the centre and 38 go into the penalty area.
                        roll = random.nextInt(100);
                        if (roll < 30) { // pass into left side
                            ((MatchActivity) context).getEvents().add(new PassToLeftSide(
                                    player, team, defendingTeam, true, context, sobl, dipa, at));
                        } else if (roll < 60) { // cross from right
                            ((MatchActivity) context).getEvents().add(new CrossFromRight(
                                    player, team, defendingTeam, true, context, sobl, dipa, at));
                        } else if (roll < 62) { // pass into center
                            ((MatchActivity) context).getEvents().add(new PassToCenter(
                                    player, team, defendingTeam, true, context, sobl, dipa, at));
                        } else if (roll < 100) { // pass into penalty area
                            ((MatchActivity) context).getEvents().add(new PassIntoPenaltyArea(
                                    player, team, defendingTeam, true, context, sobl, dipa, at));
                        }
                    } else if (io.getPasses() == Passes.MIXED) {
                        // With mixed passes the split is 10 percent left side, 25 cross, 29 centre
                        // and 36 penalty area.
                        roll = random.nextInt(100);
                        if (roll < 10) { // pass into left side
                            ((MatchActivity) context).getEvents().add(new PassToLeftSide(
                                    player, team, defendingTeam, true, context, sobl, dipa, at));
                        } else if (roll < 35) { // cross from right
                            ((MatchActivity) context).getEvents().add(new CrossFromRight(
                                    player, team, defendingTeam, true, context, sobl, dipa, at));
                        } else if (roll < 64) { // pass into center
                            ((MatchActivity) context).getEvents().add(new PassToCenter(
                                    player, team, defendingTeam, true, context, sobl, dipa, at));
                        } else if (roll < 100) { // pass into penalty area
                            ((MatchActivity) context).getEvents().add(new PassIntoPenaltyArea(
                                    player, team, defendingTeam, true, context, sobl, dipa, at));
                        }
                    } else if (io.getPasses() == Passes.SHORT_PASSES) {
                        // With short passes the split is 40 percent left side, 2 cross, 33 centre
                        // and 25 penalty area.
                        roll = random.nextInt(100);
                        if (roll < 40) { // pass into left side
                            ((MatchActivity) context).getEvents().add(new PassToLeftSide(
                                    player, team, defendingTeam, true, context, sobl, dipa, at));
                        } else if (roll < 42) { // cross from right
                            ((MatchActivity) context).getEvents().add(new CrossFromRight(
                                    player, team, defendingTeam, true, context, sobl, dipa, at));
                        } else if (roll < 75) { // pass into center
                            ((MatchActivity) context).getEvents().add(new PassToCenter(
                                    player, team, defendingTeam, true, context, sobl, dipa, at));
                        } else if (roll < 100) { // pass into penalty area
                            ((MatchActivity) context).getEvents().add(new PassIntoPenaltyArea(
                                    player, team, defendingTeam, true, context, sobl, dipa, at));
                        }
                    }

                }
            }
        }
    }

    /**
     * This method only displays text, because all the match logic already ran in the constructor.
     * It resets the text colour to white, which a card event may have changed.
     */
    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // The set holds four right-side lines plus six centre-possession lines, each formatted
        // with the player's name. One of the ten is picked uniformly.
        String[] commentaries = {
                String.format(context.getResources().getString(R.string.possesionRightSideAction1), player.getName()),
                String.format(context.getResources().getString(R.string.possesionRightSideAction2), player.getName()),
                String.format(context.getResources().getString(R.string.possesionRightSideAction3), player.getName()),
                String.format(context.getResources().getString(R.string.possesionRightSideAction4), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction3), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction4), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction5), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction6), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction7), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction8), player.getName())
        };
        Random random = new Random();
        ((MatchActivity) context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
    }

}
