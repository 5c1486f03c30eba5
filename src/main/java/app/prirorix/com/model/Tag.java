/*
 * Holder for a tag's label, value and kind strings, all initially null.
 */
package app.prirorix.com.model;

public final class Tag {
    public String label, value;
    public String kind;
}
