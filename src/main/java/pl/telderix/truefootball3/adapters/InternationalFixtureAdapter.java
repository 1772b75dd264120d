/*
 * Renders international fixtures as rows with the home team, result and away team plus each team's
 * flag. getView fills the texts, then showFlag sets or clears each flag image. showSide applies
 * underline, bold and colour for the "home" and "away" sides from the "underline" and "player"
 * entries. Both helpers reset whatever they do not set, because recycled rows keep the previous
 * fixture's images and styles.
 */
package pl.telderix.truefootball3.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.R;

/**
 * Matches of one day of an international competition: as FixtureAdapter, with the country flags
 * of both teams ("homeFlag"/"awayFlag" URIs).
 */
public class InternationalFixtureAdapter extends ArrayAdapter<Map<String, Object>> {

	public InternationalFixtureAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_international_fixture, parent, false);

		Map<String, Object> map = getItem(position);
		TextView home = (TextView) row.findViewById(R.id.row_international_fixture_home);
		TextView result = (TextView) row.findViewById(R.id.row_international_fixture_result);
		TextView away = (TextView) row.findViewById(R.id.row_international_fixture_away);

		// Unlike the domestic fixture row, no division text is added, and String.valueOf shows a
		// missing team as "null".
		home.setText(String.valueOf(map.get("homeTeam")));
		away.setText(String.valueOf(map.get("awayTeam")));
		result.setText(String.valueOf(map.get("result")));
		showFlag((ImageView) row.findViewById(R.id.row_international_fixture_home_flag), map.get("homeFlag"));
		showFlag((ImageView) row.findViewById(R.id.row_international_fixture_away_flag), map.get("awayFlag"));
		showSide(home, "home", map);
		showSide(away, "away", map);
		return row;
	}

	/**
	 * Shows the flag only when it is a Uri. A missing or differently typed value clears the image.
	 */
	void showFlag(ImageView iv, Object flag) {
		if (flag instanceof Uri)
			iv.setImageURI((Uri) flag);
		else
			iv.setImageDrawable(null);
	}

	/**
	 * The side is "home" or "away". The underline bit is added with OR or removed with AND NOT, so
	 * other paint flags of the view are kept.
	 */
	void showSide(TextView tv, String side, Map<String, Object> map) {
		if (side.equals(map.get("underline")))
			tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		else
			tv.setPaintFlags(tv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		boolean player = side.equals(map.get("player"));
		// Derives from the current typeface, so only the style changes between bold and normal.
		tv.setTypeface(Typeface.create(tv.getTypeface(), player ? Typeface.BOLD : Typeface.NORMAL));
		tv.setTextColor(player ? 0xFFFFD54F : 0xFFFFFFFF);
	}
}
