/*
 * Selects the fourth of four tabs: the shared static tab views get the plain background, the
 * fourth gets the highlighted one.
 */
package app.prirorix.com;

import android.view.View;

import app.fastpro.com.R;

 final class FourthTabClickListener implements View.OnClickListener
{
	final PreferencesFragment fragment;
	
	FourthTabClickListener(PreferencesFragment preferencesfragment)
	{
		fragment=preferencesfragment;
	}

	@Override
	public final void onClick(View view) {
		PreferencesFragment.firstTab.setBackgroundResource(R.drawable.actionbar_compat_item);
		PreferencesFragment.thirdTab.setBackgroundResource(R.drawable.actionbar_compat_item);
		PreferencesFragment.fourthTab.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
		PreferencesFragment.secondTab.setBackgroundResource(R.drawable.actionbar_compat_item);
		// Keep this index in step with the highlighted tab; the fourth tab maps to page 3.
		fragment.pager.setCurrentItem(3);
	}
};
