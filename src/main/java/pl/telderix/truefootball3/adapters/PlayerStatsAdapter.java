/*
 * Renders one statistics row per player: flag, name, team and result, plus a row background that
 * depends on whether the entry belongs to the user. The flag is a drawable resolved by name from
 * the "country" value. The name colour comes from the "edited" entry.
 */
package pl.telderix.truefootball3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.ColorHelper;

/**
 * Player statistics of a competition (scorers, cards, ratings...): flag of "country", "name"
 * ("edited" players in the edited colour), "team" and "result"; the user's players ("player" =
 * "true") are highlighted.
 */
public class PlayerStatsAdapter extends ArrayAdapter<Map<String, Object>> {

	public PlayerStatsAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_player_stats, parent, false);

		Map<String, Object> map = getItem(position);
		ImageView flag = (ImageView) row.findViewById(R.id.row_player_stats_flag);
		TextView name = (TextView) row.findViewById(R.id.row_player_stats_name);

		// "country" is lowercased with an English locale and used as a drawable name in the app
		// package. getIdentifier returns 0 when no such drawable exists, and the image is then
		// cleared.
		int flagId = getContext().getResources().getIdentifier(String.valueOf(map.get("country")).toLowerCase(new Locale("en")), "drawable", getContext().getPackageName());
		if (flagId != 0)
			flag.setImageResource(flagId);
		else
			flag.setImageDrawable(null);
		name.setText(String.valueOf(map.get("name")));
		// "edited" must be a Boolean true, while "player" below must be the String "true". The two
		// keys are tested in different ways.
		name.setTextColor(Boolean.TRUE.equals(map.get("edited")) ? ColorHelper.getEditedPlayerColor() : 0xFFFFFFFF);
		((TextView) row.findViewById(R.id.row_player_stats_team)).setText(String.valueOf(map.get("team")));
		((TextView) row.findViewById(R.id.row_player_stats_result)).setText(String.valueOf(map.get("result")));
		// Both branches set a colour, so a recycled row loses an old highlight.
		row.setBackgroundColor("true".equals(map.get("player")) ? 0xFF4A3F1A : 0xFF202020);
		return row;
	}
}
