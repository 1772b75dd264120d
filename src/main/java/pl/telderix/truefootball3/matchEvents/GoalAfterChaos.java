/*
 * Records a goal for the attacking team and narrates it. The constructor picks the scorer through
 * getGoalScorer, sets a delay of three commentary-speed units and appends an ActionEnd to the
 * activity's event list. run() is the on-screen path: changeGoals bumps the score and plays a
 * sound, updateMatchReport credits the scorer, then a goal caption flashes before a random
 * description is posted. simulate() applies the same score change and report entry without
 * commentary, sound, ratings or competition stats.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.MatchEventType;
import pl.telderix.truefootball3.objects.MatchReportEvent;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

public class GoalAfterChaos extends MatchEvent {

    /**
     * The context must be the MatchActivity, or every cast in this class throws
     * ClassCastException, and its application context must be the UserData object.
     */
    public GoalAfterChaos(Team attackingTeam, Team defendingTeam, Context context) {
        delay = ((MatchActivity)context).getCommentarySpeed()*3;
        team = attackingTeam;
        player = getGoalScorer(attackingTeam);
        // ActionEnd is appended while this event is being built, so it lands after whatever the
        // list holds at that moment.
        this.context = context;
        ((MatchActivity)context).getEvents().add(new ActionEnd(context));
    }

    public void simulate() {
        UserData ud = (UserData) context.getApplicationContext();
        // The home side is recognised by reference identity with the match's home team; any other
        // team is counted as away.
        if(ud.getCurrentMatch().getHomeTeam() == team) {
            ud.getCurrentMatch().setHomeGoals((byte) (ud.getCurrentMatch().getHomeGoals() + 1));
        }
        else {
            ud.getCurrentMatch().setAwayGoals((byte) (ud.getCurrentMatch().getAwayGoals() + 1));
        }
        MatchReportEvent mre = new MatchReportEvent(player, team, (byte)((MatchActivity)context).getTime(), MatchEventType.GOAL);
        ((MatchActivity)context).getReport().getEvents().add(mre);
    }

    public void run() {
        ((MatchActivity)context).getCommentaryTV().setTextColor(-1);
        changeGoals();
        updateMatchReport();
        // With a commentary speed of 1500 this is 3000 ms, giving 3000/75 = 40 posts at 0, 75 …
        // 2925 ms; even indices show the caption and odd ones clear it. The last post, at 2925 ms,
        // leaves the box empty until the description arrives at 3000 ms. Below 75 ms the loop
        // posts nothing.
        int commentaryTime = ((MatchActivity)context).getCommentarySpeed() * 2;
        for(int i = 0; i < commentaryTime/75; ++i) {
            if(i%2 == 0) {
                ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MatchActivity) context).setCommentary(context.getResources().getString(R.string.goal));
                    }
                }, i*75);
            }
            else {
                ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MatchActivity) context).getCommentaryTV().setText("");
                    }
                }, i*75);
            }
        }
        ((MatchActivity)context).setCommentary(context.getResources().getString(R.string.goal));
        ((MatchActivity)context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Built inside the Runnable, so the strings are read when the description is
                // shown; two of the seven lines carry no name.
                String[] commentaries = {context.getResources().getString(R.string.goalAfterChaosAction1),
                        context.getResources().getString(R.string.goalAfterChaosAction2),
                        String.format(context.getResources().getString(R.string.goalAfterChaosAction3), player.getName()),
                        String.format(context.getResources().getString(R.string.goalAfterChaosAction4), player.getName()),
                        String.format(context.getResources().getString(R.string.goalAfterChaosAction5), player.getName()),
                        String.format(context.getResources().getString(R.string.goalAfterChaosAction6), player.getName()),
                        String.format(context.getResources().getString(R.string.goalAfterChaosAction7), player.getName())};
                Random random = new Random();
                ((MatchActivity)context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
            }
        }, ((MatchActivity)context).getCommentarySpeed() * 2);
    }

    void changeGoals() {
        UserData ud = (UserData) context.getApplicationContext();
        // On neutral ground the sounds swap: a goal by the home side plays the away sound, and a
        // goal by the away side plays the home sound with the scoring team's country.
        boolean firstTeamPlaysAtHome = true;
        if(ud.getCurrentMatch().isNeutralGround() == true) {
            firstTeamPlaysAtHome = false;
        }
        if(ud.getCurrentMatch().getHomeTeam() == team) {
            ud.getCurrentMatch().setHomeGoals((byte) (ud.getCurrentMatch().getHomeGoals() + 1));
            ((MatchActivity)context).updateResult();
            if (((MatchActivity) context).isGoalSounds()) {
                if (firstTeamPlaysAtHome == true) {
                    ((MatchActivity) context).playHomeGoalSound(team.getCountry());
                } else {
                    ((MatchActivity) context).playAwayGoalSound();
                }
            }
        }
        else {
            ud.getCurrentMatch().setAwayGoals((byte) (ud.getCurrentMatch().getAwayGoals() + 1));
            ((MatchActivity)context).updateResult();
            if (((MatchActivity) context).isGoalSounds()) {
                if (firstTeamPlaysAtHome == true) {
                    ((MatchActivity) context).playAwayGoalSound();
                } else {
                    ((MatchActivity) context).playHomeGoalSound(team.getCountry());
                }
            }
        }
    }

    /**
     * Gives the scorer +0.6, applies the team-wide post-goal rating change, counts the goal in
     * competition stats, then appends the report event and refreshes the report view.
     */
    void updateMatchReport() {
        ((MatchActivity)context).changePlayerRating(player, 0.6f, true);
        ((MatchActivity)context).changePlayerRatingsAfterGoal(team);
        MatchReportEvent mre = new MatchReportEvent(player, team, (byte)((MatchActivity)context).getTime(), MatchEventType.GOAL);
        UserData ud = (UserData)context.getApplicationContext();
        // A null competition skips the stats update.
        if(ud.getCurrentMatch().getCompetition() != null) {
            ud.getCurrentMatch().getCompetition().addToStats(player, MatchEventType.GOAL, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
        }
        ((MatchActivity)context).getReport().getEvents().add(mre);
        ((MatchActivity)context).updateReport();
    }
}
