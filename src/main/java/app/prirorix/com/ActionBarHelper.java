/*
 * Puts action-bar handling behind one base type: the static factory picks one of three subclasses
 * by API level, and the base gives no-op lifecycle, menu and title hooks, so a subclass must write
 * only setupActionBar.
 */
package app.prirorix.com;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;

public abstract class ActionBarHelper
{
  protected FragmentActivity activity;
  
  protected ActionBarHelper(FragmentActivity activity)
  {
    this.activity = activity;
  }
  
  // Picks the implementation matching the running platform version
  public static ActionBarHelper createHelper(FragmentActivity activity)
  {
    // Tests run from the highest level down: API 15 takes the first branch, API 12 the second and
    // API 10 the fallback.
    if (Build.VERSION.SDK_INT >= 14) {
      return new ActionBarHelperIcs(activity);
    }
    if (Build.VERSION.SDK_INT >= 11) {
      return new ProgressMenuHelper(activity);
    }
    return new ActionBarCompat2(activity);
  }
  
  public MenuInflater getMenuInflater(MenuInflater inflater)
  {
    return inflater;
  }
  
  public void onStart() {}
  
  public void onStop() {}
  
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return true;
  }
  
  protected void setTitle(CharSequence title) {}
  
  public abstract void setupActionBar();
}
