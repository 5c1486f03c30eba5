/*
 * Background task that fetches the next batch of comments for one post, starting after the offset
 * given as the second argument, and appends them to the page at fragment.position in
 * NewsReadingFragment.storyPages. Unlike FeedFetchTask it does not clear the page first. When more
 * than one comment arrives the fragment's replaceMore is called, and the shared wait dialog is
 * dismissed in every case, any exception from that being ignored.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.os.Build;

import app.prirorix.com.model.Comment;

import java.util.List;

final class FeedMergeTask extends AsyncTask {
	final NewsItemFragment fragment;

	FeedMergeTask(NewsItemFragment fragment) {
		this.fragment = fragment;
	}

	private List<Comment> loadPosts(Object... arg0) {
		new FacebookGraph();
		try {
			String afteroffset = (String) arg0[1];
			String res = FacebookGraph.getComments((String) arg0[0], afteroffset);
			// Same fallback as FeedFetchTask: an empty, "false" or under-20-character reply is
			// retried with the part of the id after the first underscore, keeping the same offset.
			if (res == null || res.equals("") || res.equals("false")
					|| res.length() < 20) {
				String idpost = (String) arg0[0];
				int pos = idpost.indexOf("_");
				idpost = idpost.substring(pos + 1);
				if (pos != 0)
					res = FacebookGraph.getComments(idpost, afteroffset);
			}
			if (res != null && !res.equals("") && !res.equals("false")
					&& res.length() >= 20) {
				PostCommentParser jp = new PostCommentParser(res, fragment.getActivity());
				// If the paged reply does not parse, the full comment list for the shortened id is
				// fetched without an offset and parsed into the same parser; when pos is 0 nothing
				// is refetched and getItems returns whatever the parser already holds.
				if (!jp.parseJson(res)) {
					String idpost = (String) arg0[0];
					int pos = idpost.indexOf("_");
					idpost = idpost.substring(pos + 1);
					if (pos != 0) {
						res = FacebookGraph.getPostComments(idpost);
						if (res != null)
							jp.parseJson(res);
					}

				}
				return jp.getItems();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// null makes onPostExecute skip the adapter update entirely.
		return null;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return loadPosts(arg0);
	}

	@Override
	protected final void onPostExecute(Object re) {
		List<Comment> res = (List<Comment>) re;
		try {
			if (res != null) {

				if (Build.VERSION.SDK_INT >= 11)
					NewsReadingFragment.storyPages.get(fragment.position).addAll(res);
				else
					for (Comment c : res)
						NewsReadingFragment.storyPages.get(fragment.position).add(c);

				NewsReadingFragment.storyPages.get(fragment.position).notifyDataSetChanged();

				// With zero or one new comment replaceMore is not called.
				if (res.size() > 1) {
					fragment.replaceMore();
				}
			}
		} catch (Exception ed) {

		}
		try {
			NewsReadingFragment.waitDialog.dismiss();
		} catch (Exception w) {
		}
	}
}
