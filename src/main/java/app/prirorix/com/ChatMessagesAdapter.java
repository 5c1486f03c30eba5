package app.prirorix.com;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of a conversation: the sender and time, then the text. In the chat screen the smiley
 * codes in the text are drawn as their pictures. Font setting 0 draws white text.
 */
final class ChatMessagesAdapter extends ArrayAdapter<ChatMessage> {

	private final int font;
	private final List<Smiley> smileys;

	ChatMessagesAdapter(Context context, List<ChatMessage> messages, int font) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, messages);
		this.font = font;
		this.smileys = context instanceof Chat ? ((Chat) context).smileys : null;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		ChatMessage message = getItem(position);
		TextView senderView = (TextView) row.findViewById(android.R.id.text1);
		TextView bodyView = (TextView) row.findViewById(android.R.id.text2);
		senderView.setText(message.sender + "  " + message.timestamp);
		bodyView.setText(withSmileys(message.body));
		if (font == 0) {
			senderView.setTextColor(Color.WHITE);
			bodyView.setTextColor(Color.WHITE);
		}
		return row;
	}

	/**
	 * Puts each smiley's picture over its code, taking the longest code that starts at a place, so
	 * ">:|" is one smiley and not ">" and ":|".
	 */
	final CharSequence withSmileys(String body) {
		if (smileys == null || body == null) {
			return body;
		}
		SpannableStringBuilder text = new SpannableStringBuilder(body);
		int i = 0;
		while (i < body.length()) {
			Smiley found = null;
			for (Smiley smiley : smileys) {
				if (body.startsWith(smiley.code, i)
						&& (found == null || smiley.code.length() > found.code.length())) {
					found = smiley;
				}
			}
			if (found == null) {
				i++;
				continue;
			}
			int drawableId = Integer.parseInt(found.url.substring("drawable://".length()));
			text.setSpan(new ImageSpan(getContext(), drawableId, ImageSpan.ALIGN_BOTTOM), i,
					i + found.code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			i += found.code.length();
		}
		return text;
	}
}
