package app.prirorix.com;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.prirorix.com.models.Friend;

import java.util.List;

/**
 * List adapter of friends: one row per friend, showing the name; the chat's marks show too: a
 * friend with unread messages in bold, the open conversation's friend highlighted.
 */
public final class FriendsAdapter extends ArrayAdapter<Friend> {

    public FriendsAdapter(Context context, List<Friend> friends, int type) {
        super(context, android.R.layout.simple_list_item_1, friends);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        Friend friend = getItem(position);
        row.setText(friend.name);
        row.setTypeface(null, friend.unread ? Typeface.BOLD : Typeface.NORMAL);
        row.setBackgroundColor(friend.selected ? 0x33000000 : Color.TRANSPARENT);
        return row;
    }
}
