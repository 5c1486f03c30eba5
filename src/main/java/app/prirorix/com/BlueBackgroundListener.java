/*
 * When checked, turns the stories background on, stores separate parsed colors for the general and
 * stories color keys, then selects background 9; unchecking is ignored.
 */
package app.prirorix.com;

import android.graphics.Color;
import android.widget.CompoundButton;

final class BlueBackgroundListener
  implements CompoundButton.OnCheckedChangeListener
{
  final PreferencesPageFragment fragment;
  
  BlueBackgroundListener(PreferencesPageFragment fragment)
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
      PreferencesFragment.preferences.edit().putInt("bkgcolor", Color.parseColor("#006aa8")).commit();
      PreferencesFragment.preferences.edit().putInt("bkgcolorstories", Color.parseColor("#3a5276")).commit();
      // Called after the writes so selectFont(0) is redone with "background" at 9, which checks
      // the grey font box.
      this.fragment.selectBackground(9);
    }
  }
}
