/*
 * Handles the Graph API reply to a comment post and updates the reading screen's comment controls.
 * onCompleted turns the reply into a code: 0 or above means posted, -1 means no connection and -2
 * means missing publish permission. A reply that carries an error code gets one more try through
 * FacebookGraph.postComment, using the part of the post id after the underscore. The wait dialog
 * is always dismissed and the send button re-enabled before the code chooses either the success
 * path (clear the input, reload the comments, show a toast) or an error dialog.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.Toast;

import app.fastpro.com.R;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

final class CommentPostCallback2 implements Request.Callback {

	final newsCursorReadingFragment fragment;
	private final String messageText;
	private final String postId;

	CommentPostCallback2(newsCursorReadingFragment fragment, String id,
			String message) {
		this.fragment = fragment;
		postId = id;
		messageText = message;
	}

	public final void onCompleted(final Response response) {

		final String responseStr = response.toString();

		// detect errors and go through different cases

		int errorCode = -1;
		// Only a non-empty reply other than "false" is examined; otherwise errorCode stays -1 and
		// the user gets the no-internet dialog.
		if ((responseStr != null) && (!responseStr.equals(""))
				&& (!responseStr.equals("false"))) {
			// A reply carrying a Graph id counts as success (1). Otherwise the error code is read;
			// if getError returns null, the resulting exception is swallowed and the code stays
			// -1.
			if (newsCursorReadingFragment.hasGraphId(response)) {
				errorCode = 1;
			} else {
				try {
					FacebookRequestError error = response.getError();
					errorCode = error.getErrorCode();
				} catch (Exception e) {
				}
			}
		}

		if (errorCode == 1) {
			errorCode = 0;
		} else if (errorCode != -1) {
			// Any error code triggers a retry on the id after the first underscore, e.g. "12_34"
			// gives "34". An id without an underscore goes straight to the permission dialog.
			final int postIdLoc = postId.indexOf(Character.valueOf('_'));

			if (postIdLoc != -1) {
				final String commentPostID = postId.substring(postIdLoc + 1);

				// A status of "1" means posted and "-1" means no connection; any other status
				// counts as missing publish permission.
				final String status = FacebookGraph.postComment(commentPostID,
						messageText);
				if (status.equals("1")) {
					errorCode = 0;
				} else if (status.equals("-1")) {
					errorCode = -1;
				} else {
					FacebookGraph.hasPublishPermission();
					errorCode = -2;
				}
			} else {
				errorCode = -2;
			}
		}

		// Any exception from dismissing the dialog or re-enabling the button is ignored, so the
		// result below is still shown.
		try {
			fragment.waitDialog.dismiss();
			fragment.sendButton.setEnabled(true);
		} catch (Exception e) {
		}

		if (errorCode >= 0) {
			fragment.commentInput.setText("");
			fragment.commentPanel.setVisibility(View.GONE);
			fragment.uploadButton.setVisibility(View.VISIBLE);
			fragment.uploadPanel.setVisibility(View.GONE);
			// The comments of the page the comment went to are loaded again into its list.
			new StoredNewsLoadTask(fragment, (byte) 0).execute(fragment.postId, null,
					((PostDetailFragment) fragment.pagerAdapter.instantiateItem(fragment.pager, fragment.currentIndex)).adapter);
			Toast.makeText(
					fragment.getApplicationContext(),
					fragment.getApplicationContext().getString(R.string.posted),
					Toast.LENGTH_LONG).show();
		} else if (errorCode == -1) {
			fragment.showErrorDialog(
					fragment.getString(R.string.nointernet),
					false);
		} else if (errorCode == -2) {
			fragment.showErrorDialog(
					fragment.getString(R.string.postpermission),
					true);
		} else if (errorCode == -3) {
			fragment.showErrorDialog(
					fragment.getString(R.string.cant),
					false);
		}

	}
}
