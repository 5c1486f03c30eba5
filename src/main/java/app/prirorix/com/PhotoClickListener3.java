/*
 * On a click on a post picture, it opens ImageView_News with the displayed URL and the original
 * URL as the "urlPhoto" and "urloPhoto" extras.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.fastpro.com.R;

final class PhotoClickListener3 implements View.OnClickListener {
final NewsCursorAdapter adapter;
	private final String originalUrl;
	private final String bigUrl;

	PhotoClickListener3(NewsCursorAdapter newsCursorAdapter, String bigUrl, String originalUrl) {
    this.adapter = newsCursorAdapter;
		this.bigUrl = bigUrl;
		this.originalUrl = originalUrl;

	}

	@Override
	public void onClick(View v) {

		Intent i = new Intent(adapter.context, ImageView_News.class);
		i.putExtra("urlPhoto", bigUrl);
		i.putExtra("urloPhoto", originalUrl);
		// From Lollipop on, the clicked view is the shared element named "robot"; earlier versions
		// use push animations instead. adapter.context must be an Activity for both casts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) adapter.context, v, "robot");
			adapter.context.startActivity(i, options.toBundle());
		} else {
			adapter.context.startActivity(i);
			((Activity) adapter.context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
		}

	}

}
