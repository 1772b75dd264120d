/*
 * Stadium stands for each compass side and corner, with VIP last.
 */
package pl.telderix.truefootball3.enums;

public enum TribuneType {

    NORTH,
    SOUTH,
    EAST,
    WEST,
    NORTH_EAST,
    NORTH_WEST,
    SOUTH_EAST,
    SOUTH_WEST,
    VIP

}
