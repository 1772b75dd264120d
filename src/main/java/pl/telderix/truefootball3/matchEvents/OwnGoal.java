/*
 * Handles an own goal credited to attackingTeam, with the scorer taken from the defending side.
 * The constructor queues an ActionEnd right away. simulate() only raises the score and logs a
 * report event, without touching the screen. run() updates the score and plays a goal sound,
 * adjusts ratings, logs and refreshes the report, and shows commentary. It then posts a second
 * line naming the player two commentary intervals later.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.MatchEventType;
import pl.telderix.truefootball3.objects.MatchReportEvent;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

public class OwnGoal  extends MatchEvent {

    public OwnGoal(Team attackingTeam, Team defendingTeam, Context context) {
        // Three commentary intervals, which is longer than the two intervals after which run()
        // posts its follow-up line.
        this.delay = ((MatchActivity) context).getCommentarySpeed() * 3;
        this.team = attackingTeam;
        // team is the side that gains the goal, while player comes from the defending side through
        // getOwnGoalScorer.
        this.player = getOwnGoalScorer(defendingTeam);

        this.context = context;

        ((MatchActivity) context).getEvents().add(new ActionEnd(context));
    }

    @Override
    public void simulate() {
        UserData ud = (UserData) context.getApplicationContext();

        // The benefiting team is matched by reference against the home team to choose which tally
        // grows; goals are stored as bytes, hence the casts.
        if(ud.getCurrentMatch().getHomeTeam() == this.team) {
            ud.getCurrentMatch().setHomeGoals((byte) (ud.getCurrentMatch().getHomeGoals() + 1));
        } else {
            ud.getCurrentMatch().setAwayGoals((byte) (ud.getCurrentMatch().getAwayGoals() + 1));
        }

        // The current minute from getTime() is narrowed to a byte for the report entry.
        MatchReportEvent mre = new MatchReportEvent(this.player, this.team, (byte)((MatchActivity) context).getTime(), MatchEventType.OWN_GOAL);
        ((MatchActivity) context).getReport().getEvents().add(mre);
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);

        // Order in run(): score and sound first, then ratings and report, then the immediate
        // commentary, then the delayed follow-up.
        changeGoals();

        updateMatchReport();

        String[] actions = new String[]{
                context.getResources().getString(R.string.ownGoalAction1),
                context.getResources().getString(R.string.ownGoalAction2)
        };

        Random rand = new Random();
        ((MatchActivity) context).setCommentary(actions[rand.nextInt(actions.length)]);

        ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the activity's handler after two commentary intervals and shows one of
                // six lines, each naming the own-goal player.
                String[] actions = new String[] {
                        String.format(context.getResources().getString(R.string.afterOwnGoalAction1), player.getName()),
                        String.format(context.getResources().getString(R.string.afterOwnGoalAction2), player.getName()),
                        String.format(context.getResources().getString(R.string.afterOwnGoalAction3), player.getName()),
                        String.format(context.getResources().getString(R.string.afterOwnGoalAction4), player.getName()),
                        String.format(context.getResources().getString(R.string.afterOwnGoalAction5), player.getName()),
                        String.format(context.getResources().getString(R.string.afterOwnGoalAction6), player.getName())
                };

                Random rand = new Random();
                ((MatchActivity) context).setCommentary(actions[rand.nextInt(actions.length)]);
            }
        }, ((MatchActivity) context).getCommentarySpeed() * 2);
    }

    void changeGoals() {
        UserData ud = (UserData) context.getApplicationContext();

        boolean firstTeamPlaysAtHome;
        // firstTeamPlaysAtHome is simply the negation of isNeutralGround(), so it only affects
        // which goal sound plays.
        if(ud.getCurrentMatch().isNeutralGround() == false) {
            firstTeamPlaysAtHome = true;
        } else {
            firstTeamPlaysAtHome = false;
        }

        // When the home team benefits, a non-neutral ground plays the home sound with that team's
        // country and a neutral one plays the away sound; for the away team the two sounds swap.
        if(ud.getCurrentMatch().getHomeTeam() == this.team) {
            ud.getCurrentMatch().setHomeGoals((byte)(ud.getCurrentMatch().getHomeGoals() + 1));
            ((MatchActivity) context).updateResult();

            if(firstTeamPlaysAtHome) {
                ((MatchActivity) context).playHomeGoalSound(this.team.getCountry());
            } else {
                ((MatchActivity) context).playAwayGoalSound();
            }
        } else {
            ud.getCurrentMatch().setAwayGoals((byte)(ud.getCurrentMatch().getAwayGoals() + 1));
            ((MatchActivity) context).updateResult();

            if(firstTeamPlaysAtHome) {
                ((MatchActivity) context).playAwayGoalSound();
            } else {
                ((MatchActivity) context).playHomeGoalSound(this.team.getCountry());
            }
        }
    }

    void updateMatchReport() {
        ((MatchActivity) context).changePlayerRating(this.player, -1.2f, true);
        ((MatchActivity) context).changePlayerRatingsAfterGoal(this.team);

        // The report entry is stamped with the current minute narrowed to a byte, as in
        // simulate().
        MatchReportEvent mre = new MatchReportEvent(this.player, this.team, (byte)((MatchActivity) context).getTime(), MatchEventType.OWN_GOAL);

        UserData applicationContext = (UserData) context.getApplicationContext();

        ((MatchActivity) context).getReport().getEvents().add(mre);
        ((MatchActivity) context).updateReport();
    }
}
