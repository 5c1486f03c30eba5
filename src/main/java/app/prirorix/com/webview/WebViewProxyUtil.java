package app.prirorix.com.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Sends the web view's traffic through an HTTP proxy: the proxy is written to the system
 * properties the network stack reads, then the proxy-change receivers the WebView registered in
 * this process are told to read them again. Where the platform hides those receivers, only the
 * properties are set.
 */
public final class WebViewProxyUtil {

	public static void setProxy(Context context, FacebookWebView webView, String host, int port) {
		System.setProperty("http.proxyHost", host);
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("https.proxyHost", host);
		System.setProperty("https.proxyPort", String.valueOf(port));

		try {
			Context app = context.getApplicationContext();
			Object loadedApk = Class.forName("android.app.Application").getField("mLoadedApk").get(app);
			Field receiversField = Class.forName("android.app.LoadedApk").getDeclaredField("mReceivers");
			receiversField.setAccessible(true);
			Map<?, ?> receivers = (Map<?, ?>) receiversField.get(loadedApk);
			for (Object receiverMap : receivers.values()) {
				for (Object receiver : ((Map<?, ?>) receiverMap).keySet()) {
					if (receiver.getClass().getName().contains("ProxyChangeListener")) {
						((BroadcastReceiver) receiver).onReceive(app, new Intent(Proxy.PROXY_CHANGE_ACTION));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
