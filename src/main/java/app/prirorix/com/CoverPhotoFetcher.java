/*
 * Requests the cover field for a Graph id through Utility.facebook on its own thread. It reports
 * the cover's source string, or the literal "no" when the request, the JSON parsing or a missing
 * key throws.
 */
package app.prirorix.com;

import android.os.Bundle;

import org.json.JSONObject;

final class CoverPhotoFetcher extends Thread {
    final FacebookTaskStarter owner;
    private final String pageId;
    private final StringCallback callback;

    CoverPhotoFetcher(FacebookTaskStarter facebooktaskstarter, String s, StringCallback stringcallback) {
        super();
        owner = facebooktaskstarter;
        pageId = s;
        callback = stringcallback;
    }
    /**
     * The callback runs on this worker thread, not the UI thread. Calling run directly instead of
     * start would block the caller on the network request.
     */
    public final void run() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("fields", "cover");
            String s = Utility.facebook.request(pageId, bundle, "GET");
            callback.onResult((new JSONObject(s)).getJSONObject("cover").getString("source").toString());
        } catch(Exception exception) {
            callback.onResult("no");
        }
    }
}
