/*
 * Loads the comments of one post in the background; params[0] is the post id and params[1] is the
 * ListView to fill. An empty, "false" or null response gives a null list; any other response is
 * parsed by PostCommentParser. On the UI thread the result is wrapped in a NewsFeedAdapter and its
 * count is stored in pendingValue. The count is shown as "<count> commenti" while the progress bar
 * is hidden.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import app.fastpro.com.R;

import app.prirorix.com.model.Comment;

import java.util.List;

final class CommentsLoadTask2 extends AsyncTask {
	private ListView list;
	final GalleryView_Groups groups;

	CommentsLoadTask2(GalleryView_Groups groups2) {
		this.groups = groups2;
	}

	/**
	 * The byte argument is ignored; this behaves exactly like the one-argument constructor.
	 */
	CommentsLoadTask2(GalleryView_Groups groups2, byte byte1) {
		this(groups2);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Object[] objects = (Object[]) params;
		String jsonString = groups.graph.getPostComments((String) objects[0]);
		// Stored here and read in onPostExecute; AsyncTask makes doInBackground's writes visible
		// to onPostExecute.
		this.list = (ListView) objects[1];
		List<Comment> value = null;
		if (jsonString != null && !jsonString.equals("") && !jsonString.equals("false")) {
			String category = groups.secondsText;
			String localtimestamp = groups.minuteText;
			String pictures = groups.minutesText;
			String descriptions = groups.hourText;
			String location = groups.hoursText;
			String link = groups.dayText;
			String titles = groups.daysText;
			String subtitles = groups.agoText;
			PostCommentParser parser = new PostCommentParser(jsonString, groups);
			// reload must run before getItems so that the parsed list is filled.
			parser.reload();
			value = parser.getItems();
		}
		return value;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List list_result = (List) result;
		NewsFeedAdapter newsFeedAdapter = new NewsFeedAdapter(groups, list_result, null, true);
		// If attaching the adapter or counting throws, the count falls back to 0.
		try {
			this.list.setAdapter(newsFeedAdapter);
			newsFeedAdapter.notifyDataSetChanged();
			groups.pendingValue = newsFeedAdapter.getCount();
		}
		catch (Exception ex) {
			groups.pendingValue = 0;
		}
		// Hidden in every case, whether the load succeeded or not.
		groups.progressBar.setVisibility(View.GONE);
		try {
			// Example: 3 comments give "3 " followed by the commenti string.
			groups.commentsText.setText(groups.pendingValue.toString() + " " + groups.getString(R.string.commenti));
		}
		catch (Exception ff_e) {};
	}

	@Override
	protected final void onPreExecute() {
		groups.progressBar.setVisibility(View.VISIBLE);
	}
}
