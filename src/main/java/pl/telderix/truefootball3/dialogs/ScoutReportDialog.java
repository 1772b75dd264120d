/*
 * Shows a dialog that sends one of the club's free scouts to report on a given player. The
 * constructor builds a title-less, fullscreen window with a transparent background and then calls
 * init. Init fills the scout spinner, wires the arrow buttons, works out the report cost and
 * duration from the distance between the player's country and the user's club country, and
 * displays both. Confirming attaches a new recommendation to the chosen scout, books the cost as
 * an expense and closes the dialog.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.helpers.WorldHelper;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Scout;
import pl.telderix.truefootball3.objects.ScoutRecommendation;
import pl.telderix.truefootball3.objects.UserData;

public class ScoutReportDialog extends Dialog {
    Spinner scoutSpinner;
    Button arrowLeft1;
    Button arrowRight1;
    /**
     * The player being reported on. Its team decides which country the distance is measured from,
     * and its potential feeds the scout's recommendation level.
     */
    Player player;

    public ScoutReportDialog(Context context, Player player) {
        super(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_scout_report);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stored before init runs, because the cost calculation and the confirm handler both read
        // it.
        this.player = player;
        init();
    }

    private void init() {
        arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
        arrowRight1 = (Button) findViewById(R.id.arrowRight1);
        final UserData ud = (UserData) getContext().getApplicationContext();
        // initing scout spinner
        scoutSpinner = (Spinner) findViewById(R.id.scout);
        // Only free scouts are offered. This same list backs both the adapter and the confirm
        // lookup, so a spinner position is also an index into it.
        final List<Scout> scouts = ud.getClubStaff().getScouting().getFreeScouts();
        ArrayAdapter<Scout> scoutAdapter = new ArrayAdapter<Scout>(getContext(), R.layout.spinner_item, scouts);
        scoutAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        scoutSpinner.setAdapter(scoutAdapter);
        // on left arrow click listener
        arrowLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps one entry left without wrapping, so nothing changes at position 0. The
                // arrow states are refreshed either way.
                if ((scoutSpinner.getSelectedItemPosition() - 1) >= 0) {
                    scoutSpinner.setSelection(scoutSpinner.getSelectedItemPosition() - 1, true);
                }
                disableEnableButtons();
            }
        });
        // on right arrow click listener
        arrowRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((scoutSpinner.getSelectedItemPosition() + 1) < scoutSpinner.getCount()) {
                    scoutSpinner.setSelection(scoutSpinner.getSelectedItemPosition() + 1, true);
                }
                disableEnableButtons();
            }
        });
        // Sets the arrow states for the initial selection; with a single scout, both arrows start
        // disabled.
        disableEnableButtons();
        // calculating report cost
        List<Country> country = new ArrayList<Country>();
        // A player without a team is measured from the user's own club country, so the distance
        // modifier is then computed between a country and itself.
        if(player.getTeam() == null) {
            // free player
            country.add(ud.getChosenTeam().getCountry());
        } else {
            country.add(player.getTeam().getCountry());
        }
        SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", 0);
        // The currency modifier and name only affect the displayed amount. With the defaults 1 and
        // EUR, a cost of 2500.7 reaches the formatter as 2500 after the cast truncates it.
        float modifier = sp.getFloat("currencyModifier", 1F);
        String currency = sp.getString("currencyName", "EUR");
        final float cost = WorldHelper.calculateDistanceModifier(country, ud.getChosenTeam().getCountry());
        TextView reportCost = (TextView) findViewById(R.id.reportCost);
        reportCost.setText(MoneyHelper.format((long) (cost * modifier), currency));
        // Duration is one day plus the same distance modifier, truncated to whole days: a modifier
        // of 2.6 gives (int) 3.6, which is 3 days.
        final int time = (int) (1F + WorldHelper.calculateDistanceModifier(country, ud.getChosenTeam().getCountry()));
        TextView reportTime = (TextView) findViewById(R.id.reportTime);
        reportTime.setText(time + " " + getContext().getString(R.string.days));
        Button confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected position indexes the scouts list directly, which relies on the
                // adapter holding that same list.
                Scout scout = scouts.get(scoutSpinner.getSelectedItemPosition());
                ScoutRecommendation sr = new ScoutRecommendation(player,
                        scout.calculateRecommendationLevel(player.getPotential(), scout.getExperience()),
                        (byte) time);
                scout.getCurrentReports().add(sr);
                // The expense is the negated, unscaled cost, without the currency modifier used
                // for display. It is dated with the game's current date and tagged as scouting.
                ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), (long) -cost,
                        "scouting"));
                dismiss();
            }
        });
    }

    /**
     * Mirrors the bounds checked by the arrow handlers: the left arrow is off at the first scout
     * and the right arrow is off at the last.
     */
    void disableEnableButtons() {
        if(scoutSpinner.getSelectedItemPosition() == 0) {
            disableLeftButton(arrowLeft1);
        } else {
            enableLeftButton(arrowLeft1);
        }
        if(scoutSpinner.getSelectedItemPosition() == scoutSpinner.getCount()-1) {
            disableRightButton(arrowRight1);
        } else {
            enableRightButton(arrowRight1);
        }
    }

    /**
     * A disabled arrow loses its icon as well as its clicks, leaving an empty button.
     */
    void disableLeftButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setEnabled(false);
    }

    /**
     * Restores the left-arrow drawable on the button's left edge and re-enables it.
     */
    void enableLeftButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        button.setEnabled(true);
    }

    void disableRightButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setEnabled(false);
    }

    void enableRightButton(Button button) {
        // The right arrow gets its drawable on the right edge, the third slot of the compound
        // drawables.
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_right), null);
        button.setEnabled(true);
    }
}
