/*
 * Which competitions a suspension covers, from ALL down to a single group.
 */
package pl.telderix.truefootball3.enums;

public enum SuspensionType {

    ALL,
    DOMESTIC,
    LEAGUE,
    DOMESTIC_CUPS,
    INTERNATIONAL

}
