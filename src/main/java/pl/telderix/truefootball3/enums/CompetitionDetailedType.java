/*
 * Competition levels: five league divisions, a playoff, and four kinds of cup.
 */
package pl.telderix.truefootball3.enums;

public enum CompetitionDetailedType {

    FIRST_DIVISION,
    SECOND_DIVISION,
    THIRD_DIVISION,
    FOURTH_DIVISION,
    FIFTH_DIVISION,
    PLAYOFF,
    NATIONAL_CUP,
    CHAMPIONS_CUP,
    FEDERATION_CUP,
    WORLD_CUP

}
