package pl.telderix.truefootball3.helpers;

/**
 * Declares no members; only the default constructor exists.
 */
public class SaveGameHelper {
}
