/*
 * Builds the office menu. Seven tile buttons forward their layout id to the host activity on
 * click, and an eighth, the businessman tile, works only while an ad is available. The businessman
 * tile's first state comes from the flag given to the constructor and can be changed later through
 * setAdEnabled, which swaps its icon, click listener and enabled flag together. When enabled, its
 * icon is picked from the chosen team's country by setBusinessmanIcon. Every tile and one filler
 * view are sized to a fifth of the screen height.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.ViewHelper;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.TileButton;

public class MenuOfficeFragment extends Fragment {
	
	MenuFragment.OnMenuButtonClickedListener mListener;
	/**
	 * Kept as a field so setAdEnabled can reach it after onCreateView. It is null before the view
	 * is built, or if the layout has no such view, and every use checks for that.
	 */
	TileButton businessmanButton;
	/**
	 * Ad availability at construction time, read only in onCreateView to set the businessman
	 * tile's first state.
	 */
	boolean adLoaded;

	public MenuOfficeFragment(boolean adLoaded) {
		this.adLoaded = adLoaded;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_menu_office, container, false);
		
		int height = ViewHelper.getScreenHeight(getActivity());
		
		final TileButton sponsorshipsButton = (TileButton)view.findViewById(R.id.button_sponsorships);
		sponsorshipsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(sponsorshipsButton.getId());
			}
		});
		sponsorshipsButton.getLayoutParams().height = height/5;
		
		final TileButton jobsButton = (TileButton)view.findViewById(R.id.button_jobs);
		jobsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(jobsButton.getId());
			}
		});
		jobsButton.getLayoutParams().height = height/5;
		
		final TileButton clubStaffButton = (TileButton)view.findViewById(R.id.button_club_staff);
		clubStaffButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(clubStaffButton.getId());
			}
		});
		clubStaffButton.getLayoutParams().height = height/5;
		
		final TileButton supportersButton = (TileButton)view.findViewById(R.id.button_supporters);
		supportersButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(supportersButton.getId());
			}
		});
		supportersButton.getLayoutParams().height = height/5;
		
		final TileButton stadiumButton = (TileButton)view.findViewById(R.id.button_stadium);
		stadiumButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(stadiumButton.getId());
			}
		});
		stadiumButton.getLayoutParams().height = height/5;
		
		final TileButton balanceButton = (TileButton)view.findViewById(R.id.button_balance);
		balanceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(balanceButton.getId());
			}
		});
		balanceButton.getLayoutParams().height = height/5;
		
		final TileButton bankButton = (TileButton)view.findViewById(R.id.button_bank);
		bankButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(bankButton.getId());
			}
		});
		bankButton.getLayoutParams().height = height/5;
		
		businessmanButton = (TileButton)view.findViewById(R.id.button_businessman);
		// Applies the constructor's flag; later changes arrive through setAdEnabled.
		if(adLoaded){
			setAdEnabled(true);
		} else {
			setAdEnabled(false);
		}
		if(businessmanButton!=null) {
			businessmanButton.getLayoutParams().height = height/5;
		}
		// Sized like the tiles; unlike the businessman tile it is not null-checked, so the layout
		// must contain this view.
		view.findViewById(R.id.filler_button_1).getLayoutParams().height = height/5;
		
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	    try {
	    	// A host that does not implement the listener fails here at attach time, with the
	    	// activity named in the message.
	    	mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement OnMenuButtonClickedListener");
	    }
	}
	
	/**
	 * Does nothing until onCreateView has found the businessman tile. Enabling picks the icon from
	 * the team's country and forwards clicks. Disabling shows the disabled icon and swaps in an
	 * empty listener, which replaces any forwarding listener set earlier.
	 */
	public void setAdEnabled(boolean enabled) {
		if(businessmanButton!=null) {
			if(enabled) {
				setBusinessmanIcon();
				businessmanButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mListener.onMenuButtonClicked(businessmanButton.getId());
					}
				});
			}
			else {
				businessmanButton.setTileDrawableResource(R.drawable.businessman_asian_disabled);
				businessmanButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			// Set after the icon and listener, so all three change together for either value.
			businessmanButton.setEnabled(enabled);
		}
	}
	
	/**
	 * The fragment must be attached, since getActivity supplies the application that holds the
	 * chosen team.
	 */
	public void setBusinessmanIcon() {
		if(businessmanButton!=null) {
			UserData ud = (UserData) getActivity().getApplication();
			// Thirteen face groups map onto five images, and several share one; for example,
			// CARRIBEAN and OCEANIAN both use the african image. Any other value leaves the
			// current icon unchanged.
			switch(ud.getChosenTeam().getCountry().getFaces()) {
				case AFRICAN:
					businessmanButton.setTileDrawableResource(R.drawable.businessman_african);
					break;
				case AMERICAN:
					businessmanButton.setTileDrawableResource(R.drawable.businessman_european);
					break;
				case ARABIC:
					businessmanButton.setTileDrawableResource(R.drawable.businessman_arabic);
					break;
				case CARRIBEAN:
					businessmanButton.setTileDrawableResource(R.drawable.businessman_african);
					break;
				case CAUCASIAN:
					businessmanButton.setTileDrawableResource(R.drawable.businessman_asian);
					break;
				case EUROPEAN:
					businessmanButton.setTileDrawableResource(R.drawable.businessman_european);
					break;
				case EUROPEAN_BRITISH:
					businessmanButton.setTileDrawableResource(R.drawable.businessman_european);
					break;
				case EUROPEAN_NORTHERN:
					businessmanButton.setTileDrawableResource(R.drawable.businessman_european);
					break;
				case EUROPEAN_SOUTHERN:
					businessmanButton.setTileDrawableResource(R.drawable.businessman_latin);
					break;
				case INDIAN:
					businessmanButton.setTileDrawableResource(R.drawable.businessman_arabic);
					break;
				case LATIN:
					businessmanButton.setTileDrawableResource(R.drawable.businessman_latin);
					break;
				case OCEANIAN:
					businessmanButton.setTileDrawableResource(R.drawable.businessman_african);
					break;
				case ORIENTAL:
					businessmanButton.setTileDrawableResource(R.drawable.businessman_asian);
					break;
				default:				
					break;
			}
		}
	}

}
