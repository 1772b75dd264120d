/*
 * Lets the user swap players between the chosen team's starting eleven and bench by exchanging
 * their selection numbers, where 0 to 10 mark the eleven and 11 and up the bench. onCreate reads
 * the substitution limit, posts an inbox message for each injured starter, stores the lineup as
 * lineupBefore, then calls showSquad and initButton. showSquad rebuilds both lists from the team,
 * taps fill chosenPlayer1 and chosenPlayer2, and canSwap decides whether the swap button is
 * enabled. Back is refused while any starter is injured.
 */
package pl.telderix.truefootball3.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.SubstitutionAdapter;
import pl.telderix.truefootball3.helpers.MessageHelper;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.Message;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.UserData;

public class SubsActivity extends Activity {
	
	UserData ud;
	/**
	 * Two tapped players waiting to be swapped; either list can fill either slot, and both are
	 * cleared after a swap.
	 */
	Player chosenPlayer1;
	Player chosenPlayer2;
	Button swapButton;
	/**
	 * Lineup as it was when the screen opened; canSwap counts new lineup players against it to
	 * enforce subLimit.
	 */
	List<Player> lineupBefore;
	int showedParameter = 0;	
	byte subLimit = 3;//Default value, replaced by the "subLimit" intent extra

	boolean injuryMode = false;

	
	SubstitutionAdapter subAdapter1;
	SubstitutionAdapter subAdapter2;
	
