package app.prirorix.com;

import android.widget.Toast;

/**
 * Takes the answer of ShareText's post: on the screen's handler the progress dialog closes, the
 * "posted" toast shows and the screen finishes.
 */
public final class PublishCallback extends ApiCallback {

    final ShareText text;

    public PublishCallback(ShareText text) {
        this.text = text;
    }

    @Override
    public final void onResult(String response) {
        text.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!text.isFinishing())
                        text.progressDialog.dismiss();
                } catch (Exception e) {
                }
                Toast.makeText(text.getApplicationContext(), text.postedText, Toast.LENGTH_LONG).show();
                text.finish();
            }
        });
    }
}
