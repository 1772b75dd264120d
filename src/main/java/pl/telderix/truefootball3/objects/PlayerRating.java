/*
 * Links a player to a rating and a monthly rating. The constructor seeds both from the same
 * number, and afterwards each changes only through its own setter, with no link kept between them.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

public class PlayerRating implements Serializable {

    private static final long serialVersionUID = -5907781820995761757L;

    Player player;
    float rating;
    float monthlyRating;

    public PlayerRating(Player player, float rating) {
        this.player = player;
        this.rating = rating;
        this.monthlyRating = rating;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public float getMonthlyRating() {
        return monthlyRating;
    }

    public void setMonthlyRating(float monthlyRating) {
        this.monthlyRating = monthlyRating;
    }
}
