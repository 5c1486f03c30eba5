/*
 * Forwards every broadcast it receives to the activity given at construction by calling its
 * handleBroadcast, ignoring the context and the intent's contents.
 */
package app.prirorix.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActivityFinishReceiver extends BroadcastReceiver
{

  final BaseFacebookWebViewActivity activity;

  ActivityFinishReceiver(BaseFacebookWebViewActivity baseFacebookWebViewActivity)
  {
        super();
        activity = baseFacebookWebViewActivity;
  }
   
  @Override
   public final void onReceive(Context context, Intent intent)
  {
        activity.handleBroadcast();
  }
}
