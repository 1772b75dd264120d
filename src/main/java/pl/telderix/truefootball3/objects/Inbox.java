package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The manager's messages, newest first.
 */
public class Inbox implements Serializable {

	private static final long serialVersionUID = 1L;

	List<Message> messages = new ArrayList<Message>();

	public void addMessage(Message message) {
		// Inserting at index 0 shifts every element of the ArrayList, so each add takes time in
		// proportion to the inbox size.
		messages.add(0, message);
	}

	public List<Message> getMessages() {
		// Returns the inbox's own list, so a caller's changes alter the inbox.
		return messages;
	}
}
