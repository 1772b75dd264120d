/*
 * The nine player attributes, from goalkeeping first to shooting last.
 */
package pl.telderix.truefootball3.enums;

public enum Parameter {

    GOALKEEPING,
    TACKLING,
    HEADING,
    STRENGTH,
    PASSING,
    CROSSING,
    TECHNIQUE,
    AGILITY,
    SHOOTING

}
