/*
 * Keeps the fans' confidence, their rivalries and three favourite players. Confidence starts at
 * 50, and changeConfidence keeps it within 0 to 100, though setConfidence writes any value.
 * isRivalryWith turns a rivalry's level into a multiplier, and selectFavouritePlayers ranks a
 * squad by points and keeps the top three.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Supporters implements Serializable {
    private static final long serialVersionUID = -8476650833484864914L;

    int confidence = 50; // in percents
    List<Rivalry> rivalries = new ArrayList<>();
    byte donationsForFans = 0;

    List<Player> favouritePlayers = new ArrayList<>();

    /**
     * Teams are compared by reference, so the same Team object must be passed. The first matching
     * rivalry of level 1, 2 or 3 gives 1.1, 1.4 or 1.6; level 0 or no match leaves 1.0.
     */
    public double isRivalryWith(Team localTeam){
        //Meaning:
        //0 - no rivalry
        //1- light rivalry
        //2- medium
        //3- big rivalry
        double result = 1.0;
        for (Rivalry rivalry : rivalries) {
            if (rivalry.getTeam() == localTeam) {
                if (rivalry.getMeaning() == 3) {
                    result = 1.6;
                    break;
                }else if (rivalry.getMeaning() == 2){
                    result = 1.4;
                    break;
                }else if (rivalry.getMeaning() == 1){
                    result = 1.1;
                    break;
                }
            }
        }
        return result;
    }

    private class PlayerPoints {
        public PlayerPoints(Player player, int points) {
            this.player = player;
            this.points = points;
        }
        Player player;
        int points;
    }

    //get 3 players for squad that fans like more than others
    public void selectFavouritePlayers(List<Player> squad) {

        List<PlayerPoints> playersWithPoints = new ArrayList<>();

        //count points for each player
        for (Player player : squad) {
            playersWithPoints.add(new PlayerPoints(player, player.getSkill()));
        }

        // A 20-year-old local player with skill 70 scores 95, and the youth and veteran bonuses
        // cannot both apply. Nationality is compared with the country code of the player's own
        // team.
        for (PlayerPoints playerPointsObj : playersWithPoints) {
            //bonus for nationality
            if (playerPointsObj.player.getNationality().equals(playerPointsObj.player.getTeam().getCountry().getCode()))
                playerPointsObj.points += 15;

            //bonus for youth
            if (playerPointsObj.player.getAge() <= 21)
                playerPointsObj.points += 10;

            //bonus for experience & leadership
            if (playerPointsObj.player.getAge() >= 35)
                playerPointsObj.points += 10;

        }

        // Sorts highest points first; Collections.sort is stable, so tied players keep their squad
        // order.
        Collections.sort(playersWithPoints, new Comparator<Object>() {
            @Override
            public int compare(Object o0, Object o1) {
                PlayerPoints player0 = (PlayerPoints)o0;
                PlayerPoints player1 = (PlayerPoints)o1;

                if (player0.points > player1.points)
                    return -1;
                else if(player0.points < player1.points)
                    return 1;
                else return 0;
            }
        });

        //save top 3

        favouritePlayers.clear();

        // A squad under three players gives a shorter list, and an empty squad leaves it empty.
        if (playersWithPoints.size() > 0)
            favouritePlayers.add(playersWithPoints.get(0).player);

        if (playersWithPoints.size() > 1)
            favouritePlayers.add(playersWithPoints.get(1).player);

        if (playersWithPoints.size() > 2)
            favouritePlayers.add(playersWithPoints.get(2).player);
    }



    /**
     * Adds and then clamps, so 95 plus 10 gives 100 and 5 minus 10 gives 0.
     */
    public void changeConfidence(int by) {
        confidence += by;

        if (confidence > 100) confidence = 100;
        if (confidence < 0) confidence = 0;
    }

    public int getConfidence() {
        return confidence;
    }

    public List<Rivalry> getRivalries() {
        return rivalries;
    }

    public void setRivalries(List<Rivalry> rivalries) {
        this.rivalries = rivalries;
    }

    public byte getDonationsForFans() {
        return donationsForFans;
    }

    public void setDonationsForFans(byte donationsForFans) {
        this.donationsForFans = donationsForFans;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public List<Player> getFavouritePlayers() {
        return favouritePlayers;
    }

    public void setFavouritePlayers(List<Player> favouritePlayers) {
        this.favouritePlayers = favouritePlayers;
    }
}
