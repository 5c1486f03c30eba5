/*
 * Stand-in for the social network SDK's legacy class com.facebook.android.Util: only showAlert,
 * a plain alert dialog with a title and a message.
 */
package com.facebook.android;

import android.app.AlertDialog;
import android.content.Context;

public final class Util {
	private Util() {
	}

	public static void showAlert(Context context, String title, String text) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(text).create().show();
	}
}
