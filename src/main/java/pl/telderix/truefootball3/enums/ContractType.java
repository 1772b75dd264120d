/*
 * Whether a player's contract is a regular one or a loan.
 */
package pl.telderix.truefootball3.enums;

public enum ContractType {

    REGULAR,
    LOAN

}
