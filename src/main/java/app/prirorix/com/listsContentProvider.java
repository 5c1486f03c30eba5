/*
 * Serves a single SQLite table, "listtable", opened through ListsDatabaseHelper. A static
 * UriMatcher maps URIs under the provider authority to codes: NEWS addresses the whole table, and
 * NEWS/DELETELIST and NEWS/DELETELISTMEMBER select two kinds of delete. Inserts use replace,
 * queries return at most 500 rows, and each write notifies observers of the URI it received.
 * applyBatch runs a list of operations in one transaction, so they are committed together or
 * rolled back together.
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

public class listsContentProvider extends ContentProvider {

        /**
         * Built in onCreate; every operation asks it for the writable database on demand.
         */
        private ListsDatabaseHelper database;

        /**
         * Match codes returned by uriMatcher and used as case labels in delete, insert and query.
         */
        public static final int NEWSTABLE = 10;    	
        public static final int deletelist = 110;
        public static final int deletelistmember = 120;
       /**
        * The Uri to access the lists table
        */
        public static final Uri newsUri = Uri.parse("content://app.fastpro.com.LISTS.contentprovider/NEWS");



        private static final UriMatcher uriMatcher;
        static {
                // With NO_MATCH, unregistered URIs match as -1 and reach each switch's default
                // branch.
                uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
                uriMatcher.addURI("app.fastpro.com.LISTS.contentprovider", "NEWS", NEWSTABLE);    	
        	    uriMatcher.addURI("app.fastpro.com.LISTS.contentprovider", "NEWS/DELETELIST", deletelist);
        	    uriMatcher.addURI("app.fastpro.com.LISTS.contentprovider", "NEWS/DELETELISTMEMBER", deletelistmember);
        }

        @Override
        public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
                throws OperationApplicationException {
	    SQLiteDatabase sqlDB = database.getWritableDatabase();
	
	    // The operations call back into this provider's methods, which get the same database from
	    // the helper on this thread, so their writes join this transaction.
	    sqlDB.beginTransaction();
	    try {
	        final int numOperations = operations.size();
	        final ContentProviderResult[] results = new ContentProviderResult[numOperations];
	        for (int i = 0; i < numOperations; i++) {
	            // Passing results and i lets an operation use back-references to results of
	            // earlier operations in the same batch.
	            results[i] = operations.get(i).apply(this, results, i);
	        }
	        // If any operation throws, this is skipped and endTransaction in finally rolls back
	        // everything applied so far.
	        sqlDB.setTransactionSuccessful();
	        return results;
	    } finally {
	        sqlDB.endTransaction();
	            }
	    }
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            int uriType = uriMatcher.match(uri);
            SQLiteDatabase sqlDB = database.getWritableDatabase();
            Integer rowsDeleted = 0;
            switch (uriType) {
            case NEWSTABLE:
              // Here selection is bound as the value for usercreated, not used as a WHERE clause,
              // and selectionArgs is ignored; for example, selection "1" deletes rows whose
              // usercreated is "1".
              rowsDeleted = sqlDB.delete("listtable", "usercreated=?", new String[] { String.valueOf(selection) });
              break;
            case deletelist:
            	// Same pattern: selection is the listid value to match, for example "7" deletes
            	// every row with listid "7".
            	rowsDeleted = sqlDB.delete("listtable", "listid=?", new String[] { String.valueOf(selection) });
            	break;
            case deletelistmember:
            	// Only the member URI passes selection and selectionArgs through as an ordinary
            	// WHERE clause.
            	rowsDeleted = sqlDB.delete("listtable", selection, selectionArgs);
            	break;
            default:
              throw new IllegalArgumentException("Unknown URI: " + uri);
            }
            // Observers are notified even when no row was deleted.
            getContext().getContentResolver().notifyChange(uri, null);
            return rowsDeleted;

        }

        @Override
        public String getType(Uri uri) {
                // No MIME type is reported for any URI.
                return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
          int uriType = uriMatcher.match(uri);
          SQLiteDatabase sqlDB = database.getWritableDatabase();
          long id = 0;
          // replace() removes any row that conflicts on a unique key, then inserts; it returns the
          // new row id, or -1 on error.
          id = sqlDB.replace("listtable", null, values);
          switch (uriType) {
          case NEWSTABLE:
            getContext().getContentResolver().notifyChange(uri, null);
            // The result is a relative path such as "NEWS/42", not a full content URI.
            return Uri.parse("NEWS" + "/" + id);
          default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
          }
        }

        @Override
        public boolean onCreate() {
                database = new ListsDatabaseHelper(getContext());
                return false;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
                // Using SQLiteQueryBuilder instead of query() method
                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

                // Reject projections that name columns the table does not have
                String[] available = { "_id", "root", "icon", "listid", "ownerid",
                                "membername", "memberuid", "name", "usercreated" };
                // A null projection selects all columns; a projection such as {"_id", "title"}
                // throws because "title" is not in available.
                if (projection != null) {
                        HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
                        HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                        if (!availableColumns.containsAll(requestedColumns)) {
                                throw new IllegalArgumentException("Unknown columns in projection");
                        }
                }

                // Set the table
                queryBuilder.setTables("listtable");

                int uriType = uriMatcher.match(uri);
                switch (uriType) {
                case NEWSTABLE:
                  break;
                case 30:
                  // Adding the ID to the original query
                  queryBuilder.appendWhere(
                		  "_id=" + uri.getLastPathSegment());
                  break;
                default:
                  throw new IllegalArgumentException("Unknown URI: " + uri);
                }

                SQLiteDatabase db = database.getWritableDatabase();
                Cursor cursor = null;
				try {
					// The limit "500" caps every result at 500 rows; there is no grouping or
					// having clause.
					cursor = queryBuilder.query(db, projection, selection,
					                selectionArgs, null, null, sortOrder, "500");					
					// Registers the cursor on this URI, so notifyChange calls for it from the
					// write methods reach the cursor's observers.
					cursor.setNotificationUri(getContext().getContentResolver(), uri);
				} catch (Exception e) {
					Log.e("listsContentProvider", "Query failed for " + uri, e);
					// A failed query is logged and returns null, so callers must handle a null
					// cursor.
					cursor = null;
				}
				return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection,
                        String[] selectionArgs) {
                SQLiteDatabase sqlDB = database.getWritableDatabase();
                int rowsUpdated = 0;
                // The URI is not matched here: any URI updates listtable with the given selection,
                // then that same URI is notified.
                rowsUpdated = sqlDB.update("listtable", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                return rowsUpdated;
        }

}
