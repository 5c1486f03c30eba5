/*
 * Reacts to tab selection in the explorer by switching between the shared post list and a fragment
 * container, and loads what each tab needs. Tab 0 shows the bio fragment, tab 1 shows the posts
 * already held again, tab 2 fetches the /feed connection for non-groups, and tab 3 shows an album
 * grid or, for groups, opens a gallery activity. Group behaviour is chosen by comparing
 * userProfile.role with "group".
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.fastpro.com.R;

final class PageChangeListener2 implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final UserExplorer explorer;

    PageChangeListener2(UserExplorer userExplorer) {
        explorer = userExplorer;
    }

    public final void onPageSelected(int i) {
        if (i == 0) {
            // The list and the container are toggled as a pair so only one occupies the screen.
            explorer.listView.setVisibility(View.GONE);
            explorer.fragmentsContainer.setVisibility(View.VISIBLE);
            android.support.v4.app.FragmentTransaction transaction = explorer.getSupportFragmentManager().beginTransaction();
            // The bio fragment is created once and reused on later selections; its class depends
            // on the role.
            if (explorer.bioFragment == null) {
                if (!explorer.userProfile.role.equals("group")) {
                    explorer.bioFragment = new BioListFragment2();
                } else {
                    explorer.bioFragment = new BioListFragment();
                }
            }
            transaction.replace(R.id.fragments_container, explorer.bioFragment);
            transaction.commit();
        } else if (i == 1) {
            explorer.listView.setVisibility(View.VISIBLE);
            explorer.fragmentsContainer.setVisibility(View.GONE);
            try {
                ((UILApplication) explorer.getApplication()).setItems(explorer.posts);
                explorer.feedAdapter.setItems(explorer.posts);
            } catch (Exception exception) {
                return;
            }
        } else if (i == 2) {
            if (!explorer.userProfile.role.equals("group")) {
                explorer.listView.setVisibility(View.VISIBLE);
                explorer.fragmentsContainer.setVisibility(View.GONE);
                FacebookGraph facebookgraph = explorer.facebookGraph;
                String s1 = explorer.userProfile.name;
                // fromFeed true makes the later UpdatePostsRunnable replace the list instead of
                // appending to it.
                FeedCallback feedcallback = new FeedCallback(explorer, true);
                // Requests thirty items through the v2.1 path, whereas FeedLoadCallback's fallback
                // asks for twenty.
                FacebookGraph.fetchConnection("v2.1/", s1, "id,object_id,from,picture,link,name,caption,description,type,status_type,source,application,created_time,story,message,likes.summary(true),comments.summary(true),shares,message_tags,story_tags", feedcallback, "/feed", "30");
            } else {
                // Groups get the container shown without any change to its fragment.
                explorer.listView.setVisibility(View.GONE);
                explorer.fragmentsContainer.setVisibility(View.VISIBLE);
            }
        } else if (i == 3) {
            if (!explorer.userProfile.role.equals("group")) {
                explorer.listView.setVisibility(View.GONE);
                explorer.fragmentsContainer.setVisibility(View.VISIBLE);
                explorer.getSupportFragmentManager().beginTransaction().replace(R.id.fragments_container, new AlbumGridFragment()).commit();
            } else {
                // For groups, tab 3 leaves this screen for GalleryView_Groups and passes the
                // profile name as gid.
                Intent intent = new Intent(explorer, GalleryView_Groups.class);
				intent.putExtra("gid", explorer.userProfile.name);
				explorer.startActivity(intent);
				explorer.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
            }
        }
    }

    /**
     * Scroll events need no handling; only the final selection matters.
     */
    public void onPageScrolled(int i, float v, int i2) {
    }

    public void onPageScrollStateChanged(int i) {
    }
}
