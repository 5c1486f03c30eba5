/*
 * Defines the listtable SQLite schema. Its composite primary key of memberuid and listid lets one
 * member appear in many lists but only once per list.
 */
package app.prirorix.com;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ListTable {
	
	public static void createTable(SQLiteDatabase database) {
	    database.execSQL("CREATE TABLE IF NOT EXISTS listtable (_id INTEGER, name text , listid text , ownerid text , memberuid text , icon text , root INTEGER , usercreated INTEGER , membername text,PRIMARY KEY (memberuid, listid));");
	}
	
	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	   Log.w(ListTable.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
	   // Any upgrade discards all stored rows before the table is recreated.
	   database.execSQL("DROP TABLE IF EXISTS listtable");
	   database.execSQL("CREATE TABLE IF NOT EXISTS listtable (_id INTEGER, name text , listid text , ownerid text , memberuid text , icon text , root INTEGER , usercreated INTEGER , membername text,PRIMARY KEY (memberuid, listid));");
	}
	
}
