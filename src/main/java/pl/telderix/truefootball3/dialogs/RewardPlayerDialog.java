/*
 * Shows a dialog where the manager picks a reward type and a reason for one player, then shows how
 * the player reacted and updates the player's state. The constructor loads the layout and calls
 * init, which fills both spinners, wires the arrow buttons that step through them, and binds the
 * confirm button. On confirm, the chosen type and reason, the player's psychic state and a rating
 * check pick one react call; the two money types first record a payment through payReward. react
 * goes through initReaction, which changes morale and temperament, swaps the spinner panel for the
 * reaction panel and rebinds confirm so that a second press only dismisses; it then sets the
 * reaction text and fills the morale and character labels. After every confirm the player's
 * current event is cleared and the reward cooldown is set to 14 days.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.PlayerPsychicEventType;
import pl.telderix.truefootball3.enums.PlayerReaction;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.Finances;
import pl.telderix.truefootball3.objects.PlayerExtended;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.UserData;

/**
 * Dialog that holds the player being rewarded and the views for both stages, the choice stage and
 * the reaction stage.
 */
public class RewardPlayerDialog extends Dialog {

    /**
     * The player whose psychic state (morale, temperament, current event, reward cooldown) is read
     * and changed on confirm.
     */
    PlayerExtended player;

    /**
     * Panel with the two spinners, visible until a reaction is shown.
     */
    LinearLayout spinnersLL;
    /**
     * Panel with the reaction text and the morale and character labels, hidden until react runs.
     */
    LinearLayout reactionsLL;

    Spinner rewardType;
    Spinner rewardReason;

    /**
     * Arrow pair 1 steps through rewardType, and pair 2 below steps through rewardReason.
     */
    Button arrowLeft1;
    Button arrowRight1;

    Button arrowLeft2;
    Button arrowRight2;

    Button confirm;

    TextView label;
    TextView reaction;

    public RewardPlayerDialog(Context context, PlayerExtended player) {
        super(context);
        // Android needs the window feature requested before setContentView, so these two calls
        // must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reward_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A colour of 0 is fully transparent, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        this.player = player;

        // init needs both the content view and the player field, so it runs last.
        init();
    }

    void init() {
        spinnersLL = (LinearLayout)findViewById(R.id.spinners);
        reactionsLL = (LinearLayout)findViewById(R.id.reaction);

        // Start in the choice stage; initReaction flips these two visibilities later.
        spinnersLL.setVisibility(View.VISIBLE);
        reactionsLL.setVisibility(View.GONE);

        reaction = (TextView)findViewById(R.id.playerReaction);
        label = (TextView)findViewById(R.id.playerReactionLabel);

        // The label's format string gets the player's name through String.format.
        label.setText(String.format(getContext().getResources().getString(R.string.playerReaction), player.getName()));

        arrowLeft1 = (Button)findViewById(R.id.arrowLeft1);
        arrowLeft2 = (Button)findViewById(R.id.arrowLeft2);
        arrowRight1 = (Button)findViewById(R.id.arrowRight1);
        arrowRight2 = (Button)findViewById(R.id.arrowRight2);

        rewardType = (Spinner)findViewById(R.id.rewardTypes);
        rewardReason = (Spinner)findViewById(R.id.rewardReasons);

        // The application object is cast to UserData, which supplies finances, time, competitions
        // and the chosen team for the confirm logic.
        final UserData ud = ((UserData) getContext().getApplicationContext());

        SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", getContext().MODE_PRIVATE);

        // Settings default to a modifier of 1 and "EUR" when nothing is stored.
        float modifier = sp.getFloat("currencyModifier", 1);
        String currency = sp.getString("currencyName", "EUR");

        // The order of entries matters: the confirm handler maps positions 0 to 3 to private
        // compliment, public compliment, small bonus and large bonus.
        List<String> list = new ArrayList<String>();
        list.add(getContext().getString(R.string.privateCompliment));
        list.add(getContext().getString(R.string.publicCompliment));
        // The shown bonus is the base amount times the currency modifier, cast to long, so a
        // modifier of 2.5 shows 2 for the base of 1.
        list.add(String.format(getContext().getString(R.string.financialBonus), MoneyHelper.format((long)(1 * modifier), currency)));
        list.add(String.format(getContext().getString(R.string.financialBonus), MoneyHelper.format((long)(5 * modifier), currency)));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                getContext(), R.layout.spinner_item, list);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rewardType.setAdapter(dataAdapter);

