/*
 * Renders each player with position, flag, name, age, morale and the morale change the speech
 * made. All colours come from ColorHelper: the position colour for the position text, getColor for
 * the morale value, and for the change, getColor at 100 for a rise, getRedColor for a fall and
 * white for none.
 */
package pl.telderix.truefootball3.adapters;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.ColorHelper;

/**
 * Rows of the speech results: each starter with his morale and the change the speech made to it.
 */
public class PlayersAfterSpeechAdapter extends ArrayAdapter<Map<String, Object>> {

	public PlayersAfterSpeechAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_players_after_speech, parent, false);
		Map<String, Object> item = getItem(position);

		// Starters carry their formation Position, the rest the text "SUB".
		String playerPosition = String.valueOf(item.get("position"));
		TextView positionTV = (TextView) row.findViewById(R.id.row_speech_position);
		positionTV.setText(playerPosition);
		// The string form is passed to getPositionColor, so "SUB" goes through the same call as a
		// formation position.
		positionTV.setTextColor(ColorHelper.getPositionColor(playerPosition));

		((ImageView) row.findViewById(R.id.row_speech_nation)).setImageURI((Uri) item.get("nation"));

		TextView nameTV = (TextView) row.findViewById(R.id.row_speech_name);
		nameTV.setText((String) item.get("name"));
		// String.valueOf lets "edited" be either a Boolean true or the String "true".
		nameTV.setTextColor(String.valueOf(item.get("edited")).equals("true") ? ColorHelper.getEditedPlayerColor() : Color.WHITE);

		((TextView) row.findViewById(R.id.row_speech_age)).setText(String.valueOf(item.get("age")));

		TextView moraleTV = (TextView) row.findViewById(R.id.row_speech_morale);
		// byteValue keeps the low 8 bits, so a morale value shows as stored only within -128 to
		// 127.
		byte morale = ((Number) item.get("morale")).byteValue();
		moraleTV.setText(String.valueOf(morale));
		moraleTV.setTextColor(ColorHelper.getColor(morale));

		TextView diffTV = (TextView) row.findViewById(R.id.row_speech_morale_diff);
		int diff = ((Number) item.get("moraleDiff")).intValue();
		// For example, 5 shows "+5", -3 shows "-3" and 0 shows "0".
		diffTV.setText(diff > 0 ? "+" + diff : String.valueOf(diff));
		diffTV.setTextColor(diff > 0 ? ColorHelper.getColor((byte) 100) : diff < 0 ? ColorHelper.getRedColor() : Color.WHITE);

		return row;
	}
}
