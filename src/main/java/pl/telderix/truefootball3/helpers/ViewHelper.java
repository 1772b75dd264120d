/*
 * Reads the display size through the activity's window manager and returns only its height.
 */
package pl.telderix.truefootball3.helpers;

import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

public class ViewHelper {

	/**
	 * Height in pixels of the display the activity is shown on.
	 */
	public static int getScreenHeight(FragmentActivity activity) {
		// getMetrics fills the object passed to it, so a new one is made on each call.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}
}
