/*
 * Renders squad rows of name, rating, condition and card mark for one side of a match. The home
 * flag given at construction sets the layout direction of each newly inflated row, which mirrors
 * the away rows. The rating and "fatigue" strings are parsed to pick colours through ColorHelper.
 */
package pl.telderix.truefootball3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.ColorHelper;

/**
 * Line-up of one side during a match: "name", "rating", "fatigue" (condition) and a card mark
 * ("red" before "yellow"). The home list (left) reads from the left edge, the away list (right)
 * is mirrored to read from the right edge.
 */
public class MatchSquadAdapter extends ArrayAdapter<Map<String, String>> {

	boolean home;

	public MatchSquadAdapter(Context context, int resource, List<Map<String, String>> objects, boolean home) {
		super(context, resource, objects);
		this.home = home;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_match_squad, parent, false);
			// The direction is set only on inflation. One adapter is home or away for its whole
			// life, so recycled rows already have the right direction.
			row.setLayoutDirection(home ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
		}

		Map<String, String> map = getItem(position);
		TextView rating = (TextView) row.findViewById(R.id.row_match_squad_rating);
		TextView fatigue = (TextView) row.findViewById(R.id.row_match_squad_fatigue);
		View card = row.findViewById(R.id.row_match_squad_card);

		((TextView) row.findViewById(R.id.row_match_squad_name)).setText(map.get("name"));
		String ratingStr = map.get("rating");
		// A comma is replaced with a dot so ratings written with a decimal comma parse; for
		// example, "6,5" gives 6.5. The original string is still the one shown.
		float ratingValue = Float.parseFloat(ratingStr.replace(',', '.'));
		rating.setText(ratingStr);
		// A rating of zero or less is shown in the plain colour instead of a getRatingColor
		// colour.
		rating.setTextColor(ratingValue > 0 ? ColorHelper.getRatingColor(ratingValue) : 0xFFFFFFFF);
		fatigue.setText(map.get("fatigue"));
		// "fatigue" must be an integer string. The cast to byte keeps the low 8 bits, so values
		// above 127 wrap to negative numbers.
		fatigue.setTextColor(ColorHelper.getConditionColor((byte) Integer.parseInt(map.get("fatigue"))));

		// Red is checked first, so a player with both marks shows only red. With no card the view
		// is INVISIBLE, which unlike GONE keeps its space in the layout.
		if ("true".equals(map.get("red"))) {
			card.setVisibility(View.VISIBLE);
			card.setBackgroundColor(0xFFD50000);
		}
		else if ("true".equals(map.get("yellow"))) {
			card.setVisibility(View.VISIBLE);
			card.setBackgroundColor(0xFFFFD600);
		}
		else
			card.setVisibility(View.INVISIBLE);
		return row;
	}
}
