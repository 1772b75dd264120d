/*
 * Keeps achievement progress in SharedPreferences files, each keyed by the achievement index
 * written as a decimal string. Progress counts live in tf3AchievementUser. When a count reaches
 * that index's value in achievementReq, the index is flagged in tf3AchievementShow, and
 * getAchievementsToShow then moves flagged indexes to tf3AchievementUnlocked and returns them.
 * initAchievements, guarded by a flag in tf3UserPass, does a one-time setup: random credentials, a
 * country code from the device language and zeroed stores.
 */
package pl.telderix.truefootball3.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AchievementHelper {
	
	/**
	 * Points for each achievement index, 45 entries; every loop here runs over this array's
	 * length, so achievementReq must keep the same length and order.
	 */
	static int[] achievementPts = new int[]{1, 5, 
			5, 5, 10, 
			10, 10, 10, 
			25, 25, 
			25, 25, 25, 
			25, 50, 50, 
			50, 75, 75, 
			100, 100, 100, 
			100, 125, 250, 
			250, 250, 250, 
			250, 500, 500, 
			500, 500, 750, 
			1000, 1000, 1500, 
			2000, 2500, 2500,
			5000, 5000, 5000, 
			10000, 10000};
	/**
	 * Required count per index, parallel to achievementPts: index 0 needs 1 and index 3 needs 20.
	 */
	static int[] achievementReq = new int[]{1, 3,
			5, 20, 1,
			10, 50, 10, 
			2, 25, 
			3, 5, 100,
			25, 5,
			50, 50,
			5, 250, 
			10, 100, 
			10, 1, 100,
			25, 250,
			20, 10, 500,
			50, 500,
			250, 1, 750,
			100, 1000, 1000,
			500, 250,
			2500, 500,
			5000, 1000,
			1000, 10000};
	
	static Random rnd = new SecureRandom();
	/**
	 * When false, both result setters return without writing; nothing in this class changes it.
	 */
	static boolean achievementsModeOn = true;
	/**
	 * Holds 62 characters, digits then lower-case and upper-case letters, for randomString.
	 */
	static final String AB = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";	

	public static int[] getAchievementPts() {
		return achievementPts;
	}
	
	public static int[] getAchievementReq() {
		return achievementReq;
	}
	
	public static List<String> getAchievementsToShow(Context context){
		List<String> achievements = new ArrayList<>();
		SharedPreferences spShow = context.getSharedPreferences("tf3AchievementShow", Context.MODE_PRIVATE);
		SharedPreferences spUnlocked = context.getSharedPreferences("tf3AchievementUnlocked", Context.MODE_PRIVATE);
		for (int i=0; i<achievementPts.length; i++) {
			// Picks indexes that are flagged for showing but not yet unlocked; each picked one is
			// unflagged and marked unlocked at once, so later calls skip it.
			if(spShow.getBoolean(""+i, false) && !spUnlocked.getBoolean(""+i, false)){
				achievements.add(""+i);
				//Mark as shown:
				SharedPreferences.Editor editor = spShow.edit();
				// Each commit writes synchronously before the next step, two commits per returned
				// index.
				editor.putBoolean(""+i,false);
				editor.commit();
				
				//Save as accomplished:
				editor = spUnlocked.edit();
				editor.putBoolean(""+i,true);
				editor.commit();
			}
		}
		return achievements;
	}
	
	public static int getAchievementUserResult(int which, Context context){
		SharedPreferences spUser = context.getSharedPreferences("tf3AchievementUser", Context.MODE_PRIVATE);
		// Returns 0 for an index that has never been stored.
		return spUser.getInt(""+which, 0);
	}
	
	public static void setAchievementResult(int which, int howMany, Context context){
		if (achievementsModeOn) {
			SharedPreferences spUser = context.getSharedPreferences("tf3AchievementUser", Context.MODE_PRIVATE);
			int userResult = spUser.getInt(""+which, 0);
			// which must be 0 to 44 because it indexes achievementReq. The value is stored only if
			// it beats the stored best and that best is still below the requirement: with req 25
			// and 10 stored, 30 is written and flagged, and a later 40 is ignored because 30
			// already meets 25.
			if(userResult < howMany && userResult < achievementReq[which]){
				//Update with better result:
				SharedPreferences.Editor editor = spUser.edit();
				editor.putInt(""+which, howMany);
				editor.commit();
				//If user has just achieved achievement, save it to be shown
				if(howMany >= achievementReq[which]){
					SharedPreferences spShow = context.getSharedPreferences("tf3AchievementShow", Context.MODE_PRIVATE);
					editor = spShow.edit();
					editor.putBoolean(""+which, true);
					editor.commit();
				}
			}
		}
	}
	
	public static void addToAchievementResult(int which, int howMany, Context context){
		if (achievementsModeOn) {
			SharedPreferences spUser = context.getSharedPreferences("tf3AchievementUser", Context.MODE_PRIVATE);
			int userResult = spUser.getInt(""+which, 0);
			// Adds while the stored total is below the requirement, and the total may overshoot
			// it: with req 10 and 8 stored, adding 5 writes 13 and flags the index, after which
			// further additions are ignored.
			if(userResult < achievementReq[which]){
				//Add to stored result:
				SharedPreferences.Editor editor = spUser.edit();
				editor.putInt(""+which, userResult + howMany);
				editor.commit();
				//If user has just achieved achievement, save it to be shown
				if(userResult + howMany >= achievementReq[which]){
					SharedPreferences spShow = context.getSharedPreferences("tf3AchievementShow", Context.MODE_PRIVATE);
					editor = spShow.edit();
					editor.putBoolean(""+which, true);
					editor.commit();
				}
			}
		}
	}

	static String randomString(int len){
		StringBuilder sb = new StringBuilder( len );
		for( int i = 0; i < len; i++ ) 
			sb.append( AB.charAt( rnd.nextInt(AB.length()) ) );
		return sb.toString();
	}

	static String[] generateUserAndPass()
	{
		// Two independent 15-character strings, the first stored as user and the second as pass.
		return new String[] {randomString(15), randomString(15)};
	}

	public static void initAchievements(Context context){
		SharedPreferences spUserPass = context.getSharedPreferences("tf3UserPass",Context.MODE_PRIVATE);
		// The initialized flag goes into the same commit as the credentials, so this whole block
		// runs once until tf3UserPass is cleared.
		if(!spUserPass.getBoolean("initialized", false)){
			SharedPreferences.Editor editor = spUserPass.edit();
			String[] userPass = generateUserAndPass();
			editor.putString("user", userPass[0]);
			editor.putString("pass", userPass[1]);
			editor.putString("displayedname", "");
			// The country code follows the default locale's language; any language not listed,
			// English included, falls through to ENG.
			if(Locale.getDefault().getLanguage().equals("cs")){
				editor.putString("country", "CZE");
			}else if(Locale.getDefault().getLanguage().equals("de")){
				editor.putString("country", "GER");
			}else if(Locale.getDefault().getLanguage().equals("el")){
				editor.putString("country", "GRE");
			}else if(Locale.getDefault().getLanguage().equals("es")){
				editor.putString("country", "ESP");
			}else if(Locale.getDefault().getLanguage().equals("fr")){
				editor.putString("country", "FRA");
			}else if(Locale.getDefault().getLanguage().equals("hr")){
				editor.putString("country", "CRO");
			}else if(Locale.getDefault().getLanguage().equals("in")){
				editor.putString("country", "IDN");
			}else if(Locale.getDefault().getLanguage().equals("it")){
				editor.putString("country", "ITA");
			}else if(Locale.getDefault().getLanguage().equals("pl")){
				editor.putString("country", "POL");
			}else if(Locale.getDefault().getLanguage().equals("pt")){
				editor.putString("country", "POR");
			}else if(Locale.getDefault().getLanguage().equals("ro")){
				editor.putString("country", "ROM");
			}else if(Locale.getDefault().getLanguage().equals("ru")){
				editor.putString("country", "RUS");
			}else if(Locale.getDefault().getLanguage().equals("sw")){
				editor.putString("country", "KEN");
			}else if(Locale.getDefault().getLanguage().equals("tr")){
				editor.putString("country", "TUR");
			}else if(Locale.getDefault().getLanguage().equals("vi")){
				editor.putString("country", "VIE");
			}else if(Locale.getDefault().getLanguage().equals("zh")){
				editor.putString("country", "CHN");
			}else{
				editor.putString("country", "ENG");
			}
			editor.putBoolean("initialized", true);
			editor.commit();
			
			//Achievements init
			SharedPreferences spUser = context.getSharedPreferences("tf3AchievementUser", Context.MODE_PRIVATE);
			editor = spUser.edit();
			// Explicit zeros and false values are written for all 45 indexes in each of the three
			// stores, one commit per store.
			for (int i=0; i<achievementPts.length; i++) {
				editor.putInt(""+i,0);
			}
			editor.commit();
			SharedPreferences spShow = context.getSharedPreferences("tf3AchievementShow", Context.MODE_PRIVATE);
			editor = spShow.edit();
			for (int i=0; i<achievementPts.length; i++) {
				editor.putBoolean(""+i,false);
			}
			editor.commit();
			SharedPreferences spUnlocked = context.getSharedPreferences("tf3AchievementUnlocked", Context.MODE_PRIVATE);
			editor = spUnlocked.edit();
			for (int i=0; i<achievementPts.length; i++) {
				editor.putBoolean(""+i,false);
			}
			editor.commit();
			
			//Put zero to completed seasons and trophies:
			SharedPreferences spSeasonCodes = context.getSharedPreferences("tf3SeasonCodes", Context.MODE_PRIVATE);
			editor = spSeasonCodes.edit();
			// Only the size counters are reset; other keys already in these two files are left
			// untouched.
			editor.putInt("seasonCodes_size", 0);
			editor.commit();
			SharedPreferences spTrophies = context.getSharedPreferences("tf3Trophies", Context.MODE_PRIVATE);
			editor = spTrophies.edit();
			editor.putInt("trophies_size", 0);
			editor.commit();
		}
	}

}
