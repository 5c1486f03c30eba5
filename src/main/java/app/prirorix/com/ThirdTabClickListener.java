/*
 * Selects the third of four tabs: the shared static tab views get the plain background, the third
 * gets the highlighted one.
 */
package app.prirorix.com;

import android.view.View;

import app.fastpro.com.R;

 final class ThirdTabClickListener implements View.OnClickListener
{
	final PreferencesFragment fragment;
	
	ThirdTabClickListener(PreferencesFragment preferencesfragment)
	{
		fragment=preferencesfragment;
	}

	@Override
	public final void onClick(View view) {
		PreferencesFragment.firstTab.setBackgroundResource(R.drawable.actionbar_compat_item);
		PreferencesFragment.thirdTab.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
		PreferencesFragment.fourthTab.setBackgroundResource(R.drawable.actionbar_compat_item);
		PreferencesFragment.secondTab.setBackgroundResource(R.drawable.actionbar_compat_item);
		// Keep this index in step with the highlighted tab; the third tab maps to page 2.
		fragment.pager.setCurrentItem(2);
	}
};
