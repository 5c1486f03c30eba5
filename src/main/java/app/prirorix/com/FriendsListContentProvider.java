/*
 * Serves the friends table of a SQLite database owned by FriendsDatabaseHelper under the
 * FRIENDSPRO authority. A UriMatcher maps the collection path, the numeric row path and the name
 * path to codes. insert accepts only the collection URI and writes with SQLite REPLACE; query
 * either looks up a friend by exact name or filters by friend id. Cursors register for
 * notification on the requested URI and insert notifies that URI, so CursorLoaders over
 * CONTENT_URI reload after inserts. applyBatch runs a whole batch in one transaction, delete and
 * update change nothing and return 0, and getType returns null.
 */
package app.prirorix.com;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class FriendsListContentProvider extends ContentProvider {

    /**
     * Column holding the owning user's id; FriendsList filters on it.
     */
    public static final String USER_TOKEN = "token";
    public static final String AUTHORITY = "app.prirorix.com.FRIENDSPRO.contentprovider";
    public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/FRIENDS");
    public final static String FRIEND_NAME = "friendname";
    public final static String FRIEND_BDAY = "friendbday";
    public final static String FRIEND_ID = "friendid";
    private static final int ALL_ROWS = 10;
    private static final int SINGLE_ROW = 20;
    private static final int BY_NAME = 30;
    private final static String FRIENDS_TABLE = "newfriend";
    private static final int GET_ID = 40;
    private static final UriMatcher uriMatcher;

    static {

        // NO_MATCH for unknown URIs; "#" matches only a numeric segment, so FRIENDS/42 gives
        // SINGLE_ROW and FRIENDS/NAME/42 gives BY_NAME.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "FRIENDS", ALL_ROWS);
        uriMatcher.addURI(AUTHORITY, "FRIENDS/#", SINGLE_ROW);
        uriMatcher.addURI(AUTHORITY, "FRIENDS/NAME/#", BY_NAME);
        uriMatcher.addURI(AUTHORITY, "FRIENDS/GETID", GET_ID);

    }

    private FriendsDatabaseHelper dbHelper;

    /**
     * Selects rows whose name equals slug exactly; appendWhereEscapeString quotes it as an SQL
     * string literal, doubling any single quotes. Returns null, after logging, if the query fails,
     * while an invalid projection throws before the try.
     */
    private Cursor queryByName(Uri uri, String[] projection, String slug) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        Cursor c;
        checkProjection(projection);
        qb.setTables(FRIENDS_TABLE);
        qb.appendWhere(FRIEND_NAME + "=");
        qb.appendWhereEscapeString(slug);

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {

            c = qb.query(db, projection, null, null, null, null, null);
            c.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (Exception e) {
            Log.e("FriendsListContentProvider", "Query failed for " + uri, e);
            c = null;
        }

        return c;

    }

    /**
     * A null projection passes and means all columns; any requested column outside the five listed
     * throws IllegalArgumentException.
     */
    private static void checkProjection(String[] projection) {
        String[] available = {"_id", FRIEND_BDAY, FRIEND_ID, FRIEND_NAME, USER_TOKEN};
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException("Unknown columns in projection");
            }
        }
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                results[i] = operations.get(i).apply(this, results, i);
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;

        switch (uriMatcher.match(uri)) {

        }

        return count;
    }

    @Override
    public String getType(Uri uri) {

        String contentType = null;

        return contentType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        long id;
        Uri newinsert = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriMatcher.match(uri)) {
            case ALL_ROWS:
                // REPLACE deletes any row that conflicts on a unique constraint before inserting;
                // id is the new row id, or -1 on error.
                id = db.replace(FRIENDS_TABLE, null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                // The returned Uri is the relative path alone: row id 7 gives "FRIENDS/7", with no
                // scheme or authority.
                String newPath = "FRIENDS/" + id;
                newinsert = Uri.parse(newPath);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        return newinsert;

    }

    @Override
    public boolean onCreate() {

        dbHelper = new FriendsDatabaseHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[]

            projection, String selection, String[] selectionArgs, String

            sortOrder) {
        SQLiteQueryBuilder qb;
        SQLiteDatabase db;
        String whereString;
        Cursor c = null;

        // A sort order without "ASC" past its first characters carries a friend name to look up
        if (sortOrder != null && sortOrder.indexOf("ASC") < 3)
            c = queryByName(uri, projection, sortOrder);
        else {

            // Reached for sort orders like "friendname ASC", where ASC is at index 11. A bare name
            // such as "Anna" has no ASC (index -1), so it takes the lookup branch instead, its
            // text used as the name.
            qb = new SQLiteQueryBuilder();

            checkProjection(projection);

            qb.setTables(FRIENDS_TABLE);

            switch (uriMatcher.match(uri)) {

                // Both numeric forms filter on the friend id from the last segment, e.g.
                // FRIENDS/NAME/42 selects friendid = 42; the matcher admits only digits there.
                case SINGLE_ROW:
                    whereString = FRIEND_ID + "=" + uri.getLastPathSegment();
                    qb.appendWhere(whereString);
                    break;

                case BY_NAME:
                    whereString = FRIEND_ID + "=" + uri.getLastPathSegment();
                    qb.appendWhere(whereString);
                    break;

                case ALL_ROWS:
                    break;

                // GET_ID and unmatched URIs return null without opening the database.
                default:
                    return c;
            }

            db = dbHelper.getReadableDatabase();
            // The caller's selection, arguments and sort order apply on top of any id filter.
            c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            /**
             * register to watch a content URI for changes
             */
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;

        return count;
    }

}
