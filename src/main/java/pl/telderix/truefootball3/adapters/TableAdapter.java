/*
 * Fills league table rows, including the title row, from maps of ready strings. The "player" flag
 * highlights the user's team, and "color" tints the place cell by zone. Every column is cast to
 * String, so numbers must be converted before the maps reach the adapter.
 */
package pl.telderix.truefootball3.adapters;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pl.telderix.truefootball3.R;

/**
 * Rows of a league table. The first row holds the column titles; the place is coloured by the
 * row's "color" (promotion, cups, relegation zones) and the user's team is highlighted.
 */
public class TableAdapter extends ArrayAdapter<Map<String, Object>> {

	public TableAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_table, parent, false);
		Map<String, Object> item = getItem(position);

		// Only the string "true" highlights; any other value gets the normal background.
		row.setBackgroundColor("true".equals(item.get("player")) ? Color.parseColor("#FF7A6414") : Color.parseColor("#FF143D19"));

		TextView placeTV = (TextView) row.findViewById(R.id.row_table_place);
		placeTV.setText((String) item.get("place"));
		// "color" must be present in every map, the title row included, because equals is called
		// on it.
		String color = (String) item.get("color");
		// Unknown names, including an empty one, fall through to transparent. That is set
		// explicitly so a recycled row loses an earlier zone colour.
		if (color.equals("green"))
			placeTV.setBackgroundColor(Color.parseColor("#FF2E7D32"));
		else if (color.equals("blue"))
			placeTV.setBackgroundColor(Color.parseColor("#FF1565C0"));
		else if (color.equals("orange"))
			placeTV.setBackgroundColor(Color.parseColor("#FFE65100"));
		else if (color.equals("red"))
			placeTV.setBackgroundColor(Color.parseColor("#FFC62828"));
		else
			placeTV.setBackgroundColor(Color.TRANSPARENT);

		((TextView) row.findViewById(R.id.row_table_team)).setText((String) item.get("team"));
		((TextView) row.findViewById(R.id.row_table_matches)).setText((String) item.get("matches"));
		((TextView) row.findViewById(R.id.row_table_wins)).setText((String) item.get("wins"));
		((TextView) row.findViewById(R.id.row_table_draws)).setText((String) item.get("draws"));
		((TextView) row.findViewById(R.id.row_table_losses)).setText((String) item.get("losses"));
		((TextView) row.findViewById(R.id.row_table_goals)).setText((String) item.get("goals"));
		((TextView) row.findViewById(R.id.row_table_points)).setText((String) item.get("points"));

		return row;
	}
}
