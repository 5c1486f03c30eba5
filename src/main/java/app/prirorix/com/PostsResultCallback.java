/*
 * Receives parsed posts and a next-page cursor from the loader thread and forwards them to the UI
 * thread in two posts: one stops the refresh spinner and the other merges the posts.
 */
package app.prirorix.com;

import java.util.List;

import app.prirorix.com.model.Post;

public final class PostsResultCallback implements ListCallback {
	final UserExplorer explorer;

    /**
     * True to replace the explorer's posts, false to append to them.
     */
    boolean fromFeed;

    public PostsResultCallback(UserExplorer userExplorer, boolean flag) {
        explorer = userExplorer;
        fromFeed = flag;
    }

    public final void onLoaded(List<Post> posts, String s) {
        explorer.swipeRefresh.post(new HideProgressRunnable3(this));
        explorer.handler.post(new UpdatePostsRunnable(this, s, posts));
    }
}
