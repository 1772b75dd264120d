/*
 * Defines a fixed set of four constants, with no fields or methods.
 */
package pl.telderix.truefootball3.enums;

public enum DressingRoomObservationType {

    CONFLICT,
    FRIENDSHIP,
    ISOLATION,
    LEADER


}
