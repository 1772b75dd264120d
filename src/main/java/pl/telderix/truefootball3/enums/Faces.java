/*
 * Face groups listed alphabetically from African to Oriental, with three regional European
 * variants after EUROPEAN.
 */
package pl.telderix.truefootball3.enums;

public enum Faces {

    AFRICAN,
    AMERICAN,
    ARABIC,
    CARRIBEAN,
    CAUCASIAN,
    EUROPEAN,
    EUROPEAN_BRITISH,
    EUROPEAN_NORTHERN,
    EUROPEAN_SOUTHERN,
    INDIAN,
    LATIN,
    OCEANIAN,
    ORIENTAL

}
