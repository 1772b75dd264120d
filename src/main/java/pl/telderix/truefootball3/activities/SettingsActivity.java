/*
 * Shows and stores the game's user settings: sound, match speed, simulation mode, autosave mode
 * and currency, all kept in the private "tf3Settings" preferences. initViews reads every stored
 * value, puts it into its widget and then attaches a listener that writes each later change back
 * at once. Three pairs of arrow buttons step the simulation-mode, autosave and currency spinners
 * one item at a time, and three helper pairs show or hide each arrow's icon and enable it
 * depending on whether the spinner is at its first or last item.
 */
package pl.telderix.truefootball3.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;

import pl.telderix.truefootball3.R;

public class SettingsActivity extends Activity {

	/**
	 * Arrow pairs by suffix: 1 steps the simulation-mode spinner, 2 the autosave spinner, 3 the
	 * currency spinner.
	 */
	Button arrowLeft1;
	Button arrowRight1;
	Button arrowLeft2;
	Button arrowRight2;
	Button arrowLeft3;
	Button arrowRight3;
	
	/**
	 * Parallel to currencyNames, so both arrays must keep the same length (35) and order; the
	 * value at a spinner position is stored as "currencyModifier" next to the name at that
	 * position, e.g. EUR at index 12 pairs with 1.0.
	 */
	double[] currencyModifiers = new double[] { 1.51, 20.4, 1.95, 96.6, 1.95, 3.79, 
			1.49, 1.16, 7.68, 25.5, 7.44, 20.4, 1.0, 0.87, 7.52, 310.0, 15792.0, 
			4.08, 75.1, 132.0, 1295.0, 22.1, 4.92, 9.47, 59.9, 4.23, 4.6, 
			118.9, 67.7, 9.76, 1.58, 38.5, 4.43, 31.1, 1.16 };

