/*
 * Lets the user pick a destination album from a grid, or create a new one, and then uploads a
 * batch of images picked from the device's media store. onCreate shows a wait dialog, wires the
 * create button and the grid to their listeners, and starts NewsLoadTask on "me()" to load the
 * albums. When the picker returns with request code 1, onActivityResult reads each picked image
 * into bytes and posts it through Utility.facebookLoader. It posts to the photos of albumId, or to
 * the user's own photos while albumId is null. index and total are public counters reset for each
 * batch and handed to the upload callbacks through the activity reference.
 */
package app.prirorix.com;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prirorix.com.model.Account;
import app.fastpro.com.R;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class  SelectAlbum extends ActionBarActivity
{
	TextView statusText;
	EditText nameInput;
	EditText descriptionInput;
	Button createButton;
	RelativeLayout createBox;
	GridView gridView=null;
	private ImageView background3;
	/**
	 * Graph id that the batch is posted to; while it is null, uploads go to "me/photos" instead of
	 * an album.
	 */
	String albumId;
	List<Account> albums;
	FacebookGraph helper;
	Dialog progressDialog;
	/**
	 * Created in onCreate on the UI thread; every failure toast in onActivityResult is posted
	 * through it.
	 */
	Handler handler;
	/**
	 * Shows the given dialog as a centred, content-sized box with no background dim.
	 * FLAG_NOT_TOUCH_MODAL lets touches outside the box reach the activity beneath it, and
	 * setCancelable(true) lets the back key close it. It calls show(), so it must run on the UI
	 * thread.
	 */
	public static void showWaitDialog(Dialog waitDialog)
	{
		waitDialog.setContentView(R.layout.dialog_wait);
        waitDialog.setCancelable(true);
        WindowManager.LayoutParams params = waitDialog.getWindow().getAttributes();  
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        params.height = LayoutParams.WRAP_CONTENT;  
        params.width = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        params.dimAmount=0.0f;
        waitDialog.getWindow().setAttributes(params); 
        waitDialog.show();
	}
	
	// Creates a new album on the user's profile with the given name and description
	static void createAlbum(SelectAlbum album, String name, String message)
	{
		// Without an active session nothing is sent and GraphMeCallback never runs, so the
		// caller gets no result at all.
		Session session=Session.getActiveSession();
		if(session!=null)
		{
			Bundle params=new Bundle();
			params.putString("name", name);
			params.putString("message", message);
			// name and message go as form parameters of a POST to the me/albums edge, and the
			// callback is given this activity so it can act on the response.
			Request request=new Request(session, "me/albums", params, HttpMethod.POST, new GraphMeCallback(album));
			// The request runs off the UI thread, so createAlbum returns before the album exists.
			new RequestAsyncTask(request).execute();
		}
	}
	
	/**
	 * Batch counters: total is set to the number of picked files and index is reset to 0 before
	 * any upload is queued, so the callbacks can count completions against total.
	 */
	public Integer index=0;
	public Integer total=0;
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		final SelectAlbum mContext=this;
		
		switch (requestCode)
		{
			case 1:
			{
				if (resultCode == RESULT_OK)
				{
					System.gc();
					
					ArrayList<String> selected = data.getStringArrayListExtra("MULTIPLEFILENAMES");
					index=0;
					total=selected.size();
					// The status text and album grid are hidden for the whole batch, so no other
					// album can be tapped while uploads are queued.
					statusText.setVisibility(View.GONE);
					gridView.setVisibility(View.GONE);
					
					// Each file is handled on its own. A failure posts a toast and the loop goes
					// on to the next id, so one bad image does not stop the rest of the batch.
					for(int ii=0;ii<total;ii++)
					{
					try
					{
						Uri selectedImageUri=Uri.parse("content://media/external/images/media/"+selected.get(ii));	
					
						
						if (selectedImageUri != null)
						{
							Bundle params=new Bundle();
							
							try 
							{
								// The whole image is held in memory as bytes, so a very large file
								// can raise OutOfMemoryError, which is caught separately to show a
								// size-specific message.
								byte[] photoBytes=Utility.readImageBytes(SelectAlbum.this, selectedImageUri);
								params.putByteArray("photo", photoBytes);
							
								if (albumId!=null)
								{
									Utility.facebookLoader.startBundleRequest(albumId+"/photos", params, "POST", new AlbumUploadCallback(SelectAlbum.this));
								}
								else
								{
									Utility.facebookLoader.startBundleRequest("me/photos", params, "POST", new AlbumUploadCallback(SelectAlbum.this));
								}
							} 
							catch (IOException e)
							{
								// Posting defers the toast until onActivityResult returns, instead
								// of showing it in the middle of the loop.
								handler.post(new Runnable()
								{
									@Override
									public void run()
									{
										Utility.showCustomToast(mContext, getString(R.string.failed_to_import), getString(R.string.highlight_failed), false);	
									}								
								});
							}
							catch (OutOfMemoryError e)
							{
								handler.post(new Runnable()
								{
									@Override
									public void run()
									{
										Utility.showCustomToast(mContext, getString(R.string.failed_large), getString(R.string.highlight_failed), false);
									}								
								});
							}
							catch (Exception e)
							{
								handler.post(new Runnable()
								{
									@Override
									public void run()
									{
										Utility.showCustomToast(mContext, getString(R.string.failed_generic), getString(R.string.highlight_failed), false);
									}								
								});
							}
						}
						else
						{
							handler.post(new Runnable()
							{
								@Override
								public void run()
								{
									Utility.showCustomToast(SelectAlbum.this, getString(R.string.photo_path_error), getString(R.string.highlight_warning), false);
								}								
							});
						}
					}
					catch(Exception ex)
					{
						
					}
					}
				}
				else
				{
					// Any result other than RESULT_OK, such as the user backing out of the picker,
					// only shows a warning and uploads nothing.
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							Utility.showCustomToast(mContext, getString(R.string.no_image_warning), getString(R.string.highlight_warning), false);
						}
					});
				}
			}			
			break;
		}
	}	
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.galleryselectcreate);
	    helper=new FacebookGraph();
	    progressDialog=new Dialog(SelectAlbum.this, R.style.PauseDialog);
	    handler=new Handler();
	    
	    // Shown before the views are looked up, so the user sees progress while the album list
	    // loads.
	    showWaitDialog(progressDialog);
	    
	    statusText=(TextView)findViewById(R.id.textView1);
	    nameInput=(EditText)findViewById(R.id.editTextcreatename);
	    descriptionInput=(EditText)findViewById(R.id.editTextcreatedescription);
	    createButton=(Button)findViewById(R.id.buttoncreate);
	   
	    statusText.setVisibility(View.VISIBLE);
	    findViewById(R.id.back).setVisibility(View.VISIBLE);
        
	    createBox=(RelativeLayout)findViewById(R.id.createbox); 
	    gridView=(GridView)findViewById(R.id.gridview);
	    
		createButton.setOnClickListener(new AlbumUploadClickListener(this));
		gridView.setOnItemClickListener(new AlbumItemClickListener2(this));
		background3=(ImageView)findViewById(R.id.background);
	    
      	setTitle("");

		// getActionBar and the home-as-up arrow are only used on API 14 and above.
		if(Build.VERSION.SDK_INT>=14)
		{
		  	ActionBar actionBar=new AlbumHolder(SelectAlbum.this).album.getActionBar();
		  	actionBar.setDisplayHomeAsUpEnabled(true);
		  	updateActionBar();
		}
	
		NewsLoadTask task=new NewsLoadTask(SelectAlbum.this);
		
		// From API 11, plain execute() runs tasks one at a time, so the thread pool executor lets
		// this load run beside other tasks.
		if(Build.VERSION.SDK_INT>=11)
		{
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "me()");
		}
		else
		{
			task.execute("me()");
		}

		BackgroundApplier back=new BackgroundApplier();
		// imageLoader and preferences are not declared here and come from ActionBarActivity.
		back.applyBackground(imageLoader, background3, preferences);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
      	MenuInflater tny=getMenuInflater();
      	// fontStyle 1 and all devices below API 14 get the default menu icons; every other case
      	// gets the white set.
      	if(fontStyle==1 || Build.VERSION.SDK_INT<14)
      	{
      		tny.inflate(R.menu.galleryselectcreate, menu);
      	}
      	else
      	{
      		tny.inflate(R.menu.galleryselectcreate_white, menu);
      	}
      	return super.onCreateOptionsMenu(menu);
	}
     
	@Override
 	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
 		{
	 		case android.R.id.home:
		 		finish();
				// The transition is set right after finish() so that the exit uses the custom
				// animations instead of the default one.
				this.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
	 			break;
	 		case R.id.menu_createalbum:
	 			// Toggles the create-album form; the case then falls into default, which only
	 			// breaks.
	 			if(createBox.getVisibility()!=View.VISIBLE)
	 			{
	 				createBox.setVisibility(View.VISIBLE);
	 			}
	 			else
	 			{
	 				createBox.setVisibility(View.GONE);
	 			}
	 		default:
	 			break;
 		}
		// Every item is reported as handled, so super never sees any menu selection.
		return true;
 	}	
}
