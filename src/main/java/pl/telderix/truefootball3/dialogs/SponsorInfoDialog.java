/*
 * Shows one sponsorship's name, contract end, monthly income and type in a full-screen, untitled
 * dialog with a transparent background, and lets the user terminate it. Terminating opens a nested
 * confirmation dialog that shows the penalty scaled by the stored currency modifier. Confirming
 * records the penalty as a negative finance entry, removes the sponsorship from the user's list,
 * sets initLists and closes both dialogs. After dismissal, callers read isInitLists to learn
 * whether the sponsorship list changed.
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
import android.widget.TextView;

import java.util.Locale;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.Sponsorship;
import pl.telderix.truefootball3.objects.UserData;

public class SponsorInfoDialog extends Dialog
{
    /**
     * Becomes true only when termination is confirmed; the owner can clear it again through
     * setInitLists.
     */
    boolean initLists = false;

    public SponsorInfoDialog(Context context, final Sponsorship sponsor)
    {
        super(context);

        // Android requires window features to be requested before setContentView installs content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_sponsor_info);

        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The modifier and currency name affect only how amounts are displayed, and default to 1
        // and "EUR" when unset; e.g. a penalty of 1000 with modifier 4.5 is shown as 4500.
        SharedPreferences sp = context.getSharedPreferences("tf3Settings", 0);
        final float modifier = sp.getFloat("currencyModifier", 1f);
        final String currency = sp.getString("currencyName", "EUR");

        TextView name = (TextView)findViewById(R.id.name);
        TextView contractEnd = (TextView)findViewById(R.id.contractEnd);
        TextView monthlyIncome = (TextView)findViewById(R.id.monthlyIncome);
        TextView type = (TextView)findViewById(R.id.sponsorshipType);

        name.setText(sponsor.getName());
        // Appending "" makes setText take the String overload, so a numeric value is shown as text
        // rather than looked up as a resource id.
        contractEnd.setText(sponsor.getContractEnd() + "");
        monthlyIncome.setText(MoneyHelper.format(sponsor.getMonthlyIncome(modifier), currency));
        // The label is resolved at runtime: the type's name is lowercased with an English locale
        // and looked up as a string resource of that name, so each sponsorship type needs a
        // matching string resource.
        type.setText(context.getResources().getIdentifier("pl.telderix.truefootball3:string/"+sponsor.getType().toString().toLowerCase(new Locale("en")), null, null));

        // The application object holds the game state that this dialog changes.
        final UserData ud = (UserData)getContext().getApplicationContext();

        Button terminateContract = (Button)findViewById(R.id.terminateContract);
        terminateContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getContext());

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_are_you_sure);

                TextView content = (TextView)dialog.findViewById(R.id.content);
                content.setText(String.format(getContext().getString(R.string.areYouSureYouWantToTerminateContract), MoneyHelper.format((int)(sponsor.getPenalty()*modifier), currency)));

                Button yes = (Button)dialog.findViewById(R.id.yes);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The finance entry stores the unscaled penalty, negated as an expense,
                        // dated with the current game date.
                        ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), -sponsor.getPenalty(), "contractTerminatePenalty"));
                        ud.getSponsorships().getSponsorships().remove(sponsor);
                        // Set before dismiss so that anything reacting to the dismissal already
                        // sees true.
                        initLists = true;
                        dialog.dismiss();
                        // This dismiss() closes the outer sponsor dialog, not the confirmation.
                        dismiss();
                    }
                });

                Button no = (Button)dialog.findViewById(R.id.no);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining closes only the confirmation, so the sponsor details stay
                        // open.
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }

    public boolean isInitLists() {
        return initLists;
    }

    public void setInitLists(boolean initLists) {
        this.initLists = initLists;
    }
}
