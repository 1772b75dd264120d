/*
 * Stand-in for com.firebase.simplelogin.SimpleLogin (legacy Firebase login). Plain stand-in:
 * anonymous login always succeeds with a local user; nothing connects anywhere.
 */
package com.firebase.simplelogin;

import com.firebase.client.Firebase;

public class SimpleLogin {

	private User user;

	public SimpleLogin(Firebase ref) {
	}

	public void loginAnonymously(SimpleLoginAuthenticatedHandler handler) {
		user = new User();
		// Succeeds at once on the caller's thread, without the network round trip the real login
		// makes.
		handler.authenticated(null, user);
	}

	public void logout() {
		user = null;
	}
}
