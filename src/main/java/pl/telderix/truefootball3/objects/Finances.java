/*
 * Tracks the chosen club's balance, a ledger of dated income and cost items, and open bank loans,
 * starting the balance at the team's budget. nextDay is the daily entry point: on the first day of
 * a month it posts the monthly costs and revenues, then charges loan instalments. Every posting
 * goes through add, which changes the balance and merges the item into an existing one with the
 * same description and month.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Finances implements Serializable {

	private static final long serialVersionUID = -5841494459099416865L;
	List<FinanceItem> financeItems = new ArrayList<FinanceItem>();
	List<BankLoan> bankLoans = new ArrayList<BankLoan>();
	long accountBalance;
	
	public Finances(Team chosenTeam) {
		this.accountBalance = chosenTeam.getBudget();
	}
	
	public void nextDay(Time time, Supporters supporters, Youth youth, ClubStaff clubStaff, Stadium stadium, Sponsorships sponsorships, Transfers transfers, Team chosenTeam) { 
		if (time.getCalendar().get(Calendar.DAY_OF_MONTH) == 1) {
			makeMonthlyFinances(time, supporters, youth, clubStaff, stadium, sponsorships, transfers, chosenTeam);
			payInstalments(time);
		}
	}
	
	public void makeMonthlyFinances(Time time, Supporters supporters, Youth youth, ClubStaff clubStaff, Stadium stadium, 
			Sponsorships sponsorships, Transfers transfers, Team chosenTeam) {
		add(new FinanceItem(time.getCurrentDateString(), -youth.getMonthlyCost(), "youthTraining"));
		add(new FinanceItem(time.getCurrentDateString(), -clubStaff.getScouting().getMonthlyCost(), "scouting"));
		// Stadium staff wages are folded into the club staff line rather than kept as their own
		// item.
		long clubStaffCost = clubStaff.getMonthlyCost() + stadium.getMonthlyStaffCost();
		add(new FinanceItem(time.getCurrentDateString(), -clubStaffCost, "clubStaff"));
		add(new FinanceItem(time.getCurrentDateString(), -stadium.getMonthlyMaintenanceCost(), "stadiumMaintenance"));
		add(new FinanceItem(time.getCurrentDateString(), stadium.getShopRevenue(supporters), "shopRevenue"));
		long toursRevenue = stadium.getToursRevenue(supporters);
		// Tour income is posted only when positive, so months without it show no zero entry.
		if (toursRevenue > 0)
			add(new FinanceItem(time.getCurrentDateString(), toursRevenue, "toursRevenue"));
		
		add(new FinanceItem(time.getCurrentDateString(), -getSalaries(chosenTeam, youth, transfers), "playerSalaries"));
		add(new FinanceItem(time.getCurrentDateString(), sponsorships.getMonthlyIncome(), "sponsorships"));
	}
	
	public int calculateInstalment(int monthsToEnd, long loanAmount) {
		// Adds the term's interest to the principal and spreads it evenly: 100000 over 12 months
		// at rate 0.1 gives 110000 / 12 = 9166 after truncation; monthsToEnd must be positive.
		return (int)((getLoanRate((byte)monthsToEnd) * loanAmount + loanAmount) / monthsToEnd);
	}
	
	/**
	 * Only the 6, 12, 24 and 36 month terms carry interest; any other term gets 0, so its
	 * instalment is the bare principal divided by the months.
	 */
	public double getLoanRate(byte monthsToEnd) {
		if (monthsToEnd == 6) {
			return 0.05;
		} else if (monthsToEnd == 12) {
			return 0.1;
		} else if (monthsToEnd == 24) {
			return 0.15;
		} else if (monthsToEnd == 36) {
			return 0.25;
		} else {
			return 0;
		}
	}
	
	private void payInstalments(Time time) {
		List<BankLoan> loansPaid = new ArrayList<BankLoan>(); 
		long totalInstalments = 0;
		// Each loan's fee is counted before its months are decreased, so a loan with one month
		// left is charged once more and then dropped.
		for (BankLoan bankLoan : bankLoans) {
			totalInstalments += bankLoan.getMonthlyFee();
			bankLoan.setMonthsToEnd((byte)(bankLoan.getMonthsToEnd()-1));
			if (bankLoan.getMonthsToEnd() == 0)
				loansPaid.add(bankLoan);
		}
		// Posted even when there are no loans, as a zero item.
		add(new FinanceItem(time.getCurrentDateString(), -totalInstalments, "loanRepayment"));
		// Removal happens after the loop because removing from bankLoans while iterating it would
		// throw ConcurrentModificationException.
		for (BankLoan bankLoan : loansPaid) {
			bankLoans.remove(bankLoan);
		}
	}
	
	public void makeBankLoan(Time time, BankLoan bankLoan) {
		// The principal is credited at once; the first instalment is charged on the next first of
		// the month.
		add(new FinanceItem(time.getCurrentDateString(), bankLoan.getLoanAmount(), "bankLoan"));
		bankLoans.add(bankLoan);
	}
	
	public void add(FinanceItem financeItem) {
		accountBalance += financeItem.getSum(1.0);
		for (FinanceItem efi : financeItems) {
			// The first seven characters of the date act as the month key, the same key
			// getMonthlyFinanceItems filters on; a second scouting item in one month is added into
			// the first instead of being listed separately.
			if (efi.getDescriptionId().equals(financeItem.getDescriptionId()) && efi.getDate().substring(0,7).equals(financeItem.getDate().substring(0,7))) {
				efi.setSum(efi.getSum(1.0) + financeItem.getSum(1.0));
				return;
			}
		}
		financeItems.add(financeItem);
	}
	
	private long getSalaries(Team chosenTeam, Youth youth, Transfers transfers) {
		long sum = 0;
		for (Player player : chosenTeam.getPlayers()) {
			// Players on loan are paid by their loan contract instead of their own; youth players
			// without a contract add nothing.
			if (transfers.isOnLoan(player)) {
				sum += transfers.getLoanContract(player).getMonthSalary(1.0);
			} else {
				sum += player.getCurrentContract().getMonthSalary(1.0);
			}
		}
		for (YouthTeam youthTeam : youth.getYouthTeams()) {
			for (YouthPlayer player : youthTeam.getYouthPlayers()) {
				if (player.getCurrentContract() != null)
					sum += player.getCurrentContract().getMonthSalary(1.0);
			}
		}
		return sum;
	}
	
	public ArrayList<FinanceItem> getMonthlyFinanceItems(String date) {
		ArrayList<FinanceItem> financeItems = new ArrayList<FinanceItem>();
		for (FinanceItem fi : this.financeItems) {
			if (fi.getDate().substring(0, 7).equals(date.substring(0, 7)))
				financeItems.add(fi);
		}
		return financeItems;
	}
	
	public long getAccountBalance(double modifier) {
		// Scales the balance and truncates toward zero, so 1999 at modifier 0.5 gives 999.
		return (long)(accountBalance * modifier);
	}
	
	public long getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(long accountBalance) {
		this.accountBalance = accountBalance;
	}

	public List<FinanceItem> getFinanceItems() {
		return financeItems;
	}

	public void setFinanceItems(List<FinanceItem> financeItems) {
		this.financeItems = financeItems;
	}

	public List<BankLoan> getBankLoans() {
		return bankLoans;
	}

	public void setBankLoans(List<BankLoan> bankLoans) {
		this.bankLoans = bankLoans;
	}
}
