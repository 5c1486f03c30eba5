package app.prirorix.com;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key (or enter) runs the search of the kind chosen in the spinner.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {

	final Search search;

	EditorActionListener(Search search) {
		this.search = search;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			search.dontSelect = false;
			search.onItemSelected(null, null, search.selected, 0);
			return true;
		}
		return false;
	}
}
