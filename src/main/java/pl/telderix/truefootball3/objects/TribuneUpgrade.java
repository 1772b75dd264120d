/*
 * Serializable record of a pending stand upgrade: how many seats it adds and the end date string
 * it is tied to; no logic here reads or checks either value.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

public class TribuneUpgrade
implements Serializable {
    private static final long serialVersionUID = -7498403430406823472L;
    int newSeats;
    String endDate;

    public TribuneUpgrade() {
    }

    public TribuneUpgrade(int newSeats, String endDate) {
        this.newSeats = newSeats;
        this.endDate = endDate;
    }

    public int getNewSeats() {
        return this.newSeats;
    }

    public void setNewSeats(int newSeats) {
        this.newSeats = newSeats;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
