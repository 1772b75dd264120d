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
		Map<String, Object> item = getItem(position);
		final int nr = (Integer) item.get("nr");

		TextView positionTV = (TextView) row.findViewById(R.id.row_search_players_position);
		positionTV.setText((String) item.get("positions"));
		positionTV.setTextColor(ColorHelper.getPositionColor((String) item.get("positions")));

		((ImageView) row.findViewById(R.id.row_search_players_nation)).setImageURI((Uri) item.get("imageUri"));

		TextView nameTV = (TextView) row.findViewById(R.id.row_search_players_name);
		nameTV.setText((String) item.get("name"));
		nameTV.setTextColor(String.valueOf(item.get("edited")).equals("true") ? ColorHelper.getEditedPlayerColor() : Color.WHITE);

		((TextView) row.findViewById(R.id.row_search_players_skill)).setText(String.valueOf(item.get("skill")));
		((TextView) row.findViewById(R.id.row_search_players_value)).setText((String) item.get("value"));

		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previewFragment.showPlayerInfo(nr);
			}
		});

		return row;
	}
}
