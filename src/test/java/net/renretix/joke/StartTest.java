/*
 * Robolectric tests of Main's first screen and of screens restored after recreation. The first
 * test starts Main through setup and visible, drains the main looper, gathers every visible
 * non-empty text in the view tree, saves a natively drawn PNG of the decor view and checks tab
 * labels, the empty-list text and two buttons. The second logs a test user in, then recreates Main
 * after each tab click and Review once.
 */
package net.renretix.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.renretix.joke.ui.Main;
import net.renretix.joke.ui.home.HomeFragment;
import net.renretix.joke.ui.manage.Review;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, and the README's start command: launches Main as a launcher would (MyApplication first),
 * lets the first page load, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startShowsHomeWithEmptyJokePage() throws Exception {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup().visible();
		// Runs the work posted during start, so the texts and views below are those of the loaded
		// first page.
		shadowOf(Looper.getMainLooper()).idle();
		View root = controller.get().getWindow().getDecorView();

		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("On screen: " + texts);

		// The bitmap takes the decor view's laid-out size; it needs visible() above, since an
		// unlaid view measures 0 by 0 and createBitmap rejects a zero size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path, so the file lands under the working directory; the target folder must
		// exist or FileOutputStream throws.
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());

		// Each label is searched in the whole list joined as one string, so a match may sit inside
		// a longer text: 我 matches any text containing that character.
		for (String label : new String[] { "段子", "趣图", "美文", "首页", "抽奖", "我", "推荐", "暂时没有内容" }) {
			assertTrue(label + " in " + texts, texts.toString().contains(label));
		}
		assertEquals(View.VISIBLE, root.findViewById(R.id.ibt).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.menu_publish).getVisibility());
	}

	/** The system recreates a screen (rotation, process death): each tab's fragments and the review pages come back. */
	@Test
	public void tabsAndReviewSurviveRecreation() {
		// Score 0 and role 1, the administrator role in MyUser's doc, logged in before Main
		// starts.
		TestSupport.logIn(0, 1);
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
		for (int tab : new int[] { R.id.lbt_action_bar_lottery, R.id.lbt_action_bar_me, R.id.lbt_action_bar_recommend,
				R.id.lbt_action_bar_home }) {
			main.get().findViewById(tab).performClick();
			TestSupport.idle();
			// Destroys and rebuilds the activity from its saved state; the idle after it lets the
			// restored fragments attach.
			main.recreate();
			TestSupport.idle();
			// The same check for all four tabs: whichever tab was clicked, fl_content holds a
			// HomeFragment after recreation.
			assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HomeFragment);
		}
		ActivityController<Review> review = Robolectric.buildActivity(Review.class).setup();
		TestSupport.idle();
		review.recreate();
		TestSupport.idle();
		assertEquals(2, ((ViewGroup) review.get().findViewById(R.id.viewpager)).getChildCount());
	}

	/**
	 * Depth-first walk that stops at any view not VISIBLE, so nothing in a hidden subtree is
	 * collected, even children that are themselves VISIBLE.
	 */
	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so a blank TextView adds nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
