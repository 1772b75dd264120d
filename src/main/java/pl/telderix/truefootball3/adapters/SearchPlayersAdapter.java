/*
 * Shows search results through SquadPreviewAdapter.bindPlayer, which fills the columns and sends
 * taps to the given preview screen. These maps keep the position under "positions" and the flag
 * under "imageUri", so those key names are passed in.
 */
package pl.telderix.truefootball3.adapters;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.fragments.IPreviewFragment;

/**
 * Rows of the player search results; a tap shows the player through the screen's showPlayerInfo.
 */
public class SearchPlayersAdapter extends ArrayAdapter<Map<String, Object>> {

	private IPreviewFragment previewFragment;

	public SearchPlayersAdapter(Context context, int resource, List<Map<String, Object>> objects, IPreviewFragment previewFragment) {
		super(context, resource, objects);
		this.previewFragment = previewFragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_search_players, parent, false);
		// The tap passes the map's "nr" to showPlayerInfo, not the list position.
		SquadPreviewAdapter.bindPlayer(row, getItem(position), "positions", "imageUri", previewFragment);

		return row;
	}
}
