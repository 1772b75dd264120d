/*
 * A player's reaction: NONE first, then from very happy through to angry.
 */
package pl.telderix.truefootball3.enums;

public enum PlayerReaction {

    NONE,
    VERY_HAPPY,
    HAPPY,
    MOTIVATED,
    CONFUSED,
    ASHAMED,
    UPSET,
    DEMOTIVATED,
    ANGRY

}
