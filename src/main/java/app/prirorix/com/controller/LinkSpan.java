/*
 * Clickable text span that carries a URL and a label, set together; its click handler is empty, so
 * a tap does nothing unless a subclass overrides it.
 */
package app.prirorix.com.controller;

import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    private String url;
    private String label;

    public final String getUrl() {
        return this.url;
    }

    public final void setUrlAndLabel ( String aUrl, String aLabel ) {
        this.url = aUrl;
        this.label = aLabel;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    public void onClick ( View widget ) {
    }
}
