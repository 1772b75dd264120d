/*
 * Builds the competitions menu by filling a fixed grid of fifteen tile buttons in order: first one
 * tile per competition type found in the user's saved competitions, then three tiles that are
 * always present (history, rankings, achievements). Slots left over are hidden so that the number
 * of visible slots is a multiple of three. Division tiles get a composite image made of the
 * division picture with flagImage drawn under it in the bottom-right corner. Each tile's click
 * reports its view id to the host activity through the listener set in onAttach, and each tile is
 * a fifth of the screen high.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.CompetitionDetailedType;
import pl.telderix.truefootball3.helpers.ViewHelper;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.TileButton;

public class MenuCompetitionsFragment extends Fragment {
	
	/**
	 * Host activity cast in onAttach; every tile click goes through it, so it must be set before
	 * the first tap.
	 */
	MenuFragment.OnMenuButtonClickedListener mListener;

	public MenuCompetitionsFragment() {	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with attachToRoot false: the container only supplies layout params, and the
		// fragment framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_menu_competitions, container, false);
		
		// The application object is cast to UserData; it holds the chosen team and the
		// competitions list read below.
		final UserData ud = (UserData) getActivity().getApplication();
		
		// The fifteen tiles are listed in grid order, and the index into this list is the slot the
		// next filled tile takes, so the order of these add calls sets the order on screen.
		List<TileButton> tileButtons = new ArrayList<TileButton>();
		tileButtons.add((TileButton)view.findViewById(R.id.button_1));
		tileButtons.add((TileButton)view.findViewById(R.id.button_2));
		tileButtons.add((TileButton)view.findViewById(R.id.button_3));
		tileButtons.add((TileButton)view.findViewById(R.id.button_4));
		tileButtons.add((TileButton)view.findViewById(R.id.button_5));
		tileButtons.add((TileButton)view.findViewById(R.id.button_6));
		tileButtons.add((TileButton)view.findViewById(R.id.button_7));
		tileButtons.add((TileButton)view.findViewById(R.id.button_8));
		tileButtons.add((TileButton)view.findViewById(R.id.button_9));
		tileButtons.add((TileButton)view.findViewById(R.id.button_10));
		tileButtons.add((TileButton)view.findViewById(R.id.button_11));
		tileButtons.add((TileButton)view.findViewById(R.id.button_12));
		tileButtons.add((TileButton)view.findViewById(R.id.button_13));
		tileButtons.add((TileButton)view.findViewById(R.id.button_14));
		tileButtons.add((TileButton)view.findViewById(R.id.button_15));
		
		// Index of the next free slot; each filled tile advances it except the last fixed one, so
		// at the end it is the index of the last filled slot.
		int currentButton = 0;
		
		// Resolved by name: the first three characters of the chosen team's league id are
		// lowercased with an English locale, so the name does not change with the device locale,
		// and looked up as a drawable in this package. A league id shorter than three characters
		// makes substring throw. This one bitmap is reused for every division tile.
		Bitmap flagImage = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(ud.getChosenTeam().getLeagueId().substring(0, 3).toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName()));
		
		// A competition type gets a tile only when the user's competitions contain at least one of
		// it; tiles fill slots in the order of these checks, so with no cups or playoffs the first
		// division lands in slot 0.
		if(!ud.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.CHAMPIONS_CUP).isEmpty()) {
			tileButtons.get(currentButton).setTileText(getString(R.string.championsCup));
			// The view id is replaced so that the click listener, which reads getId at click time,
			// reports the competition's own id rather than the slot's layout id.
			tileButtons.get(currentButton).setId(R.id.button_champions_cup);
			tileButtons.get(currentButton).setTileDrawableResource(R.drawable.cup_champions);
			currentButton++;
		}
		if(!ud.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.FEDERATION_CUP).isEmpty()) {
			tileButtons.get(currentButton).setTileText(getString(R.string.federationCup));
			tileButtons.get(currentButton).setId(R.id.button_federation_cup);
			tileButtons.get(currentButton).setTileDrawableResource(R.drawable.cup_federation);
			currentButton++;
		}
		if(!ud.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.WORLD_CUP).isEmpty()) {
			tileButtons.get(currentButton).setTileText(getString(R.string.worldCup));
			tileButtons.get(currentButton).setId(R.id.button_world_cup);
			tileButtons.get(currentButton).setTileDrawableResource(R.drawable.cup_world);
			currentButton++;
		}
		if(!ud.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.NATIONAL_CUP).isEmpty()) {
			tileButtons.get(currentButton).setTileText(getString(R.string.nationalCup));
			tileButtons.get(currentButton).setId(R.id.button_national_cup);
			tileButtons.get(currentButton).setTileDrawableResource(R.drawable.cup_national);
			currentButton++;
		}
		if(!ud.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.PLAYOFF).isEmpty()) {
			tileButtons.get(currentButton).setTileText(getString(R.string.playoffs));
			tileButtons.get(currentButton).setId(R.id.button_playoffs);
			tileButtons.get(currentButton).setTileDrawableResource(R.drawable.playoff);
			currentButton++;
		}
		
		//Divisions
		Bitmap bigImage;
		// Unlike the cup tiles, each division tile gets a freshly built bitmap that combines its
		// division picture with flagImage.
		if(!ud.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.FIRST_DIVISION).isEmpty()) {
			tileButtons.get(currentButton).setTileText(getString(R.string.firstDivision));
			tileButtons.get(currentButton).setId(R.id.button_first_division);
			bigImage = BitmapFactory.decodeResource(getResources(), R.drawable.division_1);
			Drawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(bigImage, flagImage));
			tileButtons.get(currentButton).setTileDrawable(d);
			currentButton++;
		}
		if(!ud.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.SECOND_DIVISION).isEmpty()) {
			tileButtons.get(currentButton).setTileText(getString(R.string.secondDivision));
			tileButtons.get(currentButton).setId(R.id.button_second_division);
			bigImage = BitmapFactory.decodeResource(getResources(), R.drawable.division_2);
			Drawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(bigImage, flagImage));
			tileButtons.get(currentButton).setTileDrawable(d);
			currentButton++;
		}
		if(!ud.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.THIRD_DIVISION).isEmpty()) {
			tileButtons.get(currentButton).setTileText(getString(R.string.thirdDivision));
			tileButtons.get(currentButton).setId(R.id.button_third_division);
			bigImage = BitmapFactory.decodeResource(getResources(), R.drawable.division_3);
			Drawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(bigImage, flagImage));
			tileButtons.get(currentButton).setTileDrawable(d);
			currentButton++;
		}
		if(!ud.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.FOURTH_DIVISION).isEmpty()) {
			tileButtons.get(currentButton).setTileText(getString(R.string.fourthDivision));
			tileButtons.get(currentButton).setId(R.id.button_fourth_division);
			bigImage = BitmapFactory.decodeResource(getResources(), R.drawable.division_4);
			Drawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(bigImage, flagImage));
			tileButtons.get(currentButton).setTileDrawable(d);
			currentButton++;
		}
		if(!ud.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.FIFTH_DIVISION).isEmpty()) {
			tileButtons.get(currentButton).setTileText(getString(R.string.fifthDivision));
			tileButtons.get(currentButton).setId(R.id.button_fifth_division);
			bigImage = BitmapFactory.decodeResource(getResources(), R.drawable.division_5);
			Drawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(bigImage, flagImage));
			tileButtons.get(currentButton).setTileDrawable(d);
			currentButton++;
		}
		
		// These three tiles are always added after the competition tiles. At most five cups or
		// playoffs and five divisions plus these three fill 13 of the 15 slots, so get never runs
		// past the list.
		tileButtons.get(currentButton).setTileText(getString(R.string.history));
		tileButtons.get(currentButton).setId(R.id.button_history);
		tileButtons.get(currentButton).setTileDrawableResource(R.drawable.history);
		currentButton++;
		tileButtons.get(currentButton).setTileText(getString(R.string.rankings));
		tileButtons.get(currentButton).setId(R.id.button_rankings);
		tileButtons.get(currentButton).setTileDrawableResource(R.drawable.records);
		currentButton++;
		tileButtons.get(currentButton).setTileText(getString(R.string.achievements));
		tileButtons.get(currentButton).setId(R.id.button_achievements);
		// currentButton is not advanced here, so it stays the index of the achievements tile.
		tileButtons.get(currentButton).setTileDrawableResource(R.drawable.achievements);
		
		int height = ViewHelper.getScreenHeight(getActivity());
		
		// Listeners and heights are set on all fifteen tiles, including those hidden below.
		for(final TileButton tileButton : tileButtons) {
			tileButton.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					mListener.onMenuButtonClicked(tileButton.getId());
				}
			});
			// Each tile is a fifth of the screen height; for example, 1920 px gives 384 px, with
			// integer division dropping any remainder.
			tileButton.getLayoutParams().height = height/5;
		}
		
		//Zwieksz 'i' tak, aby liczba wyswietlanych przyciskow (i+1) byla podzielna przez 3
		int i = 0;
		// Rounds the count of visible slots up to a multiple of three. With achievements at index
		// 3 (one competition tile plus three fixed), i goes 3, 4, 5 and stops because 6 % 3 == 0,
		// so slots 4 and 5 stay visible with the text and id the layout gave them. At the minimum,
		// index 2, i stays 2.
		i=currentButton;
		while((i+1)%3!=0) {
			i++;
		}
		//Ukryj nieuzyte
		for(int j = i+1; j < tileButtons.size(); j++) {
			// GONE takes the slot out of the layout entirely. With index 12 as the last filled
			// slot, i becomes 14 and the loop hides nothing.
			tileButtons.get(j).setVisibility(View.GONE);
		}
		
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	    try {
	    	// A host that does not implement the listener fails here at attach time, rethrown with
	    	// the activity named, rather than on the first tap.
	    	mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement OnMenuButtonClickedListener");
	    }
	}
	
	//Laczy dwa bitmapy
	private Bitmap createSingleImageFromMultipleImages(Bitmap firstImage, Bitmap secondImage) {
	    // The second image is drawn first, anchored to the result's bottom-right corner; for
	    // example, a 40x30 image on a 200x150 base lands at (160, 120). The first image is then
	    // drawn over it at the origin, so the second shows only where the first is transparent.
	    // The result takes the first image's size and config, so any part of the second image
	    // outside those bounds is clipped.
	    Bitmap result = Bitmap.createBitmap(firstImage.getWidth(), firstImage.getHeight(), firstImage.getConfig());
	    Canvas canvas = new Canvas(result);
	    canvas.drawBitmap(secondImage, firstImage.getWidth() - secondImage.getWidth(), firstImage.getHeight() - secondImage.getHeight(), null);
	    canvas.drawBitmap(firstImage, 0, 0, null);
	    return result;
	}

}
