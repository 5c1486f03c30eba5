/*
 * Takes a new photo with the camera app and offers it for upload with a comment and rotation
 * controls. onCreate wires the buttons and then, on API 23 and above, checks storage permission.
 * Depending on the result it explains the permission, requests it with code 123, or goes straight
 * to captureImage. captureImage starts the camera with request code 100 and an output file under
 * Pictures/fast. On return, filePath is taken from fileUri and handleResult shows any returned
 * thumbnail and runs BitmapLoadTask2. saveBitmap writes a bitmap as JPEG and records its path in
 * filePath. fileUri is kept in the saved state because the activity can be recreated while the
 * camera is in front.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.fastpro.com.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SharePhotoWidget extends Activity
{
	ProgressDialog progressDialog;
	Uri fileUri = null;
	ImageView preview,rotateLeft,rotateRight;
	String comment="";
	Bitmap bitmap;
	/**
	 * Static, so its value carries over between instances of this activity.
	 */
	static int stage=1;
	public boolean cancelled=false;
    private static final List<String> publishPermissions = Arrays.asList("publish_actions");
    private boolean pendingPublishReauth=false;
    Bundle pendingArgs=new Bundle();
    String filePath=null;
    Float rotation=0.0f;
    Integer counter=0;
    
    private void captureImage()
    {
    	try
    	{
	    	Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	
			// The photo goes in a "fast" folder inside the public Pictures directory; the folder
			// is created if it is missing, and if creation fails, mediaFile is left null.
			File mediaStorageDir=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "fast");
			
			File mediaFile;
			if(!mediaStorageDir.exists() && !mediaStorageDir.mkdirs())
			{
	            mediaFile=null;
			}
			else
			{
				// Names have the form IMG_yyyyMMdd_HHmmss.jpg, so two captures within the same
				// second get the same name.
				String timeStamp=new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
				mediaFile=new File(mediaStorageDir.getPath()+File.separator+"IMG_"+timeStamp+".jpg");
			}
	        
	        fileUri=Uri.fromFile(mediaFile);	
	        // EXTRA_OUTPUT has the camera write the full image to fileUri, which is why
	        // onActivityResult reads the path from fileUri rather than from the returned intent.
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
	        startActivityForResult(intent, 100);
    	}
    	catch(Exception ex)
    	{
    		Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image, retry!", Toast.LENGTH_SHORT).show();
    		
    		SharePhotoWidget.this.finish();
    	}
    }
    
    /**
     * BitmapLoadTask2 gets false only when the intent carries a non-null "data" bitmap, which is
     * shown at once as the preview. Every other case gets true: a null intent, a missing key, a
     * null value, or an exception (for example, getExtras() returning null makes containsKey
     * throw).
     */
    final void handleResult(Intent data)
    {
    	try
    	{
    		if(data!=null)
    		{
    			Bundle extras=data.getExtras();
    			
	    		if(extras.containsKey("data"))
	    		{
		        	if(extras.get("data")!=null)
		        	{
		        		Bitmap thumbnailbitmap=(Bitmap)extras.get("data");
		        		preview.setImageBitmap(thumbnailbitmap);	
	
	    		    	BitmapLoadTask2 task=new BitmapLoadTask2(SharePhotoWidget.this); 
	    		    	task.execute(false);
		        	}
		        	else
		        	{
		        		BitmapLoadTask2 task=new BitmapLoadTask2(SharePhotoWidget.this); 
	    		    	task.execute(true);
		        	}
	    		}
	    		else
	    		{
	    			BitmapLoadTask2 task=new BitmapLoadTask2(SharePhotoWidget.this); 
	    			task.execute(true);
	    		}
    		}
    		else
    		{
    			BitmapLoadTask2 task=new BitmapLoadTask2(SharePhotoWidget.this); 
    			task.execute(true);
    		}
    	}
    	catch(Exception ex)
    	{
    		BitmapLoadTask2 task=new BitmapLoadTask2(SharePhotoWidget.this); 
			task.execute(true);
    	}
    }
    
    // Writes the bitmap as JPEG into the "fast" folder and remembers its path
    static void saveBitmap(SharePhotoWidget widget, Bitmap bitmap, String fileName)
    {
    	// This writes under the external storage root plus "/fast", which is not the same folder
    	// captureImage uses inside Pictures.
    	String root=Environment.getExternalStorageDirectory().toString();
    	File dir=new File(root+"/fast");
    	dir.mkdirs();
    	File file=new File(dir, fileName);
    	// Any existing file with this name is deleted first, so the new JPEG replaces it.
    	if(file.exists())
    	{
    		file.delete();
    	}
    	try
    	{
    		// filePath is set before the write, so it names the file even when compression throws.
    		widget.filePath=file.getAbsolutePath();
    		FileOutputStream out=new FileOutputStream(file);
    		// JPEG at quality 90; the stream is flushed before it is closed.
    		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    		out.flush();
    		out.close();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    static void reloadImage(SharePhotoWidget widget)
    {
    	// Passing null sends handleResult straight to the branch that runs BitmapLoadTask2 with
    	// true.
    	widget.handleResult(null);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	if(requestCode==100)
    	{
	    	if(resultCode==RESULT_OK)
	    	{
	    		// Read from fileUri, which onRestoreInstanceState brings back if the activity was
	    		// recreated during capture.
	    		filePath=fileUri.getPath();
	    		if(filePath!=null)
	    		{
	    			handleResult(data);
	    		}
	    		else
	    		{
	    			Toast.makeText(getApplicationContext(), "Sorry, file path is missing!", Toast.LENGTH_LONG).show();
	    		}
	    	}
	    	else if(resultCode==RESULT_CANCELED)
	    	{
	    		Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
	    		SharePhotoWidget.this.finish();
	    	}
	    	else
	    	{
	    		Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
	    		SharePhotoWidget.this.finish();
	    	}
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.sharephotodialog);
    	
    	preview=(ImageView)findViewById(R.id.picpreview);
    	if (savedInstanceState != null)
        {
            pendingPublishReauth=savedInstanceState.getBoolean("pendingPublishReauthorization", false);
        }
    	
    	rotateLeft=(ImageView)findViewById(R.id.rotateleft);
    	rotateRight=(ImageView)findViewById(R.id.rotateright);
    	
    	Button share=(Button)findViewById(R.id.button1);
    	Button cancel=(Button)findViewById(R.id.button2);
    	
    	share.setText(getString(R.string.upload));
    	
    	EditText commentText=(EditText)findViewById(R.id.commentet);
    	commentText.setHint(getString(R.string.commentplace));
    	
    	rotateLeft.setOnClickListener(new RotateLeftClickListener(this));
    	rotateRight.setOnClickListener(new RotateRightClickListener(this));
    	share.setOnClickListener(new SharePhotoClickListener(this, commentText));
    	
    	cancel.setOnClickListener(new CloseClickListener(this));
    	if(progressDialog!=null)
    	{
    		if(progressDialog.isShowing())
    		{
    			progressDialog.dismiss();
    		}
    	}
    	
    	// Runtime permissions apply only from API 23; on older devices capture starts at once.
    	if(savedInstanceState!=null && savedInstanceState.getParcelable("file_uri")!=null)
    	{
    		// The camera was already started before the activity was recreated; its result
    		// arrives in onActivityResult.
    	}
    	else if(android.os.Build.VERSION.SDK_INT>=23)
		{
			if(android.support.v4.content.ContextCompat.checkSelfPermission(SharePhotoWidget.this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!=0)
			{
				// When a rationale is due, an explanation dialog is shown: yes goes to
				// PermissionRequestClickListener2 and no goes to DismissFinishClickListener.
				if(ActivityCompat.shouldShowRequestPermissionRationale(SharePhotoWidget.this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
				{
		    		new AlertDialog.Builder(SharePhotoWidget.this)
				    .setTitle("Storage Permission")
				    .setMessage("This permission is asked if you want to take a photo with your device!")
				    .setPositiveButton(android.R.string.yes, new PermissionRequestClickListener2(SharePhotoWidget.this))
				    .setNegativeButton(android.R.string.no, new DismissFinishClickListener(SharePhotoWidget.this))
				    .setIcon(android.R.drawable.ic_dialog_alert)
				    .show();
				}
				else
				{
					// Code 123 is the one matched in onRequestPermissionsResult.
					ActivityCompat.requestPermissions(SharePhotoWidget.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},123);
				}
			}
			else
			{
	    		captureImage();
			}
		}
		else
		{
			captureImage();
		}
    }
    
    @Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults)
    {
    	switch (requestCode)
    	{
        	case 123:
 			{ 
 				// An empty result array, such as from an interrupted request, counts as a denial
 				// and closes the activity.
 				if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
 				{
 					captureImage();
 				}
 				else
 				{
 					SharePhotoWidget.this.finish();
 				}
 				
 				return;
 			} 
    	} 
    } 
    
    @Override
    protected void onRestoreInstanceState(Bundle pInstanceState)
    {
        super.onRestoreInstanceState(pInstanceState);
        fileUri=pInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved under "file_uri", the key onRestoreInstanceState reads back.
        outState.putParcelable("file_uri", fileUri);
    }
}
