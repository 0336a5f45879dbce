/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 * Users live in the store's "_User" table; the current user is kept by id and read fresh each time.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;

import java.util.Collections;
import java.util.Map;

public class BmobUser extends BmobObject {
	private String username;
	private String password;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** Stores this user; a taken username fails. */
	public void signUp(Context context, final SaveListener listener) {
		Store store = Store.of(context);
		final boolean taken;
		synchronized (store) {
			taken = store.findUser("username", username) != null;
			if (!taken) {
				store.insert(this);
			}
		}
		Store.post(new Runnable() {
			public void run() {
				if (taken) {
					listener.onFailure(202, "username '" + username + "' already taken.");
				} else {
					listener.onSuccess();
				}
			}
		});
	}

	/** Username and password must match a stored user, who becomes the current user. */
	public void login(Context context, final SaveListener listener) {
		Store store = Store.of(context);
		Map<String, Object> row = store.findUser("username", username);
		final boolean ok = row != null && password != null && password.equals(row.get("password"));
		if (ok) {
			store.currentUserId = (String) row.get("objectId");
		}
		Store.post(new Runnable() {
			public void run() {
				if (ok) {
					listener.onSuccess();
				} else {
					listener.onFailure(101, "username or password incorrect.");
				}
			}
		});
	}

	/** Logs in the user bound to this platform and uid, creating one the first time. */
	public static void loginWithAuthData(Context context, BmobThirdUserAuth auth, final SaveListener listener) {
		Store store = Store.of(context);
		String key = auth.snsType + ":" + auth.userId;
		synchronized (store) {
			Map<String, Object> row = store.findUser("authData", key);
			if (row == null) {
				BmobUser user = new BmobUser();
				user.username = auth.snsType + "_" + auth.userId;
				row = store.rows("_User").get(store.insert(user));
				row.put("authData", key);
			}
			store.currentUserId = (String) row.get("objectId");
		}
		Store.post(new Runnable() {
			public void run() {
				listener.onSuccess();
			}
		});
	}

	public static BmobUser getCurrentUser(Context context) {
		return getCurrentUser(context, BmobUser.class);
	}

	/** The current user as read from the store now, or null while nobody is logged in. */
	public static <T> T getCurrentUser(Context context, Class<T> c) {
		Store store = Store.of(context);
		Map<String, Object> row = store.currentUserId == null ? null : store.rows("_User").get(store.currentUserId);
		return row == null ? null : store.build(c, row, Collections.<String>emptySet());
	}

	/** Authorization data from a platform ("weibo", "qq", "weixin"); the user is bound by type and uid. */
	public static class BmobThirdUserAuth {
		final String snsType;
		final String userId;

		public BmobThirdUserAuth(String snsType, String accessToken, String expiresIn, String userId) {
			this.snsType = snsType;
			this.userId = userId;
		}
	}
}
