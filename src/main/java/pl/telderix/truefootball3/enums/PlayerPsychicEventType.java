/*
 * Off-pitch player events, from a bad interview to visiting children.
 */
package pl.telderix.truefootball3.enums;

public enum PlayerPsychicEventType {

    BAD_INTERVIEW,
    BAD_TWEETS,
    CLUBBING,
    TRAINING_MISSED,
    HARD_TRAINING,
    TRAINING_WITH_YOUTH,
    VISITING_CHILDREN

}
