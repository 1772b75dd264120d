/*
 * Builds a horizontal row of seven white, centred TextViews of equal width in its constructor.
 * Callers then fill and style each cell by its index.
 */
package pl.telderix.truefootball3.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One calendar row of seven equal day cells, Monday first. Cells are addressed by index 0 to 6.
 */
public class CalendarWeekView extends LinearLayout {

	TextView[] days = new TextView[7];

	public CalendarWeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Ten density-independent pixels, converted to real pixels for this screen, used as the
		// top and bottom padding of every cell.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		for (int i = 0; i < 7; i++) {
			days[i] = new CustomFontTextView(context);
			days[i].setGravity(Gravity.CENTER);
			days[i].setPadding(0, padding, 0, padding);
			days[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			days[i].setTextColor(Color.WHITE);
			// A width of 0 with weight 1 makes the seven cells share the row equally, whatever
			// text they hold.
			addView(days[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setDay(int index, int dayOfMonth) {
		// An index outside 0 to 6 throws ArrayIndexOutOfBoundsException; the day number is shown
		// as plain text.
		days[index].setText("" + dayOfMonth);
	}

	public void setDayTextColor(int index, int color) {
		days[index].setTextColor(color);
	}

	public void setDayBackgroundColor(int index, int color) {
		days[index].setBackgroundColor(color);
	}

	public void addOnClickListener(int index, OnClickListener listener) {
		days[index].setOnClickListener(listener);
	}
}
