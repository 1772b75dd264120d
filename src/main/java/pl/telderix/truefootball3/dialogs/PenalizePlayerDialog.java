/*
 * Shows a dialog where the user picks a penalty type and a reason for one player, then applies the
 * result and shows how the player reacts. init fills both spinners and wires arrow buttons that
 * step through them. It also sets a confirm handler that picks morale and temperament changes from
 * the reason, the penalty type, either the player's current psychic event or a rating gap, and a
 * temperament threshold of 50. react applies those changes through initReaction, swaps the spinner
 * panel for the reaction panel, turns confirm into a close button and fills coloured difference
 * labels. Fines also add a finance entry and start a 14-day penalty counter through payPenalty.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.PlayerPsychicEventType;
import pl.telderix.truefootball3.enums.PlayerReaction;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.FinanceItem;
import pl.telderix.truefootball3.objects.Finances;
import pl.telderix.truefootball3.objects.PlayerExtended;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.UserData;

/**
 * Keeps its views and the player in fields so the listeners and helpers below can share them; the
 * player's psychic values are changed through its setters.
 */
public class PenalizePlayerDialog extends Dialog {

	/**
	 * spinnersLL holds the choice controls and reactionsLL the outcome; one is visible at a time,
	 * starting with the choices, and initReaction swaps them.
	 */
	LinearLayout spinnersLL, reactionsLL;
	Spinner penaltyType, penaltyReason;
	
	/**
	 * The player being penalized; its psychic values choose the branch on confirm and are written
	 * by initReaction and payPenalty.
	 */
	PlayerExtended player;
	
	TextView reaction, label;
	
	/**
	 * Arrows numbered 1 step the penalty-type spinner and those numbered 2 step the reason
	 * spinner. confirm first applies the penalty and, once initReaction replaces its listener,
	 * only dismisses the dialog.
	 */
	Button arrowLeft1, arrowRight1, arrowLeft2, arrowRight2, confirm;
	
	/**
	 * player must be assigned before init runs, because init reads the player's name and psychic
	 * state.
	 */
	public PenalizePlayerDialog(Context context, PlayerExtended player) {
		super(context);
		
		// The feature request has to come before setContentView, because Android rejects window
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_penalize_player);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
        // Replaces the default window background with a transparent one, so only the layout's own
        // views draw a background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        this.player = player;
        
