/*
 * Handles the reply to the me/groups Graph request that PostDetailTask starts for a caption
 * beginning with '#'. It strips every '#' from the caption, then scans the returned data array for
 * the first group whose name matches the caption, ignoring case. On a match it opens UserExplorer
 * on that group's id and finishes the current screen. A missing graph object or no match leaves
 * the screen as it is.
 */
package app.prirorix.com;

import android.content.Intent;

import app.prirorix.com.model.Post;
import app.fastpro.com.R;

import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupLookupCallback implements Request.Callback{
		    final PostDetailTask outer;
		    private final Post group;
		    GroupLookupCallback(PostDetailTask task,Post post) {
		    outer=task;
		    group=post;
		    }
		    @Override
		    public void onCompleted(Response response)
		    {
		          try 
		          {
		        	if (response.getGraphObject()==null)
		        		return;
		        	JSONObject graph=response.getGraphObject().getInnerJSONObject();
		            JSONArray data=graph.getJSONArray("data");
		            // This changes the caption on the Post passed in, which is the owner's
		            // currentPost, so the '#' is gone for later readers too.
		            group.caption=group.caption.replace("#", "");
		            
		            for (int i=0; i<data.length(); i++)
		            {
		            if (data.getJSONObject(i).getString("name").equalsIgnoreCase(group.caption))
		            {
		            	Intent explorer=new Intent(outer.fragment, UserExplorer.class);
		          	   explorer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		          	   explorer.putExtra("userID", data.getJSONObject(i).getString("id"));
		          	   explorer.putExtra("category", "group");
		          	   explorer.putExtra("userName","");
		          	   outer.fragment.startActivity(explorer);
		          	   outer.fragment.finish();
		          	   outer.fragment.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
		            return;
		              }

		            }
		           
		          } catch (JSONException e) 
		          {
		        	  e.printStackTrace();
		          }

		        
		    }

		}
