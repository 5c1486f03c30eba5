package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.fastpro.com.R;

/**
 * Opens newsCursorReadingFragment for a tapped row of the list, passing the position, the adapter
 * count and the list id, with a custom transition.
 */
final class ListsbookItemClickListener implements AdapterView.OnItemClickListener
{
    final Listsbook activity;
    
    ListsbookItemClickListener(Listsbook parent)
    {
        activity = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        Intent news = new Intent(activity, newsCursorReadingFragment.class);
        // The position is sent 1-based, so tapping the first row sends 1.
        news.putExtra("position", position+1);
        news.putExtra("size", Listsbook.newsAdapter.getCount());
        news.putExtra("newsfeedorigin", activity.listId);
        activity.startActivity(news);
        activity.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
    }

}
