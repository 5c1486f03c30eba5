/*
 * When checked, turns the stories background on, stores separate parsed colors for the general and
 * stories color keys, then selects background 8; unchecking is ignored.
 */
package app.prirorix.com;

import android.graphics.Color;
import android.widget.CompoundButton;

final class OrangeBackgroundListener
  implements CompoundButton.OnCheckedChangeListener
{
  final PreferencesPageFragment fragment;
  
  OrangeBackgroundListener(PreferencesPageFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked)
    {
      PreferencesFragment.preferences.edit().putBoolean("storiesbackground", isChecked).commit();
      this.fragment.selectFont(0);
      PreferencesFragment.preferences.edit().putInt("bkgcolor", Color.parseColor("#FFE65100")).commit();
      PreferencesFragment.preferences.edit().putInt("bkgcolorstories", Color.parseColor("#BF360C")).commit();
      // Runs after the writes so selectFont(0) is redone with "background" at 8, which checks the
      // grey font box.
      this.fragment.selectBackground(8);
    }
  }
}
