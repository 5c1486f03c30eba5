/*
 * Runnable that empties both thumbnail caches of the fetcher it was built with.
 */
package app.prirorix.com.imageschooser;

final class ClearTask implements Runnable {
	final ImageFetcher fetcher;

	ClearTask(ImageFetcher fetcher) {
		this.fetcher = fetcher;
	}

	public final void run() {
		fetcher.clearCache();
	}
}
