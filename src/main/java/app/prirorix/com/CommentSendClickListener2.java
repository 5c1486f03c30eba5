/*
 * On a click it stores the current post's id on notificationFragment and shows its progress
 * dialog. It then calls FacebookGraph.postCommentAsync with the typed text and a PostCallback2,
 * which later clears the box and reloads the list. Any exception here, such as a null currentPost,
 * is swallowed, so nothing is posted and the dialog is not shown.
 */
package app.prirorix.com;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.prirorix.com.model.Comment;
import app.prirorix.com.model.Post;

/**
 * Posts the typed comment on the fragment's current post and hides the keyboard.
 */
final class CommentSendClickListener2 implements View.OnClickListener  {


	final notificationFragment fragment;

	CommentSendClickListener2(notificationFragment pageViewFragment) {
        this.fragment=pageViewFragment;
    }

	@Override
	public void onClick(View v) {
		try {

			Post item=fragment.currentPost;

            // postId is set before the asynchronous call starts, so it already holds this post's
            // id when the callback runs.
            fragment.postId = item.id;
            fragment.showProgressDialog();

			FacebookGraph gr = new FacebookGraph();
			gr.postCommentAsync(item.id, fragment.commentInput.getText().toString(), new PostCallback2(fragment));

            Comment comment = new Comment();

            comment.picture = Utility.userPicture;
            comment.icon = Utility.userIcon;
            comment.link = Utility.userLink;
            comment.time = fragment.commentInput.getText().toString();
            comment.comments = 0;
            comment.description = "";
            

            // getCurrentFocus may return null; the exception then ends the method quietly and the
            // keyboard stays shown.
            InputMethodManager imm = (InputMethodManager)fragment.getSystemService( Context.INPUT_METHOD_SERVICE );
            imm.hideSoftInputFromWindow(fragment.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {

		}
	}

};
