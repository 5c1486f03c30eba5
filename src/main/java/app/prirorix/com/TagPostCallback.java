package app.prirorix.com;

import app.fastpro.com.R;

/**
 * Answer of the tag POST (on the request thread): a toast says whether the tag was posted.
 */
final class TagPostCallback extends ApiCallback {
	final PhotoTag photoTag;

	TagPostCallback(PhotoTag photoTag) {
		this.photoTag = photoTag;
	}

	@Override
	public final void onResult(String response) {
		if (response != null && !response.contains("\"error\""))
			photoTag.postMessage(photoTag.getString(R.string.posted));
		else
			photoTag.postMessage(photoTag.getString(R.string.error_message_general));
	}
}
