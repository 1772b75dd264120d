/*
 * Keeps the manager's open job offers, ages them once per in-game day and, in the first days of
 * January and July, may create a new one. nextDay first counts every offer down and withdraws the
 * expired ones, posting a withdrawal message for each. Inside those windows it then calls
 * checkForJobOffers, which rolls against the chairman's confidence and picks a team from
 * filterTeams. The jobOffers list is shared state: filterTeams skips any team that already has an
 * open offer in it.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.helpers.MessageHelper;

public class Jobs implements Serializable {

	private static final long serialVersionUID = 1089455745922464036L;
	
	List<JobOffer> jobOffers = new ArrayList<JobOffer>();
	
	public boolean nextDay(Inbox inbox, Time time, Chairman chairman, Team chosenTeam, World world, Competitions competitions) {
		boolean newOffer = false;
		
		// Removal waits for a second loop because removing from jobOffers inside the for-each
		// would throw ConcurrentModificationException.
		List <JobOffer> toRemove = new ArrayList<JobOffer>();
		for (JobOffer jobOffer : jobOffers) {
			// Offers start at 10 days, so an offer is withdrawn on the tenth call after it was
			// added; any offer still open after 7 July is dropped as well.
			jobOffer.setDaysToExpire((byte)(jobOffer.getDaysToExpire() - 1));
			if (jobOffer.getDaysToExpire() == 0)
				toRemove.add(jobOffer);
			else if (time.getCalendar().get(Calendar.MONTH) == Calendar.JULY && time.getCalendar().get(Calendar.DATE) > 7)
				toRemove.add(jobOffer);
		}
		
		for (JobOffer jobOffer : toRemove) {
			jobOffers.remove(jobOffer);
			inbox.addMessage(MessageHelper.buildJobOfferWithdrawnMessage(time.getCurrentDateString(), jobOffer.getTeam().getName()));
		}
		
		// DATE < 7 limits new offers to days 1 to 6 of January or July; an offer added here is not
		// counted down until the next call.
		if ((time.getCalendar().get(Calendar.MONTH) == Calendar.JANUARY && time.getCalendar().get(Calendar.DATE) < 7) ||
				(time.getCalendar().get(Calendar.MONTH) == Calendar.JULY && time.getCalendar().get(Calendar.DATE) < 7))
			newOffer = checkForJobOffers(inbox, time, chosenTeam, world, chairman, competitions);
		return newOffer;
	}
	
	private void checkOffers(Time time) {
		List <JobOffer> toRemove = new ArrayList<JobOffer>();
		for (JobOffer jobOffer : jobOffers) {
			jobOffer.setDaysToExpire((byte)(jobOffer.getDaysToExpire() - 1));
			if (jobOffer.getDaysToExpire() == 0)
				toRemove.add(jobOffer);
			else if (time.getCalendar().get(Calendar.MONTH) == Calendar.JULY && time.getCalendar().get(Calendar.DATE) > 7)
				toRemove.add(jobOffer);
		}
		
		for (JobOffer jobOffer : toRemove) {
			jobOffers.remove(jobOffer);
		}
	}
	
	private boolean checkForJobOffers(Inbox inbox, Time time, Team chosenTeam, World world, Chairman chairman, Competitions competitions) {
		Random random = new Random();
		// The roll succeeds when nextInt(chance) is 0, so the odds are 1 in chance: confidence 92
		// gives chance 2, a 50% roll, while 75 to 79 gives 1 in 5 and below 75 no offer is made at
		// all.
		int chance = 5;
		if (chairman.getConfidence() >= 95)
			chance = 1;
		else if (chairman.getConfidence() >= 90)
			chance = 2;
		else if (chairman.getConfidence() >= 85)
			chance = 3;
		else if (chairman.getConfidence() >= 80)
			chance = 4;
		
		if (chairman.getConfidence() >= 75) {
			if (random.nextInt(chance) == 0) {
				int i = 0;
				List<Team> potentialTeams = new ArrayList<Team>();
				// One time in three the pool is every known team in the world, otherwise only the
				// teams of the manager's own country.
				if (random.nextInt(3) == 0) {
					potentialTeams = filterTeams((byte)chairman.getConfidence(),
							world.getKnownTeams(true), chosenTeam, time, competitions);
				}
				else {
					potentialTeams = filterTeams((byte)chairman.getConfidence(),
							chosenTeam.getCountry().getAllTeams(), chosenTeam,
							time, competitions);
				}
				
				if (potentialTeams.size() > 0 && i == 0) {
					Team offeredTeam = potentialTeams.get(random.nextInt(potentialTeams.size()));
					
					// The team is picked uniformly from the eligible ones, and the offer lasts 10
					// days.
					JobOffer jobOffer = new JobOffer(offeredTeam, (byte) 10);
					jobOffers.add(jobOffer);
					inbox.addMessage(MessageHelper.buildNewJobOfferMessage(time.getCurrentDateString(), jobOffer));
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Teams are compared by reference, so only the very same Team object counts as a match.
	 */
	private boolean existsOffer(Team offeredTeam) {
		for (JobOffer jobOffer : jobOffers) {
			if (jobOffer.getTeam() == offeredTeam)
				return true;
		}
		return false;
	}
	
	private List<Team> filterTeams(byte confidence, List<Team> knownTeams, Team chosenTeam, Time time, Competitions competitions) {
		List<Team> result = new ArrayList<Team>();
		
		for (Team team : knownTeams) {
			// A team qualifies when it is not the current team and has no open offer; is abroad,
			// or is a domestic team listed in the current competition for its league id; plays in
			// a league its country marks playable; starts its season on 1 July in July or on 1
			// January in January; and is within 1.5 skill of the current team, so 6.0 against 7.4
			// passes but 6.0 against 7.6 does not.
			if (team != chosenTeam && !existsOffer(team)
					&& (team.getCountry() != chosenTeam.getCountry() ||
							(competitions.getCurrentCompetitions().get(team.getLeagueId()) != null &&
									competitions.getCurrentCompetitions().get(team.getLeagueId()).getTeams().contains(team)))
					&& (team.getCountry().getPlayableLeagues().contains(team.getLeagueId()))
					&& ((time.getCalendar().get(Calendar.MONTH) == Calendar.JULY && team.getCountry().getBeginDate().contains(".07.01"))
							|| (time.getCalendar().get(Calendar.MONTH) == Calendar.JANUARY && team.getCountry().getBeginDate().contains(".01.01"))
						)
					&& Math.abs(chosenTeam.getSkill() - team.getSkill()) <= 1.5
				) {
				result.add(team);
			}
		}
		
		return result;
	}
	
	public List<JobOffer> getJobOffers() {
		return jobOffers;
	}
	public void setJobOffers(List<JobOffer> jobOffers) {
		this.jobOffers = jobOffers;
	}
}
