/*
 * Callback interface that hands the chosen language string to whatever implements it.
 */
package pl.telderix.truefootball3.activities;

public interface ILanguageChooseListener {
	void onLanguageChosen(String language);
}
