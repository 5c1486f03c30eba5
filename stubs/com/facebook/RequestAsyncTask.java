/*
 * Stand-in for the social network SDK 3.x class com.facebook.RequestAsyncTask: runs Requests
 * against the in-process Graph replacement on a background thread and calls each request's
 * callback on the main thread.
 */
package com.facebook;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestAsyncTask extends AsyncTask<Void, Void, List<Response>> {
	private final List<Request> requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = new ArrayList<Request>(Arrays.asList(requests));
	}

	@Override
	protected List<Response> doInBackground(Void... params) {
		List<Response> responses = new ArrayList<Response>();
		for (Request request : requests)
			responses.add(request.run());
		return responses;
	}

	@Override
	protected void onPostExecute(List<Response> responses) {
		for (int i = 0; i < responses.size(); i++)
			requests.get(i).deliver(responses.get(i));
	}
}
