/*
 * When checked, marks background 6 as chosen and then opens the color picker seeded from the saved
 * "bkgcolor"; unchecking is ignored.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class ColorBackgroundListener
  implements CompoundButton.OnCheckedChangeListener
{
  final PreferencesPageFragment fragment;
  
  ColorBackgroundListener(PreferencesPageFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked)
    {
      this.fragment.selectBackground(6);
      PreferencesPageFragment.showBackgroundColorPicker(this.fragment);
    }
  }
}
