/*
 * Turns a pair of world zones into a small whole-number travel score, held as a float, using a
 * hand-written lookup keyed on the zones' string codes. calculateDistanceModifier is the entry
 * point: it takes a country and a list of candidate countries, reads the zone of the country and
 * of the first candidate, and passes both to calculateDistance. calculateDistance returns 1 for
 * the identical Zone object. It returns 2, 3 or 4 for pairs its table lists, and 5 for a pair its
 * table leaves out. It returns 0 when the first zone's code is not one it knows. No state is kept
 * between calls, so the two static methods can be called in any order.
 */
package pl.telderix.truefootball3.helpers;

import java.util.List;

import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.Zone;

/**
 * Holder of static helpers only; no fields are read or written, so each result depends on nothing
 * but the arguments passed in.
 */
public class WorldHelper {

    /**
     * Scores how far firstAssignmentZone lies from playerZone. The player zone's code selects one
     * block of the else-if chain below. Inside that block, a first switch turns the other zone's
     * code into a local index cEE, and a second switch turns that index into the score. Codes are
     * compared with String.equals and a string switch, so they must match exactly, case included,
     * as written here (for example "carribean"). The table is read in one direction only:
     * uk_and_ireland to east_europe yields 4 but east_europe to uk_and_ireland yields 3, so
     * swapping the arguments can change the result.
     */
    public static float calculateDistance(Zone playerZone, Zone firstAssignmentZone)
    {
        // Starting score before the branches below pick one; values used below are 0, 1, 2, 3, 4
        // and 5.
        float distanceModifier = 2.0f;

        // Reference comparison, not equals: it is true only for the very same Zone instance, or
        // when both arguments are null. Two distinct Zone objects carrying the same code skip this
        // test and reach the block for that code. No block's first switch lists its own code, so
        // cEE stays -1 and the result is 5, not 1. For example, two separate "brazil" instances
        // score 5.
        if (playerZone == firstAssignmentZone) {
            // Lowest score a known player zone can get. An unknown player code gets 0 in the final
            // else, which is lower still.
            distanceModifier = 1.0f;
        }
        else {

            //CENTRAL EAST EUROPE ----------------------
            if (playerZone.getCode().equals("central_east_europe")) {
                // Reached when the player code is central_east_europe. Each else-if test calls
                // playerZone.getCode().equals, so a null code throws NullPointerException at the
                // first test. A null firstAssignmentZone throws at the getCode call in the switch
                // below, and a null code from it throws because a string switch cannot take null.
                // cEE starts at -1 so that any code not listed keeps -1 and falls to the default
                // of the second switch.
                int cEE = -1;
                // Index numbers are local to this block and need not follow the listing order:
                // here uk_and_ireland is 5 and middle_east is 6. Adding a zone means adding a code
                // case here and a matching index case in the switch below.
                switch (firstAssignmentZone.getCode()) {
                    case "east_europe":
                        cEE = 0;
                        break;
                    case "north_europe":
                        cEE = 1;
                        break;
                    case "south_east_europe":
                        cEE = 2;
                        break;
                    case "west_europe":
                        cEE = 3;
                        break;
                    case "south_west_europe":
                        cEE = 4;
                        break;
                    case "middle_east":
                        cEE = 6;
                        break;
                    case "uk_and_ireland":
                        cEE = 5;
                        break;
                }
                // Index to score. East_europe and south_east_europe get 2, and the other five
                // listed zones get 3. Example: central_east_europe to west_europe sets cEE to 3
                // and returns 3.0.
                switch (cEE) {
                    case 0: //east_europe
                        distanceModifier = 2.0f;
                        break;
                    case 1: //north_europe
                        distanceModifier = 3.0f;
                        break;
                    case 2: //south_east_europe
                        distanceModifier = 2.0f;
                        break;
                    case 3: //west_europe
                        distanceModifier = 3.0f;
                        break;
                    case 4: //south_west_europe
                        distanceModifier = 3.0f;
                        break;
                    case 6: //middle_east
                        distanceModifier = 3.0f;
                        break;
                    case 5: //uk_and_ireland
                        distanceModifier = 3.0f;
                        break;
                    // Any code not listed above lands here with cEE -1. This includes north_africa
                    // and central_asia, and every zone outside Europe and the Middle East, which
                    // all score 5.
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //EAST EUROPE ----------------------
            } else if (playerZone.getCode().equals("east_europe")) {
                // Block for player code east_europe. Among the European player blocks, it is the
                // only one that lists central_asia, which is index 7 here.
                int cEE = -1;
                // Eight codes map to indices 0 to 7. The other European codes keep the same
                // numbers as in the central_east_europe block, with central_east_europe taking
                // index 0 in place of east_europe.
                switch (firstAssignmentZone.getCode()) {
                    case "central_east_europe":
                        cEE = 0;
                        break;
                    case "north_europe":
                        cEE = 1;
                        break;
                    case "south_east_europe":
                        cEE = 2;
                        break;
                    case "west_europe":
                        cEE = 3;
                        break;
                    case "south_west_europe":
                        cEE = 4;
                        break;
                    case "uk_and_ireland":
                        cEE = 5;
                        break;
                    case "middle_east":
                        cEE = 6;
                        break;
                    case "central_asia":
                        cEE = 7;
                        break;
                }
                // Example: east_europe to south_east_europe sets cEE to 2 and returns 2.0, and
                // east_europe to uk_and_ireland sets cEE to 5 and returns 3.0. The reverse lookup,
                // uk_and_ireland to east_europe, scores 4.
                switch (cEE) {
                    case 0: //central_east_europe
                        distanceModifier = 2.0f;
                        break;
                    case 1: //north_europe
                        distanceModifier = 3.0f;
                        break;
                    case 2: //south_east_europe
                        distanceModifier = 2.0f;
                        break;
                    case 3: //west_europe
                        distanceModifier = 3.0f;
                        break;
                    case 4: //south_west_europe
                        distanceModifier = 3.0f;
                        break;
                    case 5: //uk_and_ireland
                        distanceModifier = 3.0f;
                        break;
                    case 6: //middle_east
                        distanceModifier = 3f;
                        break;
                    // Gives 2, the same value the central_asia block gives for the reverse pair,
                    // central_asia to east_europe.
                    case 7: //central_asia
                        distanceModifier = 2.0f;
                        break;
                    // Reached for north_africa and for every zone on another continent, all of
                    // which score 5.
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //NORTH EUROPE ----------------------
            }
            else if (playerZone.getCode().equals("north_europe")) {
                // Block for player code north_europe. It lists the other six European zones plus
                // middle_east, and anything else scores 5.
                int cEE = -1;
                // The indices match the east_europe block's numbering, with east_europe at 1 in
                // place of north_europe.
                switch (firstAssignmentZone.getCode()) {
                    case "central_east_europe":
                        cEE = 0;
                        break;
                    case "east_europe":
                        cEE = 1;
                        break;
                    case "south_east_europe":
                        cEE = 2;
                        break;
                    case "west_europe":
                        cEE = 3;
                        break;
                    case "south_west_europe":
                        cEE = 4;
                        break;
                    case "uk_and_ireland":
                        cEE = 5;
                        break;
                    case "middle_east":
                        cEE = 6;
                        break;
                }
                // Example: north_europe to uk_and_ireland sets cEE to 5 and returns 2.0.
                // North_europe to middle_east sets cEE to 6 and returns 4, the same as the
                // middle_east block gives back for the reverse pair.
                switch (cEE) {
                    case 0: //central_east_europe
                        distanceModifier = 2.0f;
                        break;
                    case 1: //east_europe
                        distanceModifier = 2.0f;
                        break;
                    case 2: //south_east_europe
                        distanceModifier = 3.0f;
                        break;
                    case 3: //west_europe
                        distanceModifier = 2.0f;
                        break;
                    case 4: //south_west_europe
                        distanceModifier = 3.0f;
                        break;
                    case 5: //uk_and_ireland
                        distanceModifier = 2.0f;
                        break;
                    case 6: //middle_east
                        // The one 4 in this block. All other listed pairs score 2 or 3.
                        distanceModifier = 4f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //SOUTH EAST EUROPE ----------------------
            }
            else if (playerZone.getCode().equals("south_east_europe")) {
                // Block for player code south_east_europe. North_africa is not listed here, so
                // south_east_europe to north_africa scores 5, while the north_africa block scores
                // the reverse pair 4.
                int cEE = -1;
                // Here south_west_europe is index 2 and north_europe is index 4. The same code
                // gets a different number in other blocks, so an index means something only within
                // its own block.
                switch (firstAssignmentZone.getCode()) {
                    case "central_east_europe":
                        cEE = 0;
                        break;
                    case "east_europe":
                        cEE = 1;
                        break;
                    case "south_west_europe":
                        cEE = 2;
                        break;
                    case "west_europe":
                        cEE = 3;
                        break;
                    case "north_europe":
                        cEE = 4;
                        break;
                    case "uk_and_ireland":
                        cEE = 5;
                        break;
                    case "middle_east":
                        cEE = 6;
                        break;
                }
                // Example: south_east_europe to south_west_europe sets cEE to 2 and returns 2.0.
                // South_east_europe to north_europe sets cEE to 4 and returns 3.0.
                switch (cEE) {
                    case 0: //central_east_europe
                        distanceModifier = 2.0f;
                        break;
                    case 1: //east_europe
                        distanceModifier = 2.0f;
                        break;
                    case 2: //south_west_europe
                        distanceModifier = 2.0f;
                        break;
                    case 3: //west_europe
                        distanceModifier = 3.0f;
                        break;
                    case 4: //north_europe
                        distanceModifier = 3.0f;
                        break;
                    case 5: //uk_and_ireland
                        distanceModifier = 3.0f;
                        break;
                    case 6: //middle_east
                        distanceModifier = 3f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //WEST EUROPE ----------------------
            }
            else if (playerZone.getCode().equals("west_europe")) {
                // Block for player code west_europe, listing the other six European zones and
                // middle_east.
                int cEE = -1;
                // The numbering matches the south_east_europe block, with south_east_europe at 3
                // in place of west_europe.
                switch (firstAssignmentZone.getCode()) {
                    case "central_east_europe":
                        cEE = 0;
                        break;
                    case "east_europe":
                        cEE = 1;
                        break;
                    case "south_west_europe":
                        cEE = 2;
                        break;
                    case "south_east_europe":
                        cEE = 3;
                        break;
                    case "north_europe":
                        cEE = 4;
                        break;
                    case "uk_and_ireland":
                        cEE = 5;
                        break;
                    case "middle_east":
                        cEE = 6;
                        break;
                }
                // Example: west_europe to uk_and_ireland sets cEE to 5 and returns 2. West_europe
                // to east_europe sets cEE to 1 and returns 3.0.
                switch (cEE) {
                    case 0: //central_east_europe
                        distanceModifier = 2.0f;
                        break;
                    case 1: //east_europe
                        distanceModifier = 3.0f;
                        break;
                    case 2: //south_west_europe
                        distanceModifier = 2.0f;
                        break;
                    case 3: //south_east_europe
                        distanceModifier = 3.0f;
                        break;
                    case 4: //north_europe
                        distanceModifier = 2.0f;
                        break;
                    case 5: //uk_and_ireland
                        distanceModifier = 2f;
                        break;
                    case 6: //middle_east
                        distanceModifier = 3f;
                        break;
                    // Reached for north_africa, the Asian, African and American zones, and any
                    // unlisted code, giving 5.
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //SOUTH WEST EUROPE ----------------------
            }
            else if (playerZone.getCode().equals("south_west_europe")) {
                // Block for player code south_west_europe. It is the only European player block
                // that lists north_africa, at index 7.
                int cEE = -1;
                // Eight codes map to 0 through 7, and any other code stays at -1.
                switch (firstAssignmentZone.getCode()) {
                    case "central_east_europe":
                        cEE = 0;
                        break;
                    case "east_europe":
                        cEE = 1;
                        break;
                    case "south_east_europe":
                        cEE = 2;
                        break;
                    case "west_europe":
                        cEE = 3;
                        break;
                    case "north_europe":
                        cEE = 4;
                        break;
                    case "uk_and_ireland":
                        cEE = 5;
                        break;
                    case "middle_east":
                        cEE = 6;
                        break;
                    case "north_africa":
                        cEE = 7;
                        break;
                }
                // Example: south_west_europe to north_africa sets cEE to 7 and returns 3.0, the
                // same as the north_africa block gives back. South_west_europe to middle_east sets
                // cEE to 6 and returns 4, but the middle_east block has no south_west_europe case,
                // so the reverse pair scores 5.
                switch (cEE) {
                    case 0: //central_east_europe
                        distanceModifier = 2.0f;
                        break;
                    case 1: //east_europe
                        distanceModifier = 3.0f;
                        break;
                    case 2: //south_east_europe
                        distanceModifier = 2.0f;
                        break;
                    case 3: //west_europe
                        distanceModifier = 2.0f;
                        break;
                    case 4: //north_europe
                        distanceModifier = 3.0f;
                        break;
                    case 5: //uk_and_ireland
                        distanceModifier = 2.0f;
                        break;
                    case 6: //middle_east
                        distanceModifier = 4f;
                        break;
                    case 7: //north_africa
                        distanceModifier = 3.0f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //MIDDLE EAST ----------------------
            }
            else if (playerZone.getCode().equals("middle_east")) {
                // Block for player code middle_east. It lists nine codes, linking six European
                // zones with central_asia, north_africa and south_asia.
                int cEE = -1;
                // South_west_europe and the other African zones are absent here, so they keep -1
                // and score 5.
                switch (firstAssignmentZone.getCode()) {
                    case "central_east_europe":
                        cEE = 0;
                        break;
                    case "east_europe":
                        cEE = 1;
                        break;
                    case "west_europe":
                        cEE = 2;
                        break;
                    case "south_east_europe":
                        cEE = 3;
                        break;
                    case "north_europe":
                        cEE = 4;
                        break;
                    case "uk_and_ireland":
                        cEE = 5;
                        break;
                    case "central_asia":
                        cEE = 6;
                        break;
                    case "north_africa":
                        cEE = 7;
                        break;
                    case "south_asia":
                        cEE = 8;
                        break;
                }
                // Example: middle_east to south_asia sets cEE to 8 and returns 3.0. Middle_east to
                // north_africa sets cEE to 7 and returns 3.0, while the north_africa block scores
                // the reverse pair 2.
                switch (cEE) {
                    case 0: //central_east_europe
                        distanceModifier = 3.0f;
                        break;
                    case 1: //east_europe
                        distanceModifier = 2.0f;
                        break;
                    case 2: //west_europe
                        distanceModifier = 3.0f;
                        break;
                    case 3: //south_east_europe
                        distanceModifier = 3.0f;
                        break;
                    case 4: //north_europe
                        // North_europe and uk_and_ireland both score 4 from here, matching what
                        // those two blocks return for middle_east.
                        distanceModifier = 4f;
                        break;
                    case 5: //uk_and_ireland
                        distanceModifier = 4f;
                        break;
                    case 6: //central_asia
                        distanceModifier = 2.0f;
                        break;
                    case 7: //north_africa
                        distanceModifier = 3.0f;
                        break;
                    case 8: //south_asia
                        distanceModifier = 3.0f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //UK AND IRELAND ----------------------
            }
            else if (playerZone.getCode().equals("uk_and_ireland")) {
                // Block for player code uk_and_ireland. It lists the six other European zones and
                // middle_east.
                int cEE = -1;
                // The indices do not follow the listing order: south_west_europe, listed third, is
                // index 6, and middle_east is 5.
                switch (firstAssignmentZone.getCode()) {
                    case "central_east_europe":
                        cEE = 0;
                        break;
                    case "east_europe":
                        cEE = 1;
                        break;
                    case "south_west_europe":
                        cEE = 6;
                        break;
                    case "west_europe":
                        cEE = 2;
                        break;
                    case "north_europe":
                        cEE = 4;
                        break;
                    case "south_east_europe":
                        cEE = 3;
                        break;
                    case "middle_east":
                        cEE = 5;
                        break;
                }
                // Example: uk_and_ireland to south_west_europe sets cEE to 6 and returns 2.0.
                // Uk_and_ireland to east_europe sets cEE to 1 and returns 4, while east_europe to
                // uk_and_ireland returns 3.
                switch (cEE) {
                    case 0: //central_east_europe
                        distanceModifier = 3.0f;
                        break;
                    case 1: //east_europe
                        distanceModifier = 4f;
                        break;
                    case 2: //west_europe
                        distanceModifier = 2.0f;
                        break;
                    case 3: //south_east_europe
                        distanceModifier = 3.0f;
                        break;
                    case 4: //north_europe
                        distanceModifier = 2.0f;
                        break;
                    case 5: //middle_east
                        distanceModifier = 4f;
                        break;
                    case 6: //south_west_europe
                        distanceModifier = 2.0f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //SOUTH SOUTH AMERICA ----------------------
            }
            else if (playerZone.getCode().equals("south_south_america")) {
                // Block for player code south_south_america. It lists only the eight other
                // American codes, so any European, Asian, African or Pacific zone scores 5.
                int cEE = -1;
                // The American codes get indices 0 to 7 in a fixed order: north_south_america,
                // west_south_america, brazil, central_america, carribean, mexico, usa, canada.
                switch (firstAssignmentZone.getCode()) {
                    case "north_south_america":
                        cEE = 0;
                        break;
                    case "west_south_america":
                        cEE = 1;
                        break;
                    case "brazil":
                        cEE = 2;
                        break;
                    case "central_america":
                        cEE = 3;
                        break;
                    case "carribean":
                        cEE = 4;
                        break;
                    case "mexico":
                        cEE = 5;
                        break;
                    case "usa":
                        cEE = 6;
                        break;
                    case "canada":
                        cEE = 7;
                        break;
                }
                // The score rises with distance up the continent: the South American neighbours
                // get 2, Central America and Mexico get 3, and usa and canada get 4. Example:
                // south_south_america to usa sets cEE to 6 and returns 4.
                switch (cEE) {
                    case 0: //north_south_america
                        distanceModifier = 2.0f;
                        break;
                    case 1: //west_south_america
                        distanceModifier = 2.0f;
                        break;
                    case 2: //brazil
                        distanceModifier = 2.0f;
                        break;
                    case 3: //central_america
                        distanceModifier = 3.0f;
                        break;
                    case 4: //carribean
                        distanceModifier = 3.0f;
                        break;
                    case 5: //mexico
                        distanceModifier = 3.0f;
                        break;
                    case 6: //usa
                        distanceModifier = 4f;
                        break;
                    case 7: //canada
                        distanceModifier = 4f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //NORTH SOUTH AMERICA ----------------------
            }
            else if (playerZone.getCode().equals("north_south_america")) {
                // Block for player code north_south_america. It lists the other seven South,
                // Central and North American codes.
                int cEE = -1;
                // The indices follow the south_south_america block, with south_south_america at 0
                // in its own place.
                switch (firstAssignmentZone.getCode()) {
                    case "south_south_america":
                        cEE = 0;
                        break;
                    case "west_south_america":
                        cEE = 1;
                        break;
                    case "brazil":
                        cEE = 2;
                        break;
                    case "central_america":
                        cEE = 3;
                        break;
                    case "carribean":
                        cEE = 4;
                        break;
                    case "mexico":
                        cEE = 5;
                        break;
                    case "usa":
                        cEE = 6;
                        break;
                    case "canada":
                        cEE = 7;
                        break;
                }
                // Example: north_south_america to central_america sets cEE to 3 and returns 2.0.
                // It returns 3 for usa and 4 for canada, so usa scores lower here than from the
                // southern blocks.
                switch (cEE) {
                    case 0: //south_south_america
                        distanceModifier = 2.0f;
                        break;
                    case 1: //west_south_america
                        distanceModifier = 2.0f;
                        break;
                    case 2: //brazil
                        distanceModifier = 2.0f;
                        break;
                    case 3: //central_america
                        distanceModifier = 2.0f;
                        break;
                    case 4: //carribean
                        distanceModifier = 3.0f;
                        break;
                    case 5: //mexico
                        distanceModifier = 3.0f;
                        break;
                    case 6: //usa
                        distanceModifier = 3f;
                        break;
                    case 7: //canada
                        distanceModifier = 4f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //BRAZIL ----------------------
            }
            else if (playerZone.getCode().equals("brazil")) {
                // Block for player code brazil. Here north_south_america is index 0 and
                // south_south_america is index 2, the reverse of the order in which they are
                // listed.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "south_south_america":
                        cEE = 2;
                        break;
                    case "west_south_america":
                        cEE = 1;
                        break;
                    case "north_south_america":
                        cEE = 0;
                        break;
                    case "central_america":
                        cEE = 3;
                        break;
                    case "carribean":
                        cEE = 4;
                        break;
                    case "mexico":
                        cEE = 5;
                        break;
                    case "usa":
                        cEE = 6;
                        break;
                    case "canada":
                        cEE = 7;
                        break;
                }
                // The case comments follow the remapped indices, so index 2 here means
                // south_south_america. Example: brazil to south_south_america sets cEE to 2 and
                // returns 2.0, and brazil to usa sets cEE to 6 and returns 4.
                switch (cEE) {
                    case 0: //north_south_america
                        distanceModifier = 2.0f;
                        break;
                    case 1: //west_south_america
                        distanceModifier = 2.0f;
                        break;
                    case 2: //south_south_america
                        distanceModifier = 2.0f;
                        break;
                    case 3: //central_america
                        distanceModifier = 3.0f;
                        break;
                    case 4: //carribean
                        distanceModifier = 3.0f;
                        break;
                    case 5: //mexico
                        distanceModifier = 3.0f;
                        break;
                    case 6: //usa
                        distanceModifier = 4f;
                        break;
                    case 7: //canada
                        distanceModifier = 4f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //WEST SOUTH AMERICA ----------------------
            }
            else if (playerZone.getCode().equals("west_south_america")) {
                // Block for player code west_south_america. Here brazil is index 1 and
                // south_south_america is index 2.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "north_south_america":
                        cEE = 0;
                        break;
                    case "south_south_america":
                        cEE = 2;
                        break;
                    case "brazil":
                        cEE = 1;
                        break;
                    case "central_america":
                        cEE = 3;
                        break;
                    case "carribean":
                        cEE = 4;
                        break;
                    case "mexico":
                        cEE = 5;
                        break;
                    case "usa":
                        cEE = 6;
                        break;
                    case "canada":
                        cEE = 7;
                        break;
                }
                // Example: west_south_america to brazil sets cEE to 1 and returns 2.0. Mexico
                // scores 3, and usa and canada score 4.
                switch (cEE) {
                    case 0: //north_south_america
                        distanceModifier = 2.0f;
                        break;
                    case 1: //brazil
                        distanceModifier = 2.0f;
                        break;
                    case 2: //south_south_america
                        distanceModifier = 2.0f;
                        break;
                    case 3: //central_america
                        distanceModifier = 3.0f;
                        break;
                    case 4: //carribean
                        distanceModifier = 3.0f;
                        break;
                    case 5: //mexico
                        distanceModifier = 3.0f;
                        break;
                    case 6: //usa
                        distanceModifier = 4f;
                        break;
                    case 7: //canada
                        distanceModifier = 4f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //CANADA ----------------------
            }
            else if (playerZone.getCode().equals("canada")) {
                // Block for player code canada. Brazil takes index 7, the slot that canada fills
                // in the South American blocks.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "north_south_america":
                        cEE = 0;
                        break;
                    case "south_south_america":
                        cEE = 2;
                        break;
                    case "brazil":
                        cEE = 7;
                        break;
                    case "central_america":
                        cEE = 3;
                        break;
                    case "carribean":
                        cEE = 4;
                        break;
                    case "mexico":
                        cEE = 5;
                        break;
                    case "usa":
                        cEE = 6;
                        break;
                    case "west_south_america":
                        cEE = 1;
                        break;
                }
                // The three South American zones west of or beyond Brazil score 4, as does brazil
                // at index 7. Example: canada to mexico sets cEE to 5 and returns 2.0, and canada
                // to brazil sets cEE to 7 and returns 4.
                switch (cEE) {
                    case 0: //north_south_america
                        distanceModifier = 4f;
                        break;
                    case 1: //west_south_america
                        distanceModifier = 4f;
                        break;
                    case 2: //south_south_america
                        distanceModifier = 4f;
                        break;
                    case 3: //central_america
                        distanceModifier = 3.0f;
                        break;
                    case 4: //carribean
                        distanceModifier = 3.0f;
                        break;
                    case 5: //mexico
                        distanceModifier = 2.0f;
                        break;
                    case 6: //usa
                        distanceModifier = 2f;
                        break;
                    case 7: //brazil
                        distanceModifier = 4f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //USA ----------------------
            }
            else if (playerZone.getCode().equals("usa")) {
                // Block for player code usa. Brazil is index 6 and canada is index 7.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "north_south_america":
                        cEE = 0;
                        break;
                    case "south_south_america":
                        cEE = 2;
                        break;
                    case "brazil":
                        cEE = 6;
                        break;
                    case "central_america":
                        cEE = 3;
                        break;
                    case "carribean":
                        cEE = 4;
                        break;
                    case "mexico":
                        cEE = 5;
                        break;
                    case "canada":
                        cEE = 7;
                        break;
                    case "west_south_america":
                        cEE = 1;
                        break;
                }
                // Example: usa to brazil sets cEE to 6 and returns 3, usa to south_south_america
                // returns 4, and usa to canada returns 2.0. The reverse pair south_south_america
                // to usa also scores 4.
                switch (cEE) {
                    case 0: //north_south_america
                        distanceModifier = 3f;
                        break;
                    case 1: //west_south_america
                        distanceModifier = 3f;
                        break;
                    case 2: //south_south_america
                        distanceModifier = 4f;
                        break;
                    case 3: //central_america
                        distanceModifier = 2.0f;
                        break;
                    case 4: //carribean
                        distanceModifier = 2.0f;
                        break;
                    case 5: //mexico
                        distanceModifier = 2.0f;
                        break;
                    case 6: //brazil
                        distanceModifier = 3f;
                        break;
                    case 7: //canada
                        distanceModifier = 2.0f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //MEXICO ----------------------
            }
            else if (playerZone.getCode().equals("mexico")) {
                // Block for player code mexico. Brazil is index 5 and usa is index 6.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "north_south_america":
                        cEE = 0;
                        break;
                    case "south_south_america":
                        cEE = 2;
                        break;
                    case "brazil":
                        cEE = 5;
                        break;
                    case "central_america":
                        cEE = 3;
                        break;
                    case "carribean":
                        cEE = 4;
                        break;
                    case "usa":
                        cEE = 6;
                        break;
                    case "canada":
                        cEE = 7;
                        break;
                    case "west_south_america":
                        cEE = 1;
                        break;
                }
                // Example: mexico to brazil sets cEE to 5 and returns 3. Mexico to canada sets cEE
                // to 7 and returns 3.0, while canada to mexico returns 2.0.
                switch (cEE) {
                    case 0: //north_south_america
                        distanceModifier = 2.0f;
                        break;
                    case 1: //west_south_america
                        distanceModifier = 2f;
                        break;
                    case 2: //south_south_america
                        distanceModifier = 3f;
                        break;
                    case 3: //central_america
                        distanceModifier = 2f;
                        break;
                    case 4: //carribean
                        distanceModifier = 2f;
                        break;
                    case 5: //brazil
                        distanceModifier = 3f;
                        break;
                    case 6: //usa
                        distanceModifier = 2f;
                        break;
                    case 7: //canada
                        distanceModifier = 3.0f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //CENTRAL AMERICA ----------------------
            }
            else if (playerZone.getCode().equals("central_america")) {
                // Block for player code central_america. Brazil is index 3 and carribean is index
                // 4.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "north_south_america":
                        cEE = 0;
                        break;
                    case "south_south_america":
                        cEE = 2;
                        break;
                    case "brazil":
                        cEE = 3;
                        break;
                    case "carribean":
                        cEE = 4;
                        break;
                    case "mexico":
                        cEE = 5;
                        break;
                    case "usa":
                        cEE = 6;
                        break;
                    case "west_south_america":
                        cEE = 1;
                        break;
                    case "canada":
                        cEE = 7;
                        break;
                }
                // Example: central_america to carribean sets cEE to 4 and returns 2.
                // Central_america to brazil sets cEE to 3 and returns 3.
                switch (cEE) {
                    case 0: //north_south_america
                        distanceModifier = 2f;
                        break;
                    case 1: //west_south_america
                        distanceModifier = 2f;
                        break;
                    case 2: //south_south_america
                        distanceModifier = 3f;
                        break;
                    case 3: //brazil
                        distanceModifier = 3f;
                        break;
                    case 4: //carribean
                        distanceModifier = 2f;
                        break;
                    case 5: //mexico
                        distanceModifier = 2f;
                        break;
                    case 6: //usa
                        distanceModifier = 2f;
                        break;
                    case 7: //canada
                        distanceModifier = 3.0f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //CARRIBEAN ----------------------
            }
            else if (playerZone.getCode().equals("carribean")) {
                // Block for player code carribean. Brazil is index 4 and central_america is index
                // 3.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "north_south_america":
                        cEE = 0;
                        break;
                    case "south_south_america":
                        cEE = 2;
                        break;
                    case "brazil":
                        cEE = 4;
                        break;
                    case "central_america":
                        cEE = 3;
                        break;
                    case "mexico":
                        cEE = 5;
                        break;
                    case "usa":
                        cEE = 6;
                        break;
                    case "west_south_america":
                        cEE = 1;
                        break;
                    case "canada":
                        cEE = 7;
                        break;
                }
                // Example: carribean to central_america sets cEE to 3 and returns 3, whereas
                // central_america to carribean returns 2. Carribean to mexico sets cEE to 5 and
                // returns 2.
                switch (cEE) {
                    case 0: //north_south_america
                        distanceModifier = 2f;
                        break;
                    case 1: //west_south_america
                        distanceModifier = 2f;
                        break;
                    case 2: //south_south_america
                        distanceModifier = 3f;
                        break;
                    case 3: //central_america
                        distanceModifier = 3f;
                        break;
                    case 4: //brazil
                        distanceModifier = 3f;
                        break;
                    case 5: //mexico
                        distanceModifier = 2f;
                        break;
                    case 6: //usa
                        distanceModifier = 2f;
                        break;
                    case 7: //canada
                        distanceModifier = 3.0f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //SOUTH ASIA ----------------------
            }
            else if (playerZone.getCode().equals("south_asia")) {
                // Block for player code south_asia. It lists four Asian or Pacific codes and
                // middle_east. Oceania is not listed, so south_asia to oceania scores 5, while
                // oceania to south_asia scores 3.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "central_asia":
                        cEE = 2;
                        break;
                    case "south_east_asia":
                        cEE = 0;
                        break;
                    case "australia":
                        cEE = 4;
                        break;
                    case "east_asia":
                        cEE = 3;
                        break;
                    case "middle_east":
                        cEE = 1;
                        break;
                }
                // The cases sit out of numeric order, which a switch permits; only the value of
                // cEE matters. Example: south_asia to australia sets cEE to 4 and returns 4, and
                // south_asia to middle_east sets cEE to 1 and returns 3.
                switch (cEE) {
                    case 2: //central_asia
                        distanceModifier = 2f;
                        break;
                    case 3: //east_asia
                        distanceModifier = 3f;
                        break;
                    case 0: //south_east_asia
                        distanceModifier = 2f;
                        break;
                    case 4: //australia
                        distanceModifier = 4f;
                        break;
                    case 1: //middle_east
                        distanceModifier = 3f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //EAST ASIA ----------------------
            }
            else if (playerZone.getCode().equals("east_asia")) {
                // Block for player code east_asia. It uses the same index numbering as south_asia,
                // with south_asia taking index 3.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "central_asia":
                        cEE = 2;
                        break;
                    case "south_asia":
                        cEE = 3;
                        break;
                    case "south_east_asia":
                        cEE = 0;
                        break;
                    case "australia":
                        cEE = 4;
                        break;
                    case "middle_east":
                        cEE = 1;
                        break;
                }
                // Example: east_asia to middle_east sets cEE to 1 and returns 4. East_asia to
                // australia sets cEE to 4 and returns 3, whereas south_asia to australia returns
                // 4.
                switch (cEE) {
                    case 2: //central_asia
                        distanceModifier = 2f;
                        break;
                    case 3: //south_asia
                        distanceModifier = 3f;
                        break;
                    case 0: //south_east_asia
                        distanceModifier = 2f;
                        break;
                    case 4: //australia
                        distanceModifier = 3f;
                        break;
                    case 1: //middle_east
                        distanceModifier = 4f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //CENTRAL ASIA ----------------------
            }
            else if (playerZone.getCode().equals("central_asia")) {
                // Block for player code central_asia. It links Asia to east_europe at index 4 and
                // to middle_east at index 1.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "south_east_asia":
                        cEE = 0;
                        break;
                    case "east_asia":
                        cEE = 3;
                        break;
                    case "south_asia":
                        cEE = 2;
                        break;
                    case "middle_east":
                        cEE = 1;
                        break;
                    case "east_europe":
                        cEE = 4;
                        break;
                }
                // Every listed zone scores 2 except south_east_asia, which scores 3. Example:
                // central_asia to east_europe sets cEE to 4 and returns 2. Australia and oceania
                // are not listed, so they score 5.
                switch (cEE) {
                    case 3: //east_asia
                        distanceModifier = 2f;
                        break;
                    case 2: //south_asia
                        distanceModifier = 2f;
                        break;
                    case 1: //middle_east
                        distanceModifier = 2f;
                        break;
                    case 4: //east_europe
                        distanceModifier = 2f;
                        break;
                    case 0: //south_east_asia
                        distanceModifier = 3f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //SOUTH EAST ASIA ----------------------
            }
            else if (playerZone.getCode().equals("south_east_asia")) {
                // Block for player code south_east_asia. Here south_asia is index 0 and
                // central_asia is index 2.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "central_asia":
                        cEE = 2;
                        break;
                    case "east_asia":
                        cEE = 3;
                        break;
                    case "south_asia":
                        cEE = 0;
                        break;
                    case "middle_east":
                        cEE = 1;
                        break;
                    case "australia":
                        cEE = 4;
                        break;
                }
                // Example: south_east_asia to middle_east sets cEE to 1 and returns 4.
                // South_east_asia to central_asia sets cEE to 2 and returns 3, matching
                // central_asia to south_east_asia. Oceania is not listed, so it scores 5.
                switch (cEE) {
                    case 2: //central_asia
                        distanceModifier = 3f;
                        break;
                    case 3: //east_asia
                        distanceModifier = 2f;
                        break;
                    case 0: //south_asia
                        distanceModifier = 2f;
                        break;
                    case 4: //australia
                        distanceModifier = 3f;
                        break;
                    case 1: //middle_east
                        distanceModifier = 4f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //AUSTRALIA ----------------------
            }
            else if (playerZone.getCode().equals("australia")) {
                // Block for player code australia. It lists only three Asian zones and oceania, so
                // middle_east and central_asia score 5 from here.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "south_east_asia":
                        cEE = 0;
                        break;
                    case "east_asia":
                        cEE = 2;
                        break;
                    case "south_asia":
                        cEE = 3;
                        break;
                    case "oceania":
                        cEE = 1;
                        break;
                }
                // Example: australia to oceania sets cEE to 1 and returns 2. Australia to
                // south_asia sets cEE to 3 and returns 3, while south_asia to australia returns 4.
                switch (cEE) {
                    case 2: //east_asia
                        distanceModifier = 3f;
                        break;
                    case 3: //south_asia
                        distanceModifier = 3f;
                        break;
                    case 0: //south_east_asia
                        distanceModifier = 2f;
                        break;
                    case 1: //oceania
                        distanceModifier = 2f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //OCEANIA ----------------------
            }
            else if (playerZone.getCode().equals("oceania")) {
                // Block for player code oceania. It uses the australia block's numbering, with
                // australia at index 1.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "south_east_asia":
                        cEE = 0;
                        break;
                    case "australia":
                        cEE = 1;
                        break;
                    case "east_asia":
                        cEE = 2;
                        break;
                    case "south_asia":
                        cEE = 3;
                        break;
                }
                // Example: oceania to australia sets cEE to 1 and returns 2. East_asia and
                // south_asia both score 3.
                switch (cEE) {
                    case 2: //east_asia
                        distanceModifier = 3f;
                        break;
                    case 3: //south_asia
                        distanceModifier = 3f;
                        break;
                    case 0: //south_east_asia
                        distanceModifier = 2f;
                        break;
                    case 1: //australia
                        distanceModifier = 2f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //NORTH AFRiCA ----------------------
            }
            else if (playerZone.getCode().equals("north_africa")) {
                // Block for player code north_africa. It links the African zones to middle_east at
                // index 0 and to the two southern European zones at indices 1 and 2.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "central_africa":
                        cEE = 6;
                        break;
                    case "south_africa":
                        cEE = 7;
                        break;
                    case "east_africa":
                        cEE = 5;
                        break;
                    case "west_africa":
                        cEE = 4;
                        break;
                    case "middle_east":
                        cEE = 0;
                        break;
                    case "north_central_africa":
                        cEE = 3;
                        break;
                    case "south_west_europe":
                        cEE = 1;
                        break;
                    case "south_east_europe":
                        cEE = 2;
                        break;
                }
                // Example: north_africa to middle_east sets cEE to 0 and returns 2. North_africa
                // to south_east_europe sets cEE to 2 and returns 4, and north_africa to
                // south_africa sets cEE to 7 and returns 4.
                switch (cEE) {
                    case 0: //middle_east
                        distanceModifier = 2f;
                        break;
                    case 1: //south_west_europe
                        distanceModifier = 3f;
                        break;
                    case 2: //south_east_europe
                        distanceModifier = 4f;
                        break;
                    case 3: //north_central_africa
                        distanceModifier = 2f;
                        break;
                    case 4: //west_africa
                        distanceModifier = 3f;
                        break;
                    case 5: //east_africa
                        distanceModifier = 3f;
                        break;
                    case 6: //central_africa
                        distanceModifier = 3f;
                        break;
                    case 7: //south_africa
                        distanceModifier = 4f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //NORTH CENTRAL AFRiCA ----------------------
            }
            else if (playerZone.getCode().equals("north_central_africa")) {
                // Block for player code north_central_africa. Middle_east is index 0, but the
                // middle_east block has no north_central_africa case, so the reverse pair scores
                // 5.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "central_africa":
                        cEE = 4;
                        break;
                    case "south_africa":
                        cEE = 5;
                        break;
                    case "east_africa":
                        cEE = 3;
                        break;
                    case "west_africa":
                        cEE = 2;
                        break;
                    case "middle_east":
                        cEE = 0;
                        break;
                    case "north_africa":
                        cEE = 1;
                        break;
                }
                // Example: north_central_africa to middle_east returns 4, north_central_africa to
                // south_africa sets cEE to 5 and returns 3, and the four nearer African zones
                // return 2.
                switch (cEE) {
                    case 0: //middle_east
                        distanceModifier = 4f;
                        break;
                    case 1: //north_africa
                        distanceModifier = 2f;
                        break;
                    case 2: //west_africa
                        distanceModifier = 2f;
                        break;
                    case 3: //east_africa
                        distanceModifier = 2f;
                        break;
                    case 4: //central_africa
                        distanceModifier = 2f;
                        break;
                    case 5: //south_africa
                        distanceModifier = 3f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //WEST AFRICA ----------------------
            }
            else if (playerZone.getCode().equals("west_africa")) {
                // Block for player code west_africa. It lists the five other African zones and
                // nothing outside Africa.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "central_africa":
                        cEE = 3;
                        break;
                    case "south_africa":
                        cEE = 4;
                        break;
                    case "east_africa":
                        cEE = 2;
                        break;
                    case "north_central_africa":
                        cEE = 0;
                        break;
                    case "north_africa":
                        cEE = 1;
                        break;
                }
                // Example: west_africa to north_africa sets cEE to 1 and returns 3, matching
                // north_africa to west_africa. West_africa to central_africa sets cEE to 3 and
                // returns 2.
                switch (cEE) {
                    case 0: //north_central_africa
                        distanceModifier = 2f;
                        break;
                    case 1: //north_africa
                        distanceModifier = 3f;
                        break;
                    case 2: //east_africa
                        distanceModifier = 3f;
                        break;
                    case 3: //central_africa
                        distanceModifier = 2f;
                        break;
                    case 4: //south_africa
                        distanceModifier = 3f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //CENTRAL AFRICA ----------------------
            }
            else if (playerZone.getCode().equals("central_africa")) {
                // Block for player code central_africa. It lists the five other African zones.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "north_central_africa":
                        cEE = 0;
                        break;
                    case "south_africa":
                        cEE = 4;
                        break;
                    case "east_africa":
                        cEE = 2;
                        break;
                    case "west_africa":
                        cEE = 1;
                        break;
                    case "north_africa":
                        cEE = 3;
                        break;
                }
                // The first four cases fall through to one shared assignment, so indices 0, 1, 2
                // and 4 all give 2, and only north_africa at index 3 gives 3. A new case placed
                // among the grouped labels would take 2 as well unless it gets its own break.
                switch (cEE) {
                    case 0: //north_central_africa
                    case 1: //west_africa
                    case 2: //east_africa
                    case 4: //south_africa
                        distanceModifier = 2f;
                        break;
                    case 3: //north_africa
                        distanceModifier = 3f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //EAST AFRICA ----------------------
            }
            else if (playerZone.getCode().equals("east_africa")) {
                // Block for player code east_africa. Here north_africa is index 0 and
                // north_central_africa is index 1.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "north_central_africa":
                        cEE = 1;
                        break;
                    case "south_africa":
                        cEE = 4;
                        break;
                    case "central_africa":
                        cEE = 3;
                        break;
                    case "west_africa":
                        cEE = 2;
                        break;
                    case "north_africa":
                        cEE = 0;
                        break;
                }
                // Indices 1 and 3 share one assignment by falling through to it. Example:
                // east_africa to central_africa sets cEE to 3 and returns 2, while east_africa to
                // west_africa sets cEE to 2 and returns 3.
                switch (cEE) {
                    case 0: //north_africa
                        distanceModifier = 3f;
                        break;
                    case 1: //north_central_africa
                    case 3: //central_africa
                        distanceModifier = 2f;
                        break;
                    case 2: //west_africa
                        distanceModifier = 3f;
                        break;
                    case 4: //south_africa
                        distanceModifier = 3f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }

                //SOUTH AFRICA ----------------------
            }
            else if (playerZone.getCode().equals("south_africa")) {
                // Block for player code south_africa. This is the last known code; any other
                // player code reaches the final else, which returns 0 without reading
                // firstAssignmentZone.
                int cEE = -1;
                switch (firstAssignmentZone.getCode()) {
                    case "north_central_africa":
                        cEE = 1;
                        break;
                    case "central_africa":
                        cEE = 4;
                        break;
                    case "east_africa":
                        cEE = 3;
                        break;
                    case "west_africa":
                        cEE = 2;
                        break;
                    case "north_africa":
                        cEE = 0;
                        break;
                }
                // Example: south_africa to north_africa sets cEE to 0 and returns 4, and
                // south_africa to central_africa sets cEE to 4 and returns 2. Middle_east and
                // Europe are not listed, so they score 5.
                switch (cEE) {
                    case 1: //north_central_africa
                        distanceModifier = 3f;
                        break;
                    case 2: //west_africa
                        distanceModifier = 3f;
                        break;
                    case 3: //east_africa
                        distanceModifier = 3f;
                        break;
                    case 0: //north_africa
                        distanceModifier = 4f;
                        break;
                    case 4: //central_africa
                        distanceModifier = 2f;
                        break;
                    default:
                        distanceModifier = 5f;
                        break;
                }
            }
            else {
                // unknown player zone
                distanceModifier = 0f;
            }

        }

        // The result is 1 for the same instance or two nulls, 2 to 4 for a listed pair, 5 for an
        // unlisted partner, and 0 for an unknown player code.
        return distanceModifier;
    }


    /**
     * Scores the distance between a country and the first of its possible assignments. It throws
     * NullPointerException if the list or the country is null, and IndexOutOfBoundsException if
     * the list is empty.
     */
    public static float calculateDistanceModifier(List<Country> possibleAssignments, Country country) {
        float distanceModifier;
        // The player side of the lookup. If this zone is null, the result is 1 when the other zone
        // is also null, and otherwise calculateDistance throws.
        Zone playerZone = country.getZone();
        // Only element 0 is read, so the order of the list decides which country is scored; the
        // remaining candidates never affect the result.
        Zone firstAssignmentZone = possibleAssignments.get(0).getZone();
        // The argument order matters because the table is directional: the player zone selects the
        // block and the assignment zone selects the case inside it.
        distanceModifier = calculateDistance(playerZone, firstAssignmentZone);
        return distanceModifier;
    }
}
