/*
 * Table or tie formats: one table, groups, two legs, one match or a replay.
 */
package pl.telderix.truefootball3.enums;

public enum TableType {

    ONE_TABLE,
    GROUP_TABLE,
    KO_FIRST_LEG,
    KO_SECOND_LEG,
    KO_ONE_MATCH,
    KO_ONE_MATCH_REPLAY

}
