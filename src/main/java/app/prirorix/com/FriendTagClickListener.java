package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

import app.prirorix.com.models.Friend;

/**
 * Row tap in ShareTextPageAdmin's friends list: the friend is added to the names to tag.
 */
final class FriendTagClickListener implements AdapterView.OnItemClickListener {

    final ShareTextPageAdmin admin;

    FriendTagClickListener(ShareTextPageAdmin admin) {
        this.admin = admin;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Friend friend = admin.friendsData.get(position);
        admin.friendIds.add(friend.id);
        admin.friendsInput.append(friend.name + ", ");
        admin.friendsList.setVisibility(View.GONE);
    }
}
