package app.prirorix.com;

/**
 * Keeps only a reference to the SharePlaces activity.
 */
final class PlacesActionBarHelper {

	final SharePlaces activity;

	PlacesActionBarHelper(final SharePlaces activity) {
		this.activity = activity;
	}
}
