/*
 * Stores a contract's start and end date ids, team, monthly salary and type. Its helpers set a
 * fresh end date taken from Time or compute a skill-based salary. Dates are int ids produced by
 * Time, so renew and initRandomContract rely on Time to supply them.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

import pl.telderix.truefootball3.enums.ContractType;

public class Contract implements Serializable {

    private static final long serialVersionUID = 7842427962684157350L;

    protected int startDate;
    protected int endDate;
    protected Team team;
    protected int monthSalary;
    protected ContractType type;

    public Contract() {

    }

    public Contract(int endDate, Team team, int monthSalary, ContractType type) {
        this.endDate = endDate;
        this.team = team;
        this.monthSalary = monthSalary;
        this.type = type;
    }

    /**
     * Converts monthly pay to weekly pay at 4.28 weeks per month, then scales by percentage and
     * truncates: 4280 a month at 1.0 gives 1000.
     */
    private int getWeekSalary(double percentage) {
        return (int) ((monthSalary/4.28f) * percentage);
    }

    /**
     * Only endDate changes; startDate, salary and type keep their values.
     */
    public void renew(Time time) {
        endDate = time.getContractEndDateId(time.getRandomEndDate(time.getCalendar()));
    }

    /**
     * Raises the old salary by 20% with truncation, so 1000 becomes 1200. It then sets the team,
     * draws a new end date and marks the contract REGULAR; startDate is left untouched.
     */
    public void initRandomContract(Time time, int oldSalary, Team team) {
        monthSalary = (int) (oldSalary*1.2);
        this.team = team;
        endDate = time.getContractEndDateId(time.getRandomEndDate(time.getCalendar()));
        type = ContractType.REGULAR;
    }

    /**
     * Returns a salary without storing it. Skill selects a linear band, and any skill below 30
     * gives 1. More than one position multiplies the salary by 1.2, and more than two by 1.6.
     * Example: skill 62 gives 1.6*62-79 = 20.2; with two positions that becomes 24.24, truncated
     * to 24.
     */
    public int calculateSalary(int skill, int positions) {
        double salary;

        if(skill < 10) salary = 1;
        else if(skill < 30) salary = 1;
        else if(skill < 35) salary = (0.2 * skill) - 5;
        else if(skill < 40)  salary = (0.2 * skill) - 5;
        else if(skill < 45) salary = (0.4 * skill) - 13;
        else if(skill < 50) salary = (0.6 * skill) - 22;
        else if(skill < 55) salary = (0.8 * skill) - 32;
        else if(skill < 60) salary = (1 * skill) - 43;
        else if(skill < 65)  salary = (1.6 * skill) - 79;
        else if(skill < 70) salary = (1 * skill) - 40;
        else if(skill < 75) salary = (1.4 * skill) - 68;
        else if(skill < 80) salary = (2.6 * skill) - 158;
        else if(skill < 85) salary = (5 * skill) - 350;
        else if(skill < 90) salary = (25 * skill) - 2050;
        else if(skill < 95) salary = (60 * skill) - 5200;
        else salary = (100 * skill) - 9000;

        if (positions > 2) {
            salary *= 1.6;
        } else if (positions > 1) {
            salary *= 1.2;
        }
        return (int) (salary);
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * Scales the stored salary by modifier and truncates; a modifier of 1.0 returns the stored
     * value unchanged.
     */
    public int getMonthSalary(double modifier) {
        return (int) (monthSalary * modifier);
    }

    public void setMonthSalary(int monthSalary) {
        this.monthSalary = monthSalary;
    }

    public ContractType getType() {
        return type;
    }

    public void setType(ContractType type) {
        this.type = type;
    }

    public int getStartDate() {
        return startDate;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }
}
