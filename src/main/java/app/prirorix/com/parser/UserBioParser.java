/*
 * Flattens the first object of a JSON "data" array into label/value Credentials entries. Each
 * value goes in secret and a display label goes in user. Plain fields, two-part nested objects and
 * arrays each have their own helper. Empty or "null" values are dropped, and the order of calls in
 * parse fixes the list order. items is never cleared, so repeated parse calls append to the same
 * list.
 */
package app.prirorix.com.parser;

import app.prirorix.com.model.Credentials;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserBioParser {
	private List<Credentials> items = new ArrayList<Credentials>();

	private void addField(final String key, final JSONObject data) {
		final Credentials credentials = new Credentials();
		// A missing key becomes "", which the check below rejects along with the text "null" and
		// an empty array rendered as "[]".
		credentials.secret = data.optString(key, "");
		if (credentials.secret == null || credentials.secret.equals("null")
				|| credentials.secret.equals("[]")
				|| credentials.secret.length() <= 0) {
			return;
		}

		// The label comes from the key, for example "birthday_date" becomes "BIRTHDAY DATE".
		credentials.user = key.toUpperCase(Locale.getDefault()).replace('_',
				' ');
		items.add(credentials);

	}

	private void addNestedField(String key, JSONObject data, String left,
			String right) {
		final Credentials credentials = new Credentials();
		final JSONObject jos = data.optJSONObject(key);
		if (jos == null) {
			return;
		}

		credentials.secret = jos.optString(left, "");
		credentials.secret += " " + jos.optString(right, "");

		// The separator space always adds one character, so the length limit of 2 drops a pair
		// that is empty on both sides (" "). A name "Rome" with no state gives "Rome ", length 5,
		// which is kept.
		if (credentials.secret == null || credentials.secret.equals("null")
				|| credentials.secret.length() <= 2) {
			return;
		}

		credentials.user = key.toUpperCase(Locale.getDefault()).replace('_',
				' ');
		items.add(credentials);

	}

	private void addArrayField(String key, JSONObject data, String left,
			String right) {

		try {
			final Credentials credentials = new Credentials();
			final JSONArray jos = data.optJSONArray(key);
			// A missing array or a non-object entry throws here or in the loop, and the outer
			// catch drops the whole field. Entries {type "work", name "X"} and {type "school",
			// name "Y"} with right "name" give "work X, school Y".
			credentials.secret = jos.optJSONObject(0).optString(left, "");
			if (right != null) {
				credentials.secret += " "
						+ jos.optJSONObject(0).optString(right, "");
			}
			for (int i = 1; i < jos.length(); i++) {
				credentials.secret += ", "
						+ jos.optJSONObject(i).optString(left, "");
				if (right != null) {
					credentials.secret += " "
							+ jos.optJSONObject(i).optString(right, "");
				}
			}

			if (credentials.secret == null || credentials.secret.equals("null")
					|| credentials.secret.length() <= 2) {
				return;
			}

			credentials.user = key.toUpperCase(Locale.getDefault()).replace(
					'_', ' ');
			items.add(credentials);
		} catch (final Exception e) {
		}
	}

	public List<Credentials> getItems() {
		return items;
	}

	public boolean parse(final String data) {
		boolean PARSED = false;
		try {

			// parse returns true only when "data" exists and its first element is an object. The
			// helpers below swallow their own failures, so a bad field never turns the result
			// false.
			final JSONObject jsonObject = new JSONObject(data);
			final JSONObject jo = jsonObject.getJSONArray("data")
					.getJSONObject(0);
			if (null != jo) {

				this.addField("pic_big", jo);

				this.addField("name", jo);

				this.addField("profile_url", jo);

				this.addField("birthday_date", jo);

				this.addField("online_presence", jo);

				this.addField("friend_count", jo);

				this.addField("mutual_friend_count", jo);

				this.addField("relationship_status", jo);

				this.addField("meeting_for", jo);

				this.addField("meeting_sex", jo);

				this.addField("sex", jo);

				this.addNestedField("hometown_location", jo, "name", "state");

				this.addNestedField("current_location", jo, "name", "state");

				try {
					final Credentials credentials = new Credentials();
					final JSONArray joWork = jo.optJSONArray("work");
					// The position name is required; without it this block throws and no WORK
					// entry is added. Employer and location are optional, each guarded by its own
					// try.
					credentials.secret = joWork.optJSONObject(0)
							.optJSONObject("position").optString("name", "");
					try {
						credentials.secret += " "
								+ joWork.optJSONObject(0)
										.optJSONObject("employer")
										.optString("name", "");
					} catch (Exception e) {
					}
					try {
						credentials.secret += " "
								+ joWork.optJSONObject(0)
										.optJSONObject("location")
										.optString("name", "");
					} catch (Exception e) {
					}

					if (credentials.secret == null
							|| credentials.secret.equals("null")
							|| credentials.secret.length() <= 2) {
					} else {
						credentials.user = "work".toUpperCase(Locale
								.getDefault()).replace('_', ' ');
						items.add(credentials);
					}

				} catch (Exception e) {

				}

				this.addNestedField("education", jo, "name", "type");

				this.addArrayField("affiliations", jo, "type", "name");

				this.addField("about_me", jo);

				this.addField("likes_count", jo);

				this.addField("religion", jo);

				this.addField("political", jo);

				this.addField("subscriber_count", jo);

				this.addField("activities", jo);

				this.addField("books", jo);

				this.addField("games", jo);

				this.addArrayField("inspirational_people", jo, "name", null);

				this.addField("interests", jo);

				this.addField("movies", jo);

				this.addField("music", jo);

				this.addField("quotes", jo);

				this.addField("tv", jo);

				this.addField("website", jo);

				this.addArrayField("sports", jo, "name", null);

				this.addArrayField("favorite_athletes", jo, "name", null);

				this.addArrayField("favorite_teams", jo, "name", null);

				PARSED = true;

			}

		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return PARSED;

	}

}
