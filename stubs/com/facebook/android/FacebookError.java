/*
 * Stand-in for the social network SDK's legacy class com.facebook.android.FacebookError: an
 * unchecked error with a message.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
