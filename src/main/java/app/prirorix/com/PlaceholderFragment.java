/*
 * Empty pager page. Both pager adapters return a new instance for every position, and it only
 * inflates the dialog_cancel layout so the tab strip has a page.
 */
package app.prirorix.com;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fastpro.com.R;

public final class PlaceholderFragment extends Fragment {

	public PlaceholderFragment() {
	}

	public final View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return layoutinflater.inflate(R.layout.dialog_cancel, viewgroup, false);
	}
}
