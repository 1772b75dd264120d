/*
 * Kinds of request sent to a competition, from dates and fixtures to blocking.
 */
package pl.telderix.truefootball3.enums;

public enum CompetitionQueryType {

    DATE,
    ADD_TEAMS,
    FIXTURES_INFO,
    WEEK_INFO,
    PLAY_WEEK,
    UPDATE_TEAM_GROUP,
    BLOCK,
    UNBLOCK,
    DONE

}
