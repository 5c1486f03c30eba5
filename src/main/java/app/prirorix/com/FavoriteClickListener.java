/*
 * Opens newsCursorReadingFragment for the tapped favourite row and plays the dialog animations. It
 * passes a 1-based position, the adapter's item count and an origin built from the current user id
 * plus "fav".
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.fastpro.com.R;

final class FavoriteClickListener implements AdapterView.OnItemClickListener {
	final Hackbook activity;

	FavoriteClickListener(Hackbook activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
			Intent intent = new Intent(activity, newsCursorReadingFragment.class);
            // The list position is 0-based, so tapping the first row sends 1.
            intent.putExtra("position", pos + 1);
            intent.putExtra("size", activity.newsAdapter.getCount());
            // Example: a user id of 42 gives the origin "42fav".
            intent.putExtra("newsfeedorigin", new StringBuilder(String.valueOf(Utility.currentUserId)).append("fav").toString());
            activity.startActivity(intent);
            // Must follow startActivity directly to apply to that transition.
            activity.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
	}

}
