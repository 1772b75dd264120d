/*
 * Lists messages with author, date and title, styled from each row's "read" and "press" entries
 * and from one selected index held by the adapter. setSelectedPosition and setRead change that
 * state and redraw at once, so callers need no separate notifyDataSetChanged.
 */
package pl.telderix.truefootball3.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.R;

/**
 * Inbox rows: "author", "date", "title"; unread messages ("read" = "false") in bold, press
 * articles ("press" = "true") in light blue, and the selected message highlighted.
 */
public class MailAdapter extends ArrayAdapter<Map<String, String>> {

	/**
	 * -1 before any selection, so no row is highlighted.
	 */
	int selectedPosition = -1;

	public MailAdapter(Context context, int resource, List<Map<String, String>> objects) {
		super(context, resource, objects);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public void setRead(int position) {
		// Writes into the map held by the list itself, so the read state lasts as long as those
		// maps do.
		getItem(position).put("read", "true");
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_mail, parent, false);

		Map<String, String> map = getItem(position);
		TextView author = (TextView) row.findViewById(R.id.row_mail_author);
		TextView date = (TextView) row.findViewById(R.id.row_mail_date);
		TextView title = (TextView) row.findViewById(R.id.row_mail_title);

		// Anything other than "true", including a missing "read", counts as unread and is bold.
		// The same style goes to the author and the title.
		int style = "true".equals(map.get("read")) ? Typeface.NORMAL : Typeface.BOLD;
		author.setText(map.get("author"));
		author.setTypeface(Typeface.create(author.getTypeface(), style));
		date.setText(map.get("date"));
		title.setText(map.get("title"));
		title.setTypeface(Typeface.create(title.getTypeface(), style));
		title.setTextColor("true".equals(map.get("press")) ? 0xFF9FD3FF : 0xFFFFFFFF);
		// Each row gets one of two backgrounds, so moving the selection clears the old row's
		// highlight on redraw.
		row.setBackgroundColor(position == selectedPosition ? 0xFF2E4A6B : 0xFF202020);
		return row;
	}
}
