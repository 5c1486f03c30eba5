/*
 * Exercises the app's posting and upload screens under Robolectric. Each test opens a screen as
 * its caller would, fills in fields, clicks through and calls settle, then reads the result back
 * with graph, which goes through the app's own Utility.facebook client. signIn resets GraphServer,
 * registers the Media provider under the media authority, and fills the Utility statics before
 * each test, opening the session with publish_actions and manage_pages. image(n) creates the file
 * behind a media uri and makes the content resolver return its bytes, so it must run before a
 * screen reads that uri. newestPhoto finds the latest upload by taking the highest numeric id.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.fastpro.com.R;
import app.prirorix.com.feed.PostSyncTask;

import com.facebook.GraphServer;
import com.facebook.Session;
import com.facebook.android.Facebook;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Posting and sharing — a status, a check-in, a post as a managed page, photos shared in,
 * taken with the camera, picked from the gallery or uploaded into a new album, a video, the
 * shortcut. The device's media store is a small provider over files written here (the host's
 * part); everything else is the app's own code against the Graph replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class PostingTest {

	/**
	 * Shared by every test and by image and Media.file, which write into its cache directory.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private static final String ME = "100000000000001";
	/**
	 * A managed page the signed-in user can post as. Its feed and the post's from id are checked
	 * after posting as the page.
	 */
	private static final String PAGE = "200000000000001";

	/**
	 * The device's media store: images/media/N is an N*100 by N*60 JPEG (orientation 0), whose bytes
	 * image(N) hands to the resolver; video/media/N is a small file, found through its _data path.
	 */
	public static class Media extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Creates the file behind a media uri once and reuses it after that, naming it v or i plus
		 * the last path segment in the cache directory. A video uri gets 4096 zero bytes. An image
		 * id N gets an N*100 by N*60 JPEG, so image 3 is 300 by 180. A non-numeric image id throws
		 * NumberFormatException.
		 */
		static File file(Context context, Uri uri) throws Exception {
			String id = uri.getLastPathSegment();
			File file = new File(context.getCacheDir(), (uri.getPath().contains("video") ? "v" : "i") + id);
			if (!file.exists()) {
				FileOutputStream out = new FileOutputStream(file);
				if (uri.getPath().contains("video")) {
					out.write(new byte[4096]);
				} else {
					int n = Integer.parseInt(id);
					Bitmap.createBitmap(n * 100, n * 60, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
				}
				out.close();
			}
			return file;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Answers any query with one row. The value is 0 when the first projected column is
			// orientation, and otherwise the file's path for a _data lookup. The row holds one
			// value, so the projection must name exactly one column or addRow throws; a null
			// projection throws as well.
			MatrixCursor cursor = new MatrixCursor(projection);
			try {
				cursor.addRow(new Object[] { projection[0].equals("orientation") ? (Object) 0 : file(getContext(), uri).getPath() });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every uri, videos included, reports image/jpeg.
			return "image/jpeg";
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

	/** content://media/external/images/media/n, its bytes readable as the resolver gives them. */
	private Uri image(int n) throws Exception {
		// Writes the file first, then registers a supplier that opens a new FileInputStream on
		// each call, so every openInputStream on the uri reads from the start.
		final Uri uri = Uri.parse("content://media/external/images/media/" + n);
		final File file = Media.file(app, uri);
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, new Supplier<InputStream>() {
			@Override
			public InputStream get() {
				try {
					return new FileInputStream(file);
				} catch (FileNotFoundException e) {
					throw new RuntimeException(e);
				}
			}
		});
		return uri;
	}

	/** Signed in as the app leaves it after the start: session, SDK object, request starter, user. */
	@Before
	public void signIn() throws Exception {
		GraphServer.reset();
		Robolectric.setupContentProvider(Media.class, "media");
		Session session = new Session.Builder(app).build();
		// Opened with publish_actions and manage_pages, the permissions the posting and page tests
		// depend on.
		session.openForRead(new Session.OpenRequest(null).setPermissions(Arrays.asList("publish_actions", "manage_pages")));
		Session.setActiveSession(session);
		Utility.facebook = new Facebook("app");
		Utility.facebook.setSession(session);
		Utility.facebookLoader = new FacebookTaskStarter(Utility.facebook);
		Utility.currentUserId = ME;
		Utility.currentUserName = "Sam Carter";
		// Earlier toasts are cleared so getTextOfLatestToast sees only this test's toasts.
		ShadowToast.reset();
	}

	/**
	 * Reads through the app's own client with GET. The path may carry its own query, such as
	 * ?fields=link, and the reply must be a JSON object.
	 */
	private static JSONObject graph(String path) throws Exception {
		Bundle params = new Bundle();
		return new JSONObject(Utility.facebook.request(path, params, "GET"));
	}

	/** Lets background requests and tasks finish, then runs what they posted. */
	private static void settle() throws Exception {
		// Thirty rounds of a 50 ms sleep and a main-looper idle, about 1.5 s in all, so work
		// finished on other threads and posted back gets to run. Anything slower than that is not
		// waited for.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Builds the activity through setup, then settles so its first loads are in before the test
	 * reads it.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void statusWithLinkAndPrivacyIsPostedAndTopsTheFeedAfterRefresh() throws Exception {
		// the fastbar's status button starts the compose screen
		new Hackbook$statusUpdateButtonListener().onReceive(app, new Intent());
		Intent started = shadowOf(app).getNextStartedActivity();
		ShareText text = open(ShareText.class, started);
		type(text, R.id.commentet, "Sunny afternoon at the pier");
		type(text, R.id.addurl, "http://example.org/pier");
		text.findViewById(R.id.privacyText).performClick();
		AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the privacy list. Its label ends the privacy text, and the post is stored with
		// friends set to SELF.
		shadowOf(privacy).clickOnItem(1); // only me
		assertTrue(((TextView) text.findViewById(R.id.privacyText)).getText().toString().endsWith(text.getString(R.string.onlymestream)));
		text.findViewById(R.id.button1).performClick();
		settle();
		assertTrue(text.isFinishing());
		assertEquals(text.getString(R.string.posted), ShadowToast.getTextOfLatestToast());

		// The first entry of me/feed is the newest post, here the one just made.
		JSONObject post = graph("me/feed").getJSONArray("data").getJSONObject(0);
		assertEquals("Sunny afternoon at the pier", post.getString("message"));
		assertEquals("http://example.org/pier", graph(post.getString("id") + "?fields=link").getString("link"));
		assertEquals("SELF", graph(post.getString("id") + "?fields=privacy").getJSONObject("privacy").getString("friends"));

		// the main screen's refresh: PostSyncTask mode 1 into the news provider
		new PostSyncTask().execute(app, 1, ME);
		settle();
		Cursor news = app.getContentResolver().query(newsContentProvider.NEWS_URI, new String[] { "_id", "text" },
				"token=?", new String[] { ME }, "ptime DESC");
		assertTrue(news.moveToFirst());
		assertEquals(post.getString("id"), news.getString(0));
		news.close();
	}

	@Test
	public void sharedTextWithAnHttpsLinkPostsTheLinkFromTheLinkField() throws Exception {
		// as Splashbook hands on text shared from another app
		ShareText text = open(ShareText.class, new Intent(app, ShareText.class).putExtra("share", "Look https://example.org/b now"));
		assertEquals("https://example.org/b", ((EditText) text.findViewById(R.id.addurl)).getText().toString());
		assertEquals("Look", ((EditText) text.findViewById(R.id.commentet)).getText().toString().trim());
		text.findViewById(R.id.button1).performClick();
		settle();
		JSONObject post = graph("me/feed").getJSONArray("data").getJSONObject(0);
		assertEquals("https://example.org/b", graph(post.getString("id") + "?fields=link").getString("link"));
	}

	@Test
	public void photoAttachedToAStatusGoesUpWithItAndCanBeRemovedFirst() throws Exception {
		ShareText text = open(ShareText.class, new Intent(app, ShareText.class));
		View preview = text.findViewById(R.id.buttonImageuploadShow);
		text.findViewById(R.id.buttonImageupload).performClick();
		Intent pick = shadowOf(text).getNextStartedActivityForResult().intent;
		// image(1), a 100 by 60 picture, comes back as the picker's result, and that shows the
		// preview.
		shadowOf(text).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image(1)));
		assertTrue(preview.isShown());
		// Removing hides the preview and shows the upload button again, so the second pick
		// replaces the first and only image(3) goes up with the message.
		text.findViewById(R.id.buttonRemove).performClick();
		assertFalse(preview.isShown());
		assertTrue(text.findViewById(R.id.buttonImageupload).isShown());
		text.findViewById(R.id.buttonImageupload).performClick();
		shadowOf(text).receiveResult(shadowOf(text).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(image(3)));
		type(text, R.id.commentet, "New shelves are up");
		text.findViewById(R.id.button1).performClick();
		settle();
		// The photo appears in me/photos with the message as its name.
		assertEquals("New shelves are up", newestPhoto("me/photos").getString("name"));
		assertTrue(text.isFinishing());
	}

	@Test
	public void checkInAtAPlaceFoundNearTheDeviceLocation() throws Exception {
		// Fine location is granted and GPS enabled before the screen opens. The position itself
		// arrives later, through simulateLocation.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ShareText text = open(ShareText.class, new Intent(app, ShareText.class));
		// boxlocation starts the location request, which needs a settle before a simulated fix
		// reaches it.
		text.findViewById(R.id.boxlocation).performClick();
		settle();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(45.5230);
		here.setLongitude(-122.6800);
		shadowOf(locations).simulateLocation(here);
		settle();
		ListView places = (ListView) text.findViewById(R.id.places_list);
		assertTrue(places.isShown());
		// nearest first: the bookshop, 150 m away; the Seattle store is not in the list
		assertEquals("Riverside Books", places.getAdapter().getItem(0));
		for (int i = 0; i < places.getCount(); i++)
			assertFalse("Trailhead Outfitters".equals(places.getAdapter().getItem(i)));
		// Picking the first place writes its name into checkinLocation and attaches its id,
		// 200000000000003, to the post.
		shadowOf(places).performItemClick(0);
		assertTrue(((TextView) text.findViewById(R.id.checkinLocation)).getText().toString().startsWith("Riverside Books"));
		type(text, R.id.commentet, "Found a first edition");
		text.findViewById(R.id.button1).performClick();
		settle();
		JSONObject post = graph("me/feed").getJSONArray("data").getJSONObject(0);
		assertEquals("Found a first edition", post.getString("message"));
		assertEquals("200000000000003", graph(post.getString("id") + "?fields=place").getJSONObject("place").getString("id"));

		// a place whose location has no street: Lakeside Park
		text = open(ShareText.class, new Intent(app, ShareText.class));
		text.findViewById(R.id.boxlocation).performClick();
		settle();
		shadowOf(locations).simulateLocation(here);
		settle();
		places = (ListView) text.findViewById(R.id.places_list);
		// Searches for the park's row; if the park is missing, the loop runs past the end and
		// getItem throws.
		int park = 0;
		while (!"Lakeside Park".equals(places.getAdapter().getItem(park)))
			park++;
		shadowOf(places).performItemClick(park);
		assertTrue(((TextView) text.findViewById(R.id.checkinLocation)).getText().toString().startsWith("Lakeside Park"));
		type(text, R.id.commentet, "Picnic by the lake");
		text.findViewById(R.id.button1).performClick();
		settle();
		post = graph("me/feed").getJSONArray("data").getJSONObject(0);
		assertEquals("Picnic by the lake", post.getString("message"));
		assertEquals("200000000000005", graph(post.getString("id") + "?fields=place").getJSONObject("place").getString("id"));
	}

	@Test
	public void checkInScreenPostsAtThePlaceChosenNearTheDevice() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The fix is simulated after the screen opens, and the list is read after a settle.
		SharePlaces places = open(SharePlaces.class, new Intent(app, SharePlaces.class));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(45.5290);
		here.setLongitude(-122.6765);
		shadowOf(locations).simulateLocation(here);
		settle();
		ListView list = (ListView) places.findViewById(R.id.places_list);
		// At 45.5290, -122.6765 the first place listed is Union Station.
		assertEquals("Union Station", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Tapping a place opens a confirm dialog. Its positive button posts the check-in and
		// finishes the screen.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		JSONObject post = graph("me/feed").getJSONArray("data").getJSONObject(0);
		assertEquals("200000000000006", graph(post.getString("id") + "?fields=place").getJSONObject("place").getString("id"));
		assertTrue(places.isFinishing());
	}

	@Test
	public void postingAsAManagedPagePutsItOnThePagesFeed() throws Exception {
		// from the compose screen's account spinner
		ShareText text = open(ShareText.class, new Intent(app, ShareText.class));
		android.widget.Spinner profiles = (android.widget.Spinner) text.findViewById(R.id.profiles_spinner);
		assertEquals(3, profiles.getCount()); // own timeline + the two managed pages
		// Selection 1 picks a page, which the feed check below shows is PAGE. The main looper is
		// idled so the selection is handled before posting.
		profiles.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		type(text, R.id.commentet, "Fresh pastries from 7am");
		text.findViewById(R.id.button1).performClick();
		settle();
		JSONObject post = graph(PAGE + "/feed").getJSONArray("data").getJSONObject(0);
		assertEquals("Fresh pastries from 7am", post.getString("message").trim());
		assertEquals(PAGE, graph(post.getString("id") + "?fields=from").getJSONObject("from").getString("id"));

		// the page-admin screen, started by explicit intent
		Intent intent = new Intent(app, ShareTextPageAdmin.class).putExtra("idpage", PAGE);
		// ShareTextPageAdmin takes the page id from the idpage extra and titles itself with the
		// page's name.
		ShareTextPageAdmin admin = open(ShareTextPageAdmin.class, intent);
		assertEquals("Harbor Street Coffee", admin.getTitle().toString());
		type(admin, R.id.commentet, "Live jazz tonight");
		admin.findViewById(R.id.button1).performClick();
		settle();
		post = graph(PAGE + "/feed").getJSONArray("data").getJSONObject(0);
		assertEquals("Live jazz tonight", post.getString("message"));
		assertEquals(PAGE, graph(post.getString("id") + "?fields=from").getJSONObject("from").getString("id"));
		assertTrue(admin.isFinishing());
	}

	/**
	 * Reads a photo's name, album and from fields; the camera test checks the name.
	 */
	private static JSONObject photo(String id) throws Exception {
		return graph(id + "?fields=name,album,from");
	}

	/** The newest photo of the edge (uploads are numbered upward). */
	private static JSONObject newestPhoto(String edge) throws Exception {
		// Lists up to 100 photos and keeps the one with the largest id, compared as a long. An
		// empty list throws at getJSONObject(0).
		JSONArray photos = graph(edge + "?fields=name&limit=100").getJSONArray("data");
		JSONObject newest = photos.getJSONObject(0);
		for (int i = 1; i < photos.length(); i++)
			if (Long.parseLong(photos.getJSONObject(i).getString("id")) > Long.parseLong(newest.getString("id")))
				newest = photos.getJSONObject(i);
		return newest;
	}

	@Test
	public void photoSharedInIsUploadedWithItsCaption() throws Exception {
		// as SplashbookShare hands over an image sent to the app once signed in
		Intent intent = new Intent(app, SharePhoto.class).putExtra(Intent.EXTRA_STREAM, image(2));
		SharePhoto share = open(SharePhoto.class, intent);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.commentet)).setText("Harbor at dusk");
		dialog.findViewById(R.id.button1).performClick();
		settle();
		assertEquals("Harbor at dusk", newestPhoto("me/photos").getString("name"));
		assertTrue(share.isFinishing());

		// another app shares a file of its own (a file:// Uri, not in the media store)
		File file = new File(app.getCacheDir(), "shared.jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(200, 120, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		share = open(SharePhoto.class, new Intent(app, SharePhoto.class).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)));
		assertFalse(share.isFinishing()); // its caption box is up
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.commentet)).setText("Boats at dawn");
		dialog.findViewById(R.id.button1).performClick();
		settle();
		assertEquals("Boats at dawn", newestPhoto("me/photos").getString("name"));
		assertTrue(share.isFinishing());
	}

	@Test
	public void cameraPhotoIsRotatedUploadedAndTheNotificationOpensThePost() throws Exception {
		// The camera output goes to external storage, so writing is granted first.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// as the widget's camera button starts it
		SharePhotoWidget widget = open(SharePhotoWidget.class, new Intent(app, SharePhotoWidget.class));
		Intent camera = shadowOf(widget).getNextStartedActivityForResult().intent;
		// The camera intent's EXTRA_OUTPUT is the file path the screen later reads.
		Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		// the camera app writes a 400x240 picture where it was asked to
		new File(output.getPath()).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(output.getPath());
		Bitmap.createBitmap(400, 240, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The result intent is null, and the screen then loads the 400 by 240 file from
		// EXTRA_OUTPUT.
		shadowOf(widget).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
		assertEquals(400, widget.bitmap.getWidth());
		widget.findViewById(R.id.rotateright).performClick();
		// Rotating right turns 400 by 240 into 240 by 400. The looper runs 200 ms ahead first so
		// that delayed work for the rotation runs.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		settle();
		assertEquals(240, widget.bitmap.getWidth());
		assertEquals(400, widget.bitmap.getHeight());
		type(widget, R.id.commentet, "Morning fog");
		widget.findViewById(R.id.button1).performClick();
		settle();

		Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(132464436);
		Intent opens = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(notificationFragment.class.getName(), opens.getComponent().getClassName());
		// The post carries the caption as its message and points through object_id to the photo,
		// whose name is also the caption.
		JSONObject post = graph(opens.getStringExtra("idpush") + "?fields=message,object_id");
		assertEquals("Morning fog", post.getString("message"));
		assertEquals("Morning fog", photo(post.getString("object_id")).getString("name"));
		notificationFragment shown = open(notificationFragment.class, opens);
		// The opened screen must show the caption in a visible text view.
		assertTrue(shows(shown.getWindow().getDecorView(), "Morning fog"));
	}

	@Test
	public void pickedGalleryPhotoIsUploadedWithItsCaption() throws Exception {
		// as Splashbook starts it for the "activity" extra SharePictureGallery
		SharePictureGallery gallery = open(SharePictureGallery.class, new Intent(app, SharePictureGallery.class));
		Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image(1)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.commentet)).setText("Our new bench");
		dialog.findViewById(R.id.button1).performClick();
		settle();
		assertEquals("Our new bench", newestPhoto("me/photos").getString("name"));
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void emptyCaptionsAreReplacedOrSentEmptyAsEachUploadButtonDoes() throws Exception {
		// A blank caption sent from SharePictureGallery is replaced by the app's default name.
		SharePictureGallery gallery = open(SharePictureGallery.class, new Intent(app, SharePictureGallery.class));
		Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
		shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image(1)));
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		settle();
		JSONObject first = newestPhoto("me/photos");
		assertEquals("PriroRix photo upload", first.getString("name"));

		// SharePhoto sends a blank caption as nothing: the new photo has a different id from the
		// first and no name field.
		open(SharePhoto.class, new Intent(app, SharePhoto.class).putExtra(Intent.EXTRA_STREAM, image(2)));
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		settle();
		JSONObject second = newestPhoto("me/photos");
		assertFalse(second.getString("id").equals(first.getString("id")));
		assertFalse(second.has("name"));
	}

	@Test
	public void newAlbumIsCreatedAndSeveralImagesGoIntoIt() throws Exception {
		// as the widget's and the side menu's gallery buttons start it
		SelectAlbum select = open(SelectAlbum.class, new Intent(app, SelectAlbum.class));
		// The album count before creating, compared after each create.
		int before = select.gridView.getCount();
		shadowOf(select).clickMenuItem(R.id.menu_createalbum);
		// a name under two letters is not sent
		type(select, R.id.editTextcreatename, "Z");
		// One letter is below the two-letter minimum, so the count stays the same.
		select.findViewById(R.id.buttoncreate).performClick();
		settle();
		assertEquals(before, select.gridView.getCount());
		type(select, R.id.editTextcreatename, "Zoo day");
		type(select, R.id.editTextcreatedescription, "With the kids");
		select.findViewById(R.id.buttoncreate).performClick();
		settle();
		assertEquals(before + 1, select.gridView.getCount());
		// Finds the new album by name, which this list holds in its password field; the last match
		// wins.
		int created = -1;
		for (int i = 0; i < select.gridView.getCount(); i++)
			if ("Zoo day".equals(select.albums.get(i).password))
				created = i;
		String albumId = select.albums.get(created).id;

		shadowOf(select.gridView).performItemClick(created);
		Intent chooser = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals(app.prirorix.com.imageschooser.MultiImageChooserActivity.class.getName(), chooser.getComponent().getClassName());
		// Creates the three files and streams before the result arrives, because the upload reads
		// them right away.
		image(1);
		image(2);
		image(3);
		// The chooser's result lists media ids as strings; 1, 2 and 3 match the uris prepared
		// above.
		Intent picked = new Intent().putStringArrayListExtra("MULTIPLEFILENAMES", new ArrayList<String>(Arrays.asList("1", "2", "3")));
		shadowOf(select).receiveResult(chooser, Activity.RESULT_OK, picked);
		settle();
		// All three pictures land in the new album, followed by the upload-executed toast.
		assertEquals(3, graph(albumId + "/photos").getJSONArray("data").length());
		assertEquals(select.getString(R.string.uploadexecuted), ShadowToast.getTextOfLatestToast());
		assertTrue(select.isFinishing());
	}

	@Test
	public void pickedVideoIsUploaded() throws Exception {
		// Counted first, so exactly one new video is expected.
		int before = graph("me/videos").getJSONArray("data").length();
		// as the side menu's video row starts it
		ShareVideo video = open(ShareVideo.class, new Intent(app, ShareVideo.class));
		Intent pick = shadowOf(video).getNextStartedActivityForResult().intent;
		assertEquals("video/*", pick.getType());
		shadowOf(video).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/video/media/5")));
		settle();
		JSONArray videos = graph("me/videos").getJSONArray("data");
		assertEquals(before + 1, videos.length());
		assertTrue(video.isFinishing());
	}

	/**
	 * Depth-first: true only for a shown TextView whose whole text equals the given text.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	@Test
	public void draftLeftOnBackReturnsWhenTheShortcutOpensTheComposeScreen() throws Exception {
		ShareText text = open(ShareText.class, new Intent(app, ShareText.class));
		type(text, R.id.commentet, "Half-written thought");
		// Pressing back with text typed opens a dialog; yes saves the draft and finishes.
		text.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick(); // save
		assertTrue(text.isFinishing());

		// ShortcutShareText returns as its result the shortcut's name and the intent the shortcut
		// opens.
		Activity shortcut = Robolectric.buildActivity(ShortcutShareText.class).setup().get();
		Intent result = shadowOf(shortcut).getResultIntent();
		assertEquals(shortcut.getString(R.string.ffwrite), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// Opening ShareText through the shortcut's intent brings the saved draft back.
		text = open(ShareText.class, (Intent) result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
		assertEquals("Half-written thought", ((EditText) text.findViewById(R.id.commentet)).getText().toString());
		text.onBackPressed();
		// no quits and clears the draft, so a plain open afterwards shows an empty box.
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick(); // quit and clear
		text = open(ShareText.class, new Intent(app, ShareText.class));
		assertEquals("", ((EditText) text.findViewById(R.id.commentet)).getText().toString());
	}
}
