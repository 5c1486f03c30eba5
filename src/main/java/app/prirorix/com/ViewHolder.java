/*
 * Keeps a text view, an image view and a root view together.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    TextView textView;
    ImageView imageView;
    View rootView;
}
