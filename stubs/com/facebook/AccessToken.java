/*
 * Stand-in for the social network SDK 3.x class com.facebook.AccessToken: a token string with
 * its expiry and permissions, handed to Session.open(AccessToken, StatusCallback).
 */
package com.facebook;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AccessToken {
	private final String token;
	private final Date expires;
	private final List<String> permissions;

	private AccessToken(String token, Date expires, List<String> permissions) {
		this.token = token;
		this.expires = expires;
		this.permissions = permissions == null ? new ArrayList<String>() : new ArrayList<String>(permissions);
	}

	public static AccessToken createFromExistingAccessToken(String accessToken, Date expirationTime,
			Date lastRefreshTime, AccessTokenSource accessTokenSource, List<String> permissions) {
		return new AccessToken(accessToken, expirationTime, permissions);
	}

	String getToken() {
		return token;
	}

	Date getExpires() {
		return expires;
	}

	List<String> getPermissions() {
		return permissions;
	}
}
