/*
 * Sponsorship slots: main, two shirt places, technical and stadium.
 */
package pl.telderix.truefootball3.enums;

public enum SponsorshipType {

    MAIN,
    SHIRT_PRIMARY,
    SHIRT_SECONDARY,
    TECHNICAL,
    STADIUM

}
