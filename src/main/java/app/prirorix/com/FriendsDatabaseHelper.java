package app.prirorix.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the "friendsdbprovider" SQLite database at version 2, handing table creation and upgrades
 * to FriendTable. SQLiteOpenHelper calls onCreate when the database does not yet exist and
 * onUpgrade when the stored version is lower than DATABASE_VERSION, so raising that number is what
 * triggers FriendTable.onUpgrade on existing installs.
 */
public final class FriendsDatabaseHelper extends SQLiteOpenHelper {

    public FriendsDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        FriendTable.createTable(database);

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {
        FriendTable.onUpgrade(database, oldVersion, newVersion);

    }

    private static final String DATABASE_NAME = "friendsdbprovider";
    private static final int DATABASE_VERSION = 2;
}
