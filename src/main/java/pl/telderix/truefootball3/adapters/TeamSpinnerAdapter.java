/*
 * Feeds a Spinner whose entries are team names, pairing each name with the Team at the same index
 * of a second list to get its emblem. getView draws the closed spinner and getDropDownView the
 * open list; both go through getRow, so they look the same.
 */
package pl.telderix.truefootball3.adapters;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.objects.Team;

/**
 * Spinner of team names, each shown with the emblem of the team at the same index of the list.
 */
public class TeamSpinnerAdapter extends ArrayAdapter<String> {

	/**
	 * Layout that getRow inflates for both the closed spinner and its drop-down rows.
	 */
	private int resource;
	/**
	 * Must have as many entries as the names array, in the same order, since getRow indexes both
	 * by position.
	 */
	private List<Team> teams;

	public TeamSpinnerAdapter(Context context, int resource, String[] objects, List<Team> teams) {
		super(context, resource, objects);
		this.resource = resource;
		this.teams = teams;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRow(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getRow(position, convertView, parent);
	}

	private View getRow(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);

		((ImageView) row.findViewById(R.id.row_team_spinner_emblem)).setImageResource(getContext().getResources()
				.getIdentifier(teams.get(position).getEmblemFileName(), "drawable", getContext().getPackageName()));
		((TextView) row.findViewById(R.id.row_team_spinner_name)).setText(getItem(position));

		return row;
	}
}
