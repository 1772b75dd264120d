/*
 * Tracks a player's morale, temperament and at most one running psychic event, advanced a day at a
 * time by nextDay. When no event is running and both cooldowns are zero, nextDay calls
 * generateEvent, whose odds grow with temperament and with low morale. A running event counts
 * down. On expiry, an event with positive points raises temperament, which makes later events
 * likelier.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.Random;

import pl.telderix.truefootball3.enums.PlayerPsychicEventType;
import pl.telderix.truefootball3.helpers.MessageHelper;

public class Psychic implements Serializable {

    private static final long serialVersionUID = -1082530738809806671L;

    PlayerPsychicEvent currentEvent;

    /**
     * Morale starts at 50, and the constructor draws temperament in 1 to 99.
     */
    byte morale = 50;
    byte temperament;
    /**
     * nextDay lowers these cooldowns by one a day, stopping at 0. While either is above 0, no new
     * event is generated; only their setters raise them.
     */
    byte daysToNextPenalty = 0;
    byte daysToNextReward = 0;

    public Psychic() {
        super();
        this.morale = 50;
        this.temperament = (byte) (new Random().nextInt(99) + 1);
    }

    /**
     * Positive points raise temperament when an event expires. CLUBBING and BAD_INTERVIEW give 4,
     * BAD_TWEETS 2 and HARD_TRAINING 5, while the other three listed types are negative. Any
     * unlisted type returns the current morale.
     */
    private int getEventPoints(PlayerPsychicEventType eventType) {
        byte morale = 4;
        switch (eventType) {
            case CLUBBING:
            case BAD_INTERVIEW:
                morale = 4;
                break;
            case BAD_TWEETS:
                morale = 2;
                break;
            case TRAINING_MISSED:
                morale = -6;
                break;
            case HARD_TRAINING:
                morale = 5;
                break;
            case VISITING_CHILDREN:
                morale = -4;
                break;
            case TRAINING_WITH_YOUTH:
                morale = -5;
                break;
            default:
                morale = this.morale;
                break;
        }
        return morale;
    }

    public void nextDay(Inbox inbox, Time time, Player player, Random r) {
        if (this.daysToNextPenalty > 0) {
            this.daysToNextPenalty--;
        }
        if (this.daysToNextReward > 0) {
            this.daysToNextReward--;
        }
        if (this.currentEvent == null) {
            if (daysToNextPenalty == 0 && daysToNextReward == 0) {
                this.generateEvent(inbox, time, player, r);
            }
        } else {
            // An event is not counted down on the day it is generated, so a 10-day event expires
            // on the tenth following call.
            this.currentEvent.setDaysToExpire((byte) (this.currentEvent.getDaysToExpire() - 1));
            if (this.currentEvent.getDaysToExpire() == 0) {
                if (getEventPoints(this.currentEvent.getType()) > 0) {
                    // Adds the points plus a draw in [0, 2 * points), capped at 127. For CLUBBING,
                    // 4 + 0..7 gives a rise of 4 to 11.
                    this.temperament = (byte) Math.min(Byte.MAX_VALUE, this.temperament + r.nextInt(getEventPoints(this.currentEvent.getType()) * 2) + getEventPoints(this.currentEvent.getType()));
                }
                this.currentEvent = null;
            }
        }
    }

    public void generateEvent(Inbox inbox, Time time, Player player, Random r) {
        // Every draw uses the bound 100 - morale + 5 * temperament; morale 50 and temperament 60
        // give 350. A negative event needs two draws above 200, and then a third picks the type by
        // range. With a bound of 350, only CLUBBING or BAD_TWEETS can occur.
        int i = r.nextInt(100 - this.morale + (this.temperament * 5));
        if (i > 200) {
            i = r.nextInt(100 - this.morale + (this.temperament * 5));
            if (i > 200) {
                i = r.nextInt(100 - this.morale + (this.temperament * 5));
                if (i > 500) {
                    this.currentEvent = new PlayerPsychicEvent((byte) 10, PlayerPsychicEventType.TRAINING_MISSED);
                } else if (i > 400) {
                    this.currentEvent = new PlayerPsychicEvent((byte) 7, PlayerPsychicEventType.BAD_INTERVIEW);
                } else if (i > 300) {
                    this.currentEvent = new PlayerPsychicEvent((byte) 6, PlayerPsychicEventType.CLUBBING);
                } else if (i > 200) {
                    this.currentEvent = new PlayerPsychicEvent((byte) 4, PlayerPsychicEventType.BAD_TWEETS);
                }
            }
        }
        // i is whichever draw came last. A value under 10, plus another draw under 10, opens the
        // positive events, where a further draw of 30 or more gives no event.
        if (i < 10 && r.nextInt(100 - this.morale + (this.temperament * 5)) < 10) {
            i = r.nextInt(100 - this.morale + (this.temperament * 5));
            if (i < 10) {
                this.currentEvent = new PlayerPsychicEvent((byte) 10, PlayerPsychicEventType.HARD_TRAINING);
            } else if (i < 20) {
                this.currentEvent = new PlayerPsychicEvent((byte) 10, PlayerPsychicEventType.TRAINING_WITH_YOUTH);
            } else if (i < 30) {
                this.currentEvent = new PlayerPsychicEvent((byte) 10, PlayerPsychicEventType.VISITING_CHILDREN);
            }
        }
        // Reports whatever currentEvent holds, so this relies on being called with no event
        // running, as nextDay does.
        if (this.currentEvent != null) {
            inbox.addMessage(MessageHelper.buildPlayerPsychicEvent(player, this.currentEvent.getType(), time.getCurrentDateString()));
        }
    }

    public byte getMorale() {
        return morale;
    }

    public void setMorale(byte morale) {
        this.morale = morale;
    }

    public byte getTemperament() {
        return temperament;
    }

    public void setTemperament(byte temperament) {
        this.temperament = temperament;
    }

    public PlayerPsychicEvent getCurrentEvent() {
        return currentEvent;
    }

    public void setCurrentEvent(PlayerPsychicEvent currentEvent) {
        this.currentEvent = currentEvent;
    }

    public byte getDaysToNextPenalty() {
        return daysToNextPenalty;
    }

    public void setDaysToNextPenalty(byte daysToNextPenalty) {
        this.daysToNextPenalty = daysToNextPenalty;
    }

    public byte getDaysToNextReward() {
        return daysToNextReward;
    }

    public void setDaysToNextReward(byte daysToNextReward) {
        this.daysToNextReward = daysToNextReward;
    }
}
