/*
 * Drives the photo and video screens under Robolectric the way their callers start them, with
 * extras filled in by hand or, for the story photo, by walking from the launcher through the main
 * feed. signIn resets GraphServer and fills the Utility statics with a session, client and user
 * before each test, and signOut clears them afterwards, so every test starts from the same
 * signed-in state. Results are read from the screens' views and fields, and from GraphServer
 * itself through graph, which calls it directly with the session's token. Most checks poll with
 * StartApp.waitFor, because the screens load their data in the background.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import app.fastpro.com.R;
import app.prirorix.com.imageschooser.MultiImageChooserActivity;

import com.facebook.GraphServer;
import com.facebook.Session;
import com.facebook.android.Facebook;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The album and group photo viewers, the story photo viewer with its download, the video
 * players and the multi-image picker, started as their callers start them, on the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
	/**
	 * The signed-in user's id; likes and tags are checked for it in what GraphServer returns.
	 */
	private static final String ME = "100000000000001";
	/** "Summer Trip to the Coast": Sunset at Haystack Rock (3 likes), Tide pools (0), Campfire (1). */
	private static final String ALBUM = "600000000000002";

	/**
	 * Opened in signIn and read by graph for its access token.
	 */
	private Session session;
	/** Rows made off screen are kept, so that their image loads still have a view when they end. */
	private final List<View> rows = new ArrayList<View>();

	/** What the start leaves behind once signed in (Splashbook/Hackbook): session, clients, user. */
	@Before
	public void signIn() {
		// Clears what earlier tests posted, so the likes, comments and tags seen below come from
		// this test only.
		GraphServer.reset();
		Application app = RuntimeEnvironment.getApplication();
		// Storage permissions are granted up front because the download test saves into the public
		// downloads directory.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		session = new Session.Builder(app).build();
		// The session is opened and made active before the Utility client takes it, because the
		// screens use that client and graph reads this session's token.
		session.openForRead(null);
		Session.setActiveSession(session);
		Utility.facebook = new Facebook("app");
		Utility.facebook.setSession(session);
		Utility.facebookLoader = new FacebookTaskStarter(Utility.facebook);
		Utility.currentUserId = ME;
		Utility.currentUserName = "me";
	}

	/** Leaves no signed-in user in the statics for the next test class. */
	@After
	public void signOut() {
		Session.setActiveSession(null);
		Utility.facebook = null;
		Utility.facebookLoader = null;
		Utility.currentUserId = null;
		Utility.currentUserName = null;
	}

	/**
	 * Asks GraphServer directly rather than through the app, so a check does not depend on the
	 * screen under test. A null params becomes an empty Bundle, and the reply body must parse as
	 * one JSON object.
	 */
	private JSONObject graph(String method, String path, Bundle params) throws Exception {
		GraphServer.Reply reply = GraphServer.get().call(method, path, params == null ? new Bundle() : params, session.getAccessToken());
		return new JSONObject(reply.body);
	}

	/**
	 * Depth-first search for the first ListView that is shown. A ListView that is not shown is
	 * still searched into, and a match in a child is found twice: once to test it and once to
	 * return it.
	 */
	private static ListView visibleList(View view) {
		if (view instanceof ListView && view.isShown())
			return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (visibleList(((ViewGroup) view).getChildAt(i)) != null)
				return visibleList(((ViewGroup) view).getChildAt(i));
		return null;
	}

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
	 * activity has no such view.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The album as the profile's album grid opens it (AlbumItemClickListener: userID, name). */
	private GalleryView openAlbum() throws Exception {
		// The userID extra carries the album id, not a user's, because the album grid passes it
		// that way.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryView.class);
		intent.putExtra("userID", ALBUM);
		intent.putExtra("name", "Summer Trip to the Coast");
		final GalleryView gallery = Robolectric.buildActivity(GalleryView.class, intent).setup().get();
		// The photo grid and the comment list get their adapters only after their loads finish, so
		// the test waits for both before reading either.
		StartApp.waitFor(() -> ((GridView) gallery.findViewById(R.id.Gallery01)).getAdapter() != null && gallery.commentsList.getAdapter() != null);
		return gallery;
	}

	@Test
	public void albumOpensWithItsPhotos() throws Exception {
		GalleryView gallery = openAlbum();
		assertEquals(3, ((GridView) gallery.findViewById(R.id.Gallery01)).getAdapter().getCount());
		assertEquals("Sunset at Haystack Rock", text(gallery, R.id.description));
		assertEquals("3 " + gallery.getString(R.string.news_likes), text(gallery, R.id.textViewLikes));
		assertEquals("700000000000003", gallery.currentPhotoId);
	}

	@Test
	public void nextAndPreviousMoveThroughTheAlbum() throws Exception {
		GalleryView gallery = openAlbum();
		// Starting at the first photo, one next gives the second. Two more go past the third and
		// back to the first: index 0 to 1 to 2 to 0.
		shadowOf(gallery).clickMenuItem(R.id.menu_next);
		assertEquals("Tide pools", text(gallery, R.id.description));
		assertEquals("700000000000004", gallery.currentPhotoId);
		shadowOf(gallery).clickMenuItem(R.id.menu_next);
		shadowOf(gallery).clickMenuItem(R.id.menu_next);
		assertEquals("Sunset at Haystack Rock", text(gallery, R.id.description)); // next wraps
		shadowOf(gallery).clickMenuItem(R.id.menu_prev);
		assertEquals("Sunset at Haystack Rock", text(gallery, R.id.description)); // previous stops at the first
	}

	@Test
	public void aLikeAndACommentArePostedAndShown() throws Exception {
		final GalleryView gallery = openAlbum();
		final TextView likeButton = (TextView) gallery.findViewById(R.id.button_ilike);
		assertEquals(gallery.getString(R.string.news_like), likeButton.getText().toString());
		likeButton.performClick();
		// The button shows the dislike text only after the like was posted, so the GraphServer
		// read below sees it.
		StartApp.waitFor(() -> gallery.getString(R.string.news_dislike).equals(likeButton.getText().toString()));
		assertTrue(graph("GET", "700000000000003/likes", null).toString().contains(ME));

		TextView comment = (TextView) gallery.findViewById(R.id.editText1);
		comment.setText("What a sunset");
		comment.requestFocus();
		gallery.findViewById(R.id.buttonCommentDo).performClick();
		// Waits until a row of the comment list shows the new text, then confirms that GraphServer
		// stored the comment under the photo.
		StartApp.waitFor(() -> shown(gallery.commentsList.getAdapter(), "What a sunset"));
		assertTrue(graph("GET", "700000000000003/comments", null).toString().contains("What a sunset"));
	}

	/** Whether a row of the comment list shows the text. */
	private static boolean shown(ListAdapter adapter, String message) {
		// A null adapter counts as not shown, so a waitFor polling this keeps going until the list
		// is set. Each row is built fresh, with no view to reuse and no parent.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, null);
			if (message.equals(((TextView) row.findViewById(R.id.summarys)).getText().toString()))
				return true;
		}
		return false;
	}

	@Test
	public void aGroupsPhotosOpen() throws Exception {
		Bundle at = new Bundle();
		at.putString("x", "20");
		at.putString("y", "30");
		// Tags the group on the second photo at x 20, y 30, so the group has exactly one photo to
		// show.
		graph("POST", "700000000000004/tags/300000000000001", at); // a photo the group is tagged on
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryView_Groups.class);
		intent.putExtra("gid", "300000000000001");
		final GalleryView_Groups groups = Robolectric.buildActivity(GalleryView_Groups.class, intent).setup().get();
		StartApp.waitFor(() -> ((GridView) groups.findViewById(R.id.Gallery01)).getAdapter() != null);
		assertEquals(1, ((GridView) groups.findViewById(R.id.Gallery01)).getAdapter().getCount());
		assertEquals("Tide pools", text(groups, R.id.description));
		assertEquals("700000000000004", groups.currentId);
		assertTrue(!groups.isFinishing());
	}

	@Test
	public void aStoryPhotoOpensAndItsDownloadIsEnqueuedAndReported() throws Exception {
		// From the start: launcher, account slot, main screen; then the picture of the photo story.
		Application app = RuntimeEnvironment.getApplication();
		// Writes two flags into the ff preferences before the launcher is built, so it starts with
		// them already set.
		new StringPreferences(app, app.getSharedPreferences("ff", 0)).edit().putBoolean("latuaprimavolta", true).putBoolean("fastbar", false).commit();
		// The active session from signIn is cleared before the launcher is built. The walk then
		// waits for buttonProfile to show and picks the first row of the list it opens.
		Session.setActiveSession(null);
		Activity start = Robolectric.buildActivity(Splashbook.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		StartApp.waitFor(() -> start.findViewById(R.id.buttonProfile).isShown());
		start.findViewById(R.id.buttonProfile).performClick();
		StartApp.waitFor(() -> visibleList(start.getWindow().getDecorView()) != null);
		visibleList(start.getWindow().getDecorView()).performItemClick(null, 0, 0);
		// The account row starts the main screen. Its intent is taken from the launcher's started
		// activities and used to build Hackbook by hand.
		StartApp.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
		final Hackbook main = Robolectric.buildActivity(Hackbook.class, shadowOf(start).getNextStartedActivity()).setup().get();
		StartApp.waitFor(() -> main.newsList.getCount() > 0);
		View picture = null;
		// Rows are built one at a time until one shows its picture view, and each is kept in rows.
		// If no row shows a picture, picture stays null and the click below throws.
		for (int i = 0; picture == null && i < main.newsList.getCount(); i++) {
			View row = main.newsList.getAdapter().getView(i, null, main.newsList);
			rows.add(row);
			if (row.findViewById(R.id.webView1).getVisibility() == View.VISIBLE)
				picture = row.findViewById(R.id.webView1);
		}
		picture.performClick();
		// Clicking the picture starts ImageView_News. Its urlPhoto extra must match the address
		// the download asks for.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageView_News.class.getName(), intent.getComponent().getClassName());
		String photoUrl = intent.getStringExtra("urlPhoto");
		ImageView_News news = Robolectric.buildActivity(ImageView_News.class, intent).setup().get();
		// The download menu item enqueues a request whose id the screen keeps in downloadId.
		shadowOf(news).clickMenuItem(R.id.menu_download);

		DownloadManager manager = (DownloadManager) news.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = shadowOf(manager).getRequest(news.downloadId);
		assertNotNull(request);
		assertEquals(photoUrl, shadowOf(request).getUri().toString());
		File saved = new File(shadowOf(request).getDestination().getPath());
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), saved.getParentFile());
		assertTrue(saved.getName().startsWith("fastphoto") && saved.getName().endsWith(".jpg"));

		// The download manager finishes: the picture is there and the completion is broadcast.
		saved.getParentFile().mkdirs();
		// Writes an 8 by 8 bitmap where the request said to save it and marks the request
		// successful, as the download manager would on finishing.
		FileOutputStream out = new FileOutputStream(saved);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// another app's download finishes first: that is not this one, nothing is reported
		NotificationManager notifications = (NotificationManager) news.getSystemService(Context.NOTIFICATION_SERVICE);
		// A completion for downloadId + 1 belongs to another download. The receiver has to compare
		// ids, so no notification follows.
		news.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, news.downloadId + 1));
		// Runs the broadcast's delivery on the main looper before the notifications are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
		news.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, news.downloadId));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		// Only the completion for this download posts a notification, titled with the
		// download-complete string.
		Notification done = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(news.getString(R.string.user_message_download_complete), shadowOf(done).getContentTitle().toString());
	}

	@Test
	public void aVideoStoryPlaysItsSource() throws Exception {
		// As the story's video opens it (VideoClickListener: href).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideo.class);
		// The player turns this page address into the file path checked below. The wait is on the
		// VideoView's path because the lookup runs in the background.
		intent.putExtra("href", "https://www.facebook.com/video/710000000000001");
		final PlayVideo video = Robolectric.buildActivity(PlayVideo.class, intent).setup().get();
		final VideoView view = (VideoView) video.findViewById(R.id.videomp4);
		StartApp.waitFor(() -> shadowOf(view).getVideoPath() != null);
		assertEquals("https://video.example.test/v/710000000000001.mp4", shadowOf(view).getVideoPath());
	}

	@Test
	public void aYouTubeLinkReachesThePlayerWithItsId() throws Exception {
		// A short link that redirects to the watch page, as youtu.be links do.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().startsWith("/youtube/")) {
				// substring(9) drops the nine characters of /youtube/, so /youtube/dQw4w9WgXcQ
				// redirects to /watch?v=dQw4w9WgXcQ. The player has to follow this redirect to
				// reach the id.
				exchange.getResponseHeaders().add("Location", "/watch?v=" + exchange.getRequestURI().getPath().substring(9));
				// A length of -1 sends headers with no body; every other path answers 200, also
				// with no body.
				exchange.sendResponseHeaders(302, -1);
			} else
				exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoYouTube.class);
			intent.putExtra("href", "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/dQw4w9WgXcQ");
			final PlayVideoYouTube tube = Robolectric.buildActivity(PlayVideoYouTube.class, intent).setup().get();
			StartApp.waitFor(() -> tube.player.getPlayedVideoId() != null);
			assertEquals("dQw4w9WgXcQ", tube.player.getPlayedVideoId());
		} finally {
			// Stopped in finally so the port is released even when the wait or the assertion
			// fails.
			server.stop(0);
		}
	}

	/** The device's pictures, as MediaStore lists them. */
	public static class Pictures extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Every query, whatever its uri, projection or selection, returns the same three image ids
		 * in the order 31, 22, 17. The chooser's grid positions 0, 1 and 2 are these ids.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media._ID });
			for (int id : new int[] { 31, 22, 17 })
				cursor.addRow(new Object[] { id });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void picturesPickedInTheChooserComeBackToSelectAlbum() throws Exception {
		// Registered under the media authority, so the chooser's MediaStore queries reach
		// Pictures.
		Robolectric.setupContentProvider(Pictures.class, "media");
		final SelectAlbum select = Robolectric.buildActivity(SelectAlbum.class).setup().get();
		final GridView albums = (GridView) select.findViewById(R.id.gridview);
		StartApp.waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0);
		albums.performItemClick(null, 0, 0);
		// Clicking the first album starts MultiImageChooserActivity for a result, with request
		// code 1.
		ShadowActivity.IntentForResult started = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(MultiImageChooserActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);

		MultiImageChooserActivity chooser = Robolectric.buildActivity(MultiImageChooserActivity.class, started.intent).setup().get();
		GridView grid = (GridView) chooser.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());
		// Positions 0 and 2 are checked, and position 1 is checked and then unchecked. That leaves
		// ids 31 and 17, returned in that order.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 2, 2);
		grid.performItemClick(null, 1, 1);
		grid.performItemClick(null, 1, 1); // unchecked again
		chooser.findViewById(R.id.buttonSelect).performClick();
		assertTrue(chooser.isFinishing());
		Intent result = shadowOf(chooser).getResultIntent();
		ArrayList<String> picked = result.getStringArrayListExtra("MULTIPLEFILENAMES");
		assertEquals(2, picked.size());
		assertEquals("31", picked.get(0));
		assertEquals("17", picked.get(1));

		// Hands the chooser's result back to SelectAlbum with the original request, as the
		// framework would.
		shadowOf(select).receiveResult(started.intent, shadowOf(chooser).getResultCode(), result);
		assertEquals(Integer.valueOf(2), select.total); // SelectAlbum took the two pictures for upload
	}

	@Test
	public void aTagPlacedOnAPhotoIsPostedAndReadBack() throws Exception {
		// Nothing in the app starts PhotoTag: the host starts it by explicit intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoTag.class);
		intent.putExtra("photoid", "700000000000004");
		intent.putExtra("photourl", "https://img.example.test/p/700000000000004_n.jpg");
		final PhotoTag tag = Robolectric.buildActivity(PhotoTag.class, intent).setup().get();
		View photo = tag.findViewById(R.id.phototag);
		// The touch is a quarter of the way across and halfway down. The tag read back later sits
		// at 25 and 50, the touch given as a percent of the view's width and height.
		float x = photo.getWidth() / 4f, y = photo.getHeight() / 2f; // touched where the friend is
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a tap, which opens the friends layout.
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(View.VISIBLE, tag.findViewById(R.id.friendslayout).getVisibility());
		final ListView friends = (ListView) tag.findViewById(R.id.friends_list);
		// The friends list fills from what the friends sync stored, so the wait is on its count.
		StartApp.waitFor(() -> friends.getAdapter().getCount() > 0); // stored by the friends sync
		friends.performItemClick(null, 0, 0);
		final String friendId = tag.friendId;
		assertNotNull(friendId);
		// Confirming in the dialog posts the tag. The wait below polls GraphServer until the
		// photo's tags hold the friend's id.
		tag.dialog.findViewById(R.id.yes).performClick();

		StartApp.waitFor(() -> graph("GET", "700000000000004", bundle("fields", "tags")).toString().contains(friendId));
		assertEquals(View.GONE, tag.findViewById(R.id.friendslayout).getVisibility());
		// parseTags reads the stored reply, so its single tag must carry the friend's id and name
		// and the tapped position.
		assertTrue(tag.parseTags(graph("GET", "700000000000004", bundle("fields", "tags")).toString()));
		assertEquals(1, tag.tags.size());
		assertEquals(friendId, tag.tags.get(0).id);
		assertEquals(tag.friendName, tag.tags.get(0).name);
		assertEquals(25f, tag.tags.get(0).x, 0.01f);
		assertEquals(50f, tag.tags.get(0).y, 0.01f);
	}

	/**
	 * Builds a one-entry Bundle, used here for the fields parameter of a GraphServer read.
	 */
	private static Bundle bundle(String key, String value) {
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		return bundle;
	}
}
