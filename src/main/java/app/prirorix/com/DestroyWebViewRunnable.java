/*
 * Runnable that destroys the activity's web view and then clears the activity's webView field.
 */
package app.prirorix.com;

final class DestroyWebViewRunnable implements Runnable {
	
	final Hackbook activity;

	DestroyWebViewRunnable(Hackbook h) {
		this.activity=h;
	}

	@Override
	public void run() {
		// The webView field must be non-null when this runs.
		this.activity.webView.destroy();
		this.activity.webView = null;
	}

}
