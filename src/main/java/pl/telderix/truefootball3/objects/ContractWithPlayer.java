/*
 * Pairs a player and a future value with a set of contract terms, and moves those terms to and
 * from a plain Contract.
 */
package pl.telderix.truefootball3.objects;

public class ContractWithPlayer extends Contract {
    private static final long serialVersionUID = -3246289998681668445L;
    Player player;
    long futureValue;

    /**
     * Uses Contract's empty constructor, so the terms keep their defaults until setContractDetails
     * runs.
     */
    public ContractWithPlayer(Player player, long futureValue) {
        this.player = player;
        this.futureValue = futureValue;
    }

    /**
     * Copies all five fields; calling getMonthSalary with 1.0 yields the unscaled salary.
     */
    public void setContractDetails(Contract contract) {
        this.startDate = contract.getStartDate();
        this.endDate = contract.getEndDate();
        this.team = contract.getTeam();
        this.monthSalary = contract.getMonthSalary(1.0);
        this.type = contract.getType();
    }

    /**
     * Returns a new Contract on each call, so changing it does not alter this object, although the
     * Team reference is shared.
     */
    public Contract getContract() {
        Contract contract = new Contract();
        contract.setStartDate(this.startDate);
        contract.setEndDate(this.endDate);
        contract.setMonthSalary(this.monthSalary);
        contract.setTeam(this.team);
        contract.setType(this.type);
        return contract;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public long getFutureValue() {
        return futureValue;
    }

    public void setFutureValue(long futureValue) {
        this.futureValue = futureValue;
    }
}
