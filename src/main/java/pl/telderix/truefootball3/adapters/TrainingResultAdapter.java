/*
 * Shows training results row by row. Date, player and attribute come as strings, and the numeric
 * "result" is shown with its sign and coloured by direction.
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
import pl.telderix.truefootball3.helpers.ColorHelper;

/**
 * Rows of training results: date, player, the trained attribute and its rise or fall.
 */
public class TrainingResultAdapter extends ArrayAdapter<Map<String, Object>> {

	public TrainingResultAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_training_result, parent, false);
		Map<String, Object> item = getItem(position);

		((TextView) row.findViewById(R.id.row_training_result_date)).setText((String) item.get("date"));
		((TextView) row.findViewById(R.id.row_training_result_name)).setText((String) item.get("name"));
		((TextView) row.findViewById(R.id.row_training_result_what)).setText((String) item.get("what"));

		TextView resultTV = (TextView) row.findViewById(R.id.row_training_result_result);
		// Any Number type is accepted and read as an int.
		int result = ((Number) item.get("result")).intValue();
		// A rise gets an explicit plus sign: 2 shows "+2", -1 shows "-1" and 0 shows "0".
		resultTV.setText(result > 0 ? "+" + result : String.valueOf(result));
		// A rise uses ColorHelper.getColor at 100, a fall uses the red colour, and zero stays
		// white.
		resultTV.setTextColor(result > 0 ? ColorHelper.getColor((byte) 100) : result < 0 ? ColorHelper.getRedColor() : Color.WHITE);

		return row;
	}
}
