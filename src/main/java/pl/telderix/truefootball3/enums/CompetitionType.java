/*
 * Broad competition formats; AnalysisResultDialog chooses its lineups for LEAGUE.
 */
package pl.telderix.truefootball3.enums;

public enum CompetitionType {

    LEAGUE,
    LEAGUE_PLAYOFF,
    DOMESTIC_CUP,
    CHAMPIONS_CUP,
    CONTINENTAL_CUP

}
