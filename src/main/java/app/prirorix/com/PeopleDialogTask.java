/*
 * Fetches the people list for a post in the background and shows it in the shared static
 * notificationFragment.peopleDialog. fetchPeople turns the FacebookGraph.getLikes response into a
 * PeopleAdapter through LikesParser. It returns null for a blank or false response or any error.
 * onPostExecute dismisses the progress dialog, then fills, sizes and shows the dialog only when
 * the adapter has items.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.prirorix.com.model.Account;
import app.fastpro.com.R;

import java.util.List;

public final class PeopleDialogTask extends AsyncTask<String, Void, PeopleAdapter>{
 final notificationFragment fragment;
 
 public PeopleDialogTask(notificationFragment owner){
  fragment=owner;
 }

 /**
  * urls[0] is the post id; an empty response leaves result null and only logs.
  */
 private PeopleAdapter fetchPeople(String... urls) {
   PeopleAdapter result=null;
   try {
    new FacebookGraph();
    String response=FacebookGraph.getLikes(urls[0]);
    if (response!=null && !response.equals("") && !response.equals("false")) {
     LikesParser fp = new LikesParser(response);
     fp.parse();
     List<Account> peoples = fp.getPeople();
     result=new PeopleAdapter(fragment,peoples);
    }
    else  Log.v("Error","Blank response");
   }
   catch(Exception e){}
   return result;
 }

 protected PeopleAdapter doInBackground(String... urls) {
     return fetchPeople(urls);
 }

 protected void onPostExecute(PeopleAdapter result) {
     if (!fragment.isFinishing() && fragment.progressDialog!=null)
         fragment.progressDialog.dismiss();
     try
     {
      // A null or empty adapter shows nothing, so the user only sees the progress dialog close.
      if (result!=null && result.getCount()>0) {
    	 
       notificationFragment.peopleDialog.setContentView(R.layout.peoplegrid_dialog);
       notificationFragment.peopleDialog.setCancelable(true);
       WindowManager.LayoutParams params2 = notificationFragment.peopleDialog.getWindow().getAttributes();
    	params2.flags = 0x01000020;
        // The window wraps its content, is centred and has dimAmount 0, so the screen behind is
        // not darkened.
        params2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
      	params2.gravity = Gravity.CENTER;    
      	params2.dimAmount=0.0f;
      	notificationFragment.peopleDialog.getWindow().setAttributes(params2);
        GridView faster = (GridView)notificationFragment.peopleDialog.findViewById(R.id.faster);
        Button b=(Button)notificationFragment.peopleDialog.findViewById(R.id.buttonclose);
    	
    	// The close button and grid item clicks are wired here, and each listener holds this task.
    	b.setOnClickListener(new DismissDialogListener2(this));
    	faster.setOnItemClickListener(new UserItemClickListener2(this,faster));
    	
    	faster.setAdapter(result);
    	
    	notificationFragment.peopleDialog.show();
       }
     }
     catch(Exception e){
      Log.e("Error","Could not show people dialog",e);
     }
 }
}
