/*
 * Opens screens of a running game that the other tests do not reach, checking that each shows the
 * expected class and stays open. Tests keep an ordered map from the expected class to a way of
 * opening it, run the routes in insertion order, check each one, then back out or dismiss before
 * the next. The opened helper builds an activity from the intent its caller last requested, so
 * activity routes are checked without a real start. The last test copies an image into external
 * storage and follows it from the editor's file picker to the new-game screen.
 */
package pl.telderix.truefootball3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.telderix.truefootball3.Game.settle;
import static pl.telderix.truefootball3.Game.shown;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import pl.telderix.truefootball3.activities.*;
import pl.telderix.truefootball3.dialogs.*;
import pl.telderix.truefootball3.fragments.*;
import pl.telderix.truefootball3.objects.*;

/** Screens open from a running game without a missing view or a failed cast. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Fragments no menu tile opens (the tiles are MainActivityTest's; the youth team, job offer,
	 * inbox and team talk are reached in AdaptersTest, GameScreenJobsTest and MainActivityTest).
	 */
	@Test
	public void fragmentsWithoutATileOpenInTheGameScreen() throws Exception {
		final MainActivity main = Game.newGame("ESP");
		final UserData ud = Game.ud(main);
		// LinkedHashMap keeps the routes in the order added, so each screen opens from the state
		// the previous one left.
		Map<Class<?>, Runnable> routes = new LinkedHashMap<Class<?>, Runnable>();
		routes.put(CalendarFragment.class, () -> main.findViewById(R.id.calendarButton).performClick());
		routes.put(HistoryDetailsFragment.class, () -> main.onHistorySelected(ud.getCurrentHistory(), true));
		routes.put(ScoutDetailsFragment.class, () -> main.onScoutSelected(ud.getClubStaff().getScouting().getScouts().get(0)));
		routes.put(ArrangeFriendlyFragment.class, main::onArrangeFriendlyClicked);
		// from a later version, with no route in this one
		routes.put(OpponentsFragment.class, () -> main.getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragmentContainer, new OpponentsFragment()).addToBackStack(null).commit());
		for (Map.Entry<Class<?>, Runnable> route : routes.entrySet()) {
			route.getValue().run();
			settle();
			// The failure message names both the expected class and the fragment actually shown.
			assertTrue(route.getKey() + " shows " + shown(main), route.getKey().isInstance(shown(main)));
			assertNotNull(shown(main).getView());
			// Back after each route must restore the game screen for the next route.
			main.onBackPressed();
			settle();
		}
	}

	/** Dialogs no other test opens, each built with what its caller passes. */
	@Test
	public void dialogsOpenAsTheirCallersBuildThem() throws Exception {
		final MainActivity main = Game.newGame("ESP");
		final UserData ud = Game.ud(main);
		// One upcoming match supplies both the match dialog and the opponent whose player the
		// offer dialogs take.
		final Match match = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
		// The opponent is whichever side is not the managed team.
		final Team opponent = match.getHomeTeam() == ud.getChosenTeam() ? match.getAwayTeam() : match.getHomeTeam();
		final Player own = ud.getChosenTeam().getPlayers().get(0);
		final Player other = opponent.getPlayers().get(0);

		Map<Class<?>, Callable<Dialog>> dialogs = new LinkedHashMap<Class<?>, Callable<Dialog>>();
		dialogs.put(BuyOfferDialog.class, () -> new BuyOfferDialog(main, other));
		dialogs.put(LoanOfferDialog.class, () -> new LoanOfferDialog(main, other));
		dialogs.put(OfferContractDialog.class, () -> new OfferContractDialog(main, other));
		dialogs.put(ScoutReportDialog.class, () -> new ScoutReportDialog(main, other));
		dialogs.put(DayMatchDialog.class, () -> new DayMatchDialog(main, match));
		dialogs.put(EditRivalsDialog.class, () -> new EditRivalsDialog(main));
		dialogs.put(NewFormationDialog.class, () -> new NewFormationDialog(main, ud.getChosenTeam().getTactics().getFormation()));
		dialogs.put(NewYouthTeamDialog.class, () -> new NewYouthTeamDialog(main));
		// The penalty and reward dialogs take a PlayerExtended, so the managed team's first player
		// is cast to it.
		dialogs.put(PenalizePlayerDialog.class, () -> new PenalizePlayerDialog(main, (PlayerExtended) own));
		dialogs.put(RewardPlayerDialog.class, () -> new RewardPlayerDialog(main, (PlayerExtended) own));
		dialogs.put(RenewContractDialog.class, () -> new RenewContractDialog(main, own));
		dialogs.put(SponsorInfoDialog.class, () -> new SponsorInfoDialog(main, ud.getSponsorships().getSponsorships().get(0)));
		dialogs.put(UpgradeTribuneDialog.class, () -> new UpgradeTribuneDialog(main, ud.getStadium().getTribunes().get(0), 1000));
		// Player options are reached only through the player info dialog's button, so the newest
		// dialog after the tap is returned.
		dialogs.put(PlayerOptionsDialog.class, () -> {
			new PlayerInfoDialog(main, null, -1, own).show();
			ShadowDialog.getLatestDialog().findViewById(R.id.playerOptions).performClick();
			return ShadowDialog.getLatestDialog();
		});
		// The search dialog opens from the ok button on the transfers screen.
		dialogs.put(SearchForPlayersDialog.class, () -> {
			main.onMenuButtonClicked(R.id.button_transfers);
			settle();
			shown(main).getView().findViewById(R.id.ok).performClick();
			return ShadowDialog.getLatestDialog();
		});
		for (Map.Entry<Class<?>, Callable<Dialog>> d : dialogs.entrySet()) {
			// show is called even on dialogs their route already opened; the check needs the
			// dialog showing afterwards.
			Dialog dialog = d.getValue().call();
			dialog.show();
			settle();
			assertTrue(d.getKey() + " is " + dialog, d.getKey().isInstance(dialog) && dialog.isShowing());
			// Dismissed so that the next route's dialog becomes the latest one.
			dialog.dismiss();
			settle();
		}
	}

	/** Starts the activity the given one asked for, with its intent, and checks it stays open. */
	static <T extends Activity> T opened(Activity from, Class<T> screen) {
		// getNextStartedActivity also removes the intent from Robolectric's queue, so successive
		// calls check requests in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		assertFalse(screen.getSimpleName(), a.isFinishing());
		return a;
	}

	/** Substitutions and tactics from the match's own buttons; the half-time talk as the match starts it. */
	@Test
	public void matchScreensOpenFromTheMatch() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		Match match = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
		// Set before the match screen is built, since the screen plays the current match.
		ud.setCurrentMatch(match);
		Team opponent = match.getHomeTeam() == ud.getChosenTeam() ? match.getAwayTeam() : match.getHomeTeam();
		// Gives the opponent a starting lineup, as the game does before a match.
		AI.selectStartingLineup(opponent, match.getCompetition().getCompetitionType());
		// Gives every media source an empty MediaInfo so that the match screen's player can be
		// prepared under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		MatchActivity matchScreen = Robolectric.buildActivity(MatchActivity.class).setup().get();
		settle();
		matchScreen.findViewById(R.id.subs_button).performClick();
		opened(matchScreen, SubsActivity.class);
		matchScreen.findViewById(R.id.tactics_button).performClick();
		opened(matchScreen, TacticsActivity.class);
		// The half-time extras are set by hand here, as the match would pass them.
		Intent halfTime = new Intent(matchScreen, MotivationalSpeechActivity.class).putExtra("halfTime", true).putExtra("fullTime", false);
		assertFalse(Robolectric.buildActivity(MotivationalSpeechActivity.class, halfTime).setup().get().isFinishing());
	}

	/** The editor's tiles, and a new player from the players' list. */
	@Test
	public void editorScreensOpen() throws Exception {
		Game.start();
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
		// Editor tiles take clicks on their inner layout and not on the tile view itself.
		editor.findViewById(R.id.button_edit_teams).findViewById(R.id.tile_button_main_layout).performClick();
		opened(editor, EditTeamsActivity.class);
		editor.findViewById(R.id.button_edit_players).findViewById(R.id.tile_button_main_layout).performClick();
		final EditPlayersActivity players = opened(editor, EditPlayersActivity.class);
		final ListView list = (ListView) players.findViewById(R.id.customPlayers);
		// The list's adapter is set after setup, so the test waits for it.
		Game.waitFor(() -> list.getAdapter() != null);
		// The last row of the custom players list is selected, then edit opens the player editor.
		list.performItemClick(null, list.getCount() - 1, 0);
		players.findViewById(R.id.edit).performClick();
		opened(players, EditPlayerActivity.class);
	}

	/** An emblem picked in the editor's file dialog is the team's emblem on the new-game screen (drawn as the start command draws). */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void emblemPickedInTheEditorShowsOnTheNewGameScreen() throws Exception {
		Game.start();
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
		editor.findViewById(R.id.button_edit_teams).findViewById(R.id.tile_button_main_layout).performClick();
		EditTeamsActivity teams = opened(editor, EditTeamsActivity.class);
		String team = ((Spinner) teams.findViewById(R.id.teamSpinner)).getSelectedItem().toString();
		// The file is placed in a folder of external storage so the editor's file dialog lists it.
		File picked = new File(Environment.getExternalStorageDirectory(), "DIR/emblem.png");
		picked.getParentFile().mkdirs();
		Files.copy(Paths.get("src/main/res/drawable/pink_iruvela.png"), picked.toPath());
		teams.findViewById(R.id.editEmblem).performClick();
		AlertDialog files = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's items are file names; clicking the index of "emblem.png" picks the copied
		// file.
		shadowOf(files).clickOnItem(Arrays.asList(shadowOf(files).getItems()).indexOf("emblem.png"));
		settle();

		NewGameActivity newGame = Robolectric.buildActivity(NewGameActivity.class).setup().get();
		Spinner teamSpinner = (Spinner) newGame.findViewById(R.id.teamSpinner);
		Game.waitFor(() -> teamSpinner.getAdapter() != null);
		// Selects the edited team by name, since its position on this screen may differ.
		for (int i = 0; i < teamSpinner.getCount(); i++)
			if (teamSpinner.getItemAtPosition(i).toString().equals(team))
				teamSpinner.setSelection(i);
		settle();
		Bitmap shown = ((BitmapDrawable) ((ImageView) newGame.findViewById(R.id.emblem)).getDrawable()).getBitmap();
		// The pixel at the centre must have the expected colour, showing that the drawn emblem
		// comes from the picked file.
		assertEquals(0xFF9966CC, shown.getPixel(32, 32));
	}
}
