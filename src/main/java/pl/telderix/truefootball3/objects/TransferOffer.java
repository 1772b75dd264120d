/*
 * Holds one offer for a player from a team, with the proposed value, salary and contract end, and
 * decides the player's or club's answer. check() judges only the salary, against a fixed demand if
 * one was set or otherwise against the current contract's monthly salary at a random factor.
 * check(teamSkill, year) branches on the offer type: a BUY compares the offered value with the
 * player's value at a threshold set by squad selection, while CONTRACT and LOAN weigh happiness,
 * selection and the skill gap between the two teams against salary multiples. Each call draws new
 * random numbers, so repeated checks of one offer can differ.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.Random;

import pl.telderix.truefootball3.enums.OfferAnswer;
import pl.telderix.truefootball3.enums.TransferOfferType;

public class TransferOffer
implements Serializable {
    private static final long serialVersionUID = 7022864896617458168L;
    long agentsFee;
    boolean made;
    boolean received;
    boolean toMade;
    /**
     * Both countdowns start at 2; the constructor overrides only daysToExpire.
     */
    byte daysToExpire = 2;
    byte daysToResponse = 2;
    /**
     * Zero means no fixed demand, which sends check() to its random demand.
     */
    long desiredSalary = 0;
    boolean fromLastSevenDays = false;
    /**
     * Set from the buyer argument of the constructor.
     */
    Team team;
    Player player;
    long playerValue;
    long playerSalary;
    int contractEnd;
    TransferOfferType type;

    public TransferOffer() {
    }

    public TransferOffer(byte daysToExpire, Team buyer, Player player, long value, long salary, int contractEnd, TransferOfferType type) {
        this.daysToExpire = daysToExpire;
        this.team = buyer;
        this.player = player;
        this.playerValue = value;
        this.playerSalary = salary;
        this.contractEnd = contractEnd;
        this.type = type;
    }

    /**
     * A fixed demand is accepted when the offered salary meets it or exceeds it. Otherwise the
     * demand comes from getMonthSalary of the current contract with a random factor from 1.0 up
     * to, but not including, 1.5.
     */
    public OfferAnswer check() {
        if (this.desiredSalary != 0) {
            if (this.desiredSalary > this.playerSalary) {
                return OfferAnswer.REJECTED_SMALL_SALARY;
            }
            return OfferAnswer.ACCEPTED;
        }
        double desiredSalary = 1.0 + new Random().nextDouble() / 2.0;
        if (this.player.getCurrentContract().getMonthSalary(desiredSalary) > this.playerSalary) {
            return OfferAnswer.REJECTED_SMALL_SALARY;
        }
        return OfferAnswer.ACCEPTED;
    }

    /**
     * Each threshold draws its own random percentage. For BUY the offered value must beat that
     * percentage of getValue(1.0): starters (selection 0..11) are accepted above 160..169% and
     * negotiated above 125..134%; bench players (above 11) 130..139% and 100..109%; any other
     * selection 100..114% and 90..104%. Example: value 1,000,000 with a roll of 5 needs over
     * 1,650,000 for a starter.
     */
    public OfferAnswer check(float teamSkill, int year) {
        Random rnd = new Random();
        if (this.type == TransferOfferType.BUY) {
            if (this.player.getSelection() >= 0 && this.player.getSelection() <= 11) {
                if (this.playerValue > (long)(rnd.nextInt(10) + 160) * this.player.getValue(1.0) / 100L) {
                    return OfferAnswer.ACCEPTED_FIRST_SQUAD;
                }
                if (this.playerValue > (long)(rnd.nextInt(10) + 125) * this.player.getValue(1.0) / 100L) {
                    return OfferAnswer.NEGOTIATED;
                }
                return OfferAnswer.REJECTED_FIRST_SQUAD;
            }
            if (this.player.getSelection() > 11) {
                if (this.playerValue > (long)(rnd.nextInt(10) + 130) * this.player.getValue(1.0) / 100L) {
                    return OfferAnswer.ACCEPTED_BENCH;
                }
                if (this.playerValue > (long)(rnd.nextInt(10) + 100) * this.player.getValue(1.0) / 100L) {
                    return OfferAnswer.NEGOTIATED;
                }
                return OfferAnswer.REJECTED_BENCH;
            }
            if (this.playerValue > (long)(rnd.nextInt(15) + 100) * this.player.getValue(1.0) / 100L) {
                return OfferAnswer.ACCEPTED_RESERVE;
            }
            if (this.playerValue > (long)(rnd.nextInt(15) + 90) * this.player.getValue(1.0) / 100L) {
                return OfferAnswer.NEGOTIATED;
            }
            return OfferAnswer.REJECTED_RESERVE;
        }
        // A player with happiness above 80 and a team refuses; one below 20 with a team accepts
        // any salary at least equal to the current one. Without a team neither rule applies and
        // the method falls through to NONE.
        if (this.type == TransferOfferType.CONTRACT) {
            if (this.player.calculateHappiness(year) > 80 && this.player.getTeam() != null) {
                return OfferAnswer.REJECTED_HAPPY;
            }
            if (this.player.calculateHappiness(year) < 20 && this.player.getTeam() != null && this.playerSalary >= this.player.getCurrentContract().getMonthSalary(1.0)) {
                return OfferAnswer.ACCEPTED_UNHAPPY;
            }
            if (this.player.getTeam() != null) {
                // skillDiff is negative when the offering team is weaker than the player's own
                // team. The required multiple of the current monthly salary grows with the gap:
                // over 5x below -2.5, over 2.5x below -1, and over 1.2x otherwise, including for
                // stronger offering teams.
                float skillDiff = teamSkill - this.player.getTeam().calculateSkill();
                if (skillDiff < -2.5f) {
                    if (this.playerSalary > this.player.getCurrentContract().getMonthSalary(1.0) * 500 / 100) {
                        return OfferAnswer.ACCEPTED_MUCH_WORSE_TEAM;
                    }
                    return OfferAnswer.REJECTED_MUCH_WORSE_TEAM;
                }
                if (skillDiff < -1.0f) {
                    if (this.playerSalary > this.player.getCurrentContract().getMonthSalary(1.0) * 250 / 100) {
                        return OfferAnswer.ACCEPTED_WORSE_TEAM;
                    }
                    return OfferAnswer.REJECTED_WORSE_TEAM;
                }
                if (this.playerSalary > this.player.getCurrentContract().getMonthSalary(1.0) * 120 / 100) {
                    return OfferAnswer.ACCEPTED_SIMILAR_TEAM;
                }
                return OfferAnswer.REJECTED_SIMILAR_TEAM;
            }
        } else if (this.type == TransferOfferType.LOAN) {
            // LOAN uses getSkill of the current team where CONTRACT uses calculateSkill. Order
            // matters: a gap below -2.5 and then happiness above 80 reject first, unhappy players
            // accept unless the salary is below the current one (giving NONE), and any player with
            // selection 0 or higher is rejected as a starter or bench player.
            float skillDiff = teamSkill - this.player.getTeam().getSkill();
            if (skillDiff < -2.5f) {
                return OfferAnswer.REJECTED_MUCH_WORSE_TEAM;
            }
            if (this.player.calculateHappiness(year) > 80) {
                return OfferAnswer.REJECTED_HAPPY;
            }
            if (this.player.calculateHappiness(year) < 20) {
                if (this.playerSalary < this.player.getCurrentContract().getMonthSalary(1.0)) {
                    return OfferAnswer.NONE;
                }
                return OfferAnswer.ACCEPTED_UNHAPPY;
            }
            if (this.player.getSelection() >= 0 && this.player.getSelection() <= 11) {
                return OfferAnswer.REJECTED_FIRST_SQUAD;
            }
            if (this.player.getSelection() > 11) {
                return OfferAnswer.REJECTED_BENCH;
            }
            if (skillDiff < -2.5f) {
                return OfferAnswer.REJECTED_MUCH_WORSE_TEAM;
            }
            // Only players with negative selection reach these salary tests: over 1.5x the current
            // monthly salary for a gap below -1, over 1.2x otherwise.
            if (skillDiff < -1.0f) {
                if (this.playerSalary > this.player.getCurrentContract().getMonthSalary(1.0) * 150 / 100) {
                    return OfferAnswer.ACCEPTED_WORSE_TEAM;
                }
                return OfferAnswer.REJECTED_WORSE_TEAM;
            }
            if (this.playerSalary > this.player.getCurrentContract().getMonthSalary(1.0) * 120 / 100) {
                return OfferAnswer.ACCEPTED_SIMILAR_TEAM;
            }
            return OfferAnswer.REJECTED_SIMILAR_TEAM;
        }
        // Reached for CONTRACT offers to players without a team and for any other offer type,
        // including a null type.
        return OfferAnswer.NONE;
    }

    public byte getDaysToExpire() {
        return this.daysToExpire;
    }

    public void setDaysToExpire(byte daysToExpire) {
        this.daysToExpire = daysToExpire;
    }

    public byte getDaysToResponse() {
        return this.daysToResponse;
    }

    public void setDaysToResponse(byte daysToResponse) {
        this.daysToResponse = daysToResponse;
    }

    public long getPlayerSalary() {
        return this.playerSalary;
    }

    public void setPlayerSalary(long playerSalary) {
        this.playerSalary = playerSalary;
    }

    public long getPlayerValue() {
        return this.playerValue;
    }

    public void setPlayerValue(long playerValue) {
        this.playerValue = playerValue;
    }

    public long getAgentsFee() {
        return this.agentsFee;
    }

    public void setAgentsFee(long agentsFee) {
        this.agentsFee = agentsFee;
    }

    public int getContractEnd() {
        return this.contractEnd;
    }

    public void setContractEnd(int contractEnd) {
        this.contractEnd = contractEnd;
    }

    public boolean isReceived() {
        return this.received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public boolean isMade() {
        return this.made;
    }

    public void setMade(boolean made) {
        this.made = made;
    }

    public boolean isToMade() {
        return this.toMade;
    }

    public void setToMade(boolean toMade) {
        this.toMade = toMade;
    }

    public TransferOfferType getType() {
        return this.type;
    }

    public void setType(TransferOfferType type) {
        this.type = type;
    }

    public Player getPlayer() {
        return this.player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Team getTeam() {
        return this.team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setDesiredSalary(long wantedSalary) {
        this.desiredSalary = wantedSalary;
    }

    public boolean isFromLastSevenDays() {
        return this.fromLastSevenDays;
    }

    public void setFromLastSevenDays(boolean fromLastSevenDays) {
        this.fromLastSevenDays = fromLastSevenDays;
    }
}
