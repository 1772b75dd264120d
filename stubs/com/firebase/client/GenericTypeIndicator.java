/*
 * Stand-in for com.firebase.client.GenericTypeIndicator (legacy Firebase client): names the type
 * DataSnapshot.getValue returns.
 */
package com.firebase.client;

public abstract class GenericTypeIndicator<T> {
}
