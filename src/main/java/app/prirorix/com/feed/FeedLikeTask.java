/*
 * Likes or unlikes a feed post in the background and marks the matching list item when the request
 * succeeds. The caller passes eight arguments in order: post id, text view, two texts, progress
 * dialog, context, adapter and item position. doInBackground hands them to sendRequest, which
 * stores them in fields, picks POST or DELETE from FacebookGraph.checkUserLikes, sends the request
 * with one retry and reduces the reply to a status. onPostExecute then dismisses the progress
 * dialog and either updates the adapter item or opens an error dialog that
 * FeedDialogDismissListener closes.
 */
package app.prirorix.com.feed;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.prirorix.com.FacebookGraph;
import app.prirorix.com.NewsFeedAdapter;
import app.fastpro.com.R;

import com.facebook.HttpMethod;

public final class FeedLikeTask extends AsyncTask {

    private Context context;
    private TextView button;
    private String secondaryText;
    private String primaryText;
    private Dialog dialog;
    private NewsFeedAdapter adapter;
    private Integer position;
    /**
     * Set in sendRequest and read again in onPostExecute to decide whether the item ends up liked
     * or not.
     */
    private HttpMethod httpMethod;

    /**
     * Returns 0 on success, -1, -2 or -3 for the failures below, or null when any exception
     * escapes, such as a wrong type or a missing argument at index 4 to 7.
     */
    private Integer sendRequest(Object... params) {
        try {
            int status;
            String postid = (String) params[0];
            // A bad cast here is swallowed: fields assigned before it keep their values, later
            // ones stay null, and the request still goes ahead.
            try {
                button = (TextView) params[1];
                secondaryText = (String) params[2];
                primaryText = (String) params[3];
            } catch (Exception ignore) {
            }

            dialog = (Dialog) params[4];
            context = (Context) params[5];
            adapter = (NewsFeedAdapter) params[6];
            position = (Integer) params[7];
            new FacebookGraph();

            // A post the check reports as liked gets DELETE, any other gets POST, so each run
            // toggles the like.
            httpMethod = !FacebookGraph.checkUserLikes(postid)
                    ? HttpMethod.POST : HttpMethod.DELETE;

            // For an unlike the two texts trade places, so primaryText holds params[2] and
            // secondaryText params[3], the reverse of the POST case.
            if (httpMethod == HttpMethod.DELETE) {
                secondaryText = (String) params[3];
                primaryText = (String) params[2];
            }

            // Only the exact reply "1" counts as success; a null reply throws here and the method
            // returns null.
            String result = FacebookGraph.executeLike(postid, httpMethod);
            if (result.equals("1"))
                status = 0;
            else {
                // Retry with the part of the id after the first underscore
                int index = postid.indexOf('_');
                // For example "12_34" is retried as "34"; an id without an underscore is sent
                // again unchanged.
                if (index != -1)
                    postid = postid.substring(index + 1);
                result = FacebookGraph.executeLike(postid, httpMethod);

                // A second "1" succeeds and "-1" becomes status -1; otherwise, if publish
                // permission is present, every other reply becomes -3.
                if (result.equals("1"))
                    status = 0;
                else if (result.equals("-1"))
                    status = -1;
                else if (FacebookGraph.hasPublishPermission())
                    status = -3;
                else {
                    // Checking http response codes
                    try {
                        // Reached only without publish permission: a numeric reply from 200 to 300
                        // inclusive gives -2, so "250" gives -2 and "404" gives -3, while a
                        // non-numeric reply fails parsing and also gives -3.
                        int response = Integer.parseInt(result);
                        status = (response >= 200 && response <= 300) ? -2 : -3;
                    } catch (Exception e) {
                        e.printStackTrace();
                        status = -3;
                    }

                }
            }
            return status;
        } catch (Exception e) {
            // Null makes onPostExecute do nothing beyond dismissing the progress dialog.
            return null;
        }
    }

    // Shows an error dialog with the given message
    @SuppressWarnings("ConstantConditions")
    private void showErrorDialog(String message) {

        // Relies on the context stored by sendRequest, so it can only run after that; the dialog
        // can be cancelled and its yes button also closes it.
        Dialog dialog3 = new Dialog(context, R.style.Performance);
        dialog3.setContentView(R.layout.dialog_save_quit);
        dialog3.setCancelable(true);

        WindowManager.LayoutParams mLayoutParams = dialog3.getWindow()
                .getAttributes();
        // Assigning flags replaces the window's existing flags with just these two; a dimAmount of
        // 0 leaves what is behind the dialog undimmed.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.height = LayoutParams.WRAP_CONTENT;
        mLayoutParams.width = LayoutParams.WRAP_CONTENT;
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.dimAmount = 0.0f;
        dialog3.getWindow().setAttributes(mLayoutParams);

        TextView yourTextView = (TextView) dialog3
                .findViewById(R.id.textView2);
        yourTextView.setText(context.getString(R.string.error));

        // INVISIBLE hides the cancel and no buttons but keeps their space in the layout, leaving
        // yes as the only visible button.
        dialog3.findViewById(R.id.cancel).setVisibility(View.INVISIBLE);
        dialog3.findViewById(R.id.no).setVisibility(View.INVISIBLE);

        TextView errorDescription = (TextView) dialog3
                .findViewById(R.id.textView3);

        errorDescription.setText(message);

        Button okButton = (Button) dialog3.findViewById(R.id.yes);
        // Unlike LikeTask's version, the yes button keeps whatever text the layout gives it.
        okButton.setOnClickListener(new FeedDialogDismissListener(this, dialog3));
        dialog3.show();

    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        // Runs off the main thread; the Integer or null it returns arrives as result in
        // onPostExecute.
        return sendRequest(arg0);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the main thread after doInBackground, reading the fields sendRequest stored.
        Integer status = (Integer) result;
        try {
            // Dismissed first whatever the status, and a failure here is ignored so the result is
            // still handled.
            dialog.dismiss();
        } catch (Exception ignore) {
        }
        try {


            // A null status changes nothing more; exceptions in the branches below, such as from a
            // null adapter, are swallowed.
            if (status != null) {
                // Status 0 is returned after a successful POST or DELETE.
                if (status == 0) {
                    // Mark the post as liked by the user, or no longer liked after a DELETE
                    adapter.getNews(position).replied = httpMethod == HttpMethod.POST;
                    // Redraws the list so the changed flag becomes visible.
                    adapter.notifyDataSetChanged();
                } else if (status == 1) {
                    button.setText(secondaryText);
                } else if (status == -1)
                    showErrorDialog(context.getString(R.string.nointernet));
                else if (status == -2)
                    showErrorDialog(context
                            .getString(R.string.facebook_error));
                else if (status == -3)
                    showErrorDialog(context.getString(R.string.cant));
            }
        } catch (Exception ignore) {
        }
    }
}
