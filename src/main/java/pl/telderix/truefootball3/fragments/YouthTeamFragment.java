/*
 * Shows one youth team, found by comparing the name given to the constructor with each team's type
 * text in the app-wide UserData. onCreateView finds the team, inflates the layout and hands it to
 * initView. initView fills in the trainer, squad, training results and financing, and wires two
 * ViewFlippers whose arrow buttons and headers follow the displayed child. Both squad lists sort
 * the team's own player list in place by position, so row indexes line up with the list
 * showPlayerInfo reads. Removing the team or closing the trainer dialog leaves the screen through
 * onBackPressed.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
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
import pl.telderix.truefootball3.adapters.OverviewResultsAdapter;
import pl.telderix.truefootball3.adapters.TrainingResultAdapter;
import pl.telderix.truefootball3.adapters.YouthSquadAdapter;
import pl.telderix.truefootball3.dialogs.AssignYouthTrainerDialog;
import pl.telderix.truefootball3.dialogs.YouthPlayerOptionsDialog;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.TrainingResult;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.YouthPlayer;
import pl.telderix.truefootball3.objects.YouthTeam;
import pl.telderix.truefootball3.objects.YouthTrainer;

public class YouthTeamFragment extends Fragment {

    /**
     * Kept as a field so showPlayerInfo can hand the same adapter to the player options dialog.
     */
    YouthSquadAdapter youthSquadAdapter;
    OverviewResultsAdapter overviewResultsAdapter;

    /**
     * Compared with each YouthTeam's getType().toString(), and also shown as the screen title.
     */
    String youthTeamName;

    /**
     * Set in onCreateView before initView runs; every show method reads players, trainer and
     * results from it.
     */
    YouthTeam youthTeam;
    /**
     * Flips between three pages of the squad area; showHeader names pages 0 to 2.
     */
    ViewFlipper youthTeamVF;
    Button leftButton;
    Button rightButton;

    /**
     * Flips between the overview and detail pages of training results; showResultsHeader names
     * pages 0 and 1.
     */
    ViewFlipper resultsVF;
    Button trainingResultsLeftButton;
    Button trainingResultsRightButton;

    /**
     * Only stores the name; the team itself is looked up later, when the view is created.
     */
    public YouthTeamFragment(String ytn) {
        youthTeamName = ytn;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The Application object is cast to UserData, which holds the game state shared by all
        // screens.
        UserData ud = (UserData) getActivity().getApplication();

        // The loop does not break, so if several teams match, the last one is kept.
        for (YouthTeam yt : ud.getYouth().getYouthTeams()) {
            if (yt.getType().toString().equals(youthTeamName)) {
                youthTeam = yt;
            }
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_youth_team, container, false);

        initView(view);

        return view;
    }

    private void showTrainer(View view) {
        if (youthTeam.getTrainer() != null) {
            view.findViewById(R.id.youthTrainerLL).setVisibility(View.VISIBLE);
            view.findViewById(R.id.thisTeamHasNoTrainerLL).setVisibility(View.GONE);

            TextView name = (TextView) ((view.findViewById(R.id.name)));
            name.setText(youthTeam.getTrainer().getName());

            TextView skill = (TextView) ((view.findViewById(R.id.experience)));
            // The experience value is cast to int, which truncates it, so 7.9 is shown as 7.
            skill.setText("" + (int) youthTeam.getTrainer().getExperience());

            ImageView nation = (ImageView) ((view.findViewById(R.id.nation)));
            // The flag is a drawable whose name is the lowercased nationality code. The English
            // locale keeps lowercasing independent of the device language, so a Turkish locale
            // cannot turn "I" into a dotless i.
            nation.setImageURI(Uri.parse("android.resource://pl.telderix.truefootball3/" + this.getResources().getIdentifier(youthTeam.getTrainer().getNationality().getCode().toLowerCase(new Locale("en")), "drawable", this.getActivity().getPackageName())));
        } else {
            view.findViewById(R.id.youthTrainerLL).setVisibility(View.GONE);
            view.findViewById(R.id.thisTeamHasNoTrainerLL).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The trainer, lists and headers are filled before the flipper buttons are wired. Both headers
     * start at index 0 to match each flipper's first child.
     */
    void initView(final View view) {

        ((TextView)view.findViewById(R.id.youthTeam)).setText(youthTeamName);
        showTrainer(view);
        showSquad(view);
        showTrainingResults(view);
        showOverviewTrainingResults(view);
        showHeader(view, 0);
        showResultsHeader(view, 0);

        youthTeamVF = (ViewFlipper) view.findViewById(R.id.youthTeamVF);
        leftButton = (Button) view.findViewById(R.id.arrowLeft);
        rightButton = (Button) view.findViewById(R.id.arrowRight);

        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // showPrevious wraps from the first child to the last, but the left button is
                // disabled at child 0, so the wrap is not reached from the UI.
                youthTeamVF.showPrevious();

                // The buttons are set from the child shown after the move. For example, with three
                // pages, moving from 2 to 1 enables both arrows.
                if (youthTeamVF.getDisplayedChild() == 0) {
                    disableLeftButton(leftButton);
                    enableRightButton(rightButton);
                } else if (youthTeamVF.getDisplayedChild() == youthTeamVF.getChildCount() -1) {
                    disableRightButton(rightButton);
                    enableLeftButton(leftButton);
                } else {
                    enableLeftButton(leftButton);
                    enableRightButton(rightButton);
                }

                // Keeps the header text in step with the page now on screen.
                showHeader(view, youthTeamVF.getDisplayedChild());
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                youthTeamVF.showNext();

                // The last-page check comes first here because moving right can only land on the
                // last page or a middle page.
                if (youthTeamVF.getDisplayedChild() == youthTeamVF.getChildCount() -1) {
                    disableRightButton(rightButton);
                    enableLeftButton(leftButton);
                } else if (youthTeamVF.getDisplayedChild() == 0) {
                    disableLeftButton(leftButton);
                    enableRightButton(rightButton);
                } else {
                    enableLeftButton(leftButton);
                    enableRightButton(rightButton);
                }

                showHeader(view, youthTeamVF.getDisplayedChild());
            }
        });

        // Matches the flipper's starting page 0: there is nothing to the left yet.
        disableLeftButton(leftButton);
        enableRightButton(rightButton);


        resultsVF = (ViewFlipper) view.findViewById(R.id.trainingResultsVF);
        trainingResultsLeftButton = (Button) view.findViewById(R.id.trainingResultsArrowLeft);
        trainingResultsRightButton = (Button) view.findViewById(R.id.trainingResultsArrowRight);

        trainingResultsLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same arrow logic as the squad flipper, applied to the results flipper and its
                // own pair of buttons.
                resultsVF.showPrevious();

                if (resultsVF.getDisplayedChild() == 0) {
                    disableLeftButton(trainingResultsLeftButton);
                    enableRightButton(trainingResultsRightButton);
                } else if (resultsVF.getDisplayedChild() == resultsVF.getChildCount()-1) {
                    disableRightButton(trainingResultsRightButton);
                    enableLeftButton(trainingResultsLeftButton);
                } else {
                    enableLeftButton(trainingResultsLeftButton);
                    enableRightButton(trainingResultsRightButton);
                }

                showResultsHeader(view, resultsVF.getDisplayedChild());
            }
        });

        trainingResultsRightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resultsVF.showNext();

                if (resultsVF.getDisplayedChild() == resultsVF.getChildCount()-1) {
                    disableRightButton(trainingResultsRightButton);
                    enableLeftButton(trainingResultsLeftButton);
                } else if (resultsVF.getDisplayedChild() == 0) {
                    disableLeftButton(trainingResultsLeftButton);
                    enableRightButton(trainingResultsRightButton);
                } else {
                    enableLeftButton(trainingResultsLeftButton);
                    enableRightButton(trainingResultsRightButton);
                }

                showResultsHeader(view, resultsVF.getDisplayedChild());
            }
        });

        // Starts on the overview page, so only the right arrow is active.
        disableLeftButton(trainingResultsLeftButton);
        enableRightButton(trainingResultsRightButton);

        initFinancing(view);

        ImageView removeTeam = (ImageView) view.findViewById(R.id.removeTeam);
        removeTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_remove_youth_team);

                Button ok = (Button) dialog.findViewById(R.id.yes);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the link in both directions so the trainer no longer points at
                        // the team being removed.
                        if (youthTeam.getTrainer() != null) {
                            youthTeam.getTrainer().setYouthTeam(null);
                        }
                        youthTeam.setTrainer(null);
                        UserData ud = (UserData) getActivity().getApplication();
                        // Removing the team from UserData's list is what deletes it from the game
                        // state.
                        ud.getYouth().getYouthTeams().remove(youthTeam);

                        // Leaves this screen, because the team it shows no longer exists.
                        getActivity().onBackPressed();

                        dialog.cancel();
                    }
                });

                Button no = (Button) dialog.findViewById(R.id.no);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                dialog.show();
            }
        });

        Button changeTrainer = (Button) view.findViewById(R.id.change_trainer);

        // The button stays disabled when the club staff reports no free youth trainer.
        if (!((UserData) getActivity().getApplication()).getClubStaff().isFreeYouthTrainer()) {
            changeTrainer.setEnabled(false);
        }

        changeTrainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays null when the team has no trainer, so the dialog gets either the current
                // trainer or null.
                YouthTrainer trainer = null;

                if (youthTeam.getTrainer() != null) {
                    trainer = youthTeam.getTrainer();
                }

                AssignYouthTrainerDialog aytd = new AssignYouthTrainerDialog(getActivity(), youthTeamName, trainer);
                aytd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Goes back whenever the dialog closes, whether or not the trainer was
                        // changed.
                        getActivity().onBackPressed();
                    }
                });
                aytd.show();
            }
        });
    }

    private void initFinancing(final View view) {
        // Mode 0 is private mode. Without saved settings, the modifier defaults to 1 and the
        // currency to EUR.
        SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", 0);
        final float modifier = sp.getFloat("currencyModifier", 1f);
        final String currency = sp.getString("currencyName", "EUR");

        final TextView youthTrainingAmountTV = ((TextView)view.findViewById(R.id.youthTeamFinancing));
        // The financing is scaled by the currency modifier and truncated to long before
        // formatting. For example, 2000 with a modifier of 4.2 gives 8400.
        youthTrainingAmountTV.setText("" + MoneyHelper.format((long) (youthTeam.getFinancing() * modifier), currency));

        final SeekBar youthTrainingSB = (SeekBar) view.findViewById(R.id.youthTeamFinancingSeekBar);
        // The progress stays between 0 and 100, so the byte cast in the listener cannot overflow.
        youthTrainingSB.setMax(100);
        // The saved percentage is set before the listener is attached, so setting it does not
        // write back to the team.
        youthTrainingSB.setProgress(youthTeam.getCurrentFinancing());
        youthTrainingSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is stored at once. The amount text is then read again from the
                // team, so it follows the new percentage.
                youthTeam.setCurrentFinancing((byte)progress);
                youthTrainingAmountTV.setText("" + MoneyHelper.format((long) (youthTeam.getFinancing() * modifier), currency));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void showSquad(final View view) {
        List<Map<String, Object>> squadList = new ArrayList<>();

        int i = 0;

        // Sorts the team's own list in place, ascending by position ordinal. Collections.sort is
        // stable, so players in the same position keep their order.
        Collections.sort(youthTeam.getYouthPlayers(), new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                YouthPlayer p1 = (YouthPlayer) o1;
                YouthPlayer p2 = (YouthPlayer) o2;
                // Gives 1, -1 or 0 from the two ordinals, the same as comparing them directly.
                return p1.getPosition().ordinal() > p2.getPosition().ordinal() ? 1 : (p1.getPosition().ordinal() < p2.getPosition().ordinal()) ? -1 : 0;
            }
        });

        for (YouthPlayer yp : youthTeam.getYouthPlayers()) {
            Map<String, Object> map = new HashMap<>();

            String name = yp.getName();

            // nr is the row's index in the list just sorted, the same index showPlayerInfo uses to
            // pick a player.
            map.put("nr", i);

            map.put("position", yp.getPosition().name());

            map.put("name", yp.getName());
            map.put("skill", yp.getSkill());
            // Here the nationality is a plain string, used lowercased as the drawable name for the
            // flag.
            map.put("nation", Uri.parse("android.resource://pl.telderix.truefootball3/" + this.getResources().getIdentifier(yp.getNationality().toLowerCase(new Locale("en")), "drawable", this.getActivity().getPackageName())));
            map.put("age", yp.getAge());
            i++;

            squadList.add(map);
        }

        ListView squad = (ListView) view.findViewById(R.id.squadLV);
        // The adapter also receives this fragment, along with the rows.
        youthSquadAdapter = new YouthSquadAdapter(getActivity(), 0, squadList, this);
        squad.setAdapter(youthSquadAdapter);
    }

    public void showOverviewTrainingResults(final View view) {
        List<Map<String, Object>> squadList = new ArrayList<>();

        int i = 0;

        // Applies the same sort as showSquad, so both lists show players in the same order.
        Collections.sort(youthTeam.getYouthPlayers(), new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                YouthPlayer p1 = (YouthPlayer) o1;
                YouthPlayer p2 = (YouthPlayer) o2;
                return p1.getPosition().ordinal() > p2.getPosition().ordinal() ? 1 : (p1.getPosition().ordinal() < p2.getPosition().ordinal()) ? -1 : 0;
            }
        });

        for (YouthPlayer yp : youthTeam.getYouthPlayers()) {
            int diff = 0;

            // Adds up every training result whose player name matches, so +2, -1 and +1 give 3.
            // Results are matched by name, not by player object.
            for (TrainingResult tr : youthTeam.getTrainingResults()) {
                if (tr.getPlayerName().equals(yp.getName())) {
                    diff += tr.getResult(); // get improve/deteriorate
                }
            }

            Map<String, Object> map = new HashMap<>();

            String name = yp.getName();

            map.put("nr", i);

            map.put("position", yp.getPosition().name());

            map.put("name", yp.getName());
            map.put("skill", yp.getSkill());
            map.put("diffSkill", diff);
            map.put("nation", Uri.parse("android.resource://pl.telderix.truefootball3/" + this.getResources().getIdentifier(yp.getNationality().toLowerCase(new Locale("en")), "drawable", this.getActivity().getPackageName())));
            map.put("age", yp.getAge());
            // Stored as the string "false", not a boolean.
            map.put("edited", "false");
            i++;

            squadList.add(map);
        }

        ListView squad = (ListView) view.findViewById(R.id.overviewResultsLV);
        overviewResultsAdapter = new OverviewResultsAdapter(getActivity(), 0, squadList, null, false);
        squad.setAdapter(overviewResultsAdapter);
    }

    public void showPlayerInfo(int i) {

        // i indexes the team's player list as it was last sorted by the show methods.
        final YouthPlayerOptionsDialog ypod = new YouthPlayerOptionsDialog(getActivity(), youthSquadAdapter, i, (YouthPlayer)youthTeam.getYouthPlayers().get(i));

            ypod.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            ypod.show();

    }

    void disableLeftButton(Button button) {
        // A disabled arrow loses its drawable as well, so no arrow is drawn at the end of the
        // range.
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setEnabled(false);
    }

    void enableLeftButton(Button button) {
        // The arrow drawable goes in the left slot for left buttons; enableRightButton uses the
        // right slot.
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
     * Any index other than 0, 1 or 2 leaves the header text unchanged.
     */
    void showHeader(View view, int whichView) {
        TextView trainingHeader = (TextView) view.findViewById(R.id.youthTeamHeader);

        switch(whichView) {
            case 0:
                trainingHeader.setText(R.string.players);
                break;
            case 1:
                trainingHeader.setText(R.string.trainingSettings);
                break;
            case 2:
                trainingHeader.setText(R.string.trainingResults);
                break;
        }
    }

    /**
     * Only indexes 0 and 1 set the text; any other value leaves the previous header in place.
     */
    void showResultsHeader(View view, int whichView) {
        TextView trainingHeader = (TextView) view.findViewById(R.id.trainingResultsHeader);

        switch(whichView) {
            case 0:
                trainingHeader.setText(R.string.overview);
                break;
            case 1:
                trainingHeader.setText(R.string.detail);
                break;
        }
    }

    private void showTrainingResults(final View view) {

        final List<Map<String, Object>> resultList = new ArrayList<>();

        // Builds one row for each stored training result, before sorting.
        for (TrainingResult tr : youthTeam.getTrainingResults()) {
            Map<String, Object> map = new HashMap<>();

            map.put("name", tr.getPlayerName());
            map.put("date", tr.getDate());

            // Any skill other than "overall" is looked up as a string resource of the same name to
            // get its label. "overall" is shown as it is.
            if (!tr.getSkill().equals("overall")) {
                map.put("what", getActivity().getString(getActivity().getResources().getIdentifier(tr.getSkill(), "string", getActivity().getPackageName())));
            } else {
                map.put("what", tr.getSkill());
            }

            map.put("result", tr.getResult());

            resultList.add(map);
        }

        // newest results first
        Collections.sort(resultList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Map<String, Object> p1 = (Map<String, Object>) o1;
                Map<String, Object> p2 = (Map<String, Object>) o2;

                // Dates are compared as text in reverse order. The newest come first only when the
                // text of the dates sorts in time order.
                return p1.get("date").toString().compareTo(p2.get("date").toString()) * -1;
            }
        });

        ListView trainingResultsListView = (ListView) view.findViewById(R.id.trainingResults);
        TextView noResultsTV = (TextView) view.findViewById(R.id.noResults);

        // Only one of the two views is made visible here; the other keeps the visibility set in
        // the layout.
        if (youthTeam.getTrainingResults().isEmpty()) {
            noResultsTV.setVisibility(View.VISIBLE);
        } else {
            trainingResultsListView.setVisibility(View.VISIBLE);
        }

        TrainingResultAdapter trainingResultAdapter = new TrainingResultAdapter(getActivity(), 0, resultList);
        // With this set, the list refreshes by itself when the adapter's data changes.
        trainingResultAdapter.setNotifyOnChange(true);
        trainingResultsListView.setAdapter(trainingResultAdapter);

    }
}
