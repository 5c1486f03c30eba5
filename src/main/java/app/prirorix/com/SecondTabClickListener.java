/*
 * Selects the second of four tabs: the shared static tab views get the plain background, the
 * second gets the highlighted one.
 */
package app.prirorix.com;

import android.view.View;

import app.fastpro.com.R;

 final class SecondTabClickListener implements View.OnClickListener
{
	final PreferencesFragment fragment;
	
	SecondTabClickListener(PreferencesFragment preferencesfragment)
	{
		fragment=preferencesfragment;
	}
    @Override
    public final void onClick(View view) {
		PreferencesFragment.firstTab.setBackgroundResource(R.drawable.actionbar_compat_item);
		PreferencesFragment.thirdTab.setBackgroundResource(R.drawable.actionbar_compat_item);
		PreferencesFragment.fourthTab.setBackgroundResource(R.drawable.actionbar_compat_item);
		PreferencesFragment.secondTab.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
		// Keep this index in step with the highlighted tab; the second tab maps to page 1.
		fragment.pager.setCurrentItem(1);
	}
};
