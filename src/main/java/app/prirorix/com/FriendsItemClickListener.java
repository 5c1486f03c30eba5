package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.transition.AutoTransition;
import android.view.View;
import android.widget.AdapterView;

import app.fastpro.com.R;

/**
 * Handles taps in FriendsList's list. A position inside the cursor opens UserExplorer for that
 * friend, passing its id, its name and the category "user". Any position at or past the cursor's
 * count opens FacebookWVactivity on the mobile friends page without margins. On Lollipop and later
 * that second path starts with a scene transition; older releases use the slide animations.
 */
final class FriendsItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final FriendsList friendsList;

    FriendsItemClickListener(FriendsList friendslist) {
        friendsList = friendslist;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int i,
                                  long l) {
        Cursor cursor = friendsList.adapter.getCursor();
        // Example: with 20 rows, positions 0 to 19 open a profile and position 20 falls through to
        // the web page.
        if (i < cursor.getCount()) {
            cursor.moveToPosition(i);
            String uid = cursor
                    .getString(cursor
                            .getColumnIndex("friendid"));
            String userName = cursor
                    .getString(cursor
                            .getColumnIndex("friendname"));
            Intent intent = new Intent(friendsList,
                    UserExplorer.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                intent.putExtra("userID", uid);
            } catch (Exception exception2) {
            }
            intent.putExtra("category", "user");
            try {
                intent.putExtra("userName", userName);
            } catch (Exception exception1) {
            }
            friendsList.startActivity(intent);
            friendsList.overridePendingTransition(R.anim.push_bottom_in,
                    R.anim.push_left_out);
        } else {

            Intent intent = new Intent(friendsList,
                    FacebookWVactivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", "https://m.facebook.com/friends");
            intent.putExtra("nomargins", true);
            // Both window transitions are set before the scene-transition launch below, which
            // plays them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                friendsList.getWindow().setExitTransition(new AutoTransition());
                friendsList.getWindow().setEnterTransition(new AutoTransition());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                friendsList
                        .startActivity(
                                intent,
                                ActivityOptions
                                        .makeSceneTransitionAnimation(
                                                friendsList).toBundle());
            else {
                friendsList.startActivity(intent);
                friendsList.overridePendingTransition(R.anim.push_bottom_in,
                        R.anim.push_left_out);
            }

        }
    }
}
