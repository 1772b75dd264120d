/*
 * Hosts a MotivationalSpeechFragment for one match moment, told apart by the halfTime and fullTime
 * flags in the launching intent. onCreate reads the flags and initFragments adds the fragment to
 * the container. The fragment reports its buttons back through the listener methods, where
 * continuing the match or the game closes this activity and returns to the caller.
 */
package pl.telderix.truefootball3.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.fragments.MotivationalSpeechFragment;

public class MotivationalSpeechActivity extends FragmentActivity implements MotivationalSpeechFragment.OnButtonClickedListener
{
	/**
	 * Copied from the intent extras in onCreate and handed to the fragment's constructor.
	 */
	boolean halfTime, fullTime;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		// The speech fragment takes the match moment in its constructor and can't be rebuilt by the
		// system, so no state is restored and a new fragment is added each time.
		super.onCreate(null);
		this.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_motivational_speech);
     
		// Both extras are read with getBoolean, so a missing key reads as false.
		halfTime = getIntent().getExtras().getBoolean("halfTime");
		fullTime = getIntent().getExtras().getBoolean("fullTime");
	         
	         initFragments();
	}
	 
	
	private void initFragments() 
	{
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
         MotivationalSpeechFragment motivationalSpeechFragment = new MotivationalSpeechFragment(halfTime, fullTime);
         // The fragment is added, not replaced, into R.id.container, which the layout set just
         // before must contain.
         fragmentTransaction.add(R.id.container, motivationalSpeechFragment);
     
     fragmentTransaction.commit();
	}
	
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}
	
	/**
	 * Does nothing, so this button leaves the screen open.
	 */
	@Override
	public void onProceedToMatchButtonClicked() {
	}

	@Override
	public void onContinueMatchButtonClicked() {
		this.finish();
	}
	
	@Override
	public void onContinueGameButtonClicked() {
		this.finish();
	}
	
    @Override
    protected void onResume() {
        // Sets the background each time the screen is shown; onPause releases it.
        View drawable = (LinearLayout) findViewById(R.id.mainLayout);
        drawable.setBackgroundResource(R.drawable.main_background);
       super.onResume();
    }
  
    @Override
    protected void onPause() {
    	 
        View drawable = (LinearLayout) findViewById(R.id.mainLayout);
        // Clearing the drawable's callback drops its reference back to the view while paused.
        if (drawable.getBackground() != null)
            drawable.getBackground().setCallback(null);
        super.onPause();
    }	
}
