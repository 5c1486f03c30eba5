/*
 * Downloads the current user's wall posts from the Graph API and stores each one as a row in the
 * news content provider. loadFeed reads the execute parameters, prepares the localized labels, the
 * database, preferences and the token, then requests /me/posts with the v2.2 field set. It falls
 * back to v1.0 when that request errors or returns no posts. applyOperations turns each post into
 * an insert through parsePost and applies them all in one batch. The instance fields are per-run
 * state set by loadFeed and read by parsePost, so parsePost must not run before loadFeed has
 * filled them. onPostExecute notifies the Hackbook host for modes 1 and 2.
 */
package app.prirorix.com.feed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import app.prirorix.com.DateParser;
import app.prirorix.com.Hackbook;
import app.prirorix.com.ListsDatabaseHelper;
import app.prirorix.com.StringPreferences;
import app.prirorix.com.Utility;
import app.prirorix.com.newsContentProvider;
import app.fastpro.com.R;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PostSyncTask extends AsyncTask {
    /**
     * Collects one insert per parsed post and is applied once, at the end of applyOperations.
     */
    ArrayList<ContentProviderOperation> operations;
    SharedPreferences prefs;
    private String token;
    /**
     * Mode 2 pages back using the until cursor; modes 1 and 2 also trigger the UI notification.
     */
    private int mode = 0;
    private String until;
    private Context context;
    private Long timeDelta;
    private Bundle extras = new Bundle();
    private Hackbook host;
    /**
     * Read from preferences only when no token is passed in; otherwise it stays false.
     */
    private boolean performance;

    private String inLabel, atLabel, withLabel;
    /**
     * Either "&access_token=<token>" or empty; it is appended to the graph picture URLs built in
     * parsePost.
     */
    private String accessTokenParam;
    HashMap<String, String> hiddenMembers = new HashMap<String, String>();


    private SQLiteDatabase database;


    /**
     * Builds and runs one blocking posts request for the given API version, so it must stay off
     * the UI thread. The advanced field set adds up to 20 attachments and nested comment fields;
     * the plain set asks only for comments. With an until cursor the page size is fixed at 30;
     * otherwise it comes from the "newstoopen" preference, default 14.
     */
    private Response requestPosts(String version, boolean advanced) {
        String fields = "likes{id},created_time,type,status_type,description,caption,name,link,message,picture,message_tags,from,story,story_tags,object_id,place,to,with_tags";
        String withAdvanced = fields +
                ",attachments.limit(20),comments{attachment,can_comment,can_remove,comment_count,created_time,from,id,like_count,message,message_tags,parent,user_likes,comments,likes}";

        Bundle params = new Bundle();
        params.putString("fields", advanced ? withAdvanced : fields + ",comments");
        // Sends a locale such as "en_US", built from the device's language and country.
        params.putString("locale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());


        if (until != null) {
            params.putString("until", until);
            params.putString("limit", "30");
        } else {
            params.putInt("limit", prefs.getInt("newstoopen", 14));
        }
        Request wallGetter = Request.newGraphPathRequest(Session.getActiveSession(), "/" + version + "/me/posts", null);
        wallGetter.setParameters(params);
        wallGetter.setVersion(version);

        return Request.executeAndWait(wallGetter);
    }


    /**
     * Parameters: [0] the Context (also used as the Hackbook host when it is one), [1] an Integer
     * mode, [2] a token or null, [3] the until cursor, read only in mode 2. It always returns
     * false. Any failure is printed and ends the run, and applyOperations is not reached if the
     * failure comes before it.
     */
    private Boolean loadFeed(Object... parameters) {
        try {
            mode = (Integer) parameters[1];

            if (mode == 2) {
                until = (String) parameters[3];

            } else {
                until = null;
            }


            accessTokenParam = Session.getActiveSession().getAccessToken();
            if (accessTokenParam != null)
                accessTokenParam = "&access_token=" + accessTokenParam;
            else
                accessTokenParam = "";

            operations = new ArrayList<ContentProviderOperation>();
            context = (Context) parameters[0];


            atLabel = context.getString(R.string.at);
            inLabel = context.getString(R.string.in);
            withLabel = context.getString(R.string.with);


            // The helper is initialized first so that getInstance has a database to open;
            // loadHiddenMembers closes it again.
            ListsDatabaseHelper.initializeInstance2(new ListsDatabaseHelper(context), context);
            database = ListsDatabaseHelper.getInstance().openDatabase();


            token = (String) parameters[2];
            prefs = new StringPreferences(context, context.getSharedPreferences("ff", 0));

            // With no token passed in, the task waits 800 ms and then takes the stored "id"
            // (default "NA") and the performance flag from preferences.
            if (token == null) {

                try {
                    Thread.sleep(800);
                } catch (InterruptedException iex) {
                }

                token = prefs.getString("id", "NA");
                performance = prefs.getBoolean("performance", false);

            }
            try {
                // A Context that is not a Hackbook leaves host null, and the notification in
                // onPostExecute then fails quietly.
                host = (Hackbook) parameters[0];
            } catch (Exception ex) {
            }


            Response feedResponse = requestPosts("v2.2", true);

            // Runs between the first request and its fallback, after the database has been opened
            // above.
            loadHiddenMembers();

            if (feedResponse.getError() != null) {
                // failed, re request with old api
                feedResponse = requestPosts("v1.0", false);
            }

            // an empty feed is requested again with the old api
            if (feedResponse.getGraphObject().getInnerJSONObject().getJSONArray("data").length() == 0) {
                feedResponse = requestPosts("v1.0", false);
            }

            JSONObject response = feedResponse.getGraphObject().getInnerJSONObject();
            // If the v1.0 retry also has no graph object, the call above throws first, and no
            // batch is applied.
            applyOperations(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Converts an ISO date to epoch seconds by cutting the last three digits off the millisecond
     * value. For example, 1400000000123 ms becomes "1400000000". If parsing fails, the input
     * string is returned unchanged.
     */
    private static String toUnixTime(String datetime) {
        String unixtime = datetime;

        DateParser dp = new DateParser();

        try {
            Date date = dp.parseIsoDate(datetime.toString());
            Long ms = Long.valueOf(date.getTime());
            unixtime = ms.toString();

            unixtime = unixtime.substring(0, unixtime.length() - 3);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return unixtime;

    }


    /**
     * Fills hiddenMembers with uids from the list whose id is Utility.currentUserId plus "hide"; the uid is
     * used as both key and value. Any database error leaves the map as it is.
     */
    private void loadHiddenMembers() {

        try {
            Cursor membersCursor = database.rawQuery("select memberuid from listtable where listid=?", new String[]{Utility.currentUserId + "hide"});

            if (membersCursor.getCount() > 0) {
                while (membersCursor.moveToNext()) {
                    hiddenMembers.put(membersCursor.getString(0), membersCursor.getString(0));
                }
            }
            membersCursor.close();

            ListsDatabaseHelper.getInstance().closeDatabase();


        } catch (Exception ex) {

        }

    }

    /**
     * Each post is parsed in its own try, so one malformed post is skipped and the rest are still
     * inserted. The batch is applied even when it is empty.
     */
    private void applyOperations(JSONObject everything) {
        try {
            JSONArray feed = everything.getJSONArray("data");

            if (feed != null) {
                Integer clength = feed.length();
                for (int index = 0; index < clength; index++) {
                    try {
                        parsePost(feed.getJSONObject(index));
                    } catch (Exception olmadi) {
                        olmadi.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {

            // The authority string must match the one registered for the news provider, or
            // applyBatch throws IllegalArgumentException, which is ignored here.
            context.getContentResolver().applyBatch(
                    "app.fastpro.com.NEWS.contentprovider",
                    operations);


        } catch (RemoteException e) {
            e.printStackTrace();

        } catch (OperationApplicationException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException ix) {

        }


    }

    /**
     * Builds one insert operation from a post and adds it to operations. A JSONException, for
     * example from a with_tags entry with no name, escapes to applyOperations, which then skips
     * this post.
     */
    private boolean parsePost(JSONObject postFromFeed) throws JSONException {
        String status = "";
        Integer commentsCount;
        Integer likesCount = 0;
        Integer shareCount = 0;
        String fromName = "";
        String fromId = "";
        String pic = "";
        String textTags = "";
        String short_status = "";


        try {
            // A post without a usable "from" keeps an empty author id and name.
            JSONObject from = postFromFeed.getJSONObject("from");
            fromId = from.getString("id").toString();
            fromName = from.getString("name").toString();

        } catch (Exception dada) {
        }

        String locationstatus = "";


        // When a message exists, its tags are used. Only a post without a message falls back to
        // the story, whose text is kept to pad the status below.
        if (!postFromFeed.isNull("message")) {
            textTags = postFromFeed.optString("message_tags", "");
        } else if (!postFromFeed.isNull("story")) {
            short_status = postFromFeed.optString("story", "");

            textTags = postFromFeed.optString("story_tags", "");

        }


        if (!postFromFeed.isNull("description")) {
            status = postFromFeed.optString("description", "");
        }
        if (!postFromFeed.isNull("caption")) {
            status = status + " " + postFromFeed.optString("caption", "");
        }
        // The status is description plus " " plus caption, and the story is appended when that is
        // under 10 characters. For example, a caption of "Hi" alone gives " Hi", 3 characters, so
        // the story is added after it.
        if (status.length() < 10) {
            status = status + short_status;

        }
        String postid = "";
        String link = "";
        String type = postFromFeed.optString("type", "");
        postid = postFromFeed.optString("id").toString();


        // For video/swf posts, the "source" is preferred unless it contains "swf", in which case
        // the plain "link" is used instead; with no source, "link" is used.
        if (type.equals("video") || type.equals("swf")) {
            try {
                link = postFromFeed.optString("source");
                if (link.length() > 0) {
                    if (link.contains("swf")) {

                        link = postFromFeed.getString("link");
                    }
                } else {
                    link = postFromFeed.optString("link");
                }
            } catch (Exception anick) {

            }
        } else {

            try {
                link = postFromFeed.getString("link");
            } catch (Exception hze) {

            }

        }

        // origin 0 marks a picture taken from the post itself. origin 1 marks a graph picture URL
        // that carries the access token; such a picture gets no proxy and is not replaced by an
        // attachment image.
        int origin = 0;


        try {
            String originalpic = postFromFeed.optString("picture", "");
            String status_type = postFromFeed.optString("status_type", "");
            if (!postFromFeed.isNull("images")) {
                pic = postFromFeed.getJSONArray("images").getJSONObject(0).getString("source");
                origin = 0;
            } else {

                // Photo-like posts derive the picture from "picture". If it already holds "_s." it
                // is kept as is. Otherwise, the value after "src=" or "url=" is cut out and its
                // percent escapes are decoded, including the double-encoded %25xx forms.
                if (type.equals("photo") || status_type.equals("mobile_status_update") || status_type.equals("added_photos")) {

                    Integer startres = originalpic.indexOf("_s.");

                    if (startres != -1) {
                        pic = originalpic;
                    } else {
                        Integer thesrc = originalpic.indexOf("src=");
                        if (thesrc == -1) {
                            // higher resolution pic pls
                            Integer akel = originalpic.indexOf("url=");
                            if (akel != -1) {
                                try {
                                    pic = originalpic.substring(akel + 4);

                                    pic = pic.replaceAll("%3A", ":");
                                    pic = pic.replaceAll("%3F", "?");
                                    pic = pic.replaceAll("%3D", "=");
                                    pic = pic.replaceAll("%2F", "/");
                                    pic = pic.replaceAll("%26", "&");
                                    pic = pic.replaceAll("%2520", "%20");
                                    pic = pic.replaceAll("%253A", ":");
                                    pic = pic.replaceAll("%252F", "/");
                                    try {
                                        pic = pic.replace("+", " ");
                                    } catch (Exception e) {
                                    }

                                    // reduce garbage
                                    Integer ali = pic.indexOf(".jpg");
                                    if (ali != -1) {
                                        if (pic.length() > ali + 4) {
                                            pic = pic.substring(0, ali + 4);

                                        }
                                    }
                                } catch (Exception nalk) {

                                }
                            } else {
                                pic = originalpic;
                            }
                        } else {
                            try {
                                pic = originalpic.substring(thesrc + 4);

                                pic = pic.replaceAll("%3A", ":");

                                pic = pic.replaceAll("%3F", "?");

                                pic = pic.replaceAll("%3D", "=");

                                pic = pic.replaceAll("%2F", "/");

                                pic = pic.replaceAll("%26", "&");

                                pic = pic.replaceAll("%2520", "%20");

                                pic = pic.replaceAll("%253A", ":");

                                pic = pic.replaceAll("%252F", "/");

                                try {
                                    pic = pic.replace("+", " ");
                                } catch (Exception e) {
                                }
                            } catch (Exception nalk) {
                            }

                        }

                    }

                    // Swaps the _s image suffix for _n and strips "amp;", which turns any "&amp;"
                    // left in the URL into "&".
                    pic = pic.replaceAll("_s.jpg", "_n.jpg");
                    pic = pic.replaceAll("_s.png", "_n.png");
                    pic = pic.replaceAll("amp;", "");

                    origin = 0;


                } else {
                    // Other posts use the object's graph picture URL. A post with no object_id
                    // throws here, and the picture stays empty.
                    pic = "https://graph.facebook.com/" + postFromFeed.getString("object_id") + "/picture?redirect=true" + accessTokenParam;
                    origin = 1;

                }

            }
        } catch (Exception asal) {

        }


        // An empty picture is left as it is and never given the proxy prefix.
        if (pic.length() > 1) {

            // performance mode loads pictures through a resizing proxy,
            // except graph pictures whose url carries the access token
            if (performance && origin == 0) {
                pic = "http://ir0.mobify.com/450/" + pic;
            }

        }


        try {
            // A missing shares object is stored as -1, not 0.
            shareCount = postFromFeed.getJSONObject("shares").getInt("count");
        } catch (Exception e) {
            shareCount = -1;
        }
        try {
            // Both counts are the number of entries in the returned data arrays, and are 0 when
            // the object is absent.
            commentsCount = postFromFeed.getJSONObject("comments").getJSONArray("data").length();
        } catch (Exception e) {
            commentsCount = 0;
        }
        try {
            likesCount = postFromFeed.getJSONObject("likes").getJSONArray("data").length();
        } catch (Exception e) {
            likesCount = 0;
        }


        JSONObject locationJsonObject = postFromFeed.optJSONObject("place");

        if (locationJsonObject != null) {
            // Produces text such as " at Cafe in Paris", using the localized at/in labels.
            locationstatus = " " + atLabel + " " + locationJsonObject.optString("name", "");
            JSONObject locationjson = locationJsonObject.optJSONObject("location");
            if (locationjson != null) {
                locationstatus = locationstatus + " " + inLabel + " " + locationjson.optString("city", "");
            }
        }


        try {
            // Appends up to 4 recipients, skipping the author. " > " is used only when the first
            // entry is not the author. For example, author Ann with to [Bob, Cy] gives "Ann > Bob,
            // Cy", while to [Ann, Bob] gives "Ann, Bob".
            JSONArray tofromjsonarray = postFromFeed.getJSONObject("to").getJSONArray("data");
            final int shown = 4;
            int cikis = Math.min(tofromjsonarray.length(), shown);
            for (int q = 0; q < cikis; q++) {
                if (!tofromjsonarray.getJSONObject(q).getString("id").equals(fromId)) {
                    if (q == 0) {
                        fromName = fromName + " > " + tofromjsonarray.getJSONObject(q).getString("name").toString();
                    }
                    else {
                        fromName = fromName + ", " + tofromjsonarray.getJSONObject(q).getString("name").toString();
                    }
                }
            }

        } catch (Exception abaza) {

        }

        JSONObject withtagsjson = postFromFeed.optJSONObject("with_tags");
        if (withtagsjson != null) {
            JSONArray withtagsarray = withtagsjson.optJSONArray("data");

            if (withtagsarray != null) {
                // Tagged companions go on a new line after the localized "with" label, separated
                // by spaces.
                status = status + "\n" + withLabel;
                for (int jk = 0; jk < withtagsarray.length(); jk++) {
                    status = status + " " + withtagsarray.getJSONObject(jk).getString("name");
                }

            }

        }

        // The raw comments JSON is stored as text, or "{}" when the post has none.
        String postCommentsJSON = postFromFeed.optString("comments", null);
        String mediasjson = "";

        try {
            if (!postFromFeed.isNull("attachments")) {
                int attachmentPic = 0;
                JSONArray attachments = postFromFeed.getJSONObject("attachments").optJSONArray("data");

                JSONObject small, small2;


                // Only the first attachment is read: its subattachments if present, otherwise its
                // media. That object's JSON is kept in mediasjson.
                if (!attachments.optJSONObject(0).isNull("subattachments")) {
                    small2 = attachments.optJSONObject(0).optJSONObject("subattachments");
                    small = small2;
                } else

                    small = attachments.optJSONObject(0).optJSONObject("media");


                if (small != null) {
                    JSONObject image = small.optJSONObject("image");
                    mediasjson = small.toString();
                    if (image != null) {
                        // An attachment image replaces the picture when none was found or when it
                        // came from the post itself (origin 0).
                        if (pic.length() < 2 || origin == 0) {
                            pic = image.optString("src");
                            attachmentPic = 1;
                        }
                    }
                }
                small = attachments.optJSONObject(0).optJSONObject("target");
                if (small != null) {


                    // The target URL fills the link only when none was found; a YouTube URL also
                    // marks the post as video.
                    if (link.length() < 2) {
                        link = small.optString("url", "");
                        if (link.contains("youtube")) {
                            type = "video";
                        }
                    }

                    // the picture came from the attachment, so the post id is the target's
                    if (attachmentPic == 1) {

                        // When the picture came from the attachment, the target's id replaces the
                        // post id, falling back to the original id if the target has none.
                        postid = small.optString("id", postid);

                    }
                }

            }
        } catch (Exception ex) {

        }


        if (postCommentsJSON == null) {
            postCommentsJSON = "{}";
        }


        // The row is keyed by the post id, so two posts that end with the same id insert the same
        // _id. ptime holds epoch seconds from toUnixTime, and originalpic falls back to the
        // derived picture.
        ContentProviderOperation wtf = ContentProviderOperation.newInsert(newsContentProvider.NEWS_URI)
                .withValue("_id", postid)
                .withValue("commentsjson", postCommentsJSON)
                .withValue("desc", status)
                .withValue("type", type)
                .withValue("name", postFromFeed.optString("name", ""))
                .withValue("fromid", fromId)
                .withValue("fromname", fromName)
                .withValue("likes", likesCount)
                .withValue("comments", commentsCount)
                .withValue("shares", shareCount)
                .withValue("link", link)
                .withValue("pic", pic)
                .withValue("originalpic", postFromFeed.optString("picture", pic))
                .withValue("medialenght", 0)
                .withValue("mediasjson", mediasjson)
                .withValue("text", postFromFeed.optString("message", ""))
                .withValue("timedelta", timeDelta)
                .withValue("texttags", textTags)
                .withValue("ptime", toUnixTime(postFromFeed.optString("created_time", "")))
                .withValue("token", token)
                .withYieldAllowed(true)
                .build();
        operations.add(wtf);
        return true;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadFeed(params);
    }

    @Override
    protected final void onPostExecute(final Object result) {

        // Mode 0 sends nothing. Modes 1 and 2 post code 193001 with an empty string to the host's
        // handler, and any failure is swallowed.
        if (mode == 1 || mode == 2) {
            try {
                Message msg;
                msg = Message.obtain(host.uiHandler, 193001, 0, 0, "");
                host.uiHandler.sendMessage(msg);
            } catch (Exception akan) {

            }

        }

    }


}
