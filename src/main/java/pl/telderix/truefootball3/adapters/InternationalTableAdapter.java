/*
 * Renders one group table row per map: a place cell, a flag, the team name, and matches, wins,
 * draws, losses, goals and points as text. getView colours the place cell through getPlaceColor
 * from the "color" entry. The whole row background depends on whether "player" is the string
 * "true". All values pass through String.valueOf, so both numbers and strings are accepted.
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
 * Group table of an international competition. The first row is the column header (empty
 * "place"). "color" (green, blue, orange, red or none) marks the place, "player" the user's team.
 */
public class InternationalTableAdapter extends ArrayAdapter<Map<String, Object>> {

	public InternationalTableAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_international_table, parent, false);

		Map<String, Object> map = getItem(position);
		TextView place = (TextView) row.findViewById(R.id.row_international_table_place);
		ImageView flag = (ImageView) row.findViewById(R.id.row_international_table_flag);

		place.setText(String.valueOf(map.get("place")));
		// A missing "color" becomes "null", which matches no name in getPlaceColor and so gets the
		// transparent colour rather than throwing.
		place.setBackgroundColor(getPlaceColor(String.valueOf(map.get("color"))));
		if (map.get("flag") instanceof Uri)
			flag.setImageURI((Uri) map.get("flag"));
		else
			flag.setImageDrawable(null);
		((TextView) row.findViewById(R.id.row_international_table_team)).setText(String.valueOf(map.get("team")));
		((TextView) row.findViewById(R.id.row_international_table_matches)).setText(String.valueOf(map.get("matches")));
		((TextView) row.findViewById(R.id.row_international_table_wins)).setText(String.valueOf(map.get("wins")));
		((TextView) row.findViewById(R.id.row_international_table_draws)).setText(String.valueOf(map.get("draws")));
		((TextView) row.findViewById(R.id.row_international_table_losses)).setText(String.valueOf(map.get("losses")));
		((TextView) row.findViewById(R.id.row_international_table_goals)).setText(String.valueOf(map.get("goals")));
		((TextView) row.findViewById(R.id.row_international_table_points)).setText(String.valueOf(map.get("points")));
		// The comparison is with the String "true", so only that string highlights the row. Every
		// row gets one of the two colours, which clears a highlight left on a recycled row.
		row.setBackgroundColor("true".equals(map.get("player")) ? 0xFF4A3F1A : 0xFF202020);
		return row;
	}

	/**
	 * Maps the four colour names to fixed opaque colours. Matching is case-sensitive. Anything
	 * else, including "none", gives 0x00000000, which has zero alpha and so lets the row
	 * background show through.
	 */
	int getPlaceColor(String color) {
		if (color.equals("green"))
			return 0xFF2E7D32;
		else if (color.equals("blue"))
			return 0xFF1565C0;
		else if (color.equals("orange"))
			return 0xFFEF6C00;
		else if (color.equals("red"))
			return 0xFFC62828;
		return 0x00000000;
	}
}
