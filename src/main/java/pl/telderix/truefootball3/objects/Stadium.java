/*
 * Models a club stadium as a list of tribunes plus staff counts, salaries and a tour price, and
 * works out costs and revenues from the seats it holds. The constructor sizes the tribunes from
 * the team's capacity before setting the staff counts, because those counts are read from
 * getCapacity. Each nextDay first counts down closed tribunes and may close one at random when
 * maintenance staff fall short, then finishes upgrades whose end date has come. Every capacity
 * query skips tribunes with a pending upgrade, so their seats drop out of totals, staff targets
 * and costs until the upgrade ends.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import pl.telderix.truefootball3.enums.TribuneType;
import pl.telderix.truefootball3.helpers.MessageHelper;

/**
 * Holds data about stadiums, employees and so on.
 */
public class Stadium implements Serializable {

    private static final long serialVersionUID = 5989435674337269907L;
    String name;
    List<Tribune> tribunes = new ArrayList<>();
    TicketPrices ticketPrices;
    int shopEmployees;
    int gastronomyEmployees;
    int securityEmployees;
    int toursEmployees;
    int maintenanceEmployees;
    /**
     * Monthly pay per employee of each kind, multiplied by the matching head count in
     * getMonthlyStaffCost.
     */
    int shopEmployeeSalary = 2;
    int gastronomyEmployeeSalary = 2;
    int securityEmployeeSalary = 1;
    int toursEmployeeSalary = 4;
    int maintenanceEmployeeSalary = 3;
    /**
     * In getToursRevenue a price of 30 or more drives the price factor to zero.
     */
    int tourPrice = 5;
    int trainingFields = 2;
    /**
     * Per-tribune seat limits, read in the shown code only by capacityReachedMaximum; the VIP
     * tribune has none.
     */
    public int MAX_NORTH_CAPACITY = 35000;
    public int MAX_SOUTH_CAPACITY = 35000;
    public int MAX_EAST_CAPACITY = 20000;
    public int MAX_WEST_CAPACITY = 20000;
    public int MAX_NORTH_EAST_CAPACITY = 6500;
    public int MAX_SOUTH_EAST_CAPACITY = 6500;
    public int MAX_NORTH_WEST_CAPACITY = 6500;
    public int MAX_SOUTH_WEST_CAPACITY = 6500;


    /**
     * Tribunes must exist before the staff counts are set, since every calculateNumberOf method
     * reads getCapacity; on an empty list all counts would fall to their minimums.
     */
    public Stadium(Team chosenTeam, Finances finances) {
        ticketPrices = new TicketPrices(finances.getAccountBalance(1.0));
        generateTribunes(chosenTeam.getCapacity());
        shopEmployees = calculateNumberOfShopEmployees();
        gastronomyEmployees = calculateNumberOfGastronomyEmployees();
        securityEmployees = calculateNumberOfSecurityEmployees();
        toursEmployees = calculateNumberOfToursEmployees();
        maintenanceEmployees = calculateNumberOfMaintenanceEmployees();
    }

    /**
     * Closures run before upgrades, so on the day an upgrade ends the maintenance target still
     * leaves out that tribune's seats.
     */
    public void nextDay(Time timeObj, Inbox inboxObj, Context contextObj){
        checkTribunes(timeObj, inboxObj, contextObj);
        checkTribuneUpgrades(timeObj);

    }

