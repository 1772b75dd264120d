/*
 * Launches the game. It loads the shared font and applies the saved language before inflating its
 * layout, then wires each start button to its activity and the language button to LanguageDialog.
 * When a language is chosen, it is saved and the activity is recreated, so onCreate runs again
 * under the new locale.
 */
package pl.telderix.truefootball3.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import java.util.Locale;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.dialogs.LanguageDialog;
import pl.telderix.truefootball3.helpers.AchievementHelper;

/**
 * The launcher. Loads the font the CustomFont views use, applies the chosen language and opens
 * the screens that belong to the start.
 */
public class StartActivity extends Activity implements ILanguageChooseListener {

	/**
	 * Static so views can read it without a Context; it stays null until this activity's onCreate
	 * has run.
	 */
	public static Typeface defaultFont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The font must be loaded before any layout with CustomFont views is inflated.
		defaultFont = Typeface.createFromAsset(getAssets(), "fonts/default_font.ttf");
		applyLanguage(getSharedPreferences("tf3Settings", Context.MODE_PRIVATE).getString("language", null));
		AchievementHelper.initAchievements(this);
		setContentView(R.layout.activity_start);

		openOnClick(R.id.newGameButton, NewGameActivity.class);
		openOnClick(R.id.loadGameButton, LoadGameActivity.class);
		openOnClick(R.id.settingsButton, SettingsActivity.class);
		openOnClick(R.id.editorButton, EditorActivity.class);
		openOnClick(R.id.achievementsButton, AchievementsActivity.class);
		findViewById(R.id.languageButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new LanguageDialog(StartActivity.this).show();
			}
		});
	}

	/**
	 * Binds one start button to open the given activity, with no extras.
	 */
	void openOnClick(int buttonId, final Class<? extends Activity> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(StartActivity.this, screen));
			}
		});
	}

	/**
	 * Codes come as "pl" or with a region as "pt_BR". Null keeps the device language.
	 */
	void applyLanguage(String language) {
		if (language == null)
			return;
		String[] parts = language.split("_");
		// For example, "pt_BR" splits into "pt" and "BR" and builds Locale("pt", "BR"), while "pl"
		// gives Locale("pl"); anything after a second underscore is ignored.
		Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
		Locale.setDefault(locale);
		// Both the activity's and the application's resources are updated, so strings looked up
		// through either context use the chosen locale.
		for (Resources resources : new Resources[]{getResources(), getApplicationContext().getResources()}) {
			Configuration configuration = resources.getConfiguration();
			configuration.setLocale(locale);
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
	}

	@Override
	public void onLanguageChosen(String language) {
		SharedPreferences.Editor editor = getSharedPreferences("tf3Settings", Context.MODE_PRIVATE).edit();
		editor.putString("language", language);
		// commit writes synchronously, so the setting is stored before recreate runs onCreate
		// again and reads it.
		editor.commit();
		recreate();
	}
}
