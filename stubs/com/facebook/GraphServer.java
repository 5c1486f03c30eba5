/*
 * Replacement of the social network's Graph server, in-process. Not an SDK class: the SDK
 * stand-ins (Request, RequestAsyncTask, the legacy android.Facebook.request) send every call here
 * instead of the network, and the sign-in stand-in (Session) gets its tokens here.
 *
 * It holds a store of nodes and edges loaded from graph-data.json (beside this file, read from the
 * class path, or from stubs/com/facebook/graph-data.json under the working directory, or from the
 * file named by the system property "graph.data"): the local account "me", users, pages, groups,
 * events, friend lists, albums, photos, videos, posts and comments. Every answer is computed from
 * that store and from what was posted since:
 * - GET {id} and GET {id}/{edge} with "fields" (a,b / a.b / a{b} / a.limit(n).fields(..) /
 *   .summary(true) / .filter(stream)), "limit", "offset", "after"/"before" cursors and
 *   "until"/"since" times; answers carry paging.next / paging.cursors as the Graph API did;
 * - GET search with type=user|page|group|event|place, q, center + distance;
 * - POST {id}/feed, /comments, /likes, /photos (with the uploaded bytes), /albums, /videos,
 *   /attending|maybe|declined, /tags/{user}, and POST {id} to edit; DELETE {id} and {id}/likes;
 * - the legacy REST methods fql.query and fql.multiquery (GraphFql) and auth.expireSession.
 * Version prefixes (/v1.0/ ... /v2.5/) are ignored. Unknown ids and edges give the Graph error
 * object. A token issued by the sign-in stand-in (or any token not expired) acts as "me"; a page's
 * access_token from me/accounts acts as that page.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GraphServer {

	/** One answer: the HTTP status and the body text. */
	public static final class Reply {
		public final int status;
		public final String body;

		Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	/** An error answered as the Graph error object, or as a REST error for legacy REST calls. */
	static final class GraphError extends Exception {
		private static final long serialVersionUID = 1L;
		final int status;
		final int code;
		final String type;
		final boolean rest;

		GraphError(int status, int code, String type, String message, boolean rest) {
			super(message);
			this.status = status;
			this.code = code;
			this.type = type;
			this.rest = rest;
		}

		Reply reply() {
			try {
				JSONObject body = new JSONObject();
				if (rest) {
					body.put("error_code", code);
					body.put("error_msg", getMessage());
					body.put("request_args", new JSONArray());
				} else {
					JSONObject error = new JSONObject();
					error.put("message", getMessage());
					error.put("type", type);
					error.put("code", code);
					body.put("error", error);
				}
				return new Reply(status, body.toString());
			} catch (JSONException e) {
				return new Reply(status, "{}");
			}
		}
	}

	/** One entry of an edge: a node (with extra properties such as rsvp_status), or a ready object. */
	static final class Item {
		final JSONObject node;
		final JSONObject extra;
		final JSONObject raw;
		final boolean brief;

		Item(JSONObject node, JSONObject extra, boolean brief) {
			this.node = node;
			this.extra = extra;
			this.raw = null;
			this.brief = brief;
		}

		Item(JSONObject raw) {
			this.node = null;
			this.extra = null;
			this.raw = raw;
			this.brief = false;
		}
	}

	/** Prefix of paging links; 27 characters, as the app cuts them after the host. */
	static final String HOST = "https://graph.example.test/";
	static final String KIND = "_kind";
	private static final String DATA_RESOURCE = "graph-data.json";
	private static final String DATA_PATH = "stubs/com/facebook/graph-data.json";
	private static final String[] PLURALS = { "users", "pages", "groups", "events", "friendlists", "albums",
			"photos", "videos", "posts", "comments" };
	private static final String[] KINDS = { "user", "page", "group", "event", "friendlist", "album", "photo",
			"video", "post", "comment" };
	private static final String[] RSVP_LISTS = { "attending", "maybe", "declined", "noreply" };
	private static final Set<String> HIDDEN = new HashSet<String>(Arrays.asList("friends", "members", "admins",
			"attending", "maybe", "declined", "noreply", "on", "target", "access_token", "tags", "attachments"));
	private static final Set<String> LIKEABLE = new HashSet<String>(Arrays.asList("post", "comment", "photo",
			"album", "video"));
	private static final Set<String> TIMED_EDGES = new HashSet<String>(Arrays.asList("feed", "posts", "home",
			"tagged"));
	private static final Map<String, Set<String>> EDGES = new HashMap<String, Set<String>>();
	static {
		edges("user", "feed", "posts", "home", "tagged", "likes", "friends", "groups", "accounts", "albums",
				"photos", "videos", "events", "friendlists", "permissions");
		edges("page", "feed", "posts", "tagged", "albums", "photos", "videos", "events");
		edges("group", "feed", "posts", "members", "events", "photos", "albums");
		edges("event", "feed", "attending", "maybe", "declined", "noreply", "invited", "photos");
		edges("friendlist", "members");
		edges("album", "photos", "likes", "comments");
		edges("photo", "likes", "comments", "tags");
		edges("video", "likes", "comments");
		edges("post", "likes", "comments");
		edges("comment", "likes", "comments");
	}
	private static final Pattern RELATIVE_TIME = Pattern.compile("^([+-])(\\d+)([smhdw])$");
	private static final Pattern VERSION = Pattern.compile("^(v\\d+\\.\\d+)(/|$)");

	private static GraphServer instance;

	final LinkedHashMap<String, JSONObject> nodes = new LinkedHashMap<String, JSONObject>();
	final String meId;
	private final LinkedHashSet<String> granted = new LinkedHashSet<String>();
	private final Set<String> expiredTokens = new HashSet<String>();
	private final Map<String, String> pageTokens = new HashMap<String, String>();
	private final GraphFql fql;
	private long nextId = 990000000000001L;
	private int issuedTokens;

	private static void edges(String kind, String... names) {
		EDGES.put(kind, new HashSet<String>(Arrays.asList(names)));
	}

	/** The server, loaded from the data file on first use. */
	public static synchronized GraphServer get() {
		if (instance == null) {
			try {
				instance = new GraphServer(new JSONObject(readData()));
			} catch (Exception e) {
				throw new IllegalStateException("Graph replacement: cannot load " + DATA_RESOURCE + ": " + e, e);
			}
		}
		return instance;
	}

	/** Drops what was posted: the next get() loads the data file again (for tests). */
	public static synchronized void reset() {
		instance = null;
	}

	private static String readData() throws IOException {
		InputStream in = null;
		String named = System.getProperty("graph.data");
		if (named != null && new File(named).isFile())
			in = new FileInputStream(named);
		if (in == null)
			in = GraphServer.class.getResourceAsStream(DATA_RESOURCE);
		if (in == null) {
			File file = new File(System.getProperty("user.dir"), DATA_PATH);
			if (file.isFile())
				in = new FileInputStream(file);
		}
		if (in == null)
			throw new IOException("not on the class path nor at " + DATA_PATH);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				bytes.write(buffer, 0, n);
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private GraphServer(JSONObject data) throws JSONException {
		meId = data.getString("me");
		long now = now();
		for (int k = 0; k < PLURALS.length; k++) {
			JSONArray list = data.optJSONArray(PLURALS[k]);
			if (list == null)
				continue;
			for (int i = 0; i < list.length(); i++) {
				JSONObject node = new JSONObject(list.getJSONObject(i).toString());
				node.put(KIND, KINDS[k]);
				resolveTimes(node, now);
				nodes.put(node.getString("id"), node);
				if (KINDS[k].equals("page") && node.has("access_token"))
					pageTokens.put(node.getString("access_token"), node.getString("id"));
			}
		}
		JSONArray permissions = data.optJSONArray("permissions");
		if (permissions != null)
			for (int i = 0; i < permissions.length(); i++)
				granted.add(permissions.getString(i));
		fql = new GraphFql(this);
	}

	/** Times written as "-3h", "+2d", "-40m", "-1w" are taken relative to the time of loading. */
	private static void resolveTimes(JSONObject node, long now) throws JSONException {
		List<String> keys = new ArrayList<String>();
		for (Iterator<String> it = node.keys(); it.hasNext();)
			keys.add(it.next());
		for (String key : keys) {
			Object value = node.get(key);
			if (!key.endsWith("_time") || !(value instanceof String))
				continue;
			Matcher m = RELATIVE_TIME.matcher((String) value);
			if (!m.matches())
				continue;
			long amount = Long.parseLong(m.group(2));
			char unit = m.group(3).charAt(0);
			long seconds = unit == 's' ? amount : unit == 'm' ? amount * 60 : unit == 'h' ? amount * 3600
					: unit == 'd' ? amount * 86400 : amount * 604800;
			node.put(key, isoTime(m.group(1).equals("-") ? now - seconds : now + seconds));
		}
	}

	// ------------------------------------------------------------------ sign-in side

	/** A new token for the local account, with these permissions granted. */
	public synchronized String issueToken(Collection<String> permissions) {
		grant(permissions);
		issuedTokens++;
		return "LOCAL-" + meId + "-" + Long.toString(System.currentTimeMillis(), 36) + "-" + issuedTokens;
	}

	/** Records permissions granted to the local account (as the login server would). */
	public synchronized void grant(Collection<String> permissions) {
		if (permissions != null)
			granted.addAll(permissions);
	}

	/** The permissions granted to the local account (me/permissions, FQL permissions). */
	List<String> grantedList() {
		return new ArrayList<String>(granted);
	}

	/** The token is refused from now on (logout). */
	public synchronized void expireToken(String token) {
		if (token != null)
			expiredTokens.add(token);
	}

	// ------------------------------------------------------------------ requests

	/**
	 * Answers one call. method is GET, POST or DELETE; path is a Graph path (a leading "/", a
	 * version prefix, a host and a query string are accepted) or null for a legacy REST call named
	 * by the "method" parameter; token is used unless the parameters hold an access_token.
	 */
	public synchronized Reply call(String method, String path, Bundle parameters, String token) {
		Map<String, Object> params = params(parameters);
		boolean rest = path == null || path.trim().length() == 0;
		try {
			return dispatch(method == null ? "GET" : method.toUpperCase(Locale.US), path, params, token);
		} catch (GraphError e) {
			return e.reply();
		} catch (Exception e) {
			return new GraphError(500, 1, "OAuthException", "An unknown error has occurred: " + e, rest).reply();
		}
	}

	private static Map<String, Object> params(Bundle bundle) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		if (bundle == null)
			return params;
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			if (value == null)
				continue;
			if (value instanceof byte[] || value instanceof File)
				params.put(key, value);
			else
				params.put(key, String.valueOf(value));
		}
		return params;
	}

	private Reply dispatch(String method, String path, Map<String, Object> params, String token) throws Exception {
		String p = path == null ? "" : path.trim();
		int query = p.indexOf('?');
		if (query >= 0) {
			for (String pair : p.substring(query + 1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq <= 0)
					continue;
				String key = decode(pair.substring(0, eq));
				if (!params.containsKey(key))
					params.put(key, decode(pair.substring(eq + 1)));
			}
			p = p.substring(0, query);
		}
		p = p.replaceFirst("^https?://[^/]+/", "");
		while (p.startsWith("/"))
			p = p.substring(1);
		while (p.endsWith("/"))
			p = p.substring(0, p.length() - 1);
		String version = null;
		Matcher v = VERSION.matcher(p);
		if (v.find()) {
			version = v.group(1);
			p = p.substring(v.end());
		}
		Object tokenParam = params.remove("access_token");
		if (tokenParam instanceof String && ((String) tokenParam).length() > 0)
			token = (String) tokenParam;

		if (p.length() == 0)
			return rest(params, token);

		String actor = actor(token, false);
		String[] segments = p.split("/");
		if (segments[0].equals("search")) {
			if (!method.equals("GET"))
				throw unsupported(method, p);
			return ok(search(params, actor, version));
		}
		String id = segments[0].equals("me") ? actor : segments[0];
		JSONObject node = nodes.get(id);
		if (node == null)
			throw unsupported(method, segments[0]);
		String edge = segments.length > 1 ? segments[1] : null;
		if (method.equals("GET")) {
			if (edge == null)
				return ok(render(node, GraphFields.parse(str(params.get("fields"))), actor, false));
			return ok(edgeAnswer(node, edge, params, actor, version));
		} else if (method.equals("POST")) {
			return ok(post(node, edge, segments.length > 2 ? segments[2] : null, params, actor));
		} else if (method.equals("DELETE")) {
			return ok(delete(node, edge, actor));
		}
		throw unsupported(method, p);
	}

	private static Reply ok(Object body) {
		return new Reply(200, body.toString());
	}

	private static GraphError unsupported(String method, String id) {
		return new GraphError(400, 100, "GraphMethodException", "Unsupported " + method.toLowerCase(Locale.US)
				+ " request. Object with ID '" + id + "' does not exist, cannot be loaded due to missing permissions,"
				+ " or does not support this operation.", false);
	}

	private static GraphError graphError(int code, String type, String message) {
		return new GraphError(400, code, type, message, false);
	}

	/** Who the token acts as: the page of a page token, else the local account. */
	private String actor(String token, boolean rest) throws GraphError {
		if (token == null || token.length() == 0) {
			if (rest)
				throw new GraphError(400, 102, "OAuthException", "Requires user session", true);
			throw new GraphError(400, 104, "OAuthException", "An access token is required to request this resource.", false);
		}
		if (expiredTokens.contains(token))
			throw new GraphError(400, 190, "OAuthException",
					"Error validating access token: The session is invalid because the user logged out.", rest);
		String page = pageTokens.get(token);
		// Any non-empty token that was not expired here and is not a page token acts as the local
		// account, with no check of its form, issuer or expiry time, whereas the Graph API answers
		// error 190 for a token it never issued or that has run out.
		return page != null ? page : meId;
	}

	// ------------------------------------------------------------------ legacy REST

	private Reply rest(Map<String, Object> params, String token) throws Exception {
		String method = str(params.get("method"));
		if ("auth.expireSession".equals(method)) {
			actor(token, true);
			expireToken(token);
			return new Reply(200, "true");
		}
		if ("fql.query".equals(method)) {
			String viewer = actor(token, true);
			return ok(fql.query(str(params.get("query")), viewer));
		}
		if ("fql.multiquery".equals(method)) {
			String viewer = actor(token, true);
			JSONObject queries;
			try {
				queries = new JSONObject(str(params.get("queries")));
			} catch (Exception e) {
				throw new GraphError(400, 601, null, "Parser error: the queries are not a JSON object", true);
			}
			return ok(fql.multiquery(queries, viewer));
		}
		throw new GraphError(400, 3, null, "Unknown method", true);
	}

	// ------------------------------------------------------------------ store helpers

	static String kind(JSONObject node) {
		return node.optString(KIND, "");
	}

	static String id(JSONObject node) {
		return node.optString("id", null);
	}

	static String str(Object value) {
		return value == null || value == JSONObject.NULL ? null : value.toString();
	}

	/** The ids listed under key (an array of id strings), or an empty list. */
	static List<String> ids(JSONObject node, String key) {
		List<String> out = new ArrayList<String>();
		JSONArray array = node.optJSONArray(key);
		if (array != null)
			for (int i = 0; i < array.length(); i++) {
				Object entry = array.opt(i);
				if (entry instanceof JSONObject)
					entry = ((JSONObject) entry).opt("id");
				if (entry != null && entry != JSONObject.NULL)
					out.add(entry.toString());
			}
		return out;
	}

	List<JSONObject> ofKind(String kind) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject node : nodes.values())
			if (kind(node).equals(kind))
				out.add(node);
		return out;
	}

	String nameOf(String id) {
		JSONObject node = nodes.get(id);
		return node == null ? null : node.optString("name", null);
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String isoTime(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(seconds * 1000));
	}

	/** Unix seconds of an ISO time ("2015-10-20T12:00:00+0000", or a date), or of a number; -1 if unreadable. */
	static long seconds(String text) {
		if (text == null || text.length() == 0)
			return -1;
		if (text.matches("^-?\\d+$"))
			return Long.parseLong(text);
		String[] patterns = { "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss",
				"yyyy-MM-dd" };
		for (String pattern : patterns) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				return format.parse(text).getTime() / 1000;
			} catch (ParseException e) {
				// next pattern
			} catch (IllegalArgumentException e) {
				// pattern letter not known here
			}
		}
		return -1;
	}

	static long time(JSONObject node) {
		String text = node.optString("created_time", null);
		if (text == null)
			text = node.optString("start_time", null);
		if (text == null)
			text = node.optString("updated_time", null);
		return seconds(text);
	}

	/** Friends of a user: its own list and every user listing it. */
	List<String> friends(String userId) {
		LinkedHashSet<String> out = new LinkedHashSet<String>();
		JSONObject user = nodes.get(userId);
		if (user != null)
			out.addAll(ids(user, "friends"));
		for (JSONObject other : ofKind("user"))
			if (ids(other, "friends").contains(userId))
				out.add(id(other));
		out.remove(userId);
		return new ArrayList<String>(out);
	}

	List<String> groupsOf(String userId) {
		List<String> out = new ArrayList<String>();
		for (JSONObject group : ofKind("group"))
			if (ids(group, "members").contains(userId))
				out.add(id(group));
		return out;
	}

	/** The RSVP list the user is on ("attending", "maybe", "declined", "noreply"), or null. */
	static String rsvpList(JSONObject event, String userId) {
		for (String list : RSVP_LISTS)
			if (ids(event, list).contains(userId))
				return list;
		return null;
	}

	/** The Graph name of an RSVP state ("unsure" for maybe, "not_replied" for noreply). */
	static String rsvpStatus(String list) {
		if (list == null)
			return null;
		return list.equals("maybe") ? "unsure" : list.equals("noreply") ? "not_replied" : list;
	}

	List<JSONObject> commentsOn(String objectId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject node : ofKind("comment"))
			if (objectId.equals(node.optString("on")))
				out.add(node);
		sortByTime(out, false);
		return out;
	}

	boolean isReply(JSONObject comment) {
		JSONObject on = nodes.get(comment.optString("on"));
		return on != null && kind(on).equals("comment");
	}

	/** The post, photo, album or video a comment (or reply) belongs to. */
	JSONObject commentedObject(JSONObject comment) {
		JSONObject on = nodes.get(comment.optString("on"));
		while (on != null && kind(on).equals("comment"))
			on = nodes.get(on.optString("on"));
		return on;
	}

	/** Where a post lives: its target, else its author. */
	static String targetOf(JSONObject post) {
		String target = post.optString("target", null);
		return target != null ? target : post.optString("from", null);
	}

	boolean canRemove(JSONObject node, String viewer) {
		if (viewer.equals(node.optString("from")) || viewer.equals(node.optString("owner")))
			return true;
		if (kind(node).equals("post"))
			return viewer.equals(targetOf(node));
		if (kind(node).equals("comment")) {
			JSONObject object = commentedObject(node);
			return object != null && (viewer.equals(object.optString("from")) || kind(object).equals("post")
					&& viewer.equals(targetOf(object)));
		}
		return false;
	}

	static void sortByTime(List<JSONObject> list, final boolean newestFirst) {
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				long ta = time(a), tb = time(b);
				int c = ta < tb ? -1 : ta > tb ? 1 : 0;
				return newestFirst ? -c : c;
			}
		});
	}

	private String newId() {
		return Long.toString(nextId++);
	}

	private static String numberPart(String id) {
		int underscore = id.lastIndexOf('_');
		return underscore >= 0 ? id.substring(underscore + 1) : id;
	}

	// ------------------------------------------------------------------ rendering

	/** The node with the fields asked (spec), or its default fields (spec null; {id,name} if brief). */
	JSONObject render(JSONObject node, LinkedHashMap<String, GraphFields.Field> spec, String viewer, boolean brief)
			throws JSONException {
		JSONObject out = new JSONObject();
		if (spec == null) {
			if (brief) {
				out.put("id", id(node));
				out.putOpt("name", node.opt("name"));
				if (kind(node).equals("page"))
					out.putOpt("category", node.opt("category"));
			} else {
				for (String field : defaultFields(node))
					out.putOpt(field, value(node, field, null, viewer));
			}
		} else {
			out.put("id", id(node));
			// Only fields that give a value are written, because putOpt skips null, so a misspelt
			// or unknown field name is silently left out; the Graph API instead answers error #100
			// "Tried accessing nonexisting field" for it.
			for (GraphFields.Field field : spec.values())
				out.putOpt(field.name, value(node, field.name, field, viewer));
		}
		return out;
	}

	private List<String> defaultFields(JSONObject node) {
		String kind = kind(node);
		List<String> fields = new ArrayList<String>();
		fields.add("id");
		if (kind.equals("comment")) {
			fields.addAll(Arrays.asList("from", "message", "created_time", "like_count", "user_likes", "can_remove"));
			if (node.has("attachment"))
				fields.add("attachment");
			return fields;
		}
		for (Iterator<String> it = node.keys(); it.hasNext();) {
			String key = it.next();
			if (key.equals("id") || key.startsWith("_") || HIDDEN.contains(key))
				continue;
			if (key.equals("likes") && node.opt(key) instanceof JSONArray)
				continue;
			if (kind.equals("user") && (key.equals("picture") || key.equals("cover")))
				continue;
			fields.add(key);
		}
		if (kind.equals("post")) {
			if (!fields.contains("updated_time"))
				fields.add("updated_time");
			fields.add("likes");
			fields.add("comments");
		} else if (kind.equals("photo")) {
			fields.add("tags");
			fields.add("likes");
			fields.add("comments");
		} else if (kind.equals("album")) {
			fields.add("count");
		}
		return fields;
	}

	/** The value of one field of a node, or null when it has none. */
	private Object value(JSONObject node, String name, GraphFields.Field field, String viewer) throws JSONException {
		String kind = kind(node);
		String id = id(node);
		Object stored = node.opt(name);
		LinkedHashMap<String, GraphFields.Field> sub = field != null ? field.sub : null;
		if (name.equals("id"))
			return id;
		if (name.equals("from") || name.equals("owner") || name.equals("album") || name.equals("place")) {
			if (stored instanceof JSONObject)
				return copy(stored);
			String ref = str(stored);
			if (ref == null)
				return null;
			JSONObject target = nodes.get(ref);
			if (target == null)
				return new JSONObject().put("id", ref);
			if (sub != null)
				return render(target, sub, viewer, false);
			JSONObject brief = new JSONObject();
			brief.put("id", ref);
			brief.putOpt("name", target.opt("name"));
			if (name.equals("place"))
				brief.putOpt("location", copy(target.opt("location")));
			else if (kind(target).equals("page") && name.equals("from"))
				brief.putOpt("category", target.opt("category"));
			return brief;
		}
		if (name.equals("to") || name.equals("with_tags")) {
			if (!(stored instanceof JSONArray))
				return null;
			JSONArray data = new JSONArray();
			for (String ref : ids(node, name)) {
				JSONObject target = nodes.get(ref);
				if (target == null)
					continue;
				data.put(render(target, sub, viewer, true));
			}
			return new JSONObject().put("data", data);
		}
		if (name.equals("shares") && stored instanceof Number)
			return new JSONObject().put("count", stored);
		if (name.equals("likes") && kind.equals("page") && !(stored instanceof JSONArray))
			return stored;
		if (name.equals("picture") && stored instanceof String
				&& (kind.equals("user") || kind.equals("page") || kind.equals("group") || kind.equals("event"))) {
			JSONObject data = new JSONObject();
			data.put("url", stored);
			data.put("is_silhouette", false);
			return new JSONObject().put("data", data);
		}
		if (name.equals("access_token")) {
			return kind.equals("page") && ids(node, "admins").contains(viewer) ? stored : null;
		}
		if (LIKEABLE.contains(kind)) {
			if (name.equals("user_likes"))
				return ids(node, "likes").contains(viewer);
			if (name.equals("like_count"))
				return ids(node, "likes").size();
			if (name.equals("can_like"))
				return true;
			if (name.equals("comment_count"))
				return commentsOn(id).size();
			if (name.equals("can_comment"))
				return !(kind.equals("comment") && isReply(node));
			if (name.equals("can_remove"))
				return canRemove(node, viewer);
		}
		if (name.equals("parent")) {
			if (!kind.equals("comment") || !isReply(node))
				return null;
			return render(nodes.get(node.optString("on")), sub != null ? sub : GraphFields.parse("id,from,message,created_time"), viewer, false);
		}
		if (name.equals("full_picture") && stored == null)
			return node.opt("picture");
		if (name.equals("updated_time") && stored == null)
			return node.opt("created_time");
		if (name.equals("count") && kind.equals("album")) {
			int count = 0;
			for (JSONObject photo : ofKind("photo"))
				if (id.equals(photo.optString("album")))
					count++;
			return count;
		}
		if ((name.equals("first_name") || name.equals("last_name")) && stored == null && kind.equals("user")) {
			String full = node.optString("name", "");
			int space = full.lastIndexOf(' ');
			if (space < 0)
				return name.equals("first_name") ? full : null;
			return name.equals("first_name") ? full.substring(0, space) : full.substring(space + 1);
		}
		if (kind.equals("event")) {
			if (name.equals("rsvp_status"))
				return rsvpStatus(rsvpList(node, viewer));
			for (String list : RSVP_LISTS)
				if (name.equals(list + "_count"))
					return ids(node, list).size();
		}
		if (name.equals("attachments") && stored instanceof JSONArray) {
			int limit = intValue(field != null ? field.modifier("limit") : null, 25);
			JSONArray data = new JSONArray();
			JSONArray all = (JSONArray) stored;
			for (int i = 0; i < all.length() && i < limit; i++)
				data.put(copy(all.get(i)));
			return new JSONObject().put("data", data);
		}
		Set<String> edges = EDGES.get(kind);
		if (edges != null && edges.contains(name)) {
			Map<String, String> modifiers = field != null ? field.modifiers : new HashMap<String, String>();
			try {
				List<Item> items = edge(node, name, viewer, modifiers, null);
				boolean summary = "true".equals(modifiers.get("summary"));
				if (items.isEmpty() && !summary)
					return null;
				return page(id, name, items, 0, intValue(modifiers.get("limit"), 25), sub, viewer, null, "cursor",
						null, summary);
			} catch (GraphError e) {
				return null;
			}
		}
		if (stored == null || name.startsWith("_") || HIDDEN.contains(name))
			return null;
		return copy(stored);
	}

	static Object copy(Object value) throws JSONException {
		if (value instanceof JSONObject)
			return new JSONObject(value.toString());
		if (value instanceof JSONArray)
			return new JSONArray(value.toString());
		return value;
	}

	private static int intValue(String text, int otherwise) {
		try {
			return text == null ? otherwise : Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	// ------------------------------------------------------------------ edges

	private static GraphError noEdge(String edge, String kind) {
		return graphError(100, "OAuthException", "(#100) Tried accessing nonexisting field (" + edge
				+ ") on node type (" + kind + ")");
	}

	private List<Item> nodesItems(Collection<String> ids, boolean brief) {
		List<Item> out = new ArrayList<Item>();
		for (String ref : ids) {
			JSONObject node = nodes.get(ref);
			if (node != null)
				out.add(new Item(node, null, brief));
		}
		return out;
	}

	private static List<Item> items(List<JSONObject> list) {
		List<Item> out = new ArrayList<Item>();
		for (JSONObject node : list)
			out.add(new Item(node, null, false));
		return out;
	}

	/** The entries of an edge of node, in the order they are answered. */
	private List<Item> edge(JSONObject node, String edge, String viewer, Map<String, String> modifiers,
			Map<String, Object> params) throws GraphError, JSONException {
		String kind = kind(node);
		String id = id(node);
		Set<String> edges = EDGES.get(kind);
		if (edges == null || !edges.contains(edge))
			throw noEdge(edge, kind);
		List<JSONObject> found = new ArrayList<JSONObject>();
		if (edge.equals("feed") || edge.equals("posts") && !kind.equals("user") && !kind.equals("page")) {
			for (JSONObject post : ofKind("post"))
				if (id.equals(targetOf(post)))
					found.add(post);
			sortByTime(found, true);
			return items(found);
		}
		if (edge.equals("posts")) {
			// what this person or page published on a timeline (its own or a person's), not in groups or events
			for (JSONObject post : ofKind("post")) {
				JSONObject target = nodes.get(targetOf(post));
				if (id.equals(post.optString("from")) && target != null
						&& (id.equals(id(target)) || kind(target).equals("user")))
					found.add(post);
			}
			sortByTime(found, true);
			return items(found);
		}
		if (edge.equals("home")) {
			// Only the node id is checked here: the viewer's own home answers even when
			// read_stream was never granted, while the Graph API required that permission for this
			// edge.
			if (!id.equals(viewer))
				throw graphError(10, "OAuthException", "(#10) Requires extended permission: read_stream");
			Set<String> sources = new HashSet<String>();
			sources.add(id);
			List<String> friends = friends(id);
			sources.addAll(friends);
			sources.addAll(groupsOf(id));
			sources.addAll(ids(node, "likes"));
			for (JSONObject post : ofKind("post"))
				if (sources.contains(targetOf(post)) || friends.contains(post.optString("from")))
					found.add(post);
			sortByTime(found, true);
			return items(found);
		}
		if (edge.equals("tagged")) {
			for (JSONObject post : ofKind("post"))
				if (ids(post, "to").contains(id) || ids(post, "with_tags").contains(id))
					found.add(post);
			sortByTime(found, true);
			return items(found);
		}
		if (edge.equals("comments")) {
			if ("stream".equals(modifiers.get("filter"))) {
				List<String> open = new ArrayList<String>();
				open.add(id);
				while (!open.isEmpty()) {
					List<JSONObject> level = commentsOn(open.remove(0));
					found.addAll(level);
					for (JSONObject comment : level)
						open.add(id(comment));
				}
				sortByTime(found, false);
			} else {
				found.addAll(commentsOn(id));
			}
			if ("reverse_chronological".equals(modifiers.get("order")))
				Collections.reverse(found);
			return items(found);
		}
		if (edge.equals("likes"))
			return nodesItems(ids(node, "likes"), !kind.equals("user"));
		if (edge.equals("friends"))
			return nodesItems(friends(id), true);
		if (edge.equals("groups"))
			return nodesItems(groupsOf(id), false);
		if (edge.equals("accounts")) {
			List<Item> out = new ArrayList<Item>();
			for (JSONObject page : ofKind("page"))
				if (ids(page, "admins").contains(id)) {
					JSONObject extra = new JSONObject();
					extra.putOpt("access_token", page.opt("access_token"));
					extra.put("perms", new JSONArray(Arrays.asList("ADMINISTER", "EDIT_PROFILE", "CREATE_CONTENT",
							"MODERATE_CONTENT", "CREATE_ADS", "BASIC_ADMIN")));
					out.add(new Item(page, extra, true));
				}
			return out;
		}
		if (edge.equals("albums")) {
			for (JSONObject album : ofKind("album"))
				if (id.equals(album.optString("from")))
					found.add(album);
			return items(found);
		}
		if (edge.equals("photos")) {
			String type = params != null ? str(params.get("type")) : null;
			for (JSONObject photo : ofKind("photo")) {
				boolean mine;
				if (kind.equals("album"))
					mine = id.equals(photo.optString("album"));
				else if (kind.equals("user"))
					mine = "uploaded".equals(type) ? id.equals(photo.optString("from"))
							: ids(photo, "tags").contains(id) || id.equals(photo.optString("from"));
				else
					mine = id.equals(photo.optString("from")) || id.equals(photo.optString("target"));
				if (mine)
					found.add(photo);
			}
			return items(found);
		}
		if (edge.equals("videos")) {
			for (JSONObject video : ofKind("video"))
				if (id.equals(video.optString("from")))
					found.add(video);
			return items(found);
		}
		if (edge.equals("events")) {
			List<Item> out = new ArrayList<Item>();
			for (JSONObject event : ofKind("event")) {
				if (kind.equals("user")) {
					String list = rsvpList(event, id);
					if (list != null)
						out.add(new Item(event, new JSONObject().put("rsvp_status", rsvpStatus(list)), false));
				} else if (id.equals(event.optString("owner"))) {
					out.add(new Item(event, null, false));
				}
			}
			return out;
		}
		if (edge.equals("friendlists")) {
			for (JSONObject list : ofKind("friendlist"))
				if (id.equals(list.optString("owner")))
					found.add(list);
			return items(found);
		}
		if (edge.equals("members"))
			return nodesItems(ids(node, "members"), true);
		if (edge.equals("invited") || Arrays.asList(RSVP_LISTS).contains(edge)) {
			List<Item> out = new ArrayList<Item>();
			for (String list : RSVP_LISTS) {
				if (!edge.equals("invited") && !edge.equals(list))
					continue;
				for (String user : ids(node, list)) {
					JSONObject person = nodes.get(user);
					if (person != null)
						out.add(new Item(person, new JSONObject().put("rsvp_status", rsvpStatus(list)), true));
				}
			}
			return out;
		}
		if (edge.equals("tags")) {
			List<Item> out = new ArrayList<Item>();
			JSONArray tags = node.optJSONArray("tags");
			for (int i = 0; tags != null && i < tags.length(); i++) {
				JSONObject tag = tags.getJSONObject(i);
				JSONObject person = nodes.get(tag.optString("id"));
				if (person == null)
					continue;
				JSONObject extra = new JSONObject();
				extra.putOpt("x", tag.opt("x"));
				extra.putOpt("y", tag.opt("y"));
				extra.putOpt("created_time", tag.opt("created_time"));
				out.add(new Item(person, extra, true));
			}
			return out;
		}
		if (edge.equals("permissions")) {
			if (!id.equals(viewer) || !id.equals(meId))
				throw graphError(200, "OAuthException", "(#200) Permissions error");
			List<Item> out = new ArrayList<Item>();
			// Only granted permissions are kept, and grant() only adds to them, so every entry has
			// status "granted"; the Graph API's me/permissions also lists declined ones with
			// status "declined".
			for (String permission : granted)
				out.add(new Item(new JSONObject().put("permission", permission).put("status", "granted")));
			return out;
		}
		throw noEdge(edge, kind);
	}

	/** GET {id}/{edge}: one page of the edge with its paging links. */
	private JSONObject edgeAnswer(JSONObject node, String edge, Map<String, Object> params, String viewer,
			String version) throws Exception {
		String fieldsText = str(params.get("fields"));
		LinkedHashMap<String, GraphFields.Field> spec = GraphFields.parse(fieldsText);
		Map<String, String> modifiers = new HashMap<String, String>();
		for (String key : new String[] { "filter", "order", "summary" })
			if (params.get(key) != null)
				modifiers.put(key, str(params.get(key)));
		List<Item> items = edge(node, edge, viewer, modifiers, params);
		boolean timed = TIMED_EDGES.contains(edge);
		if (timed) {
			long until = seconds(str(params.get("until")));
			long since = seconds(str(params.get("since")));
			List<Item> kept = new ArrayList<Item>();
			for (Item item : items) {
				long t = time(item.node);
				if ((until < 0 || t <= until) && (since < 0 || t >= since))
					kept.add(item);
			}
			items = kept;
		}
		int limit = Math.max(1, intValue(str(params.get("limit")), 25));
		int start = 0;
		String mode = timed ? "time" : "cursor";
		if (params.get("offset") != null) {
			start = Math.max(0, intValue(str(params.get("offset")), 0));
			mode = "offset";
		} else if (params.get("after") != null) {
			start = indexOf(items, cursorId(str(params.get("after")))) + 1;
			mode = "cursor";
		} else if (params.get("before") != null) {
			start = Math.max(0, indexOf(items, cursorId(str(params.get("before")))) - limit);
			mode = "cursor";
		}
		return page(id(node), edge, items, start, limit, spec, viewer, version, mode, fieldsText,
				"true".equals(modifiers.get("summary")));
	}

	private static int indexOf(List<Item> items, String id) {
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			String itemId = item.node != null ? id(item.node) : item.raw.optString("permission", null);
			if (itemId != null && itemId.equals(id))
				return i;
		}
		return -1;
	}

	private static String cursor(String id) {
		try {
			return android.util.Base64.encodeToString(id.getBytes("UTF-8"), android.util.Base64.NO_WRAP
					| android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING);
		} catch (UnsupportedEncodingException e) {
			return id;
		}
	}

	private static String cursorId(String cursor) {
		try {
			return new String(android.util.Base64.decode(cursor, android.util.Base64.URL_SAFE
					| android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			return cursor;
		}
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	/** {"data":[...], "paging":{...}, "summary":{...}} for items[start, start+limit). */
	private JSONObject page(String ownerId, String edge, List<Item> items, int start, int limit,
			LinkedHashMap<String, GraphFields.Field> spec, String viewer, String version, String mode,
			String fieldsText, boolean summary) throws JSONException {
		int end = Math.min(items.size(), start + limit);
		JSONArray data = new JSONArray();
		for (int i = start; i < end; i++) {
			Item item = items.get(i);
			if (item.raw != null) {
				data.put(copy(item.raw));
				continue;
			}
			JSONObject out = render(item.node, spec, viewer, item.brief);
			if (item.extra != null)
				for (Iterator<String> it = item.extra.keys(); it.hasNext();) {
					String key = it.next();
					if (spec == null || spec.containsKey(key))
						out.put(key, item.extra.get(key));
				}
			data.put(out);
		}
		JSONObject answer = new JSONObject();
		answer.put("data", data);
		boolean more = end < items.size();
		if (start < end) {
			// Paging links start with HOST, a host no HTTP client can reach, unlike the Graph
			// API's own host; they only work when handed back to call(), whose dispatch strips any
			// scheme and host from the path.
			String base = HOST + (version != null ? version + "/" : "") + ownerId + "/" + edge + "?"
					+ (fieldsText != null ? "fields=" + encode(fieldsText) + "&" : "") + "limit=" + limit;
			JSONObject paging = new JSONObject();
			if (mode.equals("time")) {
				long first = time(items.get(start).node);
				long last = time(items.get(end - 1).node);
				paging.put("previous", base + "&since=" + first);
				if (more)
					paging.put("next", base + "&until=" + (last - 1));
			} else if (mode.equals("offset")) {
				if (start > 0)
					paging.put("previous", base + "&offset=" + Math.max(0, start - limit));
				if (more)
					paging.put("next", base + "&offset=" + end);
			} else {
				Item first = items.get(start), last = items.get(end - 1);
				if (first.node != null && last.node != null) {
					JSONObject cursors = new JSONObject();
					cursors.put("before", cursor(id(first.node)));
					cursors.put("after", cursor(id(last.node)));
					paging.put("cursors", cursors);
					if (start > 0)
						paging.put("previous", base + "&before=" + cursor(id(first.node)));
					if (more)
						paging.put("next", base + "&after=" + cursor(id(last.node)));
				}
			}
			if (paging.length() > 0)
				answer.put("paging", paging);
		}
		if (summary) {
			JSONObject total = new JSONObject();
			total.put("total_count", items.size());
			if (edge.equals("comments"))
				total.put("order", "chronological");
			answer.put("summary", total);
		}
		return answer;
	}

	// ------------------------------------------------------------------ search

	private JSONObject search(Map<String, Object> params, String viewer, String version) throws Exception {
		String type = str(params.get("type"));
		String q = str(params.get("q"));
		String kind;
		String defaults;
		if ("user".equals(type)) {
			kind = "user";
			defaults = "name";
		} else if ("page".equals(type)) {
			kind = "page";
			defaults = "name,category";
		} else if ("place".equals(type)) {
			kind = "page";
			defaults = "name,category,location";
		} else if ("group".equals(type)) {
			kind = "group";
			defaults = "name,privacy";
		} else if ("event".equals(type)) {
			kind = "event";
			defaults = "name,start_time,end_time,location";
		} else {
			throw graphError(100, "OAuthException", "(#100) Unsupported type: " + type);
		}
		double[] center = null;
		String centerText = str(params.get("center"));
		if (centerText != null) {
			String[] parts = centerText.split(",");
			try {
				center = new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
			} catch (Exception e) {
				throw graphError(100, "OAuthException", "(#100) Invalid center: " + centerText);
			}
		}
		double distance = Double.parseDouble(params.get("distance") != null ? str(params.get("distance")) : "5000");
		final Map<String, Double> away = new HashMap<String, Double>();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject node : ofKind(kind)) {
			if (q != null && q.length() > 0
					&& !node.optString("name", "").toLowerCase(Locale.US).contains(q.toLowerCase(Locale.US)))
				continue;
			if ("place".equals(type)) {
				JSONObject location = node.optJSONObject("location");
				if (location == null || !location.has("latitude") || !location.has("longitude"))
					continue;
				if (center != null) {
					double meters = meters(center[0], center[1], location.getDouble("latitude"),
							location.getDouble("longitude"));
					if (meters > distance)
						continue;
					away.put(id(node), meters);
				}
			}
			found.add(node);
		}
		if (!away.isEmpty())
			Collections.sort(found, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(away.get(id(a)), away.get(id(b)));
				}
			});
		String fieldsText = str(params.get("fields"));
		LinkedHashMap<String, GraphFields.Field> spec = GraphFields.parse(fieldsText != null ? fieldsText : defaults);
		int limit = Math.max(1, intValue(str(params.get("limit")), 25));
		int start = Math.max(0, intValue(str(params.get("offset")), 0));
		int end = Math.min(found.size(), start + limit);
		JSONArray data = new JSONArray();
		for (int i = start; i < end; i++)
			data.put(render(found.get(i), spec, viewer, false));
		JSONObject answer = new JSONObject();
		answer.put("data", data);
		if (end < found.size()) {
			StringBuilder next = new StringBuilder(HOST).append(version != null ? version + "/" : "")
					.append("search?type=").append(encode(type)).append("&limit=").append(limit)
					.append("&offset=").append(end);
			if (q != null)
				next.append("&q=").append(encode(q));
			if (centerText != null)
				next.append("&center=").append(encode(centerText)).append("&distance=").append(str(params.get("distance")));
			if (fieldsText != null)
				next.append("&fields=").append(encode(fieldsText));
			answer.put("paging", new JSONObject().put("next", next.toString()));
		}
		return answer;
	}

	private static double meters(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000;
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	// ------------------------------------------------------------------ writes

	private static JSONObject success() throws JSONException {
		return new JSONObject().put("success", true);
	}

	private static String text(Map<String, Object> params, String... keys) {
		for (String key : keys) {
			Object value = params.get(key);
			if (value instanceof String && ((String) value).length() > 0)
				return (String) value;
		}
		return null;
	}

	private JSONObject addNode(String id, String kind, String from) throws JSONException {
		JSONObject node = new JSONObject();
		node.put("id", id);
		node.put(KIND, kind);
		if (from != null)
			node.put("from", from);
		String now = isoTime(now());
		node.put("created_time", now);
		node.put("updated_time", now);
		nodes.put(id, node);
		return node;
	}

	private Object post(JSONObject node, String edge, String third, Map<String, Object> params, String actor)
			throws Exception {
		String kind = kind(node);
		String id = id(node);
		if (edge == null) {
			if (!canRemove(node, actor) && !kind.equals("event"))
				throw graphError(200, "OAuthException", "(#200) Permissions error");
			for (String key : new String[] { "message", "name", "description" }) {
				String value = text(params, key);
				if (value != null && !kind.equals("event"))
					node.put(key, value);
			}
			node.put("updated_time", isoTime(now()));
			return success();
		}
		// No granted permission is checked before a write: posting works even when publish_actions
		// was never granted, which the Graph API required (error #200). Posting the same message
		// twice also makes two posts, where the Graph API refused a repeated status with error
		// #506.
		if (edge.equals("feed") && Arrays.asList("user", "page", "group", "event").contains(kind))
			return new JSONObject().put("id", id(createPost(id, actor, params, null)));
		if (edge.equals("comments") && LIKEABLE.contains(kind)) {
			String message = text(params, "message");
			Object image = params.containsKey("source") ? params.get("source") : params.get("attachment");
			String imageUrl = text(params, "attachment_url");
			if (message == null && image == null && imageUrl == null)
				throw graphError(100, "OAuthException", "(#100) Missing message or attachment");
			String commentId = numberPart(id) + "_" + newId();
			JSONObject comment = addNode(commentId, "comment", actor);
			comment.put("on", id);
			comment.put("message", message != null ? message : "");
			if (image instanceof byte[] || image instanceof File)
				imageUrl = saveUpload(commentId, image, ".jpg");
			if (imageUrl != null) {
				JSONObject media = new JSONObject().put("image", new JSONObject().put("src", imageUrl));
				comment.put("attachment", new JSONObject().put("type", "photo").put("media", media));
			}
			return new JSONObject().put("id", commentId);
		}
		if (edge.equals("likes") && LIKEABLE.contains(kind)) {
			JSONArray likes = node.optJSONArray("likes");
			if (likes == null) {
				likes = new JSONArray();
				node.put("likes", likes);
			}
			if (!ids(node, "likes").contains(actor))
				likes.put(actor);
			return success();
		}
		if (edge.equals("albums") && (kind.equals("user") || kind.equals("page") || kind.equals("group"))) {
			String name = text(params, "name");
			if (name == null)
				throw graphError(100, "OAuthException", "(#100) Invalid parameter: name");
			JSONObject album = addNode(newId(), "album", actor);
			album.put("name", name);
			album.putOpt("description", text(params, "message", "description"));
			album.put("type", "normal");
			if (!id.equals(actor))
				album.put("target", id);
			return new JSONObject().put("id", id(album));
		}
		if (edge.equals("photos") && Arrays.asList("user", "page", "group", "album", "event").contains(kind)) {
			JSONObject album = kind.equals("album") ? node : uploadsAlbum(actor);
			Object bytes = params.containsKey("source") ? params.get("source") : params.get("photo");
			String photoId = newId();
			String url = bytes != null ? saveUpload(photoId, bytes, ".jpg") : text(params, "url");
			if (url == null)
				throw graphError(324, "OAuthException", "(#324) Requires upload file");
			JSONObject photo = addNode(photoId, "photo", actor);
			photo.put("album", id(album));
			if (!kind.equals("album") && !id.equals(actor))
				photo.put("target", id);
			String caption = text(params, "message", "caption", "name");
			photo.putOpt("name", caption);
			photo.put("picture", url);
			photo.put("source", url);
			photo.put("images", new JSONArray().put(new JSONObject().put("source", url)));
			photo.put("link", url);
			Map<String, Object> story = new HashMap<String, Object>(params);
			story.put("message", caption != null ? caption : "");
			story.remove("link");
			JSONObject post = createPost(kind.equals("album") ? actor : id, actor, story, photo);
			return new JSONObject().put("id", photoId).put("post_id", id(post));
		}
		if (edge.equals("videos") && Arrays.asList("user", "page", "group").contains(kind)) {
			Object file = params.containsKey("source") ? params.get("source") : params.get("file");
			if (file == null)
				throw graphError(352, "OAuthException", "(#352) Requires upload file");
			String videoId = newId();
			JSONObject video = addNode(videoId, "video", actor);
			String url = saveUpload(videoId, file, ".mp4");
			video.put("source", url);
			video.putOpt("description", text(params, "description"));
			video.putOpt("name", text(params, "title"));
			Map<String, Object> story = new HashMap<String, Object>();
			story.put("message", text(params, "description") != null ? text(params, "description") : "");
			createPost(id, actor, story, video);
			return new JSONObject().put("id", videoId);
		}
		if (kind.equals("event") && Arrays.asList(RSVP_LISTS).contains(edge) && !edge.equals("noreply")) {
			for (String list : RSVP_LISTS) {
				JSONArray users = node.optJSONArray(list);
				if (users == null)
					continue;
				JSONArray kept = new JSONArray();
				for (int i = 0; i < users.length(); i++)
					if (!actor.equals(users.getString(i)))
						kept.put(users.getString(i));
				node.put(list, kept);
			}
			JSONArray users = node.optJSONArray(edge);
			if (users == null) {
				users = new JSONArray();
				node.put(edge, users);
			}
			users.put(actor);
			return success();
		}
		if (edge.equals("tags") && kind.equals("photo")) {
			String user = third != null ? third : text(params, "tag_uid", "to");
			if (user == null || !nodes.containsKey(user))
				throw graphError(100, "OAuthException", "(#100) Invalid parameter: tag_uid");
			JSONArray tags = node.optJSONArray("tags");
			JSONArray kept = new JSONArray();
			for (int i = 0; tags != null && i < tags.length(); i++)
				if (!user.equals(tags.getJSONObject(i).optString("id")))
					kept.put(tags.getJSONObject(i));
			JSONObject tag = new JSONObject().put("id", user);
			tag.put("x", number(text(params, "x")));
			tag.put("y", number(text(params, "y")));
			tag.put("created_time", isoTime(now()));
			kept.put(tag);
			node.put("tags", kept);
			return success();
		}
		throw unsupported("POST", id + "/" + edge);
	}

	private static Object number(String text) {
		try {
			return text == null ? 0 : Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A new post on target's timeline by actor; attached is the photo or video it shows, if any. */
	private JSONObject createPost(String target, String actor, Map<String, Object> params, JSONObject attached)
			throws JSONException {
		JSONObject post = addNode(target + "_" + newId(), "post", actor);
		if (!target.equals(actor)) {
			post.put("target", target);
			if (nodes.get(target) != null && kind(nodes.get(target)).equals("user"))
				post.put("to", new JSONArray().put(target));
		}
		String message = text(params, "message");
		post.putOpt("message", message);
		for (String key : new String[] { "link", "picture", "name", "caption", "description" })
			post.putOpt(key, text(params, key));
		String place = text(params, "place");
		if (place != null)
			post.put("place", place);
		String tags = text(params, "tags");
		if (tags != null)
			post.put("with_tags", new JSONArray(Arrays.asList(tags.split(","))));
		String privacy = text(params, "privacy");
		if (privacy != null) {
			try {
				post.put("privacy", new JSONObject(privacy));
			} catch (JSONException e) {
				post.put("privacy", new JSONObject().put("value", privacy));
			}
		}
		if (attached != null && kind(attached).equals("photo")) {
			post.put("type", "photo");
			post.put("status_type", "added_photos");
			post.put("object_id", id(attached));
			post.put("picture", attached.optString("picture"));
			post.put("full_picture", attached.optString("picture"));
			post.put("link", attached.optString("link"));
		} else if (attached != null) {
			post.put("type", "video");
			post.put("status_type", "added_video");
			post.put("object_id", id(attached));
			post.put("source", attached.optString("source"));
		} else if (post.has("link")) {
			post.put("type", "link");
			post.put("status_type", "shared_story");
		} else {
			post.put("type", "status");
			post.put("status_type", "mobile_status_update");
		}
		return post;
	}

	/** The album uploads without an album go to ("Mobile Uploads"), made on first use. */
	private JSONObject uploadsAlbum(String owner) throws JSONException {
		for (JSONObject album : ofKind("album"))
			if (owner.equals(album.optString("from")) && "mobile".equals(album.optString("type")))
				return album;
		JSONObject album = addNode(newId(), "album", owner);
		album.put("name", "Mobile Uploads");
		album.put("type", "mobile");
		return album;
	}

	/** Keeps uploaded bytes (or a copy of an uploaded file) in a file and gives its file:// URL. */
	private static String saveUpload(String id, Object data, String extension) throws JSONException {
		try {
			File dir = new File(System.getProperty("java.io.tmpdir"), "graph-uploads");
			dir.mkdirs();
			File file = new File(dir, id + extension);
			OutputStream out = new FileOutputStream(file);
			try {
				if (data instanceof byte[]) {
					out.write((byte[]) data);
				} else if (data instanceof File) {
					InputStream in = new FileInputStream((File) data);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) > 0)
							out.write(buffer, 0, n);
					} finally {
						in.close();
					}
				} else {
					out.write(String.valueOf(data).getBytes("UTF-8"));
				}
			} finally {
				out.close();
			}
			file.deleteOnExit();
			return "file://" + file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		}
	}

	private Object delete(JSONObject node, String edge, String actor) throws Exception {
		String kind = kind(node);
		String id = id(node);
		if (edge != null) {
			if (!edge.equals("likes") || !LIKEABLE.contains(kind))
				throw unsupported("DELETE", id + "/" + edge);
			JSONArray likes = node.optJSONArray("likes");
			JSONArray kept = new JSONArray();
			for (int i = 0; likes != null && i < likes.length(); i++)
				if (!actor.equals(likes.getString(i)))
					kept.put(likes.getString(i));
			node.put("likes", kept);
			return success();
		}
		if (!canRemove(node, actor))
			throw graphError(200, "OAuthException", "(#200) Permissions error");
		List<String> gone = new ArrayList<String>();
		gone.add(id);
		while (!gone.isEmpty()) {
			String removed = gone.remove(0);
			nodes.remove(removed);
			for (JSONObject comment : commentsOn(removed))
				gone.add(id(comment));
		}
		return success();
	}
}
