/*
 * Fetches an older page of a conversation off the main thread, then inserts its messages above the
 * rows already in the list view. doInBackground splits the paging url into a graph path and a
 * bundle of query parameters. onPostExecute records sender names, stores the next paging url on
 * the InboxDetails screen and clears its headerPending flag. A request that threw puts the same
 * url back so it can be tried again. A null url, or a page without a data array, leaves
 * headerPending as it was.
 */
package app.prirorix.com.tasks;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.fastpro.com.R;
import app.prirorix.com.ChatMessage;
import app.prirorix.com.InboxDetails;
import app.prirorix.com.Utility;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the older page of a conversation (its paging url) above the messages shown, keeps the
 * next page's url and allows paging again. With no url left nothing is loaded and paging stays
 * off. Params: the screen, names by user id, the url.
 */
public final class MoreLoadTask extends AsyncTask<Object, Void, JSONObject> {

	private InboxDetails details;
	private Hashtable<String, String> names;
	/**
	 * Tells a request that threw apart from a null url; only a thrown request restores nextUrl and
	 * clears headerPending.
	 */
	private boolean failed;
	private String url;

	@SuppressWarnings("unchecked")
	@Override
	protected JSONObject doInBackground(Object... params) {
		details = (InboxDetails) params[0];
		names = (Hashtable<String, String>) params[1];
		url = (String) params[2];
		if (url == null) {
			return null;
		}
		try {
			Uri uri = Uri.parse(url);
			Bundle query = new Bundle();
			// Every query parameter of the url, such as a paging cursor, goes into the bundle,
			// because the request takes the path and the parameters separately.
			for (String key : uri.getQueryParameterNames()) {
				query.putString(key, uri.getQueryParameter(key));
			}
			// The path loses its leading slash, e.g. "/123/comments" becomes "123/comments".
			return new JSONObject(Utility.facebook.request(uri.getPath().substring(1), query, "GET"));
		} catch (Exception e) {
			failed = true;
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(JSONObject page) {
		details.findViewById(R.id.progressBarLoading).setVisibility(View.GONE);
		JSONArray data = page != null ? page.optJSONArray("data") : null;
		if (data == null) {
			if (failed) {
				details.nextUrl = url;
				details.headerPending = false;
			}
			return;
		}
		ListView listView = (ListView) details.findViewById(R.id.listView1);
		ArrayAdapter<ChatMessage> adapter = (ArrayAdapter<ChatMessage>) listView.getAdapter();
		// Walking from the last item and inserting each at 0 keeps the page's order: for A, B, C,
		// C goes in first, then B above it, then A, giving A, B, C.
		for (int i = data.length() - 1; i >= 0; i--) {
			JSONObject item = data.optJSONObject(i);
			JSONObject from = item.optJSONObject("from");
			String id = from != null ? from.optString("id") : "";
			String name = from != null ? from.optString("name") : "";
			// Only a sender with both an id and a name updates the names table.
			if (id.length() > 0 && name.length() > 0) {
				names.put(id, name);
			}
			adapter.insert(new ChatMessage(details.toUserId, id, name, item.optString("message"),
					InboxDetails.formatDateTime(item.optString("created_time"))), 0);
		}
		JSONObject paging = page.optJSONObject("paging");
		// With no paging object or no "next", nextUrl becomes null, and a later task given it
		// loads nothing.
		details.nextUrl = paging != null && paging.has("next") ? paging.optString("next") : null;
		// Selecting position data.length() keeps the first row that was visible before the insert
		// at the top, e.g. position 25 after 25 inserted rows.
		listView.setSelection(data.length());
		details.headerPending = false;
	}
}
