/*
 * Pairs a rival Team reference with a byte meaning. The no-argument constructor leaves team null
 * and meaning 0 until the setters fill them.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

public class Rivalry implements Serializable {

    private static final long serialVersionUID = 2173401897704417149L;

    Team team;
    byte meaning;

    public Rivalry() {
        super();
    }

    public Rivalry(Team rivalTeam, byte meaning) {
        this.team = rivalTeam;
        this.meaning = meaning;
    }

    public byte getMeaning() {
        return meaning;
    }

    public void setMeaning(byte meaning) {
        this.meaning = meaning;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
