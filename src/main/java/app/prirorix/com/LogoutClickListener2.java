/*
 * Returns to Splashbook in user-management mode. The menu's activity is finished, then Splashbook
 * starts with the gestisciUtenti and damain extras and a push_left slide.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.fastpro.com.R;

final class LogoutClickListener2 implements android.view.View.OnClickListener {

final FacebookMenuFragment fragment;


LogoutClickListener2(FacebookMenuFragment facebookmenufragment) {
    fragment = facebookmenufragment;
    
}

@Override
public final void onClick(View view) {
	  try {
    // finish() only schedules the close, so the activity can still start Splashbook on the next
    // lines.
    fragment.getActivity().finish();
	final Intent intent = new Intent(fragment.getActivity(), Splashbook.class);
	intent.putExtra("gestisciUtenti", true).putExtra("damain", "si");
	fragment.getActivity().startActivity(intent);
	fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	} catch (Exception e) { }
 }
}
