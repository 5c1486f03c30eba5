/*
 * Opens the full-screen ImageView_News activity for a post's picture, passing item.icon as
 * urlPhoto and item.owner as urloPhoto.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.prirorix.com.model.Post;
import app.fastpro.com.R;

final class PhotoClickListener2 implements View.OnClickListener {
	final PostDetailFragment fragment;
	private final Post item;

	PhotoClickListener2(final PostDetailFragment postDetailFragment,
			final Post item) {
		this.fragment = postDetailFragment;
		this.item = item;
	}

	@Override
	public final void onClick(final View imageView) {

		Intent imageIntent = new Intent(fragment.getActivity(),
				ImageView_News.class);
		imageIntent.putExtra("urlPhoto", item.icon);
		imageIntent.putExtra("urloPhoto", item.owner);

		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// From API 21, the tapped view is shared into the new activity under the transition name
		// robot, which the target layout must also use for the animation to connect. Older
		// versions get the push animations instead.
		if (currentapiVersion >= 21) {
			ActivityOptions options = ActivityOptions
					.makeSceneTransitionAnimation(fragment.getActivity(),
							imageView, "robot");
			fragment.getActivity().startActivity(imageIntent,
					options.toBundle());
		} else {

			fragment.getActivity().startActivity(imageIntent);
			fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in,
					R.anim.push_left_out);

		}

	}

}
