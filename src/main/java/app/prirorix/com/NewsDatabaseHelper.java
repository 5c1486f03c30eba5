package app.prirorix.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NewsDatabaseHelper extends SQLiteOpenHelper {
	public NewsDatabaseHelper(Context context) {
		// Raising this version number triggers onUpgrade, which wipes newstable.
		super(context, "newsdb",
				null, 16);
	}

	@Override
	public final void onCreate(SQLiteDatabase sqlitedatabase) {
		NewsTableHelper.createTable(sqlitedatabase);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int oldi,
			int newi) {
		NewsTableHelper.upgradeTable(sqlitedatabase, oldi, newi);
	}
}
