/*
 * Click handler that opens UserExplorer in user mode for a post's author. It passes picture as the
 * user id, and link and icon as the name and picture when they are not null.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prirorix.com.model.Post;
import app.fastpro.com.R;

final class UserProfileClickListener implements View.OnClickListener {
	private final Post newsItem;
	final NewsListAdapter adapter;

	UserProfileClickListener(NewsListAdapter adapter, Post newsItem) {
		this.adapter = adapter;
		this.newsItem = newsItem;
	}

	@Override
	public final void onClick(View view) {
		try{
			Intent i = new Intent(view.getContext(), UserExplorer.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("userID", newsItem.picture);
			i.putExtra("category", "user");
			if (newsItem.link != null) {
				i.putExtra("userName", newsItem.link);
			}

			if (newsItem.icon != null) {
				i.putExtra("picture", newsItem.icon);
			}

			// Any failure, including a context that is not an Activity, is swallowed, so the tap
			// then does nothing.
			Activity owner = ((Activity) view.getContext());
			owner.startActivity(i);
			owner.overridePendingTransition(R.anim.push_bottom_in,
					R.anim.push_left_out);
		}catch(Exception e){}
	}
}
