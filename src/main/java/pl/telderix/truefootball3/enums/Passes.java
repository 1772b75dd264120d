/*
 * Passing style, in order from short through mixed to long passes.
 */
package pl.telderix.truefootball3.enums;

public enum Passes {

    SHORT_PASSES,
    MIXED,
    LONG_PASSES

}
