/*
 * The staff roles an Employee's type can hold, with OTHER for any role not listed.
 */
package pl.telderix.truefootball3.enums;

public enum EmployeeType {

    ASSISTANT,
    DOCTOR,
    GOALKEEPER_TRAINER,
    MARKETER,
    PHYSIOTHERAPIST,
    SCOUT,
    YOUTH_TRAINER,
    OTHER

}
