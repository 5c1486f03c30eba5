/*
 * Fetches the home feed in the background with a GET to me/home that carries type=normal. It then
 * opens Hackbook with the raw response string in the extra readyresponse, and finishes the share
 * activity with a custom transition. If the request throws an I/O error, the trace is printed and
 * null is returned, and Hackbook is still started with a null extra.
 */
package app.prirorix.com;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import app.fastpro.com.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public final class FeedLoadTask extends AsyncTask<Object, Void, Object> {
    final SplashbookShare share;

    public FeedLoadTask(SplashbookShare splashbookShare) {
        share = splashbookShare;
    }

    private static String fetchFeed() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "normal");
        try {
            return Utility.facebook.request("me/home", bundle, "GET");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return fetchFeed();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The cast cannot fail because doInBackground returns only fetchFeed's String or null.
        String response = (String) obj;
        Intent intent = new Intent(share, Hackbook.class);
        intent.putExtra("readyresponse", response);
        share.startActivity(intent);
        share.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
        share.finish();
    }
}
