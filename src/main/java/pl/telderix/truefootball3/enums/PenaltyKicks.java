/*
 * Role at penalty kicks: keep away from the kick or take it.
 */
package pl.telderix.truefootball3.enums;

public enum PenaltyKicks {

    STAY_AWAY,
    EXECUTE

}
