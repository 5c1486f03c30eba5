/*
 * Takes an image shared from another app through Intent.EXTRA_STREAM, reads it into bytes, and
 * shows a bottom-anchored dialog where the user adds a comment and then shares or cancels. The
 * share and cancel listeners receive the photo bundle and the dialog and own the rest of the flow.
 * Any failure while reading the image or building the dialog clears the photo state, logs the
 * error, and finishes the activity. Results for request code 100 are handed to the active Facebook
 * session.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.fastpro.com.R;

import com.facebook.Session;

public class SharePhoto extends Activity
{	
	/**
	 * Set to true as soon as a shared stream arrives, and reset to false on every failure path.
	 */
	private boolean uploading=false;
	ProgressDialog progressDialog;
	byte[] photoBytes;
	String caption="";
	String pendingCaption="";
	Uri photoUri;
	/**
	 * Static, so one cache is shared by all instances and replaced on each onCreate.
	 */
	public static BitmapCache cache;
	Handler handler;
    /**
     * Written to the saved state under "pendingPublishReauthorization"; nothing in this class sets
     * it to true.
     */
    private boolean pendingPublishReauth=false;

    @Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only request code 100 goes to the session, and an active session must exist at that
        // point.
        if(requestCode==100)
        {
            Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState)
    {
 		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sharephototransparent);

		Intent intent = getIntent();
		handler=new Handler();
		cache = new BitmapCache();
		
	    Uri parsed=(Uri)intent.getParcelableExtra(Intent.EXTRA_STREAM);
	    // With no EXTRA_STREAM, no dialog is shown and only the transparent layout stays up.
	    if(parsed!=null)
	    {
	    	try
	    	{
		    	uploading=true;
		    	photoUri=parsed;
		    	Bundle photoBundle=new Bundle();
		    	
		    	try
		    	{    		
		    		// This local variable shadows the photoBytes field, so on success the bytes
		    		// live only in photoBundle and the field stays null.
		    		byte[] photoBytes=Utility.readImageBytes(SharePhoto.this, parsed);
					photoBundle.putByteArray("photo", photoBytes);
					
					final Dialog dialog=new Dialog(SharePhoto.this,R.style.PauseDialog);
			        dialog.setContentView(R.layout.sharephotodialog);
			        // The back key cannot close this dialog, so the user has to leave through
			        // share or cancel.
			        dialog.setCancelable(false);
			        
			        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  
			        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
			        params.height = LayoutParams.WRAP_CONTENT;
			        // Anchored to the bottom edge; width is left at the window's default while
			        // height wraps its content.
			        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			        params.dimAmount=0.0f;
			        
		    		dialog.getWindow().setAttributes(params);
		    		
		    		EditText comment=(EditText)dialog.findViewById(R.id.commentet);
		    		// The progress bar and preview from the shared layout are hidden because this
		    		// flow does not use them.
		    		dialog.findViewById(R.id.progressBar1).setVisibility(View.GONE);
		    		dialog.findViewById(R.id.picpreview).setVisibility(View.GONE);
						    		
		    		Button share=(Button)dialog.findViewById(R.id.button1);
		    		share.setOnClickListener(new PhotoUploadClickListener(this, comment, photoBundle, dialog));
		    		
		    		Button cancel=(Button)dialog.findViewById(R.id.button2);
		    		cancel.setOnClickListener(new CancelUploadClickListener(this, dialog));
		    		
					try
					{
						if (!SharePhoto.this.isFinishing())
						{
							progressDialog.dismiss();
						}
					}
					catch (Exception ex)
					{
						
					}
					
					// The isFinishing checks keep the dialogs from being shown or closed on an
					// activity that is already closing.
					if (!SharePhoto.this.isFinishing())
					{
						dialog.show();
					}
		    	}
		    	catch(Exception ex)
		    	{
					// The nested catch repeats the same reset, log and finish, so the activity
					// always closes even if the first attempt throws.
					try
					{
						photoBytes=null;
						photoUri=null;
						uploading=false;
						
						Log.e(getClass().getName(), ex.toString());
						
						SharePhoto.this.finish();
					}
					catch(Exception x)
					{
						photoBytes=null;
						photoUri=null;
						uploading=false;
						
						Log.e(getClass().getName(), x.toString());
						
						SharePhoto.this.finish();						
					}
		    	}
	    	}
	    	catch(Exception ex)
	    	{
				photoBytes=null;
				photoUri=null;
				uploading=false;
				
				Log.e(getClass().getName(), ex.toString());
				
				SharePhoto.this.finish();
	    	}
	    }
    }
    
    @Override
	public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("pendingPublishReauthorization", pendingPublishReauth);
    }
}
