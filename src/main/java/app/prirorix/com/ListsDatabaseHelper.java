package app.prirorix.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A helper class to manage database creation and version management. Also managed database open and close operations. It implements a singleton
 * pattern to avoid multiple openings and closings of database.
 * 
 */

public class ListsDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Creates the helper for the "listsdb" database.
	 */
	public ListsDatabaseHelper(Context context) {
		// Version 12 is the schema version; raising it makes SQLiteOpenHelper call onUpgrade on
		// existing installs.
		super(context, "listsdb", null, 12);
	}

	/**
	 * Atomic integer to count opened databases.
	 */
	private AtomicInteger openCount = new AtomicInteger();

	/**
	 * Singleton instance.
	 */
	private static ListsDatabaseHelper instance;

	/**
	 * Reference to the database opened by this class. It is this reference that is returned when database is opened by {@link SQLiteOpenHelper#getReadableDatabase} method of the read helper.
	 * 
	 */
	private SQLiteDatabase database;

	/**
	 * Helper that actually opens the database; openDatabase uses it, not this instance, so it must
	 * be set before the first open.
	 */
	private static SQLiteOpenHelper readHelper;


	/**
	 * Gets the singleton instance of this class. If the instance is not
	 * initialized then it will throw {@link IllegalStateException}.
	 * 
	 */
	public static synchronized ListsDatabaseHelper getInstance() {
		// Callers must run initializeInstance2 first; there is no lazy creation here.
		if (instance == null) {
			throw new IllegalStateException(ListsDatabaseHelper.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
		}
		return instance;
	}

	/**
	 * Initializes the singleton instance. It initializes the instance with the
	 * given context and keeps the helper used to open the database.
	 * 
	 * @param helper
	 *            Helper whose readable database is opened.
	 * @param context
	 *            Any instance of {@link Context} class.
	 */
	public static synchronized void initializeInstance2(SQLiteOpenHelper helper, Context context) {
		// Only the first call has effect; later calls keep the first helper and context.
		if (instance == null) {
			instance = new ListsDatabaseHelper(context);
			readHelper = helper;
		}
	}

	/**
	 * Opens the database if it is already not been opened. If this is the
	 * first open request, then this will open the database from
	 * {@link SQLiteOpenHelper#getReadableDatabase()} of the read helper,
	 * otherwise it will return the already opened database. And every
	 * time the number of open databases are counted.
	 * 
	 * @returns A database object valid until {@link #closeDatabase()} method is called.
	 */
	public final synchronized SQLiteDatabase openDatabase() {
		// Only the transition from 0 to 1 opens; every further call shares the same database
		// object and must be matched by one closeDatabase call.
		if (openCount.incrementAndGet() == 1) {
			// Opening new database
			this.database = readHelper.getReadableDatabase();
		}
		// For example, three opens followed by two closes leave the count at 1 and the database
		// open.
		return this.database;
	}

	/**
	 * Closes the database. This maintains a count of currently open databases
	 * and it closes the database only when there is single database is opened.
	 * If there are open databases and are more than 1 then it reduces the count
	 * by 1 without closing database and returns.
	 */
	public final synchronized void closeDatabase() {
		// Closes only when the count returns to 0; an extra close drives the count negative, and a
		// later open would then not reopen.
		if (openCount.decrementAndGet() == 0) {
			// Closing database
			database.close();
		}
	}

	/**
	 * Runs once when the database file does not yet exist.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creating required tables
		ListTable.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Schema migration between versions is left entirely to ListTable.
		ListTable.onUpgrade(db, oldVersion, newVersion);
	}
}
