/*
 * Callback that receives a loaded list of posts together with a post id.
 */
package app.prirorix.com;

import java.util.List;

import app.prirorix.com.model.Post;

public interface ListCallback
{

    void onLoaded(List<Post> posts, String postId);
}
