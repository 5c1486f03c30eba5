package app.prirorix.com;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.fastpro.com.R;

/**
 * Toggles the tapped friend in FirstStart.adapter.selectedIds, keyed by friend id with the name as
 * value. Tapping a selected friend removes it; tapping another adds it unless ten are already
 * held, in which case a toast is shown instead. The adapter is notified in all three cases so rows
 * redraw their selection state.
 */
final class FriendPickItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final StartPageFragment fragment;

    FriendPickItemClickListener(StartPageFragment owner) {
        fragment = owner;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        String ids;
        String user;
        Cursor curs;
        curs = FirstStart.adapter.getCursor();
        // The list position is used directly as the cursor row, so the list must show the cursor's
        // rows in order.
        curs.moveToPosition(position);
        ids = curs.getString(curs.getColumnIndex("friendid"));
        user = curs.getString(curs
                .getColumnIndex("friendname"));
        if (FirstStart.adapter.selectedIds
                .containsKey(ids))
            FirstStart.adapter.selectedIds.remove(ids);
        else if (FirstStart.adapter.selectedIds.size() >= 10) // application allows
        // user to choose no more than
        // 10 pages
        {
            Toast toast;

            toast = Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.toomanypages),
                    1);
            toast.setGravity(17, 0, 0);
            toast.show();
        } else
        {
            FirstStart.adapter.selectedIds.putString(ids, user);
        }
        FirstStart.adapter.notifyDataSetChanged();
    }
}
