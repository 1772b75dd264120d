/*
 * Lets the user propose new terms to a player who is already under contract. The salary and
 * contract-end pickers start from the current contract. Confirming submits a CONTRACT transfer
 * offer from the user's chosen team through the shared Transfers object and closes the dialog.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.TransferOfferType;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.TransferOffer;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.ValuePicker;

public class RenewContractDialog extends Dialog {
    /**
     * The current contract must be non-null, since init reads its salary and end date.
     */
    Player player;

    public RenewContractDialog(Context context, Player player) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_renew_contract);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        this.player = player;

        // Runs after setContentView so that findViewById can find the pickers.
        init();
    }

    void init() {
        SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", 0);
        final ValuePicker contractEndVP = (ValuePicker) findViewById(R.id.contractEndOffer);
        final ValuePicker salaryVP = (ValuePicker) findViewById(R.id.salaryOffer);
        final UserData ud = (UserData) getContext().getApplicationContext();

        // Starts from the salary at modifier 1.0, not the user's currency modifier, and passes the
        // settings to the picker.
        salaryVP.initValuePicker(player.getCurrentContract().getMonthSalary(1.0), sp, true);
        contractEndVP.initContractPicker(ud.getTime(), player, false, player.getCurrentContract().getEndDate(), true);

        Button confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the offer from the picker values at click time: the salary as a long, and
                // the end date read from the picker's text, turned into a calendar, then into an
                // end-date id.
                ud.getTransfers().makeOfferForPlayer(new TransferOffer((byte) 3, ud.getChosenTeam(), player, -1L,
                        salaryVP.getLongValue(), ud.getTime().getContractEndDateId(Time.getCalendar(
                        contractEndVP.getStringValue())), TransferOfferType.CONTRACT));
                dismiss();
            }
        });
    }
}
