/*
 * Lets the user enter a price for one player and submits it as a buy transfer offer. init seeds a
 * ValuePicker with the player's value at factor 1.0 and the stored settings. The confirm button
 * builds a TransferOffer from the chosen team, the player, the picked amount and the player's
 * current monthly salary, passes it to the transfers object and closes the dialog.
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
import pl.telderix.truefootball3.objects.TransferOffer;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.ValuePicker;

public class BuyOfferDialog extends Dialog {

    Player player;

    public BuyOfferDialog(Context context, Player player) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Quitar título
        setContentView(R.layout.dialog_buy_offer);
        getWindow().setFlags( // Quitar notificaciones de la pantalla constantemente mientras que está abierto el diálogo
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.player = player;
        init();
    }

    void init(){
        SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);

        // Declared final so the confirm handler can read the amount the user picked.
        final ValuePicker offerVP = (ValuePicker) findViewById(R.id.offer);
        offerVP.initValuePicker(player.getValue(1.0), sp, true);

        final UserData ud = (UserData) getContext().getApplicationContext();

        Button confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The salary is taken from the current contract at factor 1.0 rather than chosen
                // in the dialog; the byte -1 and int -1 are passed as given.
                ud.getTransfers().makeOfferForPlayer(new TransferOffer((byte)-1, ud.getChosenTeam(), player, offerVP.getLongValue(), player.getCurrentContract().getMonthSalary(1.0), -1, TransferOfferType.BUY));
                dismiss();
            }
        });
    }
}
