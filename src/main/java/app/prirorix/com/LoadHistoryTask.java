/*
 * Parses the screen's stored thread JSON on a background thread into ChatMessage rows, then on the
 * main thread appends them, scrolls to the newest and removes every loading indicator.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.fastpro.com.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the thread the screen was opened with (the "json" extra: a thread with its "comments",
 * or a page of messages in "data"; each with "from", "message", "created_time"). The writers'
 * names join params; then paging back to older messages is allowed.
 */
final class LoadHistoryTask extends AsyncTask<String, Void, List<ChatMessage>> {

	final InboxDetails details;

	LoadHistoryTask(InboxDetails details) {
		this.details = details;
	}

	/**
	 * Makes one ChatMessage per array element, in array order; an item without "from" gets an
	 * empty id and name, and only items with both id and name non-empty go into params, so a later
	 * item with the same id overwrites the name.
	 */
	static List<ChatMessage> parse(InboxDetails details, JSONArray data) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject item = data.optJSONObject(i);
			JSONObject from = item.optJSONObject("from");
			String id = from != null ? from.optString("id") : "";
			String name = from != null ? from.optString("name") : "";
			if (id.length() > 0 && name.length() > 0) {
				details.params.put(id, name);
			}
			list.add(new ChatMessage(details.toUserId, id, name, item.optString("message"),
					InboxDetails.formatDateTime(item.optString("created_time"))));
		}
		return list;
	}

	@Override
	protected List<ChatMessage> doInBackground(String... params) {
		try {
			JSONObject thread = new JSONObject(details.jsonText);
			JSONObject comments = thread.optJSONObject("comments");
			// A "comments" object wins over a top-level "data", e.g. {"comments":{"data":[...]}}
			// reads the inner array.
			return parse(details, comments != null ? comments.getJSONArray("data") : thread.getJSONArray("data"));
		} catch (Exception e) {
			Log.e("LoadHistoryTask", "Could not load messages", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<ChatMessage> history) {
		// null means parsing failed; the toast shows, but the list is still shown and the loaders
		// closed, so the screen does not stay in its loading state.
		if (history == null) {
			Toast.makeText(details, R.string.error, Toast.LENGTH_SHORT).show();
		} else {
			details.messages.addAll(history);
		}
		details.adapter.notifyDataSetChanged();
		details.listView.setVisibility(View.VISIBLE);
		details.listView.setSelection(details.messages.size() - 1);
		details.loadingBar.setVisibility(View.GONE);
		try {
			details.progressDialog.dismiss();
		} catch (Exception e) {
		}
		// Set last, after the history is in place, so paging back only starts from a filled list.
		details.headerPending = false;
	}
}
