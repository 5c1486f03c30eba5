/*
 * Publishes the ShareText owner's post when clicked. It first copies the link and picture URL
 * fields into the owner, then either turns a picked URI into bytes via Utility.readImageBytes or posts
 * without bytes. With no selected profile it calls FacebookGraph.publishPost, otherwise
 * FacebookGraph.postToFeed, both with a PublishCallback. It then shows a progress dialog and hides
 * the keyboard, and every exception is swallowed.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.fastpro.com.R;

final class ShareTextSendClickListener implements View.OnClickListener {
	ShareTextSendClickListener(ShareText shareText) {
		owner = shareText;
	}

	final ShareText owner;

	@Override
	public final void onClick(View v) {
		
		try {
			byte[] b = null;
			
			FacebookGraph fb= new FacebookGraph();
			
	        owner.pictureButton.setVisibility(View.INVISIBLE);
	        
	        if (owner.urlEdit.getText()!=null)
				owner.shareLink=owner.urlEdit.getText().toString();

			if (owner.pictureUrlEdit.getText()!=null)
				owner.shareTextPictureUrl=owner.pictureUrlEdit.getText().toString();											

			
			
			if (owner.pickedUri!=null)

			try {
				// The flag set by ShareText.markProfileSelected keeps the second progress dialog below from
				// showing.
				b = Utility.readImageBytes(owner,owner.pickedUri);
				
				
				
						ShareText.markProfileSelected(owner);
						
						
						

							// Fewer than 100 bytes, for example 50, counts as an invalid image:
							// only a toast appears and nothing is published.
							if ((b == null) || (b.length < 100)) {
								Toast toast = Toast
										.makeText(
												owner.getApplicationContext(),
												"Error, image format invalid",Toast.LENGTH_LONG);

								
								toast.show();

							} else {


								
								// The picked picture's bytes and checkinId go only to publishPost;
								// postToFeed receives the text, picture URL and link.
								if (owner.selectedProfileId==null)
								FacebookGraph.publishPost(owner.commentEdit.getText().toString(),owner.backgroundChoice, new PublishCallback(owner), owner.shareTextPictureUrl,owner.shareLink,b,owner.checkinId);
								
								else {
									
									FacebookGraph.postToFeed(owner.selectedProfileName, owner.selectedProfileId, owner.commentEdit.getText().toString(), new PublishCallback(owner),owner.shareTextPictureUrl,owner.shareLink);
									
								}

								owner.progressDialog = ProgressDialog.show(
										owner,"",
										owner.getString(R.string.please_wait),
										true,true);
 
							}
				
			} catch (Exception e1) {
				ShareText.markProfileSelected(owner);
				Toast.makeText(owner.getApplicationContext(),
						"Error, image could not be read", Toast.LENGTH_LONG).show();
			}
			
			
			else if (owner.selectedProfileId==null)
				
				
			FacebookGraph.publishPost(owner.commentEdit.getText().toString(),owner.backgroundChoice, new PublishCallback(owner), owner.shareTextPictureUrl,owner.shareLink,null,owner.checkinId);
		else {
			
			FacebookGraph.postToFeed(owner.selectedProfileName, owner.selectedProfileId, owner.commentEdit.getText().toString(), new PublishCallback(owner),owner.shareTextPictureUrl,owner.shareLink);
			
			
		}

			// The progress dialog is skipped when profileSelected is true.
			if (!owner.profileSelected)		
				owner.progressDialog = ProgressDialog.show(
					

							owner,"",
							owner.getString(R.string.please_wait),
							true,true);


			
			InputMethodManager imm = (InputMethodManager)owner.getSystemService(
				    Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(owner.commentEdit.getWindowToken(), 0);

		} catch (Exception e) {

		}
	}
}
