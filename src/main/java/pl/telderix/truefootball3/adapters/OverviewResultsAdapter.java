/*
 * Lists players with position, flag, name, age, the value of one parameter and its change from
 * training. A single showedParameter index, shared by all rows, picks the key from PARAMETERS, and
 * the change is read from the matching "diff" key. When allParameters is set, a row tap advances
 * the index, passes it to the fragment through showParameter and redraws the list. Otherwise no
 * listener is set, the index stays 0 and only "skill" is shown.
 */
package pl.telderix.truefootball3.adapters;

import android.content.Context;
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
import pl.telderix.truefootball3.fragments.TrainingFragment;
import pl.telderix.truefootball3.helpers.ColorHelper;

/**
 * Training overview: per player "position", "nation" flag, "name", "age", one parameter and its
 * change from training ("diff" + parameter name). With allParameters (first team) a tap on a row
 * shows the next parameter and TrainingFragment.showParameter renames the column; otherwise (youth
 * team, no fragment) only skill is shown.
 */
public class OverviewResultsAdapter extends ArrayAdapter<Map<String, Object>> {

	/** Row keys in the order of TrainingFragment.parameters. */
	static final String[] PARAMETERS = {"skill", "agility", "charisma", "crossing", "goalkeeping",
			"heading", "passing", "shooting", "strength", "tackling", "technique"};

	/**
	 * May be null; the click handler checks it before calling.
	 */
	TrainingFragment fragment;
	boolean allParameters;
	/**
	 * Starts at 0, which is "skill".
	 */
	int showedParameter = 0;

	public OverviewResultsAdapter(Context context, int resource, List<Map<String, Object>> objects,
			TrainingFragment fragment, boolean allParameters) {
		super(context, resource, objects);
		this.fragment = fragment;
		this.allParameters = allParameters;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_overview_results, parent, false);

		Map<String, Object> map = getItem(position);
		TextView positionTV = (TextView) row.findViewById(R.id.row_overview_results_position);
		ImageView nation = (ImageView) row.findViewById(R.id.row_overview_results_nation);
		TextView name = (TextView) row.findViewById(R.id.row_overview_results_name);
		TextView value = (TextView) row.findViewById(R.id.row_overview_results_value);
		TextView diff = (TextView) row.findViewById(R.id.row_overview_results_diff);

		String pos = String.valueOf(map.get("position"));
		positionTV.setText(pos);
		positionTV.setBackgroundColor(ColorHelper.getPositionColor(pos));
		if (map.get("nation") instanceof Uri)
			nation.setImageURI((Uri) map.get("nation"));
		else
			nation.setImageDrawable(null);
		name.setText(String.valueOf(map.get("name")));
		name.setTextColor("true".equals(String.valueOf(map.get("edited"))) ? ColorHelper.getEditedPlayerColor() : 0xFFFFFFFF);
		((TextView) row.findViewById(R.id.row_overview_results_age)).setText(String.valueOf(map.get("age")));

		// Every row map must hold a Number under the shown key and under its "diff" key, because
		// both are cast and unboxed without a check.
		String key = PARAMETERS[showedParameter];
		Number parameter = (Number) map.get(key);
		// The number is shown with intValue but coloured with byteValue, so the colour uses only
		// the low 8 bits.
		value.setText("" + parameter.intValue());
		value.setTextColor(ColorHelper.getColor(parameter.byteValue()));
		// The diff key is "diff" plus the parameter key with its first letter upper-cased; for
		// example, "shooting" becomes "diffShooting".
		int change = ((Number) map.get("diff" + key.substring(0, 1).toUpperCase() + key.substring(1))).intValue();
		// A positive change gets a plus sign: 3 shows "+3". Zero shows "0", and negative values
		// keep their minus sign. Each of the three cases has its own colour.
		diff.setText(change > 0 ? "+" + change : "" + change);
		diff.setTextColor(change > 0 ? 0xFF66FF66 : (change < 0 ? 0xFFFF6666 : 0xFFAAAAAA));

		if (allParameters) {
			// The index wraps, for example from 10 (technique) back to 0 (skill). The fragment is
			// told first, then every row is redrawn with the new key.
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showedParameter = (showedParameter + 1) % PARAMETERS.length;
					if (fragment != null)
						fragment.showParameter(showedParameter);
					notifyDataSetChanged();
				}
			});
		}
		return row;
	}
}
