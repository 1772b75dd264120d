/*
 * Simulates a pass into the opponent's penalty area during a match and decides at once what it
 * leads to. The constructor picks the passer, rolls whether the pass is intercepted, and if it is
 * not, rolls a follow-up: an own goal, chaos in the area, a one-on-one, a shot, a dribble or
 * another pass. It appends that follow-up to the event list of the MatchActivity the context must
 * be. All odds come from the density in the area, player and team ratings, training settings,
 * tactics and individual orders. The outcome is fixed during construction, so run() only shows a
 * commentary line.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;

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

/**
 * Each constructor call reads shared match state through the context and adds at most one
 * successor event to that activity's list.
 */
public class PassInPenaltyArea extends MatchEvent {

    /**
     * previousPlayer is the one who made the pass when isReal is true, and the player to avoid
     * otherwise; actionType carries both the set-piece kind and the counter-attack severity.
     */
    public PassInPenaltyArea(Player previousPlayer, Team team, Team otherTeam, boolean isReal, Context context,
                             SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea,
                             ActionType actionType) {
        // The context is cast to MatchActivity here and throughout, so any other Context type
        // throws ClassCastException.
        this.delay = ((MatchActivity)context).getCommentarySpeed();
        this.team = team;
        // A real event continues with the given player, while a generated one chooses its own
        // passer.
        if(isReal){
            this.player = previousPlayer;
        } else {
            // A set piece first asks the tactics for the player named for that kind of kick from
            // the current lineup.
            if(actionType == ActionType.CLOSE_FREE_KICK){
                this.player = team.getTactics().getCloseFreeKickPenaltyAreaPlayer(team.getLineup());
            } else if(actionType == ActionType.FAR_FREE_KICK){
                this.player = team.getTactics().getFarFreeKickPenaltyAreaPlayer(team.getLineup());
            } else if(actionType == ActionType.CORNER_KICK){
                this.player = team.getTactics().getCornerKickPenaltyAreaPlayer(team.getLineup());
            }
            // Falls back to a forward-minded position when no set-piece branch applied, the tactic
            // named nobody, or it named the player who started the move.
            if(this.player == null || this.player == previousPlayer){
                this.player = getPlayerForAction(new Position[]{
                        Position.CF, Position.AM, Position.LW, Position.RW
                }, previousPlayer);
            }
        }
        this.context = context;
        Random random = new Random();
        // pass is the interception chance in percent. 45 applies only when the density matches
        // none of the listed values; NONE deliberately gives the highest base of 50.
        float pass = 45f;
        if(densityInPenaltyArea == DensityInPenaltyArea.INCREDIBLY_HIGH){
            pass = 1f;
        } else if(densityInPenaltyArea == DensityInPenaltyArea.VERY_HIGH){
            pass = 1.5f;
        } else if(densityInPenaltyArea == DensityInPenaltyArea.HIGH){
            pass = 2.5f;
        } else if(densityInPenaltyArea == DensityInPenaltyArea.QUITE_HIGH){
            pass = 5f;
        } else if(densityInPenaltyArea == DensityInPenaltyArea.NOT_VERY_HIGH){
            pass = 7f;
        } else if(densityInPenaltyArea == DensityInPenaltyArea.NOT_HIGH){
            pass = 9f;
        } else if(densityInPenaltyArea == DensityInPenaltyArea.NONE){
            pass = 50f;
        }
        // Each factor is 1.0 at a neutral rating: tackling average 50, passing 50. The double
        // product is narrowed back to float by the compound assignment.
        pass *= ((double)getTacklingAverage(otherTeam) / 50f);
        // Better passers lower the chance: passing 70 gives 30/50 = 0.6, and passing 100 makes the
        // chance zero.
        pass *= ((double)(100 - player.getPassing()) / 50f);
        // Attacking training of 5 gives 1.0; each point above it cuts the chance by 0.1.
        pass *= (-0.1 * team.getTraining().getTrainingSettings().getAttacking() + 1.5f);
        // Defending training of 5 gives 1.0; each point above it adds 0.1.
        pass *= (0.1 * otherTeam.getTraining().getTrainingSettings().getDefending() + 0.5f);
        // Worked example: HIGH density 2.5 × tackling 60 (1.2) × passing 70 (0.6) × attacking 5
        // (1.0) × defending 7 (1.2) = 2.16, and high pressing doubles it to 4.32.
        if(otherTeam.getTactics().getPressing() == Pressing.HIGH){
            pass *= 2;
        } else if(otherTeam.getTactics().getPressing() == Pressing.NORMAL){
            pass *= 1;
        } else if(otherTeam.getTactics().getPressing() == Pressing.LOW){
            pass *= 0.5;
        }
        // The cast truncates, so 4.32 becomes a 4% interception chance, and any value under 1
        // means the pass is never intercepted.
        if(random.nextInt(100) < (int)pass){
            ((MatchActivity)context).changePlayerRating(player, -0.3f, false);
            ((MatchActivity)context).getEvents().add(new InterceptionOfPass(null, team,
                    otherTeam, false, context, severityOfBallLoss));
        } else {
            ((MatchActivity)context).changePlayerRating(player, 0.1f, false);
            // Percent chance of a one-on-one after a clean pass, starting from 2 scaled by
            // passing, so passing 75 gives 3.
            float oneVsOneProbability = 2;
            oneVsOneProbability *= (float)player.getPassing() / 50.0;
            // Counter-attack severity multiplies it: 3 × 5.5 for SEVERE gives 16.5, which becomes
            // 16% below. Other action types keep the base value.
            if(actionType == ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK){
                oneVsOneProbability *= 40;
            } else if(actionType == ActionType.VERY_SEVERE_COUNTER_ATTACK){
                oneVsOneProbability *= 20;
            } else if(actionType == ActionType.SEVERE_COUNTER_ATTACK){
                oneVsOneProbability *= 5.5;
            } else if(actionType == ActionType.QUITE_SEVERE_COUNTER_ATTACK){
                oneVsOneProbability *= 1.5;
            } else if(actionType == ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK){
                oneVsOneProbability *= 0.8;
            } else if(actionType == ActionType.NOT_SEVERE_COUNTER_ATTACK){
                oneVsOneProbability *= 0.5;
            }
            // Threshold out of 200 for chaos in the area; denser areas raise it.
            int chaosInPenaltyAreaProbability = 2;
            if(densityInPenaltyArea == DensityInPenaltyArea.INCREDIBLY_HIGH){
                chaosInPenaltyAreaProbability = 18;
            } else if(densityInPenaltyArea == DensityInPenaltyArea.VERY_HIGH){
                chaosInPenaltyAreaProbability = 12;
            } else if(densityInPenaltyArea == DensityInPenaltyArea.HIGH){
                chaosInPenaltyAreaProbability = 8;
            } else if(densityInPenaltyArea == DensityInPenaltyArea.QUITE_HIGH){
                chaosInPenaltyAreaProbability = 5;
            } else if(densityInPenaltyArea == DensityInPenaltyArea.NOT_VERY_HIGH){
                chaosInPenaltyAreaProbability = 3;
            } else if(densityInPenaltyArea == DensityInPenaltyArea.NOT_HIGH){
                chaosInPenaltyAreaProbability = 2;
            } else if(densityInPenaltyArea == DensityInPenaltyArea.NONE){
                chaosInPenaltyAreaProbability = 1;
            }
            // One draw in 0..199 covers two outcomes: 0 is an own goal (0.5%), and values from 1
            // up to the chaos threshold give chaos. For INCREDIBLY_HIGH that is 1..17, or 8.5%.
            int randomInt = random.nextInt(200);
            if(randomInt < 1){
                ((MatchActivity)context).getEvents().add(new OwnGoal(team, otherTeam, context));
            } else if(randomInt < chaosInPenaltyAreaProbability){
                ((MatchActivity)context).getEvents().add(new ChaosInPenaltyArea(team, otherTeam, context, severityOfBallLoss,
                        densityInPenaltyArea, actionType));
            } else {
                // The one-on-one goes to the passer himself, not to a new receiver.
                if(random.nextInt(100) < (int)oneVsOneProbability){
                    ((MatchActivity)context).getEvents().add(new OneOnOne(player, team, otherTeam,
                            false, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                } else {
                    // The receiver is picked from wide and central attacking positions, with the
                    // passer handed in alongside them.
                    Player nextPlayer = getPlayerForAction(new Position[]{
                            Position.LW, Position.RW, Position.AM, Position.CF
                    }, player);
                    IndividualOrders individualOrders = getIndividualOrders(team, nextPlayer);
                    // Shooting odds come only from the receiver's individual orders; an order not
                    // listed here means no shot.
                    int canShootProbability = 0;
                    if(individualOrders.getShots() == Shots.ALWAYS){
                        canShootProbability = 100;
                    } else if(individualOrders.getShots() == Shots.OFTEN){
                        canShootProbability = 66;
                    } else if(individualOrders.getShots() == Shots.SOMETIMES){
                        canShootProbability = 33;
                    }
                    if(random.nextInt(100) < canShootProbability){
                        // Shot types split 50% low, 49% high and 1% heel. The shots are real
                        // events with the passer as the final argument.
                        int whatShot = random.nextInt(100);
                        if(whatShot < 50){
                            ((MatchActivity)context).getEvents().add(new LowShot(nextPlayer, team, otherTeam,
                                    true, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
                        } else if(whatShot < 99){
                            ((MatchActivity)context).getEvents().add(new HighShot(nextPlayer, team, otherTeam,
                                    true, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
                        } else if(whatShot < 100){
                            ((MatchActivity)context).getEvents().add(new HeelShot(nextPlayer, team, otherTeam,
                                    true, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
                        }
                    } else {
                        // Dribbling odds follow the same pattern, and an unlisted dribbling order
                        // also gives 0.
                        int canDribbleInPenaltyAreaProbability = 0;
                        if(individualOrders.getDribbling() == Dribbling.OFTEN){
                            canDribbleInPenaltyAreaProbability = 66;
                        } else if(individualOrders.getDribbling() == Dribbling.SOMETIMES){
                            canDribbleInPenaltyAreaProbability = 33;
                        } else if(individualOrders.getDribbling() == Dribbling.NEVER){
                            canDribbleInPenaltyAreaProbability = 0;
                        }
                        if(random.nextInt(100) < canDribbleInPenaltyAreaProbability){
                            ((MatchActivity)context).getEvents().add(new DribblingCenter(nextPlayer, team,
                                    otherTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else {
                            // Long passes go out wide 45% to each side and back into the area 10%
                            // of the time. A nested PassInPenaltyArea runs this whole decision
                            // again at once inside its own constructor.
                            if(individualOrders.getPasses() == Passes.LONG_PASSES){
                                int randomValue = random.nextInt(200);
                                if(randomValue < 90){
                                    ((MatchActivity)context).getEvents().add(new PassToLeftSide(nextPlayer, team,
                                            otherTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                                } else if(randomValue < 180){
                                    ((MatchActivity)context).getEvents().add(new PassToRightSide(nextPlayer, team,
                                            otherTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                                } else if(randomValue < 200){
                                    ((MatchActivity)context).getEvents().add(new PassInPenaltyArea(nextPlayer, team,
                                            otherTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                                }
                            } else if(individualOrders.getPasses() == Passes.MIXED){
                                // Mixed passing splits 20% left, 40% right and 40% into the area.
                                int randomValue = random.nextInt(200);
                                if(randomValue < 40){
                                    ((MatchActivity)context).getEvents().add(new PassToLeftSide(nextPlayer, team,
                                            otherTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                                } else if(randomValue < 120){
                                    ((MatchActivity)context).getEvents().add(new PassToRightSide(nextPlayer, team,
                                            otherTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                                } else if(randomValue < 200){
                                    ((MatchActivity)context).getEvents().add(new PassInPenaltyArea(nextPlayer, team,
                                            otherTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                                }
                            } else if(individualOrders.getPasses() == Passes.SHORT_PASSES){
                                // Short passing almost always stays in the area: 198 in 200, with
                                // 1 in 200 to each side. If the pass order matches none of the
                                // three branches, no follow-up event is queued.
                                int randomValue = random.nextInt(200);
                                if(randomValue < 1){
                                    ((MatchActivity)context).getEvents().add(new PassToLeftSide(nextPlayer, team,
                                            otherTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                                } else if(randomValue < 2){
                                    ((MatchActivity)context).getEvents().add(new PassToRightSide(nextPlayer, team,
                                            otherTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                                } else if(randomValue < 200){
                                    ((MatchActivity)context).getEvents().add(new PassInPenaltyArea(nextPlayer, team,
                                            otherTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only updates the commentary view. It needs player set by the constructor, because each line
     * formats the player's name.
     */
    @Override
    public void run() {
        ((MatchActivity)context).getCommentaryTV().setTextColor(0xFFFFFFFF);
        // Each resource string is formatted with the player's name as its only argument.
        String[] actions = {
                String.format(context.getResources().getString(R.string.passInPenaltyAreaAction1), player.getName()),
                String.format(context.getResources().getString(R.string.passInPenaltyAreaAction2), player.getName()),
                String.format(context.getResources().getString(R.string.passInPenaltyAreaAction3), player.getName()),
                String.format(context.getResources().getString(R.string.passInPenaltyAreaAction4), player.getName()),
                String.format(context.getResources().getString(R.string.passInPenaltyAreaAction5), player.getName())
        };
        // One of the five lines is chosen uniformly, so repeated passes vary their commentary.
        Random random = new Random();
        ((MatchActivity)context).setCommentary(actions[random.nextInt(actions.length)]);
    }
}
