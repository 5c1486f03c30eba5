/*
 * With non-empty text, turns the reply dialog into a wait indicator and starts CheckStatusTask
 * with the comment id, the text and that dialog. With empty text the tap does nothing and the form
 * stays open.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.prirorix.com.model.Comment;
import app.prirorix.com.feed.CheckStatusTask;

import app.fastpro.com.R;

final class SubmitReplyClickListener
    implements android.view.View.OnClickListener {

    private final Dialog dialog;
    private final Comment news;

    SubmitReplyClickListener(Dialog dialog1, Comment news1) {
        super();
        dialog = dialog1;
        news = news1;
    }

    public final void onClick(View view) {
        EditText edittext = (EditText)dialog.findViewById(R.id.commentet);
        if(edittext.getText().length() > 0) {
            // The EditText reference was taken before the content view is swapped, so its text can
            // still be read when the task arguments are built.
            dialog.dismiss();
            NewsFeedAdapter.showWaitNoBkgDialog(dialog);
            (new CheckStatusTask()).execute(new Object[] {
                news.id, edittext.getText().toString(), dialog
            });
        }
    }
}
