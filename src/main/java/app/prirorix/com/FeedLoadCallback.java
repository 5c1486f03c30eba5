/*
 * Handles the reply to the first feed request for the explorer's profile. An error reply, an empty
 * data array or an unreadable body each triggers a fallback fetch of the profile's /posts
 * connection through the v1.0 path, twenty items per page, answered through FeedCallback. Any
 * reply without an error is then serialized back to JSON and handed to the shared loader. Its
 * PostsResultCallback has fromFeed set to false, so the parsed posts are appended to the
 * explorer's list rather than replacing it.
 */
package app.prirorix.com;

import com.facebook.Request;
import com.facebook.Response;

final class FeedLoadCallback implements Request.Callback {
    final UserExplorer explorer;

    FeedLoadCallback(UserExplorer userExplorer) {
        explorer = userExplorer;
    }

    public void onCompleted(Response response) {
        // On an error the body is never read and the loading flag is left as it was.
        if (response.getError() != null) {
            FacebookGraph facebookgraph = explorer.facebookGraph;
            String s1 = explorer.userProfile.name;
            FeedCallback feedcallback = new FeedCallback(explorer, false);
            FacebookGraph.fetchConnection("v1.0/", s1,
                    "id,object_id,from,picture,link,name,caption,description,type,status_type,source,application,created_time,story,message,likes.summary(true),comments.summary(true),shares,place,with_tags,message_tags,story_tags",
                    feedcallback, "/posts",
                    "20");
        } else {
            try {
                // A missing graph object or data array throws here, and the catch below takes the
                // same fallback as an empty array.
                if (response.getGraphObject().getInnerJSONObject().getJSONArray("data").length() == 0) {
                    FacebookGraph facebookgraph1 = explorer.facebookGraph;
                    String s2 = explorer.userProfile.name;
                    FeedCallback feedcallback1 = new FeedCallback(explorer, false);
                    FacebookGraph.fetchConnection("v1.0/", s2,
                            "id,object_id,from,picture,link,name,caption,description,type,status_type,source,application,created_time,story,message,likes.summary(true),comments.summary(true),shares,place,with_tags,message_tags,story_tags",
                            feedcallback1, "/posts",
                            "20");
                }
            } catch (Exception exception) {
                FacebookGraph facebookgraph2 = explorer.facebookGraph;
                String s3 = explorer.userProfile.name;
                FeedCallback feedcallback2 = new FeedCallback(explorer, false);
                FacebookGraph.fetchConnection("v1.0/", s3,
                        "id,object_id,from,picture,link,name,caption,description,type,status_type,source,application,created_time,story,message,likes.summary(true),comments.summary(true),shares,place,with_tags,message_tags,story_tags",
                        feedcallback2, "/posts",
                        "20");
            }
            // Marks a page load as in progress. UpdatePostsRunnable clears it when the posts
            // arrive, and the catch below clears it if the request cannot be started.
            explorer.loadingNext = true;

            try {
                String json = response.getGraphObject().getInnerJSONObject().toString();
                PostsResultCallback callback = new PostsResultCallback(explorer, false);
                // Index 2 is the tab whose selection in PageChangeListener2 fetches the /feed
                // connection.
                boolean fromFeed = explorer.viewPager.getCurrentItem() == 2;
                Utility.facebookLoader.startListRequest(json, callback, explorer, fromFeed, explorer.userProfile.name);
            } catch (Exception localException1) {
                explorer.loadingNext = false;
                localException1.printStackTrace();
            }

        }
    }
}
