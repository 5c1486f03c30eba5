/*
 * Runnable that returns the pager to the page index held in refreshCount, jumping there without
 * animation.
 */
package app.prirorix.com;

final class NotificationsTabRunnable implements Runnable {
	final PageChangeListener android16;

	NotificationsTabRunnable(PageChangeListener p) {
		this.android16 = p;
	}

	@Override
	public void run() {
		android16.activity.pager.setCurrentItem(android16.activity.refreshCount, false);

	}
}
