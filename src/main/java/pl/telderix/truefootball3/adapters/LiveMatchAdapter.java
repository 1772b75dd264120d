/*
 * Shows each of the day's live matches as home team, result and away team. The result is coloured
 * by whether the map marks the match as ended.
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

/**
 * Live scores of the day's other matches: "homeTeam", "result", "awayTeam"; a result still in
 * play ("end" = "false") is shown in yellow, a final one in white.
 */
public class LiveMatchAdapter extends ArrayAdapter<Map<String, String>> {

	public LiveMatchAdapter(Context context, int resource, List<Map<String, String>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_live_match, parent, false);

		Map<String, String> map = getItem(position);
		TextView result = (TextView) row.findViewById(R.id.row_live_match_result);
		((TextView) row.findViewById(R.id.row_live_match_home)).setText(map.get("homeTeam"));
		((TextView) row.findViewById(R.id.row_live_match_away)).setText(map.get("awayTeam"));
		result.setText(map.get("result"));
		// Only the exact string "true" under "end" counts as finished. A missing or different
		// value shows the result in the in-play colour. Both branches set a colour so a recycled
		// row never keeps the old one.
		result.setTextColor("true".equals(map.get("end")) ? 0xFFFFFFFF : 0xFFFFD54F);
		return row;
	}
}
