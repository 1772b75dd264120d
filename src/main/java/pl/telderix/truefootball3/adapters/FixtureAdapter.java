/*
 * Renders each domestic fixture map into a recycled row of three text views: home name, result and
 * away name. getView fills the texts and then calls showSide once for each side. showSide compares
 * the side label with the "underline" and "player" entries to set or clear the underline, bold
 * style and colour. Every style is set in both directions on each call, because a recycled row
 * keeps the styling its previous fixture left on it.
 */
package pl.telderix.truefootball3.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.R;

/**
 * Matches of one day of a domestic competition: "homeTeam", "result", "awayTeam", the divisions
 * of a domestic cup ("homeDivision"/"awayDivision"), the side to underline ("underline": home,
 * away or none) and the user's side ("player": home, away or none), shown in bold yellow.
 */
public class FixtureAdapter extends ArrayAdapter<Map<String, Object>> {

	public FixtureAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row offered by the list is reused as it is. A new one is inflated only when none is
		// offered, with false so the list, not this call, attaches it to the parent.
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_fixture, parent, false);

		Map<String, Object> map = getItem(position);
		TextView home = (TextView) row.findViewById(R.id.row_fixture_home);
		TextView result = (TextView) row.findViewById(R.id.row_fixture_result);
		TextView away = (TextView) row.findViewById(R.id.row_fixture_away);

		// A missing division becomes an empty string, so no extra space is added. The home
		// division goes after the name and the away division before it: homeTeam "A", homeDivision
		// 2, awayDivision 3 and awayTeam "B" read "A 2" and "3 B".
		String homeDivision = map.get("homeDivision") != null ? String.valueOf(map.get("homeDivision")) : "";
		String awayDivision = map.get("awayDivision") != null ? String.valueOf(map.get("awayDivision")) : "";
		home.setText(map.get("homeTeam") + (homeDivision.isEmpty() ? "" : " " + homeDivision));
		away.setText((awayDivision.isEmpty() ? "" : awayDivision + " ") + map.get("awayTeam"));
		result.setText(String.valueOf(map.get("result")));
		showSide(home, "home", map);
		showSide(away, "away", map);
		return row;
	}

	/**
	 * The side is "home" or "away". Only the UNDERLINE_TEXT_FLAG bit is added with OR or removed
	 * with AND NOT, so other paint flags of the view stay as they were.
	 */
	void showSide(TextView tv, String side, Map<String, Object> map) {
		if (side.equals(map.get("underline")))
			tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		else
			tv.setPaintFlags(tv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		boolean player = side.equals(map.get("player"));
		// Typeface.create derives from the current typeface, so the family is kept and only the
		// style switches between bold and normal.
		tv.setTypeface(Typeface.create(tv.getTypeface(), player ? Typeface.BOLD : Typeface.NORMAL));
		tv.setTextColor(player ? 0xFFFFD54F : 0xFFFFFFFF);
	}
}
