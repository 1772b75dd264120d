/*
 * Serializable holder of two lists of PlayerStatsTableItem, one for scorers and one for
 * appearances.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserCompetition
implements Serializable {
    private static final long serialVersionUID = 7606255354015262090L;
    /**
     * Both lists start empty, so the getters return a non-null list unless a setter stores null;
     * the getters return the live lists, not copies.
     */
    List<PlayerStatsTableItem> userScorers = new ArrayList<PlayerStatsTableItem>();
    List<PlayerStatsTableItem> userApps = new ArrayList<PlayerStatsTableItem>();

    public List<PlayerStatsTableItem> getUserScorers() {
        return this.userScorers;
    }

    public void setUserScorers(List<PlayerStatsTableItem> userScorers) {
        this.userScorers = userScorers;
    }

    public List<PlayerStatsTableItem> getUserApps() {
        return this.userApps;
    }

    public void setUserApps(List<PlayerStatsTableItem> userApps) {
        this.userApps = userApps;
    }
}
