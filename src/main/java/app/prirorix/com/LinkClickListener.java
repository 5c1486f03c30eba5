/*
 * Opens a post's link, which is taken from its message field. A boolean in the private "ff" shared
 * preferences chooses between the in-app FacebookWVactivity web view and an external app picked
 * from a chooser. With no link, or if any step throws, a short nolink toast appears at the top
 * right instead.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.fastpro.com.R;

import app.prirorix.com.model.Post;

final class LinkClickListener implements View.OnClickListener {
    private final Post newsItem;
    final NewsItemFragment fragment;

    LinkClickListener(NewsItemFragment fragment, Post newsItem) {
        super();
        this.fragment = fragment;
        this.newsItem = newsItem;
    }
    
    @Override
    public final void onClick(final View v) {
        try {

            final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            String link = null;
            if (newsItem.message != null) {
                link = newsItem.message;
            }
            // link is non-null only when message is set; otherwise the else branch shows the
            // toast.
            if (link != null) {
                String message;
                StringPreferences prefs;

                prefs = new StringPreferences(fragment.getActivity(), fragment.getActivity().getSharedPreferences(
                        "ff", Context.MODE_PRIVATE));
                // "openlinkinsideapp" defaults to false, so when no value is saved the external
                // chooser path is taken.
                final boolean openLinkInsideApp = prefs.getBoolean("openlinkinsideapp", false);
                if (openLinkInsideApp) {
                    Intent i;
                    i = new Intent(v.getContext(), FacebookWVactivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("url", link);
                    i.putExtra("nomargins", false);
                    i.putExtra("desktop", false);

                    // The tapped view's context is cast to Activity so the push animation can be
                    // applied. A context that is not an Activity throws, and the catch block then
                    // shows the toast.
                    final Activity activity = (Activity) v.getContext();
                    activity.startActivity(i);
                    activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
                } else {
                    browserIntent.setData(Uri.parse(link));
                    message = fragment.getActivity().getString(R.string.openlink);
                    fragment.getActivity().startActivity(Intent.createChooser(browserIntent, message));
                    // The hosting activity is finished right after the chooser is launched, so
                    // this screen closes.
                    fragment.getActivity().finish();
                }
            } else {
                String message = fragment.getActivity().getString(R.string.nolink);

                final Toast toast = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);
                // The toast is skipped while the activity is finishing.
                if (!fragment.getActivity().isFinishing()) {
                    toast.show();
                }
            }

        } catch (final Exception e) {
            String message = fragment.getActivity().getString(R.string.nolink);

            final Toast toast = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);
            if (!fragment.getActivity().isFinishing()) {
                toast.show();
            }
        }
    }

}
