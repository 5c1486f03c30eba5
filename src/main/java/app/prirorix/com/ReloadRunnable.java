/*
 * Run one second after a pull-to-refresh in lists mode: it restarts loader 601 so the lists are
 * queried again, then stops the refresh spinner.
 */
package app.prirorix.com;

final class ReloadRunnable implements Runnable {
	final ListsFragment fragment;

	ReloadRunnable(ListsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.getLoaderManager().restartLoader(
                601,
                null, fragment.loaderCallbacks);
    	fragment.cursorAdapter.notifyDataSetChanged();
    	fragment.refreshLayout.setRefreshing(false);
	}
}
