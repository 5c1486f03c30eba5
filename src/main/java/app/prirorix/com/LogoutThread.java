/*
 * Background thread that logs out of Facebook and hands the result to a StringCallback on this
 * thread, not the UI thread. A non-empty reply other than "false" is passed on as is. An empty or
 * "false" reply, or any exception, is reported as null.
 */
package app.prirorix.com;

import android.content.Context;

import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class LogoutThread extends Thread {
	private final StringCallback callback;
	private final Context context;
	private final Object pendingToken;
	final FacebookTaskStarter owner;

	LogoutThread(FacebookTaskStarter owner, Context context,
			StringCallback callback) {
		this.owner = owner;
		this.context = context;
		this.callback = callback;
		pendingToken = null;
	}

	@Override
	public final void run() {
		try {
			// A null token also throws here, and the general catch below reports it as null.
			String token = this.owner.facebook.logout(this.context);
			// An empty string or "false" counts as failure; the error is thrown and reported
			// as null below.
			if ((token.length() != 0) && (!token.equals("false"))) {
				callback.onResult(token);
			} else {
				throw new FacebookError("auth.expireSession failed");
			}
		} catch (FileNotFoundException e) {
			callback.onResult(null);
		} catch (MalformedURLException e) {
			callback.onResult(null);
		} catch (IOException e) {
			callback.onResult(null);
		} catch (Exception e) {
			// Other exceptions also report null.
			callback.onResult(null);
		}
	}
}
