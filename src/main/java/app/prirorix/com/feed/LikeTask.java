/*
 * Likes or unlikes a post in the background, then updates a text view or shows an error. The
 * caller passes six arguments in order: post id, text view, two texts, progress dialog and
 * context. doInBackground hands them to sendRequest, which stores them in fields, picks POST or
 * DELETE from FacebookGraph.isPostLiked, sends the request with one retry and reduces the reply to
 * a status. onPostExecute, on the main thread, dismisses the progress dialog and then sets the
 * view's text or opens an error dialog that DialogDismissListener closes.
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
import app.fastpro.com.R;

import com.facebook.HttpMethod;

public final class LikeTask extends AsyncTask {

    private Context context;
    private TextView button;
    private String secondaryText;
    private String primaryText;
    private Dialog dialog;

    /**
     * Returns 0 on success, -1, -2 or -3 for the failures below, or null when any exception
     * escapes, such as a missing argument at index 4 or 5.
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
            new FacebookGraph();

            HttpMethod httpMethod = !FacebookGraph.isPostLiked(postid)
                    ? HttpMethod.POST : HttpMethod.DELETE;

            // For an unlike the texts trade places, so on success the view shows params[3] after a
            // POST and params[2] after a DELETE.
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
                        // non-numeric reply also gives -3.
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

        // Relies on the context stored by sendRequest, so it can only run after that.
        Dialog dialog3 = new Dialog(context, R.style.Performance);
        dialog3.setContentView(R.layout.dialog_save_quit);
        dialog3.setCancelable(true);

        WindowManager.LayoutParams mLayoutParams = dialog3.getWindow()
                .getAttributes();
        // Assigning flags replaces the window's existing flags with just these two; a dimAmount of
        // 0 leaves the background undimmed.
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

        // INVISIBLE hides these buttons but keeps their space, leaving yes as the only visible
        // button.
        dialog3.findViewById(R.id.cancel).setVisibility(View.INVISIBLE);
        dialog3.findViewById(R.id.no).setVisibility(View.INVISIBLE);

        TextView errorDescription = (TextView) dialog3
                .findViewById(R.id.textView3);

        errorDescription.setText(message);

        Button okButton = (Button) dialog3.findViewById(R.id.yes);
        // The yes button's label comes from the ok string here rather than from the layout.
        okButton.setText(context.getString(R.string.ok));
        okButton.setOnClickListener(new DialogDismissListener(this, dialog3));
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
        Integer status = (Integer) result;
        try {
            // Dismissed first whatever the status, and a failure here is ignored so the result is
            // still handled.
            dialog.dismiss();
        } catch (Exception ignore) {
        }
        try {
            if (status != null) {

                // Shows primaryText, which sendRequest already set to match the method that was
                // sent.
                if (status == 0)
                    button.setText(primaryText);
                else if (status == 1)
                    button.setText(secondaryText);

                else if (status == -1)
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
