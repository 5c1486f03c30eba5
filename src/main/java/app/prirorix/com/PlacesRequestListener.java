package app.prirorix.com;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the Graph place search of ShareText: the places go to ShareText.placesJson and, on the
 * screen's handler, into the places list, which is shown.
 */
public final class PlacesRequestListener extends ApiCallback {

    final ShareText text;

    public PlacesRequestListener(ShareText text) {
        this.text = text;
    }

    @Override
    public final void onResult(String response) {
        try {
            ShareText.placesJson = new JSONObject(response).getJSONArray("data");
        } catch (Exception e) {
            text.showToast("No places fetched.");
        }
        text.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!text.isFinishing())
                        text.progressDialog.dismiss();
                } catch (Exception e) {
                }
                JSONArray places = ShareText.placesJson;
                if (places == null)
                    return;
                // Same order as placesJson: onItemClick reads the place at the row's position.
                List<String> names = new ArrayList<String>();
                for (int i = 0; i < places.length(); i++)
                    names.add(places.optJSONObject(i).optString("name", ""));
                text.placesList.setAdapter(new ArrayAdapter<String>(text, android.R.layout.simple_list_item_1, names));
                text.placesList.setOnItemClickListener(text);
                text.placesList.setVisibility(android.view.View.VISIBLE);
            }
        });
    }
}
