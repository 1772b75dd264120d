/*
 * Derives numeric traits of football positions from fixed tables written as if-else branches.
 * getImportantParameter returns a weighted skill list in which weight is how often a Parameter
 * repeats. arePositionsSimilar scores a pair of positions from 0 to 3, and the two offensiveness
 * methods map one position onto a small byte score. getAllPositions lists the fifteen positions
 * that getImportantParameter has a branch for. All methods are static and keep no state, so they
 * may be called in any order, and each list is built fresh on every call.
 */
package pl.telderix.truefootball3.helpers;

import java.util.ArrayList;
import java.util.List;

import pl.telderix.truefootball3.enums.Parameter;
import pl.telderix.truefootball3.enums.Position;

/**
 * Only static methods and no fields, so nothing here needs an instance.
 */
public class PositionHelper {
    // return important skill for position
    // in array will be list of multiplied skill for eg: GK has GOALKEEPING * 10
    // if there are duplicate skill, it mean is more important for position
    public static List<Parameter> getImportantParameter( Position pos ) {
        // The list starts empty and is returned as is when no branch matches, for example for
        // null, because only == comparisons are made and none of them throws; callers must cope
        // with an empty list.
        List<Parameter> parameters = new ArrayList<>();
        // DEFENCE
        if( pos == Position.GK ) {
            for( int i = 0; i < 10; i ++ ) {
                parameters.add( Parameter.GOALKEEPING );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.PASSING );
            }
            for( int i = 0; i < 1; i ++ ) {
                parameters.add( Parameter.STRENGTH );
            }
        } else if( pos == Position.SW || pos == Position.CB ) {
            for( int i = 0; i < 12; i ++ ) {
                parameters.add( Parameter.TACKLING );
            }
            for( int i = 0; i < 12; i ++ ) {
                parameters.add( Parameter.STRENGTH );
            }
            for( int i = 0; i < 7; i ++ ) {
                parameters.add( Parameter.HEADING );
            }
            for( int i = 0; i < 6; i ++ ) {
                parameters.add( Parameter.PASSING );
            }
            for( int i = 0; i < 1; i ++ ) {
                parameters.add( Parameter.CROSSING );
            }
            for( int i = 0; i < 1; i ++ ) {
                parameters.add( Parameter.TECHNIQUE );
            }
            for( int i = 0; i < 1; i ++ ) {
                parameters.add( Parameter.AGILITY );
            }
            for( int i = 0; i < 1; i ++ ) {
                parameters.add( Parameter.SHOOTING );
            }
        } else if( pos == Position.LB || pos == Position.RB || pos == Position.LWB || pos == Position.RWB ) {
            for( int i = 0; i < 10; i ++ ) {
                parameters.add( Parameter.TACKLING );
            }
            for( int i = 0; i < 10; i ++ ) {
                parameters.add( Parameter.STRENGTH );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.HEADING );
            }
            for( int i = 0; i < 7; i ++ ) {
                parameters.add( Parameter.PASSING );
            }
            for( int i = 0; i < 4; i ++ ) {
                parameters.add( Parameter.CROSSING );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.TECHNIQUE );
            }
            for( int i = 0; i < 3; i ++ ) {
                parameters.add( Parameter.AGILITY );
            }
            for( int i = 0; i < 1; i ++ ) {
                parameters.add( Parameter.SHOOTING );
            }
        }
        // MIDFIELD
        else if( pos == Position.DM ) {
            for( int i = 0; i < 12; i ++ ) {
                parameters.add( Parameter.TACKLING );
            }
            for( int i = 0; i < 10; i ++ ) {
                parameters.add( Parameter.STRENGTH );
            }
            for( int i = 0; i < 8; i ++ ) {
                parameters.add( Parameter.HEADING );
            }
            for( int i = 0; i < 8; i ++ ) {
                parameters.add( Parameter.PASSING );
            }
            for( int i = 0; i < 1; i ++ ) {
                parameters.add( Parameter.CROSSING );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.TECHNIQUE );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.AGILITY );
            }
            for( int i = 0; i < 4; i ++ ) {
                parameters.add( Parameter.SHOOTING );
            }
        } else if( pos == Position.LM || pos == Position.RM ) {
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.TACKLING );
            }
            for( int i = 0; i < 1; i ++ ) {
                parameters.add( Parameter.STRENGTH );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.HEADING );
            }
            for( int i = 0; i < 8; i ++ ) {
                parameters.add( Parameter.PASSING );
            }
            for( int i = 0; i < 12; i ++ ) {
                parameters.add( Parameter.CROSSING );
            }
            for( int i = 0; i < 3; i ++ ) {
                parameters.add( Parameter.TECHNIQUE );
            }
            for( int i = 0; i < 6; i ++ ) {
                parameters.add( Parameter.AGILITY );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.SHOOTING );
            }
        } else if( pos == Position.CM ) {
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.TACKLING );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.STRENGTH );
            }
            for( int i = 0; i < 4; i ++ ) {
                parameters.add( Parameter.HEADING );
            }
            for( int i = 0; i < 7; i ++ ) {
                parameters.add( Parameter.PASSING );
            }
            for( int i = 0; i < 1; i ++ ) {
                parameters.add( Parameter.CROSSING );
            }
            for( int i = 0; i < 3; i ++ ) {
                parameters.add( Parameter.TECHNIQUE );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.AGILITY );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.SHOOTING );
            }
        } else if( pos == Position.LW || pos == Position.RW ) {
            for( int i = 0; i < 1; i ++ ) {
                parameters.add( Parameter.TACKLING );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.STRENGTH );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.HEADING );
            }
            for( int i = 0; i < 3; i ++ ) {
                parameters.add( Parameter.PASSING );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.CROSSING );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.TECHNIQUE );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.AGILITY );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.SHOOTING );
            }
        }
        // ATTACK
        else if( pos == Position.AM ) {
            for( int i = 0; i < 1; i ++ ) {
                parameters.add( Parameter.TACKLING );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.STRENGTH );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.HEADING );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.PASSING );
            }
            for( int i = 0; i < 3; i ++ ) {
                parameters.add( Parameter.CROSSING );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.TECHNIQUE );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.AGILITY );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.SHOOTING );
            }
        } else if( pos == Position.CF ) {
            for( int i = 0; i < 1; i ++ ) {
                parameters.add( Parameter.TACKLING );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.STRENGTH );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.HEADING );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.PASSING );
            }
            for( int i = 0; i < 2; i ++ ) {
                parameters.add( Parameter.CROSSING );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.TECHNIQUE );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.AGILITY );
            }
            for( int i = 0; i < 5; i ++ ) {
                parameters.add( Parameter.SHOOTING );
            }
        }
        // List lengths differ by position, so raw counts are not comparable. PASSING at 7 is 7/32
        // of the CM list but 7/39 of a full-back's.
        return parameters;
    }

    // return all available positions
    public static List<Position> getAllPositions() {
        // A new list is built on each call, so a caller may change it without affecting later
        // results. Order follows insertion rather than pitch lines: DM sits between LM and CM, and
        // RM comes after AM.
        List<Position> positions = new ArrayList<>();
        positions.add( Position.GK );
        positions.add( Position.SW );
        positions.add( Position.LB );
        positions.add( Position.CB );
        positions.add( Position.RB );
        positions.add( Position.LWB );
        positions.add( Position.RWB );
        positions.add( Position.LM );
        positions.add( Position.DM );
        positions.add( Position.CM );
        positions.add( Position.AM );
        positions.add( Position.RM );
        positions.add( Position.LW );
        positions.add( Position.RW );
        positions.add( Position.CF );
        return positions;
    }

    // return how much two positions are similar
    public static byte arePositionsSimilar( Position position1, Position position2 ) {
        // Pairs with no branch fall through to 0. That includes the same position twice, such as
        // CB with CB, and any pair containing GK, which appears in no branch.
        int result = 0;
        // Each pair is tested in both argument orders, so swapping the arguments never changes the
        // score. No two branches share a pair, so the branch order does not affect the result.
        if( ( position1 == Position.SW && position2 == Position.CB ) || ( position1 == Position.CB && position2 == Position.SW ) ) {
            result = 3;
        } else if( ( position1 == Position.CB && position2 == Position.DM ) || ( position1 == Position.DM && position2 == Position.CB ) ) {
            result = 3;
        } else if( ( position1 == Position.CB && position2 == Position.RB ) || ( position1 == Position.RB && position2 == Position.CB ) ) {
            result = 1;
        } else if( ( position1 == Position.CB && position2 == Position.CM ) || ( position1 == Position.CM && position2 == Position.CB ) ) {
            result = 1;
        } else if( ( position1 == Position.LB && position2 == Position.LWB ) || ( position1 == Position.LWB && position2 == Position.LB ) ) {
            result = 3;
        } else if( ( position1 == Position.LB && position2 == Position.LM ) || ( position1 == Position.LM && position2 == Position.LB ) ) {
            // Example: LB with LM, in either order, stops here with 2, whereas LB with LW has no
            // branch and returns 0.
            result = 2;
        } else if( ( position1 == Position.LB && position2 == Position.CB ) || ( position1 == Position.CB && position2 == Position.LB ) ) {
            result = 1;
        } else if( ( position1 == Position.LB && position2 == Position.RB ) || ( position1 == Position.RB && position2 == Position.LB ) ) {
            result = 1;
        } else if( ( position1 == Position.RB && position2 == Position.RWB ) || ( position1 == Position.RWB && position2 == Position.RB ) ) {
            result = 3;
        } else if( ( position1 == Position.RB && position2 == Position.RM ) || ( position1 == Position.RM && position2 == Position.RB ) ) {
            result = 2;
        } else if( ( position1 == Position.LWB && position2 == Position.LM ) || ( position1 == Position.LM && position2 == Position.LWB ) ) {
            result = 3;
        } else if( ( position1 == Position.LWB && position2 == Position.LW ) || ( position1 == Position.LW && position2 == Position.LWB ) ) {
            result = 2;
        } else if( ( position1 == Position.LWB && position2 == Position.RWB ) || ( position1 == Position.RWB && position2 == Position.LWB ) ) {
            result = 1;
        } else if( ( position1 == Position.RWB && position2 == Position.RM ) || ( position1 == Position.RM && position2 == Position.RWB ) ) {
            result = 3;
        } else if( ( position1 == Position.RWB && position2 == Position.RW ) || ( position1 == Position.RW && position2 == Position.RWB ) ) {
            result = 2;
        } else if( ( position1 == Position.LM && position2 == Position.LW ) || ( position1 == Position.LW && position2 == Position.LM ) ) {
            result = 3;
        } else if( ( position1 == Position.LM && position2 == Position.CM ) || ( position1 == Position.CM && position2 == Position.LM ) ) {
            result = 1;
        } else if( ( position1 == Position.LM && position2 == Position.RM ) || ( position1 == Position.RM && position2 == Position.LM ) ) {
            result = 1;
        } else if( ( position1 == Position.DM && position2 == Position.CM ) || ( position1 == Position.CM && position2 == Position.DM ) ) {
            result = 3;
        } else if( ( position1 == Position.DM && position2 == Position.AM ) || ( position1 == Position.AM && position2 == Position.DM ) ) {
            result = 1;
        } else if( ( position1 == Position.CM && position2 == Position.AM ) || ( position1 == Position.AM && position2 == Position.CM ) ) {
            result = 3;
        } else if( ( position1 == Position.CM && position2 == Position.RM ) || ( position1 == Position.RM && position2 == Position.CM ) ) {
            result = 1;
        } else if( ( position1 == Position.CM && position2 == Position.CF ) || ( position1 == Position.CF && position2 == Position.CM ) ) {
            result = 1;
        } else if( ( position1 == Position.LW && position2 == Position.AM ) || ( position1 == Position.AM && position2 == Position.LW ) ) {
            result = 2;
        } else if( ( position1 == Position.LW && position2 == Position.CF ) || ( position1 == Position.CF && position2 == Position.LW ) ) {
            result = 2;
        } else if( ( position1 == Position.LW && position2 == Position.RW ) || ( position1 == Position.RW && position2 == Position.LW ) ) {
            result = 1;
        } else if( ( position1 == Position.AM && position2 == Position.CF ) || ( position1 == Position.CF && position2 == Position.AM ) ) {
            result = 3;
        } else if( ( position1 == Position.AM && position2 == Position.RW ) || ( position1 == Position.RW && position2 == Position.AM ) ) {
            result = 2;
        } else if( ( position1 == Position.RM && position2 == Position.RW ) || ( position1 == Position.RW && position2 == Position.RM ) ) {
            result = 3;
        } else if( ( position1 == Position.CF && position2 == Position.RW ) || ( position1 == Position.RW && position2 == Position.CF ) ) {
            result = 2;
        }
        // Every score assigned is 0 to 3, so the narrowing cast keeps the value unchanged.
        return (byte) result;
    }

    // return how much a position is offensive
    public static byte isPositionOffensive( Position position ) {
        // Scores rise from 0 for GK to 10. For example, DM gives 2, CM gives 3 and AM gives 6.
        int result = 0;
        if( position == Position.GK ) {
            result = 0;
        } else if( position == Position.CB || position == Position.SW ) {
            result = 1;
        } else if( position == Position.LB || position == Position.RB || position == Position.DM ) {
            result = 2;
        } else if( position == Position.LWB || position == Position.RWB || position == Position.CM || position == Position.LM || position == Position.RM ) {
            result = 3;
        } else if( position == Position.RW || position == Position.AM || position == Position.LW ) {
            result = 6;
        } else {
            // Reached by CF and by any value no branch names, null included, so all of them score
            // 10.
            result = 10;
        }
        return (byte) result;
    }

    // return how much a position is offensive in terms of assists
    public static byte isPositionOffensiveForAssists( Position position ) {
        int result = 0;
        if( position == Position.GK ) {
            result = 0;
        } else if( position == Position.CB || position == Position.SW ) {
            result = 1;
        } else if( position == Position.LB || position == Position.RB || position == Position.DM || position == Position.LWB || position == Position.RWB ) {
            // Full-backs, wing-backs and DM are level at 3 here, whereas isPositionOffensive puts
            // LB, RB and DM at 2 and the wing-backs at 3.
            result = 3;
        } else if( position == Position.CM || position == Position.LM || position == Position.RM ) {
            result = 5;
        } else if( position == Position.RW || position == Position.AM || position == Position.LW ) {
            result = 6;
        } else {
            // CF lands here with 4, below midfielders at 5 and wingers at 6. So this scale ranks
            // positions differently from isPositionOffensive, where CF is highest. Null and any
            // unmatched value also get 4.
            result = 4;
        }
        return (byte) result;
    }
}
