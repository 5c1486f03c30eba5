/*
 * Receives an upload response and ignores its content. It posts an AlbumProgressUpdater to the
 * album's handler so the counting runs there.
 */
package app.prirorix.com;

public final class AlbumUploadCallback extends ApiCallback {

    final SelectAlbum album;
    
    public AlbumUploadCallback(SelectAlbum album) {
        this.album = album;
    }
    
    @Override
    public final void onResult(String response) {
        album.handler.post(new AlbumProgressUpdater(this));
    }
}
