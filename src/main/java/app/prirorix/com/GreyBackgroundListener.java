/*
 * Selects background 0 when its box becomes checked and ignores unchecking, so clearing the box
 * from selectBackground changes nothing.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class GreyBackgroundListener
  implements CompoundButton.OnCheckedChangeListener
{
  final PreferencesPageFragment fragment;
  
  GreyBackgroundListener(PreferencesPageFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked) {
      this.fragment.selectBackground(0);
    }
  }
}