        init();
    }
	
	/**
	 * Looks up the views, fills both spinners, wires the four arrows and the confirm button, and
	 * sets the arrows for each spinner's starting position 0.
	 */
	void init() {
		spinnersLL = (LinearLayout)findViewById(R.id.spinners);
		reactionsLL = (LinearLayout)findViewById(R.id.reaction);
		// Start on the choice panel; the reaction panel appears only after a confirm tap.
		spinnersLL.setVisibility(View.VISIBLE);
		reactionsLL.setVisibility(View.GONE);
		
		reaction = (TextView)findViewById(R.id.playerReaction);
		label = (TextView)findViewById(R.id.playerReactionLabel);
		
		// The label is built once from a format string and the player's name, before any outcome
		// is known.
		label.setText(String.format(getContext().getResources().getString(R.string.playerReaction), player.getName()));
		
		arrowLeft1 = (Button)findViewById(R.id.arrowLeft1);
		arrowLeft2 = (Button)findViewById(R.id.arrowLeft2);
		arrowRight1 = (Button)findViewById(R.id.arrowRight1);
		arrowRight2 = (Button)findViewById(R.id.arrowRight2);
		penaltyType = (Spinner)findViewById(R.id.penaltyTypes);
		penaltyReason = (Spinner)findViewById(R.id.penaltyReasons);
		
		// The application object carries the game state the confirm handler uses: finances, time,
		// competitions and the chosen team.
		UserData ud = (UserData)getContext().getApplicationContext();
		// Currency settings fall back to a modifier of 1 and the name EUR when unset; here they
		// only affect the fine labels.
		SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", 0);
		final float modifier = sp.getFloat("currencyModifier", 1f);
		final String currency = sp.getString("currencyName", "EUR");
		
		// The order of this list fixes the positions that confirm tests: 0 private reprimand, 1
		// public reprimand, 2 and 3 the fines.
		List<String> types = new ArrayList<String>();
		types.add(getContext().getString(R.string.privateReprimand));
		types.add(getContext().getString(R.string.publicReprimand));
		if(player.getPsychic().getDaysToNextPenalty() == 0){	//fines are offered only when no penalty cooldown is running
			// Labels scale the base amounts 1 and 5 by the modifier and truncate to long, so a
			// modifier of 2.5 shows 2 and 12. Positions 2 and 3 exist only in this case, so the
			// fine branches of confirm are reachable only then.
			types.add(String.format(getContext().getString(R.string.fine), MoneyHelper.format((long)(1*modifier), currency)));
			types.add(String.format(getContext().getString(R.string.fine), MoneyHelper.format((long)(5*modifier), currency)));
		}
		ArrayAdapter<String> penaltyTypeAdapter = new ArrayAdapter<String>(getContext(),
		        R.layout.spinner_item, types);
		// Closed spinners use the app's item layout, while the open list uses the platform's
		// standard dropdown row.
		penaltyTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		penaltyType.setAdapter(penaltyTypeAdapter);
		
		// Position 0 is unprofessional behavior and 1 is poor performance, matching the outer test
		// in the confirm handler.
		List<String> reasons = new ArrayList<String>();
		reasons.add(getContext().getString(R.string.unprofessionalBehavior));
		reasons.add(getContext().getString(R.string.poorPerformance));
		ArrayAdapter<String> penaltyReasonAdapter = new ArrayAdapter<String>(getContext(),
				R.layout.spinner_item, reasons);
		penaltyReasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		penaltyReason.setAdapter(penaltyReasonAdapter);
		
		arrowLeft1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// Moves back one item only when not already at the first; the second argument
				// animates the change.
				if(penaltyType.getSelectedItemPosition() - 1 >= 0)
					penaltyType.setSelection(penaltyType.getSelectedItemPosition() - 1, true);
				// Arrow state follows the position after the move: at the first item the left
				// arrow is cleared and disabled, otherwise both arrows are enabled.
				if(penaltyType.getSelectedItemPosition() == 0){	//first item reached
					disableLeftButton(arrowLeft1);
					enableRightButton(arrowRight1);
				}
				else{
					enableLeftButton(arrowLeft1);
					enableRightButton(arrowRight1);
				}
			}
			
		});
		
		arrowRight1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// Moves forward only while a next item exists; with four types, position 2 goes to
				// 3 but a tap at 3 changes nothing.
				if(penaltyType.getSelectedItemPosition() + 1 < penaltyType.getCount())
					penaltyType.setSelection(penaltyType.getSelectedItemPosition() + 1, true);
				// At the last item the right arrow is cleared; with only two types a single tap
				// from position 0 already reaches it.
				if(penaltyType.getSelectedItemPosition() == penaltyType.getCount() - 1){	//last item reached
					disableRightButton(arrowRight1);
					enableLeftButton(arrowLeft1);
				}
				else{
					enableLeftButton(arrowLeft1);
					enableRightButton(arrowRight1);
				}
			}
			
		});
		
		arrowLeft2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// Same stepping rule as the type arrows, applied to the reason spinner.
				if(penaltyReason.getSelectedItemPosition() - 1 >= 0)
					penaltyReason.setSelection(penaltyReason.getSelectedItemPosition() - 1, true);
				if(penaltyReason.getSelectedItemPosition() == 0){	//first item reached
					disableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
				else{
					enableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
			}
			
		});
		
		arrowRight2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if(penaltyReason.getSelectedItemPosition() + 1 < penaltyReason.getCount())
					penaltyReason.setSelection(penaltyReason.getSelectedItemPosition() + 1, true);
				// The reason list has two entries, so one step forward disables the right arrow.
				if(penaltyReason.getSelectedItemPosition() == penaltyReason.getCount() - 1){	//last item reached
					disableRightButton(arrowRight2);
					enableLeftButton(arrowLeft2);
				}
				else{
					enableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
			}
			
		});
		
		// Both spinners start at position 0, so each left arrow starts disabled and each right
		// arrow enabled.
		disableLeftButton(arrowLeft1);
		enableRightButton(arrowRight1);
		disableLeftButton(arrowLeft2);
		enableRightButton(arrowRight2);
		
		//confirm penalty
		confirm = (Button)findViewById(R.id.confirm);
		// Reads both positions at tap time and picks one react call for the case, plus payPenalty
		// for the fine cases; react runs before payPenalty, so the outcome is shown before the
		// finance entry is added.
		confirm.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// This outer test on reason and the inner tests on type must stay in step with the
				// list orders built in init.
				if(penaltyReason.getSelectedItemPosition() == 0){	//unprofessional behavior
					if(penaltyType.getSelectedItemPosition() == 0){	//private reprimand
						if(player.getPsychic().getCurrentEvent() == null){	//no current event
							// A temperament above 50 takes the first outcome and exactly 50 takes
							// the else branch. In every react call the second argument is the
							// morale change and the third the temperament change.
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.CONFUSED, -15, 5);
							}
							else
								react(PlayerReaction.CONFUSED, -10, 5);
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_TWEETS){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ASHAMED, 0, -5);
							}
							else
								react(PlayerReaction.ASHAMED, 0, -10);
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_INTERVIEW){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.NONE, 0, 0);
							}
							else
								react(PlayerReaction.ASHAMED, 0, -5);
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.CLUBBING){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.NONE, 0, 0);
							}
							else
								react(PlayerReaction.ASHAMED, 0, -10);
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_MISSED){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.NONE, 0, 0);
							}
							else
								react(PlayerReaction.NONE, 0, 0);
						}
						else
							react(PlayerReaction.NONE, 0, 0);
					}
					else if(penaltyType.getSelectedItemPosition() == 1){	//public reprimand
						if(player.getPsychic().getCurrentEvent() == null){	//no current event
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ANGRY, -20, 10);
							}
							else
								react(PlayerReaction.UPSET, -25, 5);
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_TWEETS){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.UPSET, -5, 0);
							}
							else
								react(PlayerReaction.UPSET, -10, 0);
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_INTERVIEW){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ASHAMED, -5, -5);
							}
							else
								react(PlayerReaction.ASHAMED, 0, -5);
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.CLUBBING){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.NONE, 0, 0);
							}
							else
								react(PlayerReaction.ASHAMED, 0, -10);
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_MISSED){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.NONE, 0, 5);
							}
							else
								react(PlayerReaction.NONE, 0, 5);
						}
						else
							react(PlayerReaction.NONE, 0, 0);
					}
					else if(penaltyType.getSelectedItemPosition() == 2){	//smaller fine
						if(player.getPsychic().getCurrentEvent() == null){	//no current event
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ANGRY, -35, 20);
							}
							else
								react(PlayerReaction.ANGRY, -40, 15);
							// Fines are charged only for no event or one of the four listed event
							// types; any other event type ends in a NONE reaction with no payment.
							payPenalty(1, ud.getFinances(), ud.getTime());
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_TWEETS){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ANGRY, -20, 5);
							}
							else
								react(PlayerReaction.UPSET, -15, 0);
							payPenalty(1, ud.getFinances(), ud.getTime());
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_INTERVIEW){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.UPSET, -5, -5);
							}
							else
								react(PlayerReaction.ASHAMED, -5, -10);
							payPenalty(1, ud.getFinances(), ud.getTime());
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.CLUBBING){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ASHAMED, 0, -10);
							}
							else
								react(PlayerReaction.ASHAMED, 0, -15);
							payPenalty(1, ud.getFinances(), ud.getTime());
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_MISSED){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ASHAMED, 0, -15);
							}
							else
								react(PlayerReaction.ASHAMED, 0, -20);
							payPenalty(1, ud.getFinances(), ud.getTime());
						}
						else
							react(PlayerReaction.NONE, 0, 0);
					}
					else if(penaltyType.getSelectedItemPosition() == 3){	//larger fine
						// The larger fine has the same structure as the smaller one, with bigger
						// changes and a base amount of 5.
						if(player.getPsychic().getCurrentEvent() == null){	//no current event
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ANGRY, -45, 30);
							}
							else
								react(PlayerReaction.ANGRY, -50, 25);
							payPenalty(5, ud.getFinances(), ud.getTime());
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_TWEETS){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ANGRY, -25, 10);
							}
							else
								react(PlayerReaction.UPSET, -20, 0);
							payPenalty(5, ud.getFinances(), ud.getTime());
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_INTERVIEW){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.UPSET, -15, -10);
							}
							else
								react(PlayerReaction.UPSET, -15, -10);
							payPenalty(5, ud.getFinances(), ud.getTime());
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.CLUBBING){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ASHAMED, -10, -10);
							}
							else
								react(PlayerReaction.ASHAMED, -10, -10);
							payPenalty(5, ud.getFinances(), ud.getTime());
						}
						else if(player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_MISSED){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ASHAMED, -10, -20);
							}
							else
								react(PlayerReaction.ASHAMED, -10, -25);
							payPenalty(5, ud.getFinances(), ud.getTime());
						}
						else
							react(PlayerReaction.NONE, 0, 0);
					}
				}
				else if(penaltyReason.getSelectedItemPosition() == 1){	//poor performance
					// The player's rating and the team's skill become one adjusted gap, computed
					// once and tested by all four type branches below.
					float myRating = player.getCurrentRating(ud.getCompetitions(), "");
					float oneThird = checkRating(myRating, ud.getChosenTeam().calculateSkill());
					if(penaltyType.getSelectedItemPosition() == 0){	//private reprimand
						// Three bands of the gap: below -2, from -2 up to 0, and above 0. A rating
						// of 6 in a team of skill 8 gives 6 - 8 + 0.5 = -1.5, the middle band; a
						// rating of 6 in a team of skill 3 gives 6 - 3 - 1 = 2, the top band.
						if(oneThird < -2){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.MOTIVATED, 10, 0);
							}
							else
								react(PlayerReaction.MOTIVATED, 10, 0);
						}
						else if(oneThird <= 0){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.UPSET, -10, 0);
							}
							else
								react(PlayerReaction.UPSET, -10, 0);
						}
						else{
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ANGRY, -20, 10);
							}
							else
								react(PlayerReaction.DEMOTIVATED, -20, 10);
						}
					}
					else if(penaltyType.getSelectedItemPosition() == 1){	//public reprimand
						if(oneThird < -2){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.MOTIVATED, 5, 0);
							}
							else
								react(PlayerReaction.MOTIVATED, 5, 0);
						}
						else if(oneThird <= 0){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.UPSET, -15, 0);
							}
							else
								react(PlayerReaction.UPSET, -15, 0);
						}
						else{
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ANGRY, -30, 15);
							}
							else
								react(PlayerReaction.UPSET, -30, 15);
						}
					}
					else if(penaltyType.getSelectedItemPosition() == 2){	//smaller fine
						// For this reason every rating band charges the fine, unlike
						// unprofessional behavior where an unlisted event skips it.
						if(oneThird < -2){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.UPSET, -10, 0);
							}
							else
								react(PlayerReaction.UPSET, -10, 0);
							payPenalty(1, ud.getFinances(), ud.getTime());
						}
						else if(oneThird <= 0){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ANGRY, -25, 0);
							}
							else
								react(PlayerReaction.ANGRY, -25, 0);
							payPenalty(1, ud.getFinances(), ud.getTime());
						}
						else{
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ANGRY, -45, 10);
							}
							else
								react(PlayerReaction.ANGRY, -45, 10);
							payPenalty(1, ud.getFinances(), ud.getTime());
						}
					}
					else if(penaltyType.getSelectedItemPosition() == 3){	//larger fine
						if(oneThird < -2){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.UPSET, -20, 0);
							}
							else
								react(PlayerReaction.UPSET, -20, 0);
							payPenalty(5, ud.getFinances(), ud.getTime());
						}
						else if(oneThird <= 0){
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ANGRY, -35, 12);
							}
							else
								react(PlayerReaction.ANGRY, -35, 12);
							payPenalty(5, ud.getFinances(), ud.getTime());
						}
						else{
							if(player.getPsychic().getTemperament() > 50){
								react(PlayerReaction.ANGRY, -50, 25);
							}
							else
								react(PlayerReaction.ANGRY, -50, 25);
							payPenalty(5, ud.getFinances(), ud.getTime());
						}
					}
				}
				// Runs after whichever branch was taken, so the player's current event is cleared
				// even when no event case matched it.
				player.getPsychic().setCurrentEvent(null);
			}

		});
	}
	
	/**
	 * Returns the rating minus the team skill plus an offset that drops by 0.5 for each lower
	 * skill band: +1 above 9, +0.5 above 7, 0 above 5.5, -0.5 above 4, -1 above 2.5, -1.5 above 1,
	 * and -2 otherwise. The bounds are strict, so a team skill of exactly 7 gets 0 rather than
	 * +0.5.
	 */
	protected float checkRating(float myRating, float myTeamRating){
		if(myTeamRating > 9)
			return (float)(myRating - myTeamRating + 1);
		if(myTeamRating > 7)
			return (float)(myRating - myTeamRating + 0.5);
		if(myTeamRating > 5.5)
			return myRating - myTeamRating;
		if(myTeamRating > 4)
			return (float)(myRating - myTeamRating - 0.5);
		if(myTeamRating > 2.5)
			return (float)(myRating - myTeamRating - 1);
		if(myTeamRating > 1)
			return (float)(myRating - myTeamRating - 1.5);
		return (float)(myRating - myTeamRating - 2);
	}
	
	/**
	 * initReaction applies the changes and swaps the panels before the reaction text is set; the
	 * same two numbers then drive the difference labels.
	 */
	private void react(PlayerReaction playerReaction, int moraleChange, int temperamentChange){
		initReaction(moraleChange, temperamentChange);
		switch(playerReaction){
			case ANGRY:
				reaction.setText(R.string.angry);
				break;
			case ASHAMED:
				reaction.setText(R.string.ashamed);
				break;
			case CONFUSED:
				reaction.setText(R.string.confused);
				break;
			case DEMOTIVATED:
				reaction.setText(R.string.demotivated);
				break;
			case HAPPY:
				reaction.setText(R.string.happy);
				break;
			case MOTIVATED:
				reaction.setText(R.string.motivated);
				break;
			case NONE:
				reaction.setText(R.string.none);
				break;
			case UPSET:
				reaction.setText(R.string.upset);
				break;
			case VERY_HAPPY:
				reaction.setText(R.string.veryHappy);
				break;
			// A reaction not listed leaves the reaction text unchanged.
			default:
				break;
		}
		fillReactionLabels(moraleChange, temperamentChange);
	}
	
	/**
	 * Each value gets its change plus a small random jitter from getNewValue. Replacing the
	 * confirm listener here means the next tap only dismisses the dialog, so a second tap cannot
	 * apply the penalty again.
	 */
	void initReaction(int moraleChange, int temperamentChange){
		player.getPsychic().setMorale(getNewValue(moraleChange, player.getPsychic().getMorale()));
		player.getPsychic().setTemperament(getNewValue(temperamentChange, player.getPsychic().getTemperament()));
		spinnersLL.setVisibility(View.GONE);
		reactionsLL.setVisibility(View.VISIBLE);
		
		confirm.setText(R.string.ok);
		confirm.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dismiss();
			}

		});
	}
	
	protected void payPenalty(int penaltyValue, Finances finances, Time time){
		// Records the base amount, 1 or 5, under the player punishments category, dated with the
		// game's current date.
		finances.add(new FinanceItem(time.getCurrentDateString(), penaltyValue, "playerPunishments"));
		// Starts a 14-day counter; while it is not zero, init leaves the fine options out of the
		// type spinner.
		player.getPsychic().setDaysToNextPenalty((byte)14);
	}
	
	/**
	 * Each label is the stat name followed by a row of symbols, and a change of zero hides its
	 * label. The views are looked up on every call rather than kept in fields.
	 */
	void fillReactionLabels(int moraleChange, int temperamentChange){
		TextView moraleDiff = (TextView)findViewById(R.id.moraleDiff);
		TextView temperamentDiff = (TextView)findViewById(R.id.temperamentDiff);
		moraleDiff.setText(R.string.morale);
		temperamentDiff.setText(R.string.character);
		
		moraleDiff.append(getMoraleDiffString(moraleChange));
		temperamentDiff.append(getTemperamentString(temperamentChange));
		
		if(moraleChange == 0)
			moraleDiff.setVisibility(View.GONE);
		else{
			// Morale loss shows in red and gain in green.
			moraleDiff.setTextColor((moraleChange < 0) ? Color.RED : Color.GREEN);
			moraleDiff.setVisibility(View.VISIBLE);
		}
		
		if(temperamentChange == 0)
			temperamentDiff.setVisibility(View.GONE);
		else{
			// Temperament uses the opposite colours: a rise shows red and a fall or zero shows
			// green.
			temperamentDiff.setTextColor((temperamentChange <= 0) ? Color.GREEN : Color.RED);
			temperamentDiff.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Produces 1 to 5 symbols: one, plus a tenth of the change's size capped at 4. Positive
	 * changes give dashes and negative ones give plus signs, so 10 gives two dashes and -25 gives
	 * three plus signs; zero still gives one dash, but its label is hidden.
	 */
	private CharSequence getTemperamentString(int temperamentChange) {
		String result = "";
		
		if(temperamentChange >= 0){
			for(int i = 0; i < Math.min(4, temperamentChange / 10) + 1; i++)
				result += "-";
		}
		else{
			for(int i = 0; i < Math.min(4, temperamentChange / -10) + 1; i++)
				result += "+";
		}
		
		return result;
	}

	/**
	 * Produces 1 to 3 symbols, plus signs for a gain and dashes for a loss. Integer division
	 * truncates, so -15 gives two dashes and -50 is capped at three.
	 */
	private CharSequence getMoraleDiffString(int moraleChange) {
		String result = "";
		
		if(moraleChange >= 0){
			for(int i = 0; i < Math.min(2, moraleChange / 10) + 1; i++)
				result += "+";
		}
		else{
			for(int i = 0; i < Math.min(2, moraleChange / -10) + 1; i++)
				result += "-";
		}
		
		return result;
	}

	/**
	 * Used for both morale and temperament. Adds the change and a jitter of -3 to +2 (nextInt(6)
	 * yields 0 to 5), then clamps to 1..100 so the byte cast cannot wrap. A change of -15 on 60
	 * gives 42 to 47, while on 10 it clamps to 1.
	 */
	private byte getNewValue(int moraleChange, byte oldValue){
		Random random = new Random();
		int newValue = moraleChange + (oldValue - 3 + random.nextInt(6));
		if(newValue > 100) newValue = 100;
		if(newValue < 1) newValue = 1;
		return (byte)newValue;
	}
	
	/**
	 * A disabled arrow loses its image as well as its clicks.
	 */
	void disableLeftButton(Button b) {
		b.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		b.setEnabled(false);
	}

	/**
	 * Puts the left arrow image back in the start-side drawable slot and re-enables clicks.
	 */
	void enableLeftButton(Button b) {
		//noinspection deprecation
		b.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.arrow_left), null, null, null);
		b.setEnabled(true);
	}
	
	/**
	 * Same as disableLeftButton; kept apart only to pair with enableRightButton.
	 */
	void disableRightButton(Button b) {
		b.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		b.setEnabled(false);
	}

	/**
	 * Same as enableLeftButton, with the arrow image in the right-hand drawable slot.
	 */
	void enableRightButton(Button b) {
		//noinspection deprecation
		b.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_right), null);
		b.setEnabled(true);
	}
	
}
