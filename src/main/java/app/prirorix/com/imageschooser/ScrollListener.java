/*
 * Turns list scroll events into the activity's shouldLoadThumbnails flag. Thumbnail loading is
 * switched off while the first visible row changes faster than one screen per second, and back on
 * when scrolling stops.
 */
package app.prirorix.com.imageschooser;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
	private int lastFirstVisibleItem;
	private long lastChangeTime;
	final MultiImageChooserActivity activity;
	
	ScrollListener(MultiImageChooserActivity activity) {
		this.activity = activity;
		lastFirstVisibleItem =0;
		lastChangeTime=System.currentTimeMillis();
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		float scrollRatePerMs = (System.currentTimeMillis() - lastChangeTime);
		// The elapsed time is measured only between changes of the first visible row. For example,
		// 200 ms gives 1000/200 = 5 changes per second, and 5 < 6 visible rows turns loading on.
		// An elapsed time of 0 ms gives infinity, which turns loading off.
		if (firstVisibleItem != lastFirstVisibleItem) {
			
			lastFirstVisibleItem = firstVisibleItem;
			lastChangeTime =System.currentTimeMillis();

			// Load thumbnails only while scrolling slower than one screen per second
			activity.shouldLoadThumbnails = (1f / scrollRatePerMs) * 1000 < visibleItemCount;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// Refreshing the adapter when scrolling goes idle rebinds the rows that were skipped
		// during fast scrolling, so their thumbnails load.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.shouldLoadThumbnails = true;
			activity.adapter.notifyDataSetChanged();
		}

	}

}
