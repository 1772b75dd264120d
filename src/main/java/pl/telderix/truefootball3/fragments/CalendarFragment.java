/*
 * Draws a six-week calendar grid around the current game date, starting from the Monday of the
 * previous week. Each day cell gets its number, plus a text color if it is today or a past day.
 * When the chosen team has a match that day, the cell also gets a background color by competition
 * type and a click that opens a DayMatchDialog for that match.
 */
package pl.telderix.truefootball3.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.dialogs.DayMatchDialog;
import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.CalendarWeekView;

public class CalendarFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // Without a container there is nowhere to attach the layout, so no view is created.
        if (container == null) {
            return null;
        } else
            view = inflater.inflate(R.layout.fragment_calendar, container, false);

        UserData ud = (UserData) getActivity().getApplication();

        renderCalendar(ud, view);

        return view;
    }

    public void renderCalendar(final UserData ud, View view) {

        // Start from the Monday of the week before the current one
        final GregorianCalendar gc = ud.getTime().getCalendar(ud.getTime().getCalendar());
        // Walks back one day at a time to Monday, then a further week; from a Wednesday that is 2
        // days plus 7, landing 9 days earlier.
        while (gc.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            gc.add(GregorianCalendar.DAY_OF_YEAR, -1);
        }

        gc.add(GregorianCalendar.DAY_OF_YEAR, -7);

        LinearLayout calendarLL = (LinearLayout) view.findViewById(R.id.calendarLL);
        // Clearing first lets renderCalendar run again on the same view without stacking extra
        // weeks.
        calendarLL.removeAllViews();

        // Six rows of seven cells cover 42 consecutive days. gc advances one day per cell, so
        // after the loops it sits 42 days past the start.
        for (int i = 0; i < 6; i++) {
            CalendarWeekView cwv = new CalendarWeekView(getActivity(), null);
            for (int j = 0; j < 7; j++) {
                cwv.setDay(j, gc.get(Calendar.DAY_OF_MONTH));
                // Today is checked first, so it gets highlighted rather than grayed; days after
                // today keep the default color.
                if (ud.getTime().areDatesEqual(ud.getTime().getCurrentDateString(), gc)) {
                    cwv.setDayTextColor(j, Color.YELLOW);
                } else if (gc.before(ud.getTime().getCalendar())) {
                    cwv.setDayTextColor(j, Color.GRAY);
                }

                final Match match = ud.getCompetitions().isMatchInDay(ud.getChosenTeam(), ud.getFriendlies(), ud.getTime().getDateString(gc));
                if (match != null) {
                    // A match without a competition gets its own color. Other types get fixed
                    // semi-transparent colors, and the champions-cup type is split further on the
                    // WORLD_CUP id.
                    if (match.getCompetition() == null) {
                        cwv.setDayBackgroundColor(j, Color.argb(150, 200, 200, 80));
                    } else if (match.getCompetition().getCompetitionType() == CompetitionType.LEAGUE || match.getCompetition().getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF) {
                        cwv.setDayBackgroundColor(j, Color.argb(150, 80, 200, 80));
                    } else if (match.getCompetition().getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
                        cwv.setDayBackgroundColor(j, Color.argb(150, 200, 80, 80));
                    } else if (match.getCompetition().getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
                        cwv.setDayBackgroundColor(j, Color.argb(150, 80, 200, 200));
                    } else if (match.getCompetition().getCompetitionType() == CompetitionType.CHAMPIONS_CUP) {
                        if (match.getCompetition().getCompetitionInfo().getId().equals("WORLD_CUP")) {
                            cwv.setDayBackgroundColor(j, Color.argb(150, 200, 80, 200));
                        } else {
                            cwv.setDayBackgroundColor(j, Color.argb(150, 80, 80, 200));
                        }
                    }

                    // match is a fresh final per cell, so each listener opens the dialog for its
                    // own day's match.
                    cwv.addOnClickListener(j, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DayMatchDialog dmd = new DayMatchDialog(getActivity(), match);
                            dmd.show();
                        }
                    });
                }
                gc.add(GregorianCalendar.DAY_OF_YEAR, 1);
            }
            calendarLL.addView(cwv);
        }
    }
}
