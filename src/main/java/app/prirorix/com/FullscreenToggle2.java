/*
 * Applies or removes window-level fullscreen state on the owning activity when the web view's
 * fullscreen listener fires. Turning on sets two window flag bits and, on API 14 and later, a
 * system UI visibility value of 1. Turning off clears the same two bits and resets the visibility
 * to 0.
 */
package app.prirorix.com;

import app.prirorix.com.webview.FullscreenListener;

final class FullscreenToggle2 implements FullscreenListener
{

  final BaseFacebookWebViewActivity activity;

   FullscreenToggle2(BaseFacebookWebViewActivity baseFacebookWebViewActivity)
  {
        activity = baseFacebookWebViewActivity;
  }

    @Override
  public final void setFullscreen(boolean flag)
  {
        if(flag)
        {
            android.view.WindowManager.LayoutParams layoutparams = activity.getWindow().getAttributes();
            layoutparams.flags |= 0x400;
            layoutparams.flags |= 0x80;
            // The attributes are edited on a local LayoutParams object and take effect only when
            // they are written back here.
            activity.getWindow().setAttributes(layoutparams);
            if(android.os.Build.VERSION.SDK_INT >= 14)
                activity.getWindow().getDecorView().setSystemUiVisibility(1);
        } else
        {
            android.view.WindowManager.LayoutParams layoutparams1 = activity.getWindow().getAttributes();
            // -1025 is the bitwise complement of 0x400, so this clears exactly the first bit set
            // above; -129 likewise clears 0x80.
            layoutparams1.flags &= -1025;
            layoutparams1.flags &= -129;
            activity.getWindow().setAttributes(layoutparams1);
            if(android.os.Build.VERSION.SDK_INT >= 14)
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
  }
}
