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

	/**
	 * Clears loading first so paging can continue even if the update fails.
	 */
	public final void run() {
		parent.explorer.loading = false;
		// A null cursor keeps the previous one, so the last page does not reset paging.
		if (cursor != null) {
			parent.explorer.nextCursor = cursor;
		}
		List posts = this.posts;
		try {
			if (posts != null) {
				if (!parent.fromFeed) {
					UserExplorer.access$4000(parent.explorer, (this.posts));
				} else {
					UserExplorer.access$4400(parent.explorer, (this.posts));
				}
				// Runs only after the list changed, so null posts never trigger a refresh.
				parent.explorer.adapter.notifyDataSetChanged();
			}
		} catch (Exception exception1) {
		}
	}
}
