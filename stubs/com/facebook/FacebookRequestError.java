/*
 * Stand-in for the social network SDK 3.x class com.facebook.FacebookRequestError: the error of a
 * Response, read from the "error" object the Graph replacement (GraphServer) answered.
 */
package com.facebook;

import org.json.JSONObject;

public final class FacebookRequestError {
	private final int requestStatusCode;
	private final int errorCode;
	private final String errorType;
	private final String errorMessage;

	FacebookRequestError(int requestStatusCode, JSONObject error) {
		this.requestStatusCode = requestStatusCode;
		this.errorCode = error.optInt("code", -1);
		this.errorType = error.optString("type", null);
		this.errorMessage = error.optString("message", null);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String toString() {
		return "{HttpStatus: " + requestStatusCode + ", errorCode: " + errorCode + ", errorType: " + errorType
				+ ", errorMessage: " + errorMessage + "}";
	}
}
