/*
 * Shows the chosen team's players as a list and lets the user build a match squad by tapping rows:
 * a tap assigns the first free formation slot (0–10), then the first free bench slot (stored as 11
 * plus the bench index), or frees the player's slot. The selection lives on each Player as a byte,
 * and the positionsChosen/subsChosen arrays mirror it. showPositions rebuilds those arrays from
 * the bytes and colours two rows of slot labels. When a match is today, a continue button checks
 * the squad and passes the button id to the host activity. A team options dialog offers clearing,
 * switching the sort order, and a multi-release mode that ends several contracts after one
 * confirmation.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.SquadAdapter;
import pl.telderix.truefootball3.dialogs.PlayerInfoDialog;
import pl.telderix.truefootball3.dialogs.TeamOptionsDialog;
import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.enums.SortType;
import pl.telderix.truefootball3.enums.SquadCorrect;
import pl.telderix.truefootball3.fragments.MenuFragment.OnMenuButtonClickedListener;
import pl.telderix.truefootball3.helpers.ColorHelper;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

/**
 * The fragment passes itself to each SquadAdapter. select, showPlayerInfo and the multi-release
 * code treat a row index as an index into the team's player list, which holds because showSquad
 * builds one row per player in list order.
 */
public class SquadFragment extends Fragment {
	
	/**
	 * Assigned in onAttach and used only when the squad check passes.
	 */
	OnMenuButtonClickedListener mListener;
	/**
	 * Hidden while multi-release mode shows its own OK and Cancel buttons, and shown again when
	 * the mode ends.
	 */
	Button continueButton;
	
	UserData ud;
	/**
	 * The team options sort button switches this between BY_POSITION and BY_SELECTION.
	 */
	SortType sortType = SortType.BY_POSITION;
	/**
	 * Sizes both subsChosen and the bench label row, so selection bytes 11 to 17 map to bench
	 * indexes 0 to 6.
	 */
	int subsNumber = 7;
	/**
	 * Index i is true when some player's selection byte equals i; showPositions rebuilds it, and
	 * select updates it one entry at a time.
	 */
	boolean[] positionsChosen = new boolean[11];
	boolean[] subsChosen = new boolean[subsNumber];
	/**
	 * Passed unchanged to every SquadAdapter created in showSquad.
	 */
	int showedParameter = 0;
	String homeCountryCode, awayCountryCode;
	/**
	 * Kept so showPlayerInfo opens a new dialog only when none is showing.
	 */
	PlayerInfoDialog pid;
	SquadAdapter sa;
	/**
	 * Stops the multi-release branch from redoing its layout changes and listener setup while
	 * already active.
	 */
	boolean multiReleaseMode = false;
	/**
	 * Decides whether the bottom bar, the continue button handler and the next-match line are set
	 * up.
	 */
	boolean matchToday;
	
	public SquadFragment(boolean matchToday)
	{
		this.matchToday = matchToday;
	}
	
	/**
	 * Steps run in a fixed order. sort reorders the players and rebuilds the adapter,
	 * addPositionTVs then creates the slot labels, and showPositions runs last so the new labels
	 * get their text and colours.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_squad, container, false);
		
		// The Application object holds the chosen team, competitions, transfers and time used
		// throughout.
		ud = ((UserData)getActivity().getApplication());
		
		initView(view);
		sort(sortType, view);
		addPositionTVs(view);
		showPositions(view);
		return view;
	}
	
	void initView(final View view)
	{
	    /*
	     * Continue button
	     */
		
		continueButton = (Button)view.findViewById(R.id.button_proceed_to_motivational_speech);
		
		// With a match today, the bottom bar and next-match line are shown and the continue button
		// checks the squad.
		if(matchToday)
		{
			view.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
	        view.findViewById(R.id.nextMatchLL).setVisibility(View.VISIBLE);
			initDefaultContinueButton(view);
			showNextMatchInfo(view);
		}
		else
		{
			// Without a match, the bottom bar is hidden and the centre view's margins are zeroed
			// so the list can take that space.
			view.findViewById(R.id.bottomView).setVisibility(View.GONE);
	        view.findViewById(R.id.nextMatchLL).setVisibility(View.GONE);
	        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.findViewById(R.id.centerView).getLayoutParams();
	        params.setMargins(0, 0, 0, 0);
	        view.findViewById(R.id.centerView).setLayoutParams(params);
		}
		
