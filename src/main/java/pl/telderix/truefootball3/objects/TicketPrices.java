/*
 * Holds ticket prices for league, domestic cup, continental cup and friendly matches, with three
 * price tiers each. areExpensive turns the set that fits a match into one demand factor per tier.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

import pl.telderix.truefootball3.enums.CompetitionType;

public class TicketPrices implements Serializable
{
	private static final long serialVersionUID = 2600077438493534262L;
	public int[] league;
	public int[] domesticCups;
	public int[] continentalCups;
	public int[] friendlies;
	
	public TicketPrices(){}
	
	/**
	 * Fills fixed default prices; index 0, 1 and 2 of each array are the tiers areExpensive reads.
	 */
	public TicketPrices( long budget ){
		league = new int[]{ 40, 20, 10 };
		domesticCups = new int[]{ 50, 30, 15 };
		continentalCups = new int[]{ 80, 50, 30 };
		friendlies = new int[]{ 10, 5, 2 };
	}
	
	/**
	 * Stores the arrays by reference, so later changes by the caller show here.
	 */
	public TicketPrices( int[] league, int[] domesticCups, int[] continentalCups, int[] friendlies ){
		this.league = league;
		this.domesticCups = domesticCups;
		this.continentalCups = continentalCups;
		this.friendlies = friendlies;
	}
	
	// A null competition stands for a friendly match
	public double[] areExpensive( Competition competition ){
		// Each factor falls linearly with its price and is not clamped, so high prices give
		// negative values; a top league tier at 40 gives 1.33 - 0.532 = 0.798. Any competition
		// type other than LEAGUE, LEAGUE_PLAYOFF or DOMESTIC_CUP uses the continental formulas.
		double[] expensiveness;
		if( competition == null )
			expensiveness = new double[]{ -0.040 * friendlies[0] + 1.2, -0.066 * friendlies[1] + 1.133, -0.2 * friendlies[2] + 1.2};
		else if( competition.getCompetitionType( ) == CompetitionType.LEAGUE || competition.getCompetitionType( ) == CompetitionType.LEAGUE_PLAYOFF )
			expensiveness = new double[]{ league[0] * -0.0133 + 1.33, -0.04 * league[1] + 1.6, -0.04 * league[2] + 1.2};
		else if ( competition.getCompetitionType( ) == CompetitionType.DOMESTIC_CUP )
			expensiveness = new double[]{ domesticCups[0] * -0.0133 + 1.466, -0.020 * domesticCups[1] + 1.4, -0.020 * domesticCups[2] + 1.4};
		else
			expensiveness = new double[]{ -0.008 * continentalCups[0] + 1.44, continentalCups[1] * -0.0133 + 1.466, -0.020 * continentalCups[2] + 1.4};
		return expensiveness;
	}

	public int[] getLeague( ){
		return league;
	}

	public void setLeague( int[] league ){
		this.league = league;
	}

	public int[] getDomesticCups( ){
		return domesticCups;
	}

	public void setDomesticCups( int[] domesticCups ){
		this.domesticCups = domesticCups;
	}

	public int[] getContinentalCups( ){
		return continentalCups;
	}

	public void setContinentalCups( int[] continentalCups ){
		this.continentalCups = continentalCups;
	}

	public int[] getFriendlies( ){
		return friendlies;
	}

	public void setFriendlies( int[] friendlies ){
		this.friendlies = friendlies;
	}
}
