package app.prirorix.com;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that asks its listener to refresh when the user pulls it down from the top: a touch
 * that starts with the list scrolled to the top and is let go more than 80 dp lower calls
 * onRefresh once; the owner calls onRefreshComplete when the new data is in. Its first row
 * (position 0) is the pull header, so the adapter's rows start at position 1.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private float pullStartY = -1;
	private final float threshold;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = 80 * context.getResources().getDisplayMetrics().density;
		TextView header = new TextView(context);
		header.setText("Pull to refresh");
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 8, 0, 8);
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pullStartY = isAtTop() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A scroll that reaches the top starts the pull from there.
			if (pullStartY < 0 && isAtTop()) {
				pullStartY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pullStartY >= 0 && !refreshing && isAtTop()
					&& event.getY() - pullStartY > threshold && onRefreshListener != null) {
				refreshing = true;
				onRefreshListener.onRefresh();
			}
			pullStartY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			pullStartY = -1;
			break;
		}
		return super.onTouchEvent(event);
	}
}
