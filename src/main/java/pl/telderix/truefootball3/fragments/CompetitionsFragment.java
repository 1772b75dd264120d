/*
 * Shows a set of competitions one at a time, each in three panels held in a ViewFlipper: an
 * optional league table, the fixtures with week and group pickers, and player stat lists. The top
 * arrows change showedCompetition, and each change runs showCompetitionDetails, which rebuilds
 * every panel for the competition at that index. All panels read shared game state from the
 * UserData application object: the chosen team, transfers, the world and the current competitions.
 * A single FixturesView and its spinners are built once and reused for every competition, and
 * showWeek redraws its inner layout for each selected week and group. Group tables and highlighted
 * places also depend on the chosen team's country and continent.
 */
package pl.telderix.truefootball3.fragments;

import android.content.res.Configuration;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.FixtureAdapter;
import pl.telderix.truefootball3.adapters.InternationalFixtureAdapter;
import pl.telderix.truefootball3.adapters.InternationalTableAdapter;
import pl.telderix.truefootball3.adapters.PlayerStatsAdapter;
import pl.telderix.truefootball3.adapters.TableAdapter;
import pl.telderix.truefootball3.dialogs.PlayerInfoDialog;
import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.enums.MatchEventType;
import pl.telderix.truefootball3.enums.OrderType;
import pl.telderix.truefootball3.enums.TableType;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.helpers.TableHelper;
import pl.telderix.truefootball3.objects.Competition;
import pl.telderix.truefootball3.objects.CompetitionQuery;
import pl.telderix.truefootball3.objects.Continent;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.LeagueTableItem;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.PlayerRating;
import pl.telderix.truefootball3.objects.PlayerStatsTableItem;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.Week;
import pl.telderix.truefootball3.views.FixturesView;

/**
 * Fragment that owns the panel state: the index of the shown competition, the shown table group
 * and the last player dialog.
 */
public class CompetitionsFragment extends Fragment {
	
	/**
	 * Sorted in place by competition id in initView, so the list passed in is reordered and
	 * showedCompetition indexes the sorted order.
	 */
	List<Competition> competitions;
	
	TextView competitionsHeader;
	Button arrowLeft;
	Button arrowRight;
	
	TextView displayTypeHeader;
	Button arrowLeft2;
	Button arrowRight2;
	
	TextView statsTypeHeader;
	Button arrowLeft3;
	Button arrowRight3;
	Button arrowLeft4;
	Button arrowRight4;
	
	ViewFlipper displayTypeVF;
	ViewFlipper statsTypeVF;
	
	/**
	 * Index into competitions of the one on screen; the header arrows keep it between 0 and size-1
	 * by disabling themselves at the ends.
	 */
	int showedCompetition = 0;
	/**
	 * Selected west/east group (0 or 1) for the USA_1 table, read by showTable and written by the
	 * group spinner listener in initSpinner.
	 */
	int showedGroup = 0;
	
	/**
	 * When false, initView removes the first child of displayTypeVF, which leaves two panels
	 * instead of three; showDisplayHeader and showCompetitionDetails branch on this.
	 */
	boolean leagueTables;
	
	UserData ud;
	
	/**
	 * Created once in initView and re-added to fixturesLL for each competition; its spinners and
	 * buttons are cached in the fields below it.
	 */
	FixturesView fv;
	Spinner weeksSpinner;
	Spinner groupSpinner;
	LinearLayout groupLL;
	Button weeksLeftButton;
	Button weeksRightButton;
	
	/**
	 * Last player dialog opened from a stats list; one field for every list, so a new dialog opens
	 * only when this one is null or no longer showing.
	 */
	PlayerInfoDialog pid;
	
	/**
	 * Keeps the caller's list itself, not a copy, and initView sorts it in place.
	 */
	public CompetitionsFragment(List<Competition> competitions, boolean leagueTables) {
		this.competitions = competitions;
		this.leagueTables = leagueTables;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_competitions, container, false);
		
		// The application object is cast to UserData, which supplies the chosen team, transfers,
		// world data, game version and current competitions used throughout.
		ud = (UserData)getActivity().getApplication();
		
		initView(view);
		
