/*
 * Signs in through StartApp, as from the launcher, and compares the main screen Hackbook with what
 * GraphServer returns for the account. Covered are the feed list, paging, favourites, the web and
 * messages tabs, the context menu, both side menus and the fastbar notification. Preferences in ff
 * decide whether sign-in first opens FirstStart or asks the fastbar question. startMain sets them
 * so that neither happens. The tests' own Graph calls use a separately issued token, and waitFor
 * polls with StartApp.settle until the screen shows the expected state.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.fastpro.com.R;

import com.facebook.GraphServer;
import com.facebook.Session;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen Hackbook, reached from the launcher as a user reaches it (log in, pick
 * the account slot), over the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private Application app;
	private SharedPreferences ff;
	private String me;
	/** Rows made off screen are kept, so that their image loads still have a view when they end. */
	private final List<View> rows = new ArrayList<View>();

	@Before
	public void setUp() throws Exception {
		// A fresh process: no session, no user held by the statics other tests may have set.
		GraphServer.reset();
		Session.setActiveSession(null);
		Utility.currentUserId = null;
		Utility.currentUserName = null;
		app = RuntimeEnvironment.getApplication();
		// ff wraps the "ff" shared preferences that hold the first-run and fastbar flags the tests
		// set before signing in.
		ff = new StringPreferences(app, app.getSharedPreferences("ff", 0));
		// The account id is read once from the Graph, so expectations never hard-code it.
		me = new JSONObject(GraphServer.get().call("GET", "me", null, token()).body).getString("id");
	}

	/** A user who has been through the first run and answered the fastbar question. */
	private Hackbook startMain() throws Exception {
		// Marks the first run done and the fastbar off. Sign-in then neither starts FirstStart nor
		// asks the fastbar question, as firstRunOpensFirstStart and fastbarOptInDialogTurnsItOn
		// show.
		ff.edit().putBoolean("latuaprimavolta", true).putBoolean("fastbar", false).commit();
		return StartApp.signIn();
	}

	/** Loaders and the image loader run on their own threads: waits until the screen shows it. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 250 times, each time settling the app and sleeping 20 ms. The condition is
		// checked once more after the loop, so the failure message only comes when it never held.
		for (int i = 0; i < 250 && !condition.call(); i++) {
			StartApp.settle();
			Thread.sleep(20);
		}
		assertTrue("the screen did not get there", condition.call());
	}

	private String text(ListView list, int position, int id) {
		// Builds a new row view for the position on every call, without recycling one. The view is
		// added to rows so it stays reachable.
		View row = list.getAdapter().getView(position, null, list);
		rows.add(row);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private JSONArray myPosts() throws Exception {
		Bundle params = new Bundle();
		// A limit of 100 returns the whole feed in one page, so its length can be compared with
		// the list's count.
		params.putString("fields", "message,from,likes,comments");
		params.putString("limit", "100");
		return new JSONObject(GraphServer.get().call("GET", "me/posts", params, token()).body)
				.getJSONArray("data");
	}

	/** A token of the account, as another device of the user would hold. */
	private static String token() {
		// Issued with an empty permission list, and used only by the test's own direct Graph
		// calls.
		return GraphServer.get().issueToken(new ArrayList<String>());
	}

	private void post(String message) {
		Bundle params = new Bundle();
		params.putString("message", message);
		GraphServer.get().call("POST", "me/feed", params, token());
	}

	/**
	 * Each call consumes the next started intent, or returns null when none is left.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void newsListShowsThePostsOfTheData() throws Exception {
		final Hackbook main = startMain();
		final JSONArray posts = myPosts();
		// Once loaded, the list holds one row per post. Row 0 is the newest post, and its like and
		// comment counts equal the lengths of the likes and comments data arrays.
		waitFor(() -> main.newsList.getCount() == posts.length());
		JSONObject newest = posts.getJSONObject(0);
		assertEquals(newest.getJSONObject("from").getString("name"), text(main.newsList, 0, R.id.who));
		assertTrue(text(main.newsList, 0, R.id.title).contains(newest.getString("message")));
		assertEquals(String.valueOf(newest.getJSONObject("likes").getJSONArray("data").length()), text(main.newsList, 0, R.id.nlikes));
		assertEquals(String.valueOf(newest.getJSONObject("comments").getJSONArray("data").length()),
				text(main.newsList, 0, R.id.ncomments));
	}

	@Test
	public void pullToRefreshBringsAPostAddedSince() throws Exception {
		final Hackbook main = startMain();
		final int before = myPosts().length();
		waitFor(() -> main.newsList.getCount() == before);
		// Posted outside the app, so only the refresh can bring it in. Being newest, it lands in
		// row 0.
		post("Fresh bread from the corner bakery");
		main.onRefresh();
		waitFor(() -> main.newsList.getCount() == before + 1);
		assertEquals("Fresh bread from the corner bakery", text(main.newsList, 0, R.id.title).trim());
	}

	@Test
	public void scrollingToTheEndLoadsOlderPosts() throws Exception {
		// More posts than the first page holds (14, the "newstoopen" default).
		for (int i = 0; i < 8; i++)
			post("Note " + i);
		final Hackbook main = startMain();
		waitFor(() -> main.newsList.getCount() == 14);
		final JSONArray posts = myPosts();
		// Selecting row 13, the last of the first page, loads the older posts until the list holds
		// them all, with the oldest at the end.
		main.newsList.setSelection(13);
		waitFor(() -> main.newsList.getCount() == posts.length());
		String oldest = posts.getJSONObject(posts.length() - 1).getString("message");
		assertEquals(oldest, text(main.newsList, posts.length() - 1, R.id.title).trim());
	}

	@Test
	public void favouritesTabShowsTheFavouriteListsPosts() throws Exception {
		// The favourites list as the first run writes it: its root row and one friend.
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// The root row (root=1) names the list, and the member row (root=0) holds the friend's
		// uid. Both use listid me + "fav".
		ops.add(ContentProviderOperation.newInsert(listsContentProvider.newsUri).withValue("listid", me + "fav")
				.withValue("name", "Favorites").withValue("membername", "Favorites").withValue("memberuid", "")
				.withValue("root", 1).withValue("ownerid", me).withValue("usercreated", 0).build());
		ops.add(ContentProviderOperation.newInsert(listsContentProvider.newsUri).withValue("listid", me + "fav")
				.withValue("name", "Maya Lindqvist").withValue("membername", "Maya Lindqvist")
				.withValue("memberuid", "100000000000002").withValue("root", 0).withValue("ownerid", me)
				.withValue("usercreated", 1).build());
		// The batch is applied before sign-in, so the favourites tab reads these rows on its first
		// load.
		app.getContentResolver().applyBatch("app.fastpro.com.LISTS.contentprovider", ops);
		final Hackbook main = startMain();
		// Page 2 is the favourites tab. Every row shown there must come from the one member.
		main.pager.setCurrentItem(2);
		waitFor(() -> main.favsList.getCount() > 0);
		assertTrue(main.favsList.isShown());
		for (int i = 0; i < main.favsList.getCount(); i++)
			assertEquals("Maya Lindqvist", text(main.favsList, i, R.id.who));
		assertTrue(text(main.favsList, 0, R.id.title).startsWith("Front row at the Northwind Records show"));
	}

	@Test
	public void webTabShowsTheMobileSiteAndTheMessagesTabLoadsMessages() throws Exception {
		final Hackbook main = startMain();
		// The web view loads the mobile site on start, before any tab change.
		assertEquals("https://m.facebook.com", shadowOf(main.webView).getLastLoadedUrl());
		main.pager.setCurrentItem(1);
		assertTrue(main.webView.isShown());
		main.pager.setCurrentItem(3);
		assertEquals("https://m.facebook.com/messages", shadowOf(main.webView).getLastLoadedUrl());
		// The tab only loads the page, then goes back (50 ms later) to the tab shown before.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals(1, main.pager.getCurrentItem());
	}

	@Test
	public void contextMenuLikesSharesAndHides() throws Exception {
		final Hackbook main = startMain();
		final int count = myPosts().length();
		waitFor(() -> main.newsList.getCount() == count);
		JSONObject second = myPosts().getJSONObject(1);
		// The expected count is the server's like count plus one, kept as the string the row
		// displays.
		final String likes = String.valueOf(second.getJSONObject("likes").getJSONArray("data").length() + 1);

		main.newsList.getOnItemLongClickListener().onItemLongClick(main.newsList, null, 1, 1);
		main.onContextItemSelected(new RoboMenuItem(R.id.like));
		waitFor(() -> likes.equals(text(main.newsList, 1, R.id.nlikes)));
		// The server's likes of the post now include the account.
		assertTrue(GraphServer.get().call("GET", second.getString("id") + "/likes", null, token()).body.contains(me));
		// deleted elsewhere before the next tap: that like fails and the stored count stays
		GraphServer.get().call("DELETE", second.getString("id"), null, token());
		main.newsList.getOnItemLongClickListener().onItemLongClick(main.newsList, null, 1, 1);
		main.onContextItemSelected(new RoboMenuItem(R.id.like));
		StartApp.settle();
		Cursor stored = app.getContentResolver().query(newsContentProvider.NEWS_URI, new String[] { "likes" },
				"_id=?", new String[] { second.getString("id") }, null);
		assertTrue(stored.moveToFirst());
		// The stored likes keep the value already raised by the first like.
		assertEquals(likes, stored.getString(0));
		stored.close();

		main.newsList.getOnItemLongClickListener().onItemLongClick(main.newsList, null, 1, 1);
		main.onContextItemSelected(new RoboMenuItem(R.id.share));
		Intent share = started();
		assertEquals(ShareText.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("share").contains(second.getString("message")));

		// the first story, a status, has no link: a toast tells so and no chooser opens
		main.newsList.getOnItemLongClickListener().onItemLongClick(main.newsList, null, 0, 0);
		main.onContextItemSelected(new RoboMenuItem(R.id.openlink));
		assertNull(started());
		assertEquals(app.getString(R.string.nolink), ShadowToast.getTextOfLatestToast());

		main.newsList.getOnItemLongClickListener().onItemLongClick(main.newsList, null, 1, 1);
		main.onContextItemSelected(new RoboMenuItem(R.id.hide));
		// Every row of the data's feed is the user's own: hiding the author empties it.
		waitFor(() -> main.newsList.getCount() == 0);
		// The author lands in the hidden list as a member row (root 0), and that uid is the
		// account's own.
		Cursor hidden = app.getContentResolver().query(listsContentProvider.newsUri, new String[] { "memberuid" },
				"listid=? AND root=?", new String[] { me + "hide", "0" }, null);
		assertTrue(hidden.moveToFirst());
		assertEquals(me, hidden.getString(0));
		hidden.close();
	}

	@Test
	public void sideMenusOpenAndTheirRowsStartTheirScreens() throws Exception {
		final Hackbook main = startMain();
		// The left image opens the primary sliding menu. Its rows start a web screen with a url
		// extra and the likes list.
		main.menuLeftImage.performClick();
		assertTrue(main.slidingMenu.isMenuShowing());
		main.findViewById(R.id.friendsrequeststv).performClick();
		Intent web = started();
		assertEquals(FacebookWVactivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://m.facebook.com/friends", web.getStringExtra("url"));
		main.findViewById(R.id.likestv).performClick();
		assertEquals(FriendsList.class.getName(), started().getComponent().getClassName());

		// The right image opens the secondary menu, which holds the friend lists and then the
		// events.
		main.menuRightImage.performClick();
		assertTrue(main.slidingMenu.isSecondaryMenuShowing());
		final ListView lists = (ListView) main.findViewById(R.id.listviewgenerale);
		// The user's friend lists, read once from the data on the first open.
		waitFor(() -> lists.getCount() == 3);
		assertEquals("Close Friends", text(lists, 0, R.id.who));
		// Tapping a list starts Listsbook with the list's name as namelist.
		lists.performItemClick(null, 0, 0);
		Intent list = started();
		assertEquals(Listsbook.class.getName(), list.getComponent().getClassName());
		assertEquals("Close Friends", list.getStringExtra("namelist"));
		// The events tab: the user's upcoming events, with when and who is invited.
		main.findViewById(R.id.events).performClick();
		waitFor(() -> lists.getCount() == 4);
		assertEquals("Harbor Street Coffee Tasting", text(lists, 0, R.id.who));
		// The attending text starts with the eventsinvited string followed by the invited count in
		// brackets, 2 for this event.
		assertTrue(text(lists, 0, R.id.textViewAttending).startsWith(app.getString(R.string.eventsinvited) + "(2)"));
	}

	@Test
	public void fastbarShowsWhenItsPreferenceIsOnAndItsButtonsStartTheirScreens() throws Exception {
		ff.edit().putBoolean("latuaprimavolta", true).putBoolean("fastbar", true).commit();
		StartApp.signIn();
		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fastbar is looked up under the notification id 534345 and polled for, because it
		// appears only after sign-in work settles.
		waitFor(() -> shadowOf(manager).getNotification(534345) != null);
		Notification fastbar = shadowOf(manager).getNotification(534345);
		// apply inflates the notification's RemoteViews into a real view so that its buttons can
		// be clicked.
		View bar = fastbar.contentView.apply(app, new FrameLayout(app));
		int[] buttons = { R.id.messageButton, R.id.notificationButton, R.id.aggiungifoto, R.id.statusButton, R.id.avatar };
		String[] screens = { FacebookWVactivity.class.getName(), FacebookWVactivity.class.getName(),
				SharePhotoWidget.class.getName(), ShareText.class.getName(), UserExplorer.class.getName() };
		// Drains the activities started during sign-in, so each button is checked against its own
		// screen only.
		while (started() != null)
			;
		// Buttons and screens are matched by index: two web screens, then photo sharing, text
		// sharing and the user's profile.
		for (int i = 0; i < buttons.length; i++) {
			bar.findViewById(buttons[i]).performClick();
			StartApp.settle();
			assertEquals(screens[i], started().getComponent().getClassName());
		}
	}

	@Test
	public void fastbarOptInDialogTurnsItOn() throws Exception {
		ff.edit().putBoolean("latuaprimavolta", true).commit();
		StartApp.signIn();
		Dialog question = ShadowDialog.getLatestDialog();
		assertTrue(question.isShowing());
		((CheckBox) question.findViewById(R.id.checkBox1)).setChecked(true);
		question.findViewById(R.id.yes).performClick();
		assertTrue(ff.getBoolean("fastbar", false));
		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).getNotification(534345) != null);
	}

	@Test
	public void fastbarIsCancelledWhenItsPreferenceIsOff() throws Exception {
		startMain();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// With fastbar stored as false, no notification is posted under that id.
		assertNull(shadowOf(manager).getNotification(534345));
	}

	@Test
	public void firstRunOpensFirstStart() throws Exception {
		// With no first-run flag stored, sign-in starts FirstStart, sets the flag and keeps the
		// main screen running.
		Activity main = StartApp.signIn();
		assertEquals(FirstStart.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ff.getBoolean("latuaprimavolta", false));
		assertFalse(main.isFinishing());
	}

}
