/*
 * Exactly one of text and places is set, depending on the constructor used, and onResult branches
 * on text. The parsed "data" array is first stored in that screen's static field. The posted
 * Runnable then dismisses the progress dialog, fills the list from that static field rather than
 * from found, and makes the screen the click listener.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.fastpro.com.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the Graph place search of ShareText or of SharePlaces: the places go to the screen's places
 * array (ShareText.placesJson / SharePlaces.placesResults) and, on the screen's handler, into its
 * places list, which is shown. The rows keep the array's order, as onItemClick reads the place at
 * the row's position.
 */
public final class PlacesRequestListener extends ApiCallback {

    final ShareText text;
    final SharePlaces places;

    public PlacesRequestListener(ShareText text) {
        this.text = text;
        this.places = null;
    }

    public PlacesRequestListener(SharePlaces places) {
        this.text = null;
        this.places = places;
    }

    @Override
    public final void onResult(String response) {
        JSONArray found = null;
        try {
            // Bad JSON or a missing "data" array is swallowed and leaves found null.
            found = new JSONObject(response).getJSONArray("data");
        } catch (Exception e) {
        }
        if (text != null) {
            // On failure the static array keeps its earlier value, so the list can still show
            // places from a previous search.
            if (found != null)
                ShareText.placesJson = found;
            else
                text.showToast("No places fetched.");
            // The dialog and the list are only touched inside this Runnable, on the handler's
            // thread.
            text.handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Dismissing is skipped once the activity is finishing, and any exception,
                        // such as a null dialog, is ignored so the list is still filled.
                        if (!text.isFinishing())
                            text.progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                    if (ShareText.placesJson != null)
                        show(text.placesList, ShareText.placesJson);
                    text.placesList.setOnItemClickListener(text);
                }
            });
        } else {
            if (found != null)
                SharePlaces.placesResults = found;
            else
                places.showMessage("No places fetched.");
            places.handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!places.isFinishing())
                            places.progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                    // Only SharePlaces' list is looked up lazily; the ShareText branch uses
                    // placesList as already set.
                    if (places.placesList == null)
                        places.placesList = (ListView) places.findViewById(R.id.places_list);
                    if (SharePlaces.placesResults != null)
                        show(places.placesList, SharePlaces.placesResults);
                    places.placesList.setOnItemClickListener(places);
                }
            });
        }
    }

    private static void show(ListView list, JSONArray found) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < found.length(); i++)
            names.add(found.optJSONObject(i).optString("name", ""));
        list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_1, names));
        list.setVisibility(View.VISIBLE);
    }
}
