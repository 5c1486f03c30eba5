package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.prirorix.com.model.Post;
import app.fastpro.com.R;

final class UserExplorerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final UserExplorer explorer;

    UserExplorerItemClickListener(UserExplorer userExplorer) {
        explorer = userExplorer;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int clicked, long l) {
        // Header or footer positions can yield null, in which case the click is ignored.
        Post posts = (Post) explorer.listView.getItemAtPosition(clicked);
        
        if (posts != null) {
            posts.position = clicked;
            Intent intent = new Intent(explorer, NewsReadingFragment.class);
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(0x10000000);
            intent.putExtra("position", clicked);
            intent.putExtra("notifications", false);
            intent.putExtra("userexplorer", true);
            intent.putExtra("search", false);
            // Pager page 2 reads from altPosts; every other page uses posts. The
            // reading screen gets its posts from the application object rather than the intent, so
            // this must be set before starting it.
            if (explorer.viewPager.getCurrentItem() != 2)
            	((UILApplication)explorer.getApplication()).setItems(explorer.posts);
            else
            	((UILApplication)explorer.getApplication()).setItems(explorer.altPosts);	
            
            explorer.startActivity(intent);
            explorer.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
        }
    }
}
