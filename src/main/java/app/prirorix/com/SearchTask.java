/*
 * Fetches one Graph path synchronously on the background thread and filters it: page results are
 * kept as the server returns them, while friends are matched locally by a case-insensitive
 * substring of their name. Matches go, in the same order, to the returned FriendItem list and to
 * Search.jsona. onPostExecute ends the pull and hides the progress before showing an error or the
 * items.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import app.prirorix.com.model.FriendItem;
import app.fastpro.com.R;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Params: the query, then "page" for a page search. Without "page" the user's friends whose
 * name contains the query are found. The results fill the pull-to-refresh list.
 */
final class SearchTask extends AsyncTask<String, Void, List<FriendItem>> {

	final Search search;

	SearchTask(Search search) {
		this.search = search;
	}

	@Override
	protected List<FriendItem> doInBackground(String... params) {
		String query = params[0];
		boolean pages = params.length > 1 && "page".equals(params[1]);
		Bundle bundle = new Bundle();
		String path;
		if (pages) {
			path = "search";
			bundle.putString("q", query);
			bundle.putString("type", "page");
			bundle.putString("fields", "id,name");
		} else {
			path = "me/friends";
			bundle.putString("fields", "id,name");
			// No query is sent for friends; one page of up to 5000 is fetched and filtered below,
			// so friends past it are never matched.
			bundle.putString("limit", "5000");
		}
		try {
			Request request = Request.newGraphPathRequest(Session.getActiveSession(), path, null);
			request.setParameters(bundle);
			Response response = Request.executeAndWait(request);
			JSONArray data = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
			List<FriendItem> items = new ArrayList<FriendItem>();
			JSONArray found = new JSONArray();
			String lowerQuery = query.toLowerCase(Locale.getDefault());
			for (int i = 0; i < data.length(); i++) {
				JSONObject entry = data.getJSONObject(i);
				String name = entry.optString("name", "");
				// Example: query "an" keeps "Anna" and "Dan" but not "Bob".
				if (pages || name.toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
					FriendItem item = new FriendItem();
					item.id = entry.getString("id");
					item.name = name;
					items.add(item);
					found.put(entry);
				}
			}
			Search.jsona = found;
			return items;
		} catch (Exception e) {
			// Any failure, such as a missing graph object, returns null; Search.jsona and the list
			// then keep their previous contents.
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<FriendItem> items) {
		// Done before the null check so a failed search still ends the pull.
		search.pullToRefreshView.onRefreshComplete();
		search.progressBar.setVisibility(View.GONE);
		if (search.dialog != null && search.dialog.isShowing()) {
			search.dialog.dismiss();
		}
		if (items == null) {
			search.postMessage(search.getString(R.string.error));
			return;
		}
		Search.friends1 = items;
		search.pullToRefreshView.setAdapter(new ArrayAdapter<FriendItem>(search,
				android.R.layout.simple_list_item_1, items));
	}
}
