/*
 * Stand-in for the social network SDK 3.x class com.facebook.Response: the answer of the
 * in-process Graph replacement (GraphServer) to one Request. A JSON object body is the graph
 * object; a body holding an "error" object gives getError() instead. toString() is the raw body.
 */
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
	private final Request request;
	private final String rawResponse;
	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(Request request, int status, String body) {
		this.request = request;
		this.rawResponse = body == null ? "" : body;
		GraphObject object = null;
		FacebookRequestError requestError = null;
		String trimmed = rawResponse.trim();
		if (trimmed.startsWith("{")) {
			try {
				JSONObject json = new JSONObject(trimmed);
				if (json.optJSONObject("error") != null)
					requestError = new FacebookRequestError(status, json.getJSONObject("error"));
				else
					object = new JsonGraphObject(json);
			} catch (JSONException e) {
				requestError = new FacebookRequestError(status, parseError(e.getMessage()));
			}
		} else if (status >= 400) {
			requestError = new FacebookRequestError(status, parseError(trimmed));
		}
		this.graphObject = object;
		this.error = requestError;
	}

	private static JSONObject parseError(String message) {
		JSONObject error = new JSONObject();
		try {
			error.put("message", "Unreadable response: " + message);
		} catch (JSONException ignored) {
		}
		return error;
	}

	public final GraphObject getGraphObject() {
		return graphObject;
	}

	public final FacebookRequestError getError() {
		return error;
	}

	public final String getRawResponse() {
		return rawResponse;
	}

	public Request getRequest() {
		return request;
	}

	@Override
	public String toString() {
		return rawResponse;
	}
}
