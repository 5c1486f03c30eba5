/*
 * Turns a JSON response containing a likes.data array into Account objects. The constructor stores
 * the raw string; parse runs the parsing and reports success, and getPeople returns the list that
 * parse filled. Calling parse twice appends the same people again, because the list is never
 * cleared.
 */
package app.prirorix.com;

import android.util.Log;

import app.prirorix.com.model.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LikesParser {

	private String json = "";
	private FacebookGraph helper;

	private final HashMap<String, String> values = new HashMap<String, String>();

	private List<Account> people = new ArrayList<Account>();

	public LikesParser(String json) {

		this.json = json;
		this.helper = new FacebookGraph();

	}

	private boolean parseLikes(String raw) {

		boolean success = false;
		// parse the data from fb
		try {

			// Throws if the likes or data key is missing; the throw is caught below and leaves
			// success false.
			JSONArray likes = new JSONObject(raw).getJSONObject("likes")
					.getJSONArray("data");

			for (int i = 0; i < likes.length(); i++) {

				JSONObject likeElement = likes.getJSONObject(i);
				Account ppl = new Account();
				ppl.id = likeElement.getString("id").toString();
				// Account fields are reused here: password holds the display name, empty when
				// absent, and token holds a picture URL built from the id with a 150 by 150 size.
				ppl.password = likeElement.optString("name", "");
				ppl.token = "http://graph.facebook.com/" + ppl.id
						+ "/picture?width=150&height=150";
				people.add(ppl);

			}

			// Reached only when every element parsed; an exception midway keeps the accounts
			// already added but returns false.
			success = true;
		} catch (JSONException e) {
			Log.e("peopleParser", "Error parsing data " + e.toString());

		} 
		
		catch (Exception e) {
			Log.e("peopleParser", "Error parsing data " + e.toString());
		}
		return success;
	}

	public final List<Account> getPeople() {

		return people;

	}

	public final boolean parse() {

		return parseLikes(this.json);
	}
}
