package app.prirorix.com;

/**
 * One tag of a photo as PhotoTag.parseTags reads it: who (id, name) and where (x, y, in percent of
 * the photo).
 */
final class TagData {
	String id;
	String name;
	float x;
	float y;
}
