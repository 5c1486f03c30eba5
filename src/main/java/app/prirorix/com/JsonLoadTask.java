package app.prirorix.com;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.fastpro.com.R;

import org.json.JSONObject;

/**
 * Loads the photo list from the graph helper, fills the grid and selects the first photo.
 */
final class JsonLoadTask extends AsyncTask {
	private JsonLoadTask(GalleryView_Groups groups2) {
		this.groups = groups2;
	}

	JsonLoadTask(GalleryView_Groups groups2, byte byte1) {
		this(groups2);
	}

	final GalleryView_Groups groups;

	/**
	 * Returns true only if the response parsed and contained a data array.
	 */
	private Boolean parseResponse(String... args) {
		String response = groups.graph.getTaggedPhotos(args[0]);
		Boolean result = false;
		if (response != null) {
			try {
				JSONObject ff_jsonObject = new JSONObject(response);
				groups.groupsArray = ff_jsonObject.getJSONArray("data");
				// Runs on the background thread, before onPostExecute uses the items list.
				GalleryView_Groups.showGroups(groups, groups.groupsArray);
				result = true;
			}
			catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String[] params2 = (String[]) params;
		return parseResponse(params2);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean bool = (Boolean) result;
		if (bool) {
			groups.photoGrid.setAdapter(new PhotoGridAdapter(groups));
			groups.progressView.setVisibility(View.GONE);
			try {
				String ff_part1 = groups.getString(R.string.please_wait);
				Toast.makeText(groups.getBaseContext(), ff_part1, Toast.LENGTH_SHORT).show();

				// Selection is reset to the first item; an empty list throws here and is caught.
				groups.selectedIndex = 0;
				groups.groupId = groups.items.get(0).id;
				GalleryView_Groups.updateLikeState(groups, groups.items.get(groups.selectedIndex).liked);
				groups.showPhoto((groups.items.get(0)).pictureUrl);
				groups.titleView.setText(groups.items.get(groups.selectedIndex).title);
				groups.countLabel.setText((groups.items.get(groups.selectedIndex).count) + " " + groups.countSuffix);
				// Loads comments for the first photo; sourceTag is passed as the list view to
				// fill.
				new CommentsLoadTask2(groups, (byte) 0).execute(groups.groupId, groups.sourceTag);
			}
			catch (Exception ex) {}
		}
		// Checked even on failure, so an empty or failed load closes the activity.
		if (groups.items.size() <= 0)
			groups.finish();
	}
}