    /**
     * Shares are in parts of 21.5: half a part per corner, six for north and south, three and a
     * half for east and west, and about one forty-second for VIP. For 43000 this gives corners
     * 1000, north and south 12000, east and west 7000 and VIP 1023, a total of 43023.
     */
    private void generateTribunes(int capacity){

        // Replaces any existing tribunes, with their upgrades and closures.
        tribunes = new ArrayList<>();

        //default tribune capacities, when you build stadium from scratch:
        tribunes.add(new Tribune(TribuneType.NORTH_EAST, (int)((float)capacity / 21.5 / 2)));
        tribunes.add(new Tribune(TribuneType.NORTH_WEST, (int)((float)capacity / 21.5 / 2)));
        tribunes.add(new Tribune(TribuneType.SOUTH_EAST, (int)((float)capacity / 21.5 / 2)));
        tribunes.add(new Tribune(TribuneType.SOUTH_WEST, (int)((float)capacity / 21.5 / 2)));
        tribunes.add(new Tribune(TribuneType.NORTH, (int)((float)capacity / 21.5 * 6)));
        tribunes.add(new Tribune(TribuneType.SOUTH, (int)((float)capacity / 21.5 * 6)));
        tribunes.add(new Tribune(TribuneType.EAST, (int)((float)capacity / 21.5 * 3.5)));
        tribunes.add(new Tribune(TribuneType.WEST, (int)((float)capacity / 21.5 * 3.5)));
        tribunes.add(new Tribune(TribuneType.VIP, (int)(capacity / 42f)));

        // Each line re-reads getCapacity after the previous change, so the gap shrinks step by
        // step. For 43000 the surplus of 23 takes 5 off north, 4 off south, 3 off east and 2 off
        // west, ending at 43009, so the total comes closer but is not exact.
        if (getCapacity() < capacity){
            getTribune(TribuneType.NORTH).setCapacity(getTribune(TribuneType.NORTH).getCapacity() + ((capacity - getCapacity()) / 4));
            getTribune(TribuneType.SOUTH).setCapacity(getTribune(TribuneType.SOUTH).getCapacity() + ((capacity - getCapacity()) / 4));
            getTribune(TribuneType.EAST).setCapacity(getTribune(TribuneType.EAST).getCapacity() + ((capacity - getCapacity()) / 4));
            getTribune(TribuneType.WEST).setCapacity(getTribune(TribuneType.WEST).getCapacity() + ((capacity - getCapacity()) / 4));
        }else {
            getTribune(TribuneType.NORTH).setCapacity(getTribune(TribuneType.NORTH).getCapacity() - ((getCapacity() - capacity) / 4));
            getTribune(TribuneType.SOUTH).setCapacity(getTribune(TribuneType.SOUTH).getCapacity() - ((getCapacity() - capacity) / 4));
            getTribune(TribuneType.EAST).setCapacity(getTribune(TribuneType.EAST).getCapacity() - ((getCapacity() - capacity) / 4));
            getTribune(TribuneType.WEST).setCapacity(getTribune(TribuneType.WEST).getCapacity() - ((getCapacity() - capacity) / 4));
        }


    }

    /**
     * An upgrade finishes on its exact end date, or on any later day if the date strings never
     * matched. Its seats are then added and the upgrade cleared, which brings the tribune back
     * into getCapacity.
     */
    private void checkTribuneUpgrades(Time timeObj){
        for (Tribune tribune : tribunes) {
            if (tribune.getUpgrade() != null) {
                if (tribune.getUpgrade().getEndDate().equals(timeObj.getCurrentDateString())) {
                    tribune.setCapacity(tribune.getCapacity() + tribune.getUpgrade().getNewSeats());
                    tribune.setUpgrade(null);
                }else {

                    Calendar upgrEnd = Time.getCalendar(tribune.getUpgrade().getEndDate());
                    if (upgrEnd.before(timeObj.getCalendar())){
                        tribune.setCapacity(tribune.getCapacity() + tribune.getUpgrade().getNewSeats());
                        tribune.setUpgrade(null);
                    }
                }
            }
        }
    }

