/*
 * Sets an ImageView's background from the integer preference "background", which defaults to 5.
 * Each value picks one of: a colour resource, an image loaded through Universal Image Loader from
 * a stored URI, a stored URL or a fixed URL, or a plain background colour read from "bkgcolor". No
 * state is kept; the caller passes in the loader, the view and the preferences on every call.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class BackgroundApplier {

        public static void applyBackground(ImageLoader imageLoader, ImageView imgBackground, SharedPreferences sharedPreferences) {

            Integer imgBkg = sharedPreferences.getInt("background", 5);
            if (imgBkg==null) imgBkg = 5;

            String url;

            // Every loading case shares these options. A grey placeholder shows while loading and
            // for an empty URI, and images are cached in memory and on disk as RGB_565, which uses
            // two bytes per pixel instead of four.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.color.greymiddle) // resource or drawable
                    .showImageForEmptyUri(R.color.greymiddle) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // Values outside 0 to 9 match no case and leave the view as it was.
            switch (imgBkg){
                case 0:

                    imgBackground.setImageResource(R.color.greyscuro);
                    break;
                case 1:

                    try{
                        String uri = sharedPreferences.getString("backgrounduri", null);
                        // With no stored URI nothing is loaded and the view keeps its current
                        // image; the fallback drawable is set only if the display call throws.
                        if(uri!=null){
                            imageLoader.displayImage(uri, imgBackground, options);
                        }
                    }catch(Exception ex){
                        imgBackground.setImageResource(R.drawable.sfondosemplice);
                    }

                    break;
                case 2:

                    try{
                        url = sharedPreferences.getString("backgroundurl", "https://cdn.example/backgrounds/1.jpg");
                        imageLoader.displayImage(url, imgBackground, options);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }

                    break;
                case 3:

                    imageLoader.displayImage("https://cdn.example/backgrounds/afiori.jpg", imgBackground, options);
                    break;
                case 4:

                    imageLoader.displayImage("https://cdn.example/backgrounds/afrutta.jpg", imgBackground, options);
                    break;
                case 5:

                    imgBackground.setImageResource(android.R.color.white);
                    break;
                case 6:
                    // Cases 6 to 9 behave the same: a transparent image lets the stored colour,
                    // white by default, show through as the view's background.
                    imgBackground.setImageResource(android.R.color.transparent);
                    int color = sharedPreferences.getInt("bkgcolor", Color.WHITE);
                    imgBackground.setBackgroundColor(color);
                    break;
                case 7:
                    imgBackground.setImageResource(android.R.color.transparent);
                    int color2 = sharedPreferences.getInt("bkgcolor", Color.WHITE);
                    imgBackground.setBackgroundColor(color2);
                    break;
                case 8:
                    imgBackground.setImageResource(android.R.color.transparent);
                    int color3 = sharedPreferences.getInt("bkgcolor", Color.WHITE);
                    imgBackground.setBackgroundColor(color3);
                    break;
                case 9:
                    imgBackground.setImageResource(android.R.color.transparent);
                    int color4 = sharedPreferences.getInt("bkgcolor", Color.WHITE);
                    imgBackground.setBackgroundColor(color4);
                    break;

            }

    }
}
