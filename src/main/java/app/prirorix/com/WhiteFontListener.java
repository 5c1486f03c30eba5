/*
 * Selects font 1 when its box becomes checked; unchecking is ignored, so the clearing pass in
 * selectFont has no effect here.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class WhiteFontListener
  implements CompoundButton.OnCheckedChangeListener
{
  final PreferencesPageFragment fragment;
  
  WhiteFontListener(PreferencesPageFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked) {
      this.fragment.selectFont(1);
    }
  }
}