		/*
		 * Team options
		 */
		
		Button teamOptions = (Button) view.findViewById(R.id.teamOptions);
		// The chosen action is read when the options dialog is dismissed, from the button it
		// reports as clicked.
		teamOptions.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			final TeamOptionsDialog tod = new TeamOptionsDialog(getActivity());
			tod.setOnDismissListener(new DialogInterface.OnDismissListener(){

				@Override
				public void onDismiss(DialogInterface arg0) {
					
					// A null button means the dialog closed without a choice, and nothing changes.
					if(tod.getClickedButton() != null)
					{
						if(tod.getClickedButton().getId() == R.id.clear)
						{
							// Clearing sets every selection byte to -1. showSquad redraws the
							// rows, and showPositions then rebuilds both slot arrays as all false.
							for(Player p : ud.getChosenTeam().getPlayers())
								p.setSelection((byte)-1);
							
							showSquad(view);
							showPositions(view);
						}
						else if(tod.getClickedButton().getId() == R.id.sort) 
						{
							// Only these two sort types switch; any other value is kept and sorted
							// again as is.
							if(sortType == SortType.BY_SELECTION)
								sortType = SortType.BY_POSITION;
							else if(sortType == SortType.BY_POSITION)
								sortType = SortType.BY_SELECTION;
							sort(sortType, view);
						}
						else if(tod.getClickedButton().getId() == R.id.multiRelease && !multiReleaseMode)
						{
							multiReleaseMode = true;
							sa.setMultiReleaseMode(true);
							sa.notifyDataSetChanged();
							// Without a match the bottom bar is hidden, so it is shown and the
							// centre view gets a bottom margin one button high.
							if(!matchToday)
							{
								view.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
								RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.findViewById(R.id.centerView).getLayoutParams();
								params.setMargins(0, 0, 0, (int)getResources().getDimension(R.dimen.button_height_with_margin));
								view.findViewById(R.id.centerView).setLayoutParams(params);
							}
							
							continueButton.setVisibility(View.GONE);
							view.findViewById(R.id.multi_release_buttons_layout).setVisibility(View.VISIBLE);
							
							Button okButton = (Button)view.findViewById(R.id.multi_release_ok_button);
							Button cancelButton = (Button)view.findViewById(R.id.multi_release_cancel_button);
							
							okButton.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// OK does nothing while no row is checked.
									if(!sa.getMultiReleaseCheckedPositions().isEmpty())
										multiReleasePlayers(view);
								}
							});	
							
							cancelButton.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									backFromMultiReleaseMode(view);
								}
							});	
						}
					}
				}
			});
			tod.show();
		}});
	}
	
	/**
	 * Undoes the multi-release layout: it replaces the checked list with a new empty one, restores
	 * the bar state that matchToday implies, and brings back the continue button.
	 */
	private void backFromMultiReleaseMode(View view)
	{
		sa.setMultiReleaseCheckedPositions(new ArrayList<Integer>());
		multiReleaseMode = false;
		sa.setMultiReleaseMode(false);
		sa.notifyDataSetChanged();
		if(!matchToday)
		{
			view.findViewById(R.id.bottomView).setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.findViewById(R.id.centerView).getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			view.findViewById(R.id.centerView).setLayoutParams(params);
		}
		continueButton.setVisibility(View.VISIBLE);
		view.findViewById(R.id.multi_release_buttons_layout).setVisibility(View.GONE);
	}
	
	/**
	 * Asks for confirmation, quoting a fee of three months' salary per checked player. For
	 * example, monthly salaries of 10000 and 5000 give (10000 + 5000) * 3 = 45000, shown in the
	 * saved currency.
	 */
	private void multiReleasePlayers(final View view)
	{
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_are_you_sure);
		SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
		float currencyModifier = sp.getFloat("currencyModifier", 1);
		String currencyName = sp.getString("currencyName", "EUR");
		// The sort runs in place on the adapter's list, highest index first, so the removals in
		// the Yes handler do not shift rows still waiting to go. With checked rows [2, 5], row 5
		// is removed and then row 2; the other order would move row 5 to row 4.
		Collections.sort(sa.getMultiReleaseCheckedPositions(), Collections.reverseOrder());
		long totalTerminationFee = 0;
		
		final List<Player> playersToMultiRelease = new ArrayList<Player>();
		
		for(Integer i : sa.getMultiReleaseCheckedPositions())
		{
			// Player objects are captured here, before any row is removed, so the later release
			// does not depend on indices that removal changes.
			final Player p = ud.getChosenTeam().getPlayers().get(i);
			playersToMultiRelease.add(p);
			totalTerminationFee += p.getCurrentContract().getMonthSalary(currencyModifier) * 3;
		}
		TextView content = (TextView)dialog.findViewById(R.id.content);
		content.setText(String.format(getResources().getString(R.string.areYouSureYouWantToTerminateContract), MoneyHelper.format(totalTerminationFee, currencyName)));
		
		Button yesButton = (Button)dialog.findViewById(R.id.yes);
		yesButton.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View v) {
		    	// Rows are removed from the adapter first. Then each captured player is released
		    	// through the transfers object, and the slot labels are recomputed.
		    	if(sa != null)
		        {
		        	for(Integer i : sa.getMultiReleaseCheckedPositions()) 
		        		sa.removePlayer(i);
		        	for(Player p : playersToMultiRelease)
		        		ud.getTransfers().releasePlayer(p, ud);
		        	sa.notifyDataSetChanged();
		        	showPositions(view);
		        }
		        // Leaves the mode even when the adapter is null. No only cancels the dialog, so
		        // the checked rows stay and the mode stays on.
		        backFromMultiReleaseMode(view);
		        dialog.dismiss();
		    }
		});
		
		Button noButton = (Button)dialog.findViewById(R.id.no);
		noButton.setOnClickListener(new OnClickListener() {
		
		    @Override
		    public void onClick(View v) {
		        dialog.cancel();
		    }
		});
		dialog.show();
	}
	
	/**
	 * Checks run in order and stop at the first failed category: exactly 11 starters, then at
	 * least 4 on the bench, then injury, unavailability or suspension for the next match. The last
	 * check is skipped when there is no next match.
	 */
	private SquadCorrect isSquadCorrect()
	{
		SquadCorrect sc = SquadCorrect.YES;
		List<Player> lineup = ud.getChosenTeam().getLineup();
		if(lineup.size() != 11)
			sc = SquadCorrect.TOO_LITTLE_STARTING_PLAYERS;
		else
		{
			List<Player> subs = ud.getChosenTeam().getBench();
			if(subs.size() < 4)
				sc = SquadCorrect.TOO_LITTLE_SUBS;
			else
			{
				Match nextMatch = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
				if(nextMatch != null)
				{
					for(Player p : lineup)
					{
						// An injured or unavailable player ends the loop, but the bench loop below
						// still runs; both loops can only set the same value.
						if((p.isInjured() || p.isUnavailable()))
						{
							sc = SquadCorrect.INJURED_OR_SUSPENDED;
							break;
						}
						// Suspension depends on the competition type, so a match with no
						// competition skips that check.
						if(nextMatch.getCompetition() != null && p.isSuspended(nextMatch.getCompetition().getCompetitionType()))
							sc = SquadCorrect.INJURED_OR_SUSPENDED;
					}
					for(Player p : subs)
					{
						if((p.isInjured() || p.isUnavailable()))
						{
							sc = SquadCorrect.INJURED_OR_SUSPENDED;
							break;
						}
						if(nextMatch.getCompetition() != null && p.isSuspended(nextMatch.getCompetition().getCompetitionType()))
							sc = SquadCorrect.INJURED_OR_SUSPENDED;
					}
				}
			}
		}

		return sc;
	}
	
	/**
	 * The button forwards its own id to the host activity only when isSquadCorrect returns YES;
	 * otherwise it explains the problem in an alert.
	 */
	void initDefaultContinueButton(final View view)
	{
		continueButton.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			SquadCorrect isSquadCorrect = isSquadCorrect();
			
			if(isSquadCorrect != SquadCorrect.YES)
			{
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_alert);
				
				TextView content = (TextView)dialog.findViewById(R.id.content);
				
				// This text lists each offending player with a slot label.
				if(isSquadCorrect == SquadCorrect.INJURED_OR_SUSPENDED)
				{
					content.setText(R.string.invalidSquadInjuredSuspended);
					content.append("\n\n");
					
					List<Player> lineup = ud.getChosenTeam().getLineup();
					List<Player> subs = ud.getChosenTeam().getBench();
					
					Match nextMatch = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
					if(nextMatch != null)
					{
						String position;
						for(Player p : lineup)
						{
							// A selection byte above 10 is a bench slot and shows as SUB;
							// otherwise it indexes the formation's positions.
							if(p.getSelection() > 10)
								position = "SUB";
							else
								position = "" + ud.getChosenTeam().getTactics().getFormation().getPositions()[p.getSelection()];
							
							// A player who is both injured and suspended is listed twice.
							if((p.isInjured() || p.isUnavailable()))
								content.append(p.getName() + " (" + position + ")\n");
							if(nextMatch.getCompetition() != null && p.isSuspended(nextMatch.getCompetition().getCompetitionType()))
								content.append(p.getName() + " (" + position + ")\n");
						}
						
						for(Player p : subs)
						{
							if(p.getSelection() > 10)
								position = "SUB";
							else
								position = "" + ud.getChosenTeam().getTactics().getFormation().getPositions()[p.getSelection()];
							
							if((p.isInjured() || p.isUnavailable()))
								content.append(p.getName() + " (" + position + ")\n");
							if(nextMatch.getCompetition() != null && p.isSuspended(nextMatch.getCompetition().getCompetitionType()))
								content.append(p.getName() + " (" + position + ")\n");
						}
					}
				}
				// These checks replace the whole text rather than appending to it.
				if(isSquadCorrect == SquadCorrect.TOO_LITTLE_STARTING_PLAYERS)
					content.setText(R.string.invalidSquadTooLittlePlayersStartingLineup);
				if(isSquadCorrect == SquadCorrect.TOO_LITTLE_SUBS)
					content.setText(R.string.invalidSquadTooLittleSubs);
			
				Button okButton = (Button)dialog.findViewById(R.id.ok);
				okButton.setOnClickListener(new OnClickListener() {
				
				    @Override
				    public void onClick(View v) {
				        dialog.cancel();
				    }
				});
				dialog.show();
			}
			else
				mListener.onMenuButtonClicked(continueButton.getId());
		}});
	}
	
	/**
	 * The date line reads "(date, competition)", or "(date)" when the match has no competition.
	 * Both text views keep their layout text when there is no next match.
	 */
	private void showNextMatchInfo(View view)
	{
		UserData ud = ((UserData)getActivity().getApplicationContext());
		
		TextView nextMatchTV = (TextView)view.findViewById(R.id.nextMatchTV);
		TextView nextMatchDateTV = (TextView)view.findViewById(R.id.nextMatchDateTV);
		
		Match nextMatch = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
		if(nextMatch != null)
		{
			nextMatchTV.setText(nextMatch.getHomeTeam().getName() + " - " + nextMatch.getAwayTeam().getName());
			nextMatchDateTV.setText("(" + nextMatch.getDate());
			if(nextMatch.getCompetition() != null)
				nextMatchDateTV.append(", " + StringHelper.getNameForCompetition(nextMatch.getCompetition().getCompetitionInfo().getId(), getActivity()) + ")");
			else
				nextMatchDateTV.append(")");
		}
	}
	
	/**
	 * Returns the lowest free formation slot from 0 to 10, or -1 when all 11 are taken.
	 */
	private byte getFirstFreePosition()
	{
		byte result = -1;
		for(int i=0; i<11; i++)
		{
			if(!positionsChosen[i])
			{
				result = (byte)i;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Returns the lowest free bench index below subsNumber, or -1 when the bench is full.
	 */
	private byte getFirstFreeSub()
	{
		byte result = -1;
		for(int i=0; i<subsNumber; i++)
		{
			if(!subsChosen[i])
			{
				result = (byte)i;
				break;
			}
		}
		return result;
	}

	/**
	 * Toggles one player. A selected player is freed; otherwise the player takes a formation slot,
	 * then a bench slot, and stays unselected when both are full. For example, with all 11 slots
	 * and bench indexes 0 and 1 taken, the player gets bench index 2 and selection byte 13.
	 */
	public void select(View view, int nrOnList)
	{
		Team t = ud.getChosenTeam();

		byte selection = -1;
		if(t.getPlayers().get(nrOnList).getSelection() > -1) // if selected is on position
		{
			if(t.getPlayers().get(nrOnList).getSelection() < 11)
				positionsChosen[t.getPlayers().get(nrOnList).getSelection()] = false;
			else
				subsChosen[t.getPlayers().get(nrOnList).getSelection()-11] = false;
			t.getPlayers().get(nrOnList).setSelection((byte)-1);
			// A freed row shows no slot label and its overall skill.
			sa.setSelection(nrOnList, "", "" + (int)t.getPlayers().get(nrOnList).getSkill());
		}
		else
		{
			selection = getFirstFreePosition();
			if(selection > -1)
			{
				t.getPlayers().get(nrOnList).setSelection(selection);
				// The skill shown is the player's skill for the assigned formation position.
				sa.setSelection(nrOnList, ud.getChosenTeam().getTactics().getFormation().getPositions()[selection].name(), "" + (int)t.getPlayers().get(nrOnList).getSkill(
						ud.getChosenTeam().getTactics().getFormation().getPositions()[t.getPlayers().get(nrOnList).getSelection()]));
				positionsChosen[selection] = true;
			}
			else
			{
				selection = getFirstFreeSub();
				if(selection > -1)
				{
					t.getPlayers().get(nrOnList).setSelection((byte)(11+selection));
					// Bench rows show SUB and an empty skill.
					sa.setSelection(nrOnList, "SUB", "");
					subsChosen[selection] = true;
				}
			}
		}
		// Recomputes the slot arrays from every selection byte and recolours the labels.
		showPositions(view);
	}
	
	/**
	 * Opens the dialog for the player at this list index unless one is already showing.
	 */
	public void showPlayerInfo(int position)
	{
		if(pid == null || !pid.isShowing())
		{
			pid = new PlayerInfoDialog(getActivity(), sa, position, ud.getChosenTeam().getPlayers().get(position));
			pid.show();
		}
	}
	
	/**
	 * Sorts the player list in place. BY_SELECTION puts selected players first, ordered by
	 * selection byte, and unselected players last, with two unselected players comparing as equal.
	 * BY_POSITION orders by the ordinal of each player's first position. Because the row indices
	 * change, the adapter is rebuilt afterwards.
	 */
	void sort(final SortType sortType, final View view)
	{	
		Collections.sort(ud.getChosenTeam().getPlayers(), new Comparator() {
			public int compare(Object o1, Object o2) {
			    Player p1 = (Player) o1;
			    Player p2 = (Player) o2;
			    
			    int val = 0;
			    if(sortType == SortType.BY_SELECTION)
			    {
			    	if( p1.getSelection() > p2.getSelection() && p1.getSelection() != -1 && p2.getSelection() != -1)
			    		val = 1;
			    	else if(p1.getSelection() < p2.getSelection() && p1.getSelection() != -1 && p2.getSelection() != -1)
			    		val = -1;
			    	else if(p1.getSelection() == p2.getSelection() && p1.getSelection() != -1 && p2.getSelection() != -1)
			    		val = 0;
			    	else if(p1.getSelection() == -1 && p2.getSelection() != -1)
			    		val = 1;
			    	else if(p2.getSelection() == -1 && p1.getSelection() != -1)
			    		val = -1;
				}
			    else if(sortType == SortType.BY_POSITION)
			    {
			    	if( p1.getFirstPosition().ordinal() > p2.getFirstPosition().ordinal() )
			    		val = 1;
			    	else if(p1.getFirstPosition().ordinal() < p2.getFirstPosition().ordinal())
			    		val = -1;
			    }
			    
			    return val;
			}});
		
		showSquad(view);
		showPositions(view);
	}
	
	/**
	 * Builds one map per player in list order, with "nr" equal to the list index. A new adapter
	 * replaces sa each time.
	 */
	public void showSquad(View view)
	{
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		int nr = 0;
		
		SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
		float moneyModifier = sp.getFloat("currencyModifier", 1);
		String currencyName = sp.getString("currencyName", "EUR");
		CompetitionType competitionType = null;
		
		// The competition type stays null when there is no next match or that match has no
		// competition; that null is then passed to isSuspended.
		Match nextMatch = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
		if(nextMatch != null && nextMatch.getCompetition() != null)
			competitionType = nextMatch.getCompetition().getCompetitionType();
		
		for(Player p : ud.getChosenTeam().getPlayers())
		{
			Map<String, Object> map = new HashMap<String, Object>();

			String name = p.getName();

			if(p.isSuspended(competitionType) || p.isInjured())
				map.put("pausing", "true");
			else map.put("pausing", "false");
			
			map.put("nr", nr);
			map.put("position", p.getFirstPosition().name());
			map.put("name", name);
			map.put("skill", p.getSkill());
			map.put("value", MoneyHelper.shortFormat(p.getValue(moneyModifier), currencyName));
			// The shape icon becomes an android.resource URI that ends with the resource id
			// returned by the player.
			map.put("shape", Uri.parse("android.resource://pl.telderix.truefootball3/" + p.getDrawableForShape(p.getShape(), getResources(), getActivity().getPackageName())));
			map.put("condition", p.getCondition());
			// The flag drawable is found by the lowercased nationality name. An English locale
			// keeps the lowercasing the same on every device language.
			map.put("nation", Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(p.getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
			map.put("edited", "" + p.isEdited());
			map.put("onLoan", "" + ud.getTransfers().isOnLoan(p));
			map.put("age", p.getAge());
			map.put("morale", p.getMorale());
			String addPositions = "";
			// The second position shows as "-" when the player has none.
			if(p.getSecondPosition() != null)
				addPositions += p.getSecondPosition();
			else addPositions = "-";
			map.put("secondPosition", addPositions);
			map.put("contractEnd", ud.getTime().getContractEndDate(p.getCurrentContract().getEndDate()));
			
			// Starters show their formation position name, and "skill" is replaced by their skill
			// for that position.
			if(p.getSelection() > -1 && p.getSelection() < 11)
			{
				map.put("selection", ud.getChosenTeam().getTactics().getFormation().getPositions()[p.getSelection()].name());
				map.put("skill", p.getSkill(ud.getChosenTeam().getTactics().getFormation().getPositions()[p.getSelection()]));
			}
			else if(p.getSelection() >= 11)
				map.put("selection", "SUB");
			else map.put("selection", "");
			
			nr++;
			data.add(map);
		}
		
		ListView squadLV = (ListView)view.findViewById(R.id.squadLV);
		
		sa = new SquadAdapter(getActivity(), 0, data, this.showedParameter, view, this);

		squadLV.setAdapter(sa);
	}
	
	/**
	 * Rebuilds both slot arrays from the selection bytes and ignores bytes at or above 11 +
	 * subsNumber. A free slot's label is grey on a transparent background; a taken slot shows its
	 * position colour on translucent green.
	 */
	void showPositions(View view)
	{		
		positionsChosen = new boolean[11];
		subsChosen = new boolean[subsNumber];
		for(Player p : ud.getChosenTeam().getPlayers())
		{
			if(p.getSelection() >= 0)
			{
				if(p.getSelection() < 11)
					positionsChosen[p.getSelection()] = true;
				
				if(p.getSelection() >= 11 && p.getSelection() < 11+subsNumber)
					subsChosen[p.getSelection()-11] = true;
			}
		}
			
		LinearLayout positionsLL = (LinearLayout)view.findViewById(R.id.positionsLL);
		TextView positionTV;
		for(int i=0; i<positionsLL.getChildCount(); i++)
		{
			positionTV = (TextView)positionsLL.getChildAt(i);
			positionTV.setTypeface(null, Typeface.BOLD);
			// Label i shows formation position i, so the formation must have at least as many
			// positions as positionsLL has children.
			positionTV.setText(ud.getChosenTeam().getTactics().getFormation().getPositions()[i].name());
			if(!positionsChosen[i])
			{
				positionTV.setTextColor(Color.rgb(145, 145, 145));
				positionTV.setBackgroundColor(Color.argb(0, 7, 65, 7));
			}
			else
			{
				positionTV.setTextColor(ColorHelper.getPositionColor(ud.getChosenTeam().getTactics().getFormation().getPositions()[i]));
				positionTV.setBackgroundColor(Color.argb(150, 7, 65, 7));
			}
		}
		LinearLayout subsLL = (LinearLayout)view.findViewById(R.id.subsLL);
		for(int i=0; i<subsLL.getChildCount(); i++)
		{
			positionTV = (TextView)subsLL.getChildAt(i);
			positionTV.setTypeface(null, Typeface.BOLD);
			positionTV.setText("SUB");
			if(!subsChosen[i])
			{
				positionTV.setTextColor(Color.rgb(145, 145, 145));
				positionTV.setBackgroundColor(Color.argb(0, 7, 65, 7));
				
			}
			else
			{
				positionTV.setTextColor(ColorHelper.getPositionColor("SUB"));
				positionTV.setBackgroundColor(Color.argb(150, 7, 65, 7));
			}
		}
	}

	/**
	 * Adds 11 formation labels and subsNumber bench labels, each with equal weight. Text size is
	 * 18 on large screens, 24 on extra-large screens, and the default otherwise. A second call
	 * would add duplicate labels.
	 */
	void addPositionTVs(View view)
	{
		LinearLayout positionsLL = (LinearLayout)view.findViewById(R.id.positionsLL);
		TextView positionTV;
		for(int i=0; i<11; i++)
		{
			positionTV = new TextView(getActivity());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			positionTV.setLayoutParams(params);
			positionTV.setGravity(Gravity.CENTER);
			
			if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
				positionTV.setTextSize(18);
			else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
				positionTV.setTextSize(24);
			
			positionsLL.addView(positionTV);
		}
		
		LinearLayout subsLL = (LinearLayout)view.findViewById(R.id.subsLL);
		for(int i=0; i<subsNumber; i++)
		{
			positionTV = new TextView(getActivity());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			positionTV.setLayoutParams(params);
			positionTV.setGravity(Gravity.CENTER);
			
			if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
				positionTV.setTextSize(18);
			else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
				positionTV.setTextSize(24);
			
			subsLL.addView(positionTV);
		}
	}
	/**
	 * Casting here makes a host that lacks the listener fail when the fragment attaches, rather
	 * than when continue is pressed.
	 */
	@Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        
	        // This makes sure that the container activity has implemented
	        // the callback interface. If not, it throws an exception
	        try {
	            mListener = (OnMenuButtonClickedListener) activity;
	        } catch (ClassCastException e) {
	            throw new ClassCastException(activity.toString()
	                    + " must implement OnMenuButtonClickedListener");
	        }
	    }
}
