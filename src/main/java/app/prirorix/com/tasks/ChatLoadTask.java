package app.prirorix.com.tasks;

import android.app.ProgressDialog;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.fastpro.com.R;
import app.prirorix.com.ChatMessage;
import app.prirorix.com.InboxDetails;
import app.prirorix.com.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a thread's messages with FQL (the message table) for a conversation opened in fql mode.
 * Params: thread id, names by user id, picture url, user id, names found by id, the messages
 * list, the list view, its spinner and the wait dialog. A writer with no known name shows as
 * their id.
 */
public final class ChatLoadTask extends AsyncTask<Object, Void, List<ChatMessage>> {

	private Hashtable<String, String> names;
	private Hashtable<String, String> idMap;
	private List<ChatMessage> messages;
	private ListView listView;
	private ProgressBar loadingBar;
	private ProgressDialog progressDialog;

	@SuppressWarnings("unchecked")
	@Override
	protected List<ChatMessage> doInBackground(Object... params) {
		String threadId = (String) params[0];
		names = (Hashtable<String, String>) params[1];
		idMap = (Hashtable<String, String>) params[4];
		messages = (List<ChatMessage>) params[5];
		listView = (ListView) params[6];
		loadingBar = (ProgressBar) params[7];
		progressDialog = (ProgressDialog) params[8];
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		try {
			Bundle query = new Bundle();
			query.putString("method", "fql.query");
			query.putString("query", "SELECT author_id, body, created_time FROM message WHERE thread_id = "
					+ DatabaseUtils.sqlEscapeString(threadId) + " ORDER BY created_time ASC");
			JSONArray rows = new JSONArray(Utility.facebook.request(null, query, "GET"));
			// created_time is in seconds; formatDateTime takes the ISO form
			SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
			iso.setTimeZone(TimeZone.getTimeZone("UTC"));
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				String author = row.optString("author_id");
				String name = names.containsKey(author) ? names.get(author)
						: idMap.containsKey(author) ? idMap.get(author) : author;
				list.add(new ChatMessage(threadId, author, name, row.optString("body"),
						InboxDetails.formatDateTime(iso.format(new Date(row.optLong("created_time") * 1000)))));
			}
		} catch (Exception e) {
			Log.e("ChatLoadTask", "Could not load messages", e);
			return null;
		}
		return list;
	}

	@Override
	protected void onPostExecute(List<ChatMessage> list) {
		if (list == null) {
			Toast.makeText(listView.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
		} else {
			messages.addAll(list);
		}
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		listView.setVisibility(View.VISIBLE);
		listView.setSelection(messages.size() - 1);
		loadingBar.setVisibility(View.GONE);
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}
	}
}
