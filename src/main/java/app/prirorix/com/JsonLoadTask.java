/*
 * Fetches the tagged-photos JSON for the id in params[0], keeps its "data" array in the static
 * photosJson and hands it to addPhotos. On success the grid gets a PhotoGridAdapter and a
 * please_wait toast is shown. Photo 0 is then selected, with its image, like state, description
 * and like count, and its comments are loaded. The activity finishes whenever the photo list is
 * empty, even after a failure.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.fastpro.com.R;

import org.json.JSONObject;

final class JsonLoadTask extends AsyncTask {
	JsonLoadTask(GalleryView_Groups groups2) {
		this.groups = groups2;
	}

	/**
	 * The byte argument is ignored.
	 */
	JsonLoadTask(GalleryView_Groups groups2, byte byte1) {
		this(groups2);
	}

	final GalleryView_Groups groups;

	private Boolean parseResponse(String... args) {
		String response = groups.graph.getTaggedPhotos(args[0]);
		// Becomes true only when the response is not null and parsing and addPhotos both succeed;
		// any exception gives false.
		Boolean result = false;
		if (response != null) {
			try {
				JSONObject ff_jsonObject = new JSONObject(response);
				// The array is static, so it is shared across every gallery instance, and
				// PhotoGridAdapter takes its count from it.
				GalleryView_Groups.photosJson = ff_jsonObject.getJSONArray("data");
				GalleryView_Groups.addPhotos(groups, GalleryView_Groups.photosJson);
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
		String[] params2 = { (String) params[0] };
		return parseResponse(params2);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean bool = (Boolean) result;
		if (bool) {
			groups.photoGrid.setAdapter(new PhotoGridAdapter(groups));
			groups.progressBar.setVisibility(View.GONE);
			try {
				String ff_part1 = groups.getString(R.string.please_wait);
				Toast.makeText(groups.getBaseContext(), ff_part1, Toast.LENGTH_SHORT).show();

				// Selection resets to the first photo, and currentId comes from that photo's
				// label.
				groups.position = 0;
				groups.currentId = groups.photos.get(0).label;
				GalleryView_Groups.updateLikeButton(groups, groups.photos.get(groups.position).isVisible);
				groups.loadImage((groups.photos.get(0)).url);
				groups.description.setText(groups.photos.get(groups.position).description);
				// Example: a summary of 12 and a likesLabel of "likes" show "12 likes".
				groups.likesCountText.setText((groups.photos.get(groups.position).summary) + " " + groups.likesLabel);
				// Loads comments for the first photo into commentsList.
				new CommentsLoadTask2(groups, (byte) 0).execute(groups.currentId, groups.commentsList);
			}
			catch (Exception ex) {}
		}
		// Checked after both outcomes, so a failed load with no photos also closes the screen.
		if (groups.photos.size() <= 0)
			groups.finish();
	}
}
