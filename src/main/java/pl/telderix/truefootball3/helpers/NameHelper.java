/*
 * Picks random first and last names for a nationality from preloaded name lists.
 */
package pl.telderix.truefootball3.helpers;

import java.util.List;
import java.util.Map;
import java.util.Random;

import pl.telderix.truefootball3.objects.Name;

public class NameHelper {
	/**
	 * Draws a name weighted by chance. Chances 5, 3 and 2 sum to 10, and a roll of 6 passes
	 * cumulative 5 and stops at 8, picking the second name. The sum must be positive for nextInt.
	 */
	public static String getRandomFirstName(Map<String, List<Name>> allFirstNames, String nationality){
		Random r = new Random();
		int sum = 0;
		for (Name i : allFirstNames.get(nationality)) {
			sum += i.getChance();			
		}
		int ran = r.nextInt(sum);		
		sum = 0;
		for (Name i : allFirstNames.get(nationality)) {
			sum += i.getChance();
			if (ran < sum) {
				return i.getName();
			}
		}
		
		return null;			
	}
	
	/**
	 * Picks uniformly, so the nationality's list must be non-empty.
	 */
	public static String getRandomLastName(Map<String, List<Name>> allLastNames, String nationality){			
		Random r = new Random();
		int index = r.nextInt(allLastNames.get(nationality).size());
		return allLastNames.get(nationality).get(index).getName();
	}
}
