/*
 * Robolectric tests that drive the Chat, InboxDetails and SharePVT screens against a real XMPP
 * server. A second Smack connection, signed in as MAYA, receives what the app sends and sends
 * messages back. Before each screen is built, setUp opens an active Facebook Session and sets the
 * Utility fields for ME. Tests then call until, which runs main-looper work while the network
 * answers arrive. A file lock in the temp directory is held from the first test of the class to
 * the last.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.fastpro.com.R;

import com.facebook.GraphServer;
import com.facebook.Session;
import com.facebook.android.Facebook;

import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The chat, a conversation and a private message, against the local XMPP server that
 * .ci/prosody starts (127.0.0.1, port -Dchat.port or 5222, accounts of Sam, the signed-in user, and
 * his friend Maya). Maya is signed in from the test with a plain Smack connection. The server and
 * its accounts serve every run on the machine, so runs of this class take turns.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private static final String ME = "100000000000001";
	private static final String MAYA = "100000000000002";
	/**
	 * Read once per run; setUp writes it back to chat.port, so a default of 5222 is also visible
	 * as a property.
	 */
	private static final String PORT = System.getProperty("chat.port", "5222");
	private static final String PASSWORD = System.getProperty("chat.password", "chatpass");
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The lock stays held from takeTurn to endTurn.
	 */
	private static FileChannel lockFile;
	private static FileLock lock;
	private XMPPConnection maya;
	private PacketCollector mayaInbox;

	@BeforeClass
	public static void takeTurn() throws Exception {
		lockFile = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "chat-test.lock"),
				StandardOpenOption.CREATE, StandardOpenOption.WRITE);
		// tryLock returns null while another process holds the lock; 1200 tries 100 ms apart give
		// the 2 minutes named in the assertion.
		for (int i = 0; i < 1200 && (lock = lockFile.tryLock()) == null; i++)
			Thread.sleep(100);
		assertNotNull("another run kept the chat server for 2 minutes", lock);
	}

	@AfterClass
	public static void endTurn() throws Exception {
		// Closing the channel also releases the lock taken on it.
		lockFile.close();
	}

	/** Signed in as the app leaves it after the start; Maya online on the chat server. */
	/** The machine's time zone, set back after each test. */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		System.setProperty("chat.host", "127.0.0.1");
		System.setProperty("chat.port", PORT);
		GraphServer.reset();
		Session session = new Session.Builder(app).build();
		// The session is opened with the user_friends permission, made active, and given to
		// Utility.facebook, whose request method the app's loading tasks call.
		session.openForRead(new Session.OpenRequest(null).setPermissions(Arrays.asList("user_friends")));
		Session.setActiveSession(session);
		Utility.facebook = new Facebook("app");
		Utility.facebook.setSession(session);
		Utility.currentUserId = ME;
		Utility.currentUserName = "Sam Carter";
		// The service name "localhost" is why every address ends in "@localhost". With security
		// mode disabled, the login works on the local server without TLS.
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", Integer.parseInt(PORT), "localhost");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		maya = new XMPPConnection(config);
		maya.connect();
		maya.login(MAYA, PASSWORD);
		// Created right after login, the collector keeps only chat-type messages that arrive from
		// then on, so nextToMaya reads them in order.
		mayaInbox = maya.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
	}

	@After
	public void tearDown() {
		// Maya signs in again in the next setUp. The time zone is restored because two tests
		// change the default.
		maya.disconnect();
		TimeZone.setDefault(zone);
	}

	/** Runs posted work until the condition holds, for at most 10 s. */
	private static void until(String what, BooleanSupplier condition) throws Exception {
		// 200 rounds of 50 ms make the 10 s. Idling the main looper lets work posted by background
		// threads reach the views before the condition is checked again.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(what, condition.getAsBoolean());
	}

	private String nextToMaya() {
		// Waits up to 10000 ms. The sender is compared as a bare address, so the resource part
		// after the slash is ignored.
		Message message = (Message) mayaInbox.nextResult(10000);
		assertNotNull("no message reached Maya", message);
		assertEquals(ME + "@localhost", StringUtils.parseBareAddress(message.getFrom()));
		return message.getBody();
	}

	private void mayaSays(String text) {
		// Addressed to Sam's bare address, so whichever resource the app signed in with can
		// receive it.
		Message message = new Message(ME + "@localhost", Message.Type.chat);
		message.setBody(text);
		maya.sendPacket(message);
	}

	private static CharSequence rowText(ListView list, int position, int id) {
		// Builds a fresh row view from the adapter, so the text can be read for rows that are not
		// laid out on screen.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText();
	}

	private ActivityController<Chat> openChat() throws Exception {
		ActivityController<Chat> controller = Robolectric.buildActivity(Chat.class, new Intent(app, Chat.class)).setup();
		ListView online = (ListView) controller.get().findViewById(R.id.listviewfriendsonline);
		// A count of 2 means the pull header at position 0 plus Maya at position 1.
		until("Maya is not listed online", () -> online.getAdapter().getCount() == 2); // pull header + Maya
		return controller;
	}

	@Test
	public void chatListsTheFriendOnlineSendsAndShowsHerAnswerWithItsSmiley() throws Exception {
		ActivityController<Chat> controller = openChat();
		Chat chat = controller.get();
		ListView online = (ListView) chat.findViewById(R.id.listviewfriendsonline);
		assertEquals("Maya Lindqvist", rowText(online, 1, android.R.id.text1).toString());
		assertEquals(View.GONE, chat.findViewById(R.id.nocontacts).getVisibility());

		// Position 1 is Maya, because position 0 is the header.
		online.performItemClick(null, 1, 0);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.commentetbox).getVisibility());
		until("the conversation keeps loading", () -> chat.findViewById(R.id.progresschat).getVisibility() == View.GONE);
		EditText box = (EditText) chat.findViewById(R.id.commentet);
		box.setText("Lunch at noon?");
		// The send action of the keyboard sends the text just as a button would; the box is then
		// expected to be empty.
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals("Lunch at noon?", nextToMaya());
		assertEquals("", box.getText().toString());

		mayaSays("See you there :)");
		ListView messages = (ListView) chat.findViewById(R.id.listView1);
		// A count of 2 means Sam's sent line plus Maya's answer.
		until("Maya's answer is not shown", () -> messages.getAdapter().getCount() == 2);
		Spanned answer = (Spanned) rowText(messages, 1, android.R.id.text2);
		assertEquals("See you there :)", answer.toString());
		ImageSpan[] smileys = answer.getSpans(0, answer.length(), ImageSpan.class);
		assertEquals(1, smileys.length);
		// The smiley span starts at 14, the length of "See you there ", so only the ":)" is
		// replaced.
		assertEquals("See you there ".length(), answer.getSpanStart(smileys[0]));
		assertEquals(R.drawable.smiley_smile, shadowOf(smileys[0].getDrawable()).getCreatedFromResId());
		assertTrue(rowText(messages, 1, android.R.id.text1).toString().startsWith("Maya Lindqvist"));

		// in a zone keeping summer time now (Rome, or Sydney in Rome's winter) her next message shows the local time it came
		TimeZone rome = TimeZone.getTimeZone("Europe/Rome");
		// In a zone with summer time in force, the offset differs from the standard one, so a time
		// shown with the standard offset alone would be an hour off and miss the 60 s bound.
		TimeZone summer = rome.inDaylightTime(new Date()) ? rome : TimeZone.getTimeZone("Australia/Sydney");
		TimeZone.setDefault(summer);
		mayaSays("Bring an umbrella");
		until("Maya's second message is not shown", () -> messages.getAdapter().getCount() == 3);
		SimpleDateFormat local = new SimpleDateFormat("d MMM yyyy HH:mm:ss", Locale.US);
		local.setTimeZone(summer);
		// Cutting the name and its two spaces leaves the date and time, in the d MMM yyyy HH:mm:ss
		// form used to parse it.
		String shown = rowText(messages, 2, android.R.id.text1).toString().substring("Maya Lindqvist  ".length());
		assertTrue(shown + "in " + summer.getID(), Math.abs(System.currentTimeMillis() - local.parse(shown).getTime()) < 60000);

		// leaving the screen signs out: Maya sees Sam go offline
		controller.pause();
		// Pausing the screen alone is enough for Maya's roster to see Sam unavailable.
		until("Sam is still online", () -> !maya.getRoster().getPresence(ME + "@localhost").isAvailable());
		controller.stop().destroy();
	}

	@Test
	public void aMessageOutsideTheOpenConversationWaitsBehindTheNotificationBar() throws Exception {
		ActivityController<Chat> controller = openChat();
		Chat chat = controller.get();
		mayaSays(">:| where are you");
		View bar = chat.findViewById(R.id.toast_layout_root);
		until("no notification", () -> bar.getVisibility() == View.VISIBLE);
		assertEquals("Maya Lindqvist: >:| where are you", ((TextView) chat.findViewById(R.id.text)).getText().toString());
		ListView messages = (ListView) chat.findViewById(R.id.listView1);
		// No conversation is open, so the message appears only in the bar, not in the list.
		assertEquals(0, messages.getAdapter().getCount());

		bar.performClick(); // opens her conversation with the message that waited
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(1, messages.getAdapter().getCount());
		Spanned text = (Spanned) rowText(messages, 0, android.R.id.text2);
		ImageSpan[] smileys = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, smileys.length); // the longest code, not ":|"
		assertEquals(0, text.getSpanStart(smileys[0]));
		// The span covers indices 0 to 3, all three characters of ">:|".
		assertEquals(3, text.getSpanEnd(smileys[0]));
		assertEquals(R.drawable.smiley_grumpy, shadowOf(smileys[0].getDrawable()).getCreatedFromResId());
		controller.pause().stop().destroy();
	}

	@Test
	public void inboxShowsTheThreadAndSendsTheReply() throws Exception {
		// read in Rome: a winter and a summer message each show Rome's time of their own date
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
		// Rome is UTC+1 in January and UTC+2 in July: 18:00Z becomes 19:00 and 18:05Z becomes
		// 20:05, as checked below.
		Intent open = new Intent(app, InboxDetails.class);
		open.putExtra("userID", ME);
		open.putExtra("id", "t_1");
		open.putExtra("touserID", MAYA);
		open.putExtra("touserName", "Maya Lindqvist");
		// The thread's two messages come in the json extra: one from Maya in January and one from
		// Sam in July.
		open.putExtra("json", "{\"id\":\"t_1\",\"comments\":{\"data\":["
				+ "{\"from\":{\"id\":\"" + MAYA + "\",\"name\":\"Maya Lindqvist\"},\"message\":\"Are you coming tonight?\",\"created_time\":\"2015-01-15T18:00:00Z\"},"
				+ "{\"from\":{\"id\":\"" + ME + "\",\"name\":\"Sam Carter\"},\"message\":\"Probably\",\"created_time\":\"2015-07-15T18:05:00Z\"}]}}");
		ActivityController<InboxDetails> controller = Robolectric.buildActivity(InboxDetails.class, open).setup();
		InboxDetails inbox = controller.get();
		Button send = (Button) inbox.findViewById(R.id.button1);
		ListView thread = (ListView) inbox.findViewById(R.id.listView1);
		// The send button must be visible and enabled before a reply is sent, which the failure
		// message ties to the chat sign-in.
		until("not signed in to the chat", () -> send.isEnabled() && send.getVisibility() == View.VISIBLE);
		until("the thread is not shown", () -> thread.getVisibility() == View.VISIBLE);
		assertEquals(2, thread.getAdapter().getCount());
		assertEquals("Are you coming tonight?", rowText(thread, 0, android.R.id.text2).toString());
		assertTrue(rowText(thread, 1, android.R.id.text1).toString().startsWith("Sam Carter"));
		assertEquals("Maya Lindqvist  15 Jan 2015 19:00:00 ", rowText(thread, 0, android.R.id.text1).toString());
		assertEquals("Sam Carter  15 Jul 2015 20:05:00 ", rowText(thread, 1, android.R.id.text1).toString());

		((EditText) inbox.findViewById(R.id.commentet)).setText("Yes, at eight");
		send.performClick();
		assertEquals("Yes, at eight", nextToMaya());
		// A count of 3 is checked right after the click, without waiting, so the sent message is
		// expected in the list at once.
		assertEquals(3, thread.getAdapter().getCount());
		mayaSays("Great");
		// Maya's answer arrives over the network, so this waits until the row count reaches 4.
		until("Maya's answer is not shown", () -> thread.getAdapter().getCount() == 4);
		controller.pause().stop().destroy();
	}

	@Test
	public void privateMessageGoesToThePickedFriend() throws Exception {
		// Omar is stored as well, so picking Maya depends on finding her by name, not on her being
		// the only row.
		for (String[] friend : new String[][] { { "100000000000003", "Omar Haddad" }, { MAYA, "Maya Lindqvist" } }) {
			ContentValues row = new ContentValues();
			row.put(FriendsListContentProvider.FRIEND_ID, friend[0]);
			row.put(FriendsListContentProvider.FRIEND_NAME, friend[1]);
			// USER_TOKEN ties each row to ME, the signed-in user.
			row.put(FriendsListContentProvider.USER_TOKEN, ME);
			app.getContentResolver().insert(FriendsListContentProvider.CONTENT_URI, row);
		}
		SharePVT pvt = Robolectric.buildActivity(SharePVT.class, new Intent(app, SharePVT.class)).setup().get();
		ListView friends = (ListView) pvt.findViewById(R.id.friends_list);
		until("the friends are not listed", () -> friends.getAdapter().getCount() >= 2);

		Button friendButton = (Button) pvt.findViewById(R.id.buttonfriend);
		friendButton.performClick();
		assertEquals(View.VISIBLE, pvt.findViewById(R.id.friendslayout).getVisibility());
		// The position is found by the text of the row, because the order in which the list shows
		// friends is not fixed here.
		int maya = -1;
		for (int i = 0; i < friends.getAdapter().getCount(); i++)
			if (rowText(friends, i, R.id.who).toString().equals("Maya Lindqvist"))
				maya = i;
		friends.performItemClick(null, maya, 0);
		assertEquals("Maya Lindqvist", friendButton.getText().toString());
		assertEquals(View.GONE, pvt.findViewById(R.id.friendslayout).getVisibility());

		pvt.findViewById(R.id.buttonsend).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Happy birthday!");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click over through the looper
		assertEquals("Happy birthday!", nextToMaya());
		// Success is the screen finishing after the send; the loop idles the looper until it does.
		until("the screen stays open", pvt::isFinishing);
	}
}
