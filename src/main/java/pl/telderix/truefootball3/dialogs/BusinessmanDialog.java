/*
 * Shows a businessman who offers a donation for watching a video, sized by how much the club spent
 * this month. The constructor first calls calculateReward, which adds five expense categories from
 * the current month's finance items and maps the total to a fixed reward tier. It then calls
 * showGreeting, which picks a face by the chosen team's country. If a donation was already made
 * this month, showGreeting shows a second talk text and hides the offer; otherwise it shows the
 * offer with the reward in the stored currency. showAd and getReward expose the user's choice and
 * the unscaled reward.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.UserData;

public class BusinessmanDialog extends Dialog {

    UserData ud;

    /**
     * Set to true only by the yes button; it stays false if the user answers no or the dialog is
     * closed another way.
     */
    boolean showAd = false;
    /**
     * Kept in base units; the currency modifier is applied only when the amount is shown.
     */
    long reward = 0;

    public BusinessmanDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Quitar título
        setContentView(R.layout.dialog_businessman);

        calculateReward();
        showGreeting();
    }

    void calculateReward(){
        UserData ud = (UserData) getContext().getApplicationContext();

        // Finance items for the month of the current game date string.
        List<FinanceItem> thisMonthFinances = ud.getFinances().getMonthlyFinanceItems(ud.getTime().getCurrentDateString());
        long expenses = 0;

        // Only these five description ids are added and all other items are ignored; the tiers
        // below treat costs as negative sums.
        for(FinanceItem fi : thisMonthFinances){
            if(fi.getDescriptionId().equals("youthTraining"))
                expenses += fi.getSum();
            if(fi.getDescriptionId().equals("scouting"))
                expenses += fi.getSum();
            if(fi.getDescriptionId().equals("employeesSalaries"))
                expenses += fi.getSum();
            if(fi.getDescriptionId().equals("stadiumMaintenance"))
                expenses += fi.getSum();
            if(fi.getDescriptionId().equals("playerSalaries"))
                expenses += fi.getSum();
        }

        // Each tier is half-open. A total of -1200 fails < -1500 but falls in [-1500, -1000),
        // giving 2000. Exactly -1000 gives 1000. A total of 0 or any value above it falls through
        // to the floor of 200.
        if(expenses < -4000)
            reward = 5000;
        else if(expenses >= -4000 && expenses < -2500)
            reward = 4000;
        else if(expenses >= -2500 && expenses < -1500)
            reward = 2500;
        else if(expenses >= -1500 && expenses < -1000)
            reward = 2000;
        else if(expenses >= -1000 && expenses < -750)
            reward = 1000;
        else if(expenses >= -750 && expenses < -500)
            reward = 750;
        else if(expenses >= -500 && expenses < -250)
            reward = 500;
        else if(expenses >= -250 && expenses < -100)
            reward = 250;
        else
            reward = 200;
    }

    void showGreeting(){
        UserData ud = (UserData) getContext().getApplicationContext();

        // Read once up front because it decides which parts of the layout stay visible.
        boolean wasDonatedThisMonth = ud.wasDonatedThisMonth();

        ImageView face = (ImageView) findViewById(R.id.face);
        View divider = findViewById(R.id.divider);
        TextView talk = (TextView) findViewById(R.id.talk);
        TextView question = (TextView) findViewById(R.id.question);
        Button yesButton = (Button) findViewById(R.id.yesButton);
        Button noButton = (Button) findViewById(R.id.noButton);

        // Several regions share one image; a face value with no case here leaves the layout's
        // default image.
        switch (ud.getChosenTeam().getCountry().getFaces()) {
            case AFRICAN: face.setImageResource(R.drawable.businessman_african_big); break;
            case AMERICAN: face.setImageResource(R.drawable.businessman_european_big); break;
            case ARABIC: face.setImageResource(R.drawable.businessman_arabic_big); break;
            case CARRIBEAN: face.setImageResource(R.drawable.businessman_african_big); break;
            case CAUCASIAN: face.setImageResource(R.drawable.businessman_asian_big); break;
            case EUROPEAN: face.setImageResource(R.drawable.businessman_european_big); break;
            case EUROPEAN_BRITISH: face.setImageResource(R.drawable.businessman_european_big); break;
            case EUROPEAN_NORTHERN: face.setImageResource(R.drawable.businessman_european_big); break;
            case EUROPEAN_SOUTHERN: face.setImageResource(R.drawable.businessman_latin_big); break;
            case INDIAN: face.setImageResource(R.drawable.businessman_arabic_big); break;
            case LATIN: face.setImageResource(R.drawable.businessman_latin_big); break;
            case OCEANIAN: face.setImageResource(R.drawable.businessman_african_big); break;
            case ORIENTAL: face.setImageResource(R.drawable.businessman_asian_big); break;
        }

        SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        // The modifier scales only the displayed amount: with 1.5, a reward of 2000 shows as 3000,
        // while getReward still returns 2000. The cast to long drops any fraction.
        float modifier = sp.getFloat("currencyModifier", 1);
        String currency = sp.getString("currencyName", "EUR");

        // After a donation, only the talk text remains; the divider, question and buttons are
        // hidden, so the listeners set below cannot be reached.
        if(wasDonatedThisMonth) {
            divider.setVisibility(View.GONE);
            question.setVisibility(View.GONE);
            yesButton.setVisibility(View.GONE);
            noButton.setVisibility(View.GONE);
            talk.setText(getContext().getString(R.string.businessmanTalk2));
        }
        else {
            talk.setText(getContext().getString(R.string.businessmanTalk1));
            question.setText(String.format(getContext().getString(R.string.watchVideoYouWillBeRewarded), MoneyHelper.format((long) (reward*modifier), currency)));
        }

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss so it is already true by the time the dialog
                // closes.
                showAd = true;
                dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private String getNextMonth(){
        return StringHelper.getMonthName(ud.getTime().getCurrentDateString(), true, getContext());
    }

    public boolean showAd() {
        return showAd;
    }
    public long getReward() {
        return reward;
    }
}
