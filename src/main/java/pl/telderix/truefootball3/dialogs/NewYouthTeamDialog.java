/*
 * Creates a new youth team from choices offered in two spinners. init() fills the first spinner
 * with youth team types the club does not yet have, and the second with youth trainers not
 * assigned to a team. OK passes the chosen pair to the youth store with the user's team and the
 * game time. Arrow buttons beside each spinner step the selection by one, and
 * disableEnableButtons() hides and disables any arrow that would step past either end.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.YouthTeamType;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.YouthTrainer;

public class NewYouthTeamDialog extends Dialog {
    /**
     * Lists the free team types; its positions match the types list built in init().
     */
    Spinner youthTeamTypeSpinner;
    /**
     * Lists the unassigned trainers; its positions match the trainers list built in init().
     */
    Spinner youthTeamTrainerSpinner;
    /**
     * Arrows 1 control the type spinner and arrows 2 the trainer spinner.
     */
    Button arrowLeft1;
    Button arrowRight1;
    Button arrowLeft2;
    Button arrowRight2;

    public NewYouthTeamDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_new_youth_team);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // init() needs the content view set above, because it looks up every widget with
        // findViewById.
        init();
    }

    private void init() {
        arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
        arrowRight1 = (Button) findViewById(R.id.arrowRight1);
        arrowLeft2 = (Button) findViewById(R.id.arrowLeft2);
        arrowRight2 = (Button) findViewById(R.id.arrowRight2);
        final UserData ud = (UserData) getContext().getApplicationContext();

        youthTeamTypeSpinner = (Spinner) findViewById(R.id.youthTeamType);
        final List<YouthTeamType> types = new ArrayList<YouthTeamType>();
        // Types that already have a team are skipped, so the user cannot create a second team of
        // the same type.
        for (YouthTeamType ytt : YouthTeamType.values()) {
            if (!ud.getYouth().existsTeam(ytt))
                types.add(ytt);
        }
        ArrayAdapter<YouthTeamType> youthTeamTypeAdapter = new ArrayAdapter<YouthTeamType>(getContext(), R.layout.spinner_item, types);
        youthTeamTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        youthTeamTypeSpinner.setAdapter(youthTeamTypeAdapter);

        youthTeamTrainerSpinner = (Spinner) findViewById(R.id.youthTeamTrainer);
        final List<YouthTrainer> trainers = new ArrayList<YouthTrainer>();
        // A trainer with no youth team is the only kind offered, so a trainer cannot be given two
        // teams.
        for (YouthTrainer ytt : ud.getClubStaff().getYouthTrainers()) {
            if (ytt.getYouthTeam() == null)
                trainers.add(ytt);
        }
        ArrayAdapter<YouthTrainer> youthTeamTrainerAdapter = new ArrayAdapter<YouthTrainer>(getContext(), R.layout.spinner_item, trainers);
        youthTeamTrainerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        youthTeamTrainerSpinner.setAdapter(youthTeamTrainerAdapter);

        Button ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ArrayAdapter returns the position as the item id, so the selected id indexes the
                // same lists that fed the adapters.
                ud.getYouth().addYouthTeam(types.get((int) youthTeamTypeSpinner.getSelectedItemId()), trainers.get((int) youthTeamTrainerSpinner.getSelectedItemId()), ud.getChosenTeam(), ud.getTime());
                dismiss();
            }
        });

        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        arrowLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection moves only while the new position stays at 0 or above. The arrows
                // are refreshed on every click, even when the selection did not move.
                if (youthTeamTypeSpinner.getSelectedItemPosition() - 1 >= 0)
                    youthTeamTypeSpinner.setSelection(youthTeamTypeSpinner.getSelectedItemPosition() - 1, true);
                disableEnableButtons();
            }
        });

        arrowRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection moves forward only while the new position stays below the item
                // count; at the last item the click only refreshes the arrows.
                if (youthTeamTypeSpinner.getSelectedItemPosition() + 1 < youthTeamTypeSpinner.getCount())
                    youthTeamTypeSpinner.setSelection(youthTeamTypeSpinner.getSelectedItemPosition() + 1, true);
                disableEnableButtons();
            }
        });

        arrowLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (youthTeamTrainerSpinner.getSelectedItemPosition() - 1 >= 0)
                    youthTeamTrainerSpinner.setSelection(youthTeamTrainerSpinner.getSelectedItemPosition() - 1, true);
                disableEnableButtons();
            }
        });

        arrowRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (youthTeamTrainerSpinner.getSelectedItemPosition() + 1 < youthTeamTrainerSpinner.getCount())
                    youthTeamTrainerSpinner.setSelection(youthTeamTrainerSpinner.getSelectedItemPosition() + 1, true);
                disableEnableButtons();
            }
        });

        // Sets the arrows for the starting selection; without this call they would keep their
        // layout state until the first click.
        disableEnableButtons();
    }

    /**
     * Each spinner is checked separately. Position 0 turns off its left arrow, and position
     * count-1 turns off its right arrow. With one item both arrows are off; with three items and
     * position 1, both are on.
     */
    void disableEnableButtons() {
        if (youthTeamTypeSpinner.getSelectedItemPosition() == 0)
            disableLeftButton(arrowLeft1);
        else
            enableLeftButton(arrowLeft1);
        if (youthTeamTypeSpinner.getSelectedItemPosition() == youthTeamTypeSpinner.getCount() - 1)
            disableRightButton(arrowRight1);
        else
            enableRightButton(arrowRight1);
        if (youthTeamTrainerSpinner.getSelectedItemPosition() == 0)
            disableLeftButton(arrowLeft2);
        else
            enableLeftButton(arrowLeft2);
        if (youthTeamTrainerSpinner.getSelectedItemPosition() == youthTeamTrainerSpinner.getCount() - 1)
            disableRightButton(arrowRight2);
        else
            enableRightButton(arrowRight2);
    }

    void disableLeftButton(Button b) {
        // Removing the drawable hides the arrow, and disabling the button stops clicks, so an
        // unusable arrow is both invisible and inactive.
        b.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        b.setEnabled(false);
    }

    void enableLeftButton(Button b) {
        // The left arrow image goes in the left compound drawable slot, so it appears before any
        // button text.
        b.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        b.setEnabled(true);
    }

    void disableRightButton(Button b) {
        b.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        b.setEnabled(false);
    }

    void enableRightButton(Button b) {
        // The right arrow image goes in the right compound drawable slot, mirroring the left
        // arrow.
        b.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_right), null);
        b.setEnabled(true);
    }
}
