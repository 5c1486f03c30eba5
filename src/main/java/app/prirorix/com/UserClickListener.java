/*
 * On a click on a profile picture, it opens UserExplorer with the author's id and name and the
 * category "user".
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.fastpro.com.R;

final class UserClickListener implements View.OnClickListener {

	private final String userId;
	final NewsCursorAdapter adapter;
	private final String userName;

	UserClickListener(NewsCursorAdapter newsCursorAdapter, String id, String name) {
		this.adapter = newsCursorAdapter;
		this.userId = id;
		this.userName = name;

	}

	@Override
	public void onClick(View v) {
		try {

			Intent i = new Intent(v.getContext(), UserExplorer.class);
			// NEW_TASK is set on the intent, although it is started from adapter.context and not
			// from the view's context.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("userID", userId);
			i.putExtra("userName", userName);
			i.putExtra("category", "user");
			// From Lollipop on, the view is the shared element "profilepic". Any exception is
			// swallowed, so a context that is not an Activity opens nothing on Lollipop and later,
			// and on older versions it starts the screen without the transition.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) adapter.context, v, "profilepic");
				adapter.context.startActivity(i, options.toBundle());
			} else {
				adapter.context.startActivity(i);
				((Activity) adapter.context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
			}

		} catch (Exception e) {

		}
	}
}
