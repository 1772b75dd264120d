/*
 * Three roles at far free kicks: stay away, penalty area, or take it.
 */
package pl.telderix.truefootball3.enums;

public enum FarFreeKicks {

    STAY_AWAY,
    PENALTY_AREA,
    EXECUTE

}
