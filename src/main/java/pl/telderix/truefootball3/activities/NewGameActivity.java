/*
 * Runs the new-game setup screen. On open, a background task either empties every team's player
 * list in an already loaded world that has edited data, or generates a fresh world; it then loads
 * custom league names and reveals the country, league and team pickers. The three spinners are
 * chained: a country change rebuilds the flag and the league list, a league change rebuilds the
 * team list, and a team change updates chosenTeam and its budget, capacity, emblem and stars.
 * Pressing start runs a second task that builds all per-game state on the shared UserData around
 * chosenTeam, and it opens MainActivity only when that succeeds.
 */
package pl.telderix.truefootball3.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.CountrySpinnerAdapter;
import pl.telderix.truefootball3.adapters.TeamSpinnerAdapter;
import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.generators.CompetitionGenerator;
import pl.telderix.truefootball3.generators.PeopleGenerator;
import pl.telderix.truefootball3.generators.PlayerGenerator;
import pl.telderix.truefootball3.generators.WorldGenerator;
import pl.telderix.truefootball3.generators.YouthGenerator;
import pl.telderix.truefootball3.helpers.MessageHelper;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.objects.AI;
import pl.telderix.truefootball3.objects.Chairman;
import pl.telderix.truefootball3.objects.Continent;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.Finances;
import pl.telderix.truefootball3.objects.Friendlies;
import pl.telderix.truefootball3.objects.History;
import pl.telderix.truefootball3.objects.Inbox;
import pl.telderix.truefootball3.objects.Jobs;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.MatchFixing;
import pl.telderix.truefootball3.objects.Media;
import pl.telderix.truefootball3.objects.Scouting;
import pl.telderix.truefootball3.objects.Sponsorships;
import pl.telderix.truefootball3.objects.Stadium;
import pl.telderix.truefootball3.objects.Supporters;
import pl.telderix.truefootball3.objects.Tactics;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.Training;
import pl.telderix.truefootball3.objects.Transfers;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.Youth;

/**
 * Keeps the picker widgets and their backing code lists as fields so the listeners, arrow buttons
 * and background tasks can share them. initViews assigns them, so it must run before any listener
 * fires.
 */
public class NewGameActivity extends Activity {

