/*
 * A GridView that, when its headers list is not empty, wraps the given adapter in a
 * HeaderWrapperAdapter and keeps that wrapper's column count in step with the grid after each
 * measure. Child clipping is turned off in every constructor, and the public setClipChildren is
 * overridden to do nothing, so later calls cannot turn clipping back on.
 */
package app.prirorix.com.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {
    private ArrayList<HeaderItem> headers = new ArrayList<HeaderItem>();


    public HeaderGridView(Context context)
    {
        super(context);
        // Calls super directly because this class's own setClipChildren ignores its argument.
        super.setClipChildren(false);
    }

    public HeaderGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        super.setClipChildren(false);

    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        super.setClipChildren(false);
    }

    @Override
    public void setClipChildren(boolean clipChildren)
    {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The column count is passed only after super has measured the grid, so the wrapper sees
        // the count for the current width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HeaderWrapperAdapter)
        {
        	((HeaderWrapperAdapter)adapter).setNumColumns(getNumColumns());
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // With no headers, the adapter is passed through unchanged.
        if (headers.size() > 0)
        {

        	HeaderWrapperAdapter wrapper = new HeaderWrapperAdapter(headers, adapter);
            int columnCount = getNumColumns();
            // Only a count above 1 is passed here; onMeasure passes the measured count again after
            // every measure.
            if (columnCount > 1)
            {
            	wrapper.setNumColumns(columnCount);
            }
            super.setAdapter(wrapper);
        }
        else
        {
            super.setAdapter(adapter);
        }
    }
}