	/**
	 * These entries fill the currency spinner in this order, so a spinner position is also an
	 * index into currencyModifiers.
	 */
	String[] currencyNames = new String[] { "AUD", "ARS", "BAM", "BDT", "BGN", "BRL", "CAD", "CHF", "CNY", "CZK", 
			"DKK", "EGP", "EUR", "GBP", "HRK", "HUF", "IDR", "ILS", "INR", "JPY", "KRW", "MXN", "MYR", "NOK",
			"PHP", "PLN", "RON", "RSD", "RUB", "SEK", "SGD", "THB", "TRY", "UAH", "USD" };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);
        initViews();
    }
    
    void initViews() {
    
    	arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
    	arrowLeft2 = (Button) findViewById(R.id.arrowLeft2);
    	arrowLeft3 = (Button) findViewById(R.id.arrowLeft3);
    	arrowRight1 = (Button) findViewById(R.id.arrowRight1);
    	arrowRight2 = (Button) findViewById(R.id.arrowRight2);
    	arrowRight3 = (Button) findViewById(R.id.arrowRight3);
            
        // Every listener below writes through this one preferences object and calls commit, which
        // saves the change to disk right away rather than in the background.
        final SharedPreferences sp = getSharedPreferences("tf3Settings", MODE_PRIVATE);
        int matchSpeed = sp.getInt("matchSpeed", 325);
        int simulationMode = sp.getInt("simulationMode", 1);
        int autosaveMode = sp.getInt("autosaveMode", 0);
        boolean sound = sp.getBoolean("sound", true);
        String currencyName = sp.getString("currencyName", "EUR");
        
        CheckBox soundCB = (CheckBox) findViewById(R.id.sound);
        // The box is checked before the listener is attached, so restoring the stored value writes
        // nothing back.
        soundCB.setChecked(sound);
        soundCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("sound", isChecked);
				editor.commit();
			}});
        
        SeekBar matchSpeedSB = (SeekBar) findViewById(R.id.matchSpeedSeekBar);
        // The bar is inverted: stored matchSpeed = 625 - progress, so progress 0..600 maps to
        // 625..25 and dragging right gives a smaller stored value. The default 325 shows as
        // progress 300.
        matchSpeedSB.setMax(600);
        matchSpeedSB.setProgress((625-matchSpeed));
        matchSpeedSB.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	        	SharedPreferences.Editor editor = sp.edit();
				// Written on every progress change, whether from the user or from code, so each
				// drag step saves a value.
				editor.putInt("matchSpeed", 625-progress);
				editor.commit();
			}

			@Override	public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override	public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        
        final Spinner simulationModeSpinner = (Spinner) findViewById(R.id.simulationMode);
        final ArrayAdapter<CharSequence> simulationModeAdapter = ArrayAdapter.createFromResource(this, 
        		R.array.simulationModes, R.layout.spinner_item_small);
        simulationModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        simulationModeSpinner.setAdapter(simulationModeAdapter);
        // The stored value is a spinner position, so it only stays valid while the order of
        // R.array.simulationModes is unchanged.
        simulationModeSpinner.setSelection(simulationMode);
        simulationModeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("simulationMode", position);
				editor.commit();
			}
			@Override	public void onNothingSelected(AdapterView<?> parentView) {}
        });
           
        final Spinner autosaveModeSpinner = (Spinner) findViewById(R.id.autosave);
        final ArrayAdapter<CharSequence> autosaveModeAdapter = ArrayAdapter.createFromResource(this, 
        		R.array.autosaveModes, R.layout.spinner_item_small);
        autosaveModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autosaveModeSpinner.setAdapter(autosaveModeAdapter);
        // Like simulationMode, autosaveMode is stored as a position in R.array.autosaveModes.
        autosaveModeSpinner.setSelection(autosaveMode);
        autosaveModeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("autosaveMode", position);
				editor.commit();
			}
			@Override	public void onNothingSelected(AdapterView<?> parentView) {}
        });
		      
        final Spinner currencySpinner = (Spinner) findViewById(R.id.currency);
        final ArrayAdapter currencyAdapter = new ArrayAdapter(this, R.layout.spinner_item, currencyNames);
        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(currencyAdapter);
        // Picks the position whose name matches the stored one; if nothing matches, no selection
        // is set and the spinner keeps its default first item, AUD.
        for (int i=0; i<currencyNames.length; i++)
        	if (currencyNames[i].equals(currencyName))
        		currencySpinner.setSelection(i);
        
        currencySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				SharedPreferences.Editor editor = sp.edit();
				// Name and multiplier are saved together from the same position, so the two keys
				// stay matched.
				editor.putString("currencyName", currencyNames[position]);			
				editor.putFloat("currencyModifier", (float) currencyModifiers[position]);
				editor.commit();
			}
			@Override	public void onNothingSelected(AdapterView<?> parentView) {}
        });	
        
        arrowLeft1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Moves back one item unless already at the first; the check below reads the
				// updated position to decide whether the left arrow must now be hidden.
				if (simulationModeSpinner.getSelectedItemPosition() > 0)
					simulationModeSpinner.setSelection(simulationModeSpinner.getSelectedItemPosition()-1);
				if (simulationModeSpinner.getSelectedItemPosition()==0) {
					disableLeftButton(arrowLeft1);
					enableRightButton(arrowRight1);
				}
				else {
					enableLeftButton(arrowLeft1);
					enableRightButton(arrowRight1);
				}
			}
        });	
        
        arrowRight1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves forward one item unless already at the last; on reaching getCount()-1 the
				// right arrow is hidden and disabled.
				if (simulationModeSpinner.getSelectedItemPosition() < simulationModeSpinner.getCount()-1)
					simulationModeSpinner.setSelection(simulationModeSpinner.getSelectedItemPosition()+1);
				if (simulationModeSpinner.getSelectedItemPosition() == simulationModeSpinner.getCount()-1) {
					disableRightButton(arrowRight1);
					enableLeftButton(arrowLeft1);
				}
				else {
					enableLeftButton(arrowLeft1);
					enableRightButton(arrowRight1);
				}
			}
        });
        
        // Sets the arrows' starting state from the restored selection. If a spinner had one item,
        // the first branch would win and leave the right arrow enabled even though it is also the
        // last item.
        if (simulationModeSpinner.getSelectedItemPosition()==0) {
			disableLeftButton(arrowLeft1);
			enableRightButton(arrowRight1);
        }
        else if(simulationModeSpinner.getSelectedItemPosition() == simulationModeSpinner.getCount()-1) {
			disableRightButton(arrowRight1);
			enableLeftButton(arrowLeft1);
        }
        else {
			enableLeftButton(arrowLeft1);
			enableRightButton(arrowRight1);
		}
        
        // Same stepping logic as the first pair, applied to the autosave spinner.
        arrowLeft2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (autosaveModeSpinner.getSelectedItemPosition() > 0)
					autosaveModeSpinner.setSelection(autosaveModeSpinner.getSelectedItemPosition()-1);
				if (autosaveModeSpinner.getSelectedItemPosition()==0) {
					disableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
				else {
					enableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
			}
        });	
        
        arrowRight2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (autosaveModeSpinner.getSelectedItemPosition() < autosaveModeSpinner.getCount()-1)
					autosaveModeSpinner.setSelection(autosaveModeSpinner.getSelectedItemPosition()+1);
				if (autosaveModeSpinner.getSelectedItemPosition() == autosaveModeSpinner.getCount()-1) {
					disableRightButton(arrowRight2);
					enableLeftButton(arrowLeft2);
				}
				else {
					enableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
			}
        });
        
        if (autosaveModeSpinner.getSelectedItemPosition()==0) {
			disableLeftButton(arrowLeft2);
			enableRightButton(arrowRight2);
        }
        else if(autosaveModeSpinner.getSelectedItemPosition() == autosaveModeSpinner.getCount()-1) {
			disableRightButton(arrowRight2);
			enableLeftButton(arrowLeft2);
        }
        else {
			enableLeftButton(arrowLeft2);
			enableRightButton(arrowRight2);
		}
        
        // Same stepping logic again for the currency spinner; each step also triggers the currency
        // listener, which saves both name and multiplier.
        arrowLeft3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (currencySpinner.getSelectedItemPosition() > 0)
					currencySpinner.setSelection(currencySpinner.getSelectedItemPosition()-1);
				if (currencySpinner.getSelectedItemPosition()==0) {
					disableLeftButton(arrowLeft3);
					enableRightButton(arrowRight3);
				}
				else {
					enableLeftButton(arrowLeft3);
					enableRightButton(arrowRight3);
				}
			}
        });	
        
        arrowRight3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currencySpinner.getSelectedItemPosition() < currencySpinner.getCount()-1)
					currencySpinner.setSelection(currencySpinner.getSelectedItemPosition()+1);
				if (currencySpinner.getSelectedItemPosition() == currencySpinner.getCount()-1) {
					disableRightButton(arrowRight3);
					enableLeftButton(arrowLeft3);
				}
				else {
					enableLeftButton(arrowLeft3);
					enableRightButton(arrowRight3);
				}
			}
        });
        
        if (currencySpinner.getSelectedItemPosition()==0) {
			disableLeftButton(arrowLeft3);
			enableRightButton(arrowRight3);
        }
        else if(currencySpinner.getSelectedItemPosition() == currencySpinner.getCount()-1) {
			disableRightButton(arrowRight3);
			enableLeftButton(arrowLeft3);
        }
        else {
			enableLeftButton(arrowLeft3);
			enableRightButton(arrowRight3);
		}
        
        // With these two spinners disabled, simulation mode and currency can only change through
        // their arrow buttons. The autosave spinner stays enabled, so it can also be opened
        // directly.
        simulationModeSpinner.setEnabled(false);
        currencySpinner.setEnabled(false);
    }

	/**
	 * Removes all compound drawables and disables the button, so a hidden arrow cannot be clicked.
	 */
	void disableLeftButton(Button button) {
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		button.setEnabled(false);
	}

	/**
	 * The left arrow's icon goes in the right-hand drawable slot (third argument), so it sits on
	 * the button's right side.
	 */
	void enableLeftButton(Button button) {
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, 
			getResources().getDrawable(R.drawable.arrow_left), null);
		button.setEnabled(true);
	}

	/**
	 * Does the same as disableLeftButton.
	 */
	void disableRightButton(Button button) {
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		button.setEnabled(false);
	}

	/**
	 * The right arrow's icon goes in the left-hand drawable slot (first argument), the mirror of
	 * enableLeftButton.
	 */
	void enableRightButton(Button button) {
		button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_right), 
			null, null, null);
		button.setEnabled(true);
	}
    @Override
    protected void onResume() {
    	// The background drawable is set again on every resume, before super.onResume, because
    	// onPause detaches it from the view.
    	LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		mainLayout.setBackgroundResource(R.drawable.main_background);
		super.onResume();
    }
    
    @Override
    protected void onPause() {
    	LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		if (mainLayout.getBackground() != null) {
			// Clearing the callback detaches the drawable from the layout, so the drawable no
			// longer points back to this activity's view while paused.
			mainLayout.getBackground().setCallback(null);
		}
		super.onPause();
    }
}
