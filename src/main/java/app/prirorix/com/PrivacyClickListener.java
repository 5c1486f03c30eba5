/*
 * Reacts to a pick in a privacy list dialog. It stores the picked index plus two in the shared
 * ShareText screen's backgroundChoice, shows the matching privacy label in its privacyText view,
 * and then closes the dialog.
 */
package app.prirorix.com;

import android.content.DialogInterface;

import app.fastpro.com.R;

final class PrivacyClickListener implements DialogInterface.OnClickListener {
    final ShareText shareText;

    PrivacyClickListener(ShareText shareText) {
        this.shareText = shareText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This is set before the switch, so every index changes backgroundChoice, even one with no
        // label: index 1 gives 3, and index 5 gives 7.
        this.shareText.backgroundChoice = (which + 2);
        switch (which) {
            case 0:
                this.shareText.privacyText.setText(this.shareText.getString(R.string.privacy) + " " + this.shareText.getString(R.string.friendsstream));
                break;
            case 1:
                this.shareText.privacyText.setText(this.shareText.getString(R.string.privacy) + " " + this.shareText.getString(R.string.onlymestream));
                break;
            case 2:
                this.shareText.privacyText.setText(this.shareText.getString(R.string.privacy) + " " + this.shareText.getString(R.string.defaultstream));
                break;
            case 3:
                this.shareText.privacyText.setText(this.shareText.getString(R.string.privacy) + " " + this.shareText.getString(R.string.privacyPublic));
                break;
            // Any index above 3 leaves the label text as it was.
            default:
                break;
        }
        // The dialog is dismissed on every path, including the default case.
        dialog.dismiss();
    }
}
