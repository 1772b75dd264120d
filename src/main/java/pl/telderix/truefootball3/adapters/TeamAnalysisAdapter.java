/*
 * Lists analysed teams with one chosen row. setSelectedPosition stores the index and redraws, and
 * getView highlights the matching row. Emblem names are resolved as drawables of this app's
 * package. The days column changes on "daysLeftToResults": while it is positive it counts down;
 * otherwise it reports the results as ready along with the days to expiry.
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
 * Rows of the teams under analysis: emblem, team and the days left to the results, or once they
 * are ready, to their expiry. The chosen row is highlighted.
 */
public class TeamAnalysisAdapter extends ArrayAdapter<Map<String, Object>> {

	/**
	 * -1 matches no position, so no row is highlighted at first.
	 */
	private int selectedPosition = -1;

	public TeamAnalysisAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_analysis, parent, false);
		Map<String, Object> item = getItem(position);

		row.setBackgroundColor(position == selectedPosition ? Color.parseColor("#FF2E6B9E") : Color.parseColor("#FF143D19"));

		((ImageView) row.findViewById(R.id.row_team_analysis_emblem)).setImageResource(getContext().getResources()
				.getIdentifier((String) item.get("teamEmblem"), "drawable", getContext().getPackageName()));
		((TextView) row.findViewById(R.id.row_team_analysis_name)).setText((String) item.get("teamName"));

		TextView daysTV = (TextView) row.findViewById(R.id.row_team_analysis_days);
		int daysLeftToResults = ((Number) item.get("daysLeftToResults")).intValue();
		// Zero or less counts as ready. For 3 the text is the days-left string followed by " 3";
		// for 0 it is the ready text plus the expiry text formatted with "daysLeftToExpire". That
		// key is read only in the ready branch, so maps still waiting for results may omit it.
		if (daysLeftToResults > 0)
			daysTV.setText(getContext().getString(R.string.daysLeft) + " " + daysLeftToResults);
		else
			daysTV.setText(getContext().getString(R.string.rowAnalysisResultsReady) + ", "
					+ getContext().getString(R.string.rowAnalysisExpiresIn, ((Number) item.get("daysLeftToExpire")).intValue()));

		return row;
	}
}
