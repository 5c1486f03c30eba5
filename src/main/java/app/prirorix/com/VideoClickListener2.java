/*
 * Plays the post's video when its image is tapped. Links that pass the substring check open
 * PlayVideoYouTube, and any other link opens PlayVideo, with the link as the "href" extra.
 * PostDetailFragment attaches this listener only when the link is longer than one character, so
 * the link is not null here. Nothing catches exceptions.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import app.fastpro.com.R;

final class VideoClickListener2 implements OnClickListener
{
	final PostDetailFragment fragment;
	
	VideoClickListener2(PostDetailFragment qs1) {
		super();
		fragment = qs1;
	}

	@Override
	public void onClick(View v) {
		
		String videoUrl = fragment.getArguments().getString("link");
		Intent intent =null;
		if(videoUrl.contains("youtube")){
			intent = new Intent(fragment.getActivity(), PlayVideoYouTube.class);
		}
		else
		{
			intent = new Intent(fragment.getActivity(), PlayVideo.class);
		}
		intent.putExtra("href",videoUrl);
			
		fragment.getActivity().startActivity(intent);		
		fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);	
	}
}
