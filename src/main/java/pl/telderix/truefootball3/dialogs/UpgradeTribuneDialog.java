/*
 * Lets the user choose how many seats to add to a tribune, capped at maxValue, and starts the
 * upgrade. addNotes refreshes the cost, time and limit notes and enables OK only when the cost is
 * affordable; the constructor runs it once for the picker's starting value. On OK, startUpgrading
 * charges the full cost at once, computes the completion date, and attaches a TribuneUpgrade to
 * the stadium's tribune of the same type.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.TribuneType;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.Tribune;
import pl.telderix.truefootball3.objects.TribuneUpgrade;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.ValuePicker;

public class UpgradeTribuneDialog extends Dialog
{
    /**
     * The seat cap passed to the picker; addNotes also uses it to decide whether to show the
     * cannot-upgrade-more note.
     */
    int maxValue;

    public UpgradeTribuneDialog(final Context context, final Tribune tribune, int maxValue)
    {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upgrade_tribune);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.maxValue = maxValue;

        final ValuePicker seatsVP = (ValuePicker)findViewById(R.id.numberOfSeatsPicker);
        seatsVP.initSeatsPicker(this, maxValue);
        // Fills the notes and sets the OK state for the picker's initial value before any
        // interaction.
        addNotes((int)seatsVP.getLongValue());

        Button ok = (Button)findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpgrading((int) seatsVP.getLongValue(), tribune.getType());
                dismiss();
            }
        });

        Button cancel = (Button)findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    void startUpgrading(int seatsAmount, TribuneType type)
    {
        UserData ud = (UserData)getContext().getApplicationContext();

        // The completion date is the current game calendar moved forward by the upgrade time in
        // months; e.g. 3 months from a March date gives June.
        GregorianCalendar gc = ud.getTime().getCalendar(ud.getTime().getCalendar());
        gc.add(Calendar.MONTH, ud.getStadium().calculateUpgradeTime(seatsAmount));
        // The whole unscaled cost is booked now as a negative finance entry dated today, not
        // spread over the upgrade time.
        ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), -ud.getStadium().calculateUpgradeCost(seatsAmount), "upgradeTribune"));
        TribuneUpgrade tu = new TribuneUpgrade(seatsAmount, ud.getTime().getDateString(gc));

        // The upgrade is attached to the tribune that the stadium returns for this type, looked up
        // again by type.
        ud.getStadium().getTribune(type).setUpgrade(tu);
    }

    public void addNotes(int seatsAmount)
    {
        UserData ud = (UserData)getContext().getApplicationContext();
        long cost = ud.getStadium().calculateUpgradeCost(seatsAmount);
        Button ok = (Button)findViewById(R.id.ok);

        // Both cost and balance are unscaled (modifier 1.0); a balance exactly equal to the cost
        // still enables OK.
        if(cost > ud.getFinances().getAccountBalance(1.0))
        {
            ok.setEnabled(false);
        }
        else
        {
            ok.setEnabled(true);
        }

        SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", 0);
        float modifier = sp.getFloat("currencyModifier", 1f);
        String currency = sp.getString("currencyName", "EUR");

        TextView notes = (TextView)findViewById(R.id.notes);
        // setText replaces the previous notes before the appends, so repeated calls do not pile up
        // lines.
        notes.setText(R.string.notes);

        notes.append("\n");
        notes.append(String.format(getContext().getResources().getString(R.string.upgradeCost), MoneyHelper.format((long)(cost*modifier), currency)) + "\n");
        notes.append(String.format(getContext().getResources().getString(R.string.upgradeTime), ud.getStadium().calculateUpgradeTime(seatsAmount)) + "\n");

        // E.g. with maxValue 20000, 19500 seats gives 20500 > 20000 and adds the note, while 19000
        // gives exactly 20000 and does not.
        if(seatsAmount+1000 > maxValue)
        {
            notes.append(getContext().getResources().getString(R.string.cantUpgradeMore) + "\n");
        }
    }
}
