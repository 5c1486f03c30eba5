package app.prirorix.com;

public final class SampleImages
{
    /**
     * Final and initialised to false, so it is false for every instance.
     */
    public final boolean enabled = false;
    public final String urls[];

    public SampleImages()
    {
        // The order fixes the indices: 24 entries, from 0 (sports) to 23 (tea).
        urls = (new String[] {
            "assets://sports.png", "assets://weather.png", "assets://tv.png", "assets://shopping.png",
        	"assets://hot.png", "assets://photos.png", "assets://music.png", "assets://movies.png",
        	"assets://gadgets.png", "assets://barsdrinks.png", "assets://loved.png", "assets://books.png",
        	"assets://science.png", "assets://house.png", "assets://money.png", "assets://mainfeed.png",
        	"assets://business.png", "assets://ideas.png", "assets://cook.png", "assets://travels.png",
        	"assets://macgyver.png", "assets://games.png", "assets://pin.png", "assets://tea.png"
        });
    }
}
