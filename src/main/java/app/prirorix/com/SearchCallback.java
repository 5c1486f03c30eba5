package app.prirorix.com;

import android.view.View;
import android.widget.ArrayAdapter;

import app.fastpro.com.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of the people search: runs on the request thread, keeps the results in Search.jsona and
 * posts itself to show their names in the plain list.
 */
final class SearchCallback extends ApiCallback implements Runnable {

	final Search search;
	private final List<String> names = new ArrayList<String>();

	SearchCallback(Search search) {
		this.search = search;
	}

	@Override
	public void onResult(String response) {
		try {
			JSONArray data = new JSONObject(response).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				names.add(data.getJSONObject(i).optString("name"));
			}
			Search.jsona = data;
			search.handler.post(this);
		} catch (Exception e) {
			search.postMessage(search.getString(R.string.error));
			search.handler.post(this);
		}
	}

	@Override
	public void run() {
		search.progressBar.setVisibility(View.GONE);
		if (search.dialog != null && search.dialog.isShowing()) {
			search.dialog.dismiss();
		}
		search.listView.setAdapter(new ArrayAdapter<String>(search,
				android.R.layout.simple_list_item_1, names));
	}
}
