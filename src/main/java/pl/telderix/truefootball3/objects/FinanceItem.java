/*
 * A serializable ledger entry whose sum is kept as an int. getSum(double) applies a multiplier on
 * read without changing the stored value.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

/**
 * One ledger entry: a dated sum (positive for revenue, negative for costs) and the string
 * resource name describing it.
 */
public class FinanceItem implements Serializable {

	private static final long serialVersionUID = 1L;

	String date;
	int sum;
	String descriptionId;

	public FinanceItem(String date, long sum, String descriptionId) {
		this.date = date;
		// The long sum is narrowed to int, so values beyond about ±2.1 billion wrap.
		this.sum = (int) sum;
		this.descriptionId = descriptionId;
	}

	public String getDate() {
		return date;
	}

	public int getSum() {
		return sum;
	}

	/**
	 * The sum converted with the given currency modifier, as Contract.getMonthSalary does.
	 */
	public int getSum(double modifier) {
		// Multiplies, then truncates toward zero: 1000 with modifier 0.25 gives 250, and -15 with
		// 0.5 gives -7.
		return (int) (sum * modifier);
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public String getDescriptionId() {
		return descriptionId;
	}
}
