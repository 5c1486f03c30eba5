/*
 * Click handler that passes its ShareText owner to the static ShareText.showPrivacyDialog on every
 * click.
 */
package app.prirorix.com;

import android.view.View;

final class PrivacyClickListener2 implements View.OnClickListener {
	PrivacyClickListener2(ShareText shareText) {
		owner = shareText;
	}

	final ShareText owner;

	@Override
	public final void onClick(View v) {
		ShareText.showPrivacyDialog(owner);
	}
}
