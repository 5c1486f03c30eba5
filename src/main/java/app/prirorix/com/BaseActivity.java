package app.prirorix.com;

import android.os.Bundle;
import android.support.v4.app.an;
import android.support.v4.app.av;

import app.fastpro.com.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Base class for activities using the sliding menu; it puts a menu fragment
 * into the menu frame.
 */
public class BaseActivity extends SlidingFragmentActivity {
	/**
	 * String resource id passed in by the subclass and applied as the title in onCreate.
	 */
	private int titleRes;
	protected av contentFragment;

	public BaseActivity(int titleRes) {
		this.titleRes = titleRes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(titleRes);
		n();
		// A fresh start adds a new menu fragment; on recreation the restored one is looked up
		// instead, so none is added twice.
		if (savedInstanceState == null) {
			an t = b().a();
			contentFragment = new BioListFragment2();
			t.b(R.id.menu_frame, contentFragment);
			t.a();
		} else {
			contentFragment = (av) b()
					.a(R.id.menu_frame);
		}

		// customize the SlidingMenu
		SlidingMenu sm = o();
		sm.j();
		sm.d(R.drawable.shadow);
		sm.b(R.dimen.slidingmenu_offset);
		// Values passed here (0.35f, 1) set sliding-menu behaviour for every subclass.
		sm.a(0.35f);
		sm.c(1);
	}
}
