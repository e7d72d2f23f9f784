/*
 * Stand-in for the Android device that hosts the app: runs it in Robolectric against the stand-in
 * backend (stubs/server). It does the host's part: it starts the backend and points every https://
 * (and http://) host at it through the JVM's proxy settings, trusting the backend's own certificate, creates the manifest's launcher activity, runs the
 * main looper, and starts each activity that the app asks for, printing each screen reached.
 * Run: mvn -q test -Dtest=AppHost (the README's start command).
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	private static ShopServer backend;

	/** Starts the stand-in backend once, on a free port, and sends every https:// and http:// request to it. */
	public static ShopServer backend() throws Exception {
		if (backend == null) {
			backend = ShopServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(backend.port()));
			System.setProperty("http.nonProxyHosts", "");
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(backend.tlsPort()));
			javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(backend.clientTls.getSocketFactory());
		}
		return backend;
	}

	/** Runs the main looper for a while, letting the app's background work and timers go on. */
	public static void run(long millis) {
		for (long waited = 0; waited < millis; waited += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Creates the activity that the intent names and runs it to the front. */
	public static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("[host] screen: " + type.getSimpleName());
		return activity;
	}

	/** The activity that the app last asked to start, launched by the host, or null when it asked for none. */
	public static Activity nextStarted() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : launch(intent);
	}

	/**
	 * Starts the launcher and follows the activities the app starts until one of the given class is
	 * reached, or gives up after timeoutMillis. On the guide (a first run) the host taps its skip
	 * button, as a user would.
	 */
	public static Activity startUntil(Class<? extends Activity> target, long timeoutMillis) throws Exception {
		backend();
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		Activity current = launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName));
		for (long waited = 0; !target.isInstance(current) && waited < timeoutMillis; waited += 200) {
			run(200);
			Activity next = nextStarted();
			if (next != null) {
				current = next;
			} else if (current.getClass().getSimpleName().equals("GuideActivity")) {
				View skip = current.findViewById(com.allavik.mysekiss.R.id.Image_Skip_guideItem);
				System.out.println("[host] the user taps the guide's skip button");
				skip.performClick();
			}
		}
		return current;
	}

	/** The texts that the views under root show, in order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) {
			texts.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return texts;
	}

	@Test
	public void start() throws Exception {
		Activity home = startUntil(com.allavik.mysekiss.HomepageActivity.class, 30000);
		run(3000);
		System.out.println("[host] the home tab shows:");
		for (String text : texts(home.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
	}
}
