/*
 * Inflates the fixtures layout into this LinearLayout, finds the week and group navigation
 * controls, the main content layout and the no-matches label, and keeps references to them. The
 * constructor hides the group spinner, the group arrows, the group row and the no-matches label,
 * so at first only week navigation shows. Callers reach each control through the getters to fill
 * spinners, attach listeners and show or hide parts of the screen.
 */
package pl.telderix.truefootball3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import pl.telderix.truefootball3.R;

public class FixturesView extends LinearLayout {

	Spinner weekSpinner;
	Spinner groupSpinner;
	Button weekLeftButton, weekRightButton, groupLeftButton, groupRightButton;
	LinearLayout llayout;
	LinearLayout groupLL;
	TextView noMatches;

	public FixturesView(Context context, AttributeSet attrs) {

		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with this as root attaches the layout's children here, which is what lets the
		// findViewById lookups below find them.
		if (inflater != null) {
			inflater.inflate(R.layout.view_fixtures, this);
		}

		weekSpinner = (Spinner) findViewById(R.id.weeksSpinner);
		groupSpinner = (Spinner) findViewById(R.id.groupSpinner);
		weekLeftButton = (Button) findViewById(R.id.arrowLeft1);
		weekRightButton = (Button) findViewById(R.id.arrowRight1);
		groupLeftButton = (Button) findViewById(R.id.arrowLeft2);
		// Group arrows, spinner and row start hidden; a caller must make them visible through the
		// getters when groups apply.
		groupLeftButton.setVisibility(GONE);
		groupRightButton = (Button) findViewById(R.id.arrowRight2);
		groupRightButton.setVisibility(GONE);
		groupSpinner.setVisibility(GONE);
		llayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
		groupLL = (LinearLayout) findViewById(R.id.groupLL);
		groupLL.setVisibility(GONE);
		noMatches = (TextView) findViewById(R.id.noMatches);
		// The no-matches label stays hidden until a caller shows it for an empty week.
		noMatches.setVisibility(GONE);
	}

	public Spinner getWeekSpinner() {
		return weekSpinner;
	}

	/**
	 * Only the stored reference changes; the inflated spinner stays in the layout, and the other
	 * setters behave the same way.
	 */
	public void setWeekSpinner(Spinner weekSpinner) {
		this.weekSpinner = weekSpinner;
	}

	public Spinner getGroupSpinner() {
		return groupSpinner;
	}

	public void setGroupSpinner(Spinner groupSpinner) {
		this.groupSpinner = groupSpinner;
	}

	public LinearLayout getLlayout() {
		return llayout;
	}

	public void setLlayout(LinearLayout llayout) {
		this.llayout = llayout;
	}

	public Button getWeekLeftButton() {
		return weekLeftButton;
	}

	public void setWeekLeftButton(Button weekLeftButton) {
		this.weekLeftButton = weekLeftButton;
	}

	public Button getWeekRightButton() {
		return weekRightButton;
	}

	public void setWeekRightButton(Button weekRightButton) {
		this.weekRightButton = weekRightButton;
	}

	public Button getGroupLeftButton() {
		return groupLeftButton;
	}

	public void setGroupLeftButton(Button groupLeftButton) {
		this.groupLeftButton = groupLeftButton;
	}

	public Button getGroupRightButton() {
		return groupRightButton;
	}

	public void setGroupRightButton(Button groupRightButton) {
		this.groupRightButton = groupRightButton;
	}

	public LinearLayout getGroupLL() {
		return groupLL;
	}

	public void setGroupLL(LinearLayout groupLL) {
		this.groupLL = groupLL;
	}

	public TextView getNoMatches() {
		return noMatches;
	}

	public void setNoMatches(TextView noMatches) {
		this.noMatches = noMatches;
	}
}
