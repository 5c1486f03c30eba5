/*
 * Passes a comment post's result to the gallery's handler, which runs PostSuccessRunnable; the
 * response text is ignored.
 */
package app.prirorix.com;

public final class PostCallback extends ApiCallback {
	final GalleryView_Groups groups;

	public PostCallback(GalleryView_Groups groups2) {
		this.groups = groups2;
	}

	@Override
	public final void onResult(String response) {
		groups.handler.post(new PostSuccessRunnable(this));
	}

}
