/*
 * Builds the tactics screen for the user's chosen team and writes each tactic the user changes
 * straight into that team's tactics object, held by the application-wide UserData. onCreateView
 * inflates the layout, and initView wires a three-page ViewFlipper, six spinners and fourteen
 * arrow buttons; each arrow steps the flipper or one spinner by a single item. Picking a formation
 * redraws shirt icons on the pitch rows through showFormation and stores the formation through
 * changeFormation, which rebuilds the eleven-row individual-orders list. The fragment hands itself
 * to that list's adapter along with the rows. The public on...Click methods and showPlayerInfo
 * take a slot index 0 to 10: the click methods cycle one order for one slot and push the new text
 * back into the same adapter.
 */
package pl.telderix.truefootball3.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.IndividualOrdersAdapter;
import pl.telderix.truefootball3.dialogs.PlayerInfoDialog;
import pl.telderix.truefootball3.enums.Captain;
import pl.telderix.truefootball3.enums.CloseFreeKicks;
import pl.telderix.truefootball3.enums.CornerKicks;
import pl.telderix.truefootball3.enums.Diving;
import pl.telderix.truefootball3.enums.Dribbling;
import pl.telderix.truefootball3.enums.FarFreeKicks;
import pl.telderix.truefootball3.enums.Gameplay;
import pl.telderix.truefootball3.enums.OffsideTraps;
import pl.telderix.truefootball3.enums.Passes;
import pl.telderix.truefootball3.enums.PenaltyKicks;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.Pressing;
import pl.telderix.truefootball3.enums.Shots;
import pl.telderix.truefootball3.enums.Tackling;
import pl.telderix.truefootball3.enums.TimeWasting;
import pl.telderix.truefootball3.objects.Formation;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.UserData;

/**
 * Every view field is assigned in initView, so handlers and public methods assume onCreateView has
 * already run for the current layout.
 */
public class TacticsFragment extends Fragment{

	/**
	 * The Application object cast to UserData. The chosen team and its tactics are fetched through
	 * it on every access instead of being cached, so each handler works on whatever team is chosen
	 * at that moment.
	 */
	UserData ud;
	/**
	 * Pair 1 pages the ViewFlipper. Pairs 2 to 7 step, in order, the formation, gameplay,
	 * pressing, timeWasting, offsideTraps and individualOrders spinners.
	 */
	Button arrowLeft1, arrowLeft2, arrowLeft3, arrowLeft4, arrowLeft5, arrowLeft6, arrowLeft7;
	Button arrowRight1, arrowRight2, arrowRight3, arrowRight4, arrowRight5, arrowRight6, arrowRight7;
	/**
	 * Title above the flipper; the first arrow pair rewrites it to match the page shown.
	 */
	TextView teamIndividual;
	ViewFlipper teamIndividualVF;
	/**
	 * All six spinners are disabled for direct touch below, so the arrow buttons are the user's
	 * only way to move them.
	 */
	Spinner formation, gameplay, pressing, timeWasting, offsideTraps, individualOrders;
	/**
	 * Passed unchanged to each new IndividualOrdersAdapter; nothing in this class changes it from
	 * 0.
	 */
	int showedParameter = 0;
	/**
	 * Replaced on each showIndividualOrders call. The click methods and the individualOrders
	 * listener use whichever adapter was built last, so showIndividualOrders must run before any
	 * of them.
	 */
	IndividualOrdersAdapter individualOrdersAdapter;
	/**
	 * The last player dialog opened, kept so that showPlayerInfo skips opening another while this
	 * one is still showing.
	 */
	PlayerInfoDialog pid;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to the container; the returned view is added by the
		// fragment's host.
		View view = inflater.inflate(R.layout.fragment_tactics, container, false);
		
		// The cast requires the app's Application class to be UserData, or it throws
		// ClassCastException.
		ud = (UserData)getActivity().getApplication();

		// Must follow the assignment of ud, because initView reads the chosen team's tactics while
		// setting up the spinners.
		initView(view);
		
