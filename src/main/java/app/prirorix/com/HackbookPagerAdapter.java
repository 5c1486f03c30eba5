/*
 * Adapts the activity's ViewPager to five fixed pages whose views already exist as the pager's
 * children, and supplies a title and a tab icon for each page. instantiateItem returns the child
 * at the position rather than building a view, and destroyItem does nothing. As a result, pages
 * are never added to or removed from the container by this adapter.
 */
package app.prirorix.com;

import android.view.View;
import android.view.ViewGroup;

import app.fastpro.com.R;

import com.astuetz.PagerSlidingTabStrip.IconTabProvider;

public final class HackbookPagerAdapter extends android.support.v4.view.PagerAdapter implements IconTabProvider  {
	
	final Hackbook activity;
	/**
	 * Holds five; the titles and both icon arrays have five entries each, indexed 0 to 4.
	 */
	private int pageCount = 5;
	private final String tabTitleMe;
	private final String tabTitleFb;
	private final String tabTitleFav;
	private final String tabTitlePvt;
	private final String tabTitleNot;
	private int[] darkIcons;
	private int[] lightIcons;
	
	public HackbookPagerAdapter(final Hackbook activity) {
		this.activity=activity;
		tabTitleMe = "Me";
		tabTitleFb = "FB";
		tabTitleFav = "Fav";
		tabTitlePvt = "Pvt";
		tabTitleNot = "Not";
		this.darkIcons=new int[]{R.drawable.ic_action_userblack,R.drawable.ic_fb,R.drawable.ic_action_important,R.drawable.messaggiletti,R.drawable.notifica};
		this.lightIcons=new int[]{R.drawable.ic_action_user,R.drawable.ic_fb_white,R.drawable.ic_action_important_white,R.drawable.messaggilettib,R.drawable.notificab};
	}
	
	// Tab icon for the page, picked by the current theme setting.
	@Override
	public int getPageIconResId(final int position) {
		// A fontSize of exactly 1 selects darkIcons and any other value selects lightIcons. For
		// example, position 1 gives ic_fb or ic_fb_white.
		return (Hackbook.fontSize != 1 ? lightIcons[position] : darkIcons[position]);
	}

	// Pages are the pager's existing child views.
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		return activity.pager.getChildAt(position);
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {

	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

	// Tab title for the page.
	@Override
	public CharSequence getPageTitle(final int position) {
		// Position 4, and any position outside 0 to 3, falls through to "Not".
		return (position == 0) ? tabTitleMe : (position == 1) ? tabTitleFb
				: (position == 2) ? tabTitleFav
						: (position == 3) ? tabTitlePvt : tabTitleNot;
	}

	// Number of pages.
	@Override
	public int getCount() {
		return pageCount;
	}
}
