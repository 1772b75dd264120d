/*
 * Shows a dialog where the user builds an eleven-position football formation by raising or
 * lowering a count for each of fourteen positions, starting from the positions of a given
 * formation. Each ValuePicker gets the shared resultFormation, the full picker list and the dialog
 * itself; isFormationPossible checks a proposed one-step change against per-position limits, and
 * modifyFormation applies a change and enables the OK button only at exactly eleven positions. On
 * OK a non-empty name leads, on Honeycomb or later, to the positions being stored in the
 * "tf3Settings" shared preferences and the name being added to the "customFormations" set;
 * isCreated then reports whether that save happened.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.helpers.ColorHelper;
import pl.telderix.truefootball3.objects.Formation;
import pl.telderix.truefootball3.views.ValuePicker;

public class NewFormationDialog extends Dialog {

	Button ok;
	/**
	 * Read only when the dialog is built, to seed resultFormation and each picker's starting
	 * count; it is never modified.
	 */
	Formation initialFormation;
	/**
	 * The formation being edited; modifyFormation replaces its position array in place, and the
	 * pickers receive this same instance.
	 */
	Formation resultFormation;
	/**
	 * Used as the result formation's name and as the initial text of the name field; a name typed
	 * later only becomes part of the preference keys and never reaches resultFormation.
	 */
	String formationName = "CUSTOM";

	ValuePicker swPicker, lbPicker, cbPicker, rbPicker, lwbPicker, rwbPicker, dmPicker, cmPicker, lmPicker, rmPicker, amPicker, lwPicker, rwPicker, cfPicker;
	
	/**
	 * Set to true only after both preference writes in the OK handler succeed, so callers can tell
	 * a save from a cancel.
	 */
	boolean isCreated = false;
	public NewFormationDialog(final Context context, Formation initialFormation) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_new_formation);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		this.initialFormation = initialFormation;
		// Copies into a fresh array of eleven slots, so later edits never touch the initial
		// formation's array; slots past the initial formation's length stay null.
		Position[] pos = new Position[11];
		for (int i=0; i<this.initialFormation.getPositions().length; i++)
		{
			pos[i] = this.initialFormation.getPositions()[i];
		}
		resultFormation = new Formation(formationName, pos);
		
		
		// Must run after resultFormation exists, because every picker is handed that instance.
		init();
	}
	
	private void init()
	{	
		((EditText)findViewById(R.id.formationName)).setText(formationName);
		
		( (TextView)findViewById(R.id.swTV) ).setTextColor( ColorHelper.getPositionColor("SW") );
		( (TextView)findViewById(R.id.lbTV) ).setTextColor( ColorHelper.getPositionColor("LB") );
		( (TextView)findViewById(R.id.cbTV) ).setTextColor( ColorHelper.getPositionColor("CB") );
		( (TextView)findViewById(R.id.rbTV) ).setTextColor( ColorHelper.getPositionColor("RB") );
		( (TextView)findViewById(R.id.lwbTV) ).setTextColor( ColorHelper.getPositionColor("LWB") );
		( (TextView)findViewById(R.id.dmTV) ).setTextColor( ColorHelper.getPositionColor("DM") );
		( (TextView)findViewById(R.id.rwbTV) ).setTextColor( ColorHelper.getPositionColor("RWB") );
		( (TextView)findViewById(R.id.lmTV) ).setTextColor( ColorHelper.getPositionColor("LM") );
		( (TextView)findViewById(R.id.cmTV) ).setTextColor( ColorHelper.getPositionColor("CM") );
		( (TextView)findViewById(R.id.rmTV) ).setTextColor( ColorHelper.getPositionColor("RM") );
		( (TextView)findViewById(R.id.lwTV) ).setTextColor( ColorHelper.getPositionColor("LW") );
		( (TextView)findViewById(R.id.amTV) ).setTextColor( ColorHelper.getPositionColor("AM") );
		( (TextView)findViewById(R.id.rwTV) ).setTextColor( ColorHelper.getPositionColor("RW") );
		( (TextView)findViewById(R.id.cfTV) ).setTextColor( ColorHelper.getPositionColor("CF") );
		
		((TextView)findViewById(R.id.swTV)).setTypeface( ((TextView)findViewById(R.id.swTV)).getTypeface(), Typeface.BOLD);
		((TextView)findViewById(R.id.lbTV)).setTypeface( ((TextView)findViewById(R.id.lbTV)).getTypeface(), Typeface.BOLD);
		((TextView)findViewById(R.id.cbTV)).setTypeface( ((TextView)findViewById(R.id.cbTV)).getTypeface(), Typeface.BOLD);
		((TextView)findViewById(R.id.rbTV)).setTypeface( ((TextView)findViewById(R.id.rbTV)).getTypeface(), Typeface.BOLD);
		((TextView)findViewById(R.id.lwbTV)).setTypeface( ((TextView)findViewById(R.id.lwbTV)).getTypeface(), Typeface.BOLD);
		((TextView)findViewById(R.id.dmTV)).setTypeface( ((TextView)findViewById(R.id.dmTV)).getTypeface(), Typeface.BOLD);
		((TextView)findViewById(R.id.rwbTV)).setTypeface( ((TextView)findViewById(R.id.rwbTV)).getTypeface(), Typeface.BOLD);
		((TextView)findViewById(R.id.lmTV)).setTypeface( ((TextView)findViewById(R.id.lmTV)).getTypeface(), Typeface.BOLD);
		((TextView)findViewById(R.id.cmTV)).setTypeface( ((TextView)findViewById(R.id.cmTV)).getTypeface(), Typeface.BOLD);
		((TextView)findViewById(R.id.rmTV)).setTypeface( ((TextView)findViewById(R.id.rmTV)).getTypeface(), Typeface.BOLD);
		((TextView)findViewById(R.id.lwTV)).setTypeface( ((TextView)findViewById(R.id.lwTV)).getTypeface(), Typeface.BOLD);
		((TextView)findViewById(R.id.amTV)).setTypeface( ((TextView)findViewById(R.id.amTV)).getTypeface(), Typeface.BOLD);
		((TextView)findViewById(R.id.rwTV)).setTypeface( ((TextView)findViewById(R.id.rwTV)).getTypeface(), Typeface.BOLD);
		((TextView)findViewById(R.id.cfTV)).setTypeface( ((TextView)findViewById(R.id.cfTV)).getTypeface(), Typeface.BOLD);

		
		
		swPicker = ((ValuePicker)findViewById(R.id.swAmount));
		lbPicker = ((ValuePicker)findViewById(R.id.lbAmount));
		cbPicker = ((ValuePicker)findViewById(R.id.cbAmount));
		rbPicker = ((ValuePicker)findViewById(R.id.rbAmount));
		lwbPicker = ((ValuePicker)findViewById(R.id.lwbAmount));
		rwbPicker = ((ValuePicker)findViewById(R.id.rwbAmount));
		dmPicker = ((ValuePicker)findViewById(R.id.dmAmount));
		cmPicker = ((ValuePicker)findViewById(R.id.cmAmount));
		lmPicker = ((ValuePicker)findViewById(R.id.lmAmount));
		rmPicker = ((ValuePicker)findViewById(R.id.rmAmount));
		amPicker = ((ValuePicker)findViewById(R.id.amAmount));
		lwPicker = ((ValuePicker)findViewById(R.id.lwAmount));
		rwPicker = ((ValuePicker)findViewById(R.id.rwAmount));
		cfPicker = ((ValuePicker)findViewById(R.id.cfAmount));
		
		// One list holding all fourteen pickers, handed to each picker so each has access to the
		// others.
		List<ValuePicker> pickers = new ArrayList<ValuePicker>();
		pickers.add(swPicker);
		pickers.add(lbPicker);
		pickers.add(cbPicker);
		pickers.add(rbPicker);
		pickers.add(lwbPicker);
		pickers.add(dmPicker);
		pickers.add(rwbPicker);
		pickers.add(lmPicker);
		pickers.add(cmPicker);
		pickers.add(rmPicker);
		pickers.add(lwPicker);
		pickers.add(amPicker);
		pickers.add(rwPicker);
		pickers.add(cfPicker);

		
		// Each picker starts at the count of its position in the initial formation, e.g. three CB
		// entries give the CB picker a start value of 3.
		swPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.SW, initialFormation), resultFormation, Position.SW, pickers, this );
		lbPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.LB, initialFormation), resultFormation, Position.LB, pickers, this );
		cbPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.CB, initialFormation), resultFormation, Position.CB, pickers, this );
		rbPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.RB, initialFormation), resultFormation, Position.RB, pickers, this );
		lwbPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.LWB, initialFormation), resultFormation, Position.LWB, pickers, this );
		rwbPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.RWB, initialFormation), resultFormation, Position.RWB, pickers, this );
		dmPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.DM, initialFormation), resultFormation, Position.DM, pickers, this );
		cmPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.CM, initialFormation), resultFormation, Position.CM, pickers, this );
		lmPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.LM, initialFormation), resultFormation, Position.LM, pickers, this );
		rmPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.RM, initialFormation), resultFormation, Position.RM, pickers, this );
		amPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.AM, initialFormation), resultFormation, Position.AM, pickers, this );
		lwPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.LW, initialFormation), resultFormation, Position.LW, pickers, this );
		rwPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.RW, initialFormation), resultFormation, Position.RW, pickers, this );
		cfPicker.initFormationPicker( getNumberOfPositionsInFormation(Position.CF, initialFormation), resultFormation, Position.CF, pickers, this );


		ok = ((Button)findViewById(R.id.ok));
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The name is read only when OK is pressed; edits to the text field before then
				// are not tracked.
				formationName = ((EditText)findViewById(R.id.formationName)).getText().toString();
				// An empty name opens a separate alert and leaves this dialog open with nothing
				// saved.
				if (formationName.isEmpty())
				{
					final Dialog alertDialog = new Dialog( getContext() );
					alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialog.setContentView(R.layout.dialog_alert);
					
					((TextView) alertDialog.findViewById( R.id.content )).setText(R.string.nameCannotBeEmpty);
	
					( (Button)alertDialog.findViewById( R.id.ok ) ).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							alertDialog.cancel();
						}
					});
					
					
					alertDialog.show();					
				}
				else
				{
					// On older API levels the dialog closes without saving anything and isCreated
					// stays false.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
						SharedPreferences settings = getContext().getSharedPreferences("tf3Settings", 0);
					    SharedPreferences.Editor editor = settings.edit();
					    
					    // Each entry is prefixed with its array index plus 10, so repeated
					    // positions stay distinct inside the set: with CB in slots 1 to 3 the set
					    // holds "11_CB", "12_CB" and "13_CB". For indices 0 to 10 every prefix has
					    // two digits.
					    Set<String> formationData = new HashSet<String>();
					    for (int i=0; i<resultFormation.getPositions().length; i++)
					    {
					    	formationData.add( (i+10) + "_" + resultFormation.getPositions()[i].name() );
					    }
					    
						// Saving again under a name already used overwrites that formation's
						// stored set.
						editor.putStringSet("formation_" + formationName, formationData);
					    editor.commit();
						
						// copy the stored set; the instance returned by getStringSet must not be modified
						Set<String> customFormations = new HashSet<String>(settings.getStringSet("customFormations", new HashSet<String>()));
						// Adding a name that is already present leaves the set unchanged, so each
						// formation key appears once.
						customFormations.add("formation_" + formationName);
						editor.putStringSet("customFormations", customFormations);
						editor.commit();
						isCreated = true;
					}
					// Reached on every path with a non-empty name, whether or not a save took
					// place.
					dismiss();	
				}
			}
		});
		

		((Button)findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Closes without saving, so isCreated keeps its current value.
				dismiss();				
			}
		});
	}
	
	/**
	 * Counts how many entries of f equal pos; with CB, CB, CB, CF and seven others the result for
	 * CB is 3.
	 */
	public byte getNumberOfPositionsInFormation(Position pos, Formation f)
	{
		Position[] positions = f.getPositions();
		byte count = 0;
		for (Position position : positions)
		{
			if (position == pos)
				count++;
		}
		return count;
	}
	
	/**
	 * Tests whether one step of change is allowed: 1 adds p, -1 removes one p, and any other value
	 * checks the current formation unchanged. The change is made on a copied list, so
	 * resultFormation itself is untouched here.
	 */
	public boolean isFormationPossible(Position p, int button)
	{
		List<Position> positions = new ArrayList<Position>();
		
		for (int i=0; i<resultFormation.getPositions().length; i++)
		{
			positions.add(resultFormation.getPositions()[i]);
		}
		
		if (button == 1)
		{
			positions.add(p);
		}
		
		// Lowering a position that is absent from the formation is rejected before any limit
		// check.
		if (button == -1 && !positions.contains(p))
		{
			return false;
		}
		else if (button == -1)
		{
			// List.remove(Object) takes out only the first matching entry, i.e. one player.
			positions.remove(p);
		}
		
		// Adding a twelfth position fails here, while fewer than eleven is allowed so the user can
		// move through partial formations.
		if (positions.size() > 11)
		{
			return false;
		}
			
		byte SW_ctr,LB_ctr,CB_ctr,RB_ctr,LWB_ctr,RWB_ctr,DM_ctr,CM_ctr,LM_ctr,RM_ctr,AM_ctr,LW_ctr,RW_ctr,CF_ctr;
		SW_ctr = LB_ctr = CB_ctr = RB_ctr = LWB_ctr = RWB_ctr = DM_ctr = CM_ctr = LM_ctr = RM_ctr = AM_ctr = LW_ctr = RW_ctr = CF_ctr = 0;
	
	
		for (Position pos : positions)
		{
			if (pos == Position.SW)
				SW_ctr++;
			if (pos == Position.LB)
				LB_ctr++;
			if (pos == Position.CB)
				CB_ctr++;
			if (pos == Position.RB)
				RB_ctr++;
			if (pos == Position.LWB)
				LWB_ctr++;
			if (pos == Position.RWB)
				RWB_ctr++;
			if (pos == Position.DM)
				DM_ctr++;
			if (pos == Position.CM)
				CM_ctr++;
			if (pos == Position.LM)
				LM_ctr++;
			if (pos == Position.RM)
				RM_ctr++;
			if (pos == Position.AM)
				AM_ctr++;
			if (pos == Position.LW)
				LW_ctr++;
			if (pos == Position.RW)
				RW_ctr++;
			if (pos == Position.CF)
				CF_ctr++;
		}
		
		// Each wide position (full-backs, wing-backs, side midfielders, wingers) may hold at most
		// one player.
		if (LB_ctr > 1 || LWB_ctr > 1 || RB_ctr > 1  || RWB_ctr > 1 || LM_ctr > 1 || RM_ctr > 1 || LW_ctr > 1 || RW_ctr > 1)
			return false;
		
		// max limits
		if (SW_ctr > 2)
			return false;
		if (CB_ctr > 3)
			return false;
		
		// Defensive, central and attacking midfield each allow up to three, and the forward line
		// allows four.
		if (DM_ctr > 3)
			return false;
		if (CM_ctr > 3)
			return false;
		
		if (AM_ctr > 3)
			return false;
		
		if (CF_ctr > 4)
			return false;
		
		// min limits
		
		if (CB_ctr < 1)
			return false;
		// At least one CB and one CF must remain, so lowering the last of either fails even though
		// the result holds fewer than eleven.
		if (CF_ctr < 1)
			return false;
		
		return true;
	}
	
	/**
	 * Applies the same one-step change as isFormationPossible but checks no limits, then writes
	 * the result back as a new array. A -1 on an absent position removes nothing.
	 */
	public void modifyFormation(Position p, int button)
	{
		List<Position> positions = new ArrayList<Position>();
		
		for (int i=0; i<resultFormation.getPositions().length; i++)
		{
			positions.add(resultFormation.getPositions()[i]);
		}
		
		if (button == 1)
		{
			positions.add(p);
		}
		
		if (button == -1)
		{
			positions.remove(p);
		}
		
		// Orders positions by their declaration order in Position, so equal positions sit next to
		// each other whatever order the changes were made in.
		Collections.sort(positions, new Comparator<Object>() {
			@Override
			public int compare(Object o1, Object o2) {
				 Position d1 = (Position)o1;
				 Position d2 = (Position)o2;
				 if(d1.ordinal()>d2.ordinal())
			         return 1;
			     else if(d1.ordinal()<d2.ordinal())
			         return -1;
			     else
			     {
			         return 0;
			     }
			}		 
		});
		
		Position[] pos = new Position[positions.size()];
		for(int i=0; i<positions.size(); i++)
		{
			pos[i] = positions.get(i);
		}
		resultFormation.setPositions(pos);
		// OK is enabled only at exactly eleven positions; whenever a change leaves fewer, it is
		// disabled again.
		if (resultFormation.getPositions().length == 11)
			ok.setEnabled(true);
		else
			ok.setEnabled(false);
	}

	public boolean isCreated() {
		return isCreated;
	}

	/**
	 * Lets a caller reset the saved flag, e.g. before the dialog is shown again.
	 */
	public void setCreated(boolean isCreated) {
		this.isCreated = isCreated;
	}



}
