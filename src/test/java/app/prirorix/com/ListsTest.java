/*
 * Drives the signed-in app through the right-hand lists panel, Listsbook with its list editor, the
 * page screen's favourites item, the events tab and the hidden-authors list. Results are checked
 * both on screen and in the lists and news content providers. GraphServer is reset before every
 * test, and each test signs in through StartApp. After every click, settle runs posted work until
 * both background pools stay idle. Provider rows are counted with selection strings, and list rows
 * are found by reading the adapters' items as cursors.
 */
package app.prirorix.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;

import app.fastpro.com.R;
import app.prirorix.com.model.EventItem;
import app.prirorix.com.model.Tag;

import com.facebook.GraphServer;
import com.facebook.Session;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** User lists (right panel, Listsbook, list editor), events, pages, hidden authors. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	private static final String ME = "100000000000001";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		GraphServer.reset();
	}

	/** The start as the user makes it: the launcher screen, "Log in", the first account slot, the main screen. */
	private Hackbook signIn() throws Exception {
		Hackbook main = StartApp.signIn();
		// Lets the loading done at first start finish before a test reads the panel.
		settle();
		return main;
	}

	/** Runs posted work and waits for the background tasks and the cursor loaders, until all is quiet. */
	private static void settle() throws Exception {
		// The support library's ModernAsyncTask pool is where its cursor loaders run. It is read
		// by reflection so settle can watch it beside AsyncTask's own pool.
		Field loaders = Class.forName("android.support.v4.content.ModernAsyncTask").getField("THREAD_POOL_EXECUTOR");
		loaders.setAccessible(true);
		ThreadPoolExecutor[] pools = { (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR, (ThreadPoolExecutor) loaders.get(null) };
		// quiet counts consecutive passes that found both pools idle with empty queues, and any
		// busy pass resets it to 0. The loop ends after three quiet passes in a row, or after 500
		// passes if work keeps coming. For example, busy, quiet, quiet, busy, quiet, quiet, quiet
		// ends on the seventh pass.
		for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
			// Idling the main looper first runs the results that background work posted back, and
			// those results may start more work.
			shadowOf(Looper.getMainLooper()).idle();
			quiet++;
			for (ThreadPoolExecutor pool : pools)
				if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())
					quiet = 0;
			Thread.sleep(20);
		}
	}

	/**
	 * Counts the rows that match the selection. The cursor is closed even if getCount throws.
	 */
	private int count(android.net.Uri uri, String selection, String... args) {
		Cursor cursor = app.getContentResolver().query(uri, null, selection, args, null);
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	private static ListsFragment panel(Hackbook main) {
		return (ListsFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame_two);
	}

	/**
	 * Each adapter item is read as a Cursor on that row, and the column is looked up by name. The
	 * result is -1 when no row holds the value.
	 */
	private static int find(ListView list, String column, String value) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Cursor row = (Cursor) list.getAdapter().getItem(i);
			if (value.equals(row.getString(row.getColumnIndex(column))))
				return i;
		}
		return -1;
	}

	@Test
	public void aListCreatedInThePanelGetsAnIconAndOpensInListsbook() throws Exception {
		Hackbook main = signIn();
		ListsFragment panel = panel(main);
		// the first start fills the panel with the account's friend lists
		assertTrue(find(panel.listView, "name", "Close Friends") >= 0);

		// two letters are refused
		panel.createEditText.setText("ab");
		panel.createButton.performClick();
		settle();
		// A two-letter name sets an error on the field and writes no list row.
		assertNotNull(panel.createEditText.getError());
		assertEquals(0, count(listsContentProvider.newsUri, "name=?", "ab"));

		panel.createEditText.setText("Cyclists");
		panel.createButton.performClick();
		settle();
		int row = find(panel.listView, "name", "Cyclists");
		assertTrue(row >= 0);

		// the icon chooser opens for the new list; the user picks the fourth icon
		DialogFragment chooser = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
		GridView icons = (GridView) chooser.getView().findViewById(R.id.gridview);
		// Position 3 is the fourth cell of the grid. The chosen icon is stored on the list's root
		// row, where root=1.
		icons.performItemClick(null, 3, 3);
		settle();
		assertEquals(1, count(listsContentProvider.newsUri, "name=? AND root=1 AND icon=?", "Cyclists", "assets://shopping.png"));

		row = find(panel.listView, "name", "Cyclists");
		// Robolectric does not launch started activities itself. The intent is taken from the
		// shadow and used to build Listsbook.
		panel.listView.performItemClick(null, row, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Listsbook.class.getName(), open.getComponent().getClassName());
		Listsbook listsbook = Robolectric.buildActivity(Listsbook.class, open).setup().get();
		settle();
		Spinner spinner = (Spinner) listsbook.findViewById(R.id.spinnerlists);
		// The spinner's Tag carries the list's name as value and its icon as kind.
		Tag shown = (Tag) spinner.getSelectedItem();
		assertEquals("Cyclists", shown.value);
		assertEquals("assets://shopping.png", shown.kind);
		// switching lists in the spinner shows the other list's name in the editor and its feed
		ListEditorFragment editor = (ListEditorFragment) listsbook.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		assertEquals("Cyclists", editor.titleView.getText().toString());
		// Selecting the Work entry switches the list shown by both the editor and the feed.
		for (int i = 0; i < spinner.getCount(); i++)
			if ("Work".equals(((Tag) spinner.getItemAtPosition(i)).value))
				spinner.setSelection(i);
		settle();
		assertEquals("Work", editor.titleView.getText().toString());
		assertEquals(1, editor.membersAdapter.getCount());
		ListView feed = (ListView) listsbook.findViewById(R.id.listView1);
		assertTrue(feed.getAdapter().getCount() > 0);
		// A list's feed rows are the news rows whose token equals the list id, and the adapter
		// shows exactly those.
		assertEquals(count(newsContentProvider.NEWS_URI, "token=?", listsbook.getListId()), feed.getAdapter().getCount());
	}

	/** Opens the panel's list of that name in Listsbook, as a tap on its row does. */
	private Listsbook openList(Hackbook main, String name) throws Exception {
		ListsFragment panel = panel(main);
		panel.listView.performItemClick(null, find(panel.listView, "name", name), 0);
		Listsbook listsbook = Robolectric.buildActivity(Listsbook.class, shadowOf(main).getNextStartedActivity()).setup().get();
		settle();
		return listsbook;
	}

	/** Picks a name in the editor's autocomplete (the liked pages the app syncs) as the user does: types it, taps the suggestion. */
	private static void addMember(ListEditorFragment editor, String name) throws Exception {
		editor.friendInput.setText(name);
		// the suggestions are filtered on the widget's own thread
		for (int i = 0; i < 100 && editor.friendInput.getAdapter().getCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		editor.friendInput.showDropDown();
		// AutoCompleteTextView keeps its drop-down in the private mPopup field. Position 0 of its
		// list, the first suggestion, is clicked as a tap would.
		Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
		popup.setAccessible(true);
		((ListPopupWindow) popup.get(editor.friendInput)).getListView().performItemClick(null, 0, 0);
		settle();
	}

	@Test
	public void membersAddedInTheEditorMakeTheListsFeed() throws Exception {
		Hackbook main = signIn();
		Listsbook listsbook = openList(main, "Work");
		String work = listsbook.getListId();
		// the list editor is the screen's left menu
		listsbook.findViewById(R.id.menusx).performClick();
		ListEditorFragment editor = (ListEditorFragment) listsbook.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		// Work starts with a single member.
		assertEquals(1, editor.membersAdapter.getCount());
		addMember(editor, "Riverside Books");
		// The page is stored as a member row (root=0) of the list under its page id.
		assertEquals(1, count(listsContentProvider.newsUri, "listid=? AND memberuid=? AND root=0", work, "200000000000003"));
		assertEquals(2, editor.membersAdapter.getCount());
		// the list's feed: the posts of Lena (already a member) and of the page
		ListView feed = (ListView) listsbook.findViewById(R.id.listView1);
		int books = count(newsContentProvider.NEWS_URI, "token=? AND fromid=?", work, "200000000000003");
		assertTrue(books > 0);
		assertEquals(count(newsContentProvider.NEWS_URI, "token=?", work), feed.getAdapter().getCount());
		// The feed holds exactly the page's posts plus those of the member who was already there.
		assertEquals(books + count(newsContentProvider.NEWS_URI, "token=? AND fromid=?", work, "100000000000004"), feed.getAdapter().getCount());
		// a new post on the page comes in with the refresh button
		int before = feed.getAdapter().getCount();
		Bundle post = new Bundle();
		post.putString("message", "Poetry night on Friday.");
		// Posts straight to the page through GraphServer with the app session's token, so the feed
		// only learns of it on refresh. The count must then go from before to before + 1.
		GraphServer.get().call("POST", "200000000000003/feed", post, Session.getActiveSession().getAccessToken());
		listsbook.findViewById(R.id.refresh).performClick();
		settle();
		assertEquals(before + 1, feed.getAdapter().getCount());

		// the context menu acts on the pressed row: share, like (and its stored count), open link
		for (int i = 1; i < feed.getAdapter().getCount(); i++) {
			Cursor row = (Cursor) feed.getAdapter().getItem(i);
			String id = row.getString(row.getColumnIndex("_id")), text = row.getString(row.getColumnIndex("text"));
			String link = row.getString(row.getColumnIndex("link")), likes = row.getString(row.getColumnIndex("likes"));
			shadowOf(listsbook).clearNextStartedActivities();
			ShadowToast.reset();
			feed.getOnItemLongClickListener().onItemLongClick(feed, null, i, i);
			listsbook.onContextItemSelected(new RoboMenuItem(R.id.share));
			assertTrue(shadowOf(listsbook).getNextStartedActivity().getStringExtra("share").endsWith(text));
			listsbook.onContextItemSelected(new RoboMenuItem(R.id.openlink));
			// An empty link starts nothing and shows the nolink toast. Any other link starts an
			// activity and shows no toast.
			assertEquals(link.isEmpty(), shadowOf(listsbook).getNextStartedActivity() == null);
			assertEquals(link.isEmpty() ? app.getString(R.string.nolink) : null, ShadowToast.getTextOfLatestToast());
			listsbook.onContextItemSelected(new RoboMenuItem(R.id.like));
			settle();
			// Liking adds one to the row's stored likes: a stored "3" must become "4".
			assertEquals(1, count(newsContentProvider.NEWS_URI, "_id=? AND likes=?", id, String.valueOf(Integer.parseInt(likes) + 1)));
		}
	}

	@Test
	public void thePagesTabOpensAPageThatCanBeFavouritedAndRemovedAgain() throws Exception {
		Hackbook main = signIn();
		ListsFragment panel = panel(main);
		// The pages button fills the panel with BioEntry items, whose body is matched against the
		// page's name.
		panel.pagesButton.performClick();
		settle();
		int row = -1;
		for (int i = 0; i < panel.listView.getAdapter().getCount(); i++)
			if ("Riverside Books".equals(((BioEntry) panel.listView.getAdapter().getItem(i)).body))
				row = i;
		panel.listView.performItemClick(panel.listView, row, 0);
		// The tap opens UserExplorer for the page, passing its id and the category "page" as
		// extras.
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(UserExplorer.class.getName(), open.getComponent().getClassName());
		assertEquals("200000000000003", open.getStringExtra("userID"));
		assertEquals("page", open.getStringExtra("category"));

		UserExplorer page = Robolectric.buildActivity(UserExplorer.class, open).setup().get();
		settle();
		// The favourites list id is the user id with "fav" appended, just as the hidden list below
		// uses "hide".
		String favourites = ME + "fav";
		// The favourites item toggles. This first click adds the page as a member row, and the
		// second click further down removes it.
		shadowOf(page).clickMenuItem(R.id.menu_favs);
		assertEquals(1, count(listsContentProvider.newsUri, "listid=? AND memberuid=? AND root=0", favourites, "200000000000003"));
		// the favourites editor of the main screen shows it; removing it drops it there too
		main.findViewById(R.id.imageViewArrowFav).performClick();
		settle();
		ListEditorFragment editor = (ListEditorFragment) main.getSupportFragmentManager().findFragmentByTag("ListEditorFragment");
		assertEquals(1, editor.membersAdapter.getCount());
		shadowOf(page).clickMenuItem(R.id.menu_favs);
		settle();
		assertEquals(0, count(listsContentProvider.newsUri, "listid=? AND memberuid=?", favourites, "200000000000003"));
		// The editor that is already open follows the removal without being reopened.
		assertEquals(0, editor.membersAdapter.getCount());

		// ten profiles starred as favourites; the editor then refuses an eleventh with the limit's message
		String[][] starred = { { "100000000000002", "Maya Lindqvist", "user" }, { "100000000000003", "Omar Haddad", "user" },
				{ "100000000000004", "Lena Fischer", "user" }, { "100000000000005", "Tomás Ortega", "user" },
				{ "100000000000006", "Priya Nair", "user" }, { "100000000000007", "Jonas Berg", "user" },
				{ "200000000000001", "Harbor Street Coffee", "page" }, { "200000000000002", "City Cycling Club", "page" },
				{ "200000000000003", "Riverside Books", "page" }, { "200000000000005", "Lakeside Park", "page" } };
		// Each profile gets its own UserExplorer, built from an intent carrying id, name and
		// category, and its favourites item is clicked once. The page removed above is among these
		// ten.
		for (String[] profile : starred) {
			Intent show = new Intent(app, UserExplorer.class).putExtra("userID", profile[0]).putExtra("userName", profile[1]).putExtra("category", profile[2]);
			UserExplorer explorer = Robolectric.buildActivity(UserExplorer.class, show).setup().get();
			settle();
			shadowOf(explorer).clickMenuItem(R.id.menu_favs);
		}
		settle();
		assertEquals(10, editor.membersAdapter.getCount());
		// An eleventh member added through the editor's own autocomplete is refused. The limit
		// toast shows, and both the stored rows and the editor stay at ten.
		addMember(editor, "Northwind Records");
		assertEquals(app.getString(R.string.toomanypages), ShadowToast.getTextOfLatestToast());
		assertEquals(10, count(listsContentProvider.newsUri, "listid=? AND root=0", favourites));
		assertEquals(10, editor.membersAdapter.getCount());
	}

	@Test
	public void anEventsAnswerIsSentAndShownAfterReload() throws Exception {
		Hackbook main = signIn();
		ListsFragment panel = panel(main);
		// the first tap asks for the event permissions, the second one shows the events
		panel.eventsButton.performClick();
		panel.eventsButton.performClick();
		settle();
		int[] buttons = { R.id.going, R.id.maybe, R.id.declined };
		// Each pass answers with the next button and checks that the answer survives a reload.
		// Pass 1 expects the starting value 4 and clicks going. Pass 2 expects 1 and clicks maybe.
		// Pass 3 expects 2 and clicks declined, then expects 3 after the reload.
		for (int answer = 1; answer <= 3; answer++) {
			EventItem swap = event(panel, "Vinyl Swap Meet");
			assertEquals(answer == 1 ? 4 : answer - 1, swap.rsvp);
			// Builds the event's row view to reach its buttons, at the position the panel's
			// adapter reports for that item.
			View row = panel.listView.getAdapter().getView(panel.adapter.getPosition(swap), null, panel.listView);
			row.findViewById(buttons[answer - 1]).performClick();
			settle();
			// pull to refresh loads the events again
			panel.onRefresh();
			settle();
			assertEquals(answer, event(panel, "Vinyl Swap Meet").rsvp);
		}
	}

	/**
	 * Fails the test instead of returning null when no event has the name.
	 */
	private static EventItem event(ListsFragment panel, String name) {
		for (int i = 0; i < panel.listView.getAdapter().getCount(); i++)
			if (name.equals(((EventItem) panel.listView.getAdapter().getItem(i)).name))
				return (EventItem) panel.listView.getAdapter().getItem(i);
		throw new AssertionError(name + " not shown");
	}

	@Test
	public void theHiddenListShowsTheHiddenAuthorsUntilRemoved() throws Exception {
		Hackbook main = signIn();
		ListView feed = (ListView) main.findViewById(R.id.listView1);
		Cursor post = (Cursor) feed.getAdapter().getItem(0);
		String author = post.getString(post.getColumnIndex("fromid"));
		// Long-clicking row 0 makes it the target of the context items. Hiding its author removes
		// every stored news row from that author.
		feed.getOnItemLongClickListener().onItemLongClick(feed, null, 0, 0);
		main.onContextItemSelected(new RoboMenuItem(R.id.hide));
		settle();
		assertEquals(0, count(newsContentProvider.NEWS_URI, "fromid=?", author));
		// The manage item opens Listsbook on the hidden list, whose id is ME + "hide", with the
		// author as its only member.
		main.onContextItemSelected(new RoboMenuItem(R.id.managehide));
		Listsbook hidden = Robolectric.buildActivity(Listsbook.class, shadowOf(main).getNextStartedActivity()).setup().get();
		settle();
		assertEquals(ME + "hide", hidden.getListId());
		ListEditorFragment editor = (ListEditorFragment) hidden.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		assertEquals(1, editor.membersAdapter.getCount());
		Cursor member = (Cursor) editor.membersAdapter.getItem(0);
		assertEquals(author, member.getString(member.getColumnIndex("memberuid")));
		// tapping the author in the editor removes them from the list; the main feed shows them again
		editor.membersList.performItemClick(null, 0, 0);
		settle();
		assertEquals(0, count(listsContentProvider.newsUri, "listid=? AND memberuid=?", ME + "hide", author));
		assertEquals(0, editor.membersAdapter.getCount());
		// Reloads the main feed so the author's posts are stored again.
		main.onRefresh();
		settle();
		assertTrue(count(newsContentProvider.NEWS_URI, "fromid=?", author) > 0);

		// hidden again, his posts fill the hidden list's feed on a pull to refresh: his video keeps the
		// post's link, and its picture carries the token once
		feed.getOnItemLongClickListener().onItemLongClick(feed, null, 0, 0);
		main.onContextItemSelected(new RoboMenuItem(R.id.hide));
		// The hidden list's refresh stores the author's posts with the list id as their token.
		hidden.onRefresh();
		settle();
		Cursor video = app.getContentResolver().query(newsContentProvider.NEWS_URI, new String[] { "link", "pic" },
				"token=? AND fromid=? AND type=?", new String[] { ME + "hide", author, "video" }, null);
		assertTrue(video.moveToFirst());
		assertEquals("https://social.example.test/video/710000000000001", video.getString(0));
		// Comparing the exact string checks that the token is appended once to the picture URL
		// built from the video's id.
		assertEquals("https://graph.facebook.com/710000000000001/picture?redirect=true&access_token="
				+ Session.getActiveSession().getAccessToken(), video.getString(1));
		video.close();
	}
}
