/*
 * Main-thread handler of ListEditorFragment that reacts only to message 147401. It appends the
 * message's list to the fragment's items, shows them in suggestionList through listAdapter, then
 * dismisses progressDialog.
 */
package app.prirorix.com;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class ListEditorHandler extends Handler {
    final ListEditorFragment fragment;
    
    ListEditorHandler(final ListEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 147401: {
                try {
                    this.fragment.items.addAll((List)message.obj);
                    this.fragment.suggestionList.setAdapter(this.fragment.listAdapter);
                    this.fragment.suggestionList.setVisibility(View.VISIBLE);
                    this.fragment.listAdapter.notifyDataSetChanged();
                }
                catch (Exception ex) {}
                // Runs even if the display steps above threw. It is skipped while the activity is
                // finishing or when no dialog exists.
                if (!this.fragment.getActivity().isFinishing() && this.fragment.progressDialog != null) {
                    this.fragment.progressDialog.dismiss();
                    break;
                }
                break;
            }
        }
    }
}
