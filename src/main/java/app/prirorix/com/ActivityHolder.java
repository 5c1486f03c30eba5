/*
 * Holds one FacebookWVactivity reference, fixed when the holder is constructed.
 */
package app.prirorix.com;

final class ActivityHolder {

	final FacebookWVactivity activity;
	
	ActivityHolder(final FacebookWVactivity activity) {
		this.activity = activity;
	}
}
