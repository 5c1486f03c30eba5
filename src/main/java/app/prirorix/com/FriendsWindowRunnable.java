package app.prirorix.com;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * On Ice Cream Sandwich and later, adds the friends list's index overlay to the window manager as
 * a full-screen translucent layer that neither takes focus nor receives touches, then hides it. On
 * older releases it does nothing.
 */
final class FriendsWindowRunnable implements Runnable {
    final FriendsList friendsList;

    FriendsWindowRunnable(FriendsList friendslist) {
        friendsList = friendslist;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            // Marked before it is added, so onDestroy removes the overlay from the window manager.
            FriendsList.enableIndex(friendsList);

            // FLAG_NOT_TOUCHABLE lets touches pass through to the list underneath, and
            // FLAG_NOT_FOCUSABLE keeps key input with the activity.
            friendsList.overlayParams = new WindowManager.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);

            friendsList.windowManager.addView(friendsList.indexOverlay, friendsList.overlayParams);

            // The overlay stays attached but invisible after being added.
            friendsList.indexOverlay.setVisibility(View.INVISIBLE);

        }
        return;
    }
}
