/*
 * Five attacking levels; the ordinal indexes R.array.gameplays, so the order matters.
 */
package pl.telderix.truefootball3.enums;

public enum Gameplay {

    ULTRA_DEFENSIVE,
    DEFENSIVE,
    NORMAL,
    OFFENSIVE,
    ULTRA_OFFENSIVE

}
