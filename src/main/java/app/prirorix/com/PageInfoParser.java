/*
 * Flattens one page's JSON record into a list of label and value pairs held in Credentials
 * objects, where user is the label and secret is the value. parse takes the first element of the
 * data array and checks a fixed series of field names in order, adding an entry only when a field
 * has a value, so the list keeps that order. Categories are joined into one comma-separated entry,
 * and the location object becomes street plus city. getItems returns the list that parse filled,
 * and repeated parse calls keep appending to it.
 */
package app.prirorix.com;

import app.prirorix.com.model.Credentials;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageInfoParser {

	private List<Credentials> items = new ArrayList<Credentials>();

	public PageInfoParser() {
		
	}

	public final List<Credentials> getItems() {
		return items;
	}
	

	/**
	 * The label is the field name upper-cased with underscores turned into spaces, e.g. fan_count
	 * becomes "FAN COUNT".
	 */
	private void addSimpleField(String field, JSONObject object) {

		Credentials item = new Credentials();
		item.secret = object.optString(field, "");

		// Skips absent fields, which optString turns into the empty default, as well as values
		// reading "null" or "[]".
		if (item.secret != null && !item.secret.equals("null")
				&& !item.secret.equals("[]") && item.secret.length() > 0) {
			item.user = field.toUpperCase(Locale.getDefault()).replace('_',
					' ');
			items.add(item);
		}
	}

	/**
	 * Joins extraField from every object in the array, e.g. categories [{name:A},{name:B}] gives
	 * "A, B".
	 */
	private void addArrayField(String field, JSONObject object,
			String extraField) {
		try {

			Credentials item = new Credentials();
			JSONArray array = object.optJSONArray(field);
			// A missing or empty array throws here, and the catch below adds nothing for that
			// field.
			item.secret = array.optJSONObject(0).optString(extraField, "");

			for (int i = 1; i < array.length(); i++) {
				item.secret += ", "
						+ array.optJSONObject(i).optString(extraField, "");
			}

			// Requires more than two characters, so a joined value of one or two characters is
			// dropped.
			if (item.secret != null && !item.secret.equals("null")
					&& item.secret.length() > 2) {
				item.user = field.toUpperCase(Locale.getDefault()).replace(
						'_', ' ');
				items.add(item);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns true once the first data element is read and every field has been tried, even if
	 * none was added; malformed JSON or an empty data array returns false.
	 */
	public final boolean parse(String raw) {

		boolean success = false;
		try {
			JSONObject obj = new JSONObject(raw).getJSONArray("data")
					.getJSONObject(0);
			if (obj != null) {

				addSimpleField("pic_big", obj);
				addSimpleField("name", obj);
				addSimpleField("type", obj);
				addSimpleField("fan_count", obj);
				addSimpleField("new_like_count", obj);
				addSimpleField("talking_about_count", obj);
				addSimpleField("unread_message_count", obj);
				addSimpleField("unread_notif_count", obj);
				addSimpleField("page_url", obj);
				addSimpleField("website", obj);
				addSimpleField("phone", obj);
				addSimpleField("about", obj);
				addSimpleField("bio", obj);
				addSimpleField("description", obj);
				addSimpleField("personal_info", obj);
				addSimpleField("birthday", obj);
				addSimpleField("company_overview", obj);
				addSimpleField("mission", obj);
				addSimpleField("general_info", obj);
				addArrayField("categories", obj, "name");
				addSimpleField("artists_we_like", obj);
				addSimpleField("attire", obj);
				addSimpleField("awards", obj);
				addSimpleField("band_interests", obj);
				addSimpleField("band_members", obj);
				addSimpleField("current_location", obj);
				addSimpleField("directed_by", obj);
				addSimpleField("features", obj);
				addSimpleField("food_styles", obj);
				addSimpleField("founded", obj);
				addSimpleField("genre", obj);
				addSimpleField("influences", obj);
				addSimpleField("network", obj);
				addSimpleField("plot_outline", obj);
				addSimpleField("produced_by", obj);
				addSimpleField("products", obj);
				addSimpleField("public_transit", obj);
				addSimpleField("record_label", obj);
				addSimpleField("release_date", obj);
				addSimpleField("schedule", obj);
				addSimpleField("season", obj);
				addSimpleField("starring", obj);

				Credentials it = new Credentials();
				JSONObject h = obj.optJSONObject("location");
				if (h != null) {

					it.secret = h.optString("street", "");
					// With both parts missing this gives a single space, which the length check
					// below rejects.
					it.secret += " " + h.optString("city", "");

					if (it.secret != null && !it.secret.equals("null")
							&& it.secret.length() > 2) {
						// Upper-casing "location" yields "LOCATION"; the replace finds no
						// underscore to change.
						it.user = "location".toUpperCase(Locale.getDefault())
								.replace('_', ' ');
						items.add(it);
					}
				}
				success = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
}
