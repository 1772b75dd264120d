/*
 * Shows each match report event as left text, right text and a center cell. The center is either
 * the score text or a coloured card view. getView picks one of the two for each row and hides the
 * other.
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
 * Match report events: the home team's event on the "left", the away team's on the "right", and in
 * the "center" the running score of a goal, or "yellow"/"red" for a card, shown as a card of that
 * colour.
 */
public class MatchReportAdapter extends ArrayAdapter<Map<String, String>> {

	public MatchReportAdapter(Context context, int resource, List<Map<String, String>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_match_report, parent, false);

		Map<String, String> map = getItem(position);
		TextView center = (TextView) row.findViewById(R.id.row_match_report_center);
		View card = row.findViewById(R.id.row_match_report_card);
		((TextView) row.findViewById(R.id.row_match_report_left)).setText(map.get("left"));
		((TextView) row.findViewById(R.id.row_match_report_right)).setText(map.get("right"));

		// Every row map must carry "center", because the value is used directly in equals below.
		String c = map.get("center");
		// Only the exact values "yellow" and "red" become a card. Any other text, such as "2:1",
		// is shown as written.
		if (c.equals("yellow") || c.equals("red")) {
			// Both visibilities are set in each branch, so a recycled row that showed a card can
			// show text again, and the other way round.
			center.setVisibility(View.GONE);
			card.setVisibility(View.VISIBLE);
			card.setBackgroundColor(c.equals("yellow") ? 0xFFFFD600 : 0xFFD50000);
		}
		else {
			card.setVisibility(View.GONE);
			center.setVisibility(View.VISIBLE);
			center.setText(c);
		}
		return row;
	}
}
