/*
 * Shows a dialog in which the user's chosen team offers a player a new contract, with the salary
 * and end date set in two value pickers. The constructor sets up an untitled, fullscreen,
 * transparent window and stores the player before init runs, because init reads the player's
 * contract to seed both pickers. The confirm button hands a contract offer to the transfers object
 * and closes the dialog.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.TransferOfferType;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.TransferOffer;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.ValuePicker;

public class OfferContractDialog extends Dialog {

	Player player;

	public OfferContractDialog(Context context, Player player) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_offer_contract);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.player = player;

		init();
	}

	void init() {
		final SharedPreferences sp = getContext().getSharedPreferences(
				"tf3Settings", Context.MODE_PRIVATE);
		final ValuePicker contractEndVP = (ValuePicker) findViewById(R.id.contractEndOffer);
		final ValuePicker salaryVP = (ValuePicker) findViewById(R.id.salaryOffer);

		final UserData ud = ((UserData) getContext().getApplicationContext());

		// A player without a contract gets one generated from skill, with 2 passed when a second
		// position exists and 1 otherwise. It is stored on the player at once, even if the dialog
		// is closed without confirming.
		if (player.getCurrentContract() == null) {
			player.setCurrentContract(ud.getTime().generateContract(
					player.getSkill(),
					player.getSecondPosition() != null ? 2 : 1));
		}

		// The salary is read with a modifier of 1, while the info dialog scales it by the stored
		// currency modifier.
		salaryVP.initValuePicker(player.getCurrentContract().getMonthSalary(1),
				sp, true);
		contractEndVP.initContractPicker(ud.getTime(), player, false, player
				.getCurrentContract().getEndDate(), false);

		Button confirm = (Button) findViewById(R.id.confirm);

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Salary and end date are read from the pickers only when the button is clicked.
				// The end date string is parsed into a calendar and turned into the date id the
				// offer stores.
				ud.getTransfers().makeOfferForPlayer(
						new TransferOffer(
								(byte) 3,
								ud.getChosenTeam(),
								player,
								-1,
								salaryVP.getLongValue(),
								ud.getTime().getContractEndDateId(
										Time.getCalendar(contractEndVP
												.getStringValue())),
								TransferOfferType.CONTRACT));

				dismiss();
			}
		});
	}
}
