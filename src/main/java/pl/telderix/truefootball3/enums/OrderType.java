/*
 * Named ordering schemes, one per country, where Romanian has two extra variants, 2A and 2B.
 */
package pl.telderix.truefootball3.enums;

public enum OrderType {

    SOUTH_AMERICAN,
    SCOTTISH,
    KOREAN,
    SLOVAK,
    POLISH,
    ROMANIAN,
    ROMANIAN_2A,
    ROMANIAN_2B,
    CYPRIOT,
    ISRAELI,
    KAZAKH,
    GREEK

}
