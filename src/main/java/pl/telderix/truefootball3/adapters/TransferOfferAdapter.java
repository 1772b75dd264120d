/*
 * Lists transfer offers and lets only received ones be opened. Each map's "made" flag decides
 * this: received rows call TransfersFragment.showTransferOffer with the screen's view and the
 * row's "nr", while made rows lose their listener. The offer kind string maps to a localised
 * label, and any kind not named falls back to the loan label.
 */
package pl.telderix.truefootball3.adapters;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.fragments.TransfersFragment;
import pl.telderix.truefootball3.helpers.ColorHelper;

/**
 * Rows of transfer offers made or received: player, other team, kind of offer and amount. A tap on
 * a received offer opens it (TransfersFragment.showTransferOffer).
 */
public class TransferOfferAdapter extends ArrayAdapter<Map<String, Object>> {

	private TransfersFragment transfersFragment;
	/**
	 * The screen's view, passed back unchanged to showTransferOffer.
	 */
	private View view;

	public TransferOfferAdapter(Context context, int resource, List<Map<String, Object>> objects, TransfersFragment transfersFragment, View view) {
		super(context, resource, objects);
		this.transfersFragment = transfersFragment;
		this.view = view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_transfer_offer, parent, false);
		Map<String, Object> item = getItem(position);
		// "nr" identifies the offer for showTransferOffer; it is not the list position.
		final int nr = (Integer) item.get("nr");

		TextView positionTV = (TextView) row.findViewById(R.id.row_transfer_offer_position);
		positionTV.setText((String) item.get("position"));
		positionTV.setTextColor(ColorHelper.getPositionColor((String) item.get("position")));

		((ImageView) row.findViewById(R.id.row_transfer_offer_nation)).setImageURI((Uri) item.get("nation"));

		TextView nameTV = (TextView) row.findViewById(R.id.row_transfer_offer_name);
		nameTV.setText((String) item.get("name"));
		// String.valueOf accepts "edited" as a String or a Boolean. A missing key prints "null"
		// and stays white.
		nameTV.setTextColor(String.valueOf(item.get("edited")).equals("true") ? ColorHelper.getEditedPlayerColor() : Color.WHITE);

		((TextView) row.findViewById(R.id.row_transfer_offer_team)).setText((String) item.get("team"));

		String offerType = (String) item.get("offerType");
		// Holds a string resource id, which the setText overload then loads as text.
		int offerTypeName;
		// Only these three kinds are matched exactly; any other string, including a misspelt one,
		// gets the loan label.
		if (offerType.equals("buyOffer"))
			offerTypeName = R.string.rowOfferBuy;
		else if (offerType.equals("negotiation"))
			offerTypeName = R.string.rowOfferNegotiation;
		else if (offerType.equals("contractOffer"))
			offerTypeName = R.string.rowOfferContract;
		else
			offerTypeName = R.string.rowOfferLoan;
		((TextView) row.findViewById(R.id.row_transfer_offer_type)).setText(offerTypeName);
		((TextView) row.findViewById(R.id.row_transfer_offer_value)).setText((String) item.get("offeredValue"));

		((TextView) row.findViewById(R.id.row_transfer_offer_age)).setText(String.valueOf(item.get("age")));
		((TextView) row.findViewById(R.id.row_transfer_offer_skill)).setText(String.valueOf(item.get("skill")));

		// "made" must be present as a Boolean; a missing value fails on unboxing.
		if (!(Boolean) item.get("made")) {
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					transfersFragment.showTransferOffer(view, nr);
				}
			});
		} else {
			// A recycled row may still carry a received offer's listener, so it is cleared.
			// setOnClickListener makes the view clickable even when given null, so clicking is
			// turned off after it.
			row.setOnClickListener(null);
			row.setClickable(false);
		}

		return row;
	}
}
