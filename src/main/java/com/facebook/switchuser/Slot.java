package com.facebook.switchuser;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.SessionLoginBehavior;
import com.facebook.SharedPreferencesTokenCachingStrategy;
import com.facebook.TokenCachingStrategy;
import com.facebook.model.GraphUser;

/**
 * One stored account of the slot list: its own token cache (a SharedPreferences file named by
 * getTokenCacheName), the login behaviour, and the id and name of the user last signed in on it.
 */
public class Slot {
	private static final String CACHE_NAME_FORMAT = "TokenCache%d";
	private static final String USER_ID_KEY = "SlotUserId";
	private static final String USER_NAME_KEY = "SlotUserName";

	private final String tokenCacheName;
	private final SharedPreferences slotPrefs;
	private final TokenCachingStrategy tokenCache;
	private final SessionLoginBehavior loginBehavior;
	private String userId;
	private String userName;

	public Slot(Context context, int slotNumber, SessionLoginBehavior loginBehavior) {
		this.loginBehavior = loginBehavior;
		this.tokenCacheName = String.format(CACHE_NAME_FORMAT, slotNumber);
		this.tokenCache = new SharedPreferencesTokenCachingStrategy(context, tokenCacheName);
		// The user of the slot is kept in the same file as its token, so clearing the cache
		// forgets both.
		this.slotPrefs = context.getApplicationContext().getSharedPreferences(tokenCacheName, Context.MODE_PRIVATE);
		this.userId = slotPrefs.getString(USER_ID_KEY, null);
		this.userName = slotPrefs.getString(USER_NAME_KEY, null);
	}

	public SessionLoginBehavior getLoginBehavior() {
		return loginBehavior;
	}

	public String getTokenCacheName() {
		return tokenCacheName;
	}

	public TokenCachingStrategy getTokenCache() {
		return tokenCache;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Stores the user signed in on this slot.
	 */
	public void update(GraphUser user) {
		if (user == null)
			return;
		userId = user.getId();
		userName = user.getName();
		slotPrefs.edit().putString(USER_ID_KEY, userId).putString(USER_NAME_KEY, userName).commit();
	}
}
