/*
 * Forwards the cover photo result string to the explorer's handler, where WallImageRunnable shows
 * it.
 */
package app.prirorix.com;

public final class ResultListener extends ApiCallback {
    final UserExplorer explorer;

    public ResultListener(UserExplorer userExplorer) {
        explorer = userExplorer;
    }

    public final void onResult(String s) {
        explorer.handler.post(new WallImageRunnable(this, s));
    }
}
