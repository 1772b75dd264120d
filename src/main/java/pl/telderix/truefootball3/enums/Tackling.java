/*
 * How hard a player tackles, from LIGHT up to AGGRESIVE, in rising order.
 */
package pl.telderix.truefootball3.enums;

public enum Tackling {

    LIGHT,
    NORMAL,
    AGGRESIVE

}
