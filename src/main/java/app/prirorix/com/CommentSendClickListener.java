package app.prirorix.com;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.prirorix.com.model.Post;
import app.fastpro.com.R;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

/**
 * Sends the typed comment on the pager's current post as an asynchronous Graph POST to
 * "/<postId>/comments". Any picked photo is attached as raw bytes. The photo is cleared, the wait
 * dialog is shown and the keyboard is hidden. Every exception is caught and printed.
 */
final class CommentSendClickListener implements View.OnClickListener
{
    final NewsReadingFragment fragment;
    
    CommentSendClickListener(NewsReadingFragment parent)
    {
        fragment = parent;
    }
    @Override
    public void onClick(View v) 
    {
        try
        {
        // Text of one character or less is ignored; at least two characters are needed.
        if(fragment.commentInput.getText().length() > 1) 
        {
            // Opened from a notification, item stays null, so reading item.id throws, the outer catch handles
            // it, and nothing is sent.
            Post item  = null;
            
            if(!fragment.fromNotifications)
            {
                if(!fragment.fromUserExplorer)
                   item = Hackbook.feedItems.get(fragment.pager.getCurrentItem());
                else
                    item = fragment.stories.get(fragment.pager.getCurrentItem());
            }
            fragment.selectedItemId = fragment.pager.getCurrentItem();
            fragment.postId = item.id;
            
             // Keeps only what follows '#' when '#' is past index 0. For example, "x#789" becomes
             // "789", while "#789" stays unchanged.
             int index = fragment.postId.indexOf('#');
             if(index > 0)
             {
                fragment.postId =  fragment.postId.substring(index+1);
             }
             
            Bundle commentParams = new Bundle();
            commentParams.putString("message", fragment.commentInput.getText().toString());
            
            if(fragment.photoUri != null)
            {
                // The photo bytes are read before clearPhotoUri runs below, so the request still
                // carries the image.
                byte[] array = Utility.readImageBytes(fragment, fragment.photoUri);
                commentParams.putByteArray("source", array);
            }
            
            
                Request postCommentRequest = new Request(Session.getActiveSession(),"/"+fragment.postId+"/"+"comments",commentParams, HttpMethod.POST, new CommentPostCallback(fragment,fragment.postId,fragment.commentInput.getText().toString()));
                postCommentRequest.executeAsync();
                
                NewsReadingFragment.clearPhotoUri(fragment);
                try
                {
                NewsReadingFragment.waitDialog = new Dialog(fragment, R.style.PauseDialog);
                // The dialog goes into the static field so that CommentPostCallback can dismiss it
                // when the reply arrives.
                NewsReadingFragment.showWaitDialog(NewsReadingFragment.waitDialog);
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                InputMethodManager imm = (InputMethodManager)fragment.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null; the resulting exception is caught by the outer
                // catch after the request has already been sent.
                imm.hideSoftInputFromWindow(fragment.getCurrentFocus().getWindowToken(), 0);
           
            
        }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

}
