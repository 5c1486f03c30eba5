/*
 * When checked, it switches the background to mode 1 and opens the system picker over external
 * image media. The picked image comes back to the fragment's onActivityResult with request code 2.
 * Unchecking does nothing.
 */
package app.prirorix.com;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class GalleryPickToggleListener implements OnCheckedChangeListener {
	final PreferencesPageFragment fragment;

	GalleryPickToggleListener(PreferencesPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		if (flag) {
			fragment.selectBackground(1);
			Intent intent = new Intent("android.intent.action.PICK",
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			fragment.startActivityForResult(intent, 2);
		}
	}
}
