/*
 * On click, shows a cancelable, indeterminate wait dialog and stores it on the fragment before
 * calling clearCache, which deletes the cache files and then dismisses that same dialog.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.view.View;

import app.fastpro.com.R;

final class ClearCacheClickListener implements View.OnClickListener
{
  final PreferencesPageFragment fragment;
  
  ClearCacheClickListener(PreferencesPageFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.fragment.progressDialog = ProgressDialog.show(PreferencesFragment.context, "", this.fragment.getString(R.string.please_wait), true, true);
    PreferencesPageFragment.clearCache(this.fragment, PreferencesFragment.context);
  }
}
