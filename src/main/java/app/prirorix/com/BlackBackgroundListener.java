/*
 * When checked, turns the stories background on, stores one fixed color under both color keys and
 * selects background 7; unchecking is ignored.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class BlackBackgroundListener
  implements CompoundButton.OnCheckedChangeListener
{
  final PreferencesPageFragment fragment;
  
  BlackBackgroundListener(PreferencesPageFragment fragment)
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
      PreferencesFragment.preferences.edit().putInt("bkgcolor", -16777216).commit();
      PreferencesFragment.preferences.edit().putInt("bkgcolorstories", -16777216).commit();
      // Runs last so the font pick is redone against background 7, which leaves the grey font box
      // checked.
      this.fragment.selectBackground(7);
    }
  }
}
