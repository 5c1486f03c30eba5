/*
 * Toggles a like on a post in the background and reports the outcome on the UI thread. publish
 * checks whether the post is already liked and sends POST or DELETE through FacebookGraph. It
 * retries once with a shortened id and folds the reply into a status code. onPostExecute dismisses
 * the progress dialog, then either sets a message on the status view or opens an error dialog
 * whose OK button may re-request publish permissions.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.fastpro.com.R;

import com.facebook.HttpMethod;

// sends a like or unlike for a post and reports failures in a dialog
public final class PublishTask extends AsyncTask {
    private String successMessage;
    private String failureMessage;
    private Dialog progressDialog;
    Context context;
    final PostDetailFragment fragment;
    private TextView statusView;

    public PublishTask(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    protected final Object doInBackground(Object... args) {
        return publish((Object[]) args);
    }

    protected final void onPostExecute(Object result) {
        Integer r = (Integer) result;
        this.statusView.setClickable(true);
        try {
            this.progressDialog.dismiss();
        } catch (Exception e) {
        }
        try {
            // Status 0 shows failureMessage, -1 means no connection, -2 means missing publish
            // permission and offers a retry, and -3 is a generic failure. A null status, from an
            // exception in publish, changes nothing beyond the dismissed dialog.
            if (r != null) {
                if (r.intValue() == 0) {
                    this.statusView.setText(this.failureMessage);
                } else if (r.intValue() == 1) {
                    this.statusView.setText(this.successMessage);
                } else if (r.intValue() == -1) {
                    showErrorDialog(this.context.getString(R.string.nointernet), false);
                } else if (r.intValue() == -2) {
                    showErrorDialog(this.context.getString(R.string.postpermission), true);
                } else if (r.intValue() == -3) {
                    showErrorDialog(this.context.getString(R.string.cant), false);
                }
            }
        } catch (Exception e2) {
        }
    }

    private Integer publish(Object... params) {
        Integer returnStatus = null;
        try {
            // The arguments in order are post id, status TextView, two messages, progress Dialog
            // and Context. A bad view or message argument is ignored, but a bad dialog or context
            // ends publish with null.
            String postId = (String) params[0];
            try {
                this.statusView = (TextView) params[1];
                this.successMessage = (String) params[2];
                this.failureMessage = (String) params[3];
            } catch (Exception e) {
            }
            this.progressDialog = (Dialog) params[4];
            this.context = (Context) params[5];
            new FacebookGraph();
            HttpMethod httpMethod = HttpMethod.POST;
            // For a post already liked, the request becomes DELETE and the two messages swap
            // places. So a reply of 1 shows params[3] after a like and params[2] after an unlike.
            if (FacebookGraph.isPostLiked(postId)) {
                httpMethod = HttpMethod.DELETE;
                this.successMessage = (String) params[3];
                this.failureMessage = (String) params[2];
            }
            String result = FacebookGraph.executeLike(postId, httpMethod);
            if (result.equals("1")) {
                returnStatus = Integer.valueOf(0);
            } else {
                // The retry keeps only the part after the first character with code 95. When there
                // is no such character, it resends the unchanged id.
                int i = postId.indexOf(95);
                if (i != -1) {
                    postId = postId.substring(i + 1);
                }
                result = FacebookGraph.executeLike(postId, httpMethod);
                if (result.equals("1")) {
                    returnStatus = Integer.valueOf(0);
                } else if (result.equals("-1")) {
                    returnStatus = Integer.valueOf(-1);
                } else if (FacebookGraph.hasPublishPermission()) {
                    returnStatus = Integer.valueOf(-3);
                } else {
                    try {
                        int statusCode = Integer.parseInt(result);
                        if (statusCode < 200 || statusCode > 300) {
                            returnStatus = Integer.valueOf(-3);
                        } else {
                            returnStatus = Integer.valueOf(-2);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        returnStatus = Integer.valueOf(-3);
                    }
                }
            }
            return returnStatus;
        } catch (Exception e3) {
            return null;
        }
    }

    /**
     * Only the -2 case passes isPost as true, so only the permission error's OK button starts a
     * new permission request. The dialog is not shown while the activity is finishing.
     */
    private void showErrorDialog(String message, boolean isPost) {
        final Dialog errdialog = new Dialog(this.context, R.style.Performance);
        errdialog.setContentView(R.layout.dialog_save_quit);
        errdialog.setCancelable(true);
        WindowManager.LayoutParams wmlp = errdialog.getWindow().getAttributes();
        wmlp.flags = 16777248;
        wmlp.height = -2;
        wmlp.width = -2;
        wmlp.gravity = 17;
        wmlp.dimAmount = 0.0f;
        errdialog.getWindow().setAttributes(wmlp);
        ((TextView) errdialog.findViewById(R.id.textView2)).setText(this.fragment.getString(R.string.error));
        ((TextView) errdialog.findViewById(R.id.textView3)).setText(message);
        errdialog.findViewById(R.id.cancel).setVisibility(View.INVISIBLE);
        errdialog.findViewById(R.id.no).setVisibility(View.INVISIBLE);
        Button actionButton = (Button) errdialog.findViewById(R.id.yes);
        actionButton.setText(this.fragment.getString(R.string.ok));
        actionButton.setOnClickListener(new PermissionDialogListener(this, errdialog, isPost));
        if (!this.fragment.getActivity().isFinishing()) {
            errdialog.show();
        }
    }
}
