/*
 * Manages a club's active sponsorship contracts and pending offers. The constructor generates ten
 * starting contracts: one main, one primary shirt, two secondary shirt, five stadium and one
 * technical. Each nextDay call drops expired contracts and counts down offers, withdrawing those
 * at zero with a message. It then may pay a sponsor bonus and may receive a new random offer. Both
 * lists are passed into every Sponsorship constructor so new names stay unique across contracts
 * and offers.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.enums.SponsorshipType;
import pl.telderix.truefootball3.helpers.MessageHelper;
import pl.telderix.truefootball3.helpers.MoneyHelper;

public class Sponsorships implements Serializable
{	
	
	private static final long serialVersionUID = 1935548230728017227L;
	byte sponsorSatisfaction;
	/**
	 * Initialized at declaration, before the constructor body, so generateSponsorships can add to
	 * it and pass it for name checks.
	 */
	List<Sponsorship> sponsorships = new ArrayList<Sponsorship>();
	/**
	 * Must be non-null before generation, because each Sponsorship constructor scans it for
	 * duplicate names.
	 */
	List<SponsorshipOffer> pendingSponsorshipOffers = new ArrayList<SponsorshipOffer>();
	
	public Sponsorships(Finances finances, Time time, Context context)
	{
		// generateSponsorships fills and returns this same list.
		this.sponsorships = this.generateSponsorships(finances.getAccountBalance(), time, context);
	}
	
	public void nextDay(Time time, Inbox inbox, Finances finances, ClubStaff clubStaff, Supporters supporters, Media media, Team chosenTeam, Context context)
	{
		//sprawdzic czy nie wygasla sponsorkza
		
		List<Sponsorship> toRemove = new ArrayList<Sponsorship>();
		for (Sponsorship sponsorship: this.sponsorships)
		{
			// A contract ends when its end date equals today or lies before today. The second
			// check catches ends whose day was never matched exactly.
			if (time.getCurrentDateString().equals(sponsorship.getContractEnd()))
				toRemove.add(sponsorship);
			else
			{
				Calendar calendar = Time.getCalendar(sponsorship.getContractEnd());
				if (calendar.before(time.getCalendar()))
					toRemove.add(sponsorship);
			}	
		}
		
		for (Sponsorship sponsorshipToRemove: toRemove)
			this.sponsorships.remove(sponsorshipToRemove);
		
		List<Sponsorship> toRemove1 = new ArrayList<Sponsorship>();
		for (SponsorshipOffer sponsorship: this.pendingSponsorshipOffers)
		{
			// checkOffers lowers the same counter. Calling it as well as nextDay on one day
			// shortens an offer by two days.
			sponsorship.setDaysToExpire((byte) (sponsorship.getDaysToExpire() - 1));
			if (sponsorship.getDaysToExpire() == 0)
			{
				toRemove1.add(sponsorship);
				inbox.addMessage(MessageHelper.buildSponsorshipOfferWithdrawnMessage(time.getCurrentDateString(), sponsorship.getName()));
			}
		}
		
		for (Sponsorship expired: toRemove1)
			pendingSponsorshipOffers.remove(expired);
		
		
		// Bonuses are checked before offers, so a new offer cannot receive a bonus the day it
		// arrives; bonuses go only to active contracts.
		this.receivePossibleBonuses(supporters, inbox, time, finances, context);
		this.receivePossibleOffers(time, inbox, finances, clubStaff, supporters, media, chosenTeam, context);
	}
	
	/**
	 * Only when supporter confidence is above 90: a 1 in 20 roll, and at least one contract
	 * needed. The bonus is 2 to just under 3 months of one random sponsor's income; 1000 gives
	 * 2000 to 2999. The finance entry stores the raw amount, while the message shows it scaled by
	 * the currency modifier.
	 */
	boolean receivePossibleBonuses(Supporters supporters, Inbox inbox, Time time, Finances finances, Context context)
	{
		//TODO zastanowic sie czy sa potrzebne bonusy od sponsorow
		
		//do fanow stateczka ze jest ok wplywa zaufanie i pewnie dobre wyniki
		if (supporters.getConfidence() > 90)
		{
			int chance = 20; //TODO : sparametryzowac
			Random random = new Random();
			int roll = random.nextInt(chance);
			
			if (roll == 0 && !sponsorships.isEmpty())
			{
				Sponsorship bonusSponsor = sponsorships.get(random.nextInt(sponsorships.size()));
				
				//TODO: sparametryzowac to:
				int bonus = (int) (bonusSponsor.getMonthlyIncome() * (2.0 + random.nextDouble()));
				
				// Mode 0 is Context.MODE_PRIVATE.
				SharedPreferences sp = context.getSharedPreferences("tf3Settings", 0);
				float modifier = sp.getFloat("currencyModifier", 1.0f);
				String currency = sp.getString("currencyName", "EUR");
				
				inbox.addMessage(MessageHelper.buildSponsorBonusMessage(time.getCurrentDateString(), bonusSponsor, MoneyHelper.format((long) (bonus * modifier), currency)));
				finances.add(new FinanceItem(time.getCurrentDateString(), bonus, "bonusesFromSponsors"));
				return true;
			}
		}
		
		return false;
	}
	
	/* Randomly generates a new sponsorship offer and adds it to the pending offers */
	boolean receivePossibleOffers(Time time, Inbox inbox, Finances finances, ClubStaff clubStaff, Supporters supporters, Media media, Team chosenTeam, Context context)
	{
		//TODO - rozwazyc wplywanie wynikow druzyny
		
		double chance = 200;
		
		//TODO - upewnic sie ze marketingLevel jest w skali 0-100
		//TODO: sparametryzuj wplyw na chance
		chance *= (2.1 - 0.02 * clubStaff.getMarketingLevel()); //poziom marketingu ma ogromne znaczenie
		// The daily odds are 1 in chance. Marketing 50 gives a factor of 1.1 and 100 gives 0.1.
		// Confidence 0 gives 1.25, 50 gives 1.0 and 100 gives 0.25. Media confidence below 25
		// widens the odds further. Example: marketing 50, confidence 50 and media 30 give 1 in
		// 220.
		chance *= ((125 - Math.pow(supporters.getConfidence(), 2) / 100) / 100); //zaufanie kibicow ma ogromne znaczenie
		Random random = new Random();
		
		//TODO: sparametryzowac to:
		int mediaConfidence = media.getConfidence();
		if (mediaConfidence < 25)
		{
			if (mediaConfidence < 5)
				chance *= 2.5;
			else if (mediaConfidence < 12)
				chance *= 2;
			else
				chance *= 1.5;
		}
		
		int roll = random.nextInt((int) chance);
		
		if (roll == 0)
		{
			//generate random offer
			SponsorshipOffer sponsorshipOffer = new SponsorshipOffer(this.sponsorships, this.pendingSponsorshipOffers, time, finances.getAccountBalance(1.0), null, context);
			this.pendingSponsorshipOffers.add(sponsorshipOffer);
			inbox.addMessage(MessageHelper.buildSponsorshipOfferReceivedMessage(time.getCurrentDateString(), sponsorshipOffer));
			return true;
		}
		else
			return false;
	}
	
	public void checkOffers()
	{
		List<Sponsorship> toRemove = new ArrayList<Sponsorship>();
		
		for (SponsorshipOffer sponsorship: this.pendingSponsorshipOffers)
		{
			sponsorship.setDaysToExpire((byte) (sponsorship.getDaysToExpire() - 1));
			if (sponsorship.getDaysToExpire() == 0)
				toRemove.add(sponsorship);
		}
		
		for (Sponsorship expired: toRemove)
		{
			pendingSponsorshipOffers.remove(expired);
		}
	}
	
	/**
	 * Sums only active contracts; pending offers are excluded.
	 */
	public long getMonthlyIncome()
	{
		long sum = 0;
		for (Sponsorship sponsorship: this.sponsorships)
			sum+=sponsorship.getMonthlyIncome();
		return sum;
	}
	
	/**
	 * Each contract is added before the next is built, so each new name is checked against those
	 * already made.
	 */
	private List<Sponsorship> generateSponsorships(long budget, Time time, Context context)
	{
		this.sponsorships.add(new Sponsorship(this.sponsorships, this.pendingSponsorshipOffers, time, budget, SponsorshipType.MAIN, context));
		this.sponsorships.add(new Sponsorship(this.sponsorships, this.pendingSponsorshipOffers, time, budget, SponsorshipType.SHIRT_PRIMARY, context));
		
		for (int i = 0; i < 2; i++)
			this.sponsorships.add(new Sponsorship(this.sponsorships, this.pendingSponsorshipOffers, time, budget, SponsorshipType.SHIRT_SECONDARY, context));
		
		for (int i = 0; i < 5; i++)
			this.sponsorships.add(new Sponsorship(this.sponsorships, this.pendingSponsorshipOffers, time, budget, SponsorshipType.STADIUM, context));
		
		this.sponsorships.add(new Sponsorship(this.sponsorships, this.pendingSponsorshipOffers, time, budget, SponsorshipType.TECHNICAL, context));
		
		return sponsorships;
	}

	public List<Sponsorship> getSponsorships() {
		return sponsorships;
	}

	public void setSponsorships(List<Sponsorship> sponsorships) {
		this.sponsorships = sponsorships;
	}

	public List<SponsorshipOffer> getPendingSponsorshipOffers() {
		return pendingSponsorshipOffers;
	}

	public void setPendingSponsorshipOffers(List<SponsorshipOffer> pendingSponsorhipOffers) {
		this.pendingSponsorshipOffers = pendingSponsorhipOffers;
	}

	public byte getSponsorSatisfaction() {
		return sponsorSatisfaction;
	}

	public void setSponsorSatisfaction(byte sponsorSatisfaction) {
		this.sponsorSatisfaction = sponsorSatisfaction;
	}
}
