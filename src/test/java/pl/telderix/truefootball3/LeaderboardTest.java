/*
 * Checks that scores sent from the achievements screen land on the online leaderboard, ordered by
 * points. Each test gets its own empty store folder through a system property that is set before
 * the test and cleared after it. The submit helper plays one player's whole path: it stores that
 * player's id, resets and unlocks achievements, opens the achievements screen, enters a name,
 * submits, then waits for the leaderboard dialog. Scores build up across calls within one test, so
 * the third submission sees all three entries.
 */
package pl.telderix.truefootball3;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import pl.telderix.truefootball3.activities.AchievementsActivity;
import pl.telderix.truefootball3.helpers.AchievementHelper;

/** The achievements screen's online leaderboard, kept by the local stand-in in stubs/com/firebase. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

	@Rule
	public TemporaryFolder store = new TemporaryFolder();

	@Before
	public void keepTheStoreInATempFolder() {
		// A fresh TemporaryFolder for each test keeps scores from earlier tests out of this test's
		// leaderboard.
		System.setProperty("firebase.stub.dir", store.getRoot().getPath());
	}

	@After
	public void forgetTheStore() {
		// Cleared so that a later test class does not write into a folder the rule has already
		// deleted.
		System.clearProperty("firebase.stub.dir");
	}

	@Test
	public void submittedScoreIsListedByPointsAmongTheOthers() throws Exception {
		Game.start();
		submit("player1", "Alice", 1); // 5 points
		submit("player2", "Bob", 0); // 1 point
		// Carol's 6 is the 1 point of achievement 0 plus the 5 points of achievement 1, which puts
		// her above Alice.
		Dialog board = submit("player3", "Carol", 0, 1); // 6 points

		// The adapter of the first leaderboard list holds one map per entry, in the order shown.
		ListAdapter page = ((ListView) board.findViewById(R.id.leaderboard1)).getAdapter();
		assertEquals(3, page.getCount());
		// Only Carol's row is marked as the user's, because her id was the last one stored as the
		// current user.
		String[][] expected = {{"1", "Carol", "6", "true"}, {"2", "Alice", "5", "false"}, {"3", "Bob", "1", "false"}};
		for (int i = 0; i < 3; i++) {
			Map<?, ?> row = (Map<?, ?>) page.getItem(i);
			assertEquals(expected[i][0], row.get("place"));
			assertEquals(expected[i][1], row.get("name"));
			assertEquals(expected[i][2], row.get("points"));
			assertEquals(expected[i][3], row.get("user"));
		}
		// The player's own entry is in the list, so the separate row for it is hidden.
		assertEquals(View.GONE, board.findViewById(R.id.userPlace).getVisibility());
	}

	/**
	 * A player (their own id, as the game's first start makes one) unlocks the given achievements
	 * and submits the score from the achievements screen under a name. Returns the leaderboard
	 * that opens.
	 */
	static Dialog submit(String user, String name, int... achievements) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("tf3UserPass", Context.MODE_PRIVATE).edit().putString("user", user).commit();
		// Clearing these keeps one player's unlocks from counting toward the next player's score.
		for (String prefs : new String[]{"tf3AchievementUser", "tf3AchievementShow", "tf3AchievementUnlocked"})
			app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
		// Setting an achievement's result to its own requirement is what unlocks it.
		for (int a : achievements)
			AchievementHelper.setAchievementResult(a, AchievementHelper.getAchievementReq()[a], app);
		AchievementHelper.getAchievementsToShow(app);

		AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
		screen.findViewById(R.id.submitScore).performClick();
		// The newest dialog is the name-entry dialog that the tap opened.
		Dialog submit = ShadowDialog.getLatestDialog();
		((EditText) submit.findViewById(R.id.yourName)).setText(name);
		// The lookup is scoped to the dialog, so this clicks the dialog's own submitScore button
		// and not the screen's button with the same id.
		submit.findViewById(R.id.submitScore).performClick();
		// The leaderboard may open after the click returns, so this polls until the newest dialog
		// is the leaderboard and not the name dialog.
		Game.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AchievementsActivity.LeaderboardDialog);
		return ShadowDialog.getLatestDialog();
	}
}
