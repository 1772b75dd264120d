/*
 * A sponsorship offer awaiting the club's decision. Its expiry counter is lowered by Sponsorships
 * each day and the offer is withdrawn at zero.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.enums.SponsorshipType;

public class SponsorshipOffer extends Sponsorship implements Serializable
{
	private static final long serialVersionUID = -134625697714671997L;

	/**
	 * Field initializers run after the super constructor returns. The value is 24 to 59 days,
	 * which fits in a byte.
	 */
	byte daysToExpire = this.calculateDaysToExpire();
	
	public SponsorshipOffer(List<Sponsorship> sponsorships, List<SponsorshipOffer> sponsorshipOffers, Time time, long budget, SponsorshipType type, Context context) 
	{
		super(sponsorships, sponsorshipOffers, time, budget, type, context);
	}

	public byte calculateDaysToExpire()
	{
		Random random = new Random();
		return (byte) ((2 + random.nextInt(3)) * 12 + random.nextInt(12));
	}
	
	public byte getDaysToExpire() {
		return daysToExpire;
	}

	public void setDaysToExpire(byte daysToExpire) {
		this.daysToExpire = daysToExpire;
	}
}
