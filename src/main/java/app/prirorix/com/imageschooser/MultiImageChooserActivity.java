package app.prirorix.com.imageschooser;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.fastpro.com.R;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * Grid of the device's pictures (MediaStore) in which several can be checked. Select returns the
 * picked picture ids, as strings, in the list extra MULTIPLEFILENAMES to the caller (SelectAlbum
 * starts it for result); cancel only closes it.
 */
public class MultiImageChooserActivity extends Activity implements AdapterView.OnItemClickListener {

	int thumbnailSize;
	Cursor imageCursor;
	int imageIdColumn = -1;
	LayoutInflater inflater;
	/**
	 * Cleared by ScrollListener during a fast scroll, so the adapter then skips thumbnail loads.
	 */
	boolean shouldLoadThumbnails = true;
	ImageFetcher imageLoader;
	ImageAdapter adapter;
	/**
	 * Checked grid positions, in ascending order.
	 */
	final Set<Integer> selection = new TreeSet<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiselector);
		inflater = getLayoutInflater();
		// The cell picture is 110dp high.
		thumbnailSize = (int) (110 * getResources().getDisplayMetrics().density);
		imageLoader = new ImageFetcher();

		imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, null, null, MediaStore.Images.Media._ID + " DESC");
		if (imageCursor != null)
			imageIdColumn = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);

		adapter = new ImageAdapter(this);
		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(new ScrollListener(this));
		findViewById(R.id.buttonSelect).setOnClickListener(new SelectClickListener(this));
		findViewById(R.id.buttonCancel).setOnClickListener(new FinishClickListener(this));
	}

	@Override
	public void onDestroy() {
		if (imageCursor != null)
			imageCursor.close();
		super.onDestroy();
	}

	/**
	 * A tap checks or unchecks the picture.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!selection.remove(position))
			selection.add(position);
		adapter.notifyDataSetChanged();
	}

	boolean isChecked(int position) {
		return selection.contains(position);
	}

	/**
	 * Returns the ids of the checked pictures and closes; with none checked the result is
	 * RESULT_CANCELED.
	 */
	public void selectClicked(View view) {
		ArrayList<String> fileNames = new ArrayList<String>();
		for (Integer position : selection) {
			if (imageCursor.moveToPosition(position))
				fileNames.add(String.valueOf(imageCursor.getInt(imageIdColumn)));
		}
		Intent data = new Intent();
		data.putStringArrayListExtra("MULTIPLEFILENAMES", fileNames);
		setResult(fileNames.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
		finish();
	}

	static void clearSelection(Set<Integer> selection) {
		selection.clear();
	}
}
