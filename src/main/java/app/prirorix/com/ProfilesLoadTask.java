package app.prirorix.com;

import android.os.AsyncTask;
import android.os.Bundle;

import app.prirorix.com.adapter.RoundedSpinnerAdapter;
import app.prirorix.com.model.Profile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills ShareText's profiles spinner: first the user's own timeline, then the pages the user
 * manages. A profile holds the id in name, the label in email and, for a page, the page's access
 * token in bio (ShareText passes it to FacebookGraph.postToFeed, which sends it as access_token).
 */
final class ProfilesLoadTask extends AsyncTask<Void, Void, List<Profile>> {

    final ShareText text;

    ProfilesLoadTask(ShareText text) {
        this.text = text;
    }

    @Override
    protected final List<Profile> doInBackground(Void... params) {
        List<Profile> profiles = new ArrayList<Profile>();
        Profile own = new Profile();
        own.name = Utility.currentUserId;
        own.email = Utility.currentUserName;
        profiles.add(own);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("fields", "id,name,access_token");
            JSONArray pages = new JSONObject(Utility.facebook.request("me/accounts", bundle, "GET")).getJSONArray("data");
            for (int i = 0; i < pages.length(); i++) {
                JSONObject page = pages.getJSONObject(i);
                Profile profile = new Profile();
                profile.name = page.getString("id");
                profile.email = page.optString("name");
                profile.bio = page.optString("access_token");
                profiles.add(profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profiles;
    }

    @Override
    protected final void onPostExecute(List<Profile> profiles) {
        text.profileItems.clear();
        text.profileItems.addAll(profiles);
        text.profilesAdapter = new RoundedSpinnerAdapter(text, text.profileItems, 0);
        text.profilesSpinner.setAdapter(text.profilesAdapter);
        text.profilesSpinner.setOnItemSelectedListener(text);
    }
}
