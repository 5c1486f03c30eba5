/*
 * A TextView that enlarges its text size by one eighth, in pixels, when UILApplication.ready is
 * true at construction; otherwise it keeps the size it was given.
 */
package app.prirorix.com.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.prirorix.com.UILApplication;

public class FastTextView extends TextView {

    public FastTextView(Context context) {
        super(context);
        if(UILApplication.ready){
            // The size is read after super has applied attributes, so an XML textSize is scaled
            // too; for example, 16px becomes 16 + 2 = 18px.
            float a = getTextSize();
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX,a+a/8);
        }
    }


    public FastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(UILApplication.ready){
            float a = getTextSize();
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX,a+a/8);
        }

    }

    public FastTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(UILApplication.ready){
            float a = getTextSize();
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX,a+a/8);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
