/*
 * Shows a long toast with the file-not-found error string, using the fragment's application
 * context for both the toast and the string lookup. It is a Runnable so a caller can hand it to a
 * thread or handler.
 */
package app.prirorix.com;

import android.widget.Toast;

import app.fastpro.com.R;

final class FileNotFoundToastRunnable2 implements Runnable {

	final newsCursorReadingFragment fragment;

	FileNotFoundToastRunnable2(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		Toast.makeText(
				fragment.getApplicationContext(),
				fragment.getApplicationContext().getString(
						R.string.error_message_file_not_found),
				Toast.LENGTH_LONG).show();
	}
}
