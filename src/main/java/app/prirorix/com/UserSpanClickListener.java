/*
 * Link span laid over a tagged name in a post's title, filled through setUrlAndLabel in
 * NewsItemFragment. A tap opens UserExplorer with the span's url as userID and its label as
 * userName.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.fastpro.com.R;

import app.prirorix.com.controller.LinkSpan;

final class UserSpanClickListener extends LinkSpan {
    

    final NewsItemFragment fragment;

    UserSpanClickListener(NewsItemFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View widget) {
        try {

            final Intent myIntent = new Intent(fragment.getActivity(), UserExplorer.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.putExtra("userID", this.getUrl());
            myIntent.putExtra("category", "user");
            myIntent.putExtra("userName", this.getLabel());
            // The push animation runs right after the start; any exception here is ignored by the
            // catch below.
            fragment.getActivity().startActivity(myIntent);
            fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
        } catch (final Exception e1) {

        }
    }

}
