/*
 * Discards the saved draft. It closes the save-or-quit dialog, blanks the per-user text, link and
 * picture-URL preference entries, then finishes the ShareText screen.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {

    final ShareText text;

    ClearTextClickListener(ShareText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        text.saveQuitDialog.dismiss();
        SharedPreferences.Editor edit = text.preferences.edit();
        // Keys carry the current user id, so only this user's draft is blanked.
        edit.putString("text" + Utility.currentUserId, "").commit();
        edit.putString("texturl" + Utility.currentUserId, "").commit();
        edit.putString("textpicurl" + Utility.currentUserId, "").commit();
        if (Build.VERSION.SDK_INT <= 9)
            edit.commit();
        else
            edit.apply();
        text.finish();
    }
}
