/*
 * Offer kinds: buy a player, take him on loan, or offer him a contract.
 */
package pl.telderix.truefootball3.enums;

public enum TransferOfferType {

    BUY,
    LOAN,
    CONTRACT

}
