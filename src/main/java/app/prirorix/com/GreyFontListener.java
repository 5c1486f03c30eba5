/*
 * Selects font 0 when its box becomes checked; unchecking, as selectFont itself does, is ignored.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class GreyFontListener
  implements CompoundButton.OnCheckedChangeListener
{
  final PreferencesPageFragment fragment;
  
  GreyFontListener(PreferencesPageFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked) {
      this.fragment.selectFont(0);
    }
  }
}
