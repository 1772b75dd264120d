/*
 * Builds localized display text for competitions, cup weeks, months, country names and trophies
 * from compact ID strings and game objects, using Android string resources. Competition names come
 * first from the league-name map held by the application context (cast to UserData); otherwise
 * they are assembled from characters at fixed positions of the ID. Week labels come from a Week's
 * cup week type and table type, and the label of the previous week can add a replay suffix. Trophy
 * names reuse the competition naming for non-top divisions. Every method is static and stateless,
 * so calls can come in any order.
 */
package pl.telderix.truefootball3.helpers;

import android.content.Context;

import java.util.Locale;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.CupWeekType;
import pl.telderix.truefootball3.enums.TableType;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.Week;

public class StringHelper {

    /**
     * Turns a competition ID into a readable name. IDs must have at least 5 characters, because
     * both substring(0, 5) and charAt(4) run on every call and would throw otherwise. An exact map
     * hit is returned unchanged; otherwise the name comes from the prefix map or from
     * position-coded parts.
     */
    public static String getNameForCompetition(String competitionId, Context context) {

        // Exact lookup of the whole ID; when it is non-null, all the building below is skipped.
        String result = ((UserData) context.getApplicationContext()).getLeagueNames().get(competitionId);
        // Lookup of the first five characters, which names a competition family that longer IDs
        // extend with group or stage codes.
        String prefixResult = ((UserData) context.getApplicationContext()).getLeagueNames().get(competitionId.substring(0, 5));

        if (result == null) {
            if (prefixResult != null) {
                // For IDs longer than the prefix that are not SMR or TUN, the mapped prefix name
                // plus an optional group suffix is the complete answer. For example, with "ABC_1"
                // mapped to N, ID "ABC_1A" returns "N (" + firstGroup + ")".
                if (competitionId.length() > 5 && !competitionId.contains("SMR") && !competitionId.contains("TUN")) {
                    result = prefixResult;
                    if (competitionId.charAt(5) == 'A') {
                        result += " (";
                        result += context.getString(R.string.firstGroup);
                        result += ")";
                    } else if (competitionId.charAt(5) == 'B') {
                        result += " (";
                        result += context.getString(R.string.secondGroup);
                        result += ")";
                    }
                    return result;
                }
            } else {
                // With no mapped prefix, the name is assembled entirely from resource strings,
                // starting from an empty string.
                result = "";
            }
            // Character 4 carries the division level ('1'–'5', or 'O' for other). Playoff markers
            // are checked only when that character matches none of these.
            if (competitionId.charAt(4) == '1') {
                result += context.getString(R.string.firstDivision);
            } else if (competitionId.charAt(4) == '2') {
                result += context.getString(R.string.secondDivision);
            } else if (competitionId.charAt(4) == '3') {
                result += context.getString(R.string.thirdDivision);
            } else if (competitionId.charAt(4) == '4') {
                result += context.getString(R.string.fourthDivision);
            } else if (competitionId.charAt(4) == '5') {
                result += context.getString(R.string.fifthDivision);
            } else if (competitionId.charAt(4) == 'O') {
                result += context.getString(R.string.other);
            } else if (competitionId.contains("PLAYOFF1")) {
                result += context.getString(R.string.playoff);
            } else if (competitionId.contains("PLAYOFF2")) {
                result += context.getString(R.string.playoff);
                result += " (2)";
            } else if (competitionId.contains("PLAYOFF3")) {
                result += context.getString(R.string.playoff);
                result += " (3)";
            }

            // Character 5, when present, adds a group or zone suffix. The branches run in order
            // and the first match wins, so an ID with 'A' or 'B' at index 5 never reaches the TUN,
            // "3C", "CC" or "EC" checks.
            if (competitionId.length() > 5) {
                if (competitionId.charAt(5) == 'A') {
                    result += " (";
                    result += context.getString(R.string.firstGroup);
                    result += ")";
                } else if (competitionId.charAt(5) == 'B') {
                    result += " (";
                    result += context.getString(R.string.secondGroup);
                    result += ")";
                } else if (competitionId.equals("TUN_1C")) {
                    result += " (";
                    result += context.getString(R.string.thirdGroup);
                    result += ")";
                } else if (competitionId.equals("TUN_1D")) {
                    result += " (";
                    result += context.getString(R.string.fourthGroup);
                    result += ")";
                } else if (competitionId.endsWith("3C")) {
                    result += " (";
                    result += context.getString(R.string.thirdGroup);
                    result += ")";
                } else if (competitionId.charAt(5) == 'E') {
                    result += " (";
                    result += context.getString(R.string.eastGroup);
                    result += ")";
                } else if (competitionId.charAt(5) == 'W') {
                    result += " (";
                    result += context.getString(R.string.westGroup);
                    result += ")";
                } else if (competitionId.endsWith("CC")) {
                    result += context.getString(R.string.championsCup);
                } else if (competitionId.endsWith("EC")) {
                    result += context.getString(R.string.federationCup);
                }
            }
            // Character 6, when present, adds a championship-tier suffix or, for 'P', the national
            // cup label, also appended with no separator.
            if (competitionId.length() > 6) {

                if (competitionId.charAt(6) == '1') {
                    result += " (";
                    result += context.getString(R.string.firstChampionship);
                    result += ")";
                } else if (competitionId.charAt(6) == '2') {
                    result += " (";
                    result += context.getString(R.string.secondChampionship);
                    result += ")";
                } else if (competitionId.charAt(6) == 'P') {
                    result += context.getString(R.string.nationalCup);
                }
            }

            // "WORLD_CUP" matches none of the positional rules ('D' at 4, '_' at 5, 'C' at 6), so
            // with no map entries for it the result is exactly the worldCup string.
            if (competitionId.equals("WORLD_CUP")) {
                result += context.getString(R.string.worldCup);
            }
        }
        return result;
    }

