/*
 * Shows recommended players. SquadPreviewAdapter.bindPlayer fills the shared player columns and
 * sets the tap handler, reading the "position" and "nation" keys; this class adds only the
 * recommendation-level picture. Taps go to the preview screen passed to the constructor.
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

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.fragments.IPreviewFragment;

/**
 * Rows of the players scouts recommend; a tap shows the player through the screen's showPlayerInfo.
 */
public class RecommendationsAdapter extends ArrayAdapter<Map<String, Object>> {

	private IPreviewFragment previewFragment;

	public RecommendationsAdapter(Context context, int resource, List<Map<String, Object>> objects, IPreviewFragment previewFragment) {
		super(context, resource, objects);
		this.previewFragment = previewFragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_recommendations, parent, false);
		Map<String, Object> item = getItem(position);
		// bindPlayer replaces the row's click listener too, so a recycled row opens the player now
		// shown in it.
		SquadPreviewAdapter.bindPlayer(row, item, "position", "nation", previewFragment);

		ImageView levelIV = (ImageView) row.findViewById(R.id.row_recommendations_level);
		// Any value that is not a Uri, including a missing key, clears the picture, so a recycled
		// row never keeps the previous player's level.
		if (item.get("recommendationLevel") instanceof Uri)
			levelIV.setImageURI((Uri) item.get("recommendationLevel"));
		else
			levelIV.setImageDrawable(null);

		return row;
	}
}
