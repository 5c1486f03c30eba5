/*
 * Tests the two story pagers, the post screen opened from a notification, and profile posts
 * against the fake GraphServer. The @Before opens a Session directly, wires the static
 * Utility.facebook and its loader, and runs PostSyncTask to store the account's posts in
 * newsContentProvider, waiting until POST's row exists. Each test opens a reader from a feed tap,
 * from direct extras or from the profile, and polls with StartApp.waitFor because loads finish on
 * background threads. Clicks and menu items drive the screens; results are checked on the views
 * and on the server through graph(), which sends requests through Utility.facebook. Utility,
 * NewsReadingFragment.storyPages and the latest dialog are static, so the order of steps matters.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.fastpro.com.R;
import app.prirorix.com.feed.LikeCountUpdateTask;
import app.prirorix.com.feed.PostSyncTask;
import app.prirorix.com.model.Account;
import app.prirorix.com.model.Comment;

import com.facebook.GraphServer;
import com.facebook.Session;
import com.facebook.android.Facebook;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Reading stories in the two pagers and the post screen; comments, likes, likers. */
@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

	/**
	 * The signed-in user's id; likes and stored preferences are checked against it.
	 */
	private static final String ME = "100000000000001";
	/** The newest post of the account: three likers, three comments and a reply. */
	private static final String POST = "100000000000001_800000000000001";

	/**
	 * The Application is also cast to UILApplication when the feed needs permission keys added.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/** The reader openFromTheMainFeed built last, to turn the screen. */
	private ActivityController<newsCursorReadingFragment> readerController;
	/** Rows made off screen are kept, so that their image loads still have a view when they end. */
	private final List<View> rows = new ArrayList<View>();

	/**
	 * Runs only tasks already due on the main looper and does not wait for background work, unlike
	 * StartApp.settle.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A null params argument is replaced by an empty Bundle. The raw response string is returned,
	 * and tests either parse it as JSON or search it for an id.
	 */
	private static String graph(String method, String path, Bundle params) throws Exception {
		return Utility.facebook.request(path, params != null ? params : new Bundle(), method);
	}

	/** Signs in as the launcher does and stores the account's posts as its "go" button does. */
	@Before
	public void signInAndStoreTheFeed() throws Exception {
		// The order matters: the server is reset, then the session is opened, and only then is
		// Facebook wrapped around it, the loader built, and the user id set in Utility and "ff"
		// before the sync runs.
		GraphServer.reset();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Session session = new Session.Builder(app).build();
		Session.setActiveSession(session);
		session.openForRead(null);
		Utility.facebook = new Facebook("app");
		Utility.facebook.setSession(session);
		Utility.facebookLoader = new FacebookTaskStarter(Utility.facebook);
		Utility.currentUserId = ME;
		new StringPreferences(app, app.getSharedPreferences("ff", Context.MODE_PRIVATE)).edit().putString("id", ME).commit();
		new PostSyncTask().execute(app, 0, ME);
		// The likes column is read only once POST's row is stored, so a non-null value means the
		// sync has written at least that post.
		StartApp.waitFor(() -> storedLikes(POST) != null);
	}

	private String storedLikes(String id) {
		// Only the "likes" column of the row with this _id is read; null means the row is missing.
		// The cursor is closed in finally even when the row is absent.
		Cursor c = app.getContentResolver().query(newsContentProvider.NEWS_URI, new String[] {"likes"}, "_id=?", new String[] {id}, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** The reader with the extras a tap on a row of the main feed gives (one-based position). */
	private newsCursorReadingFragment openReader(int position) throws Exception {
		// The position extra is one-based, so openReader(1) opens the pager on item 0, as
		// theNextStoryMenuMovesOn asserts.
		Intent intent = new Intent(app, newsCursorReadingFragment.class);
		intent.putExtra("position", position);
		intent.putExtra("newsfeedorigin", "0");
		final newsCursorReadingFragment reader = Robolectric.buildActivity(newsCursorReadingFragment.class, intent).setup().get();
		// The reader is ready once its pager adapter exists and the current page fragment has a
		// view; these are built asynchronously after setup.
		StartApp.waitFor(() -> reader.pagerAdapter != null && page(reader) != null && page(reader).getView() != null);
		return reader;
	}

	/** The reader as a tap on a row of the main screen's feed opens it. */
	private newsCursorReadingFragment openFromTheMainFeed(final int row) throws Exception {
		// These preferences are written before Hackbook is built so that its start reads them.
		new StringPreferences(app, app.getSharedPreferences("ff", Context.MODE_PRIVATE)).edit()
				.putBoolean("latuaprimavolta", true).putBoolean("fastbar", false)
				.putLong("deltafriends", System.currentTimeMillis()).commit();
		// the publish permission the feed asks for before opening a story was granted earlier
		((UILApplication) app).addKeys(Hackbook.actionPermissions);
		final Hackbook main = Robolectric.buildActivity(Hackbook.class).setup().get();
		StartApp.waitFor(() -> main.newsAdapter != null && main.newsAdapter.getCount() > row);
		// ListView positions count header views. For example, feed row 0 with one header is
		// position 1.
		int position = row + main.newsList.getHeaderViewsCount();
		View tapped = main.newsList.getAdapter().getView(position, null, main.newsList);
		rows.add(tapped);
		main.newsList.performItemClick(tapped, position, position);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(newsCursorReadingFragment.class.getName(), opened.getComponent().getClassName());
		// The controller is kept so that the test can recreate the reader, as on a screen turn.
		readerController = Robolectric.buildActivity(newsCursorReadingFragment.class, opened).setup();
		final newsCursorReadingFragment reader = readerController.get();
		StartApp.waitFor(() -> reader.pagerAdapter != null && page(reader) != null && page(reader).getView() != null);
		return reader;
	}

	private static PostDetailFragment page(newsCursorReadingFragment reader) {
		// instantiateItem returns the page fragment for the current item, so tests reach the page
		// that is on screen.
		return (PostDetailFragment) reader.pagerAdapter.instantiateItem(reader.pager, reader.pager.getCurrentItem());
	}

	/** The story header: the first row of the comment list. */
	private static View header(ListView list) {
		// Row 0 is built fresh with no convert view, so it reflects the adapter's current data.
		return list.getAdapter().getView(0, null, list);
	}

	/**
	 * Only Comment entries are used, and each one adds its time field on its own line; the
	 * assertions search this text for comment messages.
	 */
	private static String commentTexts(ListAdapter comments) {
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < comments.getCount(); i++) {
			Object item = comments.getItem(i);
			if (item instanceof Comment)
				texts.append(((Comment) item).time).append('\n');
		}
		return texts.toString();
	}

	@Test
	public void storyFromTheStoredFeedShowsItsTextAndComments() throws Exception {
		final newsCursorReadingFragment reader = openFromTheMainFeed(0);
		final PostDetailFragment page = page(reader);
		TextView text = (TextView) header(page.getListView()).findViewById(R.id.content);
		assertTrue(text.getText().toString().startsWith("Finally tried the new espresso"));
		// Comments load after the page appears; at least three entries means the post's seeded
		// comments are in.
		StartApp.waitFor(() -> page.adapter.getCount() >= 3);
		String comments = commentTexts(page.getListView().getAdapter());
		assertTrue(comments, comments.contains("Told you! The oat latte is great too."));
		assertTrue(comments, comments.contains("Their cortado is the best."));
		// the next story, a video, opens the player with the post's link
		reader.pager.setCurrentItem(1);
		StartApp.waitFor(() -> page(reader).getView() != null);
		// On the video page, a tap on user_wall starts PlayVideo with the post's link as "href".
		header(page(reader).getListView()).findViewById(R.id.user_wall).performClick();
		Intent play = shadowOf(reader).getNextStartedActivity();
		assertEquals(PlayVideo.class.getName(), play.getComponent().getClassName());
		assertEquals("https://social.example.test/video/710000000000001", play.getStringExtra("href"));
		// the screen is turned: the rebuilt reader stays on the video, which shows its comment again
		final newsCursorReadingFragment turned = readerController.recreate().get();
		StartApp.waitFor(() -> turned.pagerAdapter != null && page(turned).getView() != null && page(turned).getListView().getAdapter() != null
				&& commentTexts(page(turned).getListView().getAdapter()).contains("Fast!"));
		assertEquals(1, turned.pager.getCurrentItem());
	}

	@Test
	public void aCommentIsPostedAndShowsAfterReloadButOneLetterIsNotSent() throws Exception {
		final newsCursorReadingFragment reader = openReader(1);
		// The comment icon shows the input bar view1.
		reader.findViewById(R.id.imageViewComment).performClick();
		assertEquals(View.VISIBLE, reader.findViewById(R.id.view1).getVisibility());
		EditText input = (EditText) reader.findViewById(R.id.commentet);

		input.setText("k");
		// A one-letter comment is not sent; after idle() the send button is still enabled, which
		// shows no request began.
		reader.findViewById(R.id.button1).performClick();
		idle();
		assertTrue(reader.findViewById(R.id.button1).isEnabled());

		input.setText("On my way");
		reader.findViewById(R.id.button1).performClick();
		final PostDetailFragment page = page(reader);
		StartApp.waitFor(() -> commentTexts(page.adapter).contains("On my way"));
		assertEquals("", input.getText().toString());
		// After a send succeeds, the input is emptied and the bar is hidden again.
		assertEquals(View.GONE, reader.findViewById(R.id.view1).getVisibility());
		// the one-letter comment never reached the post: its three comments and the new one
		JSONArray comments = new JSONObject(graph("GET", POST + "/comments", null)).getJSONArray("data");
		// Four comments on the server are the three seeded ones plus "On my way" at index 3; a
		// sent "k" would have made five.
		assertEquals(4, comments.length());
		assertEquals("On my way", comments.getJSONObject(3).getString("message"));
	}

	@Test
	public void theLikersListShowsWhoLikedTheStory() throws Exception {
		final newsCursorReadingFragment reader = openReader(1);
		// The like count opens a dialog whose grid lists the likers; the grid is filled
		// asynchronously, hence the wait.
		header(page(reader).getListView()).findViewById(R.id.button_like).performClick();
		StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.faster) != null);
		GridView people = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.faster);
		assertEquals(3, people.getAdapter().getCount());
		// The liker's name is held in the Account's password field.
		assertEquals("Maya Lindqvist", ((Account) people.getAdapter().getItem(0)).password);
	}

	@Test
	public void likeAndUnlikeTurnTheStorysLikeLabel() throws Exception {
		final newsCursorReadingFragment reader = openReader(1);
		final TextView ilike = (TextView) header(page(reader).getListView()).findViewById(R.id.button_ilike);
		StartApp.waitFor(() -> "Like".contentEquals(ilike.getText()));
		ilike.performClick();
		// The label flips only after the request completes, and the server's likes list then holds
		// the user's id.
		StartApp.waitFor(() -> "Unlike".contentEquals(ilike.getText()));
		assertTrue(graph("GET", POST + "/likes", null).contains(ME));
		ilike.performClick();
		StartApp.waitFor(() -> "Like".contentEquals(ilike.getText()));
		assertFalse(graph("GET", POST + "/likes", null).contains(ME));
		// a comment's own toggle (NewsFeedAdapter, FeedLikeTask): the first one, liked by the user, is unliked and liked again
		final PostDetailFragment page = page(reader);
		StartApp.waitFor(() -> page.adapter.getCount() >= 3);
		// The comment adapter's first entry is the first comment, whose id is used for its likes
		// requests.
		final String comment = page.adapter.getNews(0).id;
		for (String label : new String[] {"Like", "Unlike"}) {
			// Each pass reads whether the user likes the comment now, taps its toggle, and waits
			// for the server to flip. On the first pass liked is true, so afterwards the label
			// reads "Like"; on the second it is false, so it reads "Unlike".
			final boolean liked = graph("GET", comment + "/likes", null).contains(ME);
			page.adapter.getView(0, null, page.getListView()).findViewById(R.id.button_ilike).performClick();
			StartApp.waitFor(() -> graph("GET", comment + "/likes", null).contains(ME) != liked);
			// settle() lets the posted label update finish before a new row view is built and
			// read.
			StartApp.settle();
			assertEquals(label, ((TextView) page.adapter.getView(0, null, page.getListView()).findViewById(R.id.button_ilike)).getText().toString());
		}
	}

	@Test
	public void likeThenUnlikeRaisesThenLowersTheStoredCount() throws Exception {
		// as the main feed's context menu "like" runs it on a stored row
		final int before = Integer.parseInt(storedLikes(POST));
		// The stored count is a string, parsed above. For example, with before = 3 the task stores
		// "4" and likes POST on the server; the second run with 4 stores "3" again and removes the
		// like.
		new LikeCountUpdateTask().execute(POST, null, new String[] {POST}, Integer.valueOf(before), app);
		StartApp.waitFor(() -> String.valueOf(before + 1).equals(storedLikes(POST)));
		assertTrue(graph("GET", POST + "/likes", null).contains(ME));
		// the story shows the stored count
		newsCursorReadingFragment reader = openReader(1);
		// The reader shows the stored count as "<count>+ likes", so it reflects the count from the
		// run above.
		assertEquals((before + 1) + "+ likes", ((TextView) header(page(reader).getListView()).findViewById(R.id.button_like)).getText().toString());
		new LikeCountUpdateTask().execute(POST, null, new String[] {POST}, Integer.valueOf(before + 1), app);
		StartApp.waitFor(() -> String.valueOf(before).equals(storedLikes(POST)));
		assertFalse(graph("GET", POST + "/likes", null).contains(ME));
	}

	@Test
	public void theNextStoryMenuMovesOn() throws Exception {
		newsCursorReadingFragment reader = openReader(1);
		assertEquals(0, reader.pager.getCurrentItem());
		shadowOf(reader).clickMenuItem(R.id.menu_next);
		idle();
		assertEquals(1, reader.pager.getCurrentItem());
		// The reader's own position field follows the pager.
		assertEquals(Integer.valueOf(1), reader.position);
		// "next" on the last story stays there, also when the stored feed comes in again
		while (reader.pager.getCurrentItem() < reader.count - 1)
			shadowOf(reader).clickMenuItem(R.id.menu_next);
		int last = reader.pager.getCurrentItem();
		// "Next" on the last story leaves the pager where it is.
		shadowOf(reader).clickMenuItem(R.id.menu_next);
		// The adapter's identity shows when the stored feed has been reloaded: the wait below ends
		// once a new adapter replaces this one.
		final NewsPagerAdapter before = reader.pagerAdapter;
		new PostSyncTask().execute(app, 0, ME); // as the feed's "go" button stores it
		StartApp.waitFor(() -> reader.pagerAdapter != before);
		assertEquals(last, reader.pager.getCurrentItem());
	}

	@Test
	public void theShareMenuSendsTheStoryToTheComposeScreenOrToOtherApps() throws Exception {
		newsCursorReadingFragment reader = openReader(1);
		shadowOf(reader).clickMenuItem(R.id.menu_share);
		// The share dialog's "fast" row starts ShareText with the story text in the "share" extra;
		// the "apps" row starts an ACTION_SEND intent instead.
		ShadowDialog.getLatestDialog().findViewById(R.id.fast).performClick();
		Intent inApp = shadowOf(reader).getNextStartedActivity();
		assertEquals(ShareText.class.getName(), inApp.getComponent().getClassName());
		assertTrue(inApp.getStringExtra("share").contains("Finally tried the new espresso"));
		shadowOf(reader).clickMenuItem(R.id.menu_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.apps).performClick();
		Intent toApps = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, toApps.getAction());
		assertTrue(toApps.getStringExtra(Intent.EXTRA_TEXT).startsWith("Finally tried the new espresso"));

		// the profile's reader shares the story's text, link and picture too
		NewsReadingFragment profileReader = openFromTheProfile("100000000000001_800000000000002");
		shadowOf(profileReader).clickMenuItem(R.id.menu_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.fast).performClick();
		inApp = shadowOf(profileReader).getNextStartedActivity();
		assertTrue(inApp.getStringExtra("share").contains("Good news for commuters."));
		// The profile's reader also passes the story's "link" and "picture" extras.
		assertEquals("https://news.example.test/2015/10/city-bike-lanes", inApp.getStringExtra("link"));
		assertTrue(inApp.getStringExtra("picture").endsWith("bike-lanes.jpg"));
		shadowOf(profileReader).clickMenuItem(R.id.menu_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.apps).performClick();
		assertTrue(shadowOf(profileReader).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("Good news for commuters."));
	}

	private UserExplorer openOwnProfile() throws Exception {
		Intent intent = new Intent(app, UserExplorer.class);
		intent.putExtra("userID", ME);
		// These extras open the signed-in user's own profile; the wait ends once its posts are
		// loaded.
		intent.putExtra("category", "user");
		intent.putExtra("owned", true);
		final UserExplorer profile = Robolectric.buildActivity(UserExplorer.class, intent).setup().get();
		StartApp.waitFor(() -> profile.posts != null && !profile.posts.isEmpty());
		return profile;
	}

	private static int indexOf(UserExplorer profile, String id) {
		for (int i = 0; i < profile.posts.size(); i++)
			if (id.equals(profile.posts.get(i).id))
				return i;
		// Returns -1 when the id is not among the loaded posts.
		return -1;
	}

	@Test
	public void anOwnPostIsDeletedAndGoneOnReload() throws Exception {
		UserExplorer profile = openOwnProfile();
		int row = indexOf(profile, POST) + profile.listView.getHeaderViewsCount();
		// This fails when POST is missing: with index -1 and one header, row becomes 0, which is
		// less than the header count.
		assertTrue(row >= profile.listView.getHeaderViewsCount());
		final View rowView = profile.listView.getAdapter().getView(row, null, profile.listView);
		// The long-click listener is called directly with the row built above, and the positive
		// button of the confirmation dialog deletes the post.
		profile.listView.getOnItemLongClickListener().onItemLongClick(profile.listView, rowView, row, row);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The deleted row is hidden once the server accepts the deletion; a reopened profile no
		// longer lists it.
		StartApp.waitFor(() -> rowView.getVisibility() == View.GONE);
		assertFalse(graph("GET", "me/posts", null).contains(POST));
		assertEquals(-1, indexOf(openOwnProfile(), POST));
	}

	/** The profile's reader as a tap on the post's row opens it. */
	private NewsReadingFragment openFromTheProfile(String post) throws Exception {
		UserExplorer profile = openOwnProfile();
		int row = indexOf(profile, post) + profile.listView.getHeaderViewsCount();
		View tapped = profile.listView.getAdapter().getView(row, null, profile.listView);
		rows.add(tapped);
		// A tap on a profile row opens NewsReadingFragment, the second pager. Only idle() runs
		// here, so page loads may still be pending when the reader is returned.
		profile.listView.performItemClick(tapped, row, row);
		Intent opened = shadowOf(profile).getNextStartedActivity();
		assertEquals(NewsReadingFragment.class.getName(), opened.getComponent().getClassName());
		NewsReadingFragment reader = Robolectric.buildActivity(NewsReadingFragment.class, opened).setup().get();
		idle();
		return reader;
	}

	@Test
	public void aPostTappedOnTheProfileOpensInTheSecondPagerWithItsComments() throws Exception {
		final NewsReadingFragment reader = openFromTheProfile(POST);
		final NewsItemFragment page = (NewsItemFragment) reader.pagerAdapter.instantiateItem(reader.pager, reader.pager.getCurrentItem());
		// the next page is the bike ride video
		final NewsItemFragment next = (NewsItemFragment) reader.pagerAdapter.instantiateItem(reader.pager, page.position + 1);
		View header = header(page.getListView());
		assertTrue(((TextView) header.findViewById(R.id.title)).getText().toString().startsWith("Finally tried the new espresso"));
		// both pages' comments come in before either is shown; each page shows its own
		header.findViewById(R.id.button_showcomments).performClick();
		header(next.getListView()).findViewById(R.id.button_showcomments).performClick();
		// Waits until the AsyncTask pool has no running or queued work, without running the main
		// looper, so both comment loads finish before either result is delivered. The checks below
		// then show that each page's results go to its own entry in storyPages.
		for (ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR; pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();)
			Thread.sleep(20);
		StartApp.waitFor(() -> commentTexts(NewsReadingFragment.storyPages.get(page.position)).contains("Told you! The oat latte is great too."));
		assertFalse(commentTexts(NewsReadingFragment.storyPages.get(page.position)).contains("Fast!"));
		StartApp.waitFor(() -> commentTexts(NewsReadingFragment.storyPages.get(next.position)).contains("Fast!"));
		// and the video plays its source
		header(next.getListView()).findViewById(R.id.user_wall).performClick();
		// In this pager the video opens its source file rather than the post link used by the
		// first pager.
		assertEquals("https://video.example.test/v/710000000000001.mp4", shadowOf(reader).getNextStartedActivity().getStringExtra("href"));
	}

	@Test
	public void theUploadNotificationOpensThePostByItsId() throws Exception {
		// the intent of the notification UploadResultCallback posts after an upload
		Intent intent = new Intent(app, notificationFragment.class);
		// "idpush" carries the post id, and the screen loads the post and its comments by that id.
		intent.putExtra("idpush", POST);
		final notificationFragment screen = Robolectric.buildActivity(notificationFragment.class, intent).setup().get();
		StartApp.waitFor(() -> screen.currentPost != null && screen.commentsAdapter.getCount() >= 3);
		assertTrue(((TextView) header(screen.commentsList).findViewById(R.id.title)).getText().toString().startsWith("Finally tried the new espresso"));
		assertTrue(commentTexts(screen.commentsAdapter).contains("Save me a seat next time."));

		screen.commentInput.setText("Posted from the notification");
		screen.findViewById(R.id.button1).performClick();
		// A comment posted from this screen appears in its own list once the request returns.
		StartApp.waitFor(() -> commentTexts(screen.commentsAdapter).contains("Posted from the notification"));
	}
}
