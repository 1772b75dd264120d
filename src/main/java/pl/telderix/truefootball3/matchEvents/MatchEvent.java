/*
 * Serves as the common base for match events: it holds the acting team, the Android context, a
 * delay and an optional player. It also supplies helpers that pick players for actions, tackles,
 * goals, assists, own goals, cards and substitutions. Most pickers use the same two-pass weighted
 * draw. A first loop totals a weight over eligible players, Random.nextInt draws below that total,
 * and a second loop adds the same weights until the running sum passes the draw. A player counts
 * as eligible when not injured, not unavailable and with a nonzero selection, and several helpers
 * assume a lineup index matches the same index in the formation's positions and in the individual
 * orders array.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.CloseFreeKicks;
import pl.telderix.truefootball3.enums.CornerKicks;
import pl.telderix.truefootball3.enums.Diving;
import pl.telderix.truefootball3.enums.FarFreeKicks;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.Tackling;
import pl.telderix.truefootball3.helpers.PositionHelper;
import pl.telderix.truefootball3.objects.IndividualOrders;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;

public class MatchEvent implements Runnable {

    /**
     * Expected to be the MatchActivity; the subclasses shown cast it to reach the commentary view,
     * the handler and the event list.
     */
    Context context;
    /**
     * Set by the subclasses shown from MatchActivity.getCommentarySpeed(), doubled by Offside
     * after a disallowed goal; read through getDelay.
     */
    int delay;
    Player player;
    /**
     * The pickers without a Team parameter draw from this team's lineup, so it must be set before
     * they are called.
     */
    Team team;

    public void simulate() {

    }

    /**
     * Does nothing here; OffTheBar and Offside override it to set the commentary text.
     */
    @Override
    public void run() {

    }

    /**
     * Collects every uninjured, available lineup player other than playerExcpetion whose formation
     * slot at the same index equals one of availablePositions, then picks one uniformly. A
     * position listed twice in availablePositions adds the matching player twice and doubles their
     * chance. If nobody matches, it falls back to getRandomPlayer(team), which does not take the
     * excluded player into account.
     */
    Player getPlayerForAction(Position[] availablePositions, Player playerExcpetion) {
        List<Player> players = new ArrayList<Player>();
        List<Player> Lineup = team.getLineup();
        for (int i=0; i<Lineup.size(); i++) {
            if (!Lineup.get(i).isInjured() && !Lineup.get(i).isUnavailable() && Lineup.get(i) != playerExcpetion) {
                for (int j=0; j<availablePositions.length; j++) {
                    if (availablePositions[j] == team.getTactics().getFormation().getPositions()[i]) {
                        players.add(Lineup.get(i));
                    }
                }
            }
        }

        if (players.size() > 0) {
            Random losuj = new Random();
            int p;
            p = losuj.nextInt(players.size());

            Player player = players.get(p);

            // Re-draws while the pick is injured, unavailable or the excluded player; the list was
            // already filtered on these, so the first draw is kept.
            while (player.isInjured() || player.isUnavailable() || player == playerExcpetion) {
                p = losuj.nextInt(players.size());
                player = players.get(p);
            }
            return player;

        } else {
            // return a random player
            return getRandomPlayer(team);
        }
    }

    /**
     * Picks a player from one flank or the centre. With offensive set, two draws in three go to
     * getGoalScorer, repeated until the pick differs from playerException. Otherwise side -1
     * gathers LB, LM, LW and LWB slots, 0 gathers DM, AM, CM and CF, and 1 gathers RB, RM, RW and
     * RWB; any other side value gathers nobody.
     */
    Player getPlayerForAction(Player playerException, byte side, boolean offensive) {

        if (offensive) {
            // nextInt(3) gives 0, 1 or 2, so draws 0 and 1 take the goalscorer path.
            if (new Random().nextInt(3) < 2) {
                // 2/3 chance to get a goalscorer
                Player p = getGoalScorer(team);
                while (p == playerException) {
                    p = getGoalScorer(team);
                }
                return p;
            }
        }

        List<Player> players = new ArrayList<Player>();
        List<Player> Lineup = team.getLineup();
        for (int i=0; i<Lineup.size(); i++) {
            if (!Lineup.get(i).isInjured() && !Lineup.get(i).isUnavailable() && Lineup.get(i) != playerException) {
                if (side == -1) {
                    // left

                    if (team.getTactics().getFormation().getPositions()[i] == Position.LB
                            || team.getTactics().getFormation().getPositions()[i] == Position.LM
                            || team.getTactics().getFormation().getPositions()[i] == Position.LW
                            || team.getTactics().getFormation().getPositions()[i] == Position.LWB) {
                        players.add(Lineup.get(i));
                    }
                } else if (side == 0) {
                    // center

                    if (team.getTactics().getFormation().getPositions()[i] == Position.DM
                            || team.getTactics().getFormation().getPositions()[i] == Position.AM
                            || team.getTactics().getFormation().getPositions()[i] == Position.CM
                            || team.getTactics().getFormation().getPositions()[i] == Position.CF) {
                        players.add(Lineup.get(i));
                    }
                } else if (side == 1) {
                    // right

                    if (team.getTactics().getFormation().getPositions()[i] == Position.RB
                            || team.getTactics().getFormation().getPositions()[i] == Position.RM
                            || team.getTactics().getFormation().getPositions()[i] == Position.RW
                            || team.getTactics().getFormation().getPositions()[i] == Position.RWB) {
                        players.add(Lineup.get(i));
                    }
                }
            }
        }

        if (players.size() > 0) {
            Random losuj = new Random();
            int p;
            p = losuj.nextInt(players.size());

            Player player = players.get(p);

            while (player.isInjured() || player.isUnavailable() || player == playerException) {
                p = losuj.nextInt(players.size());
                player = players.get(p);
            }
            return player;

        } else {
            // No matching player on that side: delegate to the overload without a side, which
            // rolls the 2/3 goalscorer chance again when offensive.
            return getPlayerForAction(playerException, offensive);
        }
    }

    /**
     * Picks the acting player without regard to position. After the optional goalscorer draw, it
     * draws lineup indexes 1 to 10, skipping index 0, which getGoalkeeper treats as the keeper.
     * The lineup must hold at least 11 entries, and the loop keeps drawing until it finds an
     * uninjured, available player other than playerException.
     */
    Player getPlayerForAction(Player playerException, boolean offensive) {

        if (offensive) {
            if (new Random().nextInt(3) < 2) {
                // 2/3 chance to get a goalscorer
                Player p = getGoalScorer(team);
                while (p == playerException) {
                    p = getGoalScorer(team);
                }
                return p;
            }
        }

        List<Player> Lineup = team.getLineup();

        Random losuj = new Random();
        int p;
        p = losuj.nextInt(10); // any outfield player in the lineup can pass or go with the ball

        // nextInt(10) yields 0..9, so adding 1 gives indexes 1..10; for example a draw of 9
        // selects Lineup.get(10).
        Player player = Lineup.get(p+1);

        while (player.isInjured() || player.isUnavailable() || player == playerException) {
            p = losuj.nextInt(10);
            player = Lineup.get(p+1);
        }
        return player;
    }

    /**
     * Weights each eligible player by tackling plus strength, plus 20 for AGGRESIVE tackling
     * orders and minus 20 for LIGHT, and draws one. For example, tackling 60 and strength 70 with
     * other orders weighs 130, and 40 plus 50 with aggressive orders weighs 110. The total is 240,
     * so a draw from 0 to 129 picks the first player and 130 to 239 the second.
     */
    Player getPlayerForTackle() {

        List<Player> Lineup = team.getLineup();

        int players_sum = 0;

        for (Player player : Lineup) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {

                players_sum += player.getTackling() + player.getStrength();

                // Orders are found by the player's index in the lineup via indexOf, so the orders
                // array must follow lineup order.
                if (team.getTactics().getIndividualOrders()[Lineup.indexOf(player)].getTackling() == Tackling.AGGRESIVE) {
                    players_sum += 20;
                }
                if (team.getTactics().getIndividualOrders()[Lineup.indexOf(player)].getTackling() == Tackling.LIGHT) {
                    players_sum -= 20;
                }

                // The floor applies to the running total, not to one player's weight, keeping the
                // total positive for nextInt. With no eligible player it stays 0, and nextInt
                // throws IllegalArgumentException.
                if (players_sum < 1) {
                    players_sum = 1;
                }
            }
        }

        Random losuj = new Random();
        int r = losuj.nextInt(players_sum);
        int rolling_sum = 0;
        Player p = null;
        for (Player player : Lineup) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {

                rolling_sum += player.getTackling() + player.getStrength();

                if (team.getTactics().getIndividualOrders()[Lineup.indexOf(player)].getTackling() == Tackling.AGGRESIVE) {
                    rolling_sum += 20;
                }
                if (team.getTactics().getIndividualOrders()[Lineup.indexOf(player)].getTackling() == Tackling.LIGHT) {
                    rolling_sum -= 20;
                }

                // Mirrors the floor of the first loop, so the running sum ends at exactly the
                // total drawn against and an eligible player is always reached.
                if (rolling_sum < 1) {
                    rolling_sum = 1;
                }

                if (r < rolling_sum) {
                    p = player;
                    break;
                }
            }
        }
        return p;
    }

    /**
     * Takes lineup slot 0 of the team passed in as the goalkeeper, without checking injury or
     * availability.
     */
    Player getGoalkeeper(Team otherTeam) {
        return otherTeam.getLineup().get(0);
    }

    /**
     * Draws a scorer weighted by PositionHelper.isPositionOffensive for the position the formation
     * holds at the player's selection value. A position worth 0 is never chosen, and if every
     * eligible weight is 0 the total is 0 and nextInt throws IllegalArgumentException.
     */
    public Player getGoalScorer(Team team) {

        List<Player> Lineup = team.getLineup();

        int players_sum = 0;

        for (Player player : Lineup) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {
                // Indexes the formation by getSelection(), not by lineup index as the tackle and
                // card pickers do.
                Position position = team.getTactics().getFormation().getPositions()[player.getSelection()];

                players_sum += PositionHelper.isPositionOffensive(position);
            }
        }

        Random losuj = new Random();
        int r = losuj.nextInt(players_sum);
        int rolling_sum = 0;
        Player p = null;
        for (Player player : Lineup) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {
                Position position = team.getTactics().getFormation().getPositions()[player.getSelection()];

                rolling_sum += PositionHelper.isPositionOffensive(position);

                if (r < rolling_sum) {
                    p = player;
                    break;
                }
            }
        }
        return p;
    }

    /**
     * Same draw as getGoalScorer but weighted by PositionHelper.isPositionOffensiveForAssists, so
     * positions can rank differently for assists than for goals.
     */
    public Player getAssistant(Team team) {

        List<Player> Lineup = team.getLineup();

        int players_sum = 0;

        for (Player player : Lineup) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {
                Position position = team.getTactics().getFormation().getPositions()[player.getSelection()];

                players_sum += PositionHelper.isPositionOffensiveForAssists(position);
            }
        }

        Random losuj = new Random();
        int r = losuj.nextInt(players_sum);
        int rolling_sum = 0;
        Player p = null;
        for (Player player : Lineup) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {
                Position position = team.getTactics().getFormation().getPositions()[player.getSelection()];

                rolling_sum += PositionHelper.isPositionOffensiveForAssists(position);

                if (r < rolling_sum) {
                    p = player;
                    break;
                }
            }
        }
        return p;
    }

    /**
     * Inverts the scoring weight as 9 minus isPositionOffensive, so positions with the lowest
     * scoring weight are most likely to be chosen; a position worth 1 as a scorer weighs 8 here.
     */
    public Player getOwnGoalScorer(Team team) {

        List<Player> Lineup = team.getLineup();

        int players_sum = 0;

        for (Player player : Lineup) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {
                Position position = team.getTactics().getFormation().getPositions()[player.getSelection()];

                players_sum += 9 - PositionHelper.isPositionOffensive(position);
            }
        }

        Random losuj = new Random();
        int r = losuj.nextInt(players_sum);
        int rolling_sum = 0;
        Player p = null;
        for (Player player : Lineup) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {
                Position position = team.getTactics().getFormation().getPositions()[player.getSelection()];

                rolling_sum += 9 - PositionHelper.isPositionOffensive(position);

                if (r < rolling_sum) {
                    p = player;
                    break;
                }
            }
        }
        return p;
    }

    /**
     * Sums the tackling of eligible players, adjusted by plus or minus 20 for aggressive or light
     * orders, floors the sum at 2 and divides by 11. The division is done on ints before the float
     * return, so a sum of 545 gives 49.0 and a floored sum of 2 gives 0.0.
     */
    public float getTacklingAverage(Team team) {

        List<Player> Lineup = team.getLineup();
        int players_sum = 0;

        for (int i=0; i<Lineup.size(); i++) {
            Player player = Lineup.get(i);
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {
                players_sum += player.getTackling();

                if (team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE) {
                    players_sum += 20;
                }
                if (team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT) {
                    players_sum -= 20;
                }
            }
        }

        if (players_sum < 2) {
            players_sum = 2;
        }

        return players_sum / 11; // always averaged over a full team of 11, even when understrength
    }

    /**
     * Averages strength over the players sent into the box for the given action. CORNER_KICK,
     * FAR_FREE_KICK and CLOSE_FREE_KICK read each player's matching individual order, and any
     * other action type takes the AM, CF, LW and RW formation slots. Only the first 11 lineup
     * entries are checked, so the lineup must hold at least 11. The result is an integer average:
     * strengths 70, 75 and 81 give 226 / 3 = 75, and an empty box gives 0.
     */
    public float getStrengthAverageOfPlayersInPenaltyArea(Team team, ActionType at) {

        List<Player> Lineup = team.getLineup();

        List<Player> playersInPenaltyArea = new ArrayList<>();

        if (at == ActionType.CORNER_KICK) {
            for (int i=0; i<11; i++) {
                if (!Lineup.get(i).isUnavailable() && !Lineup.get(i).isInjured() && team.getTactics().getIndividualOrders()[i].getCornerKicks() == CornerKicks.PENALTY_AREA) {
                    playersInPenaltyArea.add(Lineup.get(i));
                }
            }
        } else if (at == ActionType.FAR_FREE_KICK) {
            for (int i=0; i<11; i++) {
                if (!Lineup.get(i).isUnavailable() && !Lineup.get(i).isInjured() && team.getTactics().getIndividualOrders()[i].getFarFreeKicks() == FarFreeKicks.PENALTY_AREA) {
                    playersInPenaltyArea.add(Lineup.get(i));
                }
            }
        } else if (at == ActionType.CLOSE_FREE_KICK) {
            for (int i=0; i<11; i++) {
                if (!Lineup.get(i).isUnavailable() && !Lineup.get(i).isInjured() && team.getTactics().getIndividualOrders()[i].getCloseFreeKicks() == CloseFreeKicks.PENALTY_AREA) {
                    playersInPenaltyArea.add(Lineup.get(i));
                }
            }
        } else {
            for (int i=0; i<11; i++) {
                if (!Lineup.get(i).isUnavailable() && !Lineup.get(i).isInjured() && (team.getTactics().getFormation().getPositions()[i] == Position.AM
                        || team.getTactics().getFormation().getPositions()[i] == Position.CF
                        || team.getTactics().getFormation().getPositions()[i] == Position.LW
                        || team.getTactics().getFormation().getPositions()[i] == Position.RW)) {
                    playersInPenaltyArea.add(Lineup.get(i));
                }
            }
        }

        if (playersInPenaltyArea.isEmpty()) {
            return 0;
        }

        int players_sum = 0;

        for (Player player : playersInPenaltyArea) {
            players_sum += player.getStrength();
        }

        return players_sum / playersInPenaltyArea.size();
    }

    /**
     * Finds the player by reference in the lineup and returns the orders at the same index, or
     * null when the player is not in the lineup.
     */
    public IndividualOrders getIndividualOrders(Team team, Player player) {
        List<Player> Lineup = team.getLineup();
        for (int i=0; i<Lineup.size(); i++) {
            if (player == Lineup.get(i)) {
                return team.getTactics().getIndividualOrders()[i];
            }
        }
        return null;
    }

    /**
     * Picks uniformly among eligible lineup players. The first pass counts them, and the second
     * returns the first eligible player whose count exceeds the draw. With no eligible player the
     * count is 0, and nextInt throws IllegalArgumentException.
     */
    public Player getRandomPlayer(Team team) {

        List<Player> Lineup = team.getLineup();

        int i=0;

        for (Player player : Lineup) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {
                i++;
            }
        }

        Random losuj = new Random();
        int r = losuj.nextInt(i);
        int rolling_sum = 0;
        Player p = null;
        for (Player player : Lineup) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {

                rolling_sum++;

                if (r < rolling_sum) {
                    p = player;
                    break;
                }
            }
        }
        return p;
    }

    /**
     * Returns the eligible bench player with the highest getSkill for the position, or null when
     * no bench player is eligible. Ties keep the earlier player, since only a strictly higher
     * skill replaces the current best.
     */
    Player getBenchedPlayer(Team team, Position position) {

        List<Player> Bench = team.getBench();

        int max = 0;
        Player bestBenchedPlayer = null;

        for (Player player : Bench) {

            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {

                // The first eligible player sets the bar, so a skill of 0 or below can still be
                // returned.
                if (bestBenchedPlayer == null) {
                    max = player.getSkill(position);
                    bestBenchedPlayer = player;
                } else if (max < player.getSkill(position)) {
                    max = player.getSkill(position);
                    bestBenchedPlayer = player;
                }
            }
         }

        return bestBenchedPlayer;
    }

    /**
     * Same uniform count-then-walk draw as getRandomPlayer, applied to the bench; an empty or
     * fully ineligible bench makes nextInt throw IllegalArgumentException.
     */
    Player getRandomBenchedPlayer(Team team) {

        List<Player> Bench = team.getBench();

        int i=0;

        for (Player player : Bench) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {
                i++;
            }
        }

        Random losuj = new Random();
        int r = losuj.nextInt(i);
        int rolling_sum = 0;
        Player p = null;
        for (Player player : Bench) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {

                rolling_sum++;

                if (r < rolling_sum) {
                    p = player;
                    break;
                }
            }
        }
        return p;
    }

    /**
     * Weights each eligible player's chance of a card: base 5, AGGRESIVE tackling +5, LIGHT -3,
     * OFTEN diving +5, SOMETIMES +3. An aggressive player who dives often weighs 15, and a light
     * tackler with no diving bonus weighs 2. Among just those two, a draw of 0 to 14 picks the
     * first.
     */
    Player getPlayerForCard(Team team) {

        List<Player> Lineup = team.getLineup();

        int players_sum = 0;

        for (Player player : Lineup) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {

                int z = 5; // base cards odds

                if (team.getTactics().getIndividualOrders()[Lineup.indexOf(player)].getTackling() == Tackling.AGGRESIVE) {
                    z += 5;
                }
                if (team.getTactics().getIndividualOrders()[Lineup.indexOf(player)].getTackling() == Tackling.LIGHT) {
                    z -= 3;
                }
                if (team.getTactics().getIndividualOrders()[Lineup.indexOf(player)].getDiving() == Diving.OFTEN) {
                    z += 5;
                }
                if (team.getTactics().getIndividualOrders()[Lineup.indexOf(player)].getDiving() == Diving.SOMETIMES) {
                    z += 3;
                }

                players_sum += z;
            }
        }

        Random losuj = new Random();
        int r = losuj.nextInt(players_sum);
        int rolling_sum = 0;
        Player p = null;
        // Recomputes the same weights in the same order, so the running sum ends at players_sum
        // and the draw always lands on an eligible player.
        for (Player player : Lineup) {
            if (!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0) {

                int z = 5; // base cards odds

                if (team.getTactics().getIndividualOrders()[Lineup.indexOf(player)].getTackling() == Tackling.AGGRESIVE) {
                    z += 5;
                }
                if (team.getTactics().getIndividualOrders()[Lineup.indexOf(player)].getTackling() == Tackling.LIGHT) {
                    z -= 3;
                }
                if (team.getTactics().getIndividualOrders()[Lineup.indexOf(player)].getDiving() == Diving.OFTEN) {
                    z += 5;
                }
                if (team.getTactics().getIndividualOrders()[Lineup.indexOf(player)].getDiving() == Diving.SOMETIMES) {
                    z += 3;
                }

                rolling_sum += z;

                if (r < rolling_sum) {
                    p = player;
                    break;
                }
            }
        }
        return p;
    }
    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
