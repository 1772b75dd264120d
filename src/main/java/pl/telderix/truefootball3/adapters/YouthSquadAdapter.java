/*
 * Binds each youth player's map to a row and keeps every row's "nr" equal to its list index,
 * because a tap passes "nr" to the fragment to pick the player. removePlayer removes one row and
 * renumbers the rows after it so this stays true. getView reads "nr" on every bind, so a recycled
 * row always gets its current number.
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
import pl.telderix.truefootball3.fragments.YouthTeamFragment;
import pl.telderix.truefootball3.helpers.ColorHelper;

/**
 * Rows of a youth team's players; a tap opens the player's options (YouthTeamFragment.showPlayerInfo).
 */
public class YouthSquadAdapter extends ArrayAdapter<Map<String, Object>> {

	/**
	 * The fragment that receives row taps; it is held for as long as the adapter lives.
	 */
	private YouthTeamFragment youthTeamFragment;

	public YouthSquadAdapter(Context context, int resource, List<Map<String, Object>> objects, YouthTeamFragment youthTeamFragment) {
		super(context, resource, objects);
		this.youthTeamFragment = youthTeamFragment;
	}

	/**
	 * Drops the row of a player who left the youth team; the rows below move up one place in "nr".
	 */
	public void removePlayer(int position) {
		remove(getItem(position));
		for (int i = position; i < getCount(); i++)
			getItem(i).put("nr", i);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_youth_squad, parent, false);
		Map<String, Object> item = getItem(position);
		// "nr" must be present and an Integer, or this cast throws; it is final so the listener
		// below keeps the value from this bind.
		final int nr = (Integer) item.get("nr");

		TextView positionTV = (TextView) row.findViewById(R.id.row_youth_squad_position);
		positionTV.setText((String) item.get("position"));
		positionTV.setTextColor(ColorHelper.getPositionColor((String) item.get("position")));

		((ImageView) row.findViewById(R.id.row_youth_squad_nation)).setImageURI((Uri) item.get("nation"));
		((TextView) row.findViewById(R.id.row_youth_squad_name)).setText((String) item.get("name"));
		((TextView) row.findViewById(R.id.row_youth_squad_age)).setText(String.valueOf(item.get("age")));
		((TextView) row.findViewById(R.id.row_youth_squad_skill)).setText(String.valueOf(item.get("skill")));

		// A new listener is set on every bind, replacing the one a recycled row kept from the
		// player it showed before.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				youthTeamFragment.showPlayerInfo(nr);
			}
		});

		return row;
	}
}
