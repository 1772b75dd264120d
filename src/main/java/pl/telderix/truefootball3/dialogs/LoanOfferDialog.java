/*
 * Lets the user offer a loan deal for one player. It opens two pickers seeded from that player's
 * current contract. Confirm turns the picked salary and end date into a LOAN TransferOffer and
 * hands it to the game's transfer store. The dialog then closes.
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
import android.widget.Button;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.TransferOfferType;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.TransferOffer;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.ValuePicker;

public class LoanOfferDialog extends Dialog {
    /**
     * The player the offer targets; it is set before init(), which reads its contract to seed the
     * pickers.
     */
    Player player;

    public LoanOfferDialog(Context context, Player player) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_loan_offer);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.player = player;
        init();
    }

    void init() {
        // The "tf3Settings" preferences are passed to the salary picker, so the preferences live
        // under that file name in private mode.
        final SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);


        final ValuePicker contractEndVP = (ValuePicker) findViewById(R.id.contractEndOffer);
        final ValuePicker salaryVP = (ValuePicker) findViewById(R.id.salaryOffer);

        // The application object must be a UserData; it supplies the game time, the user's team
        // and the transfer store used on confirm.
        final UserData ud = (UserData) getContext().getApplicationContext();

        // The salary picker starts from the player's current monthly salary, so the first offer
        // matches the existing deal until the user changes it.
        salaryVP.initValuePicker(player.getCurrentContract().getMonthSalary(1), sp, true);
        // The end-date picker starts at the current contract's end date, within the game's current
        // time.
        contractEndVP.initContractPicker(ud.getTime(), player, true, player.getCurrentContract().getEndDate(), false);

        Button confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's end date travels as a string, is parsed to a Calendar by
                // Time.getCalendar, and is then mapped to the game's contract-end id. The salary
                // is read as a long at the moment of the click.
                ud.getTransfers().makeOfferForPlayer(new TransferOffer((byte) 3, ud.getChosenTeam(), player, -1, salaryVP.getLongValue(), ud.getTime().getContractEndDateId(Time.getCalendar(contractEndVP.getStringValue())), TransferOfferType.LOAN));
                dismiss();
            }
        });

    }
}
