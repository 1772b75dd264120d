/*
 * Pairs a psychic event type with a countdown of days. Psychic.nextDay lowers daysToExpire by one
 * each day and drops the event when it reaches 0; generateEvent creates these events with 4 to 10
 * days.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

import pl.telderix.truefootball3.enums.PlayerPsychicEventType;

public class PlayerPsychicEvent implements Serializable {

    private static final long serialVersionUID = -6092239745393550588L;

    byte daysToExpire;
    PlayerPsychicEventType type;

    public PlayerPsychicEvent(byte daysToExpire, PlayerPsychicEventType type) {
        this.daysToExpire = daysToExpire;
        this.type = type;
    }

    public byte getDaysToExpire() {
        return daysToExpire;
    }

    public void setDaysToExpire(byte daysToExpire) {
        this.daysToExpire = daysToExpire;
    }

    public PlayerPsychicEventType getType() {
        return type;
    }

    public void setType(PlayerPsychicEventType type) {
        this.type = type;
    }
}
