package app.prirorix.com;

import android.view.View;

final class NewsReadingShowInputClickListener implements View.OnClickListener
{
    final NewsReadingFragment fragment;
    
    NewsReadingShowInputClickListener(NewsReadingFragment parent)
    {
        fragment = parent;
    }

    @Override
    public void onClick(View v) 
    {
        // Despite the class name, this drops the picture attached to the comment: the preview
        // hides and the upload button shows again.
        fragment.uploadPhotoButton.setVisibility(View.VISIBLE);
        fragment.photoUploadLayout.setVisibility(View.GONE);
        NewsReadingFragment.clearPhotoUri(fragment);
    }

}
