/*
 * Binds cursor rows of friends into list rows showing the name, a round profile picture fetched by
 * friend id, and an optional marker icon. The adapter starts with no cursor, so one has to be
 * swapped in before rows appear. selectedIds works as a set of chosen friend ids: only its keys
 * are read, to pick the filled or empty icon. mode and showLikeIcon are fixed at construction and
 * decide grey text and icon visibility for every row.
 */
package app.prirorix.com;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class FriendCursorAdapter extends android.support.v4.widget.SimpleCursorAdapter implements Filterable

{

	private Context context;
	private int layoutId;

	int mode;
	int greyColor;
	boolean showLikeIcon;

 public Bundle selectedIds;
	
 public FriendCursorAdapter(Context context,
                              String[] from,
                              int[] to,
                              int mode,
                              boolean showLikeIcon) {
    
     // No cursor and flags 0, so no content observer is registered and data arrives only when a
     // cursor is swapped or changed in.
     super(context, R.layout.friend_itemtag_share, null, from, to, 0);
	 this.context = context;
     layoutId = R.layout.friend_itemtag_share;
     selectedIds= new Bundle();
  
     // Pictures are cached in memory and on disk, drawn with corner radius 90 in RGB_565, and show
     // a transparent image for an empty URL or a failed load.
     displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_download)
        .showImageForEmptyUri(android.R.color.transparent)
        .showImageOnFail(android.R.color.transparent)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .displayer(new RoundedBitmapDisplayer(90))
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build(); 
     
     active=true;
     this.showLikeIcon=showLikeIcon;
     this.mode=mode;
     greyColor = context.getResources().getColor(R.color.greychiaro);
   }

  // Called when a new view is needed
  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
	  
    LayoutInflater inflater = LayoutInflater.from(context);

    return inflater.inflate(layoutId, parent, false);
  }

  DisplayImageOptions displayOptions;
  boolean active;
  // Called when binding a new or recycled view to a cursor
@Override
  public void bindView(View view, Context context, Cursor cursor) {
    
    // Both columns are looked up by name on every bind, so the cursor must carry columns named
    // friendname and friendid.
    int  j = cursor.getColumnIndex("friendname");
	Integer i = cursor.getColumnIndex("friendid");
	
	String friendName = cursor.getString(j);
    String friendId = cursor.getString(i);
    
    TextView nameView = (TextView) view.findViewById(R.id.who);
    
    Log.d("Hackbook", friendName); 
    
      if (nameView != null){
			   nameView.setText(friendName);
			  }
      
      TextView bdayView= (TextView) view.findViewById(R.id.bday);	  
      
      // Any mode other than 1 greys both the name and the birthday text.
      if(mode!=1){
	      nameView.setTextColor(greyColor);
	      bdayView.setTextColor(greyColor);
      }

      ImageView imagePhoto = (ImageView) view.findViewById(R.id.profile_pic);
      ImageView likeIcon = (ImageView) view.findViewById(R.id.imageView1);
      
      if(showLikeIcon)
	  {
    	  likeIcon.setVisibility(View.VISIBLE);
    	  
    	  if (selectedIds.containsKey(friendId))
    	  likeIcon.setImageResource(R.drawable.ic_action_important_white);
    	  else{
    	likeIcon.setImageResource(R.drawable.ic_action_not_important_white); 	  
          }
    	}
      else
	  {
    	   likeIcon.setVisibility(View.GONE);	  
      }
       
      // The picture URL is built from the friend id alone, so rows with the same id share one
      // cached image.
      imageLoader.displayImage("http://graph.facebook.com/"+friendId+"/picture", imagePhoto, displayOptions);
     

  }
  
  ImageLoader imageLoader = ImageLoader.getInstance();

}
