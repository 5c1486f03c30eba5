/*
 * Background task that reloads every comment of fragment.postId and replaces the page at
 * fragment.selectedItemId in NewsReadingFragment.storyPages with the result. Unlike FeedFetchTask
 * it has no underscore fallback and no minimum-length check, and it does not touch the wait
 * dialog.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.os.Build;

import app.prirorix.com.model.Comment;

import java.util.List;

final class FeedRefreshTask extends AsyncTask {
	final NewsReadingFragment fragment;

	FeedRefreshTask(NewsReadingFragment fragment) {
		this.fragment = fragment;
	}

	private List<Comment> loadPosts() {
		try {

			FacebookGraph fb = new FacebookGraph();

			String res = fb.getPostComments(fragment.postId);

			// An empty or "false" reply leads to null, which onPostExecute treats as no change.
			if (res != null && !res.equals("") && !res.equals("false")) {
				PostCommentParser jp = new PostCommentParser(res, fragment);
				jp.reload();
				return jp.getItems();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {

		return loadPosts();

	}

	@Override
	protected final void onPostExecute(Object re) {
		List<Comment> res = (List<Comment>) re;
		try {
			if (res != null) {
				// The page is cleared only after a non-null list has arrived, so a failed fetch
				// leaves the old comments in place.
				NewsReadingFragment.storyPages.get(fragment.selectedItemId).clear();

				if (Build.VERSION.SDK_INT >= 11)
					NewsReadingFragment.storyPages.get(fragment.selectedItemId).addAll((res));
				else
					for (Comment c : res)
						NewsReadingFragment.storyPages.get(fragment.selectedItemId).add(c);

				NewsReadingFragment.storyPages.get(fragment.selectedItemId).notifyDataSetChanged();
			}
		} catch (Exception ed) {
			ed.printStackTrace();
		}

	}
}
