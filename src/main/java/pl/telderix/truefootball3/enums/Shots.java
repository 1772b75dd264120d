/*
 * How often a player shoots, in four steps from NEVER to ALWAYS.
 */
package pl.telderix.truefootball3.enums;

public enum Shots {

    NEVER,
    SOMETIMES,
    OFTEN,
    ALWAYS

}
