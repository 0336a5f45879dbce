/*
 * Tests publishing a joke, picture and essay from Main's publish menu. Menu taps yield intents
 * that start builds into editor activities. Helpers fake the network state, type text and answer
 * the gallery pick with the Gallery content provider. A submit taps bt_positive and idles. Stored
 * rows are then read back with TestSupport.find, where an anonymous Found subclass fixes the
 * stored type. The fields main and user are shared by the helpers: open sets both, while
 * publishJoke sets them itself because it first checks the logged-out path.
 */
package net.renretix.joke.ui;

import static net.renretix.joke.TestSupport.find;
import static net.renretix.joke.TestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import lt.lemonlabs.android.expandablebuttonmenu.icy.ExpandableMenuOverlayFixSize;

import net.renretix.joke.R;
import net.renretix.joke.TestSupport.Found;
import net.renretix.joke.TestSupport;
import net.renretix.joke.data.Essay;
import net.renretix.joke.data.Joke;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.data.Pic;
import net.renretix.joke.ui.widget.CWButtonBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Publishing a joke, picture and essay from Main's publish menu, the editors' checks and their order, the essay summary, the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
	/**
	 * Written as the picked file, then compared byte for byte with what the uploaded URL serves.
	 */
	private static final byte[] IMAGE = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
	/**
	 * Set by open or publishJoke before menu is called, since menu clicks inside this Main.
	 */
	private ActivityController<Main> main;
	private MyUser user;

	@Test
	public void publishJoke() {
		main = Robolectric.buildActivity(Main.class).setup();
		idle();
		// Before any login, menu button 0 leads to Login carrying the publish tip instead of the
		// editor.
		Intent login = menu(0);
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		assertEquals(str(R.string.txt_login_to_publish), login.getStringExtra(Login.LOGIN_TIP));

		user = TestSupport.logIn(0, 0);
		// Main is paused and resumed after logging in. The next menu tap then starts JokeEdit
		// instead of Login.
		main.pause().resume();
		JokeEdit edit = start(JokeEdit.class, menu(0));
		// With no active network the submit is refused before the content is even checked. The old
		// network is restored right after.
		NetworkInfo net = network(null);
		submit(edit);
		assertEquals(str(R.string.tip_no_net_try_again), ShadowToast.getTextOfLatestToast());
		network(net);
		// Content of only spaces and a newline counts as empty, and nothing is stored.
		type(edit, R.id.et_content, "  \n ");
		submit(edit);
		assertEquals(str(R.string.tip_joke_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(find(new Found<Joke>() {}).isEmpty());

		// Surrounding spaces are trimmed before saving, so the stored content is "A funny joke".
		type(edit, R.id.et_content, " A funny joke ");
		submit(edit);
		List<Joke> jokes = find(new Found<Joke>() {});
		assertEquals(1, jokes.size());
		Joke joke = jokes.get(0);
		assertEquals("A funny joke", joke.getContent());
		assertEquals(user.getObjectId(), joke.getAuthor().getObjectId());
		// A new joke is stored with state 1 and zero like and favor counts.
		assertEquals(Integer.valueOf(1), joke.getState());
		assertEquals(Integer.valueOf(0), joke.getLikeNum());
		assertEquals(Integer.valueOf(0), joke.getFavorNum());
		done(edit);
	}

	@Test
	public void publishPicture() throws Exception {
		// Menu button 1 opens the picture editor.
		PicEdit edit = open(PicEdit.class, 1);
		// Submitting before a picture is chosen only shows the not-chosen toast.
		submit(edit);
		assertEquals(str(R.string.tip_pic_not_choose), ShadowToast.getTextOfLatestToast());

		// Tapping the picture starts a pick-for-result, which pick then answers.
		edit.findViewById(R.id.iv_pic).performClick();
		pick(edit);
		type(edit, R.id.et_content, " Cat ");
		submit(edit);
		List<Pic> pics = find(new Found<Pic>() {});
		assertEquals(1, pics.size());
		Pic pic = pics.get(0);
		assertEquals("Cat", pic.getContent());
		// The stored URL must serve a copy of the image, not point at the local file.
		assertUploaded(pic.getPicUrl());
		assertEquals(user.getObjectId(), pic.getAuthor().getObjectId());
		assertEquals(Integer.valueOf(1), pic.getState());
		assertEquals(Integer.valueOf(0), pic.getLikeNum());
		assertEquals(Integer.valueOf(0), pic.getFavorNum());
		done(edit);
	}

	@Test
	public void publishEssay() throws Exception {
		EssayEdit edit = open(EssayEdit.class, 2);
		// The essay editor's cover picture is chosen through the same gallery pick.
		edit.findViewById(R.id.lbt_add_pic).performClick();
		pick(edit);
		type(edit, R.id.et_title, " Title ");
		// The content is 50 characters. The summary keeps the first 40.
		String content = "0123456789abcdefghijABCDEFGHIJ0123456789abcdefghij";
		type(edit, R.id.et_content, content);
		submit(edit);
		Essay essay = find(new Found<Essay>() {}).get(0);
		assertEquals("Title", essay.getTitle());
		assertEquals(content, essay.getContent());
		assertEquals(content.substring(0, 40), essay.getSummary());
		assertUploaded(essay.getPicUrl());
		assertEquals(user.getObjectId(), essay.getAuthor().getObjectId());
		assertEquals(Integer.valueOf(1), essay.getState());
		assertEquals(Integer.valueOf(0), essay.getLikeNum());
		assertEquals(Integer.valueOf(0), essay.getFavorNum());
		done(edit);
	}

	@Test
	public void essayChecksInOrderAndShortSummaryKeptWhole() throws Exception {
		EssayEdit edit = open(EssayEdit.class, 2);
		NetworkInfo net = network(null);
		submit(edit);
		assertEquals(str(R.string.tip_no_net_try_again), ShadowToast.getTextOfLatestToast());
		network(net);
		submit(edit);
		assertEquals(str(R.string.tip_coverpic_empty), ShadowToast.getTextOfLatestToast());

		edit.findViewById(R.id.lbt_add_pic).performClick();
		pick(edit);
		// A title of only spaces counts as empty.
		type(edit, R.id.et_title, "  ");
		submit(edit);
		assertEquals(str(R.string.tip_title_empty), ShadowToast.getTextOfLatestToast());
		type(edit, R.id.et_title, "T");
		type(edit, R.id.et_content, " \n ");
		submit(edit);
		assertEquals(str(R.string.tip_content_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(find(new Found<Essay>() {}).isEmpty());

		// Content shorter than 40 characters after trimming becomes the whole summary, here "Short
		// essay".
		type(edit, R.id.et_content, " Short essay ");
		submit(edit);
		assertEquals("Short essay", find(new Found<Essay>() {}).get(0).getSummary());
	}

	@Test
	public void buttonBarVisibility() {
		// JokeEdit supplies a CWButtonBar whose default texts are cancel and publish, with both
		// buttons and the divider line shown.
		JokeEdit edit = Robolectric.buildActivity(JokeEdit.class).setup().get();
		CWButtonBar bar = (CWButtonBar) edit.findViewById(R.id.foot);
		Button neg = (Button) bar.findViewById(R.id.bt_negative);
		Button pos = (Button) bar.findViewById(R.id.bt_positive);
		View line = bar.findViewById(R.id.line);
		assertEquals(str(R.string.cancel), neg.getText().toString());
		assertEquals(str(R.string.publish), pos.getText().toString());
		assertShown(neg, pos, line, true, true, true);
		// setButtonsVisible hides the named button, and the line shows only when both buttons are
		// visible.
		bar.setButtonsVisible(true, false);
		assertShown(neg, pos, line, true, false, false);
		bar.setButtonsVisible(false, true);
		assertShown(neg, pos, line, false, true, false);
		bar.setButtonsVisible(true, true);
		assertShown(neg, pos, line, true, true, true);
		// An empty text hides the positive button but leaves the line visible, unlike
		// setButtonsVisible. A null text hides the negative one the same way.
		bar.setButtonTexts("拒绝", "");
		assertShown(neg, pos, line, true, false, true);
		bar.setButtonTexts(null, "通过");
		assertShown(neg, pos, line, false, true, true);
		assertEquals("通过", pos.getText().toString());
		bar.setButtonTexts("拒绝", "通过");
		assertShown(neg, pos, line, true, true, true);
		// The negative button finishes the editor.
		neg.performClick();
		assertTrue(edit.isFinishing());
	}

	/**
	 * Each flag means VISIBLE when true and GONE when false.
	 */
	private static void assertShown(View neg, View pos, View line, boolean n, boolean p, boolean l) {
		assertEquals(n ? View.VISIBLE : View.GONE, neg.getVisibility());
		assertEquals(p ? View.VISIBLE : View.GONE, pos.getVisibility());
		assertEquals(l ? View.VISIBLE : View.GONE, line.getVisibility());
	}

	private <T extends Activity> T open(Class<T> editor, int button) {
		// The user logs in before Main is built, so the menu tap starts the editor directly.
		user = TestSupport.logIn(0, 0);
		main = Robolectric.buildActivity(Main.class).setup();
		idle();
		return start(editor, menu(button));
	}

	/** Opens the publish menu and taps its button 0, 1 or 2 (left to right). */
	private Intent menu(int button) {
		ExpandableMenuOverlayFixSize overlay = (ExpandableMenuOverlayFixSize) main.get().findViewById(R.id.menu_publish);
		// The overlay is clicked first to open the menu, then the chosen child is clicked.
		overlay.performClick();
		overlay.d().getChildAt(button).performClick();
		// getNextStartedActivity consumes the intent, so each call sees the one started by this
		// tap.
		return shadowOf(main.get()).getNextStartedActivity();
	}

	private static <T extends Activity> T start(Class<T> c, Intent intent) {
		// The intent must target the expected class. It is then passed to the build so the editor
		// sees its extras.
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Answers the gallery pick with an image row whose file is under the app's files dir. */
	private static void pick(Activity editor) throws Exception {
		// The path is static and set before the provider is created, so the query returns this
		// file's path.
		Gallery.path = image().getPath();
		Robolectric.buildContentProvider(Gallery.class).create("media");
		// The editor must already have started a pick. Answering with RESULT_OK and a media URI
		// makes it look the image up through the provider.
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, started.intent.getAction());
		// The row id is arbitrary because Gallery's query ignores the URI.
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void submit(Activity a) {
		a.findViewById(R.id.bt_positive).performClick();
		// Idling runs the queued save and callbacks, so the store and toasts can be asserted right
		// after.
		idle();
	}

	private static void done(Activity editor) {
		// The same success toast is expected for jokes, pictures and essays, and the editor must
		// be finishing.
		assertEquals(str(R.string.tip_joke_submit_success), ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
	}

	private static File image() throws Exception {
		// The file is rewritten on every pick under the app's files dir.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(IMAGE);
		out.close();
		return file;
	}

	/** The url serves a stored copy of the picked file over http, as the app's image loading needs. */
	private static void assertUploaded(String url) throws Exception {
		// The URL must be on the loopback host and must not end with the picked file's name. Its
		// body must then equal IMAGE.
		assertTrue(url, url.startsWith("http://127.0.0.1:") && !url.endsWith("/picked.png"));
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Reads one byte at a time until read returns -1 at end of stream.
		for (int b; (b = in.read()) >= 0;) {
			body.write(b);
		}
		in.close();
		assertArrayEquals(IMAGE, body.toByteArray());
	}

	/** Sets the active network (null: none) and returns the one before. */
	private static NetworkInfo network(NetworkInfo info) {
		// Changes the active network through the shadow. Returning the old value lets a test
		// restore it afterwards.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo old = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(info);
		return old;
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The gallery: one image row whose DATA column is the picked file's path. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself. pick sets it each time.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// Whatever URI, columns or filter are passed, the cursor has one DATA column and one
			// row.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.ImageColumns.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}
}
