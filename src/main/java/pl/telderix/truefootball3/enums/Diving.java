/*
 * How often a player dives: never, sometimes or often, in rising order.
 */
package pl.telderix.truefootball3.enums;

public enum Diving {

    NEVER,
    SOMETIMES,
    OFTEN

}