    /**
     * Returns false once any non-VIP tribune has more than 1000 seats of headroom. An east tribune
     * at 18999 is not full, since 19999 < 20000, but at 19000 it counts as full. An empty list
     * returns true.
     */
    private boolean capacityReachedMaximum(){
        boolean reachedMaximum = true;

        for (Tribune tribune : tribunes) {
            if (
                    (tribune.getType() == TribuneType.EAST && tribune.getCapacity() + 1000 < MAX_EAST_CAPACITY)
                            || (tribune.getType() == TribuneType.WEST && tribune.getCapacity() + 1000 < MAX_WEST_CAPACITY)
                            || (tribune.getType() == TribuneType.NORTH && tribune.getCapacity() + 1000 < MAX_NORTH_CAPACITY)
                            || (tribune.getType() == TribuneType.SOUTH && tribune.getCapacity() + 1000 < MAX_SOUTH_CAPACITY)
                            ||  (tribune.getType() == TribuneType.NORTH_EAST && tribune.getCapacity() + 1000 < MAX_NORTH_EAST_CAPACITY)
                            || (tribune.getType() == TribuneType.NORTH_WEST && tribune.getCapacity() + 1000 < MAX_NORTH_WEST_CAPACITY)
                            || (tribune.getType() == TribuneType.SOUTH_EAST && tribune.getCapacity() + 1000 < MAX_SOUTH_EAST_CAPACITY)
                            || (tribune.getType() == TribuneType.SOUTH_WEST && tribune.getCapacity() + 1000 < MAX_SOUTH_WEST_CAPACITY)
                    ) {
                reachedMaximum = false;
                break;
            }
        }
        return reachedMaximum;
    }


    private void checkTribunes(Time timeObj, Inbox inboxObj, Context contextObj){
        for (Tribune tribune : tribunes) {
            if (!tribune.isAvailable()){
                // daysToAvailable is a byte, set to at most 50 below, so the cast cannot overflow.
                tribune.setDaysToAvailable((byte) (tribune.getDaysToAvailable() - 1));

                //if no days left, make tribune available:
                if (tribune.getDaysToAvailable() == 0)
                    tribune.setAvailable(true);
            }
        }

        //check if we should close some tribunes (due to maintenance employees):
        if (maintenanceEmployees < calculateNumberOfMaintenanceEmployees()){
            // The risk applies only below the target from calculateNumberOfMaintenanceEmployees; a
            // roll of zero out of chance values closes one tribune.
            int chance = 250; //0.4% chance
            // At 43009 seats the target is 10, so 4 employees (6 short) take the higher risk,
            // while 5 employees (exactly 5 short) keep the lower one.
            if (maintenanceEmployees == 0 || calculateNumberOfMaintenanceEmployees() - maintenanceEmployees > 5){
                chance = 25; //4% chance of closing tribune, if maintenance team is empty or more than 5 employees short
            }

            Random random = new Random();

            int roll = random.nextInt(chance);
            if (roll == 0){ //if we're unlucky...
                //first: which tribune is affected?
                Tribune tribune = tribunes.get(random.nextInt(tribunes.size()));
                tribune.setAvailable(false);
                // Closures last 10, 20, 30, 40 or 50 days, each equally likely.
                tribune.setDaysToAvailable((byte) ((random.nextInt(5) + 1) * 10));
                // The type name, lower-cased with an English locale so the device language cannot
                // alter it, must match a string resource; for a missing name getIdentifier gives 0
                // and getString then throws.
                inboxObj.addMessage(MessageHelper.buildTribuneClosedDueToMaintenance(
                        timeObj.getCurrentDateString(),
                        contextObj.getString(
                                contextObj.getResources().getIdentifier(tribune.getType().toString().toLowerCase(
                                        new Locale("en"))
                                        , "string", contextObj.getPackageName())
                        ),
                        tribune.getDaysToAvailable()
                ));
            }
        }

    }

    private int calculateNumberOfMaintenanceEmployees(){
        int stadiumCapacity = getCapacity();

        // 43009 seats need 2 + 8 = 10.
        return stadiumCapacity < 5000 ? 2 : 2 + (stadiumCapacity / 5000);
    }


