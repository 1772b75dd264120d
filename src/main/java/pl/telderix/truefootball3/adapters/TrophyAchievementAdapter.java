/*
 * Fills one list row per trophy from a map of strings. A recycled row view is reused when the list
 * passes one, and the layout is inflated otherwise. The trophy label is built by StringHelper from
 * the map's "id" entry, while name, date and points are shown as stored.
 */
package pl.telderix.truefootball3.adapters;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.StringHelper;

/**
 * Rows of the trophies won: trophy (named from the competition id), team, date and points.
 */
public class TrophyAchievementAdapter extends ArrayAdapter<Map<String, String>> {

	public TrophyAchievementAdapter(Context context, int resource, List<Map<String, String>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row already has this layout, so only a null convertView needs inflating;
		// attachToRoot is false because the list attaches the row itself.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_trophy_achievement, parent, false);
		// Keys read are "id", "name", "date" and "points"; a missing key hands null to the text
		// setter.
		Map<String, String> item = getItem(position);

		((TextView) row.findViewById(R.id.row_trophy_achievement_trophy)).setText(StringHelper.getTrophyNameForCompetition(item.get("id"), getContext()));
		((TextView) row.findViewById(R.id.row_trophy_achievement_team)).setText(item.get("name"));
		((TextView) row.findViewById(R.id.row_trophy_achievement_date)).setText(item.get("date"));
		((TextView) row.findViewById(R.id.row_trophy_achievement_points)).setText(item.get("points"));

		return row;
	}
}
