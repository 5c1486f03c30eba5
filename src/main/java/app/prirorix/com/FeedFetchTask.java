/*
 * Background task that loads the comments of one post for a NewsItemFragment page and replaces
 * that page's entries in NewsReadingFragment.storyPages. doInBackground takes the post id as the
 * first argument and, optionally, response text already fetched as the second. onPostExecute runs
 * on the UI thread, fills the page at fragment.position, and dismisses the shared wait dialog
 * whether or not loading succeeded.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.os.Build;

import app.prirorix.com.model.Comment;

import java.util.List;

final class FeedFetchTask extends AsyncTask {
	final NewsItemFragment fragment;
	// This task's own result, so tasks of neighbouring pages don't overwrite each other's comments.
	List<Comment> comments;

	FeedFetchTask(NewsItemFragment fragment) {
		this.fragment = fragment;
	}

	private Boolean loadFeed(Object... arg0) {
		String res = null;
		try
		{
			// With no second argument the array access throws, the catch ignores it and res stays
			// null, so the comments are fetched over the network below.
			res = (String) arg0[1];
		}
		catch (Exception e) {
			
		}
		try {
			if (res == null) {
				new FacebookGraph();
				res = FacebookGraph.getPostComments((String) arg0[0]);
				// A reply that is null, empty, "false" or shorter than 20 characters counts as no
				// data; the id is then retried with everything up to and including the first
				// underscore removed, e.g. "123_456" becomes "456".
				if (res == null || res.equals("") || res.equals("false")
						|| res.length() < 20) {
					String idpost = (String) arg0[0];
					int pos = idpost.indexOf("_");
					idpost = idpost.substring(pos + 1);
					// With the underscore at index 0 the retry is skipped; with no underscore pos
					// is -1, substring(0) keeps the whole id and the same id is fetched again.
					if (pos != 0)
						res = FacebookGraph.getPostComments(idpost);
				}
			}
			if (res != null && !res.equals("") && !res.equals("false")
					&& res.length() >= 20) {
				PostCommentParser jp = new PostCommentParser(res, fragment.getActivity());
				jp.reload();
				// This offset is static and so is shared by every NewsItemFragment page, not kept
				// per page.
				NewsItemFragment.nextOffset = 75;
				comments = jp.getItems();
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return loadFeed(arg0);
	}

	@Override
	protected final void onPostExecute(Object re) {
		Boolean res = (Boolean) re;
		try {
			if (res) {
				NewsReadingFragment.storyPages.get(fragment.position).clear();

				// The bulk addAll is used only from API 11; older versions add the comments one at
				// a time.
				if (Build.VERSION.SDK_INT >= 11)
					NewsReadingFragment.storyPages.get(fragment.position).addAll(comments);
				else
					for (Comment c : comments)
						NewsReadingFragment.storyPages.get(fragment.position).add(c);

				NewsReadingFragment.storyPages.get(fragment.position).notifyDataSetChanged();
			}
		} catch (Exception ed) {

		}
		if (NewsReadingFragment.waitDialog != null) {
			NewsReadingFragment.waitDialog.dismiss();
		}
	}
}
