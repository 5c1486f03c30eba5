/*
 * Stand-in for the social network SDK 3.x class com.facebook.Settings: only the switch the app
 * sets. The in-process Graph replacement (GraphServer) answers the same either way.
 */
package com.facebook;

public final class Settings {
	private static volatile boolean platformCompatibilityEnabled;

	private Settings() {
	}

	public static void setPlatformCompatibilityEnabled(boolean enabled) {
		platformCompatibilityEnabled = enabled;
	}
}
