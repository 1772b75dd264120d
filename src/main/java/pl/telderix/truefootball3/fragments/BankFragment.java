/*
 * Lists the player's bank loans and lets them take a new one through a dialog. onCreateView reads
 * the currency modifier and name once, then initView shows the loans and wires the take-a-loan
 * button. That button shows a refusal when existing loans total more than 10000 in base amounts.
 * Otherwise it opens a dialog whose two spinners pick an amount and a term, and any change
 * recomputes the instalment preview. Confirming builds a BankLoan from base, unconverted values,
 * hands it to the finances object and redraws the list; displayed money is the base value
 * multiplied by the modifier.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.BankLoan;
import pl.telderix.truefootball3.objects.UserData;

public class BankFragment extends Fragment {
    UserData ud;

    /**
     * Read once when the view is created, so a currency change takes effect only when the view is
     * created again.
     */
    float modifier;
    String currency;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank, container, false);

        ud = (UserData) getActivity().getApplication();

        SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        modifier = sp.getFloat("currencyModifier", 1f);
        currency = sp.getString("currencyName", "EUR");

        initView(view);

        return view;
    }

    /**
     * Toggles between the no-loans text and the list, then rebuilds the adapter from the current
     * loans. This lets it be called again after a loan is added.
     */
    void showLoans(View view) {
        TextView noLoansTV = (TextView) view.findViewById(R.id.noLoans);
        ListView loansListView = (ListView) view.findViewById(R.id.loansList);

        if (ud.getFinances().getBankLoans().isEmpty()) {
            noLoansTV.setVisibility(View.VISIBLE);
            loansListView.setVisibility(View.GONE);
        } else {
            noLoansTV.setVisibility(View.GONE);
            loansListView.setVisibility(View.VISIBLE);

            List loanList = new ArrayList();
            for (BankLoan bankLoan : ud.getFinances().getBankLoans()) {
                Map map = new HashMap();
                map.put("date", bankLoan.getDate() + "");
                // Stored amounts are in the base currency; multiplying by the modifier and
                // truncating to long gives the display value, e.g. 1000 with modifier 4.2 shows
                // 4200.
                map.put("loanAmount", MoneyHelper.format((long) (modifier * bankLoan.getLoanAmount()), currency) + "");
                // The int cast makes the term print as a whole number.
                map.put("monthsToEnd", (int) bankLoan.getMonthsToEnd() + "");
                map.put("monthlyFee", MoneyHelper.format((long) (modifier * bankLoan.getMonthlyFee()), currency) + "");
                loanList.add(map);
            }

            loansListView.setAdapter(new SimpleAdapter(getActivity(), loanList, R.layout.list_item_loan,
                    new String[]{"date", "loanAmount", "monthsToEnd", "monthlyFee"},
                    new int[]{R.id.date, R.id.loanAmount, R.id.monthsToEnd, R.id.monthlyFee}));
        }
    }

    void initView(final View view) {
        showLoans(view);

        Button takeABankLoan = (Button) view.findViewById(R.id.takeABankLoan);
        takeABankLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Totals the base amounts of existing loans, and the limit is checked before the
                // new loan is added. A total of exactly 10000 (for example 5000 plus 5000)
                // therefore still permits another loan of up to 10000.
                int sumOfLoans = 0;
                for (BankLoan bankLoan : ud.getFinances().getBankLoans())
                    sumOfLoans += bankLoan.getLoanAmount();

                if (sumOfLoans > 10000) {
                    // Refusal dialog whose single OK button just closes it.
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_alert);

                    TextView content = (TextView) dialog.findViewById(R.id.content);
                    content.setText(R.string.youCantTakeMoreLoans);

                    Button ok = (Button) dialog.findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                } else {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_new_bank_loan);

                    final Button arrowLeft1 = (Button) dialog.findViewById(R.id.arrowLeft1);
                    final Button arrowRight1 = (Button) dialog.findViewById(R.id.arrowRight1);
                    final Button arrowLeft2 = (Button) dialog.findViewById(R.id.arrowLeft2);
                    final Button arrowRight2 = (Button) dialog.findViewById(R.id.arrowRight2);

                    // Base loan amounts. The spinner shows them converted, but the chosen index
                    // selects from this array, so the loan keeps the base value.
                    final int[] amounts = new int[]{500, 1000, 5000, 10000};

                    final Spinner amountSpinner = (Spinner) dialog.findViewById(R.id.amountSpinner);
                    List<String> stringAmounts = new ArrayList<>();
                    for (int i = 0; i < amounts.length; i++) {
                        stringAmounts.add(MoneyHelper.format((long) (amounts[i] * modifier), currency));
                    }
                    ArrayAdapter<String> amountAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, stringAmounts);
                    amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    amountSpinner.setAdapter(amountAdapter);

                    final Spinner monthSpinner = (Spinner) dialog.findViewById(R.id.monthSpinner);
                    // Loan terms in months, held as strings for the spinner and parsed back to
                    // numbers when used.
                    final String[] months = new String[]{"6", "12", "24", "36"};
                    ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, months);
                    monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    monthSpinner.setAdapter(monthAdapter);

                    // Shows the instalment for the initial selection, position 0 of both spinners.
                    // For an ArrayAdapter the selected item id equals its position, so it indexes
                    // amounts and months directly.
                    updateMonthlyInstalment(dialog, ud.getFinances().calculateInstalment((byte) Integer.parseInt(months[(int) monthSpinner.getSelectedItemId()]), amounts[(int) amountSpinner.getSelectedItemId()]));

                    // One listener serves both spinners; it ignores which one changed and reads
                    // both current selections.
                    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            updateMonthlyInstalment(dialog, ud.getFinances().calculateInstalment((byte) Integer.parseInt(months[(int) monthSpinner.getSelectedItemId()]), amounts[(int) amountSpinner.getSelectedItemId()]));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    };

                    monthSpinner.setOnItemSelectedListener(itemSelectedListener);
                    amountSpinner.setOnItemSelectedListener(itemSelectedListener);

                    // The four arrow buttons step a spinner and wrap around. Left from position 0
                    // jumps to the last entry (3), and right from the last entry returns to 0.
                    // Each setSelection fires the listener above, which refreshes the preview.
                    arrowLeft1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (amountSpinner.getSelectedItemPosition() - 1 >= 0) {
                                amountSpinner.setSelection(amountSpinner.getSelectedItemPosition() - 1, true);
                            } else {
                                amountSpinner.setSelection(amountSpinner.getCount() - 1, true);
                            }
                        }
                    });

                    arrowRight1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (amountSpinner.getSelectedItemPosition() + 1 < amountSpinner.getCount()) {
                                amountSpinner.setSelection(amountSpinner.getSelectedItemPosition() + 1, true);
                            } else {
                                amountSpinner.setSelection(0, true);
                            }
                        }
                    });

                    arrowLeft2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (monthSpinner.getSelectedItemPosition() - 1 >= 0) {
                                monthSpinner.setSelection(monthSpinner.getSelectedItemPosition() - 1, true);
                            } else {
                                monthSpinner.setSelection(monthSpinner.getCount() - 1, true);
                            }
                        }
                    });

                    arrowRight2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (monthSpinner.getSelectedItemPosition() + 1 < monthSpinner.getCount()) {
                                monthSpinner.setSelection(monthSpinner.getSelectedItemPosition() + 1, true);
                            } else {
                                monthSpinner.setSelection(0, true);
                            }
                        }
                    });

                    Button ok = (Button) dialog.findViewById(R.id.ok);
                    // Recomputes the instalment from the final selection instead of reusing the
                    // preview, and stamps the loan with the current game date.
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int monthsToEnd = Integer.parseInt(months[(int) monthSpinner.getSelectedItemId()]);
                            long loanAmount = amounts[(int) amountSpinner.getSelectedItemId()];
                            int monthlyInstalment = ud.getFinances().calculateInstalment(monthsToEnd, loanAmount);
                            ud.getFinances().makeBankLoan(ud.getTime(), new BankLoan(loanAmount, (byte) monthsToEnd, monthlyInstalment, ud.getTime().getCurrentDateString()));
                            dialog.dismiss();
                            // Redraws the list on the fragment view captured by initView, not on
                            // the dialog.
                            showLoans(view);
                        }
                    });

                    Button cancel = (Button) dialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Converts a base-currency instalment with the modifier, truncating to long, and inserts it
     * into the monthlyInstalment format string.
     */
    void updateMonthlyInstalment(final Dialog dialog, int instalment) {
        TextView monthlyInstalment = (TextView) dialog.findViewById(R.id.monthlyInstalment);
        monthlyInstalment.setText(String.format(this.getString(R.string.monthlyInstalment), MoneyHelper.format((long) (instalment * modifier), currency)));
    }
}
