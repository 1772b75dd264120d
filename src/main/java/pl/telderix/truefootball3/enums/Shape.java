/*
 * A five-step form scale running from VERY_BAD up to VERY_GOOD.
 */
package pl.telderix.truefootball3.enums;

public enum Shape {

    VERY_BAD,
    BAD,
    AVERAGE,
    GOOD,
    VERY_GOOD

}
