/*
 * Shows one post with its comments: the screen the upload notification opens with the extra
 * "idpush" (the post id). PostDetailTask loads the post and builds the header on top of the comment
 * list, CacheLoadTask fills the comments, the header's likes open PeopleDialogTask's grid, and the
 * comment bar posts through CommentSendClickListener2.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.prirorix.com.model.Comment;
import app.prirorix.com.model.Post;
import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class notificationFragment extends ActionBarActivityFragment {

	/**
	 * The likers grid of PeopleDialogTask; created in onCreate.
	 */
	static Dialog peopleDialog;
	/**
	 * Despite their names these hold the like and unlike labels that SetTextTask and LikeTask
	 * show on the header's like button.
	 */
	static String userId;
	static String accessToken;

	Post currentPost;
	String postId;
	String startLabel;
	Locale locale;
	List<Comment> comments;
	NewsFeedAdapter commentsAdapter;
	ListView commentsList;
	EditText commentInput;
	int commentsLimit;
	Dialog progressDialog;
	TextView linkFbButton;
	DisplayImageOptions avatarOptions;
	Handler handler;

	/**
	 * A new small wait box at the top left that leaves the screen usable, as the readers show it.
	 */
	void showProgressDialog() {
		progressDialog = new Dialog(this, R.style.PauseDialog);
		progressDialog.setContentView(R.layout.dialog_wait_actionbar);
		progressDialog.setCanceledOnTouchOutside(false);
		Window window = progressDialog.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.gravity = Gravity.TOP | Gravity.LEFT;
		wlp.dimAmount = 0.0f;
		window.setAttributes(wlp);
		if (!isFinishing())
			progressDialog.show();
	}

	/**
	 * Redraws the action bar after the title was set.
	 */
	void refreshActionBar() {
		updateActionBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inbox);
		setTitle("");

		Bundle extras = getIntent().getExtras();
		postId = (extras != null) ? extras.getString("idpush") : null;

		userId = getString(R.string.news_like);
		accessToken = getString(R.string.news_dislike);
		startLabel = getString(R.string.start);
		locale = Locale.getDefault();
		handler = new Handler();
		avatarOptions = roundedOptions;
		peopleDialog = new Dialog(this, R.style.PauseDialog);

		comments = new ArrayList<Comment>();
		commentsAdapter = new NewsFeedAdapter(this, new ArrayList<Comment>(), null, false);
		commentsList = (ListView) findViewById(R.id.listView1);
		commentInput = (EditText) findViewById(R.id.commentet);
		findViewById(R.id.button1).setOnClickListener(new CommentSendClickListener2(this));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);

		showProgressDialog();
		// A null id makes the task return no post, and the screen then closes.
		new PostDetailTask(this).execute(postId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
