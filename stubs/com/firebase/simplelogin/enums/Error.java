/*
 * Stand-in for com.firebase.simplelogin.enums.Error (legacy Firebase login). The local login
 * never fails, so it has no values.
 */
package com.firebase.simplelogin.enums;

public enum Error {
}
