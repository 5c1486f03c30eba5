/*
 * Handles a tap on a background list item: hides the picker, its cover and the hint view, then
 * saves a URL for the chosen background under the backgroundurl preference.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

 final class BackgroundItemClickListener implements AdapterView.OnItemClickListener
{
	final PreferencesFragment fragment;
	
	BackgroundItemClickListener(PreferencesFragment preferencesfragment)
	{
		fragment=preferencesfragment;
	}
    @Override
                            public final void onItemClick(AdapterView<?> parent, View view,
                                                      int position, long id) {                         
            PreferencesFragment.pickerView.setVisibility(View.GONE);
            PreferencesFragment.pickerCover.setVisibility(View.GONE);
            PreferencesFragment.hintView.setVisibility(View.GONE);
        	// The value joins a fixed prefix, the fragment's imageWidth, a second fixed path and
        	// backgroundNames[position], so tapping position 3 stores a URL ending in
        	// backgroundNames[3]; commit writes it synchronously.
        	PreferencesFragment.prefs.edit().putString("backgroundurl", "http://ir0.mobify.com/"+fragment.imageWidth.toString()+"/"+"http://cdn.example/backgrounds/big/"+fragment.backgroundNames[position]).commit();                               
    }
};
