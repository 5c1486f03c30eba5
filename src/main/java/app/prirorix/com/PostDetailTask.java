/*
 * Loads one post's details off the UI thread and builds the detail screen's header from them.
 * loadPost fetches the post JSON with FacebookGraph.getPostDetails and parses the first item
 * through FeedParser. It then patches picture, link, title, like count and id from the raw JSON.
 * onPostExecute may first open UserExplorer for group, page or deleted posts. It then fills an
 * inflated header, wires listeners that reach the owner through this task, and starts
 * CacheLoadTask for the comments; a null result finishes the owner.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prirorix.com.controller.LinkSpan;
import app.prirorix.com.feed.SetTextTask;
import app.prirorix.com.model.Comment;
import app.prirorix.com.model.Post;
import app.fastpro.com.R;

import com.facebook.Request;
import com.facebook.Session;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

final class PostDetailTask extends AsyncTask<String, Void, Post> {
 final notificationFragment fragment;
 /**
  * Set by loadPost and written back as the returned post's id.
  */
 String postId;

 protected Post loadPost(String... urls) {
     Post post=null;
	try{
	  // A null id makes the task return null, which finishes the owner in onPostExecute.
	  if (urls[0] != null) {
	   postId=urls[0];
	   new FacebookGraph();
	   String responseText = FacebookGraph.getPostDetails(postId);
	   FeedParser fp = new FeedParser(responseText, fragment);
		JSONObject json_data = new JSONObject(responseText);
		fp.parseItem(json_data,"",false); 
		try {
	     // An empty item list leaves post null. The patch steps below then fail quietly and the id
	     // assignment throws, so null is returned.
	     post = (Post) fp.getFeedItems().get(0);
	    }
	    catch(Exception e)
	    {
	     
	    }
	    
	    try {
	     // Example: a post whose link is empty or one character long gets its picture from
	     // owner.id. A missing owner makes optJSONObject return null, and the catch skips the
	     // step.
	     if (post.picture==null || post.link.length()<2) post.picture=json_data.optJSONObject("owner").optString("id");
	    }
	    catch(Exception e)
	    {
	     e.printStackTrace();
	    }
	    
	    try {
	    	
	     // Falls back to the post's own id when no picture was found, or when the link is short
	     // and the JSON has no owner.
	     if (post.picture==null || (post.link.length()<2 && json_data.optJSONObject("owner")==null))
	      post.picture=json_data.optString("id");
	     
	    }
	    catch(Exception e)
	    {
	     e.printStackTrace();
	    }
	    
	    try {
	     
	     // link is set before the title is extended, so a missing start_time leaves the owner name
	     // in link but the title unchanged. Example: a startLabel of start becomes Start, followed
	     // by the first ten characters of start_time.
	     if (post.link==null || post.link.length()<2) {
	      post.link=json_data.optJSONObject("owner").optString("name");
	      post.title+="\n"+
	      fragment.startLabel.substring(0,1).toUpperCase(fragment.locale)+ 
	      fragment.startLabel.substring(1)+": "+json_data.getString("start_time").substring(0, 10);      
	      }
	     
	    }
	    catch(Exception e)
	    {
	     e.printStackTrace();
	    }
	    
	    try {
	    
	     // Stores the likes count in the comments field. A missing likes object or a non-numeric
	     // count leaves FeedParser's value, and zero or a negative count becomes 0.
	     post.comments=Integer.valueOf(json_data.optJSONObject("likes").optString("count"));
	     if (post.comments==null || post.comments.intValue()<=0) post.comments=0;
	     
	    }
	    catch(Exception e)
	    {
	    
	    }
	    
	    
	    post.id=postId;
	  }
	 }
 		catch(Exception e){
 			e.printStackTrace();
 		}
     return post;
 }

 PostDetailTask(notificationFragment owner){
  fragment=owner;
 }
 
     protected Post doInBackground(String... urls) {
         return loadPost(urls);
     }

	protected void onPostExecute(Post posti) {
      try{
       if (!fragment.isFinishing()) fragment.progressDialog.dismiss();
      }
      catch(Exception e)
      {
    	  
      }
      if (posti!=null) {
       fragment.currentPost=posti;

       // In this branch edited is true, so the category put below is always group.
       if (fragment.currentPost.caption!=null && fragment.currentPost.edited) 
      {
       try{
	       
       	Intent explorer=new Intent(fragment, UserExplorer.class);
    	   explorer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	   boolean redirect=true;
	    		try {
	    			
	     	   // a caption starting with '#' names a group, looked up among the user's groups
	     	   if (fragment.currentPost.caption.charAt(0)=='#') {
	     		  // Navigation for a '#' caption waits for GroupLookupCallback, which opens
	     		  // UserExplorer with the matched group id; redirect=false keeps this method from
	     		  // opening it itself.
	     		  explorer.putExtra("userID",fragment.currentPost.caption);
	     		  Request request=Request.newGraphPathRequest(Session.getActiveSession(), "me/groups", new GroupLookupCallback(this,fragment.currentPost));
	         	  Bundle parameters=new Bundle();
	         	  // Asks for up to 300 groups with only name and id; the callback searches just
	         	  // this one reply.
	         	  parameters.putString("limit", "300");
	      		  parameters.putString("fields", "name,id");
	      		  request.setParameters(parameters);
	      		  Request.executeBatchAsync(request);
	      		 redirect=false;
	     	   	 }
	     	   	else explorer.putExtra("userID",fragment.currentPost.caption.substring(0, fragment.currentPost.caption.indexOf("/")));
	    		}
	    		catch(Exception e)
	    		{
	    			// Example: caption 12345/posts gives userID 12345. A caption with no slash
	    			// makes substring(0, -1) throw, and an empty caption fails charAt; both land
	    			// here on the post id.
	    			explorer.putExtra("userID", fragment.currentPost.id);
	    		}
	    		if (redirect)
	    		{
	     		   explorer.putExtra("category", (fragment.currentPost.edited==true) ? "group" : "page");
	      	   explorer.putExtra("userName","");
	      	   fragment.startActivity(explorer);
	      	   fragment.finish();
	      	   fragment.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
       
	    		}
         }
       catch(Exception e)
       {
        e.printStackTrace();
       
       }
        }
       else if (fragment.currentPost.deleted)
       {
        try {
        	// Reached when the caption is null or edited is false; the category still follows
        	// edited.
        	Intent explorer=new Intent(fragment, UserExplorer.class);
      	   explorer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      	   explorer.putExtra("userID",fragment.currentPost.id);
      	   explorer.putExtra("category", (fragment.currentPost.edited==true) ? "group" : "page");
      	   explorer.putExtra("userName","");
      	   fragment.startActivity(explorer);
      	   fragment.finish();
      	   fragment.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
    
        }
        catch(Exception e) {e.printStackTrace();}
       }
       
       // The header is built even after a redirect above, since none of those branches return.
       LayoutInflater inflater = (LayoutInflater)fragment.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       // Inflated with no parent; it becomes a list header below.
       RelativeLayout head=(RelativeLayout)inflater.inflate(R.layout.newsreading_top_listitem_whitefont, null,false);

       ImageView wall=(ImageView)  head.findViewById(R.id.user_wall);
       
       ImageView thumb=(ImageView) head.findViewById(R.id.user_pic);
      
       final TextView title=(TextView)head.findViewById(R.id.title);
       final TextView content=(TextView)head.findViewById(R.id.content);
      	   
       final Button like=(Button)head.findViewById(R.id.button_like);
       TextView share=(TextView)head.findViewById(R.id.button_share);
       TextView ilike=(TextView)head.findViewById(R.id.button_ilike);
       
       // A non-zero Hackbook.fontSize switches both texts to the grey colour without a shadow.
       if (Hackbook.fontSize!=0)
       {
    		title.setTextColor(fragment.getResources().getColor(R.color.greyscuro));
    		content.setTextColor(fragment.getResources().getColor(R.color.greyscuro));
    		title.setShadowLayer(0, 0, 0, 0);
    		content.setShadowLayer(0, 0, 0, 0);
       }
	   
       TextView link=(TextView)head.findViewById(R.id.button_link);
       fragment.linkFbButton=(TextView)head.findViewById(R.id.button_linkfb);
       Button show=(Button)head.findViewById(R.id.button_showcomments);
       show.setText(fragment.getString(R.string.commenti));
       
       like.setText(posti.comments.toString());
       // Example: a count of 12 shows 12+ followed by the news_likes text, and 0 shows 0 followed
       // by it.
       if (posti.comments==0)
    	   like.setText("0 "+fragment.getString(R.string.news_likes));
       else  like.setText(posti.comments.toString()+"+ "+fragment.getString(R.string.news_likes));
       
       like.setOnClickListener(new LikeClickListener2(this,posti));
       // SetTextTask gets the ilike view with the static user id and access token; the same view
       // goes to the listener below.
       new SetTextTask().execute(posti.id,ilike,notificationFragment.userId,notificationFragment.accessToken);
       ilike.setOnClickListener(new LikeCountClickListener2(this,posti,ilike));
       SharedPreferences facebookCred = fragment.getSharedPreferences("UserManagerSettings",Activity.MODE_PRIVATE);
 				int selectedProfile=facebookCred.getInt("CurrentSlot",-1);
 			fragment.linkFbButton.setVisibility(View.GONE);
       // The link button needs a message of at least two characters, because LinkClickListener3
       // opens the message as a URL.
       if (fragment.currentPost.message!=null && fragment.currentPost.message.length()>1)
       {
    	   link.setOnClickListener(new LinkClickListener3(this));
       }
       else link.setVisibility(View.GONE);
       
       show.setOnClickListener(new RefreshClickListener(this,posti));
       
       if (posti.description!=null)
       {
    	   fragment.setTitle(posti.description);
    	  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    	      fragment.refreshActionBar();
       }
       
       if (posti.icon!=null && posti.icon.length()>2) {
    	 
    	   // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
    	   DisplayImageOptions options = new DisplayImageOptions.Builder().
   	               resetViewBeforeLoading(true).cacheInMemory(true)
   	               .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
       
        fragment.imageLoader.displayImage(posti.icon, wall, options);
        
        wall.setOnClickListener(new PhotoClickListener4(this,posti));
       }
       else wall.setVisibility(View.GONE);
      // The avatar comes from posti.picture, which loadPost filled with an owner id or post id.
      fragment.imageLoader.displayImage("http://graph.facebook.com/"+posti.picture+"/picture?width=150&height=150", thumb, fragment.avatarOptions);
   	   
   	   // The thumbnail is 96 by 96 pixels, placed above the wall divider and aligned to the right
   	   // edge; -1 is RelativeLayout.TRUE.
   	   RelativeLayout.LayoutParams paramms=new RelativeLayout.LayoutParams(96, 96);
   	   paramms.addRule(RelativeLayout.ABOVE, R.id.user_wall_divider);
   	   paramms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
   	   
   	   thumb.setLayoutParams(paramms);
       
   	   final View shadow=head.findViewById(R.id.user_pic_shadow);
       if (shadow!=null)
      	  shadow.setVisibility(View.INVISIBLE);
       
   	   thumb.setOnClickListener(new UserPicClickListener3(this,posti));
   	   
       // The else below belongs to the inner if, so a null title sets no text at all.
       if (posti.title!=null) 
    	   if (posti.toName.length()>1)
    	   {
    		 // turn each tagged user in the title into a clickable span
    		 SpannableString spannable=new SpannableString(posti.title);
    		try {
    		
    			
    			// toName is a JSON object in which every key maps to an array, and only the first
    			// entry of each supplies id, name and the span range. Example: offset 6 and length
    			// 4 link characters 6 to 9. A bad range throws and ends the loop, and spans
    			// already set are kept.
    			JSONObject info=new JSONObject(posti.toName);
    			Iterator<String> pro=info.keys();
    			
    			while(pro.hasNext()){
    				String info2=pro.next().toString();
    				JSONArray infoArray=info.getJSONArray(info2);
    				JSONObject position = infoArray.getJSONObject(0);
    				String id=position.optString("id","");
    				String name=position.optString("name","");
    				LinkSpan span=new UserLinkSpan(this);
    				span.setUrlAndLabel(id,name);  
                	int from=position.optInt("offset");
                	int to=from+position.optInt("length");
                	spannable.setSpan(span, from,to, 0);
    			}

    	    	}
    	   catch(Exception e){ e.printStackTrace(); }
    		
    		  title.setText(spannable, TextView.BufferType.SPANNABLE); 
    	   }
    	   else title.setText(posti.title);
       
       content.setText("");
       // The time is shown when either time or date is longer than two characters, and the date is
       // appended after it with no separator.
       if ((posti.time!=null && posti.time.length()>2) || (posti.date!=null && posti.date.length()>2))
     	   content.setText(posti.time);
       
       if ((posti.date!=null && posti.date.length()>2))
      	   content.append(posti.date);
       
    		   // The four flags together are Linkify.ALL: web URLs, email addresses, phone numbers
    		   // and map addresses.
    		   Linkify.addLinks(content, 1|2|4|8);
       
       share.setOnClickListener(new ShareClickListener(this,posti));
       
       try{
       // The header is added only while the list has no adapter. This avoids a second header when
       // this code runs again and keeps it before setAdapter, which older Android versions
       // require.
       if (fragment.commentsList.getAdapter()==null)
    	   fragment.commentsList.addHeaderView(head);
      }
       catch(Exception e){}
       
       // Comments start empty, so the list shows only the header until CacheLoadTask replaces
       // them.
       fragment.comments = new ArrayList<Comment>();
      fragment.commentsList.setAdapter(fragment.commentsAdapter);
        fragment.commentsAdapter.notifyDataSetChanged();    
       // posti.source is the second argument, which CacheLoadTask uses as the comments JSON
       // instead of fetching.
       new CacheLoadTask(fragment).execute(posti.id,posti.source);
      }
      else fragment.finish();
     
     }
 }
