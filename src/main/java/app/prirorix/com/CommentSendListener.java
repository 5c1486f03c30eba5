package app.prirorix.com;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.fastpro.com.R;

/**
 * Posts the comment text for the current photo when it is not blank after trimming. It then sets
 * the field to a single space and hides the keyboard. The reply arrives through PostCallback, and
 * any exception shows the nopicture toast.
 */
final class CommentSendListener implements android.view.View.OnClickListener {
	final GalleryView_Groups groups;

	CommentSendListener(GalleryView_Groups groups2) {
		this.groups = groups2;
	}

	@Override
	public final void onClick(View v) {
		try {
			// Text that is only whitespace is not sent.
			if (groups.commentEditText.getText() != null && groups.commentEditText.getText().toString().trim().length() > 0) {
				groups.graph.postCommentAsync(groups.currentId, groups.commentEditText.getText().toString(), new PostCallback(groups));
				// The field is left holding one space, which trims to empty, so tapping again
				// without typing sends nothing.
				groups.commentEditText.setText(" ");
				((InputMethodManager) groups.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(groups.getCurrentFocus().getApplicationWindowToken(), 0);
			}
		}
		catch (Exception ex) {
			groups.postToast(groups.getString(R.string.nopicture));

		}
	}
}
