/*
 * Keeps the game's current date in a mutable GregorianCalendar that nextDay advances, and derives
 * transfer window state, contract dates and fixture availability from it. Dates travel as
 * "yyyy.MM.dd" strings, written by getDateString and read back by the static getCalendar(String).
 * Calendars are copied through that round trip, so working copies never move the game date.
 * Contract dates are coded as half-year ids.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.StringTokenizer;

public class Time implements Serializable
{
	private static final long serialVersionUID = 6137834312877423743L;
	GregorianCalendar calendar;
	boolean beginningOfNewJob = false;
	
	public Time( ){
		calendar = new GregorianCalendar( );
	}
	
	public Time( GregorianCalendar calendar ){
		this.calendar = calendar;
	}
	
	public void nextDay( ){
		calendar.add( Calendar.DATE, 1 );
	}
	
	// Transfer windows are open in January, July and August
	public boolean isTransferWindowOpened( ){
		return  ( calendar.get( Calendar.MONTH ) == 0 ) || ( calendar.get( Calendar.MONTH ) == 6 ) || ( calendar.get( Calendar.MONTH ) == 7 );
	}
	
	public int getDaysToClosingTransferWindow( ){
		// July counts to the end of August (31 + 31 = 62 days), so July 10 gives 52. January and
		// August count to day 31, so August 25 gives 6. A closed window gives -1.
		return isTransferWindowOpened( ) ?
				( calendar.get( Calendar.MONTH ) == 6 ?
						62 - calendar.get( Calendar.DAY_OF_MONTH ) : 31 - calendar.get( Calendar.DAY_OF_MONTH ) ) : -1;
	}
	
	public boolean isBeginningOfTransferWindow( ){
		// True while more than 8 days remain: January 22 (9 left) counts, January 23 does not.
		return isTransferWindowOpened( ) && getDaysToClosingTransferWindow( ) > 8;
	}
	
	public String getNextAndNotCurrentTransferWindowDateString( ){
		// January to June point to this year's July window. July to December point to
		// next January, so a window that is open now is skipped.
		return calendar.get( Calendar.MONTH ) < 6 ?
				calendar.get( Calendar.YEAR ) + ".07.01" : ( ( calendar.get( Calendar.YEAR ) + 1 ) + ".01.01" );
	}
	
	public String getNextTransferWindowDateString( ){
		// An open window returns today. Otherwise February to June point to July 1 this year, and
		// September to December point to January 1 next year, since months 0, 6 and 7 are caught
		// by the first test.
		return isTransferWindowOpened( ) ?
				getCurrentDateString( ) : calendar.get( Calendar.MONTH ) > 0 && calendar.get( Calendar.MONTH ) < 6 ?
						calendar.get( Calendar.YEAR ) + ".07.01" : ( calendar.get( Calendar.YEAR ) + 1 ) + ".01.01";
	}
	
	public Contract generateContract( int baseSkill, int positions ){
		Random random = new Random( );
		Contract contract = new Contract( );
		GregorianCalendar gc = getCalendar( calendar );
		int k;
		byte years = (byte) ( random.nextInt( 3 ) + 1 );
		gc.add( Calendar.YEAR, years );
		// Day 10 is set before the month so that a day such as 31 cannot roll over into the next
		// month; the month's real last day is set afterwards.
		gc.set( Calendar.DAY_OF_MONTH, 10 );
		k = random.nextInt( 2 );
		if( k == 0 )
			gc.set( Calendar.MONTH, 5 );
		else
			gc.set( Calendar.MONTH, 11 );
		gc.set( Calendar.DAY_OF_MONTH, gc.getActualMaximum( Calendar.DATE ) );
		
		contract.setEndDate( getContractEndDateId( gc ) );
		// The start lies the contract's years, or one year more, before the end year, on January 1
		// or July 1. For example, game date 2024.03.15 with 2 years and June gives end 2026.06.30
		// (id 52), and a July 2024 start gives id 49.
		gc.add( Calendar.YEAR, -( ( random.nextInt( 2 ) + years ) ) );
		if( random.nextInt( 2 ) == 0 )
			gc.set( Calendar.MONTH, 6 );
		else
			gc.set( Calendar.MONTH, 0 );
		gc.set( Calendar.DAY_OF_MONTH, 1 );
		contract.setStartDate( getContractStartDateId( gc ) );
		
		contract.setMonthSalary( contract.calculateSalary( baseSkill , positions ) );
		return contract;
	}
	
	// Checks that neither team plays or has a pending friendly offer within a day of the given date
	boolean checkIfDateIsAvailable( String date, Team team1, Team team2, Competitions competitions, Friendlies friendlies ){
		// Backs off two days and then adds one day three times, giving the day before, the day
		// itself and the day after.
		GregorianCalendar cal = getCalendar( date );
		cal.add( Calendar.DATE, -2 );
		ArrayList<String> dates = new ArrayList<String>( );
		for( int i = 0; i < 3; i++ ){
			cal.add( Calendar.DATE, 1 );
			dates.add( getDateString( cal ) );
		}
		for( Competition competition : competitions.getCurrentCompetitions( ).values( ) ){
			if( competition.getFixtures( ) != null && competition.getFixtures( ).getWeeks( ) != null ){
				for( Week week : competition.getFixtures( ).getWeeks( ) ){
					for( Match match : week.getMatches( ) ){
						// Teams are compared by reference, not by equals.
						if( ( match.getHomeTeam( ) == team1 || match.getAwayTeam( ) == team1 || match.getHomeTeam( ) == team2 || match.getAwayTeam( ) == team2 ) && dates.contains( match.getDate( ) ) )
							return false;
					}
				}
			}
		}
		for( Match match : friendlies.getCurrentFriendlyMatches( ) ){
			if( ( match.getHomeTeam( ) == team1 || match.getAwayTeam( ) == team1 || match.getHomeTeam( ) == team2 || match.getAwayTeam( ) == team2 ) && dates.contains( match.getDate( ) ) )
				return false;
		}
		for( FriendlyOffer fo : friendlies.getFriendlyOffers( ) ){
			if( ( fo.getFrom( ) == team1 || fo.getFrom( ) == team2 || fo.getTo( ) == team1 || fo.getTo( ) == team2 ) && dates.contains( fo.getDate( ) ) )
				return false;
		}
		return true;
	}
	
	GregorianCalendar getRandomEndDate( GregorianCalendar calendar ){
		GregorianCalendar calendar2 = getCalendar( getDateString( calendar ) );
		Random random = new Random( );
		boolean winter = random.nextBoolean( );
		if( winter ){
			calendar2.set( Calendar.MONTH, 11 );
			calendar2.set( Calendar.DAY_OF_MONTH, 31 );
		} else {
			calendar2.set( Calendar.MONTH, 5 );
			calendar2.set( Calendar.DAY_OF_MONTH, 30 );
		}
		// Adds 2 to 4 years after fixing June 30 or December 31 of the source year, so 2024.03.15
		// can give 2026.06.30 up to 2028.12.31.
		calendar2.add( Calendar.YEAR, random.nextInt( 3 ) + 2 );
		return calendar2;
	}
	
	// Date ids count half-years since 2000: even ids are the first half, odd ids the second
	public GregorianCalendar getContractEndCalendar( int dateId ){
		// Even ids decode to June 30 and odd ids to December 31 of year 2000 + id / 2, so 53 gives
		// 2026.12.31.
		GregorianCalendar gc = new GregorianCalendar( 2000, 0, 1 );
		if( dateId % 2 == 0 ){
			gc.set( Calendar.MONTH, 5 );
			gc.set( Calendar.YEAR, dateId / 2 + 2000 );
			gc.set( Calendar.DAY_OF_MONTH, gc.getActualMaximum( Calendar.DATE ) );
		} else {
			gc.set( Calendar.MONTH, 11 );
			gc.set( Calendar.YEAR, dateId / 2 + 2000 );
			gc.set( Calendar.DAY_OF_MONTH, gc.getActualMaximum( Calendar.DATE ) );
		}
		return gc;
	}
	
	public String getContractEndDate( int dateId ){
		return getDateString( getContractEndCalendar( dateId ) );
	}
	
	public int getContractEndDateId( GregorianCalendar gc ){
		// Only December adds one; any other month yields an even id, so 2026.06.30 gives 52.
		int dateId = (int) ( (int) ( gc.get( Calendar.YEAR ) - 2000 ) * 2 );
		if( gc.get( Calendar.MONTH ) == 11 )
			dateId++;
		return dateId;
	}
	
	public String getContractStartDate( int dateId ){
		GregorianCalendar gc = new GregorianCalendar( 2000, 0, 1 );
		if( dateId % 2 == 0 ){
			gc.set( Calendar.MONTH, 0 );
			gc.set( Calendar.YEAR, dateId / 2 + 2000 );
			gc.set( Calendar.DAY_OF_MONTH, 1 );
		} else {
			gc.set( Calendar.MONTH, 6 );
			gc.set( Calendar.YEAR, dateId / 2 + 2000 );
			gc.set( Calendar.DAY_OF_MONTH, 1 );
		}
		return getDateString( gc );
	}
	
	public int getContractStartDateId( GregorianCalendar gc ){
		int dateId = (int) ( (int) ( gc.get( Calendar.YEAR ) - 2000 ) * 2 );
		if( gc.get( Calendar.MONTH ) == 6 )
			dateId++;
		return dateId;
	}

	public String getDateString( GregorianCalendar gc ){
		String dateString = "";
		if( gc != null ){
			dateString += gc.get( Calendar.YEAR );
			// Calendar months are zero-based, so values below 9 are January to September and get a
			// leading zero, as in 2024.03.05. A null calendar gives an empty string.
			dateString += gc.get( Calendar.MONTH ) < 9 ? ".0" + ( gc.get( Calendar.MONTH ) + 1 ) : "." + ( gc.get( Calendar.MONTH ) + 1 );
			dateString += gc.get( Calendar.DAY_OF_MONTH ) < 10 ? ".0" + ( gc.get( Calendar.DAY_OF_MONTH ) ) : "." + gc.get( Calendar.DAY_OF_MONTH );
		}
		return dateString;
	}
	
	public String getCurrentDateString( ){
		return getDateString( calendar );
	}
	
	public static GregorianCalendar getCalendar( String dateString ){
		GregorianCalendar calendar = null;
		try{
			// Any failure, such as a null string, fewer than three dot-separated parts or a
			// non-number, is swallowed and null is returned. The calendar is lenient, so a month
			// of 13 rolls into the next year.
			StringTokenizer st = new StringTokenizer( dateString, "." );
			String year = st.nextToken( );
			String month = st.nextToken( );
			String day = st.nextToken( );
			calendar = new GregorianCalendar( Integer.parseInt( year ), Integer.parseInt( month ) - 1, Integer.parseInt( day ) );
		} catch( Exception ignored ){
			
		}
		return calendar;
	}
	
	public String getDate( Integer day, int weekNumber, int yearNumber ){
		GregorianCalendar gc = new GregorianCalendar( yearNumber, 1, 1 );
		gc.setFirstDayOfWeek( Calendar.MONDAY );
		gc.set( Calendar.WEEK_OF_YEAR, weekNumber );
		gc.set( Calendar.DAY_OF_WEEK, day );
		return getDateString( gc );
	}

	public String getDayAfterDate( String date ){
		GregorianCalendar calendar = getCalendar( date );
		calendar.add( Calendar.DAY_OF_YEAR, 1 );
		return getDateString( calendar );
	}
	
	public static boolean isDateAfter( java.util.Calendar calendar, String date ){
		java.util.Calendar calendar2 = getCalendar( date );
		return ( calendar2.after( calendar ) );
	}
	
	// Accepts either "MM.dd" or "yyyy.MM.dd"
	public boolean areDatesEqual( String dateString, GregorianCalendar gc ){
		String dateToString;
		if( dateString.length( ) == 5 ){
			// Drops the "yyyy." prefix, which assumes a four-digit year; any other string length
			// compares false.
			dateToString = getDateString( gc ).substring( 5 );
			return dateString.equals( dateToString );
		} else if( dateString.length( ) == 10 ){
			dateToString = getDateString( gc );
			return dateString.equals( dateToString );
		} else return false;
	}
	
	public int getDifferenceBetweenDates( String departureDate, String returnDate ){
		int k = 0;
		GregorianCalendar calendar = getCalendar( departureDate );
		// Counts days forward from the departure date until the string matches, so 2024.03.01 to
		// 2024.03.04 gives 3. Equal dates, a return date before departure, or one more than 100
		// days away all stop at 101.
		do{
			calendar.add( Calendar.DAY_OF_YEAR, 1 );
			k++;
		} while( !getDateString( calendar ).equals( returnDate ) && k <= 100 );
		return k;
	}
	
	public GregorianCalendar getCalendar( GregorianCalendar calendar ){
		// Copies through the date string, so the time of day is dropped and a null calendar yields
		// null.
		return getCalendar( getDateString( calendar ) );
	}

	public GregorianCalendar getCalendar( ){
		return calendar;
	}

	public void setCalendar( GregorianCalendar calendar ){
		this.calendar = calendar;
	}

	public boolean isBeginningOfNewJob( ){
		return beginningOfNewJob;
	}

	public void setBeginningOfNewJob( boolean beginningOfNewJob ){
		this.beginningOfNewJob = beginningOfNewJob;
	}
}
