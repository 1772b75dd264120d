/*
 * Full-screen host for TacticsFragment: onCreate keeps the screen on, removes the title and
 * inflates activity_tactics, then adds the fragment only when there is no saved state, because
 * after recreation the fragment manager restores it itself. onResume sets the main background and
 * onPause detaches that drawable's callback.
 */
package pl.telderix.truefootball3.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.fragments.TacticsFragment;

public class TacticsActivity extends FragmentActivity {
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tactics);     
		if (savedInstanceState == null) {
			initFragments();
		}
	}
	
	private void initFragments() {
		FragmentManager fragmentManager = getSupportFragmentManager();        
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();       
        TacticsFragment tacticsFragment = new TacticsFragment(); 
        // R.id.container must exist in activity_tactics. A fragment is added only on the first onCreate.
        fragmentTransaction.add(R.id.container, tacticsFragment);    
 	   	fragmentTransaction.commit();
	}
	
	@Override
    protected void onResume() {
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		mainLayout.setBackgroundResource(R.drawable.main_background);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		// Detaching the callback keeps the background drawable from referring back to the layout
		// while paused.
		if(mainLayout.getBackground() != null) {
			mainLayout.getBackground().setCallback(null);
		}
		super.onPause();
	} 

}
