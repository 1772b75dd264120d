/*
 * Pitch positions from GK to CF, then B, M and F; AnalysisResultDialog prints name().
 */
package pl.telderix.truefootball3.enums;

public enum Position {

    GK,
    SW,
    LB,
    CB,
    RB,
    LWB,
    RWB,
    LM,
    DM,
    CM,
    AM,
    RM,
    LW,
    RW,
    CF,
    B,
    M,
    F

}
