package net.renretix.joke;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import java.util.List;

import net.renretix.joke.data.MyUser;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: run posted work, seed and read the backend replacement, sign a user up. */
public final class TestSupport {
	/** Main's loginTestUser logs this user in when it exists and nobody is logged in. */
	public static final String TEST_USER = "user1";
	public static final String TEST_PASSWORD = "YOUR_TEST_PASSWORD";

	private TestSupport() {
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Saves the object in the backend as the app does, and waits for the answer. */
	public static <T extends BmobObject> T save(T object) {
		object.save(RuntimeEnvironment.getApplication(), new FailOnError());
		idle();
		return object;
	}

	/** Signs the test user up (not logged in yet): Main's start or a Login logs it in. */
	public static MyUser signUpTestUser(Integer score, Integer role) {
		MyUser user = new MyUser();
		user.setUsername(TEST_USER);
		user.setPassword(TEST_PASSWORD);
		user.setNick("Nick1");
		user.setScore(score);
		user.setRole(role);
		user.signUp(RuntimeEnvironment.getApplication(), new FailOnError());
		idle();
		return user;
	}

	/** Signs the test user up and logs it in. */
	public static MyUser logIn(Integer score, Integer role) {
		MyUser user = signUpTestUser(score, role);
		user.login(RuntimeEnvironment.getApplication(), new FailOnError());
		idle();
		return user;
	}

	private static class FailOnError extends SaveListener {
		@Override
		public void onSuccess() {
		}

		@Override
		public void onFailure(int code, String msg) {
			fail(code + " " + msg);
		}
	}

	/** The stored rows equal to where (key, value, ...); the table comes from found's type: new Found<Joke>() {}. */
	public static <T> List<T> find(Found<T> found, Object... where) {
		BmobQuery<T> query = new BmobQuery<T>();
		for (int i = 0; i < where.length; i += 2) {
			query.addWhereEqualTo((String) where[i], where[i + 1]);
		}
		query.findObjects(RuntimeEnvironment.getApplication(), found);
		idle();
		return found.list;
	}

	public static class Found<T> extends FindListener<T> {
		List<T> list;

		@Override
		public void onSuccess(List<T> found) {
			list = found;
		}

		@Override
		public void onError(int code, String msg) {
			fail(msg);
		}
	}
}
