package app.prirorix.com.models;

/**
 * A friend in the lists of the chat and of the tagging screens: id and name, and the chat's
 * selected and unread marks.
 */
public class Friend {
    public String id;
    public String name;
    public boolean selected;
    public boolean unread;
}
