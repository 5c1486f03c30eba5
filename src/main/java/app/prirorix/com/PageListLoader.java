/*
 * Loads the comments for the fragment's postId in the background and replaces the contents of the
 * fragment's commentsAdapter with them. A null, empty or "false" response, or any exception while
 * fetching or parsing, yields null. In that case the adapter is left as it was.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.os.Build;

import app.prirorix.com.model.Comment;

import java.util.List;

final class PageListLoader extends AsyncTask {
    final notificationFragment fragment;

    private PageListLoader(notificationFragment notificationfragment) {
        super();
        fragment = notificationfragment;
    }

    PageListLoader(notificationFragment notificationfragment, byte byte0) {
        this(notificationfragment);
    }

    private List<Comment> loadPages() {
        String s;
        try {
            new FacebookGraph();
            s = FacebookGraph.getPostComments(fragment.postId);
            if(s != null && !s.equals("") && !s.equals("false")) {
                PostCommentParser parser = new PostCommentParser(s, fragment);
                parser.reload();
                return parser.getItems();
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object[] aobj) {
        return loadPages();
    }

    /**
     * Runs on the UI thread, so the adapter is cleared and refilled here rather than in
     * doInBackground.
     */
    protected final void onPostExecute(Object obj) {
        List<Comment> list = (List<Comment>)obj;
        try {
            if(list != null) {
                fragment.commentsAdapter.clear();
                // ArrayAdapter.addAll exists only from API level 11, so older devices add the
                // items one at a time.
                if(Build.VERSION.SDK_INT >= 11)
                    fragment.commentsAdapter.addAll(list);
                else
                for(Comment news : list)
                    fragment.commentsAdapter.add(news);

                fragment.commentsAdapter.notifyDataSetChanged();
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }
}
