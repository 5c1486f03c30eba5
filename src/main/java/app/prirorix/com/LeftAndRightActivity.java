/*
 * Configures o() with values 2 and 1, then places a BioListFragment2 in both the content frame and
 * the second menu frame.
 */
package app.prirorix.com;

import android.os.Bundle;

import app.fastpro.com.R;

public class LeftAndRightActivity extends BaseActivity {

	public LeftAndRightActivity() {
		super(R.string.ago);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSlidingMenu().setMode(2);

		getSlidingMenu().setTouchModeAbove(1);

		setContentView(R.layout.content_frame);

		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new BioListFragment2()).commit();

		getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);

		getSlidingMenu().setSecondaryShadowDrawable(R.drawable.shadowright);

		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new BioListFragment2()).commit();
		
	}
}
