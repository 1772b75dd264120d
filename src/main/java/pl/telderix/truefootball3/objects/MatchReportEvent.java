/*
 * Describes one match event: which player, for which team, in which minute and of what type.
 * toString renders it for display with localised suffixes, and setRandomTime gives it a minute
 * that no event in a report already uses.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.MatchEventType;

public class MatchReportEvent implements Serializable {
	private static final long serialVersionUID = -6188991341943474605L;
	
	private Player player;
	private Team team;
	private byte time;
	private MatchEventType type;
	
	public MatchReportEvent() {}
	
	public MatchReportEvent(Player player, Team team, byte time, MatchEventType type) {
		super();
		this.player = player;
		this.team = team;
		this.time = time;
		this.type = type;
	}
	
	public String toString(Context context) {
		String string = "";
		// Builds text such as the player's name, a space and the minute followed by an apostrophe;
		// only own goals and penalty goals get a suffix.
		string += player.getName()+" "+time+"'";
		
		if (type == MatchEventType.OWN_GOAL)
			string += " "+context.getResources().getString(R.string.ownGoal);
		
		if (type == MatchEventType.PENALTY_GOAL)
			string += " "+context.getResources().getString(R.string.penaltyGoal);
		
		return string;
	}
	
	public void setRandomTime(MatchReport report) {
		Random random = new Random();
		// nextInt(90)+1 yields minutes 1 to 90, each equally likely on every draw.
		int k = random.nextInt(90)+1;
		
		//make sure that the time is not taken
		while (true) {
			boolean exists = false;
			
			for (MatchReportEvent mre : report.getEvents()) {
				if (mre.getTime() == (byte) k) {
					exists = true;
				}
			}
			
			if (!exists) {
				time = (byte) k;
				break;
			}
			else
				k = random.nextInt(90)+1;
		}
	}
	
	public Player getPlayer() {
		return player;
	}
	public void setPlayer(Player player) {
		this.player = player;
	}
	public Team getTeam() {
		return team;
	}
	public void setTeam(Team team) {
		this.team = team;
	}
	public byte getTime() {
		return time;
	}
	public void setTime(byte time) {
		this.time = time;
	}
	public MatchEventType getType() {
		return type;
	}
	public void setType(MatchEventType type) {
		this.type = type;
	}
}
