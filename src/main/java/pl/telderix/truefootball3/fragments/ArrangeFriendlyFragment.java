/*
 * Builds a form for proposing a friendly match: the user picks a country, a rival team from it,
 * home or away and a date, and OK adds a FriendlyOffer to the shared UserData. onCreateView takes
 * UserData from the Application, wires OK and Cancel, then fills the spinners in a fixed order:
 * country, then team, then home/away. Choosing a country rebuilds the team spinner; choosing a
 * team rebuilds the date spinner and the cost notes; changing home/away refreshes the notes. The
 * list fields and spinners are shared state between these callbacks, so list indexes must stay
 * aligned with spinner positions. Each spinner has a left/right arrow pair that steps through its
 * items and wraps at the ends.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.CountrySpinnerAdapter;
import pl.telderix.truefootball3.adapters.TeamSpinnerAdapter;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.Continent;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.FriendlyOffer;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.UserData;

public class ArrangeFriendlyFragment extends Fragment {

    /* Dane */
    List<Team> teamsList = new ArrayList<>();
    /**
     * Countries that have at least one team, sorted by localized name; an index here equals a
     * country spinner position.
     */
    List<Country> countries;
    /**
     * Names parallel to teamsList; they become the team spinner's items.
     */
    List<String> teams;
    UserData ud;
    /**
     * Index of the country that holds the user's chosen team; it stays 0 when no country matches,
     * which triggers the fallback in initCountrySpinner.
     */
    int countryPosition = 0;

    /* Spinnery */
    Spinner countrySpinner;
    Spinner teamSpinner;
    Spinner homeAwaySpinner;
    Spinner dateSpinner;

    /* Strzałki */
    Button arrowLeft1;
    Button arrowRight1;
    Button arrowLeft2;
    Button arrowRight2;
    Button arrowLeft3;
    Button arrowRight3;
    Button arrowLeft4;
    Button arrowRight4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_arrange_friendly, container, false);

        // The Application object is cast to UserData, so the app's Application class must be
        // UserData.
        ud = ((UserData) getActivity().getApplication());

        // OK is disabled here and is enabled only later, by initDateSpinner, once a rival with
        // available dates is selected.
        initButtons(view);
        initSpinners(view);

        return view;
    }

    /**
     * Adds an offer only when the selected date string yields a non-null calendar from
     * Time.getCalendar; otherwise nothing is added. The fee is computed with the same arguments
     * addNotes uses, so the stored fee matches the shown note before the currency modifier is
     * applied. Spinner position 0 means a home match, as in isHome.
     */
    void makeOffer() {

        ud.getTime();
        if (Time.getCalendar(dateSpinner.getSelectedItem().toString()) != null) {

            ud.getFriendlies().getFriendlyOffers().add(new FriendlyOffer(
                    (byte) 0, (byte) 2,
                    getTeam1(), getTeam2(), (ud.getFriendlies()
                    .calculateFee(getTeam1(), getTeam2(), isHome(),
                            ud.getFriendlies().isTripAbroad(getTeam1(), getTeam2()),
                            ud.getFriendlies().isTripToOtherContinent(getTeam1(), getTeam2()))),
                    homeAwaySpinner.getSelectedItemPosition() == 0,
                    dateSpinner.getSelectedItem().toString())
            );

        }
    }


    private void initButtons(View view) {
        Button ok = (Button) view.findViewById(R.id.ok);
        // Records the offer, shows a confirmation dialog, then leaves this screen with
        // onBackPressed. The dialog belongs to the activity, so it stays visible after the
        // fragment is gone until its own OK cancels it.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeOffer();
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_alert);
                ((TextView)dialog.findViewById(R.id.content)).setText(R.string.friendlyOfferSent);
                Button ok = (Button) dialog.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
                getActivity().onBackPressed();
            }
        });
        // Stays disabled until initDateSpinner finds at least one date for the selected rival.
        ok.setEnabled(false);

        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

    }
    
    private void initCountrySpinner(View view) {
        final View rootView = view;
        countrySpinner = (Spinner) view.findViewById(R.id.countrySpinner);

        // Only countries with a team are listed, so every entry can supply rivals to the team
        // spinner.
        countries = new ArrayList<>();
        for (Continent continent : ud.getWorld().getContinents())
            for (Country country : continent.getCountries())
                if (country.hasTeam())
                    countries.add(country);

        // Sorts by the localized country name, found by using the country code as the name of a
        // string resource. The spinner therefore appears alphabetical in the user's language, not
        // by code.
        Collections.sort(countries, new Comparator()
        {
            @Override
            public int compare(Object lhs, Object rhs) {
                Country c1 = (Country) lhs;
                Country c2 = (Country) rhs;
                return getString(getResources().getIdentifier(c1.getCode(), "string", getActivity().getPackageName())).
                        compareTo(getString(getResources().getIdentifier(c2.getCode(), "string", getActivity()
                                .getPackageName())));
            }
        });

        // Codes parallel to countries; they feed the adapter and give positions through indexOf.
        List<String> countriesStr = new ArrayList<>();
        for (Country c : countries) {
            countriesStr.add(c.getCode());
        }

        // Checks every team of every country against the chosen team's name. If several countries
        // match, the last match sets countryPosition.
        countryPosition = 0;
        for (Country c : countries)
            for (Team team : c.getAllTeams())
                if (team.getName().equals(ud.getChosenTeam().getName())) {
                    countrySpinner.setSelection(countriesStr.indexOf(c.getCode()));
                    countryPosition = countriesStr.indexOf(c.getCode());
                }

        String[] countriesTab = countriesStr.toArray(new String[countriesStr.size()]);
        countrySpinner.setAdapter(new CountrySpinnerAdapter(getActivity(), R.layout.spinner_country_row, countriesTab, false));

        // Each country change rebuilds the whole team spinner, which in turn resets the date
        // spinner and notes through its own listener.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                initTeamSpinner(rootView);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        // With no match, or a match at index 0, this selects the chosen team's own country if it
        // is listed, or else the first entry. Example: a match at index 3 gives countryPosition 3,
        // so index 3 is selected.
        if (countryPosition == 0) {
            if (countriesStr.contains(ud.getChosenTeam().getCountry().getCode()))
                countrySpinner.setSelection(countriesStr.indexOf(ud.getChosenTeam().getCountry().getCode()));
            else
                countrySpinner.setSelection(0);
        }
        else
            countrySpinner.setSelection(countryPosition);
        countrySpinner.setEnabled(true);

        arrowLeft1 = (Button) view.findViewById(R.id.arrowLeft1);
        arrowRight1 = (Button) view.findViewById(R.id.arrowRight1);

        // Left wraps from the first item to the last. With 5 countries, left at index 0 selects
        // index 4.
        arrowLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countrySpinner.getSelectedItemPosition() - 1 >= 0)
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() - 1, true);
                else
                    countrySpinner.setSelection(countrySpinner.getCount() - 1, true);
            }
        });

        // Right wraps from the last item back to index 0.
        arrowRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countrySpinner.getSelectedItemPosition() + 1 < countrySpinner.getCount())
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() + 1, true);
                else
                    countrySpinner.setSelection(0, true);
            }
        });
    }

    private void initTeamSpinner(View view) {
        final View rootView = view;
        teamSpinner = (Spinner) view.findViewById(R.id.teamSpinner);

        teams = new ArrayList<>();
        teamsList.clear();

        List<Team> teamGroup;
        // Rivals come from the country at the current country spinner position; this relies on
        // countries and the spinner being in the same order.
        teamGroup = countries.get(countrySpinner.getSelectedItemPosition()).getAllTeams();

        // Sorting by name fixes the order that teams, teamsList and the spinner share.
        Collections.sort(teamGroup, new Comparator()
        {
            @Override
            public int compare(Object lhs, Object rhs) {
                Team t1 = (Team) lhs;
                Team t2 = (Team) rhs;
                return t1.getName().compareTo(t2.getName());
            }
        });

        for (Team team : teamGroup) {
            // Identity comparison drops only the chosen team object itself, so the user cannot
            // arrange a match against their own club.
            if (team != ud.getChosenTeam()) {
                teams.add(team.getName());
                teamsList.add(team);
            }
        }

        String[] teamsTab = teams.toArray(new String[teams.size()]);
        teamSpinner.setAdapter(new TeamSpinnerAdapter(getActivity(), R.layout.spinner_team_row, teamsTab, teamsList));

        // Selects the first rival; the listener below fills the dates and notes for that rival.
        teamSpinner.setSelection(0, true);
        teamSpinner.setEnabled(true);

        teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position indexes teamsList directly, which works only because teamsList and the
                // adapter's items were built in the same loop.
                initDateSpinner(rootView, teamsList.get(position), ud.getTime());
                addNotes(rootView);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        arrowLeft2 = (Button) view.findViewById(R.id.arrowLeft2);
        arrowRight2 = (Button) view.findViewById(R.id.arrowRight2);

        arrowLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teamSpinner.getSelectedItemPosition() - 1 >= 0)
                    teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() - 1, true);
                else
                    teamSpinner.setSelection(teamSpinner.getCount() - 1, true);
            }
        });

        arrowRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teamSpinner.getSelectedItemPosition() + 1 < teamSpinner.getCount())
                    teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() + 1, true);
                else
                    teamSpinner.setSelection(0, true);
            }
        });
    }

    private void initDateSpinner(View view, Team rival, Time time) {
        // Dates are requested for this pairing, based on the competitions, the current time and
        // the value 30 as given. The list drives both the spinner and whether OK is enabled.
        List<String> dateList = ud.getFriendlies().getAvailableDatesForFriendlyMatches(ud.getCompetitions(),
                ud.getChosenTeam(), rival, time, 30);
        ArrayAdapter<String> dateAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_small, dateList);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner = (Spinner) view.findViewById(R.id.dateSpinner);
        dateSpinner.setAdapter(dateAdapter);
        dateSpinner.setSelection(0, true);

        // OK is enabled only while the selected rival has at least one available date.
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setEnabled(!dateList.isEmpty());

        // An empty list is replaced by a single "-" item, so the spinner shows a placeholder; with
        // a count of 1, both date arrows are then disabled.
        if (dateList.isEmpty()) {
            List<String> dateList1 = new ArrayList<>();
            dateList1.add("-");
            ArrayAdapter<String> dateAdapter1 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_small, dateList1);
            dateSpinner.setAdapter(dateAdapter1);
        }

        arrowLeft3 = (Button) view.findViewById(R.id.arrowLeft3);
        arrowRight3 = (Button) view.findViewById(R.id.arrowRight3);

        // Sets the arrows for the initial position 0 before any click.
        disableEnableDateSpinnerArrows();

        arrowLeft3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dateSpinner.getSelectedItemPosition() - 1 >= 0)
                    dateSpinner.setSelection(dateSpinner.getSelectedItemPosition() - 1, true);
                else
                    dateSpinner.setSelection(dateSpinner.getCount() - 1, true);
                // Updates the arrow states after every move, so the arrow that points past an end
                // is disabled.
                disableEnableDateSpinnerArrows();
            }
        });

        arrowRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dateSpinner.getSelectedItemPosition() + 1 < dateSpinner.getCount())
                    dateSpinner.setSelection(dateSpinner.getSelectedItemPosition() + 1, true);
                else
                    dateSpinner.setSelection(0, true);
                disableEnableDateSpinnerArrows();
            }
        });
    }

    /**
     * Hides an arrow at the end it points to. Example: with 3 dates at position 2, right is
     * disabled and left enabled; with 1 item, both are disabled.
     */
    void disableEnableDateSpinnerArrows() {
        if (dateSpinner.getCount() == 1) {
            disableRightButton(arrowRight3);
            disableLeftButton(arrowLeft3);
        }
        else if (dateSpinner.getSelectedItemPosition() == 0) {
            disableLeftButton(arrowLeft3);
            enableRightButton(arrowRight3);
        }
        else if (dateSpinner.getSelectedItemPosition() == dateSpinner.getCount() - 1) {
            disableRightButton(arrowRight3);
            enableLeftButton(arrowLeft3);
        }
        else {
            enableLeftButton(arrowLeft3);
            enableRightButton(arrowRight3);
        }
    }

    private void initHomeAwaySpinner(View view) {
        final View rootView = view;
        homeAwaySpinner = (Spinner) view.findViewById(R.id.homeAwaySpinner);
        // Items come from the homeAway array resource; position 0 is read as home by isHome,
        // makeOffer and addNotes.
        ArrayAdapter<CharSequence> homeAwayAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.homeAway, R.layout.spinner_item_small);
        homeAwayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        homeAwaySpinner.setAdapter(homeAwayAdapter);
        homeAwaySpinner.setSelection(0, true);

        homeAwaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Switching home/away changes which costs apply, so the notes are rebuilt.
                addNotes(rootView);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        arrowLeft4 = (Button) view.findViewById(R.id.arrowLeft4);
        arrowRight4 = (Button) view.findViewById(R.id.arrowRight4);

        arrowLeft4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeAwaySpinner.getSelectedItemPosition() - 1 >= 0)
                    homeAwaySpinner.setSelection(homeAwaySpinner.getSelectedItemPosition() - 1, true);
                else
                    homeAwaySpinner.setSelection(homeAwaySpinner.getCount() - 1, true);
            }
        });

        arrowRight4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeAwaySpinner.getSelectedItemPosition() + 1 < homeAwaySpinner.getCount())
                    homeAwaySpinner.setSelection(homeAwaySpinner.getSelectedItemPosition() + 1, true);
                else
                    homeAwaySpinner.setSelection(0, true);
            }
        });
    }

    /**
     * Country must come first, because initTeamSpinner reads countries and the country spinner's
     * position.
     */
    private void initSpinners(View view) {
        initCountrySpinner(view);
        initTeamSpinner(view);
        initHomeAwaySpinner(view);
    }

    Team getTeam1() {
        return ud.getChosenTeam();
    }

    /**
     * Needs a valid team spinner selection inside teamsList; every caller runs after
     * initTeamSpinner has filled both.
     */
    Team getTeam2() {
        return teamsList.get(teamSpinner.getSelectedItemPosition());
    }

    private boolean isHome() {
        return (homeAwaySpinner.getSelectedItemPosition() == 0);
    }

    void addNotes(View view) {
        // The text is rebuilt from the base notes string each time, so repeated calls do not pile
        // up lines.
        TextView notes = (TextView) view.findViewById(R.id.notes);
        notes.setText(R.string.notes);
        notes.append("\n");

        // Amounts are computed in base units, then multiplied by the stored currency modifier and
        // truncated to long. The defaults are 1 and EUR. Example: a fee of 10000 with modifier 1.5
        // shows as 15000.
        SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        float modifier = sp.getFloat("currencyModifier", 1f);
        String currency = sp.getString("currencyName", "EUR");

        boolean abroad = ud.getFriendlies().isTripAbroad(getTeam1(), getTeam2());
        boolean otherContinent = ud.getFriendlies().isTripToOtherContinent(getTeam1(), getTeam2());
        long fee = ud.getFriendlies().calculateFee(getTeam1(), getTeam2(), (homeAwaySpinner.getSelectedItemPosition() == 0),
                abroad, otherContinent);
        // The fee line appears only for a positive fee; a zero fee adds no line.
        if (fee > 0) {
            notes.append(String.format(getResources().getString(R.string.feeNote), MoneyHelper.format((long) (fee * modifier), currency)));
            notes.append("\n");
        }
        // Trip cost is computed every time but shown only for away matches.
        int tripCost = ud.getFriendlies().calculateTripCost(abroad, otherContinent);
        if (!isHome()) {
            notes.append(String.format(getResources().getString(R.string.tripCostNote), MoneyHelper.format((long) (tripCost * modifier), currency)));
            notes.append("\n");
        }
        // Uses the host's capacity: the chosen team's for a home match, the rival's otherwise. The
        // cost is shown only for home matches, so in practice only the chosen team's capacity
        // reaches the notes.
        int organisationCost = ud.getStadium().getMatchOrganisationCost(true, (homeAwaySpinner.getSelectedItemPosition() == 0) ?
                getTeam1().getCapacity() : getTeam2().getCapacity());
        if (isHome()) {
            notes.append(String.format(getResources().getString(R.string.organisationCostNote), MoneyHelper.format((long) (organisationCost * modifier), currency)));
            notes.append("\n");
        }
    }

    /**
     * Removing the drawable makes the arrow disappear as well as stop taking clicks. The left and
     * right variants differ only in which side the drawable is placed on.
     */
    void disableLeftButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setEnabled(false);
    };

    void enableLeftButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        button.setEnabled(true);
    };

    void disableRightButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setEnabled(false);
    };

    void enableRightButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null,  null, getResources().getDrawable(R.drawable.arrow_right), null );
        button.setEnabled(true);
    };

}
