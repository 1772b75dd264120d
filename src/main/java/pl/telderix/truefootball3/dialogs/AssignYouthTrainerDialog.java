/*
 * Shows a dialog for choosing a youth trainer for one youth team and links the two when the user
 * confirms. The constructor finds the team whose type string equals the given name, then init
 * fills a spinner with the club's youth trainers that have no youth team. It also wires the OK,
 * cancel and two arrow buttons. Each arrow steps the spinner by one position and calls
 * disableEnableButtons, which hides the arrow at either end of the list. OK links the team and the
 * trainer both ways and clears the previous trainer's team link if one was passed.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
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
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.YouthTeam;
import pl.telderix.truefootball3.objects.YouthTrainer;

public class AssignYouthTrainerDialog extends Dialog {

    Spinner youthTeamTrainerSpinner;

    Button arrowLeft1;
    Button arrowRight1;

    /**
     * Trainer given by the caller; on confirm its youth team is set to null, so only the newly
     * chosen trainer points at this team.
     */
    YouthTrainer previousTrainer;
    /**
     * Picked in the constructor by type name; stays null if no youth team's type string equals the
     * given name.
     */
    YouthTeam youthTeam;

    public AssignYouthTrainerDialog(Context context, String youthTeamName, YouthTrainer previousTrainer) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Quitar título
        setContentView(R.layout.dialog_assign_youth_trainer);
        getWindow().setFlags( // Quitar notificaciones de la pantalla constantemente mientras que está abierto el diálogo
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A fully transparent background, so only the layout's own shapes are drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.previousTrainer = previousTrainer;

        UserData ud = (UserData) getContext().getApplicationContext();
        // The loop does not stop at a match, so if several teams share the name, the last one in
        // the list is kept.
        for(YouthTeam youthTeam : ud.getYouth().getYouthTeams()){
            if(youthTeam.getType().toString().equals(youthTeamName))
                this.youthTeam = youthTeam;
        }

        // Runs after youthTeam is chosen, because the OK handler built in init writes to that
        // team.
        init();
    }

    private void init(){
        arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
        arrowRight1 = (Button) findViewById(R.id.arrowRight1);
        UserData ud = (UserData) getContext().getApplicationContext();

        youthTeamTrainerSpinner = (Spinner) findViewById(R.id.youthTeamTrainer);
        final List<YouthTrainer> trainers = new ArrayList<>();
        // Only trainers with no youth team are listed, so a trainer already attached to a team is
        // not offered again.
        for(YouthTrainer ytt : ud.getClubStaff().getYouthTrainers()){
            if(ytt.getYouthTeam() == null)
                trainers.add(ytt);
        }
        // ArrayAdapter shows each trainer through its toString.
        ArrayAdapter<YouthTrainer> youthTeamTrainerAdapter = new ArrayAdapter<YouthTrainer>(getContext(), R.layout.spinner_item, trainers);
        youthTeamTrainerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        youthTeamTrainerSpinner.setAdapter(youthTeamTrainerAdapter);

        Button ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For an ArrayAdapter the item id equals the position, so the id indexes trainers
                // directly; selecting the third entry gives id 2 and trainers.get(2).
                YouthTrainer trainer = trainers.get((int)youthTeamTrainerSpinner.getSelectedItemId());
                youthTeam.setTrainer(trainer);
                trainer.setYouthTeam(youthTeam);
                // The old trainer is unlinked only after the new one is set on the team.
                if(previousTrainer != null)
                    previousTrainer.setYouthTeam(null);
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


        //Strzałki do przełączania selecta
        arrowLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back only when a position before the current one exists; at position 0 the
                // selection stays where it is.
                if(youthTeamTrainerSpinner.getSelectedItemPosition() - 1 >= 0){
                    youthTeamTrainerSpinner.setSelection(youthTeamTrainerSpinner.getSelectedItemPosition() - 1, true);
                }
                disableEnableButtons();
            }
        });
        arrowRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward only while the next index is below the count; with 3 trainers at
                // position 2, 2 + 1 = 3 is not below 3, so nothing moves.
                if(youthTeamTrainerSpinner.getSelectedItemPosition() + 1 < youthTeamTrainerSpinner.getCount()){
                    youthTeamTrainerSpinner.setSelection(youthTeamTrainerSpinner.getSelectedItemPosition() + 1, true);
                }
                disableEnableButtons();
            }
        });

        // Sets the arrows for the starting selection; at position 0 the left arrow begins
        // disabled, and with one trainer both do.
        disableEnableButtons();
    }

    //Strzałki
    void disableEnableButtons(){
        // Position 0 hides the left arrow and position count - 1 hides the right one; a one-item
        // list meets both tests.
        if(youthTeamTrainerSpinner.getSelectedItemPosition() == 0){
            disableLeftButton(arrowLeft1);
        } else {
            enableLeftButton(arrowLeft1);
        }
        if(youthTeamTrainerSpinner.getSelectedItemPosition() == youthTeamTrainerSpinner.getCount() - 1){
            disableRightButton(arrowRight1);
        } else {
            enableRightButton(arrowRight1);
        }
    }
    /**
     * Removes the drawable as well as the click, so a disabled arrow disappears instead of showing
     * greyed out.
     */
    void disableLeftButton(Button button){
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setEnabled(false);
    }
    void enableLeftButton(Button button){
        // The drawable goes in the left slot, the first of the four compound positions.
        button.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        button.setEnabled(true);
    }
    void disableRightButton(Button button){
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setEnabled(false);
    }
    void enableRightButton(Button button){
        // The drawable goes in the third argument, the right-hand slot.
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_right), null);
        button.setEnabled(true);
    }
}
