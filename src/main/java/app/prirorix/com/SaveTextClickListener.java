/*
 * Saves the ShareText draft before leaving. It closes the save-or-quit dialog, stores the comment,
 * link and picture URL fields in preferences, then finishes the screen.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

final class SaveTextClickListener implements View.OnClickListener {

    final ShareText text;

    SaveTextClickListener(ShareText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        text.saveQuitDialog.dismiss();
        SharedPreferences.Editor edit = text.preferences.edit();
        // Keys carry Utility.currentUserId so each account keeps its own draft.
        if (text.commentEdit.getText().toString().length() > 0)
            edit.putString("text" + Utility.currentUserId, text.commentEdit.getText().toString()).commit();
        // Empty fields are skipped, so an earlier saved value for that key stays in place rather
        // than being cleared.
        if (text.urlEdit.getText().toString().length() > 0)
            edit.putString("texturl" + Utility.currentUserId, text.urlEdit.getText().toString()).commit();
        
        if (text.pictureUrlEdit.getText().toString().length() > 0)
          edit.putString("textpicurl" + Utility.currentUserId, text.pictureUrlEdit.getText().toString()).commit();
        
        if (Build.VERSION.SDK_INT <= 9)
            edit.commit();
        else
            edit.apply();
        text.finish();
    }
}
