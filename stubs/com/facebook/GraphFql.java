/*
 * Part of the in-process Graph replacement (GraphServer), not an SDK class: evaluates the legacy
 * REST methods fql.query and fql.multiquery. Each call builds, in an in-memory SQLite database
 * (android.database.sqlite), the FQL tables the query names from the current store (so what was
 * posted or liked is seen), binds me() and now() as parameters, resolves "#name" to an earlier
 * result of the same multiquery, and runs the query. Tables: user, page, page_admin, permissions,
 * album, photo, photo_tag, event, event_member, stream. Struct columns (likes, like_info,
 * pic_cover, location, work, ...) come back as JSON objects and arrays, as FQL answered them.
 */
package com.facebook;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GraphFql {

	/** Column types: t text, i integer, r real, b boolean, j JSON (object or array). */
	private static final Map<String, LinkedHashMap<String, Character>> SCHEMA = new HashMap<String, LinkedHashMap<String, Character>>();
	static {
		table("user", "uid:t name:t first_name:t last_name:t username:t sex:t locale:t birthday:t birthday_date:t"
				+ " about_me:t activities:t affiliations:j books:t current_location:j education:j"
				+ " education_history:j family:j favorite_athletes:j favorite_teams:j games:t friend_count:i"
				+ " hometown_location:j inspirational_people:j interests:t likes_count:i meeting_for:j meeting_sex:j"
				+ " movies:t music:t mutual_friend_count:i online_presence:t pic:t pic_big:t pic_small:t pic_square:t"
				+ " profile_url:t quotes:t relationship_status:t religion:t sports:j political:t subscriber_count:i"
				+ " tv:t website:t work:j");
		table("page", "page_id:t name:t username:t type:t categories:j fan_count:i new_like_count:i"
				+ " talking_about_count:i unread_message_count:i unread_notif_count:i page_url:t website:t phone:t"
				+ " about:t bio:t description:t personal_info:t birthday:t company_overview:t mission:t general_info:t"
				+ " artists_we_like:t attire:t awards:t band_interests:t band_members:t current_location:t"
				+ " directed_by:t features:t food_styles:j founded:t genre:t influences:t network:t plot_outline:t"
				+ " produced_by:t products:t public_transit:t record_label:t release_date:t schedule:t season:t"
				+ " starring:t location:j parking:j pic:t pic_big:t pic_small:t pic_square:t pic_cover:j");
		table("page_admin", "uid:t page_id:t type:t");
		table("album", "aid:t object_id:t owner:t name:t description:t location:t cover_pid:t cover_object_id:t"
				+ " size:i photo_count:i created:i modified:i type:t link:t can_upload:b");
		table("photo", "pid:t object_id:t aid:t album_object_id:t owner:t caption:t created:i modified:i link:t"
				+ " src:t src_small:t src_big:t images:j like_info:j comment_info:j position:i");
		table("photo_tag", "pid:t object_id:t subject:t text:t xcoord:r ycoord:r created:i");
		table("event", "eid:t name:t description:t start_time:t end_time:t location:t venue:j pic:t pic_big:t"
				+ " pic_cover:j creator:t host:t privacy:t all_members_count:i attending_count:i unsure_count:i"
				+ " declined_count:i not_replied_count:i update_time:i");
		table("event_member", "uid:t eid:t rsvp_status:t start_time:i");
		table("stream", "post_id:t actor_id:t source_id:t target_id:t message:t description:t type:t"
				+ " created_time:i updated_time:i permalink:t attachment:j likes:j comments:j share_count:i place:t"
				+ " tagged_ids:j");
	}

	private static final Pattern FROM = Pattern.compile("(?i)\\bfrom\\s+(#?[a-z_][a-z_0-9]*)");
	private static final Pattern FUNCTIONS = Pattern.compile("(?i)\\b(me|now)\\s*\\(\\s*\\)");
	private static final Pattern REFERENCE = Pattern.compile("#([A-Za-z_][A-Za-z_0-9]*)");

	private static void table(String name, String columns) {
		LinkedHashMap<String, Character> types = new LinkedHashMap<String, Character>();
		for (String column : columns.trim().split("\\s+")) {
			String[] parts = column.split(":");
			types.put(parts[0], parts[1].charAt(0));
		}
		SCHEMA.put(name, types);
	}

	/** A result of the same multiquery, usable as "#name". */
	private static final class Result {
		final JSONArray rows;
		final LinkedHashMap<String, Character> types;

		Result(JSONArray rows, LinkedHashMap<String, Character> types) {
			this.rows = rows;
			this.types = types;
		}
	}

	private final GraphServer server;

	GraphFql(GraphServer server) {
		this.server = server;
	}

	JSONArray query(String fql, String viewer) throws GraphServer.GraphError {
		if (fql == null || fql.trim().length() == 0)
			throw parserError("the query is empty");
		SQLiteDatabase db = SQLiteDatabase.create(null);
		try {
			return run(db, fql, viewer, new HashMap<String, Result>()).rows;
		} finally {
			db.close();
		}
	}

	JSONArray multiquery(JSONObject queries, String viewer) throws GraphServer.GraphError {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		try {
			Map<String, Result> results = new HashMap<String, Result>();
			JSONArray answer = new JSONArray();
			for (Iterator<String> it = queries.keys(); it.hasNext();) {
				String name = it.next();
				Result result = resolve(db, name, queries, viewer, results, new LinkedHashSet<String>());
				answer.put(new JSONObject().put("name", name).put("fql_result_set", result.rows));
			}
			return answer;
		} catch (JSONException e) {
			throw parserError(e.getMessage());
		} finally {
			db.close();
		}
	}

	private Result resolve(SQLiteDatabase db, String name, JSONObject queries, String viewer,
			Map<String, Result> results, Set<String> running) throws GraphServer.GraphError {
		Result done = results.get(name);
		if (done != null)
			return done;
		if (!running.add(name))
			throw parserError("queries depend on each other: " + running);
		String fql = queries.optString(name, null);
		if (fql == null)
			throw parserError("unknown query #" + name);
		Matcher m = REFERENCE.matcher(fql);
		while (m.find())
			resolve(db, m.group(1), queries, viewer, results, running);
		Result result = run(db, fql, viewer, results);
		results.put(name, result);
		running.remove(name);
		return result;
	}

	private Result run(SQLiteDatabase db, String fql, String viewer, Map<String, Result> results)
			throws GraphServer.GraphError {
		try {
			LinkedHashMap<String, Character> outerTypes = null;
			Matcher from = FROM.matcher(fql);
			while (from.find()) {
				String table = from.group(1);
				LinkedHashMap<String, Character> types;
				if (table.startsWith("#")) {
					Result earlier = results.get(table.substring(1));
					if (earlier == null)
						throw parserError("unknown query " + table);
					types = earlier.types;
					createTable(db, "mq_" + table.substring(1), types, earlier.rows);
				} else {
					String name = table.toLowerCase(Locale.US);
					types = name.equals("permissions") ? permissionsSchema() : SCHEMA.get(name);
					if (types != null)
						createTable(db, name, types, rows(name, viewer));
				}
				if (outerTypes == null)
					outerTypes = types;
			}
			String sql = REFERENCE.matcher(fql).replaceAll("mq_$1");
			List<String> args = new ArrayList<String>();
			Matcher f = FUNCTIONS.matcher(sql);
			StringBuffer bound = new StringBuffer();
			while (f.find()) {
				args.add(f.group(1).equalsIgnoreCase("me") ? viewer : Long.toString(GraphServer.now()));
				f.appendReplacement(bound, "?");
			}
			f.appendTail(bound);
			// The rewritten text runs as SQLite SQL over in-memory tables, so anything SQLite
			// accepts works here (SELECT *, joins, no WHERE clause, SQLite functions). FQL itself
			// refused SELECT * and answered error 604 for a WHERE clause without an indexable
			// column, so a query that passes here can still fail against FQL.
			Cursor cursor = db.rawQuery(bound.toString(), args.toArray(new String[args.size()]));
			try {
				return read(cursor, outerTypes);
			} finally {
				cursor.close();
			}
		} catch (SQLiteException e) {
			// Every SQLite failure (unknown table or column, bad syntax) comes back as REST error
			// 601 with SQLite's own message text, not the message FQL gave for the same mistake.
			throw parserError(e.getMessage());
		} catch (JSONException e) {
			throw parserError(e.getMessage());
		}
	}

	private static GraphServer.GraphError parserError(String message) {
		return new GraphServer.GraphError(400, 601, null, "Parser error: " + message, true);
	}

	private static void createTable(SQLiteDatabase db, String name, LinkedHashMap<String, Character> types,
			JSONArray rows) throws JSONException {
		db.execSQL("DROP TABLE IF EXISTS " + name);
		StringBuilder create = new StringBuilder("CREATE TABLE ").append(name).append(" (");
		boolean first = true;
		for (Map.Entry<String, Character> column : types.entrySet()) {
			if (!first)
				create.append(", ");
			first = false;
			char type = column.getValue();
			create.append(column.getKey()).append(type == 'i' || type == 'b' ? " INTEGER" : type == 'r' ? " REAL" : " TEXT");
		}
		db.execSQL(create.append(")").toString());
		for (int r = 0; r < rows.length(); r++) {
			JSONObject row = rows.getJSONObject(r);
			ContentValues values = new ContentValues();
			for (Map.Entry<String, Character> column : types.entrySet()) {
				Object value = row.opt(column.getKey());
				String key = column.getKey();
				if (value == null || value == JSONObject.NULL)
					values.putNull(key);
				else if (value instanceof Boolean)
					values.put(key, ((Boolean) value) ? 1 : 0);
				else if (value instanceof Number && column.getValue() == 'r')
					values.put(key, ((Number) value).doubleValue());
				else if (value instanceof Number && column.getValue() != 't')
					values.put(key, ((Number) value).longValue());
				else
					values.put(key, value.toString());
			}
			db.insert(name, null, values);
		}
	}

	private static Result read(Cursor cursor, LinkedHashMap<String, Character> declared) throws JSONException {
		JSONArray rows = new JSONArray();
		String[] names = cursor.getColumnNames();
		LinkedHashMap<String, Character> types = new LinkedHashMap<String, Character>();
		while (cursor.moveToNext()) {
			JSONObject row = new JSONObject();
			for (int i = 0; i < names.length; i++) {
				Character type = declared != null ? declared.get(names[i]) : null;
				Object value;
				switch (cursor.getType(i)) {
				case Cursor.FIELD_TYPE_NULL:
					value = JSONObject.NULL;
					break;
				case Cursor.FIELD_TYPE_INTEGER:
					value = type != null && type == 'b' ? Boolean.valueOf(cursor.getLong(i) != 0) : Long.valueOf(cursor.getLong(i));
					break;
				case Cursor.FIELD_TYPE_FLOAT:
					value = Double.valueOf(cursor.getDouble(i));
					break;
				default:
					String text = cursor.getString(i);
					value = text;
					if (type != null && type == 'j' && text != null) {
						String trimmed = text.trim();
						if (trimmed.startsWith("{"))
							value = new JSONObject(trimmed);
						else if (trimmed.startsWith("["))
							value = new JSONArray(trimmed);
					}
				}
				row.put(names[i], value);
				if (!types.containsKey(names[i]))
					types.put(names[i], type != null ? type : value instanceof Long ? 'i' : value instanceof Double ? 'r' : 't');
			}
			rows.put(row);
		}
		for (String name : names)
			if (!types.containsKey(name))
				types.put(name, declared != null && declared.get(name) != null ? declared.get(name) : 't');
		return new Result(rows, types);
	}

	// ------------------------------------------------------------------ tables from the store

	private JSONArray rows(String table, String viewer) throws JSONException {
		JSONArray rows = new JSONArray();
		if (table.equals("user")) {
			List<String> viewerFriends = server.friends(viewer);
			for (JSONObject user : server.ofKind("user"))
				rows.put(userRow(user, viewerFriends));
		} else if (table.equals("page")) {
			for (JSONObject page : server.ofKind("page"))
				rows.put(pageRow(page));
		} else if (table.equals("page_admin")) {
			for (JSONObject page : server.ofKind("page"))
				for (String admin : GraphServer.ids(page, "admins"))
					rows.put(new JSONObject().put("uid", admin).put("page_id", GraphServer.id(page))
							.putOpt("type", page.opt("category")));
		} else if (table.equals("permissions")) {
			rows.put(permissionsRow(viewer));
		} else if (table.equals("album")) {
			for (JSONObject album : server.ofKind("album"))
				rows.put(albumRow(album, viewer));
		} else if (table.equals("photo")) {
			for (JSONObject photo : photosByAlbum())
				rows.put(photoRow(photo, viewer));
		} else if (table.equals("photo_tag")) {
			for (JSONObject photo : photosByAlbum()) {
				JSONArray tags = photo.optJSONArray("tags");
				for (int i = 0; tags != null && i < tags.length(); i++) {
					JSONObject tag = tags.getJSONObject(i);
					String subject = tag.optString("id");
					rows.put(new JSONObject().put("pid", pid(photo)).put("object_id", GraphServer.id(photo))
							.put("subject", subject).putOpt("text", server.nameOf(subject))
							.putOpt("xcoord", tag.opt("x")).putOpt("ycoord", tag.opt("y"))
							.put("created", seconds(tag.optString("created_time", null), photo)));
				}
			}
		} else if (table.equals("event")) {
			for (JSONObject event : eventsByStart())
				rows.put(eventRow(event));
		} else if (table.equals("event_member")) {
			for (JSONObject event : eventsByStart())
				for (String list : new String[] { "attending", "maybe", "declined", "noreply" })
					for (String uid : GraphServer.ids(event, list))
						rows.put(new JSONObject().put("uid", uid).put("eid", GraphServer.id(event))
								.put("rsvp_status", GraphServer.rsvpStatus(list)).put("start_time", GraphServer.time(event)));
		} else if (table.equals("stream")) {
			for (JSONObject post : server.ofKind("post"))
				rows.put(streamRow(post, viewer));
		}
		return rows;
	}

	private static long seconds(String text, JSONObject fallback) {
		long t = GraphServer.seconds(text);
		return t >= 0 ? t : GraphServer.time(fallback);
	}

	private static String pictureUrl(JSONObject node) {
		Object picture = node.opt("picture");
		if (picture instanceof JSONObject) {
			JSONObject data = ((JSONObject) picture).optJSONObject("data");
			return data != null ? data.optString("url", null) : null;
		}
		return picture instanceof String ? (String) picture : null;
	}

	private JSONObject userRow(JSONObject user, List<String> viewerFriends) throws JSONException {
		String id = GraphServer.id(user);
		JSONObject row = new JSONObject();
		for (String column : SCHEMA.get("user").keySet())
			row.putOpt(column, GraphServer.copy(user.opt(column)));
		List<String> friends = server.friends(id);
		int mutual = 0;
		for (String friend : friends)
			if (viewerFriends.contains(friend))
				mutual++;
		String picture = pictureUrl(user);
		row.put("uid", id);
		row.putOpt("sex", user.opt("gender"));
		row.putOpt("birthday_date", user.opt("birthday"));
		row.putOpt("about_me", user.opt("bio"));
		row.putOpt("current_location", GraphServer.copy(user.opt("location")));
		row.putOpt("hometown_location", GraphServer.copy(user.opt("hometown")));
		row.putOpt("education_history", GraphServer.copy(user.opt("education")));
		row.putOpt("profile_url", user.opt("link"));
		row.putOpt("relationship_status", user.opt("relationship_status"));
		row.putOpt("pic", picture);
		row.putOpt("pic_big", picture);
		row.putOpt("pic_small", picture);
		row.putOpt("pic_square", picture);
		row.put("friend_count", friends.size());
		row.put("likes_count", GraphServer.ids(user, "likes").size());
		row.put("mutual_friend_count", mutual);
		if (!row.has("online_presence"))
			row.put("online_presence", "offline");
		return row;
	}

	private static JSONObject pageRow(JSONObject page) throws JSONException {
		JSONObject row = new JSONObject();
		for (String column : SCHEMA.get("page").keySet())
			if (!column.equals("likes"))
				row.putOpt(column, GraphServer.copy(page.opt(column)));
		String picture = pictureUrl(page);
		row.put("page_id", GraphServer.id(page));
		row.putOpt("type", page.opt("category"));
		row.putOpt("categories", GraphServer.copy(page.opt("category_list")));
		row.putOpt("fan_count", page.opt("likes") instanceof Number ? page.opt("likes") : null);
		row.putOpt("page_url", page.opt("link"));
		row.putOpt("pic", picture);
		row.putOpt("pic_big", picture);
		row.putOpt("pic_small", picture);
		row.putOpt("pic_square", picture);
		row.putOpt("pic_cover", GraphServer.copy(page.opt("cover")));
		return row;
	}

	/** The permissions table has one column per permission: those granted, and publish_actions. */
	private LinkedHashMap<String, Character> permissionsSchema() {
		LinkedHashMap<String, Character> types = new LinkedHashMap<String, Character>();
		types.put("uid", 't');
		types.put("publish_actions", 'i');
		for (String permission : server.grantedList())
			if (permission.matches("[a-z_]+"))
				types.put(permission, 'i');
		return types;
	}

	private JSONObject permissionsRow(String viewer) throws JSONException {
		JSONObject row = new JSONObject().put("uid", viewer);
		List<String> granted = server.grantedList();
		for (String column : permissionsSchema().keySet())
			if (!column.equals("uid"))
				row.put(column, viewer.equals(server.meId) && granted.contains(column) ? 1 : 0);
		return row;
	}

	private JSONObject albumRow(JSONObject album, String viewer) throws JSONException {
		String id = GraphServer.id(album);
		String owner = album.optString("from", null);
		List<JSONObject> photos = photosOf(id);
		JSONObject cover = null;
		String coverId = album.optString("cover_photo", null);
		if (coverId != null && server.nodes.get(coverId) != null)
			cover = server.nodes.get(coverId);
		else if (!photos.isEmpty())
			cover = photos.get(0);
		JSONObject row = new JSONObject();
		row.put("aid", owner + "_" + id);
		row.put("object_id", id);
		row.putOpt("owner", owner);
		row.putOpt("name", album.opt("name"));
		row.putOpt("description", album.opt("description"));
		row.putOpt("location", album.opt("location"));
		if (cover != null) {
			row.put("cover_pid", pid(cover));
			row.put("cover_object_id", GraphServer.id(cover));
		}
		row.put("size", photos.size());
		row.put("photo_count", photos.size());
		row.put("created", GraphServer.time(album));
		row.put("modified", seconds(album.optString("updated_time", null), album));
		row.putOpt("type", album.opt("type"));
		row.putOpt("link", album.opt("link"));
		row.put("can_upload", viewer.equals(owner));
		return row;
	}

	private static String pid(JSONObject photo) {
		return photo.optString("from", "0") + "_" + GraphServer.id(photo);
	}

	private List<JSONObject> photosOf(String albumId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject photo : server.ofKind("photo"))
			if (albumId.equals(photo.optString("album")))
				out.add(photo);
		return out;
	}

	/** Photos in the order of their albums (then those without album), as FQL listed them. */
	private List<JSONObject> photosByAlbum() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject album : server.ofKind("album"))
			out.addAll(photosOf(GraphServer.id(album)));
		for (JSONObject photo : server.ofKind("photo"))
			if (!out.contains(photo))
				out.add(photo);
		return out;
	}

	private JSONObject photoRow(JSONObject photo, String viewer) throws JSONException {
		String id = GraphServer.id(photo);
		String albumId = photo.optString("album", null);
		List<String> likes = GraphServer.ids(photo, "likes");
		String picture = photo.optString("picture", null);
		String source = photo.optString("source", picture);
		JSONObject row = new JSONObject();
		row.put("pid", pid(photo));
		row.put("object_id", id);
		if (albumId != null) {
			row.put("aid", photo.optString("from", "0") + "_" + albumId);
			row.put("album_object_id", albumId);
		}
		row.putOpt("owner", photo.opt("from"));
		row.put("caption", photo.optString("name", ""));
		row.put("created", GraphServer.time(photo));
		row.put("modified", seconds(photo.optString("updated_time", null), photo));
		row.putOpt("link", photo.opt("link"));
		row.putOpt("src", picture);
		row.putOpt("src_small", picture);
		row.putOpt("src_big", source);
		row.putOpt("images", GraphServer.copy(photo.opt("images")));
		row.put("like_info", new JSONObject().put("like_count", likes.size()).put("user_likes", likes.contains(viewer))
				.put("can_like", true));
		row.put("comment_info", new JSONObject().put("comment_count", server.commentsOn(id).size())
				.put("can_comment", true));
		return row;
	}

	private List<JSONObject> eventsByStart() {
		List<JSONObject> events = server.ofKind("event");
		Collections.sort(events, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				long ta = GraphServer.time(a), tb = GraphServer.time(b);
				return ta < tb ? -1 : ta > tb ? 1 : 0;
			}
		});
		return events;
	}

	private JSONObject eventRow(JSONObject event) throws JSONException {
		int attending = GraphServer.ids(event, "attending").size();
		int maybe = GraphServer.ids(event, "maybe").size();
		int declined = GraphServer.ids(event, "declined").size();
		int noreply = GraphServer.ids(event, "noreply").size();
		String owner = event.optString("owner", null);
		JSONObject row = new JSONObject();
		row.put("eid", GraphServer.id(event));
		row.putOpt("name", event.opt("name"));
		row.putOpt("description", event.opt("description"));
		row.putOpt("start_time", event.opt("start_time"));
		row.putOpt("end_time", event.opt("end_time"));
		Object location = event.opt("location");
		row.putOpt("location", location instanceof String ? location : null);
		JSONObject place = server.nodes.get(event.optString("place"));
		if (place != null)
			row.putOpt("venue", GraphServer.copy(place.opt("location")));
		row.putOpt("pic", pictureUrl(event));
		row.putOpt("pic_big", pictureUrl(event));
		row.putOpt("pic_cover", GraphServer.copy(event.opt("cover")));
		row.putOpt("creator", owner);
		row.putOpt("host", owner != null ? server.nameOf(owner) : null);
		row.putOpt("privacy", event.opt("privacy"));
		row.put("all_members_count", attending + maybe + declined + noreply);
		row.put("attending_count", attending);
		row.put("unsure_count", maybe);
		row.put("declined_count", declined);
		row.put("not_replied_count", noreply);
		row.put("update_time", seconds(event.optString("updated_time", null), event));
		return row;
	}

	private JSONObject streamRow(JSONObject post, String viewer) throws JSONException {
		String id = GraphServer.id(post);
		List<String> likes = GraphServer.ids(post, "likes");
		JSONObject row = new JSONObject();
		row.put("post_id", id);
		row.putOpt("actor_id", post.opt("from"));
		row.putOpt("source_id", GraphServer.targetOf(post));
		List<String> to = GraphServer.ids(post, "to");
		row.putOpt("target_id", to.isEmpty() ? null : to.get(0));
		row.putOpt("message", post.opt("message"));
		row.putOpt("description", post.opt("story"));
		row.putOpt("type", post.opt("type"));
		row.put("created_time", GraphServer.time(post));
		row.put("updated_time", seconds(post.optString("updated_time", null), post));
		row.putOpt("permalink", post.opt("link"));
		JSONObject attachment = new JSONObject();
		attachment.putOpt("name", post.opt("name"));
		attachment.putOpt("href", post.opt("link"));
		attachment.putOpt("caption", post.opt("caption"));
		attachment.putOpt("description", post.opt("description"));
		row.put("attachment", attachment);
		row.put("likes", new JSONObject().put("count", likes.size()).put("user_likes", likes.contains(viewer))
				.put("can_like", true));
		row.put("comments", new JSONObject().put("count", server.commentsOn(id).size()).put("can_post", true)
				.put("can_remove", server.canRemove(post, viewer)));
		Object shares = post.opt("shares");
		row.put("share_count", shares instanceof Number ? shares : 0);
		row.putOpt("place", post.opt("place"));
		List<String> tagged = new ArrayList<String>(GraphServer.ids(post, "with_tags"));
		row.put("tagged_ids", new JSONArray(tagged));
		return row;
	}
}
