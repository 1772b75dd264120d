/*
 * Fills each scout row from its map. The experience number is formatted into a localised string
 * and also passed to ColorHelper.getColor to tint that text. The flag URI, name, assignment and
 * days are shown as given.
 */
package pl.telderix.truefootball3.adapters;

import java.util.List;
import java.util.Map;

import android.content.Context;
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
 * Rows of the club's scouts: nationality, name, experience and current assignment.
 */
public class ScoutsAdapter extends ArrayAdapter<Map<String, Object>> {

	public ScoutsAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_scouts, parent, false);
		Map<String, Object> item = getItem(position);

		((ImageView) row.findViewById(R.id.row_scouts_nation)).setImageURI((Uri) item.get("nation"));
		((TextView) row.findViewById(R.id.row_scouts_name)).setText((String) item.get("name"));
		((TextView) row.findViewById(R.id.row_scouts_assignment)).setText((String) item.get("assignment"));
		((TextView) row.findViewById(R.id.row_scouts_days)).setText((String) item.get("days"));

		TextView experienceTV = (TextView) row.findViewById(R.id.row_scouts_experience);
		// Any Number type is accepted and narrowed to a byte, so the value must fit in a byte;
		// 130, for example, would become -126.
		byte experience = ((Number) item.get("experience")).byteValue();
		// The byte is widened back to int for the format argument, so the text shows the same
		// number the colour is based on.
		experienceTV.setText(getContext().getString(R.string.rowScoutExperience, (int) experience));
		experienceTV.setTextColor(ColorHelper.getColor(experience));

		return row;
	}
}
