/*
 * Passes a like request's result to the gallery's handler, which runs LikeToggleRunnable2; the
 * response text is not read.
 */
package app.prirorix.com;

public final class LikeCallback2 extends ApiCallback {
	final GalleryView_Groups groups;

	public LikeCallback2(GalleryView_Groups groups2) {
		this.groups = groups2;
	}

	@Override
	public final void onResult(String response) {
		groups.handler.post(new LikeToggleRunnable2(this));
	}
}