    private int calculateNumberOfToursEmployees(){
        int stadiumCapacity = getCapacity();

        // The count jumps from 0 straight to 3 at 15000 seats.
        return stadiumCapacity < 15000 ? 0 : stadiumCapacity / 5000;
    }

    private int calculateNumberOfSecurityEmployees(){
        int stadiumCapacity = getCapacity();



        return stadiumCapacity / 1000;

    }

    private int calculateNumberOfGastronomyEmployees(){
        int stadiumCapacity = getCapacity();

        // 43009 seats need 2 + 17 = 19.
        return stadiumCapacity < 2500 ? 2 : 2 + (stadiumCapacity / 2500);

    }

    private int calculateNumberOfShopEmployees(){
        int stadiumCapacity = getCapacity();

        // The cap of 10 is reached from 40000 seats.
        return stadiumCapacity < 5000 ? 2 : Math.min(10, 2 + (stadiumCapacity / 5000));
    }

    /**
     * Returns a negative amount with floors of 10 and 20; 43009 seats give -107 for a friendly and
     * -215 otherwise.
     */
    public int calculateMatchOrganizationCost(boolean friendly){
        int stadiumCapacity = getCapacity();

        return friendly ? -1 * Math.max(stadiumCapacity / 400, 10) : -1 * Math.max(stadiumCapacity / 200, 20);
    }

    /**
     * With the staff a 43009-seat stadium starts with, pay is 30 maintenance, 38 gastronomy, 43
     * security, 32 tours and 20 shop, 163 in all.
     */
    public long getMonthlyStaffCost(){
        long salaries = 0;

        salaries += maintenanceEmployees * maintenanceEmployeeSalary;
        salaries += gastronomyEmployees * gastronomyEmployeeSalary;
        salaries += securityEmployees * securityEmployeeSalary;
        salaries += toursEmployees * toursEmployeeSalary;
        salaries += shopEmployees * shopEmployeeSalary;

        return salaries;
    }

    //get maintenance costs per one month
    public long getMonthlyMaintenanceCost(){

        // Category 0 weighs 5, category 1 weighs 3 and category 2 weighs 1, and VIP is not
        // counted. For 43009 seats this is 7196 × 5 + 20795 × 3 + 13995 = 112360, truncated to
        // 112.
        long result = 0;

        result += getCapacity(0) * 5;
        result += getCapacity(1) * 3;
        result += getCapacity(2) * 1;

        return result / 1000;
    }

    public long getToursRevenue(Supporters supportersObj){
        long result = 0;
        // Tours earn nothing without tour staff or below 10000 counted seats.
        if (toursEmployees > 0 && getCapacity() >= 10000){
            Random random = new Random();
            float priceFactor =(float) ((-0.1 * tourPrice) + 3);
            if (priceFactor < 0) {priceFactor = 0;}

            float supportersFactor = (float) ((supportersObj.getConfidence() / 100f) + 0.5);
            // getCapacity() / 25000 is integer division, so the factor is 0.6 below 25000 seats
            // and 1.6 from 25000 to 49999.
            float capacityFactor = 0.6f + (getCapacity() / 25000);
            // The factor reaches its cap of 4 at seven employees.
            float staffFactor = 0.5f + (float) (0.5 * toursEmployees);
            if (staffFactor > 4){staffFactor = 4;}

            // The visitor roll is 400 to 599. With price 5, confidence 50, 43009 seats, 8 tour
            // staff and a roll of 500: 5 × 500 × 2.5 × 1.0 × 1.6 × 4 / 1000 = 40.
            result = (long)(tourPrice * ((random.nextInt(200) + 400) * priceFactor * supportersFactor * capacityFactor * staffFactor) / 1000f);

        }
        return result;
    }

