/*
 * Holds the SQLite schema of the newfriend table, keyed by friendid, with a create step and a
 * drop-and-recreate step for a database helper's create and upgrade calls.
 */
package app.prirorix.com;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class FriendTable {
	
	public static void createTable(SQLiteDatabase database) {
	    database.execSQL("CREATE TABLE IF NOT EXISTS newfriend (_id integer, friendname text, token text, friendid text primary key , friendbday text);");
	}
	
	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	   // Every version change deletes all stored rows; nothing is migrated.
	   Log.w(FriendTable.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
	   database.execSQL("DROP TABLE IF EXISTS newfriend");
	   database.execSQL("CREATE TABLE IF NOT EXISTS newfriend (_id integer, friendname text, token text, friendid text primary key , friendbday text);");
	}
	
}
