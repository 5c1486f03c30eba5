/*
 * Stand-in for the social network SDK 3.x class com.facebook.Session (with Builder, OpenRequest,
 * NewPermissionsRequest and StatusCallback): a plain sign-in stand-in. No login screen is shown:
 * opening a session (with a cached token, open(AccessToken, ...), openForRead or
 * requestNewPublishPermissions) opens it at once for the local account of the in-process Graph
 * replacement (GraphServer, the data file's "me") with the permissions asked. State changes are
 * reported to the StatusCallbacks on the main looper. The token is cached through the session's
 * TokenCachingStrategy (SharedPreferences by default).
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static final String SAVED_STATE = "session.state";
	private static final String SAVED_TOKEN = "session.token";
	private static final String SAVED_EXPIRES = "session.expires";
	private static final String SAVED_PERMISSIONS = "session.permissions";
	/**
	 * This fixed lifetime sets the expiry of each token that openForRead issues, whereas in the
	 * SDK the expiry comes back from the login.
	 */
	private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

	private static volatile Session activeSession;

	private final TokenCachingStrategy tokenCache;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private SessionState state;
	private String token;
	private Date expires;
	private List<String> permissions = new ArrayList<String>();

	Session(Context context, TokenCachingStrategy cache) {
		tokenCache = cache != null ? cache : new SharedPreferencesTokenCachingStrategy(context, null);
		state = SessionState.CREATED;
		Bundle cached = tokenCache.load();
		if (cached != null && cached.getString(TokenCachingStrategy.TOKEN_KEY) != null) {
			long expiry = cached.getLong(TokenCachingStrategy.EXPIRES_KEY);
			if (expiry == 0 || expiry > System.currentTimeMillis()) {
				token = cached.getString(TokenCachingStrategy.TOKEN_KEY);
				expires = expiry == 0 ? null : new Date(expiry);
				List<String> cachedPermissions = cached.getStringArrayList(TokenCachingStrategy.PERMISSIONS_KEY);
				if (cachedPermissions != null)
					permissions = new ArrayList<String>(cachedPermissions);
				state = SessionState.CREATED_TOKEN_LOADED;
			}
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public final synchronized SessionState getState() {
		return state;
	}

	public final synchronized boolean isOpened() {
		return state.isOpened();
	}

	public final synchronized boolean isClosed() {
		return state.isClosed();
	}

	/** The token, or null while no token was loaded or granted. */
	public final synchronized String getAccessToken() {
		return token;
	}

	public final synchronized List<String> getPermissions() {
		return Collections.unmodifiableList(new ArrayList<String>(permissions));
	}

	public final void addCallback(StatusCallback callback) {
		synchronized (callbacks) {
			if (callback != null && !callbacks.contains(callback))
				callbacks.add(callback);
		}
	}

	public final void removeCallback(StatusCallback callback) {
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	/** Opens with an existing token (a cached one), keeping the permissions known for it. */
	public final void open(AccessToken accessToken, StatusCallback callback) {
		addCallback(callback);
		synchronized (this) {
			if (state.isOpened() || state.isClosed())
				throw new UnsupportedOperationException("Session: an opened or closed session cannot be opened again");
			token = accessToken.getToken();
			expires = accessToken.getExpires();
			if (!accessToken.getPermissions().isEmpty())
				permissions = new ArrayList<String>(accessToken.getPermissions());
			GraphServer.get().grant(permissions);
			state = SessionState.OPENED;
			saveTokenToCache();
		}
		notifyCallbacks(SessionState.OPENED, null);
	}

	/** Signs in at once as the local account with the read permissions asked. */
	public final void openForRead(OpenRequest openRequest) {
		synchronized (this) {
			if (state.isOpened() || state.isClosed())
				throw new UnsupportedOperationException("Session: an opened or closed session cannot be opened again");
			List<String> asked = openRequest != null ? openRequest.permissions : new ArrayList<String>();
			for (String permission : asked)
				if (!permissions.contains(permission))
					permissions.add(permission);
			token = GraphServer.get().issueToken(permissions);
			expires = new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS);
			state = SessionState.OPENED;
			saveTokenToCache();
		}
		notifyCallbacks(SessionState.OPENED, null);
	}

	/** Grants the publish permissions asked at once; callbacks see OPENED_TOKEN_UPDATED. */
	public final void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
		addCallback(newPermissionsRequest.callback);
		synchronized (this) {
			if (!state.isOpened())
				throw new UnsupportedOperationException("Session: new permissions need an opened session");
			for (String permission : newPermissionsRequest.permissions)
				if (!permissions.contains(permission))
					permissions.add(permission);
			GraphServer.get().grant(permissions);
			state = SessionState.OPENED_TOKEN_UPDATED;
			saveTokenToCache();
		}
		notifyCallbacks(SessionState.OPENED_TOKEN_UPDATED, null);
	}

	/** No login activity is ever started by this stand-in, so there is never a result to take. */
	public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public final void close() {
		synchronized (this) {
			if (state.isClosed())
				return;
			state = SessionState.CLOSED;
		}
		notifyCallbacks(SessionState.CLOSED, null);
	}

	public final void closeAndClearTokenInformation() {
		synchronized (this) {
			tokenCache.clear();
			if (token != null)
				GraphServer.get().expireToken(token);
			token = null;
			expires = null;
			permissions = new ArrayList<String>();
		}
		close();
	}

	public static final void saveSession(Session session, Bundle bundle) {
		if (session == null || bundle == null)
			return;
		synchronized (session) {
			bundle.putString(SAVED_STATE, session.state.name());
			bundle.putString(SAVED_TOKEN, session.token);
			bundle.putLong(SAVED_EXPIRES, session.expires == null ? 0 : session.expires.getTime());
			bundle.putStringArrayList(SAVED_PERMISSIONS, new ArrayList<String>(session.permissions));
		}
	}

	/** The session saved by saveSession in bundle, or null when the bundle holds none. */
	public static final Session restoreSession(Context context, TokenCachingStrategy cachingStrategy,
			StatusCallback callback, Bundle bundle) {
		if (bundle == null || bundle.getString(SAVED_STATE) == null)
			return null;
		Session session = new Session(context, cachingStrategy);
		synchronized (session) {
			session.state = SessionState.valueOf(bundle.getString(SAVED_STATE));
			session.token = bundle.getString(SAVED_TOKEN);
			long expiry = bundle.getLong(SAVED_EXPIRES);
			session.expires = expiry == 0 ? null : new Date(expiry);
			List<String> saved = bundle.getStringArrayList(SAVED_PERMISSIONS);
			session.permissions = saved == null ? new ArrayList<String>() : new ArrayList<String>(saved);
		}
		session.addCallback(callback);
		return session;
	}

	private void saveTokenToCache() {
		Bundle bundle = new Bundle();
		bundle.putString(TokenCachingStrategy.TOKEN_KEY, token);
		bundle.putLong(TokenCachingStrategy.EXPIRES_KEY, expires == null ? 0 : expires.getTime());
		bundle.putStringArrayList(TokenCachingStrategy.PERMISSIONS_KEY, new ArrayList<String>(permissions));
		tokenCache.save(bundle);
	}

	/** Delivered later on the main looper, to the callbacks registered at that time. */
	private void notifyCallbacks(final SessionState newState, final Exception exception) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				List<StatusCallback> current;
				synchronized (callbacks) {
					current = new ArrayList<StatusCallback>(callbacks);
				}
				for (StatusCallback callback : current)
					callback.call(Session.this, newState, exception);
			}
		});
	}

	public static final class Builder {
		private final Context context;
		private TokenCachingStrategy tokenCachingStrategy;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTokenCachingStrategy(TokenCachingStrategy tokenCachingStrategy) {
			this.tokenCachingStrategy = tokenCachingStrategy;
			return this;
		}

		public Session build() {
			return new Session(context, tokenCachingStrategy);
		}
	}

	public static final class OpenRequest {
		private final List<String> permissions = new ArrayList<String>();
		private SessionLoginBehavior loginBehavior = SessionLoginBehavior.SSO_WITH_FALLBACK;
		private int requestCode;

		/**
		 * The activity is ignored in this stub; the SDK uses it to start the login screen.
		 */
		public OpenRequest(Activity activity) {
		}

		/**
		 * Login behavior and request code are only stored here and never read, since no login
		 * activity is started; the SDK uses them to choose and start the login UI.
		 */
		public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
			this.loginBehavior = loginBehavior;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions.clear();
			if (permissions != null)
				this.permissions.addAll(permissions);
			return this;
		}

		public OpenRequest setRequestCode(int requestCode) {
			this.requestCode = requestCode;
			return this;
		}
	}

	public static final class NewPermissionsRequest {
		private final List<String> permissions = new ArrayList<String>();
		private StatusCallback callback;

		/**
		 * The activity is ignored here, where the SDK starts the permission dialog from it.
		 */
		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			if (permissions != null)
				this.permissions.addAll(permissions);
		}

		public NewPermissionsRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}
}
