/*
 * Time-wasting setting; the ordinal indexes R.array.timeWastings, so NEVER must stay first.
 */
package pl.telderix.truefootball3.enums;

public enum TimeWasting {

    NEVER,
    WHILE_LEADING,
    ALWAYS

}
