/*
 * Models a low shot on goal, choosing the shooter and deciding the outcome at construction time.
 * The shooter is the replayed player, the set-piece player named by the team's tactics, or a
 * player picked by attacking position. A goal chance is built from shooting skill, the opposing
 * keeper's goalkeeping and the kind of attack, and one roll against it queues a Goal. Otherwise a
 * second roll queues a KeeperSave, a KeeperReflect or a ShotMissed. run() only shows commentary.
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

public class LowShot extends MatchEvent {
    /**
     * Only used when a Goal is queued, where it is passed along with the shooter.
     */
    Player assistant;

    /**
     * t is the shooting team and dt the defending one. p is the shooter when rePlay is true;
     * otherwise a chosen shooter equal to p is rejected.
     */
    public LowShot(Player p, Team t, Team dt, boolean rePlay, Context c, SeverityOfBallLoss severity,
                   DensityInPenaltyArea density, ActionType actionType, Player as){
        delay = ((MatchActivity)c).getCommentarySpeed();
        team = t;
        assistant = as;
        if(rePlay){
            player = p;
        }else {
            if(actionType == ActionType.CLOSE_FREE_KICK){
                player = t.getTactics().getCloseFreeKickPenaltyAreaPlayer(t.getLineup());
            }else if(actionType == ActionType.FAR_FREE_KICK){
                player = t.getTactics().getFarFreeKickPenaltyAreaPlayer(t.getLineup());
            }else if(actionType == ActionType.CORNER_KICK){
                player = t.getTactics().getCornerKickPenaltyAreaPlayer(t.getLineup());
            }
            // Falls back to a CF, AM, LW or RW player when no set-piece player was chosen or the
            // chosen one is p; p is also handed to the picker.
            if(player == null || player == p){
                Position[] possibilities = new Position[]{
                        Position.CF,
                        Position.AM,
                        Position.LW,
                        Position.RW
                };
                player = getPlayerForAction(possibilities, p);
            }
        }
        context = c;
        Random r = new Random();
        int s = r.nextInt(100);
        // Base 15 scaled by shooting over 50, so shooting 50 keeps 15 and shooting 70 gives 21.
        float probabilityOfScoringGoal = 15f;
        probabilityOfScoringGoal*=((float)player.getShooting()/50.0);
        // The first lineup entry is taken as the keeper. Goalkeeping above 60 cuts the chance,
        // down to half above 90; 41 to 60 raises it by a quarter, and lower ratings raise it up to
        // five times, so no band leaves it unchanged.
        Player goalkeeper = dt.getLineup().get(0);
        if(goalkeeper.getGoalkeeping()>90){
            probabilityOfScoringGoal*=0.5;
        }else if(goalkeeper.getGoalkeeping()>85){
            probabilityOfScoringGoal*=0.6;
        }else if(goalkeeper.getGoalkeeping()>80){
            probabilityOfScoringGoal*=0.65;
        }else if(goalkeeper.getGoalkeeping()>70){
            probabilityOfScoringGoal*=0.7;
        }else if(goalkeeper.getGoalkeeping()>60){
            probabilityOfScoringGoal*=0.75;
        }else if(goalkeeper.getGoalkeeping()>40){
            probabilityOfScoringGoal*=1.25;
        }else if(goalkeeper.getGoalkeeping()>20){
            probabilityOfScoringGoal*=2;
        }else if(goalkeeper.getGoalkeeping()>10){
            probabilityOfScoringGoal*=3.5;
        }else probabilityOfScoringGoal*=5;
        // Counter attacks multiply the chance by grade, from 40 down to 0.5; set pieces and any
        // other action type leave it as it is.
        if(actionType == ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK){
            probabilityOfScoringGoal*=40.0;
        }else if(actionType == ActionType.VERY_SEVERE_COUNTER_ATTACK){
            probabilityOfScoringGoal*=20.0;
        }else if(actionType == ActionType.SEVERE_COUNTER_ATTACK){
            probabilityOfScoringGoal*=8.0;
        }else if(actionType == ActionType.QUITE_SEVERE_COUNTER_ATTACK){
            probabilityOfScoringGoal*=2.5;
        }else if(actionType == ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK){
            probabilityOfScoringGoal*=0.8;
        }else if(actionType == ActionType.NOT_SEVERE_COUNTER_ATTACK){
            probabilityOfScoringGoal*=0.5;
        }
        // Capped at 90, so rolls 90-99 never score. Example: shooting 70 gives 21, a keeper on 75
        // brings it to 14.7, and a SEVERE counter attack's x8 makes 117.6, capped to 90. Without
        // the counter attack, 14.7 truncates to a 14% goal chance.
        if(probabilityOfScoringGoal>90) probabilityOfScoringGoal = 90f;
        if(s<(int)probabilityOfScoringGoal){
            ((MatchActivity)c).getEvents().add(new Goal(player, assistant, t, dt, c, false, true));
        }else{
            // A shot that does not score is saved on 40% of rolls, pushed away on 30% and missed
            // on 30%; the defending team goes first as the keeper's side.
            int ss = r.nextInt(100);
            if(ss<40){
                ((MatchActivity)c).getEvents().add(new KeeperSave(dt, t, c, severity, density, actionType));

            }else if(ss<70){
                ((MatchActivity)c).getEvents().add(new KeeperReflect(dt, t, c, severity, density, actionType));
            }else if(ss<100){
                ((MatchActivity)c).getEvents().add(new ShotMissed(c));
            }
        }
    }

    @Override
    public void run() {
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
        // Twelve lines: three for low shots and nine general shot lines, each formatted with the
        // shooter's name.
        String[] possibilities = new String[]{
                String.format(context.getResources().getString(R.string.lowShotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.lowShotAction2), player.getName()),
                String.format(context.getResources().getString(R.string.lowShotAction3), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction2), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction3), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction4), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction5), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction6), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction7), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction8), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction9), player.getName())
        };
        Random r = new Random();
        ((MatchActivity)context).setCommentary(possibilities[r.nextInt(possibilities.length)]);
    }
}
