/*
 * Background task that stores the user's friend lists. It fetches them with FacebookGraph and, for
 * each list, queues a header row (root 1, placeholder member "x") followed by one row per member
 * (root 0). All rows go to the lists provider in one batch, and FeedLoader later reads the root 0
 * rows by list id. The task returns null.
 */
package app.prirorix.com.feed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.RemoteException;

import app.prirorix.com.Utility;
import app.prirorix.com.listsContentProvider;
import app.prirorix.com.FacebookGraph;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ListLoader extends AsyncTask<Object, Void, Boolean> {

	private String ownerId;
	private Context context;
	/**
	 * Filled by parseList and applied once, at the end of parseLists.
	 */
	ArrayList<ContentProviderOperation> operations;

	@Override
	protected final Boolean doInBackground(Object... params) {
		context = (Context) params[0];
		ownerId = Utility.currentUserId;

		try {
			operations = new ArrayList<ContentProviderOperation>();
			FacebookGraph fb = new FacebookGraph();

			String result = fb.getFriendLists();

			// An empty or "false" result means there are no lists, so nothing is written.
			if (result != null && !result.equals("") && !result.equals("false")) {
				parseLists(result);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	private boolean parseLists(String result) {
		boolean returnValue = false;

		try {

			JSONObject jobj = new JSONObject(result);

			JSONArray jsonarray = jobj.getJSONArray("data");

			if (jsonarray != null) {

				for (int i = 0; i < jsonarray.length(); i++) {
					// A list missing its id or name throws out of parseList and ends the loop
					// before any batch is applied.
					parseList(jsonarray.getJSONObject(i));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return returnValue;
		} catch (Exception e) {
			return returnValue;
		}

		try {
			context.getContentResolver().applyBatch("app.fastpro.com.LISTS.contentprovider", operations);
		} catch (RemoteException e) {
			e.printStackTrace();
			return returnValue;
		} catch (OperationApplicationException e) {
			e.printStackTrace();
			return returnValue;
		}

		returnValue = true;

		return returnValue;
	}

	private boolean parseList(JSONObject list) throws JSONException {

		boolean returnValue = true;

		String listid = list.getString("id");
		String listname = list.getString("name");

		try {

			// A list without a members array throws before its header is queued, so it gets no
			// rows. A member missing a field stops that list after its earlier rows were already
			// queued.
			JSONObject jmembers = list.getJSONObject("members");

			JSONArray jsonarray = jmembers.getJSONArray("data");

			operations.add(ContentProviderOperation.newInsert(listsContentProvider.newsUri).withValue("listid", listid)
					.withValue("name", listname).withValue("membername", "x")
					.withValue("memberuid", "x").withValue("root", 1)
					.withValue("ownerid", ownerId).withValue("usercreated", 0)
					.withYieldAllowed(true).build());

			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject j = jsonarray.getJSONObject(i);
				operations.add(ContentProviderOperation.newInsert(listsContentProvider.newsUri).withValue("listid", listid)
						.withValue("name", listname).withValue("membername", j.getString("name"))
						.withValue("memberuid", j.getString("id")).withValue("ownerid", ownerId)
						.withValue("root", 0).withValue("usercreated", 0).withYieldAllowed(true)
						.build());

			}

			returnValue = true;

		} catch (Exception e) {
			returnValue = false;
		}

		return returnValue;
	}

}
