/*
 * MenuInflater that first scans a menu XML resource on its own. It records the id of each item
 * whose showAsAction is exactly 1 or 2, then lets the wrapped inflater build the menu. The id set
 * is taken from the ActionBarCompat or ActionBarCompat2 helper, so ids accumulate there across
 * inflate calls.
 */
package app.prirorix.com;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;

import java.io.IOException;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Records the ids of menu items declared with showAsAction before delegating to the base inflater.
 */
final class MenuInflaterWrapper extends MenuInflater {
    MenuInflater baseInflater;
    final Context activity;
    final Set<Integer> actionItemIds;
    
    public MenuInflaterWrapper(final ActionBarCompat actionBarCompat, final Context context, final MenuInflater baseInflater) {
        super(context);
        // Resources come from the helper's activity; the constructor's context goes only to the
        // superclass.
        this.activity = actionBarCompat.activity;
        this.actionItemIds = actionBarCompat.actionItemIds;
        this.baseInflater = baseInflater;
    }
    
    /**
     * The same for the FragmentActivity helper: the recorded ids go to its hiddenItemIds.
     */
    public MenuInflaterWrapper(final ActionBarCompat2 actionBarCompat2, final Context context, final MenuInflater baseInflater) {
        super(context);
        this.activity = actionBarCompat2.activity;
        this.actionItemIds = actionBarCompat2.hiddenItemIds;
        this.baseInflater = baseInflater;
    }
    
    @Override
    public final void inflate(final int n, final Menu menu) {
        boolean b = false;
        XmlResourceParser xml = null;
        try {
            xml = this.activity.getResources().getXml(n);
            // Reads one parser event per pass and stops once END_DOCUMENT has been seen.
            for (int eventType = xml.getEventType(); !b; eventType = xml.next()) {
                switch (eventType) {
                    case XmlResourceParser.END_DOCUMENT: {
                        b = true;
                        continue;
                    }
                    case XmlResourceParser.START_TAG: {
                        if (xml.getName().equals("item")) {
                            // Items without an android:id yield 0 and are skipped.
                            final int attributeResourceValue = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);
                            if (attributeResourceValue != 0) {
                                // Yields -1 when the attribute is absent. Only the exact values 1
                                // and 2 are recorded, so a value such as 5 is not.
                                final int attributeIntValue = xml.getAttributeIntValue("http://schemas.android.com/apk/res/android", "showAsAction", -1);
                                if (attributeIntValue == 2 || attributeIntValue == 1) {
                                    this.actionItemIds.add(attributeResourceValue);
                                    // When nothing is recorded, START_TAG falls through to
                                    // default. Either way the switch ends and the loop reads the
                                    // next event.
                                    break;
                                }
                            }
                        }
                    }
                    default:
                        break;
                }
            }
        }
        catch (XmlPullParserException ex) {
            throw new InflateException("Error inflating menu XML", (Throwable)ex);
        }
        catch (IOException ex2) {
            throw new InflateException("Error inflating menu XML", (Throwable)ex2);
        }
        finally {
            if (xml != null) {
                // The parser is closed even when parsing throws.
                xml.close();
            }
        }
        // Runs only after a full scan; a parse error throws InflateException first, and then the
        // menu is not inflated.
        this.baseInflater.inflate(n, menu);
    }
}
