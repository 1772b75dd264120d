/*
 * A yes or no choice, with NO first so that its ordinal is 0.
 */
package pl.telderix.truefootball3.enums;

public enum Captain {

    NO,
    YES

}
