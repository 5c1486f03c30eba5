/*
 * Part of the social network SDK stand-in (no SDK class of this name): the one implementation of
 * the GraphObject and GraphUser stand-ins, over the JSON object a Response carries.
 */
package com.facebook;

import com.facebook.model.GraphUser;

import org.json.JSONObject;

final class JsonGraphObject implements GraphUser {
	private final JSONObject json;

	JsonGraphObject(JSONObject json) {
		this.json = json;
	}

	@Override
	public JSONObject getInnerJSONObject() {
		return json;
	}

	@Override
	public Object getProperty(String propertyName) {
		Object value = json.opt(propertyName);
		return value == JSONObject.NULL ? null : value;
	}

	private String string(String name) {
		return json.isNull(name) ? null : json.optString(name, null);
	}

	@Override
	public String getId() {
		return string("id");
	}

	@Override
	public String getName() {
		return string("name");
	}

	@Override
	public String getFirstName() {
		return string("first_name");
	}

	@Override
	public String getLastName() {
		return string("last_name");
	}

	@Override
	public String getUsername() {
		return string("username");
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
