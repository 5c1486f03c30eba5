/*
 * Wraps Facebook Graph and FQL calls through two static helpers in Utility.
 * Utility.facebook.request returns the response body as a string to the caller.
 * Utility.facebookLoader.startBundleRequest takes a StringCallback, and the result of the request
 * reaches the caller only through it. Most read methods wrap a JSON array body as {"data": ...} so
 * it can be parsed as one object, and they catch exceptions and return null or false. postComment
 * and executeLike instead wait for the reply and return a status string. Every method is static
 * and none keeps state.
 */
package app.prirorix.com;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FacebookGraph {
	
/**
 * Reads the object's user_likes field. Any value other than the string "false" counts as liked. A
 * failed request, a missing field or unparseable JSON gives false.
 */
public static boolean checkUserLikes(String facebookObjectId) {
		
		boolean likesObject=false;
		
		try{
			String method = "GET";
			
			Bundle params = new Bundle();
			params.putString("fields", "user_likes");
			
			String param = facebookObjectId;
			String response = Utility.facebook.request(param, params, method);
			JSONObject result = new JSONObject(response);
			
			String userlikes = result.getString("user_likes");
			if (!userlikes.equals("false")){
				likesObject=true;
			}
			else likesObject=false;
				
		}catch(Exception ex){
			return likesObject;
		}
		
		return likesObject;
	
	}
	
	/**
	 * Null, empty or "false" responses count as failure. A body that parses and holds an "error"
	 * object completes the inner try and falls through to the final false.
	 */
	public static boolean deleteObject(String facebookObjectId) {
		
		try{
			
			String method = "DELETE";
			
			Bundle params = new Bundle();
			params.putString("description", "delete");
			
			String param = facebookObjectId;
			String response = Utility.facebook.request(param, params, method);
			
			if (response==null || response.equals("")){
				return false;
			}
			else if (response.equals("false")){
				return false;
			}
			
			// a response without an "error" object means the delete succeeded
			try{
				JSONObject result = new JSONObject(response);
				JSONObject jso = result.getJSONObject("error");
			}catch(Exception ex){
				// This is reached both when the "error" key is absent and when the body is not a
				// JSON object at all.
				return true;
			}
		}catch(Exception ex){
			return false;
		}
		
		return false;
	
	}

	/**
	 * Posts to <postId>/comments; the outcome is delivered only through cb.
	 */
	public static void postCommentAsync(String postId, String comment, StringCallback cb) {
		
		String endpoint = postId+"/comments";
		
		StringCallback callback = cb;
		
		String method = "POST";
		
		Bundle params = new Bundle();
		params.putString("message", comment);
		
		Utility.facebookLoader.startBundleRequest(endpoint, params, method, callback);
		
	}
	
	
	
	/**
	 * Likes by POSTing to <postId>/likes. unlikePost sends the same endpoint and parameter with
	 * DELETE.
	 */
	public static void likePost(String postId, StringCallback cb) {
		
		String endpoint = postId+"/likes";
		
		StringCallback callback = cb;
			
		String method = "POST";
		
		Bundle params = new Bundle();
		params.putString("description", "like");
		
		Utility.facebookLoader.startBundleRequest(endpoint, params, method, callback);
		
	}
	
	
	public static void postToFeed(String userId, String ownerId, String message, StringCallback cb, String imgURI, String link) {
		
		
		String endpoint = ownerId+"/feed";
		
		StringCallback callback = cb;
		
		String method = "POST";
		
		Bundle params = new Bundle();
		
		String imgAndLinkPost = message;
		if(link!=null){
			imgAndLinkPost = imgAndLinkPost + " " + link;
		}
		if(imgURI!=null){
			// Any image URI containing "fbcdn", in any letter case, is prefixed with a fixed URL
			// before it is appended.
			if (imgURI.matches("(?i).*fbcdn.*"))
				imgURI = "http://ir0.mobify.com/1024/" + imgURI;
			imgAndLinkPost = imgAndLinkPost + " " + imgURI;	
		}
		params.putString("message", imgAndLinkPost);
		
		if (userId!=null)
			params.putString("access_token",userId);
		
		Utility.facebookLoader.startBundleRequest(endpoint, params, method, callback);
		
	}
	
	
	public static void unlikePost(String postId, StringCallback cb) {
		
		String endpoint = postId+"/likes";
		
		StringCallback callback = cb;
		
		String method = "DELETE";
		
		Bundle params = new Bundle();
		params.putString("description", "like");
		
		Utility.facebookLoader.startBundleRequest(endpoint, params, method, callback);
		
	}
	
	
	/**
	 * The endpoint is plain concatenation with no separators added, so callers supply any slashes
	 * themselves; for example "me", "/feed" and "" give "me/feed". maxConnections is sent as the
	 * limit parameter.
	 */
	public static void fetchConnection(String fbObject, String conn, String fields, StringCallback sc, String fromResultsN, String maxConnections) {
		try{
		String endpoint = fbObject+conn+fromResultsN;
		String method = "GET";
		Bundle params = new Bundle();
		params.putString("limit", maxConnections);
		params.putString("fields", fields);
		Utility.facebookLoader.startBundleRequest(endpoint, params, method, sc);
		}catch (Exception ex){
			return;
		}
		
	}

	/**
	 * Returns the raw body for up to 30 likes on the post, or null if the request throws.
	 */
	public static String getLikes (String postId) {
		
		try{
			
			String method = "GET";
			
			Bundle params = new Bundle();
			params.putString("fields", "likes.limit(30)");
			
			String param = postId;
			String response = Utility.facebook.request(param, params, method);
			
			return response;
		}catch(Exception ex){
			return null;
		}
		
	}
	
	
	/**
	 * Runs a single FQL multiquery named "owned" for up to 50 pages that the current user
	 * administers. A null body stays null, and empty or "false" bodies are returned unwrapped.
	 */
	public static String getOwnedPages() {
		
		try{
			
			String method = "GET";
			Bundle params = new Bundle();
			JSONObject queryJson = new JSONObject();
			queryJson.put("owned", "SELECT name,page_id  FROM page WHERE page_id IN (SELECT page_id FROM page_admin WHERE uid= me()) LIMIT 50");
			params.putString("method", "fql.multiquery");
			params.putString("queries", queryJson.toString());  
			params.putString("format","json");
			String param = null;
			String response = Utility.facebook.request(param, params, method);
			
			if(response==null) return null;
			
			if(!response.equals("") && !response.equals("false")){
				response = "{\"data\":" + response + "}";
			}
			
			return response;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
		
	}


	/**
	 * Returns true only when the first row of the permissions query has publish_actions equal to
	 * 1. An empty array, a missing field or a parse error gives false.
	 */
	public static Boolean hasPublishPermission() {
		
		try{
			
			String method = "GET";
			
			Bundle params = new Bundle();
			params.putString("method", "fql.query");
			params.putString("query", "SELECT publish_actions FROM permissions where uid=me()");
			
			String param = null;
			String response = Utility.facebook.request(param, params, method);

			response ="{\"data\":"+response+"}";

			JSONObject resJson = new JSONObject(response);
			JSONArray array=resJson.getJSONArray("data");

			JSONObject jsonObj;

			jsonObj = array.getJSONObject(0);
            if(jsonObj.getInt("publish_actions")==1) {
                return true;
            }
		}catch (Exception ex){
			ex.printStackTrace();
			return false;
		}

		return false;

	}
	
	
	/**
	 * Requests the v2.2 permissions edge with no parameters and returns the raw body, or null if
	 * the request throws.
	 */
	public static String getPermissions() {
		try{
			
			String method = "GET";
			
			Bundle params = new Bundle();
			
			String param = "v2.2/me/permissions";
			String response = Utility.facebook.request(param, params, method);
			
			return response;
		}catch(Exception ex){
			return null;
		}
		
	}


    /**
     * Publishes to me/feed, or to me/photos with the bytes sent as "photo" when data is non-null.
     * privacySettings must not be null, because comparing it with 4 unboxes it; 4 sends no privacy
     * parameter at all.
     */
    public static void publishPost(String message, Integer privacySettings, StringCallback cb, String imgURI, String link, byte[] data, String placeId) {

        String callEndpoint = "me/feed";

        Bundle params = new Bundle();
        params.putString("message", message);

        if(placeId!=null){
        	params.putString("place", placeId);
		}
        
        if(imgURI!=null){
        	
    		// Unlike postToFeed, here the image and the link go out as separate "picture" and
    		// "link" fields rather than inside the message.
    		if (imgURI.matches("(?i).*fbcdn.*"))
    			imgURI = "http://ir0.mobify.com/1024/" + imgURI;

    		params.putString("picture", imgURI);	
    	}
        if (link!=null){
        	params.putString("link", link);
        }
        
        if (privacySettings!=4){
        
            String privacyOpt = "{\"name\": \"stream_privacy\"," ;

            // Values 1 and 2 build identical ALL_FRIENDS JSON, 3 builds SELF and 5 builds
            // EVERYONE. Any other value sends only the shared tail, with no "value" key.
            if(privacySettings==1){
                privacyOpt+= "\"value\": \"CUSTOM\", \"friends\": \"ALL_FRIENDS\",";
                privacyOpt+= "\"description\": \"Fast for Facebook\",\"allow\": null,\"deny\": null,\"networks\": null}";
            }
            else if (privacySettings==2){
                privacyOpt+= "\"value\": \"CUSTOM\", \"friends\": \"ALL_FRIENDS\",";
                privacyOpt+= "\"description\": \"Fast for Facebook\",\"allow\": null,\"deny\": null,\"networks\": null}";
            }
            else if (privacySettings==3){
                privacyOpt+= "\"value\": \"CUSTOM\", \"friends\": \"SELF\",";
                privacyOpt+= "\"description\": \"Fast for Facebook\",\"allow\": null,\"deny\": null,\"networks\": null}";
            }
            else if (privacySettings==5){
                privacyOpt+= "\"value\": \"EVERYONE\",";
                privacyOpt+= "\"description\": \"Fast for Facebook\",\"allow\": null,\"deny\": null,\"networks\": null}";
            }
            else{
                privacyOpt+= "\"description\": \"Fast for Facebook\",\"allow\": null,\"deny\": null,\"networks\": null}";
            }

            params.putString("privacy", privacyOpt);
        }
        
        // This line is outside any try, so an active Session must exist when publishPost is
        // called.
        params.putString("access_token",Session.getActiveSession().getAccessToken());
        
        if (data!=null){		
    	    try {
    	    	callEndpoint = "me/photos";
    	    	params.putByteArray("photo", data);
    	        
    	    } catch (Exception e) {
            }
	    }

        String method = "POST";
        Utility.facebookLoader.startBundleRequest(callEndpoint, params, method, cb);

    }
    
    /**
     * Asks FQL for up to 350 photos of the album. The fallback query returns at most 250 photos
     * and omits like_info. Any body other than null, empty or "false" is wrapped as {"data": ...},
     * and any exception gives null.
     */
    public static String getAlbumPhotos(String idObject) {		
		try{
			
			String query = "SELECT object_id,src_big,src_small,src,caption,like_info FROM photo WHERE album_object_id=" + idObject +" LIMIT 350";
			
			Bundle params = new Bundle();
			params.putString("method", "fql.query");
			params.putString("query", query);
			
			String param = null;
			String response = Utility.facebook.request(param, params, "GET");


			if (response!=null) {
				if (!response.equals("") && !response.equals("false")) {
					// nothing found by album id: fall back to photos owned by the object
					if (response.equals("[]")) {
						query = "SELECT object_id,src_big,src_small,src,caption FROM photo WHERE owner=" + idObject +" LIMIT 250";
						params = new Bundle();
						params.putString("method", "fql.query");
						params.putString("query", query);
						response = Utility.facebook.request(param, params, "GET");
					}
					response = "{\"data\":" + response + "}";
				}
			}

			return response;
		}catch(Exception ex){
			return null;
		}
	}
    
    

	/**
	 * Fetches comments 50 at a time, with fromResultsN as the offset; for example "50" returns the
	 * second page. Null, empty or "false" bodies become null.
	 */
	public static String getComments(String postIdArray, String fromResultsN) {

		try{
		
			String param = postIdArray+"/comments";
			
			Bundle params = new Bundle();
			params.putString("fields", "id,from.name,from.id,from.picture,like_count, created_time,message");
			params.putString("limit", "50");
			params.putString("offset", fromResultsN);
			
			String response = Utility.facebook.request(param, params, "GET");
	
			if(response==null || response.equals("") || response.equals("false")) return null;
			return response;
			
		}catch(Exception ex){
			return null;
		}

    }
   
   
    /**
     * Uses the request overload without an HTTP method against the v2.4 post node; any exception
     * leaves res null.
     */
    public static String getPostDetails(String postId) {
   	 
	   	 String res = null;
	        
	        try{
	        	
	        	Bundle params2 = new Bundle();
	        	params2.putString("fields", "message,story,created_time,full_picture,comments,from,link");
	        	
	        	res = Utility.facebook.request("v2.4/"+postId, params2); 
	            
	        }catch(Exception ex){
	        	
	        }
	        
	        return res;
	   
    }

    /**
     * Uses field expansion on the post node to get up to 250 comments in stream order, with their
     * replies and likes. Failures and empty or "false" bodies give null.
     */
    public static String getPostComments(String postId) {
   	 
	   	 String res = null;
	        
	        try{
	        	
	        	Bundle params2 = new Bundle();
	        	params2.putString("fields", "comments.limit(250).filter(stream).fields(can_comment,attachment,can_remove,comment_count,created_time,from,id,like_count,message,message_tags,parent,user_likes,comments,likes)");
	        	params2.putString("limit", "75");
				res = Utility.facebook.request(postId, params2, "GET");
				if (res != null && !res.equals("") && !res.equals("false")) {
					 return res;
				}
	        	
	        	return null;
	            
	        }catch(Exception ex){

                return null;
	        	
	        }
	   
   }
   
   
    /**
     * The multiquery "album" lists the owner's albums, and "coverphoto" selects cover photos
     * through a reference to #album. AlbumList reads index 0 of the wrapped data array as albums
     * and index 1 as covers. Any failure returns null.
     */
    public static String getAlbums (String owner) {
   	 
   	 String res = null;
        
        try{
	    	 String queryComment1="SELECT object_id,cover_pid,name FROM album WHERE owner="+owner;
	    	 String queryPicture="SELECT src,src_big FROM photo WHERE pid IN (SELECT cover_pid FROM #album)";
    	
        	 JSONObject queryJson = new JSONObject();
        	 queryJson.put("album", queryComment1);
             queryJson.put("coverphoto", queryPicture);
             
        	Bundle params = new Bundle();   
        	params.putString("method", "fql.multiquery");
            params.putString("queries", queryJson.toString());
        	
        	res = Utility.facebook.request(null,params,"GET");

            if(res==null || res.equals("") || res.equals("false")) return null;
            res = "{\"data\":" + res + "}";
        	return res;
           
        }catch(Exception ex){
        	
        }       
        
        return res;
   
   }



    /**
     * "events" selects up to 50 events with a start time from now on that the user belongs to,
     * ordered by start time. "rsvp" selects the user's status on events filtered the same way. The
     * body is wrapped only when it is non-empty and not "false".
     */
    public static String getUpcomingEvents() {
        
        try{
            
            Bundle params = new Bundle();
            JSONObject queryJson = new JSONObject();
            queryJson.put("events", "SELECT eid,all_members_count,attending_count,unsure_count,declined_count,name,description,start_time,end_time,location,pic_cover FROM event WHERE eid IN (SELECT eid FROM event_member WHERE uid = me()  and start_time >= now() ORDER BY start_time LIMIT 50)");
            queryJson.put("rsvp", "SELECT rsvp_status,eid FROM event_member WHERE uid = me() and start_time >= now() ORDER BY start_time LIMIT 50");
            params.putString("method", "fql.multiquery");
            params.putString("queries", queryJson.toString());  
            String response = Utility.facebook.request(null, params, "GET");
            
            if(response!=null && !response.equals("") && !response.equals("false")) {
                response = "{\"data\":" + response + "}";
            }
            
            return response;
        }catch(Exception ex){
            return null;
        }
        
    }




    /**
     * likesOrMusic is placed inside likes.limit(...), so it must be a count written as text; for
     * example "100" requests up to 100 likes with name and id. A failed request gives null.
     */
    public static String getMyLikes(String likesOrMusic) {
   	 String res = null;
        
        try{
       	 
       	 Bundle ibuild = new Bundle();
       	 ibuild.putString("fields", "likes.limit("+likesOrMusic+").fields(name,id)");
        
       	 res = Utility.facebook.request("me",ibuild);
           
        }catch(Exception ex){
       	 ex.printStackTrace();
        }
        
        return res;
   }
   
   public static String getTaggedPhotos (String userUid) {
   	 
   	 String res = null;
        
        try{
	    	 String queryComment1="SELECT object_id FROM photo_tag WHERE subject="+userUid;
        	 String queryPicture="SELECT object_id,src_big,src_small,src,caption,like_info FROM photo WHERE object_id IN (SELECT object_id FROM #tag)";
        	
        	 JSONObject queryJson = new JSONObject();
        	 queryJson.put("tag", queryComment1);
             queryJson.put("photo", queryPicture);
             
        	Bundle params = new Bundle();   
        	params.putString("method", "fql.multiquery");
            params.putString("queries", queryJson.toString());
        	
        	res = Utility.facebook.request(null,params,"GET");

        	// In this case the body is returned as it came, unwrapped, so the caller may receive
        	// an empty string or "false" as well as null.
        	if(res==null || res.equals("") || res.equals("false")) return res;
        	
        	// keep only the "photo" result set of the multiquery
        	Integer diffStart = res.indexOf("photo\",\"fql_result_set");
        	// The marker photo","fql_result_set is 22 characters long, so the substring starts at
        	// the quote right after fql_result_set. Prefixing {"data turns
        	// ...fql_result_set":[...] into {"data":[...]. If the marker is not found, null is
        	// returned.
        	if(diffStart.intValue()>0){
        		String newResponse = "{\"data" + res.substring(diffStart.intValue()+22)+"}";
        		return newResponse;
        	}
           
        }catch(Exception ex){
        	
        }       
        
        return null;
   
   }

   
	/**
	 * Reads likes.user_likes from the first stream row. Any value other than "false", or the field
	 * being missing, decides the result.
	 */
	public static boolean isPostLiked(String postId) {
   	 
		boolean isLiked=false;
	        
	        try{

                String query = "SELECT post_id, likes FROM stream where post_id='"+postId +"'";
            
	            Bundle params = new Bundle();
	        	params.putString("method", "fql.query");
	            params.putString("query", query); 
	            String res = Utility.facebook.request(null,params,"GET"); 
	            
	            res ="{\"data\":"+res+"}";
	            
	            JSONObject result = new JSONObject(res);
	            JSONArray array=result.getJSONArray("data");
	            
	            JSONObject jsonObj = array.getJSONObject(0);
	            JSONObject likesObj = jsonObj.getJSONObject("likes");
	            
	            String userlikes = likesObj.optString("user_likes", "no");
                
	            // An explicit "false" ends here as not liked. Only a missing field ("no") together
	            // with a '_' after the first character retries the query with the text after the
	            // first '_', so "123_456" becomes "456". In the retry only an explicit "true"
	            // counts as liked.
	            if (userlikes.equals("false") || userlikes.equals("no")){
                    // retry with the part of the id after the owner prefix
                    int index = postId.indexOf('_');
                    if(index>0 && userlikes.equals("no")){

                        int newIndex = index+1;
                        String newPostId = postId.substring(newIndex);
                        String newQuery = "SELECT post_id, likes FROM stream where post_id='"+newPostId +"'";
                        Bundle newParams = new Bundle();
                        newParams.putString("method", "fql.query");
                        newParams.putString("query", newQuery);
                        String newRes = Utility.facebook.request(null,newParams,"GET");
                        newRes ="{\"data\":"+newRes+"}";

                        JSONObject newResult = new JSONObject(newRes);
                        JSONArray newArray=newResult.getJSONArray("data");

                        JSONObject newJsonObj = newArray.getJSONObject(0);
                        JSONObject newLikesObj = newJsonObj.getJSONObject("likes");

                        String newUserlikes = newLikesObj.getString("user_likes");

                        if (newUserlikes.equals("true")){
                            isLiked=true;
                        }

                    }
                }
	            else{
	            	isLiked=true;
	            }
	           
	            
	            return isLiked;
           
	        }catch(Exception ex){
	            
	            
	            
	            return false;
	        }
   
	}
	
   
	
	/**
	 * Returns up to 25 of the user's friend lists, with members, name and id, as the raw body, or
	 * null if the request throws.
	 */
	public static String getFriendLists() {

		String fLists=null;

        try{
        	      	
        	Bundle params = new Bundle();
        	params.putString("limit", "25");
        	params.putString("fields", "members,name,id");
        	
        	fLists = Utility.facebook.request("me/friendlists",params,"GET");
        	
        	return fLists;
           
        }catch(Exception ex){

        }  
        
        return null;
        
    }
	
    /**
     * Queries one user row by FQL. An empty array "[]" becomes null and other bodies are wrapped.
     * A null body makes res.equals throw, which the catch turns into a null return.
     */
    public static String getUserProfile (String userUid) {
    	 
   	 String res = null;
        
        try{
	    	 String query="Select name,birthday_date,about_me,activities,affiliations,books,current_location,education,friend_count,hometown_location,inspirational_people,interests,likes_count,meeting_for,meeting_sex,movies,music,mutual_friend_count,online_presence,pic_big,profile_url,quotes,relationship_status,religion,sex,sports,political,subscriber_count,tv,website,work,education_history,family,favorite_athletes,favorite_teams,games from user WHERE uid = '"+userUid+"'";
        	
        	Bundle params = new Bundle();   
        	params.putString("method", "fql.query");
            params.putString("query", query);
        	
        	res = Utility.facebook.request(null,params,"GET");
        	
        	if(!res.equals("[]")) res = "{\"data\":" + res + "}";
        	else res = null;
           
        }catch(Exception ex){
        	
        	
        }       
        
        return res;
   
    }
    
    /**
     * Works like getUserProfile but for a single page row: "[]" and failures give null, and other
     * bodies are wrapped.
     */
    public static String getPageProfile (String pageId) {
   	 
   	 String res = null;
        
        try{
	    	 String query="Select pic_big,name,type,fan_count,new_like_count,talking_about_count,unread_message_count,unread_notif_count,page_url,website,phone,about,bio,description,personal_info,birthday,company_overview,mission,general_info,categories,artists_we_like,attire,awards,band_interests,band_members,current_location,directed_by,features,food_styles,founded,genre,influences,network,plot_outline,produced_by,products,public_transit,record_label,release_date,schedule,season,starring,location,parking from page WHERE page_id = '"+pageId+"'";	    	 
        	Bundle params = new Bundle();   
        	params.putString("method", "fql.query");
            params.putString("query", query);
        	
        	res = Utility.facebook.request(null,params,"GET");
        	
        	if(!res.equals("[]")) res = "{\"data\":" + res + "}";
        	else res = null;
           
        }catch(Exception ex){
        	
        	
        }       
        
        return res;
   
    }
    
    /**
     * True only when the body parses as a JSON object with a non-null "id". Arrays, plain strings
     * and objects without an id give false.
     */
    private static boolean isValidResponse(String response) {
    	try{
            JSONObject json = new JSONObject(response);
            if(json.isNull("id")){
                return false;
            }
            return true;
        } catch(Exception ex) {
            return false;
        }
    }
    
/**
 * Posts the comment and waits for the reply. Returns "1" when the reply has an id. Returns the
 * error code from the reply's error object, or "0" if that object has no code. Returns "-1" for a
 * null, empty or "false" body, for a body with neither id nor error object, and when anything
 * throws.
 */
public static String postComment(String id, String message) {
	 
	 String res = "-1";
     
     try{
        Bundle params = new Bundle();
        params.putString("message", message);
        String response = Utility.facebook.request(id+"/comments", params, "POST");
        if(response==null || response.equals("") || response.equals("false")) return "-1";
        if(isValidResponse(response)){
            return "1";
        } else{
            JSONObject object = new JSONObject(response);
            res = object.optJSONObject("error").optString("code", "0");
        }
     }catch(Exception ex){
    	
     }
     
     return res;
	 
}

/**
 * Sends a request with the active Session to <postId>/likes, using the HttpMethod the caller
 * chose, and waits for it. Returns "1" when there is no error and the error code as text when the
 * error has a message. Returns "-1" when the message is null or when anything throws.
 */
public static String executeLike(String postId, HttpMethod method) {
    
    String res = "-1";
        
    Request rr = null;
    
    try{ 
    	rr = new Request(Session.getActiveSession(), postId+"/likes", null, method);
        Bundle params = new Bundle();
        rr.setParameters(params);
        Response response = Request.executeAndWait(rr);
        
        if(response.getError()!=null){
            String errorMessage = response.getError().getErrorMessage();
            
            try{
                
                Integer errorCode = response.getError().getErrorCode();
                
                if(errorMessage!=null){
                    res = errorCode.toString();
                    return res;
                }
                return res;
            } catch (Exception e){
                e.printStackTrace();
               
            }
        } else{
            res = "1";
        }
                
    } catch (Exception e){
    e.printStackTrace();
    }
    
    return res;
 }


}
