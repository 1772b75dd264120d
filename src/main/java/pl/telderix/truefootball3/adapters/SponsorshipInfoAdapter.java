/*
 * Lists sponsorships with one chosen row. setSelectedPosition stores the index and redraws, and
 * getView highlights the row whose position matches. The map's "type" is an Android drawable
 * resource id and is used directly.
 */
package pl.telderix.truefootball3.adapters;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import pl.telderix.truefootball3.R;

/**
 * Rows of sponsorships and sponsorship offers (type picture, sponsor, monthly pay); the chosen row
 * is highlighted.
 */
public class SponsorshipInfoAdapter extends ArrayAdapter<Map<String, Object>> {

	/**
	 * -1 matches no position, so no row is highlighted at first.
	 */
	private int selectedPosition = -1;

	public SponsorshipInfoAdapter(Context context, int resource, List<Map<String, Object>> objects) {
		super(context, resource, objects);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_sponsorship_info, parent, false);
		Map<String, Object> item = getItem(position);

		row.setBackgroundColor(position == selectedPosition ? Color.parseColor("#FF2E6B9E") : Color.parseColor("#FF143D19"));

		ImageView typeIV = (ImageView) row.findViewById(R.id.row_sponsorship_info_type);
		// The value must be an Integer: a missing key fails on unboxing, and another Number type
		// fails the cast.
		int type = (Integer) item.get("type");
		// 0 is never a valid resource id, so it stands for no picture and also clears the image of
		// a recycled row.
		if (type != 0)
			typeIV.setImageResource(type);
		else
			typeIV.setImageDrawable(null);

		((TextView) row.findViewById(R.id.row_sponsorship_info_name)).setText((String) item.get("name"));
		((TextView) row.findViewById(R.id.row_sponsorship_info_monthly_pay)).setText((String) item.get("monthlyPay"));

		return row;
	}
}
