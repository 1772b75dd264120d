/*
 * Draws lineup or bench rows and highlights every list position held in selectedPositions. The
 * screen calls selectPosition and deselectPosition as players are picked for a swap; both redraw,
 * so the highlight changes at once. Unlike SquadAdapter, selection is kept by list position, not
 * by "nr".
 */
package pl.telderix.truefootball3.adapters;

import java.util.ArrayList;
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
import pl.telderix.truefootball3.helpers.ColorHelper;

/**
 * Rows of the lineup or the bench on the substitutions screen; the players picked for a swap are
 * highlighted.
 */
public class SubstitutionAdapter extends ArrayAdapter<Map<String, Object>> {

	/**
	 * List positions, not player numbers; several may be selected at once.
	 */
	private List<Integer> selectedPositions = new ArrayList<Integer>();

	public SubstitutionAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	public void selectPosition(int position) {
		// An already selected position is not added twice, so a single deselect always clears it.
		if (!selectedPositions.contains(position))
			selectedPositions.add(position);
		notifyDataSetChanged();
	}

	public void deselectPosition(int position) {
		// Integer.valueOf makes remove match by value; a plain int would be taken as an index. A
		// position that is not selected is left as is.
		selectedPositions.remove(Integer.valueOf(position));
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_substitution, parent, false);
		Map<String, Object> item = getItem(position);

		row.setBackgroundColor(selectedPositions.contains(position) ? Color.parseColor("#FF2E6B9E") : Color.parseColor("#FF143D19"));

		TextView positionTV = (TextView) row.findViewById(R.id.row_substitution_position);
		positionTV.setText((String) item.get("position"));
		positionTV.setTextColor(ColorHelper.getPositionColor((String) item.get("position")));

		((ImageView) row.findViewById(R.id.row_substitution_nation)).setImageURI((Uri) item.get("nation"));
		((ImageView) row.findViewById(R.id.row_substitution_shape)).setImageURI((Uri) item.get("shape"));

		TextView nameTV = (TextView) row.findViewById(R.id.row_substitution_name);
		nameTV.setText((String) item.get("name"));
		// Only pausing players are coloured here, in red; "edited" is not shown in this list.
		nameTV.setTextColor("true".equals(item.get("pausing")) ? ColorHelper.getRedColor() : Color.WHITE);

		((TextView) row.findViewById(R.id.row_substitution_skill)).setText(String.valueOf(item.get("skill")));

		TextView conditionTV = (TextView) row.findViewById(R.id.row_substitution_condition);
		// Narrowed to a byte, the type ColorHelper.getConditionColor takes.
		byte condition = ((Number) item.get("condition")).byteValue();
		conditionTV.setText(String.valueOf(condition));
		conditionTV.setTextColor(ColorHelper.getConditionColor(condition));

		return row;
	}
}
