/*
 * Shows a staff member's flag, name, role, age, experience and monthly salary, and offers one
 * action: hiring when toHire is set, or ending the contract otherwise. The constructor stores the
 * employee and the mode, then builds the views once through initViews. Each action opens a nested
 * alert or confirmation dialog. A confirmed hire or termination changes the club staff held by the
 * application-wide UserData, sets the initLists flag and closes both dialogs, so whoever opened
 * this dialog can read initLists() afterwards to learn whether anything changed.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.EmployeeType;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.Employee;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.UserData;

public class EmployeeInfoDialog extends Dialog {

    Employee employee;
    /**
     * Chooses the mode: true shows the expected salary and a hire button, false shows a
     * terminate-contract button.
     */
    boolean toHire;
    /**
     * Stays false unless a hire or termination is confirmed; it is reported through initLists().
     */
    boolean initLists = false;

    public EmployeeInfoDialog(Context context, Employee employee, boolean toHire) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_employee_info);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A transparent window background means only the layout's own drawing is visible, not the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.employee = employee;
        this.toHire = toHire;

        // Must run after setContentView, because initViews looks up its views in that layout.
        initViews();
    }

    /**
     * Fills every view from the employee and wires the action button according to toHire; the
     * constructor calls it once.
     */
    public void initViews() {
        SharedPreferences prefs = getContext().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        // Salaries are kept in a base unit and multiplied by currencyModifier only for display;
        // with no saved setting the factor is 1.0 and the currency name is EUR.
        float currencyModifier = prefs.getFloat("currencyModifier", 1.0f);
        String currencyName = prefs.getString("currencyName", "EUR");

        ImageView nation = (ImageView)findViewById(R.id.nation);
        int nationId = getContext().getResources().getIdentifier("pl.telderix.truefootball3:drawable/" + employee.getNationality().getCode().toLowerCase(new Locale("en")), null, null);
        nation.setImageResource(nationId);

        final TextView name = (TextView)findViewById(R.id.name);
        TextView age = (TextView)findViewById(R.id.age);
        TextView salary = (TextView)findViewById(R.id.salary);
        TextView salaryTV = (TextView)findViewById(R.id.salaryTV);
        if(toHire) {
            salaryTV.setText(R.string.expectedSalary);
        }
        TextView experience = (TextView)findViewById(R.id.experience);
        TextView role = (TextView)findViewById(R.id.role);

        name.setText(employee.getName());
        // The role label is the string resource named after the employee type's enum constant in
        // lowercase, so ASSISTANT resolves to a string named assistant in this package.
        role.setText(getContext().getResources().getIdentifier(employee.getType().toString().toLowerCase(new Locale("en")), "string", getContext().getPackageName()));
        age.setText(employee.getAge() + "");
        // Worked example: a monthly salary of 2000 with a modifier of 4.3 displays as 8600 in the
        // chosen currency.
        salary.setText(MoneyHelper.format((long)(employee.getMonthlySalary() * currencyModifier), currencyName));
        experience.setText(employee.getExperience() + "");

        // The application object is the UserData instance that owns the club staff, the finances
        // and the game clock used by the handlers below.
        final UserData ud = (UserData)getContext().getApplicationContext();

        Button action = (Button)findViewById(R.id.action);
        if(toHire) {
            action.setText(R.string.hire);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At most one assistant and one goalkeeper trainer may be on the staff; trying
                    // to hire a second of either type only shows an alert and changes nothing.
                    if(employee.getType() == EmployeeType.ASSISTANT && ud.getClubStaff().getAssistant() != null) {
                        final Dialog dialog = new Dialog(getContext());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_alert);
                        TextView content = (TextView)dialog.findViewById(R.id.content);
                        content.setText(R.string.youAlreadyHaveAnAssistant);
                        Button ok = (Button)dialog.findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    } else if(employee.getType() == EmployeeType.GOALKEEPER_TRAINER && ud.getClubStaff().getGoalkeeperTrainer() != null) {
                        final Dialog dialog = new Dialog(getContext());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_alert);
                        TextView content = (TextView)dialog.findViewById(R.id.content);
                        content.setText(R.string.youAlreadyHaveAnGoalkeeperTrainer);
                        Button ok = (Button)dialog.findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    } else {
                        // Every other case asks for confirmation, showing the employee's name and
                        // the scaled monthly salary.
                        final Dialog dialog = new Dialog(getContext());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_are_you_sure);

                        TextView content = (TextView) dialog.findViewById(R.id.content);
                        content.setText(String.format(getContext().getResources().getString(R.string.areYouSureYouWantToHireThisEmployee), employee.getName(), MoneyHelper.format((int) (employee.getMonthlySalary() * currencyModifier), currencyName)));

                        Button yes = (Button) dialog.findViewById(R.id.yes);
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The hire happens only on yes. initLists is set before both
                                // dismissals, so the flag is already true when the outer dialog's
                                // dismissal is seen.
                                ud.getClubStaff().hireEmployee(employee, getContext());
                                initLists = true;
                                dialog.dismiss();
                                dismiss();
                            }
                        });

                        Button no = (Button) dialog.findViewById(R.id.no);
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }
            });
        } else {
            action.setText(R.string.terminateContract);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_are_you_sure);

                    TextView content = (TextView)dialog.findViewById(R.id.content);
                    // The quoted penalty is three monthly salaries scaled for display: 2000 per
                    // month with a modifier of 4.3 shows 25800.
                    content.setText(String.format(getContext().getString(R.string.areYouSureYouWantToTerminateContract), MoneyHelper.format((int)(employee.getMonthlySalary() * 3L * currencyModifier), currencyName)));

                    Button yes = (Button)dialog.findViewById(R.id.yes);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The finance entry records the penalty unscaled, as a negative amount
                            // dated with the current game date: a monthly salary of 2000 gives
                            // -6000, whatever currency is shown.
                            ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), -(employee.getMonthlySalary() * 3L), "contractTerminatePenalty"));
                            ud.getClubStaff().terminateContractWithEmployee(employee);
                            initLists = true;
                            dialog.dismiss();
                            dismiss();
                        }
                    });

                    Button no = (Button)dialog.findViewById(R.id.no);
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });
        }
    }

    /**
     * Reports whether a hire or termination was confirmed while this dialog was open; callers can
     * check it once the dialog has closed.
     */
    public boolean initLists() {
        return initLists;
    }

}
