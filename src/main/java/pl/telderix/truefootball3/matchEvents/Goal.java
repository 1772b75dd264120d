/*
 * Simulates a goal during live match commentary, including the chance that the goal is disallowed
 * for offside. The constructor decides that chance once, stores it in offside and queues either an
 * Offside or an ActionEnd event on the MatchActivity. run then makes the goal text blink, raises
 * the score, and either takes the goal back after a short wait or records it in the report and
 * shows commentary. State is shared through two objects: the context cast to MatchActivity
 * (handler, event list, report, score display) and the current match held by UserData.
 * changeResult must run before undoChangeResult, because the undo lowers the same side's goal
 * count that changeResult raised.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.MatchEventType;
import pl.telderix.truefootball3.enums.OffsideTraps;
import pl.telderix.truefootball3.objects.MatchReportEvent;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

/**
 * A goal event whose outcome, counted or offside, is fixed at construction. The inherited team,
 * player, context and delay fields hold the scoring side, the scorer, the match activity and this
 * event's wait time.
 */
public class Goal extends MatchEvent
{

    /**
     * Player credited with the assist; it may be null, and every use checks for that.
     */
    Player assistant;
    /**
     * Conceding side; its offside-trap tactic changes the offside chance and its name appears in
     * commentary.
     */
    Team defendingTeam;
    /**
     * When true, the report entry is recorded as a penalty goal instead of a plain goal.
     */
    boolean penalty;
    /**
     * When false, the offside roll is skipped and the goal always counts.
     */
    boolean canBeOffside;
    /**
     * Result of the offside roll, set in the constructor and read by run and changeResult.
     */
    boolean offside;

    /**
     * The context must be a MatchActivity, because it is cast to one to queue the follow-up event
     * and read the commentary speed.
     */
    public Goal(Player scorer, Player assistant, Team attackingTeam, Team defendingTeam, Context context, boolean penalty, boolean canBeOffside)
    {
        this.canBeOffside = canBeOffside;
        this.penalty = penalty;
        this.team = attackingTeam;
        this.defendingTeam = defendingTeam;
        this.player = scorer;
        this.assistant = assistant;
        this.context = context;

        // The roll happens here, so a Goal's outcome is decided when it is created, not when it
        // runs.
        Random r = new Random();

        // k is uniform in 0..99, so comparing it against a whole-number threshold gives that
        // threshold as a percent chance.
        int k = r.nextInt(100);

        // Percent chance that the goal is disallowed for offside
        float p = 7f;

        // A defence that always plays the offside trap raises the chance from 7 to 12.25 percent.
        // It is later truncated to 12.
        if (defendingTeam.getTactics().getOffsideTraps() == OffsideTraps.ALWAYS) {
            p = (float)(p * 1.75);
        }

        // Reset explicitly so every path through the branches below leaves a defined value.
        offside = false;

        // Exactly one follow-up event is queued whichever way the branches go: an Offside when the
        // roll hits, otherwise an ActionEnd.
        if (canBeOffside) {
            // The threshold (int)p is 7 or 12. For example, k = 9 is offside only against an
            // always-trap defence, because 9 < 12 but 9 is not below 7.
            if (k < (int)p) {
                ((MatchActivity)context).getEvents().add(new Offside(true, context));
                // From here on, run blinks the goal text for a shorter time and reverts the score
                // instead of recording the goal.
                offside = true;
            }
            else if (k < 100) {
                ((MatchActivity)context).getEvents().add(new ActionEnd(context));
            }
        }
        else {
            ((MatchActivity)context).getEvents().add(new ActionEnd(context));
        }

        // With a commentary speed of 1000 this is 1000 for an offside goal and 7000 for a counted
        // one. For comparison, run's last scheduled step comes at 1000 for an offside goal and at
        // 5000 for a counted one.
        delay = offside ? ((MatchActivity)context).getCommentarySpeed() : (((MatchActivity)context).getCommentarySpeed() * 7);
    }

