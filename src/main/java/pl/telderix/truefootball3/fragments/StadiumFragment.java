/*
 * Shows and edits the player's stadium on the pages of a ViewFlipper: tribune capacities with
 * upgrade buttons, staff numbers with their monthly cost, and ticket prices. All data comes from
 * the Stadium held by the UserData application object. The view reads that object each time it is
 * built, and updateTicketPrices writes prices back to it. initView wires every widget and runs
 * again when an upgrade dialog closes, so the screen is rebuilt from the current stadium state.
 * The left and right arrows move between pages, and showHeader swaps the title and help button to
 * match the page shown.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.dialogs.UpgradeTribuneDialog;
import pl.telderix.truefootball3.enums.StadiumEmployeeType;
import pl.telderix.truefootball3.enums.TribuneType;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.helpers.ResourceHelper;
import pl.telderix.truefootball3.objects.Stadium;
import pl.telderix.truefootball3.objects.Tribune;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.ValuePicker;

public class StadiumFragment extends Fragment {

    /**
     * The application object cast to UserData; it holds the stadium and chosen team that every
     * method reads, so onCreateView must set it before initView runs.
     */
    UserData ud;
    ViewFlipper stadiumVF;
    Button leftButton, rightButton;

    /**
     * Currency name and exchange factor, read from the "tf3Settings" preferences in initView with
     * defaults "EUR" and 1.0; showMonthlyCosts multiplies salaries by modifier before formatting
     * them with currency.
     */
    String currency;
    float modifier;
    /**
     * Ticket pickers, three price categories for each competition plus one tour price;
     * updateTicketPrices reads them back in the same index order initView loaded them in.
     */
    ValuePicker leagueCat1, leagueCat2, leagueCat3, domesticCupsCat1, domesticCupsCat2,
            domesticCupsCat3, continentalCupsCat1, continentalCupsCat2, continentalCupsCat3,
            friendliesCat1, friendliesCat2, friendliesCat3, tours;

    /**
     * Staff pickers and the labels that show each staff group's monthly cost; the labels must be
     * assigned before showMonthlyCosts is called, since it writes into all five.
     */
    ValuePicker shopEmployees, securityEmployees, maintenanceEmployees, gastronomyEmployees, toursEmployees;
    TextView shopMonthlyCost, securityMonthlyCost, maintenanceMonthlyCost, gastronomyMonthlyCost, toursMonthlyCost;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_stadium, container, false);
        // Assumes the hosting activity's Application subclass is UserData; otherwise this cast
        // throws ClassCastException.
        ud = (UserData) getActivity().getApplication();

        initView(view);

        return view;
    }

    /**
     * Binds every widget on the given root view to the current stadium state. It is run again on
     * the same view after an upgrade dialog is dismissed, which re-reads capacities, reassigns the
     * fields, replaces click listeners and resets the arrows to the first-page state.
     */
    void initView(final View view){
        TextView northWest = (TextView)view.findViewById(R.id.northWest);
        TextView north = (TextView)view.findViewById(R.id.north);
        TextView northEast = (TextView)view.findViewById(R.id.northEast);
        TextView west = (TextView)view.findViewById(R.id.west);
        TextView east = (TextView)view.findViewById(R.id.east);
        TextView southWest = (TextView)view.findViewById(R.id.southWest);
        TextView south = (TextView)view.findViewById(R.id.south);
        TextView southEast = (TextView)view.findViewById(R.id.southEast);

        // Concatenating with "" turns the int capacity into a String; passing the bare int to
        // setText would make Android treat it as a string resource id.
        northWest.setText(""+ud.getStadium().getTribune(TribuneType.NORTH_WEST).getCapacity());
        north.setText(""+ud.getStadium().getTribune(TribuneType.NORTH).getCapacity());
        northEast.setText(""+ud.getStadium().getTribune(TribuneType.NORTH_EAST).getCapacity());
        east.setText(""+ud.getStadium().getTribune(TribuneType.EAST).getCapacity());
        west.setText(""+ud.getStadium().getTribune(TribuneType.WEST).getCapacity());
        southWest.setText(""+ud.getStadium().getTribune(TribuneType.SOUTH_WEST).getCapacity());
        south.setText(""+ud.getStadium().getTribune(TribuneType.SOUTH).getCapacity());
        southEast.setText(""+ud.getStadium().getTribune(TribuneType.SOUTH_EAST).getCapacity());

        // Each upgrade button receives its tribune and that tribune's headroom, the maximum minus
        // the current capacity; for example a maximum of 12000 with 9000 seats gives 3000.
        ImageButton upgradeNorth = (ImageButton)view.findViewById(R.id.upgradeNorthTribune);
        initButton(view, upgradeNorth, ud.getStadium().getTribune(TribuneType.NORTH),
                ud.getStadium().MAX_NORTH_CAPACITY - ud.getStadium().getTribune(TribuneType.NORTH).getCapacity());

        ImageButton upgradeNorthWest = (ImageButton)view.findViewById(R.id.upgradeNorthWestTribune);
        initButton(view, upgradeNorthWest, ud.getStadium().getTribune(TribuneType.NORTH_WEST),
                ud.getStadium().MAX_NORTH_WEST_CAPACITY - ud.getStadium().getTribune(TribuneType.NORTH_WEST).getCapacity());

        ImageButton upgradeNorthEast = (ImageButton)view.findViewById(R.id.upgradeNorthEastTribune);
        initButton(view, upgradeNorthEast, ud.getStadium().getTribune(TribuneType.NORTH_EAST),
                ud.getStadium().MAX_NORTH_EAST_CAPACITY - ud.getStadium().getTribune(TribuneType.NORTH_EAST).getCapacity());

        ImageButton upgradeSouth = (ImageButton)view.findViewById(R.id.upgradeSouthTribune);
        initButton(view, upgradeSouth, ud.getStadium().getTribune(TribuneType.SOUTH),
                ud.getStadium().MAX_SOUTH_CAPACITY - ud.getStadium().getTribune(TribuneType.SOUTH).getCapacity());

        ImageButton upgradeSouthWest = (ImageButton)view.findViewById(R.id.upgradeSouthWestTribune);
        initButton(view, upgradeSouthWest, ud.getStadium().getTribune(TribuneType.SOUTH_WEST),
                ud.getStadium().MAX_SOUTH_WEST_CAPACITY - ud.getStadium().getTribune(TribuneType.SOUTH_WEST).getCapacity());

        ImageButton upgradeSouthEast = (ImageButton)view.findViewById(R.id.upgradeSouthEastTribune);
        initButton(view, upgradeSouthEast, ud.getStadium().getTribune(TribuneType.SOUTH_EAST),
                ud.getStadium().MAX_SOUTH_EAST_CAPACITY - ud.getStadium().getTribune(TribuneType.SOUTH_EAST).getCapacity());

        ImageButton upgradeWest = (ImageButton)view.findViewById(R.id.upgradeWestTribune);
        initButton(view, upgradeWest, ud.getStadium().getTribune(TribuneType.WEST),
                ud.getStadium().MAX_WEST_CAPACITY - ud.getStadium().getTribune(TribuneType.WEST).getCapacity());

        ImageButton upgradeEast = (ImageButton)view.findViewById(R.id.upgradeEastTribune);
        initButton(view, upgradeEast, ud.getStadium().getTribune(TribuneType.EAST),
                ud.getStadium().MAX_EAST_CAPACITY - ud.getStadium().getTribune(TribuneType.EAST).getCapacity());

        //tickets
        SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        modifier = sp.getFloat("currencyModifier", 1.0f);
        currency = sp.getString("currencyName", "EUR");

        leagueCat1 = (ValuePicker)view.findViewById(R.id.leagueCategory1);
        // Indexes 0, 1 and 2 of each price array are categories 1 to 3, so each array the stadium
        // returns needs at least three entries; the picker also receives the preferences and this
        // fragment.
        leagueCat1.initTicketValuePicker(ud.getStadium().getTicketPrices().getLeague()[0], sp,this);

        leagueCat2 = (ValuePicker)view.findViewById(R.id.leagueCategory2);
        leagueCat2.initTicketValuePicker(ud.getStadium().getTicketPrices().getLeague()[1], sp,this);

        leagueCat3 = (ValuePicker)view.findViewById(R.id.leagueCategory3);
        leagueCat3.initTicketValuePicker(ud.getStadium().getTicketPrices().getLeague()[2], sp,this);

        domesticCupsCat1 = (ValuePicker)view.findViewById(R.id.domesticCupsCategory1);
        domesticCupsCat1.initTicketValuePicker(ud.getStadium().getTicketPrices().getDomesticCups()[0], sp,this);

        domesticCupsCat2 = (ValuePicker)view.findViewById(R.id.domesticCupsCategory2);
        domesticCupsCat2.initTicketValuePicker(ud.getStadium().getTicketPrices().getDomesticCups()[1], sp,this);

        domesticCupsCat3 = (ValuePicker)view.findViewById(R.id.domesticCupsCategory3);
        domesticCupsCat3.initTicketValuePicker(ud.getStadium().getTicketPrices().getDomesticCups()[2], sp,this);

        continentalCupsCat1 = (ValuePicker)view.findViewById(R.id.continentalCupsCategory1);
        continentalCupsCat1.initTicketValuePicker(ud.getStadium().getTicketPrices().getContinentalCups()[0], sp,this);

        continentalCupsCat2 = (ValuePicker)view.findViewById(R.id.continentalCupsCategory2);
        continentalCupsCat2.initTicketValuePicker(ud.getStadium().getTicketPrices().getContinentalCups()[1], sp,this);

        continentalCupsCat3 = (ValuePicker)view.findViewById(R.id.continentalCupsCategory3);
        continentalCupsCat3.initTicketValuePicker(ud.getStadium().getTicketPrices().getContinentalCups()[2], sp,this);

        friendliesCat1 = (ValuePicker)view.findViewById(R.id.friendliesCategory1);
        friendliesCat1.initTicketValuePicker(ud.getStadium().getTicketPrices().getFriendlies()[0], sp,this);

        friendliesCat2 = (ValuePicker)view.findViewById(R.id.friendliesCategory2);
        friendliesCat2.initTicketValuePicker(ud.getStadium().getTicketPrices().getFriendlies()[1], sp,this);

        friendliesCat3 = (ValuePicker)view.findViewById(R.id.friendliesCategory3);
        friendliesCat3.initTicketValuePicker(ud.getStadium().getTicketPrices().getFriendlies()[2], sp,this);

        tours = (ValuePicker)view.findViewById(R.id.toursTickets);
        // Tours have a single price rather than three categories.
        tours.initTicketValuePicker(ud.getStadium().getTourPrice(), sp,this);

        //employees
        shopEmployees = (ValuePicker)view.findViewById(R.id.shop);
        // Each staff picker receives the current count, the stadium, its StadiumEmployeeType, this
        // fragment and an upper limit derived from capacity by the calculateMaxNumberOf methods at
        // the end of the class.
        shopEmployees.initEmployeesNumberPicker(ud.getStadium().getShopEmployees(), ud.getStadium(),
                StadiumEmployeeType.SHOP, this, calculateMaxNumberOfShopEmployees(ud.getStadium()));
        securityEmployees = (ValuePicker)view.findViewById(R.id.security);
        securityEmployees.initEmployeesNumberPicker(ud.getStadium().getSecurityEmployees(), ud.getStadium(),
                StadiumEmployeeType.SECURITY, this, calculateMaxNumberOfSecurityEmployees(ud.getStadium()));
        maintenanceEmployees = (ValuePicker)view.findViewById(R.id.maintenance);
        maintenanceEmployees.initEmployeesNumberPicker(ud.getStadium().getMaintenanceEmployees(), ud.getStadium(),
                StadiumEmployeeType.MAINTENANCE, this, calculateMaxNumberOfMaintenanceEmployees(ud.getStadium()));
        gastronomyEmployees = (ValuePicker)view.findViewById(R.id.gastronomy);
        gastronomyEmployees.initEmployeesNumberPicker(ud.getStadium().getGastronomyEmployees(), ud.getStadium(),
                StadiumEmployeeType.GASTRONOMY, this, calculateMaxNumberOfGastronomyEmployees(ud.getStadium()));
        toursEmployees = (ValuePicker)view.findViewById(R.id.tours);
        toursEmployees.initEmployeesNumberPicker(ud.getStadium().getToursEmployees(), ud.getStadium(),
                StadiumEmployeeType.TOURS, this, calculateMaxNumberOfToursEmployees(ud.getStadium()));

        TextView stadiumCapacity = (TextView)view.findViewById(R.id.capacity);
        // Total stadium capacity, converted to text the same way as the tribune labels.
        stadiumCapacity.setText(""+ud.getStadium().getCapacity());

        toursMonthlyCost = (TextView)view.findViewById(R.id.toursMonthlyCost);
        maintenanceMonthlyCost = (TextView)view.findViewById(R.id.maintenanceMonthlyCost);
        gastronomyMonthlyCost = (TextView)view.findViewById(R.id.gastronomyMonthlyCost);
        shopMonthlyCost = (TextView)view.findViewById(R.id.shopMonthlyCost);
        securityMonthlyCost = (TextView)view.findViewById(R.id.securityMonthlyCost);

        // Runs only after the five cost labels above are found, because it writes into them.
        showMonthlyCosts();

        // Page 0 is the flipper's starting child, so the header starts with the stadium title.
        showHeader(view, 0);

        stadiumVF = (ViewFlipper)view.findViewById(R.id.stadiumVF);
        leftButton = (Button)view.findViewById(R.id.arrowLeft);
        rightButton = (Button)view.findViewById(R.id.arrowRight);


        // Going back from the second page lands on page 0 and disables the left arrow. The arrows
        // are disabled at the ends because ViewFlipper wraps around from the first child to the
        // last and back.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stadiumVF.showPrevious();
                if (stadiumVF.getDisplayedChild() == 0) {
                    disableLeftButton();
                    enableRightButton();
                }
                else if (stadiumVF.getDisplayedChild() == stadiumVF.getChildCount() - 1){
                    enableLeftButton();
                    disableRightButton();
                }
                else {
                    enableLeftButton();
                    enableRightButton();
                }

                // The header follows the child actually displayed after the step.
                showHeader(view, stadiumVF.getDisplayedChild());
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping onto the last child disables the right arrow so a further tap cannot
                // wrap back to page 0.
                stadiumVF.showNext();
                if (stadiumVF.getDisplayedChild() == stadiumVF.getChildCount() - 1){
                    disableRightButton();
                    enableLeftButton();
                }
                else if (stadiumVF.getDisplayedChild() == 0) {
                    disableLeftButton();
                    enableRightButton();
                }
                else {
                    enableLeftButton();
                    enableRightButton();
                }

                showHeader(view, stadiumVF.getDisplayedChild());
            }
        });

        // Initial arrow state assumes the flipper is showing its first child.
        disableLeftButton();
        enableRightButton();
    }

    /**
     * Each label shows modifier times employee count times salary, truncated to long and formatted
     * with currency. For example, modifier 1.0 with 4 security staff at 1500 each gives 6000.
     * Counts come from the stadium rather than from the pickers, so the labels reflect what is
     * stored when this is called.
     */
    public void showMonthlyCosts(){
        toursMonthlyCost.setText(""+ MoneyHelper.format((long)(modifier*ud.getStadium().getToursEmployees()*ud.getStadium().getToursEmployeeSalary()), currency));
        maintenanceMonthlyCost.setText(""+MoneyHelper.format((long)(modifier*ud.getStadium().getMaintenanceEmployees()*ud.getStadium().getMaintenanceEmployeeSalary()), currency));
        gastronomyMonthlyCost.setText(""+MoneyHelper.format((long)(modifier*ud.getStadium().getGastronomyEmployees()*ud.getStadium().getGastronomyEmployeeSalary()), currency));
        shopMonthlyCost.setText(""+MoneyHelper.format((long)(modifier*ud.getStadium().getShopEmployees()*ud.getStadium().getShopEmployeeSalary()), currency));
        securityMonthlyCost.setText(""+MoneyHelper.format((long)(modifier*ud.getStadium().getSecurityEmployees()*ud.getStadium().getSecurityEmployeeSalary()), currency));
    }

    /**
     * Greys the button out when the tribune is unavailable, already has an upgrade pending, or has
     * under 1000 seats of headroom. For example, a maximum of 12000 with 11500 seats leaves 500
     * and disables it. Otherwise a click opens UpgradeTribuneDialog with the headroom as the
     * allowed growth.
     */
    private void initButton(final View view, @NonNull ImageButton button, final Tribune tribune, final int maxCapacity){
        if (!tribune.isAvailable() || tribune.getUpgrade() != null || 1000 > maxCapacity) {
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.upgrade_disabled);
        }
        else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpgradeTribuneDialog utd = new UpgradeTribuneDialog(getActivity(), tribune, maxCapacity);
                    utd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Rebuilding the whole view on dismiss picks up any capacity or
                            // pending upgrade the dialog set, so this button is disabled on the
                            // next pass if an upgrade is now pending.
                            initView(view);
                        }
                    });
                    utd.show();
                }
            });
        }
    }

    /**
     * Copies the pickers' current values into fresh arrays and stores them on the stadium's ticket
     * prices and tour price. It dereferences every ticket picker, so it needs initView to have run
     * first; element order matches the category order used when loading.
     */
    public void updateTicketPrices(){
        ud.getStadium().getTicketPrices().setLeague(new int[]{leagueCat1.getIntValue(),
                leagueCat2.getIntValue(), leagueCat3.getIntValue()});
        ud.getStadium().getTicketPrices().setDomesticCups(new int[]{domesticCupsCat1.getIntValue(),
                domesticCupsCat2.getIntValue(), domesticCupsCat3.getIntValue()});
        ud.getStadium().getTicketPrices().setContinentalCups(new int[]{continentalCupsCat1.getIntValue(),
                continentalCupsCat2.getIntValue(), continentalCupsCat3.getIntValue()});
        ud.getStadium().getTicketPrices().setFriendlies(new int[]{friendliesCat1.getIntValue(),
                friendliesCat2.getIntValue(), friendliesCat3.getIntValue()});
        ud.getStadium().setTourPrice(tours.getIntValue());
    }

    /**
     * Sets the page title and help button for the given flipper index; any index other than 0, 1
     * or 2 leaves both as they were.
     */
    void showHeader(final View view, int whichView){
        TextView stadiumHeader = (TextView)view.findViewById(R.id.stadiumHeader);
        Button helpHeader = (Button)view.findViewById(R.id.helpHeader);
        switch (whichView){
            case 0:
                stadiumHeader.setText(R.string.stadium);
                helpHeader.setVisibility(View.GONE);
                break;
            case 1:
                stadiumHeader.setText(R.string.employees);
                helpHeader.setVisibility(View.VISIBLE);
                // The listener is set each time page 1 is shown, replacing the previous one, and
                // builds a fresh dialog per tap.
                helpHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_help);
                        ImageView face = (ImageView)dialog.findViewById(R.id.face);
                        // The assistant face is picked by the chosen team's country.
                        face.setBackgroundResource(ResourceHelper.getAssistantFaceResource(ud.getChosenTeam().getCountry()));
                        ((TextView)dialog.findViewById(R.id.help)).setText(R.string.stadiumEmployeesDescription);
                        dialog.show();
                    }
                });
                break;
            case 2:
                stadiumHeader.setText(R.string.ticketPrices);
                helpHeader.setVisibility(View.GONE);
                break;
        }
    }

    void disableLeftButton(){
        // Removing the drawable leaves the disabled arrow blank as well as ignoring taps.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        leftButton.setEnabled(false);
    }

    void enableLeftButton(){
        // The arrow icon goes on the left side of the left button and on the right side of the
        // right button.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        leftButton.setEnabled(true);
    }

    void disableRightButton(){
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightButton.setEnabled(false);
    }

    void enableRightButton(){
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
        rightButton.setEnabled(true);
    }

    /**
     * Fixed 22 below 5000 seats, then one extra per full 5000 on top of 22; 5000 gives 23 and
     * 23000 gives 4 + 22 = 26.
     */
    private int calculateMaxNumberOfMaintenanceEmployees(@NonNull Stadium stadium){
        int capacity = stadium.getCapacity();
        return capacity < 5000 ? 22 : ((capacity / 5000) + 2 + 20);
    }

    /**
     * Fixed 20 below 15000 seats, then one per full 5000 on top of 20, so the limit jumps from 20
     * straight to 23 at exactly 15000.
     */
    private int calculateMaxNumberOfToursEmployees(@NonNull Stadium stadium){
        int capacity = stadium.getCapacity();
        return capacity < 15000 ? 20 : ((capacity / 5000) + 20);
    }

    private int calculateMaxNumberOfSecurityEmployees(@NonNull Stadium stadium){
        int capacity = stadium.getCapacity();
        // One per full 1000 seats on top of 20 with no threshold; 0 seats gives 20 and 23500 gives
        // 23 + 20 = 43.
        return (capacity / 1000) + 20;
    }

    /**
     * Fixed 22 below 2500 seats, then one per full 2500 on top of 22; 10000 gives 4 + 22 = 26.
     */
    private int calculateMaxNumberOfGastronomyEmployees(@NonNull Stadium stadium){
        int capacity = stadium.getCapacity();
        return capacity < 2500 ? 22 : ((capacity / 2500) + 2 + 20);
    }

    private int calculateMaxNumberOfShopEmployees(@NonNull Stadium stadium){
        int capacity = stadium.getCapacity();
        // Like maintenance but with the added part capped at 10, so the limit never exceeds 30;
        // 23000 gives 4 + 2 + 20 = 26, and from 40000 seats on it stays at 30.
        return capacity < 5000 ? 22 : (Math.min(10, ((capacity / 5000) + 2)) + 20);
    }
}
