/*
 * A compound Android widget: it inflates a layout holding a text field between a minus and a plus
 * button, and one of its init methods turns it into a specific picker (contract end dates, money
 * or plain numbers, ticket price, stadium seats, training intensity, formation counts, or stadium
 * employee counts). Each init method wires both button listeners, and these closures read and
 * change the shared value field, which the getters then expose. Until an init method runs, the
 * buttons have no listeners. Group pickers such as training and formation hold a list of their
 * siblings and toggle the siblings' plus buttons through enable and disable.
 */
package pl.telderix.truefootball3.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.dialogs.IPickerDialog;
import pl.telderix.truefootball3.dialogs.NewFormationDialog;
import pl.telderix.truefootball3.dialogs.UpgradeTribuneDialog;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.StadiumEmployeeType;
import pl.telderix.truefootball3.fragments.StadiumFragment;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.Formation;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Stadium;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.Training;

public class ValuePicker extends LinearLayout{

    /**
     * Current number for every mode except the contract picker, which leaves it untouched. It is a
     * long so large money sums fit, and getIntValue truncates it.
     */
    long value;
    /**
     * Written by initSeatsPicker and setMaxValue but read only by getMaxValue; the seats listener
     * compares against its captured parameter of the same name, so a later setMaxValue does not
     * change that limit.
     */
    int maxValue;
    /**
     * Increment used by the money/number picker, recomputed by calculateStep from the current
     * value.
     */
    int step;
    /**
     * Date strings built by initContractPicker, shown one at a time by index chosenContractEnd.
     */
    List<String> possibleContractEnds = new ArrayList<>();
    /**
     * Starts at 1, so the second date is shown first; initContractPicker always builds at least
     * two entries, so this index exists.
     */
    int chosenContractEnd = 1;
    /**
     * Listeners told of each button press in initValuePicker; no other mode notifies them.
     */
    List<IPickerDialog> dialogs = new ArrayList<>();
    /**
     * Set to true by the employee picker, whose text field accepts typed digits.
     */
    boolean numberInput = false;

    /**
     * The text field is made non-focusable and non-clickable here so that only the buttons change
     * it; initEmployeesNumberPicker turns editing back on.
     */
    public ValuePicker(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflating with this as root attaches the layout's children directly to this
            // LinearLayout, so findViewById on this finds them.
            inflater.inflate(R.layout.view_valuepicker, this);
        }

