/*
 * Sends one request for the pages the user manages on a background thread, scans them for the id
 * in pageId and fills the admin's page fields; on the main thread the title changes only when a
 * match was found.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Finds ShareTextPageAdmin's page (pageId) among the pages the user manages and keeps its access
 * token, name and category; the page's name becomes the title.
 */
final class LoadPagesTask extends AsyncTask<Void, Void, Boolean> {

    final ShareTextPageAdmin admin;

    LoadPagesTask(ShareTextPageAdmin admin) {
        this.admin = admin;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("fields", "id,name,category,access_token");
            // Any network or JSON failure here falls through to false and leaves the page fields
            // as they were.
            JSONArray pages = new JSONObject(Utility.facebook.request("me/accounts", bundle, "GET")).getJSONArray("data");
            for (int i = 0; i < pages.length(); i++) {
                JSONObject page = pages.getJSONObject(i);
                if (page.getString("id").equals(admin.pageId)) {
                    // The null fallback keeps pageToken null when the page has no token, and
                    // PickClickListener then adds no access_token.
                    admin.pageToken = page.optString("access_token", null);
                    admin.pageName = page.optString("name");
                    admin.pageCategory = page.optString("category");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected final void onPostExecute(Boolean found) {
        if (found)
            admin.setTitle(admin.pageName);
    }
}