        // Position 0 is professional behaviour and position 1 is good performance, as the confirm
        // handler reads them.
        List<String> list2 = new ArrayList<String>();
        list2.add(getContext().getString(R.string.professionalBehavior));
        list2.add(getContext().getString(R.string.goodPerformance));

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(
                getContext(), R.layout.spinner_item, list2);

        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rewardReason.setAdapter(dataAdapter2);

        // Each arrow handler moves the selection one step if it stays in range, then recomputes
        // both arrows of its pair from the new position, so an arrow is disabled at its end of the
        // list.
        arrowLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Guard keeps the selection from going below 0 on a press at the first item.
                if(rewardType.getSelectedItemPosition() - 1 >= 0) {
                    rewardType.setSelection(rewardType.getSelectedItemPosition() - 1, true);
                }

                if(rewardType.getSelectedItemPosition() == 0) {
                    disableLeftButton(arrowLeft1);
                    enableRightButton(arrowRight1);
                }
                else {
                    enableLeftButton(arrowLeft1);
                    enableRightButton(arrowRight1);
                }
            }
        });

        arrowRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Guard keeps the selection below getCount, so a press on the last item changes
                // nothing.
                if(rewardType.getSelectedItemPosition() + 1 < rewardType.getCount()) {
                    rewardType.setSelection(rewardType.getSelectedItemPosition() + 1, true);
                }

                // With four reward types, reaching position 3 hides and disables the right arrow.
                if(rewardType.getSelectedItemPosition() == rewardType.getCount() - 1) {
                    disableRightButton(arrowRight1);
                    enableLeftButton(arrowLeft1);
                }
                else {
                    enableLeftButton(arrowLeft1);
                    enableRightButton(arrowRight1);
                }
            }
        });

        arrowLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(rewardReason.getSelectedItemPosition() - 1 >= 0) {
                    rewardReason.setSelection(rewardReason.getSelectedItemPosition() - 1, true);
                }

                // rewardReason has two entries, so one step left always lands on 0 and disables
                // this arrow.
                if(rewardReason.getSelectedItemPosition() == 0) {
                    disableLeftButton(arrowLeft2);
                    enableRightButton(arrowRight2);
                }
                else {
                    enableLeftButton(arrowLeft2);
                    enableRightButton(arrowRight2);
                }
            }
        });

        arrowRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(rewardReason.getSelectedItemPosition() + 1 < rewardReason.getCount()) {
                    rewardReason.setSelection(rewardReason.getSelectedItemPosition() + 1, true);
                }

                // With two reasons, position 1 is the last one, so the right arrow turns off after
                // one step.
                if(rewardReason.getSelectedItemPosition() == rewardReason.getCount() - 1) {
                    disableRightButton(arrowRight2);
                    enableLeftButton(arrowLeft2);
                }
                else {
                    enableLeftButton(arrowLeft2);
                    enableRightButton(arrowRight2);
                }
            }
        });

        // Both spinners start at position 0, so each left arrow starts disabled and each right
        // arrow enabled.
        disableLeftButton(arrowLeft1);
        enableRightButton(arrowRight1);
        disableLeftButton(arrowLeft2);
        enableRightButton(arrowRight2);

        confirm = (Button)findViewById(R.id.confirm);
        // First press of confirm: every combination of the two spinner positions ends in exactly
        // one react call, which also rebinds this button to dismiss.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reason 0 depends on the player's current psychic event: only HARD_TRAINING,
                // VISITING_CHILDREN or TRAINING_WITH_YOUTH give a positive reaction, no event
                // gives CONFUSED, and any other event gives NONE.
                if(rewardReason.getSelectedItemPosition() == 0) {
                    if(rewardType.getSelectedItemPosition() == 0) {
                        // The two compliment types give NONE while the reward cooldown is still
                        // running.
                        if(player.getPsychic().getDaysToNextReward() > 0)
                            react(PlayerReaction.NONE, 0, 0);
                        else if(player.getPsychic().getCurrentEvent() == null)
                            react(PlayerReaction.CONFUSED, 5, 0);
                        else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.HARD_TRAINING || player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.VISITING_CHILDREN || player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_WITH_YOUTH) {
                            // Temperament above 50 gets the larger temperament drop, for example
                            // -10 rather than -5 here.
                            if(player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.MOTIVATED, 10, -10);
                            else
                                react(PlayerReaction.MOTIVATED, 10, -5);
                        }
                        else
                            react(PlayerReaction.NONE, 0, 0);
                    }
                    else if(rewardType.getSelectedItemPosition() == 1) {
                        if(player.getPsychic().getDaysToNextReward() > 0)
                            react(PlayerReaction.NONE, 0, 0);
                        else if(player.getPsychic().getCurrentEvent() == null)
                            react(PlayerReaction.CONFUSED, 0, 0);
                        else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.HARD_TRAINING || player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.VISITING_CHILDREN || player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_WITH_YOUTH) {
                            if(player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.MOTIVATED, 15, -15);
                            else
                                react(PlayerReaction.MOTIVATED, 15, -10);
                        }
                        else
                            react(PlayerReaction.NONE, 0, 0);
                    }
                    else if(rewardType.getSelectedItemPosition() == 2) {
                        // The money rewards skip the cooldown check and always record the payment
                        // before the reaction is chosen.
                        payReward(1, ud.getFinances(), ud.getTime());
                        if(player.getPsychic().getCurrentEvent() == null)
                            react(PlayerReaction.CONFUSED, 0, 0);
                        else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.HARD_TRAINING || player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.VISITING_CHILDREN || player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_WITH_YOUTH) {
                            if(player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.HAPPY, 30, -20);
                            else
                                react(PlayerReaction.HAPPY, 30, -15);
                        }
                        else
                            react(PlayerReaction.NONE, 0, 0);
                    }
                    else if(rewardType.getSelectedItemPosition() == 3) {
                        payReward(5, ud.getFinances(), ud.getTime());
                        if(player.getPsychic().getCurrentEvent() == null)
                            react(PlayerReaction.CONFUSED, 0, 0);
                        else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.HARD_TRAINING || player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.VISITING_CHILDREN || player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_WITH_YOUTH) {
                            if(player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.VERY_HAPPY, 50, -25);
                            else
                                react(PlayerReaction.VERY_HAPPY, 50, -20);
                        }
                        else
                            react(PlayerReaction.NONE, 0, 0);
                    }
                }
                else if(rewardReason.getSelectedItemPosition() == 1) {
                    // Reason 1 compares the player's current rating with the team skill through
                    // checkRating: below -2 gives CONFUSED, from -2 up to 0 gives the middle
                    // reaction, and above 0 gives the best one.
                    float currentRating = player.getCurrentRating(ud.getCompetitions(), "");
                    // Example: team skill 6.0 and rating 7.0 give 1.0, which is above 0 and picks
                    // the strongest reaction of each type.
                    float ratingCheck = checkRating(currentRating, (float)ud.getChosenTeam().calculateSkill());

                    if(rewardType.getSelectedItemPosition() == 0) {
                        if(player.getPsychic().getDaysToNextReward() > 0)
                            react(PlayerReaction.NONE, 0, 0);
                        else if(ratingCheck < -2)
                            react(PlayerReaction.CONFUSED, 0, 0);
                        else if(ratingCheck <= -0)
                            react(PlayerReaction.NONE, 0, 0);
                        else
                            react(PlayerReaction.MOTIVATED, 5, -5);
                    }
                    else if(rewardType.getSelectedItemPosition() == 1) {
                        if(player.getPsychic().getDaysToNextReward() > 0)
                            react(PlayerReaction.NONE, 0, 0);
                        else if(ratingCheck < -2)
                            react(PlayerReaction.CONFUSED, 0, 0);
                        else if(ratingCheck <= -0)
                            react(PlayerReaction.MOTIVATED, 5, 0);
                        else
                            react(PlayerReaction.MOTIVATED, 10, -10);
                    }
                    else if(rewardType.getSelectedItemPosition() == 2) {
                        payReward(1, ud.getFinances(), ud.getTime());
                        if(ratingCheck < -2)
                            react(PlayerReaction.CONFUSED, 0, 0);
                        else if(ratingCheck <= -0)
                            react(PlayerReaction.HAPPY, 10, 0);
                        else
                            react(PlayerReaction.HAPPY, 25, -10);
                    }
                    else if(rewardType.getSelectedItemPosition() == 3) {
                        payReward(5, ud.getFinances(), ud.getTime());
                        if(ratingCheck < -2)
                            react(PlayerReaction.CONFUSED, 5, 0);
                        else if(ratingCheck <= -0)
                            react(PlayerReaction.VERY_HAPPY, 15, -5);
                        else
                            react(PlayerReaction.VERY_HAPPY, 30, -20);
                    }
                }

                // Runs after every branch, so each reward, the cooldown-blocked ones included,
                // clears the event and restarts the 14-day cooldown.
                player.getPsychic().setCurrentEvent(null);
                player.getPsychic().setDaysToNextReward((byte)14);
            }
        });
    }

    /**
     * Returns the rating minus the team skill plus a bonus from the skill band: +1.0 above 9, +0.5
     * above 7, 0 above 5.5, then -0.5, -1.0, -1.5 and -2.0 for lower bands. Example: skill 9.5 and
     * rating 8.0 give 8.0 - 9.5 + 1.0 = -0.5, the middle reaction.
     */
    protected float checkRating(float currentRating, float chosenTeamSkill) {
        float result = 0;

        if(chosenTeamSkill > 9.0)
            result = (float) (currentRating - chosenTeamSkill + 1.0);
        else if(chosenTeamSkill > 7.0)
            result = (float) (currentRating - chosenTeamSkill + 0.5);
        else if(chosenTeamSkill > 5.5)
            result =  (float) (currentRating - chosenTeamSkill);
        else if(chosenTeamSkill > 4.0)
            result =  (float) (currentRating - chosenTeamSkill - 0.5);
        else if(chosenTeamSkill > 2.5)
            result =  (float) (currentRating - chosenTeamSkill - 1.0);
        else if(chosenTeamSkill > 1.0)
            result =  (float) (currentRating - chosenTeamSkill - 1.5);
        else
            result =  (float) (currentRating - chosenTeamSkill - 2.0);

        return result;
    }

    /**
     * Stat changes and the panel swap happen first through initReaction, then the reaction text is
     * chosen, then the labels are filled from the same diffs.
     */
    private void react(PlayerReaction playerReaction, int moraleDiff, int temperamentDiff) {
        initReaction(moraleDiff, temperamentDiff);

        // A reaction with no case here leaves the TextView's text as it was.
        switch(playerReaction) {
            case ANGRY:
                reaction.setText(R.string.angry);
                break;
            case ASHAMED:
                reaction.setText(R.string.ashamed);
                break;
            case CONFUSED:
                reaction.setText(R.string.confused);
                break;
            case DEMOTIVATED:
                reaction.setText(R.string.demotivated);
                break;
            case HAPPY:
                reaction.setText(R.string.happy);
                break;
            case MOTIVATED:
                reaction.setText(R.string.motivated);
                break;
            case NONE:
                reaction.setText(R.string.none);
                break;
            case UPSET:
                reaction.setText(R.string.upset);
                break;
            case VERY_HAPPY:
                reaction.setText(R.string.veryHappy);
                break;
        }

        fillReactionLabels(moraleDiff, temperamentDiff);
    }

    /**
     * Applies both diffs through getNewValue, so each stat gets a small random offset and stays
     * between 1 and 100, even when the diff is 0.
     */
    void initReaction(int moraleDiff, int temperamentDiff) {
        player.getPsychic().setMorale((byte)getNewValue(moraleDiff, player.getPsychic().getMorale()));
        player.getPsychic().setTemperament((byte)getNewValue(temperamentDiff, player.getPsychic().getTemperament()));

        spinnersLL.setVisibility(View.GONE);
        reactionsLL.setVisibility(View.VISIBLE);

        confirm.setText(R.string.ok);

        // Replaces the confirm listener, so the reaction screen is closed by the same button and
        // the reward logic cannot run twice.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

    /**
     * Symbol count is the magnitude divided by 10 with integer truncation, capped at 4, plus one,
     * so there are 1 to 5 marks. A drop shows "+" and a rise shows "-": -15 gives "++" and 0 gives
     * "-".
     */
    private CharSequence getTemperamentString(int temperamentDiff) {
        String result = "";

        if(temperamentDiff >= 0) {
            for(int i=0; i<Math.min(4, (temperamentDiff / 10)) + 1; i++)
                result += "-";
        }
        else {
            for(int i=0; i<Math.min(4, (-temperamentDiff / 10)) + 1; i++)
                result += "+";
        }

        return result;
    }

    /**
     * Same scheme with a cap of 2, so 1 to 3 marks: +30 gives "+++", +5 gives "+", and -12 gives
     * "--".
     */
    private CharSequence getMoraleDiffString(int moraleDiff) {
        String result = "";

        if(moraleDiff >= 0) {
            for(int i=0; i<Math.min(2, (moraleDiff / 10)) + 1; i++)
                result += "+";
        }
        else {
            for(int i=0; i<Math.min(2, (-moraleDiff / 10)) + 1; i++)
                result += "-";
        }

        return result;
    }

    /**
     * Each label is the fixed title followed by the marks; a diff of 0 still builds one mark, but
     * that label is then hidden.
     */
    void fillReactionLabels(int moraleDiff, int temperamentDiff) {
        TextView moraleDiffTV = (TextView)findViewById(R.id.moraleDiff);
        TextView temperamentDiffTV = (TextView)findViewById(R.id.temperamentDiff);

        moraleDiffTV.setText(R.string.morale);
        temperamentDiffTV.setText(R.string.character);

        moraleDiffTV.append(getMoraleDiffString(moraleDiff));
        temperamentDiffTV.append(getTemperamentString(temperamentDiff));

        // Visibility is set both ways because the views are looked up fresh, so no earlier state
        // is relied on.
        if(moraleDiff == 0) moraleDiffTV.setVisibility(View.GONE); else moraleDiffTV.setVisibility(View.VISIBLE);
        if(temperamentDiff == 0) temperamentDiffTV.setVisibility(View.GONE); else temperamentDiffTV.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the diff and a random offset from -3 to +2 (nextInt(6) gives 0 to 5), then clamps to 1
     * to 100. Example: old 60 and diff 10 give a value from 67 to 72.
     */
    private byte getNewValue(int diff, byte oldValue) {
        Random random = new Random();

        int newValue = (diff + (int)oldValue - 3 + random.nextInt(6));

        if(newValue > 100) newValue = 100;
        if(newValue < 1) newValue = 1;

        // The clamp keeps the value within byte range, so this cast cannot wrap.
        return (byte)newValue;
    }

    protected void payReward(int howMuch, Finances finances, Time time) {
        // The amount is stored as a negative entry under the "playerRewards" category, dated with
        // the current in-game date string.
        finances.add(new FinanceItem(time.getCurrentDateString(), -howMuch, "playerRewards"));
    }

    /**
     * A disabled arrow loses its drawable as well, so it disappears from view rather than only
     * becoming inactive.
     */
    void disableLeftButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setEnabled(false);
    }

    void enableLeftButton(Button button) {
        // The arrow drawable goes on the left side for left buttons, while enableRightButton puts
        // it on the right.
        button.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        button.setEnabled(true);
    }

    void disableRightButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setEnabled(false);
    }

    void enableRightButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_right), null);
        button.setEnabled(true);
    }
}
