/*
 * Lists a team's custom players in the editor, reading each row from a map of loosely typed values
 * and handling entries that are not of the expected type. The hosting screen marks a row through
 * setSelectedPosition, which redraws the list with that row highlighted.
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
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.helpers.ColorHelper;

/**
 * Custom players of the edited team ("position", "nation" flag URI, "name", "age", "skill"); the
 * last row is the "new player" placeholder with empty values. The selected row is highlighted.
 */
public class CustomPlayerAdapter extends ArrayAdapter<Map<String, Object>> {

	/**
	 * -1 highlights no row.
	 */
	int selectedPosition = -1;

	public CustomPlayerAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Redraws every visible row, so the old highlight is removed as well.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_custom_player, parent, false);

		Map<String, Object> map = getItem(position);
		TextView positionTV = (TextView) row.findViewById(R.id.row_custom_player_position);
		ImageView nation = (ImageView) row.findViewById(R.id.row_custom_player_nation);
		TextView name = (TextView) row.findViewById(R.id.row_custom_player_name);
		TextView age = (TextView) row.findViewById(R.id.row_custom_player_age);
		TextView skill = (TextView) row.findViewById(R.id.row_custom_player_skill);

		// Set on every call, because a recycled row would otherwise keep another row's highlight.
		row.setBackgroundColor(position == selectedPosition ? 0xFF2E4A6B : 0xFF202020);
		Object pos = map.get("position");
		positionTV.setText(String.valueOf(pos));
		// Only a Position value gets its colour; any other value gets a transparent background.
		positionTV.setBackgroundColor(pos instanceof Position ? ColorHelper.getPositionColor((Position) pos) : 0x00000000);
		if (map.get("nation") instanceof Uri)
			nation.setImageURI((Uri) map.get("nation"));
		else
			nation.setImageDrawable(null);
		name.setText(String.valueOf(map.get("name")));
		age.setText(String.valueOf(map.get("age")));
		Object skillValue = map.get("skill");
		skill.setText(String.valueOf(skillValue));
		// The skill colour comes from the numeric value narrowed to a byte; a value that is not a
		// number stays white.
		skill.setTextColor(skillValue instanceof Number ? ColorHelper.getColor(((Number) skillValue).byteValue()) : 0xFFFFFFFF);
		return row;
	}
}
