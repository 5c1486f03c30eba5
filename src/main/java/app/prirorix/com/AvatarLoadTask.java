package app.prirorix.com;

/**
 * Loads the 150x150 Graph profile picture of Utility.currentUserId into the fragment's avatar view.
 */
final class AvatarLoadTask implements Runnable {

final FacebookMenuFragment fragment;

AvatarLoadTask(FacebookMenuFragment facebookmenufragment)
{
    fragment = facebookmenufragment;
}

@Override
public final void run()
{
	fragment.imageLoader.displayImage("https://graph.facebook.com/" + Utility.currentUserId + "/picture?width=150&height=150", fragment.avatarView, fragment.avatarOptions);	
 }
 
}
