/*
 * Closes the preferences screen and opens LanguageSelection with a slide-left animation.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.fastpro.com.R;

 final class LanguageSelectionClickListener implements View.OnClickListener
{
	final PreferencesFragment fragment;
	
	LanguageSelectionClickListener(PreferencesFragment preferencesfragment)
	{
		fragment=preferencesfragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.finish();
	 	 Intent intent = new Intent(view.getContext(), LanguageSelection.class);
	 	 view.getContext().startActivity(intent);
	 	 // Placed after finish and startActivity, the override applies to this switch of screens.
	 	 fragment.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	}
};
