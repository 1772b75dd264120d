/*
 * Each public method fixes one cup suffix and hands over to getPreviousCupWinners. That method
 * maps the continent code to a three-letter prefix and joins it with the suffix to form the cup
 * id. It then asks Competitions for the latest past edition of that id and takes the first team in
 * its order.
 */
package pl.telderix.truefootball3.objects;

import java.util.List;

/**
 * Looks up the winners of the latest past edition of a continent's cups. Champions cups have ids
 * ending in "_CC", federation cups "_EC" and community cups "_FC"; the prefix comes from the
 * continent. Returns null when the continent has no such cup or no past edition is kept.
 */
public class CompetitionHelper {

	public static Team getPreviousChampionsCupWinners(Competitions competitions, Continent continent) {
		return getPreviousCupWinners(competitions, continent, "_CC");
	}

	public static Team getPreviousFederationCupWinners(Competitions competitions, Continent continent) {
		return getPreviousCupWinners(competitions, continent, "_EC");
	}

	public static Team getPreviousCommunityCupWinners(Competitions competitions, Continent continent) {
		return getPreviousCupWinners(competitions, continent, "_FC");
	}

	private static Team getPreviousCupWinners(Competitions competitions, Continent continent, String suffix) {
		String prefix = getCompetitionPrefix(continent);
		if (prefix == null) {
			return null;
		}
		// Example: a continent with code "asia" and the suffix "_EC" looks up "ASI_EC".
		Competition previousCup = competitions.getPreviousCompetition(prefix + suffix);
		if (previousCup == null) {
			return null;
		}
		// A finished cup keeps only its winner in the team list, ahead of the eliminated teams.
		List<Team> order = previousCup.getOrder(competitions);
		// An empty order means no winner is known, and it is reported as null like the other
		// misses.
		return order.isEmpty() ? null : order.get(0);
	}

	private static String getCompetitionPrefix(Continent continent) {
		// Only five continent codes are known and any other gives null; a null code throws
		// NullPointerException, because a switch on a String dereferences it.
		switch (continent.getCode()) {
			case "europe":
				return "EUR";
			case "south_america":
				return "SAM";
			case "north_america":
				return "NAM";
			case "asia":
				return "ASI";
			case "africa":
				return "AFR";
			default:
				return null;
		}
	}
}
