/*
 * Binds each youth team's map to a row showing its name and trainer, then either the trainer's
 * flag or a plus icon for assigning a trainer. The row tap and the plus tap both report the team
 * back to the YouthFragment by its name only. Which icon is shown depends on whether the map has a
 * "nation" entry.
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
import pl.telderix.truefootball3.fragments.YouthFragment;

/**
 * Rows of the club's youth teams with their trainers. A tap opens the team (YouthFragment.showTeam);
 * a team with no trainer shows a plus that assigns one (YouthFragment.assignTrainerTo).
 */
public class YouthTeamAdapter extends ArrayAdapter<Map<String, Object>> {

	private YouthFragment youthFragment;

	public YouthTeamAdapter(Context context, int resource, List<Map<String, Object>> objects, YouthFragment youthFragment) {
		super(context, resource, objects);
		this.youthFragment = youthFragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_youth_team, parent, false);
		Map<String, Object> item = getItem(position);
		// toString needs a "name" entry; if it is missing this throws before any view is filled.
		final String youthTeamName = item.get("name").toString();

		((TextView) row.findViewById(R.id.row_youth_team_name)).setText(youthTeamName);
		((TextView) row.findViewById(R.id.row_youth_team_trainer)).setText((String) item.get("trainer"));

		ImageView nationIV = (ImageView) row.findViewById(R.id.row_youth_team_nation);
		ImageView assignIV = (ImageView) row.findViewById(R.id.row_youth_team_assign_trainer);
		// The presence of the key, not its value, picks the branch, so a key that maps to null
		// still takes the flag branch.
		if (item.containsKey("nation")) {
			nationIV.setVisibility(View.VISIBLE);
			nationIV.setImageURI((Uri) item.get("nation"));
			// Both branches set the visibility of both icons, because a recycled row may come from
			// the other branch with the opposite state.
			assignIV.setVisibility(View.GONE);
		} else {
			nationIV.setVisibility(View.GONE);
			assignIV.setImageResource(R.drawable.plus);
			assignIV.setVisibility(View.VISIBLE);
			// The listener stays on the recycled view later, but the flag branch hides this icon
			// with GONE, so it cannot be tapped there.
			assignIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					youthFragment.assignTrainerTo(youthTeamName);
				}
			});
		}

		// The row click is set on every bind so a recycled row reports its current team name, not
		// the name of the team it showed before.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				youthFragment.showTeam(youthTeamName);
			}
		});

		return row;
	}
}
