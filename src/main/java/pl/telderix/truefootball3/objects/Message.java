/*
 * Built in two steps. The constructor sets the date and the press flag, then callers set the
 * author and button ids and fill the four lists through their getters. Those getters return the
 * message's own lists, so adding to them changes the message.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An inbox message. Title and content are lists of string resource names, each paired by index
 * with its list of format parameters; author and button ids are string resource names as well.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	String date;
	boolean pressArticle;
	/**
	 * Starts as false, and only setRead changes it.
	 */
	boolean read;
	String authorId;
	String buttonId;
	/**
	 * titleIds.get(i) pairs with titleParams.get(i), so adding to one list without the other
	 * shifts every pairing after that point.
	 */
	List<String> titleIds = new ArrayList<String>();
	List<List<String>> titleParams = new ArrayList<List<String>>();
	List<String> contentIds = new ArrayList<String>();
	/**
	 * Example: contentIds ["a","b"] with contentParams [["x"],[]] gives parameter x to the first
	 * part and none to the second.
	 */
	List<List<String>> contentParams = new ArrayList<List<String>>();

	public Message(String date, boolean pressArticle) {
		this.date = date;
		this.pressArticle = pressArticle;
	}

	public String getDate() {
		return date;
	}

	public boolean isPressArticle() {
		return pressArticle;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getButtonId() {
		return buttonId;
	}

	public void setButtonId(String buttonId) {
		this.buttonId = buttonId;
	}

	public List<String> getTitleIds() {
		return titleIds;
	}

	public List<List<String>> getTitleParams() {
		return titleParams;
	}

	public List<String> getContentIds() {
		return contentIds;
	}

	public List<List<String>> getContentParams() {
		return contentParams;
	}
}
