/*
 * Shows a player search form whose filters are loaded from and saved to the tf3SearchOptions
 * preferences: name, club, position, country, age range and skill range. The constructor builds a
 * title-less fullscreen window and calls initViews, which restores each stored value through one
 * init method per field and wires the Clear and OK buttons. The position and country spinners are
 * driven by arrow buttons that wrap around at either end. Each number field corrects its text when
 * the user presses Done or leaves the field. OK writes every filter back, sets the search flag and
 * dismisses, so isSearch tells the owner afterwards whether the user confirmed.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.CountrySpinnerAdapter;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.fragments.TransfersFragment;
import pl.telderix.truefootball3.helpers.PositionHelper;
import pl.telderix.truefootball3.objects.Continent;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.UserData;

public class SearchForPlayersDialog extends Dialog {
    /**
     * Countries offered by the country spinner, sorted by localized name. Spinner entry i+1
     * matches element i, because entry 0 is the "all" label.
     */
    List<Country> countries;
    /**
     * Index of the spinner entry matching the stored country, counting the "all" entry, or 0 when
     * nothing matched.
     */
    int countryPosition = 0;
    List<Position> positions;
    /**
     * Index of the spinner entry matching the stored position, counting the "all" entry, or 0 when
     * nothing matched.
     */
    int positionPosition = 0;
    /**
     * Set only by the OK handler, so it stays false when the dialog is closed any other way, such
     * as with back.
     */
    boolean search = false;
    EditText playerNameEditText;
    EditText playerClubEditText;
    Spinner positionSpinner;
    Button positionArrowLeft;
    Button positionArrowRight;
    Spinner countrySpinner;
    Button countryArrowLeft;
    Button countryArrowRight;
    EditText minAgeEditText;
    EditText minSkillEditText;
    EditText maxAgeEditText;
    EditText maxSkillEditText;

    public SearchForPlayersDialog(Context context, final TransfersFragment transfersFragment) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_search_for_players);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
    }

    public void initViews() {
        playerNameEditText = (EditText) findViewById(R.id.playerName);
        playerClubEditText = (EditText) findViewById(R.id.playerClub);
        ((TextView) findViewById(R.id.playerClubLabel)).append(":");
        ((TextView) findViewById(R.id.playerPositionLabel)).append(":");
        // Stored strings use "-" to mean no position or country filter. The numeric defaults 16,
        // 70, 40 and 99 match those used by Clear and by OK's parse fallbacks.
        final SharedPreferences sp = getContext().getSharedPreferences("tf3SearchOptions", 0);
        playerNameEditText.setText(sp.getString("name", ""));
        playerClubEditText.setText(sp.getString("club", ""));
        initPositionSpinner(sp.getString("position", "-"));
        initCountrySpinner(sp.getString("country", "-"));
        initMinAgeEditText(sp.getInt("minAge", 16));
        initMinSkillEditText(sp.getInt("minSkill", 70));
        initMaxAgeEditText(sp.getInt("maxAge", 40));
        initMaxSkillEditText(sp.getInt("maxSkill", 99));
        Button clearButton = (Button) findViewById(R.id.clear);
        Button okButton = (Button) findViewById(R.id.ok);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerNameEditText.setText("");
                playerClubEditText.setText("");
                // Entry 0 of both spinners is the "all" label, so this removes the position and
                // country filters.
                positionSpinner.setSelection(0);
                countrySpinner.setSelection(0);
                minAgeEditText.setText("16");
                maxAgeEditText.setText("40");
                minSkillEditText.setText("70");
                maxSkillEditText.setText("99");
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("name", playerNameEditText.getText().toString());
                editor.putString("club", playerClubEditText.getText().toString());
                // Entry 0 is the localized "all" label, so it is saved as "-" and restores as no
                // filter whatever the language. Any other entry saves the selected item's
                // toString.
                editor.putString("position", positionSpinner.getSelectedItemPosition() > 0?positionSpinner.getSelectedItem().toString():"-");
                editor.putString("country", countrySpinner.getSelectedItemPosition() > 0?countrySpinner.getSelectedItem().toString():"-");
                // Text that fails to parse falls back to the same default as the preference reads.
                // That covers an empty field, or a number too big for int such as 99999999999.
                try {
                    editor.putInt("minAge", Integer.parseInt(minAgeEditText.getText().toString()));
                } catch (Exception e) {
                    editor.putInt("minAge", 16);
                }
                try {
                    editor.putInt("minSkill", Integer.parseInt(minSkillEditText.getText().toString()));
                } catch (Exception e) {
                    editor.putInt("minSkill", 70);
                }
                try {
                    editor.putInt("maxAge", Integer.parseInt(maxAgeEditText.getText().toString()));
                } catch (Exception e) {
                    editor.putInt("maxAge", 40);
                }
                try {
                    editor.putInt("maxSkill", Integer.parseInt(maxSkillEditText.getText().toString()));
                } catch (Exception e) {
                    editor.putInt("maxSkill", 99);
                }
                // commit writes synchronously, so the new filters are stored before dismiss is
                // called.
                editor.commit();
                // The flag is set before dismiss, so anything that reacts to the dismissal already
                // sees true.
                search = true;
                dismiss();
            }
        });
    }

    /**
     * Entries are the localized "all" label followed by each position's toString. The stored
     * choice is selected if it matches an entry, and wrapping arrows are attached.
     */
    void initPositionSpinner(String choice) {
        positionSpinner = (Spinner) findViewById(R.id.playerPosition);
        positions = PositionHelper.getAllPositions();
        List<String> positionStrings = new ArrayList<String>();
        positionStrings.add(getContext().getString(R.string.all));
        for(Position position: positions) {
            positionStrings.add(position.toString());
        }
        positionPosition = 0;
        // Records the index of the entry equal to choice. The setSelection here runs before any
        // adapter exists, which is why the selection is applied again after setAdapter below.
        for(String posStr: positionStrings) {
            if(posStr.equals(choice)) {
                positionSpinner.setSelection(positionStrings.indexOf(posStr));
                positionPosition = positionStrings.indexOf(posStr);
            }
        }
        ArrayAdapter<String> positionAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, positionStrings);
        positionAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        positionSpinner.setAdapter(positionAdapter);
        // Index 0 covers both a choice that matched nothing, such as the default "-", and a choice
        // equal to the "all" label; either way the spinner lands on 0.
        if(positionPosition == 0) {
            if(positionStrings.contains(choice)) {
                positionSpinner.setSelection(positionStrings.indexOf(choice));
            } else {
                positionSpinner.setSelection(0);
            }
        } else {
            positionSpinner.setSelection(positionPosition);
        }
        // With the spinner disabled, the position can only be changed through the arrows.
        positionSpinner.setEnabled(false);
        positionArrowLeft = (Button) findViewById(R.id.arrowLeft2);
        positionArrowRight = (Button) findViewById(R.id.arrowRight2);
        positionArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left from the first entry wraps to the last: with 5 entries, left at 0 selects
                // 4.
                if(positionSpinner.getSelectedItemPosition()-1 >= 0) {
                    positionSpinner.setSelection(positionSpinner.getSelectedItemPosition()-1, true);
                } else {
                    positionSpinner.setSelection(positionSpinner.getCount()-1, true);
                }
            }
        });
        positionArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right from the last entry wraps back to 0.
                if(positionSpinner.getSelectedItemPosition()+1 < positionSpinner.getCount()) {
                    positionSpinner.setSelection(positionSpinner.getSelectedItemPosition()+1, true);
                } else {
                    positionSpinner.setSelection(0, true);
                }
            }
        });
    }

    void initCountrySpinner(String choice) {
        UserData ud = (UserData) getContext().getApplicationContext();
        countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
        countries = new ArrayList<Country>();
        for(Continent continent : ud.getWorld().getContinents()) {
            for(Country country : continent.getCountries()) {
                // Every country of every continent is collected except the one whose code is ZAN.
                if(!country.getCode().equals("ZAN")) {
                    countries.add(country);
                }
            }
        }
        // Sorts by localized name, looked up as a string resource named after the country code.
        // Every code needs such a resource: getIdentifier returns 0 for a missing name, and
        // getString then throws.
        Collections.sort(countries, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                String countryName1 = getContext().getString(getContext().getResources().getIdentifier(((Country)lhs).getCode(), "string", getContext().getPackageName()));
                String countryName2 = getContext().getString(getContext().getResources().getIdentifier(((Country)rhs).getCode(), "string", getContext().getPackageName()));
                return countryName1.compareTo(countryName2);
            }
        });
        // Entries are the "all" label followed by the codes in sorted order, so they line up with
        // countries shifted by one.
        List<String> countriesStr = new ArrayList<String>();
        countriesStr.add(getContext().getString(R.string.all));
        for(Country c: countries) {
            countriesStr.add(c.getCode());
        }
        countryPosition = 0;
        for(String countryStr: countriesStr) {
            if(countryStr.equals(choice)) {
                countrySpinner.setSelection(countriesStr.indexOf(countryStr));
                countryPosition = countriesStr.indexOf(countryStr);
            }
        }
        String[] countriesTab = countriesStr.toArray(new String[countriesStr.size()]);
        // Unlike the position spinner, this one stays enabled, so its dropdown works alongside the
        // arrows.
        countrySpinner.setAdapter(new CountrySpinnerAdapter(getContext(), R.layout.spinner_country_row, countriesTab, false));
        // Same fallback as for positions: a stored code that matches no entry selects the "all"
        // entry.
        if(countryPosition == 0) {
            if(countriesStr.contains(choice)) {
                countrySpinner.setSelection(countriesStr.indexOf(choice));
            } else {
                countrySpinner.setSelection(0);
            }
        } else {
            countrySpinner.setSelection(countryPosition);
        }
        countryArrowLeft = (Button) findViewById(R.id.arrowLeft1);
        countryArrowRight = (Button) findViewById(R.id.arrowRight1);
        countryArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows wrap at both ends in the same way as the position arrows.
                if(countrySpinner.getSelectedItemPosition()-1 >= 0) {
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition()-1, true);
                } else {
                    countrySpinner.setSelection(countrySpinner.getCount()-1, true);
                }
            }
        });
        countryArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(countrySpinner.getSelectedItemPosition()+1 < countrySpinner.getCount()) {
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition()+1, true);
                } else {
                    countrySpinner.setSelection(0, true);
                }
            }
        });
    }

    /**
     * Keeps the minimum age between 16 and 40. It checks when the user presses Done and again when
     * the field loses focus, and text that does not parse becomes 16.
     */
    void initMinAgeEditText(int choice) {
        minAgeEditText = (EditText) findViewById(R.id.playerMinAge);
        minAgeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        minAgeEditText.setText("" + choice);
        minAgeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        // Each bound reparses the current text, so 12 becomes 16 and 55 becomes
                        // 40.
                        if (Integer.parseInt(minAgeEditText.getText().toString()) < 16) {
                            minAgeEditText.setText("16");
                        }
                        if (Integer.parseInt(minAgeEditText.getText().toString()) > 40) {
                            minAgeEditText.setText("40");
                        }
                    } catch (Exception e) {
                        minAgeEditText.setText("16");
                    }
                    // Returning true marks the Done action as handled, so the default Done
                    // behaviour is skipped. Other actions return false and keep theirs.
                    return true;
                }
                return false;
            }
        });
        // This focus check runs as well as the Done handler, so a value is corrected however the
        // user leaves the field.
        minAgeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        if (Integer.parseInt(minAgeEditText.getText().toString()) < 16) {
                            minAgeEditText.setText("16");
                        }
                        if (Integer.parseInt(minAgeEditText.getText().toString()) > 40) {
                            minAgeEditText.setText("40");
                        }
                    } catch (Exception e) {
                        minAgeEditText.setText("16");
                    }
                }
            }
        });
    }

    /**
     * Skill fields only guard against 0, turning it into 1; any other number, such as 150, stays
     * as typed. Text that does not parse also becomes 1 here, not the 70 used by OK and Clear.
     */
    void initMinSkillEditText(int choice) {
        minSkillEditText = (EditText) findViewById(R.id.minSkill);
        minSkillEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        minSkillEditText.setText("" + choice);
        minSkillEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        if (Integer.parseInt(minSkillEditText.getText().toString()) == 0) {
                            minSkillEditText.setText("1");
                        }
                    } catch (Exception e) {
                        minSkillEditText.setText("1");
                    }
                    return true;
                }
                return false;
            }
        });
        minSkillEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The try also wraps the focus test, but parsing only happens on focus loss, so
                // the catch can only fire then.
                try {
                    if (!hasFocus) {
                        if (Integer.parseInt(minSkillEditText.getText().toString()) == 0) {
                            minSkillEditText.setText("1");
                        }
                    }
                } catch (Exception e) {
                    minSkillEditText.setText("1");
                }
            }
        });
    }

    /**
     * Same 16 to 40 clamp as the minimum age, except that text which does not parse falls back to
     * 40, the default maximum.
     */
    void initMaxAgeEditText(int choice) {
        maxAgeEditText = (EditText) findViewById(R.id.playerMaxAge);
        maxAgeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        maxAgeEditText.setText("" + choice);
        maxAgeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        if (Integer.parseInt(maxAgeEditText.getText().toString()) < 16) {
                            maxAgeEditText.setText("16");
                        }
                        if (Integer.parseInt(maxAgeEditText.getText().toString()) > 40) {
                            maxAgeEditText.setText("40");
                        }
                    } catch (Exception e) {
                        // Text that does not parse is reset to 40 here, while the minimum field
                        // uses 16.
                        maxAgeEditText.setText("40");
                    }
                    return true;
                }
                return false;
            }
        });
        maxAgeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        if (Integer.parseInt(maxAgeEditText.getText().toString()) < 16) {
                            maxAgeEditText.setText("16");
                        }
                        if (Integer.parseInt(maxAgeEditText.getText().toString()) > 40) {
                            maxAgeEditText.setText("40");
                        }
                    } catch (Exception e) {
                        maxAgeEditText.setText("40");
                    }
                }
            }
        });
    }

    /**
     * As with the minimum skill field, only 0 and text that does not parse are changed, both to 1.
     * An emptied maximum skill field therefore becomes 1 rather than the default 99.
     */
    void initMaxSkillEditText(int choice) {
        maxSkillEditText = (EditText) findViewById(R.id.maxSkill);
        maxSkillEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        maxSkillEditText.setText("" + choice);
        maxSkillEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        // A maximum of 0 is raised to 1, while values above 99 are left as typed.
                        if (Integer.parseInt(maxSkillEditText.getText().toString()) == 0) {
                            maxSkillEditText.setText("1");
                        }
                    } catch (Exception e) {
                        maxSkillEditText.setText("1");
                    }
                    return true;
                }
                return false;
            }
        });
        maxSkillEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {
                        if (Integer.parseInt(maxSkillEditText.getText().toString()) == 0) {
                            maxSkillEditText.setText("1");
                        }
                    }
                } catch (Exception e) {
                    maxSkillEditText.setText("1");
                }
            }
        });
    }

    /**
     * True only after OK has saved the filters; setSearch lets the owner clear it before the same
     * dialog object is shown again.
     */
    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }
}
