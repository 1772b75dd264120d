/*
 * Stand-in for com.firebase.simplelogin.User (legacy Firebase login): the logged-in user.
 */
package com.firebase.simplelogin;

public class User {
}