    /**
     * Produces the heading for one week of a competition schedule. prevWeek may be null, week must
     * not be, and weekIndex is zero-based and used only in the fallback label.
     */
    public static String getStringForWeek(Week prevWeek, Week week, int weekIndex, Context context) {

        String result = "";
        // Each cup week type maps to one label; all qualification variants share one label, as do
        // the three numbered rounds' format.
        if (week.getCwType() == CupWeekType.FINAL) {
            result = context.getString(R.string.finalGame);
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_1) {
            // Group phase labels format weekX with the phase number, then lowercase the whole
            // formatted text with an English locale, so the week part reads in lower case inside
            // the parentheses.
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "1").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_2) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "2").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_3) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "3").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_4) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "4").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_5) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "5").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_6) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "6").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_7) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "7").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_8) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "8").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_9) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "9").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_10) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "10").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_11) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "11").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_12) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "12").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_13) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "13").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.GROUP_PHASE_14) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "14").toLowerCase(new Locale("en")) + ")";
        } else if (week.getCwType() == CupWeekType.PLAYOFF) {
            result = context.getString(R.string.playoff);
        } else if (week.getCwType() == CupWeekType.QUALIFICATION) {
            result = context.getString(R.string.qualification);
        } else if (week.getCwType() == CupWeekType.QUALIFICATION_1) {
            result = context.getString(R.string.qualification);
        } else if (week.getCwType() == CupWeekType.QUALIFICATION_2) {
            result = context.getString(R.string.qualification);
        } else if (week.getCwType() == CupWeekType.QUALIFICATION_3) {
            result = context.getString(R.string.qualification);
        } else if (week.getCwType() == CupWeekType.QUARTERFINAL) {
            result = context.getString(R.string.quarterfinals);
        } else if (week.getCwType() == CupWeekType.ROUND_1) {
            result = String.format(context.getString(R.string.weekX), "1");
        } else if (week.getCwType() == CupWeekType.ROUND_2) {
            result = String.format(context.getString(R.string.weekX), "2");
        } else if (week.getCwType() == CupWeekType.ROUND_3) {
            result = String.format(context.getString(R.string.weekX), "3");
        } else if (week.getCwType() == CupWeekType.ROUND_OF_16) {
            result = context.getString(R.string.roundOf16);
        } else if (week.getCwType() == CupWeekType.ROUND_OF_32) {
            result = context.getString(R.string.roundOf32);
        } else if (week.getCwType() == CupWeekType.ROUND_OF_64) {
            result = context.getString(R.string.roundOf64);
        } else if (week.getCwType() == CupWeekType.SEMIFINAL) {
            result = context.getString(R.string.semifinals);
        }

        // The leg suffix depends only on the current week's table type and takes priority over the
        // replay suffix.
        if (week.getTableType() == TableType.KO_FIRST_LEG) {
            result += " (" + context.getString(R.string.firstLeg) + ")";
        } else if (week.getTableType() == TableType.KO_SECOND_LEG) {
            result += " (" + context.getString(R.string.secondLeg) + ")";
        } else if (prevWeek != null && prevWeek.getTableType() == TableType.KO_ONE_MATCH_REPLAY) {
            result += " (" + context.getString(R.string.replay) + ")";
        }

        // The generic label is used only when nothing was produced. For example, weekIndex 0 gives
        // weekX formatted with "1". An unmatched cup type with a leg suffix keeps just the suffix
        // and skips this fallback.
        if (result.equals("")) {
            result = String.format(context.getString(R.string.weekX), (weekIndex + 1) + "");
        }
        return result;
    }

    /**
     * Expects a date string laid out as yyyy-MM..., with the month at indexes 5–6 and the year at
     * 0–3. Shorter strings throw on substring.
     */
    public static String getMonthName(String date, boolean plusYear, Context context) {
        //Ustalenie stringa na podstawie daty
        String result = "";
        // Two-digit month text compared literally, so a month without a leading zero matches no
        // branch.
        String sub = date.substring(5, 7);

        if (sub.equals("01"))
            result = result + context.getString(R.string.january);
        else if (sub.equals("02"))
            result = result + context.getString(R.string.february);
        else if (sub.equals("03"))
            result = result + context.getString(R.string.march);
        else if (sub.equals("04"))
            result = result + context.getString(R.string.april);
        else if (sub.equals("05"))
            result = result + context.getString(R.string.may);
        else if (sub.equals("06"))
            result = result + context.getString(R.string.june);
        else if (sub.equals("07"))
            result = result + context.getString(R.string.july);
        else if (sub.equals("08"))
            result = result + context.getString(R.string.august);
        else if (sub.equals("09"))
            result = result + context.getString(R.string.september);
        else if (sub.equals("10"))
            result = result + context.getString(R.string.october);
        else if (sub.equals("11"))
            result = result + context.getString(R.string.november);
        else if (sub.equals("12"))
            result = result + context.getString(R.string.december);

        // An unmatched month leaves the name empty, so the result is then just a space followed by
        // the year.
        if (plusYear) {
            result = result + " " + date.substring(0, 4);
        }

        return result;
    }

    /**
     * The country code is used directly as a string resource name in the app package.
     * getIdentifier returns 0 when no resource has that name, and getString then throws
     * Resources.NotFoundException.
     */
    public static String getCountryName(String code, Context context) {
        return context.getString(context.getResources().getIdentifier(code, "string", context.getPackageName()));
    }

    /**
     * Top-division and playoff competitions get a champion title qualified by the country; every
     * other ID falls back to the plain competition name.
     */
    public static String getTrophyNameForCompetition(String compID, Context context) {

        String result = "";

        // Like getNameForCompetition, this reads index 4 and so needs IDs of at least 5
        // characters.
        if (compID.charAt(4) == '1' || compID.contains("PLAYOFF")) {
            result = context.getResources().getString(R.string.champion);
            result += " (";
            // The first three characters of the ID are resolved as a string resource name, the
            // same lookup getCountryName performs, and fail the same way if no such resource
            // exists.
            result += context.getResources().getString(context.getResources().getIdentifier(compID.substring(0, 3), "string", context.getPackageName()));
            result += ")";

        } else {
            result += getNameForCompetition(compID, context);
        }
        return result;
    }
}
