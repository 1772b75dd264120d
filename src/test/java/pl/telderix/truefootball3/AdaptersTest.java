/*
 * Robolectric tests that start a new game, open the screens that hold the lists, and tap rows that
 * are drawn directly from each list's adapter. open taps a menu tile and returns the fragment now
 * in the container. row calls getView with no recycled view, so each call inflates a fresh row
 * that reflects the adapter's current state. tap clears the recorded dialogs before clicking, so
 * it returns the dialog that this click opened, or null when none opened. settle lets the posted
 * work run after each screen change.
 */
package pl.telderix.truefootball3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.telderix.truefootball3.Game.settle;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.activities.MainActivity;
import pl.telderix.truefootball3.dialogs.*;
import pl.telderix.truefootball3.enums.ContractType;
import pl.telderix.truefootball3.enums.EmployeeType;
import pl.telderix.truefootball3.enums.TransferOfferType;
import pl.telderix.truefootball3.fragments.*;
import pl.telderix.truefootball3.generators.PeopleGenerator;
import pl.telderix.truefootball3.objects.*;

/** Rows that carry a rule of their own, tapped in the screens that list them. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	/**
	 * Returns the view of whatever fragment the tile put into fragmentContainer.
	 */
	static View open(MainActivity main, int tile) {
		main.onMenuButtonClicked(tile);
		settle();
		return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
	}

	/** Row i of the list as its adapter draws it now. */
	static View row(View screen, int list, int i) {
		// Draws the row as the adapter would for the list itself, but without the list's
		// recycling, so older row objects go stale after the data changes.
		ListView lv = (ListView) screen.findViewById(list);
		return lv.getAdapter().getView(i, null, lv);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static Dialog tap(View view) {
		// Reset first, so a click that opens nothing leaves getLatestDialog null. The offers-made
		// check relies on that.
		ShadowDialog.reset();
		view.performClick();
		settle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void squadRowsPickAndDropPlayersOrTickThemForRelease() throws Exception {
		// Covers the squad row rules: a starter's row drops him, an unpicked player takes the
		// freed slot, the column and name taps work, and release mode ticks rows, skips a loaned
		// player and removes the ticked one.
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		List<Player> players = ud.getChosenTeam().getPlayers();
		// one player is on loan from the next opponent: his club keeps his contract
		Match next = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
		// The lender is whichever side of the user's next match is not the user's own club.
		Team lender = next.getHomeTeam() == ud.getChosenTeam() ? next.getAwayTeam() : next.getHomeTeam();
		Player lent = lender.getPlayers().get(0);
		// The loan contract ends on the same date as the lent player's own current contract.
		ud.getTransfers().loanPlayer(ud.getChosenTeam(), lent, new Contract(lent.getCurrentContract().getEndDate(), ud.getChosenTeam(), 1000, ContractType.LOAN),
				ud.getTime().getCurrentDateString(), ud.getInbox(), ud.getTime());
		// Takes the squad's last entry as the loaned player, before the squad screen sorts the
		// list.
		lent = players.get(players.size() - 1);
		View screen = open(main, R.id.button_squad); // sorts the squad
		// Looked up after opening the screen, because the sort moves players.
		int loaned = players.indexOf(lent);
		int starter = 0, reserve = 0;
		// The first player whose selection lies in 0..10 counts as a starter. The first with
		// selection -1 that is not the loaned player counts as the reserve.
		while (players.get(starter).getSelection() < 0 || players.get(starter).getSelection() > 10)
			starter++;
		while (players.get(reserve).getSelection() != -1 || reserve == loaned)
			reserve++;
		byte slot = players.get(starter).getSelection();
		// The slot's label is read before the drop, so it can be compared with the reserve's row
		// later.
		String slotName = text(row(screen, R.id.squadLV, starter), R.id.row_squad_selection);

		// a starter's row drops him; an unpicked player takes the first free slot, the one just freed
		row(screen, R.id.squadLV, starter).performClick();
		assertEquals(-1, players.get(starter).getSelection());
		assertEquals("", text(row(screen, R.id.squadLV, starter), R.id.row_squad_selection));
		row(screen, R.id.squadLV, reserve).performClick();
		assertEquals(slot, players.get(reserve).getSelection());
		assertEquals(slotName, text(row(screen, R.id.squadLV, reserve), R.id.row_squad_selection));

		// the last column cycles what every row shows; the name shows the player
		assertEquals(main.getString(R.string.rowSquadValue), text(row(screen, R.id.squadLV, 0), R.id.row_squad_parameter_name));
		// Tapping the column on row 0 changes the label on row 3 too, because the shown parameter
		// is shared by the whole adapter.
		row(screen, R.id.squadLV, 0).findViewById(R.id.row_squad_parameter).performClick();
		assertEquals(main.getString(R.string.rowSquadAge), text(row(screen, R.id.squadLV, 3), R.id.row_squad_parameter_name));
		// A name tap outside release mode opens a dialog whose name field shows the reserve.
		Dialog info = tap(row(screen, R.id.squadLV, reserve).findViewById(R.id.row_squad_name));
		assertEquals(players.get(reserve).getName(), ((TextView) info.findViewById(R.id.name)).getText().toString());
		info.dismiss();

		// in release mode a row is ticked instead, and the ticked player leaves the squad; the loaned
		// player's row takes no tick
		tap(screen.findViewById(R.id.teamOptions)).findViewById(R.id.multiRelease).performClick();
		settle();
		Player released = players.get(reserve);
		row(screen, R.id.squadLV, reserve).performClick();
		// The tap on the loaned player's row changes nothing, and his row shows no checkbox.
		row(screen, R.id.squadLV, loaned).performClick();
		assertEquals(View.GONE, row(screen, R.id.squadLV, loaned).findViewById(R.id.row_squad_release).getVisibility());
		// Ticking a row leaves the player's selection as it was.
		assertEquals(slot, released.getSelection());
		assertTrue(((CheckBox) row(screen, R.id.squadLV, reserve).findViewById(R.id.row_squad_release)).isChecked());
		int size = players.size();
		// Confirms the release with the yes button of the dialog that the OK button opens.
		tap(screen.findViewById(R.id.multi_release_ok_button)).findViewById(R.id.yes).performClick();
		settle();
		assertEquals(size - 1, players.size());
		assertFalse(players.contains(released));
		// The loaned player stays in the squad and still belongs to the lender.
		assertTrue(players.contains(lent));
		assertSame(lender, lent.getTeam());
		// After the release the checkbox is hidden again in the row now at that position.
		assertEquals(View.GONE, row(screen, R.id.squadLV, reserve).findViewById(R.id.row_squad_release).getVisibility());
	}

	@Test
	public void onlyReceivedOffersOpenAndFoundPlayersShowTheirInfo() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		// The buyer is the user's next opponent, whichever side of the match it plays on.
		Team buyer = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies()).getAwayTeam();
		if (buyer == ud.getChosenTeam())
			buyer = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies()).getHomeTeam();
		Player own = ud.getChosenTeam().getPlayers().get(0);
		// Builds a buy offer from that club for the user's first player and marks it as received,
		// so it is listed under received offers.
		TransferOffer offer = new TransferOffer((byte) 5, buyer, own, own.getValue(1.5), 0, -1, TransferOfferType.BUY);
		offer.setReceived(true);
		ud.getTransfers().getOffers().add(offer);
		// Making an offer for the buyer's first player through BuyOfferDialog gives the
		// offers-made list its first row.
		BuyOfferDialog buy = new BuyOfferDialog(main, buyer.getPlayers().get(0));
		buy.show();
		buy.findViewById(R.id.confirm).performClick();

		main.goToFragment("transfers");
		settle();
		final View screen = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
		View received = row(screen, R.id.offersReceivedLV, 0);
		assertEquals(main.getString(R.string.rowOfferBuy), text(received, R.id.row_transfer_offer_type));
		assertTrue(tap(received) instanceof TransferOfferDialog);
		ShadowDialog.getLatestDialog().dismiss();
		settle();
		View made = row(screen, R.id.offersMadeLV, 0);
		assertEquals(buyer.getPlayers().get(0).getName(), text(made, R.id.row_transfer_offer_name));
		assertEquals(null, tap(made));

		// The search list gets its adapter later than the screen, so the test waits until the
		// adapter exists before tapping.
		Game.waitFor(() -> ((ListView) screen.findViewById(R.id.searchPlayersLV)).getAdapter() != null);
		PlayerInfoDialog info = (PlayerInfoDialog) tap(row(screen, R.id.searchPlayersLV, 0));
		assertEquals(text(row(screen, R.id.searchPlayersLV, 0), R.id.row_player_name), ((TextView) info.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void youthTeamWithoutTrainerOffersOneOnlyWhenOneIsFree() throws Exception {
		MainActivity main = Game.newGame("ESP");
		UserData ud = Game.ud(main);
		YouthTrainer trainer = ud.getClubStaff().getYouthTrainers().get(0);
		YouthTeam team = trainer.getYouthTeam();
		ud.getClubStaff().terminateContractWithEmployee(trainer);
		View screen = open(main, R.id.button_youth);
		int i = 0;
		// Finds the team's row by matching the shown name with the team type's text.
		while (!text(row(screen, R.id.youthTeams, i), R.id.row_youth_team_name).equals(team.getType().toString()))
			i++;

		Dialog alert = tap(row(screen, R.id.youthTeams, i).findViewById(R.id.row_youth_team_assign_trainer));
		assertEquals(main.getString(R.string.hireMoreTrainers), ((TextView) alert.findViewById(R.id.content)).getText().toString());
		alert.dismiss();
		// Hires a newly generated youth trainer for the club's country, so that a trainer is now
		// free.
		ud.getClubStaff().hireEmployee(new PeopleGenerator(main).generateOnePerson(ud.getChosenTeam().getCountry(), 5, (byte) 40, EmployeeType.YOUTH_TRAINER), main);
		assertTrue(tap(row(screen, R.id.youthTeams, i).findViewById(R.id.row_youth_team_assign_trainer)) instanceof AssignYouthTrainerDialog);
		ShadowDialog.getLatestDialog().dismiss();
		settle();

		// the row opens the team, whose player rows open their options
		row(screen, R.id.youthTeams, i).performClick();
		settle();
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		assertTrue(shown instanceof YouthTeamFragment);
		assertTrue(tap(row(shown.getView(), R.id.squadLV, 0)) instanceof YouthPlayerOptionsDialog);
	}

	@Test
	public void trainingOverviewRowShowsAndNamesTheNextParameter() throws Exception {
		MainActivity main = Game.newGame("ESP");
		View screen = open(main, R.id.button_training);
		row(screen, R.id.overviewResultsLV, 0).performClick();
		assertEquals(main.getString(R.string.agility), text(screen, R.id.parameter));
		ListView list = (ListView) screen.findViewById(R.id.overviewResultsLV);
		Map<?, ?> item = (Map<?, ?>) list.getAdapter().getItem(2);
		assertEquals(String.valueOf(item.get("agility")), text(row(screen, R.id.overviewResultsLV, 2), R.id.row_overview_results_value));
	}
}