        final EditText et = (EditText) findViewById(R.id.value);
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);
        et.setClickable(false);
    }

    /**
     * Builds the list of selectable contract end dates and shows one of them; the value field is
     * not used, so the choice is read through getStringValue. The base date is the next transfer
     * window (not the current one), or for a renewal the existing contract end date for
     * employmentType.
     */
    public void initContractPicker(Time time, Player player, boolean loan, int employmentType, boolean playerRenewingContract){
        String nextTransferWindowDate = time.getNextAndNotCurrentTransferWindowDateString();
        if(playerRenewingContract)
            nextTransferWindowDate = time.getContractEndDate(employmentType);
        GregorianCalendar calendar = Time.getCalendar(nextTransferWindowDate);

        /*
            a loan may end at the next transfer window, any other contract lasts at least one year more
         */
        if(!loan) calendar.add(Calendar.YEAR, 1);

        /*
            a renewed contract ends on the date itself, otherwise on the day before
         */
        if(!playerRenewingContract) calendar.add(Calendar.DAY_OF_MONTH, -1);

        // For a new non-loan contract from window date W the list becomes W+1y−1d, W+1y+6m−1d,
        // W+2y−1d and so on, seven entries in all; a loan lists W−1d and W+6m−1d. For a renewal
        // the first entry is the base date itself and the later ones fall six months apart on the
        // same day of month.
        possibleContractEnds.add(time.getDateString(calendar));
        // The calendar is moved back onto the period boundary, so each loop pass adds six months
        // to a boundary and steps one day back only for the stored string. This keeps short months
        // from shifting later entries.
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        // Six further entries after the first give seven choices, covering three more years in
        // half-year steps.
        int howMuchContractends = 6;

        // A loan gets only one extra half-year option, two entries in total.
        if(loan) howMuchContractends = 1;
        //each further possible end date is half a year after the previous one

        for(int i = 0; i < howMuchContractends; i++){
            calendar.add(Calendar.MONTH, 6);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            possibleContractEnds.add(time.getDateString(calendar));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        final EditText et = (EditText) findViewById(R.id.value);
        // Index 1 is shown first, which for a loan is the last and longest option.
        et.setText(possibleContractEnds.get(chosenContractEnd));

        ImageButton leftButton = (ImageButton)findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                // Clamped at the first entry; the text is rewritten even when the index did not
                // move.
                if (chosenContractEnd - 1 >= 0) {
                    chosenContractEnd--;
                }

                et.setText(possibleContractEnds.get(chosenContractEnd));
            }
        });

        ImageButton rightButton = (ImageButton)findViewById(R.id.rightButton);
        rightButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                // Clamped at the last entry, the same way as the minus button.
                if ((chosenContractEnd + 1 < possibleContractEnds.size())) {
                    chosenContractEnd++;
                }

                et.setText(possibleContractEnds.get(chosenContractEnd));
            }
        });


    }

    /**
     * Picks a coarser step for larger values using strict thresholds: 5000 gets 100, 5001 gets
     * 500, and anything up to 50 gets 1. The step is computed from the value before a press, so
     * plus and minus are not inverses near a threshold: from 1000 plus adds 50 to 1050, and then
     * minus takes 100 to 950.
     */
    void calculateStep() {
        step = 1;
        if (value > 5000000)
            step = 500000;
        else if (value > 1000000)
            step = 100000;
        else if (value > 500000)
            step = 50000;
        else if (value > 100000)
            step = 10000;
        else if (value > 50000)
            step = 5000;
        else if (value > 10000)
            step = 1000;
        else if (value > 5000)
            step = 500;
        else if (value > 1000)
            step = 100;
        else if (value > 500)
            step = 50;
        else if (value > 100)
            step = 10;
        else if (value > 50)
            step = 5;
    }

    /*
	 * money = true
	 * number = false
	 */
    public void initValuePicker(final long initValue, SharedPreferences sharedPref, final boolean money) {
        // Currency modifier and name are read once, here. The value stays in base units and only
        // the displayed text is scaled, so preference changes made later appear only after another
        // init call.
        final float modifier = sharedPref.getFloat("currencyModifier", 1);
        final String currency = sharedPref.getString("currencyName", "EUR");

        final EditText et = (EditText) findViewById(R.id.value);
        // The scaled amount is truncated to a long before formatting; dialogs still receive the
        // unscaled value.
        if(money)
            et.setText(MoneyHelper.format((long) (initValue*modifier), currency));
        else
            et.setText(""+initValue);

        // Value is assigned before calculateStep because the step depends on it.
        value = initValue;

        calculateStep();

        ImageButton leftButton = (ImageButton)findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                // Minus applies only if the result stays above zero. For example 3 with step 1
                // goes to 2 and then 1 and stops there; an initial value of 0 or less never moves
                // down.
                if (value - step > 0) {
                    value -= step;
                }

                // Step, text and listeners are all refreshed even when the value did not change.
                calculateStep();

                if(money)
                    et.setText(MoneyHelper.format((long) (value*modifier), currency));
                else
                    et.setText(""+value);

                // Dialogs are read at click time, so addPickerDialog may be called before or after
                // this init.
                for (IPickerDialog pickerDialog : dialogs) {
                    pickerDialog.onValueChanged(value);
                }
            }
        });

        ImageButton rightButton = (ImageButton)findViewById(R.id.rightButton);
        rightButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                // Plus has no upper bound here; maxValue is not consulted.
                value += step;
                calculateStep();

                if(money)
                    et.setText(MoneyHelper.format((long) (value*modifier), currency));
                else
                    et.setText(""+value);

                for (IPickerDialog pickerDialog : dialogs) {
                    pickerDialog.onValueChanged(value);
                }
            }
        });

    }

    /**
     * Ticket price picker that moves in fixed steps of 2 base units, shows value times the
     * currency modifier truncated to an int, and asks the fragment to recompute prices after each
     * applied change.
     */
    public void initTicketValuePicker(final int initValue, SharedPreferences sharedPref, final StadiumFragment fragment) {
        final float modifier = sharedPref.getFloat("currencyModifier", 1);
        final String currency = sharedPref.getString("currencyName", "EUR");

        final EditText et = (EditText) findViewById(R.id.value);

        et.setText(MoneyHelper.formatSmallSum((int) (initValue*modifier), currency));

        value = initValue;

        ImageButton leftButton = (ImageButton)findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                // Requires the result to stay above 1, so 4 goes to 2 but 3 does not move; the
                // lowest reachable price depends on the parity of the starting value.
                if (value - 2 > 1) {
                    value -= 2;

                    et.setText(MoneyHelper.formatSmallSum((int) (value*modifier), currency));

                    fragment.updateTicketPrices();
                }
            }
        });

        ImageButton rightButton = (ImageButton)findViewById(R.id.rightButton);
        rightButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                // No upper limit, and unlike the minus button this one always calls the fragment.
                value += 2;

                et.setText(MoneyHelper.formatSmallSum((int) (value*modifier), currency));

                fragment.updateTicketPrices();
            }
        });

    }

    /**
     * Seat count picker that always starts at 1000, whatever was picked before, and moves in steps
     * of 1000. The dialog's addNotes runs after each change but not for the initial value.
     */
    public void initSeatsPicker(final UpgradeTribuneDialog dialog, final int maxValue) {
        final EditText et = (EditText) findViewById(R.id.value);
        et.setText("1000");
        value = 1000;

        this.maxValue = maxValue;

        ImageButton leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                // Never goes below 1000.
                if (value > 1000) {
                    value -= 1000;
                    et.setText("" + value);

                    dialog.addNotes((int) value);
                }
            }
        });

        ImageButton rightButton = (ImageButton) findViewById(R.id.rightButton);
        rightButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                // The strict comparison keeps the value below maxValue: with 5000, the value goes
                // from 3000 to 4000 and then stops, because 5000 is not less than 5000.
                if (value + 1000 < maxValue) {
                    value += 1000;
                    et.setText("" + value);

                    dialog.addNotes((int) value);
                }
            }
        });

    }

    /**
     * Edits one of six training settings (index 0 to 5: fitness, set pieces, ball possession,
     * attacking, defending, mental) within a shared total of 30 across the group. The modifier is
     * only appended to the text as "(+m)" and never added to the value.
     */
    public void initIntensityPicker(final byte initValue, final Training training, final byte settingIndex, final List<ValuePicker> valuePickers, final int modifier) {

        final EditText et = (EditText) findViewById(R.id.value);
        if(modifier > 0){
            et.setText(initValue+" (+" + modifier +")");
        }else {
            et.setText("" + (int) initValue);
        }

        value = initValue;

        ImageButton leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                // The minimum for each setting is 1.
                if (value-1 > 0) {
                    value -= 1;
                    if(modifier > 0){
                        et.setText(value +" (+" + modifier +")");
                    }else {
                        et.setText("" + value);
                    }
                    // An index outside 0 to 5 changes the display but no setting.
                    switch (settingIndex) {
                        case 0:
                            training.getTrainingSettings().setFitness((byte) value);
                            break;
                        case 1:
                            training.getTrainingSettings().setSetPieces((byte) value);
                            break;
                        case 2:
                            training.getTrainingSettings().setBallPossession((byte) value);
                            break;
                        case 3:
                            training.getTrainingSettings().setAttacking((byte) value);
                            break;
                        case 4:
                            training.getTrainingSettings().setDefending((byte) value);
                            break;
                        case 5:
                            training.getTrainingSettings().setMental((byte) value);
                            break;
                    }

                    // Siblings are re-enabled only when the total drops from the full 30 to 29; at
                    // lower totals their plus buttons are already enabled.
                    if (training.getTrainingSettings().getSum(0) == 29) {
                        for (ValuePicker valuePicker : valuePickers) {
                            valuePicker.enable();
                        }
                    }
                }
            }
        });

        ImageButton rightButton = (ImageButton) findViewById(R.id.rightButton);
        rightButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                // Plus needs room in the total of 30 and a value below 10, so each setting stays
                // within 1 to 10.
                if (training.getTrainingSettings().getSum(0) < 30 && value < 10) {
                    value += 1;
                    if(modifier > 0){
                        et.setText(value +" (+" + modifier +")");
                    }else {
                        et.setText("" + value);
                    }
                    switch (settingIndex) {
                        case 0:
                            training.getTrainingSettings().setFitness((byte) value);
                            break;
                        case 1:
                            training.getTrainingSettings().setSetPieces((byte) value);
                            break;
                        case 2:
                            training.getTrainingSettings().setBallPossession((byte) value);
                            break;
                        case 3:
                            training.getTrainingSettings().setAttacking((byte) value);
                            break;
                        case 4:
                            training.getTrainingSettings().setDefending((byte) value);
                            break;
                        case 5:
                            training.getTrainingSettings().setMental((byte) value);
                            break;
                    }

                    // Once the budget is exhausted, every picker in the group loses its plus
                    // button until some value is lowered.
                    if (training.getTrainingSettings().getSum(0) == 30) {

                        for (ValuePicker valuePicker : valuePickers) {
                            valuePicker.disable();
                        }
                    }
                }
            }
        });

    }

    /**
     * Counts one position of the formation edited in the dialog. Each click is applied only when
     * the dialog's isFormationPossible allows it; at 11 positions the plus button of every picker in
     * the group is disabled, and a drop to 10 enables them again.
     */
    public void initFormationPicker(final byte initValue, final Formation formation, final Position position, final List<ValuePicker> valuePickers, final NewFormationDialog dialog) {

        // The value is not bounded here; the dialog's isFormationPossible decides whether each
        // click applies, in both directions.
        final EditText et = (EditText) findViewById(R.id.value);
        et.setText("" + (int) initValue);

        value = initValue;

        ImageButton leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                if (dialog.isFormationPossible(position, -1)) {
                    value -= 1;
                    et.setText("" + value);
                    // The length checks below read the formation after modifyFormation has run, so
                    // they see the updated positions.
                    dialog.modifyFormation(position, -1);

                    if (formation.getPositions().length == 10) {
                        for (ValuePicker valuePicker : valuePickers) {
                            valuePicker.enable();
                        }
                    }
                }
            }
        });

        ImageButton rightButton = (ImageButton) findViewById(R.id.rightButton);
        rightButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                if (dialog.isFormationPossible(position, 1)) {
                    value += 1;
                    et.setText("" + value);
                    dialog.modifyFormation(position, 1);

                    if (formation.getPositions().length == 11) {
                        for (ValuePicker valuePicker : valuePickers) {
                            valuePicker.disable();
                        }
                    }
                }
            }
        });

        // Sets the initial plus state, so a picker opened on a full formation starts disabled.
        if (formation.getPositions().length >= 11)
            disable();
        else
            enable();
    }

    /**
     * Employee count picker: the buttons move by 1 within 0 to maxEmployees−1, and typed numbers
     * are clamped on Done or on focus loss. Every accepted change goes through setEmployeesValue,
     * which stores the count on the stadium, refreshes costs and the plus state.
     */
    public void initEmployeesNumberPicker(int howMuchEmployees, final Stadium stadium, final StadiumEmployeeType stadiumEmployeeType, final StadiumFragment fragment, final int maxEmployees) {
        numberInput = true;


        final EditText et = (EditText) findViewById(R.id.value);
        et.setText("" + howMuchEmployees);
        value = howMuchEmployees;

        ImageButton leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                // The buttons can reach 0, although typed input is raised to at least 1.
                if (value - 1 >= 0) {
                    value--;

                    setEmployeesValue(value, stadiumEmployeeType, et, stadium, fragment, maxEmployees);
                }
            }
        });

        ImageButton rightButton = (ImageButton) findViewById(R.id.rightButton);
        rightButton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                // The strict comparison makes maxEmployees−1 the highest value reachable by
                // button.
                if (value + 1 < maxEmployees) {
                    value++;

                    setEmployeesValue(value, stadiumEmployeeType, et, stadium, fragment, maxEmployees);
                }
            }
        });

        // Reverses the constructor's lock so the count can be typed, and limits the keyboard to
        // digits.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.setClickable(true);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // when there's non-numeric character inside or
                    // user enters in textField value greater than limit
                    try {
                        // Empty or non-numeric text makes parseLong throw, and the catch writes
                        // the previous value back to the stadium and the field.
                        long givenValue = Long.parseLong(et.getText().toString());

                        if (givenValue < 1)
                            givenValue = 1;

                        // Only values above the limit are clamped, to maxEmployees−1. With a limit
                        // of 20, typing 25 gives 19, while typing exactly 20 is kept as 20.
                        if (givenValue > maxEmployees)
                            givenValue = maxEmployees - 1;

                        et.setText("" + givenValue);
                        value = givenValue;
                        setEmployeesValue(value, stadiumEmployeeType, et, stadium, fragment, maxEmployees);
                    } catch (Exception e) {
                        setEmployeesValue(value, stadiumEmployeeType, et, stadium, fragment, maxEmployees);
                        et.setText("" + value);
                    }
                }

                // Returning false lets the editor's default Done handling still run after this
                // one.
                return false;
            }
        });

        et.setOnFocusChangeListener(new OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                // when there's non-numeric character inside or
                // user enters in textField value greater than limit
                if (!hasFocus) {
                    // The same clamping runs when the field loses focus, so leaving it without
                    // pressing Done still commits a typed number.
                    try {
                        long givenValue = Long.parseLong(et.getText().toString());
                        if (givenValue < 1)
                            givenValue = 1;

                        if (givenValue > maxEmployees)
                            givenValue = maxEmployees - 1;

                        et.setText("" + givenValue);
                        value = givenValue;
                        // The text just set equals givenValue, so this parse yields the same
                        // number.
                        setEmployeesValue(Long.parseLong(et.getText().toString()), stadiumEmployeeType, et, stadium, fragment, maxEmployees);
                    } catch (Exception e) {
                        setEmployeesValue(value, stadiumEmployeeType, et, stadium, fragment, maxEmployees);
                        et.setText("" + value);
                    }
                }
            }

        });

        // The plus button starts disabled when the count is already at maxEmployees−1 or above.
        if(value+1>=maxEmployees)
            disable();
        else
            enable();
    }

    /**
     * The value parameter shadows the field; callers pass the field itself. An employee type
     * missing from the switch leaves the stadium unchanged, but the costs and plus state are still
     * refreshed.
     */
    private void setEmployeesValue(long value, StadiumEmployeeType stadiumEmployeeType, EditText et, Stadium stadium, StadiumFragment fragment, int maxEmployees) {
        et.setText("" + value);
        switch (stadiumEmployeeType) {
            case GASTRONOMY:
                stadium.setGastronomyEmployees((int) value);
                break;
            case MAINTENANCE:
                stadium.setMaintenanceEmployees((int) value);
                break;
            case SECURITY:
                stadium.setSecurityEmployees((int) value);
                break;
            case SHOP:
                stadium.setShopEmployees((int) value);
                break;
            case TOURS:
                stadium.setToursEmployees((int) value);
                break;
        }

        fragment.showMonthlyCosts();

        // With maxEmployees 20, a value of 19 disables plus and 18 enables it.
        if(value+1>=maxEmployees)
            disable();
        else
            enable();
    }

    /**
     * Truncates the long value; the money picker can exceed the int range.
     */
    public int getIntValue() {
        return (int) value;
    }

    public long getLongValue() {
        return value;
    }

    /**
     * Returns the displayed text: a formatted currency string in the money modes and the chosen
     * date in the contract picker, which is the only way to read that choice.
     */
    public String getStringValue() {
        EditText et = (EditText) findViewById(R.id.value);
        return et.getText().toString();
    }

    /**
     * Only the plus button is affected; minus always stays active.
     */
    public void disable() {
        ImageButton rightButton = (ImageButton)findViewById(R.id.rightButton);
        rightButton.setEnabled(false);
        rightButton.setImageResource(R.drawable.plus_disabled);
    }

    public void enable() {
        ImageButton rightButton = (ImageButton)findViewById(R.id.rightButton);
        rightButton.setEnabled(true);
        rightButton.setImageResource(R.drawable.plus);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Registered dialogs are notified only by the buttons set up in initValuePicker.
     */
    public void addPickerDialog(IPickerDialog pickerDialog){
        dialogs.add(pickerDialog);
    }

}
