/*
 * Lets the user check in at a nearby Facebook place and tag friends typed into an autocomplete
 * field. On create it starts a location thread and a places load task, and it applies a white text
 * theme when fontStyle is 0. searchNearbyPlaces sends a Graph "search" request built from the
 * coordinates in conda. The shared static placesResults array then backs the list, so a tap at a
 * row position looks up that place and asks the user to confirm the check-in. getFriendIdsCsv
 * turns the typed friend names into a comma-separated list of ids by querying the friends
 * provider.
 */
package app.prirorix.com;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import app.prirorix.com.models.Friend;
import app.fastpro.com.R;

import com.facebook.Session;
import com.facebook.android.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePlaces extends ActionBarActivity implements
        AdapterView.OnItemClickListener {
    protected LocationManager locationManager;
    protected LocationUpdateListener locationListener;
    protected ProgressDialog progressDialog;
    /**
     * Static, so every instance of the activity shares the same places array, which onItemClick
     * indexes by list position.
     */
    protected static JSONArray placesResults;
    /**
     * Holds the current coordinates under "latitude" and "longitude"; onCreate starts it empty.
     */
    JSONObject conda;
    String checkinComment = "";
    MultiAutoCompleteTextView friendsInput;
    List<Friend> friendsTags;
    String placeFilter = "";
    protected ListView placesList;
    private ImageView backgroundView;
    public static PostSessionHelper placeCache;
    private boolean pendingReauthorization = false;
    Handler handler;

    /* cerca i luoghi vicini alle coordinate correnti */
    static void searchNearbyPlaces(SharePlaces places) {
        try {
            if (!places.isFinishing()) {
                places.progressDialog = ProgressDialog.show(places, "",
                        places.getString(R.string.nearby_places), true, true,
                        new PlacesDialogCancelListener(places));
            }
            Bundle params = new Bundle();
            params.putString("type", "place");
            try {
                params.putString("center",
                        places.conda.getString("latitude") + ","
                                + places.conda.getString("longitude"));
            } catch (JSONException ex) {
                places.showMessage("No places fetched.");
                return;
            }
            params.putString("distance", "1700");
            Utility.facebookLoader.startBundleRequest("search", params,
                    "GET", new PlacesRequestListener(places));
        } catch (Exception ex) {
        }
    }

    public final void showMessage(String message) {
        // Posting to the handler lets this be called from background threads, such as request
        // listeners.
        handler.post(new ShowMessageRunnable(SharePlaces.this, message));
    }

    /**
     * Splits the input on commas that lie outside double quotes: the lookahead needs an even
     * number of quotes after the comma. The leading space added to the text, and the space after
     * each comma, are then removed by dropping each piece's first character. For "Ann, Bob" the
     * pieces are " Ann" and " Bob". Each name is looked up through the GETID path, passed in the
     * sort-order slot, and the ids of found names are joined. An exception stops the loop and
     * keeps the ids gathered so far.
     */
    public final String getFriendIdsCsv() {
        String friendids = "";

        try {
            String commaseparated = " " + friendsInput.getText().toString();
            String patternTags = ",(?=([^\"]*\"[^\"]*\")*[^\"]*$)";
            String[] friendsSel = commaseparated.split(patternTags);

            for (String name : friendsSel) {
                name = name.substring(1);

                String friendid = null;

                /* query */
                if (name != null) {
                    Uri CONTENT_URI = Uri
                            .parse(FriendsListContentProvider.CONTENT_URI
                                    + "/GETID");

                    String[] projection = new String[]{"friendid"};
                    ContentResolver resolver = getContentResolver();

                    Cursor cursor = resolver.query(CONTENT_URI, projection,
                            null, null, name);

                    if (cursor != null) {
                        if (cursor.moveToFirst() == true) {
                            friendid = cursor.getString(cursor
                                    .getColumnIndexOrThrow("friendid"));
                        }

                        cursor.close();
                    }
                }

                if (friendid != null) {
                    friendids = friendids + friendid + ",";
                }
            }

        } catch (Exception ex) {
        }

        // Removes the trailing comma, turning "12,34," into "12,34"; an empty result stays empty.
        if (friendids.length() > 1)
            friendids = friendids.substring(0, friendids.length() - 1);

        return friendids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 results go to the Facebook session. If that throws, for example with no active
        // session, location lookup is restarted instead.
        if (requestCode == 100) {
            try {
                Session.getActiveSession().onActivityResult(this, requestCode,
                        resultCode, data);
            } catch (Exception ex) {
                try {
                    startLocating();
                } catch (Exception ex1) {
                }
            }
        } else {
            // cancel the dialog and restart location look up
            try {
                // A dialog is not dismissed while the activity is finishing. Any failure, such as
                // a dialog that was never shown, still restarts location lookup in the catch
                // block.
                if (isFinishing() == false)
                    progressDialog.dismiss();

                startLocating();
            } catch (Exception ex) {
                try {
                    startLocating();
                } catch (Exception ex1) {
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        handler = new Handler();
        conda = new JSONObject();
        setContentView(R.layout.places_list);
// verifica versione api per uso ActionBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            new PlacesActionBarHelper(this).activity
                    .getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setTitle(getString(R.string.checkin));
            updateActionBar();

        } else {
            setTitle(getString(R.string.checkin));
        }


        handler = new Handler();

        if (savedInstanceState != null) {
            pendingReauthorization = savedInstanceState
                    .getBoolean("pendingPublishReauthorization", false);
        }
        placeCache = new PostSessionHelper();
        // Location lookup starts before the views below are looked up, and it runs on its own
        // thread.
        startLocating();

        friendsInput = (MultiAutoCompleteTextView) findViewById(R.id.multiAutoCompleteTextView1);

        backgroundView = (ImageView) findViewById(R.id.background);
        final BackgroundApplier back = new BackgroundApplier();
        back.applyBackground(imageLoader, backgroundView, preferences);
        // Theme 0 switches the labels, input text and icons to white variants.
        if (fontStyle == 0) {
            friendsInput.setTextColor(Color.WHITE);
            friendsInput.setHintTextColor(Color.WHITE);
            final TextView t1 = (TextView) findViewById(R.id.textViewComment);
            t1.setTextColor(Color.WHITE);

            final TextView t2 = (TextView) findViewById(R.id.textView1);
            t2.setTextColor(Color.WHITE);

            final EditText editpost = (EditText) findViewById(R.id.editTextComment);
            editpost.setTextColor(Color.WHITE);

            final ImageView placeIcon = (ImageView) findViewById(R.id.imageView1);
            final Drawable auth = getResources().getDrawable(
                    R.drawable.amici_white);
            friendsInput.setCompoundDrawablesWithIntrinsicBounds(auth, null,
                    null, null);
            placeIcon.setImageResource(R.drawable.location_place);
            final ImageView commentIcon = (ImageView) findViewById(R.id.imageViewComment);
            commentIcon.setImageResource(R.drawable.commentib);

        }
        final PlacesLoadTask placesload=new PlacesLoadTask(this, (byte) 0);

        placesload.execute(new String[0]);
    }

    @TargetApi(11)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.view_blank, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Check-ins need a valid Facebook session; without one, only an alert is shown.
        if (Utility.facebook.isSessionValid() == false) {
            Util.showAlert(SharePlaces.this, "Warning",
                    "You must first log in.");
        } else {
            try {
                // first get a checkin comment
                String comment = "Check-in from " + getString(R.string.app_name);

                // The position must match the index in placesResults, so the list rows have to be
                // in the same order as the array. A row missing "name" or "id" ends up in the
                // JSONException branch.
                String place_name = placesResults.getJSONObject(position).getString("name");
                String place_id = placesResults.getJSONObject(position).getString("id");

                // The check-in itself runs only when the positive button is pressed. Cancel closes
                // the dialog and does nothing else.
                DialogInterface.OnClickListener dialogListener = new CheckinClickListener(SharePlaces.this, place_id, comment);

                // confirm checkin at the location
                new AlertDialog.Builder(SharePlaces.this)
                        .setTitle(R.string.check_in_title)
                        .setMessage(String.format(getString(R.string.check_in_at), place_name))
                        .setPositiveButton(R.string.checkin, dialogListener)
                        .setNegativeButton(R.string.cancel, null).show();

            } catch (JSONException ex) {
                showMessage("Error: " + ex.getMessage());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                /* finisce l'activity */
                finish();
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saves the reauthorization flag so onCreate can restore it after the activity is
        // recreated.
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("pendingPublishReauthorization",
                pendingReauthorization);
    }

    private void startLocating() {
        // Each call starts a new LocationThread, so repeated calls, such as retries from
        // onActivityResult, can leave several threads running at once.
        final LocationThread locate=new LocationThread(SharePlaces.this);
        locate.start();
    }
}
