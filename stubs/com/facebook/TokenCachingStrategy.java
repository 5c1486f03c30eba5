/*
 * Stand-in for the social network SDK 3.x class com.facebook.TokenCachingStrategy: where a
 * Session keeps its token between runs. load() gives null when nothing is cached.
 */
package com.facebook;

import android.os.Bundle;

public abstract class TokenCachingStrategy {
	static final String TOKEN_KEY = "token";
	static final String EXPIRES_KEY = "expires";
	static final String PERMISSIONS_KEY = "permissions";

	public abstract Bundle load();

	public abstract void save(Bundle bundle);

	public abstract void clear();
}
