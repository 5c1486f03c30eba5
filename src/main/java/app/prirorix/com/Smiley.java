package app.prirorix.com;

/**
 * A smiley of the chat: the code typed in a message and its picture ("drawable://<id>").
 */
final class Smiley {

	final String code;
	final String url;

	Smiley(String code, String url) {
		this.code = code;
		this.url = url;
	}
}
