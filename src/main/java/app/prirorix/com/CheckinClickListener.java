package app.prirorix.com;

import android.content.DialogInterface;
import android.os.Bundle;

import app.fastpro.com.R;

/**
 * "Check in" of SharePlaces' confirm dialog: posts the check-in at the place on the user's feed,
 * with the friends typed in the tag field; once answered, the screen closes.
 */
final class CheckinClickListener implements DialogInterface.OnClickListener {

    final SharePlaces places;
    private final String placeId;
    private final String comment;

    CheckinClickListener(SharePlaces places, String placeId, String comment) {
        this.places = places;
        this.placeId = placeId;
        this.comment = comment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Bundle params = new Bundle();
        params.putString("message", comment);
        params.putString("place", placeId);
        String tags = places.getFriendIdsCsv();
        if (tags.length() > 0)
            params.putString("tags", tags);
        Utility.facebookLoader.startBundleRequest("me/feed", params, "POST", new ApiCallback() {
            @Override
            public void onResult(String response) {
                places.showMessage(places.getString(R.string.posted));
                places.finish();
            }
        });
    }
}
