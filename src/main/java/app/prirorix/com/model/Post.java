/*
 * Post data holder with counters, text fields and state flags; status defaults to the string
 * "null", rank to -1, and the liked, hidden, pinned, edited and deleted flags to false.
 */
package app.prirorix.com.model;

public final class Post {
    public String id;
    public String status = "null";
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
    public String message;
    public String fromName;
    public String toName;
    public String wallText;
    public String owner;
    public boolean liked = false;
    public boolean hidden = false;
    public boolean pinned = false;
    public Integer rank = -1;
    public String source = null;
    public boolean edited = false;
    public boolean deleted = false;
    public String caption = null;
    public int position;

    public Post() {
        super();
    }

    /**
     * Arguments are stored by position, not by name: aType becomes status, aMessage title, aSource
     * picture, aRank shares and aTime message; rank, source and caption keep their defaults.
     */
    public Post ( String aId, String aType, String aMessage, String aName, String aCaption, String aDescription, String aSource, String aIcon, String aStory, Integer aRank, Integer aPostLocation, Integer aPositionInList, String aTime ) {
        super();
        id = aId;
        status = aType;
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
        message = aTime;
    }

    /**
     * Returns title, so a Post built with the no-argument constructor yields null until title is
     * set.
     */
    public final String toString() {
        return title;
    }

}