		return view;
	}
	
	void initView(final View view)
	{
		// Page 0 of the flipper is the formation page, so the title starts with the formation
		// string.
		teamIndividual = (TextView)view.findViewById(R.id.teamIndividual); teamIndividual.setText(R.string.formation);
		teamIndividualVF = (ViewFlipper)view.findViewById(R.id.teamIndividualVF);
		arrowLeft1 = (Button)view.findViewById(R.id.arrowLeft1);
		arrowLeft2 = (Button)view.findViewById(R.id.arrowLeft2);
		arrowLeft3 = (Button)view.findViewById(R.id.arrowLeft3);
		arrowLeft4 = (Button)view.findViewById(R.id.arrowLeft4);
		arrowLeft5 = (Button)view.findViewById(R.id.arrowLeft5);
		arrowLeft6 = (Button)view.findViewById(R.id.arrowLeft6);
		arrowLeft7 = (Button)view.findViewById(R.id.arrowLeft7);
		arrowRight1 = (Button)view.findViewById(R.id.arrowRight1);
		arrowRight2 = (Button)view.findViewById(R.id.arrowRight2);
		arrowRight3 = (Button)view.findViewById(R.id.arrowRight3);
		arrowRight4 = (Button)view.findViewById(R.id.arrowRight4);
		arrowRight5 = (Button)view.findViewById(R.id.arrowRight5);
		arrowRight6 = (Button)view.findViewById(R.id.arrowRight6);
		arrowRight7 = (Button)view.findViewById(R.id.arrowRight7);
		formation = (Spinner)view.findViewById(R.id.formation);
		gameplay = (Spinner)view.findViewById(R.id.gameplay);
		pressing = (Spinner)view.findViewById(R.id.pressing);
		timeWasting = (Spinner)view.findViewById(R.id.timeWasting);
		offsideTraps = (Spinner)view.findViewById(R.id.offsideTraps);
		individualOrders = (Spinner)view.findViewById(R.id.individualOrders);
		
		// Spinner positions equal indexes into this list, which both the formation listener and
		// the name-matching loop further down rely on.
		final List<Formation> formations = Formation.getAllFormations();
		List<String> formationList = new ArrayList<String>();
		for(Formation f: formations)
			formationList.add(f.getName());
		@SuppressWarnings({ "unchecked", "rawtypes" })
		ArrayAdapter<String> formationsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, formationList);
		formationsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		formation.setAdapter(formationsAdapter);
		// The other spinners are backed by string arrays, and their listeners turn a position into
		// an enum constant with values()[position]. Each array must therefore list its items in
		// the enum's declaration order, and hold no more entries than the enum has constants, or
		// the lookup throws.
		ArrayAdapter<CharSequence> gameplayAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.gameplays, R.layout.spinner_item_small);
		gameplayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gameplay.setAdapter(gameplayAdapter);
		ArrayAdapter<CharSequence> pressingAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.pressings, R.layout.spinner_item_small);
		pressingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pressing.setAdapter(pressingAdapter);
		ArrayAdapter<CharSequence> timeWastingAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.timeWastings, R.layout.spinner_item_small);
		timeWastingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeWasting.setAdapter(timeWastingAdapter);
		ArrayAdapter<CharSequence> offsideTrapsAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.offsideTraps, R.layout.spinner_item_small);
		offsideTrapsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		offsideTraps.setAdapter(offsideTrapsAdapter);
		ArrayAdapter<CharSequence> individualOrdersSpinnerAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.individualOrders, R.layout.spinner_item_small);
		individualOrdersSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		individualOrders.setAdapter(individualOrdersSpinnerAdapter);		
		
		// Steps the flipper back one page, then sets the title and arrows for the page reached.
		// Example: from page 1 a click shows page 0, sets the formation title and disables
		// arrowLeft1 while keeping arrowRight1 enabled.
		arrowLeft1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				// The guard stops the flipper from wrapping from page 0 to the last page.
				if(teamIndividualVF.getDisplayedChild()>0)
				{
					teamIndividualVF.showPrevious();
					if(teamIndividualVF.getDisplayedChild()==1)
					{
						teamIndividual.setText(R.string.teamOrders);
						enableLeftButton(arrowLeft1);
						enableRightButton(arrowRight1);
					}
					else if(teamIndividualVF.getDisplayedChild()==0)
					{
						teamIndividual.setText(R.string.formation);
						disableLeftButton(arrowLeft1);
						enableRightButton(arrowRight1);
					}
				}
			}
		});
		
		// Moves forward, but never past page 2, the individual-orders page, where the right arrow
		// is disabled. Example: from page 1 a click shows page 2 and hides arrowRight1.
		arrowRight1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				if(teamIndividualVF.getDisplayedChild()<2)
				{
					teamIndividualVF.showNext();
					if(teamIndividualVF.getDisplayedChild()==1)
					{
						teamIndividual.setText(R.string.teamOrders);
						enableLeftButton(arrowLeft1);
						enableRightButton(arrowRight1);
					}
					else if(teamIndividualVF.getDisplayedChild()==2)
					{
						teamIndividual.setText(R.string.individualOrders);
						disableRightButton(arrowRight1);
						enableLeftButton(arrowLeft1);
					}
				}
			}
		});	
		// Matches the starting page 0: nothing to go back to, two pages ahead.
		disableLeftButton(arrowLeft1);
		enableRightButton(arrowRight1);		
		
		// Preselects each spinner from the stored enum's ordinal. This depends on the same
		// array-to-enum ordering that the listeners attached later use.
		gameplay.setSelection(ud.getChosenTeam().getTactics().getGameplay().ordinal());
		pressing.setSelection(ud.getChosenTeam().getTactics().getPressing().ordinal());
		timeWasting.setSelection(ud.getChosenTeam().getTactics().getTimeWasting().ordinal());
		offsideTraps.setSelection(ud.getChosenTeam().getTactics().getOffsideTraps().ordinal());
		// Builds the individual-orders list once, with order 0 shown, so individualOrdersAdapter
		// exists before the individualOrders listener below can fire.
		individualOrders.setSelection(0);
		showIndividualOrders(view, 0);
		
		// On each formation pick, redraws the pitch and saves the formation. Saving also rebuilds
		// the orders list with order 0, so the rows reflect the new positions.
		formation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
			{
				showFormation(view, formations.get(position));
				changeFormation(view, formations.get(position));
			}

			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
		// Disabling only blocks touch on the spinner; the setSelection calls from the arrows and
		// the name-matching loop still change it.
		formation.setEnabled(false);
		
		individualOrders.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
			{
				// Switches the adapter's visible order column to the chosen index and redraws the
				// existing rows, without rebuilding the data.
				individualOrdersAdapter.setShowedOrder(individualOrders.getSelectedItemPosition());
				individualOrdersAdapter.notifyDataSetChanged();
			}

			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
		formation.setEnabled(false);		
		
		// Arrow pairs 2 to 7 share one pattern: step the spinner by one item, animated through
		// setSelection(..., true), then set both arrows from the resulting position. Example with
		// 4 items: left from position 1 lands on 0, disabling left and keeping right enabled;
		// right from position 2 lands on 3, which equals count-1, and disables right.
		arrowLeft2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				// The guard keeps the index from going below 0. The arrow states are still
				// recomputed when no step was taken.
				if(formation.getSelectedItemPosition()-1>=0)
					formation.setSelection(formation.getSelectedItemPosition()-1, true);
				if(formation.getSelectedItemPosition()==0)
				{
					disableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
				else
				{
					enableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
			}
		});
		
		arrowRight2.setOnClickListener(new View.OnClickListener()
		{		
			public void onClick(View arg0)
			{
				// The guard keeps the index below getCount(). At the last item the right arrow is
				// disabled and the left one re-enabled.
				if(formation.getSelectedItemPosition()+1<formation.getCount())
					formation.setSelection(formation.getSelectedItemPosition()+1, true);
				if(formation.getSelectedItemPosition()==formation.getCount()-1)
				{
					disableRightButton(arrowRight2);
					enableLeftButton(arrowLeft2);
				}
				else
				{
					enableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
			}
		});		
		
		// Same stepping as the formation arrows, for gameplay. Its listener writes each new value
		// into the tactics.
		arrowLeft3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				if(gameplay.getSelectedItemPosition()-1>=0)
					gameplay.setSelection(gameplay.getSelectedItemPosition()-1, true);
				if(gameplay.getSelectedItemPosition()==0)
				{
					disableLeftButton(arrowLeft3);
					enableRightButton(arrowRight3);
				}
				else
				{
					enableLeftButton(arrowLeft3);
					enableRightButton(arrowRight3);
				}
			}
		});
		
		// Upper-bound counterpart of the gameplay left arrow.
		arrowRight3.setOnClickListener(new View.OnClickListener()
		{		
			public void onClick(View arg0)
			{
				if(gameplay.getSelectedItemPosition()+1<gameplay.getCount())
					gameplay.setSelection(gameplay.getSelectedItemPosition()+1, true);
				if(gameplay.getSelectedItemPosition()==gameplay.getCount()-1)
				{
					disableRightButton(arrowRight3);
					enableLeftButton(arrowLeft3);
				}
				else
				{
					enableLeftButton(arrowLeft3);
					enableRightButton(arrowRight3);
				}
			}
		});
		
		// Steps the pressing spinner; the pressing listener stores the result.
		arrowLeft4.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				if(pressing.getSelectedItemPosition()-1>=0)
					pressing.setSelection(pressing.getSelectedItemPosition()-1, true);
				if(pressing.getSelectedItemPosition()==0)
				{
					disableLeftButton(arrowLeft4);
					enableRightButton(arrowRight4);
				}
				else
				{
					enableLeftButton(arrowLeft4);
					enableRightButton(arrowRight4);
				}
			}
		});
		
		// Upper-bound counterpart for pressing.
		arrowRight4.setOnClickListener(new View.OnClickListener()
		{		
			public void onClick(View arg0)
			{
				if(pressing.getSelectedItemPosition()+1<pressing.getCount())
					pressing.setSelection(pressing.getSelectedItemPosition()+1, true);
				if(pressing.getSelectedItemPosition()==pressing.getCount()-1)
				{
					disableRightButton(arrowRight4);
					enableLeftButton(arrowLeft4);
				}
				else
				{
					enableLeftButton(arrowLeft4);
					enableRightButton(arrowRight4);
				}
			}
		});
		
		// Steps the timeWasting spinner; the timeWasting listener stores the result.
		arrowLeft5.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				if(timeWasting.getSelectedItemPosition()-1>=0)
					timeWasting.setSelection(timeWasting.getSelectedItemPosition()-1, true);
				if(timeWasting.getSelectedItemPosition()==0)
				{
					disableLeftButton(arrowLeft5);
					enableRightButton(arrowRight5);
				}
				else
				{
					enableLeftButton(arrowLeft5);
					enableRightButton(arrowRight5);
				}
			}
		});
		
		// Upper-bound counterpart for timeWasting.
		arrowRight5.setOnClickListener(new View.OnClickListener()
		{		
			public void onClick(View arg0)
			{
				if(timeWasting.getSelectedItemPosition()+1<timeWasting.getCount())
					timeWasting.setSelection(timeWasting.getSelectedItemPosition()+1, true);
				if(timeWasting.getSelectedItemPosition()==timeWasting.getCount()-1)
				{
					disableRightButton(arrowRight5);
					enableLeftButton(arrowLeft5);
				}
				else
				{
					enableLeftButton(arrowLeft5);
					enableRightButton(arrowRight5);
				}
			}
		});
		
		// Steps the offsideTraps spinner; the offsideTraps listener stores the result.
		arrowLeft6.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				if(offsideTraps.getSelectedItemPosition()-1>=0)
					offsideTraps.setSelection(offsideTraps.getSelectedItemPosition()-1, true);
				if(offsideTraps.getSelectedItemPosition()==0)
				{
					disableLeftButton(arrowLeft6);
					enableRightButton(arrowRight6);
				}
				else
				{
					enableLeftButton(arrowLeft6);
					enableRightButton(arrowRight6);
				}
			}
		});
		
		// Upper-bound counterpart for offsideTraps.
		arrowRight6.setOnClickListener(new View.OnClickListener()
		{		
			public void onClick(View arg0)
			{
				if(offsideTraps.getSelectedItemPosition()+1<offsideTraps.getCount())
					offsideTraps.setSelection(offsideTraps.getSelectedItemPosition()+1, true);
				if(offsideTraps.getSelectedItemPosition()==offsideTraps.getCount()-1)
				{
					disableRightButton(arrowRight6);
					enableLeftButton(arrowLeft6);
				}
				else
				{
					enableLeftButton(arrowLeft6);
					enableRightButton(arrowRight6);
				}
			}
		});
		
		// Steps the individual-order column. Its listener switches what the adapter shows instead
		// of writing to the tactics.
		arrowLeft7.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				if(individualOrders.getSelectedItemPosition()-1>=0)
					individualOrders.setSelection(individualOrders.getSelectedItemPosition()-1, true);
				if(individualOrders.getSelectedItemPosition()==0)
				{
					disableLeftButton(arrowLeft7);
					enableRightButton(arrowRight7);
				}
				else
				{
					enableLeftButton(arrowLeft7);
					enableRightButton(arrowRight7);
				}
			}
		});
		
		// Upper-bound counterpart for the individual-order column.
		arrowRight7.setOnClickListener(new View.OnClickListener()
		{		
			public void onClick(View arg0)
			{
				if(individualOrders.getSelectedItemPosition()+1<individualOrders.getCount())
					individualOrders.setSelection(individualOrders.getSelectedItemPosition()+1, true);
				if(individualOrders.getSelectedItemPosition()==individualOrders.getCount()-1)
				{
					disableRightButton(arrowRight7);
					enableLeftButton(arrowLeft7);
				}
				else
				{
					enableLeftButton(arrowLeft7);
					enableRightButton(arrowRight7);
				}
			}
		});						
		
        // Finds the team's stored formation by comparing names, not object identity. If names
        // repeat, the last match wins; if none match, the spinner keeps its current position. The
        // formation listener attached above reacts to this selection by redrawing the pitch and
        // storing the formation.
        for(int i=0; i<formations.size(); i++)
        	if(formations.get(i).getName().equals(ud.getChosenTeam().getTactics().getFormation().getName()))
        		formation.setSelection(i);
		
        // Each pick is written straight into the team's tactics. values()[position] maps the
        // spinner index to the constant with that ordinal.
        gameplay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
			{
				ud.getChosenTeam().getTactics().setGameplay(Gameplay.values()[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}
		});
        gameplay.setEnabled(false);

        // Same mapping for pressing: spinner index to Pressing ordinal.
        pressing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
			{
				ud.getChosenTeam().getTactics().setPressing(Pressing.values()[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}
		});
        pressing.setEnabled(false);
        
        // Same mapping for timeWasting: spinner index to TimeWasting ordinal.
        timeWasting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
			{
				ud.getChosenTeam().getTactics().setTimeWasting(TimeWasting.values()[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}
		});
        timeWasting.setEnabled(false);
        
        // Same mapping for offsideTraps: spinner index to OffsideTraps ordinal.
        offsideTraps.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
			{
				ud.getChosenTeam().getTactics().setOffsideTraps(OffsideTraps.values()[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}
		});
        offsideTraps.setEnabled(false);
        
        // Sets the starting arrow states for pairs 2 to 6 from their preselected positions. A
        // spinner whose selection is both first and last, as with a single item, gets both arrows
        // disabled.
        if(formation.getSelectedItemPosition()==0) disableLeftButton(arrowLeft2);
        if(formation.getSelectedItemPosition()==formation.getCount()-1) disableRightButton(arrowRight2);
        if(gameplay.getSelectedItemPosition()==0) disableLeftButton(arrowLeft3);
        if(gameplay.getSelectedItemPosition()==gameplay.getCount()-1) disableRightButton(arrowRight3);
        if(pressing.getSelectedItemPosition()==0) disableLeftButton(arrowLeft4);
        if(pressing.getSelectedItemPosition()==pressing.getCount()-1) disableRightButton(arrowRight4);
        if(timeWasting.getSelectedItemPosition()==0) disableLeftButton(arrowLeft5);
        if(timeWasting.getSelectedItemPosition()==timeWasting.getCount()-1) disableRightButton(arrowRight5);
        if(offsideTraps.getSelectedItemPosition()==0) disableLeftButton(arrowLeft6);
        if(offsideTraps.getSelectedItemPosition()==offsideTraps.getCount()-1) disableRightButton(arrowRight6);
	}
	
	/**
	 * A disabled arrow loses its drawable as well as its clicks, so it vanishes instead of showing
	 * greyed out. All four drawable slots are cleared.
	 */
	void disableLeftButton(Button button)
	{
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		button.setEnabled(false);
	}
	
	/**
	 * Puts the left-arrow image in the start (left) drawable slot and re-enables clicks.
	 */
	void enableLeftButton(Button button)
	{
		button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
		button.setEnabled(true);
	}
	
	/**
	 * Identical in effect to disableLeftButton: it clears all drawables and blocks clicks.
	 */
	void disableRightButton(Button button)
	{
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		button.setEnabled(false);
	}	
	
	/**
	 * Puts the right-arrow image in the end (right) drawable slot and re-enables clicks.
	 */
	void enableRightButton(Button button)
	{
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
		button.setEnabled(true);
	}		
	
	/**
	 * Builds one map per formation slot and hands the list to a new adapter on ordersLV;
	 * showedOrder picks the order column the adapter shows first. Positions come from the
	 * currently stored formation, so that formation needs at least 11 positions and the
	 * individual-orders array at least 11 entries.
	 */
	void showIndividualOrders(View view, int showedOrder)
	{		
		List<Map<String, Object>> squadList = new ArrayList<Map<String, Object>>();
		Player p;
		
		// Eleven rows, one per starting slot, with "nr" holding the slot index.
		for(int i=0; i<11; i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("nr", i);
			map.put("position", ud.getChosenTeam().getTactics().getFormation().getPositions()[i]);
			// Reset on each slot so an earlier slot's player never carries over. The scan picks
			// the player whose selection equals the slot; if several match, the last one in the
			// team list wins.
			p = null;
			for(Player pl: ud.getChosenTeam().getPlayers())
				if(pl.getSelection()==i)
					p = pl;
			if(p!=null)
			{
				map.put("name", p.getName());
				// Builds a resource URI for a drawable named after the nationality in lower case.
				// Locale "en" keeps the lower-casing independent of the device locale.
				// getIdentifier returns 0 when no such drawable exists, and that 0 then ends up in
				// the URI.
				map.put("nation", Uri.parse("android.resource://pl.telderix.truefootball3/"+getResources().getIdentifier(p.getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
				map.put("edited", p.isEdited());
			}
			else
			{
				// Empty slots get "-" strings and no "edited" key at all, so a lookup of that key
				// returns null for them.
				map.put("name", "-");
				map.put("nation", "-");
			}
			// Order values are stored here as enum objects, while the click methods later push the
			// enums' string form through changeValue.
			map.put("captain", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCaptain());
			map.put("closeFreeKicks", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCloseFreeKicks());
			map.put("cornerKicks", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCornerKicks());
			map.put("diving", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getDiving());
			map.put("dribbling", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getDribbling());
			map.put("farFreeKicks", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getFarFreeKicks());
			map.put("passes", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getPasses());
			map.put("penaltyKicks", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getPenaltyKicks());
			map.put("shots", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getShots());
			map.put("tackling", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getTackling());
			// The (int) cast drops any fraction before conversion to text, so 7.9 would show as
			// "7". Slots without a player show "-".
			map.put("tacklingParameter", (p!=null ? ""+(int)p.getTackling() : "-"));
			map.put("strengthParameter", (p!=null ? ""+(int)p.getStrength() : "-"));
			map.put("headingParameter", (p!=null ? ""+(int)p.getHeading() : "-"));
			map.put("passingParameter", (p!=null ? ""+(int)p.getPassing() : "-"));
			map.put("crossingParameter", (p!=null ? ""+(int)p.getCrossing() : "-"));
			map.put("techniqueParameter", (p!=null ? ""+(int)p.getTechnique() : "-"));
			map.put("agilityParameter", (p!=null ? ""+(int)p.getAgility() : "-"));
			map.put("shootingParameter", (p!=null ? ""+(int)p.getShooting() : "-"));
			map.put("charismaParameter", (p!=null ? ""+(int)p.getCharisma() : "-"));
			squadList.add(map);
		}
		
		ListView orders = (ListView)view.findViewById(R.id.ordersLV);
		// A fresh adapter replaces the previous one and its changeValue edits. Those edits were
		// also written to the tactics, so the rebuilt rows read them back from there.
		individualOrdersAdapter = new IndividualOrdersAdapter(getActivity(), 0, squadList, showedOrder, showedParameter, view, TacticsFragment.this);
		orders.setAdapter(individualOrdersAdapter);
	}

	/**
	 * Toggles captaincy for slot which. The next index is (ordinal + 1) % 2, so ordinal 0 gives
	 * tab[1] and ordinal 1 gives tab[0]. Turning it on sets every other slot to NO, leaving only
	 * this slot as captain. Each change is mirrored into the adapter, and the list redraws once at
	 * the end.
	 */
	public void onCaptainClick(View view, int which)
	{
		final int newValue = (ud.getChosenTeam().getTactics().getIndividualOrders()[which].getCaptain().ordinal()+1)%2;
		final Captain[] tab = new Captain[]{ Captain.NO, Captain.YES };
		ud.getChosenTeam().getTactics().getIndividualOrders()[which].setCaptain(tab[newValue]);
		if(tab[newValue]==Captain.YES)
		{
			for(int i=0; i<11; i++)
				if(which!=i)
				{
					ud.getChosenTeam().getTactics().getIndividualOrders()[i].setCaptain(Captain.NO);
					// Every other slot is reset and refreshed, including slots that were already
					// NO.
					individualOrdersAdapter.changeValue("captain", i, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCaptain());
				}
		}
		individualOrdersAdapter.changeValue("captain", which, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[which].getCaptain());
		individualOrdersAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Cycles slot which through the three close-free-kick roles in tab using (ordinal + 1) % 3;
	 * for example, ordinal 2 wraps to tab[0]. When the new value is EXECUTE, every other slot
	 * holding EXECUTE drops to STAY_AWAY, so only this slot executes.
	 */
	public void onCloseFreeKicksClick(View view, int which)
	{
		final int newValue = (ud.getChosenTeam().getTactics().getIndividualOrders()[which].getCloseFreeKicks().ordinal()+1)%3;
		final CloseFreeKicks[] tab = new CloseFreeKicks[]{ CloseFreeKicks.STAY_AWAY, CloseFreeKicks.PENALTY_AREA, CloseFreeKicks.EXECUTE };
		ud.getChosenTeam().getTactics().getIndividualOrders()[which].setCloseFreeKicks(tab[newValue]);
		if(tab[newValue]==CloseFreeKicks.EXECUTE)
		{
			for(int i=0; i<11; i++)
				if(which!=i && ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCloseFreeKicks()==CloseFreeKicks.EXECUTE)
				{
					ud.getChosenTeam().getTactics().getIndividualOrders()[i].setCloseFreeKicks(CloseFreeKicks.STAY_AWAY);
					individualOrdersAdapter.changeValue("closeFreeKicks", i, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCloseFreeKicks());
				}
		}
		individualOrdersAdapter.changeValue("closeFreeKicks", which, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[which].getCloseFreeKicks());
		individualOrdersAdapter.notifyDataSetChanged();
	}	
	
	/**
	 * Same three-step cycle and single-executor rule as the close free kicks, applied to corner
	 * kicks.
	 */
	public void onCornerKicksClick(View view, int which)
	{
		final int newValue = (ud.getChosenTeam().getTactics().getIndividualOrders()[which].getCornerKicks().ordinal()+1)%3;
		final CornerKicks[] tab = new CornerKicks[]{ CornerKicks.STAY_AWAY, CornerKicks.PENALTY_AREA, CornerKicks.EXECUTE };
		ud.getChosenTeam().getTactics().getIndividualOrders()[which].setCornerKicks(tab[newValue]);
		if(tab[newValue]==CornerKicks.EXECUTE)
		{
			for(int i=0; i<11; i++)
				if(which!=i && ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCornerKicks()==CornerKicks.EXECUTE)
				{
					ud.getChosenTeam().getTactics().getIndividualOrders()[i].setCornerKicks(CornerKicks.STAY_AWAY);
					individualOrdersAdapter.changeValue("cornerKicks", i, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCornerKicks());
				}
		}
		individualOrdersAdapter.changeValue("cornerKicks", which, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[which].getCornerKicks());
		individualOrdersAdapter.notifyDataSetChanged();
	}	
	
	/**
	 * Cycles diving through tab with (ordinal + 1) % 3. There is no rule across slots, so only
	 * this row changes.
	 */
	public void onDivingClick(View view, int which)
	{
		final int newValue = (ud.getChosenTeam().getTactics().getIndividualOrders()[which].getDiving().ordinal()+1)%3;
		final Diving[] tab = new Diving[]{ Diving.NEVER, Diving.SOMETIMES, Diving.OFTEN };
		ud.getChosenTeam().getTactics().getIndividualOrders()[which].setDiving(tab[newValue]);
		individualOrdersAdapter.changeValue("diving", which, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[which].getDiving());
		individualOrdersAdapter.notifyDataSetChanged();
	}	
	
	/**
	 * Same independent three-step cycle, for dribbling.
	 */
	public void onDribblingClick(View view, int which)
	{
		final int newValue = (ud.getChosenTeam().getTactics().getIndividualOrders()[which].getDribbling().ordinal()+1)%3;
		final Dribbling[] tab = new Dribbling[]{ Dribbling.NEVER, Dribbling.SOMETIMES, Dribbling.OFTEN };
		ud.getChosenTeam().getTactics().getIndividualOrders()[which].setDribbling(tab[newValue]);
		individualOrdersAdapter.changeValue("dribbling", which, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[which].getDribbling());
		individualOrdersAdapter.notifyDataSetChanged();
	}		
	
	/**
	 * Same three-step cycle and single-executor rule as the close free kicks, for far free kicks.
	 */
	public void onFarFreeKicksClick(View view, int which)
	{
		final int newValue = (ud.getChosenTeam().getTactics().getIndividualOrders()[which].getFarFreeKicks().ordinal()+1)%3;
		final FarFreeKicks[] tab = new FarFreeKicks[]{ FarFreeKicks.STAY_AWAY, FarFreeKicks.PENALTY_AREA, FarFreeKicks.EXECUTE };
		ud.getChosenTeam().getTactics().getIndividualOrders()[which].setFarFreeKicks(tab[newValue]);
		if(tab[newValue]==FarFreeKicks.EXECUTE)
		{
			for(int i=0; i<11; i++)
				if(which!=i && ud.getChosenTeam().getTactics().getIndividualOrders()[i].getFarFreeKicks()==FarFreeKicks.EXECUTE)
				{
					ud.getChosenTeam().getTactics().getIndividualOrders()[i].setFarFreeKicks(FarFreeKicks.STAY_AWAY);
					individualOrdersAdapter.changeValue("farFreeKicks", i, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[i].getFarFreeKicks());
				}
		}
		individualOrdersAdapter.changeValue("farFreeKicks", which, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[which].getFarFreeKicks());
		individualOrdersAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Independent three-step cycle over the pass styles; ordinal 2 wraps back to tab[0].
	 */
	public void onPassesClick(View view, int which)
	{
		final int newValue = (ud.getChosenTeam().getTactics().getIndividualOrders()[which].getPasses().ordinal()+1)%3;
		final Passes[] tab = new Passes[]{ Passes.SHORT_PASSES, Passes.MIXED, Passes.LONG_PASSES };
		ud.getChosenTeam().getTactics().getIndividualOrders()[which].setPasses(tab[newValue]);
		individualOrdersAdapter.changeValue("passes", which, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[which].getPasses());
		individualOrdersAdapter.notifyDataSetChanged();
	}	
	
	/**
	 * Two-state toggle using (ordinal + 1) % 2. Switching to EXECUTE drops every other executing
	 * slot to STAY_AWAY, leaving one penalty taker.
	 */
	public void onPenaltyKicksClick(View view, int which)
	{
		final int newValue = (ud.getChosenTeam().getTactics().getIndividualOrders()[which].getPenaltyKicks().ordinal()+1)%2;
		final PenaltyKicks[] tab = new PenaltyKicks[]{ PenaltyKicks.STAY_AWAY, PenaltyKicks.EXECUTE };
		ud.getChosenTeam().getTactics().getIndividualOrders()[which].setPenaltyKicks(tab[newValue]);
		if(tab[newValue]==PenaltyKicks.EXECUTE)
		{
			for(int i=0; i<11; i++)
				if(which!=i && ud.getChosenTeam().getTactics().getIndividualOrders()[i].getPenaltyKicks()==PenaltyKicks.EXECUTE)
				{
					ud.getChosenTeam().getTactics().getIndividualOrders()[i].setPenaltyKicks(PenaltyKicks.STAY_AWAY);
					individualOrdersAdapter.changeValue("penaltyKicks", i, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[i].getPenaltyKicks());
				}
		}
		individualOrdersAdapter.changeValue("penaltyKicks", which, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[which].getPenaltyKicks());
		individualOrdersAdapter.notifyDataSetChanged();
	}	
	
	/**
	 * Four-step cycle using (ordinal + 1) % 4, so ordinal 3 wraps to tab[0]. Only this row
	 * changes.
	 */
	public void onShotsClick(View view, int which)
	{
		final int newValue = (ud.getChosenTeam().getTactics().getIndividualOrders()[which].getShots().ordinal()+1)%4;
		final Shots[] tab = new Shots[]{ Shots.NEVER, Shots.SOMETIMES, Shots.OFTEN, Shots.ALWAYS };
		ud.getChosenTeam().getTactics().getIndividualOrders()[which].setShots(tab[newValue]);
		individualOrdersAdapter.changeValue("shots", which, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[which].getShots());
		individualOrdersAdapter.notifyDataSetChanged();
	}	
	
	/**
	 * Independent three-step cycle for tackling; ordinal 2 wraps to tab[0].
	 */
	public void onTacklingClick(View view, int which)
	{
		final int newValue = (ud.getChosenTeam().getTactics().getIndividualOrders()[which].getTackling().ordinal()+1)%3;
		final Tackling[] tab = new Tackling[]{ Tackling.LIGHT, Tackling.NORMAL, Tackling.AGGRESIVE };
		ud.getChosenTeam().getTactics().getIndividualOrders()[which].setTackling(tab[newValue]);
		individualOrdersAdapter.changeValue("tackling", which, ""+ud.getChosenTeam().getTactics().getIndividualOrders()[which].getTackling());
		individualOrdersAdapter.notifyDataSetChanged();
	}		
	
	/**
	 * Adds one fixed-size shirt icon per formation position to the row for its line. For certain
	 * named formations, wing shirts get a width of two or three shirt sizes and left or right
	 * gravity, pushing them toward the row edges. If shirt_size were 40 px, a wide shirt would be
	 * 120 px, or 80 px in 4-5-1.
	 */
	void showFormation(View view, Formation formation)
	{
	    LinearLayout goalkeeper = (LinearLayout)view.findViewById(R.id.goalkeeper);
	    LinearLayout sweepers = (LinearLayout)view.findViewById(R.id.sweepers);
	    LinearLayout defenders = (LinearLayout)view.findViewById(R.id.defenders);
	    LinearLayout defensiveMidfielders = (LinearLayout)view.findViewById(R.id.defensiveMidfielders);
	    LinearLayout midfielders = (LinearLayout)view.findViewById(R.id.midfielders);
	    LinearLayout offensiveMidfielders = (LinearLayout)view.findViewById(R.id.offensiveMidfielders);
	    LinearLayout forwards = (LinearLayout)view.findViewById(R.id.forwards);
	    
	    // Clearing first stops repeated calls from stacking shirts from earlier formations.
	    goalkeeper.removeAllViews();
	    sweepers.removeAllViews();
	    defenders.removeAllViews();
	    defensiveMidfielders.removeAllViews();
	    midfielders.removeAllViews();
	    offensiveMidfielders.removeAllViews();
	    forwards.removeAllViews();
	    
	    for(int i=0; i<formation.getPositions().length; i++)
	    {
	    	// A new ImageView and LayoutParams for each position, so widening one wing shirt
	    	// leaves the others at their normal size.
	    	final ImageView iv = new ImageView(getActivity());
	    	iv.setImageResource(R.drawable.shirt);
	    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.shirt_size), (int)getResources().getDimension(R.dimen.shirt_size)); 
	    	lp.gravity = Gravity.CENTER;
			iv.setLayoutParams(lp);
	    	
	    	// Each if compares against a different Position constant, so a shirt lands in at most
	    	// one row; a position matching none of them adds no shirt.
	    	if(formation.getPositions()[i]==Position.GK) goalkeeper.addView(iv);
	    	if(formation.getPositions()[i]==Position.SW) sweepers.addView(iv);
	    	if(formation.getPositions()[i]==Position.LB) defenders.addView(iv);
	    	if(formation.getPositions()[i]==Position.CB) defenders.addView(iv);
	    	if(formation.getPositions()[i]==Position.RB) defenders.addView(iv);
	    	if(formation.getPositions()[i]==Position.LWB)
	    	{
	    		// The special layouts depend on literal formation names, so renaming a formation
	    		// drops its wide placement and falls back to the plain centred shirt.
	    		if(formation.getName().equals("5-3-2 (2)") || formation.getName().equals("5-4-1 (2)"))
	    		{
					lp.gravity = Gravity.LEFT;
					lp.width = (int)((int)getResources().getDimension(R.dimen.shirt_size) * 3);
					iv.setLayoutParams(lp);	    			
	    		}
	    		defensiveMidfielders.addView(iv);
	    	}
	    	if(formation.getPositions()[i]==Position.DM) defensiveMidfielders.addView(iv);
	    	if(formation.getPositions()[i]==Position.RWB)
	    	{
	    		if(formation.getName().equals("5-3-2 (2)") || formation.getName().equals("5-4-1 (2)"))
	    		{
					lp.gravity = Gravity.RIGHT;
					lp.width = (int)((int)getResources().getDimension(R.dimen.shirt_size) * 3);
					iv.setLayoutParams(lp);	    			
	    		}
	    		defensiveMidfielders.addView(iv);
	    	}
	    	if(formation.getPositions()[i]==Position.LM)
	    	{
	    		if(formation.getName().equals("4-3-2-1") || formation.getName().equals("4-1-2-1-2"))
	    		{
					lp.gravity = Gravity.LEFT;
					lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 3;
					iv.setLayoutParams(lp);	    			
	    		}
	    		midfielders.addView(iv);	    		
	    	}
	    	if(formation.getPositions()[i]==Position.CM) midfielders.addView(iv);
	    	if(formation.getPositions()[i]==Position.RM)
	    	{
	    		if(formation.getName().equals("4-3-2-1") || formation.getName().equals("4-1-2-1-2"))
	    		{
					lp.gravity = Gravity.RIGHT;
					lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 3;
					iv.setLayoutParams(lp);	    			
	    		}
	    		midfielders.addView(iv);	    		
	    	}	    	
	    	if(formation.getPositions()[i]==Position.LW) 
	    	{
	    		if(formation.getName().equals("4-4-2 (2)") || formation.getName().equals("4-3-3") || formation.getName().equals("4-5-1 (2)"))
	    		{
					lp.gravity = Gravity.LEFT;
					lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 3;
					iv.setLayoutParams(lp);	    			
	    		}
		    	// In 4-5-1 the wingers get a narrower two-shirt width. The two name checks cannot
		    	// both match, so at most one width applies.
		    	if(formation.getName().equals("4-5-1"))
		    	{
					lp.gravity = Gravity.LEFT;
					lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 2;
					iv.setLayoutParams(lp);	    			
		    	}
	    		offensiveMidfielders.addView(iv);	    		
	    	}
	    	if(formation.getPositions()[i]==Position.AM) offensiveMidfielders.addView(iv);
	    	if(formation.getPositions()[i]==Position.RW) 
	    	{
	    		if(formation.getName().equals("4-4-2 (2)") || formation.getName().equals("4-3-3") || formation.getName().equals("4-5-1 (2)"))
	    		{
					lp.gravity = Gravity.RIGHT;
					lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 3;
					iv.setLayoutParams(lp);	    			
	    		}
		    	if(formation.getName().equals("4-5-1"))
		    	{
					lp.gravity = Gravity.RIGHT;
					lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 2;
					iv.setLayoutParams(lp);	    			
		    	}
	    		offensiveMidfielders.addView(iv);	    		
	    	}
	    	if(formation.getPositions()[i]==Position.CF) forwards.addView(iv);
	    }			
	}
	
	/**
	 * Stores the formation before rebuilding the list, because showIndividualOrders reads
	 * positions from the stored formation. In the reverse order the rows would show the old
	 * positions.
	 */
	void changeFormation(View view, Formation formation)
	{
		ud.getChosenTeam().getTactics().setFormation(formation);
		showIndividualOrders(view, 0);
	}

	/**
	 * Opens a PlayerInfoDialog for the player whose selection equals slot i, and opens nothing for
	 * an empty slot. The pid check stops a second dialog while one is showing, even when several
	 * players match.
	 */
	public void showPlayerInfo(int i) 
	{
		for(Player p: ud.getChosenTeam().getPlayers())
		{
			if(p.getSelection()==i)
			{
				if(pid==null || !pid.isShowing())
				{
					pid = new PlayerInfoDialog(getActivity(), null, -1, p);
					pid.show();
				}
			}
		}
	}
}
