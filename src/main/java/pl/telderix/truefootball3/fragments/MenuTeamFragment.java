/*
 * Builds a team-management menu of seven clickable tiles and two filler views, and hands every
 * tile click to the host activity. onAttach runs first and stores the host, cast to
 * OnMenuButtonClickedListener, in mListener. onCreateView then inflates the layout, gives each
 * tile a listener that reports that tile's own view id, and sets every tile and filler to one
 * fifth of the screen height. The receiving activity can tell the tiles apart only by these
 * resource ids.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.fragments.MenuFragment.OnMenuButtonClickedListener;
import pl.telderix.truefootball3.helpers.ViewHelper;
import pl.telderix.truefootball3.views.TileButton;

public class MenuTeamFragment extends Fragment {
	
	/**
	 * Set only in onAttach from the host activity; each tile listener calls it with no null check.
	 */
	OnMenuButtonClickedListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_menu_team, container, false);
		// Every tile and filler gets height / 5 by integer division, so a 1920 px screen gives 384
		// px rows, and any remainder pixels are dropped.
		int height = ViewHelper.getScreenHeight(getActivity());
		
		final TileButton squadButton = (TileButton) v.findViewById(R.id.button_squad);
		squadButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View button) {
				// Sends the tile's resource id rather than the clicked view, so the listener
				// identifies buttons by id alone.
				mListener.onMenuButtonClicked(squadButton.getId());
			}
		});		
		// Changes the existing layout params object in place, before the view has been laid out,
		// so the new height is used when the view is first measured.
		squadButton.getLayoutParams().height = height / 5;
		
		final TileButton tacticsButton = (TileButton) v.findViewById(R.id.button_tactics);
		tacticsButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View button) {
				mListener.onMenuButtonClicked(tacticsButton.getId());
			}
		});		
		tacticsButton.getLayoutParams().height = height / 5;
		
		final TileButton trainingButton = (TileButton) v.findViewById(R.id.button_training);
		trainingButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View button) {
				mListener.onMenuButtonClicked(trainingButton.getId());
			}
		});
		trainingButton.getLayoutParams().height = height / 5;
		
		final TileButton youthButton = (TileButton) v.findViewById(R.id.button_youth);
		youthButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View button) {
				mListener.onMenuButtonClicked(youthButton.getId());
			}
		});
		youthButton.getLayoutParams().height = height / 5;
		
		final TileButton scoutingButton = (TileButton) v.findViewById(R.id.button_scouting);
		scoutingButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View button) {
				mListener.onMenuButtonClicked(scoutingButton.getId());
			}
		});	
		scoutingButton.getLayoutParams().height = height / 5;
		
		final TileButton transferOfferButton = (TileButton) v.findViewById(R.id.button_transfers);
		transferOfferButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View button) {
				mListener.onMenuButtonClicked(transferOfferButton.getId());
			}
		});		
		transferOfferButton.getLayoutParams().height = height / 5;
	
		final TileButton friendliesButton = (TileButton) v.findViewById(R.id.button_friendlies);
		friendliesButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View button) {
				mListener.onMenuButtonClicked(friendliesButton.getId());
			}
		});
		friendliesButton.getLayoutParams().height = height / 5;
		
		// Fillers get no click listener; they only take the same fifth-of-screen height as the
		// tiles.
		View fillerButton1 = (View) v.findViewById(R.id.filler_button_1);
		fillerButton1.getLayoutParams().height = height / 5;
		
		View fillerButton2 = (View) v.findViewById(R.id.filler_button_2);
		fillerButton2.getLayoutParams().height = height / 5;
		
		return v;
	}
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try {
	        // A host that does not implement the interface fails here at attach time, with a
	        // message naming the activity, rather than later on the first click.
	        mListener = (OnMenuButtonClickedListener) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString()
	                + " must implement OnMenuButtonClickedListener");
	    }
	}
}
