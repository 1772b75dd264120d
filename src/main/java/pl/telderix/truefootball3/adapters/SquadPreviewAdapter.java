/*
 * Shows another team's players and holds bindPlayer, the binder shared with the recommendation and
 * search lists. getView inflates the preview layout and hands the row to bindPlayer with the
 * "position" and "nation" keys. bindPlayer looks up the common row_player_* views, so every layout
 * given to it must contain them. Taps go to the IPreviewFragment given to the constructor.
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
import pl.telderix.truefootball3.fragments.IPreviewFragment;
import pl.telderix.truefootball3.helpers.ColorHelper;

/**
 * Rows of another team's squad (a job offer's team); a tap shows the player through the screen's
 * showPlayerInfo. Every column the screen fills fits in the row, so the parameter index and the
 * screen's view it is given are not needed here.
 */
public class SquadPreviewAdapter extends ArrayAdapter<Map<String, Object>> {

	private IPreviewFragment previewFragment;

	public SquadPreviewAdapter(Context context, int resource, List<Map<String, Object>> objects, int showedParameter, View view, IPreviewFragment previewFragment) {
		super(context, resource, objects);
		this.previewFragment = previewFragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_squad_preview, parent, false);
		bindPlayer(row, getItem(position), "position", "nation", previewFragment);
		return row;
	}

	/**
	 * Fills a player row (position, flag, name, skill, value) of the preview lists; a tap shows the
	 * player through the screen's showPlayerInfo. The lists name the position and flag keys
	 * differently.
	 */
	static void bindPlayer(View row, Map<String, Object> item, String positionKey, String nationKey, final IPreviewFragment previewFragment) {
		// "nr" must be an Integer. It is captured so the handler sends the number of the player
		// bound at that time; the next bind replaces the handler.
		final int nr = (Integer) item.get("nr");

		TextView positionTV = (TextView) row.findViewById(R.id.row_player_position);
		positionTV.setText((String) item.get(positionKey));
		// The same position string gives the text and picks its colour.
		positionTV.setTextColor(ColorHelper.getPositionColor((String) item.get(positionKey)));

		((ImageView) row.findViewById(R.id.row_player_nation)).setImageURI((Uri) item.get(nationKey));

		TextView nameTV = (TextView) row.findViewById(R.id.row_player_name);
		nameTV.setText((String) item.get("name"));
		// String.valueOf lets "edited" be a String or a Boolean, since both print "true". A
		// missing key prints "null" and stays white. The value column below must already be a
		// formatted string, while skill may be any type.
		nameTV.setTextColor(String.valueOf(item.get("edited")).equals("true") ? ColorHelper.getEditedPlayerColor() : Color.WHITE);

		((TextView) row.findViewById(R.id.row_player_skill)).setText(String.valueOf(item.get("skill")));
		((TextView) row.findViewById(R.id.row_player_value)).setText((String) item.get("value"));

		// Replacing the listener on each bind keeps a recycled row from opening the previous
		// player.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previewFragment.showPlayerInfo(nr);
			}
		});
	}
}
