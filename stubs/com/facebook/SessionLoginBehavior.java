/*
 * Stand-in for the social network SDK 3.x enum com.facebook.SessionLoginBehavior. The sign-in
 * stand-in opens sessions at once for the local account, so the behaviour is only recorded.
 */
package com.facebook;

public enum SessionLoginBehavior {
	SSO_WITH_FALLBACK,
	SUPPRESS_SSO
}
