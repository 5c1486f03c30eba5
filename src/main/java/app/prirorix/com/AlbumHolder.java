/*
 * Holds one SelectAlbum reference in a final field set at construction.
 */
package app.prirorix.com;

final class AlbumHolder {

    final SelectAlbum album;

    AlbumHolder(SelectAlbum album) {
        this.album = album;
    }
}
