/*
 * Opens the current post's message as a URL in FacebookWVactivity without margins. When there is
 * no message, it shows a short nolink toast at the top right.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.fastpro.com.R;

final class LinkClickListener3 implements View.OnClickListener{
	final PostDetailTask outer;
    LinkClickListener3(PostDetailTask task) {
     outer=task;
    }
    public final void onClick(View v) {
     try{
      // Reads fragment.currentPost at click time, not when the listener was made, so it follows
      // whichever post the owner holds then.
      final String selectedItem=outer.fragment.currentPost.message;
   
      
      if(selectedItem != null)
      {
    	  Intent webIntent2 = new Intent(v.getContext(), FacebookWVactivity.class);
          webIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          webIntent2.putExtra("url",selectedItem);
          webIntent2.putExtra("nomargins", true);
          
          outer.fragment.startActivity(webIntent2);
          		
          outer.fragment.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
      }
      else
      {
    	 CharSequence text = outer.fragment.getString(R.string.nolink);
      	 Toast toast = Toast.makeText(outer.fragment, text, Toast.LENGTH_SHORT);
      	 toast.setGravity(Gravity.TOP|Gravity.RIGHT, 0, 0);
    
      	
      	// A toast is shown only while the owner isn't finishing.
      	if (!outer.fragment.isFinishing()) toast.show();
      }   
     }
     catch(Exception e)
     {
  	   	// Any failure while building or starting the intent falls back to the same nolink toast.
  	   	CharSequence text = outer.fragment.getString(R.string.nolink);
       	Toast toast = Toast.makeText(outer.fragment, text, Toast.LENGTH_SHORT);
       	toast.setGravity(Gravity.TOP|Gravity.RIGHT, 0, 0);
     	 	 
       	if (!outer.fragment.isFinishing()) toast.show();
      }
    }
}
