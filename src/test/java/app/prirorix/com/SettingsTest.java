/*
 * Robolectric tests of the settings screen PreferencesFragment and its four pager pages, of the
 * language and web-view screens, and of Tutorial and FirstStart. They check that each choice is
 * written under the "ff" keys, or the default preferences, that the main screen and the start
 * read. setUp opens a session and marks the performance question answered; each test then writes
 * and reads ff through StringPreferences. Several tests go the whole way: launch() follows the
 * launcher through "Log in" and the first account slot, startMain builds Hackbook from that
 * Intent, and settingsFromTheMainMenu opens the settings from the main screen's left menu. This
 * way a change can be seen taking effect on resume or on the next start.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import app.fastpro.com.R;
import app.prirorix.com.webview.FacebookPreferences;

import com.facebook.GraphServer;
import com.facebook.Session;
import com.facebook.switchuser.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen with its four pages, language, web-view preferences, first run. */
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
		// Made active before openForRead, in the opposite order to ProfilesTest's signIn.
		session.openForRead(null);
		ff = new StringPreferences(app, app.getSharedPreferences("ff", Context.MODE_PRIVATE));
		// the performance question is answered on the splash screen before the settings open
		ff.edit().putBoolean("neveragainperform", true).commit();
	}

	private static void idle() {
		// Runs what clicks and pager changes have posted to the main looper, such as fragment
		// creation.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ActivityController<PreferencesFragment> openSettings(Intent intent) {
		// setup() runs create, start and resume; the idle that follows lets the pager build its
		// first pages.
		ActivityController<PreferencesFragment> settings = Robolectric.buildActivity(PreferencesFragment.class, intent).setup();
		idle();
		return settings;
	}

	/** The page the pager shows at position n, after switching to it. */
	private static PreferencesPageFragment page(PreferencesFragment settings, int n) {
		// FragmentPagerAdapter only creates a page's fragment once it is current or next to it, so
		// the page is switched to before lookup.
		settings.pager.setCurrentItem(n);
		idle();
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; the
		// result is null if the page was never created.
		return (PreferencesPageFragment) settings.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + n);
	}

	/** Starts the launcher as the user does: "Log in", the first account slot; returns what it starts. */
	private Intent launch() throws Exception {
		// With no session and no current user, the launcher starts as for a signed-out user and
		// shows its login path.
		Session.setActiveSession(null);
		Utility.currentUserId = null;
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Splashbook start = Robolectric.buildActivity(Splashbook.class, intent).setup().get();
		StartApp.settle();
		start.findViewById(R.id.buttonProfile).performClick();
		StartApp.settle();
		((SettingsFragment) start.getSupportFragmentManager().findFragmentByTag("SettingsFragment")).getListView()
				.performItemClick(null, 0, 0);
		StartApp.settle();
		// The Intent the launcher starts for the chosen account, which startMain uses to build the
		// main screen.
		return shadowOf(start).getNextStartedActivity();
	}

	/** Opens the settings from the main screen's left menu, "settings" row. */
	private ActivityController<PreferencesFragment> settingsFromTheMainMenu(Hackbook main) {
		// The settings row lives in the left menu, which is opened first.
		main.menuLeftImage.performClick();
		main.findViewById(R.id.impostazionittv).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(PreferencesFragment.class.getName(), intent.getComponent().getClassName());
		return openSettings(intent);
	}

	/** The main screen of a user past the first run who answered the fastbar question. */
	private ActivityController<Hackbook> startMain() throws Exception {
		// Skips the first-run pages and the fastbar question, so the main screen opens on its
		// feed.
		ff.edit().putBoolean("latuaprimavolta", true).putBoolean("fastbar", false).commit();
		ActivityController<Hackbook> main = Robolectric.buildActivity(Hackbook.class, launch()).setup();
		StartApp.settle();
		return main;
	}

	/** Presses OK in the colour picker the last click opened. */
	private static void pickColour() {
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Asserting here makes a click that opened no picker fail clearly instead of with a
		// NullPointerException.
		assertNotNull(picker);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void settingsOpenOnTheirPagesAndLeadToLanguageAndWebView() {
		PreferencesFragment settings = openSettings(new Intent(app, PreferencesFragment.class)).get();
		// Four pages: theme, layout, performance, security, in the order page() uses as 0 to 3.
		assertEquals(4, settings.pager.getAdapter().getCount());
		assertEquals(0, settings.pager.getCurrentItem());
		// The third tab selects position 2 because positions count from 0.
		PreferencesFragment.thirdTab.performClick();
		assertEquals(2, settings.pager.getCurrentItem());

		// its rows open the language and web-view screens
		settings.findViewById(R.id.language).performClick();
		assertEquals(LanguageSelection.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.webpreferences).performClick();
		assertEquals(FacebookPreferences.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		// the main screen's "change layout" action
		Intent layout = new Intent(app, PreferencesFragment.class).putExtra("openlayout", true);
		// The "openlayout" extra opens the settings on page 1, the layout page, instead of page 0.
		assertEquals(1, openSettings(layout).get().pager.getCurrentItem());
	}

	@Test
	public void thePerformanceQuestionIsAskedUntilAnswered() {
		// Marked unanswered so the dialog shows on opening.
		ff.edit().putBoolean("neveragainperform", false).commit();
		PreferencesFragment settings = openSettings(new Intent(app, PreferencesFragment.class)).get();
		assertTrue(settings.infoDialog.isShowing());
		// button1 answers the question, closes the dialog and turns high performance on.
		settings.infoDialog.findViewById(R.id.button1).performClick();
		assertFalse(settings.infoDialog.isShowing());
		assertTrue(ff.getBoolean("performance", false));
		// Once answered, the dialog is not even created, so the field stays null.
		assertNull(openSettings(new Intent(app, PreferencesFragment.class)).get().infoDialog);
	}

	@Test
	public void backgroundFontAndStoryColourAreStoredUnderTheMainScreensKeys() {
		PreferencesPageFragment theme = page(openSettings(new Intent(app, PreferencesFragment.class)).get(), 0);

		theme.orangeText.performClick();
		assertTrue(theme.orangeCheckBox.isChecked());
		// Each getInt default differs from the expected value, so a key that was never written
		// fails the assertion: orange gives background 8 where the default is 5.
		assertEquals(8, ff.getInt("background", 5));
		assertEquals(0, ff.getInt("font", 1));
		assertTrue(ff.getBoolean("storiesbackground", false));
		assertEquals(0xFFBF360C, ff.getInt("bkgcolorstories", -1));

		// back to white: the coloured stories go, the dark font comes back
		theme.whiteText.performClick();
		assertFalse(theme.orangeCheckBox.isChecked());
		// White gives background 5, the font 1 and the stories colour -1, the value that means no
		// colour here.
		assertEquals(5, ff.getInt("background", 0));
		assertEquals(1, ff.getInt("font", 0));
		assertFalse(ff.getBoolean("storiesbackground", true));
		assertEquals(-1, ff.getInt("bkgcolorstories", 0));

		// a colour of one's own: background 6 and the colour picked (the picker opens at black
		// when none was stored)
		ff.edit().remove("bkgcolor").commit();
		theme.colorText.performClick();
		pickColour();
		// A colour of one's own is background 6, with the picked colour under "bkgcolor".
		assertEquals(6, ff.getInt("background", 5));
		// 0xFF000000 is opaque black, the picker's start with nothing stored.
		assertEquals(0xFF000000, ff.getInt("bkgcolor", -1));

		// coloured stories: the picker opens, its colour is stored; unticking resets it
		theme.colorLayoutCheckBox.performClick();
		pickColour();
		assertTrue(ff.getBoolean("storiesbackground", false));
		assertEquals(0xFF000000, ff.getInt("bkgcolorstories", -1));
		theme.colorLayoutCheckBox.performClick();
		// Unticking writes -1 back, the same value the white theme writes.
		assertEquals(-1, ff.getInt("bkgcolorstories", 0));

		theme.biggerFontCheckBox.performClick();
		assertTrue(ff.getBoolean("fontbigger", false));
	}

	@Test
	public void storyLayoutAndFastbarAreStored() {
		PreferencesPageFragment design = page(openSettings(new Intent(app, PreferencesFragment.class)).get(), 1);

		design.thirdLayoutPreview.performClick();
		// The third preview ticks its own box, and the first layout's box unticks it, so only one
		// layout stays chosen.
		assertTrue(design.quizQuestionLayoutCheckBox.isChecked());
		// The third layout is stored as index 2.
		assertEquals(2, ff.getInt("layout", 0));
		design.firstLayoutCheckBox.performClick();
		assertFalse(design.quizQuestionLayoutCheckBox.isChecked());
		assertEquals(0, ff.getInt("layout", 2));

		// Each click flips "fastbar", so two clicks return it to false.
		design.notificationHubCheckBox.performClick();
		assertTrue(ff.getBoolean("fastbar", false));
		design.notificationHubCheckBox.performClick();
		assertFalse(ff.getBoolean("fastbar", true));
	}

	@Test
	public void performancePageStoresItsChoicesAndTheStoriesToOpen() {
		ActivityController<PreferencesFragment> controller = openSettings(new Intent(app, PreferencesFragment.class));
		PreferencesPageFragment performance = page(controller.get(), 2);
		performance.highResCheckBox.performClick();
		assertTrue(ff.getBoolean("performance", false));
		performance.openLinksInsideCheckBox.performClick();
		assertTrue(ff.getBoolean("openlinkinsideapp", false));

		// 14 is the number of stories to open shown when none was set.
		assertEquals("14", PreferencesFragment.newsToOpenEditText.getText().toString());
		PreferencesFragment.newsToOpenEditText.setText("3");
		// The number is read back as an int only after pause, the point by which the settings
		// store it.
		controller.pause();
		assertEquals(3, ff.getInt("newstoopen", 14));
	}

	@Test
	public void turningSecurityOnStoresItAndAsksForAPin() {
		PreferencesFragment settings = openSettings(new Intent(app, PreferencesFragment.class)).get();
		PreferencesPageFragment security = page(settings, 3);

		security.securityCheckBox.performClick();
		assertTrue(ff.getBoolean("security", false));
		// Turning security on starts the PIN screen at once, with "settings" set to "yes".
		Intent pin = shadowOf(settings).getNextStartedActivity();
		assertEquals(Security.class.getName(), pin.getComponent().getClassName());
		assertEquals("yes", pin.getStringExtra("settings"));

		security.securityCheckBox.performClick();
		// Turning it off writes false; no PIN screen is involved in that direction.
		assertFalse(ff.getBoolean("security", true));
	}

	@Test
	public void theLanguageChoiceChangesTheAppsStrings() {
		ActivityController<LanguageSelection> controller = Robolectric.buildActivity(LanguageSelection.class).setup();
		LanguageSelection languages = controller.get();
		((ListPreference) languages.findPreference("language")).setValue("it");
		languages.findViewById(R.id.button1).performClick();
		// Confirmed with button1, then paused, after which the language is stored and the app's
		// strings follow it.
		controller.pause();
		assertEquals("it", PreferenceManager.getDefaultSharedPreferences(app).getString("language", ""));
		// R.string.next resolves to the Italian text, so the locale now applies to the whole
		// application.
		assertEquals("Avanti", app.getString(R.string.next));
	}

	@Test
	public void webViewPreferencesStoreTheSiteVersionAndProxy() {
		FacebookPreferences web = Robolectric.buildActivity(FacebookPreferences.class).setup().get();

		((ListPreference) web.findPreference("prefs_mobile_site")).setValue("desktop");
		EditTextPreference host = (EditTextPreference) web.findPreference("prefs_proxy_host");
		// EditTextPreference.setText does not call the change listener, so the test calls it by
		// hand to get the summary update; true means the value is accepted.
		assertTrue(host.getOnPreferenceChangeListener().onPreferenceChange(host, "10.0.0.2"));
		host.setText("10.0.0.2");
		EditTextPreference port = (EditTextPreference) web.findPreference("prefs_proxy_port");
		assertTrue(port.getOnPreferenceChangeListener().onPreferenceChange(port, "8118"));
		port.setText("8118");

		SharedPreferences read = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("desktop", read.getString("prefs_mobile_site", "auto"));
		assertEquals("10.0.0.2", read.getString("prefs_proxy_host", null));
		assertEquals("8118", read.getString("prefs_proxy_port", null));
		// The host's summary shows the value the listener accepted.
		assertEquals("10.0.0.2", host.getSummary());
	}

	@Test
	public void tutorialPagesThroughItsTextsAndEndsOnSkip() {
		Tutorial tutorial = Robolectric.buildActivity(Tutorial.class, new Intent(app, Tutorial.class)).setup().get();
		idle();
		String[] texts = app.getResources().getStringArray(R.array.tutorial);
		// One page per entry of the tutorial array, each titled with its text.
		assertEquals(texts.length, Tutorial.pager.getAdapter().getCount());
		assertEquals(texts[1], Tutorial.pager.getAdapter().getPageTitle(1));
		Tutorial.pager.setCurrentItem(2);
		tutorial.findViewById(R.id.back).performClick();
		// Back moves one page, from 2 to 1.
		assertEquals(1, Tutorial.pager.getCurrentItem());
		tutorial.findViewById(R.id.skip).performClick();
		// Skip finishes the tutorial from any page.
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void firstStartWalksItsPagesAndWritesTheChosenFavourites() throws Exception {
		// The favourites list id is derived from this id, as "<id>fav".
		ff.edit().putString("id", "100000000000001").commit();
		Utility.currentUserId = "100000000000001";
		for (String[] friend : new String[][] { { "100000000000002", "Anna" }, { "100000000000003", "Bruno" } }) {
			ContentValues row = new ContentValues();
			row.put(FriendsListContentProvider.FRIEND_ID, friend[0]);
			row.put(FriendsListContentProvider.FRIEND_NAME, friend[1]);
			// The two friends the favourites page lists, inserted before FirstStart loads them.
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
		// The blue button writes background 9 straight away, before any further page.
		assertEquals(9, ff.getInt("background", 5));
		first.nextButton.performClick(); // favourite friends
		idle();
		ListView friends = (ListView) first.findViewById(R.id.favslist);
		// populateItems lays out the rows so getChildAt(1) is a real view; position 1 is the
		// second friend.
		shadowOf(friends).populateItems();
		assertTrue(friends.performItemClick(friends.getChildAt(1), 1, 0));
		first.nextButton.performClick(); // fastbar
		idle();
		// After four clicks of next the pager is on its fifth page, index 4, the last; one more
		// click finishes.
		assertEquals(4, FirstStart.pager.getCurrentItem());
		first.nextButton.performClick();
		assertTrue(first.isFinishing());
		// Destroying the activity lets whatever it writes on leaving reach the lists provider
		// before the query.
		controller.destroy();

		Cursor favourites = app.getContentResolver().query(listsContentProvider.newsUri, new String[] { "memberuid", "root" },
				"listid=?", new String[] { "100000000000001fav" }, "root DESC");
		assertEquals(2, favourites.getCount());
		favourites.moveToPosition(1);
		assertEquals("100000000000003", favourites.getString(0));
		favourites.close();

		// then the favourites' stories are loaded under the list's id
		int stories = 0;
		// Stories are fetched in the background, so the query is polled up to 100 times, 100 ms
		// apart, about ten seconds in all.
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

	@Test
	public void fromTheMainMenuTheFastbarShowsAndABackgroundChangeRestartsTheMainScreen() throws Exception {
		// grey to a colour of one's own leaves the font and the story colour: only the background changes
		ff.edit().putInt("background", 0).putInt("font", 0).commit();
		ActivityController<Hackbook> main = startMain();
		// Paused as the settings open on top of it, so the changes reach it on resume.
		main.pause();
		ActivityController<PreferencesFragment> controller = settingsFromTheMainMenu(main.get());
		page(controller.get(), 1).notificationHubCheckBox.performClick();
		page(controller.get(), 0).colorText.performClick();
		pickColour();
		// Pausing the settings stores the choices before the main screen resumes.
		controller.pause();

		// On resume the main screen sees the new fastbar and background; a background change makes
		// it finish and start Splashbook.
		main.resume();
		// the bar is posted once the user's picture has loaded
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is checked again after the wait, so a timeout surfaces as an assertion
		// failure.
		StartApp.waitFor(() -> shadowOf(manager).getNotification(534345) != null);
		assertNotNull(shadowOf(manager).getNotification(534345));
		assertTrue(main.get().isFinishing());
		Intent restart = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Splashbook.class.getName(), restart.getComponent().getClassName());
		// the side menu, made anew, wears the colour picked (black, where the picker opens)
		Hackbook shown = Robolectric.buildActivity(Hackbook.class, launch()).setup().get();
		View menuBackground = shown.menuFragment.getView().findViewById(R.id.background);
		assertEquals(0xFF000000, ((ColorDrawable) menuBackground.getBackground()).getColor());
	}

	@Test
	public void theStoriesToFetchSetInTheSettingsLimitTheNextSync() throws Exception {
		ActivityController<PreferencesFragment> controller = openSettings(new Intent(app, PreferencesFragment.class));
		page(controller.get(), 2);
		// Three stories to fetch, stored when the settings pause.
		PreferencesFragment.newsToOpenEditText.setText("3");
		controller.pause();
		Hackbook main = startMain().get();
		// Settles up to 100 times while fewer than three stories show.
		for (int wait = 0; wait < 100 && main.newsList.getCount() < 3; wait++)
			StartApp.settle();
		// One more settle after reaching three lets a late page arrive, so the count of exactly 3
		// proves the limit held.
		StartApp.settle();
		assertEquals(3, main.newsList.getCount());
	}

	@Test
	public void aPinSetFromTheMainMenusSettingsIsAskedOnTheNextStart() throws Exception {
		ActivityController<Hackbook> main = startMain();
		PreferencesFragment settings = settingsFromTheMainMenu(main.get()).get();
		page(settings, 3).securityCheckBox.performClick();
		// The PIN screen is built from the Intent the security box started, with its "settings"
		// extra.
		Security pin = Robolectric.buildActivity(Security.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		for (char digit : "2468".toCharArray())
			pin.findViewById(Security.DIGIT_BUTTONS[digit - '0']).performClick();

		// Without a session the next start goes through the launcher, which must ask for the PIN
		// first.
		Session.setActiveSession(null);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Splashbook next = Robolectric.buildActivity(Splashbook.class, intent).setup().get();
		StartApp.settle();
		// The first thing the launcher starts is the PIN screen, before any sign-in.
		assertEquals(Security.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
	}
}
