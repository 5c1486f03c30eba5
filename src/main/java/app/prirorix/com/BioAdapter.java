/*
 * Shows Credentials items in bio_row rows, with the user in the first text view and the secret in
 * the second. Web and email addresses in the secret become clickable links, and recycled rows are
 * reused instead of inflated again.
 */
package app.prirorix.com;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.prirorix.com.model.Credentials;
import app.fastpro.com.R;

public final class BioAdapter extends ArrayAdapter<Credentials>
{
    /**
     * The fragment that created this adapter; getView does not read it.
     */
    final BioListFragment fragment;

    public BioAdapter(BioListFragment bioListFragment, Context context)
    {
        // The layout resource is 0 because getView inflates bio_row itself.
        super(context, 0);
        this.fragment = bioListFragment;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup)
    {
        View v = view;
        if(v == null)
            v = LayoutInflater.from(getContext()).inflate(R.layout.bio_row, null);
        ((TextView)v.findViewById(R.id.textView1)).setText(((Credentials)getItem(i)).user);
        TextView textView = (TextView)v.findViewById(R.id.textView2);
        textView.setText(((Credentials)getItem(i)).secret);
        // Runs on every bind, because a recycled row's text has just been replaced.
        Linkify.addLinks(textView, Linkify.WEB_URLS|Linkify.EMAIL_ADDRESSES);
        return v;
    }
}
