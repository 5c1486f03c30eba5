/*
 * Sliding-menu activity base whose onCreate sets the title from the constructor's resource, makes
 * menu_frame the view behind the content and fills it with a list fragment, then sets the menu's
 * shadow, offset, fade and touch mode.
 */
package app.prirorix.com;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;

import app.fastpro.com.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Base class for activities using the sliding menu; it puts a menu fragment
 * into the menu frame.
 */
public class BaseActivity extends SlidingFragmentActivity {
	private int titleRes;
	protected ListFragment contentFragment;

	/**
	 * Android creates activities through a no-argument constructor, so a subclass needs one that
	 * passes its title resource here.
	 */
	public BaseActivity(int titleRes) {
		this.titleRes = titleRes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(titleRes);
		setBehindContentView(R.layout.menu_frame);
		// Only a fresh start adds the fragment; after recreation the fragment manager has already
		// restored it, so it is looked up rather than added twice.
		if (savedInstanceState == null) {
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			contentFragment = new BioListFragment2();
			t.replace(R.id.menu_frame, contentFragment);
			t.commit();
		} else {
			contentFragment = (ListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.menu_frame);
		}

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(1);
	}
}
