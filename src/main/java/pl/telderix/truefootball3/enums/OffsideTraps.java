/*
 * Offside trap setting; the ordinal indexes R.array.offsideTraps, so NEVER must stay first.
 */
package pl.telderix.truefootball3.enums;

public enum OffsideTraps {

    NEVER,
    ALWAYS

}
