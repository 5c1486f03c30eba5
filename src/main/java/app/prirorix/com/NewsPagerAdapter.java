/*
 * Backs a swipeable pager of news posts with a database cursor. The page count is the cursor's row
 * count, and each page's fragment receives its row's columns as string arguments. Titles come from
 * the fromname column. Every title or page request moves the cursor, so its position is shared
 * state between the two.
 */
package app.prirorix.com;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Makes one PostDetailFragment per cursor row and caches the page titles in owner.entries.
 */
public final class NewsPagerAdapter extends FragmentStatePagerAdapter {
    private final String[] columnNames;
    private Cursor cursor;
    final newsCursorReadingFragment owner;

    public NewsPagerAdapter(newsCursorReadingFragment fragment, FragmentManager fm, String[] columnNames, Cursor cursor) {
        super(fm);
        this.owner = fragment;
        this.columnNames = columnNames;
        this.cursor = cursor;
    }

    public final int getCount() {
        return this.cursor == null ? 0 : this.cursor.getCount();
    }

    public final CharSequence getPageTitle(int position) {
        // Titles are cached lazily. List.add at an index needs that index to be at most the list
        // size, so titles must first be asked for in order from position 0.
        if (this.owner.entries.size() <= position) {
            this.cursor.moveToPosition(position);
            List<String> list = this.owner.entries;
            int columnIndex = this.cursor.getColumnIndex("fromname");
            StringBuilder stringBuilder = new StringBuilder(" ");
            String p = stringBuilder.append(this.cursor.getString(columnIndex)).toString();
            list.add(position, p + " ");
        }
        // Entries carry a space on each side, so a 35-character name gives a 37-character entry.
        // That is cut to its first 25 characters plus two dots.
        if (this.owner.entries.get(position).length() > 30) {
            return new StringBuilder(String.valueOf(this.owner.entries.get(position).substring(0, 25))).append("..").toString();
        }
        return this.owner.entries.get(position);
    }

    public final Fragment getItem(int position) {
        if (this.cursor != null) {
            this.cursor.moveToPosition(position);
            if (this.owner.loading) {
                newsCursorReadingFragment.clearLoading(this.owner);
            }
            try {
                Fragment fragment = new PostDetailFragment();
                Bundle args = new Bundle();
                // Values are read by column index and stored under columnNames[i], so the names
                // array must follow the cursor's column order.
                for (int i = 0; i < this.columnNames.length; i++) {
                    args.putString(this.columnNames[i], this.cursor.getString(i));
                }
                fragment.setArguments(args);
                return fragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