    Spinner countrySpinner, leagueSpinner, teamSpinner;
    RadioButton editedRB, randomRB;
    /**
     * Country and league codes in the exact order their spinners show, so a spinner position is
     * used directly as an index here. teams holds the display names, rebuilt on each league
     * change.
     */
    List<String> countries, leagues, teams;
    /**
     * The team the user will manage. It is set from the team spinner's position within the
     * selected league's team group, and initTeamInfo and the new-game task read it.
     */
    Team chosenTeam;
    /**
     * Application-wide game state, the same object the new-game task fills in before MainActivity
     * starts.
     */
    UserData ud;
    Button arrowLeft1, arrowRight1, arrowLeft2, arrowRight2, arrowLeft3, arrowRight3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to come before setContentView, because the platform refuses
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_game);

        ud = (UserData) getApplication();

        // The pickers stay hidden until this task has produced a world. Its onPostExecute then
        // calls initViews on the UI thread.
        new InitActivityProgressTask(this).execute();

    }

    /**
     * Runs once after the world exists: it reveals the hidden layout, fills the country spinner,
     * wires every listener and selects the first team. It needs ud.getWorld() to be non-null.
     */
    private void initViews() {

        Button startButton = (Button) this.findViewById(R.id.button_start);
        Button randomPickButton = (Button) this.findViewById(R.id.button_random_pick);

        this.findViewById(R.id.newGameLayout).setVisibility(View.VISIBLE);
        this.findViewById(R.id.radioGroup).setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        randomPickButton.setVisibility(View.VISIBLE);

        countrySpinner = (Spinner) this.findViewById(R.id.countrySpinner);
        leagueSpinner = (Spinner) this.findViewById(R.id.leagueSpinner);
        teamSpinner = (Spinner) this.findViewById(R.id.teamSpinner);

        arrowLeft1 = (Button) this.findViewById(R.id.arrowLeft1);
        arrowLeft2 = (Button) this.findViewById(R.id.arrowLeft2);
        arrowLeft3 = (Button) this.findViewById(R.id.arrowLeft3);
        arrowRight1 = (Button) this.findViewById(R.id.arrowRight1);
        arrowRight2 = (Button) this.findViewById(R.id.arrowRight2);
        arrowRight3 = (Button) this.findViewById(R.id.arrowRight3);

        editedRB = (RadioButton) this.findViewById(R.id.editedRB);
        randomRB = (RadioButton) this.findViewById(R.id.randomRB);

        editedRB.setChecked(true);

        countries = new ArrayList<>();

        // Restores each country's continental points and each team's rank from their original
        // values, so a world kept in memory starts from its baseline standings.
        for (Continent continent : ud.getWorld().getContinents()) {
            for (Country country : continent.getCountries()) {
                country.setContinentalRankPoints(country.getOriginalContinentalRankPoints());
                List<Team> countryTeams = country.getAllTeams();
                for (Team t : countryTeams) {
                    t.setRank(t.getOriginalRank());
                }
            }
        }

        for (Country c : ud.getWorld().getPlayableCountries()) {
            countries.add(c.getCode());
        }

        // CAN and USA are offered even when they are not playable countries; initLeagueSpinner
        // handles both with fixed conference codes.
        if (!countries.contains("CAN")) countries.add("CAN");
        if (!countries.contains("USA")) countries.add("USA");

        // Sorts codes by the localized country name stored in a string resource named after the
        // code. Every code in the list therefore needs a matching string resource, and the order
        // follows what the user reads rather than the codes.
        Collections.sort(countries, new Comparator<Object>() {

            public int compare(Object lhs, Object rhs) {

                String s1 = (String) lhs;
                String s2 = (String) rhs;

                return (NewGameActivity.this.getString(NewGameActivity.this.getResources().getIdentifier(s1, "string", NewGameActivity.this.getPackageName()))).compareTo(NewGameActivity.this.getString(NewGameActivity.this.getResources().getIdentifier(s2, "string", NewGameActivity.this.getPackageName())));

            }
        });

        String[] countriesTab = countries.toArray(new String[countries.size()]);

        countrySpinner.setAdapter(new CountrySpinnerAdapter(this, R.layout.spinner_country_row, countriesTab, false));
        // Selecting position 0 before the init calls below gives initFlagView and
        // initLeagueSpinner a valid country index to read.
        countrySpinner.setSelection(0, true);

        initFlagView();
        initLeagueSpinner();
        initTeamSpinner();

        countrySpinner.setEnabled(true);
        // The league spinner cannot be opened by touch. Leagues change through the arrow buttons
        // or the random pick, which call setSelection directly.
        leagueSpinner.setEnabled(false);
        teamSpinner.setEnabled(true);

        // A country change rebuilds the flag, the leagues and the teams in that order, because
        // initTeamSpinner reads the leagues list that initLeagueSpinner has just replaced.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                initFlagView();
                initLeagueSpinner();
                initTeamSpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        leagueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                initTeamSpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // The spinner position indexes the league's team group directly, which relies on that
        // group being in the name order set by initTeamSpinner's sort.
        teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                NewGameActivity.this.chosenTeam = NewGameActivity.this.ud.getWorld().getTeamGroupByCode(NewGameActivity.this.leagues.get(NewGameActivity.this.leagueSpinner.getSelectedItemPosition())).get(position);
                NewGameActivity.this.initTeamInfo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // Sets the first team explicitly, so chosenTeam is filled before initTeamInfo reads it,
        // without depending on when the team listener first fires.
        this.chosenTeam = this.ud.getWorld().getTeamGroupByCode(this.leagues.get(this.leagueSpinner.getSelectedItemPosition())).get(this.teamSpinner.getSelectedItemPosition());

        initTeamInfo();

        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Generation runs off the UI thread and uses chosenTeam as it stands when start is
                // pressed.
                new InitNewGameProgressTask(NewGameActivity.this).execute();
            }

        });

        randomPickButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Random random = new Random();

                // The three selections are queued at 0, 50 and 100 ms. The spacing lets each count
                // be read after the previous selection's listener has rebuilt the next spinner's
                // adapter; reading the league or team count at once would see the old lists.
                NewGameActivity.this.countrySpinner.post(new Runnable() {

                    @Override
                    public void run() {
                        // nextInt(count) yields 0 to count - 1, so with 20 countries the index is
                        // 0 to 19.
                        int index = random.nextInt(NewGameActivity.this.countrySpinner.getCount());

                        if (index < NewGameActivity.this.countrySpinner.getCount()) {
                            NewGameActivity.this.countrySpinner.setSelection(index, true);
                        }
                    }

                });

                NewGameActivity.this.leagueSpinner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int index = random.nextInt(NewGameActivity.this.leagueSpinner.getCount());

                        if (index < NewGameActivity.this.leagueSpinner.getCount()) {
                            NewGameActivity.this.leagueSpinner.setSelection(index, true);
                        }
                    }
                }, 50);

                NewGameActivity.this.teamSpinner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int index = random.nextInt(NewGameActivity.this.teamSpinner.getCount());

                        if (index < NewGameActivity.this.teamSpinner.getCount()) {
                            NewGameActivity.this.teamSpinner.setSelection(index, true);
                        }
                    }
                }, 100);

            }

        });

        // Each arrow button steps its spinner by one entry and wraps around: left from position 0
        // goes to the last entry, and right from the last entry goes to 0.
        arrowLeft1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (NewGameActivity.this.countrySpinner.getSelectedItemPosition() - 1 >= 0) {
                    NewGameActivity.this.countrySpinner.setSelection(NewGameActivity.this.countrySpinner.getSelectedItemPosition() - 1, true);
                } else {
                    NewGameActivity.this.countrySpinner.setSelection(NewGameActivity.this.countrySpinner.getCount() - 1, true);
                }
            }

        });

        arrowLeft2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (NewGameActivity.this.leagueSpinner.getSelectedItemPosition() - 1 >= 0) {
                    NewGameActivity.this.leagueSpinner.setSelection(NewGameActivity.this.leagueSpinner.getSelectedItemPosition() - 1, true);
                } else {
                    NewGameActivity.this.leagueSpinner.setSelection(NewGameActivity.this.leagueSpinner.getCount() - 1, true);
                }
            }

        });

        arrowLeft3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // skip reserve teams
                do {
                    // Keeps stepping left, with wrap-around, while the team reached has an
                    // original name ending in " II". For example, from position 3 it passes a
                    // reserve side at 2 and stops at 1. The loop has no other exit than reaching a
                    // non-reserve team.
                    if (NewGameActivity.this.teamSpinner.getSelectedItemPosition() - 1 >= 0) {
                        NewGameActivity.this.teamSpinner.setSelection(NewGameActivity.this.teamSpinner.getSelectedItemPosition() - 1, true);
                    } else {
                        NewGameActivity.this.teamSpinner.setSelection(NewGameActivity.this.teamSpinner.getCount() - 1, true);
                    }

                }
                while (NewGameActivity.this.ud.getWorld().getTeamGroupByCode(NewGameActivity.this.leagues.get(NewGameActivity.this.leagueSpinner.getSelectedItemPosition())).get(NewGameActivity.this.teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II"));
            }

        });

        arrowRight1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (NewGameActivity.this.countrySpinner.getSelectedItemPosition() + 1 < NewGameActivity.this.countrySpinner.getCount()) {
                    NewGameActivity.this.countrySpinner.setSelection(NewGameActivity.this.countrySpinner.getSelectedItemPosition() + 1, true);
                } else {
                    NewGameActivity.this.countrySpinner.setSelection(0, true);
                }
            }

        });

        arrowRight2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (NewGameActivity.this.leagueSpinner.getSelectedItemPosition() + 1 < NewGameActivity.this.leagueSpinner.getCount()) {
                    NewGameActivity.this.leagueSpinner.setSelection(NewGameActivity.this.leagueSpinner.getSelectedItemPosition() + 1, true);
                } else {
                    NewGameActivity.this.leagueSpinner.setSelection(0, true);
                }
            }

        });

        arrowRight3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // skip reserve teams
                do {
                    // Same stepping forward. From the last entry it restarts at 0, and it keeps
                    // going if that team is also a reserve side.
                    if (NewGameActivity.this.teamSpinner.getSelectedItemPosition() + 1 < NewGameActivity.this.teamSpinner.getCount()) {
                        NewGameActivity.this.teamSpinner.setSelection(NewGameActivity.this.teamSpinner.getSelectedItemPosition() + 1, true);
                    } else {
                        NewGameActivity.this.teamSpinner.setSelection(0, true);
                    }

                }
                while (NewGameActivity.this.ud.getWorld().getTeamGroupByCode(NewGameActivity.this.leagues.get(NewGameActivity.this.leagueSpinner.getSelectedItemPosition())).get(NewGameActivity.this.teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II"));
            }

        });
    }


    /**
     * Rebuilds the league list for the selected country and resets the league spinner to its first
     * entry. Callers must then call initTeamSpinner, since the team list still belongs to the old
     * league.
     */
    void initLeagueSpinner() {

        leagues = new ArrayList<>();
        String selectedCountry = countries.get(countrySpinner.getSelectedItemPosition());

        // USA and CAN use two fixed conference league codes instead of the country's playable
        // leagues.
        if (selectedCountry.equals("USA")) {
            leagues.add("USA_1E");
            leagues.add("USA_1W");
        }
        else if (selectedCountry.equals("CAN")) {
            leagues.add("CAN_1E");
            leagues.add("CAN_1W");
        } else {
            for (String str : ud.getWorld().getCountryByCode(selectedCountry).getPlayableLeagues()) {
                // Accepts codes that start with the country code and have a digit 1–9 at index 4.
                // In USA_1E, for instance, characters 0–2 are the code, 3 is the underscore and 4
                // is 1. Codes with anything else there are left out, and so are codes that have no
                // team group.
                if (str.startsWith(selectedCountry) && str.charAt(4) >= '1' && str.charAt(4) <= '9') {

                    if (ud.getWorld().getTeamGroupByCode(str) != null) {
                        leagues.add(str);
                    }

                }
            }
        }

        // Plain string order on codes, so the entry with 1 at index 4 comes before the one with 2,
        // and USA_1E comes before USA_1W.
        Collections.sort(leagues, new Comparator<Object>() {

            public int compare(Object o1, Object o2) {

                String s1 = (String) o1;
                String s2 = (String) o2;

                return s1.compareTo(s2) < 0 ? -1 : s1.compareTo(s2) > 0 ? 1 : 0;
            }
        });

        // Display names come from StringHelper in the same order as leagues, so spinner positions
        // and list indices stay aligned.
        List<String> leagueNames = new ArrayList<>();
        for (String league : leagues) {
            leagueNames.add(StringHelper.getNameForCompetition(league, this));
        }

        ArrayAdapter<String> leagueAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, leagueNames);
        leagueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        leagueSpinner.setAdapter(leagueAdapter);
        leagueSpinner.setSelection(0, false);

        // With a single league the arrows lose their icons; a click still runs and lands back on
        // position 0, because the wrap from 0 goes to count - 1, which is also 0.
        if (leagues.size() == 1) {
            arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.arrow_left), null, null, null);
            arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.arrow_right), null);
        }

    }

    /**
     * Rebuilds the team spinner for the selected league and moves the selection off reserve teams.
     */
    void initTeamSpinner() {
        teams = new ArrayList<>();

        int selectedLeaguePosition = leagueSpinner.getSelectedItemPosition();

        // getSelectedItemPosition returns -1 when nothing is selected, and clamping it to 0 falls
        // back to the first league.
        if (selectedLeaguePosition < 0) selectedLeaguePosition = 0;

        String selectedLeague = leagues.get(selectedLeaguePosition);

        List<Team> teamGroup = ud.getWorld().getTeamGroupByCode(selectedLeague);

        // Sorts the list returned for the league in place by display name. The team listener and
        // the arrow buttons index the group from getTeamGroupByCode with spinner positions, and
        // those lookups depend on this order.
        Collections.sort(teamGroup, new Comparator<Object>() {

            public int compare(Object lhs, Object rhs) {
                Team t1 = (Team) lhs;
                Team t2 = (Team) rhs;
                return t1.getName().compareTo(t2.getName());
            }

        });

        for (Team t : teamGroup) {
            teams.add(t.getName());
        }

        // Copied to an array because TeamSpinnerAdapter takes a String[] alongside the Team list.
        String[] teamsString = new String[teams.size()];

        for (int i = 0; i < teams.size(); i++) {
            teamsString[i] = teams.get(i);
        }

        teamSpinner.setAdapter(new TeamSpinnerAdapter(this, R.layout.spinner_team_row, teamsString, teamGroup));
        teamSpinner.setSelection(0, true);

        // Advances from the top past teams whose original name ends in " II": if positions 0 and 1
        // are reserve sides, the selection ends on 2. Unlike the arrows, this loop does not wrap.
        while (ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")) {
            teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() + 1, true);
        }

    }

    /**
     * Prefers a user-supplied image named after the team's original name, PNG before JPG. It looks
     * in the external app folder when external storage is mounted and in internal files otherwise,
     * and falls back to the bundled drawable named by getEmblemFileName.
     */
    private void showEmblem(ImageView imageView, Team team) {

        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        File folder;

        if (isSDPresent) {
            folder = new File(getExternalFilesDir(null), "True Football 3");
        } else {
            folder = getFilesDir();
        }

        File emblemFilePng = new File(folder, team.getOriginalName() + ".png");
        File emblemFileJpg = new File(folder, team.getOriginalName() + ".jpg");

        if (emblemFilePng.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(emblemFilePng.getAbsolutePath());
            imageView.setImageBitmap(myBitmap);
        } else if (emblemFileJpg.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(emblemFileJpg.getAbsolutePath());
            imageView.setImageBitmap(myBitmap);
        } else {
            // getIdentifier returns 0 when no drawable has that name.
            int resId = this.getResources().getIdentifier(team.getEmblemFileName(), "drawable", this.getPackageName());
            imageView.setImageResource(resId);
        }

    }

    /**
     * Shows the chosen team's budget in euros, its stadium capacity, its emblem and a star rating
     * in which each full gold star stands for two skill points.
     */
    void initTeamInfo() {
        TextView budget = (TextView) this.findViewById(R.id.teamBudget);
        TextView capacity = (TextView) this.findViewById(R.id.teamStadiumCapacity);

        // The budget is passed to MoneyHelper.shortFormat as a whole number of euros, and a euro
        // sign is put in front.
        budget.setText("\u20ac" + MoneyHelper.shortFormat((long) (chosenTeam.getBudget() * 1.0), "EUR"));
        capacity.setText("" + chosenTeam.getCapacity());

        ImageView emblem = (ImageView) this.findViewById(R.id.emblem);
        showEmblem(emblem, chosenTeam);

        LinearLayout stars = (LinearLayout) this.findViewById(R.id.stars);
        // Cleared first because this runs on every team change and would otherwise keep adding
        // stars.
        stars.removeAllViews();

        // Integer division on the truncated skill: 7.5 gives (int)7 / 2 = 3 gold stars, which
        // cover 6 points.
        for (int i = 0; i < (int) chosenTeam.getSkill() / 2; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.star_gold);
            stars.addView(iv);
        }

        // The amount above the even base picks at most one partial star: 1.5 gives gold-silver,
        // 1.0 half gold, 0.5 half silver and 0 none. For 7.5 the base is 3 * 2 = 6, and 6 + 1.5
        // equals 7.5, so a gold-silver star follows. A skill off these half steps matches no
        // branch and gets no partial star.
        if ((int) chosenTeam.getSkill() / 2 * 2 + 1.5 == chosenTeam.getSkill()) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.star_gold_silver);
            stars.addView(iv);
        }

        if ((int) chosenTeam.getSkill() / 2 * 2 + 1.0 == chosenTeam.getSkill()) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.star_half_gold);
            stars.addView(iv);
        }

        if ((int) chosenTeam.getSkill() / 2 * 2 + 0.5 == chosenTeam.getSkill()) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.star_half_silver);
            stars.addView(iv);
        }

    }

    /**
     * Loads the drawable named after the lower-cased country code plus _big, so CAN becomes
     * can_big. The English locale keeps lower-casing independent of the device language, as with
     * the Turkish dotted i.
     */
    void initFlagView() {
        ImageView flag = (ImageView) this.findViewById(R.id.flag);

        int resId = this.getResources().getIdentifier(countries.get(countrySpinner.getSelectedItemPosition()).toLowerCase(new Locale("en")) + "_big", "drawable", this.getPackageName());
        flag.setBackgroundResource(resId);
    }

    /**
     * Merges league-name overrides from league_names.txt into UserData's map, one code|name pair
     * per line. It reads from the external app folder when that is mounted and from internal files
     * otherwise; a missing file leaves the map untouched.
     */
    private void initLeagueNames() {
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File file;

        if (isSDPresent) {
            file = new File(getExternalFilesDir(null), "True Football 3/league_names.txt");
        } else {
            file = new File(getFilesDir(), "league_names.txt");
        }

        try {
            if (file.exists()) {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                HashMap<String, String> leagueNames = ((UserData) getApplication()).getLeagueNames();

                line = br.readLine();

                while (line != null) {
                    // split takes a regex, so the pipe is escaped. The part before the first pipe
                    // is the key and the next part is the name, and a later line with the same
                    // code overwrites an earlier one. A line without a pipe throws, and the catch
                    // below prints the error, which ends the read.
                    String[] splitLeagueName = line.split("\\|");
                    leagueNames.put(splitLeagueName[0], splitLeagueName[1]);
                    line = br.readLine();
                }

                br.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        LinearLayout mainLayout = (LinearLayout) this.findViewById(R.id.mainLayout);
        // The background is set on every resume and detached on pause, so the image is tied to the
        // view only while the screen is visible.
        mainLayout.setBackgroundResource(R.drawable.main_background);
        super.onResume();
    }

    @Override
    protected void onPause() {
        LinearLayout mainLayout = (LinearLayout) this.findViewById(R.id.mainLayout);

        // Clearing the drawable's callback drops its reference back to the view.
        if (mainLayout.getBackground() != null) mainLayout.getBackground().setCallback(null);
        super.onPause();
    }

    /**
     * Loading task run when the screen opens. It either keeps a world that has edited data or
     * generates a new one, then hands over to initViews.
     */
    public class InitActivityProgressTask extends AsyncTask<Context, Integer, String> implements ProgressTask {

        private Dialog dialog;

        private NewGameActivity activity;

        /**
         * Running percentage, summed from every doProgress call and capped at 100.
         */
        private int progress = 0;

        public InitActivityProgressTask(NewGameActivity activity) {
            this.activity = activity;
            dialog = new Dialog(activity);
        }

        /**
         * Runs on the UI thread. values[0] is an increment rather than a total, so calls of 1, 1
         * and then 100 show 1%, 2% and then 100%.
         */
        protected void onProgressUpdate(Integer... values) {
            progress += values[0];

            if (progress > 100) progress = 100;

            ((TextView) dialog.findViewById(R.id.loadingTV)).setText(progress + "%");

            super.onProgressUpdate(values);
        }

        /**
         * Public wrapper because publishProgress is protected in AsyncTask. The generators receive
         * this task and report progress through it.
         */
        public void doProgress(int value) {
            publishProgress(value);
        }

        @Override
        protected void onPreExecute() {
            // The dialog's window feature must also be requested before its setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loading);
            // Not cancelable, so the user cannot dismiss it while generation runs.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) dialog.findViewById(R.id.loadingTV)).setText(R.string.loading_new_game);

            dialog.show();
        }

        protected void onPostExecute(final String result) {
            // Any exception from dismissing is ignored so that initViews still runs.
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
            }

            NewGameActivity.this.initViews();
        }

        @Override
        protected String doInBackground(Context... params) {

            try {
                // A world with edited data is kept, but every team in every country has its player
                // list emptied. PlayerGenerator fills teams again when a game is started.
                if (ud.getWorld() != null && ud.getWorld().getEditedData() != null) {

                    //updating rosters
                    for (Continent continent : ud.getWorld().getContinents()) {
                        for (Country country : continent.getCountries()) {
                            List<Team> teams = country.getAllTeams();
                            for (Team team : teams) {
                                team.getPlayers().clear();
                            }
                        }

                    }

                } else {
                    // Otherwise a new world is generated, with this task receiving its progress
                    // reports, and stored on UserData.
                    doProgress(1);
                    WorldGenerator wg = new WorldGenerator(activity);

                    doProgress(1);
                    wg.generateWorld(this);
                    ud.setWorld(wg.getWorld());
                }

                // Runs after either branch, so custom names apply to edited and generated worlds
                // alike.
                initLeagueNames();

                doProgress(100);

            } catch (Exception e) {
                // Errors are logged and the method still returns null, so onPostExecute runs
                // initViews either way.
                Log.e("tag", "error", e);
            }

            return null;

        }
    }

    /**
     * Start-game task. It builds every per-game object on UserData around chosenTeam and generates
     * staff, youth, competitions and players. It returns an empty string on success and null on
     * any exception.
     */
    public class InitNewGameProgressTask extends AsyncTask<Context, Integer, String> implements ProgressTask {

        private Dialog dialog;

        private NewGameActivity activity;

        private int progress = 0;

        public InitNewGameProgressTask(NewGameActivity activity) {
            this.activity = activity;
            dialog = new Dialog(activity);
        }

        protected void onPostExecute(final String result) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
            }

            // Generation failed, so the setup screen stays open instead of starting the game.
            if (result == null) return;

            Intent intent = new Intent(NewGameActivity.this, MainActivity.class);
            NewGameActivity.this.startActivity(intent);

            NewGameActivity.this.finish();
        }

        @Override
        protected void onPreExecute() {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) dialog.findViewById(R.id.loadingTV)).setText(R.string.loading_new_game);

            dialog.show();
        }

        protected void onProgressUpdate(Integer... values) {
            progress += values[0];

            if (progress > 100) progress = 100;

            ((TextView) dialog.findViewById(R.id.loadingTV)).setText(progress + "%");

            super.onProgressUpdate(values);
        }

        public void doProgress(int value) {
            publishProgress(value);
        }


        @Override
        protected String doInBackground(Context... params) {

            try {
                // The same application object as the activity's ud field; this local name shadows
                // that field.
                UserData ud = (UserData) getApplication();

                // The country's begin date string is read as the year in characters 0–3, the month
                // in 5–6 and the day in 8–9. The month is reduced by one because GregorianCalendar
                // counts months from 0.
                GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(chosenTeam.getCountry().getBeginDate().substring(0, 4)), Integer.parseInt(chosenTeam.getCountry().getBeginDate().substring(5, 7)) - 1, Integer.parseInt(chosenTeam.getCountry().getBeginDate().substring(8, 10)));

                ud.setGameVersion("4.0");
                ud.setGameOver(false);

                ud.setChosenTeam(chosenTeam);
                ud.setTime(new Time(gc));

                // Finances is built first because Stadium and Sponsorships take it. The chosen
                // team is set before this point because Finances, Stadium and Chairman read it
                // back from ud.
                ud.setFinances(new Finances(ud.getChosenTeam()));
                ud.setFriendlies(new Friendlies());
                ud.setStadium(new Stadium(ud.getChosenTeam(), ud.getFinances()));
                ud.setSponsorships(new Sponsorships(ud.getFinances(), ud.getTime(), activity));
                ud.setTraining(new Training());
                // The team and UserData share the same Training object.
                chosenTeam.setTraining(ud.getTraining());
                ud.setTransfers(new Transfers());
                ud.setJobs(new Jobs());
                ud.setInbox(new Inbox());
                // A fresh current history records the managed team and the start date, and past
                // histories start empty.
                ud.setCurrentHistory(new History());
                ud.getCurrentHistory().setManagedTeam(chosenTeam);
                ud.getCurrentHistory().setBeginDate(ud.getTime().getCurrentDateString());
                ud.setPastHistories(new ArrayList<History>());
                ud.setMatchFixing(new MatchFixing());
                ud.setSupporters(new Supporters());
                ud.setChairman(new Chairman(ud.getChosenTeam().getCountry().getFaces()));
                ud.setAi(new AI());
                ud.setExtras(new ArrayList<>());
                // Extras start with a single false flag.
                ud.getExtras().add(new Boolean(false));
                ud.getChosenTeam().setTactics(Tactics.USER_TACTICS_451);

                // Competitions the game follows besides the team's own league: the country's other
                // competitions without duplicates, continental cups chosen by continent, and the
                // world cup.
                List<String> observedLeagues = new ArrayList<>();

                for (String str : chosenTeam.getCountry().getCompetitions()) {
                    if (!str.equals(chosenTeam.getLeagueId())) {

                        if (!observedLeagues.contains(str)) {
                            observedLeagues.add(str);
                        }

                    }
                }

                switch (chosenTeam.getCountry().getContinent().getCode()) {
                    case "europe":
                        // European continental cups are added only when the country's begin date
                        // contains 07.01. North America gets only NAM_CC, and other continent
                        // codes get none.
                        if (chosenTeam.getCountry().getBeginDate().contains("07.01")) {
                            observedLeagues.add("EUR_CC");
                            observedLeagues.add("EUR_EC");
                        }
                        break;
                    case "south_america":
                        observedLeagues.add("SAM_CC");
                        observedLeagues.add("SAM_EC");
                        break;
                    case "north_america":
                        observedLeagues.add("NAM_CC");
                        break;
                    case "asia":
                        observedLeagues.add("ASI_CC");
                        observedLeagues.add("ASI_EC");
                        break;
                    case "africa":
                        observedLeagues.add("AFR_CC");
                        observedLeagues.add("AFR_EC");
                        break;
                    default:
                        break;
                }

                observedLeagues.add("WORLD_CUP");

                // Choosing random data drops the world's edited data before generation, so the
                // generators below, including PlayerGenerator through getEditedData(), see null.
                ud.setUseEditedData(editedRB.isChecked());

                if (!ud.isUseEditedData()) {
                    ud.getWorld().setEditedData(null);
                }

                // Progress steps are four increments of 1, then 15, a continent bonus of 10 to 40,
                // and 115 after the players, which pushes the capped total to 100. Europe, for
                // example, reaches 4 + 15 + 10 = 29 from these calls, plus whatever the generators
                // report.
                doProgress(1);
                PeopleGenerator peg = new PeopleGenerator(activity);
                peg.generateClubStaff(chosenTeam, ud.getWorld(), true, this);

                ud.setClubStaff(peg.getClubStaff());

                doProgress(1);
                ud.getClubStaff().setScouting(new Scouting(peg.getScouts()));

                // Six journalists are created and handed to Media.
                peg.generateJournalists(chosenTeam, ud.getWorld(), 6);
                ud.setMedia(new Media(peg.getJournalists()));

                doProgress(1);
                YouthGenerator yg = new YouthGenerator(activity);
                yg.generateNameLists(ud.getChosenTeam());

                ud.setYouth(new Youth(ud.getChosenTeam(), ud.getClubStaff(), yg.getFirstNames(), yg.getLastNames(), yg.getNationalities(), ud.getTime()));

                doProgress(1);
                CompetitionGenerator cg = new CompetitionGenerator(activity);

                // Builds the team's league and every observed competition into ud.
                // getTeamsToGeneratePlayers reads these later to pick the teams that need players.
                cg.generateCompetitions(chosenTeam.getLeagueId(), observedLeagues, ud, this);

                ud.getSupporters().setRivalries(ud.getRivalries(ud.getChosenTeam(), activity));

                doProgress(15);

                if (ud.getChosenTeam().getCountry().getContinent().getCode().equals("europe")) {
                    doProgress(10);
                }
                if (ud.getChosenTeam().getCountry().getContinent().getCode().equals("south_america")) {
                    doProgress(40);
                }
                if (ud.getChosenTeam().getCountry().getContinent().getCode().equals("north_america")) {
                    doProgress(40);
                }
                if (ud.getChosenTeam().getCountry().getContinent().getCode().equals("africa")) {
                    doProgress(10);
                }
                if (ud.getChosenTeam().getCountry().getContinent().getCode().equals("asia")) {
                    doProgress(20);
                }

                PlayerGenerator pg = new PlayerGenerator(activity);

                pg.setFirstNames(peg.getFirstNames());
                pg.setLastNames(peg.getLastNames());

                // Only teams returned for the generated competitions get players. The name lists
                // come from PeopleGenerator, so staff and players draw on the same pools.
                List<Team> teamsToGeneratePlayers = pg.getTeamsToGeneratePlayers(ud.getCompetitions(), ud.getWorld());

                pg.generatePlayers(teamsToGeneratePlayers, ud.getTime(), ud.getChosenTeam(), this, ud.getWorld().getEditedData(), editedRB.isChecked());

                doProgress(115);

                // Runs after the players exist, and the next match is then looked up for lineup
                // selection.
                ud.getCompetitions().updateCompetitions(activity, ud, this);

                Match nextMatch = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());

                CompetitionType cType = null;

                // A next match with no competition leaves cType null, and the lineup is chosen
                // without a competition type.
                if (nextMatch.getCompetition() != null) {
                    cType = nextMatch.getCompetition().getCompetitionType();
                }

                // Favourite players are picked from the newly generated squad, so this must come
                // after generatePlayers.
                ud.getSupporters().selectFavouritePlayers(ud.getChosenTeam().getPlayers());

                ud.getAi();
                AI.selectStartingLineup(ud.getChosenTeam(), cType);

                // Monthly finances are computed once, with every subsystem now in place, before
                // the chairman and assistant welcome messages go to the inbox.
                ud.getFinances().makeMonthlyFinances(ud.getTime(), ud.getSupporters(), ud.getYouth(), ud.getClubStaff(), ud.getStadium(), ud.getSponsorships(), ud.getTransfers(), ud.getChosenTeam());
                ud.getInbox().addMessage(MessageHelper.buildChairmanStartingMessage(ud.getTime().getCurrentDateString(), ud.getChosenTeam()));
                ud.getInbox().addMessage(MessageHelper.buildAssistantStartingMessage(ud.getTime().getCurrentDateString()));

                // Any non-null result tells onPostExecute to open MainActivity.
                return "";
            } catch (Exception e) {
                Log.e("tag", "error", e);
            }

            return null;

        }
    }
}
