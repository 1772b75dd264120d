/*
 * Fills the achievements list. Each row takes an achievement index and reads its requirement and
 * points from AchievementHelper, the player's count from getAchievementUserResult and the unlocked
 * flag from the "tf3AchievementUnlocked" preferences. The text comes from DESCRIPTIONS at the same
 * index.
 */
package pl.telderix.truefootball3.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.AchievementHelper;

/**
 * One row per achievement; the row map holds only "nr", the achievement index. Text, points and
 * progress are read from AchievementHelper and the achievement stores.
 */
public class AchievementAdapter extends ArrayAdapter<Map<String, Integer>> {

	/** Description of each achievement, indexed like AchievementHelper's arrays (see its callers in UserData and MatchActivity). */
	static final int[] DESCRIPTIONS = {
			R.string.h3_achievement_wins, R.string.h3_achievement_margin, R.string.h3_achievement_wins,
			R.string.h3_achievement_apps, R.string.h3_achievement_seasons, R.string.h3_achievement_wins,
			R.string.h3_achievement_apps, R.string.h3_achievement_player_goals, R.string.h3_achievement_seasons,
			R.string.h3_achievement_wins, R.string.h3_achievement_match_goals, R.string.h3_achievement_margin,
			R.string.h3_achievement_apps, R.string.h3_achievement_player_goals, R.string.h3_achievement_seasons,
			R.string.h3_achievement_wins, R.string.h3_achievement_player_goals, R.string.h3_achievement_match_goals,
			R.string.h3_achievement_apps, R.string.h3_achievement_seasons, R.string.h3_achievement_wins,
			R.string.h3_achievement_margin, R.string.h3_achievement_unbeaten, R.string.h3_achievement_player_goals,
			R.string.h3_achievement_seasons, R.string.h3_achievement_wins, R.string.h3_achievement_margin,
			R.string.h3_achievement_match_goals, R.string.h3_achievement_apps, R.string.h3_achievement_seasons,
			R.string.h3_achievement_wins, R.string.h3_achievement_player_goals, R.string.h3_achievement_all_won,
			R.string.h3_achievement_apps, R.string.h3_achievement_seasons, R.string.h3_achievement_wins,
			R.string.h3_achievement_apps, R.string.h3_achievement_player_goals, R.string.h3_achievement_seasons,
			R.string.h3_achievement_wins, R.string.h3_achievement_seasons, R.string.h3_achievement_wins,
			R.string.h3_achievement_player_goals, R.string.h3_achievement_seasons, R.string.h3_achievement_wins};

	public AchievementAdapter(Context context, int resource, List<Map<String, Integer>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is reused as it is; every view in it is set below, so nothing of the
		// previous achievement remains.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_achievement, parent, false);

		// nr indexes DESCRIPTIONS and both helper arrays, so it must lie within all three.
		int nr = getItem(position).get("nr");
		int req = AchievementHelper.getAchievementReq()[nr];
		// Progress is capped at the requirement: 150 wins against a requirement of 100 shows
		// "100/100".
		int result = Math.min(AchievementHelper.getAchievementUserResult(nr, getContext()), req);
		SharedPreferences spUnlocked = getContext().getSharedPreferences("tf3AchievementUnlocked", Context.MODE_PRIVATE);
		// Unlocking is read from its own store, keyed by the index as text, and not derived from
		// progress, so a full count can still show as locked.
		boolean unlocked = spUnlocked.getBoolean("" + nr, false);

		ImageView star = (ImageView) row.findViewById(R.id.row_achievement_star);
		TextView description = (TextView) row.findViewById(R.id.row_achievement_description);
		TextView progress = (TextView) row.findViewById(R.id.row_achievement_progress);
		TextView points = (TextView) row.findViewById(R.id.row_achievement_points);

		star.setImageResource(R.drawable.star_gold);
		// A locked achievement gets a faint star at 20% opacity and grey text; an unlocked one
		// gets a full star and white text.
		star.setAlpha(unlocked ? 1f : 0.2f);
		// The requirement fills the description's format argument.
		description.setText(getContext().getString(DESCRIPTIONS[nr], req));
		description.setTextColor(unlocked ? 0xFFFFFFFF : 0xFFAAAAAA);
		progress.setText(result + "/" + req);
		points.setText("" + AchievementHelper.getAchievementPts()[nr]);
		return row;
	}
}
