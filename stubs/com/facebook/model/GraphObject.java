/*
 * Stand-in for the social network SDK 3.x interface com.facebook.model.GraphObject: a JSON object
 * of a Graph answer. Only the members the app calls.
 */
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	JSONObject getInnerJSONObject();

	/** The value of a property (null when absent or null). */
	Object getProperty(String propertyName);
}
