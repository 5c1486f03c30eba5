/*
 * Handles a tap on a gallery icon by closing the dialog and writing that icon's URL into the icon
 * column of the matching list row through the content provider.
 */
package app.prirorix.com.controller;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

import app.prirorix.com.listsContentProvider;

import java.util.ArrayList;

final class IconClickListener
        implements AdapterView.OnItemClickListener {
    final GalleryFragment fragment;

    IconClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        // A one-operation batch: for position 2, every row whose listid equals the fragment's list
        // id gets icon set to urls[2].
        operations.add(ContentProviderOperation.newUpdate(listsContentProvider.newsUri)
                .withSelection("listid = ?", new String[]{this.fragment.getListId()})
                .withValue("icon", this.fragment.iconList.urls[position])
                .build());
        // Dismissal comes before the write, so the dialog closes even if the batch fails.
        this.fragment.dismiss();
        try {
            this.fragment.getActivity().getContentResolver().applyBatch("app.fastpro.com.LISTS.contentprovider", operations);
            return;
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }
}
