/*
 * Handles the current-user request. Replies for a session other than the active one are ignored,
 * and a null user shows the connection dialog. Otherwise the user's id, full name and picture id
 * are stored in Utility and saved to preferences.
 */
package app.prirorix.com;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

final class UserInfoCallback2 implements GraphUserCallback {
	
	final Hackbook activity;

	UserInfoCallback2(Hackbook v) {
		this.activity=v;
	}

	@Override
	public void onCompleted(GraphUser user, Response response) {
		if (response.getRequest().getSession() == Session.getActiveSession()) {
			if (user == null) {
				activity.showConnectionDialog();
			} else {
				Utility.currentUserId = user.getId();
				Utility.currentUserName = user.getFirstName() + " " + user.getLastName();
				Utility.userPicture = user.getId();
				activity.appPrefs.edit().putString("id", Utility.currentUserId)
						.commit();
				activity.appPrefs.edit().putString("userName", Utility.currentUserName)
						.commit();
				activity.appPrefs.edit()
						.putString("userPicture", Utility.userPicture)
						.commit();
				// Only when noAccount is set, this stops the news indicator and restarts loader 2,
				// ignoring any failure.
				if (activity.noAccount) {
					activity.newsRefresh.post(new UserInfoRefreshRunnable(this));

					try {
						activity.loaderManager.restartLoader(2, null,
								activity.loaderCallbacks);

					} catch (Exception e) {
					}
				}
			}
		}

	}

}
