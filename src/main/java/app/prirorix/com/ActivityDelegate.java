/*
 * Base for helpers that differ by API level. create returns one of three subclasses. The base
 * methods do nothing or pass their input through: wrapMenuInflater returns its argument unchanged,
 * and prepareOptionsMenu returns true.
 */
package app.prirorix.com;

import android.app.Activity;
import android.os.Build;
import android.view.Menu;
import android.view.MenuInflater;

public abstract class ActivityDelegate
{
  protected Activity activity;
  
  protected ActivityDelegate(Activity paramActivity)
  {
    activity = paramActivity;
  }
  
  // picks the implementation matching the device's API level
  public static ActivityDelegate create(Activity paramActivity)
  {
    if (Build.VERSION.SDK_INT >= 14) {
      return new ActivityWrapper(paramActivity);
    }
    // An API 12 device fails the first test and gets OptionsMenuHolder here; API 10 reaches the
    // last fallback.
    if (Build.VERSION.SDK_INT >= 11) {
      return new OptionsMenuHolder(paramActivity);
    }
    return new ActionBarCompat(paramActivity);
  }
  
  public MenuInflater wrapMenuInflater(MenuInflater paramMenuInflater)
  {
    return paramMenuInflater;
  }
  
  protected void setTitle(CharSequence paramCharSequence) {}
  
  public boolean prepareOptionsMenu(Menu paramMenu)
  {
    return true;
  }
  
  public void setup() {}
  
  public void teardown() {}
}
