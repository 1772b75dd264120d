/*
 * Static helpers that drive a Robolectric game through the real activities. newGame walks the
 * new-game screen into MainActivity, and playMatch plays MatchActivity to full time; tap, shown,
 * views and ud read or poke the current screen. Everything runs on a paused main looper, so after
 * a click the helpers idle it to run posted work, and waitFor keeps idling while background
 * threads finish. Tests call newGame first, since it also starts the launcher that loads the font
 * the custom views need.
 */
package pl.telderix.truefootball3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedLooper;

import java.time.Duration;

import java.util.List;
import java.util.concurrent.Callable;

import pl.telderix.truefootball3.activities.MainActivity;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.activities.NewGameActivity;
import pl.telderix.truefootball3.activities.StartActivity;
import pl.telderix.truefootball3.objects.UserData;

/** Test helper: drives the program's own screens the way a player does. */
public final class Game {
	private Game() {}

	/** Idles the main looper until the condition holds (background tasks post their results there). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Two minutes of wall-clock time; past that the assertion fails the test instead of
		// letting it hang.
		long end = System.currentTimeMillis() + 120000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			// The short sleep gives worker threads real time to post their results before the next
			// idle.
			Thread.sleep(5);
		}
	}

	public static void settle() {
		// Runs every task posted to the main looper that is due now, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Fragment shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
	}

	/** Taps a tile of the menu on screen (its listener sits on the tile's inner layout). */
	public static void tap(MainActivity main, int tileId) {
		shown(main).getView().findViewById(tileId).findViewById(R.id.tile_button_main_layout).performClick();
		settle();
	}

	/**
	 * Plays the match screen to its end as a player does: the action button whenever the clock
	 * stands (kick-off, half time, full time), back from the half-time talk. Sound is left off, and
	 * Robolectric is told the sound files are valid. Once, at kick-off, the player leaves the app and
	 * comes back. Returns the full-time talk MatchActivity opens.
	 */
	public static Intent playMatch(Intent intent) throws Exception {
		// Every media source reports valid info, so MediaPlayer does not fail on the sound files
		// in the test runtime.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ActivityController<MatchActivity> controller = Robolectric.buildActivity(MatchActivity.class, intent).setup();
		MatchActivity match = controller.get();
		ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		View action = match.findViewById(R.id.action_button);
		boolean left = false;
		// Each pass moves the virtual clock 10 seconds, so 500 passes cap the match at about 83
		// minutes of looper time.
		for (int i = 0; i < 500 && !match.isFinishing(); i++) {
			looper.idleFor(Duration.ofSeconds(10));
			// A started activity is a team talk; only the full-time talk carries the fullTime
			// extra, and any other talk is answered by pausing and resuming the match.
			Intent talk = shadowOf(match).getNextStartedActivity();
			if (talk != null && talk.getBooleanExtra("fullTime", false)) {
				waitFor(match::isFinishing);
				return talk;
			} else if (talk != null)
				controller.pause().resume();
			else if (action.isEnabled() && Duration.ZERO.equals(looper.getNextScheduledTaskTime())) {
				// Reached only when the button is enabled and no task is scheduled on the looper,
				// that is, when the clock stands.
				action.performClick();
				// Only the first click that starts play, not one into a pause, triggers the
				// leave-and-return check.
				if (!left && !match.isPause()) {
					// the player leaves the app during play: the clock stands until the screen is back
					left = true;
					TextView clock = (TextView) match.findViewById(R.id.time);
					String minute = clock.getText().toString();
					controller.pause();
					// Ten virtual minutes pass while the screen is paused, and the shown minute
					// must not move.
					looper.idleFor(Duration.ofMinutes(10));
					assertEquals(minute, clock.getText().toString());
					controller.resume();
				}
			}
		}
		waitFor(match::isFinishing);
		// Reached when the loop runs out or the screen finishes without a full-time talk; returns
		// whatever activity was started, possibly null.
		return shadowOf(match).getNextStartedActivity();
	}

	/** The launcher, which loads the font every CustomFont view needs. */
	public static StartActivity start() {
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	/**
	 * A new game through NewGameActivity's own set-up: the country is picked in its spinner and the
	 * first team offered is taken. Returns the MainActivity it starts.
	 */
	public static MainActivity newGame(String countryCode) throws Exception {
		start();
		final NewGameActivity newGame = Robolectric.buildActivity(NewGameActivity.class).setup().get();
		final Spinner countries = (Spinner) newGame.findViewById(R.id.countrySpinner);
		waitFor(() -> countries.getAdapter() != null);
		// The spinner items are country codes; the loop does not stop at a match, so the last
		// matching item is selected.
		for (int i = 0; i < countries.getCount(); i++)
			if (countries.getItemAtPosition(i).equals(countryCode))
				countries.setSelection(i);
		// Runs the spinner's selection callback before start is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		newGame.findViewById(R.id.button_start).performClick();
		// The start button sets the game up off the main thread and finishes the screen when it is
		// done.
		waitFor(newGame::isFinishing);
		Intent intent = shadowOf(newGame).getNextStartedActivity();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return main.get();
	}

	/** The views of the given type in the tree, in layout order. */
	public static List<View> views(View view, Class<?> type, List<View> found) {
		// Depth-first, parent before children, appending into the caller's list and returning it.
		if (type.isInstance(view))
			found.add(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			views(((ViewGroup) view).getChildAt(i), type, found);
		return found;
	}

	public static UserData ud(Activity activity) {
		// The game state lives in the application object, which is a UserData.
		return (UserData) activity.getApplication();
	}
}
