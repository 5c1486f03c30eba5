/*
 * Saves the bigger-font checkbox state under "fontbigger" every time it changes, on both checking
 * and unchecking, committing at once to the shared preferences.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class BiggerFontListener
  implements CompoundButton.OnCheckedChangeListener
{
  final PreferencesPageFragment fragment;
  
  BiggerFontListener(PreferencesPageFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    PreferencesFragment.preferences.edit().putBoolean("fontbigger", isChecked).commit();
  }
}
