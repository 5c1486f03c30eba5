/*
 * Fetches a likes list for a given name through FacebookGraph.getLikes and, when it holds any
 * accounts, shows them in a centered grid dialog. The params are the name, the activity and an
 * optional progress dialog. doInBackground builds a PeopleAdapter through LikesParser.
 * onPostExecute dismisses the progress dialog, then replaces the dialog field with the grid
 * dialog, which the close and item-click listeners use.
 */
package app.prirorix.com.feed;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import app.prirorix.com.FacebookGraph;
import app.prirorix.com.LikesParser;
import app.prirorix.com.PeopleAdapter;
import app.prirorix.com.model.Account;
import app.fastpro.com.R;

import java.util.List;

public final class PeopleGridTask extends AsyncTask
{
	/**
	 * Holds the progress dialog first and the grid dialog later; DismissDialogListener reads it at
	 * click time, so the close button dismisses the grid.
	 */
	Dialog dialog;
	Activity activity;
	
	
	private PeopleAdapter loadPeople(Object... params)
	{
		PeopleAdapter likesAdapter=null;
		try {
			final FacebookGraph mFacebook2 = new FacebookGraph();
			final String cursor;

			String username = (String) params[0];
			activity=(Activity)params[1];
			dialog=(Dialog)params[2];
			
			cursor=FacebookGraph.getLikes(username);

			
			// A null, empty or literal false reply produces no adapter, so no grid is shown.
			if (cursor == null || cursor.equals("") || cursor.equals("false")){
				likesAdapter=null;
			}
			else
			{
					List<Account> people=null;
					LikesParser mlike = new LikesParser(cursor);
					mlike.parse();
					people = mlike.getPeople();	
					likesAdapter=new PeopleAdapter(activity,people);					
				
			}
			return likesAdapter; 
	
		}catch(Exception e)
		{
			return null;
		}
		
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		return loadPeople(params);
	}
	
	@Override
	protected void onPostExecute(Object paramsAll) 
	{
		
		// Nothing is touched once the activity is finishing, not even the progress dialog.
		if (!activity.isFinishing()) 
		{
			
			try {
				if(dialog!=null)
					dialog.dismiss();

			} catch (Exception e) {
			}
			
			try {	
				PeopleAdapter like=(PeopleAdapter)paramsAll;			
				if(like!=null)			
				{
					// An empty list only dismisses the progress dialog and opens no grid.
					if(like.getCount()>0)
					{							
						dialog = new Dialog(activity,R.style.PauseDialog);
						dialog.setContentView(R.layout.peoplegrid_dialog);
						dialog.setCancelable(true);
								
						final WindowManager.LayoutParams params1 = dialog.getWindow().getAttributes();
						// The flags are assigned, not ORed, so every flag the window had is
						// replaced by just these two.
						params1.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED|
								WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
						params1.height=WindowManager.LayoutParams.WRAP_CONTENT;
						params1.width=WindowManager.LayoutParams.WRAP_CONTENT;
						params1.gravity = Gravity.CENTER;
						// A dimAmount of 0 leaves the screen behind the dialog undimmed.
						params1.dimAmount = 0f;
						dialog.getWindow().setAttributes(params1);
							
						final GridView gridview=(GridView)dialog.findViewById(R.id.faster);									
						final Button mclose=(Button)dialog.findViewById(R.id.buttonclose);
									
						mclose.setOnClickListener(new DismissDialogListener(this));						
						gridview.setOnItemClickListener(new ProfileClickListener(this,gridview));						
						gridview.setAdapter(like);
							
						dialog.show();							
					}						
				}
			} catch (Exception e) {
			}			 
		}
	}
	
}
