/*
 * Fetches a page of comments for a post in the background and appends them to a feed adapter. The
 * arguments are the post id, a second string passed on to FacebookGraph.getComments, and the
 * adapter. The parsed list goes to onPostExecute, which adds it without clearing the adapter. When
 * more than one comment arrived it notifies the owner fragment, and it always tries to dismiss the
 * progress dialog.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.os.Build;

import app.prirorix.com.model.Comment;

import java.util.List;

final class NewsListLoadTask extends AsyncTask {
    NewsFeedAdapter adapter;
    final PostDetailFragment owner;

    private NewsListLoadTask(PostDetailFragment fragment) {
        this.owner = fragment;
    }

    NewsListLoadTask(PostDetailFragment fragment, byte marker) {
        this(fragment);
    }

    protected final Object doInBackground(Object... args) {
        return loadNewsList((Object[]) args);
    }

    protected final void onPostExecute(Object result) {
        List<Comment> news = (List) result;
        // A null list means the fetch or parse failed, so the adapter keeps its current rows.
        if (news != null) {
            try {
                if (Build.VERSION.SDK_INT >= 11) {
                    this.adapter.addAll(news);
                } else {
                    for (Comment comment : news) {
                        this.adapter.add(comment);
                    }
                }
                this.adapter.notifyDataSetChanged();
                // A single new comment does not trigger the owner callback; at least two are
                // needed.
                if (news.size() > 1) {
                    PostDetailFragment.onCommentsLoaded(this.owner);
                }
            } catch (Exception e) {
            }
        }
        try {
            this.owner.progressDialog.dismiss();
        } catch (Exception e2) {
        }
    }

    private List<Comment> loadNewsList(Object... commands) {
        this.adapter = (NewsFeedAdapter) commands[2];
        new FacebookGraph();
        try {
            String result = FacebookGraph.getComments((String) commands[0], (String) commands[1]);
            // As in the other loaders, a reply under 20 characters counts as no data, and the
            // retry drops everything up to and including the first underscore.
            if (result == null || result.equals("") || result.equals("false") || result.length() < 20) {
                String postId = (String) commands[0];
                int indexOfQuota = postId.indexOf("_");
                postId = postId.substring(indexOfQuota + 1);
                if (indexOfQuota != 0) {
                    result = FacebookGraph.getComments(postId, (String) commands[1]);
                }
            }
            if (result != null && !result.equals("") && !result.equals("false") && result.length() >= 20) {
                PostCommentParser commentParser = new PostCommentParser(result, this.owner.getActivity());
                // If the page JSON does not parse, the same parser is fed the post's full comment
                // JSON for the shortened id. Whatever items it then holds are returned.
                if (!commentParser.parseJson(result)) {
                    String postId = (String) commands[0];
                    int indexOfQuota = postId.indexOf("_");
                    postId = postId.substring(indexOfQuota + 1);
                    if (indexOfQuota != 0) {
                        String commentsJson = FacebookGraph.getPostComments(postId);
                        if (commentsJson != null) {
                            commentParser.parseJson(commentsJson);
                        }
                    }
                }
                return commentParser.getItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
