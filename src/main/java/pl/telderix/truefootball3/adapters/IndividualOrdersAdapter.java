/*
 * Shows each starting player with one chosen parameter and the current value of one chosen
 * individual order, and routes taps back to TacticsFragment. Two indexes held by the adapter
 * decide what every row shows: showedOrder points into ORDERS and showedParameter points into
 * PARAMETERS and PARAMETER_NAMES. The fragment sets the order through setShowedOrder, while the
 * parameter index is advanced by taps inside the adapter. A tap on the order calls the fragment
 * handler that matches showedOrder, passing the view given at construction and the row's "nr".
 * changeValue writes a new value back into the row map.
 */
package pl.telderix.truefootball3.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.fragments.TacticsFragment;
import pl.telderix.truefootball3.helpers.ColorHelper;

/**
 * The eleven starting slots of the tactics screen: position, flag, name, one player parameter and
 * the value of the order chosen in the individual orders spinner. Tapping the order changes it
 * through the fragment's on...Click method; tapping the parameter shows the next one.
 */
public class IndividualOrdersAdapter extends ArrayAdapter<Map<String, Object>> {

	/** Row keys of the orders, in the order of the R.array.individualOrders spinner. */
	static final String[] ORDERS = {"captain", "closeFreeKicks", "cornerKicks", "diving", "dribbling",
			"farFreeKicks", "passes", "penaltyKicks", "shots", "tackling"};
	/**
	 * Row keys of the player parameters. Index i here and in PARAMETER_NAMES must name the same
	 * parameter, because getView reads both arrays with showedParameter.
	 */
	static final String[] PARAMETERS = {"tacklingParameter", "strengthParameter", "headingParameter",
			"passingParameter", "crossingParameter", "techniqueParameter", "agilityParameter",
			"shootingParameter", "charismaParameter"};
	static final int[] PARAMETER_NAMES = {R.string.tackling, R.string.strength, R.string.heading,
			R.string.passing, R.string.crossing, R.string.technique, R.string.agility,
			R.string.shooting, R.string.charisma};

	/**
	 * Index into ORDERS, 0 to 9. It also selects the fragment handler in the click switch, so both
	 * must follow the same order.
	 */
	int showedOrder;
	/**
	 * Index into PARAMETERS, shared by all rows, so one tap changes the parameter column of the
	 * whole list.
	 */
	int showedParameter;
	/**
	 * Passed unchanged as the first argument of every fragment handler.
	 */
	View view;
	TacticsFragment fragment;

	public IndividualOrdersAdapter(Context context, int resource, List<Map<String, Object>> objects,
			int showedOrder, int showedParameter, View view, TacticsFragment fragment) {
		super(context, resource, objects);
		this.showedOrder = showedOrder;
		this.showedParameter = showedParameter;
		this.view = view;
		this.fragment = fragment;
	}

	/**
	 * Does not call notifyDataSetChanged, so rows show the new order only when the list is next
	 * redrawn.
	 */
	public void setShowedOrder(int showedOrder) {
		this.showedOrder = showedOrder;
	}

	/**
	 * Replaces the value under key in the map of the row at position. No redraw is triggered here,
	 * so the caller refreshes the list.
	 */
	public void changeValue(String key, int position, String value) {
		getItem(position).put(key, value);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_individual_orders, parent, false);

		Map<String, Object> map = getItem(position);
		// The unboxing cast requires an Integer "nr" in every row map. It is final so that the
		// click listener built below uses this row's player.
		final int nr = (Integer) map.get("nr");
		TextView positionTV = (TextView) row.findViewById(R.id.row_individual_orders_position);
		ImageView nation = (ImageView) row.findViewById(R.id.row_individual_orders_nation);
		TextView name = (TextView) row.findViewById(R.id.row_individual_orders_name);
		TextView parameterName = (TextView) row.findViewById(R.id.row_individual_orders_parameter_name);
		TextView parameterValue = (TextView) row.findViewById(R.id.row_individual_orders_parameter_value);
		TextView order = (TextView) row.findViewById(R.id.row_individual_orders_order);

		Position pos = (Position) map.get("position");
		positionTV.setText(pos.toString());
		positionTV.setBackgroundColor(ColorHelper.getPositionColor(pos));
		if (map.get("nation") instanceof Uri)
			nation.setImageURI((Uri) map.get("nation"));
		else
			nation.setImageDrawable(null);
		name.setText(String.valueOf(map.get("name")));
		name.setTextColor(Boolean.TRUE.equals(map.get("edited")) ? ColorHelper.getEditedPlayerColor() : 0xFFFFFFFF);

		parameterName.setText(PARAMETER_NAMES[showedParameter]);
		// A "-" value is shown in the plain colour without parsing. Any other value must be an
		// integer string, which is cast to byte for ColorHelper.getColor; for example, "75" calls
		// getColor((byte) 75).
		String value = String.valueOf(map.get(PARAMETERS[showedParameter]));
		parameterValue.setText(value);
		parameterValue.setTextColor(value.equals("-") ? 0xFFFFFFFF : ColorHelper.getColor((byte) Integer.parseInt(value)));
		// One listener serves both the parameter name and its value. It advances showedParameter
		// cyclically, for example from 8 (charisma) back to 0 (tackling), and then redraws every
		// row.
		View.OnClickListener nextParameter = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showedParameter = (showedParameter + 1) % PARAMETERS.length;
				notifyDataSetChanged();
			}
		};
		parameterName.setOnClickListener(nextParameter);
		parameterValue.setOnClickListener(nextParameter);

		String orderValue = String.valueOf(map.get(ORDERS[showedOrder]));
		// The order value is lowercased with an English locale, so the result does not depend on
		// the device language, and looked up as the string resource "h3_order_<value>".
		// getIdentifier returns 0 when no such resource exists, and the raw value is then shown
		// instead.
		int orderName = getContext().getResources().getIdentifier("h3_order_" + orderValue.toLowerCase(new Locale("en")), "string", getContext().getPackageName());
		order.setText(orderName != 0 ? getContext().getString(orderName) : orderValue);
		// The listener reads showedOrder when clicked, not when bound. A change made through
		// setShowedOrder therefore routes the tap to the new order's handler. The case numbers
		// follow the order of ORDERS.
		order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (showedOrder) {
				case 0: fragment.onCaptainClick(view, nr); break;
				case 1: fragment.onCloseFreeKicksClick(view, nr); break;
				case 2: fragment.onCornerKicksClick(view, nr); break;
				case 3: fragment.onDivingClick(view, nr); break;
				case 4: fragment.onDribblingClick(view, nr); break;
				case 5: fragment.onFarFreeKicksClick(view, nr); break;
				case 6: fragment.onPassesClick(view, nr); break;
				case 7: fragment.onPenaltyKicksClick(view, nr); break;
				case 8: fragment.onShotsClick(view, nr); break;
				case 9: fragment.onTacklingClick(view, nr); break;
				default: break;
				}
			}
		});
		return row;
	}
}
