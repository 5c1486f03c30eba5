/*
 * Handles the two message codes used by ListsFragment on the UI thread. Code 193402 opens a
 * GalleryFragment dialog for the list id in obj. Code 193401 stops the refresh spinner and appends
 * the BioEntry pages in obj to the fragment's page data.
 */
package app.prirorix.com;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import app.prirorix.com.controller.GalleryFragment;

import java.util.List;

final class ListsHandler extends Handler {
	final ListsFragment fragment;
	ListsHandler(ListsFragment df) {
		this.fragment = df;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 193402:
			// ustato solo da messaggio interno
			FragmentManager fm = fragment
					.getActivity().getSupportFragmentManager();
			GalleryFragment facebookWebDialogFragment = new GalleryFragment();
			facebookWebDialogFragment
					.setListId((String) msg.obj);

			// Show the fragment as a dialog
			facebookWebDialogFragment.show(fm,
					"fragment_edit_name");
			break;
		case 193401:
			fragment.refreshLayout.setRefreshing(false);
			try {
				List<BioEntry> pages = (List<BioEntry>) msg.obj;
				
				// Results are appended, so each 193401 message adds to listData; a failure here,
				// such as obj not being a list, is ignored after the spinner has already stopped.
				fragment.listData.addAll(pages);
				// The adapter is put back only while pages mode (6) is shown, so a late result
				// does not replace another mode's list.
				if(fragment.mode == 6)
					fragment.listView.setAdapter(fragment.listAdapter);
				fragment.listAdapter.notifyDataSetChanged();
				
			} catch (Exception ef) {

			}
			break;
		}

	}
}
