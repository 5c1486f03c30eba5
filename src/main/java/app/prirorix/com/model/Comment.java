/*
 * Comment data holder whose toString returns its title field; liked starts false and visible
 * starts true, while replied stays null until set.
 */
package app.prirorix.com.model;

public final class Comment {
    public String id;
    public String text;
    public String title;
    public String time;
    public String date;
    public String link;
    public String picture;
    public String description;
    public String icon;
    public Integer shares;
    public Integer comments;
    public Integer likes;
    public String owner;
    public Boolean replied;
    public Boolean liked = false;
    public Boolean visible = true;

    public Comment() {
        super();
    }

    /**
     * Arguments are stored by position, not by name: aType goes to text, aMessage to title, aName
     * to time, and the three Integers to shares, comments and likes.
     */
    public Comment(final String aId, final String aType, final String aMessage, final String aName, final String aCaption, final String aDescription, final String aSource, final String aIcon, final String aStory, final Integer aRank, final Integer aPostLocation, final Integer aPositionInList) {
        id = aId;
        text = aType;
        title = aMessage;
        time = aName;
        date = aCaption;
        link = aDescription;
        picture = aSource;
        description = aIcon;
        icon = aStory;
        shares = aRank;
        comments = aPostLocation;
        likes = aPositionInList;
    }

    public final String toString() {
        return title;
    }
}
