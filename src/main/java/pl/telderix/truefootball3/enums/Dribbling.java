/*
 * How often a player dribbles: never, sometimes or often, in rising order.
 */
package pl.telderix.truefootball3.enums;

public enum Dribbling {

    NEVER,
    SOMETIMES,
    OFTEN

}
