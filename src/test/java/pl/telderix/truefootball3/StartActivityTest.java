/*
 * Drives the start screen under Robolectric. Each menu button must start its own activity, that
 * activity must come up without finishing, and the language button must open the language dialog.
 * Two tests click flags in that dialog and start the screen again to see the choice kept and
 * applied. texts renders a screen's visible text so languages can be compared. Locale.setDefault
 * acts on the whole JVM, so each language test resets it to US at the end.
 */
package pl.telderix.truefootball3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.telderix.truefootball3.activities.AchievementsActivity;
import pl.telderix.truefootball3.activities.EditorActivity;
import pl.telderix.truefootball3.activities.LoadGameActivity;
import pl.telderix.truefootball3.activities.NewGameActivity;
import pl.telderix.truefootball3.activities.SettingsActivity;
import pl.telderix.truefootball3.activities.StartActivity;
import pl.telderix.truefootball3.dialogs.LanguageDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void eachButtonOpensItsScreen() {
		StartActivity start = Game.start();
		assertNotNull(StartActivity.defaultFont);
		assertTrue(start.getSharedPreferences("tf3UserPass", Context.MODE_PRIVATE).getBoolean("initialized", false));
		// Parallel arrays: the button at index i must start screens[i].
		int[] buttons = {R.id.newGameButton, R.id.loadGameButton, R.id.settingsButton, R.id.editorButton, R.id.achievementsButton};
		Class<?>[] screens = {NewGameActivity.class, LoadGameActivity.class, SettingsActivity.class, EditorActivity.class, AchievementsActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			assertTrue(start.findViewById(buttons[i]).performClick());
			// getNextStartedActivity removes the intent it returns, so each pass reads only the
			// intent from its own click.
			Intent intent = shadowOf(start).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			// Runs posted main-thread work, so a screen that finishes itself after setup is caught
			// by the check below.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(screens[i].getSimpleName(), screen.isFinishing());
		}
		start.findViewById(R.id.languageButton).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LanguageDialog);
	}

	@Test
	public void chosenLanguageIsKeptAndAppliedAtTheNextStart() {
		StartActivity start = Game.start();
		start.findViewById(R.id.languageButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.brazilian_flag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Resetting the default before the second start means a pt-BR locale there can only come
		// from the saved choice.
		Locale.setDefault(Locale.US);

		StartActivity next = Game.start();
		assertEquals(new Locale("pt", "BR"), next.getResources().getConfiguration().getLocales().get(0));
		assertEquals(new Locale("pt", "BR"), Locale.getDefault());
		Locale.setDefault(Locale.US);
	}

	/** Each language the dialog offers shows the start screen in it; English gives English back. */
	@Test
	public void everyOfferedLanguageShowsTheStartScreenInIt() {
		String english = texts(Game.start());
		for (int i = 0; i < 32; i++) {
			Game.start().findViewById(R.id.languageButton).performClick();
			List<View> flags = Game.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class, new ArrayList<View>());
			// The dialog must hold exactly 32 ImageViews, so every index from 0 to 31 is a flag.
			assertEquals(32, flags.size());
			flags.get(i).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Only the English flag may give the baseline text back; any other flag must change
			// some text on the screen.
			assertEquals(flags.get(i).getId() == R.id.english_flag, texts(Game.start()).equals(english));
		}
		Locale.setDefault(Locale.US);
	}

	/**
	 * Joins every TextView's text, one per line, in the order Game.views collects them.
	 */
	static String texts(Activity screen) {
		String texts = "";
		for (View text : Game.views(screen.getWindow().getDecorView(), TextView.class, new ArrayList<View>()))
			texts += ((TextView) text).getText() + "\n";
		return texts;
	}
}
