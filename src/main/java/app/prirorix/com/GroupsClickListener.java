/*
 * Opens the groups membership page in FacebookWVactivity, with the nomargins extra false and
 * desktop true. From API 21 it launches with an Explode exit transition through a scene-transition
 * bundle; older versions use the push-left slide animations instead.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

import app.fastpro.com.R;

final class GroupsClickListener implements View.OnClickListener {
	final ListsFragment fragment;

	GroupsClickListener(ListsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View x) {
		Intent iff = new Intent(x.getContext(),
				FacebookWVactivity.class);
		iff.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		iff.putExtra("url", "https://m.facebook.com/groups/?category=membership");
		iff.putExtra("nomargins", false);
		iff.putExtra("desktop", true);
		
		if(Build.VERSION.SDK_INT >= 21){
			// Set an exit transition
			fragment.getActivity().getWindow().setExitTransition(new Explode());
			fragment.getActivity().startActivity(iff, ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
		}
		else
		{
			fragment.getActivity().startActivity(iff);
			// overridePendingTransition has to come right after startActivity to apply to this
			// launch.
			fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}

	}
}
