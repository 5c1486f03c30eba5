/*
 * Robolectric tests that drive the profile screen UserExplorer against the Graph data that
 * GraphServer serves, and compare what the screen draws with what GraphServer answers for the same
 * path. Each test starts from newProcess, which resets GraphServer, drops the active session and
 * clears the lists database singleton. A test then reaches the screen in one of two ways: through
 * the launcher and a tap in the main feed (tapOnAnAuthorInTheFeed), or by signing in and passing
 * the profile extras directly (open). Both end in show, which waits until the posts and the title
 * have loaded. The read-back helpers (shown, rows, texts, loadingUri) turn list rows and header
 * images into strings for the assertions.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.fastpro.com.R;

import com.facebook.GraphServer;
import com.facebook.Session;
import com.facebook.android.Facebook;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The profile screen (UserExplorer) of a user, a page and a group, on the stand-in's data:
 * opened by a tap on an author in the main feed, or with the extras that tap sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

	/**
	 * Graph ids of the signed-in user, a second user, a page and a group; signIn makes ME the
	 * current user, so post() writes to ME's feed and ME's posts count as one's own.
	 */
	static final String ME = "100000000000001", MAYA = "100000000000002", CAFE = "200000000000001",
			HIKERS = "300000000000001";

	@Before
	public void newProcess() throws Exception {
		// Returns GraphServer to its starting data, so notes posted or posts deleted by an earlier
		// test cannot shift counts asserted here, such as the 26 rows after twenty notes.
		GraphServer.reset();
		// With no active session, open() and post() call signIn again, so each test builds its own
		// session and client.
		Session.setActiveSession(null);
		// The lists database singleton of an earlier test holds that test's files.
		java.lang.reflect.Field lists = ListsDatabaseHelper.class.getDeclaredField("instance");
		// setAccessible lets the test write the field whatever its visibility.
		lists.setAccessible(true);
		// The receiver is null because the field is static.
		lists.set(null, null);
	}

	/** The state the start leaves (Splashbook, Hackbook): an open session, the legacy client, the loader. */
	private static void signIn() {
		// The session is built, opened and only then made active, so anything that reads the
		// active session finds it already open.
		Session session = new Session.Builder(RuntimeEnvironment.getApplication()).build();
		session.openForRead(null);
		Session.setActiveSession(session);
		Utility.facebook = new Facebook("0");
		// The legacy client is given the same session, so its requests and GraphServer calls made
		// with getAccessToken() carry one token.
		Utility.facebook.setSession(session);
		Utility.facebookLoader = new FacebookTaskStarter(Utility.facebook);
		// UserExplorer compares the profile id with this value, so ME's profile is treated as the
		// user's own, which the long-press delete test needs.
		Utility.currentUserId = ME;
	}

	/** From the launcher (log in, first account slot) to the main feed, where the first post's author is tapped. */
	private static Intent tapOnAnAuthorInTheFeed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Marks the first run as done and the fastbar question as answered, so StartApp.signIn
		// lands on the feed instead of the first-run pages.
		new StringPreferences(app, app.getSharedPreferences("ff", 0)).edit().putBoolean("latuaprimavolta", true)
				.putBoolean("fastbar", false).commit();
		Hackbook main = StartApp.signIn();
		// The feed loads asynchronously; row 0 only exists once the adapter counts at least one
		// post.
		StartApp.waitFor(() -> main.newsList.getCount() > 0);
		View row = main.newsList.getAdapter().getView(0, null, main.newsList);
		rows.add(row);
		// The author's picture carries the click listener that starts the profile screen; the
		// Intent is read back, not run.
		row.findViewById(R.id.profileimg).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static UserExplorer show(Intent i, String name) throws Exception {
		// setup() runs create, start and resume, so the profile requests are already under way
		// when the wait begins.
		UserExplorer ue = Robolectric.buildActivity(UserExplorer.class, i).setup().get();
		// Count above 1 because position 0 is the header; String.valueOf turns a title that is
		// still null into "null", which never matches the name, so the wait keeps polling instead
		// of failing.
		StartApp.waitFor(() -> ue.listView.getAdapter().getCount() > 1 && name.equals(String.valueOf(ue.getActionBar().getTitle())));
		return ue;
	}

	/** Signed in, opened with the extras a tap on the author sends (UserClickListener, NameClickListener). */
	private static UserExplorer open(String id, String name, String category) throws Exception {
		// Signs in only once per test, so a second open() in the same test, as in the favourites
		// test, reuses the first session.
		if (Session.getActiveSession() == null)
			signIn();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UserExplorer.class);
		i.putExtra("userID", id);
		i.putExtra("userName", name);
		i.putExtra("category", category);
		return show(i, name);
	}

	/** Message (or story) of each post of the node's edge, newest first, as the stand-in answers. */
	private static List<String> graphPosts(String path) throws Exception {
		Bundle params = new Bundle();
		params.putString("fields", "message,story");
		// Asks only for message and story, the two fields a post row can show, with the active
		// session's token.
		JSONArray data = new JSONObject(GraphServer.get().call("GET", path, params, Session.getActiveSession().getAccessToken()).body)
				.getJSONArray("data");
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < data.length(); i++)
			out.add(data.getJSONObject(i).optString("message", data.getJSONObject(i).optString("story")));
		return out;
	}

	/** Rows made off screen are kept, so that their image loads still have a view when they end. */
	private static final List<View> rows = new ArrayList<View>();

	/** The message of each post row under the header, top to bottom. */
	private static List<String> shown(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Starts at 1 to skip the profile header at position 0, so index 0 of the result is the
		// newest post.
		for (int i = 1; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row, independent of what the
			// ListView has laid out.
			View row = adapter.getView(i, null, list);
			rows.add(row);
			out.add(((TextView) row.findViewById(R.id.title)).getText().toString());
		}
		return out;
	}

	/**
	 * Collects depth-first, in child order, the text of every TextView that is itself VISIBLE;
	 * only the TextView's own visibility is tested, not that of its parents.
	 */
	private static List<String> texts(View view, List<String> out) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
		return out;
	}

	/** The texts of every row of the list in the container, header rows included. */
	private static List<String> rows(View container) {
		List<String> out = new ArrayList<String>();
		// A null list or adapter yields an empty result, so waitFor conditions on rows() simply
		// keep polling until the About fragment has loaded.
		ListView list = (ListView) container.findViewById(android.R.id.list);
		if (list != null && list.getAdapter() != null)
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				texts(list.getAdapter().getView(i, null, list), out);
		return out;
	}

	private static String post(String message) {
		if (Session.getActiveSession() == null)
			signIn();
		Bundle params = new Bundle();
		params.putString("message", message);
		// Posts to the current user's feed and returns the raw response body.
		return GraphServer.get().call("POST", "me/feed", params, Session.getActiveSession().getAccessToken()).body;
	}

	private static void tab(UserExplorer ue, String title) {
		// The tab titles are the touchable views under the indicator; matching ignores case, so
		// "About" also matches "ABOUT".
		for (View tab : ue.findViewById(R.id.indicator).getTouchables())
			if (((TextView) tab).getText().toString().equalsIgnoreCase(title)) {
				tab.performClick();
				// Runs the fragment switch the click posts, so the tab's content exists when the
				// method returns.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		throw new AssertionError("no tab " + title);
	}

	private static String loadingUri(UserExplorer ue, int id) {
		// Returns the URI ImageLoader is loading or has loaded into that header image, or null
		// when there is none.
		return ImageLoader.getInstance().getLoadingUriForView((ImageView) ue.headerView.findViewById(id));
	}

	@Test
	public void aTapOnAnAuthorInTheFeedShowsTheirNamePictureCoverAndPostsInOrder() throws Exception {
		Intent tap = tapOnAnAuthorInTheFeed();
		assertEquals(UserExplorer.class.getName(), tap.getComponent().getClassName());
		// The first feed post is by ME, so the tap sends ME's id.
		assertEquals(ME, tap.getStringExtra("userID"));
		UserExplorer ue = show(tap, "Sam Carter");
		assertTrue(loadingUri(ue, R.id.user_pic).contains("/" + ME + "/picture"));
		StartApp.waitFor(() -> String.valueOf(loadingUri(ue, R.id.user_wall)).startsWith("https://img.example.test/p/700000000000003_n.jpg"));
		// The rows must match the Graph answer one for one and in the same newest-first order.
		assertEquals(graphPosts(ME + "/posts"), shown(ue.listView));
		// A tap on a post opens it in the reader, which takes the posts from the application.
		ue.listView.performItemClick(null, 2, 0);
		Intent reading = shadowOf(ue).getNextStartedActivity();
		assertEquals(NewsReadingFragment.class.getName(), reading.getComponent().getClassName());
		// The position is passed on as the list position, header included, so it is 2 and not 1.
		assertEquals(2, reading.getIntExtra("position", -1));
		// The reader gets exactly the posts on screen through the application's items.
		assertEquals(shown(ue.listView).size(), ((UILApplication) ue.getApplication()).getItems().size());
	}

	@Test
	public void scrollingToTheEndLoadsOlderPosts() throws Exception {
		for (int i = 0; i < 20; i++)
			post("note " + i);
		UserExplorer ue = open(ME, "Sam Carter", "user");
		// 26 rows are the header and a first page of 25 posts.
		assertEquals(26, ue.listView.getAdapter().getCount());
		ue.listView.setSelection(25);
		// Selecting the last row triggers the next page; 29 rows means three more posts arrived.
		StartApp.waitFor(() -> ue.listView.getAdapter().getCount() == 29);
		// subList(25, 28) of the posts (header excluded) are the three appended, the oldest of the
		// feed.
		assertEquals(Arrays.asList("Back from the coast. Photos soon.", "Rainy Sunday, good day for reading.",
				"Espresso bar at Harbor Street Coffee, my second office."), shown(ue.listView).subList(25, 28));
	}

	@Test
	public void pullingRefreshesAndShowsAPostAddedSince() throws Exception {
		UserExplorer ue = open(ME, "Sam Carter", "user");
		post("Just back from the ride.");
		// A post made after opening is not on screen until a refresh asks again.
		assertFalse(shown(ue.listView).contains("Just back from the ride."));
		ue.onRefresh();
		StartApp.waitFor(() -> shown(ue.listView).get(0).equals("Just back from the ride."));
	}

	@Test
	public void afterARefreshScrollingStillShowsOlderPosts() throws Exception {
		for (int i = 0; i < 20; i++)
			post("note " + i);
		UserExplorer ue = open(ME, "Sam Carter", "user");
		ue.onRefresh(); // the first 15 replace the list; the next page must still reach the rows shown
		// 16 rows are the header and the 15 refreshed posts.
		StartApp.waitFor(() -> ue.listView.getAdapter().getCount() == 16);
		ue.listView.setSelection(15);
		// Selecting the last refreshed row must still trigger the older page.
		StartApp.waitFor(() -> ue.listView.getAdapter().getCount() > 16);
	}

	@Test
	public void aboutShowsTheBioOfAUserAndTheAddressOfAPage() throws Exception {
		UserExplorer ue = open(ME, "Sam Carter", "user");
		tab(ue, "About");
		View about = ue.findViewById(R.id.fragments_container);
		StartApp.waitFor(() -> rows(about).contains("WORK"));
		List<String> bio = rows(about);
		// Each section label row is followed by its value row, so indexOf(label) + 1 finds the
		// value.
		assertEquals("Software Engineer Northwind Traders Portland, Oregon", bio.get(bio.indexOf("WORK") + 1));
		// The location values keep a trailing space, which the assertion includes.
		assertEquals("Portland, Oregon ", bio.get(bio.indexOf("CURRENT LOCATION") + 1));
		assertEquals("Bend, Oregon ", bio.get(bio.indexOf("HOMETOWN LOCATION") + 1));

		UserExplorer page = open(CAFE, "Harbor Street Coffee", "page");
		tab(page, "About");
		View pageAbout = page.findViewById(R.id.fragments_container);
		StartApp.waitFor(() -> rows(pageAbout).contains("LOCATION"));
		List<String> info = rows(pageAbout);
		assertEquals("412 Harbor St Portland", info.get(info.indexOf("LOCATION") + 1));
	}

	@Test
	public void photosListsTheAlbumsAndOpensOne() throws Exception {
		UserExplorer ue = open(ME, "Sam Carter", "user");
		tab(ue, "Photos");
		// The album grid is created with the Photos tab; its adapter is set once the albums
		// answer.
		GridView grid = (GridView) ue.findViewById(R.id.gridview);
		StartApp.waitFor(() -> grid.getAdapter() != null);
		assertEquals(Arrays.asList("Mobile Uploads", "Summer Trip to the Coast", "Profile Pictures"), texts(grid, new ArrayList<String>()));
		// Position 1 is the second album in the grid's order.
		shadowOf(grid).performItemClick(1);
		Intent album = shadowOf(ue).getNextStartedActivity();
		assertEquals(GalleryView.class.getName(), album.getComponent().getClassName());
		// The album's Graph id is sent under the extra name "userID".
		assertEquals("600000000000002", album.getStringExtra("userID"));
		assertEquals("Summer Trip to the Coast", album.getStringExtra("name"));
	}

	private static int favourites(UserExplorer ue, String uid) {
		// The favourites list of a user has the id of that user followed by "fav"; the count is 1
		// when uid is in it and 0 otherwise.
		Cursor c = ue.getContentResolver().query(listsContentProvider.newsUri, new String[] {"memberuid"},
				"listid=? AND memberuid=?", new String[] {ME + "fav", uid}, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void theMenuStarAddsAndRemovesTheProfileInFavourites() throws Exception {
		UserExplorer ue = open(MAYA, "Maya Lindqvist", "user");
		shadowOf(ue).clickMenuItem(R.id.menu_favs);
		// A single click adds exactly one row for the profile.
		assertEquals(1, favourites(ue, MAYA));
		UserExplorer again = open(MAYA, "Maya Lindqvist", "user");
		again.invalidateOptionsMenu(); // as the profile's answer does (ProfileLoadCallback): the menu is made again
		shadowOf(Looper.getMainLooper()).idle();
		// The rebuilt menu knows the profile is a favourite, so the same item now removes it.
		shadowOf(again).clickMenuItem(R.id.menu_favs);
		assertEquals(0, favourites(again, MAYA));
	}

	@Test
	public void aGroupOpensWithItsFeed() throws Exception {
		// the background picked in the settings' first theme (BackgroundLoadToggleListener), as they store it
		Application app = RuntimeEnvironment.getApplication();
		// Stored as an int under "background", as the theme page writes it.
		new StringPreferences(app, app.getSharedPreferences("ff", 0)).edit().putInt("background", 2).commit();
		UserExplorer ue = open(HIKERS, "Weekend Hikers", "group");
		assertEquals(Arrays.asList("I'll bring snacks.", "Route for Saturday: Angel's Rest loop, 7.7 km. Meet 8:00 at the trailhead.",
				"Trail report: muddy but fine."), shown(ue.listView));
		// The header's link button is shown for a group.
		assertEquals(View.VISIBLE, ue.headerView.findViewById(R.id.button_linkfb).getVisibility());
		// its About tab draws that theme's picture behind the list
		tab(ue, "About");
		ImageView background = (ImageView) ue.findViewById(R.id.fragments_container).findViewById(R.id.background);
		assertTrue(String.valueOf(ImageLoader.getInstance().getLoadingUriForView(background)).startsWith("https://cdn.example/backgrounds/1.jpg"));
	}

	@Test
	public void aLongPressOnOnesOwnPostDeletesIt() throws Exception {
		UserExplorer ue = open(ME, "Sam Carter", "user");
		// Child 1 is the first laid-out post row, child 0 being the header.
		View row = ue.listView.getChildAt(1);
		ue.listView.getOnItemLongClickListener().onItemLongClick(ue.listView, row, 1, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The row is hidden once the deletion has been answered.
		StartApp.waitFor(() -> row.getVisibility() == View.GONE);
		// Asking for the deleted post afterwards yields an error body.
		assertTrue(GraphServer.get().call("GET", "100000000000001_800000000000001", new Bundle(),
				Session.getActiveSession().getAccessToken()).body.contains("error"));
	}

	@Test
	public void theSlidingBioScreenShowsTheBioOfTheUserItIsStartedFor() throws Exception {
		// Signed in as ME, so the bio shown must come from the userID extra, not from the current
		// user.
		signIn();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LeftAndRightActivity.class);
		i.putExtra("userID", MAYA);
		LeftAndRightActivity screen = Robolectric.buildActivity(LeftAndRightActivity.class, i).setup().get();
		View content = screen.findViewById(R.id.content_frame);
		StartApp.waitFor(() -> rows(content).contains("WORK"));
		List<String> bio = rows(content);
		// The WORK value is the second user's, which proves the screen reads the id it is started
		// with.
		assertEquals("Owner Lindqvist Photo Portland, Oregon", bio.get(bio.indexOf("WORK") + 1));
	}
}
