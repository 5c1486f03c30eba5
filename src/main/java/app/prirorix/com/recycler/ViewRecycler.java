/*
 * Clears the images and texts of a list row when the row moves to the scrap heap, so a reused row
 * shows no stale content while it is rebound.
 */
package app.prirorix.com.recycler;

import android.view.View;
import android.widget.AbsListView;

import app.prirorix.com.holder.PostViews;

public final class ViewRecycler implements AbsListView.RecyclerListener {

	@Override
	public final void onMovedToScrapHeap(final View view) {

		PostViews holder = (PostViews) view.getTag();
		// A row without a holder tag gets a new one attached, so later recycling can reuse it.
		// Each holder field is read through get() and skipped when that returns null.
		if (holder == null) {
			holder = new PostViews(view);
			view.setTag(holder);
		}

		if (null != holder.webImage.get()) {
			holder.webImage.get().setImageDrawable(null);
			holder.webImage.get().setImageBitmap(null);
		}

		if (null != holder.profileImage.get()) {
			holder.profileImage.get().setImageDrawable(null);
			holder.profileImage.get().setImageBitmap(null);
		}

		if (null != holder.time.get()) {
			holder.time.get().setText(null);
		}

		if (null != holder.title.get()) {
			holder.title.get().setText(null);
		}

		if (null != holder.contentTime.get()) {
			holder.contentTime.get().setText(null);
		}

		if (null != holder.shareCount.get()) {
			holder.shareCount.get().setText(null);
		}

		if (null != holder.likeCount.get()) {
			holder.likeCount.get().setText(null);
		}

		if (null != holder.commentCount.get()) {
			holder.commentCount.get().setText(null);
		}

	}

}
