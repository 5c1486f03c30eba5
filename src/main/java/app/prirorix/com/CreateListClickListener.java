/*
 * Creates a new user list from the text typed in the fragment's create box. Text longer than two
 * characters is inserted as one row into the lists content provider through a batch. On success
 * the box is cleared, the keyboard is hidden and message 193402 with the new list id is posted to
 * the fragment's uiHandler, which ListsHandler answers by opening a GalleryFragment dialog for
 * that list. Shorter text only sets an error on the field.
 */
package app.prirorix.com;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.fastpro.com.R;

import java.util.ArrayList;

final class CreateListClickListener implements View.OnClickListener {
	final ListsFragment fragment;

	CreateListClickListener(ListsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		
		// Three characters or more are required; with "ab" the length is 2, so the else branch
		// shows the error string instead.
		if(fragment.createEditText.getText().length()>2) {
			ArrayList<ContentProviderOperation> batchOperations = new ArrayList<ContentProviderOperation>();
			Long lllo = System.currentTimeMillis();
			// The list id is the typed name with the current time in milliseconds appended, e.g.
			// "Work" at 12345 ms gives "Work12345", so two lists with the same name get different
			// ids unless they are created in the same millisecond.
			String strListId = fragment.createEditText.getText().toString()
					+ lllo.toString();
			// The row is marked as a root list (root=1), user-created and owned by
			// Utility.currentUserId, which are the values ListsFragment's loader filters and sorts
			// on; membername and memberuid get the literal "x".
			ContentProviderOperation.Builder b2 = ContentProviderOperation
					.newInsert(listsContentProvider.newsUri)
					.withValue("listid", strListId)
					.withValue("name",
						fragment.createEditText.getText().toString())
					.withValue("membername", "x").withValue("memberuid", "x")
					.withValue("root", 1).withValue("ownerid", Utility.currentUserId)
					.withValue("usercreated", 1).withYieldAllowed(true);

			batchOperations.add(b2.build());
			try {

				// The batch is addressed by authority string rather than by the Uri; the UI reset
				// and the dialog message below run only if it returns without throwing.
				fragment.getActivity()
						.getContentResolver()
						.applyBatch("app.fastpro.com.LISTS.contentprovider",
								batchOperations);
				fragment.createEditText.setText("");
				InputMethodManager imm = (InputMethodManager) fragment
						.getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
						0);

				Message msgObj = Message.obtain(fragment.uiHandler,
						193402, 0,
						0, strListId);

				fragment.uiHandler.sendMessage(msgObj);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}
			// The error is cleared even when the batch threw, because the catches above only log.
			fragment.createEditText.setError(null);
		}
		else
			fragment.createEditText.setError(
					fragment.getString(R.string.error));
	}
}
