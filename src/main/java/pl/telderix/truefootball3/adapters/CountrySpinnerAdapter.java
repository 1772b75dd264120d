/*
 * Draws a spinner of country codes, building both the closed view and each drop-down row with one
 * row builder that looks up name and flag resources by the code at run time.
 */
package pl.telderix.truefootball3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import pl.telderix.truefootball3.R;

/**
 * Spinner of country codes shown as flag and localized name (string resource named by the code,
 * flag drawable by the lower-case code, or "<code>_big" with bigFlags). An item that is no country
 * code, such as the "all" label, is shown as it is, without a flag.
 */
public class CountrySpinnerAdapter extends ArrayAdapter<String> {

	/**
	 * Kept because ArrayAdapter's own copy of the layout id is private.
	 */
	int resource;
	boolean bigFlags;

	public CountrySpinnerAdapter(Context context, int resource, String[] objects, boolean bigFlags) {
		super(context, resource, objects);
		this.resource = resource;
		this.bigFlags = bigFlags;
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

		String code = getItem(position);
		ImageView flag = (ImageView) row.findViewById(R.id.row_country_spinner_flag);
		TextView name = (TextView) row.findViewById(R.id.row_country_spinner_name);

		// getIdentifier returns 0 when no resource has that name, which is how an item that is not
		// a country falls back to its raw text.
		int nameId = getContext().getResources().getIdentifier(code, "string", getContext().getPackageName());
		name.setText(nameId != 0 ? getContext().getString(nameId) : code);
		// Lowercasing with an English locale keeps the drawable name the same whatever the device
		// locale is; "PL" becomes "pl", or "pl_big" with bigFlags.
		int flagId = getContext().getResources().getIdentifier(code.toLowerCase(new Locale("en")) + (bigFlags ? "_big" : ""), "drawable", getContext().getPackageName());
		// The image is cleared when no flag exists, because a recycled row would otherwise keep
		// the previous country's flag.
		if (flagId != 0)
			flag.setImageResource(flagId);
		else
			flag.setImageDrawable(null);
		return row;
	}
}
