/*
 * Runs one request through the client's facebook object on this thread and hands the reply string
 * to the callback. The callback runs on this worker thread, not the main thread, so any view
 * updates it makes must be posted back. If the request throws, the callback is never called, since
 * every exception is caught and dropped.
 */
package app.prirorix.com;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

// making new http request in seperate thread
final class RequestThread extends Thread {
    final FacebookTaskStarter client;
    private final String url;
    private final Bundle params;
    private final StringCallback callback;
    private final String accessToken;
    private final Object pending;

    RequestThread(FacebookTaskStarter client, String url, Bundle params, String accessToken, StringCallback callback) {
        super();
        this.client = client;
        this.pending = null;
        this.url = url;
        this.params = params;
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public final void run() {
        String result;
        try {
            result = this.client.facebook.request(this.url, this.params, this.accessToken);
            this.callback.onResult(result);
        } catch (FileNotFoundException e1) {
        } catch (MalformedURLException e2) {
        } catch (IOException e3) {
        } catch (Exception e) {
        }
    }
}