	ListView lineupLV;
	ListView benchLV;

	
    /**
     * Row maps for the lineup and bench adapters, recreated on every showSquad call.
     */
    private List firstList = new ArrayList();
    private List secondList = new ArrayList();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	// Removing the title has to happen before setContentView, or Android throws.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_substitutions);
        // Replaces the default of 3 with the caller's value.
        subLimit = getIntent().getExtras().getByte("subLimit");
        injuryMode = getIntent().getExtras().getBoolean("injuryMode");
        ud = (UserData)getApplication();
        // Each injured starter produces one inbox message dated with the current game date.
        for(Player p : ud.getChosenTeam().getLineup()) {
			if(p.isInjured()) {
				Message message = MessageHelper.buildInjuryMessage(false, ud.getTime().getCurrentDateString(), p.getInjury(), p.getName());
  				ud.getInbox().addMessage(message);
  			} 
		}
        lineupBefore = ud.getChosenTeam().getLineup();
        showSquad();
		initButton();
		//after click on item in squad/bench lists, this button become enabled in order to swap clicked players
	}

	void initButton() {
        swapButton = (Button) findViewById(R.id.swap_button);
        swapButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(canSwap(chosenPlayer1, chosenPlayer2)) {
            		//Switch selection
            		byte sel1 = chosenPlayer1.getSelection();
            		byte sel2 = chosenPlayer2.getSelection();
            		chosenPlayer1.setSelection(sel2);
            		chosenPlayer2.setSelection(sel1);
            		//Reset chosen players
            		chosenPlayer1 = null;
            		chosenPlayer2 = null;
            		// Rebuilding the lists moves the two players into the rows matching their new
            		// selections.
            		showSquad();
            		swapButton.setEnabled(false);
            	}
            }
        });
        swapButton.setEnabled(false); //default disabled
	}

	/**
	 * Two distinct chosen players pass at once when both are starters or both are on the bench. A
	 * starter and bench pair must both be available, and after the bench player replaces the
	 * starter in the lineup list, the players not in lineupBefore must number at most subLimit.
	 * For example, with subLimit 3, if two new players are already in, a third swap gives 3 and
	 * passes while a fourth gives 4 and fails.
	 */
	boolean canSwap(Player p1, Player p2) {
		boolean result = false;
		if(p1 == null || p2 == null) {
			//At least one player not selected
		} else if(p1 == p2) {
			//Player same as second
		} else {
			if(p1.getSelection() < 11 && p2.getSelection() < 11) {
				//Both players in first eleven
				result = true;
			} else if(p1.getSelection() >= 11 && p2.getSelection() >= 11) {
				//Both players in bench
				result = true;
			} else {
				if(p1.isUnavailable() || p2.isUnavailable()) {
					//One of selected players is unavailable, without possibility of swap
				} else {
					int playersDiffer = 0;
					List<Player> lineup = ud.getChosenTeam().getLineup();
	 				if(lineup.contains(p1)) {
	 					lineup.remove(p1);
	 					lineup.add(p2);
	 				} else if(lineup.contains(p2)) {
	 					lineup.remove(p2);
	 					lineup.add(p1);
	 				} 
	 				for(Player p : lineup) {
	 					if(!lineupBefore.contains(p)) {
	 						playersDiffer++;
	 					}
	 				}
	 				if(playersDiffer <= subLimit) {
	 					result = true;
	 				}
				}
			}
		}
		return result;
	}

	
	/**
	 * Walks the lineup followed by the bench and turns each player into a row map; selection 0 to
	 * 10 puts the row in firstList, 11 or more in secondList, and a negative selection in neither.
	 * New adapters and click listeners are then attached, and tap positions index the lineup and
	 * bench lists, so row order must match those lists.
	 */
	private void showSquad() {
    	firstList = new ArrayList();
    	secondList = new ArrayList();
 		List<Player> players = ud.getChosenTeam().getLineup();
 		players.addAll(ud.getChosenTeam().getBench());
 		
 		// Currency scale and name come from the tf3Settings preferences, defaulting to 1 and EUR
 		// when unset.
 		SharedPreferences sp = getSharedPreferences("tf3Settings", Activity.MODE_PRIVATE);
		float modifier = sp.getFloat("currencyModifier", 1f);
		String currency = sp.getString("currencyName", "EUR");
        
		int i = 0;
        for(Player p : players) {
        	Map map = new HashMap();
        	p.getName();
        	if(p.isUnavailable() || p.isInjured()) {
        		map.put("pausing", "true");
        	} else {
        		map.put("pausing", "false");
        	}
    		// nr counts across lineup and bench together, so with 11 starters the first bench row
    		// gets 11.
    		map.put("nr", i);        		
    		map.put("name", p.getName());
    		map.put("value", MoneyHelper.shortFormat(p.getValue(modifier), currency));
			String URIString = "android.resource://pl.telderix.truefootball3/" + p.getDrawableForShape(p.getShape(), getResources(), getPackageName());
    		Uri imageURI = Uri.parse(URIString);
    		map.put("shape", imageURI);
    		map.put("condition", p.getCondition());
    		
    		String nationality = p.getNationality();
    		Resources res = getResources();
    		String packageName = getPackageName();
    		// Lowercasing with an English locale keeps the drawable name the same under locales
    		// with special case rules; getIdentifier returns 0 when no drawable matches.
    		int nationResId = res.getIdentifier(nationality.toLowerCase(new Locale("en")), "drawable", packageName);
    		Uri nationURI = Uri.parse("android.resource://pl.telderix.truefootball3/" + nationResId);
    		map.put("nation", nationURI);
    		map.put("age", p.getAge());
    		map.put("morale", p.getMorale());
    		
    		String secondPosition = "";
    		if(p.getSecondPosition() != null) {
    			secondPosition += p.getSecondPosition();
    		} else {
    			secondPosition = "-";
    		}
    		map.put("secondPosition", secondPosition);    
    		

        	map.put("contractEnd", ud.getTime().getContractEndDate(p.getCurrentContract().getEndDate()));
    		
    		if(p.getSelection() > -1 && p.getSelection()<11) {
    			// A starter's skill and position label come from the formation slot at his
    			// selection index, so that index must be within the formation's positions array.
    			map.put("skill", p.getSkill(ud.getChosenTeam().getTactics().getFormation().getPositions()[p.getSelection()]));
        		map.put("position", ud.getChosenTeam().getTactics().getFormation().getPositions()[p.getSelection()].name());
        		firstList.add(map);
    		} else if(p.getSelection()>=11){
    			// Bench rows show general skill and the natural first position.
    			map.put("skill", p.getSkill());
        		map.put("position", p.getFirstPosition().name());
        		secondList.add(map);
    		} 	
    		i++;
        }
        lineupLV = (ListView) findViewById (R.id.lineup);        
        subAdapter1 = new SubstitutionAdapter(this, 0, firstList); 
        lineupLV.setAdapter(subAdapter1);        
        benchLV = (ListView) findViewById (R.id.bench);
        subAdapter2 = new SubstitutionAdapter(this, 0, secondList);
        benchLV.setAdapter(subAdapter2);
        
        // A tap on an already chosen player clears his slot, otherwise he fills the first empty
        // slot; a third distinct player tapped while both slots are set changes nothing. The
        // button state is recomputed after every tap.
        lineupLV.setOnItemClickListener(new OnItemClickListener() {
		    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		    	List<Player> lineup = ud.getChosenTeam().getLineup();
		    	Player p = lineup.get(position);
		    	if(chosenPlayer1 == p) {
		    		chosenPlayer1 = null;
		    		subAdapter1.deselectPosition(position);
		    	} else if(chosenPlayer2 == p) {
		    		chosenPlayer2 = null;
		    		subAdapter1.deselectPosition(position);
		    	} else if(chosenPlayer1 == null) {
		    		chosenPlayer1 = p;
		    		subAdapter1.selectPosition(position);
		    	} else if(chosenPlayer2 == null) {
		    		chosenPlayer2 = p;
		    		subAdapter1.selectPosition(position);
		    	}
		    	if(canSwap(chosenPlayer1, chosenPlayer2)) {
		    		swapButton.setEnabled(true);
		    	} else {
		    		swapButton.setEnabled(false);
		    	}
		    }
		});
    	
        // Same toggle logic for the bench, reading the player from getBench by row position.
        benchLV.setOnItemClickListener(new OnItemClickListener() {
		    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		    	List<Player> bench = ud.getChosenTeam().getBench();
		    	Player p = bench.get(position);
		    	if(chosenPlayer1 == p) {
		    		chosenPlayer1 = null;
		    		subAdapter2.deselectPosition(position);
		    	} else if(chosenPlayer2 == p) {
		    		chosenPlayer2 = null;
		    		subAdapter2.deselectPosition(position);
		    	} else if(chosenPlayer1 == null) {
		    		chosenPlayer1 = p;
		    		subAdapter2.selectPosition(position);
		    	} else if(chosenPlayer2 == null) {
		    		chosenPlayer2 = p;
		    		subAdapter2.selectPosition(position);
		    	}
		    	if(canSwap(chosenPlayer1, chosenPlayer2)) {
		    		swapButton.setEnabled(true);
		    	} else {
		    		swapButton.setEnabled(false);
		    	}
		    }
		});
	}
	
	/**
	 * Shows one alert per injured starter and closes the screen only when none is injured, so
	 * injured starters have to be substituted first.
	 */
	public void onBackPressed() {
		boolean injured = false;
    	for(Player p : ud.getChosenTeam().getLineup()) {
    		if(p.isInjured()) {
    			injured = true;
    			final Dialog dialog = new Dialog(this);
     			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     			dialog.setContentView(R.layout.dialog_alert); 			     		
     			TextView content = (TextView)dialog.findViewById(R.id.content);
    			content.setText(String.format(getString(R.string.playerIsInjured), p.getName()));
    			Button ok = (Button)dialog.findViewById(R.id.ok);
    			ok.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					dialog.cancel();
    				}	 
    			});
    			dialog.show();
    		}
    	}
    	if(!injured){
    		super.onBackPressed();
    	}   	
	}
	
	@Override
    protected void onResume() {		
		// The background is set again on every resume.
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		mainLayout.setBackgroundResource(R.drawable.main_background);
		super.onResume();
	}
	 @Override
	protected void onPause() {
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		// Clearing the drawable's callback stops it from holding a reference back to the layout
		// while paused.
		if(mainLayout.getBackground() != null) {
			mainLayout.getBackground().setCallback(null);
		}
		super.onPause();
	} 
}
