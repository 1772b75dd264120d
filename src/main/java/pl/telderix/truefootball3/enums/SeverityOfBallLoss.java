/*
 * Six ordered levels of how costly it is to lose the ball.
 */
package pl.telderix.truefootball3.enums;

public enum SeverityOfBallLoss {

    NOT_SEVERE,
    NOT_VERY_SEVERE,
    QUITE_SEVERE,
    SEVERE,
    VERY_SEVERE,
    INCREDIBLY_SEVERE

}
