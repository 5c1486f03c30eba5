/*
 * Main-thread handler for Listsbook. Message 1 reloads the list. Message 193403 carrying a
 * ListsCursorHolder stores that holder's cursor as itemCursor and then opens the context menu for
 * its view.
 */
package app.prirorix.com;

import android.os.Handler;
import android.os.Message;

final class ListsbookHandler extends Handler {
    final Listsbook listsbook;
    
    ListsbookHandler(final Listsbook listsbook) {
        this.listsbook = listsbook;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        if (message.what == 1) {
            Listsbook.reloadList(this.listsbook);
        }
        if (message.what == 193403 && message.obj != null) {
            final ListsCursorHolder listsCursorHolder = (ListsCursorHolder)message.obj;
            this.listsbook.itemCursor = listsCursorHolder.getCursor();
            this.listsbook.openContextMenu(listsCursorHolder.getView());
        }
    }
}
