/*
 * Stand-in for the social network SDK 3.x interface com.facebook.model.GraphUser: the user object
 * Request.newMeRequest hands to its GraphUserCallback.
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();

	String getName();

	String getFirstName();

	String getLastName();

	String getUsername();
}
