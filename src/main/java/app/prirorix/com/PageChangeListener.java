/*
 * Reacts to pager page changes. Pages 0 to 2 choose which arrow images are visible and record the
 * page in refreshCount. Pages 3 and 4 instead load a web page, and 50 ms later switch the pager
 * back to the page last recorded. On page 2, an empty favourites list triggers a query; if the
 * query fails, the list editor opens.
 */
package app.prirorix.com;

import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.fastpro.com.R;

final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final Hackbook activity;
	/**
	 * Set on the first failed favourites query, so the editor dialog and toast appear at most once
	 * per listener instance.
	 */
	boolean fallbackShown;

	PageChangeListener(Hackbook s) {
		this.activity = s;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	// Called when a page is selected.
	@Override
	public void onPageSelected(int i) {
		if (i == 0) {
			activity.arrowImage.setVisibility(View.VISIBLE);
			activity.arrowPhotoImage.setVisibility(View.VISIBLE);
			activity.arrowFavImage.setVisibility(View.GONE);
			activity.refreshCount = Integer.valueOf(i);
		} else if (i == 1) {
			activity.arrowImage.setVisibility(View.GONE);
			activity.arrowPhotoImage.setVisibility(View.GONE);
			activity.arrowFavImage.setVisibility(View.GONE);
			activity.refreshCount = Integer.valueOf(i);
		} else if (i == 2) {
			activity.arrowFavImage.setVisibility(View.VISIBLE);
			activity.arrowPhotoImage.setVisibility(View.GONE);
			activity.arrowImage.setVisibility(View.GONE);
			activity.refreshCount = Integer.valueOf(i);
			
			
			if (activity.favAdapter.isEmpty()) {
				// Selects the top-level rows (root 0) of the current user's favourites list, whose
				// list id is the user id followed by "fav".
				String[] args = { Utility.currentUserId + "fav", "0" };
				Cursor cursor = null;
				try {
					cursor = activity.getContentResolver().query(
							listsContentProvider.newsUri,
							Hackbook.newsColumns, "listid=? AND root=?", args,
							null);
					if (cursor != null) {
						cursor.moveToFirst();
					}
				} catch (Exception e) {
					if (!fallbackShown) {
						fallbackShown = true;
						android.support.v4.app.FragmentManager manager = activity.getSupportFragmentManager();
						ListEditorFragment fragment = new ListEditorFragment();
						fragment.show(manager, "ListEditorFragment");
						Toast t = Toast.makeText(activity, activity.getString(R.string.addpages),
								Toast.LENGTH_LONG);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				
			}
		} else if (i == 3) {
			// refreshCount is not updated for this page, so the delayed runnable jumps back; for
			// example, going from page 1 to 3 returns to 1.
			activity.pager.postDelayed(new MessagesTabRunnable(this), 50);
			activity.loadUrl("https://m.facebook.com/messages");
		} else if (i == 4){
			activity.pager.postDelayed(new NotificationsTabRunnable(this), 50);
			activity.loadUrl("https://m.facebook.com/notifications");
		}
	}

}
