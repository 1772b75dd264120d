/*
 * Describes when the matches of a round fall across the week, as an ordered list of
 * java.util.Calendar day-of-week codes (SUNDAY = 1 through SATURDAY = 7). A long set of public
 * static instances holds fixed lists, built once at class load from Integer arrays.
 * valueOf(String) returns one of these shared instances by reflective field lookup.
 * valueOf(String, int) builds a fresh list from a pattern keyword and a length, using the one-day
 * or two-day fill constructors. Callers read the list through getDays, which returns the live
 * list, so a change to a named instance's list is seen by every holder of that instance.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Serializable, and days is the only instance field, so the day list is what gets written and read
 * back. Deserialization yields a new object, not the static instance of the same name. Without an
 * equals override, that object and the named constant compare unequal even when their lists match.
 */
public class WeekType implements Serializable {

	/**
	 * Fixed stream version id: existing serialized instances only read back while this value stays
	 * the same, so keep it when the layout of days changes compatibly.
	 */
	private static final long serialVersionUID = 6793887138160593285L;
	/**
	 * Used only to reach Calendar's static day constants such as cal.FRIDAY, which resolve to the
	 * same int values whatever the instance's GMT zone and French locale; no method here reads its
	 * time fields.
	 */
	public static Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.FRANCE);

	/**
	 * Entries follow the week rather than numeric order, so Sunday (1) and Monday (2) come after
	 * Saturday (7): this list is 6, 7, 7, 7, 7, 1. Code reading any of these lists should not
	 * assume the values are sorted.
	 */
	public static WeekType SLOVENIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType FINNISH_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType ECUADORIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType COSTARICAN_1_1 = new WeekType(new Integer[] { cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	/**
	 * Same contents as ENGLISH (seven 7s then three 1s) but a separate object, so the two are told
	 * apart only by identity.
	 */
	public static WeekType COLOMBIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType BOSNIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	/**
	 * A four-entry list: 7, 7, 1, 1.
	 */
	public static WeekType ARMENIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	/**
	 * The only three-entry constant, one each of Friday (6), Saturday (7) and Sunday (1).
	 */
	public static WeekType ARMENIAN_1_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType AZERI_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType AZERI_1_3 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	/**
	 * Declared after AZERI_1_3; source order of these fields has no effect on valueOf, which finds
	 * them by name.
	 */
	public static WeekType AZERI_1_2 = new WeekType(new Integer[] { cal.WEDNESDAY, cal.WEDNESDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY });
	
	/**
	 * Ten entries: seven Saturdays (7) then three Sundays (1), giving 7, 7, 7, 7, 7, 7, 7, 1, 1,
	 * 1.
	 */
	public static WeekType ENGLISH = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	/**
	 * Identical to ENGLISH except the tenth entry, which is Monday (2) instead of a third Sunday.
	 */
	public static WeekType ENGLISH_WITH_MONDAY = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	/**
	 * Midweek variant: two Tuesdays (3) followed by eight Wednesdays (4).
	 */
	public static WeekType ENGLISH_WEDNESDAY = new WeekType(new Integer[] { cal.TUESDAY, cal.TUESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY });
	/**
	 * The ENGLISH_2 lists each hold twelve entries, two more than ENGLISH; here one Friday (6) and
	 * eleven Saturdays (7).
	 */
	public static WeekType ENGLISH_2_FRIDAY_SATURDAY = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY });
	/**
	 * Eleven Tuesdays (3) and a closing Wednesday (4), the midweek counterpart of
	 * ENGLISH_2_SATURDAY_SUNDAY.
	 */
	public static WeekType ENGLISH_2_TUESDAY_WEDNESDAY = new WeekType(new Integer[] { cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.WEDNESDAY });
	public static WeekType ENGLISH_2_SATURDAY_SUNDAY = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	/**
	 * Two-entry list, 5 then 4 in order: Wednesday then Thursday.
	 */
	public static WeekType WEDNESDAY_THURSDAY = new WeekType(new Integer[] { cal.WEDNESDAY, cal.THURSDAY });
	/**
	 * Two-entry list, 7 then 1: Saturday then Sunday.
	 */
	public static WeekType SATURDAY_SUNDAY = new WeekType(new Integer[] { cal.SATURDAY, cal.SUNDAY });
	/**
	 * Eight entries spanning four days: 6, 6, 7, 7, 7, 1, 1, 2.
	 */
	public static WeekType POLISH = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType POLISH_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType SPANISH = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY, cal.MONDAY });
	public static WeekType SPANISH_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType SPANISH_3 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType SPANISH_4 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	/**
	 * Ends on Saturday with no Sunday entry: five 6s then five 7s.
	 */
	public static WeekType SPANISH_5 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY });
	public static WeekType SPANISH_2_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType SPANISH_2_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType SPANISH_2_3 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType SPANISH_2_4 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType SPANISH_2_5 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	/**
	 * Eight Fridays, one Saturday and one Monday; the list skips Sunday entirely.
	 */
	public static WeekType FRENCH_2_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.MONDAY });
	public static WeekType FRENCH_2_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.MONDAY, cal.MONDAY, cal.MONDAY });
	/**
	 * Starts with Monday (2) and then jumps to nine Wednesdays (4), with no Tuesday entry.
	 */
	public static WeekType FRENCH_2_3 = new WeekType(new Integer[] { cal.MONDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY });
	public static WeekType FRENCH_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType FRENCH_1_2 = new WeekType(new Integer[] { cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY });
	public static WeekType FRENCH_1_3 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	/**
	 * Two-entry list, 3 then 4.
	 */
	public static WeekType TUESDAY_WEDNESDAY = new WeekType(new Integer[] { cal.TUESDAY, cal.WEDNESDAY });
	public static WeekType GERMAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType GERMAN_1_2 = new WeekType(new Integer[] { cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY });
	/**
	 * Nine entries: three Fridays, two Saturdays, three Sundays and one Monday.
	 */
	public static WeekType GERMAN_2_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY }); 
	public static WeekType GERMAN_2_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY,  cal.SUNDAY, cal.SUNDAY });
	public static WeekType ITALIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType ITALIAN_1_2 = new WeekType(new Integer[] { cal.TUESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.THURSDAY });
	public static WeekType ITALIAN_2_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.MONDAY });
	public static WeekType ITALIAN_2_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType ITALIAN_2_3 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY });
	/**
	 * GREEK_1_1 and GREEK_1_2 hold the same eight values; they are still two distinct objects.
	 */
	public static WeekType GREEK_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType GREEK_1_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType RUSSIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType RUSSIAN_1_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType RUSSIAN_1_3 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY, cal.MONDAY });
	public static WeekType TURKISH_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY, cal.MONDAY });
	public static WeekType TURKISH_1_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType TURKISH_1_3 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY, cal.MONDAY });
	public static WeekType TURKISH_2_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType UKRAINIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	/**
	 * One Saturday fewer than UKRAINIAN_1_1, so seven entries instead of eight.
	 */
	public static WeekType UKRAINIAN_1_1_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType BELGIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType BELGIAN_1_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType DUTCH_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType DUTCH_1_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType SWISS_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType SWISS_1_2 = new WeekType(new Integer[] { cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.THURSDAY, cal.THURSDAY });
	public static WeekType SWISS_1_3 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.MONDAY, cal.MONDAY });
	public static WeekType DANISH_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType DANISH_1_2 = new WeekType(new Integer[] { cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY });
	public static WeekType DANISH_1_3 = new WeekType(new Integer[] { cal.SUNDAY, cal.SUNDAY, cal.MONDAY, cal.MONDAY, cal.MONDAY, cal.MONDAY });
	public static WeekType AUSTRIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType AUSTRIAN_1_2 = new WeekType(new Integer[] { cal.TUESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY });
	public static WeekType AUSTRIAN_1_3 = new WeekType(new Integer[] { cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType CZECH_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType CZECH_2_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType ROMANIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType SCOTTISH_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType SCOTTISH_1_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType SCOTTISH_1_3 = new WeekType(new Integer[] { cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.WEDNESDAY, cal.WEDNESDAY });
	public static WeekType SERBIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType SERBIAN_1_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType SLOVAK_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType SLOVAK_1_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType BULGARIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType HUNGARIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType ROMANIAN_2_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType ROMANIAN_2_1_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType ROMANIAN_2_2_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	/**
	 * ROMANIAN_2_2 and ROMANIAN_2_3 hold the same six values (6, 7, 7, 7, 7, 1) as separate
	 * instances; ROMANIAN_2_1_2 matches them too.
	 */
	public static WeekType ROMANIAN_2_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType ROMANIAN_2_3 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType PORTUGUESE_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType PORTUGUESE_1_1_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType PORTUGUESE_2_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType PORTUGUESE_2_1_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType PORTUGUESE_2_2 = new WeekType(new Integer[] { cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY });
	public static WeekType PORTUGUESE_2_2_2 = new WeekType(new Integer[] { cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY });
	/**
	 * DUTCH_2_1 and DUTCH_2_2 are identical lists: eight Fridays and one Sunday.
	 */
	public static WeekType DUTCH_2_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.SUNDAY });
	public static WeekType DUTCH_2_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.SUNDAY });
	public static WeekType BRAZILIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType BRAZILIAN_1_2 = new WeekType(new Integer[] { cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.FRIDAY, cal.FRIDAY });
	/**
	 * The longest list here at fifteen entries: one Friday, four Saturdays, eight Sundays and two
	 * Mondays.
	 */
	public static WeekType ARGENTINIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY, cal.MONDAY });
	/**
	 * One Sunday fewer than ARGENTINIAN_1_1, giving fourteen entries.
	 */
	public static WeekType ARGENTINIAN_1_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY, cal.MONDAY });
	public static WeekType ARGENTINIAN_2_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType ARGENTINIAN_2_3 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType MEXICAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType CHILEAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType PARAGUAYAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType URUGUAYAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType EGYPTIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType MOROCCAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType UZBEK_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType TUNISIAN_1_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	/**
	 * Declared after TUNISIAN_1_2 and shorter: one Saturday then three Sundays.
	 */
	public static WeekType TUNISIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType SOUTH_AFRICAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType SOUTH_AFRICAN_1_2 = new WeekType(new Integer[] { cal.TUESDAY, cal.TUESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY });
	public static WeekType ALGERIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY });
	public static WeekType QATARI_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType QATARI_1_2 = new WeekType(new Integer[] { cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY });
	/**
	 * Entirely early-week: three Mondays (2) and three Tuesdays (3).
	 */
	public static WeekType QATARI_1_3 = new WeekType(new Integer[] { cal.MONDAY, cal.MONDAY, cal.MONDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY });
	public static WeekType QATARI_1_4 = new WeekType(new Integer[] { cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY, cal.MONDAY, cal.MONDAY });
	public static WeekType UAE_1_1 = new WeekType(new Integer[] { cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY, cal.MONDAY, cal.MONDAY });
	public static WeekType UAE_1_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY });
	public static WeekType UAE_1_3 = new WeekType(new Integer[] { cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY });
	public static WeekType UAE_1_4 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType UAE_1_5 = new WeekType(new Integer[] { cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY });
	public static WeekType UAE_1_6 = new WeekType(new Integer[] { cal.MONDAY, cal.MONDAY, cal.MONDAY, cal.MONDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY });
	public static WeekType SAUDI_ARABIAN_1_1 = new WeekType(new Integer[] { cal.MONDAY, cal.MONDAY, cal.MONDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY });
	public static WeekType SAUDI_ARABIAN_1_3 = new WeekType(new Integer[] { cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY });
	/**
	 * Five Thursdays (5) and two Fridays (6).
	 */
	public static WeekType SAUDI_ARABIAN_1_4 = new WeekType(new Integer[] { cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.FRIDAY, cal.FRIDAY });
	public static WeekType SAUDI_ARABIAN_1_5 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY });
	public static WeekType SAUDI_ARABIAN_1_6 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType INDIAN_1_3 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType INDIAN_1_4 = new WeekType(new Integer[] { cal.TUESDAY, cal.TUESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY });
	public static WeekType INDIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType INDIAN_1_2 = new WeekType(new Integer[] { cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY });
	public static WeekType SOUTH_KOREAN_1_3 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType SOUTH_KOREAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType SOUTH_KOREAN_1_2 = new WeekType(new Integer[] { cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY });
	public static WeekType CHINESE_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType AUSTRALIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType THAI_1_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	/**
	 * VIETNAMESE_1_1 and VIETNAMESE_1_2 contain the same six values (7, 7, 7, 1, 1, 1).
	 */
	public static WeekType VIETNAMESE_1_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType VIETNAMESE_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType INDONESIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType MALAYSIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY });
	public static WeekType IRISH_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.SATURDAY });
	public static WeekType SWEDISH_1_1 = new WeekType(new Integer[] { cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY, cal.MONDAY, cal.MONDAY, cal.MONDAY, cal.MONDAY });
	public static WeekType SWEDISH_1_2 = new WeekType(new Integer[] { cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY, cal.THURSDAY });
	public static WeekType NORWEGIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType AMERICAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType AMERICAN_1_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType CROATIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType CROATIAN_1_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType ALBANIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType ALBANIAN_1_2 = new WeekType(new Integer[] { cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.THURSDAY, cal.THURSDAY });
	public static WeekType BELARUSIAN_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType CYPRIOT_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	public static WeekType ESTONIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY });
	public static WeekType GEORGIAN_1_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType GEORGIAN_1_2 = new WeekType(new Integer[] { cal.TUESDAY, cal.TUESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY });
	public static WeekType GERMAN_3_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType GERMAN_3_2 = new WeekType(new Integer[] { cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY });
	public static WeekType GREEK_2_1 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType ICELANDIC_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY, cal.MONDAY });
	/**
	 * Five Saturdays, one Sunday and one Monday: 7, 7, 7, 7, 7, 1, 2.
	 */
	public static WeekType ISRAELI_1_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.MONDAY });
	
	/**
	 * For each *_MATCH_* constant, the number of entries equals the count in its name. For
	 * example, TEN_MATCH_WEEKEND has 2 Fridays + 5 Saturdays + 3 Sundays = 10.
	 */
	public static WeekType FIVE_MATCH_WEEKEND = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType FOUR_MATCH_WEEKEND = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType FIVE_MATCH_MIDWEEK = new WeekType(new Integer[] { cal.TUESDAY, cal.TUESDAY, cal.WEDNESDAY, cal.WEDNESDAY, cal.WEDNESDAY });
	public static WeekType SIX_MATCH_WEEKEND = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType SIX_MATCH_WEEKEND_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType SIX_MATCH_WEEKEND_3 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType TEN_MATCH_WEEKEND = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	/**
	 * Eleven entries: two Fridays, eight Saturdays and one Sunday.
	 */
	public static WeekType ELEVEN_MATCH_WEEKEND = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType NINE_MATCH_WEEKEND = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType NINE_MATCH_WEEKEND_2 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType EIGHT_MATCH_WEEKEND = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY });
	public static WeekType EIGHT_MATCH_WEEKEND_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	/**
	 * Seven Saturdays and one Sunday, totalling eight as the name states.
	 */
	public static WeekType EIGHT_MATCH_WEEKEND_3 = new WeekType(new Integer[] { cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY });
	public static WeekType SEVEN_MATCH_WEEKEND = new WeekType(new Integer[] { cal.FRIDAY, cal.FRIDAY, cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY });
	public static WeekType SEVEN_MATCH_WEEKEND_2 = new WeekType(new Integer[] { cal.FRIDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SATURDAY, cal.SUNDAY, cal.SUNDAY });
	/**
	 * All seven entries are Tuesday (3). It holds the same list as valueOf("all_tue", 7), but that
	 * call builds a new object each time, while this is one shared instance.
	 */
	public static WeekType SEVEN_MATCH_MIDWEEK = new WeekType(new Integer[] { cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY, cal.TUESDAY });
	/**
	 * Five entries: Saturday, three Sundays, then Monday (7, 1, 1, 1, 2).
	 */
	public static WeekType ANTIGUAN_1 = new WeekType(new Integer[] { cal.SATURDAY, cal.SUNDAY, cal.SUNDAY, cal.SUNDAY, cal.MONDAY });
	
	/**
	 * Ordered Calendar day codes, starting as an empty list. The Integer[] constructor appends to
	 * this initial list, while the two fill constructors replace it with a presized one.
	 */
	private ArrayList<Integer> days = new ArrayList<Integer>();
	
	/**
	 * Leaves days as the empty list from the field initializer; the object gets content only
	 * through setDays or by adding to the list returned by getDays.
	 */
	public WeekType(){
		
	}
	
	/**
	 * Builds a list of ile copies of the same boxed day. valueOf("all_sat", 3) arrives here and
	 * gives 7, 7, 7. An ile of 0 gives an empty list.
	 */
	public WeekType(Integer dzien, int ile)
	{
		// The capacity argument comes from ile. A negative ile makes the ArrayList constructor
		// throw IllegalArgumentException before the loop runs.
		days = new ArrayList<Integer>(ile);
		for(int i=0;i<ile;i++)
		{
			days.add(dzien);
		}
	}
	
	/**
	 * Splits ile entries between two days, with the first day getting the rounded-down half. For
	 * ile = 5: 5 / 2 = 2, so two dzien1 entries are added, then indices 2..4 add three dzien2
	 * entries. An odd count therefore always puts the extra entry on the second day.
	 */
	public WeekType(Integer dzien1, Integer dzien2, int ile)
	{
		days = new ArrayList<Integer>(ile);
		// Integer division: ile = 1 gives 0 here, so the whole list is dzien2.
		for(int i=0;i<ile/2;i++)
		{
			days.add(dzien1);
		}
		// Starts where the first loop stopped, so the two loops together add exactly ile entries.
		for(int i=ile/2;i<ile;i++)
		{
			days.add(dzien2);
		}
	}
	
	/**
	 * Used by every static constant. Array order is kept as the list order, so the order written
	 * in each declaration is the order consumers see.
	 */
	public WeekType(Integer[] d)
	{
		// Appends to the empty list from the field initializer; the array itself is not retained,
		// only its elements.
		days.addAll(Arrays.asList(d));
	}
	
	/**
	 * Looks up a static constant by name, ignoring case, and returns the shared instance, so
	 * valueOf("polish") is the same object as POLISH. A name with no matching field prints the
	 * exception's stack trace and returns null. text must be non-null, since toUpperCase is called
	 * on it directly.
	 */
	public static WeekType valueOf(String text)
	{
		Field f = null;
		try {
			// Uppercasing in an English locale keeps the mapping locale-independent; for example
			// "english_2_saturday_sunday" becomes "ENGLISH_2_SATURDAY_SUNDAY". getDeclaredField
			// matches names exactly, so lower-case fields such as cal or days can never be hit by
			// an uppercased key.
			f = WeekType.class.getDeclaredField(text.toUpperCase(new Locale("en")));
		} catch (NoSuchFieldException e) {
			// A missing field is reported only through the printed trace; execution continues with
			// f still null.
			e.printStackTrace();
		}
		// The null check turns the lookup failure above into a null result rather than a later
		// NullPointerException on f.get.
		if (f == null)
			return null;
		try {
			// Static fields ignore the instance argument, so null is passed. The cast holds
			// because every uppercase-named field declared here is a WeekType.
			return (WeekType) f.get(null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		// Reached only when one of the reflective reads above threw, after its trace was printed.
		return null;
	}
	
	/**
	 * Builds a new, unshared list from a pattern keyword. "all_xxx" fills howMany copies of one
	 * day. "half_xxx_yyy" splits howMany between two consecutive days, with the larger half on the
	 * second. For example, ("half_fri_sat", 3) gives 6, 7, 7.
	 */
	public static WeekType valueOf(String text, int howMany)
	{
		WeekType weekType = null;
		
		// Keywords must match exactly, including case, unlike valueOf(String). A null text throws
		// NullPointerException here.
		if(text.equals("all_mon"))
			weekType = new WeekType(cal.MONDAY, howMany);
		else if(text.equals("all_tue"))
			weekType = new WeekType(cal.TUESDAY, howMany);
		else if(text.equals("all_wed"))
			weekType = new WeekType(cal.WEDNESDAY, howMany);
		else if(text.equals("all_thu"))
			weekType = new WeekType(cal.THURSDAY, howMany);
		else if(text.equals("all_fri"))
			weekType = new WeekType(cal.FRIDAY, howMany);
		else if(text.equals("all_sat"))
			weekType = new WeekType(cal.SATURDAY, howMany);
		else if(text.equals("all_sun"))
			weekType = new WeekType(cal.SUNDAY, howMany);
		else if(text.equals("half_mon_tue"))
			weekType = new WeekType(cal.MONDAY, cal.TUESDAY, howMany);
		else if(text.equals("half_tue_wed"))
			weekType = new WeekType(cal.TUESDAY, cal.WEDNESDAY, howMany);
		else if(text.equals("half_wed_thu"))
			weekType = new WeekType(cal.WEDNESDAY, cal.THURSDAY, howMany);
		else if(text.equals("half_thu_fri"))
			weekType = new WeekType(cal.THURSDAY, cal.FRIDAY, howMany);
		else if(text.equals("half_fri_sat"))
			weekType = new WeekType(cal.FRIDAY, cal.SATURDAY, howMany);
		else if(text.equals("half_sat_sun"))
			weekType = new WeekType(cal.SATURDAY, cal.SUNDAY, howMany);
		else if(text.equals("half_sun_mon"))
			weekType = new WeekType(cal.SUNDAY, cal.MONDAY, howMany);
		
		// Null for any keyword not in the chain above; callers must handle that case.
		return weekType;
	}

	/**
	 * Returns the live list, not a copy. Adding to or clearing the list of a static constant, or
	 * of one returned by valueOf(String), changes that shared instance for every caller.
	 */
	public ArrayList<Integer> getDays() {
		return days;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show through
	 * this object. Passing null leaves days null, and a later getDays returns null.
	 */
	public void setDays(ArrayList<Integer> days) {
		this.days = days;
	}
}
