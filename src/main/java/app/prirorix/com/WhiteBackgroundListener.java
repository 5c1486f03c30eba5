/*
 * Selects background 5 when its box becomes checked; unchecking, as done when selectBackground
 * clears every box, is ignored.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class WhiteBackgroundListener
  implements CompoundButton.OnCheckedChangeListener
{
  final PreferencesPageFragment fragment;
  
  WhiteBackgroundListener(PreferencesPageFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked) {
      this.fragment.selectBackground(5);
    }
  }
}
