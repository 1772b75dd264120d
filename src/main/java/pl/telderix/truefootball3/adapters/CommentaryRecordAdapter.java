/*
 * Shows the match commentary list, with one row per map that holds the minute under "time" and the
 * line under "commentary".
 */
package pl.telderix.truefootball3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.R;

/**
 * Commentary lines of the current match, newest first: "time" (the minute) and "commentary".
 */
public class CommentaryRecordAdapter extends ArrayAdapter<Map<String, String>> {

	public CommentaryRecordAdapter(Context context, int resource, List<Map<String, String>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_commentary_record, parent, false);

		// Both text views are overwritten on every call, so a recycled row shows only this record.
		Map<String, String> map = getItem(position);
		((TextView) row.findViewById(R.id.row_commentary_record_time)).setText(map.get("time"));
		((TextView) row.findViewById(R.id.row_commentary_record_text)).setText(map.get("commentary"));
		return row;
	}
}
