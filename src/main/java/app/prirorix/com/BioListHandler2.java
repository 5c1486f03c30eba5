/*
 * Handles message 6404: it adds the List of Credentials in message.obj to the fragment's adapter,
 * then removes the first item. Next it inflates the profile-picture header, schedules
 * BioPhotoLoader to fill its image 50 ms later, adds the header to the list and attaches the
 * adapter. The two steps have separate catches, so a failure while filling the adapter still lets
 * the header be added. Other message codes are ignored.
 */
package app.prirorix.com;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.prirorix.com.model.Credentials;
import app.fastpro.com.R;

import java.util.List;

final class BioListHandler2 extends Handler {
	final BioListFragment2 fragment;

	BioListHandler2(BioListFragment2 biolist2) {
		this.fragment = biolist2;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 6404:
			// Fills the adapter, drops its first entry and adds the profile picture header.
			try {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					fragment.adapter.addAll((List<Credentials>) message.obj);
				} else {
					final List<Credentials> list = (List<Credentials>) message.obj;
					for (int i = 0; i < list.size(); i++) {
						fragment.adapter.add(list.get(i));
					}
				}
				// On an empty list getItem(0) throws, and the catch below absorbs it.
				final Credentials temp = fragment.adapter.getItem(0);
				fragment.adapter.remove(temp);
			} catch (Exception e) {
			}
			LayoutInflater inflater;
			RelativeLayout topImageLayout;
			ImageView image;
			try{
			inflater = (LayoutInflater) fragment.getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			topImageLayout = (RelativeLayout) inflater.inflate(
					R.layout.biotopimage, null, false);
			image = (ImageView) topImageLayout.findViewById(R.id.pic);
			new Handler().postDelayed(new BioPhotoLoader(this, image), 50);
			// The header is added before setAdapter because older ListView versions reject headers
			// once an adapter is set.
			fragment.getListView().addHeaderView(topImageLayout);
			fragment.getListView().setAdapter(fragment.adapter);
			fragment.adapter.notifyDataSetChanged();
			}catch(Exception e){				
			}
			break;
		}
	}
}
