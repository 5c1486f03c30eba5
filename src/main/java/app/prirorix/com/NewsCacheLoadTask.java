/*
 * Loads a post's comments in the background and swaps them into a feed adapter on the UI thread.
 * The arguments are the post id, an optional comments JSON string that was already fetched, and
 * the adapter. Without the string, it asks FacebookGraph for the comments. It parses them with
 * PostCommentParser and stores the list and a paging offset on the owning fragment. onPostExecute
 * then refills the adapter from owner.comments and dismisses the owner's progress dialog.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.os.Build;

import app.prirorix.com.model.Comment;

final class NewsCacheLoadTask extends AsyncTask {
    NewsFeedAdapter adapter;
    final PostDetailFragment owner;

    private NewsCacheLoadTask(PostDetailFragment fragment) {
        this.owner = fragment;
    }

    NewsCacheLoadTask(PostDetailFragment fragment, byte marker) {
        this(fragment);
    }

    protected final Object doInBackground(Object... args) {
        return loadAndCacheNews((Object[]) args);
    }

    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        try {
            // If the activity is closing, the method returns before touching the adapter or the
            // progress dialog.
            if (this.owner.getActivity().isFinishing()) {
                return;
            }
            if (success.booleanValue()) {
                this.adapter.clear();
                if (Build.VERSION.SDK_INT >= 11) {
                    this.adapter.addAll(this.owner.comments);
                } else {
                    for (Comment c : this.owner.comments) {
                        this.adapter.add(c);
                    }
                }
                this.adapter.notifyDataSetChanged();
            }
            if (this.owner.progressDialog != null) {
                this.owner.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private Boolean loadAndCacheNews(Object... commands) {
        String result = null;
        try {
            // A missing or non-String second argument is swallowed here and leaves result null, so
            // the comments are fetched from the network instead.
            result = (String) commands[1];
        } catch (Exception e) {
        }
        try {
            this.adapter = (NewsFeedAdapter) commands[2];
            if (result == null) {
                new FacebookGraph();
                result = FacebookGraph.getPostComments((String) commands[0]);
                // Replies shorter than 20 characters count as empty. The retry keeps the part
                // after the first underscore, so 123_456 becomes 456. An id without an underscore
                // is retried unchanged, and one starting with an underscore is not retried.
                if (result == null || result.equals("") || result.equals("false") || result.length() < 20) {
                    String postId = (String) commands[0];
                    int indexOfQuota = postId.indexOf("_");
                    postId = postId.substring(indexOfQuota + 1);
                    if (indexOfQuota != 0) {
                        result = FacebookGraph.getPostComments(postId);
                    }
                }
            }
            if (result != null && !result.equals("") && !result.equals("false") && result.length() >= 20) {
                PostCommentParser commentParser = new PostCommentParser(result, this.owner.getActivity());
                commentParser.reload();
                this.owner.nextOffset = 75;
                this.owner.comments = commentParser.getItems();
                return Boolean.valueOf(true);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return Boolean.valueOf(false);
    }
}
