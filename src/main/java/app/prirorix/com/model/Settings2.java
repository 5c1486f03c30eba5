/*
 * Named key-value setting with enabled and hidden flags, both initially false.
 */
package app.prirorix.com.model;

public final class Settings2 {
    public Boolean enabled = false;
    public Boolean hidden = false;
    public String name;
    public String value;
    public String key;

}
