/*
 * Ignores the response text and queues a PostSuccessRunnable2 on the fragment's handler once a
 * comment post returns.
 */
package app.prirorix.com;

public final class PostCallback2 extends ApiCallback {

final notificationFragment fragment;

	public PostCallback2(notificationFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onResult(String response) {
	fragment.handler.post(new PostSuccessRunnable2(this));
		
	}
}
