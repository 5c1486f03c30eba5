/*
 * Robolectric tests of the news, lists and friends content providers, all reached through the
 * application's ContentResolver. They cover inserts, batch inserts, updates, queries and deletes,
 * including deletes and lookups through extra uri path segments. post and member build rows for
 * the news and lists tables, and count returns how many rows a query matches.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three content providers, called through a ContentResolver as the manifest registers them. */
@RunWith(RobolectricTestRunner.class)
public class ContentProvidersTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * timedelta holds a time in milliseconds; the purge test sets one 200000000 ms, about 2.3
	 * days, before now.
	 */
	private static ContentValues post(String id, String fromid, long timedelta) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("fromid", fromid);
		values.put("text", "text of " + id);
		values.put("token", "0");
		values.put("timedelta", timedelta);
		return values;
	}

	private int count(Uri uri, String selection, String... args) {
		// An empty args array is passed as null rather than as an empty selection-args array.
		Cursor cursor = resolver.query(uri, new String[] {"_id"}, selection, args.length == 0 ? null : args, null);
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	@Test
	public void newsProviderStoresUpdatesAndDeletesBySender() throws Exception {
		long now = System.currentTimeMillis();
		resolver.insert(newsContentProvider.NEWS_URI, post("p1", "u1", now));
		// The second insert has the same _id. The total of 3 after two batch inserts proves it
		// replaced the first row instead of adding one.
		resolver.insert(newsContentProvider.NEWS_URI, post("p1", "u1", now)); // replace, not a second row
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		batch.add(ContentProviderOperation.newInsert(newsContentProvider.NEWS_URI).withValues(post("p2", "u2", now)).build());
		batch.add(ContentProviderOperation.newInsert(newsContentProvider.NEWS_URI).withValues(post("p3", "u2", now)).build());
		// The batch is sent to the news provider's authority string, not to its uri.
		resolver.applyBatch("app.fastpro.com.NEWS.contentprovider", batch);
		assertEquals(3, count(newsContentProvider.NEWS_URI, null));

		ContentValues likes = new ContentValues();
		likes.put("likes", "7");
		// One row matches _id p1, so exactly one update is expected; the text read back shows the
		// other columns are kept.
		assertEquals(1, resolver.update(newsContentProvider.NEWS_URI, likes, "_id=?", new String[] {"p1"}));
		Cursor cursor = resolver.query(newsContentProvider.NEWS_URI, new String[] {"likes", "text"}, "_id=?", new String[] {"p1"}, null);
		cursor.moveToFirst();
		assertEquals("7", cursor.getString(0));
		assertEquals("text of p1", cursor.getString(1));
		cursor.close();

		// With a null selection and args {"u2"}, the delete removes both of u2's rows, p2 and p3,
		// leaving only p1.
		assertEquals(2, resolver.delete(newsContentProvider.NEWS_URI, null, new String[] {"u2"}));
		assertEquals(1, count(newsContentProvider.NEWS_URI, null));
	}

	@Test
	public void newsProviderPurgesOnlyOldRowsWithoutArgumentsAndRefusesUnknownColumns() {
		long now = System.currentTimeMillis();
		resolver.insert(newsContentProvider.NEWS_URI, post("old", "u1", now - 200000000L));
		resolver.insert(newsContentProvider.NEWS_URI, post("new", "u1", now));
		// With no selection and no args, only the row with the old timedelta is removed: 1 of the
		// 2 rows.
		assertEquals(1, resolver.delete(newsContentProvider.NEWS_URI, null, null));
		assertEquals(1, count(newsContentProvider.NEWS_URI, "_id=?", "new"));
		try {
			// An unknown column in the projection must throw IllegalArgumentException; the next
			// line fails the test if it does not.
			resolver.query(newsContentProvider.NEWS_URI, new String[] {"nosuchcolumn"}, null, null, null);
			throw new AssertionError("an unknown column was accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	/**
	 * root 1 is used below for the row whose memberuid equals its listid, the list's own entry.
	 */
	private static ContentValues member(String listid, String uid, int root) {
		ContentValues values = new ContentValues();
		values.put("listid", listid);
		values.put("name", "Friends at work");
		values.put("memberuid", uid);
		values.put("membername", "name " + uid);
		values.put("ownerid", "me");
		values.put("root", root);
		values.put("usercreated", 1);
		return values;
	}

	@Test
	public void listsProviderDeletesAMemberAndAWholeList() {
		Uri lists = listsContentProvider.newsUri;
		// L1 gets its own entry plus u1 and u2, three rows; L2 gets a single u1 row.
		resolver.insert(lists, member("L1", "L1", 1));
		resolver.insert(lists, member("L1", "u1", 0));
		resolver.insert(lists, member("L1", "u2", 0));
		resolver.insert(lists, member("L2", "u1", 0));
		assertEquals(3, count(lists, "listid=?", "L1"));

		// DELETELISTMEMBER with memberuid and listid removes u1 from L1 only; u1's row in L2
		// stays.
		resolver.delete(Uri.parse(lists + "/DELETELISTMEMBER"), "memberuid=? AND listid=?", new String[] {"u1", "L1"});
		assertEquals(2, count(lists, "listid=?", "L1"));
		assertEquals(1, count(lists, "listid=?", "L2"));

		// DELETELIST takes the list id as the selection string. It removes the two rows left in
		// L1, so only L2's row remains.
		assertEquals(2, resolver.delete(Uri.parse(lists + "/DELETELIST"), "L1", null));
		assertEquals(1, count(lists, null));
	}

	@Test
	public void friendsProviderLooksUpNamesAndIds() {
		Uri friends = FriendsListContentProvider.CONTENT_URI;
		ContentValues values = new ContentValues();
		values.put("friendid", "100");
		values.put("friendname", "Ada Lovelace");
		values.put("token", "me");
		resolver.insert(friends, values);
		values.put("friendid", "200");
		values.put("friendname", "Alan Turing");
		resolver.insert(friends, values);

		// The NAME path segment followed by an id looks up that friend's row, here 200.
		Cursor byId = resolver.query(Uri.parse(friends + "/NAME/200"), new String[] {"friendname"}, null, null, null);
		byId.moveToFirst();
		assertEquals("Alan Turing", byId.getString(0));
		byId.close();

		// GETID takes the friend's name in the sort-order argument and returns the matching
		// friendid.
		Cursor byName = resolver.query(Uri.parse(friends + "/GETID"), new String[] {"friendid"}, null, null, "Ada Lovelace");
		byName.moveToFirst();
		assertEquals("100", byName.getString(0));
		byName.close();

		Cursor all = resolver.query(friends, new String[] {"friendname"}, "token=?", new String[] {"me"}, "friendname ASC");
		assertEquals(2, all.getCount());
		all.close();
		// A path the provider does not know gives a null cursor instead of an exception.
		assertNull(resolver.query(Uri.parse(friends + "/UNKNOWN"), null, null, null, "friendname ASC"));
	}
}
