/*
 * Builds the supporters screen from the game state held by the Application object. It lists major
 * rivals (meaning 3), other rivals (meaning 2, then 1) and favourite players as comma-separated
 * text, and shows fan confidence in a progress bar. A three-step SeekBar picks the donation level.
 * Its listener writes the level back into the supporters object and then calls updateDonationTVs,
 * which reads the stored value again to choose the labels.
 */
package pl.telderix.truefootball3.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Rivalry;
import pl.telderix.truefootball3.objects.UserData;

public class SupportersFragment extends Fragment {
	/**
	 * Shared game state cast from getApplication(); it must be set before initView, since every
	 * read goes through it.
	 */
	UserData ud;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_supporters, container, false);
		ud = (UserData)getActivity().getApplication();
		
		initView(view);
		
		return view;
	}

	
	void initView(View view) {
		TextView majorRivals = (TextView)view.findViewById(R.id.majorRivals);
		TextView otherRivals = (TextView)view.findViewById(R.id.otherRivals);
		TextView favouritePlayers = (TextView)view.findViewById(R.id.favouritePlayers);
		
		String majorRivalsString = "";		
		
		// A separator is added only once the string is non-empty, so two major rivals A and B give
		// "A, B" with no leading comma.
		for(Rivalry rivalry:ud.getSupporters().getRivalries()) {
			if(rivalry.getMeaning()==3) {
				if(majorRivalsString.equals(""))
					majorRivalsString+= rivalry.getTeam().getName();
				else
					majorRivalsString+= ", " + rivalry.getTeam().getName();
			}
			
		}
		
		String otherRivalsString = "";
		
		// Meaning 2 rivals are appended first and meaning 1 rivals second to the same string, so
		// the stronger rivals come first in the text.
		for(Rivalry rivalry:ud.getSupporters().getRivalries()) {
			if(rivalry.getMeaning()==2) {
				if(otherRivalsString.equals(""))
					otherRivalsString+= rivalry.getTeam().getName();
				else
					otherRivalsString+= ", " + rivalry.getTeam().getName();
			}

		}
		for(Rivalry rivalry:ud.getSupporters().getRivalries()) {
			if(rivalry.getMeaning()==1) {
				if(otherRivalsString.equals(""))
					otherRivalsString+= rivalry.getTeam().getName();
				else
					otherRivalsString+= ", " + rivalry.getTeam().getName();
			}
		}
		
		String favouritePlayersString = "";
		
		for(Player player:ud.getSupporters().getFavouritePlayers()) {
			if(favouritePlayersString.equals(""))
				favouritePlayersString+= player.getName();
			else
				favouritePlayersString+= ", " + player.getName();
		}
		
		// An empty rivals list shows "-", while an empty favourite players list leaves its text
		// view blank.
		if(majorRivalsString.equals("")) {
			majorRivals.setText("-");
		} else {
			majorRivals.setText(majorRivalsString);
		}
		if(otherRivalsString.equals("")) {
			otherRivals.setText("-");
		} else {
			otherRivals.setText(otherRivalsString);
		}
		favouritePlayers.setText(favouritePlayersString);
		
		updateDonationTVs(view);
		
		SeekBar donationsSeekBar = (SeekBar)view.findViewById(R.id.donationsSeekBar);
		// The stored level runs from -1 to 1 and progress from 0 to 2, so the +1 and -1 shifts map
		// -1→0, 0→1 and 1→2. The listener is attached after setProgress, so the initial value is
		// not written back.
		donationsSeekBar.setMax(2);
		donationsSeekBar.setProgress(ud.getSupporters().getDonationsForFans() + 1);
		donationsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The model is updated before the labels are refreshed because updateDonationTVs
				// reads the level from the model, not from progress.
				ud.getSupporters().setDonationsForFans((byte)(progress - 1));
				updateDonationTVs(view);
			}
		});
		
		ProgressBar fans = (ProgressBar)view.findViewById(R.id.fans);
		// The drawable's bounds are saved before setProgress and restored afterwards, so the bar
		// keeps its drawn size after the progress changes.
		Rect bounds = fans.getProgressDrawable().getBounds();
		fans.setProgress(ud.getSupporters().getConfidence());
		fans.getProgressDrawable().setBounds(bounds);
	}


	/**
	 * Values outside -1..1 match no case and leave both text views unchanged.
	 */
	void updateDonationTVs(View view) {
		TextView donationsLevel = (TextView)view.findViewById(R.id.donationsLevel);
		TextView donationsDescription = (TextView)view.findViewById(R.id.donationsDescription);
		
		switch(ud.getSupporters().getDonationsForFans()) {
		case -1:
			donationsLevel.setText(R.string.donationsNone);
			donationsDescription.setText(R.string.donationsNoneDescription);
			break;
		case 0:
			donationsLevel.setText(R.string.donationsNormal);
			donationsDescription.setText(R.string.donationsNormalDescription);
			break;
		case 1:
			donationsLevel.setText(R.string.donationsHigh);
			donationsDescription.setText(R.string.donationsHighDescription);
			break;
		}
	}
}
