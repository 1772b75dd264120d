/*
 * Static list helpers: one regroups competitions by type, the other returns a copy of a list with
 * one index range shuffled.
 */
package pl.telderix.truefootball3.helpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.objects.Competition;

public class CollectionsHelper {
	
	/**
	 * Makes one pass per type, so the result holds leagues, then league playoffs, domestic cups,
	 * champions cups and continental cups, each group in input order; competitions of any other
	 * type are left out.
	 */
	public static List<Competition> sortCompetitions(List<Competition> competitions){
		List<Competition> resultList = new ArrayList<>();
		for (Competition c: competitions) {
			if (c.getCompetitionType() == CompetitionType.LEAGUE) {
				resultList.add(c);
			}
		}
		for (Competition c: competitions) {
			if (c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF) {
				resultList.add(c);
			}
		}
		for (Competition c: competitions) {
			if (c.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
				resultList.add(c);
			}
		}
		for (Competition c: competitions) {
			if (c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP) {
				resultList.add(c);
			}
		}
		for (Competition c: competitions) {
			if (c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
				resultList.add(c);
			}
		}
		return resultList;
	}
	
	/**
	 * Copies the list with only indexes start (inclusive) to end (exclusive) shuffled, leaving the
	 * input unchanged: [a,b,c,d,e] with 1 and 4 keeps a first and e last and mixes b, c, d. A
	 * start or end past the list size makes get throw.
	 */
	public static List shuffle(int start, int end, List list){
		List tmpList = new ArrayList();
		List resultList = new ArrayList();
		for(int i=0; i<start; i++){
			resultList.add(list.get(i));
		}
		for (int i=start; i<end; i++) {
			tmpList.add(list.get(i));
		}
		Collections.shuffle(tmpList);
		for (Object o : tmpList) {
			resultList.add(o);
		}
		for(int i=end; i<list.size();i++){
			resultList.add(list.get(i));
		}
		return resultList;
	}
}
