/*
 * Repeats Search's stored query as a new SearchTask; selected 2 sends "page" so the page search
 * runs, and any other value searches friends.
 */
package app.prirorix.com;

/**
 * Pulling the result list runs the last search again.
 */
final class RefreshListener implements PullToRefreshListView.OnRefreshListener {

	final Search search;

	RefreshListener(Search search) {
		this.search = search;
	}

	@Override
	public void onRefresh() {
		if (search.query == null || search.query.length() == 0) {
			// No SearchTask runs here, so the pull is ended directly.
			search.pullToRefreshView.onRefreshComplete();
		} else if (search.selected == 2) {
			new SearchTask(search).execute(search.query, "page");
		} else {
			new SearchTask(search).execute(search.query);
		}
	}
}
