/*
 * Fills the explorer's header from the profile Graph response, then starts the cover photo fetch.
 * On success it shows the link button, hides the wall image until a cover arrives, sets the title
 * and builds a category line followed by a styled like count. On failure it only sets the title to
 * userProfile.email. The cover fetch is started whether or not the profile loaded, and it reports
 * to ResultListener, which shows the wall image.
 */
package app.prirorix.com;

import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.fastpro.com.R;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import java.text.DecimalFormat;

final class ProfileLoadCallback implements Request.Callback {
    final UserExplorer explorer;

    ProfileLoadCallback(UserExplorer userExplorer) {
        explorer = userExplorer;
    }

    public void onCompleted(Response response) {
        GraphObject graphobject = response.getGraphObject();

        try {
            // Treats the response as a profile only when it carries a graph object and no error.
            boolean isUser = graphobject != null && response.getError() == null;
            if (isUser) {
                explorer.getSharedPreferences("UserManagerSettings", 0);
                ImageButton imagebutton = (ImageButton) explorer.headerView.findViewById(R.id.button_linkfb);
                imagebutton.setVisibility(View.VISIBLE);
                imagebutton.setOnClickListener(new OpenLinkListener(this, graphobject));
                explorer.wallImage = (ImageView) explorer.headerView.findViewById(R.id.user_wall);
                // Hidden here and made visible by WallImageRunnable once a cover URL arrives.
                explorer.wallImage.setVisibility(View.INVISIBLE);
                // From API level 14 this uses the platform action bar; older levels set the
                // activity title instead.
                if (Build.VERSION.SDK_INT >= 14) {
                    // The email is a provisional title; the name from the response replaces it
                    // below when present.
                    explorer.getActionBar().setTitle(explorer.userProfile.email);
                    explorer.supportInvalidateOptionsMenu();
                } else {
                    explorer.setTitle(explorer.userProfile.email);
                }

                explorer.bioCategoryText = (TextView) explorer.headerView.findViewById(R.id.textViewbiocat);

                try {
                    // Groups digits in threes: a likes value of 1234567 parses to 1234567.0 and
                    // prints as 1,234,567.
                    DecimalFormat localDecimalFormat = new DecimalFormat("###,###,###,###");
                    SpannableStringBuilder builder = new SpannableStringBuilder(graphobject.getProperty("category").toString());
                    builder.append("\n");
                    // The span start is taken after the newline so the style covers only the
                    // digits. With a category of Musician it starts at 9 and, for 1,234,567, ends
                    // at 18.
                    Integer spanStart = Integer.valueOf(builder.length());
                    StyleSpan span = new StyleSpan(1);
                    // A non-numeric likes value throws NumberFormatException, which sends control
                    // to the catch that sets hasCategory false.
                    String likes = localDecimalFormat.format(Double.parseDouble(graphobject.getProperty("likes").toString()));
                    builder.append(likes);
                    builder.append(" " + explorer.getString(R.string.news_likes));
                    builder.setSpan(span, spanStart.intValue(), spanStart.intValue() + likes.length(), 18);
                    explorer.bioCategoryText.setText(builder);
                    if (UserExplorer.fontStyle != 1) {
                        explorer.bioCategoryText.setTextColor(-1);
                    }

                    // hasCategory is read below to hide the category text when this block failed.
                    explorer.hasCategory = true;
                } catch (Exception localException) {
                    explorer.hasCategory = false;
                }

                try {
                    if (Build.VERSION.SDK_INT >= 14) {
                        explorer.getActionBar().setTitle(graphobject.getProperty("name").toString());
                        explorer.supportInvalidateOptionsMenu();
                    } else {
                        explorer.setTitle(graphobject.getProperty("name").toString());
                    }

                    if (!explorer.hasCategory) {
                        explorer.bioCategoryText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (Build.VERSION.SDK_INT >= 14) {
                explorer.getActionBar().setTitle(explorer.userProfile.email);
            } else {
                explorer.setTitle(explorer.userProfile.email);
            }
        } catch (Exception localException2) {
            localException2.printStackTrace();
        }

        // Runs even when the profile request failed, so the cover image can still load.
        try {
            FacebookTaskStarter starter = Utility.facebookLoader;
            String accesstoken = explorer.userProfile.name;
            ResultListener listener = new ResultListener(explorer);
            // Runs on its own thread; ResultListener moves the result to the handler.
            new CoverPhotoFetcher(starter, accesstoken, listener).start();
        } catch (Exception e){}
    }
}
