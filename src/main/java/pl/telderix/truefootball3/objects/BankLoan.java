/*
 * Holds a bank loan's amount, remaining months, monthly fee and a date string, with plain
 * accessors and no calculations; nothing here keeps the fee and months consistent with the amount.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

public class BankLoan implements Serializable {

	private static final long serialVersionUID = -3320255769748031587L;

	long loanAmount;
	/**
	 * Stored as a byte, so at most 127 months.
	 */
	byte monthsToEnd;
	int monthlyFee;
	
	String date;
	
	public BankLoan(long loanAmount, byte monthsToEnd, int monthlyFee, String date) {
		this.loanAmount = loanAmount;
		this.monthsToEnd = monthsToEnd;
		this.monthlyFee = monthlyFee;
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public byte getMonthsToEnd() {
		return monthsToEnd;
	}

	public void setMonthsToEnd(byte monthsToEnd) {
		this.monthsToEnd = monthsToEnd;
	}

	public int getMonthlyFee() {
		return monthlyFee;
	}

	public void setMonthlyFee(int monthlyFee) {
		this.monthlyFee = monthlyFee;
	}

	public long getLoanAmount() {
		return loanAmount;
	}

	public void setLoanAmount(long loanAmount) {
		this.loanAmount = loanAmount;
	}
		
}
