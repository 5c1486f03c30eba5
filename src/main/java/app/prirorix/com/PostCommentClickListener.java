/*
 * Posts the comment box's text as a comment on the gallery's current photo, then resets the box
 * and hides the soft keyboard. The reply goes to PostCommentCallback, which refreshes the comment
 * list.
 */
package app.prirorix.com;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.fastpro.com.R;

final class PostCommentClickListener
  implements View.OnClickListener
{
  final GalleryView gallery;
  
  PostCommentClickListener(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    try
    {
      // Whitespace-only input is not sent: "   " trims to length 0, so the click does nothing.
      if (gallery.commentEdit.getText() != null && gallery.commentEdit.getText().toString().trim().length() > 0)
      {
        FacebookGraph localFacebookGraph = gallery.graph;
        String str = gallery.currentPhotoId;
        PostCommentCallback localPostCommentCallback = new PostCommentCallback(gallery);
        FacebookGraph.postCommentAsync(str, gallery.commentEdit.getText().toString(), localPostCommentCallback);
        // The box is reset to one space, not to empty; the text was already read for the request
        // above.
        gallery.commentEdit.setText(" ");
        InputMethodManager localInputMethodManager = (InputMethodManager)gallery.getSystemService("input_method");
        localInputMethodManager.hideSoftInputFromWindow(gallery.getCurrentFocus().getApplicationWindowToken(), 0);
      }
    }
    catch (Exception localException)
    {
      // Any failure, such as no focused view when hiding the keyboard, shows the nopicture
      // message.
      gallery.showToast(gallery.getString(R.string.nopicture));
    }
  }
}
