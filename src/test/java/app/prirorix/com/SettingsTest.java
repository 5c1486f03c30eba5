package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import app.fastpro.com.R;
import app.prirorix.com.webview.FacebookPreferences;

import com.facebook.GraphServer;
import com.facebook.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 12: the settings screen with its four pages, language, web-view preferences, first run. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/** The "ff" preferences as the main screen reads them. */
	private SharedPreferences ff;

	@Before
	public void setUp() {
		// the settings and the first run are reached signed in
		GraphServer.reset();
		Session session = new Session.Builder(app).build();
		Session.setActiveSession(session);
		session.openForRead(null);
		ff = new StringPreferences(app, app.getSharedPreferences("ff", Context.MODE_PRIVATE));
		// the performance question is answered on the splash screen before the settings open
		ff.edit().putBoolean("neveragainperform", true).commit();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theLanguageChoiceChangesTheAppsStrings() {
		ActivityController<LanguageSelection> controller = Robolectric.buildActivity(LanguageSelection.class).setup();
		LanguageSelection languages = controller.get();
		((ListPreference) languages.findPreference("language")).setValue("it");
		languages.findViewById(R.id.button1).performClick();
		controller.pause();
		assertEquals("it", PreferenceManager.getDefaultSharedPreferences(app).getString("language", ""));
		assertEquals("Avanti", app.getString(R.string.next));
	}

	@Test
	public void webViewPreferencesStoreTheSiteVersionAndProxy() {
		FacebookPreferences web = Robolectric.buildActivity(FacebookPreferences.class).setup().get();

		((ListPreference) web.findPreference("prefs_mobile_site")).setValue("desktop");
		EditTextPreference host = (EditTextPreference) web.findPreference("prefs_proxy_host");
		assertTrue(host.getOnPreferenceChangeListener().onPreferenceChange(host, "10.0.0.2"));
		host.setText("10.0.0.2");
		EditTextPreference port = (EditTextPreference) web.findPreference("prefs_proxy_port");
		assertTrue(port.getOnPreferenceChangeListener().onPreferenceChange(port, "8118"));
		port.setText("8118");

		SharedPreferences read = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("desktop", read.getString("prefs_mobile_site", "auto"));
		assertEquals("10.0.0.2", read.getString("prefs_proxy_host", null));
		assertEquals("8118", read.getString("prefs_proxy_port", null));
		assertEquals("10.0.0.2", host.getSummary());
	}

	@Test
	public void tutorialPagesThroughItsTextsAndEndsOnSkip() {
		Tutorial tutorial = Robolectric.buildActivity(Tutorial.class, new Intent(app, Tutorial.class)).setup().get();
		idle();
		String[] texts = app.getResources().getStringArray(R.array.tutorial);
		assertEquals(texts.length, Tutorial.pager.getAdapter().getCount());
		assertEquals(texts[1], Tutorial.pager.getAdapter().getPageTitle(1));
		Tutorial.pager.setCurrentItem(2);
		tutorial.findViewById(R.id.back).performClick();
		assertEquals(1, Tutorial.pager.getCurrentItem());
		tutorial.findViewById(R.id.skip).performClick();
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void firstStartWalksItsPagesAndWritesTheChosenFavourites() throws Exception {
		ff.edit().putString("id", "100000000000001").commit();
		Utility.currentUserId = "100000000000001";
		for (String[] friend : new String[][] { { "100000000000002", "Anna" }, { "100000000000003", "Bruno" } }) {
			ContentValues row = new ContentValues();
			row.put(FriendsListContentProvider.FRIEND_ID, friend[0]);
			row.put(FriendsListContentProvider.FRIEND_NAME, friend[1]);
			app.getContentResolver().insert(FriendsListContentProvider.CONTENT_URI, row);
		}
		ActivityController<FirstStart> controller = Robolectric.buildActivity(FirstStart.class).setup();
		FirstStart first = controller.get();
		idle();

		first.nextButton.performClick(); // story layout
		idle();
		first.nextButton.performClick(); // theme
		idle();
		first.findViewById(R.id.bBlue).performClick();
		assertEquals(9, ff.getInt("background", 5));
		first.nextButton.performClick(); // favourite friends
		idle();
		ListView friends = (ListView) first.findViewById(R.id.favslist);
		shadowOf(friends).populateItems();
		assertTrue(friends.performItemClick(friends.getChildAt(1), 1, 0));
		first.nextButton.performClick(); // fastbar
		idle();
		assertEquals(4, FirstStart.pager.getCurrentItem());
		first.nextButton.performClick();
		assertTrue(first.isFinishing());
		controller.destroy();

		Cursor favourites = app.getContentResolver().query(listsContentProvider.newsUri, new String[] { "memberuid", "root" },
				"listid=?", new String[] { "100000000000001fav" }, "root DESC");
		assertEquals(2, favourites.getCount());
		favourites.moveToPosition(1);
		assertEquals("100000000000003", favourites.getString(0));
		favourites.close();

		// then the favourites' stories are loaded under the list's id
		int stories = 0;
		for (int wait = 0; wait < 100 && stories == 0; wait++) {
			idle();
			Cursor news = app.getContentResolver().query(newsContentProvider.NEWS_URI, new String[] { "fromid" },
					"token=?", new String[] { "100000000000001fav" }, null);
			stories = news.getCount();
			while (news.moveToNext())
				assertEquals("100000000000003", news.getString(0));
			news.close();
			Thread.sleep(100);
		}
		assertTrue(stories > 0);
	}
}
