/*
 * Static helpers that turn money amounts into display strings, plus a decimal rounding routine
 * used by the abbreviated format.
 */
package pl.telderix.truefootball3.helpers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyHelper {
	
	/**
	 * Scales by 10^places, rounds half up with Math.round and scales back. For example,
	 * round(2.345, 1) goes 23.45, then 23, then 2.3.
	 */
	public static double round(double value, int places) {
	    if (places < 0) throw new IllegalArgumentException();

	    long factor = (long) Math.pow(10, places);
	    value = value * factor;
	    long tmp = Math.round(value);
	    return (double) tmp / factor;
	}
	
	/**
	 * Zero prints as a bare 0 and values of a million or more as bare digits, both without the
	 * currency. 12345 prints as 12 345 followed by the currency.
	 */
	public static String formatSmallSum(int s, String currency){		
		String a = "";
		if(s==0){
			a = "0";
		}
		else if(s < 1000){
			a = s + " " + currency;
		}
		else if(s < 1000000){
			DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "US"));
			symbols.setGroupingSeparator(' ');
			DecimalFormat formatter = new DecimalFormat("###,###", symbols);
			a = formatter.format(s) + " " + currency;
		}
		else{
			a += s;
		}
		return a;
	}
	
	/**
	 * Amounts are read as thousands, so 500 prints 500k and 2500 prints 2.5M.
	 */
	public static String shortFormat(long s, String currency){
		String a = "";
				
		if(s == 0){
		    a += "0 ";
		}
		else if(s < 1000){
			a += s + "k";
		}
		else if(s < 1000000){
			a += round((double)s / 1000.0, 1) + "M";
		}
		else if(s < 1000000000){
			a += round((double)s / 1000000.0, 1) + "G";
		}
		else{
			a += round((double)s / 1000000000.0, 1) + "T";
		}
		return a;
	}
	
	/**
	 * Appends a literal 000 group, so 1234 prints 1 234 000 followed by the currency.
	 */
	public static String format(long s, String currency){
		String a = "";
		if(s == 0){
		    a += "0 " + currency;
		}else{
			DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "US"));
			symbols.setGroupingSeparator(' ');
			DecimalFormat formatter = new DecimalFormat("###,###", symbols);
			a = formatter.format(s) + " 000 " + currency;
		}
		return a;
	}
}
