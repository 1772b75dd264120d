/*
 * Stand-in for com.firebase.client.FirebaseError (legacy Firebase client). The local store
 * reports no errors, so no instance is ever made.
 */
package com.firebase.client;

/**
 * Empty, unlike the real class, which carries an error code and a message.
 */
public class FirebaseError {
}
