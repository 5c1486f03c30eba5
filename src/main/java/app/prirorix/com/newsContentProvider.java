/*
 * Serves one SQLite table, newstable, through two URIs: the whole list (code 10) and a single row
 * by id (code 30). Each call reaches the database through the helper made in onCreate. Delete,
 * insert and update then notify observers of the given URI, so cursors that query registered on it
 * refresh. A delete either purges rows older than a time cutoff or removes one sender's rows, and
 * applyBatch runs a list of operations inside a single transaction.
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

public class newsContentProvider extends ContentProvider {
    /**
     * The authority here is the same one given to the matcher, so this URI resolves to code 10.
     */
    public static final Uri NEWS_URI = Uri.parse("content://app.fastpro.com.NEWS.contentprovider/NEWS");
    private static final UriMatcher uriMatcher;
    private NewsDatabaseHelper dbHelper;

    static {
        // match() returns -1 for any URI that fits neither pattern, and each method's default
        // branch turns that into an exception.
        UriMatcher matcher = new UriMatcher(-1);
        uriMatcher = matcher;
        matcher.addURI("app.fastpro.com.NEWS.contentprovider", "NEWS", 10);
        // The # wildcard matches only a numeric segment, so a row URI must end in digits.
        uriMatcher.addURI("app.fastpro.com.NEWS.contentprovider", "NEWS/LASTEST/#", 30);
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            int size = operations.size();
            ContentProviderResult[] results = new ContentProviderResult[size];
            // Each operation calls back into this provider's own insert, update, delete or query.
            // It receives the results gathered so far, so a later operation can refer to an
            // earlier one by index.
            for (int i = 0; i < size; i++)
                results[i] = ((ContentProviderOperation) operations.get(i)).apply(this, results, i);

            // This is reached only if no operation threw. Otherwise endTransaction in the finally
            // block ends the transaction without it being marked successful, so the batch's
            // changes are not kept.
            database.setTransactionSuccessful();
            return results;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int i = uriMatcher.match(uri);
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        Integer deleted = Integer.valueOf(0);
        // The cutoff is now minus 120,000,000 ms, which is 2,000 minutes or about 33.3 hours. Rows
        // whose timedelta is below it are purged.
        Long cutoff = Long.valueOf(System.currentTimeMillis() - 120000000L);
        // Only code 10 continues, since case 10 falls out of the switch. A row URI (code 30)
        // throws here.
        switch (i) {
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
            case 10:
        }
        // Without arguments, old entries are purged; otherwise the entries of the given sender are removed
        if (selectionArgs == null) {
            deleted = Integer.valueOf(database.delete("newstable", "timedelta < " + cutoff.toString(), null));
        } else {
            // Only the first argument is used, and the selection string is ignored in both
            // branches.
            deleted = Integer.valueOf(database.delete("newstable", "fromid = ?", new String[]{selectionArgs[0]}));
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int i = uriMatcher.match(uri);
        // replace() overwrites a row that conflicts on a unique key instead of failing. It returns
        // the row id, or -1 on error.
        long l = this.dbHelper.getWritableDatabase().replace("newstable", null, values);
        switch (i) {
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
            case 10:
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI is relative: "NEWS/" plus the id from replace, for example "NEWS/42".
        return Uri.parse("NEWS/" + l);
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = new NewsDatabaseHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String[] knownColumns = {"_id", "commentsjson", "ptime", "desc", "name"
                , "fromid", "fromname", "likes", "link", "comments", "timedelta",
                "mediasjson", "medialenght", "originalpic", "pic", "shares", "texttags",
                "text", "type", "token"};
        // A null projection means all columns. Otherwise every requested name must be in
        // knownColumns: {"text","likes"} passes, while {"text","foo"} throws.
        if (projection != null) {
            HashSet requested = new HashSet(Arrays.asList(projection));
            HashSet available = new HashSet(Arrays.asList(knownColumns));
            if (!available.containsAll(requested))
                throw new IllegalArgumentException("Unknown columns in projection");
        }
        builder.setTables("newstable");
        switch (uriMatcher.match(uri)) {
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
            case 10:
                break;
            case 30:
                // The row id from the last path segment is added to the WHERE clause and combined
                // by AND with any selection the caller passes.
                builder.appendWhere("_id=" + uri.getLastPathSegment());
        }
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        Cursor cursor;
        try {
            // Results are capped at 500 rows, with no grouping.
            cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder, "500");
            // Registering the cursor on this URI lets notifyChange from the write methods reach
            // it.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (Exception e) {
            // On any failure the caller gets null rather than an exception.
            Log.e("newsContentProvider", "Query failed for " + uri, e);
            cursor = null;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The match result is discarded, so any URI reaches the update, and the caller's selection
        // goes straight to the table.
        uriMatcher.match(uri);
        int updated = this.dbHelper.getWritableDatabase().update("newstable", values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return updated;
    }
}
