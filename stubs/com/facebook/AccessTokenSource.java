/*
 * Stand-in for the social network SDK 3.x enum com.facebook.AccessTokenSource. It only exists as
 * the type of a parameter of AccessToken.createFromExistingAccessToken; the app passes null.
 */
package com.facebook;

public enum AccessTokenSource {
}
