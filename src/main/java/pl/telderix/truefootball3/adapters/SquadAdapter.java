/*
 * Draws each squad row from its map into the list_item_squad layout and turns taps into squad
 * picks, player info or release ticks. Rows are identified by their "nr" entry, which removePlayer
 * renumbers so that it stays equal to the row's list position. Click listeners and the ticked list
 * both work on that nr. One shared showedParameter picks the last column for every row, so
 * changing it and calling notifyDataSetChanged redraws the whole list. setMultiReleaseMode does
 * not redraw by itself, so the checkboxes appear or vanish only the next time getView runs.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.fragments.SquadFragment;
import pl.telderix.truefootball3.helpers.ColorHelper;

/**
 * Rows of the user's squad. A tap on a row picks or drops the player (SquadFragment.select), a tap
 * on the name shows him, and a tap on the last column switches the parameter it shows for all
 * rows. In multi-release mode a tap ticks or unticks the row instead, except a loaned player's.
 */
public class SquadAdapter extends ArrayAdapter<Map<String, Object>> {

	/**
	 * Parallel arrays: entry i of PARAMETER_NAMES labels the map key at entry i of PARAMETER_KEYS.
	 * Both have five entries, so showedParameter must stay within 0..4.
	 */
	private static final String[] PARAMETER_KEYS = {"value", "age", "morale", "secondPosition", "contractEnd"};
	private static final int[] PARAMETER_NAMES = {R.string.rowSquadValue, R.string.rowSquadAge, R.string.morale,
			R.string.rowSquadSecondPosition, R.string.rowSquadContract};

	/**
	 * Index into both parameter arrays. The caller sets the starting value, and the column tap
	 * advances it modulo five.
	 */
	private int showedParameter;
	/**
	 * Passed back unchanged to SquadFragment.select on every plain row tap.
	 */
	private View view;
	private SquadFragment squadFragment;
	private boolean multiReleaseMode = false;
	/**
	 * Holds the nr values of ticked rows. The setter replaces the whole list with the caller's,
	 * and the getter hands out this same list rather than a copy.
	 */
	private List<Integer> multiReleaseCheckedPositions = new ArrayList<Integer>();

	public SquadAdapter(Context context, int resource, List<Map<String, Object>> objects, int showedParameter, View view, SquadFragment squadFragment) {
		super(context, resource, objects);
		this.showedParameter = showedParameter;
		this.view = view;
		this.squadFragment = squadFragment;
	}

	/**
	 * Sets the row's selection label and, unless it is empty, the skill shown for it.
	 */
	public void setSelection(int nrOnList, String selection, String skill) {
		// The item map is changed in place, so the adapter's backing map sees the new values
		// before the redraw.
		Map<String, Object> item = getItem(nrOnList);
		item.put("selection", selection);
		// An empty skill leaves the row's current skill as it was.
		if (!skill.equals(""))
			item.put("skill", skill);
		notifyDataSetChanged();
	}

	/**
	 * Drops the row of a player who left the squad; the rows below move up one place in "nr".
	 */
	public void removePlayer(int position) {
		// After a removal the later rows get nr equal to their new position. For example, removing
		// position 2 from five rows turns nr 3 and 4 into 2 and 3.
		remove(getItem(position));
		for (int i = position; i < getCount(); i++)
			getItem(i).put("nr", i);
	}

	public void setMultiReleaseMode(boolean multiReleaseMode) {
		this.multiReleaseMode = multiReleaseMode;
	}

	public List<Integer> getMultiReleaseCheckedPositions() {
		return multiReleaseCheckedPositions;
	}

	public void setMultiReleaseCheckedPositions(ArrayList<Integer> multiReleaseCheckedPositions) {
		this.multiReleaseCheckedPositions = multiReleaseCheckedPositions;
	}

