/*
 * Ignores the upload response body and posts a PhotoUploadToast to SharePhoto's handler.
 */
package app.prirorix.com;

public final class PhotoUploadCallback extends ApiCallback {

    final SharePhoto photo;
    
    public PhotoUploadCallback(SharePhoto photo) {
        this.photo = photo;
    }
    
    @Override
    public final void onResult(String response) {
        photo.handler.post(new PhotoUploadToast(this));
    }
    
}
