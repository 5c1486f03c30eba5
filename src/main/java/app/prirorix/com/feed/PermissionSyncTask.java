/*
 * Keeps the UILApplication key set in line with the permissions granted to the current session. It
 * first reloads the raw permissions JSON cached in the "permissions" preference, then fetches
 * fresh permissions through FacebookGraph, replaces the keys with them and calls disable. The
 * fresh JSON is written back to the cache only after that whole sequence succeeds. When the fetch
 * fails, the cached list is applied again instead. The task always returns 0 and does nothing on
 * the UI thread.
 */
package app.prirorix.com.feed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.prirorix.com.FacebookGraph;
import app.prirorix.com.StringPreferences;
import app.prirorix.com.UILApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PermissionSyncTask extends AsyncTask {
    SharedPreferences prefs;

    /**
     * params[0] must be an Activity whose Application is a UILApplication; its "ff" preferences
     * hold the cache.
     */
    private Integer syncPermissions(Object... params) {
        boolean succeed = false;
        String result = null;
        UILApplication app = null;
        try {
            Activity host = (Activity) params[0];
            app = (UILApplication) host.getApplication();
            prefs = new StringPreferences(host, host.getSharedPreferences("ff", 0));

            // First apply previous state

            if (prefs.getString("permissions", null) != null) {
                try {
                    // The cached list is applied before the network call, so the keys reflect the
                    // last known state even while the fetch is still running.
                    app.addKeys(parseGrantedPermissions(prefs.getString("permissions", null)));
                    app.disable();
                } catch (Exception artok) {

                }
            }


            FacebookGraph graph = new FacebookGraph();
            result = graph.getPermissions();
            // clearKeys runs before the fresh list is added, so the fresh result is not merged on
            // top of the cached one applied above.
            app.clearKeys();
            app.addKeys(parseGrantedPermissions(result));
            app.disable();

            succeed = true;
        } catch (Exception ds) {

            // just load previous state but unactive app

            if (app != null) {
                try {
                    // On failure the cached list is added again, without clearKeys.
                    app.addKeys(parseGrantedPermissions(prefs.getString("permissions", null)));
                } catch (Exception asd) {

                }
            }
            app.disable();

            succeed = false;
        }


        // Only a successful fetch overwrites the cache, so a failed run leaves the previous
        // response stored.
        if (succeed)
            prefs.edit().putString("permissions", result).commit();


        return 0;
    }


    /**
     * Expects {"data":[{"permission":…,"status":…}]} and keeps only the names whose status is
     * "granted". For example, entries (email, granted) and (user_likes, declined) give ["email"].
     * An entry with no status or permission throws JSONException out of the method.
     */
    private static List<String> parseGrantedPermissions(String result) throws JSONException {


        JSONObject status = new JSONObject(result);
        List<String> perms = new ArrayList<String>();
        JSONArray arr = status.getJSONArray("data");

        if (arr.length() > 0) {

            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                if (object.getString("status").equals("granted")) {
                    perms.add(object.getString("permission"));
                }
            }

        }
        return perms;
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        return syncPermissions(params);
    }

    @Override
    protected final void onPostExecute(final Object result) {

    }


}
