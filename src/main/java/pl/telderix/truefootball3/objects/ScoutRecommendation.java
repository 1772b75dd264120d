/*
 * Holds one scout's report on a player: a recommendation level and a day countdown. Scouting
 * lowers the countdown once per day and delivers the report when it reaches exactly zero.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

public class ScoutRecommendation implements Serializable
{
	
	private static final long serialVersionUID = 6082501863741676223L;
	Player player;
	byte recommendationLevel;
	/**
	 * Byte countdown. A report made with 3 drops to 2, 1, 0 and is delivered on the third daily
	 * pass.
	 */
	byte daysLeft;
	
	public ScoutRecommendation (Player player, byte recommendationLevel, byte daysLeft)
	{
		this.player = player;
		this.recommendationLevel = recommendationLevel;
		this.daysLeft = daysLeft;
	}
	
	public Player getPlayer()
	{
		return player;
	}

	public byte getDaysLeft()
	{
		return daysLeft;
	}

	public void setDaysLeft(byte daysLeft)
	{
		this.daysLeft = daysLeft;
	}

	public void setPlayer(Player player)
	{
		this.player = player;
	}

	public byte getRecommendationLevel()
	{
		return recommendationLevel;
	}

	public void setRecommendationLevel(byte recommendationLevel)
	{
		this.recommendationLevel = recommendationLevel;
	}

}
