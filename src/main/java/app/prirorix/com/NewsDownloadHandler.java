/*
 * Main-thread handler that drives ImageView_News's download dialog through numbered messages.
 * Message 1004 shows an indeterminate connecting dialog for a URL. Message 1000 replaces it with a
 * bar dialog whose maximum is arg1 and records the local path. Message 1002 moves the bar, 1001
 * finishes by writing into the media store, 1005 shows a text, and 1003 cancels. Each new dialog
 * first dismisses the previous one, and both dialogs post 1003 back here when cancelled.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import app.fastpro.com.R;

final class NewsDownloadHandler extends Handler {
    final ImageView_News news;
    
    NewsDownloadHandler(final ImageView_News news) {
        this.news = news;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
        case 1005: {
            // A null or non-string obj is ignored and leaves any dialog open.
            if (message.obj != null && message.obj instanceof String) {
                final String s = (String)message.obj;
                this.news.dismissProgress();
                this.news.showToast(s);
                break;
            }
            break;
        }
        case 1003: {
            // Interrupting only asks the thread to stop. Clearing the field is what later 1000
            // messages test.
            if (this.news.downloadThread != null) {
                this.news.downloadThread.interrupt();
                this.news.downloadThread = null;
            }
            this.news.dismissProgress();
            this.news.showToast(this.news.getString(R.string.user_message_download_canceled));
            break;
        }
        case 1001: {
            this.news.dismissProgress();
            try {
                // Any exception from the media store write is ignored, and the completion toast
                // still shows.
                this.news.pasteDownloadDataToMediaStore();
            }
            catch (Exception ex) {}
            this.news.showToast(this.news.getString(R.string.user_message_download_complete));
            break;
        }
        case 1000: {
            // A download already cancelled (its thread interrupted and cleared) opens no dialog.
            if (this.news.downloadThread == null) {
                break;
            }
            if (message.obj != null && message.obj instanceof String) {
                // arg1 becomes the bar's maximum, so the values sent with 1002 must use the same
                // unit.
                final int arg1 = message.arg1;
                this.news.localPath = (String)message.obj;
                final String string = this.news.context.getString(R.string.progress_dialog_title_downloading);
                final String string2 = this.news.context.getString(R.string.progress_dialog_message_prefix_downloading);
                // The message text is the prefix, a space, then the full local path.
                final StringBuilder sb = new StringBuilder(String.valueOf(string2));
                sb.append(" ").append(this.news.localPath);
                final String string3 = sb.toString();
                this.news.dismissProgress();
                this.news.progressDialog = new ProgressDialog(this.news.context);
                this.news.progressDialog.setTitle((CharSequence)string);
                this.news.progressDialog.setMessage((CharSequence)string3);
                this.news.progressDialog.setProgressStyle(1);
                this.news.progressDialog.setProgress(0);
                this.news.progressDialog.setMax(arg1);
                // Cancelling the dialog posts a new 1003 to this handler.
                this.news.progressDialog.setCancelMessage(Message.obtain(this, 1003));
                this.news.progressDialog.setCancelable(true);
                try {
                    // Showing a dialog while the activity is finishing can throw, hence both the
                    // check and the catch.
                    if (!this.news.isFinishing()) {
                        this.news.progressDialog.show();
                        break;
                    }
                }
                catch (Exception ex2) {}
                break;
            }
            break;
        }
        case 1002: {
            // Progress that arrives before any dialog exists is dropped.
            if (this.news.progressDialog != null) {
                final int arg2 = message.arg1;
                this.news.progressDialog.setProgress(arg2);
                break;
            }
            break;
        }
        case 1004: {
            if (message.obj != null && message.obj instanceof String) {
                String substring = (String)message.obj;
                // A full URL is reduced to its host name.
                final String host = Uri.parse(substring).getHost();
                if (host != null) {
                    substring = host;
                }
                // Host names longer than 8 characters are cut to 7 plus "...", for example
                // "example.com" becomes "example...".
                if (substring.length() > 8) {
                    substring = String.valueOf(substring.substring(0, 7)) + "...";
                }
                final String string4 = this.news.context.getString(R.string.progress_dialog_title_connecting);
                final String string5 = this.news.context.getString(R.string.progress_dialog_message_prefix_connecting);
                final StringBuilder sb2 = new StringBuilder(String.valueOf(string5));
                sb2.append(" ").append(substring);
                final String string6 = sb2.toString();
                this.news.dismissProgress();
                this.news.progressDialog = new ProgressDialog(this.news.context);
                this.news.progressDialog.setTitle((CharSequence)string4);
                this.news.progressDialog.setMessage((CharSequence)string6);
                this.news.progressDialog.setProgressStyle(0);
                this.news.progressDialog.setIndeterminate(true);
                this.news.progressDialog.setCancelMessage(Message.obtain(this, 1003));
                try {
                    if (!this.news.isFinishing()) {
                        this.news.progressDialog.show();
                        break;
                    }
                }
                catch (Exception ex3) {}
                break;
            }
            break;
        }
        }
    }
}
