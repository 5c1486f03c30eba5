package app.prirorix.com.feed;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.RemoteException;

import app.prirorix.com.FacebookGraph;
import app.prirorix.com.newsContentProvider;

import com.facebook.HttpMethod;

import java.util.ArrayList;

/**
 * Toggles a like, then writes the adjusted count to the news provider. Params: post id, dialog,
 * row id array, current like count, context.
 */
public final class LikeCountUpdateTask extends AsyncTask {

    private Context context;
    private Dialog dialog;
    private String[] ids;
    private Integer likes;

    private Integer sendRequest(Object... params) {
        try {
            int status;
            String postid = (String) params[0];

            dialog = (Dialog) params[1];
            ids = (String[]) params[2];
            likes = (Integer) params[3];
            context = (Context) params[4];
            new FacebookGraph();
            // There is no label swap here. Only the count reacts to the outcome.
            HttpMethod httpMethod = !FacebookGraph.isPostLiked(postid)
                    ? HttpMethod.POST : HttpMethod.DELETE;

            // "1" is success: status 0 for a like, 1 for an unlike. Anything else is retried once
            // with the id suffix after '_'.
            String result = FacebookGraph.executeLike(postid, httpMethod);
            if (result.equals("1"))
                status = httpMethod == HttpMethod.DELETE ? 1 : 0;
            else {
                // Retry with the part of the id after the first underscore
                int index = postid.indexOf('_');
                if (index != -1)
                    postid = postid.substring(index + 1);
                result = FacebookGraph.executeLike(postid, httpMethod);

                if (result.equals("1"))
                    status = httpMethod == HttpMethod.DELETE ? 1 : 0;
                else if (result.equals("-1"))
                    status = -1;
                else if (FacebookGraph.hasPublishPermission())
                    status = -3;
                else {
                    // Checking http response codes
                    try {
                        int response = Integer.parseInt(result);
                        // For example, "250" gives -2 and "500" gives -3.
                        status = (response >= 200 && response <= 300) ? -2 : -3;
                    } catch (Exception e) {
                        e.printStackTrace();
                        status = -3;
                    }

                }
            }
            return status;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        return sendRequest(arg0);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer status = (Integer) result;

        // A null status, from any exception in sendRequest, skips the database write entirely.
        if (status != null) {

            try {

                // Status 0 (a like) raises the count and status 1 (an unlike) lowers it, but never
                // below zero, so 0 stays 0. An error status leaves it as it was.
                if (status == 0) {
                    likes += 1;

                } else if (status == 1 && likes > 0) {
                    likes -= 1;

                }
                // write to db

                // Creates a new array of ContentProviderOperation objects.
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();

                // Creates a ContentProviderOperation to update the like count
                operations.add(ContentProviderOperation.newUpdate(newsContentProvider.NEWS_URI)
                        // Chooses rows by their _IDs
                        .withSelection(
                        "_id" + "=?",
                                ids)
                        // Puts the new like count in each selected row
                        .withValue("likes", likes.toString())
                                // Sets the operation to yield to other opertions,
                                // to avoid starving other apps' requests
                        .withYieldAllowed(true)
                        .build());

                // Applies the batch of operations to the ContentProvider.
                try {
                    // The authority string must match the provider registration, or the batch
                    // throws and is silently dropped. Each value in ids binds one "?" in the
                    // selection, so the array needs exactly one element.
                    context.getContentResolver().applyBatch
                            ("app.fastpro.com.NEWS.contentprovider", operations);
                } catch (RemoteException | OperationApplicationException e) {
                }
            } catch (Exception ignored) {
            }
            }

        try {
            // The dialog is dismissed last, after the write, whatever the outcome.
            dialog.dismiss();
        } catch (Exception ignore) {
        }

    }
}
