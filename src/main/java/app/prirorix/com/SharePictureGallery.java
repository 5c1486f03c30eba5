/*
 * Opens the system image picker as soon as it is created. When one image comes back with request
 * code 1, it reads the image into bytes and shows a centred, cancelable dialog whose upload button
 * receives the photo bundle and the comment field. Read failures and a missing URI post toasts
 * through handler, and a cancelled pick posts NoImageToast and cancels progressDialog. Results for
 * request code 100 go to the active Facebook session, and pendingPublishReauth is kept across
 * recreation under "pendingPublishReauthorization".
 */
package app.prirorix.com;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.fastpro.com.R;

import com.facebook.Session;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class SharePictureGallery extends ActionBarActivity
{
	TextView statusText;
	
	String caption="";
	String albumName="";
	/**
	 * Filled from R.string.posted in onCreate, or left empty if that lookup throws.
	 */
	String successMessage="";
	ProgressDialog progressDialog;
    private static final List<String> publishPermissions = Arrays.asList("publish_actions");
    private boolean pendingPublishReauth=false;
	
	Handler handler;
	public static BitmapCache cache;
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		switch (requestCode)
		{
			case 1:
			{
				if (resultCode == RESULT_OK)
				{
					try
					{
						// For ACTION_PICK the chosen image comes back as the intent's data URI.
						Uri selectedImageUri=data.getData();
	
						if (selectedImageUri != null)
						{
							Bundle params=new Bundle();
							
							try 
							{
								// The whole image is read into memory before the dialog is built,
								// so the dialog only appears once the bytes are ready.
								byte[] photoBytes=Utility.readImageBytes(SharePictureGallery.this, selectedImageUri);
								params.putByteArray("photo", photoBytes);
								
								final Dialog dialog=new Dialog(SharePictureGallery.this,R.style.PauseDialog);
						        dialog.setContentView(R.layout.updatestatus_simple);
						        dialog.setCancelable(true);
						        
						        WindowManager.LayoutParams params2 =(WindowManager.LayoutParams) dialog.getWindow().getAttributes();								  
						        params2.flags=WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
						        params2.height = LayoutParams.WRAP_CONTENT;
						        params2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
						        params2.dimAmount=0.0f;
			
						        dialog.getWindow().setAttributes((WindowManager.LayoutParams)params2); 
						    	
				        		ImageView pic=(ImageView)dialog.findViewById(R.id.profile_pic);
				        		// The profile picture slot in the shared status layout is hidden
				        		// because it has no use here.
				        		pic.setVisibility(View.GONE);
				        		
				        		Button share=(Button)dialog.findViewById(R.id.button1);
				        		share.setText(getString(R.string.upload));
				        		
				        		EditText commentText=(EditText)dialog.findViewById(R.id.commentet);
				        		commentText.setHint(getString(R.string.commentplace));
				        		
								// The listener gets the bundle and the dialog, so it owns the
								// upload and the closing of the dialog.
								share.setOnClickListener(new GalleryUploadClickListener(SharePictureGallery.this, commentText, params, dialog));
								
								try
								{
									// Both dialog calls are skipped once the activity is
									// finishing, so nothing is shown on a closing window.
									if (!SharePictureGallery.this.isFinishing())
									{
										progressDialog.dismiss();
									}
								}
								catch (Exception ex)
								{
									
								}
								
								if (!SharePictureGallery.this.isFinishing())
								{
									dialog.show();
								}
							} 
							catch (IOException e)
							{
								// A read failure (IOException) and any other error post different
								// toast runnables.
								handler.post(new GalleryErrorToastIfActive(SharePictureGallery.this));
							}
							catch (Exception e)
							{
								handler.post(new GalleryErrorToast(SharePictureGallery.this));
							}
						}
						else
						{
							handler.post(new GalleryErrorToastAlt(SharePictureGallery.this));
						}
					}
					catch(Exception ex)
					{

					}
				}
				else
				{
					handler.post(new NoImageToast(SharePictureGallery.this));
					// The cancel call is wrapped in try so that a failure there cannot undo the
					// toast already posted.
					try
					{
						progressDialog.cancel();
					}
					catch(Exception x)
					{
						
					}
				}
			}
			break;
			case 100:
			{
	        	// Only request code 100 is handed to the session, which must be active at that
	        	// point.
	        	Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);	
	        }
			break;
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.sharephoto);
	    
    	if (savedInstanceState!=null)
        {
            pendingPublishReauth=savedInstanceState.getBoolean("pendingPublishReauthorization", false);
        }
    	
    	if(Build.VERSION.SDK_INT>=14)
    	{
	    	ActionBar actionBar;
			actionBar=new GalleryRef(SharePictureGallery.this).gallery.getActionBar();
	    	actionBar.setDisplayHomeAsUpEnabled(true);
	    	updateActionBar();
    	}
			
    	try
    	{
    		setTitle(getString(R.string.menu_share));
    		successMessage=getString(R.string.posted);
    	}
    	catch(Exception ex)
    	{
    		successMessage="";
    	}
    	
		handler=new Handler();
		cache=new BitmapCache();
		statusText=(TextView)findViewById(R.id.mtext);

		// Started from onCreate, so the picker opens at once; its result comes back to case 1 of
		// onActivityResult. A rebuilt screen already has the picker open, so it is not started again.
		Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		if (savedInstanceState==null)
		{
			startActivityForResult(i, 1);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		}
		

	}
	
	@TargetApi(11)
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
        // Inflates a blank menu, so the bar shows only the home arrow.
        getMenuInflater().inflate(R.menu.view_blank, menu);
        return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	  switch (item.getItemId())
	  {
	  	case android.R.id.home:
	  		finish();
			this.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
	  		break;
	  	default:
	  		break;
	  } 
	  // Every item is reported as handled, so super never sees any menu selection.
	  return true;
	}

	@Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("pendingPublishReauthorization", pendingPublishReauth);
    }
}
