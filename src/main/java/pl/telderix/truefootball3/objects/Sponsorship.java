/*
 * Creates a randomized sponsorship contract from the club budget. The constructor order matters:
 * the type is chosen first because calculateSum switches on it and generateName picks its asset
 * file by it. The income is set before the penalty, which is three months of income. The name is
 * drawn last and checked against existing sponsorships and pending offers so it stays unique.
 * Quality is rolled only for technical sponsors. The contract end is stored as a date string, and
 * its length is kept in months.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.enums.SponsorshipType;

public class Sponsorship implements Serializable
{
	private static final long serialVersionUID = 4105138393091799403L;
	
	/**
	 * Date string built by Time.getDateString. nextDay in Sponsorships compares it with the
	 * current date.
	 */
	String contractEnd = "";
	/**
	 * Contract length in months, set by calculateContractEnd when randomizing.
	 */
	int length;
	long penalty;
	long monthlyIncome;
	SponsorshipType type;
	String name;
	
	/**
	 * Set only for TECHNICAL sponsors; every other type keeps 0.
	 */
	byte quality;
	
	public Sponsorship() 
	{
		
	}
	
	public Sponsorship(List<Sponsorship> sponsorships, List<SponsorshipOffer> sponsorshipOffers, Time time, long budget, SponsorshipType type, Context context)
	{
		if (type == null)
			this.type = this.generateType();
		else
			this.type = type;
		
		// With false, income always comes from the budget divisor, never from averaging current
		// sponsorships.
		this.monthlyIncome = this.calculateSum(sponsorships, budget, false);
		
		if (this.type == SponsorshipType.TECHNICAL)
			quality = this.calculateQuality(budget);
		
		this.penalty = this.monthlyIncome * 3;
		this.contractEnd = this.calculateContractEnd(time, true);
		this.name = this.generateName(sponsorships, sponsorshipOffers, context);
	}
	
	private byte calculateQuality(long budget) 
	{
		// Example: a budget of 5000 gives 50, which becomes 40 plus 0 to 19, so 40 to 59. Values
		// above 85 land in 85 to 99, and values below 15 land in 15 to 29.
		int quality = (int) budget / 100;
		
		Random random = new Random();
		if (quality > 85)
			quality = random.nextInt(15) + 85;
		else if (quality < 15)
			quality = random.nextInt(15) + 15;
		else
			quality = quality - 10 + random.nextInt(20);
		
		return (byte) quality;
	}

	private String generateName(List<Sponsorship> sponsorships, List<SponsorshipOffer> sponsorshipOffers, Context context)
	{
		String name = "";
		try
		{
			InputStream fis;
			
			if (this.type == SponsorshipType.TECHNICAL)
				fis = context.getAssets().open("technical_sponsors.txt");
			else
				fis = context.getAssets().open("sponsors.txt");
			
			DataInputStream dis = new DataInputStream(fis);
			BufferedReader br = new BufferedReader(new InputStreamReader(dis)); 
			List<String> sponsorNames = new ArrayList<String>();
			String strLine;
			while ((strLine = br.readLine()) != null)
				sponsorNames.add(strLine);
			
			Random random = new Random();
			// Draws until a non-empty name appears that no sponsorship or pending offer uses.
			while (true)
			{	
				name = sponsorNames.get(random.nextInt(sponsorNames.size()));
				if (!name.equals("") && !this.exists(name, sponsorships, sponsorshipOffers))
					break;
			}
		}
		catch (Exception e)
		{
			// Any failure yields an empty name, including a missing asset or an empty file, where
			// nextInt(0) throws.
			e.printStackTrace();
			name = "";
		}
		
		return name;
	}

	private boolean exists(String name, List<Sponsorship> sponsorships, List<SponsorshipOffer> sponsorshipOffers)
	{
		for (Sponsorship sponsorship: sponsorships)
		{
			if (sponsorship.getName().equals(name))
				return true;
		}
		
		for (SponsorshipOffer offer: sponsorshipOffers)
		{
			if (offer.getName().equals(name))
				return true;
		}
		
		return false;
	}

	/**
	 * If averaging is requested and same-type sponsorships exist, their mean income is used.
	 * Otherwise a per-type share of the budget is used: for a MAIN sponsor, 400000 / 80 = 5000.
	 */
	private long calculateSum(List<Sponsorship> sponsorships, long budget, boolean basedOnCurrentSponsorships)
	{
		Random random = new Random();
		
		int sum = 0;
		int count = 0;
		for (Sponsorship sponsorship: sponsorships)
		{	
			if (sponsorship.getType() == this.type)
			{
				count++;
				sum += sponsorship.getMonthlyIncome();
			}
		}
		if (count > 0 && basedOnCurrentSponsorships)
			sum = sum / count;
		else
		{
			//TODO: sparametryzowac
			switch (type) 
			{
			case MAIN:
				sum =  (int) (budget / 80);
				break;
			case SHIRT_PRIMARY:
				sum = (int) (budget / 250);
				break;
			case SHIRT_SECONDARY:
				sum = (int) (budget / 500);
				break;
			case TECHNICAL:
				sum = (int) (budget / 750);
				break;
			case STADIUM:
				sum = (int) (budget / 1000);
				break;
			}
			
			if (this.monthlyIncome <= 2)
				this.monthlyIncome++;
		}
		
		
		// There is a 1 in 150 chance to double the sum. Then a jitter applies: sums up to 5 are
		// scaled by 0.20 to 1.79, up to 10 by 0.50 to 1.49, and larger ones by 0.80 to 1.19. So
		// 5000 becomes 4000 to 5950.
		if (random.nextInt(150) == 0)
			 sum *= 2;
		
		//TODO: sparametryzowac
		if (sum <= 5)
			sum = (int) ((0.2 + (0.01 * random.nextInt(160))) * sum);
		else if (sum <= 10)
			sum = (int) ((0.5 + (0.01 * random.nextInt(100))) * sum);
		else
			sum = (int) ((0.8 + (0.01 * random.nextInt(40))) * sum);
		
		// Floor of 1, so a tiny or negative budget still gives a positive income.
		if (sum < 1)
			sum = 1;
		
		return sum;
	}
	
	/**
	 * A roll of 0 to 99 maps to MAIN 5%, SHIRT_PRIMARY 7%, SHIRT_SECONDARY 12%, TECHNICAL 3%, and
	 * STADIUM 73%.
	 */
	private SponsorshipType generateType()
	{
		Random random = new Random();
		int type = random.nextInt(100);
		
		//TODO: sparametryzowac
		if (type < 5)
			return SponsorshipType.MAIN;
		else if (type < 12)
			return SponsorshipType.SHIRT_PRIMARY;
		else if (type < 24)
			return SponsorshipType.SHIRT_SECONDARY;
		else if (type < 27)
			return SponsorshipType.TECHNICAL;
		else
			return SponsorshipType.STADIUM;
	}

	/**
	 * Randomized contracts run 2 to 4 years plus 0 to 11 months (24 to 59 months), stored in
	 * length, and end on the last day of the month. Otherwise the stored length is split, for
	 * example 30 into 2 years and 6 months.
	 */
	public String calculateContractEnd(Time time, boolean randomize)
	{
		int years;
		int months;
		
		if (randomize)
		{
			Random random = new Random();
			years = 2 + random.nextInt(3);
			months = random.nextInt(12);
			this.length = years * 12 + months;
		}
		else
		{
			years = this.length / 12;
			months = this.length % 12;
		}
		
		GregorianCalendar gc = time.getCalendar(time.getCalendar());
		gc.add(Calendar.YEAR, years);
		gc.add(Calendar.MONTH, months);
		
		if (randomize)
			gc.set(Calendar.DATE, gc.getActualMaximum(Calendar.DATE));
		
		return time.getDateString(gc);
	}
	
	/**
	 * Recomputes an end date from the current date plus length months, without moving it to month
	 * end. It ignores the stored contractEnd.
	 */
	public String getContractEnd(Time time)
	{
		GregorianCalendar tmp = time.getCalendar(time.getCalendar());
		tmp.add(Calendar.MONTH, this.length);
		return time.getDateString(tmp);
	}

	public String getContractEnd() {
		return contractEnd;
	}

	public void setContractEnd(String contractEnd) {
		this.contractEnd = contractEnd;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public long getPenalty() {
		return penalty;
	}

	public void setPenalty(long penalty) {
		this.penalty = penalty;
	}

	public long getMonthlyIncome() {
		return monthlyIncome;
	}
	
	/**
	 * Scales income, for example by a currency modifier, and truncates it toward zero.
	 */
	public long getMonthlyIncome(double modifier) {
		return (long) (this.monthlyIncome * modifier);
	}

	public void setMonthlyIncome(long monthlyIncome) {
		this.monthlyIncome = monthlyIncome;
	}

	public SponsorshipType getType() {
		return type;
	}

	public void setType(SponsorshipType type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte getQuality() {
		return quality;
	}

	public void setQuality(byte quality) {
		this.quality = quality;
	}
}
