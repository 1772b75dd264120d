/*
 * Seven ordered levels of how crowded the penalty area is, starting from NONE.
 */
package pl.telderix.truefootball3.enums;

public enum DensityInPenaltyArea {

    NONE,
    NOT_HIGH,
    NOT_VERY_HIGH,
    QUITE_HIGH,
    HIGH,
    VERY_HIGH,
    INCREDIBLY_HIGH

}
