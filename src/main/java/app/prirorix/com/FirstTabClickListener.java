/*
 * Selects the first of four tabs: the tab views are static fields on PreferencesFragment shared by
 * all four tab listeners, and only the first gets the highlighted background.
 */
package app.prirorix.com;

import android.view.View;

import app.fastpro.com.R;

 final class FirstTabClickListener implements View.OnClickListener
{
	final PreferencesFragment fragment;
	
	FirstTabClickListener(PreferencesFragment preferencesfragment)
	{
		fragment=preferencesfragment;
	}

	@Override
	public final void onClick(View view) {
		PreferencesFragment.firstTab.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
		PreferencesFragment.thirdTab.setBackgroundResource(R.drawable.actionbar_compat_item);
		PreferencesFragment.fourthTab.setBackgroundResource(R.drawable.actionbar_compat_item);
		PreferencesFragment.secondTab.setBackgroundResource(R.drawable.actionbar_compat_item);
		// Page indices follow tab order: first 0, second 1, third 2, fourth 3.
		fragment.pager.setCurrentItem(0);
	}
};
