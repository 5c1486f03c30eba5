/*
 * Checks FacebookGraph and the feed tasks against GraphServer. Before each test the server is
 * reset to its data file and the app is signed in as ME through the Utility statics. Reads go from
 * FacebookGraph.getPostComments through PostCommentParser into NewsFeedAdapter rows. Writes come
 * from clicking those rows' buttons or from running the tasks directly. Each test then polls the
 * Graph, mostly with StartApp.waitFor, until the write shows up in the next read.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.fastpro.com.R;
import app.prirorix.com.feed.CheckStatusTask;
import app.prirorix.com.feed.DeletePostTask;

import com.facebook.GraphServer;
import com.facebook.Session;
import com.facebook.android.Facebook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The project's Graph helpers (FacebookGraph and the feed tasks) against the Graph
 * replacement: what they read is the data file's, and what they post, like or delete is seen by
 * the next read.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphTest {
	private static final String ME = "100000000000001";
	/** The account's newest post: three comments, the first with a reply. */
	private static final String POST = "100000000000001_800000000000001";
	/** "Their cortado is the best.", a comment on POST not liked by the account. */
	private static final String COMMENT = "800000000000001_900000000000004";

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs before each test. The reset drops the writes of earlier tests, and the Utility statics
	 * are replaced so that no session or user id left behind by another test class is used.
	 */
	@Before
	public void signIn() {
		GraphServer.reset();
		Session session = new Session.Builder(app).build();
		Session.setActiveSession(session);
		session.openForRead(null);
		Utility.facebook = new Facebook("app");
		Utility.facebook.setSession(session);
		Utility.facebookLoader = new FacebookTaskStarter(Utility.facebook);
		Utility.currentUserId = ME;
	}

	/** The comment rows of POST as the post screen builds them from getPostComments. */
	private NewsFeedAdapter commentRows() {
		PostCommentParser parser = new PostCommentParser(FacebookGraph.getPostComments(POST), app);
		parser.reload();
		return new NewsFeedAdapter(app, parser.getItems(), null, false);
	}

	/**
	 * Linear scan over the adapter's rows. It returns -1 when no row has the id.
	 */
	private static int rowOf(NewsFeedAdapter rows, String id) {
		for (int i = 0; i < rows.getCount(); i++)
			if (id.equals(rows.getNews(i).id))
				return i;
		return -1;
	}

	/**
	 * Fetches the post's comments afresh on every call, so a polling condition sees the server's
	 * current state. It returns null when the id is not among the top-level comments.
	 */
	private static JSONObject comment(String id) throws Exception {
		JSONArray data = new JSONObject(FacebookGraph.getPostComments(POST)).getJSONObject("comments").getJSONArray("data");
		for (int i = 0; i < data.length(); i++)
			if (id.equals(data.getJSONObject(i).getString("id")))
				return data.getJSONObject(i);
		return null;
	}

	@Test
	public void aPostsCommentsAreReadWithRepliesAndAReplySentFromARowIsReadBackNested() throws Exception {
		NewsFeedAdapter rows = commentRows();
		// Collects each row's time field and compares it with the comment texts in display order.
		// A reply directly follows the comment it answers.
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++)
			texts.add(rows.getNews(i).time);
		assertEquals(Arrays.asList("Told you! The oat latte is great too.", "Next time!",
				"Save me a seat next time.", "Their cortado is the best."), texts);
		assertFalse(rows.getNews(1).visible); // the reply sits hidden under its comment

		// The reply dialog is reached through the row's own view. Its text field is filled and its
		// send button clicked, as a user would.
		int row = rowOf(rows, COMMENT);
		View view = rows.getView(row, null, null);
		view.findViewById(R.id.button_reply).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.commentet)).setText("Agreed, and the flat white.");
		reply.findViewById(R.id.button1).performClick();
		// The send ends in the background, so the comment is read again until it carries a
		// comments block. Because the comment had none before, the new reply is entry 0.
		StartApp.waitFor(() -> comment(COMMENT).has("comments"));
		JSONArray replies = comment(COMMENT).getJSONObject("comments").getJSONArray("data");
		assertEquals("Agreed, and the flat white.", replies.getJSONObject(0).getString("message"));
		assertEquals(ME, replies.getJSONObject(0).getJSONObject("from").getString("id"));
	}

	@Test
	public void aCommentToAnUnknownIdGivesTheGraphErrorCodeAndTheTaskReportsItAfterItsRetry() throws Exception {
		String unknown = "800000000000001_999999999999999";
		// An unknown target id returns the Graph error code as a string instead of a comment id.
		assertEquals("100", FacebookGraph.postComment(unknown, "Hello"));
		// The task gets the id, the message and a null third argument. get waits at most ten
		// seconds, and -2 is the result the test expects for this failure.
		Object status = new CheckStatusTask().execute(unknown, "Hello", null).get(10, TimeUnit.SECONDS);
		assertEquals(-2, status);
		assertFalse(FacebookGraph.getPostComments(POST).contains("Hello"));
	}

	@Test
	public void theLikeOnACommentRowIsSetThenTakenBackAsUserLikesShows() throws Exception {
		assertFalse(FacebookGraph.checkUserLikes(COMMENT));
		NewsFeedAdapter rows = commentRows();
		int row = rowOf(rows, COMMENT);
		rows.getView(row, null, null).findViewById(R.id.button_ilike).performClick();
		// The server records the like first, and the row's replied field turns TRUE after that.
		// Both are polled because the click's work ends in the background.
		StartApp.waitFor(() -> FacebookGraph.checkUserLikes(COMMENT));
		StartApp.waitFor(() -> Boolean.TRUE.equals(rows.getNews(row).replied));
		assertTrue(comment(COMMENT).getBoolean("user_likes"));

		// A second click on the same button takes the like back. like_count ending at 0 shows that
		// no other account likes the comment.
		rows.getView(row, null, null).findViewById(R.id.button_ilike).performClick();
		StartApp.waitFor(() -> !FacebookGraph.checkUserLikes(COMMENT));
		assertEquals(0, comment(COMMENT).getInt("like_count"));
	}

	@Test
	public void deletingSomeoneElsesPostFailsWithTheErrorToastAndLeavesIt() throws Exception {
		// The id's prefix is another account's, not ME, so the signed-in account does not own this
		// post.
		String friends = "100000000000002_800000000000011";
		Dialog wait = new Dialog(app);
		View postView = new View(app);
		// The task gets the post id, a context, the wait dialog and the post's view. get blocks
		// until the background part ends, but the toast can be posted after that, hence the wait
		// that follows.
		new DeletePostTask().execute(friends, app, wait, postView).get(10, TimeUnit.SECONDS);
		StartApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
		// The view stays VISIBLE and the post is still readable from the Graph.
		assertEquals(View.VISIBLE, postView.getVisibility());
		assertTrue(FacebookGraph.getPostDetails(friends).contains("Front row at the Northwind Records"));
	}
}
