/*
 * Runs the daily cycle for a club's scouts and reports on their cost and availability. nextDay
 * first handles each scout's active assignment: it offers every player of every team in the
 * assigned countries, except the chosen team, for a possible recommendation, then counts the
 * assignment down. It then counts down each scout's pending reports, turning finished ones into
 * inbox messages. Assignments and reports live on the Scout objects, and this class changes them
 * in place.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.telderix.truefootball3.helpers.MessageHelper;

public class Scouting implements Serializable
{
	private static final long serialVersionUID = 9086268675871099234L;
	List<Scout> scouts;
	
	public Scouting(List<Scout> scouts)
	{
		this.scouts = scouts;
	}
	
	public void nextDay(Time time, Team chosenTeam, Inbox inbox)
	{
		this.checkScoutAssignments(time, chosenTeam, inbox);
		this.checkScoutReports(time, chosenTeam, inbox);
	}

	private void checkScoutReports(Time time, Team chosenTeam, Inbox inbox)
	{
		for (Scout scout: scouts)
		{
			//zmienic currentreports na arraylist
			List<ScoutRecommendation> toRemove = new ArrayList<ScoutRecommendation>();
			// Finished reports are collected and removed after the loop. Removing them inside the
			// for-each would typically throw ConcurrentModificationException on standard lists.
			for (ScoutRecommendation currentReport: scout.getCurrentReports())
			{
				// The decrement comes before the zero check, so the report arrives on the day its
				// count hits zero, not one day later.
				currentReport.setDaysLeft((byte) (currentReport.getDaysLeft() - 1));
				
				if (currentReport.getDaysLeft() == 0)
				{
					inbox.addMessage(MessageHelper.buildScoutReportMessage(time.getCurrentDateString(), scout, currentReport, chosenTeam));
					// A delivered report moves from current to past reports and is never delivered
					// twice.
					scout.getPastReports().add(currentReport);
					toRemove.add(currentReport);
				}
			}
			
			for (ScoutRecommendation reportToRemove : toRemove)
			{
				scout.getCurrentReports().remove(reportToRemove);
			}
		}
	}
	
	private void checkScoutAssignments(Time time, Team chosenTeam, Inbox inbox)
	{			
		for (Scout scout: scouts)
		{
			if (scout.getCurrentAssignment() != null)
			{
				for (Country country: scout.getCurrentAssignment().getCountries())
				{
					List<Team> allTeams = country.getAllTeams();
					for (Team team: allTeams)
					{
						// Reference comparison skips the club's own team, so its players are never
						// recommended.
						if (team != chosenTeam)
						{
							for (Player player: team.getPlayers())
							{
								scout.makePossibleRecommendation(player);
							}
						}
					}
				}
				
				// When the countdown reaches 0, the assignment moves to history and frees the
				// scout. Otherwise, at every multiple of ten days left (20, 10), a progress
				// message goes out if the assignment already has recommendations.
				scout.getCurrentAssignment().setDaysLeft(scout.getCurrentAssignment().getDaysLeft() - 1);
				if (scout.getCurrentAssignment().getDaysLeft() == 0)
				{
					scout.getPastAssignments().add(scout.getCurrentAssignment());
					// History keeps at most three assignments; the oldest, at index 0, is dropped
					// first.
					if (scout.getPastAssignments().size() > 3)
	                    scout.getPastAssignments().remove(0);
					scout.setCurrentAssignment(null);
				}
                else if (scout.getCurrentAssignment().getDaysLeft() % 10 == 0 && !scout.getCurrentAssignment().getRecommendations().isEmpty())
                    inbox.addMessage(MessageHelper.buildScoutsContinuesSearchingMessage(time.getCurrentDateString(), scout));

			}
		}
	}
	
	public long getMonthlyCost()
	{
		long result = 0;
		// Scouts are summed as Employee; a long total avoids int overflow across many salaries.
		for (Employee employee: scouts)
			result += employee.getMonthlySalary();
		
		return result;
	}
	
	/**
	 * A scout is free when it has no current assignment. A new list is returned, so changing it
	 * leaves scouts unchanged.
	 */
	public List<Scout> getFreeScouts()
	{
		List<Scout> freeScouts = new ArrayList<Scout>();
		for (Scout scout: scouts)
		{
			if (scout.getCurrentAssignment() == null)
				freeScouts.add(scout);
		}
		return freeScouts;
	}

	public List<Scout> getScouts()
	{
		return scouts;
	}

	public void setScouts(List<Scout> scouts)
	{
		this.scouts = scouts;
	}
	
}
