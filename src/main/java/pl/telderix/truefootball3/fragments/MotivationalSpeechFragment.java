/*
 * Runs a team-talk screen before a match, at half-time or at full-time, and turns the chosen
 * sentence into morale changes for the user's starting eleven. The two constructor flags pick the
 * mode. onCreateView fills either the next-fixture header or the live-score header, then initView
 * binds the three navigation buttons and the seven sentence views. A tap on a sentence runs react,
 * which flips to the results page and derives one motivation value from team skill, and during a
 * match from the score as well. That value is spread as eleven random per-player deltas, applied
 * to morale and listed. The host activity must implement OnButtonClickedListener, which onAttach
 * checks, because the buttons hand navigation back to it.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.PlayersAfterSpeechAdapter;
import pl.telderix.truefootball3.helpers.ColorHelper;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.PlayerExtended;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

/**
 * Keeps the screen's state in fields so that react, changeMorale and showSpeechResultsList share
 * the same per-slot deltas and tactic values between the sentence tap and the result list.
 */
public class MotivationalSpeechFragment extends Fragment {

    /**
     * Set in onAttach. The three button listeners call it directly, so the buttons rely on the
     * fragment having been attached to an implementing activity.
     */
    OnButtonClickedListener msListener;
    
    Button proceedToMatch;
    Button continueMatch;
    Button continueGame;
    TextView aggressionTV;
    TextView concentrationTV;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    ViewFlipper vf;
    UserData ud;
    /**
     * Holds one pending morale delta per lineup slot, 0 to 10. motivatePlayer adds to whatever a
     * slot already holds, and changeMorale and the result list read the slots by the same index as
     * the lineup.
     */
    int moraleChanges[] = new int[11];
    /**
     * Holds the pre-match speech effects on tactics. They stay within -2..2 so getStringResource
     * can turn them into a label.
     */
    int aggression = 0;
    int concentration = 0;
    /**
     * Selects the mode together with fullTime. Both false means the pre-match talk, halfTime means
     * mode 1 and fullTime means mode 2.
     */
    boolean halfTime;
    boolean fullTime;

    /**
     * Stores only the mode flags. Views and UserData are looked up later in onCreateView, once an
     * activity exists.
     */
    public MotivationalSpeechFragment(boolean halfTime, boolean fullTime) {
		this.halfTime = halfTime;
		this.fullTime = fullTime;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_motivational_speech, container, false);
		// The application object must be a UserData instance, otherwise this cast throws. Match,
		// team and tactics data all come from it.
		ud = (UserData)getActivity().getApplication();
		
		// With neither flag set, the screen describes the upcoming fixture instead of a match in
		// progress.
		if (!halfTime && !fullTime) {
			showNextMatchInfo(view);
		}
		
		// If both flags are true, the live header is shown and initView still picks mode 1,
		// because halfTime is tested first there.
		if (halfTime || fullTime) {
			showCurrentMatchInfo(view);
		}
		
		initView(view);
				
