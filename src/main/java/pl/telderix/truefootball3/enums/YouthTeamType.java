/*
 * Youth age groups from U7 to U21; after U13 only odd ages follow.
 */
package pl.telderix.truefootball3.enums;

public enum YouthTeamType {

    U7,
    U8,
    U9,
    U10,
    U11,
    U12,
    U13,
    U15,
    U17,
    U19,
    U21

}
