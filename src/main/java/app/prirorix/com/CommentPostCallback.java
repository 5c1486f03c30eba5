/*
 * Handles the reply to a comment posted through the Graph request and reduces it to a result code.
 * A reply holding a graph id counts as success. A failed reply yields its error code, which
 * triggers a second attempt through FacebookGraph.postComment. The code then dismisses the static
 * wait dialog and either resets the comment UI, refreshes the feed and toasts, or shows an error
 * dialog picked by the code.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.Toast;

import app.fastpro.com.R;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

final class CommentPostCallback implements Request.Callback
{
    final NewsReadingFragment fragment;
    private final String targetId;
    private final String message;
    
    CommentPostCallback(NewsReadingFragment parent, String cId,String cMessage)
    {
        fragment = parent;
        targetId = cId;
        message = cMessage;
    }

    @Override
    public void onCompleted(Response response) 
    {
        int result = 0;
        String resultResp = response.toString();
        if (resultResp != null && !resultResp.equals("") && !resultResp.equals("false")) 
        {
            // Success is 1, later mapped to 0. A failure records the reply's error code, or stays
            // -1 if reading it throws, for example when there is no error object.
            boolean success = NewsReadingFragment.hasGraphId(response);

            if (success) 
            {
                result = 1;
            }
            else
            {
                result = -1;
                try 
                {
                  FacebookRequestError error = response.getError();
                  int errorCode = error.getErrorCode();
                  result = errorCode;
                } 
                catch(Exception ex) {}
            }
        }
        else
        {
            result = -1;
        }

        if(result == 1)
            result = 0;
        else if (result != -1) 
        {
            // The retry posts to the part after the first '_'. For example, "123_456" retries on
            // "456". A status of "1" becomes 0 and "-1" stays -1. Any other status, or an id
            // without '_', becomes -2.
            int index = targetId.indexOf('_');
            if(index != -1)
            {
                String postId =  targetId.substring(index+1);
                 FacebookGraph facebookGraphFacade = new FacebookGraph();
                 String statusRes = facebookGraphFacade.postComment(postId, message);
                 if(statusRes.equals("1"))
                     result = 0;
                 else if(statusRes.equals("-1"))
                     result = -1;
                 else
                     result = -2;
            }
            else
            {
                 result = -2;
            }
        }

        
        try
        {
           // waitDialog is static and set by CommentSendClickListener; failures while dismissing
           // it are ignored.
           NewsReadingFragment.waitDialog.dismiss();
        }
        catch(Exception ex)
        {
        }
        
        // Any result of 0 or above clears the input, hides the comment and photo views, reloads
        // the feed and toasts.
        if(result >= 0)
        {
           fragment.commentInput.setText(""); 
           fragment.commentLayout.setVisibility(View.GONE);
           fragment.uploadPhotoButton.setVisibility(View.VISIBLE);
           fragment.photoUploadLayout.setVisibility(View.GONE);
           new FeedRefreshTask(fragment).execute();
           Toast.makeText(fragment.getApplicationContext(), fragment.getApplicationContext().getString(R.string.posted), Toast.LENGTH_LONG).show();
        }
        else if(result == -1) 
        {
            fragment.showSaveQuitDialog(fragment.getString(R.string.nointernet), false);
        }
        else if(result == -2)
        {
            // -2 is the only case that passes true to showSaveQuitDialog.
            fragment.showSaveQuitDialog(fragment.getString(R.string.postpermission), true);
        }
        else if(result == -3)
        {
            fragment.showSaveQuitDialog(fragment.getString(R.string.cant), false);
        }
    }

}
