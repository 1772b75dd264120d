/*
 * Lists saved games and marks one chosen row. The screen calls setSelectedPosition, which stores
 * the index and redraws; getView compares each row's position with it. The emblem string is looked
 * up as a drawable name in this app's package.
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
import android.widget.ImageView;
import android.widget.TextView;

import pl.telderix.truefootball3.R;

/**
 * Rows of the saved games (team emblem, team, date); the chosen row is highlighted. The load screen
 * passes String rows and the save screen Object rows, so both list types are taken.
 */
public class SavedGameAdapter extends ArrayAdapter<Map<String, ?>> {

	/**
	 * -1 matches no position, so no row is highlighted until one is chosen.
	 */
	private int selectedPosition = -1;

	@SuppressWarnings("unchecked")
	public SavedGameAdapter(Context context, int resource, List<? extends Map<String, ?>> objects) {
		super(context, resource, (List<Map<String, ?>>) objects);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_saved_game, parent, false);
		Map<String, ?> item = getItem(position);

		row.setBackgroundColor(position == selectedPosition ? Color.parseColor("#FF2E6B9E") : Color.parseColor("#FF143D19"));

		// getIdentifier looks the emblem name up among this package's drawables at bind time and
		// yields 0 when no drawable has that name.
		ImageView emblemIV = (ImageView) row.findViewById(R.id.row_saved_game_emblem);
		String emblem = (String) item.get("emblem");
		// "-" marks a save without an emblem and clears the picture; every map must hold an
		// "emblem" string for this test.
		if (emblem.equals("-"))
			emblemIV.setImageDrawable(null);
		else
			emblemIV.setImageResource(getContext().getResources().getIdentifier(emblem, "drawable", getContext().getPackageName()));

		((TextView) row.findViewById(R.id.row_saved_game_team)).setText((String) item.get("team"));
		((TextView) row.findViewById(R.id.row_saved_game_date)).setText((String) item.get("date"));

		return row;
	}
}
