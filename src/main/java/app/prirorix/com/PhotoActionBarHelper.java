/*
 * Holds only a reference to the PhotoTag activity it is built with.
 */
package app.prirorix.com;

final class PhotoActionBarHelper {

	final PhotoTag activity;

	PhotoActionBarHelper(final PhotoTag activity) {
		this.activity = activity;
	}
}
