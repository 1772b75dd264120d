/*
 * Edits one custom player for EditPlayersActivity. onCreate picks the PlayerStub at the list index
 * passed as the "id" extra. When that index equals the list size, it instead appends a new default
 * stub. The chosen stub is kept in the static player field. initViews fills the country, position
 * and second-position spinners and the age and skill fields from that stub, and arrow buttons step
 * each spinner with wrap-around. OK writes the widget values back into the same stub object held
 * in EditPlayersActivity.customPlayers, and Cancel removes the appended stub again when it was
 * new.
 */
package pl.telderix.truefootball3.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import pl.telderix.truefootball3.helpers.PositionHelper;
import pl.telderix.truefootball3.objects.Continent;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.PlayerStub;
import pl.telderix.truefootball3.objects.UserData;

public class EditPlayerActivity extends Activity{

	/**
	 * Static and shared with the list: it is the same object stored in
	 * EditPlayersActivity.customPlayers, so the setters in the OK handler update that list entry
	 * directly.
	 */
	public static PlayerStub player;
	
	Spinner countrySpinner, positionSpinner, secondPositionSpinner;
	
	/**
	 * Index of the player's nationality in the sorted country list; 0 also means "not found",
	 * which initCountrySpinner then resolves by looking up the code.
	 */
	int countryPosition = 0;
	
	List<Country> countries ;
	
	Button arrowLeft1, arrowLeft2, arrowLeft3,
	arrowRight1, arrowRight2, arrowRight3;
	
	UserData ud;
	
	List<Position> positions;
	List<Position> secondPositions;
	
	EditText ageEditText;
	EditText skillEditText;
	
	int id;
	
	/**
	 * True when id pointed at an existing entry; false when onCreate appended a new stub, which
	 * Cancel must remove.
	 */
	boolean edit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	setContentView( R.layout.activity_edit_player);

    	ud = (UserData) getApplication();
    	
    	// id is the list index of the player to edit; the starting intent must carry this extra.
    	id = getIntent().getExtras().getInt("id");
    	
    	
    	if( EditPlayersActivity.customPlayers != null ){
    		// Example: with 3 players in the list, id 0 to 2 edits an existing entry and id 3
    		// appends a new one at index 3.
    		if(EditPlayersActivity.customPlayers.size() > id ){
    			edit = true;
    			player = EditPlayersActivity.customPlayers.get(id);
    		}else if(EditPlayersActivity.customPlayers.size() == id){
    			edit = false;
    			// Default stub: age 25, skill 50, goalkeeper, no second position, nationality of
    			// the chosen team's country.
    			player = new PlayerStub("player",
    					(byte)25,
    					EditPlayersActivity.chosenTeam.getCountry().getCode(),
    					Position.GK,
    					null,
    					(byte)50);
    			EditPlayersActivity.customPlayers.add(player);
    		}
    	}else{
    		edit = false;
			player = new PlayerStub("player",
					(byte)25,
					EditPlayersActivity.chosenTeam.getCountry().getCode(),
					Position.GK,
					null,
					(byte)50);
			// The list is created on first use, holding just the new stub at index 0, which
			// matches an id of 0.
			EditPlayersActivity.customPlayers = new ArrayList<PlayerStub>();
    		EditPlayersActivity.customPlayers.add(player);
    	}
    	