		return view;
	}
	
	void initView(final View view) {
		// Sorts by competition id in ascending order, collapsing compareTo to -1, 0 or 1, so the
		// arrows step through competitions in id order.
		Collections.sort(competitions, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				Competition c1 = (Competition)o1;
				Competition c2 = (Competition)o2;
				return c1.getCompetitionInfo().getId().compareTo(c2.getCompetitionInfo().getId()) < 0 ? -1 : (c1.getCompetitionInfo().getId().compareTo(c2.getCompetitionInfo().getId()) > 0 ? 1 : 0);
			}
		});
		
		competitionsHeader = (TextView)view.findViewById(R.id.competitionsHeader);
		arrowLeft = (Button)view.findViewById(R.id.arrowLeft);
		arrowRight = (Button)view.findViewById(R.id.arrowRight);
		
		displayTypeHeader = (TextView)view.findViewById(R.id.displayTypeHeader);
		arrowLeft2 = (Button)view.findViewById(R.id.arrowLeft2);
		arrowRight2 = (Button)view.findViewById(R.id.arrowRight2);
		
		statsTypeHeader = (TextView)view.findViewById(R.id.statsTypeHeader);
		arrowLeft3 = (Button)view.findViewById(R.id.arrowLeft3);
		arrowRight3 = (Button)view.findViewById(R.id.arrowRight3);
		arrowLeft4 = (Button)view.findViewById(R.id.arrowLeft4);
		arrowRight4 = (Button)view.findViewById(R.id.arrowRight4);
		
		displayTypeVF = (ViewFlipper)view.findViewById(R.id.displayTypeVF);
		statsTypeVF = (ViewFlipper)view.findViewById(R.id.statsTypeVF);
		
		// Built once with a null attribute set; its week and group controls are cached so later
		// listeners can be replaced without looking them up again.
		fv = new FixturesView(getActivity(), null);
		weeksSpinner = fv.getWeekSpinner();
		groupSpinner = fv.getGroupSpinner();
		groupLL = fv.getGroupLL();
		weeksLeftButton = fv.getWeekLeftButton();
		weeksRightButton = fv.getWeekRightButton();
		
		// Without a table panel, the first flipper child is dropped, so index 0 becomes the
		// combined fixtures-and-tables panel and index 1 the stats panel.
		if (!leagueTables) {
			displayTypeVF.removeViewAt(0);
		}
		
		//Panel header
		if (competitions.size() == 1) {
			// With one competition there is nothing to step through, so both arrows are hidden and
			// never given listeners.
			arrowLeft.setVisibility(View.GONE);
			arrowRight.setVisibility(View.GONE);
		}
		else {
			arrowLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Decrements first, then rebuilds all panels; the left arrow disables itself
					// on reaching 0, so the index never goes below 0.
					showedCompetition--;
					showCompetitionDetails(view);
					if (showedCompetition == 0) disableLeftButton(arrowLeft);
					enableRightButton(arrowRight);
				}
			});
			
			arrowRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Increments, then rebuilds; the right arrow disables itself at size-1, which
					// keeps competitions.get(showedCompetition) in range.
					showedCompetition++;
					showCompetitionDetails(view);
					if (showedCompetition == competitions.size()-1) disableRightButton(arrowRight);
					enableLeftButton(arrowLeft);
				}
			});
			
			// showedCompetition starts at 0, so only the left arrow starts disabled.
			disableLeftButton(arrowLeft);
		}
		
		//Show first competition
		showCompetitionDetails(view);
	}
	
	private void showNextDisplayType() {
		displayTypeVF.showNext();
		showDisplayHeader();
	}
	
	private void showPreviousDisplayType() {
		displayTypeVF.showPrevious();
		showDisplayHeader();
	}
	
	private void showNextStatsType() {
		statsTypeVF.showNext();
		showStatsHeader();
	}
	
	private void showPreviousStatsType() {
		statsTypeVF.showPrevious();
		showStatsHeader();
	}
	
	/**
	 * Maps the displayed flipper child to its title; the mapping depends on whether the table
	 * panel was removed, e.g. child 1 is "fixtures" with three children but "stats" with two.
	 */
	private void showDisplayHeader() {
		if (displayTypeVF.getChildCount() == 3) {
			if (displayTypeVF.getDisplayedChild() == 0) displayTypeHeader.setText(R.string.table);
			else if (displayTypeVF.getDisplayedChild() == 1) displayTypeHeader.setText(R.string.fixtures);
			else if (displayTypeVF.getDisplayedChild() == 2) displayTypeHeader.setText(R.string.stats);
		}
		else if (displayTypeVF.getChildCount() == 2) {
			if (displayTypeVF.getDisplayedChild() == 0) displayTypeHeader.setText(R.string.fixturesAndTables);
			else if (displayTypeVF.getDisplayedChild() == 1) displayTypeHeader.setText(R.string.stats);
		}
	}
	
	/**
	 * The order of these checks must match the order of the children in statsTypeVF: goals,
	 * assists, ratings, yellow cards, red cards, clean sheets.
	 */
	private void showStatsHeader() {
		if (statsTypeVF.getDisplayedChild() == 0) statsTypeHeader.setText(R.string.goals);
		else if (statsTypeVF.getDisplayedChild() == 1) statsTypeHeader.setText(R.string.assists);
		else if (statsTypeVF.getDisplayedChild() == 2) statsTypeHeader.setText(R.string.playerRatings);
		else if (statsTypeVF.getDisplayedChild() == 3) statsTypeHeader.setText(R.string.yellowCards);
		else if (statsTypeVF.getDisplayedChild() == 4) statsTypeHeader.setText(R.string.redCards);
		else if (statsTypeVF.getDisplayedChild() == 5) statsTypeHeader.setText(R.string.cleanSheets);
	}
	
	/**
	 * Rebuilds every panel for the competition at showedCompetition and resets the display flipper
	 * to its first child. The panel arrows are reset too, with left disabled and right enabled.
	 */
	private void showCompetitionDetails(final View view) {
		competitionsHeader.setText(StringHelper.getNameForCompetition(competitions.get(showedCompetition).getCompetitionInfo().getId(), getActivity()));
		
		// Each show call rebuilds its own panel; showTable runs only when the table panel exists,
		// since the fixtures panel then carries group tables itself.
		if (leagueTables) {
			displayTypeHeader.setText(R.string.table);
			displayTypeVF.setDisplayedChild(0);
			showTable(view);
			showFixtures(view);
			showStats(view);
		}
		else {
			displayTypeHeader.setText(R.string.fixturesAndTables);
			displayTypeVF.setDisplayedChild(0);
			showFixtures(view);
			showStats(view);
		}
		
		//Panel header
		arrowLeft2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPreviousDisplayType();
				// After stepping back, the left arrow is disabled at child 0 and the right arrow
				// is enabled again, since a step back always leaves a child to the right.
				if (displayTypeVF.getDisplayedChild() == 0) disableLeftButton(arrowLeft2);
				enableRightButton(arrowRight2);
			}
		});
		
		arrowRight2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNextDisplayType();
				// The right arrow disables itself on the last child, using getChildCount so it
				// works for both the two-panel and the three-panel layout.
				if (displayTypeVF.getDisplayedChild() == displayTypeVF.getChildCount()-1) disableRightButton(arrowRight2);
				enableLeftButton(arrowLeft2);
			}
		});
		
		// setOnClickListener replaces the earlier listeners, so calling this method again for
		// another competition does not stack handlers; the arrow states are reset to match child
		// 0.
		disableLeftButton(arrowLeft2);
		enableRightButton(arrowRight2);
	}
	
	/**
	 * Fills all six stat lists for the current competition, then resets the stats flipper to its
	 * first child (goals) with matching arrows and header.
	 */
	private void showStats(View view) {
		Competition c = competitions.get(showedCompetition);
		showStatsList((ListView)view.findViewById(R.id.playerStatsGoalsLV), c, MatchEventType.GOAL);
		showStatsList((ListView)view.findViewById(R.id.playerStatsAssistsLV), c, MatchEventType.ASSIST);
		showStatsList((ListView)view.findViewById(R.id.playerStatsYellowCardsLV), c, MatchEventType.YELLOW_CARD);
		showStatsList((ListView)view.findViewById(R.id.playerStatsRedCardsLV), c, MatchEventType.RED_CARD);
		showStatsList((ListView)view.findViewById(R.id.playerStatsCleanSheetsLV), c, MatchEventType.CLEAN_SHEET);
		// A null event type selects the player ratings list instead of an event count list;
		// showStatsList branches on that null.
		showStatsList((ListView)view.findViewById(R.id.playerStatsRatingsLV), c, null);
		
		//Panel header
		arrowLeft3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPreviousStatsType();
				if (statsTypeVF.getDisplayedChild() == 0) disableLeftButton(arrowLeft3);
				enableRightButton(arrowRight3);
			}
		});
		
		arrowRight3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNextStatsType();
				if (statsTypeVF.getDisplayedChild() == statsTypeVF.getChildCount()-1) disableRightButton(arrowRight3);
				enableLeftButton(arrowLeft3);
			}
		});
		
		// The reset is done for every competition switch, so the stats panel always reopens on
		// goals.
		disableLeftButton(arrowLeft3);
		enableRightButton(arrowRight3);
		statsTypeVF.setDisplayedChild(0);
		statsTypeHeader.setText(R.string.goals);
	}
	
	/**
	 * Builds the rows of one stat list from TableHelper, passing 0, the current week and 25 for
	 * both kinds. Each row map holds result, name, country, edited, team and player;
	 * PlayerStatsAdapter renders these. When the helper returns no rows, neither an adapter nor a
	 * click listener is set here.
	 */
	private void showStatsList(final ListView listView, Competition competition, final MatchEventType matchEventType) {
		listView.setCacheColorHint(0);
		listView.setScrollingCacheEnabled(false);
		listView.setSelector(R.layout.whole_list_bg);
		
		final List finalPlayerStatsTable;
		
		// The helper's return type depends on the branch: PlayerRating items for ratings,
		// PlayerStatsTableItem items otherwise, and the casts below rely on that.
		if (matchEventType == null) finalPlayerStatsTable = TableHelper.getPlayerRatingsList(competition, (byte)0, competition.getCurrentWeek(), 25);
		else finalPlayerStatsTable = TableHelper.getPlayerStatsList(competition, matchEventType, (byte)0, competition.getCurrentWeek(), 25);
		
		if (finalPlayerStatsTable.size() > 0) {
			List scorersList = new ArrayList();
			for (int i = 0; i < finalPlayerStatsTable.size(); i++) {
				Map map = new HashMap();
				if (matchEventType == null) {
					PlayerRating pr = (PlayerRating)finalPlayerStatsTable.get(i);
					// Ratings are formatted with two decimals in the default locale, e.g. 7.456
					// becomes "7.46".
					map.put("result", String.format("%.2f", pr.getRating()));
					map.put("name", pr.getPlayer().getName());
					map.put("country", pr.getPlayer().getNationality());
					map.put("edited", pr.getPlayer().isEdited());
					// Team column: "-" for a player without a team, the loan club when the
					// transfers record shows a loan, otherwise the owning team.
					if (pr.getPlayer().getTeam() == null) map.put("team", "-");
					else if (ud.getTransfers().isOnLoan(pr.getPlayer())) map.put("team", ud.getTransfers().getLoanContract(pr.getPlayer()).getTeam().getName());
					else map.put("team", pr.getPlayer().getTeam().getName());
					// "player" is "false" only when the player is neither on the chosen team nor
					// on loan to it; a player owned by the chosen team counts as "true" even while
					// loaned out.
					if (pr.getPlayer().getTeam() != ud.getChosenTeam() && (!ud.getTransfers().isOnLoan(pr.getPlayer()) || ud.getTransfers().getLoanContract(pr.getPlayer()).getTeam() != ud.getChosenTeam())) map.put("player", "false");
					else map.put("player", "true");
				}
				else {
					PlayerStatsTableItem sti = (PlayerStatsTableItem)finalPlayerStatsTable.get(i);
					map.put("result", sti.getResult());
					map.put("name", sti.getPlayer().getName());
					map.put("country", sti.getPlayer().getNationality());
					map.put("edited", sti.getPlayer().isEdited());
					if (sti.getPlayer().getTeam() == null) map.put("team", "-");
					else if (ud.getTransfers().isOnLoan(sti.getPlayer())) map.put("team", ud.getTransfers().getLoanContract(sti.getPlayer()).getTeam().getName());
					else map.put("team", sti.getPlayer().getTeam().getName());
					if (sti.getPlayer().getTeam() != ud.getChosenTeam() && (!ud.getTransfers().isOnLoan(sti.getPlayer()) || ud.getTransfers().getLoanContract(sti.getPlayer()).getTeam() != ud.getChosenTeam())) map.put("player", "false");
					else map.put("player", "true");
				}
				scorersList.add(map);
			}
			listView.setAdapter(new PlayerStatsAdapter(getActivity(), 0, scorersList));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (matchEventType == null) {
						// The showing check stops repeated taps from stacking dialogs; the
						// position indexes finalPlayerStatsTable directly, since rows map one to
						// one with no header row.
						if (pid == null || !pid.isShowing()) {
							// Create custom dialog object
							pid = new PlayerInfoDialog(getActivity(), null, -1, ((PlayerRating)finalPlayerStatsTable.get(position)).getPlayer());
							// Display dialog
							pid.show();
						}
					}
					else {
						if (pid == null || !pid.isShowing()) {
							// Create custom dialog object
							pid = new PlayerInfoDialog(getActivity(), null, -1, ((PlayerStatsTableItem)finalPlayerStatsTable.get(position)).getPlayer());
							// Display dialog
							pid.show();
						}
					}
				}
			});
		}
	}
	
	/**
	 * Clears the fixtures container and re-adds the shared FixturesView after resetting its
	 * spinners for this competition.
	 */
	private void showFixtures(View view) {
		final Competition c = competitions.get(showedCompetition);
		final LinearLayout fixturesLL = (LinearLayout)view.findViewById(R.id.fixturesLL);
		fixturesLL.removeAllViews();
		
		// Weeks go first because the group spinner's listener reads weeksSpinner's selection when
		// it calls showWeek.
		initWeeksSpinner(c);
		initGroupSpinner(c);
		fixturesLL.addView(fv);
	}
	
	/**
	 * Fills the group spinner with one label per group and wires the group arrows. The selection
	 * listener updates the arrows and redraws the week for the chosen group; the arrow clicks only
	 * move the selection and so go through that listener.
	 */
	private void initGroupSpinner(final Competition c) {
		Country userCountry = ud.getChosenTeam().getCountry();
		
		final int groupAmount = getGroupAmountForCompetition(userCountry, c);
		String[] groups = new String[groupAmount];
		for (int i = 0; i < groupAmount; i++) {
			// Group labels count up from 'A' (65): with 8 groups, i = 0..7 gives A to H.
			groups[i] = String.format(getResources().getString(R.string.groupX), (char)(65+i));
		}
		
		final Button groupsLeftButton = fv.getGroupLeftButton();
		final Button groupsRightButton = fv.getGroupRightButton();
		
		ArrayAdapter groupAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_small, groups);
		groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		groupSpinner.setAdapter(groupAdapter);
		groupSpinner.setSelection(0);
		groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A single group disables both arrows; otherwise the ends disable one arrow each
				// and middle positions enable both.
				if (groupSpinner.getCount() == 1) {
					disableRightButton(groupsRightButton);
					disableLeftButton(groupsLeftButton);
				}
				else if (groupSpinner.getSelectedItemPosition() == 0) {
					disableLeftButton(groupsLeftButton);
					enableRightButton(groupsRightButton);
				}
				else if (groupSpinner.getSelectedItemPosition() == groupSpinner.getCount()-1) {
					enableLeftButton(groupsLeftButton);
					disableRightButton(groupsRightButton);
				}
				else {
					enableLeftButton(groupsLeftButton);
					enableRightButton(groupsRightButton);
				}
				// Redraws with the currently selected week and the newly selected group index
				// arg2.
				showWeek(weeksSpinner.getSelectedItemPosition(), fv, c, arg2);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		
		groupsLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Guarded so a tap at position 0 does nothing; setSelection then fires the
				// selection listener, which also redraws the week.
				if (groupSpinner.getSelectedItemPosition() > 0) {
					groupSpinner.setSelection(groupSpinner.getSelectedItemPosition()-1);
					if (groupSpinner.getSelectedItemPosition() == 0) {
						disableLeftButton(groupsLeftButton);
						enableRightButton(groupsRightButton);
					}
					else {
						enableLeftButton(groupsLeftButton);
						enableRightButton(groupsRightButton);
					}
				}
			}
		});
		
		groupsRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Mirror of the left arrow, bounded by getCount()-1.
				if (groupSpinner.getSelectedItemPosition() < groupSpinner.getCount()-1) {
					groupSpinner.setSelection(groupSpinner.getSelectedItemPosition()+1);
					if (groupSpinner.getSelectedItemPosition() == groupSpinner.getCount()-1) {
						enableLeftButton(groupsLeftButton);
						disableRightButton(groupsRightButton);
					}
					else {
						enableLeftButton(groupsLeftButton);
						enableRightButton(groupsRightButton);
					}
				}
			}
		});
	}
	
	/**
	 * Fills the week spinner with one label per fixture week and selects the competition's current
	 * week. The listener and arrows work as in initGroupSpinner, but redraw using the group
	 * spinner's selection.
	 */
	private void initWeeksSpinner(final Competition c) {
		int weeksNumber = c.getFixtures().getWeeks().size();
		
		String[] weeks = new String[weeksNumber];
		for (int i = 0; i < weeksNumber; i++) {
			// Each label is built from the week and the week before it; the first week has no
			// predecessor and gets null.
			weeks[i] = StringHelper.getStringForWeek(i == 0 ? null : (Week)c.getFixtures().getWeeks().get(i-1), (Week)c.getFixtures().getWeeks().get(i), i, getActivity());
		}
		
		ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_small, weeks);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		weeksSpinner.setAdapter(adapter);
		// The current week must be a valid index into the week list for this selection.
		weeksSpinner.setSelection(c.getCurrentWeek());
		
		weeksSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (weeksSpinner.getCount() == 1) {
					disableRightButton(weeksRightButton);
					disableLeftButton(weeksLeftButton);
				}
				else if (weeksSpinner.getSelectedItemPosition() == 0) {
					disableLeftButton(weeksLeftButton);
					enableRightButton(weeksRightButton);
				}
				else if (weeksSpinner.getSelectedItemPosition() == weeksSpinner.getCount()-1) {
					enableLeftButton(weeksLeftButton);
					disableRightButton(weeksRightButton);
				}
				else {
					enableLeftButton(weeksLeftButton);
					enableRightButton(weeksRightButton);
				}
				
				// getSelectedItemPosition returns -1 when nothing is selected, so group 0 is used
				// then.
				if (fv.getGroupSpinner().getSelectedItemPosition() >= 0) showWeek(arg2, fv, c, fv.getGroupSpinner().getSelectedItemPosition());
				else showWeek(arg2, fv, c, 0);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		
		weeksLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (weeksSpinner.getSelectedItemPosition() > 0) {
					weeksSpinner.setSelection(weeksSpinner.getSelectedItemPosition()-1);
					if (weeksSpinner.getSelectedItemPosition() == 0) {
						disableLeftButton(weeksLeftButton);
						enableRightButton(weeksRightButton);
					}
					else {
						enableLeftButton(weeksLeftButton);
						enableRightButton(weeksRightButton);
					}
				}
			}
		});
		
		weeksRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (weeksSpinner.getSelectedItemPosition() < weeksSpinner.getCount()-1) {
					weeksSpinner.setSelection(weeksSpinner.getSelectedItemPosition()+1);
					if (weeksSpinner.getSelectedItemPosition() == weeksSpinner.getCount()-1) {
						enableLeftButton(weeksLeftButton);
						disableRightButton(weeksRightButton);
					}
					else {
						enableLeftButton(weeksLeftButton);
						enableRightButton(weeksRightButton);
					}
				}
			}
		});
	}
	
	/**
	 * Clears the fixtures layout and redraws one week. Non-group weeks list every match by day;
	 * group-table weeks list only the matches of group groupNr, followed by that group's table. A
	 * week without matches shows the no-matches text instead.
	 */
	void showWeek(int weekNumber, FixturesView fv, Competition c, int groupNr) {
		LinearLayout layout = fv.getLlayout();
		layout.removeAllViews();
		
		Week week = (Week)c.getFixtures().getWeeks().get(weekNumber);
		
		Spinner groupSpinner = fv.getGroupSpinner();
		Button groupLeftButton = fv.getGroupLeftButton();
		Button groupRightButton = fv.getGroupRightButton();
		// Group controls are hidden first and made visible again only for a group-table week, so
		// they never linger from an earlier week.
		groupSpinner.setVisibility(View.GONE);
		groupLeftButton.setVisibility(View.GONE);
		groupRightButton.setVisibility(View.GONE);
		fv.getGroupLL().setVisibility(View.GONE);
		
		TextView noMatches = fv.getNoMatches();
		
		if (week.getMatches().size() > 0) {
			noMatches.setVisibility(View.GONE);
			
			//Check if this is an international cup, which has a special display format
			boolean international = false;
			// Champions and continental cups use the international adapters, which show team
			// flags.
			if (c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
				international = true;
			}
			
			//Check if this is domestic cup, which has a special display format
			boolean domesticCup = false;
			if (c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
				domesticCup = true;
			}
			
			// Any week whose table type is not GROUP_TABLE is drawn as a flat list of days,
			// grouped and sorted by getDaysForWeek.
			if (week.getTableType() != TableType.GROUP_TABLE) {
				groupSpinner.setVisibility(View.GONE);
				groupLeftButton.setVisibility(View.GONE);
				groupRightButton.setVisibility(View.GONE);
				fv.getGroupLL().setVisibility(View.GONE);
				
				//Split-up the week into days
				List<List<Match>> days = getDaysForWeek(week);
				
				for (List<Match> day : days) {
					addDayTextView(layout, day);
					addDayListView(layout, day, international, domesticCup);
				}
			}
			else {
				groupSpinner.setVisibility(View.VISIBLE);
				groupLeftButton.setVisibility(View.VISIBLE);
				groupRightButton.setVisibility(View.VISIBLE);
				fv.getGroupLL().setVisibility(View.VISIBLE);
				
				final Country userCountry = ud.getChosenTeam().getCountry();
				// The group phase week range and group size come from the chosen team's country,
				// not from the competition's own country.
				final int startWeek = getGroupPhaseStartWeekForCompetition(userCountry, c);
				final int endWeek = getGroupPhaseEndWeekForCompetition(userCountry, c);
				final int numberOfTeamsInGroup = ud.getWorld().getNumberOfTeamsInGroupPhaseForCompetition(userCountry, c);
				
				//Split-up the week into days
				List<List<Match>> days = getDaysForWeekForGroup(week, groupNr, numberOfTeamsInGroup);
				
				// Each day gets a date heading followed by a list of that day's matches for the
				// selected group.
				for (List<Match> day : days) {
					addDayTextView(layout, day);
					addDayListView(layout, day, international, domesticCup);
				}
				
				// The group table follows the group's matches in the same layout.
				addTableListView(layout, c, startWeek, endWeek, numberOfTeamsInGroup, groupNr, international);
			}
		}
		else {
			noMatches.setVisibility(View.VISIBLE);
			noMatches.setText(R.string.noMatchesToShow);
		}
	}
	
	/**
	 * Number of groups shown in the group spinner; 8 unless one of the country or continent cases
	 * below matches. The checks run in order and the first match wins, e.g. a European continental
	 * cup gives 12 groups, labelled A to L.
	 */
	public int getGroupAmountForCompetition(Country userCountry, Competition c) {
		int groupAmount = 8;
		
		// African champions and continental cups use 4 groups when the game version is "3.0" or
		// "4.0", otherwise 2.
		if (userCountry.getContinent().getCode().equals("africa") && (c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP)) {
			groupAmount = ud.getGameVersion().equals("3.0") || ud.getGameVersion().equals("4.0") ? 4 : 2;
		}
		else if (userCountry.getContinent().getCode().equals("europe") && c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
			groupAmount = 12;
		}
		else if (userCountry.getCode().equals("TUR") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			groupAmount = 2;
		}
		else if (userCountry.getCode().equals("COL") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF) {
			groupAmount = 2;
		}
		else if (userCountry.getCode().equals("IDN") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF) {
			groupAmount = 2;
		}
		else if (userCountry.getCode().equals("PER") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			groupAmount = 2;
		}
		else if (userCountry.getCode().equals("MAS") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			groupAmount = 4;
		}
		else if (userCountry.getCode().equals("IND") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			groupAmount = 4;
		}
		else if (userCountry.getCode().equals("CRC") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			groupAmount = 4;
		}
		
		return groupAmount;
	}
	
	/**
	 * First week of the group phase used for group tables. The country-specific domestic cup cases
	 * come before the generic DOMESTIC_CUP case, so they override it; e.g. TUR gives 3, SWE gives
	 * 0 and any other domestic cup gives 1.
	 */
	public int getGroupPhaseStartWeekForCompetition(Country userCountry, Competition c) {
		int weekNumber;
		
		if (userCountry.getCode().equals("TUR") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 3;
		}
		else if (userCountry.getCode().equals("COL") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF) {
			weekNumber = 0;
		}
		else if (userCountry.getCode().equals("IDN") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF) {
			weekNumber = 0;
		}
		else if (userCountry.getCode().equals("SWE") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 0;
		}
		else if (userCountry.getCode().equals("PER") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 0;
		}
		else if (userCountry.getCode().equals("MAS") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 0;
		}
		else if (userCountry.getCode().equals("IND") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 0;
		}
		else if (userCountry.getCode().equals("CRC") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 0;
		}
		else if (userCountry.getCode().equals("CHI") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 0;
		}
		else if (c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 1;
		}
		else if (userCountry.getContinent().getCode().equals("africa") && c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP) {
			weekNumber = ud.getGameVersion().equals("3.0") || ud.getGameVersion().equals("4.0") ? 2 : 4;
		}
		else if (userCountry.getContinent().getCode().equals("africa") && c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
			weekNumber = ud.getGameVersion().equals("3.0") || ud.getGameVersion().equals("4.0") ? 4 : 6;
		}
		else if (userCountry.getContinent().getCode().equals("asia") && c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP) {
			weekNumber = 3;
		}
		else if (userCountry.getContinent().getCode().equals("asia") && c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
			weekNumber = 2;
		}
		else if (userCountry.getContinent().getCode().equals("north_america")) {
			weekNumber = 0;
		}
		else if (userCountry.getContinent().getCode().equals("south_america")) {
			weekNumber = 2;
		}
		else if (userCountry.getContinent().getCode().equals("europe")) {
			weekNumber = 8;
		}
		else {
			weekNumber = 1;
		}
		
		return weekNumber;
	}
	
	/**
	 * Last week of the group phase, with the same order of cases as the start method; e.g. Europe
	 * gives 8 to 13, TUR's domestic cup 3 to 8 and an unlisted domestic cup 1 to 6.
	 */
	public int getGroupPhaseEndWeekForCompetition(Country userCountry, Competition c) {
		int weekNumber;
		
		if (userCountry.getCode().equals("TUR") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 8;
		}
		else if (userCountry.getCode().equals("COL") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF) {
			weekNumber = 5;
		}
		else if (userCountry.getCode().equals("IDN") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF) {
			weekNumber = 5;
		}
		else if (userCountry.getCode().equals("SWE") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 2;
		}
		else if (userCountry.getCode().equals("PER") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 13;
		}
		else if (userCountry.getCode().equals("MAS") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 5;
		}
		else if (userCountry.getCode().equals("IND") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 2;
		}
		else if (userCountry.getCode().equals("CRC") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 2;
		}
		else if (userCountry.getCode().equals("CHI") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 5;
		}
		else if (c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			weekNumber = 6;
		}
		else if (userCountry.getContinent().getCode().equals("africa") && c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP) {
			weekNumber = ud.getGameVersion().equals("3.0") || ud.getGameVersion().equals("4.0") ? 7 : 9;
		}
		else if (userCountry.getContinent().getCode().equals("africa") && c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
			weekNumber = ud.getGameVersion().equals("3.0") || ud.getGameVersion().equals("4.0") ? 9 : 11;
		}
		else if (userCountry.getContinent().getCode().equals("asia") && c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP) {
			weekNumber = 8;
		}
		else if (userCountry.getContinent().getCode().equals("asia") && c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
			weekNumber = 7;
		}
		else if (userCountry.getContinent().getCode().equals("north_america")) {
			weekNumber = 5;
		}
		else if (userCountry.getContinent().getCode().equals("south_america")) {
			weekNumber = 7;
		}
		else if (userCountry.getContinent().getCode().equals("europe")) {
			weekNumber = 13;
		}
		else {
			weekNumber = 6;
		}
		
		return weekNumber;
	}
	
	/**
	 * Fills slots 0 to 3 of the competition's highlighted places from continental berth tables,
	 * only when slot 0 is still 0. The competition id's first three characters give the country,
	 * and that country's place in its continental ranking selects the berths. Slots 4 to 7 are not
	 * written here.
	 */
	void updateHighlightedPlaces(final Competition c) {
		// Slot 0 stays 0 whenever the result has no champions-cup places, e.g. on continents not
		// handled below, so the computation then runs again on the next call.
		if (c.getCompetitionInfo().getHighlightedPlaces()[0] == 0) {
			Country country = ud.getWorld().getCountryByCode(c.getCompetitionInfo().getId().substring(0, 3));
			Continent continent = country.getContinent();
			
			List<Country> ranking = new ArrayList<Country>();
			// Asian countries are ranked within an eastern or western ranking depending on their
			// zone; TUR is kept out of the western ranking even when its zone is middle_east.
			if (country.getZone().getCode().equals("east_asia") || country.getZone().getCode().equals("south_east_asia") || country.getZone().getCode().equals("australia")) {
				ranking = continent.getRanking("east_asia");
			}
			else if (country.getZone().getCode().equals("central_asia") || country.getZone().getCode().equals("south_asia") || (country.getZone().getCode().equals("middle_east") && !country.getCode().equals("TUR"))) {
				ranking = continent.getRanking("west_asia");
			}
			else {
				ranking = continent.getRanking(null);
			}
			
			int championsCupPlaces = -1;
			int federationCupPlaces = -1;
			
			if (continent.getCode().equals("europe")) {
				Country liechtenstein = ud.getWorld().getCountryByCode("LIE");
				// LIE is taken out before the index lookup, so every country ranked below it moves
				// up one place when the berth arrays are read.
				ranking.remove(liechtenstein);
				int place = ranking.indexOf(country);
				
				championsCupPlaces = EUROPEAN_CHAMPIONS_CUP_BERTHS[place];
				// The continental berth count is stored minus one; e.g. at place 0 the arrays give
				// 5 and 2, so championsCupPlaces = 5 and federationCupPlaces = 1.
				federationCupPlaces = EUROPEAN_CONTINENTAL_CUP_BERTHS[place] - 1;
			}
			else if (continent.getCode().equals("africa")) {
				int place = ranking.indexOf(country);
				
				championsCupPlaces = CompetitionQuery.AFRICA_CHAMPIONS_CUP_BERTHS[place];
				federationCupPlaces = CompetitionQuery.AFRICA_CONTINENTAL_CUP_BERTHS[place] - 1;
			}
			else if (continent.getCode().equals("asia")) {
				int place = ranking.indexOf(country);
				
				if (country.getZone().getCode().equals("east_asia") || country.getZone().getCode().equals("south_east_asia") || country.getZone().getCode().equals("australia")) {
					championsCupPlaces = CompetitionQuery.EAST_ASIA_CHAMPIONS_CUP_BERTHS[place];
					federationCupPlaces = CompetitionQuery.EAST_ASIA_CONTINENTAL_CUP_BERTHS[place] - 1;
				}
				else if (country.getZone().getCode().equals("central_asia") || country.getZone().getCode().equals("south_asia") || country.getZone().getCode().equals("middle_east")) {
					championsCupPlaces = CompetitionQuery.WEST_ASIA_CHAMPIONS_CUP_BERTHS[place];
					federationCupPlaces = CompetitionQuery.WEST_ASIA_CONTINENTAL_CUP_BERTHS[place] - 1;
				}
			}
			else if (continent.getCode().equals("north_america")) {
				int place = ranking.indexOf(country);
				
				championsCupPlaces = CompetitionQuery.NORTH_AMERICA_CHAMPIONS_CUP_BERTHS[place];
				federationCupPlaces = CompetitionQuery.NORTH_AMERICA_CONTINENTAL_CUP_BERTHS[place] - 1;
			}
			
			// With 5 and 1 this writes [1, 5, 5, 6]: rows 1 to 5 are green and row 6 blue, since
			// green is tested first. With 1 and 0 it writes [1, 1, 2, 1], an empty blue range.
			c.getCompetitionInfo().getHighlightedPlaces()[0] = (byte)(championsCupPlaces > 0 ? 1 : 0);
			c.getCompetitionInfo().getHighlightedPlaces()[1] = (byte)championsCupPlaces;
			c.getCompetitionInfo().getHighlightedPlaces()[2] = (byte)(federationCupPlaces > 0 ? c.getCompetitionInfo().getHighlightedPlaces()[1] : c.getCompetitionInfo().getHighlightedPlaces()[1] + 1);
			c.getCompetitionInfo().getHighlightedPlaces()[3] = (byte)(c.getCompetitionInfo().getHighlightedPlaces()[1] + federationCupPlaces);
		}
	}
	
	/**
	 * Builds a group table as a new ListView added to the fixtures layout. The rows are computed
	 * by TableHelper.getChampionsCupTable over the group phase weeks for one group, with flags and
	 * a header row, and colours come from the highlighted places.
	 */
	private void addTableListView(LinearLayout layout, Competition c, int startWeek, int endWeek, int numberOfTeamsInGroup, int groupNr, boolean international) {
		//Create list view
		ListView tableListView = new ListView(getActivity());
		tableListView.setCacheColorHint(0);
		tableListView.setScrollingCacheEnabled(false);
		tableListView.setSelector(R.layout.whole_list_bg);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// On every screen size except small, the table gets a 20-pixel bottom margin.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL) {
			layoutParams2.setMargins(0, 0, 0, 20);
		}
		tableListView.setLayoutParams(layoutParams2);
		tableListView.setBackgroundResource(R.layout.shape_background_transparent);
		
		List tableList = new ArrayList();
		
		List<LeagueTableItem> leagueTable = TableHelper.getChampionsCupTable(c.getFixtures(), startWeek, endWeek, groupNr, numberOfTeamsInGroup);
		// A blank item is inserted at index 0 as the column-header row, which makes each team's
		// index i equal to its table place.
		leagueTable.add(0, new LeagueTableItem());
		
		// Ensures the highlight slots are filled before they are read in the loop below.
		updateHighlightedPlaces(c);
		
		for (int i = 0; i < leagueTable.size(); i++) {
			LeagueTableItem lti = leagueTable.get(i);
			
			Map map = new HashMap();
			// Only a row without a team name, as the item inserted at index 0 is here, becomes the
			// header with the localized column titles.
			if (lti.getTeamName() == null) {
				map.put("place", "");
				map.put("team", "");
				map.put("flag", "");
				map.put("matches", getResources().getString(R.string.matchesTable));
				map.put("wins", getResources().getString(R.string.winsTable));
				map.put("draws", getResources().getString(R.string.drawsTable));
				map.put("losses", getResources().getString(R.string.lossesTable));
				map.put("goals", getResources().getString(R.string.goalsTable));
				map.put("points", getResources().getString(R.string.pointsTable));
				map.put("color", "none");
				map.put("player", "false");
			}
			else {
				map.put("place", i + ".");
				map.put("team", lti.getTeamName());
				map.put("matches", "" + (lti.getWins()+lti.getDraws()+lti.getLosses()));
				map.put("wins", "" + lti.getWins());
				map.put("draws", "" + lti.getDraws());
				map.put("losses", "" + lti.getLosses());
				map.put("goals", lti.getGoalsScored() + ":" + lti.getGoalsLost());
				// Points are 3 per win plus 1 per draw, e.g. 5 wins, 2 draws and 1 loss give 8
				// matches and 17 points.
				map.put("points", "" + (lti.getWins() * 3 + lti.getDraws()));
				// The flag code is lowercased with an English locale so the result does not depend
				// on the device locale; getIdentifier returns 0 when no drawable has that name.
				map.put("flag", Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(lti.getFlag().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
				
				if (ud.getChosenTeam().getName().equals(lti.getTeamName())) map.put("player", "true");
				else map.put("player", "false");
				
				// Colour ranges are inclusive and tested in order green, blue, orange, red, so a
				// place inside two ranges takes the first one.
				if (i >= c.getCompetitionInfo().getHighlightedPlaces()[0] && i <= c.getCompetitionInfo().getHighlightedPlaces()[1]) {
					map.put("color", "green");
				}
				else if (i >= c.getCompetitionInfo().getHighlightedPlaces()[2] && i <= c.getCompetitionInfo().getHighlightedPlaces()[3]) {
					map.put("color", "blue");
				}
				else if (i >= c.getCompetitionInfo().getHighlightedPlaces()[4] && i <= c.getCompetitionInfo().getHighlightedPlaces()[5]) {
					map.put("color", "orange");
				}
				else if (i >= c.getCompetitionInfo().getHighlightedPlaces()[6] && i <= c.getCompetitionInfo().getHighlightedPlaces()[7]) {
					map.put("color", "red");
				}
				else {
					map.put("color", "none");
				}
			}
			
			tableList.add(map);
		}
		
		//Assign an adapter
		if (international) {
			// International competitions use the adapter that shows flags.
			InternationalTableAdapter leagueAdapter = new InternationalTableAdapter(getActivity(), 0, tableList);
			tableListView.setAdapter(leagueAdapter);
		}
		else {
			TableAdapter leagueAdapter = new TableAdapter(getActivity(), 0, tableList);
			tableListView.setAdapter(leagueAdapter);
		}
		
		//Add to view
		layout.addView(tableListView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Turns one day's matches into row maps for a fixture list and appends it to the layout. Flags
	 * are added only for international cups and divisions only for domestic cups.
	 */
	private void addDayListView(LinearLayout layout, List<Match> day, boolean international, boolean domesticCup) {
		ListView dayListView = new ListView(getActivity());
		dayListView.setCacheColorHint(0);
		dayListView.setScrollingCacheEnabled(false);
		dayListView.setSelector(R.layout.whole_list_bg);
		dayListView.setBackgroundResource(R.layout.shape_background_transparent);
		
		List resultsList = new ArrayList();
		for (int i = 0; i < day.size(); i++) {
			Map map = new HashMap();
			String homeFlag = "";
			String awayFlag = "";
			
			// A missing team shows as "?", with an empty flag and division.
			String homeTeamName = "?";
			if (day.get(i).getHomeTeam() != null) homeTeamName = day.get(i).getHomeTeam().getName();
			if (international && day.get(i).getHomeTeam() != null) homeFlag = day.get(i).getHomeTeam().getCountry().getCode();
			
			String awayTeamName = "?";
			if (day.get(i).getAwayTeam() != null) awayTeamName = day.get(i).getAwayTeam().getName();
			if (international && day.get(i).getAwayTeam() != null) awayFlag = day.get(i).getAwayTeam().getCountry().getCode();
			
			int homeGoals = day.get(i).getHomeGoals();
			int awayGoals = day.get(i).getAwayGoals();
			
			if (international) {
				// Empty flag codes still go through getIdentifier, which then finds no drawable
				// and yields an id of 0.
				map.put("homeFlag", Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(homeFlag.toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
				map.put("awayFlag", Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(awayFlag.toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
			}
			
			if (domesticCup) {
				// Teams not yet known show as "?" with an empty division.
				map.put("homeDivision", day.get(i).getHomeTeam() == null ? "" : getDivision(day.get(i).getHomeTeam()));
				map.put("awayDivision", day.get(i).getAwayTeam() == null ? "" : getDivision(day.get(i).getAwayTeam()));
			}
			
			map.put("homeTeam", homeTeamName);
			// A negative home goal count is shown as "-:-"; a penalty winner gets "*" on its side,
			// e.g. "*2:2" when the home team won on penalties and "1:1*" when the away team did.
			if (homeGoals > -1 && !day.get(i).isHomeTeamWonByPenalties() && !day.get(i).isAwayTeamWonByPenalties()) {
				map.put("result", homeGoals + ":" + awayGoals);
			}
			else if (homeGoals > -1 && day.get(i).isHomeTeamWonByPenalties()) {
				map.put("result", "*" + homeGoals + ":" + awayGoals);
			}
			else if (homeGoals > -1 && day.get(i).isAwayTeamWonByPenalties()) {
				map.put("result", homeGoals + ":" + awayGoals + "*");
			}
			else map.put("result", "-:-");
			map.put("awayTeam", awayTeamName);
			
			// The team that won on penalties, in extra time or by advancing is underlined; the
			// home checks come first.
			if ((day.get(i).isHomeTeamWonByPenalties() || day.get(i).isHomeTeamWonInExtraTime() || day.get(i).homeTeamAdvanced())) {
				map.put("underline", "home");
			}
			else if ((day.get(i).isAwayTeamWonByPenalties() || day.get(i).isAwayTeamWonInExtraTime() || day.get(i).awayTeamAdvanced())) {
				map.put("underline", "away");
			}
			else map.put("underline", "none");
			
			byte home = -1;
			
			// Compared by reference with the chosen team; if the chosen team were both sides, the
			// away check would win.
			if (day.get(i).getHomeTeam() == ud.getChosenTeam()) home = 0;
			if (day.get(i).getAwayTeam() == ud.getChosenTeam()) home = 1;
			
			if(home == 0) map.put("player","home");
			else if(home == 1) map.put("player","away");
			else map.put("player","none");
			resultsList.add(map);
		}
		
		if (international) {
			dayListView.setAdapter(new InternationalFixtureAdapter(getActivity(), 0, resultsList));
		}
		else {
			dayListView.setAdapter(new FixtureAdapter(getActivity(), 0, resultsList));
		}
		
		layout.addView(dayListView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Finds the country team group that contains this team and turns the fifth character of its
	 * key into a label, e.g. "2" becomes "(2)" and "O" becomes an empty label. A team in no group
	 * also gets an empty label.
	 */
	String getDivision(Team team) {
		Country country = team.getCountry();
		
		for (String teamGroup : country.getTeamGroups().keySet()) {
			if (((List)country.getTeamGroups().get(teamGroup)).contains(team)) {
				String division = teamGroup.substring(4, 5);
				return division.equals("O") ? "" : "(" + division + ")";
			}
		}
		
		return "";
	}
	
	private void addDayTextView(LinearLayout layout, List<Match> day) {
		//Add day name
		TextView dayTextView = new TextView(getActivity());
		// Every day list holds at least one match, because days are only created with a first
		// match, so get(0) is safe here.
		dayTextView.setText(day.get(0).getDate());
		dayTextView.setTextColor(Color.WHITE);
		dayTextView.setGravity(Gravity.CENTER);
		//Set text size depending on the screen size
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			dayTextView.setTextSize(18);
		}
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			dayTextView.setTextSize(12);
		}
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			dayTextView.setTextSize(24);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The top margin of 10 separates days on every screen size except small.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL) {
			layoutParams.setMargins(0, 10, 0, 0);
		}
		
		layout.addView(dayTextView, layoutParams);
	}
	
	/**
	 * Sets up the two-entry west/east group picker used by the USA_1 table and wires both arrows
	 * to switch between the two entries. The selection listener writes showedGroup and rebuilds
	 * the table.
	 */
	void initSpinner(final Spinner spinner, final View view) {
		String[] tables = new String[] {
			getResources().getString(R.string.westGroup), getResources().getString(R.string.eastGroup)
		};
		
		ArrayAdapter groupAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, tables);
		groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setOnItemSelectedListener(null);
		spinner.setAdapter(groupAdapter);
		
		// A group of -1 picks the group of the chosen team, index 1 when its league id ends with
		// "E"; any other value restores the stored selection.
		if (showedGroup == -1) {
			spinner.setSelection(0);
			if (ud.getChosenTeam().getLeagueId().endsWith("E")) spinner.setSelection(1);
			showedGroup = spinner.getSelectedItemPosition();
		}
		else spinner.setSelection(showedGroup);
		
		// The listener calls showTable, which calls initSpinner again. So the old listener is
		// removed above before the adapter and selection change, the new one is attached later on
		// the UI thread, and it ignores the group already shown.
		spinner.post(new Runnable() {
			public void run() {
				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						if (arg2 == showedGroup) return;
						showedGroup = arg2;
						showTable(view);
					}
					
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {}
				});
			}
		});
		
		//Panel header
		arrowLeft4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both arrows toggle between the two entries, so either one switches group; the
				// selection listener then rebuilds the table.
				if (spinner.getSelectedItemPosition() == 0) {
					spinner.setSelection(1);
				}
				else if (spinner.getSelectedItemPosition() == 1) {
					spinner.setSelection(0);
				}
			}
		});
		
		arrowRight4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (spinner.getSelectedItemPosition() == 0) {
					spinner.setSelection(1);
				}
				else if (spinner.getSelectedItemPosition() == 1) {
					spinner.setSelection(0);
				}
			}
		});
	}
	
	/**
	 * Rebuilds the main league table for the current competition and fills it into the tableList
	 * view. The order type chooses how rows are computed: a standard table, the USA_1 group table,
	 * the Greek playoff table, or a sum of this competition with another current competition whose
	 * week count is added to this one's.
	 */
	private void showTable(View view) {
		Competition c = competitions.get(showedCompetition);
		List tableList = new ArrayList();
		List<LeagueTableItem> leagueTable = new ArrayList<LeagueTableItem>();
		
		// The group picker is hidden by default and shown again only for USA_1.
		view.findViewById(R.id.tableGroupSpinnerLayout).setVisibility(View.GONE);
		
		//Assign a table list depending on the league order type
		if (c.getCompetitionInfo().getId().equals("USA_1")) {
			// The USA_1 table uses showedGroup, which initSpinner may then change; changing it
			// calls showTable again.
			leagueTable = TableHelper.getAmericanLeagueTable(c, (byte)0, (byte)c.getFixtures().getWeeks().size(), showedGroup);
			Spinner tableGroupSpinner = (Spinner)view.findViewById(R.id.tableGroupSpinner);
			initSpinner(tableGroupSpinner, view);
			view.findViewById(R.id.tableGroupSpinnerLayout).setVisibility(View.VISIBLE);
		}
		else if (c.getCompetitionInfo().getOrderType() == OrderType.SOUTH_AMERICAN) {
			// The first three characters of the id pick two current competitions, code + "_1_1"
			// and code + "_1_2", which are summed over their combined week count.
			String code = c.getCompetitionInfo().getId().substring(0, 3);
			try {
				Competition competition = (Competition)ud.getCompetitions().getCurrentCompetitions().get(code + "_1_1");
				Competition competition1 = (Competition)ud.getCompetitions().getCurrentCompetitions().get(code + "_1_2");
				int size = ((Competition)ud.getCompetitions().getCurrentCompetitions().get(code + "_1_1")).getFixtures().getWeeks().size();
				leagueTable = TableHelper.getSumOfTables(competition, competition1, (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get(code + "_1_2")).getFixtures().getWeeks().size() + size));
			}
			catch (NullPointerException npe) {
				// If either competition is missing, the exception is printed and leagueTable stays
				// empty, so only the header row is shown.
				System.err.println(npe);
			}
		}
		else if (c.getCompetitionInfo().getOrderType() == OrderType.SCOTTISH) {
			// Each contains check runs separately, so the last matching code sets the table; an id
			// with none of these codes leaves the table empty.
			if (c.getCompetitionInfo().getId().contains("SCO")) leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("SCO_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("SCO_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
			if (c.getCompetitionInfo().getId().contains("WAL")) leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("WAL_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("WAL_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
			if (c.getCompetitionInfo().getId().contains("UKR")) leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("UKR_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("UKR_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
		}
		else if (c.getCompetitionInfo().getOrderType() == OrderType.KOREAN) {
			leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("KOR_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("KOR_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
		}
		else if (c.getCompetitionInfo().getOrderType() == OrderType.SLOVAK) {
			leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("SVK_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("SVK_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
		}
		else if (c.getCompetitionInfo().getOrderType() == OrderType.POLISH) {
			// As above: POL, SRB, LTU, BUL, BIH and DEN each pair with their own first league, and
			// a non-matching id leaves the table empty.
			if (c.getCompetitionInfo().getId().contains("POL")) leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("POL_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("POL_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
			if (c.getCompetitionInfo().getId().contains("SRB")) leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("SRB_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("SRB_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
			if (c.getCompetitionInfo().getId().contains("LTU")) leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("LTU_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("LTU_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
			if (c.getCompetitionInfo().getId().contains("BUL")) leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("BUL_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("BUL_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
			if (c.getCompetitionInfo().getId().contains("BIH")) leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("BIH_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("BIH_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
			if (c.getCompetitionInfo().getId().contains("DEN")) leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("DEN_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("DEN_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
		}
		else if (c.getCompetitionInfo().getOrderType() == OrderType.ROMANIAN) {
			leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("ROM_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("ROM_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
		}
		else if (c.getCompetitionInfo().getOrderType() == OrderType.ROMANIAN_2A) {
			leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("ROM_2A")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("ROM_2A")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
		}
		else if (c.getCompetitionInfo().getOrderType() == OrderType.ROMANIAN_2B) {
			leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("ROM_2B")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("ROM_2B")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
		}
		else if (c.getCompetitionInfo().getOrderType() == OrderType.CYPRIOT) {
			leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("CYP_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("CYP_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
		}
		else if (c.getCompetitionInfo().getOrderType() == OrderType.ISRAELI) {
			leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("ISR_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("ISR_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
		}
		else if (c.getCompetitionInfo().getOrderType() == OrderType.KAZAKH) {
			leagueTable = TableHelper.getSumOfTables(c, ((Competition)ud.getCompetitions().getCurrentCompetitions().get("KAZ_1")), (byte)0, (byte)(((Competition)ud.getCompetitions().getCurrentCompetitions().get("KAZ_1")).getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
		}
		else if (c.getCompetitionInfo().getOrderType() == OrderType.GREEK) {
			// The Greek table is built from all current competitions rather than from c.
			leagueTable = TableHelper.getGreekPlayoffTable(ud.getCompetitions());
		}
		else {
			// The week count is cast to byte, so the standard range must fit in 127 weeks, as must
			// every summed count above.
			leagueTable = TableHelper.getStandardLeagueTable(c, (byte)0, (byte)c.getFixtures().getWeeks().size());
		}
		
		// As in addTableListView, a header item at index 0 makes i equal to the place, and the
		// highlight slots are filled before the loop reads them.
		leagueTable.add(0, new LeagueTableItem());
		
		updateHighlightedPlaces(c);
		
		for (int i = 0; i < leagueTable.size(); i++) {
			LeagueTableItem lti = leagueTable.get(i);
			
			Map map = new HashMap();
			if (lti.getTeamName() == null) {
				map.put("place", "");
				map.put("team", "");
				map.put("matches", getResources().getString(R.string.matchesTable));
				map.put("wins", getResources().getString(R.string.winsTable));
				map.put("draws", getResources().getString(R.string.drawsTable));
				map.put("losses", getResources().getString(R.string.lossesTable));
				map.put("goals", getResources().getString(R.string.goalsTable));
				map.put("points", getResources().getString(R.string.pointsTable));
				map.put("color", "none");
				map.put("player", "false");
			}
			else {
				map.put("place", i + ".");
				map.put("team", lti.getTeamName());
				map.put("matches", "" + (lti.getWins()+lti.getDraws()+lti.getLosses()));
				map.put("wins", "" + lti.getWins());
				map.put("draws", "" + lti.getDraws());
				map.put("losses", "" + lti.getLosses());
				map.put("goals", lti.getGoalsScored() + ":" + lti.getGoalsLost());
				map.put("points", "" + (lti.getWins() * 3 + lti.getDraws()));
				
				if (ud.getChosenTeam().getName().equals(lti.getTeamName())) map.put("player", "true");
				else map.put("player", "false");
				
				// Same inclusive colour ranges as the group table, with green taking precedence
				// over later colours.
				if (i >= c.getCompetitionInfo().getHighlightedPlaces()[0] && i <= c.getCompetitionInfo().getHighlightedPlaces()[1]) {
					map.put("color", "green");
				}
				else if (i >= c.getCompetitionInfo().getHighlightedPlaces()[2] && i <= c.getCompetitionInfo().getHighlightedPlaces()[3]) {
					map.put("color", "blue");
				}
				else if (i >= c.getCompetitionInfo().getHighlightedPlaces()[4] && i <= c.getCompetitionInfo().getHighlightedPlaces()[5]) {
					map.put("color", "orange");
				}
				else if (i >= c.getCompetitionInfo().getHighlightedPlaces()[6] && i <= c.getCompetitionInfo().getHighlightedPlaces()[7]) {
					map.put("color", "red");
				}
				else {
					map.put("color", "none");
				}
			}
			
			tableList.add(map);
		}
		
		ListView tableListView = (ListView)view.findViewById(R.id.tableList);
		TableAdapter leagueAdapter = new TableAdapter(getActivity(), 0, tableList);
		tableListView.setAdapter(leagueAdapter);
	}
	
	/**
	 * Groups a week's matches by equal date strings, keeping first-seen order within each day,
	 * then sorts the days. For example, matches on dates d1, d2, d1 give [[m1, m3], [m2]].
	 */
	List<List<Match>> getDaysForWeek(Week week) {
		List<List<Match>> days = new ArrayList<List<Match>>();
		for (Match match : week.getMatches()) {
			boolean repeated = false;
			for (List<Match> day : days) {
				//hold posible adding matches outside a loop
				List<Match> toAdd = new ArrayList<Match>();
				for (Match dayMatch : day) {
					if (dayMatch.getDate().equals(match.getDate())) {
						repeated = true;
						if (!toAdd.contains(match)) toAdd.add(match);
					}
				}
				// Matches are collected in toAdd and appended after the inner loop, because adding
				// to day while iterating over it would throw ConcurrentModificationException.
				for (Match dayMatch : toAdd) {
					day.add(dayMatch);
				}
			}
			if (!repeated) {
				List<Match> newDay = new ArrayList<Match>();
				newDay.add(match);
				days.add(newDay);
			}
		}
		
		//Must sort
		Collections.sort(days, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				List<Match> p1 = (List<Match>) o1;
				List<Match> p2 = (List<Match>) o2;
				// Days are ordered by comparing the date strings of their first matches, so the
				// order is lexicographic on those strings.
				return p1.get(0).getDate().compareTo(p2.get(0).getDate());
			}
		});
		return days;
	}
	
	/**
	 * Same day grouping, but only over one group's slice of the week's matches and without
	 * sorting. Each group owns numberOfTeamsInGroup/2 consecutive matches, e.g. 4 teams and
	 * groupNr 2 give indices 4 and 5.
	 */
	List<List<Match>> getDaysForWeekForGroup(Week week, int groupNr, int numberOfTeamsInGroup) {
		List<List<Match>> days = new ArrayList<List<Match>>();
		// The week must hold at least (groupNr+1) * (numberOfTeamsInGroup/2) matches, or get(i)
		// goes out of range.
		for (int i = groupNr * (numberOfTeamsInGroup/2); i < (numberOfTeamsInGroup/2) * groupNr + (numberOfTeamsInGroup/2); i++) {
			Match match = (Match)week.getMatches().get(i);
			
			boolean repeated = false;
			for (List<Match> day : days) {
				//hold posible adding matches outside a loop
				List<Match> toAdd = new ArrayList<Match>();
				for (Match dayMatch : day) {
					if (dayMatch.getDate().equals(match.getDate())) {
						repeated = true;
						if (!toAdd.contains(match)) toAdd.add(match);
					}
				}
				for (Match dayMatch : toAdd) {
					day.add(dayMatch);
				}
			}
			if (repeated == false) {
				List<Match> newDay = new ArrayList<Match>();
				newDay.add(match);
				days.add(newDay);
			}
		}
		return days;
	}
	
	/**
	 * A disabled arrow loses its drawable as well, so it disappears from view rather than just
	 * greying out.
	 */
	void disableLeftButton(Button button) {
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		button.setEnabled(false);
	}
	
	/**
	 * Enabling restores the left arrow drawable; each method sets only its own side, so a button
	 * must be paired with the matching left or right helper.
	 */
	void enableLeftButton(Button button) {
		button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
		button.setEnabled(true);
	}
	
	void disableRightButton(Button button) {
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		button.setEnabled(false);
	}
	
	void enableRightButton(Button button) {
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
		button.setEnabled(true);
	}
	
	/**
	 * Champions cup places per European ranking place, read by updateHighlightedPlaces at the
	 * country's index after LIE is removed from the ranking; the last entry, 0, gives no
	 * highlighted champions places.
	 */
	public static int[] EUROPEAN_CHAMPIONS_CUP_BERTHS = {5, 4, 4, 3, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0};
	/**
	 * Continental cup places per European ranking place, indexed like the array above;
	 * updateHighlightedPlaces subtracts one before use.
	 */
	public static int[] EUROPEAN_CONTINENTAL_CUP_BERTHS = {2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 1, 1};
}
