/*
 * Wraps one UserExplorer reference, fixed at construction and never reassigned.
 */
package app.prirorix.com;

final class ExplorerHolder {

	final UserExplorer explorer;

	ExplorerHolder(UserExplorer userExplorer) {
		explorer = userExplorer;
	}
}
