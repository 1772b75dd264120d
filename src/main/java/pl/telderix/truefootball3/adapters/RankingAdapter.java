/*
 * Turns each ranking map into a row. The "player" flag picks the background, and the rank, flag
 * URI, name and points fill the columns. Points go through String.valueOf, so a number or a string
 * both display. Rows are recycled, so the background and every column are set on each call, not
 * only when the row is inflated.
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

/**
 * Rows of the club and country rankings; the user's own club or country is highlighted.
 */
public class RankingAdapter extends ArrayAdapter<Map<String, ?>> {

	public RankingAdapter(Context context, int resource, List<Map<String, ?>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list may hand back an old row for reuse; a new one is inflated only when none is
		// offered.
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_ranking, parent, false);
		Map<String, ?> item = getItem(position);

		// Only the exact string "true" highlights the row; a Boolean true or a missing key gets
		// the normal background.
		row.setBackgroundColor("true".equals(item.get("player")) ? Color.parseColor("#FF7A6414") : Color.parseColor("#FF143D19"));
		((TextView) row.findViewById(R.id.row_ranking_rank)).setText((String) item.get("rank"));
		((ImageView) row.findViewById(R.id.row_ranking_flag)).setImageURI((Uri) item.get("flag"));
		((TextView) row.findViewById(R.id.row_ranking_name)).setText((String) item.get("name"));
		((TextView) row.findViewById(R.id.row_ranking_points)).setText(String.valueOf(item.get("points")));

		return row;
	}
}
