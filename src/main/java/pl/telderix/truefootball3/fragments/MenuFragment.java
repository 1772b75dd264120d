/*
 * Shows the main menu as six tile buttons, and each click passes the tapped button's layout id to
 * the host activity, which decides what to open. Also declares the callback interface that this
 * fragment and the other menu fragments require their host activity to implement, which each of
 * them checks in onAttach. Each tile's height is set to a fifth of the screen height.
 */
package pl.telderix.truefootball3.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.ViewHelper;
import pl.telderix.truefootball3.objects.Employee;
import pl.telderix.truefootball3.objects.History;
import pl.telderix.truefootball3.objects.JobOffer;
import pl.telderix.truefootball3.objects.Scout;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.views.TileButton;

/**
 * Suppresses lint warnings, for the whole class, about calls to APIs newer than the minimum SDK.
 */
@SuppressLint("NewApi")
public class MenuFragment extends Fragment {
	
	/**
	 * Set in onAttach; every click handler below dereferences it.
	 */
	OnMenuButtonClickedListener mListener;

	public MenuFragment() {	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_menu, container, false);
		
		// The screen height is read once, and each tile below is set to a fifth of it; for
		// example, 1280 px gives 256 px per tile, with integer division dropping any remainder.
		int height = ViewHelper.getScreenHeight(getActivity());
		
		// Declared final so the anonymous listener can use it; the id is read when the click
		// happens, not when the listener is created.
		final TileButton menuTeamButton = (TileButton)view.findViewById(R.id.button_menu_team);
		menuTeamButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(menuTeamButton.getId());
			}
		});
		menuTeamButton.getLayoutParams().height = height/5;
		
		final TileButton menuOfficeButton = (TileButton)view.findViewById(R.id.button_menu_office);			
		menuOfficeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(menuOfficeButton.getId());
			}
		});
		menuOfficeButton.getLayoutParams().height = height/5;
		
		final TileButton menuCompetitionsButton = (TileButton)view.findViewById(R.id.button_menu_competitions);			
		menuCompetitionsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(menuCompetitionsButton.getId());
			}
		});
		menuCompetitionsButton.getLayoutParams().height = height/5;
		
		final TileButton menuSaveGameButton = (TileButton)view.findViewById(R.id.button_menu_save_game);			
		menuSaveGameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(menuSaveGameButton.getId());
			}
		});
		menuSaveGameButton.getLayoutParams().height = height/5;
		
		final TileButton sofascoreButton = (TileButton)view.findViewById(R.id.button_sofascore);			
		sofascoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(sofascoreButton.getId());
			}
		});
		sofascoreButton.getLayoutParams().height = height/5;
		
		final TileButton continueButton = (TileButton)view.findViewById(R.id.button_menu_continue);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(continueButton.getId());
			}
		});
		continueButton.getLayoutParams().height = height/5;
		
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	    try {
	    	// A host that does not implement the interface fails here, rethrown with the
	    	// activity's name, rather than failing later on the first tap.
	    	mListener = (OnMenuButtonClickedListener) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement OnMenuButtonClickedListener");
	    }
	}
	
	/**
	 * Callback contract the host activity must implement. Menu tiles call onMenuButtonClicked with
	 * the clicked view's id. The other methods pass a selected object, usually with a yes or no
	 * choice, or report a plain event.
	 */
	public interface OnMenuButtonClickedListener {
		public void onMenuButtonClicked(int buttonId);
		public void onHistorySelected(History history, boolean save);
		public void onJobOfferSelected(JobOffer jobOffer, boolean agree);
		public void onEmployeeSelected(Employee employee, boolean fire);
		public void onYouthTeamSelected(String youthTeam);
		public void onScoutSelected(Scout scouts);
		public void agreeJobOffer(JobOffer jobOffer, boolean agree);
		public void onArrangeFriendlyClicked();
		public void onHallOfTrophiesClicked();
		public void onOpponentSelected(Team team);
	}

}
