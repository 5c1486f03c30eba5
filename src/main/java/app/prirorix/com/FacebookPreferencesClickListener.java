/*
 * Closes the preferences screen and opens FacebookPreferences with a slide-left animation.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.webview.FacebookPreferences;
import app.fastpro.com.R;

 final class FacebookPreferencesClickListener implements View.OnClickListener
{
	final PreferencesFragment fragment;
	
	FacebookPreferencesClickListener(PreferencesFragment preferencesfragment)
	{
		fragment=preferencesfragment;
	}

	@Override
	public final void onClick(View view) {
	  	fragment.finish();
	 	 Intent intent = new Intent(view.getContext(), FacebookPreferences.class);
	 	 view.getContext().startActivity(intent);
	 	 // overridePendingTransition only takes effect right after startActivity or finish, so it
	 	 // stays last here.
	 	 fragment.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	} 
};
