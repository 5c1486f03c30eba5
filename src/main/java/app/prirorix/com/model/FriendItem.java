package app.prirorix.com.model;

/**
 * One person or page found by a search; the list shows its name.
 */
public final class FriendItem {
	public String id;
	public String name;

	@Override
	public String toString() {
		return name;
	}
}
