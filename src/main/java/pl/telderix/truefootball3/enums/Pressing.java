/*
 * Pressing intensity; the ordinal indexes R.array.pressings, so the order must match that array.
 */
package pl.telderix.truefootball3.enums;

public enum Pressing {

    LOW,
    NORMAL,
    HIGH

}
