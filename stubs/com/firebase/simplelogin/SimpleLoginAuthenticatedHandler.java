/*
 * Stand-in for com.firebase.simplelogin.SimpleLoginAuthenticatedHandler (legacy Firebase login).
 */
package com.firebase.simplelogin;

import com.firebase.simplelogin.enums.Error;

public interface SimpleLoginAuthenticatedHandler {
	void authenticated(Error error, User user);
}