    public long getShopRevenue(Supporters supportersObj){
        long result = 0;

        if (shopEmployees > 0){
            Random random = new Random();

            float supportersFactor = (float) (1.2 + supportersObj.getConfidence() / 100f);
            float staffFactor;
            if ((float)(0.33 * shopEmployees) > 4){
                staffFactor = 4;
            }else
                staffFactor = (float) (0.33 * shopEmployees);

            // With confidence 50 the factor is 1.7, so a roll of 500 gives 10 × 850 / 1000 = 8.5,
            // truncated to 8.
            result = (long)((10 * ((random.nextInt(200) + 400) * supportersFactor)) / 1000f);
        }


        return result;
    }

    /**
     * VIP is included; this total drives staff targets, match costs and tour revenue.
     */
    public int getCapacity(){
        int capacity = 0;


        for (Tribune tribune : tribunes) {
            if (tribune.getUpgrade() == null) {
                capacity += tribune.getCapacity();
            }
        }

        return capacity;
    }

    //category:
    //0 - stands (south & north)
    //1 - seats (south & north, corners)
    //2 - seats (west & east)
    public int getCapacity(int category){
        // All four sides and four corners must exist, or getTribune returns null and this throws;
        // a category outside 0 to 2 throws an index error. North and south give a truncated 30
        // percent as standing room, so 11996 splits into 3598 and 8398.
        int[] capacity = {0,0,0};


        if (getTribune(TribuneType.SOUTH).getUpgrade() == null) {
            capacity[0] += (int) (getTribune(TribuneType.SOUTH).getCapacity() * 0.3);
            capacity[1] += getTribune(TribuneType.SOUTH).getCapacity() - (int) (getTribune(TribuneType.SOUTH).getCapacity() * 0.3);
        }
        if (getTribune(TribuneType.NORTH).getUpgrade() == null) {
            capacity[0] += (int) (getTribune(TribuneType.NORTH).getCapacity() * 0.3);
            capacity[1] += getTribune(TribuneType.NORTH).getCapacity() - (int) (getTribune(TribuneType.NORTH).getCapacity() * 0.3);
        }
        if (getTribune(TribuneType.SOUTH_WEST).getUpgrade() == null)
            capacity[1] += getTribune(TribuneType.SOUTH_WEST).getCapacity();
        if (getTribune(TribuneType.SOUTH_EAST).getUpgrade() == null)
            capacity[1] += getTribune(TribuneType.SOUTH_EAST).getCapacity();
        if (getTribune(TribuneType.NORTH_WEST).getUpgrade() == null)
            capacity[1] += getTribune(TribuneType.NORTH_WEST).getCapacity();
        if (getTribune(TribuneType.NORTH_EAST).getUpgrade() == null)
            capacity[1] += getTribune(TribuneType.NORTH_EAST).getCapacity();
        if (getTribune(TribuneType.WEST).getUpgrade() == null)
            capacity[2] += getTribune(TribuneType.WEST).getCapacity();
        if (getTribune(TribuneType.EAST).getUpgrade() == null)
            capacity[2] += getTribune(TribuneType.EAST).getCapacity();

        return capacity[category];
    }

    //returns null if there's no such tribune.
    public Tribune getTribune(TribuneType type){
        for (Tribune tribune : tribunes) {
            if (tribune.getType() == type)
                return tribune;
        }
        return null;
    }

    /**
     * The end date is the current date plus calculateUpgradeTime months, and the cost is booked
     * today as a negative item. From then on the tribune's seats leave every capacity total until
     * checkTribuneUpgrades restores them with the new seats; the MAX limits are not checked here.
     */
    public void startUpgrading(Time timeObj, Finances financesObj, Tribune tribune, int seats){
        GregorianCalendar endDateCalend = timeObj.getCalendar(timeObj.getCalendar());
        endDateCalend.add(GregorianCalendar.MONTH, calculateUpgradeTime(seats));

        financesObj.add(new FinanceItem(timeObj.getCurrentDateString(), -calculateUpgradeCost(seats), "upgradeTribune"));
        TribuneUpgrade upgrade = new TribuneUpgrade(seats, timeObj.getDateString(endDateCalend));

        tribune.setUpgrade(upgrade);
    }

