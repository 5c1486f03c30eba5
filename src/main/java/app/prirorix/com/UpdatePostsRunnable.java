/*
 * Applies a page of loaded posts on the UI thread. It clears the loading flag and stores the
 * next-page cursor when one came back. It then appends to or replaces the explorer's posts
 * according to the callback's fromFeed flag and refreshes the adapter.
 */
package app.prirorix.com;

import java.util.List;

final class UpdatePostsRunnable implements Runnable {
	final PostsResultCallback parent;
	
	private final List posts;
	
	private final String cursor;

	UpdatePostsRunnable(PostsResultCallback c, String s,
			List list) {
		parent = c;
		cursor = s;
		posts = list;
	}

	public final void run() {
		parent.explorer.loadingNext = false;
		// A null cursor keeps the previous nextPageUrl instead of erasing it.
		if (cursor != null) {
			parent.explorer.nextPageUrl = cursor;
		}
		List posts = this.posts;
		try {
			// A null list leaves the posts and the adapter untouched, although the loading flag
			// has already been cleared.
			if (posts != null) {
				if (!parent.fromFeed) {
					UserExplorer.addPosts(parent.explorer, (this.posts));
				} else {
					UserExplorer.replacePosts(parent.explorer, (this.posts));
				}
				parent.explorer.feedAdapter.notifyDataSetChanged();
			}
		} catch (Exception exception1) {
		}
	}
}
