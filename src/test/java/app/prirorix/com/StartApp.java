package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.fastpro.com.R;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README "Start"), not a test: does the host's part. Robolectric creates the application
 * class and starts the manifest's MAIN/LAUNCHER activity as Android does; the looper and the
 * background work run; what the screen shows is printed. On a first start no account is chosen
 * yet, so the user's two taps are made ("Log in", then the first account slot). Then the activity
 * the app starts next is built from its intent and printed too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	private static Toast printedToast;

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		System.out.println("application: " + context.getClass().getName());
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity first = open(launch);
		if (first == null)
			return;
		Intent next = shadowOf(first).getNextStartedActivity();
		View logIn = first.findViewById(R.id.buttonProfile);
		if (next == null && logIn != null && logIn.isShown()) {
			System.out.println("\n-- the user taps \"" + ((TextView) logIn).getText() + "\" and picks the first account slot");
			logIn.performClick();
			settle();
			print(first);
			ListView slots = visibleList(first.getWindow().getDecorView());
			slots.performItemClick(null, 0, 0);
			settle();
			print(first);
			next = shadowOf(first).getNextStartedActivity();
		}
		if (next != null)
			open(next);
	}

	private static Activity open(Intent intent) throws Exception {
		String name = intent.getComponent().getClassName();
		System.out.println("\n== " + name + describe(intent.getExtras()));
		Class<?> type;
		try {
			type = Class.forName(name);
		} catch (ClassNotFoundException e) {
			System.out.println("   (this screen is not in the build yet)");
			return null;
		}
		@SuppressWarnings("unchecked")
		Activity activity = Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup().get();
		settle();
		print(activity);
		return activity;
	}

	/** The start as the user makes it: the launcher, "Log in", the first account slot, then the main screen it starts. */
	static Hackbook signIn() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Activity start = Robolectric.buildActivity(Splashbook.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
		settle();
		start.findViewById(R.id.buttonProfile).performClick();
		settle();
		visibleList(start.getWindow().getDecorView()).performItemClick(null, 0, 0);
		settle();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(Hackbook.class.getName(), next.getComponent().getClassName());
		Hackbook main = Robolectric.buildActivity(Hackbook.class, next).setup().get();
		settle();
		return main;
	}

	/** Runs posted work on the main looper while background work goes on, until the condition holds (at most 10 s). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Runs posted work and waits for the background tasks until both are done. */
	static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0; i < 750; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle())
				return;
			Thread.sleep(20);
		}
	}

	private static void print(Activity activity) {
		System.out.println("-- " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : "") + " shows:");
		printView(activity.getWindow().getDecorView(), "   ");
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != printedToast) {
			printedToast = toast;
			System.out.println("   toast:" + (toast.getView() != null ? "" : " " + ShadowToast.getTextOfLatestToast()));
			if (toast.getView() != null)
				printView(toast.getView(), "     ");
		}
	}

	private static void printView(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		String id = view.getId() > 0 ? " " + idName(view) : "";
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			System.out.println(indent + view.getClass().getSimpleName() + id + ":");
			for (int i = 0; list.getAdapter() != null && i < Math.min(list.getAdapter().getCount(), 12); i++) {
				System.out.println(indent + "  [" + i + "]" + (list instanceof ListView && ((ListView) list).isItemChecked(i) ? " (chosen)" : ""));
				printView(list.getAdapter().getView(i, null, list), indent + "    ");
			}
			return;
		}
		if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + id + ": \"" + ((TextView) view).getText() + "\"");
		} else if (view instanceof ImageView && view.getId() > 0) {
			System.out.println(indent + "ImageView" + id);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printView(((ViewGroup) view).getChildAt(i), indent);
	}

	private static String idName(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (Exception e) {
			return "#" + view.getId();
		}
	}

	static ListView visibleList(View view) {
		if (view instanceof ListView && view.isShown())
			return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = visibleList(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	private static String describe(Bundle extras) {
		return extras == null || extras.isEmpty() ? "" : " " + extras;
	}
}
