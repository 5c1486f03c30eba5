/*
 * Stand-in for the social network SDK 3.x class com.facebook.Request (with Callback and
 * GraphUserCallback): a Graph request sent to the in-process Graph replacement (GraphServer)
 * instead of the network, with the token of its Session. executeAndWait / executeBatchAndWait
 * run on the calling thread and call the callbacks before returning; executeAsync /
 * executeBatchAsync run through a RequestAsyncTask and call them on the main thread.
 */
package com.facebook;

import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final HttpMethod httpMethod;
	private final Callback callback;
	private Bundle parameters;
	private String version;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod) {
		this(session, graphPath, parameters, httpMethod, null);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
		this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
		this.callback = callback;
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
		return new Request(session, graphPath, null, HttpMethod.GET, callback);
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				if (callback != null) {
					GraphUser user = response.getGraphObject() == null ? null : (GraphUser) response.getGraphObject();
					callback.onCompleted(user, response);
				}
			}
		});
	}

	/** Posts the file to me/videos; it is read when the request runs. */
	public static Request newUploadVideoRequest(Session session, File file, Callback callback) throws FileNotFoundException {
		if (!file.isFile())
			throw new FileNotFoundException(file.getPath());
		Bundle parameters = new Bundle();
		parameters.putSerializable("source", file);
		return new Request(session, "me/videos", parameters, HttpMethod.POST, callback);
	}

	public final Session getSession() {
		return session;
	}

	public final void setParameters(Bundle parameters) {
		this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
	}

	/**
	 * The version is kept only for toString in this stub and never reaches the Graph call, while
	 * the SDK puts it into the path of the request URL.
	 */
	public final void setVersion(String version) {
		this.version = version;
	}

	public final RequestAsyncTask executeAsync() {
		return executeBatchAsync(this);
	}

	public static Response executeAndWait(Request request) {
		Response response = request.run();
		request.deliver(response);
		return response;
	}

	/**
	 * Each request runs on its own here, one after another, and all finish before any callback;
	 * the SDK sends several requests together as one batch HTTP call.
	 */
	public static List<Response> executeBatchAndWait(Collection<Request> requests) {
		List<Response> responses = new ArrayList<Response>();
		for (Request request : requests)
			responses.add(request.run());
		int i = 0;
		for (Request request : requests)
			request.deliver(responses.get(i++));
		return responses;
	}

	public static RequestAsyncTask executeBatchAsync(Request... requests) {
		RequestAsyncTask task = new RequestAsyncTask(requests);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return task;
	}

	Response run() {
		String token = session != null && session.isOpened() ? session.getAccessToken() : null;
		GraphServer.Reply reply = GraphServer.get().call(httpMethod.name(), graphPath, parameters, token);
		return new Response(this, reply.status, reply.body);
	}

	void deliver(Response response) {
		if (callback != null)
			callback.onCompleted(response);
	}

	@Override
	public String toString() {
		return "{Request: " + httpMethod + " " + graphPath + (version != null ? " (" + version + ")" : "") + "}";
	}
}
