/*
 * Keeps the managed team's pending friendly offers and its agreed friendly matches, and moves both
 * forward one game day per nextDay call. Each day, offers count down and are withdrawn with an
 * inbox message when they expire. Then offers sent by the chosen team are answered once their
 * response countdown ends, and only while the transfer window is open may one new incoming offer
 * be generated. Free dates come from a ten-day window starting a week ahead, with every day near a
 * blocking match or pending offer struck out. Fees combine a skill-gap base with a scaled trip
 * cost.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.helpers.MessageHelper;

public class Friendlies implements Serializable {

	private static final long serialVersionUID = -2593505991555179372L;
	/**
	 * Filled by acceptOffer and by positive answers in answerFriendlyOffers; read by
	 * getAvailableDatesForFriendlyMatches so agreed friendlies block nearby dates.
	 */
	List<Match> currentFriendlyMatches = new ArrayList<Match>();
	/**
	 * Holds both incoming offers (from another team to the chosen team) and outgoing ones (from
	 * the chosen team); answerFriendlyOffers only touches the outgoing ones.
	 */
	List<FriendlyOffer> friendlyOffers = new ArrayList<FriendlyOffer>();

	/**
	 * The order matters: expiry runs first, then answers, then new offers, so an outgoing offer
	 * whose expiry hits 0 on the same day its response is due is withdrawn rather than answered.
	 */
	public void nextDay(World world, Competitions competitions, Inbox inbox, Time time, Team chosenTeam, Finances finances, Context context) {
		List<FriendlyOffer> toRemove = new ArrayList<FriendlyOffer>();
		for (FriendlyOffer friendlyOffer : friendlyOffers) {
			// Only an exact 0 removes the offer; an incoming offer created with 3 is withdrawn on
			// the third call.
			friendlyOffer.setDaysToExpire((byte) (friendlyOffer.getDaysToExpire() - 1));
			if (friendlyOffer.getDaysToExpire() == 0) {
				toRemove.add(friendlyOffer);
				inbox.addMessage(MessageHelper.buildFriendlyOfferWithdrawnMessage(time.getCurrentDateString(), friendlyOffer.getFrom().getName()));
			}
		}
		// Removal is deferred to a second loop because removing from the list inside its own
		// for-each would throw ConcurrentModificationException.
		for (FriendlyOffer friendlyOffer : toRemove) {
			friendlyOffers.remove(friendlyOffer);
		}

		answerFriendlyOffers(inbox, time, chosenTeam, finances);
		if (time.isTransferWindowOpened()) {
			receiveFriendlyOffers(world, competitions, inbox, time, chosenTeam, context);		
		}
	}

	/**
	 * Turns an offer into a match and drops it from the pending list; no fee is booked here,
	 * unlike the positive path in answerFriendlyOffers.
	 */
	public void acceptOffer(FriendlyOffer friendlyOffer) {
		Match friendlyMatch;
		friendlyOffers.remove(friendlyOffer);
		friendlyMatch = new Match();
		// home being true means the offering team (from) hosts the match.
		if (friendlyOffer.isHome()) {
			friendlyMatch.setHomeTeam(friendlyOffer.getFrom());
			friendlyMatch.setAwayTeam(friendlyOffer.getTo());
		} else {
			friendlyMatch.setHomeTeam(friendlyOffer.getTo());
			friendlyMatch.setAwayTeam(friendlyOffer.getFrom());
		}
		friendlyMatch.setDate(friendlyOffer.getDate());
		currentFriendlyMatches.add(friendlyMatch);
	}

	/**
	 * Performs the same countdown and removal as the first step of nextDay, but posts no inbox
	 * message.
	 */
	private void checkFriendlyOffers() {
		List<FriendlyOffer> toRemove;
		toRemove = new ArrayList<FriendlyOffer>();
		for (FriendlyOffer friendlyOffer : friendlyOffers) {
			friendlyOffer.setDaysToExpire((byte) (friendlyOffer.getDaysToExpire() - 1));
			if (friendlyOffer.getDaysToExpire() == 0) {
				toRemove.add(friendlyOffer);
			}
		}
		for (FriendlyOffer friendlyOffer : toRemove) {
			friendlyOffers.remove(friendlyOffer);
		}
	}

	/**
	 * Runs a one-in-five daily roll, then gives each team on the chosen team's continent its own
	 * roll. A team that wins its roll and shares at least one free date with the chosen team
	 * becomes a candidate. One candidate is picked at random and sends an offer.
	 */
	private void receiveFriendlyOffers(World world, Competitions competitions, Inbox inbox, Time time, Team chosenTeam, Context context) {
		Random random = new Random();
		if (random.nextInt(5) == 0) {
			int chance;
			float chosenTeamSkill = chosenTeam.calculateSkill();
			List<Team> potentialRivals = new ArrayList<Team>();
			List<String> dates;
			Team rival;
			String dateString;
			boolean home, offer = false;
			for (Country country : chosenTeam.getCountry().getContinent().getCountries()) {
				List<Team> allTeams = country.getAllTeams();
				for (Team team : allTeams) {
					// The chosen team itself and any team with 15 or fewer players never qualify.
					if (!offer && team != chosenTeam && team.getPlayers().size() > 15) {
						chance = getChanceForFriendlyOffer(team, chosenTeamSkill);
						// With a skill gap of 1.0, chance is 20, so the team passes 1 time in 20;
						// with a gap of 2.0 it passes 1 in 40; with a wider gap it passes 1 in
						// 100000.
						if (random.nextInt(chance) == 0) {
							dates = getAvailableDatesForFriendlyMatches(competitions, team, chosenTeam, time, 10);
							if (!dates.isEmpty()) {
								potentialRivals.add(team);
							}
						}
					}
				}
			}
			if (!potentialRivals.isEmpty()) {
				rival = potentialRivals.get(random.nextInt(potentialRivals.size()));
				// The dates found during the scan are not kept, so they are recomputed; nothing
				// has changed since then, so the list is non-empty and nextInt gets a positive
				// bound.
				dates = getAvailableDatesForFriendlyMatches(competitions, rival, chosenTeam, time, 10);
				dateString = dates.get(random.nextInt(dates.size()));
				home = random.nextBoolean();
				// The rival is the sender and the chosen team the receiver; the offer expires
				// after 3 days, and its response countdown starts at 0 because only outgoing
				// offers use it.
				FriendlyOffer friendlyOffer = new FriendlyOffer((byte)3, (byte)0, rival, chosenTeam, calculateFee(rival, chosenTeam, home, rival.getCountry() != chosenTeam.getCountry(), 
						rival.getCountry().getContinent() != chosenTeam.getCountry().getContinent()), home, dateString);
				friendlyOffers.add(friendlyOffer);
				inbox.addMessage(MessageHelper.buildFriendlyOfferAwaitingMessage(time.getCurrentDateString(), rival, chosenTeam, context));
			}
		}
	}

	/**
	 * Returns the denominator of the odds used in receiveFriendlyOffers, comparing the team's
	 * stored skill with the chosen team's calculated skill.
	 */
	private int getChanceForFriendlyOffer(Team team, float chosenTeamSkill) {
		return Math.abs(team.getSkill() - chosenTeamSkill) <= 1.5 ? 20 : Math.abs(team.getSkill() - chosenTeamSkill) <= 2.5 ? 40 : 100000;
	}

	/**
	 * Only offers sent by the chosen team are counted down. When the countdown reaches 0, the
	 * receiver decides through check. An acceptance adds the match and books the fee as an
	 * expense. Either way a message is posted and the offer is removed.
	 */
	private void answerFriendlyOffers(Inbox inbox, Time time, Team chosenTeam, Finances finances) {
		Message message;
		Match friendlyMatch;
		List<FriendlyOffer> toRemove = new ArrayList<FriendlyOffer>();
		for (FriendlyOffer friendlyOffer : friendlyOffers) {
			if (friendlyOffer.getFrom() == chosenTeam) {
				friendlyOffer.setDaysToResponse((byte) (friendlyOffer.getDaysToResponse() - 1));
				if (friendlyOffer.getDaysToResponse() == 0) {
					boolean answer = friendlyOffer.check();
					message = MessageHelper.buildFriendlyOfferMessage(answer, time.getCurrentDateString(), friendlyOffer);
					if (answer) {
						friendlyMatch = new Match();
						if (friendlyOffer.isHome()) {
							friendlyMatch.setHomeTeam(friendlyOffer.getFrom());
							friendlyMatch.setAwayTeam(friendlyOffer.getTo());
						} else {
							friendlyMatch.setHomeTeam(friendlyOffer.getTo());
							friendlyMatch.setAwayTeam(friendlyOffer.getFrom());
						}
						friendlyMatch.setDate(friendlyOffer.getDate());
						currentFriendlyMatches.add(friendlyMatch);
						boolean abroad = isTripAbroad(friendlyOffer.getFrom(), friendlyOffer.getTo());
						boolean otherContinent = isTripToOtherContinent(friendlyOffer.getFrom(), friendlyOffer.getTo());
						// The fee is recomputed with the chosen team as payer rather than read
						// from the offer, and negated so it is recorded as an outgoing amount
						// under the "friendlyFees" key.
						finances.add(new FinanceItem(time.getCurrentDateString(), calculateFee(chosenTeam, friendlyOffer.getTo(), friendlyOffer.isHome(), 
								abroad, otherContinent) * -1, "friendlyFees"));
					}
					inbox.addMessage(message);
					toRemove.add(friendlyOffer);
				}
			}
		}
		for (FriendlyOffer offer : toRemove) {
			friendlyOffers.remove(offer);
		}
	}

	/**
	 * Lists the dates on which both teams could play. With days = 10 and current day D, the
	 * candidates run from D+8 to D+17; any date close to a competition fixture or agreed friendly
	 * of either team, or to any pending offer, is then struck out.
	 */
	public List<String> getAvailableDatesForFriendlyMatches(Competitions competitions, Team team1, Team team2, Time time, int days) {
		List<String> dates = new ArrayList<String>();
		GregorianCalendar calendar = time.getCalendar(time.getCalendar());
		// Skipping a week first and adding a day before each entry makes the earliest candidate
		// eight days away.
		calendar.add(Calendar.DAY_OF_MONTH, 7);
		for (int dayIndex = 0; dayIndex < days; dayIndex++) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			dates.add(time.getDateString(calendar));
		}
		for (Competition competition : competitions.getCurrentCompetitions().values()) {
			if (competition.getFixtures() != null && competition.getFixtures().getWeeks() != null) {
				for (Week week : competition.getFixtures().getWeeks()) {
					for (Match match : week.getMatches()) {
						if (match.getHomeTeam() == team1 ||  match.getAwayTeam() == team1 || match.getHomeTeam() == team2 || match.getAwayTeam() == team2) {
							checkIfDateIsAvailable(time, match.getDate(), dates, calendar);
						}
					}
				}
			}
		}

		for (Match match : currentFriendlyMatches) {
			if (match.getHomeTeam() == team1 ||  match.getAwayTeam() == team1 || match.getHomeTeam() == team2 || match.getAwayTeam() == team2) {
				checkIfDateIsAvailable(time, match.getDate(), dates, calendar);
			}
		}
		// Pending offers block their date whichever teams they involve, so at most one pending
		// offer can target a given stretch of days.
		for (FriendlyOffer friendlyOffer : friendlyOffers) {
			checkIfDateIsAvailable(time, friendlyOffer.getDate(), dates, calendar);
		}
		return dates;
	}

	/**
	 * Removes the match day, the day before and the two days after. For a match on the 20th: the
	 * date is moved back to the 18th, then stepped forward four times, removing the 19th, 20th,
	 * 21st and 22nd. The calendar parameter is only reassigned, so the caller's calendar is left
	 * unchanged.
	 */
	void checkIfDateIsAvailable(Time time, String date, List<String> dates, GregorianCalendar calendar) {
		calendar = Time.getCalendar(date); 
		calendar.add(Calendar.DAY_OF_MONTH, -2);
		for (int dayIndex = 0; dayIndex <= 3; dayIndex++) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			if (dates.contains(time.getDateString(calendar))) {
				dates.remove(time.getDateString(calendar));
			}
		}
	}

	/**
	 * With home true, the fee is a base set by how much stronger 'to' is than 'from' (500 for a
	 * gap of at least 5, 250 for at least 3.5, else 50) plus the trip cost. With home false, it is
	 * 500, 200 or 50 for gaps of at least 5, 3.5 or 2, and otherwise 0 with no trip cost. The home
	 * branch uses calculateSkill, the away branch getSkill.
	 */
	public int calculateFee(Team from, Team to, boolean home, boolean abroad, boolean otherContinent) {
		int fee = 0;
		if (home) {
			if (to.calculateSkill() >= from.calculateSkill() + 5.0) {
				fee = 500 + calculateTripCost(abroad, otherContinent);
			} else if (to.calculateSkill() >= from.calculateSkill() + 3.5) {
				fee = 250 + calculateTripCost(abroad, otherContinent);
			} else {
				fee = 50 + calculateTripCost(abroad, otherContinent);
			}
		} else {
			if (to.getSkill() >= from.getSkill() + 5.0) {
				fee = 500;
			} else if (to.getSkill() >= from.getSkill() + 3.5) {
				fee = 200;
			} else if (to.getSkill() >= from.getSkill() + 2.0) {
				fee = 50;
			}
		}
		return fee;
	}

	public int calculateTripCost(boolean abroad, boolean otherContinent) {
		int acommodation = 250;
		int ticket = 100;
		if (abroad) {
			ticket = 500;
		}
		// otherContinent overrides abroad, so the ticket is 2000 whatever abroad is.
		if (otherContinent) {
			ticket = 2000;
		}
		int people = 25;
		// Integer division truncates: domestic 350*25/1000 = 8, abroad 750*25/1000 = 18, other
		// continent 2250*25/1000 = 56.
		return (acommodation + ticket) * people / 1000;
	}

	/**
	 * Compares Country references, not names or ids.
	 */
	public boolean isTripAbroad(Team team1, Team team2) {
		return team1.getCountry() != team2.getCountry();
	}

	public boolean isTripToOtherContinent(Team team1, Team team2) {
		return team1.getCountry().getContinent() != team2.getCountry().getContinent();
	}

	/**
	 * Returns the held list itself, so changes by callers affect what blocks dates here.
	 */
	public List<Match> getCurrentFriendlyMatches() {
		return currentFriendlyMatches;
	}

	public void setCurrentFriendlyMatches(List<Match> currentFriendlyMatches) {
		this.currentFriendlyMatches = currentFriendlyMatches;
	}

	public List<FriendlyOffer> getFriendlyOffers() {
		return friendlyOffers;
	}

	public void setFriendlyOffers(List<FriendlyOffer> friendlyOffers) {
		this.friendlyOffers = friendlyOffers;
	}
}
