/*
 * Runs both import screens end to end against a local HTTP server. run serves a map of full URLs
 * to pages and points the JVM's http proxy at the server. It then opens the screen from Manage,
 * taps begin and waits until the stop URL is requested. It checks the request order, the page
 * label and each saved joke's fields before the test compares contents. tearDown restores the
 * proxy properties that run saved and stops the server.
 */
package net.renretix.joke.ui.manage;

import static net.renretix.joke.TestSupport.find;
import static net.renretix.joke.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renretix.joke.R;
import net.renretix.joke.TestSupport.Found;
import net.renretix.joke.data.Joke;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The import screens, against a local server that the JVM's http proxy points at. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {
	private static final String[] PROXY = { "http.proxyHost", "http.proxyPort", "http.nonProxyHosts" };
	/**
	 * Proxy values from before run, in the same order as PROXY; null means the property was unset
	 * and is cleared again.
	 */
	private final String[] saved = new String[3];
	/**
	 * URLs in request order; the server thread writes them and the test thread reads them, so both
	 * sides lock on the list.
	 */
	private final List<String> asked = new ArrayList<String>();
	private HttpServer server;

	@After
	public void tearDown() {
		for (int i = 0; i < 3; i++) {
			if (saved[i] == null) {
				System.clearProperty(PROXY[i]);
			} else {
				System.setProperty(PROXY[i], saved[i]);
			}
		}
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void siteAImportsEachPageAndGoesOn() throws Exception {
		String a = "http://www.3jy.com/youmo/";
		StringBuilder ten = new StringBuilder("<html><body>");
		for (int i = 0; i < 12; i++) {
			ten.append("<div class=\"c\">n").append(i).append("</div>\n");
		}
		List<Joke> jokes = run(AddJoke3jy.class, R.id.bt_add_joke_3jy, 2109, a + "2109.html",
				a + "2106.html", "<html><head><title>t</title></head><body>\n<div class=\"c\" id=\"x1\">\n"
						+ "<p style=\"text-indent:2em;text-align:left;\">one</p></div>\n<div class=\"ad\">skip</div>"
						+ "<div class=\"c\"><p style=\"text-align:left;text-indent:2em;\">two <b>2</b></p>\n</div></body></html>",
				a + "2107.html", "<html></html>", a + "2108.html", ten + "</body></html>");
		// Page 2106 saves its two paragraphs with the style attribute removed, leaving a space,
		// and skips the ad div. Page 2107 yields nothing. Of the twelve divs on 2108, only the
		// first ten are saved.
		List<String> want = new ArrayList<String>(Arrays.asList("<p >one</p>", "<p >two <b>2</b></p>"));
		for (int i = 0; i < 10; i++) {
			want.add("n" + i);
		}
		assertEquals(want, contents(jokes));
	}

	@Test
	public void siteBImportsTwentyAPageAndGoesOn() throws Exception {
		String b = "http://www.mahua.com/newjokes/text/index_";
		StringBuilder page = new StringBuilder("<html><body><dl>");
		for (int i = 0; i < 21; i++) {
			page.append("<dt>title</dt><dd class=\"content\">\n  &nbsp;j").append(i).append("<br/>&nbsp;x </dd>\n");
		}
		List<Joke> jokes = run(AbsorbJokeMahua.class, R.id.bt_add_joke_mahua, 983, b + "983.htm?ver=9191730",
				b + "980.htm?ver=9191730", page + "</dl></body></html>",
				b + "981.htm?ver=9191730", "<html></html>", b + "982.htm?ver=9191730", "<html><p class=\"content\">no</p><dd class=\"content\">last</dd></html>");
		List<String> want = new ArrayList<String>();
		for (int i = 0; i < 20; i++) {
			// Each dd loses its leading blanks and non-breaking spaces, so the first becomes
			// j0<br/>x. Only twenty of the twenty-one are saved, and page 982 adds only its dd.
			want.add("j" + i + "<br/>x");
		}
		want.add("last");
		assertEquals(want, contents(jokes));
	}

	/**
	 * Opens the screen from Manage, taps begin with the server holding the given url/page pairs
	 * (others answer 404, which ends the run), waits for lastUrl, and returns the saved jokes.
	 */
	private List<Joke> run(Class<? extends Activity> screen, int button, int lastPage, String lastUrl, String... pages)
			throws Exception {
		final Map<String, String> site = new HashMap<String, String>();
		for (int i = 0; i < pages.length; i += 2) {
			site.put(pages[i], pages[i + 1]);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Through a proxy the request line carries the absolute URL, so the URI string matches the
		// full keys of site.
		server.createContext("/", ex -> {
			String url = ex.getRequestURI().toString();
			byte[] body = site.containsKey(url) ? site.get(url).getBytes("UTF-8") : new byte[0];
			synchronized (asked) {
				asked.add(url);
			}
			// An unknown URL gets 404 with no body (length -1); a known page gets 200 with its
			// UTF-8 bytes.
			ex.sendResponseHeaders(site.containsKey(url) ? 200 : 404, body.length > 0 ? body.length : -1);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		for (int i = 0; i < 3; i++) {
			saved[i] = System.getProperty(PROXY[i]);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		// Left empty so that no host is exempt from the proxy.
		System.setProperty("http.nonProxyHosts", "");

		Manage manage = Robolectric.buildActivity(Manage.class).setup().get();
		manage.findViewById(button).performClick();
		Intent intent = shadowOf(manage).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		activity.findViewById(R.id.bt_begin).performClick();
		// Polls up to 1000 times with 10 ms sleeps, about ten seconds in all, and idles the main
		// looper each time so the import's callbacks run between requests.
		for (int i = 0; i < 1000 && !asked(lastUrl); i++) {
			idle();
			Thread.sleep(10);
		}
		// A short pause and a final idle let the 404 for lastUrl be handled before the page label
		// is read.
		Thread.sleep(50);
		idle();
		List<String> want = new ArrayList<String>();
		for (int i = 0; i < pages.length; i += 2) {
			want.add(pages[i]);
		}
		want.add(lastUrl);
		// The requests must be exactly the served pages, in the given order, followed by lastUrl,
		// so any request after the 404 fails here.
		assertEquals(want, asked);
		assertEquals("" + lastPage, ((TextView) activity.findViewById(R.id.tv_page)).getText().toString());

		List<Joke> found = find(new Found<Joke>() {});
		List<String> ids = Arrays.asList(RandomStringPicker.VALUES);
		for (Joke joke : found) {
			// Imported jokes are saved with state 2, an author id from RandomStringPicker.VALUES,
			// and like and favor counts from 0 to 99.
			assertEquals(2, (int) joke.getState());
			assertTrue(ids.contains(joke.getAuthor().getObjectId()));
			assertTrue(joke.getFavorNum() >= 0 && joke.getFavorNum() < 100);
			assertTrue(joke.getLikeNum() >= 0 && joke.getLikeNum() < 100);
		}
		return found;
	}

	private boolean asked(String url) {
		synchronized (asked) {
			return asked.contains(url);
		}
	}

	private static List<String> contents(List<Joke> jokes) {
		List<String> list = new ArrayList<String>();
		for (Joke joke : jokes) {
			list.add(joke.getContent());
		}
		return list;
	}
}
