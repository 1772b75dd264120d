/*
 * Fills one recycled row per player map with a flag image, the name, the appearance count and the
 * goal count. The flag and the name colour are reset on every call so nothing carries over from
 * the row's previous player.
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
import pl.telderix.truefootball3.helpers.ColorHelper;

/**
 * Players of the managed teams in the chosen history filter: "flag" URI, "name" ("edited"
 * players in the edited colour), "apps" and "goals".
 */
public class HistoryPlayersAdapter extends ArrayAdapter<Map<String, Object>> {

	public HistoryPlayersAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_history_players, parent, false);

		Map<String, Object> map = getItem(position);
		ImageView flag = (ImageView) row.findViewById(R.id.row_history_players_flag);
		TextView name = (TextView) row.findViewById(R.id.row_history_players_name);

		// Only a Uri value is shown. Any other value, including a missing key, clears the image,
		// so a recycled row does not keep the previous player's flag.
		if (map.get("flag") instanceof Uri)
			flag.setImageURI((Uri) map.get("flag"));
		else
			flag.setImageDrawable(null);
		// String.valueOf turns a missing entry into the text "null" instead of throwing; the same
		// holds for apps and goals below.
		name.setText(String.valueOf(map.get("name")));
		// Boolean.TRUE.equals is false for a missing value or a String value. Only a stored
		// Boolean true selects the edited colour.
		name.setTextColor(Boolean.TRUE.equals(map.get("edited")) ? ColorHelper.getEditedPlayerColor() : 0xFFFFFFFF);
		((TextView) row.findViewById(R.id.row_history_players_apps)).setText(String.valueOf(map.get("apps")));
		((TextView) row.findViewById(R.id.row_history_players_goals)).setText(String.valueOf(map.get("goals")));
		return row;
	}
}
