/*
 * Holds the events of one played match and answers questions about them: per-player counts, the
 * minute of a second yellow card, and cleanup after a sending-off. sortEvents orders events by
 * minute, with a yellow card before a red card in the same minute. getSecondYellowCardTime relies
 * on that order and sorts the shared list in place.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.truefootball3.enums.MatchEventType;

public class MatchReport implements Serializable {
	private static final long serialVersionUID = 6134605636621572350L;
	private List<MatchReportEvent> events = new ArrayList<MatchReportEvent>(30);
	
	public int getStatsForPlayer(Player p, MatchEventType met) {
		int result = 0;
		for (MatchReportEvent e : events) {
			// Asking for GOAL counts both ordinary and penalty goals; any other type is matched
			// exactly.
			if (met == MatchEventType.GOAL) {
				if (e.getPlayer() == p && (e.getType() == MatchEventType.PENALTY_GOAL || e.getType() == MatchEventType.GOAL))
					result++;
			}
			else {
				if (e.getPlayer() == p && e.getType() == met)
					result++;
			}
		}
		return result;
	}
	
	void deleteEventsAfterRedCard(Match match, MatchReportEvent mre) {
		ArrayList<MatchReportEvent> toRemove = new ArrayList<MatchReportEvent>();
		for (MatchReportEvent mre2 : events) {
			// Removes the sent-off player's events from that minute on, except those of the red
			// card's own type, and takes back any goal from the team the event is recorded for:
			// with a red card in minute 70, a home goal in minute 80 turns 2-1 into 1-1.
			if (mre2.getTime() >= mre.getTime() && mre2.getPlayer() == mre.getPlayer()
					&& mre2.getType() != mre.getType())
			{
				toRemove.add(mre2);
				if (mre2.getType() == MatchEventType.GOAL || mre2.getType() == MatchEventType.PENALTY_GOAL
						|| mre2.getType() == MatchEventType.OWN_GOAL) 
				{
					if (mre2.getTeam() == match.getHomeTeam())
						match.setHomeGoals((byte) (match.getHomeGoals()-1));
					if (mre2.getTeam() == match.getAwayTeam())
						match.setAwayGoals((byte) (match.getAwayGoals()-1));
				}
			}
		}
		events.removeAll(toRemove);
	}
	
	public void sortEvents() {
		Collections.sort(events, new Comparator<MatchReportEvent>() {
			
			@Override
			public int compare(MatchReportEvent o1, MatchReportEvent o2) {
				int i = -1;
				MatchReportEvent mre1 = (MatchReportEvent) o1;
				MatchReportEvent mre2 = (MatchReportEvent) o2;
					
				if (mre1.getTime() >= mre2.getTime()) {
					if (mre1.getTime() == mre2.getTime()) {
						if (mre1.getType() == MatchEventType.YELLOW_CARD && mre2.getType() == MatchEventType.RED_CARD)
							i = -1;
						else if (mre1.getType() == MatchEventType.RED_CARD && mre2.getType() == MatchEventType.YELLOW_CARD)
							i = 1;
						else
							i = 0;
					}
					else
						i = 1;
				}
				
				return i;
			}
		});
	}
	
	byte getSecondYellowCardTime(Player player) {
		byte b = -1;
		sortEvents();
		// Returns -1 when the player has fewer than two yellow cards.
		byte first = -1, second = -1;
		for (MatchReportEvent mre : events) {
			if (mre.getPlayer() == player) {
				if (mre.getType() == MatchEventType.YELLOW_CARD) {
					if (first == -1)
						first = mre.getTime();
					else if (second == -1) {
						b = mre.getTime();
						break;
					}
				}
			}
		}
		return b;
	}

	public List<MatchReportEvent> getEvents() {
		return events;
	}
	public void setEvents(List<MatchReportEvent> events) {
		this.events = events;
	}
}
