/*
 * Turns a JSON comments response into a flat list of Comment objects, each with a short relative
 * age such as 5m or 2d. parseJson finds the comment array in one of four layouts. A nested
 * comments.data or a top-level data array goes through parsePost, which also collects one level of
 * replies. A comment_list or fqlcomments array is mapped directly. Unit letters come from
 * localized strings read at construction, and ages are measured against the construction time.
 * reload parses the constructor's string again into the same list without clearing it.
 */
package app.prirorix.com;

import android.content.Context;

import app.prirorix.com.model.Comment;
import app.fastpro.com.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PostCommentParser
{
  /**
   * JSON keys read from each comment; TYPE is not a key but the fixed type string given to every
   * Comment built by parsePost.
   */
  private static final String ID = "id";
  private static final String TYPE = "link";  
  private static final String OWNER = "name";
  private static final String DATE = "created_time";
  private String json;
  /**
   * Reference "now" for formatTimeAgo, fixed once so every item in a parse is aged against the
   * same instant.
   */
  private Long startTime;
  private List<Comment> items=new ArrayList<Comment>();
  private final HashMap<String, String> ProfileHm;
  /**
   * First character of each localized unit name, appended to the number in formatTimeAgo.
   */
  private String secondunit;
	private String minuteunit;
	private String hourronit;
	private String dayunit;
  
  public PostCommentParser(final String q,Context context)
  { 
	 
  	this.ProfileHm = new HashMap<String, String>();
  	this.json=q;
  	try {
			secondunit=context.getString(R.string.seconds).substring(0,1);
			minuteunit=context.getString(R.string.minutes).substring(0,1);
			hourronit=context.getString(R.string.hours).substring(0,1);
			dayunit=context.getString(R.string.days).substring(0,1);
  		} catch (Exception e) {
  			secondunit="s";
  			minuteunit="m";
  			hourronit="h";
  			dayunit="d";
  		}
  	this.startTime =System.currentTimeMillis();    
  }
  
  /**
   * Adds singlepost as a Comment only when its parent is absent or null. When primary is true, it
   * also walks comments.data and adds each reply with primary false, which stops recursion after
   * one level. The visible field records which level an item came from.
   */
  private void parsePost(JSONObject singlepost,boolean primary)
  {	  
	 	
    if ( singlepost.isNull("parent") )
    {
    	try
    	{    		
    		// The from object with both its name and id is required; if any of them is missing,
    		// the JSONException skips this item, but its replies are still parsed below.
    		final Comment ac = new Comment(singlepost.optString(ID, ""),TYPE,"",singlepost.optString("message", ""),"",singlepost.getJSONObject("from").getString(OWNER).toString(),
    				singlepost.getJSONObject("from").getString(ID).toString(),formatTimeAgo(singlepost.optString(DATE,"")),"",0,singlepost.optInt("like_count",0),0);
            ac.icon="https://graph.facebook.com/"+ singlepost.getJSONObject("from").getString(ID).toString()+"/picture?width=150&height=150";
            ac.owner=null;
            // The image attachment is optional; owner stays null when any step of the path is
            // missing.
            try {
            	ac.owner=singlepost.getJSONObject("attachment").getJSONObject("media").getJSONObject("image").getString("src");
            } catch (Exception e) {            	
			}
            // can_comment is stored in liked and user_likes in replied; both default to false when
            // absent.
            ac.liked=singlepost.optBoolean("can_comment",false);
            ac.replied=singlepost.optBoolean("user_likes",false);
            ac.visible=primary;
            items.add(ac);        	
    	} catch (JSONException e) {
		}
     }
    if ( primary ){
    	boolean notCommentFound=singlepost.isNull("comments");
    	try {
	    	if ( !notCommentFound )
		    {	      
	    		final JSONArray comments = singlepost.getJSONObject("comments").getJSONArray("data");
	    		for (int i = 0; i < comments.length(); i++)        
	    			parsePost(comments.getJSONObject(i),false);	      
			    
		    }
    	} catch (Exception e) {
		}
    }
  }
  
  /**
   * Converts an ISO timestamp to whole elapsed units using integer division and strict
   * greater-than thresholds. For example, 3,700 s is over 60 s and 61 minutes is over 60, so the
   * result is 1 hour, shown as 1h with the fallback units. Exactly 60 s stays 60s and exactly 24 h
   * stays 24h. A ParseException leaves the result empty.
   */
  private String formatTimeAgo(String time)
  {
	    String ago="";
		try {
			new DateParser();
			Long date=DateParser.parseIsoDate(time).getTime();
			Long now=startTime;
		    Long diffInMilliseconds = now - date;
		    Long diffInSeconds = diffInMilliseconds / 1000;
		    
		    if(diffInSeconds>60)
		    {
		      Long diffInMinutes =  diffInSeconds / 60;
		      if(diffInMinutes>60)
		      {
		        Long diffInHours =  diffInMinutes / 60;
		        if(diffInHours>24)
		        {
		          Long diffInDays = diffInHours / 24;
		          ago= String.valueOf(diffInDays.toString())+dayunit;   
		        }    
		        else
		        {
		          ago= String.valueOf(diffInHours.toString())+hourronit;
		        }    
		      }    
		      else
		      {
		        ago= String.valueOf(diffInMinutes.toString())+minuteunit;
		      }    
		    }    
		    else
		    {
		    	ago=String.valueOf(diffInSeconds.toString())+secondunit;    
		    }    
		} catch (ParseException e) {
		}
	    return ago;    
  }
    
  public List<Comment> getItems()
  {
    return items;
  } 
  
  /**
   * Returns true once an array is found and walked. A JSON error in a flat entry, or a missing
   * array in all four layouts, returns false, but items added before the error stay in the list.
   */
  public boolean parseJson(String json2) 
  {
	  boolean pass=false;
	  boolean isPost=false;
	  JSONArray data=null;
	  
	try {
		final JSONObject Root = new JSONObject(json2);
	 
		try {		
			// An absent or null comments key falls through to the top-level data array; if that is
			// missing too, the exception path below tries the two flat formats in order.
			if(!Root.isNull("comments"))
			{				
				data = Root.getJSONObject("comments").getJSONArray("data");
				pass=true;
				isPost=true;
			}
			else
			{				
				data=Root.getJSONArray("data");
				pass=true;
				isPost=true;
			}
			
			
		} catch (Exception en) {
			en.printStackTrace();
			// fall back to the FQL-style comment lists
			try {
				data=Root.getJSONArray("comment_list");
				pass=true;
				isPost=false;
			} catch (Exception e) {
				// If fqlcomments is missing as well, this throws out of the inner catch to the
				// outer handlers, and parseJson returns false.
				data=Root.getJSONArray("fqlcomments");
				pass=true;
				isPost=false;
			}
		}
		 
		 
		if(pass)
		{
			if(isPost)
			{
				for (int i = 0; i < data.length(); i++)
				    parsePost(data.getJSONObject(i),true);
			}
			else
			{
				for (int i = 0; i < data.length(); i++)
				{					
					final JSONObject Accountlevel = (JSONObject) data.getJSONObject(i);
					// The id is taken from id, then from post_fbid, and otherwise stays empty.
					String IDGET="";
					try {
						IDGET=Accountlevel.getString("id").toString();
					} catch (Exception e) {
						try {
							IDGET=Accountlevel.getString("post_fbid").toString();
						} catch (Exception e3) {}
					}					 
					// Flat entries set no author name or age. A missing fromid throws here and
					// aborts the whole parse.
					final Comment ac = new Comment(IDGET,"link","",Accountlevel.optString("text", ""), "",
								"",Accountlevel.getString("fromid").toString(),"","",0,Accountlevel.optInt("likes",0),0);
					
					try {
						// Only a value whose string form is exactly true counts as liked; anything
						// else, including a missing key, sets replied to false.
						if(Accountlevel.getString("user_likes").equals("true"))
							ac.replied=true;
						else
							ac.replied=false;
					} catch (Exception e) {ac.replied=false;}
			
					ac.icon="https://graph.facebook.com/"+ Accountlevel.getString("fromid").toString()+"/picture?width=150&height=150";
					
		    		items.add(ac);
				}
			}
			
			return true;			 
		}
		else
			return false;	 
	} catch (JSONException e) {
		e.printStackTrace();
		return false;
	}
	catch (Exception e) {
		e.printStackTrace();
		return false;
	}	
  }  
  
  /**
   * Parses the constructor's JSON again, appending to the current items.
   */
  public void reload() 
  { 
	  parseJson(json);
  }
}
