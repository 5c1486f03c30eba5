/*
 * Click handler that opens the ImageView_News screen for a post's icon URL, passed as the
 * "urlPhoto" extra, with a bottom-in and left-out transition.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prirorix.com.model.Post;
import app.fastpro.com.R;

final class PhotoClickListener implements View.OnClickListener {
	private final Post newsItem;
	final NewsListAdapter adapter;

	PhotoClickListener(NewsListAdapter adapter, Post newsItem) {
		this.adapter = adapter;
		this.newsItem = newsItem;
	}

	@Override
	public final void onClick(View view) {

		Intent myIntent = new Intent(view.getContext(), ImageView_News.class);

		myIntent.putExtra("urlPhoto", newsItem.icon);

		// The view's context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		Activity owner = ((Activity) view.getContext());
		owner.startActivity(myIntent);
		owner.overridePendingTransition(R.anim.push_bottom_in,
				R.anim.push_left_out);
	}
}
