/*
 * Describes one stand: its type, seat count, ticket price, availability countdown and an optional
 * pending upgrade. getCapacity reports 0 while the stand is unavailable, so totals built from it
 * leave out closed stands, while the full count stays stored and is reported again once available
 * is true.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

import pl.telderix.truefootball3.enums.TribuneType;

public class Tribune
implements Serializable {
    private static final long serialVersionUID = 4726652279156497769L;
    private byte daysToAvailable;
    private int ticketPrice;
    private TribuneUpgrade upgrade;
    /**
     * New stands start available, so getCapacity returns the stored capacity until
     * setAvailable(false).
     */
    private boolean available = true;
    private TribuneType type;
    private int capacity;

    public Tribune() {
    }

    public Tribune(TribuneType type, int capacity) {
        this.type = type;
        this.capacity = capacity;
    }

    public int getCapacity() {
        if (!this.available) {
            return 0;
        }
        return this.capacity;
    }

    public boolean isAvailable() {
        return this.available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public byte getDaysToAvailable() {
        return this.daysToAvailable;
    }

    public void setDaysToAvailable(byte daysToAvailable) {
        this.daysToAvailable = daysToAvailable;
    }

    public TribuneType getType() {
        return this.type;
    }

    public void setType(TribuneType type) {
        this.type = type;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getTicketPrice() {
        return this.ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public TribuneUpgrade getUpgrade() {
        return this.upgrade;
    }

    public void setUpgrade(TribuneUpgrade upgrade) {
        this.upgrade = upgrade;
    }
}