    /**
     * Everything run does after the first few lines is posted to the activity's handler with
     * delays, so it returns at once while the effects play out over the following seconds.
     */
    @Override
    public void run()
    {
        // Declared final so the delayed commentary runnable below can read the current match
        // through it.
        final UserData ud = (UserData)context.getApplicationContext();

        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);

        // j is the blink length in milliseconds: one commentary interval for an offside goal, four
        // for a counted goal.
        int j;

        if (offside)
            j = ((MatchActivity)context).getCommentarySpeed();
        else
            j = ((MatchActivity)context).getCommentarySpeed() * 4;

        // Blink the goal text by alternating it with an empty line every 75 ms
        for (int i = 0; i < j / 75; i++)
        {
            // Even steps show the goal text and odd steps clear it. With speed 1000 and no
            // offside, 4000 / 75 gives 53 steps, i = 0..52, and the last step (52, even) leaves
            // the goal text showing at 3900 ms. If j is below 75, no blink is posted at all.
            if (i % 2 == 0)
            {
                ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        ((MatchActivity)context).setCommentary(context.getResources().getString(R.string.goal));
                    }
                }, i * 75);
            }
            else
            {
                ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        ((MatchActivity)context).getCommentaryTV().setText("");
                    }
                }, i * 75);
            }
        }

        // The score goes up even for an offside goal, so the scoreboard briefly shows it until the
        // delayed undo below runs.
        changeResult();

        // Only a counted goal changes ratings, statistics and the report, so a disallowed goal
        // leaves no trace there.
        if (!offside)
        {
            // Runs immediately, before the commentary. Ratings and report entries are therefore in
            // place while the blink is still playing.
            updateMatchReport();

            ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // diff is read when the commentary fires, at five commentary intervals, after
                    // changeResult has already raised this side's goals.
                    double diff = ud.getCurrentMatch().getDiff(team);

                    // The branches are tried in order and the first match wins. A lead above 3
                    // gets the first list, and a lead above 1 up to 3 gets the second. A lead or
                    // level score late in the match (time 88 to 90) gets last-minute lines,
                    // checked before the ordinary lead and level lists. A deficit of 1 or more
                    // gets its own list.
                    if (diff > 3)
                    {
                        String[] cms = new String[]
                                {
                                    String.format(context.getResources().getString(R.string.goal1Text1), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal1Text2), defendingTeam.getName()),
                                    String.format(context.getResources().getString(R.string.goal1Text3), team.getName()),
                                    context.getResources().getString(R.string.goal1Text4),
                                    context.getResources().getString(R.string.goal1Text5),
                                    String.format(context.getResources().getString(R.string.goal1Text6), defendingTeam.getName()),
                                    context.getResources().getString(R.string.goal1Text7),
                                    String.format(context.getResources().getString(R.string.goal1Text8), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal1Text9), defendingTeam.getName()),
                                    context.getResources().getString(R.string.goal1Text10),
                                    String.format(context.getResources().getString(R.string.goal1Text11), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal1Text12), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal1Text13), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal1Text14), team.getName()),
                                    context.getResources().getString(R.string.goal1Text15),
                                    String.format(context.getResources().getString(R.string.goal1Text16), team.getName()),
                                    context.getResources().getString(R.string.goal1Text17),
                                    String.format(context.getResources().getString(R.string.goal1Text18), defendingTeam.getName()),
                                    String.format(context.getResources().getString(R.string.goal1Text19), defendingTeam.getName()),
                                    String.format(context.getResources().getString(R.string.goalText1), team.getName())
                                };

                        // A fresh Random per pick. Each entry of the array is equally likely.
                        Random r = new Random();

                        ((MatchActivity) context).setCommentary(cms[r.nextInt(cms.length)]);
                    }
                    else if (diff > 1)
                    {
                        // Because diff is a double, this branch covers any value above 1 up to 3,
                        // not only whole numbers.
                        String[] cms = new String[]
                                {
                                    String.format(context.getResources().getString(R.string.goal2Text1), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal2Text2), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal2Text3), defendingTeam.getName()),
                                    String.format(context.getResources().getString(R.string.goal2Text4), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal2Text5), team.getName()),
                                    context.getResources().getString(R.string.goal2Text6),
                                    String.format(context.getResources().getString(R.string.goal2Text7), defendingTeam.getName()),
                                    String.format(context.getResources().getString(R.string.goal2Text8), team.getName()),
                                    context.getResources().getString(R.string.goal2Text9),
                                    String.format(context.getResources().getString(R.string.goal2Text10), defendingTeam.getName()),
                                    String.format(context.getResources().getString(R.string.goal2Text11), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal2Text12), defendingTeam.getName()),
                                    String.format(context.getResources().getString(R.string.goalText1), team.getName())
                                };

                        Random r = new Random();

                        ((MatchActivity) context).setCommentary(cms[r.nextInt(cms.length)]);
                    }
                    else if (diff > 0 && ((MatchActivity) context).getTime() > 87 && ((MatchActivity)context).getTime() <= 90)
                    {
                        // Scoring side ahead and the time strictly above 87 and at most 90.
                        // Several of these lines format in the scorer's name as well as the team
                        // name.
                        String[] cms = new String[]
                                {
                                    String.format(context.getResources().getString(R.string.goal7Text1), player.getName(), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal7Text2), team.getName()),
                                    context.getResources().getString(R.string.goal7Text3),
                                    context.getResources().getString(R.string.goal7Text4)
                                };

                        Random r = new Random();

                        ((MatchActivity) context).setCommentary(cms[r.nextInt(cms.length)]);
                    }
                    else if (diff > 0 && ((MatchActivity) context).getTime() <= 87)
                    {
                        // Ahead at minute 87 or earlier. A lead with time above 90 matches none of
                        // the lead branches and falls through to the final else.
                        String[] cms = new String[]
                                {
                                    String.format(context.getResources().getString(R.string.goal3Text1), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal3Text2), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal3Text3), defendingTeam.getName()),
                                    String.format(context.getResources().getString(R.string.goal3Text4), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal3Text5), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal3Text6), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal3Text7), defendingTeam.getName()),
                                    String.format(context.getResources().getString(R.string.goal3Text8), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal3Text9), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal3Text10), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal3Text11), defendingTeam.getName()),
                                    String.format(context.getResources().getString(R.string.goalText1), team.getName())
                                };

                        Random r = new Random();

                        ((MatchActivity) context).setCommentary(cms[r.nextInt(cms.length)]);
                    }
                    else if (diff == 0 && ((MatchActivity) context).getTime() > 87 && ((MatchActivity)context).getTime() <= 90)
                    {
                        // Level score in minutes 88 to 90 draws from a longer late-goal list that
                        // also names the conceding side.
                        String[] cms = new String[]
                                {
                                    String.format(context.getResources().getString(R.string.goal7Text1), player.getName(), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal7Text2), team.getName()),
                                    context.getResources().getString(R.string.goal7Text3),
                                    context.getResources().getString(R.string.goal7Text4),
                                    context.getResources().getString(R.string.goal7Text5),
                                    String.format(context.getResources().getString(R.string.goal7Text6), defendingTeam.getName()),
                                    context.getResources().getString(R.string.goal7Text7),
                                    String.format(context.getResources().getString(R.string.goal7Text8), player.getName())
                                };

                        Random r = new Random();

                        ((MatchActivity) context).setCommentary(cms[r.nextInt(cms.length)]);
                    }
                    else if (diff == 0 && ((MatchActivity)context).getTime() <= 87)
                    {
                        // Level score at minute 87 or earlier.
                        String[] cms = new String[]
                                {
                                    String.format(context.getResources().getString(R.string.goal6Text1), defendingTeam.getName()),
                                    String.format(context.getResources().getString(R.string.goal6Text2), team.getName()),
                                    context.getResources().getString(R.string.goal6Text3),
                                    context.getResources().getString(R.string.goal6Text4),
                                    context.getResources().getString(R.string.goal6Text5),
                                    context.getResources().getString(R.string.goal6Text6),
                                    context.getResources().getString(R.string.goal6Text7),
                                    context.getResources().getString(R.string.goal6Text8),
                                    context.getResources().getString(R.string.goal6Text9)
                                };

                        Random r = new Random();

                        ((MatchActivity) context).setCommentary(cms[r.nextInt(cms.length)]);
                    }
                    else if (diff <= -1)
                    {
                        // Scoring side still behind by at least one goal.
                        String[] cms = new String[]
                                {
                                    String.format(context.getResources().getString(R.string.goal4Text1), team.getName()),
                                    context.getResources().getString(R.string.goal4Text2),
                                    String.format(context.getResources().getString(R.string.goal4Text3), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal4Text4), defendingTeam.getName()),
                                    String.format(context.getResources().getString(R.string.goal4Text5), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal4Text6), defendingTeam.getName()),
                                    context.getResources().getString(R.string.goal4Text7),
                                    String.format(context.getResources().getString(R.string.goal4Text8), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal4Text9), team.getName()),
                                    String.format(context.getResources().getString(R.string.goal4Text10), team.getName()),
                                    context.getResources().getString(R.string.goal4Text11),
                                    context.getResources().getString(R.string.goal4Text12),
                                    context.getResources().getString(R.string.goal4Text13),
                                    context.getResources().getString(R.string.goal4Text14),
                                    context.getResources().getString(R.string.goal4Text15),
                                    context.getResources().getString(R.string.goal4Text16)
                                };

                        Random r = new Random();

                        ((MatchActivity) context).setCommentary(cms[r.nextInt(cms.length)]);
                    }
                    else
                    {
                        // Reached by every case the branches above skip: a lead or level score
                        // after minute 90, or a diff strictly between -1 and 0. The last entry
                        // reuses the final string of the previous list.
                        String[] cms = new String[]
                                {
                                    context.getResources().getString(R.string.goal5Text1),
                                    context.getResources().getString(R.string.goal5Text2),
                                    context.getResources().getString(R.string.goal5Text3),
                                    context.getResources().getString(R.string.goal5Text4),
                                    String.format(context.getResources().getString(R.string.goal5Text5), defendingTeam.getName()),
                                    context.getResources().getString(R.string.goal5Text6),
                                    String.format(context.getResources().getString(R.string.goal5Text7), team.getName()),
                                    context.getResources().getString(R.string.goal5Text8),
                                    String.format(context.getResources().getString(R.string.goal5Text9), team.getName()),
                                    context.getResources().getString(R.string.goal5Text10),
                                    context.getResources().getString(R.string.goal5Text11),
                                    context.getResources().getString(R.string.goal5Text12),
                                    context.getResources().getString(R.string.goal5Text13),
                                    context.getResources().getString(R.string.goal5Text14),
                                    context.getResources().getString(R.string.goal5Text15),
                                    context.getResources().getString(R.string.goal4Text16)
                                };

                        // Same uniform pick as in the other branches.
                        Random r = new Random();

                        ((MatchActivity) context).setCommentary(cms[r.nextInt(cms.length)]);
                    }
                }
            }, ((MatchActivity)context).getCommentarySpeed() * 5);
        }
        else
        {
            ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                // Offside path: the score is reverted one commentary interval after run, once the
                // shorter blink has finished.
                @Override
                public void run() {
                    // Lowers the goal count that changeResult raised a moment earlier for the same
                    // team.
                    undoChangeResult();
                }
            }, ((MatchActivity)context).getCommentarySpeed() * 1);
        }
    }

    /**
     * Raises the scoring side's goal count, refreshes the score display and, for a counted goal
     * with goal sounds on, plays a sound.
     */
    void changeResult()
    {
        UserData ud = (UserData) context.getApplicationContext();
        // true whenever the match is not on neutral ground.
        boolean firstTeamPlaysAtHome;

        // On neutral ground the sound choice below is swapped: a goal by the home-listed team
        // plays the away sound, and an away-listed goal plays the home sound.
        if (!ud.getCurrentMatch().isNeutralGround())
            firstTeamPlaysAtHome = true;
        else
            firstTeamPlaysAtHome = false;

        // The side is found by reference comparison. team must be the very object stored as the
        // match's home team, otherwise the goal is counted for the away side.
        if (ud.getCurrentMatch().getHomeTeam() == team)
        {
            // Goals are stored as bytes, so the incremented int is cast back to byte.
            ud.getCurrentMatch().setHomeGoals((byte)(ud.getCurrentMatch().getHomeGoals() + 1));
            ((MatchActivity)context).updateResult();

            // An offside goal still moves the score here, but it never plays a goal sound.
            if (!offside)
                if (((MatchActivity)context).isGoalSounds())
                    if (firstTeamPlaysAtHome)
                        ((MatchActivity) context).playHomeGoalSound(team.getCountry());
                    else
                        ((MatchActivity) context).playAwayGoalSound();
        }
        else
        {
            // Any team that is not the stored home object is treated as the away side.
            ud.getCurrentMatch().setAwayGoals((byte)(ud.getCurrentMatch().getAwayGoals() + 1));
            ((MatchActivity)context).updateResult();

            // Mirror of the home case: on a home ground the away sound plays, and on neutral
            // ground the home sound with the scorer's country.
            if (!offside)
                if (((MatchActivity)context).isGoalSounds())
                    if (firstTeamPlaysAtHome)
                        ((MatchActivity) context).playAwayGoalSound();
                    else
                        ((MatchActivity) context).playHomeGoalSound(team.getCountry());
        }
    }

    /**
     * Reverses changeResult using the same reference check, so it lowers exactly the count that
     * was raised. No sound is involved.
     */
    void undoChangeResult()
    {
        UserData ud = (UserData) context.getApplicationContext();

        // Must pick the same side as changeResult did, which holds as long as the match's home
        // team object has not changed in between.
        if (ud.getCurrentMatch().getHomeTeam() == team)
        {
            // Byte arithmetic mirrors the increment in changeResult.
            ud.getCurrentMatch().setHomeGoals((byte)(ud.getCurrentMatch().getHomeGoals() - 1));
            ((MatchActivity)context).updateResult();
        }
        else
        {
            ud.getCurrentMatch().setAwayGoals((byte)(ud.getCurrentMatch().getAwayGoals() - 1));
            ((MatchActivity)context).updateResult();
        }
    }

    /**
     * Records a counted goal. It raises ratings, adds competition statistics when there is a
     * competition, appends report entries for the scorer and any assistant, and refreshes the
     * report view.
     */
    void updateMatchReport()
    {
        ((MatchActivity)context).changePlayerRating(player, 0.8f, true);

        // The assistant gets half of the scorer's 0.8 rating gain.
        if (assistant != null)
            ((MatchActivity)context).changePlayerRating(assistant, 0.4f, true);

        ((MatchActivity)context).changePlayerRatingsAfterGoal(team);

        // The match minute is narrowed to a byte for the report entry.
        MatchReportEvent mre = new MatchReportEvent(player, team, (byte)((MatchActivity)context).getTime(), MatchEventType.GOAL);

        // Only the report entry's type changes for a penalty. The competition statistics below
        // still count a plain goal.
        if (penalty)
            mre.setType(MatchEventType.PENALTY_GOAL);

        UserData ud = (UserData)context.getApplicationContext();

        // A match without a competition skips statistics entirely, while the report entries are
        // still added.
        if (ud.getCurrentMatch().getCompetition() != null)
        {
            // One goal is credited to the scorer, with history, the chosen team and transfers
            // passed along to the competition.
            ud.getCurrentMatch().getCompetition().addToStats(player, MatchEventType.GOAL, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());

            // An assist is credited only when an assistant exists.
            if (assistant != null)
                ud.getCurrentMatch().getCompetition().addToStats(assistant, MatchEventType.ASSIST, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
        }

        ((MatchActivity)context).getReport().getEvents().add(mre);

        // The assist entry is added after the goal entry, so the report lists the goal first.
        if (assistant != null)
        {
            // Uses the same minute and team as the goal entry, with the assistant as its player.
            MatchReportEvent mre2 = new MatchReportEvent(assistant, team, (byte)((MatchActivity)context).getTime(), MatchEventType.ASSIST);

            ((MatchActivity)context).getReport().getEvents().add(mre2);
        }

        ((MatchActivity)context).updateReport();
    }
}
