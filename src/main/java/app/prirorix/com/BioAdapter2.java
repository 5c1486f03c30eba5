/*
 * Binds each Credentials item to a two-line row: its user goes in the first text view, and its
 * secret goes in the second, where web and email addresses become links. The fragment's font value
 * sets the text color, and any value other than 1 turns both lines white.
 */
package app.prirorix.com;

import android.content.Context;
import android.graphics.Color;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.prirorix.com.model.Credentials;
import app.fastpro.com.R;

public final class BioAdapter2 extends ArrayAdapter<Credentials> {
	final BioListFragment2 fragment;

	public BioAdapter2(BioListFragment2 biolist2, Context context) {
		super(context, 0);
		this.fragment = biolist2;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Android passes a recycled row when it has one, so the layout is inflated only when no
		// view is given.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.bio_row, null);

		}
		TextView name = (TextView) convertView.findViewById(R.id.textView1);
		name.setText(getItem(position).user);
		TextView info = (TextView) convertView.findViewById(R.id.textView2);
		info.setText(getItem(position).secret);
		if (fragment.font != 1) {
			name.setTextColor(Color.WHITE);
			info.setTextColor(Color.WHITE);
		}
		Linkify.addLinks(info, Linkify.WEB_URLS|Linkify.EMAIL_ADDRESSES);
		return convertView;
	}
}
