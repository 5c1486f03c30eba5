/*
 * Opens UserExplorer for a post's author when the profile picture is tapped. picture is passed as
 * userID. link becomes userName, replaced by two spaces in notification mode and left out when
 * null. The current activity is finished first, and from API 21 on the picture is shared as
 * "profilepic" in a scene transition.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.fastpro.com.R;

import app.prirorix.com.model.Post;

final class UserPicClickListener implements View.OnClickListener {
    private final Post newsItem;
    final NewsItemFragment fragment;

    UserPicClickListener(NewsItemFragment fragment, Post newsItem) {
        super();
        this.fragment = fragment;
        this.newsItem = newsItem;
    }
    
    @Override
    public final void onClick(final View v) {
        try {
            final Intent i = new Intent(fragment.getActivity(), UserExplorer.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("userID", newsItem.picture);
            i.putExtra("category", "user");

            if (newsItem.link != null) {
                if (!fragment.notification) {
                    i.putExtra("userName", newsItem.link);
                } else {
                    i.putExtra("userName", "  ");
                }
            }

            // finish only schedules closing, so the same activity can still start the next one and
            // apply the transition.
            fragment.getActivity().finish();
            if (Build.VERSION.SDK_INT >= 21) {
                final ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity(), v,
                        "profilepic");
                fragment.getActivity().startActivity(i, options.toBundle());
            } else {
                fragment.getActivity().startActivity(i);
                fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
            }
        } catch (final Exception e) {

        }
    }
}