		return view;
	}
	
	void initView(View view) {
		
		proceedToMatch = (Button)view.findViewById(R.id.button_proceed_to_match);
		proceedToMatch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  msListener.onProceedToMatchButtonClicked();
			}
		});
		
		continueMatch = (Button)view.findViewById(R.id.button_continue_match);
		continueMatch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  msListener.onContinueMatchButtonClicked();
			}
		});
		
		continueGame = (Button)view.findViewById(R.id.button_continue_game);
		continueGame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  msListener.onContinueGameButtonClicked();
			}
		});
		
		aggressionTV = (TextView)view.findViewById(R.id.aggression);
		concentrationTV = (TextView)view.findViewById(R.id.concentration);
		vf = (ViewFlipper)view.findViewById(R.id.main_vf);
		
		tv1 = (TextView)view.findViewById(R.id.text1);
		tv2 = (TextView)view.findViewById(R.id.text2);
		tv3 = (TextView)view.findViewById(R.id.text3);
		tv4 = (TextView)view.findViewById(R.id.text4);
		tv5 = (TextView)view.findViewById(R.id.text5);
		tv6 = (TextView)view.findViewById(R.id.text6);
		tv7 = (TextView)view.findViewById(R.id.text7);
		
		// Maps the flags to the mode number used by initSentences and react: halfTime gives 1,
		// fullTime gives 2, otherwise 0.
		initSentences(view, halfTime ? 1 : fullTime ? 2 : 0);
	}

	/**
	 * Fills the sentence rows for the given mode and gives all seven rows one shared listener. The
	 * listener captures the root view and mode, so react knows which table set to use and where to
	 * find the result views.
	 */
	private void initSentences(final View view, final int i) {
		// Passes the tapped row's view id to react. That id is the only thing that tells react
		// which sentence was chosen.
		View.OnClickListener ocl = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				react(view, i, v.getId());
			}
		};
		
		// Alternates two background colours, taken from ColorHelper for two position codes, down
		// the seven rows so that neighbouring sentences are visually striped.
		tv1.setBackgroundColor(ColorHelper.getBackgroundColor("GK"));
		tv2.setBackgroundColor(ColorHelper.getBackgroundColor("LB"));
		tv3.setBackgroundColor(ColorHelper.getBackgroundColor("GK"));
		tv4.setBackgroundColor(ColorHelper.getBackgroundColor("LB"));
		tv5.setBackgroundColor(ColorHelper.getBackgroundColor("GK"));
		tv6.setBackgroundColor(ColorHelper.getBackgroundColor("LB"));
		tv7.setBackgroundColor(ColorHelper.getBackgroundColor("GK"));
		
		switch (i) {

			case 0:
				tv1.setText(R.string.beforeMatch1);
				tv2.setText(R.string.beforeMatch2);
				tv3.setText(R.string.beforeMatch3);
				tv4.setText(R.string.beforeMatch4);
				tv5.setText(R.string.beforeMatch5);
				tv6.setText(R.string.beforeMatch6);
				tv7.setText(R.string.beforeMatch7);
				// Gives each row a descending value for ColorHelper.getColor, from 100 on the
				// first sentence down to 0 on the seventh, so every row has its own text colour.
				tv1.setTextColor(ColorHelper.getColor((byte)100));
				tv2.setTextColor(ColorHelper.getColor((byte)85));
				tv3.setTextColor(ColorHelper.getColor((byte)70));
				tv4.setTextColor(ColorHelper.getColor((byte)50));
				tv5.setTextColor(ColorHelper.getColor((byte)30));
				tv6.setTextColor(ColorHelper.getColor((byte)15));
				tv7.setTextColor(ColorHelper.getColor((byte)0));
				break;
				
			case 1:
				tv1.setText(R.string.halfTime1);
				tv2.setText(R.string.halfTime2);
				tv3.setText(R.string.halfTime3);
				tv4.setText(R.string.halfTime4);
				tv5.setText(R.string.halfTime5);
				tv6.setText(R.string.halfTime6);
				// Only six sentences exist in this mode, so the seventh row is hidden. react's
				// match-mode tables have no text7 entry.
				tv7.setVisibility(View.GONE);
				// In both match modes the colour values step down by 20 across six rows, instead
				// of the uneven steps used before the match.
				tv1.setTextColor(ColorHelper.getColor((byte)100));
				tv2.setTextColor(ColorHelper.getColor((byte)80));
				tv3.setTextColor(ColorHelper.getColor((byte)60));
				tv4.setTextColor(ColorHelper.getColor((byte)40));
				tv5.setTextColor(ColorHelper.getColor((byte)20));
				tv6.setTextColor(ColorHelper.getColor((byte)0));
				break;
				
			case 2:
				tv1.setText(R.string.fullTime1);
				tv2.setText(R.string.fullTime2);
				tv3.setText(R.string.fullTime3);
				tv4.setText(R.string.fullTime4);
				tv5.setText(R.string.fullTime5);
				tv6.setText(R.string.fullTime6);
				tv7.setVisibility(View.GONE);
				tv1.setTextColor(ColorHelper.getColor((byte)100));
				tv2.setTextColor(ColorHelper.getColor((byte)80));
				tv3.setTextColor(ColorHelper.getColor((byte)60));
				tv4.setTextColor(ColorHelper.getColor((byte)40));
				tv5.setTextColor(ColorHelper.getColor((byte)20));
				tv6.setTextColor(ColorHelper.getColor((byte)0));
				break;
				
		}
		
		// The listener is set on all seven rows, including one that may be hidden, so any visible
		// row triggers react.
		tv1.setOnClickListener(ocl);
		tv2.setOnClickListener(ocl);
		tv3.setOnClickListener(ocl);
		tv4.setOnClickListener(ocl);
		tv5.setOnClickListener(ocl);
		tv6.setOnClickListener(ocl);
		tv7.setOnClickListener(ocl);
		
	}
	    
    /**
     * Fills the next-fixture header and hides the live-score block. Before a match there is no
     * score to show.
     */
    private void showNextMatchInfo(View view) {
        // Reads UserData through the application context here, while onCreateView uses
        // getApplication. Both casts need the application class to be UserData.
        UserData ud = (UserData)getActivity().getApplicationContext();
        
        TextView nextMatchTV = (TextView)view.findViewById(R.id.nextMatchTV);
        TextView nextMatchDateTV = (TextView)view.findViewById(R.id.nextMatchDateTV);

        // getNextMatch can return null, for example when no fixture remains. In that case the two
        // labels keep whatever text the layout gives them.
        Match match = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
        
        if (match != null) {
	        nextMatchTV.setText(match.getHomeTeam().getName() + " - " + match.getAwayTeam().getName());
	        // Opens the bracket that one of the two branches below closes. The result is "(date,
	        // competition)" for competition games or "(date)" when the match has no competition.
	        nextMatchDateTV.setText("(" + match.getDate());
	        
	        if (match.getCompetition() != null) {
	            // The competition's display name is resolved from its id through StringHelper with
	            // the activity as context.
	            nextMatchDateTV.append(", " + StringHelper.getNameForCompetition(match.getCompetition().getCompetitionInfo().getId(), getActivity()) + ")");
	        } else {
	        	nextMatchDateTV.append(")");
	        }
        }
        
        // Hides the live-score block, which belongs to the half-time and full-time modes.
        View currentMatchLL = view.findViewById(R.id.currentMatchLL);
        currentMatchLL.setVisibility(View.GONE);
    }
    
    /**
     * Fills the live header from ud.getCurrentMatch(), which therefore must be non-null in the
     * half-time and full-time modes. It then hides the next-fixture block.
     */
    private void showCurrentMatchInfo(View view) {
        UserData ud = (UserData)getActivity().getApplicationContext();
        
        ImageView homeTeamEmblem = (ImageView)view.findViewById(R.id.homeTeamEmblem);
        ImageView awayTeamEmblem = (ImageView)view.findViewById(R.id.awayTeamEmblem);
        TextView homeTeamName = (TextView)view.findViewById(R.id.homeTeamName);
        TextView awayTeamName = (TextView)view.findViewById(R.id.awayTeamName);
        TextView resultTV = (TextView)view.findViewById(R.id.result);
        
        homeTeamName.setText(ud.getCurrentMatch().getHomeTeam().getName());
        awayTeamName.setText(ud.getCurrentMatch().getAwayTeam().getName());
        // Shows the score as home goals, a colon, then away goals, for example "2:1".
        resultTV.setText(ud.getCurrentMatch().getHomeGoals() + ":" + ud.getCurrentMatch().getAwayGoals());
        
        showEmblem(homeTeamEmblem, ud.getCurrentMatch().getHomeTeam());
        showEmblem(awayTeamEmblem, ud.getCurrentMatch().getAwayTeam());
        
        // Hides the next-fixture block, leaving only the live-score header visible.
        View currentMatchLL = view.findViewById(R.id.nextMatchLL);
        currentMatchLL.setVisibility(View.GONE);
    }

    /**
     * Chooses a team emblem image. A user-supplied picture named after the team's original name
     * wins, with PNG checked before JPG. Otherwise the drawable named by getEmblemFileName is
     * used.
     */
    private void showEmblem(ImageView imageView, Team team) {
        // With external storage mounted, emblems are looked up in the "True Football 3" folder
        // under the app's external files directory. Otherwise they are looked up in internal app
        // storage.
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File folder;
        if (isSDPresent) {
            folder = new File(getActivity().getExternalFilesDir(null), "True Football 3");
        } else {
            folder = getActivity().getFilesDir();
        }

        File emblemFilePng = new File(folder, team.getOriginalName() + ".png");
        File emblemFileJpg = new File(folder, team.getOriginalName() + ".jpg");
        // When both a PNG and a JPG exist for the same team, the PNG is shown.
        if (emblemFilePng.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(emblemFilePng.getAbsolutePath());
            imageView.setImageBitmap(myBitmap);
        } else if (emblemFileJpg.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(emblemFileJpg.getAbsolutePath());
            imageView.setImageBitmap(myBitmap);
        } else {
            // getIdentifier resolves the bundled drawable by name at runtime and returns 0 when no
            // drawable has that name.
            int resId = getResources().getIdentifier(team.getEmblemFileName(), "drawable", getActivity().getPackageName());
            imageView.setImageResource(resId);
        }
    }
    
    /**
     * Handles a sentence tap. It flips to the result page, picks one motivation value for mode i
     * and sentence id, applies it to the first eleven players and fills the result list. Nothing
     * here guards against a second call, and moraleChanges adds onto the values from earlier taps.
     */
    protected void react(View view, int i, int id) {
		// Advances the ViewFlipper from the sentence page to the page holding the buttons, the
		// tactic labels and the result list.
		vf.showNext();
		
		// Even in pre-match mode this reads ud.getCurrentMatch(), so a current match must already
		// be set when a sentence is tapped.
		Match match = ud.getCurrentMatch();
		int motivation = 0;
		float playerSkill = ud.getChosenTeam().calculateSkill();
		float aiSkill;
		// Compares by reference, so the chosen team must be the same object as the match's home
		// team to count as home. Any other case takes the away side for the player's figures.
		if (ud.getChosenTeam() == match.getHomeTeam()) {
			aiSkill = match.getAwayTeam().calculateSkill();
		} else {
			aiSkill = match.getHomeTeam().calculateSkill();
		}
		int playerGoals;
		if (ud.getChosenTeam() == match.getHomeTeam()) {
			playerGoals = match.getHomeGoals();
		} else {
			playerGoals = match.getAwayGoals();
		}
		int aiGoals;
		if (ud.getChosenTeam() == match.getHomeTeam()) {
			aiGoals = match.getAwayGoals();
		} else {
			aiGoals = match.getHomeGoals();
		}
		
		// Pre-match mode. The score is ignored. Motivation comes from skill bands, and the
		// sentence also sets aggression and concentration on the team's tactics.
		if (i==0) {
			
			// Before the match only the proceed button is offered. The two in-match buttons stay
			// hidden.
			proceedToMatch.setVisibility(View.VISIBLE);
			continueMatch.setVisibility(View.GONE);
			continueGame.setVisibility(View.GONE);
			
			// Skill bands are checked from the largest lead down, so the first true comparison
			// wins. For example, playerSkill 72 against aiSkill 70 gives a 2.0 lead, which fails
			// +2.25 and passes +1.25, so this sentence gives -10.
			if (id == R.id.text1) {
				aggression = -1;
				concentration = -2;
				if (playerSkill >= aiSkill + 5.0) {
					motivation = 20;
				} else if (playerSkill >= aiSkill + 3.5) {
					motivation = 10;
				} else if (playerSkill >= aiSkill + 2.25) {
					motivation = 0;
				} else if (playerSkill >= aiSkill + 1.25) {
					motivation = -10;
				} else if (playerSkill >= aiSkill + 0.5) {
					motivation = -20;
				} else if (playerSkill >= aiSkill) {
					motivation = -30;
				} else if (playerSkill >= aiSkill - 0.5) {
					motivation = -35;
				} else if (playerSkill >= aiSkill - 1.25) {
					motivation = -40;
				} else if (playerSkill >= aiSkill - 2.25) {
					motivation = -45;
				} else if (playerSkill >= aiSkill - 3.5) {
					motivation = -50;
				} else if (playerSkill >= aiSkill - 5.0) {
					motivation = -60;
				} else {
					motivation = -75;
				}
			} else if (id == R.id.text2) {
				aggression = -1;
				concentration = -1;
				if (playerSkill >= aiSkill + 5.0) {
					motivation = 15;
				} else if (playerSkill >= aiSkill + 3.5) {
					motivation = 12;
				} else if (playerSkill >= aiSkill + 2.25) {
					motivation = 10;
				} else if (playerSkill >= aiSkill + 1.25) {
					motivation = 5;
				} else if (playerSkill >= aiSkill + 0.5) {
					motivation = -5;
				} else if (playerSkill >= aiSkill) {
					motivation = -10;
				} else if (playerSkill >= aiSkill - 0.5) {
					motivation = -12;
				} else if (playerSkill >= aiSkill - 1.25) {
					motivation = -15;
				} else if (playerSkill >= aiSkill - 2.25) {
					motivation = -20;
				} else if (playerSkill >= aiSkill - 3.5) {
					motivation = -25;
				} else if (playerSkill >= aiSkill - 5.0) {
					motivation = -30;
				} else {
					motivation = -40;
				}
			} else if (id == R.id.text3) {
				aggression = 0;
				concentration = 0;
				if (playerSkill >= aiSkill + 5.0) {
					motivation = -10;
				} else if (playerSkill >= aiSkill + 3.5) {
					motivation = -5;
				} else if (playerSkill >= aiSkill + 2.25) {
					motivation = 0;
				} else if (playerSkill >= aiSkill + 1.25) {
					motivation = 5;
				} else if (playerSkill >= aiSkill + 0.5) {
					motivation = 10;
				} else if (playerSkill >= aiSkill) {
					motivation = 10;
				} else if (playerSkill >= aiSkill - 0.5) {
					motivation = 10;
				} else if (playerSkill >= aiSkill - 1.25) {
					motivation = 0;
				} else if (playerSkill >= aiSkill - 2.25) {
					motivation = -5;
				} else if (playerSkill >= aiSkill - 3.5) {
					motivation = -10;
				} else if (playerSkill >= aiSkill - 5.0) {
					motivation = -15;
				} else {
					motivation = -25;
				}
			} else if (id == R.id.text4) {
				// This sentence ignores skill. It always yields motivation 0 and only shifts
				// tactics toward very high aggression and low concentration.
				aggression = 2;
				concentration = -1;
				motivation = 0;
			} else if (id == R.id.text5) {
				aggression = 0;
				concentration = 1;
				if (playerSkill >= aiSkill + 5.0) {
					motivation = -40;
				} else if (playerSkill >= aiSkill + 3.5) {
					motivation = -30;
				} else if (playerSkill >= aiSkill + 2.25) {
					motivation = -25;
				} else if (playerSkill >= aiSkill + 1.25) {
					motivation = -10;
				} else if (playerSkill >= aiSkill + 0.5) {
					motivation = -5;
				} else if (playerSkill >= aiSkill) {
					motivation = 0;
				} else if (playerSkill >= aiSkill - 0.5) {
					motivation = 5;
				} else if (playerSkill >= aiSkill - 1.25) {
					motivation = 10;
				} else if (playerSkill >= aiSkill - 2.25) {
					motivation = 5;
				} else if (playerSkill >= aiSkill - 3.5) {
					motivation = 0;
				} else if (playerSkill >= aiSkill - 5.0) {
					motivation = 0;
				} else {
					motivation = -5;
				}
			} else if (id == R.id.text6) {
				aggression = 0;
				concentration = 1;
				if (playerSkill >= aiSkill + 5.0) {
					motivation = -45;
				} else if (playerSkill >= aiSkill + 3.5) {
					motivation = -35;
				} else if (playerSkill >= aiSkill + 2.25) {
					motivation = -30;
				} else if (playerSkill >= aiSkill + 1.25) {
					motivation = -20;
				} else if (playerSkill >= aiSkill + 0.5) {
					motivation = -10;
				} else if (playerSkill >= aiSkill) {
					motivation = -5;
				} else if (playerSkill >= aiSkill - 0.5) {
					motivation = 0;
				} else if (playerSkill >= aiSkill - 1.25) {
					motivation = 5;
				} else if (playerSkill >= aiSkill - 2.25) {
					motivation = 10;
				} else if (playerSkill >= aiSkill - 3.5) {
					motivation = 5;
				} else if (playerSkill >= aiSkill - 5.0) {
					motivation = 5;
				} else {
					motivation = 0;
				}
			} else if (id == R.id.text7) {
				aggression = 0;
				concentration = 2;
				if (playerSkill >= aiSkill + 5.0) {
					motivation = -60;
				} else if (playerSkill >= aiSkill + 3.5) {
					motivation = -50;
				} else if (playerSkill >= aiSkill + 2.25) {
					motivation = -40;
				} else if (playerSkill >= aiSkill + 1.25) {
					motivation = -30;
				} else if (playerSkill >= aiSkill + 0.5) {
					motivation = -20;
				} else if (playerSkill >= aiSkill) {
					motivation = -10;
				} else if (playerSkill >= aiSkill - 0.5) {
					motivation = -5;
				} else if (playerSkill >= aiSkill - 1.25) {
					motivation = 0;
				} else if (playerSkill >= aiSkill - 2.25) {
					motivation = 5;
				} else if (playerSkill >= aiSkill - 3.5) {
					motivation = 10;
				} else if (playerSkill >= aiSkill - 5.0) {
					motivation = 10;
				} else {
					motivation = 5;
				}
			}
			// Labels the two tactic values. getStringResource maps -2..2 to a string id, and every
			// pre-match branch stays in that range.
			aggressionTV.setText(getStringResource(aggression));
			concentrationTV.setText(getStringResource(concentration));
			
			// Writes the speech effect into the chosen team's tactics, so it persists beyond this
			// screen. Only pre-match mode does this.
			ud.getChosenTeam().getTactics().setAggression(aggression);
			ud.getChosenTeam().getTactics().setConcentration(concentration);
			
		} else if (i == 1 || i == 2) {
			
			// In match modes the sentences do not change tactics, so the two tactic rows are
			// hidden.
			view.findViewById(R.id.aggressionLL).setVisibility(View.GONE);
			view.findViewById(R.id.concentrationLL).setVisibility(View.GONE);
			proceedToMatch.setVisibility(View.GONE);
			
			// Half-time leads to continuing the current match, and full-time leads to continuing
			// the game. Each mode shows exactly one of the two buttons.
			if (i == 1) {
				continueMatch.setVisibility(View.VISIBLE);
				continueGame.setVisibility(View.GONE);
			} else {
				continueMatch.setVisibility(View.GONE);
				continueGame.setVisibility(View.VISIBLE);
			}
			
			// A positive diff means the user's team is rated stronger. For example, 68.4 against
			// 70 gives -1.6.
			float diff = playerSkill - aiSkill;
			
			// Starts as 21 zeros. An id without a table, such as the hidden seventh row, therefore
			// yields motivation 0. Index 0 matches diff at least +10 and index 20 matches diff at
			// least -10.
			int[] tab = new int[21];
			boolean ok2;
			
			if (id == R.id.text1) {
				
				// Score margin bands from the player's side are +5 or more, +3, +2, +1, level, -1,
				// -2, then -3 and -4 together, and anything worse falls to the final row.
				if (playerGoals >= aiGoals + 5) {
					tab = new int[]{-5,-3,-2,1,2,5,10,15,20,30,40,45,45,45,50,50,50,50,50,50,50};
				} else if (playerGoals >= aiGoals + 3) {
					tab = new int[]{-10,-8,-6,-2,-1,1,6,10,14,17,20,25,30,35,40,40,45,45,45,50,50};
				} else if (playerGoals >= aiGoals + 2) {
					tab = new int[]{-25,-25,-25,-20,-20,-15,-10,-5,0,0,3,8,16,25,30,30,35,35,40,40,40};
				} else if (playerGoals >= aiGoals + 1) {
					tab = new int[]{-40,-40,-35,-35,-30,-25,-20,-15,-10,-5,0,3,5,12,21,30,30,30,35,35,35};
				} else if (playerGoals >= aiGoals) {
					tab = new int[]{-50,-50,-42,-42,-38,-38,-35,-30,-20,-10,0,1,3,6,12,15,20,20,25,30,30};
				} else if (playerGoals >= aiGoals - 1) {
					tab = new int[]{-70,-70,-60,-60,-55,-55,-50,-40,-30,-20,-10,-7,-5,0,2,4,7,10,10,15,15};
				} else if (playerGoals >= aiGoals - 2) {
					tab = new int[]{-70,-70,-70,-60,-60,-60,-55,-45,-40,-32,-25,-15,-10,-5,-5,0,0,2,3,5,7};
				} else if (playerGoals >= aiGoals - 4) {
					tab = new int[]{-70,-70,-70,-70,-70,-60,-60,-50,-50,-40,-35,-27,-20,-18,-16,-14,-11,-8,-5,-2,0};
				} else {
					tab = new int[]{-70,-70,-70,-70,-70,-70,-70,-60,-60,-50,-45,-30,-25,-22,-20,-18,-15,-12,-9,-7,-5};
				}
				
			} else if (id == R.id.text2) {
				
				if (playerGoals >= aiGoals + 5) {
					tab = new int[]{1,2,3,6,5,12,15,15,10,10,10,10,20,20,20,20,25,25,25,25,25};
				} else if (playerGoals >= aiGoals + 3) {
					tab = new int[]{-1,0,1,2,3,5,7,9,11,12,13,14,14,15,15,16,16,18,18,20,20};
				} else if (playerGoals >= aiGoals + 2) {
					tab = new int[]{-10,-10,-10,-10,-8,-8,-7,-3,1,2,7,7,8,8,10,10,12,12,15,15,15};
				} else if (playerGoals >= aiGoals + 1) {
					tab = new int[]{-20,-17,-15,-15,-12,-10,-10,-8,-5,-2,2,4,6,8,10,10,12,12,15,15,15};
				} else if (playerGoals >= aiGoals) {
					tab = new int[]{-30,-30,-25,-25,-20,-20,-20,-15,-10,-5,0,3,6,9,12,12,15,15,20,20,20};
				} else if (playerGoals >= aiGoals - 1) {
					tab = new int[]{-60,-60,-45,-45,-35,-35,-35,-25,-25,-15,-5,-3,-2,1,3,6,9,15,20,25,25};
				} else if (playerGoals >= aiGoals - 2) {
					tab = new int[]{-60,-60,-60,-50,-50,-45,-40,-35,-30,-20,-10,-6,-3,0,0,2,3,4,6,9,15};
				} else if (playerGoals >= aiGoals - 4) {
					tab = new int[]{-60,-60,-60,-60,-60,-50,-50,-45,-40,-35,-30,-25,-20,-15,-10,-8,-6,-5,-2,0,0};
				} else {
					tab = new int[]{-60,-60,-60,-60,-60,-60,-60,-50,-50,-45,-35,-25,-20,-17,-15,-13,-12,-9,-6,-4,-2};
				}
				
			} else if (id == R.id.text3) {
				
				if (playerGoals >= aiGoals + 5) {
					tab = new int[]{3,2,2,2,1,1,1,1,0,0,0,0,-1,-2,-2,-2,-5,-5,-5,-5,-5};
				} else if (playerGoals >= aiGoals + 3) {
					tab = new int[]{6,5,5,5,4,4,4,4,3,3,2,0,-2,-4,-5,-5,-8,-8,-8,-8,-8};
				} else if (playerGoals >= aiGoals + 2) {
					tab = new int[]{-5,-5,-5,-3,-3,-2,-1,0,1,2,4,2,0,-2,-4,-6,-6,-8,-8,-10,-10};
				} else if (playerGoals >= aiGoals + 1) {
					tab = new int[]{-7,-7,-7,-5,-5,-3,-3,-1,0,3,6,8,11,-2,-4,-6,-6,-8,-8,-10,-10};
				} else if (playerGoals >= aiGoals) {
					tab = new int[]{-20,-20,-15,-15,-15,-15,-12,-10,-5,1,2,3,5,2,0,-2,-2,-3,-4,-5,-5};
				} else if (playerGoals >= aiGoals - 1) {
					tab = new int[]{-40,-40,-35,-35,-30,-30,-25,-20,-15,-10,0,3,6,9,13,16,15,12,10,10,10};
				} else if (playerGoals >= aiGoals - 2) {
					tab = new int[]{-50,-50,-40,-40,-35,-35,-35,-30,-22,-15,-5,0,2,3,4,6,9,12,16,20,25};
				} else if (playerGoals >= aiGoals - 4) {
					tab = new int[]{-50,-50,-50,-50,-45,-40,-40,-35,-30,-25,-20,-17,-15,-12,-7,-3,0,1,3,7,10};
				} else {
					tab = new int[]{-50,-50,-50,-50,-50,-50,-45,-45,-40,-35,-30,-25,-20,-15,-12,-10,-5,-2,0,2,5};
				}
				
			} else if (id == R.id.text4) {
				
				if (playerGoals >= aiGoals + 5) {
					tab = new int[]{-10,-12,-12,-15,-15,-20,-20,-25,-25,-30,-30,-35,-35,-40,-40,-40,-50,-50,-50,-50,-50};
				} else if (playerGoals >= aiGoals + 3) {
					tab = new int[]{-5,-7,-7,-10,-10,-15,-15,-20,-20,-25,-25,-30,-30,-35,-35,-35,-45,-45,-45,-45,-45};
				} else if (playerGoals >= aiGoals + 2) {
					tab = new int[]{2,2,2,1,1,1,1,0,-1,-3,-7,-15,-20,-35,-35,-35,-45,-45,-45,-45,-45};
				} else if (playerGoals >= aiGoals + 1) {
					tab = new int[]{0,0,0,0,0,0,0,-1,-2,-4,-8,-12,-20,-27,-35,-35,-45,-45,-45,-45,-45};
				} else if (playerGoals >= aiGoals) {
					tab = new int[]{-2,-2,-2,-1,0,1,1,0,-2,-2,-4,-6,-10,-15,-20,-25,-30,-35,-35,-40,-40};
				} else if (playerGoals >= aiGoals - 1) {
					tab = new int[]{-10,-10,-8,-8,-6,-3,0,0,3,5,7,3,-2,-5,-10,-15,-25,-25,-30,-35,-35};
				} else if (playerGoals >= aiGoals - 2) {
					tab = new int[]{-25,-20,-20,-20,-15,-15,-10,-10,-5,-2,0,2,3,-1,-5,-10,-15,-20,-20,-25,-30};
				} else if (playerGoals >= aiGoals - 4) {
					tab = new int[]{-40,-40,-35,-30,-25,-20,-15,-15,-10,-10,-10,-7,-4,0,1,3,4,6,7,9,10};
				} else {
					tab = new int[]{-40,-40,-40,-40,-35,-35,-35,-30,-30,-25,-25,-20,-15,-6,0,2,4,5,7,9,10};
				}
				
			} else if (id == R.id.text5) {
				
				if (playerGoals >= aiGoals + 5) {
					tab = new int[]{-40,-40,-45,-45,-50,-50,-50,-60,-60,-60,-70,-70,-70,-70,-70,-70,-70,-70,-70,-70,-70};
				} else if (playerGoals >= aiGoals + 3) {
					tab = new int[]{-20,-20,-30,-30,-40,-40,-40,-50,-50,-50,-60,-60,-60,-60,-60,-60,-60,-60,-60,-60,-60};
				} else if (playerGoals >= aiGoals + 2) {
					tab = new int[]{-5,-5,-7,-7,-9,-10,-12,-14,-16,-20,-25,-30,-35,-40,-45,-50,-55,-60,-60,-60,-60};
				} else if (playerGoals >= aiGoals + 1) {
					tab = new int[]{-1,-1,-3,-7,-9,-10,-12,-14,-16,-20,-25,-30,-35,-40,-45,-50,-55,-60,-60,-60,-60};
				} else if (playerGoals >= aiGoals) {
					tab = new int[]{3,3,3,2,1,0,-3,-5,-7,-10,-15,-20,-25,-30,-35,-45,-50,-60,-60,-60,-60};
				} else if (playerGoals >= aiGoals - 1) {
					tab = new int[]{4,4,3,2,2,1,1,0,0,-1,-3,-5,-8,-12,-16,-20,-30,-30,-40,-45,-50};
				} else if (playerGoals >= aiGoals - 2) {
					tab = new int[]{2,1,1,1,1,0,0,0,-2,-3,-3,-5,-8,-10,-15,-20,-30,-30,-40,-45,-50};
				} else if (playerGoals >= aiGoals - 4) {
					tab = new int[]{4,3,3,3,2,2,1,1,1,1,2,3,5,3,2,1,0,-5,-10,-15,-20};
				} else {
					tab = new int[]{-10,-10,-10,-10,-8,-8,-7,-7,-5,-5,-4,-2,-2,-2,0,1,1,2,4,6,7};
				}
				
			} else if (id == R.id.text6) {
				
				if (playerGoals >= aiGoals + 5) {
					tab = new int[]{-60,-60,-65,-65,-70,-70,-70,-75,-75,-75,-80,-80,-80,-80,-80,-80,-80,-80,-80,-80,-80};
				} else if (playerGoals >= aiGoals + 3) {
					tab = new int[]{-40,-40,-50,-50,-60,-60,-60,-65,-65,-65,-70,-70,-70,-70,-70,-70,-70,-70,-70,-70,-70};
				} else if (playerGoals >= aiGoals + 2) {
					tab = new int[]{-20,-20,-25,-25,-30,-30,-35,-35,-40,-40,-40,-50,-60,-60,-70,-70,-70,-70,-70,-70,-70};
				} else if (playerGoals >= aiGoals + 1) {
					tab = new int[]{-15,-15,-25,-25,-30,-30,-35,-35,-40,-40,-40,-50,-60,-60,-70,-70,-70,-70,-70,-70,-70};
				} else if (playerGoals >= aiGoals) {
					tab = new int[]{0,0,0,0,-5,-7,-10,-15,-20,-25,-25,-30,-35,-40,-50,-60,-70,-70,-70,-70,-70};
				} else if (playerGoals >= aiGoals - 1) {
					tab = new int[]{2,2,2,2,1,0,0,-1,-2,-4,-8,-15,-20,-25,-30,-35,-45,-45,-60,-60,-60};
				} else if (playerGoals >= aiGoals - 2) {
					tab = new int[]{3,2,2,2,2,0,0,-1,-2,-4,-8,-12,-15,-20,-27,-35,-45,-45,-60,-60,-60};
				} else if (playerGoals >= aiGoals - 4) {
					tab = new int[]{4,3,3,2,2,2,2,2,1,1,0,1,2,1,0,-3,-5,-10,-15,-20,-25};
				} else {
					tab = new int[]{0,0,0,0,0,0,1,1,1,1,2,2,1,0,0,-1,-5,-10,-15,-20,-25};
				}
				
			} 

			// first threshold from +10 down to -10 that the skill difference reaches picks the table entry
			int j = 10;
			// k moves in step with j, so it is always 10 minus j. The entry read is the one for
			// the first whole-number threshold that diff reaches. For example, diff 2.3 first
			// passes at j = 2, k = 8, so with text1 and a level score motivation becomes -20.
			int k = 0;
			
			// When diff is below -10, no threshold is reached. The loop ends without a lookup and
			// motivation keeps its starting 0.
			while (j >= -10) {
				
				ok2 = false;
				
				if (diff >= j) {
					ok2 = true;
				}			
				
				if (ok2) {
					motivation = tab[k];
					break;
				}
				
				j--; 
				k++;
				
			}
        }
		
		// The order matters. Deltas are drawn first, then applied to morale, and the list is built
		// last so it shows both the new morale and the delta.
		motivatePlayers(motivation);
		changeMorale();
		
		showSpeechResultsList(view);        
	}

	/**
	 * Applies the pending deltas to at most the first eleven lineup players and clamps each result
	 * into 0..100. With fewer than eleven players the extra slots are left unused.
	 */
	void changeMorale() {
    	List<Player> lineup = ud.getChosenTeam().getLineup();
    	
    	for (int i=0; i < Math.min(11, lineup.size()); i++) {
    		
    		// Lineup entries must be PlayerExtended instances here, or the cast throws
    		// ClassCastException.
    		PlayerExtended p = (PlayerExtended)lineup.get(i);
    		int newMorale = p.getMorale() + moraleChanges[i];
    		
    		// Clamps the new morale. For example, morale 95 with a +12 delta becomes 100, and
    		// morale 5 with a -20 delta becomes 0.
    		if (newMorale>100)
    			newMorale = 100;
    		if (newMorale<0)
    			newMorale = 0;
    		
    		// The byte cast cannot lose data because the value has just been clamped to 0..100.
    		p.setMorale((byte)newMorale);

    	}
    	
	}
	
	/**
	 * Turns a tactic level into a string resource id. A value outside -2..2 returns -1, which is
	 * not a string id.
	 */
	private int getStringResource(int number) {
		int i=-1;
		if (number == -2)
			i = R.string.veryLow;
		else if (number == -1)
			i = R.string.low;
		else if (number == 0)
			i = R.string.normal2;
		else if (number == 1)
			i = R.string.high;
		else if (number == 2)
			i = R.string.veryHigh;
		return i;
	}

    /**
     * Builds one map per player for up to eleven lineup players. Each map holds current morale,
     * the delta for the same slot, name, nationality flag URI, age, edited flag and position, and
     * the maps go to PlayersAfterSpeechAdapter.
     */
    private void showSpeechResultsList(View view) {
        List squadList = new ArrayList();
        int i=0;
        
        List<Player> players = new ArrayList<Player>();
        List<Player> lineup = ud.getChosenTeam().getLineup();
        // Copies the lineup into a new list before iterating, so the loop does not walk the team's
        // own list.
        players.addAll(lineup);
        
        for (Player p : players) {
        	if (i<11) {
 	        	Map map = new HashMap();
	            String name = p.getName();
	           	map.put ("morale", p.getMorale());
	           	map.put ("moraleDiff", moraleChanges[i]);
	           	map.put ("name", name);
	           	// Lower-cases the nationality with an English locale so the drawable name does not
	           	// depend on the device language. The flag is then addressed as an android.resource
	           	// URI using the resolved id.
	           	map.put ("nation", Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(p.getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
	           	map.put ("age", p.getAge());
	           	map.put ("edited", p.isEdited());        
                if (ud.getChosenTeam().getLineup().contains(p)) {
                    // The player's position label is the formation entry at the same slot index.
                    // This ties list order to lineup order and requires getPositions() to have at
                    // least as many entries as the players listed.
                    map.put("position", ud.getChosenTeam().getTactics().getFormation().getPositions()[i]);
                } else {
                    map.put("position", "SUB");
                }
	            i++;
	            squadList.add(map);
        	}
        }

        ListView squad = (ListView) view.findViewById(R.id.speechResultsLV);
        // Hands the maps to PlayersAfterSpeechAdapter, with 0 passed as the adapter's second
        // argument.
        PlayersAfterSpeechAdapter afterSpeechAdapter = new PlayersAfterSpeechAdapter(getActivity(), 0, squadList);
        squad.setAdapter(afterSpeechAdapter);
    }

	/**
	 * Adds a random delta around howMuch to one slot. nextInt(20) gives 0..19, so the change is
	 * howMuch-10 to howMuch+9. For example, with howMuch -20 the slot changes by -30 to -11.
	 */
	void motivatePlayer(int which, int howMuch) {
		
		// A new Random is created on every call, and each player gets an independent draw.
		Random random = new Random();
		moraleChanges[which] = moraleChanges[which] - 10 + random.nextInt(20) + howMuch;
		
	}

	/**
	 * Always fills all eleven slots, whatever the lineup size. changeMorale then applies only as
	 * many slots as there are lineup players.
	 */
	void motivatePlayers(int howMuch) {
		for (int i=0; i<11; i++)
			motivatePlayer(i, howMuch);
	}
    
    /**
     * Implemented by the host activity, which decides where each of the three buttons leads.
     */
    public interface OnButtonClickedListener {

        void onProceedToMatchButtonClicked();
    	void onContinueMatchButtonClicked();
    	void onContinueGameButtonClicked();
    	
    }


  /**
   * Binds msListener when the fragment attaches. If the activity does not implement the interface,
   * the cast fails and is rethrown with a message naming the activity.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      msListener = (OnButtonClickedListener)activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnButtonClickedListener");
    }
  }

}