    	// Runs after player is set, because every init method reads from it.
    	initViews();
	}

	void initViews(){
		arrowLeft1 = (Button)findViewById(R.id.arrowLeft1);
		arrowLeft2 = (Button)findViewById(R.id.arrowLeft2);
		arrowLeft3 = (Button)findViewById(R.id.arrowLeft3);
		
		arrowRight1 = (Button)findViewById(R.id.arrowRight1);
		arrowRight2 = (Button)findViewById(R.id.arrowRight2);
		arrowRight3 = (Button)findViewById(R.id.arrowRight3);
		
		initCountrySpinner();
		// Must run before initSecondPositionSpinner, which reads positions and positionSpinner's
		// selection.
		initPositionSpinner();
		initSecondPositionSpinner();
		initAgeEditText();
		initSkillEditText();
		
		arrowLeft1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Steps back with wrap-around: with 5 countries, index 0 goes to 4, and index 3
				// goes to 2.
				if(countrySpinner.getSelectedItemPosition() - 1 >= 0){
					countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() - 1,
							true);
				}else{
					countrySpinner.setSelection(countrySpinner.getCount() - 1,
							true);
				}
			}
		});
		
		arrowLeft2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(positionSpinner.getSelectedItemPosition() - 1 >= 0){
					positionSpinner.setSelection(positionSpinner.getSelectedItemPosition() - 1,
							true);
				}else{
					positionSpinner.setSelection(positionSpinner.getCount() - 1,
							true);
				}
			}
		});
		
		arrowLeft3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(secondPositionSpinner.getSelectedItemPosition() - 1 >= 0){
					secondPositionSpinner.setSelection(secondPositionSpinner.getSelectedItemPosition() - 1,
							true);
				}else{
					secondPositionSpinner.setSelection(secondPositionSpinner.getCount() - 1,
							true);
				}
			}
		});
		
		
		arrowRight1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Steps forward with wrap-around: with 5 countries, index 4 goes to 0.
				if(countrySpinner.getSelectedItemPosition() + 1 < countrySpinner.getCount()){
					countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() + 1,
							true);
				}else{
					countrySpinner.setSelection(0,
							true);
				}
			}
		});
		
		arrowRight2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(positionSpinner.getSelectedItemPosition() + 1 < positionSpinner.getCount()){
					positionSpinner.setSelection(positionSpinner.getSelectedItemPosition() + 1,
							true);
				}else{
					positionSpinner.setSelection(0,
							true);
				}
			}
		});
		
		arrowRight3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(secondPositionSpinner.getSelectedItemPosition() + 1 < secondPositionSpinner.getCount()){
					secondPositionSpinner.setSelection(secondPositionSpinner.getSelectedItemPosition() + 1,
							true);
				}else{
					secondPositionSpinner.setSelection(0,
							true);
				}
			}
		});
		
		EditText playerName = (EditText)findViewById(R.id.playerName);
		playerName.setText(player.getName());
		
		Button cancel = (Button)findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(!edit){
					// onCreate appended the new stub at the end, so the last element is that stub.
					EditPlayersActivity.customPlayers.remove(EditPlayersActivity.customPlayers.size() - 1);
				}
				finish();
				
			}
		});
		
		Button ok = (Button)findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Byte.parseByte rejects empty text and values outside -128..127, which fall back
				// to 25. Other values are stored as typed unless the Done or focus-loss handlers
				// already clamped them.
				try{
					player.setAge(Byte.parseByte(ageEditText.getText().toString()));
				}catch(Exception e){
					player.setAge((byte)25);
				}
				
				// Spinner indices map straight into countries, positions and secondPositions
				// because each adapter was built from those lists in the same order. Index 0 of
				// secondPositions yields null, meaning no second position.
				player.setNationality(countries.get(countrySpinner.getSelectedItemPosition()).getCode());
				player.setName(playerName.getText().toString());
				player.setPosition(positions.get(positionSpinner.getSelectedItemPosition()));
				player.setSecondPosition(secondPositions.get(secondPositionSpinner.getSelectedItemPosition()));
				try{
					// Unparsable skill text falls back to 1.
					player.setSkill((byte)Integer.parseInt(skillEditText.getText().toString()));
				}catch(Exception e){
					player.setSkill((byte)1);
				}
				finish();
				
			}
		});
	}
	
	
	void initCountrySpinner(){
		countrySpinner = (Spinner)findViewById(R.id.countrySpinner);
		
		countries = new ArrayList<Country>();
		
		// Flattens all continents into one list, leaving out the country with code "ZAN".
		for(Continent c: ud.getWorld().getContinents()){
			for(Country country: c.getCountries()){
				if(!country.getCode().equals("ZAN")){
				countries.add(country);
				}
			}
		}
		
		// Sorts by display name, read from a string resource named after each country code, so the
		// order follows the current locale.
		Collections.sort(countries, new Comparator() {
			public int compare(Object o1, Object o2) {
				Country  c1 = (Country ) o1;
				Country  c2 = (Country ) o2;
				return getString(getResources().getIdentifier(
						c1.getCode(), 
						"string",
						getPackageName()))
						.compareTo(getString(getResources().
								getIdentifier(
										c2.getCode(), 
										"string", getPackageName())));
				}
		}); 
		
		// Codes listed in the same order as countries; CountrySpinnerAdapter gets these codes, not
		// the Country objects.
		List<String> countriesStr = new ArrayList<String>();
		for(Country c: countries){
			countriesStr.add(c.getCode());
		}
		
		
		countryPosition = 0;
		for(Country c:countries){
			if(player.getNationality().equals(c)){
				countrySpinner.setSelection(countriesStr.indexOf(c.getCode()));
				countryPosition = countriesStr.indexOf(c.getCode());
			}
		}
		
		
		String[] countriesTab = countriesStr.toArray(new String[countriesStr.size()]);
		
		
		countrySpinner.setAdapter(
				new CountrySpinnerAdapter(this,R.layout.spinner_country_row, countriesTab,false));
		
		// When the loop set nothing, the nationality code is looked up directly among the codes,
		// and an unknown code selects the first country.
		if(countryPosition == 0){
			if(countriesStr.contains(player.getNationality())){
				countrySpinner.setSelection(countriesStr.indexOf(player.getNationality()));
			}else{
				countrySpinner.setSelection(0);
			}
		}else{
			countrySpinner.setSelection(countryPosition);
		}
		
		
	}
	
	void initPositionSpinner(){
		positionSpinner = (Spinner)findViewById(R.id.playerPosition);
		
		// positions has the same order as the adapter, so spinner indices and list indices match.
		positions = PositionHelper.getAllPositions();
		
		ArrayAdapter<Position> positionAdapter = new ArrayAdapter<Position>(this,
				R.layout.spinner_item,
				positions);
		positionAdapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);

		positionSpinner.setAdapter(positionAdapter);
		
		positionSpinner.setSelection(positions.indexOf(player.getPosition()), true);
		
		// Any change of primary position rebuilds the second-position spinner so it never offers
		// the primary position.
		positionSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				initSecondPositionSpinner();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		
		// Disabled so the user cannot open it by touch; the arrow buttons still change it through
		// setSelection, which also fires the listener.
		positionSpinner.setEnabled(false);
		
	}
	
	void initSecondPositionSpinner(){
		secondPositionSpinner = (Spinner)findViewById(R.id.secondPosition);
		
		// Rebuilt on every call. Example: a primary ST leaves all positions except GK and ST, plus
		// the leading null. A primary GK leaves only the null entry.
		secondPositions = PositionHelper.getAllPositions();
		Position position = positions.get(positionSpinner.getSelectedItemPosition());
		secondPositions.remove(Position.GK);
		secondPositions.remove(position);
		if(position == Position.GK){
			secondPositions.clear();
		}
		
		// null entry stands for "no second position"
		secondPositions.add(0, null);
		
		ArrayAdapter<Position> secondPositionAdapter = new ArrayAdapter<Position>(this,
				R.layout.spinner_item,
				secondPositions){
			@Override
		    public View getView(final int position, final View convertView, final ViewGroup parent) {
		      final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
		          Context.LAYOUT_INFLATER_SERVICE);
		      final View view = inflater.inflate(R.layout.spinner_item, parent, false);
		      final TextView tv = (TextView) view.findViewById(R.id.text_view);
		      if(getItem(position) == null ){
		    	  tv.setText("-");
		      }else{
		    	  tv.setText(getItem(position).toString());
		      }
		      return view;
		    }

		};
		secondPositionAdapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);

		secondPositionSpinner.setAdapter(secondPositionAdapter);
		
		// New stubs have a null second position, so indexOf selects index 0, shown as "-".
		secondPositionSpinner.setSelection(secondPositions.indexOf(player.getSecondPosition()), true);
		
		secondPositionSpinner.setEnabled(false);

	}
	
	void initAgeEditText(){
		ageEditText = (EditText)findViewById(R.id.playerAge);
		ageEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		ageEditText.setText(""+player.getAge());
		
		// On Done, clamps age to 16..40: "12" becomes "16", "55" becomes "40", and non-numeric
		// text becomes "25". Returning true consumes the Done action.
		ageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    	boolean result = false;
		    	if(actionId == EditorInfo.IME_ACTION_DONE){
		    		try{
		    			if(Integer.parseInt(ageEditText.getText().toString()) < 16){
	    					ageEditText.setText("16");
	    				}
	    				if(Integer.parseInt(ageEditText.getText().toString()) > 40){
	    					ageEditText.setText("40");
	    				}
	    			}catch(Exception e){
	    				ageEditText.setText("25");
	    			}
		    		result = true;
		    	}
		    	
		        return result;
		    }
		});
		
		// Applies the same clamping when the field loses focus, so leaving the field also corrects
		// it.
		ageEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					try{
	    				if(Integer.parseInt(ageEditText.getText().toString()) < 16){
	    					ageEditText.setText("16");
	    				}
	    				if(Integer.parseInt(ageEditText.getText().toString()) > 40){
	    					ageEditText.setText("40");
	    				}
	    			}catch(Exception e){
	    				ageEditText.setText("25");
	    			}
				}
			}
		});
		
		
	}
	
	
	void initSkillEditText(){
		skillEditText = (EditText)findViewById(R.id.playerSkill);
		skillEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		skillEditText.setText(""+player.getSkill());
		
		skillEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    	boolean result = false;
		    	// On Done, raises a skill of 0 to 1 and replaces non-numeric text with 1; there is
		    	// no upper bound here.
		    	if(actionId == EditorInfo.IME_ACTION_DONE){
		    		try{
		    			if(Integer.parseInt(skillEditText.getText().toString()) ==
		    					0){
		    				skillEditText.setText("1");
		    			}
	    			}catch(Exception e){
	    				skillEditText.setText("1");
	    			}
		    		result = true;
		    	}
		    	
		        return result;
		    }
		});
		
		// The same correction runs when focus is lost. The try also wraps the hasFocus check, but
		// parsing only happens on focus loss.
		skillEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try{
					if(!hasFocus){
						if(Integer.parseInt(skillEditText.getText().toString()) ==
		    					0){
		    				skillEditText.setText("1");
		    			}
					}
    			}catch(Exception e){
    				skillEditText.setText("1");
    			}
			}
		});
		
		
	}
	
	@Override
	protected void onResume() {
		// The window background is set before super.onResume.
		getWindow().setBackgroundDrawableResource(R.drawable.main_background);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
