/*
 * Lists BioEntry items as single text rows showing each entry's body. Entries titled "X" use
 * typeface style 1 and all others style 0. textMode is fixed at construction: any value other than
 * 1 paints every row's text white, while 1 keeps the layout's colour.
 */
package app.prirorix.com;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.fastpro.com.R;

import java.util.ArrayList;
import java.util.List;

public final class SimpleTextAdapter extends ArrayAdapter {
    private Context context;
    private List<BioEntry> items = new ArrayList();
    /**
     * Holds only the TextView of the row bound most recently, and is overwritten on every getView
     * call.
     */
    private TextView nameView;
    private int textMode;

    public SimpleTextAdapter(Context context1, List<BioEntry> list, int i)  {
        super(context1, R.layout.pagesssimple, list);
        context = context1;
        items = (List<BioEntry>)list;
        textMode = i;
    }

    private BioEntry itemAt(int i) {
        return (BioEntry)items.get(i);
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int i) {
        return itemAt(i);
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = view;
        if(view == null)
            view1 = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.pagesssimple, viewgroup, false);
        BioEntry bioentry = itemAt(i);
        nameView = (TextView)view1.findViewById(R.id.who);

        // Both branches set the style because a recycled view may still carry the previous row's
        // style.
        if(bioentry.title.equals("X"))
        nameView.setTypeface(null, 1);
        else
        nameView.setTypeface(null, 0);
        
        if(textMode != 1)
        nameView.setTextColor(Color.WHITE);

        nameView.setText(bioentry.body);
        return view1;
    }
}
