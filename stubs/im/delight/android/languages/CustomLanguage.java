/*
 * Stands for im.delight.android.languages.CustomLanguage of the Android-Languages library,
 * which no package registry serves. This is a small replacement written from the app's calls,
 * with only the members they use: it sets the app's locale (Locale.setDefault and the
 * Configuration of the Resources) to a language code such as "de", "pt_BR", "pt-BR" or
 * "pt-rBR"; an empty or null code means the system's own locale.
 */
package im.delight.android.languages;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public final class CustomLanguage {

	private CustomLanguage() {
	}

	/** Applies the language code stored under prefKey in the default SharedPreferences. */
	public static void setFromPreference(ContextWrapper context, String prefKey) {
		String code = PreferenceManager.getDefaultSharedPreferences(context).getString(prefKey, "");
		set(context, code, false);
	}

	/**
	 * Sets the locale of the app (and of the given context) to languageCode. Without
	 * forceUpdate, Resources already in that locale are left as they are.
	 */
	public static void set(ContextWrapper context, String languageCode, boolean forceUpdate) {
		Locale locale = toLocale(languageCode);
		Locale.setDefault(locale);
		Resources resources = context.getResources();
		apply(resources, locale, forceUpdate);
		Context app = context.getApplicationContext();
		if (app != null && app.getResources() != resources) {
			apply(app.getResources(), locale, forceUpdate);
		}
	}

	private static Locale toLocale(String code) {
		if (code == null || code.trim().length() == 0) {
			return Resources.getSystem().getConfiguration().locale;
		}
		String[] parts = code.trim().split("[-_]");
		String region = parts.length > 1 ? parts[1] : "";
		if (region.length() == 3 && region.charAt(0) == 'r') {
			region = region.substring(1);
		}
		return new Locale(parts[0], region.toUpperCase(Locale.ROOT));
	}

	private static void apply(Resources resources, Locale locale, boolean forceUpdate) {
		Configuration config = new Configuration(resources.getConfiguration());
		if (!forceUpdate && locale.equals(config.locale)) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 17) {
			config.setLocale(locale);
		} else {
			config.locale = locale;
		}
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}
}
