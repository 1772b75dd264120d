/*
 * Records why and for how long a player is kept out: the competition category a ban covers, its
 * original length in matches and the matches still left. The constructor maps a competition type
 * to a category and starts the remaining count at the full length.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.enums.SuspensionType;

/**
 * Represents the reason why player is not playing.
 */

public class Suspension implements Serializable{
    private static final long serialVersionUID = -4190180944692745626L;
    private SuspensionType type;
    private byte matchesSuspended;
    private byte matchesLeft;
    private int description;

    /**
     * Leaves type null and both counts at zero until the setters fill them.
     */
    public Suspension() {}

    /**
     * League and league playoff map to LEAGUE, the domestic cup to DOMESTIC_CUPS, and the
     * champions and continental cups to INTERNATIONAL; any other type leaves type null.
     */
    public Suspension(CompetitionType competitionType, byte matchesSuspended){
        if (competitionType == CompetitionType.LEAGUE){
            this.type = SuspensionType.LEAGUE;
        }else if (competitionType == CompetitionType.LEAGUE_PLAYOFF) {
            this.type = SuspensionType.LEAGUE;
        }else if (competitionType == CompetitionType.DOMESTIC_CUP){
            this.type = SuspensionType.DOMESTIC_CUPS;
        }else if (competitionType == CompetitionType.CHAMPIONS_CUP){
            this.type = SuspensionType.INTERNATIONAL;
        }else if (competitionType == CompetitionType.CONTINENTAL_CUP){
            this.type = SuspensionType.INTERNATIONAL;
        }

        this.matchesSuspended = matchesSuspended;
        this.matchesLeft = matchesSuspended;
    }

    public SuspensionType getType() {
        return type;
    }

    public void setType(SuspensionType type) {
        this.type = type;
    }

    public byte getMatchesSuspended() {
        return matchesSuspended;
    }

    public void setMatchesSuspended(byte matchesSuspended) {
        this.matchesSuspended = matchesSuspended;
    }

    public byte getMatchesLeft() {
        return matchesLeft;
    }

    public void setMatchesLeft(byte matchesLeft) {
        this.matchesLeft = matchesLeft;
    }

    public int getDescription() {
        return description;
    }

    public void setDescription(int description) {
        this.description = description;
    }
}
