/*
 * Click handler created by ProfileLoadCallback that opens the link property of the profile's Graph
 * response in FacebookWVactivity with default margins.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.fastpro.com.R;

import com.facebook.model.GraphObject;

final class OpenLinkListener implements View.OnClickListener {
	final ProfileLoadCallback parent;
	
	private final GraphObject graphObject;

	OpenLinkListener(ProfileLoadCallback parent, GraphObject graphObject) {
		this.parent = parent;
		this.graphObject = graphObject;
	}

	@Override
	public final void onClick(View view) {
		try {
			Intent intent = new Intent(view.getContext(), FacebookWVactivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Any exception here, for example from the Activity cast below, is swallowed and
			// nothing opens.
			intent.putExtra("url", graphObject.getProperty("link").toString());
			intent.putExtra("nomargins", false);
			Activity context = (Activity) view.getContext();
			context.startActivity(intent);
			context.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
		} catch (Exception localException) {
		}
	}
}