    public long calculateUpgradeCost(int seats) {
        // 4000 seats cost 8000 + 5000 = 13000.
        return (seats * 2) + 5000;
    }

    public int calculateUpgradeTime(int seats) {
        // 3999 seats take 3 months, 8000 take 5.
        return (seats / 4000) + 3;
    }

    //cheaper if friendly match
    public int getMatchOrganisationCost(boolean friendly, int capacity){
        // Unlike calculateMatchOrganizationCost this takes the capacity as an argument, returns a
        // positive amount and has a floor of 25 for competitive matches.
        return friendly ? Math.max(capacity / 400, 10) : Math.max(capacity / 200, 25);
    }






    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Tribune> getTribunes() {
        return tribunes;
    }

    public void setTribunes(List<Tribune> tribunes) {
        this.tribunes = tribunes;
    }

    public TicketPrices getTicketPrices() {
        return ticketPrices;
    }

    public void setTicketPrices(TicketPrices ticketPrices) {
        this.ticketPrices = ticketPrices;
    }

    public int getShopEmployees() {
        return shopEmployees;
    }

    public void setShopEmployees(int shopEmployees) {
        this.shopEmployees = shopEmployees;
    }

    public int getGastronomyEmployees() {
        return gastronomyEmployees;
    }

    public void setGastronomyEmployees(int gastronomyEmployees) {
        this.gastronomyEmployees = gastronomyEmployees;
    }

    public int getSecurityEmployees() {
        return securityEmployees;
    }

    public void setSecurityEmployees(int securityEmployees) {
        this.securityEmployees = securityEmployees;
    }

    public int getToursEmployees() {
        return toursEmployees;
    }

    public void setToursEmployees(int toursEmployees) {
        this.toursEmployees = toursEmployees;
    }

    public int getMaintenanceEmployees() {
        return maintenanceEmployees;
    }

    public void setMaintenanceEmployees(int maintenanceEmployees) {
        // Dropping below the capacity-based target exposes tribunes to random closure; more than 5
        // short, or none at all, makes the daily risk ten times higher.
        this.maintenanceEmployees = maintenanceEmployees;
    }

    public int getShopEmployeeSalary() {
        return shopEmployeeSalary;
    }

    public void setShopEmployeeSalary(int shopEmployeeSalary) {
        this.shopEmployeeSalary = shopEmployeeSalary;
    }

    public int getGastronomyEmployeeSalary() {
        return gastronomyEmployeeSalary;
    }

    public void setGastronomyEmployeeSalary(int gastronomyEmployeeSalary) {
        this.gastronomyEmployeeSalary = gastronomyEmployeeSalary;
    }

    public int getSecurityEmployeeSalary() {
        return securityEmployeeSalary;
    }

    public void setSecurityEmployeeSalary(int securityEmployeeSalary) {
        this.securityEmployeeSalary = securityEmployeeSalary;
    }

    public int getToursEmployeeSalary() {
        return toursEmployeeSalary;
    }

    public void setToursEmployeeSalary(int toursEmployeeSalary) {
        this.toursEmployeeSalary = toursEmployeeSalary;
    }

    public int getMaintenanceEmployeeSalary() {
        return maintenanceEmployeeSalary;
    }

    public void setMaintenanceEmployeeSalary(int maintenanceEmployeeSalary) {
        this.maintenanceEmployeeSalary = maintenanceEmployeeSalary;
    }

    public int getTourPrice() {
        return tourPrice;
    }

    public void setTourPrice(int tourPrice) {
        this.tourPrice = tourPrice;
    }

    public int getTrainingFields() {
        return trainingFields;
    }

    public void setTrainingFields(int trainingFields) {
        this.trainingFields = trainingFields;
    }
}