	private void toggleChecked(int nr) {
		// A row whose "onLoan" is the string "true" never enters the ticked list.
		if ("true".equals(getItem(nr).get("onLoan")))
			return;
		// remove(Integer.valueOf(nr)) removes by value; calling remove(nr) with an int would
		// remove by index instead.
		if (multiReleaseCheckedPositions.contains(nr))
			multiReleaseCheckedPositions.remove(Integer.valueOf(nr));
		else
			multiReleaseCheckedPositions.add(nr);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Only inflates when there is no recycled row. A reused row gets every field and listener
		// set again below.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_squad, parent, false);
		Map<String, Object> item = getItem(position);
		// Captured as final so the listeners below act on this row's nr.
		final int nr = (Integer) item.get("nr");

		CheckBox releaseCB = (CheckBox) row.findViewById(R.id.row_squad_release);
		// a loaned player keeps his club's contract and can't be released, as in PlayerOptionsDialog
		releaseCB.setVisibility(multiReleaseMode && !"true".equals(item.get("onLoan")) ? View.VISIBLE : View.GONE);
		// Set even when the box is hidden, so a recycled row never keeps a stale tick.
		releaseCB.setChecked(multiReleaseCheckedPositions.contains(nr));

		TextView selectionTV = (TextView) row.findViewById(R.id.row_squad_selection);
		String selection = (String) item.get("selection");
		selectionTV.setText(selection);
		// The selection must not be null. An empty label only clears the background.
		if (selection.equals("")) {
			selectionTV.setBackgroundColor(Color.TRANSPARENT);
		} else {
			selectionTV.setTextColor(ColorHelper.getPositionColor(selection));
			selectionTV.setBackgroundColor(Color.argb(150, 7, 65, 7));
		}

		TextView positionTV = (TextView) row.findViewById(R.id.row_squad_position);
		positionTV.setText((String) item.get("position"));
		positionTV.setTextColor(ColorHelper.getPositionColor((String) item.get("position")));

		((ImageView) row.findViewById(R.id.row_squad_nation)).setImageURI((Uri) item.get("nation"));
		((ImageView) row.findViewById(R.id.row_squad_shape)).setImageURI((Uri) item.get("shape"));

		TextView nameTV = (TextView) row.findViewById(R.id.row_squad_name);
		nameTV.setText((String) item.get("name"));
		// "pausing" wins over "edited" when both are "true".
		if ("true".equals(item.get("pausing")))
			nameTV.setTextColor(ColorHelper.getRedColor());
		else if ("true".equals(item.get("edited")))
			nameTV.setTextColor(ColorHelper.getEditedPlayerColor());
		else
			nameTV.setTextColor(Color.WHITE);

		((TextView) row.findViewById(R.id.row_squad_skill)).setText(String.valueOf(item.get("skill")));

		TextView conditionTV = (TextView) row.findViewById(R.id.row_squad_condition);
		// Any Number is accepted and narrowed to a byte before its value and colour are chosen.
		byte condition = ((Number) item.get("condition")).byteValue();
		conditionTV.setText(String.valueOf(condition));
		conditionTV.setTextColor(ColorHelper.getConditionColor(condition));

		((TextView) row.findViewById(R.id.row_squad_parameter_name)).setText(PARAMETER_NAMES[showedParameter]);
		TextView parameterTV = (TextView) row.findViewById(R.id.row_squad_parameter_value);
		Object parameter = item.get(PARAMETER_KEYS[showedParameter]);
		parameterTV.setText(String.valueOf(parameter));
		// Only morale is coloured by value, so that key's entry must be a Number. Every other
		// parameter is drawn in white.
		parameterTV.setTextColor(PARAMETER_KEYS[showedParameter].equals("morale") ? ColorHelper.getColor(((Number) parameter).byteValue()) : Color.WHITE);

		// Listeners are set on every bind, so a recycled row acts on its current nr. Each one
		// reads multiReleaseMode when tapped, not when bound.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (multiReleaseMode)
					toggleChecked(nr);
				else
					squadFragment.select(view, nr);
			}
		});
		nameTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (multiReleaseMode)
					toggleChecked(nr);
				else
					squadFragment.showPlayerInfo(nr);
			}
		});
		row.findViewById(R.id.row_squad_parameter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycles value, age, morale, second position, contract, then back to value (4 + 1
				// = 5, 5 % 5 = 0). Because the field is shared, every row shows the new column
				// after the redraw.
				showedParameter = (showedParameter + 1) % PARAMETER_KEYS.length;
				notifyDataSetChanged();
			}
		});

		return row;
	}
}
