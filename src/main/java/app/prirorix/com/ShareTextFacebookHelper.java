package app.prirorix.com;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import org.json.JSONException;

/**
 * Location listener of ShareText: the first fix is stored in placeLocation, updates stop, the
 * location dialog closes and the places near that fix are fetched.
 */
final class ShareTextFacebookHelper implements LocationListener {

    final ShareText text;

    ShareTextFacebookHelper(ShareText text) {
        this.text = text;
    }

    @Override
    public final void onLocationChanged(Location location) {
        try {
            text.placeLocation.put("latitude", location.getLatitude());
            text.placeLocation.put("longitude", location.getLongitude());
        } catch (JSONException e) {
        }
        text.locationManager.removeUpdates(this);
        try {
            if (!text.isFinishing())
                text.progressDialog.dismiss();
        } catch (Exception e) {
        }
        ShareText.fetchNearbyPlaces(text);
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }
}
