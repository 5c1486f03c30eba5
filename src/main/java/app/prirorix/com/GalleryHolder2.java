/*
 * Holds only a reference to a GalleryView_Groups; it has no behaviour.
 */
package app.prirorix.com;

final class GalleryHolder2 {

	final GalleryView_Groups groups;

	GalleryHolder2(GalleryView_Groups groups2) {
		this.groups = groups2;
	}
}
