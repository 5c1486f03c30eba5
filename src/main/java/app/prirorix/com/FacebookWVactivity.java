/*
 * Hosts a Facebook web page in a WebView screen built on BaseFacebookWebViewActivity, which calls
 * initLayout, initContent and onResumeLoad. initLayout reads the intent extras (desktop, url,
 * nomargins) into fields and shows an error dialog when offline. initContent then applies stored
 * preferences through loadSettings and setSiteMode, which picks baseUrl. It then loads a share
 * link, the intent data, a restored state, the extra url or baseUrl. baseUrl is the shared state:
 * onResumeLoad reloads it only when a settings change has moved it.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prirorix.com.webview.FacebookPreferences;
import app.prirorix.com.webview.TorHelper;
import app.fastpro.com.R;

public class FacebookWVactivity extends BaseFacebookWebViewActivity implements
View.OnClickListener {

	/**
	 * Starts as the mobile host; setSiteMode rewrites it on every loadSettings call, so this value
	 * only matters before the first call.
	 */
	private String baseUrl = "https://m.facebook.com";
	SharedPreferences preferences;
    Boolean desktop;
    String url;
    Boolean noMargins;
	ProgressBar progressBar;
	
	private RelativeLayout mainLayout;

	@Override
	public void onClick(View v) {
		finish();
	}

	
	/**
	 * Posted from initLayout to hide the progress bar 3.5 seconds after start, whatever the page
	 * load state.
	 */
	class HideProgressRunnable implements Runnable
	{
		Activity activity;

	HideProgressRunnable(Activity activity)
	{
		this.activity = activity;
	}
		
		
		@Override
	public void run() {
			progressBar.setVisibility(View.GONE);
		}
		
	}
	
	

	@Override
	protected final void initLayout() {

		setContentView(R.layout.facebookwebviewfragment);
		
		// getActionBar exists only from API 11; at 14 and above the home button is turned into an
		// up arrow, which onOptionsItemSelected handles as finish.
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			
			ActivityHolder ah = new ActivityHolder(this);
			Activity activity = ah.activity;
			
	        activity.getActionBar().setDisplayHomeAsUpEnabled(true);
	        
		
		
		setupActionBar();
        }
		preferences = new StringPreferences(this,
				getSharedPreferences("ff", 0));

		mainLayout = (RelativeLayout) findViewById(R.id.mainlayout1);
		progressBar = (ProgressBar) findViewById(R.id.progresswv);
		setTitle("");
		Bundle extras = getIntent().getExtras();
		
		// Bundle.getBoolean gives false for a missing key, so desktop and noMargins are never null
		// once extras exist; they stay null only when there are no extras.
		if (extras != null) {
			this.desktop = extras.getBoolean("desktop"); 
			this.url = extras.getString("url");
			
            if(progressBar.getVisibility()==View.VISIBLE)
            {
            
                Handler handler= new Handler();
            	handler.postDelayed(new HideProgressRunnable(this),3500);
            }
			
			this.noMargins = extras.getBoolean("nomargins");
            }
		
		
        
        // When offline the page still goes on to load; the dialog only shows the message, and its
        // one visible button dismisses it and finishes the activity.
        if (!isOnline()){
        	String notworking = getString(R.string.nointernet);
			
			final Dialog dialog = new Dialog(this, R.style.Performance);
			dialog.setContentView(R.layout.dialog_save_quit);
			dialog.setCancelable(true);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.width= WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
			lp.dimAmount=0.0f;
			dialog.getWindow().setAttributes(lp);
			((TextView)dialog.findViewById(R.id.textView2)).setText(getString(R.string.error));
			dialog.findViewById(R.id.cancel).setVisibility(View.INVISIBLE);
			dialog.findViewById(R.id.no).setVisibility(View.INVISIBLE);
			((TextView)dialog.findViewById(R.id.textView3)).setText(notworking);
			Button b = ((Button) dialog.findViewById(R.id.yes));
			b.setText(getString(R.string.ok));
			b.setOnClickListener(new DismissAndFinishListener(this, dialog));
			dialog.show();
        }
		
	}
	private boolean	isOnline() {
		ConnectivityManager cm =
	            (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // Counts a network that is still connecting as online, so the error dialog only shows when
	    // there is no active network at all.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	    return true;
	    }
	    return false;
	
	}
	
	@Override
	protected final void initContent(Bundle savedInstanceState) {
		// loadSettings must run before any loadUrl so that proxy, image blocking and baseUrl are
		// set for the first request.
		loadSettings();
		Intent intent = getIntent();
		String share_mail_address = intent.getStringExtra(Intent.EXTRA_SUBJECT);
		String share_url = intent.getStringExtra(Intent.EXTRA_TEXT);

		if (share_url != null && !share_url.equals("")) {
			if (!share_url.startsWith("http://") && !share_url.startsWith("https://")) {
				int start = share_url.indexOf("http:");
				int secureStart = share_url.indexOf("https:");
				if (secureStart >= 0 && (start < 0 || secureStart < start)) {
					start = secureStart;
				}
				if (start > 0) {
					share_url = share_url.substring(start);
				}
			}
            // Both parts are URL-encoded into baseUrl's sharer page, and a missing subject becomes
            // an empty t parameter.
            String preparedUrl = String.format(baseUrl+"/sharer.php?u=%s&t=%s",Uri.encode(share_url),share_mail_address == null ? "" : Uri.encode(share_mail_address));
            Uri uri = Uri.parse(preparedUrl);
			loadUrl(uri.toString());
		} else if (intent.getData() != null) {
			loadUrl(intent.getData().toString());
		} else {
			boolean restored=false;
		
			if(savedInstanceState != null) {
	        	
	        	// The timestamp key defaults to -1, so a bundle without it never restores.
	        	// Otherwise the age must be under 1,800,000 ms (30 minutes).
	        	long iSavedTime = savedInstanceState.getLong("_instance_save_state_time", -1);
	        	if (iSavedTime > 0) {
	        		long currentTime = System.currentTimeMillis();
	        		long diff = currentTime - iSavedTime;
	        		// only restore state saved less than 30 minutes ago
	        		if (webView != null && diff < 1000 * 60 * 30) {
	        			
	        			restoreInstanceState(savedInstanceState);
	        			restored=true;
	        		}
	        	}
	        }
            // Sets a 15 px top margin and zero elsewhere, and only if the WebView's layout params
            // support margins.
            if (noMargins!=null && noMargins)
            {
                View webView = this.webView;
                if(webView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                    ((ViewGroup.MarginLayoutParams) webView.getLayoutParams()).setMargins(0,15,0,0);
                    webView.requestLayout();
                }}
                // Runs after loadSettings, so a desktop extra overrides the stored site preference
                // and points baseUrl at the www host.
                if (desktop!=null && desktop==true) {setSiteMode(true, false, false, false, false);}
                
	        // A restored page keeps its own URL; otherwise the extra url wins over baseUrl.
	        if (!restored) {
				if (this.url != null)
					loadUrl(url);
				else
					loadUrl(this.baseUrl);
					
			}
		}
		
	}

	/**
	 * Host choice is ordered: desktop without keepPageWidth gives www, then zerooption, then
	 * torooption, and any other mix falls back to m. Only desktop, keepPageWidth and basicoption
	 * pass on to applySettings.
	 */
	private void setSiteMode(boolean desktop, boolean keepPageWidth, boolean basicoption, boolean zerooption, boolean torooption) {
		if (desktop && !keepPageWidth) {
			baseUrl = "https://www.facebook.com";
		} else if (zerooption) {
			baseUrl = "https://0.facebook.com";
		}
		else if (torooption) {
			baseUrl = "https://facebookcorewwwi.onion";
		}
		else baseUrl = "https://m.facebook.com";
		applySettings(desktop, keepPageWidth, basicoption);
	}
	
	private SharedPreferences defaultPrefs = null;
	private void loadSettings()
	{
		// The default preferences are fetched once and reused on every resume.
		if(defaultPrefs == null)
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		boolean openLinksInside = defaultPrefs.getBoolean("prefs_open_links_inside", false);
		boolean blockImages = defaultPrefs.getBoolean("prefs_block_images", false);
		boolean useProxy = defaultPrefs.getBoolean("prefs_enable_proxy", false);
		    String proxy = defaultPrefs.getString("prefs_proxy_host", null);
			String proxyPort = defaultPrefs.getString("prefs_proxy_port", null);
			
		resetWebSettings();
		setOpenLinksInside(openLinksInside);
		setBlockImages(blockImages);
		
		// Applied only when both host and port are non-empty. An unparsable port leaves port at
		// -1, which is still passed to setProxy.
		if(useProxy && !TextUtils.isEmpty(proxy) && !TextUtils.isEmpty(proxyPort)){
			int port=-1;
			try {
				port=Integer.parseInt(proxyPort);
			} catch (Exception e) {
				e.printStackTrace();
			}
	        setProxy(proxy, port); 
			
			TorHelper torHelper = new TorHelper(this);
	        if(torHelper.isOrbotInstalled() && !TorHelper.isTorRunning())
	        	torHelper.showStartTorDialog(this);   
	        
		}
		// For example, "mobile" passes (true, true, ...), so baseUrl stays m.facebook.com with the
		// desktop flag on. "auto" or any unknown value passes (false, true, ...) and also gives m.
		String site =  defaultPrefs.getString("prefs_mobile_site", "auto");
		if (site.equalsIgnoreCase("mobile"))
		setSiteMode(true, true,false,false,false);
		else if (site.equalsIgnoreCase("desktop"))
		setSiteMode(true, false,false,false,false);
	else if (site.equalsIgnoreCase("zero"))
	setSiteMode(false, true,false, true,false);
	else if (site.equalsIgnoreCase("basic"))
	setSiteMode(true, true,true,false,false);
	else if (site.equalsIgnoreCase("onion"))
	setSiteMode(true, true,false,false,true);
	else setSiteMode(false, true,false,false,false);
		
	}
	
	
	@Override
	protected final void onResumeLoad() {
		// Snapshot taken before loadSettings changes baseUrl. Switching the preference from auto
		// to desktop turns m into www, and that change triggers a reload.
		String currentBaseUrl = baseUrl;
		loadSettings();

		if(!baseUrl.equalsIgnoreCase(currentBaseUrl))
		{
			loadUrl(baseUrl);
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case android.R.id.home:
			finish();
			break;

		case R.id.menu_settings: {
			Intent i = new Intent(this, FacebookPreferences.class);
			startActivity(i);
		}
			break;

		}

		// Returns true for every item, so unhandled items are consumed too.
		return true;
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		// The plain menu is used in webViewMode 1 or before API 14; otherwise the white variant is
		// used.
		if(webViewMode==1 || android.os.Build.VERSION.SDK_INT < 14)
			inflater.inflate(R.menu.facebookwv, menu);
			else inflater.inflate(R.menu.facebookwv_white, menu);
		
		return super.onCreateOptionsMenu(menu);
	}

	

	@Override
	public void onDestroy() {
		
		// The WebView is detached from its parent before releaseWebView runs, and before
		// super.onDestroy.
		if (webView != null) 
			mainLayout.removeView(webView);
		
		releaseWebView();
		super.onDestroy();
	}

}
