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
        // Despite the class name, this hides the input and shows the comment button again.
        fragment.commentButton.setVisibility(View.VISIBLE);
        fragment.inputLayout.setVisibility(View.GONE);
        fragment.hideCommentInput();
    }

}
