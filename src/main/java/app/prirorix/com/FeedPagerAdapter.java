/*
 * Pager adapter that creates a NewsItemFragment for each page, passing it the page index together
 * with the three display flags and the group list it was built with.
 */
package app.prirorix.com;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.prirorix.com.model.Post;

import java.util.List;

	public final class FeedPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		
	    boolean showNews, showPhotos, showEvents;
	    List<Post> groupList;
	    public FeedPagerAdapter(FragmentManager fm, boolean showNews, boolean showPhotos, boolean showEvents, List<Post> groupList) {
	        super(fm);
	        this.showNews = showNews;
	        this.showPhotos = showPhotos;
	        this.showEvents = showEvents;
	        this.groupList = groupList;
	    }

	    @Override
	    public Fragment getItem(int pos) {

	        return NewsItemFragment.newInstance(pos, showNews , showPhotos , showEvents, groupList);
	    }
	    @Override
	    public int getCount() {
	    	// The count follows the first true flag in the order news, photos, events: news shows
	    	// a single page, photos explorerCount, events searchCount, and no flag feedCount; e.g.
	    	// showPhotos and showEvents both true gives explorerCount.
	    	return showNews ? 1 :  showPhotos ? NewsReadingFragment.explorerCount : showEvents ? NewsReadingFragment.searchCount : NewsReadingFragment.feedCount; 
	    }

	}
