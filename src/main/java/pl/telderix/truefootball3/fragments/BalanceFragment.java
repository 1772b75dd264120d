/*
 * Shows a month-by-month finance breakdown. onCreateView collects the distinct month keys from all
 * finance items, sorts them and selects the newest. showFinances then fills the labels and the two
 * lists for that key. The arrow buttons set up in initView step selectedMonth through the sorted
 * keys, and the four enable/disable helpers keep each arrow's icon and enabled state matched to
 * the position. Amounts are scaled by the currency modifier, which is read from shared preferences
 * on every refresh.
 */
package pl.telderix.truefootball3.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.ColorHelper;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.UserData;

public class BalanceFragment extends Fragment {
    UserData ud;
    /**
     * Sorted distinct month keys; selectedMonth is an index into this list.
     */
    List<String> months = new ArrayList<>();
    Button leftButton, rightButton;
    int selectedMonth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance, container, false);

        ud = (UserData) getActivity().getApplication();

        // Rebuilt each time the view is created so that months added since the last display
        // appear. The first seven characters of each item's date form the key, and duplicates are
        // skipped.
        months = new ArrayList<>();

        for (FinanceItem fi : ud.getFinances().getFinanceItems()) {
            String month = fi.getDate().substring(0, 7);
            if (!months.contains(month))
                months.add(month);
        }

        // Keys are ordered as plain strings, and the one that sorts last becomes the initial
        // selection.
        Collections.sort(months);

        // initView must run before the button helpers below, because it assigns leftButton and
        // rightButton.
        initView(view);

        // With three keys this is 2, the last one; with none it is -1, and nothing is shown.
        selectedMonth = months.size() - 1;

        if (!months.isEmpty())
            showFinances(view, months.get(selectedMonth));

        // With zero or one month there is nowhere to step, so both arrows are hidden and disabled.
        if (months.size() < 2) {
            disableLeftButton();
            disableRightButton();
        }

        return view;
    }

    void initView(final View view) {

        leftButton = (Button) view.findViewById(R.id.arrowLeft);
        rightButton = (Button) view.findViewById(R.id.arrowRight);

        // Steps back one month, never below index 0. With three months and selectedMonth 2, one
        // tap gives 1 with both arrows active; a second tap gives 0 and hides the left arrow.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMonth > 0) {
                    selectedMonth--;
                }

                if (selectedMonth == 0) {
                    disableLeftButton();
                    enableRightButton();
                } else {
                    enableLeftButton();
                    enableRightButton();
                }

                showFinances(view, months.get(selectedMonth));
            }
        });

        // Mirror of the left handler, capped at the last index; reaching it hides the right arrow
        // again.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMonth < months.size() - 1) {
                    selectedMonth++;
                }

                if (selectedMonth == months.size() - 1) {
                    disableRightButton();
                    enableLeftButton();
                } else {
                    enableLeftButton();
                    enableRightButton();
                }

                showFinances(view, months.get(selectedMonth));
            }
        });

        // Matches the initial selection at the last key: nothing to the right, earlier months to
        // the left.
        disableRightButton();
        enableLeftButton();

        if (months.size() < 2) {
            disableLeftButton();
        }
    }

    /**
     * Recomputes every label and list for one month key from the current finance items, so calling
     * it again redraws the whole screen.
     */
    void showFinances(View view, String month) {
        SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        float modifier = sp.getFloat("currencyModifier", 1f);
        String currency = sp.getString("currencyName", "EUR");

        TextView monthTV = (TextView) view.findViewById(R.id.month);
        monthTV.setText(StringHelper.getMonthName(month, true, getActivity()));

        TextView accountBalanceTV = (TextView) view.findViewById(R.id.accountBalance);
        // The account balance is not filtered by month; only the amount text is converted with the
        // modifier.
        accountBalanceTV.setText(MoneyHelper.format(ud.getFinances().getAccountBalance(modifier), currency));

        // The color test uses a modifier of 1.0, so it depends only on the base balance. A zero
        // balance leaves the current color unchanged.
        if (ud.getFinances().getAccountBalance(1.0) > 0)
            accountBalanceTV.setTextColor(Color.GREEN);
        else if (ud.getFinances().getAccountBalance(1.0) < 0)
            accountBalanceTV.setTextColor(Color.rgb(230, 50, 50));

        long monthlyBalance = 0;
        long expenditures = 0;
        long revenue = 0;

        ArrayList revenueList = new ArrayList();
        ArrayList expenditureList = new ArrayList();

        // Matching items are split by sign: positive sums go to revenue, negative sums to
        // expenditures, and both to monthlyBalance. A zero sum adds no row.
        for (FinanceItem fi : ud.getFinances().getFinanceItems()) {
            if (fi.getDate().substring(0, 7).equals(month)) {
                monthlyBalance += fi.getSum(modifier);
                if (fi.getSum(modifier) > 0) {
                    revenue += fi.getSum(modifier);
                    Map map = new HashMap();
                    // The item's description id is a string resource name, resolved at runtime in
                    // the app package.
                    map.put("thing", getString(getResources().getIdentifier(fi.getDescriptionId(), "string", getActivity().getPackageName())));
                    map.put("cost", "+" + MoneyHelper.format(fi.getSum(modifier), currency));
                    revenueList.add(map);
                } else if (fi.getSum(modifier) < 0) {
                    expenditures += fi.getSum(modifier);
                    Map map = new HashMap();
                    map.put("thing", getString(getResources().getIdentifier(fi.getDescriptionId(), "string", getActivity().getPackageName())));
                    // Expenditure sums are negative, so the amount is negated for formatting and
                    // the minus sign is added by hand; for example, -300 becomes "-" plus the
                    // formatted 300.
                    map.put("cost", "-" + MoneyHelper.format(-fi.getSum(modifier), currency));
                    expenditureList.add(map);
                }

            }
        }

        TextView revenueTV = (TextView) view.findViewById(R.id.revenue);
        revenueTV.setText(MoneyHelper.format(revenue, currency));
        revenueTV.setTextColor(Color.GREEN);

        TextView expendituresTV = (TextView) view.findViewById(R.id.expenditures);
        // expenditures is a negative total and is flipped here so it shows as a positive amount.
        expendituresTV.setText(MoneyHelper.format( -1 * expenditures, currency));
        expendituresTV.setTextColor(ColorHelper.getRedColor());

        TextView monthlyBalanceTV = (TextView) view.findViewById(R.id.monthlyBalance);
        monthlyBalanceTV.setText(MoneyHelper.format(monthlyBalance, currency));
        // A month that nets to exactly zero keeps whatever color the label already had.
        if (monthlyBalance > 0)
            monthlyBalanceTV.setTextColor(Color.GREEN);
        else if (monthlyBalance < 0)
            monthlyBalanceTV.setTextColor(ColorHelper.getRedColor());

        ListView expenditureListView = (ListView) view.findViewById(R.id.expenditureList);
        // Each row map supplies "thing" and "cost", which are bound to the matching ids in the
        // finance list item layout.
        expenditureListView.setAdapter(new SimpleAdapter(getActivity(), expenditureList, R.layout.list_item_finance,
                new String[]{"thing", "cost"}, new int[]{R.id.thing, R.id.cost}));

        ListView revenueListView = (ListView) view.findViewById(R.id.revenueList);
        revenueListView.setAdapter(new SimpleAdapter(getActivity(), revenueList, R.layout.list_item_finance,
                new String[]{"thing", "cost"}, new int[]{R.id.thing, R.id.cost}));
    }

    /**
     * Removing the drawable hides the arrow as well as blocking taps; enableLeftButton puts it
     * back on the left side.
     */
    void disableLeftButton() {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        leftButton.setEnabled(false);
    }

    void enableLeftButton() {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);

        leftButton.setEnabled(true);
    }

    void disableRightButton() {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        rightButton.setEnabled(false);
    }

    void enableRightButton() {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);

        rightButton.setEnabled(true);
    }
}
