/*
 * Models a scout employee who works one ScoutAssignment at a time and adds ranked player
 * recommendations to it. assign replaces the current assignment without moving the old one to
 * pastAssignments. makePossibleRecommendation needs a current assignment. It skips players already
 * recommended and otherwise recommends with a chance that depends on financing. It leaves the list
 * sorted from highest level to lowest.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class Scout extends Employee implements Serializable {

    private static final long serialVersionUID = 2316029097827755277L;

    /**
     * This is null until assign or setCurrentAssignment is called.
     */
    ScoutAssignment currentAssignment;
    List<ScoutAssignment> pastAssignments;
    List<ScoutRecommendation> currentReports;
    List<ScoutRecommendation> pastReports;

    public Scout() {
        super();
        this.pastAssignments = new ArrayList<ScoutAssignment>();
        this.currentReports = new ArrayList<ScoutRecommendation>();
        this.pastReports = new ArrayList<ScoutRecommendation>();
    }

    public void assign(ScoutAssignment assignment) {
        currentAssignment = assignment;
    }

    /**
     * Turns potential into a level of seen potential / 20 + 1. If experience exceeds potential,
     * the true potential is used, so 70 gives level 4. Otherwise the scout underrates by two
     * thirds of the gap: potential 80 with experience 50 is seen as 80 - 20 = 60, which is level
     * 4. A negative seen value gives level 1.
     */
    public byte calculateRecommendationLevel(int potential, int experience) {
        byte recommendationLevel;
        if (experience > potential) {
            recommendationLevel = (byte) (potential / 20 + 1);
        } else {
            int diff = Math.abs(experience - potential);
            byte seenPotential = (byte) (potential - (2 * diff / 3));
            if (seenPotential < 0) {
                recommendationLevel = 1;
            } else {
                recommendationLevel = (byte) (seenPotential / 20 + 1);
            }
        }

        return recommendationLevel;
    }

    public void makePossibleRecommendation(Player player) {
        boolean exists = false;
        // Matches by reference across the current assignment and every past one; a player found in
        // any of them is skipped.
        for (ScoutRecommendation r : currentAssignment.getRecommendations()) {
            if (r.getPlayer() == player) {
                exists = true;
            }
        }

        for (ScoutAssignment a : pastAssignments) {
            for (ScoutRecommendation rr : a.getRecommendations()) {
                if (rr.getPlayer() == player) {
                    exists = true;
                }
            }
        }

        if (!exists) {
            // Sets a 1-in-p chance: financing 50 gives 75 / 0.25 = 300 and financing 100 gives
            // 150. Financing 0 gives Infinity, which casts to Integer.MAX_VALUE, and a negative
            // value makes nextInt throw.
            int p = (int) (75 / (0.5 * ((double) currentAssignment.getFinancing() / 100.0)));
            Random r = new Random();
            if (player.getPotential() > 25 && r.nextInt(p) == 0) {
                // A player is added only if their potential is at most 10 above the scout's
                // experience.
                if (player.getPotential() <= experience + 10) {
                    currentAssignment.getRecommendations().add(new ScoutRecommendation(player, calculateRecommendationLevel(player.getPotential(), experience), (byte) 0));
                    // Sorts in place from highest level down. Collections.sort is stable, so equal
                    // levels keep the order in which they were added.
                    Collections.sort(currentAssignment.getRecommendations(), new Comparator() {

                        @Override
                        public int compare(Object arg0, Object arg1) {
                            ScoutRecommendation r1 = (ScoutRecommendation) arg0;
                            ScoutRecommendation r2 = (ScoutRecommendation) arg1;
                            return r1.getRecommendationLevel() > r2.getRecommendationLevel() ? -1
                                    : (r1.getRecommendationLevel() < r2
                                    .getRecommendationLevel()) ? 1 : 0;
                        }
                    });
                }
            }
        }
    }

    @Override
    public String toString() {
        return name;
    }

    public ScoutAssignment getCurrentAssignment() {
        return currentAssignment;
    }

    public List<ScoutRecommendation> getCurrentReports() {
        return currentReports;
    }

    public void setCurrentReports(List<ScoutRecommendation> currentReports) {
        this.currentReports = currentReports;
    }

    public List<ScoutRecommendation> getPastReports() {
        return pastReports;
    }

    public void setPastReports(List<ScoutRecommendation> pastReports) {
        this.pastReports = pastReports;
    }

    public void setCurrentAssignment(ScoutAssignment currentAssignment) {
        this.currentAssignment = currentAssignment;
    }

    public List<ScoutAssignment> getPastAssignments() {
        return pastAssignments;
    }

    public void setPastAssignments(List<ScoutAssignment> pastAssignments) {
        this.pastAssignments = pastAssignments;
    }
}
