/*
 * A pair of values with no setters; the minute stays an int and gets its apostrophe only when
 * getMinute is called.
 */
package pl.telderix.truefootball3.objects;

/**
 * One line of live match commentary and the match minute it was said in.
 */
public class CommentaryRecord {

	int minute;
	String commentary;

	public CommentaryRecord(int minute, String commentary) {
		this.minute = minute;
		this.commentary = commentary;
	}

	/**
	 * The minute as the match clock shows it, e.g. "23'".
	 */
	public String getMinute() {
		return minute + "'";
	}

	public String getCommentary() {
		return commentary;
	}
}
