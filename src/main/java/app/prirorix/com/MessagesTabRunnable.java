/*
 * Runnable that moves the pager back to the page stored in refreshCount, without scroll animation.
 */
package app.prirorix.com;

final class MessagesTabRunnable implements Runnable {
	final PageChangeListener androidLib;

	MessagesTabRunnable(PageChangeListener p) {
		this.androidLib = p;
	}

	@Override
	public void run() {
		this.androidLib.activity.pager
				.setCurrentItem(this.androidLib.activity.refreshCount, false);

	}
}
