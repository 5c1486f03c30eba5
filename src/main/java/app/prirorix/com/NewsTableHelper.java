/*
 * Holds the SQL for the newstable table that caches news posts. createTable makes it if it is
 * absent; upgradeTable drops it and creates it again, so any version change discards every cached
 * post.
 */
package app.prirorix.com;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class NewsTableHelper {
	public static void createTable(SQLiteDatabase database) {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ");
		builder.append("IF NOT EXISTS ");
		builder.append("newstable");
		// _id is the text primary key. Every other column is text except timedelta and
		// medialenght, which are integers.
		builder.append(" (_id text primary key, link text , desc text , type text, name text, commentsjson text, pic text, originalpic text, mediasjson text, shares text, likes text, comments text, text text, texttags text, fromid text, ptime text, timedelta integer, medialenght integer, token text, fromname text);");
		database.execSQL(builder.toString());
	}

	public static void upgradeTable(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		Log.w(NewsTableHelper.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		StringBuilder builder = new StringBuilder();
		builder.append("DROP TABLE IF EXISTS ");
		builder.append("newstable");
		database.execSQL(builder.toString());
		NewsTableHelper.createTable(database);
	}
}
