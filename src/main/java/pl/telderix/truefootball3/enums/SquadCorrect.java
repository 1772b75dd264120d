/*
 * Result of a squad check: YES, or the reason the squad is not valid.
 */
package pl.telderix.truefootball3.enums;

public enum SquadCorrect {

    YES,
    TOO_LITTLE_STARTING_PLAYERS,
    TOO_LITTLE_SUBS,
    INJURED_OR_SUSPENDED

}
