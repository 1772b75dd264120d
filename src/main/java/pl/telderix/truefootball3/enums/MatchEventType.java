/*
 * Player events recorded in a match, from goals and assists to clean sheets.
 */
package pl.telderix.truefootball3.enums;

public enum MatchEventType {

    GOAL,
    PENALTY_GOAL,
    OWN_GOAL,
    ASSIST,
    YELLOW_CARD,
    RED_CARD,
    CLEAN_SHEET,
    PENALTIES_WON

}
