/*
 * Three roles at close free kicks: stay away, go into the penalty area, or take the kick.
 */
package pl.telderix.truefootball3.enums;

public enum CloseFreeKicks {

    STAY_AWAY,
    PENALTY_AREA,
    EXECUTE

}
