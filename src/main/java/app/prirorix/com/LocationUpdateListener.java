package app.prirorix.com;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import org.json.JSONException;

/**
 * Location listener of SharePlaces: the first fix is stored in conda, updates stop, the location
 * dialog closes and the places near that fix are searched.
 */
final class LocationUpdateListener implements LocationListener {

    final SharePlaces places;

    LocationUpdateListener(SharePlaces places) {
        this.places = places;
    }

    @Override
    public final void onLocationChanged(Location location) {
        try {
            places.conda.put("latitude", location.getLatitude());
            places.conda.put("longitude", location.getLongitude());
        } catch (JSONException e) {
        }
        places.locationManager.removeUpdates(this);
        try {
            if (!places.isFinishing())
                places.progressDialog.dismiss();
        } catch (Exception e) {
        }
        SharePlaces.searchNearbyPlaces(places);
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
