/*
 * Background task that refreshes the stored news feed for one friend list. doInBackground takes a
 * Context and a list id, then requestFeeds reads the list's member rows and sends one Graph feed
 * request per member in a single blocking batch. Each request's FeedCallback passes posts to
 * parsePost, which queues one insert per post on the shared operations list. That list is applied
 * to the news provider after the batch, and the task returns null.
 */
package app.prirorix.com.feed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import app.prirorix.com.DateParser;
import app.prirorix.com.StringPreferences;
import app.prirorix.com.listsContentProvider;
import app.prirorix.com.newsContentProvider;
import app.fastpro.com.R;

import com.facebook.Request;
import com.facebook.Session;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedLoader extends AsyncTask<Object, Void, Boolean> {

	/**
	 * FeedCallback reads context and operations, so both must be set before requestFeeds sends any
	 * request.
	 */
	Context context;
	private String listId;
	private Long startTime;
	private String accessToken;
	ArrayList<ContentProviderOperation> operations;
	private String atLabel;
	private String inLabel;
	private String withLabel;
	
	private static final String[] projection = new String[] { "_id", "memberuid",
		"membername", "listid", "root" };
	private boolean performanceMode;
	
	@Override
	protected final Boolean doInBackground(Object... params) {
		
		context = (Context) params[0];
		listId = (String) params[1];
		StringPreferences sp = new StringPreferences(context, context.getSharedPreferences("ff", 0));
		performanceMode = sp.getBoolean("performance", false);

		atLabel = context.getString(R.string.at);
		inLabel = context.getString(R.string.in);
		withLabel = context.getString(R.string.with);
		
		try {
			operations = new ArrayList<ContentProviderOperation>();
			startTime = System.currentTimeMillis();
			Session session = Session.getActiveSession();
			// With no active session this throws, the catch logs it, and the task ends without
			// applying any batch.
			accessToken = session.getAccessToken();

			// Kept as a ready query suffix for object_id picture URLs in parsePost, or empty when
			// there is no token.
			if (accessToken != null) {
				accessToken = "&access_token=" + accessToken;
			} else {
				accessToken = "";
			}

			requestFeeds();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// Runs after the blocking batch, so it holds every insert the callbacks queued; an
		// IllegalArgumentException is ignored.
		try {
			context.getContentResolver().applyBatch("app.fastpro.com.NEWS.contentprovider", operations);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			
		}

		return null;

	}

	/**
	 * Parses an ISO timestamp to milliseconds and drops the last three digits to give seconds as
	 * text, e.g. 1400000000123 becomes "1400000000"; on a ParseException the input is returned
	 * unchanged.
	 */
	private static String toEpochSeconds(String datetime) {

		DateParser facebookDate = new DateParser();
		String date = datetime;

		try {
			Long dt = facebookDate.parseIsoDate(datetime).getTime();

			date = dt.toString();

			date = date.substring(0, date.length() - 3);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	private void requestFeeds() {

		Cursor c = null;
		try {
			// Root "0" selects member rows; ListLoader writes each list's header row with root 1
			// and placeholder member values.
			String[] args = { listId,"0"};

			c = context.getContentResolver().query(listsContentProvider.newsUri, projection, "listid" + "=? AND " + 
			"root" + "=?", args, null);

			if (c != null) {
				if (c.moveToFirst()) {

					Integer nmembers = c.getCount();

					List<Request> requests = new ArrayList<Request>();

					// Posts per member shrink as the list grows: 1 to 3 members get 18, 4 to 5 get
					// 14, 6 to 7 get 10, 8 or more get 5, so 6 members request 10 each; below API
					// 11 every request asks for 2.
					String fbFeedLimit = "18";
					if (nmembers > 3) {
						fbFeedLimit = "14";
					}
					if (nmembers > 5) {
						fbFeedLimit = "10";
					}
					if (nmembers > 7) {
						fbFeedLimit = "5";
					}

					if (android.os.Build.VERSION.SDK_INT < 11) {
						fbFeedLimit = "2";
					}

					if (nmembers > 0) {
						for (int i = 0; i < nmembers; i++) {
							String memberuid = c.getString(c.getColumnIndexOrThrow("memberuid"));
							String membername = c.getString(c.getColumnIndexOrThrow("membername"));

							Bundle param = new Bundle();
							String fields = "likes{id}," + "created_time," + "type," + "status_type," + "description,"
									+ "caption," + "name," + "link," + "message," + "picture,"
									+ "message_tags," + "from," + "story," + "story_tags," + "object_id," + "place,"
									+ "to," + "with_tags";
							
							fields += ",attachments.limit(20)";			
							fields += ",comments{attachment,can_comment,can_remove,comment_count,created_time,from,id,like_count,message,message_tags,parent,user_likes,comments,likes}";						
							param.putString("fields", fields);
				
							String lc = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
							param.putString("locale", lc);

							param.putString("limit", fbFeedLimit);

							// One feed request per member, each with its own callback that writes
							// into this loader's operations list.
							Request r = Request.newGraphPathRequest(Session.getActiveSession(), "/v2.2/" + memberuid + "/feed",
									new FeedCallback(this));

							r.setParameters(param);
							r.setVersion("v2.2");

							requests.add(r);

							c.moveToNext();
						}
					}
					
					// Blocks this background thread until the whole batch has completed.
					if (nmembers > 0)
						Request.executeBatchAndWait(requests);
				}

			}
		} catch (Exception e) {
		} finally {
			// Any query or request failure is swallowed by the empty catch, but the cursor is
			// still closed here.
			if (c != null) {
				c.close();
			}
		}

	}

	/**
	 * Builds one news insert from a Graph post and queues it on operations; FeedCallback calls it
	 * for each post. Missing fields fall back to empty strings or zero counts, and it returns true
	 * unless a JSONException escapes, such as from a with_tags entry without a name.
	 */
	boolean parsePost(JSONObject post) throws JSONException {

		String fromuid = "";
		String fromname = "";

		try {
			JSONObject from = post.getJSONObject("from");
			fromuid = from.getString("id").toString();
			fromname = from.getString("name").toString();
		} catch (Exception e) {
		}

		String description = "";
		String texttags = "";
		String story = "";

		// A message contributes only its tags here, because the text itself goes to the text
		// column; without a message, the story and its tags are used instead.
		if (post.isNull("message") == false) {
			texttags = post.optString("message_tags", "");
		} else if (post.isNull("story") == false) {
			description = "";
			story = post.optString("story", "");
			texttags = post.optString("story_tags", "");
		}

		if (post.isNull("description") == false) {
			description = (description) + post.optString("description", "");
		}

		if (post.isNull("caption") == false) {
			description = (description + " " + post.optString("caption", ""));
		}

		// Short descriptions get the story appended: a caption "Hi" alone gives " Hi", which is 3
		// characters, so the story follows it.
		if (description.length() < 10) {
			description = description + story;
		}

		Integer commentsc = 0;
		Integer likesc = 0;
		Integer sharesc = 0;

		String name = "";
		String pic = "";
		String type = "";
		String link = "";

		type = post.optString("type", "");

		String id = post.optString("id").toString();

		// For video and swf posts a source URL is preferred, but one containing "swf" is swapped
		// for the post's link.
		if (type.equals("video") || type.equals("swf")) {
			try {
				link = post.optString("source", null);
				if (link != null) {
					if (link.contains("swf")) {
						link = post.getString("link");
					}
				} else {
					link = post.optString("link");
				}
			} catch (Exception e) {
			}
		} else {
			try {
				link = post.getString("link");
			} catch (Exception e) {
			}
		}

		// Set to 1 only when the picture is built from object_id; that URL then skips the
		// performance prefix and is kept over an attachment image.
		Integer pictureidx = 0;

		try {
			String _pic = post.optString("picture", "");
			String statusType = post.optString("status_type", "");

			if (post.isNull("images") == false) {
				pic = post.getJSONArray("images").getJSONObject(0).getString("source");
			} else {

				if (type.equals("photo") || statusType.equals("mobile_status_update") || statusType.equals("added_photos")) {

					// A URL containing "_s." counts as a direct thumbnail and is used as is, then
					// widened below.
					Integer exists = _pic.indexOf("_s.");
					if (exists != -1) {
						pic = _pic;
					} else {

						String s = "";

						// Otherwise the image URL is taken from a src= or url= parameter (both 4
						// characters, hence the +4), and a fixed set of percent escapes is decoded
						// by hand.
						exists = _pic.indexOf("src=");

						if (exists == -1) {

							exists = _pic.indexOf("url=");

							if (exists != -1) {

								try {
									s = _pic.substring(exists + 4);
									pic = s;
									{
										{
											{
												{
													{

														{

															s = s.replaceAll("%3A", ":");
															s = s.replaceAll("%3F", "?");
															s = s.replaceAll("%3D", "=");
															s = s.replaceAll("%2F", "/");
															s = s.replaceAll("%26", "&");
															s = s.replaceAll("%2520", "%20");
															s = s.replaceAll("%253A", ":");
															s = s.replaceAll("%252F", "/");
															try {
																s = s.replace("+", " ");

															} catch (Exception e) {
															}
														}

														pic = s;
													}
												}
											}

										}
									}

									// The url= form is cut after its first ".jpg", e.g.
									// "a.jpg?w=1" becomes "a.jpg".
									exists = pic.indexOf(".jpg");

									if (exists == -1) {
									} else {
										if (pic.length() > exists + 4) {
											pic = pic.substring(0, exists +4);
										}
									}

								} catch (Exception e) {
								}
							} else {
								pic = _pic;
							}
						} else {
							try {
								s = _pic.substring(exists + 4);

								s = s.replaceAll("%3A", ":");
								s = s.replaceAll("%3F", "?");
								s = s.replaceAll("%3D", "=");
								s = s.replaceAll("%2F", "/");
								s = s.replaceAll("%26", "&");
								s = s.replaceAll("%2520", "%20");
								s = s.replaceAll("%253A", ":");
								s = s.replaceAll("%252F", "/");
								try {
									s = s.replace("+", " ");
								} catch (Exception e) {
								}

								pic = s;

							} catch (Exception e) {
								pic = s;
							}
						}

					}

					// Switch thumbnail URLs to the normal-size image
					try {
						// These are regular expressions, so the dot matches any character; "amp;"
						// is stripped to undo HTML-escaped ampersands.
						pic = pic.replaceAll("_s.jpg", "_n.jpg");
						pic = pic.replaceAll("_s.png", "_n.png");
						pic = pic.replaceAll("amp;", "");
					} catch (Exception e) {
					}

				} else {
					// Other post types use the Graph picture endpoint for object_id with the token
					// suffix; a post without object_id throws here and pic stays empty.
					pic = "https://graph.facebook.com/" + post.getString("object_id") + "/picture?redirect=true" + accessToken;
					pictureidx=1;
				}

			}

			// In performance mode, pictures not built from object_id and longer than one character
			// get an external host prefix.
			if (pic.length() > 1 && performanceMode==true && pictureidx == 0) {
				pic = "http://ir0.mobify.com/450/" + pic;
			}

		} catch (Exception e) {
		}

		try {
			// -1 marks a post without a shares object, which keeps it apart from a real zero.
			sharesc = post.getJSONObject("shares").getInt("count");
		} catch (Exception e) {
			sharesc = -1;

		}

		try {
			// Comments and likes count only the entries in the returned data arrays, not a total;
			// an absent array gives 0.
			commentsc = post.getJSONObject("comments").getJSONArray("data").length();

		} catch (Exception e) {
			commentsc = 0;

		}
		try {

			likesc = post.getJSONObject("likes").getJSONArray("data").length();

		} catch (Exception e) {
			likesc = 0;

		}

		JSONObject isplace = post.optJSONObject("place");

		if (isplace != null) {
			name = " " + atLabel + " " + isplace.optString("name", "");
			JSONObject isLocation = isplace.optJSONObject("location");
			if (isLocation != null) {
				name += " " + inLabel + " " + isLocation.optString("city", "");
			}
		}

		try {
			JSONObject to = post.getJSONObject("to");
			JSONArray todata = to.getJSONArray("data");

			// Up to four recipients are appended to fromname, skipping the sender. Only index 0
			// gets " > ", so a post from A to [A, B, C] gives "A, B, C".
			int desVal = Math.min(todata.length(), 4);
			;
			for (int i = 0; i < desVal; i++) {
				if (todata.getJSONObject(i).getString("id").equals(fromuid) == false) {
					if (i == 0) {
						fromname += " > " + todata.getJSONObject(i).getString("name").toString();
					} else {
						fromname += ", " + todata.getJSONObject(i).getString("name").toString();
					}
				}
			}
		} catch (Exception e) {
		}

		JSONObject withTags = post.optJSONObject("with_tags");

		if (withTags != null) {
			JSONArray todata = withTags.optJSONArray("data");
			if (todata != null) {
				description += "\n" + withLabel;
				for (int i = 0; i < todata.length(); i++) {
					description += " " + todata.getJSONObject(i).getString("name");
				}

			}
		}

		String commentsjson = post.optString("comments", null);
		String mediasjson = "";
		
		try{
		// Only the first attachment is read, and its subattachments, or else its media, are stored
		// as JSON. The media image replaces pic unless a non-empty object_id picture is set, and
		// then the post id becomes the target id. A target URL fills an empty link, and a YouTube
		// link marks the post as video.
		if (post.isNull("attachments") == false) {
			int mediaidx = 0;
			JSONArray attachments =  post.getJSONObject("attachments").optJSONArray("data");
			if (attachments != null) {
			JSONObject attachment = attachments.optJSONObject(0);
			
			JSONObject media= attachment.isNull("subattachments")?attachment.optJSONObject("media"):attachment.optJSONObject("subattachments");
			
			if (media != null) {
				JSONObject mimage = media.optJSONObject("image");
				
				mediasjson = media.toString();
				
				if(mimage!=null){
					if(pic.length()<2 || pictureidx==0){
					 pic=mimage.optString("src");
					  mediaidx=1;
					}
				}
				
			}

			
			JSONObject target=attachment.optJSONObject("target");
			
			if(target!=null){
				
				if(link.length()<2){
					link=target.optString("url","");
					if(link.contains("youtube")){
						type="video";
					}
				}
				
				if(mediaidx==1){
					id=target.optString("id",id);
				}
				
			}
			  
        }
			}}catch(Exception e){
		}

		if(commentsjson==null){
			commentsjson="{}";
		}
		
		// The row id joins the list id and post id with "#", so a post seen through two lists
		// gives two rows. timedelta holds this run's start time on every row, and ptime is the
		// post time in epoch seconds.
		operations.add(ContentProviderOperation.newInsert(newsContentProvider.NEWS_URI).withValue("_id", listId+"#"+id)
						.withValue("commentsjson", commentsjson).withValue("desc", description)
						.withValue("type", type).withValue("name", post.optString("name", ""))
						.withValue("fromid", fromuid).withValue("fromname", fromname)
						.withValue("likes", likesc).withValue("comments", commentsc)
						.withValue("shares", sharesc).withValue("link", link)
						.withValue("pic", pic)
						.withValue("originalpic", post.optString("picture", pic))
						.withValue("medialenght", 0)
						.withValue("mediasjson", mediasjson)
						.withValue("text",  post.optString("message", ""))
						.withValue("timedelta", startTime)
						.withValue("texttags", texttags)
						.withValue("ptime", toEpochSeconds(post.optString("created_time", "")))
						.withValue("token", listId)
						.withYieldAllowed(true).build());

		return true;
	}
}
