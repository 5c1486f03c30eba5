/*
 * Holds one item's label, links and text, plus two Boolean flags that may be null, all in public
 * fields.
 */
package app.prirorix.com;

public final class ItemData {

	public String label;
	public String thumbUrl;
	public String url;
	public String description;
	public Boolean canLike;
	public Boolean isVisible;
	public String summary;
	
	public ItemData() {
		
	}
}
