/*
 * Shows the clubs the user has managed, one row per map. The "teamEmblem" name is looked up as a
 * drawable of this app's package, and the team name and years are shown as given strings. Rows are
 * neither selectable nor clickable.
 */
package pl.telderix.truefootball3.adapters;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import pl.telderix.truefootball3.R;

/**
 * Rows of the teams the user has managed: emblem, team and years.
 */
public class TeamManagedAdapter extends ArrayAdapter<Map<String, Object>> {

	public TeamManagedAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_managed, parent, false);
		// Every map needs "teamEmblem", "teamName" and "years" as strings, because each is cast to
		// String.
		Map<String, Object> item = getItem(position);

		((ImageView) row.findViewById(R.id.row_team_managed_emblem)).setImageResource(getContext().getResources()
				.getIdentifier((String) item.get("teamEmblem"), "drawable", getContext().getPackageName()));
		((TextView) row.findViewById(R.id.row_team_managed_name)).setText((String) item.get("teamName"));
		((TextView) row.findViewById(R.id.row_team_managed_years)).setText((String) item.get("years"));

		return row;
	}
}
