/*
 * Posts the typed comment to the Graph comments edge of the post shown in the pager. Input of one
 * character or less is ignored. Otherwise it disables the send button, reads the post id from the
 * cursor row at the current page, attaches the chosen image as "source" if there is one, and sends
 * an async POST; CommentPostCallback2 later re-enables the button and reports the result. It then
 * clears the image URI, shows a wait dialog and hides the keyboard.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.fastpro.com.R;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

final class SendCommentClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	SendCommentClickListener(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		try {
			if (fragment.commentInput.getText().length() > 1) {
				fragment.sendButton.setEnabled(false);

				// currentIndex and postId are stored on the fragment because CommentPostCallback2
				// reads them to reload that page's comments.
				fragment.currentIndex = fragment.pager.getCurrentItem();
				fragment.cursor.moveToPosition(fragment.currentIndex);
				fragment.postId = fragment.cursor.getString(fragment.cursor
						.getColumnIndex("_id"));

				// Only the part after the first '#' is kept, e.g. "a#123_456" becomes "123_456".
				// An id that starts with '#' stays whole, because cut must be above 0.
				final int cut = fragment.postId.indexOf('#');
				if (cut > 0) {
					fragment.postId = fragment.postId.substring(cut + 1);
				}

				final Bundle params = new Bundle();
				params.putString("message", fragment.commentInput.getText().toString());

				if (fragment.imageUri != null) {
					params.putByteArray("source",
							Utility.readImageBytes(fragment,
									fragment.imageUri));
				}

				new Request(Session.getActiveSession(), "/"
						+ fragment.postId + "/comments", params,
						HttpMethod.POST,
						new CommentPostCallback2(fragment,
								fragment.postId, fragment.commentInput
										.getText().toString()))
						.executeAsync();

				// The image bytes are already in params, so clearing the URI here does not change
				// this request.
				newsCursorReadingFragment.clearImageUri(fragment);
				try {
					fragment.waitDialog = new Dialog(fragment,
							R.style.PauseDialog);
					newsCursorReadingFragment.showWaitDialog(fragment.waitDialog);
				} catch (Exception e) {
					e.printStackTrace();
				}

				final InputMethodManager imm = (InputMethodManager) fragment
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// If no view has focus, getCurrentFocus returns null and the outer catch takes the
				// resulting exception.
				imm.hideSoftInputFromWindow(fragment.getCurrentFocus()
						.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
