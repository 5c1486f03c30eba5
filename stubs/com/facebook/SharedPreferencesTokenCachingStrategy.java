/*
 * Stand-in for the social network SDK 3.x class com.facebook.SharedPreferencesTokenCachingStrategy:
 * keeps a Session's token, expiry and permissions in the SharedPreferences file named by cacheKey
 * (a default file when cacheKey is null or empty).
 */
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SharedPreferencesTokenCachingStrategy extends TokenCachingStrategy {
	private static final String DEFAULT_NAME = "session-token-cache";
	private final SharedPreferences preferences;

	public SharedPreferencesTokenCachingStrategy(Context context, String cacheKey) {
		String name = TextUtils.isEmpty(cacheKey) ? DEFAULT_NAME : cacheKey;
		preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Override
	public Bundle load() {
		String token = preferences.getString(TOKEN_KEY, null);
		if (token == null)
			return null;
		Bundle bundle = new Bundle();
		bundle.putString(TOKEN_KEY, token);
		bundle.putLong(EXPIRES_KEY, preferences.getLong(EXPIRES_KEY, 0));
		String permissions = preferences.getString(PERMISSIONS_KEY, "");
		ArrayList<String> list = new ArrayList<String>();
		if (permissions.length() > 0)
			list.addAll(Arrays.asList(permissions.split(",")));
		bundle.putStringArrayList(PERMISSIONS_KEY, list);
		return bundle;
	}

	/**
	 * Only the token, expiry and permissions are written in this stub, while the SDK class writes
	 * every key of the bundle, each with its type.
	 */
	@Override
	public void save(Bundle bundle) {
		ArrayList<String> permissions = bundle.getStringArrayList(PERMISSIONS_KEY);
		preferences.edit()
				.putString(TOKEN_KEY, bundle.getString(TOKEN_KEY))
				.putLong(EXPIRES_KEY, bundle.getLong(EXPIRES_KEY))
				.putString(PERMISSIONS_KEY, permissions == null ? "" : TextUtils.join(",", permissions))
				.commit();
	}

	@Override
	public void clear() {
		preferences.edit().clear().commit();
	}
}
