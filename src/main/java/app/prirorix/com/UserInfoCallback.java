package app.prirorix.com;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class UserInfoCallback implements Request.GraphUserCallback {
	
	final FirstStart firstStart;
	
	UserInfoCallback(final FirstStart firstStart) {
		this.firstStart = firstStart;
	}

	@Override
	public void onCompleted(GraphUser user,
			Response response) {
		                 
		// Stores the user's id in a static field that other code reads; a null user is
		// skipped here.
		if (user != null) {
			Utility.currentUserId = user.getId();
		}
			
	}
}
