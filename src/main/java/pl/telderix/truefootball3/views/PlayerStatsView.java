/*
 * Inflates the player statistics layout and holds one title TextView plus six ListViews, one per
 * statistic: goals, assists, yellow cards, red cards, ratings and clean sheets. Callers pick a
 * list by its integer index through getPlayerStatsLV and fill it, so the index order is the
 * contract between this view and its users.
 */
package pl.telderix.truefootball3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import pl.telderix.truefootball3.R;

public class PlayerStatsView extends LinearLayout {

	TextView playerStatsTV;
	ListView playerStatsGoalsLV;
	ListView playerStatsAssistsLV;
	ListView playerStatsYellowCardsLV;
	ListView playerStatsRedCardsLV;
	ListView playerStatsRatingsLV;
	ListView playerStatsCleanSheetsLV;

	public PlayerStatsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(R.layout.view_player_statistics, this);
		}
		playerStatsTV = (TextView) findViewById(R.id.playerStatsTV);
		playerStatsGoalsLV = (ListView) findViewById(R.id.playerStatsGoalsLV);
		playerStatsAssistsLV = (ListView) findViewById(R.id.playerStatsAssistsLV);
		playerStatsYellowCardsLV = (ListView) findViewById(R.id.playerStatsYellowCardsLV);
		playerStatsRedCardsLV = (ListView) findViewById(R.id.playerStatsRedCardsLV);
		playerStatsRatingsLV = (ListView) findViewById(R.id.playerStatsRatingsLV);
		playerStatsCleanSheetsLV = (ListView) findViewById(R.id.playerStatsCleanSheetsLV);
	}

	/**
	 * Indices 0 to 5 map in order to goals, assists, yellow cards, red cards, ratings and clean
	 * sheets; for example 3 returns the red cards list, and any other value, negative or above 5,
	 * returns null.
	 */
	public ListView getPlayerStatsLV(int table){
		return table == 0 ? playerStatsGoalsLV : table == 1 ? playerStatsAssistsLV : table == 2 ? playerStatsYellowCardsLV :
			table == 3 ? playerStatsRedCardsLV : table == 4 ? playerStatsRatingsLV : table == 5 ? playerStatsCleanSheetsLV : null;
	}

	public TextView getPlayerStatsTV() {
		return playerStatsTV;
	}

	public void setPlayerStatsTV(TextView playerStatsTV) {
		this.playerStatsTV = playerStatsTV;
	}
}
