/*
 * Renders one leaderboard entry per row: place, flag, name and points, then one of two row
 * backgrounds. The highlight is chosen per row, either from the list index given as userPosition
 * or from a "user" value equal to the string "true".
 */
package pl.telderix.truefootball3.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.R;

/**
 * One page of the online leaderboard: "place", flag ("imageUri"), "name" and "points". The row of
 * the user ("user" = "true") and the row at userPosition (-1 for none) are highlighted.
 */
public class LeaderboardAdapter extends ArrayAdapter<Map<String, Object>> {

	/**
	 * List index of the highlighted row, fixed at construction. -1, or any index outside the list,
	 * matches no row.
	 */
	int userPosition;

	public LeaderboardAdapter(Context context, int resource, List<Map<String, Object>> objects, int userPosition) {
		super(context, resource, objects);
		this.userPosition = userPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_leaderboard, parent, false);

		Map<String, Object> map = getItem(position);
		ImageView flag = (ImageView) row.findViewById(R.id.row_leaderboard_flag);
		((TextView) row.findViewById(R.id.row_leaderboard_place)).setText(String.valueOf(map.get("place")));
		// Only a Uri value is shown. Anything else clears the image of the recycled row.
		if (map.get("imageUri") instanceof Uri)
			flag.setImageURI((Uri) map.get("imageUri"));
		else
			flag.setImageDrawable(null);
		((TextView) row.findViewById(R.id.row_leaderboard_name)).setText(String.valueOf(map.get("name")));
		((TextView) row.findViewById(R.id.row_leaderboard_points)).setText(String.valueOf(map.get("points")));
		// Either condition is enough. For example, userPosition 3 highlights the fourth row even
		// when its "user" entry is absent. Every other row gets the plain background, so recycled
		// rows lose an old highlight.
		boolean user = position == userPosition || "true".equals(map.get("user"));
		row.setBackgroundColor(user ? 0xFF4A3F1A : 0xFF202020);
		return row;
	}
}
