/*
 * Holds one final notificationFragment reference, set once in the constructor.
 */
package app.prirorix.com;

final class FragmentHolder {
final notificationFragment fragment;
	

	FragmentHolder(notificationFragment pageViewFragment) {

this.fragment=pageViewFragment;
	}
	
}
