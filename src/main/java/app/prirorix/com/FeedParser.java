/*
 * Turns Graph API feed entries, one JSONObject per call, into Post objects collected in an
 * internal list. The constructor reads the active session's access token, localized time-unit
 * labels, the UI language and the "performance" flag from the "ff" preferences, and records a
 * start time. Each parseItem call reads the author, text, title, type, link and age, picks a
 * picture from several sources, and may route that picture through an image-resizing prefix before
 * appending the post. getFeedItems returns that same list, so it grows across calls.
 */
package app.prirorix.com;

import android.content.Context;

import app.prirorix.com.model.Post;
import app.fastpro.com.R;

import com.facebook.Session;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedParser {

	private String storyType = null;
	private String accessToken = "";
	private List<Post> items = new ArrayList<Post>();
	private final HashMap<String, String> extras = new HashMap<String, String>();
	private String userId;
	private Long startTime;
	private boolean performanceMode;

	private String	secondsLabel;
	private String	minuteLabel;
	private String	minutesLabel;
	private String	hourLabel;
	private String	hoursLabel;
	private String	dayLabel;
	private String	daysLabel;
	private String	agoLabel;
	private String	language;

	public FeedParser(String userId, Context c) {

		this.userId = userId;
		// An active session must exist when the parser is built, or this line throws; parseItem
		// reads the token again for Graph picture links.
		this.accessToken = Session.getActiveSession().getAccessToken();
		secondsLabel=c.getString(R.string.seconds);
		minuteLabel=c.getString(R.string.minute);
		minutesLabel=c.getString(R.string.minutes);
		hourLabel=c.getString(R.string.hour);
		hoursLabel=c.getString(R.string.hours);
		dayLabel=c.getString(R.string.day);
		daysLabel=c.getString(R.string.days);
		agoLabel=c.getString(R.string.ago);
		// startTime is fixed at construction, so every item parsed by one instance is aged against
		// the same moment.
		startTime = System.currentTimeMillis();
		language = Locale.getDefault().getLanguage();
		
		StringPreferences prefs8 = new StringPreferences(c,c.getSharedPreferences("ff", 0));

		performanceMode = prefs8.getBoolean("performance", false);

	}


	// Formats a date string as a relative "N units ago" text, measured from when the parser was created
	private String formatTime(String time){
    DateParser dp = new DateParser();
		String returnTime = "";

		try {
			// Each step truncates by integer division. Example: an item 9,000 s old becomes 150
			// minutes, then 2 hours, which is not over 24, so the text is "2 hours". Exactly 60 s
			// stays "60 seconds", and a future date gives negative seconds. A date that cannot be
			// parsed returns the empty string, with no ago label.
			Long stamp = dp.parseIsoDate(time).getTime();
			Long current = startTime;
			Long diff = current - stamp;
			diff = diff / 1000;
			   
			if(diff > 60){
				diff = diff / 60;
				if(diff > 60){
					diff = diff / 60;
					if(diff > 24){
						diff = diff / 24;
						if(diff == 1)
							returnTime = diff.toString() + " " + dayLabel;
						else
							returnTime = diff.toString() + " " + daysLabel;
					}
					else{          
						if(diff == 1)
							returnTime = diff.toString() + " " + hourLabel;
						else
							returnTime = diff.toString() + " " + hoursLabel;
					}
				}
				else{                            
					if(diff == 1)
						returnTime = diff.toString() + " " + minuteLabel;
					else
						returnTime = diff.toString() + " " + this.minutesLabel;
				}
			}
			else{
				returnTime = diff.toString() + " " + secondsLabel;
			}

			try {
				// For German, Portuguese, French and Czech the ago label comes first; every other
				// language puts it last.
				if (language.equals("de") || language.equals("pt") || language.equals("fr") || language.equals("cs"))
					returnTime = this.agoLabel + " " + returnTime;
				else
					returnTime = returnTime + " " + this.agoLabel;
			} catch (Exception e) {
				returnTime = returnTime + " " + this.agoLabel;
			}
			return returnTime;
    } catch (ParseException e) {
      return returnTime;
    }
	}

	public List<Post> getFeedItems() {
		return items;
	}

	// Returns false when doIdCheckk is set and the item was posted by idCheck
	public boolean parseItem(JSONObject feedItem, String idCheck, Boolean doIdCheckk) {

		String fromname = "";
		String fromid = "";

		try {
			// If "from" or its id is missing, fromid stays empty and the id check cannot reject
			// the item; a missing name only leaves fromname empty.
			JSONObject from = feedItem.getJSONObject("from");
			fromid = from.getString("id").toString();
			if (doIdCheckk && fromid.equals(idCheck))
				return false;
			fromname = from.getString("name").toString();

		} catch (Exception e) {

		}

		String title = "";
		String desc = "";
		String toname2 = "";

		// message takes priority over story, and the matching tags field is kept as raw JSON text
		// in toname2; with neither, desc stays empty.
		if (!feedItem.isNull("message")) {

			desc = feedItem.optString("message", "");
			toname2 = feedItem.optString("message_tags", "");
		}

		else if (!feedItem.isNull("story")) {
			desc = feedItem.optString("story", "");
			toname2 = feedItem.optString("story_tags", "");

		}

		// title is assembled as name, then " " plus description, then " " plus caption, skipping
		// parts that are missing; without a name it starts with a space.
		try {
			title = feedItem.getString("name");
		} catch (Exception e1) {

		}

		try {
			title += " " + feedItem.getString("description");
		} catch (Exception e1) {

		}

		if (!feedItem.isNull("caption")) {
			title += " " + feedItem.optString("caption", "");
		}

		Integer likeCount = 0;
		Integer commentCount = 0;
		Integer shareCount = 0;
		String link = "";

		String type = "";
		// A non-null storyType overrides the item's own type for every item.
		if (storyType == null)

			type = feedItem.optString("type", "");
		else
			type = storyType;

		String postId = feedItem.optString("id").toString();

		// For swf or missing sources the page link is used instead of the raw file.
		if (type.equals("video") || type.equals("swf")) {
			try {
				link = feedItem.optString("source");
				if (link.length() == 0)
					link = feedItem.optString("link");
				else if (link.contains("swf"))
					link = feedItem.getString("link");
			} catch (Exception e2) {

			}
		} else {
			try {
				link = feedItem.getString("link");

			} catch (Exception e) {

			}

		}

		String picture = feedItem.optString("full_picture", "");

		// This prefix is applied once here and is not applied again below if the picture is left
		// unchanged.
		if (picture.length() > 1 && performanceMode)
			picture = "http://ir0.mobify.com/450/" + picture;

		// A title shorter than 3 characters, such as one holding only separator spaces, is
		// replaced by the item's title field.
		if (title.length() < 3)
			title = feedItem.optString("title", "").toString();

		Boolean usedGraphPicture = false;
		String time = "";

		try {
			// Without created_time, time stays the empty string.
			time = formatTime(feedItem.getString("created_time").toString());

		} catch (Exception e2) {

		}

		try {

			String photo = feedItem.optString("picture", "");

			String type1 = feedItem.optString("status_type", "");

			// The first entry of images wins; photo and status-update items take their picture
			// from the small picture URL; any other type gets a Graph picture link built from
			// object_id. If object_id is missing, the exception keeps full_picture.
			if (!feedItem.isNull("images")) {

				picture = feedItem.getJSONArray("images").getJSONObject(0).getString("source");

			} else if (type.equals("photo") || type1.equals("mobile_status_update") || type1.equals("added_photos")) {

				Integer photo1 = -1;

				// A URL that contains "_s." is already a direct image and is used unchanged.
				photo1 = photo.indexOf("_s.");

				if (photo1 != -1) {
					picture = photo;

				} else {

					photo1 = photo.indexOf("src=");
					if (photo1 != -1) {
						try {
							if (!usedGraphPicture) {
								int offset = 4;

								picture = photo.substring(photo1 + offset);

								picture = picture.replaceAll("%3A", ":");
								picture = picture.replaceAll("%3F", "?");
								picture = picture.replaceAll("%3D", "=");
								picture = picture.replaceAll("%2F", "/");
								picture = picture.replaceAll("%26", "&");
								picture = picture.replaceAll("%2520", "%20");
								picture = picture.replaceAll("%253A", ":");
								picture = picture.replaceAll("%252F", "/");
								// Plus signs are decoded to spaces as literal text.
								picture = picture.replace("+", " ");
							}

						} catch (Exception e) {

						}
					} else {
						photo1 = photo.indexOf("url=");

						if (!usedGraphPicture) {
							if (photo1 != -1) {
								try {
									int offset = 4;

									picture = photo.substring(photo1 + offset);

									picture = picture.replaceAll("%3A", ":");
									picture = picture.replaceAll("%3F", "?");
									picture = picture.replaceAll("%3D", "=");
									picture = picture.replaceAll("%2F", "/");
									picture = picture.replaceAll("%26", "&");
									picture = picture.replaceAll("%2520", "%20");
									picture = picture.replaceAll("%253A", ":");
									picture = picture.replaceAll("%252F", "/");
									try {
										picture = picture.replace("+", " ");
									} catch (Exception e2) {

									}

									final Integer pos = picture.indexOf(".jpg");

									if (pos != -1 && picture.length() > pos + 4) {
										picture = picture.substring(0, pos + 4);

									}

								} catch (Exception e) {

								}

							} else {
								picture = photo;
							}

						}
					}

				}

				if (!usedGraphPicture) {
					picture = picture.replaceAll("_s.jpg", "_n.jpg");
					picture = picture.replaceAll("_s.png", "_n.png");
					picture = picture.replaceAll("amp;", "");
				}
			} else {
				// Other posts load the picture of the linked object through the Graph API
				picture = "https://graph.facebook.com/" + feedItem.getString("object_id") + "/picture?redirect=true&access_token="
						+ Session.getActiveSession().getAccessToken();
				usedGraphPicture = true;
			}

		} catch (Exception e1) {

		}

		// URLs chosen from images or the photo branch replaced the prefixed full_picture, so they
		// get the prefix here; Graph picture links never get it.
		if (picture.length() > 1 && performanceMode && !usedGraphPicture
				&& !picture.startsWith("http://ir0.mobify.com/450/"))
			picture = "http://ir0.mobify.com/450/" + picture;

		try {
			if (!feedItem.isNull("attachments")) {
				int replacePic = 0;

				JSONObject attachments = feedItem.getJSONObject("attachments");
				JSONArray data = attachments.optJSONArray("data");

				// Only the first attachment is read, and its subattachments object takes priority
				// over media. A missing data array throws and skips the whole attachment step.
				JSONObject object1 = data.optJSONObject(0);

				JSONObject subattachments = null;
				if (object1.isNull("subattachments"))

					subattachments = object1.optJSONObject("media");
				else
					subattachments = object1.optJSONObject("subattachments");

				if (subattachments != null) {

					JSONObject data2 = subattachments.optJSONObject("image");
					subattachments.toString();

					if (data2 != null) {
						// An attachment image replaces the picture unless a Graph link already
						// holds it. The replacement is not prefixed, because prefixing has already
						// run.
						if (picture.length() >= 2 && usedGraphPicture) {
							replacePic = 0;
						} else {
							replacePic = 1;
							picture = data2.optString("src");
						}
					}

				}

				JSONObject attachment = object1.optJSONObject("target");
				if (attachment != null) {

					// The target URL is used only when no link was found (under 2 characters); if
					// it contains "youtube", the type becomes video.
					if (link.length() < 2) {
						link = attachment.optString("url", "");
						if (link.contains("youtube"))
							type = "video";
					}

					// postId switches to the target's id only when the attachment image became the
					// picture, and keeps the old id if the target has none.
					if (replacePic != 0)
						postId = attachment.optString("id", postId);

				}
			}
		} catch (Exception e) {

		}

		// The like, comment and share counts are always created as 0, and owner repeats the
		// picture URL.
		Post post = new Post(postId, type, desc, title, "", fromname, fromid, time, picture, likeCount, commentCount, shareCount, link);
		post.owner = picture;
		post.toName = toname2;

		// When present, the raw comments value is stored as text in source.
		String source = feedItem.optString("comments", null);
		if (source != null)
			post.source = source;

		// Only items that reach this point are appended; true tells the caller the item was kept.
		items.add(post);
		return true;
	}

}
