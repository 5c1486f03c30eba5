/*
 * Stand-in for the social network SDK's legacy class com.facebook.android.Facebook, bound to a
 * Session of the sign-in stand-in with setSession. request(...) sends the call to the in-process
 * Graph replacement (com.facebook.GraphServer) with the session's token (or an access_token
 * parameter) and returns the body text as the old REST/Graph client did: a null path with a
 * "method" parameter is a legacy REST call (fql.query, fql.multiquery). logout() ends the session
 * and expires its token on the replacement.
 */
package com.facebook.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.GraphServer;
import com.facebook.Session;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class Facebook {
	private final String appId;
	private Session session;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public final void setSession(Session session) {
		this.session = session;
	}

	public final boolean isSessionValid() {
		return session != null && session.isOpened();
	}

	/** The sign-in stand-in starts no login activity, so there is no result to take. */
	public final void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public final String request(String graphPath, Bundle parameters) throws FileNotFoundException, MalformedURLException, IOException {
		return request(graphPath, parameters, "GET");
	}

	public final String request(String graphPath, Bundle parameters, String httpMethod) throws FileNotFoundException, MalformedURLException, IOException {
		String token = isSessionValid() ? session.getAccessToken() : null;
		return GraphServer.get().call(httpMethod, graphPath, parameters, token).body;
	}

	/** Closes the session, clears its cached token and expires it; "true" as the REST call answered. */
	public final String logout(Context context) throws FileNotFoundException, MalformedURLException, IOException {
		Session current = session;
		if (current != null)
			current.closeAndClearTokenInformation();
		session = null;
		return "true";
	}
}
