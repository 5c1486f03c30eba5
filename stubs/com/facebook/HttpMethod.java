/*
 * Stand-in for the social network SDK 3.x enum com.facebook.HttpMethod: the HTTP methods a
 * Request is sent with. Only the constants the app uses.
 */
package com.facebook;

public enum HttpMethod {
	GET, POST, DELETE
}
