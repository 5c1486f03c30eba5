/*
 * Runs Splashbook and the screens it routes to under Robolectric, with the fake GraphServer and
 * the active Session reset before each test. Tests set up a first-time or returning user through
 * the "ff" preferences and the "UserManagerSettings" slot store, build an activity, and call
 * StartApp.settle so the main looper and the AsyncTask pool finish. Routing is then read from the
 * shadow's next started intent, for example Hackbook, Security when a PIN is stored, or a share
 * screen for ACTION_SEND. Assertions also cover stored preferences, the Session and static fields
 * on Utility, which all outlive a single test, so reset() has to run first.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import app.fastpro.com.R;

import com.facebook.GraphServer;
import com.facebook.Session;
import com.facebook.switchuser.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: Splashbook signs in on an account slot and routes on; the PIN lock; the slot list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * The account id that sign-in is expected to store; the first-start test asserts that the
	 * fetched user ends up in "ff" and Utility.currentUserId as exactly this value.
	 */
	private static final String ME = "100000000000001";
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		// Session and the fake server keep static state between tests; clearing both here makes
		// each test begin with no opened session, so the first-start test really sees no account.
		GraphServer.reset();
		Session.setActiveSession(null);
	}

	private SharedPreferences ff() {
		// A new StringPreferences wrapper is built over the same "ff" file on every call, so reads
		// and writes from different calls share one store.
		return new StringPreferences(app, app.getSharedPreferences("ff", Context.MODE_PRIVATE));
	}

	private SharedPreferences slots() {
		// Read without a wrapper; the tests pass -1 as the default for "CurrentSlot" so that an
		// unset slot can be told apart from slot 0.
		return app.getSharedPreferences("UserManagerSettings", Context.MODE_PRIVATE);
	}

	/** A user who signed in on slot 0 in an earlier run. */
	private void returningUser() {
		// commit() writes synchronously, so both values are stored before the next start() builds
		// Splashbook and reads them.
		slots().edit().putInt("CurrentSlot", 0).commit();
		ff().edit().putString("id", ME).commit();
	}

	private static Splashbook start(Intent intent) throws InterruptedException {
		// setup() takes the activity through create, start and resume; settle then lets any
		// background sign-in or routing work end before callers look at the next started intent.
		Splashbook splashbook = Robolectric.buildActivity(Splashbook.class, intent).setup().get();
		StartApp.settle();
		return splashbook;
	}

	private static ListView slotList(Splashbook splashbook) {
		// The fragment is looked up by its tag, so it must already be attached: after the "Log in"
		// tap or the switch menu item. Otherwise the lookup yields null and getListView() fails.
		return ((SettingsFragment) splashbook.getSupportFragmentManager().findFragmentByTag("SettingsFragment")).getListView();
	}

	/**
	 * Each character maps to a button by its offset from '0'; for example "1234" clicks
	 * DIGIT_BUTTONS[1], [2], [3] and [4]. The code should therefore hold only the digits 0 to 9.
	 */
	private static void enter(Security security, String code) {
		for (char digit : code.toCharArray())
			security.findViewById(Security.DIGIT_BUTTONS[digit - '0']).performClick();
	}

	@Test
	public void firstStartSignsInFetchesMeStoresTheUserAndOpensTheMainScreen() throws Exception {
		Splashbook splashbook = start(new Intent(Intent.ACTION_MAIN));
		// With no slot stored, the launcher stays on the sign-in screen and starts nothing until
		// the user acts.
		assertNull(shadowOf(splashbook).getNextStartedActivity());
		splashbook.findViewById(R.id.buttonProfile).performClick();
		StartApp.settle();
		// A null view with position 0 selects the first account slot without building its row.
		slotList(splashbook).performItemClick(null, 0, 0);
		StartApp.settle();

		Intent main = shadowOf(splashbook).getNextStartedActivity();
		assertEquals(Hackbook.class.getName(), main.getComponent().getClassName());
		// Splashbook hands over to Hackbook and finishes itself, so Back cannot return to the
		// sign-in screen.
		assertTrue(splashbook.isFinishing());
		assertTrue(Session.getActiveSession().isOpened());
		assertEquals(0, slots().getInt("CurrentSlot", -1));
		assertEquals(ME, ff().getString("id", null));
		assertEquals("Sam Carter", ff().getString("userName", null));
		assertEquals(ME, Utility.currentUserId);
		assertEquals("Sam Carter", slotList(splashbook).getAdapter().getItem(0));

		// the main screen opens the first start's tutorial, whose first page shows the intro above its list
		Hackbook hackbook = Robolectric.buildActivity(Hackbook.class, main).setup().get();
		StartApp.settle();
		// The tutorial is built from whatever intent Hackbook started, which checks that a first
		// start routes on to FirstStart.
		FirstStart first = Robolectric.buildActivity(FirstStart.class, shadowOf(hackbook).getNextStartedActivity()).setup().get();
		StartApp.settle();
		TextView intro = (TextView) StartApp.visibleList(first.getWindow().getDecorView()).findViewById(R.id.textView2);
		assertTrue(intro != null && intro.isShown());
		// The intro text is the two tutorial strings joined by a single newline.
		assertEquals(app.getString(R.string.tutorial_contentone) + "\n" + app.getString(R.string.tutorial_contenttwo), intro.getText().toString());
	}

	@Test
	public void pinLockLetsTheRightCodeThroughRefusesAWrongOneAndClears() throws Exception {
		returningUser();
		ff().edit().putBoolean("security", true).putString("code", "1234").commit();
		// A returning user with "security" set to true and a stored code is routed to the PIN
		// screen rather than straight to the main screen.
		Intent lock = shadowOf(start(new Intent(Intent.ACTION_MAIN))).getNextStartedActivity();
		assertEquals(Security.class.getName(), lock.getComponent().getClassName());

		Security security = Robolectric.buildActivity(Security.class, lock).setup().get();
		// The four digits differ from the stored code only in the last one; the assertions below
		// expect the check to have run once four digits are in.
		enter(security, "1235");
		assertNull(shadowOf(security).getNextStartedActivity());
		assertFalse(security.isFinishing());
		assertEquals(app.getString(R.string.security_wrong), ShadowToast.getTextOfLatestToast());
		assertEquals("", security.pinInput.getText().toString());

		enter(security, "12");
		// pinClear empties the two digits already typed, so the next four form exactly the stored
		// code.
		security.findViewById(R.id.pinClear).performClick();
		enter(security, "1234");
		assertEquals(Hackbook.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
		assertTrue(security.isFinishing());
	}

	@Test
	public void changeAccountOnThePinScreenLogsOutToTheSignIn() throws Exception {
		returningUser();
		ff().edit().putBoolean("security", true).putString("code", "1234").commit();
		Intent lock = shadowOf(start(new Intent(Intent.ACTION_MAIN))).getNextStartedActivity();
		Security security = Robolectric.buildActivity(Security.class, lock).setup().get();
		// "Change account" leads back to Splashbook, with the session no longer open and the
		// sign-in button shown.
		security.findViewById(R.id.pinLogout).performClick();
		Splashbook splashbook = start(shadowOf(security).getNextStartedActivity());
		assertNull(shadowOf(splashbook).getNextStartedActivity());
		assertFalse(Session.getActiveSession().isOpened());
		assertTrue(splashbook.findViewById(R.id.buttonProfile).isShown());
		// Logging out keeps the stored PIN for the next user of the device.
		assertEquals("1234", ff().getString("code", null));
	}

	@Test
	public void theProfileCardsGoOpensTheMainFeedWithTheSyncedPosts() throws Exception {
		// the side menu's "Log out" row opens the start screen to manage the accounts
		Hackbook first = StartApp.signIn();
		first.findViewById(R.id.loginouttexttv).performClick();
		Splashbook splashbook = start(shadowOf(first).getNextStartedActivity());
		// buttonFast opens a dialog; button2 in the newest dialog confirms it, and Splashbook then
		// starts the main screen.
		splashbook.findViewById(R.id.buttonFast).performClick();
		StartApp.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		StartApp.settle();
		final Hackbook main = Robolectric.buildActivity(Hackbook.class, shadowOf(splashbook).getNextStartedActivity()).setup().get();
		// The feed's posts come from background sync, so the test polls, for at most about 10 s,
		// until the list has rows.
		StartApp.waitFor(() -> main.newsList.getCount() > 0);
	}

	@Test
	public void pinScreenWithSettingsExtraStoresANewCodeAndSwitchesTheLockOn() {
		// The "settings" extra turns the screen into setting a code: four digits store it and
		// switch the lock on, and the screen finishes without starting anything.
		Intent intent = new Intent(app, Security.class).putExtra("settings", "yes");
		Security security = Robolectric.buildActivity(Security.class, intent).setup().get();
		enter(security, "4321");
		assertEquals("4321", ff().getString("code", null));
		assertTrue(ff().getBoolean("security", false));
		assertTrue(security.isFinishing());
		assertNull(shadowOf(security).getNextStartedActivity());
	}

	@Test
	public void sharedTextAndPicturesOpenTheirShareScreens() throws Exception {
		returningUser();
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Seen this?");
		// For a signed-in user, a plain-text share routes straight to ShareText, and EXTRA_TEXT
		// pre-fills its comment field.
		Intent share = shadowOf(start(send)).getNextStartedActivity();
		assertEquals(ShareText.class.getName(), share.getComponent().getClassName());
		ShareText shareText = Robolectric.buildActivity(ShareText.class, share).setup().get();
		assertEquals("Seen this?", shareText.commentEdit.getText().toString());

		Uri picture = Uri.parse("content://media/external/images/media/7");
		Intent image = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, picture);
		// Pictures come in through the SplashbookShare entry, which forwards the same stream Uri
		// to SharePhoto.
		SplashbookShare shareEntry = Robolectric.buildActivity(SplashbookShare.class, image).setup().get();
		StartApp.settle();
		Intent photo = shadowOf(shareEntry).getNextStartedActivity();
		assertEquals(SharePhoto.class.getName(), photo.getComponent().getClassName());
		assertEquals(picture, photo.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void slotListLetsASecondAccountBeChosen() throws Exception {
		returningUser();
		// These extras keep Splashbook open for managing accounts: nothing is started, and slot
		// 0's session is already open.
		Splashbook splashbook = start(new Intent().putExtra("gestisciUtenti", true).putExtra("damain", "si"));
		assertNull(shadowOf(splashbook).getNextStartedActivity());
		Session first = Session.getActiveSession();
		assertTrue(first.isOpened());

		shadowOf(splashbook).clickMenuItem(R.id.menu_item_switch);
		StartApp.settle();
		assertTrue(slotList(splashbook).isShown());
		// Choosing slot 1 closes the first session and opens a new one; "CurrentSlot" becomes 1
		// and the token cache follows the slot, while the screen stays where it is.
		slotList(splashbook).performItemClick(null, 1, 1);
		StartApp.settle();

		assertTrue(first.isClosed());
		assertNotSame(first, Session.getActiveSession());
		assertTrue(Session.getActiveSession().isOpened());
		assertEquals(1, slots().getInt("CurrentSlot", -1));
		assertEquals("TokenCache1", Utility.switchUserSlot.getTokenCacheName());
		assertEquals("Sam Carter", slotList(splashbook).getAdapter().getItem(1));
		assertNull(shadowOf(splashbook).getNextStartedActivity());
	}
}
