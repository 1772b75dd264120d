/*
 * Shows the chosen team's current sponsorships and its pending sponsorship offers as two pages of
 * a ViewFlipper, with arrow buttons to move between pages and a header naming the page shown.
 * onCreateView takes UserData from the application, initView reads the currency settings, and
 * initLists builds both lists and wires the arrows. Each row is a map holding the name, the
 * monthly pay scaled by the currency modifier and formatted, and a drawable chosen by sponsorship
 * type. Accepting an offer moves it from the pending offers to the current sponsorships unless
 * that type has no free slot, and rejecting drops it; both then rebuild the lists. Tapping a
 * current sponsorship opens a detail dialog, and dismissing it can rebuild everything.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.SponsorshipInfoAdapter;
import pl.telderix.truefootball3.dialogs.SponsorInfoDialog;
import pl.telderix.truefootball3.enums.SponsorshipType;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.helpers.ResourceHelper;
import pl.telderix.truefootball3.objects.Sponsorship;
import pl.telderix.truefootball3.objects.SponsorshipOffer;
import pl.telderix.truefootball3.objects.UserData;

public class SponsorshipsFragment extends Fragment {

	UserData ud;
	ViewFlipper sponsorshipsAndOffersVF;
	Button leftButton, rightButton, acceptOfferButton, rejectOfferButton;
	/**
	 * Page index to open on; -1 keeps the first page, and initLists jumps to any value above -1.
	 */
	int childToDisplay = -1;
	/**
	 * Multiplies every monthly income before it is formatted with the currency name.
	 */
	float modifier;
	String currency;

	/**
	 * Only stores the page index; initLists reads it once the view exists.
	 */
	public SponsorshipsFragment(int childToDisplay) {
		this.childToDisplay = childToDisplay;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_sponsorships, container,
				false);
		ud = (UserData) getActivity().getApplication();
		initView(view);

		return view;
	}

	void initView(final View view) {
		// Reads the "tf3Settings" preferences, defaulting to 1.0 and "EUR" when unset; this must
		// happen before initLists because row building reads modifier and currency.
		final SharedPreferences sp = getActivity().getSharedPreferences(
				"tf3Settings", 0);
		modifier = sp.getFloat("currencyModifier", 1.0f);
		currency = sp.getString("currencyName", "EUR");

		initLists(view);
	}

	void initSponsorshipList(final View view) {
		List<Map<String, Object>> sponsorshipList = new ArrayList<Map<String, Object>>();
		Map<String, Object> mapValues;
		int i = 0;
		// Sorts the shared sponsorship list in place by the order of the type enum. The sort must
		// come before the rows are built, because a row's position is later used as an index into
		// this same list in showSponsorshipInfo.
		Collections.sort(ud.getSponsorships().getSponsorships(),
				new Comparator() {

					@Override
					public int compare(Object lhs, Object rhs) {
						Sponsorship s1 = (Sponsorship) lhs;
						Sponsorship s2 = (Sponsorship) rhs;
						return s1.getType().compareTo(s2.getType());
					}
				});

		for (Sponsorship sponsorship : ud.getSponsorships().getSponsorships()) {
			mapValues = new HashMap<String, Object>();
			mapValues.put("name", sponsorship.getName());
			// The cast truncates the scaled amount: an income of 10001 with modifier 0.5 gives
			// 5000.5, so 5000 is formatted.
			mapValues.put("monthlyPay", MoneyHelper.format(
					(int) (modifier * sponsorship.getMonthlyIncome()), currency));
			mapValues.put("nr", i++);
			// The type picks the row icon: MAIN uses the chairman face for the team's country, and
			// a type matching none of these checks keeps 0.
			int resource = 0;
			if (sponsorship.getType() == SponsorshipType.MAIN)
				resource = ResourceHelper.getChairmanFaceResource(ud
						.getChosenTeam().getCountry());
			if (sponsorship.getType() == SponsorshipType.SHIRT_PRIMARY)
				resource = R.drawable.sponsor_shirt_primary;
			if (sponsorship.getType() == SponsorshipType.SHIRT_SECONDARY)
				resource = R.drawable.sponsor_shirt_secondary;
			if (sponsorship.getType() == SponsorshipType.TECHNICAL)
				resource = R.drawable.sponsor_technical;
			if (sponsorship.getType() == SponsorshipType.STADIUM)
				resource = R.drawable.sponsor_stadium;
			mapValues.put("type", resource);

			sponsorshipList.add(mapValues);

		}
		final ListView sponsorshipListView = (ListView) view
				.findViewById(R.id.sponsorshipList);
		final SponsorshipInfoAdapter sponsorshipInfoAdapter = new SponsorshipInfoAdapter(
				getActivity(), 0, sponsorshipList);
		sponsorshipInfoAdapter.setNotifyOnChange(true);
		sponsorshipListView.setAdapter(sponsorshipInfoAdapter);
		sponsorshipListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position matches the index in the sorted sponsorship list, since
				// rows were added in that order.
				showSponsorshipInfo(view, arg2);

			}
		});
	}

	void initSponsorshipOfferList(final View view) {
		TextView noOffersTV = (TextView) (view.findViewById(R.id.noOffers));
		RelativeLayout sponsorshipOffersRL = (RelativeLayout) (view
				.findViewById(R.id.sponsorshipOffersRL));
		// With no pending offers, only the "no offers" text shows, and the accept and reject
		// buttons are never looked up.
		if (ud.getSponsorships().getPendingSponsorshipOffers().isEmpty()) {
			noOffersTV.setVisibility(View.VISIBLE);
			sponsorshipOffersRL.setVisibility(View.GONE);
		} else {
			noOffersTV.setVisibility(View.GONE);
			sponsorshipOffersRL.setVisibility(View.VISIBLE);
			final ListView sponsorshipOffersLV = (ListView) view
					.findViewById(R.id.sponsorshipOffersList);
			final List<Map<String, Object>> sponsorshipOfferList = new ArrayList<Map<String, Object>>();
			Map<String, Object> mapValues;
			for (SponsorshipOffer sponsorship : ud.getSponsorships()
					.getPendingSponsorshipOffers()) {
				mapValues = new HashMap<String, Object>();
				mapValues.put("name", sponsorship.getName());
				mapValues.put("monthlyPay", MoneyHelper.format(
						(int) (modifier * sponsorship.getMonthlyIncome()),
						currency));
				int resource = 0;
				if (sponsorship.getType() == SponsorshipType.MAIN)
					resource = ResourceHelper.getChairmanFaceResource(ud
							.getChosenTeam().getCountry());
				if (sponsorship.getType() == SponsorshipType.SHIRT_PRIMARY)
					resource = R.drawable.sponsor_shirt_primary;
				if (sponsorship.getType() == SponsorshipType.SHIRT_SECONDARY)
					resource = R.drawable.sponsor_shirt_secondary;
				if (sponsorship.getType() == SponsorshipType.TECHNICAL)
					resource = R.drawable.sponsor_technical;
				if (sponsorship.getType() == SponsorshipType.STADIUM)
					resource = R.drawable.sponsor_stadium;
				mapValues.put("type", resource);
				sponsorshipOfferList.add(mapValues);

			}

			acceptOfferButton = (Button) view.findViewById(R.id.acceptOffer);
			rejectOfferButton = (Button) view.findViewById(R.id.rejectOffer);

			final SponsorshipInfoAdapter sponsorshipInfoAdapter = new SponsorshipInfoAdapter(
					getActivity(), 0, sponsorshipOfferList);
			sponsorshipInfoAdapter.setNotifyOnChange(true);
			sponsorshipOffersLV.setAdapter(sponsorshipInfoAdapter);
			sponsorshipOffersLV
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								final int i, long arg3) {
							// Marks the tapped row as selected in the adapter.
							sponsorshipInfoAdapter.setSelectedPosition(i);
							if (i > -1) {
								acceptOfferButton.setEnabled(true);
								rejectOfferButton.setEnabled(true);

								// Each tap replaces both click listeners, so the buttons act on
								// the offer at the last tapped position i, an index into the
								// pending list in row order.
								acceptOfferButton
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												Sponsorship s = ud
														.getSponsorships()
														.getPendingSponsorshipOffers()
														.get(i);
												// Counts the current sponsorships that share the
												// offer's type.
												int k = 0;
												for (Sponsorship sp : ud
														.getSponsorships()
														.getSponsorships()) {
													if (sp.getType() == s
															.getType())
														k++;
												}
												// Since && binds tighter than ||, each type has its
												// own limit: MAIN and SHIRT_PRIMARY allow one,
												// SHIRT_SECONDARY two and STADIUM six, while
												// TECHNICAL is not limited here. For example,
												// holding two secondary shirt sponsors gives k = 2 >
												// 1, so the alert is shown.
												if (s.getType() == SponsorshipType.MAIN
														&& k > 0
														|| s.getType() == SponsorshipType.SHIRT_PRIMARY
														&& k > 0
														|| s.getType() == SponsorshipType.SHIRT_SECONDARY
														&& k > 1
														|| s.getType() == SponsorshipType.STADIUM
														&& k > 5) {
													// Shows an untitled alert with the noRoomForSponsor
													// text; OK only cancels it, and the offer stays
													// pending.
													final Dialog dialog = new Dialog(
															getActivity());

													dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

													dialog.setContentView(R.layout.dialog_alert);
													TextView content = (TextView) dialog
															.findViewById(R.id.content);
													content.setText(R.string.noRoomForSponsor);

													Button ok = (Button) dialog
															.findViewById(R.id.ok);
													ok.setOnClickListener(new OnClickListener() {

														@Override
														public void onClick(
																View v) {
															dialog.cancel();
														}
													});
													dialog.show();
												} else {
													// The contract end is computed from the current game
													// time, and then that same object moves from the
													// pending list to the current list.
													s.setContractEnd(s.calculateContractEnd(
															ud.getTime(), false));
													ud.getSponsorships()
															.getSponsorships()
															.add(s);
													ud.getSponsorships()
															.getPendingSponsorshipOffers()
															.remove(s);
													// Rebuilding the offers first hides the list if it
													// is now empty, or disables the buttons again; the
													// current list is then re-sorted with the new
													// sponsor in it.
													initSponsorshipOfferList(view);
													initSponsorshipList(view);

												}

											}
										});

								rejectOfferButton
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												Sponsorship s = ud
														.getSponsorships()
														.getPendingSponsorshipOffers()
														.get(i);
												ud.getSponsorships()
														.getPendingSponsorshipOffers()
														.remove(s);
												// Only the offer list is rebuilt, since the current
												// sponsorships are unchanged.
												initSponsorshipOfferList(view);
											}
										});
							}
						}
					});
			// The buttons stay disabled until a row is tapped, including after each rebuild.
			acceptOfferButton.setEnabled(false);
			rejectOfferButton.setEnabled(false);
		}
	}

	void initLists(final View view) {
		initSponsorshipList(view);
		initSponsorshipOfferList(view);
		// The header starts on the current sponsors page and changes below if a page was
		// requested.
		showHeader(view, 0);
		sponsorshipsAndOffersVF = (ViewFlipper) view
				.findViewById(R.id.sponsorshipsOffersVF);
		leftButton = (Button) view.findViewById(R.id.arrowLeft);
		rightButton = (Button) view.findViewById(R.id.arrowRight);
		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sponsorshipsAndOffersVF.showPrevious();
				// ViewFlipper wraps around past either end, so the arrow on the side of the end
				// reached is disabled, keeping navigation within the pages.
				if (sponsorshipsAndOffersVF.getDisplayedChild() == 0) {
					disableLeftButton();
					enableRightButton();
				} else {
					enableLeftButton();
					enableRightButton();
				}
				showHeader(view, sponsorshipsAndOffersVF.getDisplayedChild());
			}
		});
		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sponsorshipsAndOffersVF.showNext();
				// Reaching the last child disables the right arrow.
				if (sponsorshipsAndOffersVF.getDisplayedChild() == sponsorshipsAndOffersVF
						.getChildCount() - 1) {
					disableRightButton();
					enableLeftButton();
				} else {
					enableLeftButton();
					enableRightButton();
				}
				showHeader(view, sponsorshipsAndOffersVF.getDisplayedChild());

			}
		});
		disableLeftButton();
		enableRightButton();
		// The arrows are set as for the last page, with left enabled and right disabled.
		if (childToDisplay > -1) {
			sponsorshipsAndOffersVF.setDisplayedChild(childToDisplay);
			showHeader(view, sponsorshipsAndOffersVF.getDisplayedChild());
			enableLeftButton();
			disableRightButton();
		}

	}

	void showHeader(View view, int whichView) {
		TextView sponsorshipsAndOffersTV = (TextView) view
				.findViewById(R.id.sponsorshipsOffers);
		// Any index other than 0 or 1 leaves the header text unchanged.
		switch (whichView) {
		case 0:
			sponsorshipsAndOffersTV.setText(R.string.currentSponsors);
			break;
		case 1:
			sponsorshipsAndOffersTV.setText(R.string.sponsorshipOffers);
			break;
		}
	}

	public void showSponsorshipInfo(final View view, final int i) {
		// The index i must be valid for the sorted sponsorship list, which holds because clicks
		// come from rows built in that order.
		final SponsorInfoDialog sid = new SponsorInfoDialog(getActivity(), ud
				.getSponsorships().getSponsorships().get(i));
		sid.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				// The dialog's flag decides whether to rebuild the lists, the header and the arrow
				// state.
				if (sid.isInitLists())
					initLists(view);
			}
		});
		sid.show();
	}

	void disableLeftButton() {
		// A disabled arrow also loses its drawable, so it appears blank rather than greyed.
		leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				null);
		leftButton.setEnabled(false);
	}

	void enableLeftButton() {
		// Puts arrow_left back on the button's left side before enabling it.
		leftButton
				.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(R.drawable.arrow_left), null, null, null);
		leftButton.setEnabled(true);
	}

	void disableRightButton() {
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				null);
		rightButton.setEnabled(false);
	}

	void enableRightButton() {
		// Puts arrow_right back in the button's right-hand drawable slot before enabling it.
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.arrow_right), null);
		rightButton.setEnabled(true);
	}

}
