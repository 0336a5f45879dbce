/*
 * Tests WebUtil against a JDK HttpServer on a free loopback port, started by the first send and
 * stopped after each test. send builds a WebUtil on ModelManager's Volley queue, records each
 * callback in answers while the server fills seen, and alternates draining the main looper with
 * short sleeps until the queue reports the request finished. The tests check GET and POST
 * encoding, that an empty reply reaches no callback, that a 404 reaches onCode and is logged, and
 * isNetworkAvailable.
 */
package net.renretix.joke.request;

import static net.renretix.joke.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.RequestQueue;
import com.captechconsulting.captechbuzz.model.ModelManager;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** WebUtil against a local server that records each request as "METHOD uri body". */
@RunWith(RobolectricTestRunner.class)
public class WebUtilTest {
	/**
	 * Written on the server's thread, hence the lock in the handler, and read by the test
	 * afterwards.
	 */
	private final List<String> seen = new ArrayList<String>();
	/**
	 * Filled only by the callbacks, which Volley delivers on the main looper that send drains.
	 */
	private final List<String> answers = new ArrayList<String>();
	private HttpServer server;
	private String base;

	/**
	 * Both tests call send, which creates the server, so it exists by the time this runs.
	 */
	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void getPutsParamsInUrlAndAnswerReachesOnSuccess() throws Exception {
		Map<String, String> params = params();
		// Worked example: the space becomes %20, & becomes %26, = becomes %3D and 中 its UTF-8
		// bytes %E4%B8%AD, so the value cannot split into extra parameters.
		params.put("c", "x y&d=中");
		send(0, "/echo", params);
		// The trailing space stands for the empty body, since the server joins method, URI and
		// body with spaces.
		assertEquals("GET /echo?a=1&b=two&c=x%20y%26d%3D%E4%B8%AD ", seen.get(0));
		assertEquals("[ok]", answers.toString());
	}

	@Test
	public void postSendsBodyEmptyAnswerDroppedFailureReachesOnCode() throws Exception {
		send(1, "/echo", params());
		// The POST body carries the same pairs, each followed by &, the last one too.
		assertEquals("POST /echo a=1&b=two&", seen.get(0));
		assertEquals("[ok]", answers.toString());

		answers.clear();
		// /empty answers 200 with no bytes; the answers check below, after the clear, shows such a
		// reply reached neither onSuccess nor onCode.
		send(0, "/empty", null);
		assertEquals("GET /empty ", seen.get(1));
		send(0, "/missing", null);
		assertEquals("[code 404]", answers.toString());
		assertTrue(ShadowLog.getLogsForTag(WebUtil.class.getName()).stream()
				.anyMatch(l -> l.msg.startsWith("error message:")));

		Context app = RuntimeEnvironment.getApplication();
		// A null context counts as no network instead of throwing.
		assertFalse(WebUtil.isNetworkAvailable(null));
		assertTrue(WebUtil.isNetworkAvailable(app));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info in the shadow, the same context now reports no network.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(WebUtil.isNetworkAvailable(app));
	}

	private static Map<String, String> params() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("a", "1");
		params.put("b", "two");
		return params;
	}

	/** Sends one request through the app's queue and waits until Volley has finished it. */
	private void send(int method, String path, Map<String, String> params) throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port; base is then built from the port actually
			// bound.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", ex -> {
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				in.transferTo(body);
				String path1 = ex.getRequestURI().getPath();
				synchronized (seen) {
					seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body.toString("UTF-8"));
				}
				// Replies by path: /empty sends no body, /missing sends ok with status 404, any
				// other path ok with 200.
				byte[] out = path1.equals("/empty") ? new byte[0] : "ok".getBytes("UTF-8");
				// Length -1 tells HttpServer there is no body; 0 would mean chunked encoding.
				ex.sendResponseHeaders(path1.equals("/missing") ? 404 : 200, out.length > 0 ? out.length : -1);
				ex.getResponseBody().write(out);
				ex.close();
			});
			server.start();
			base = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		RequestQueue queue = ModelManager.getRequestQueue();
		final boolean[] done = { false };
		// A one-element array lets the lambda set the flag, since a captured local must be
		// effectively final.
		RequestQueue.RequestFinishedListener<Object> finished = r -> done[0] = true;
		queue.addRequestFinishedListener(finished);
		new WebUtil(RuntimeEnvironment.getApplication(), queue).setMethod(method).setUrl(base + path).setParams(params)
				.setCallback(new WebUtil.WebCallback() {
					public boolean onCode(int code, String response, ProgressDialog dialog) {
						answers.add("code " + code);
						return false;
					}

					public void onSuccess(String response, ProgressDialog dialog) {
						answers.add(response);
					}

					public void onText(String response, String text) {
					}
				}).execute();
		// Up to 1000 rounds of draining plus 10 ms sleeps, roughly 10 seconds, because the request
		// runs on Volley's own threads and its answer is delivered through the main looper.
		for (int i = 0; i < 1000 && !done[0]; i++) {
			idle();
			Thread.sleep(10);
		}
		// Removed before the assertion so a failed wait does not leave the listener on the shared
		// queue for later sends.
		queue.removeRequestFinishedListener(finished);
		assertTrue(done[0]);
	}
}
