/*
 * Reloads the comments for the owner fragment's postId in the background and replaces a feed
 * adapter's contents with them. Only the third argument, the adapter, is read; the post id comes
 * from the owner. A null result, from an empty reply, the string false or an exception, leaves the
 * adapter as it was.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.os.Build;

import app.prirorix.com.model.Comment;

import java.util.List;

final class StoredNewsLoadTask extends AsyncTask {
    NewsFeedAdapter adapter;
    final newsCursorReadingFragment owner;

    private StoredNewsLoadTask(newsCursorReadingFragment fragment) {
        this.owner = fragment;
    }

    StoredNewsLoadTask(newsCursorReadingFragment fragment, byte marker) {
        this(fragment);
    }

    protected final Object doInBackground(Object... args) {
        return loadStoredNews((Object[]) args);
    }

    protected final void onPostExecute(Object result) {
        List<Comment> newslist = (List) result;
        try {
            if (newslist != null) {
                this.adapter.clear();
                if (Build.VERSION.SDK_INT >= 11) {
                    this.adapter.addAll(newslist);
                } else {
                    for (Comment stat : newslist) {
                        this.adapter.add(stat);
                    }
                }
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<Comment> loadStoredNews(Object... commands) {
        try {
            this.adapter = (NewsFeedAdapter) commands[2];
            new FacebookGraph();
            String result = FacebookGraph.getPostComments(this.owner.postId);
            // Unlike the other comment loaders, this one has no 20-character minimum. Any reply
            // other than null, empty or false is parsed.
            if (result != null && !result.equals("") && !result.equals("false")) {
                PostCommentParser commentParser = new PostCommentParser(result, this.owner);
                commentParser.reload();
                return commentParser.getItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
