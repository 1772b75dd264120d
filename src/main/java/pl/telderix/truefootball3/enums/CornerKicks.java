/*
 * Three roles at corner kicks: stay away, penalty area, or take it.
 */
package pl.telderix.truefootball3.enums;

public enum CornerKicks {

    STAY_AWAY,
    PENALTY_AREA,
    EXECUTE

}
