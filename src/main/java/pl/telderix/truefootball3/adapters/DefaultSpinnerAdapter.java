/*
 * Shows a string array in a spinner, building the closed view and each drop-down row with one
 * helper from the layout passed in.
 */
package pl.telderix.truefootball3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pl.telderix.truefootball3.R;

/**
 * Plain text spinner; the closed spinner and its drop-down rows use the same row layout.
 */
public class DefaultSpinnerAdapter extends ArrayAdapter<String> {

	/**
	 * Kept because ArrayAdapter's own copy of the layout id is private.
	 */
	int resource;

	public DefaultSpinnerAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRow(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getRow(position, convertView, parent);
	}

	View getRow(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		((TextView) row.findViewById(R.id.row_default_spinner_text)).setText(getItem(position));
		return row;
	}
}
